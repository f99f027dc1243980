/*
 * Implements the update Callback by passing the body of a reply with code 0 or HTTP 200 on to
 * CheckVersion.handleVersionResponse.
 */
package com.landevel.autoupdata;

import java.net.HttpURLConnection;

class ResponseCallback implements HttpUtils.Callback {
    @Override
    public void onResponse(Response response) {
        String result = response.body;
        int code = response.code;
        // 在主线程中处理响应
        if (code == 0 || code == HttpURLConnection.HTTP_OK) {
            CheckVersion.handleVersionResponse(null, result);
            throw null;
        }
    }
}
