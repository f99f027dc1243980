/*
 * Runs an HTTPS GET on a background thread and reports the outcome to an Android Handler as a
 * Message. fetchAsync starts an HttpsThread, and run posts a Message whose what field is
 * messageType. That Message carries the body string under "result", or, when messageType is 5, the
 * bytes from downloadBytes under "imgdata". The reply arrives later on the handler's thread, never
 * as a return value.
 */
package com.samsung.mobilemcs.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class NetworkUtil {

    public static class HttpsThread extends Thread {

        public final Handler handler;
        public final String url;
        public final int messageType = 1;

        public HttpsThread(Handler handler, String url) {
            this.handler = handler;
            this.url = url;
        }

        @Override
        public final void run() {
            if (messageType == 5) {
                try {
                    byte[] imageData = downloadBytes(url);
                    Message message = Message.obtain();
                    message.what = messageType;
                    Bundle result = new Bundle();
                    result.putByteArray("imgdata", imageData);
                    message.setData(result);
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.getMessage();
                }
            } else {
                try {
                    // A plain http URL fails this cast, and the catch below absorbs the error, so
                    // no message is sent.
                    HttpsURLConnection connection = (HttpsURLConnection) new URL(url).openConnection();
                    connection.setAllowUserInteraction(false);
                    connection.setInstanceFollowRedirects(true);
                    connection.setRequestMethod("GET");
                    connection.connect();
                    int responseCode = connection.getResponseCode();
                    // Only a 200 response is posted; any other status code or any exception ends
                    // the thread with no message.
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        // 读取响应
                        InputStream is = connection.getInputStream();
                        // ISO-8859-1 maps each byte to one char, so decoding never fails; the 8 is
                        // the reader's buffer size in chars.
                        BufferedReader br = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
                        StringBuilder sb = new StringBuilder();
                        String line;
                        while ((line = br.readLine()) != null) {
                            // readLine drops each line terminator and a newline is appended, so a
                            // body "a\r\nb" becomes "a\nb\n".
                            sb.append(line).append("\n");
                        }
                        is.close();

                        String result = sb.toString();
                        Message message = Message.obtain();
                        message.what = messageType;
                        Bundle resultBundle = new Bundle();
                        resultBundle.putString("result", result);
                        message.setData(resultBundle);
                        handler.sendMessage(message);
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        }

        // 辅助方法，下载图像数据
        public static byte[] downloadBytes(String url) throws Exception {
            // A status of 300 or above disconnects and returns null, so callers must handle a null
            // array.
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() >= HttpURLConnection.HTTP_MULT_CHOICE) {
                connection.disconnect();
                return null;
            }
            InputStream is = connection.getInputStream();
            byte[] buffer = new byte[1024];
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int length;
            // Each read copies at most 1024 bytes until read returns -1, so a 2500-byte body may
            // take reads of 1024, 1024 and 452.
            while ((length = is.read(buffer)) != -1) {
                baos.write(buffer, 0, length);
            }
            byte[] downloadedBytes = baos.toByteArray();
            baos.close();
            is.close();
            connection.disconnect();
            return downloadedBytes;
        }
    }

    /**
     * Each call starts a new thread and returns at once; any result arrives later through the
     * handler.
     */
    public static void fetchAsync(Handler handler, String url) {
        HttpsThread requestThread = new HttpsThread(handler, url);
        requestThread.start();
    }
}
