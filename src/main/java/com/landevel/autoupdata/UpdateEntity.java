/*
 * Parses the version-check JSON into plain fields, all read from the nested "data" object. A
 * missing key makes the constructor throw JSONException.
 */
package com.landevel.autoupdata;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateEntity {
    public int versionCode = 0;
    public String updateType = "0";
    public String versionName = "";
    public String apkUrl = "";
    public String memo = "";
    public UpdateEntity(String jsonStr) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonStr);
        JSONObject data = jsonObject.getJSONObject("data");
        String versionCodeStr = data.getString("appVerNo");
        // An empty appVerNo or the text "null" gives 0, and 0 is never greater than an installed
        // versionCode, so such a reply never prompts an update.
        if (!TextUtils.isEmpty(versionCodeStr)&&!("null").equals(versionCodeStr)) {
            this.versionCode = Integer.valueOf(versionCodeStr);
        } else {
            this.versionCode = 0;
        }
        this.versionName = data.getString("appVerNm");
        this.updateType = data.getString("appVerUpTp");
        this.apkUrl = data.getString("apkFileUrl");
        // A JSON null here arrives as the text "null", which showUpdateDialog filters out.
        this.memo = data.getString("memoTxt");
    }

}
