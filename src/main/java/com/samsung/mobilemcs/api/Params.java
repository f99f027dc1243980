/*
 * String-keyed parameter map; the inner comparator orders keys by String.compareTo and throws
 * ClassCastException for non-String arguments.
 */
package com.samsung.mobilemcs.api;

import java.util.Comparator;
import java.util.HashMap;

public class Params extends HashMap<String, Object> {

    public class MyComparator implements Comparator {
        @Override
        public final int compare(Object o1, Object o2) {
            String s1 = (String) o1;
            String s2 = (String) o2;
            return s1.compareTo(s2);
        }
    }

}
