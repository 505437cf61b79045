// Stand-in for the Plaid-style view helpers (io.plaidapp.util) the app was built with, not that code: written
// from the app's call.
package io.plaidapp.util;

import android.view.View;

public final class ViewUtils {

    private ViewUtils() {
    }

    /** Asks for dark status bar icons, for a light picture under the status bar. */
    public static void setLightStatusBar(View view) {
        view.setSystemUiVisibility(view.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
