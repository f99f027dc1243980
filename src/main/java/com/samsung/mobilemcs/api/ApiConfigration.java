package com.samsung.mobilemcs.api;

import java.util.ArrayList;

/**
 * Has no fields, so every instance is interchangeable.
 */
public class ApiConfigration {

    public ApiConfigration() {
        new ArrayList<>();
    }

}
