// Stand-in for the support library's ContextCompat, which the registries here do not serve: it
// hands the permission check on to the context's own call.
package android.support.v4.content;

import android.content.Context;
import android.os.Process;

public class ContextCompat {

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
