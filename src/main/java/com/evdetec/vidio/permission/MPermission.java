/*
 * Runtime permission helper built in a chain: with() takes the activity, setRequestCode() and
 * permissions() fill in the request, and request() asks the system only for the permissions not
 * yet held. The activity must pass its onRequestPermissionsResult arguments to the static method
 * of the same name. That method sorts the outcome into granted, never-ask-again or denied, and
 * then calls the matching annotated method of the activity whose value equals the request code.
 * permissions() has to be called before request(), which iterates over the array.
 */
package com.evdetec.vidio.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions: checks them, asks for the missing ones and calls back the method of the
 * activity annotated with OnMPermissionGranted, OnMPermissionDenied or OnMPermissionNeverAskAgain
 * for the request code.
 */
public class MPermission {

    private static final String TAG = "MPermission";

    private final Activity activity;
    private int requestCode;
    private String[] permissions;

    private MPermission(Activity activity) {
        this.activity = activity;
    }

    public static MPermission with(Activity activity) {
        return new MPermission(activity);
    }

    public MPermission setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public MPermission permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /**
     * Asks for the permissions not yet granted; if all are granted already, the granted method is
     * called at once.
     */
    public void request() {
        // Only the missing permissions go to the system dialog. So with three asked and one
        // missing, the dialog asks for that one alone.
        List<String> denied = getDeniedPermissions(activity, permissions);
        if (denied.isEmpty()) {
            invoke(activity, OnMPermissionGranted.class, requestCode);
        } else {
            // The request code given here comes back in onRequestPermissionsResult and picks which
            // annotated method runs.
            ActivityCompat.requestPermissions(activity, denied.toArray(new String[denied.size()]),
                    requestCode);
        }
    }

    /**
     * To be called from the activity's onRequestPermissionsResult.
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode,
                                                  String[] permissions, int[] grantResults) {
        List<String> denied = new ArrayList<>();
        // grantResults[i] belongs to permissions[i], so each failed index adds that permission's
        // name.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            invoke(activity, OnMPermissionGranted.class, requestCode);
            return;
        }
        // A denied permission for which no rationale should be shown means the user chose not to
        // be asked again. That outcome wins over plain denial: with two denied, one without a
        // rationale, only the never-ask-again method runs.
        for (String permission : denied) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                invoke(activity, OnMPermissionNeverAskAgain.class, requestCode);
                return;
            }
        }
        invoke(activity, OnMPermissionDenied.class, requestCode);
    }

    /**
     * Logs the state of each permission.
     */
    public static void printMPermissionResult(boolean preRequest, Activity activity,
                                              String[] permissions) {
        Log.i(TAG, "----- MPermission " + (preRequest ? "before" : "after") + " request -----");
        for (String permission : permissions) {
            boolean granted = ContextCompat.checkSelfPermission(activity, permission)
                    == PackageManager.PERMISSION_GRANTED;
            Log.i(TAG, permission + (granted ? " granted" : " denied"));
        }
    }

    private static List<String> getDeniedPermissions(Activity activity, String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    private static void invoke(Object target, Class<? extends Annotation> annotation,
                               int requestCode) {
        // getMethods lists public methods only, inherited ones included, so the target method must
        // be public and take no arguments. The first match is called once and the loop stops. With
        // no match nothing happens.
        for (Method method : target.getClass().getMethods()) {
            Annotation found = method.getAnnotation(annotation);
            if (found != null && requestCodeOf(found) == requestCode) {
                try {
                    method.invoke(target);
                } catch (Exception e) {
                    // A failing call, including an exception thrown inside the annotated method,
                    // is rethrown unchecked on the calling thread.
                    throw new RuntimeException(e);
                }
                return;
            }
        }
    }

    /**
     * Only reached with an annotation found by one of the three types, so the last cast holds.
     */
    private static int requestCodeOf(Annotation annotation) {
        if (annotation instanceof OnMPermissionGranted) {
            return ((OnMPermissionGranted) annotation).value();
        } else if (annotation instanceof OnMPermissionDenied) {
            return ((OnMPermissionDenied) annotation).value();
        }
        return ((OnMPermissionNeverAskAgain) annotation).value();
    }
}
