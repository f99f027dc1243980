/*
 * Parses the HTTP response body as JSON and reads its access_token string. A malformed body or a
 * missing key is caught and its stack trace printed.
 */
package com.samsung.mobilemcs.ui.activity;

import com.landevel.autoupdata.HttpUtils;
import com.landevel.autoupdata.Response;

import org.json.JSONObject;

class AccessTokenCallback implements HttpUtils.Callback {

    @Override
    public void onResponse(Response response) {
        String jsonString = response.body;
        try {
            JSONObject jsonObj = new JSONObject(response.body);
            jsonObj.getString("access_token");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
