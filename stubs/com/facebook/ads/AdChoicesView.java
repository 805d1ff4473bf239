/*
 * Stand-in for the Facebook Audience Network SDK (not served in a version that fits this code).
 * An ad service is not rebuilt here: every load reports an error (no fill), so no ad ever shows.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdChoicesView extends LinearLayout {
    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
    }
}
