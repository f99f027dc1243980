/*
 * InnerBrLookup in the app's mapper turns each of these ids back into its name.
 */
package com.samsung.mobilemcs;

/** The binding variable ids, as the data-binding compiler would generate them. */
public class BR {
    public static final int _all = 0;
    public static final int clickListener = 1;
    public static final int listener = 2;
}
