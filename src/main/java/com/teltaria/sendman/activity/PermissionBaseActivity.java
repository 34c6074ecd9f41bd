/*
 * Base for screens that need runtime permissions. It registers with AppManager for its lifetime,
 * sets initContentID as the content, and leaves starting the request to the subclass, which calls
 * process().
 */
package com.teltaria.sendman.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.teltaria.sendman.AppManager;
import com.teltaria.sendman.utils.PermissionUtility;

/**
 * A screen that asks for getPermissions() in process() and then goes on with
 * getAllGrantedPermission(), which checks again what it really needs.
 */
public abstract class PermissionBaseActivity extends AppCompatActivity {
    /**
     * Request code that onRequestPermissionsResult checks for.
     */
    private static final int PERMISSION_REQUEST = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(initContentID());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().removeActivity(this);
    }

    public abstract int initContentID();

    public abstract String[] getPermissions();

    public abstract void getAllGrantedPermission();

    public void process() {
        // getPermissions() is called twice here, so it should return the same list both times.
        if (new PermissionUtility(this).isLackPermissions(getPermissions())) {
            ActivityCompat.requestPermissions(this, getPermissions(), PERMISSION_REQUEST);
        } else {
            getAllGrantedPermission();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST) {
            // grantResults is never read, so a denied request also leads here.
            getAllGrantedPermission();
        }
    }
}
