/*
 * Scan screen built on BaseCaptureActivity. It supplies the layout, the result intent and the
 * result key "urls", and after each scan it writes a classified "type" and a "str" value into the
 * result bundle. The camera permission is checked through PermissionHelper with request code 1,
 * and the system's answer is passed back to it in onRequestPermissionsResult.
 */
package com.fenvinex.ezhan.resident.ui.album;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;

import com.fenvinex.ezhan.resident.R;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

import unnamed.BaseCaptureActivity;
import unnamed.IntentUtils;
import unnamed.OnPermissionsGranted;
import unnamed.PermissionHelper;
import unnamed.UrlParamUtils;

/**
 * 用于自定义扫码界面
 */

public class CustomCaptureActivity extends BaseCaptureActivity implements PermissionHelper.PermissionCallbacks {

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public int getLayoutId() {
        return R.layout.custom_capture_activity;
    }

    @Override
    public Intent getResultIntent() {
        return IntentUtils.createResultIntent(this);
    }

    @Override
    public String getResultKey() {
        return "urls";
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
    }

    @Override
    protected void onScanResult(String s, Bundle bundle) {
        // The base handling runs first, and the keys below are then added to the same bundle it
        // received.
        super.onScanResult(s, bundle);

        try {
            // The scanned text is parsed as URL parameters. If this throws
            // UnsupportedEncodingException, the stack trace is printed and no "type" or "str" key
            // is written here.
            Map<String, String> paramsMap = UrlParamUtils.parseParams(s);

            String type = paramsMap.get("type");
            // Without a "type" parameter, the raw text is classified. The special-code test runs
            // before the length test, so a special code that is also 12 characters long still gets
            // "3".
            if (type == null || type.isEmpty()) {
                if (isSpecialCode(s)) {
                    bundle.putString("type", "3");
                    bundle.putString("str", s);
                } else if (s.length() == 12 || s.length() == 17) {
                    bundle.putString("type", "4");
                    bundle.putString("str", s);
                } else {
                    bundle.putString("type", "0");
                    bundle.putString("str", s);
                }
            } else {
                // When a type parameter is present, both values come from the parameters, and
                // "str" is null if the URL has no "str" parameter.
                bundle.putString("type", type);
                bundle.putString("str", paramsMap.get("str"));
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    @OnPermissionsGranted(requestCode = 1)
    @Override
    public boolean checkPermissions() {
        String[] camera = {Manifest.permission.CAMERA};
        // Returning false after the request lets the caller hold off until permission arrives.
        // Returning true means the camera is already granted.
        if (!PermissionHelper.hasPermissions(this, camera)) {
            String message = getString(R.string.camera_and_wifi_rationale);
            PermissionHelper.requestPermissions(this, message, 1, camera);

            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionHelper receives this activity as its callbacks, and both of those callbacks
        // are empty.
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }
}
