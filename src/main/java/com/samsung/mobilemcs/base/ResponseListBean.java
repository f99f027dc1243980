/*
 * Gson envelope for list responses, with the same keys and status classification as ResponseBean.
 */
package com.samsung.mobilemcs.base;

import com.google.gson.annotations.SerializedName;

public class ResponseListBean<T> {

    @SerializedName(value = "status", alternate = { "code" })
    private int status;

    @SerializedName(value = "message", alternate = { "msg" })
    private String message;

    public final boolean isSuccess() {
        // Both 0 and 200 mean success; a body without a status key leaves 0, which also counts as
        // success.
        return status == 0 || 200 == status;
    }

    public final boolean isMultipleDevice() {
        return 1001 == status;
    }

    public final boolean isTokenExpired() {
        return status == 1002;
    }

    public final boolean isBanned() {
        return 1003 == status;
    }

    public final boolean isFrozen() {
        return status == 1004;
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("ResponseBean{");
        sb.append("status=").append(status);
        sb.append(", message='").append(message).append('\'');
        sb.append(", data=").append("null");
        sb.append('}');
        return sb.toString();
    }
}
