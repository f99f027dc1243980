/*
 * Applies a fixed offset and small sine/cosine corrections to a latitude/longitude pair in polar
 * form. It returns {lat, lon}, each rounded to six decimals.
 */
package com.samsung.mobilemcs.utils;

import java.util.Locale;

public class GPSUtil {
    private static double xPi = 52.35987755982988;


    public static double[] offsetCoordinates(double Lat, double Lon) {
        double x = Lon - 0.0065;
        double y = Lat - 0.006;

        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * xPi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * xPi);

        double lat = z * Math.sin(theta);
        double lon = z * Math.cos(theta);

        // Locale.US keeps a dot as the decimal separator, so Double.valueOf can parse the text;
        // for example, 116.4038876 becomes 116.403888.
        lon = Double.valueOf(String.format(Locale.US, "%.6f", lon).toString());
        lat = Double.valueOf(String.format(Locale.US, "%.6f", lat).toString());

        double[] loc = {lat, lon};

        return loc;
    }


}
