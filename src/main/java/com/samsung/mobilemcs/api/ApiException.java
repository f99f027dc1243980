/*
 * Runtime exception type whose constants give a default error code of zero and user-facing texts
 * for no network, timeout, parse error and bad address.
 */
package com.samsung.mobilemcs.api;

import com.samsung.mobilemcs.R;
import com.samsung.mobilemcs.ui.MyApp;

public class ApiException extends RuntimeException {
    public static final int DEFAULT_CODE = 0;

    /**
     * These strings are read once when the class loads, so MyApp's context must exist by then.
     */
    public static final String DEFAULT_MSG = MyApp.getAppContext().getResources().getString(R.string.no_network_status);
    public static final String SOCKET_TIMEOUT = MyApp.getAppContext().getResources().getString(R.string.no_network_overtime);
    public static final String JSON_PARSES = MyApp.getAppContext().getResources().getString(R.string.data_parsing_error);
    public static final String CONNECT_ERROR = MyApp.getAppContext().getResources().getString(R.string.network_address_error);

}
