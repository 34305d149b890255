// Stand-in for the support library's ActivityCompat, which the registries here do not serve: it
// hands the permission request on to the activity's own call.
package android.support.v4.app;

import android.app.Activity;

public class ActivityCompat {

    /**
     * Needs API 23, unlike the library.
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
