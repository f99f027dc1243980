/*
 * Empty configuration class with only a no-argument constructor.
 */
package com.samsung.mobilemcs.api;

public class ApiConfigration {

    public ApiConfigration() {
    }

}
