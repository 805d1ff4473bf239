/*
 * Keeps three ad-related on/off flags in the app's default SharedPreferences behind one lazily
 * created shared instance. Each setter writes its key with commit(), and each getter reads it back
 * with its own default.
 */
package melvinex.gallarynew.basiccommon.adservices;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class LASPrefbs {

    private static LASPrefbs store = null;
    private SharedPreferences pref;

    private String PRE_IS_REVENEW_AD_SHOW = "is_revenew_ad";
    private String PRE_IS_LOCAL_AD_SHOW = "is_local_ad_show";
    private String PRE_IS_ONE_SIGNAL = "is_one_signal";


    private LASPrefbs(Context context) {
        pref = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Creates the instance on the first call only; later calls ignore the Context they pass and
     * return that first instance.
     */
    public static LASPrefbs getInstance(Context mContext) {
        if (store == null) {
            store = new LASPrefbs(mContext);
        }
        return store;
    }

    public void setIsRevenewAd(boolean isRevenewAd) {
        pref.edit().putBoolean(PRE_IS_REVENEW_AD_SHOW, isRevenewAd).commit();
    }

    public boolean getIsRevenewAd() {
        // Defaults to true, so revenue ads count as enabled until false is stored; the other two
        // flags default to false.
        return pref.getBoolean(PRE_IS_REVENEW_AD_SHOW, true);
    }

    public void setIsLocalAdShow(boolean isLocalAdShow) {
        pref.edit().putBoolean(PRE_IS_LOCAL_AD_SHOW, isLocalAdShow).commit();
    }

    public boolean getIsLocalAdShow() {
        return pref.getBoolean(PRE_IS_LOCAL_AD_SHOW, false);
    }

    public void setIsOneSignal(boolean isOneSignal) {
        pref.edit().putBoolean(PRE_IS_ONE_SIGNAL, isOneSignal).commit();
    }

    public boolean getIsOneSignal() {
        return pref.getBoolean(PRE_IS_ONE_SIGNAL, false);
    }
}
