// Stand-in for the Baidu location SDK (not served here): what a LocationClient asks for.
package com.baidu.location;

public class LocationClientOption {
    boolean mOpenGps;
    int mScanSpan;

    public void setOpenGps(boolean openGps) {
        mOpenGps = openGps;
    }

    // Positions are reported in the device's own coordinates; nothing is converted.
    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int scanSpan) {
        mScanSpan = scanSpan;
    }
}
