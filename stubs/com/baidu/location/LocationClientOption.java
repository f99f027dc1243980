/*
 * Stand-in for the Baidu location SDK's LocationClientOption: the settings MainActivity makes.
 * The stand-in's LocationClient always reports a single last-known GPS fix, so only the
 * coordinate type is kept (it is handed back on each BDLocation).
 */
package com.baidu.location;

public final class LocationClientOption {
    String coorType = "gcj02";

    public enum LocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }

    public enum FirstLocType {
        SPEED_IN_FIRST_LOC, ACCURACY_IN_FIRST_LOC
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setLocationMode(LocationMode mode) {
    }

    public void setScanSpan(int scanSpan) {
    }

    public void setLocationNotify(boolean notify) {
    }

    public void setIgnoreKillProcess(boolean ignore) {
    }

    public void SetIgnoreCacheException(boolean ignore) {
    }

    public void setOpenGnss(boolean open) {
    }

    public void setOpenAutoNotifyMode() {
    }

    public void setOpenAutoNotifyMode(int minTimeInterval, int minDistance, int sensitivity) {
    }

    public void setOnceLocation(boolean once) {
    }

    public void setFirstLocType(FirstLocType type) {
    }
}
