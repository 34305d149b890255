// Stand-in for the support library's AppCompatActivity, which the registries here do not serve:
// a plain framework Activity.
package android.support.v7.app;

import android.app.Activity;

/**
 * Lacks getSupportActionBar, unlike AppCompat.
 */
public class AppCompatActivity extends Activity {
}
