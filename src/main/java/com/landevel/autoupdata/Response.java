/*
 * Holds a reply body and an integer code, where VersionRequestTask uses 0 for success and 1 for
 * failure.
 */
package com.landevel.autoupdata;

public class  Response {
    public String body;
    public int code;

    public Response(String body, int code) {
        this.body = body;
        this.code = code;
    }

    public Response() {
    }
}
