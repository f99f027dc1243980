/*
 * Gson model for the server response envelope: status and message are read from "status" and
 * "message", or from "code" and "msg", and the predicates classify the status.
 */
package com.samsung.mobilemcs.base;

import com.google.gson.annotations.SerializedName;

public class ResponseBean<T> {

    // 1001 多设备冲突 / 1002 Token过期 / 1003 账号被封 / 1004 账号被冻结

    @SerializedName(value = "status", alternate = { "code" })
    private int status;
    @SerializedName(value = "message", alternate = { "msg" })
    private String message;

    public final boolean isSuccess() {
        // Both 0 and 200 mean success; a body with neither "status" nor "code" leaves the int at
        // 0, which also counts as success.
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
