/*
 * Stand-in for the Facebook Audience Network SDK (not served in a version that fits this code).
 * An ad service is not rebuilt here: every load reports an error (no fill), so no ad ever shows.
 */
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
