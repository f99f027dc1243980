/*
 * Parses the response body as JSON and reads its openlink string and errcode integer. For a code
 * of 0 or 200 it builds a VIEW intent for that link.
 */
package com.samsung.mobilemcs.ui.activity;

import android.content.Intent;
import android.net.Uri;

import com.landevel.autoupdata.HttpUtils;
import com.landevel.autoupdata.Response;

import org.json.JSONObject;

class OpenLinkCallback implements HttpUtils.Callback {
    @Override
    public void onResponse(Response response) {
        String jsonString = response.body;
        try {
            JSONObject jsonObj = new JSONObject(response.body);
            // getString and getInt throw when a key is absent, so the catch only prints a stack
            // trace and no code check happens.
            String openLink = jsonObj.getString("openlink");
            int errCode = jsonObj.getInt("errcode");
            if (errCode == 0 || errCode == 200) {
                Uri uri = Uri.parse(openLink);
                Intent explicit_intent = new Intent(Intent.ACTION_VIEW, uri);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
