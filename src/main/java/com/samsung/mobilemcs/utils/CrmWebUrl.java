/*
 * Builds a URL by joining crmUrl, id, a fixed "wap" marker, an upper-case MD5 hex token and
 * orderNo with commas. It Base64-encodes that string by hand and appends it to a fixed API prefix.
 * The token comes only from constant text, so it is the same on every call.
 */
package com.samsung.mobilemcs.utils;

import java.security.MessageDigest;

public class CrmWebUrl {
    public static String buildSignedUrl(String orderNo, int id,String crmUrl) {
        String tokenSource = "wap,YOUR_APP_KEY," + String.valueOf(1379);
        String token;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(tokenSource.getBytes("utf-8"));
            byte[] hash = digest.digest();
            int hashLength = hash.length;
            StringBuffer hex = new StringBuffer();
            for (int i = 0; i < hashLength; i++) {
                // "& 0xff" turns the signed byte into 0–255, so the nibble shifts never see a
                // negative value. For example, a byte 0xAB gives 171 and indexes HEX_DIGITS at 10,
                // then 11.
                int value = hash[i] & 0xff;
                char[] digits = MD5Util.HEX_DIGITS;
                hex.append(digits[value >> 4 & 0xf]);
                hex.append(digits[value & 0xf]);
            }
            token = hex.toString();
        } catch (Exception e) {
            e.printStackTrace();
            token = null;
        }
        String upperToken = token.toUpperCase();
        // Fields are joined without escaping, so a comma inside crmUrl or orderNo shifts the field
        // boundaries in the decoded value.
        String str = new StringBuilder().append(crmUrl).append(",").append(String.valueOf(id))
                .append(",wap,").append(upperToken).append(",").append(orderNo).toString();
        String strApi = "https://crm.example/mrs/?name=";
        // getBytes() with no charset argument uses the platform's default encoding.
        byte[] bytes = str.getBytes();
        // Standard Base64 encoding with "=" padding
        StringBuffer base64 = new StringBuffer();
        int length = bytes.length;
        int index = 0;
        while (index < length) {
            int first = bytes[index++] & 0xff;
            char[] chars = Base64.BASE64_CHARS;
            // Worked length: 7 bytes give two full groups (8 characters), then one leftover byte
            // gives 2 characters plus "==", 12 in total.
            if (index == length) {
                base64.append(chars[first >>> 2]);
                base64.append(chars[(first & 3) << 4]);
                base64.append("==");
                break;
            }
            int second = bytes[index++] & 0xff;
            if (index == length) {
                base64.append(chars[first >>> 2]);
                base64.append(chars[(first & 3) << 4 | (second & 0xf0) >>> 4]);
                base64.append(chars[(second & 0xf) << 2]);
                base64.append("=");
                break;
            }
            int third = bytes[index++] & 0xff;
            base64.append(chars[first >>> 2]);
            base64.append(chars[(first & 3) << 4 | (second & 0xf0) >>> 4]);
            base64.append(chars[(second & 0xf) << 2 | (third & 0xc0) >>> 6]);
            base64.append(chars[third & 0x3f]);
        }
        return strApi + base64.toString();
    }
}
