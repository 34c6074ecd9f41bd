// Stand-in for the Baidu location SDK (not served here): reports the device's position as Android's LocationManager gives it: the last known
// location of the GPS (if opened) or network provider on start()/requestLocation(), then every update of those
// providers when a scan span of 1 s or more is set. No permission or no fix is reported as a failed location.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LocationClient {
    private final Context mContext;
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> mListeners = new CopyOnWriteArrayList<>();
    private final LocationListener mUpdates = location -> deliver(of(location));
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;

    public LocationClient(Context context) {
        mContext = context;
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        mListeners.add(listener);
    }

    public void start() {
        if (mStarted) {
            return;
        }
        mStarted = true;
        if (mOption.mScanSpan >= 1000) {
            try {
                for (String provider : providers()) {
                    // Updates come whenever a provider reports, with the scan span only as
                    // Android's minimum-time hint, rather than once per span as the SDK delivers
                    // them.
                    manager().requestLocationUpdates(provider, mOption.mScanSpan, 0, mUpdates, Looper.getMainLooper());
                }
            } catch (SecurityException e) {
                // reported as a failed location by requestLocation
            }
        }
        requestLocation();
    }

    public void stop() {
        mStarted = false;
        manager().removeUpdates(mUpdates);
    }

    public void requestLocation() {
        if (mStarted) {
            mMain.post(() -> deliver(locate()));
        }
    }

    private BDLocation locate() {
        try {
            for (String provider : providers()) {
                // This gives the provider's last known fix, which may be old, and takes GPS ahead
                // of network; the SDK works out a fresh position instead.
                Location location = manager().getLastKnownLocation(provider);
                if (location != null) {
                    return of(location);
                }
            }
            return new BDLocation(null, BDLocation.TypeCriteriaException);
        } catch (SecurityException e) {
            return new BDLocation(null, BDLocation.TypeServerError);
        }
    }

    private static BDLocation of(Location location) {
        return new BDLocation(location, LocationManager.GPS_PROVIDER.equals(location.getProvider())
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
    }

    private void deliver(BDLocation location) {
        if (mStarted) {
            for (BDAbstractLocationListener listener : mListeners) {
                listener.onReceiveLocation(location);
            }
        }
    }

    private List<String> providers() {
        List<String> providers = new ArrayList<>();
        List<String> all = manager().getAllProviders();
        if (mOption.mOpenGps && all.contains(LocationManager.GPS_PROVIDER)) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        if (all.contains(LocationManager.NETWORK_PROVIDER)) {
            providers.add(LocationManager.NETWORK_PROVIDER);
        }
        return providers;
    }

    private LocationManager manager() {
        return (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
    }
}
