// Stand-in for androidx.appcompat, which no reachable registry serves: a plain Activity.
package androidx.appcompat.app;

import android.app.Activity;

/**
 * A bare Activity, unlike the androidx class, which extends FragmentActivity.
 */
public class AppCompatActivity extends Activity {}
