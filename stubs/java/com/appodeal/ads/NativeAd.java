// Stand-in for the Appodeal ads SDK (com.appodeal.ads), not the SDK: see Appodeal. No NativeAd is ever made,
// since no ad is filled.
package com.appodeal.ads;

import android.content.Context;
import android.view.View;

public interface NativeAd {
    String getTitle();

    String getDescription();

    String getCallToAction();

    float getRating();

    View getProviderView(Context context);

    void destroy();
}
