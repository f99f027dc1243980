/*
 * Runs one version check on a worker thread: it POSTs the installed versionCode as JSON with a
 * bearer token, reads the whole reply, and posts a Response to the main looper through
 * HttpUtils.mainHandler. Success gives code 0 with the body. A URL or I/O failure gives code 1
 * with the exception text as body. A JSONException from building the request is rethrown
 * unchecked, and then no callback is posted.
 */
package com.landevel.autoupdata;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

 class VersionRequestTask implements Runnable {
        public final HttpUtils utils;
        public final String url;
        public final String token;
        public final int versionCode;
        public final HttpUtils.Callback callback;

        public VersionRequestTask(HttpUtils utils, String url, String token, int versionCode, HttpUtils.Callback callback) {
            this.utils = utils;
            this.url = url;
            this.token = token;
            this.versionCode = versionCode;
            this.callback = callback;
        }

        @Override
        public void run() {
            Response response = null;
            // 遵循“请求 -> 处理 -> 回调主线程”分工
            try {
                // 1. 执行实际的网络请求 (在后台线程)
                HttpURLConnection urlConnection = (HttpURLConnection) new URL(url).openConnection();
                urlConnection.setRequestMethod("POST");
                urlConnection.setDoInput(true);
                // Output must be enabled before getOutputStream, which sends the JSON body.
                urlConnection.setDoOutput(true);
                urlConnection.setRequestProperty("Content-Type", "application/json");
                urlConnection.setRequestProperty("Authorization", "Bearer " + token);

                // 写入请求参数
                JSONObject params = new JSONObject();
                // With versionCode 42 the body sent is {"appVerNo":42}.
                params.put("appVerNo", versionCode);
                String paramsStr = params.toString();
                try (OutputStream out = urlConnection.getOutputStream()) {
                    out.write(paramsStr.getBytes(StandardCharsets.UTF_8));
                }

                // 读取响应
                BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                StringBuffer result = new StringBuffer();
                String line;
                // readLine strips line breaks, so a multi-line reply is joined into one string,
                // which the JSON parser accepts.
                while ((line = br.readLine()) != null) {
                    result.append(line);
                }
                br.close();

                // The status is read but not kept; a reply that was read in full is always
                // reported as 0.
                urlConnection.getResponseCode();
                urlConnection.disconnect();

                response = new Response(result.toString(), 0); // code 0 for success

            } catch (MalformedURLException e) {
                e.printStackTrace();
                response = new Response(e.toString(), 1); // code 1 for error
            } catch (IOException e) {
                e.printStackTrace();
                response = new Response(e.toString(), 1); // code 1 for error
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }

            // A final copy is needed so the anonymous Runnable below can capture it.
            final Response finalResponse = response;

            // 2. 将结果封装到Runnable中，并在主线程执行回调
            utils.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // 回调处理是由接收者控制，
                    callback.onResponse(finalResponse);
                }
            });
        }
    }
