/*
 * Stand-in for the Facebook Audience Network SDK (not served in a version that fits this code).
 * An ad service is not rebuilt here: every load reports an error (no fill), so no ad ever shows.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /**
     * Unlike the SDK's AdView, no listener is ever called here, not even with an error.
     */
    public void loadAd() {
        // no ad network here: nothing loads
    }
}
