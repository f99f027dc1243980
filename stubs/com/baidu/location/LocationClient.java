/*
 * Stand-in for the Baidu location SDK's LocationClient (a vendor service on a device, not served
 * by any registry). start() reports once, on the main looper, the device's last GPS fix from
 * Android's LocationManager; with no fix it reports a BDLocation whose latitude and longitude are
 * Double.MIN_VALUE, the SDK's mark of a failed fix. stop() stops reporting.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class LocationClient {
    private final Context context;
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    /** The SDK locates only once the user agreed to its privacy terms; the stand-in has no such gate. */
    public static void setAgreePrivacy(boolean agree) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
        mainHandler.post(() -> {
            if (!started) {
                return;
            }
            BDLocation location = lastGpsFix();
            for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
        });
    }

    public void stop() {
        started = false;
    }

    private BDLocation lastGpsFix() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location fix = null;
        try {
            fix = manager == null ? null : manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        } catch (SecurityException ignored) {
            // no permission: reported as a failed fix
        }
        if (fix == null) {
            return new BDLocation(Double.MIN_VALUE, Double.MIN_VALUE, 0f, option.coorType, BDLocation.TypeServerError);
        }
        return new BDLocation(fix.getLatitude(), fix.getLongitude(), fix.getAccuracy(), option.coorType, BDLocation.TypeGpsLocation);
    }
}
