/*
 * Stand-in for the Facebook Audience Network SDK (not served in a version that fits this code).
 * An ad service is not rebuilt here: every load reports an error (no fill), so no ad ever shows.
 */
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError();
}
