/*
 * Feeds the explore grid with the splash screen's recommended apps.
 */
package melvinex.gallarynew.basiccommon.laservices;

import android.content.Context;

import com.lib.json.JSONGroupAppsDetail;

import java.util.ArrayList;

/**
 * The explore grid's adapter over SplashActivity.list_recomm_apps.
 */
public class Photovidzone_RecommandedAdapter extends Photovidzone_ExploreAppAdapter {

    public Photovidzone_RecommandedAdapter(Context mContext) {
        super(mContext);
    }

    /**
     * Returns the static list itself, not a copy.
     */
    ArrayList<JSONGroupAppsDetail> apps() {
        return SplashActivity.list_recomm_apps;
    }
}
