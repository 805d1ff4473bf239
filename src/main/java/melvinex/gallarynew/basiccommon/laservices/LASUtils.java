/*
 * Filters and groups promoted-app records held in SplashActivity's static lists by their favourite
 * code, and checks network connectivity. FillAllList rebuilds four category lists from
 * list_all_ads using codes "1" to "4", and GetFilteredList picks the records for one code. Both
 * fall back to the full list when a category ends up empty. chkForCurrentApp removes this app's
 * own package from a given list, and the category constants 1–4 carry the same values as those
 * codes.
 */
package melvinex.gallarynew.basiccommon.laservices;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lib.json.JSONGroupAppsDetail;

import java.util.ArrayList;

public class LASUtils {

    public static final int LAS_AD_ALL = 0;
    public static final int LAS_AD_SPECIAL = 1;
    public static final int LAS_AD_TOP = 2;
    public static final int LAS_AD_HOT = 3;
    public static final int LAS_AD_RECOMANDED = 4;
    public static final int LAS_AD_OTHER = 5;
    public static final String LAS_AD_GROUP_KEY = "Adgroup";

    /**
     * Builds a new list so the input isn't modified; for example, packages [this app, A, B] give
     * [A, B].
     */
    public static ArrayList<JSONGroupAppsDetail> chkForCurrentApp(Context mContext, ArrayList<JSONGroupAppsDetail> list_all_ads) {
        ArrayList<JSONGroupAppsDetail> temp_list_all_ads = new ArrayList<>();
        String packageName = mContext.getPackageName();
        for (JSONGroupAppsDetail rec : list_all_ads) {
            if (!rec.getPackage().equals(packageName)) {
                temp_list_all_ads.add(rec);
            }
        }
        return temp_list_all_ads;
    }

    /**
     * Compares getGFavourite() with favouriteNo as strings. When nothing matches, it returns
     * SplashActivity.list_all_ads itself rather than a copy, so changing the result changes the
     * shared list.
     */
    public static ArrayList<JSONGroupAppsDetail> GetFilteredList(String favouriteNo) {
        ArrayList<JSONGroupAppsDetail> arr_final = new ArrayList<>();
        for (int k = 0; k < SplashActivity.list_all_ads.size(); k++) {
            if (SplashActivity.list_all_ads.get(k).getGFavourite().equals(favouriteNo)) {
                arr_final.add(SplashActivity.list_all_ads.get(k));
            }
        }
        if (arr_final.size() == 0)
            return SplashActivity.list_all_ads;
        return arr_final;
    }

    /**
     * True only when an active network exists and reports itself connected; no active network
     * gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Clears the four category lists in place before refilling them, so repeated calls don't pile
     * up duplicates. Records with codes other than "1" to "4" go into no category.
     */
    public static void FillAllList() {
        SplashActivity.list_special_apps.clear();
        SplashActivity.list_top_apps.clear();
        SplashActivity.list_hot_apps.clear();
        SplashActivity.list_recomm_apps.clear();

        // Example: favourites ["1","3","1","9"] give special two records and hot one, while top
        // and recomm stay empty until the copies below.
        for (int i = 0; i < SplashActivity.list_all_ads.size(); i++) {
            String favourite = SplashActivity.list_all_ads.get(i).getGFavourite();
            if (favourite.equals("1")) {
                SplashActivity.list_special_apps.add(SplashActivity.list_all_ads.get(i));
            } else if (favourite.equals("2")) {
                SplashActivity.list_top_apps.add(SplashActivity.list_all_ads.get(i));
            } else if (favourite.equals("3")) {
                SplashActivity.list_hot_apps.add(SplashActivity.list_all_ads.get(i));
            } else if (favourite.equals("4")) {
                SplashActivity.list_recomm_apps.add(SplashActivity.list_all_ads.get(i));
            }
        }

        // An empty category is filled with a copy of the all-ads list, so the next FillAllList
        // clear() on that category leaves list_all_ads as it is.
        if (SplashActivity.list_special_apps.size() == 0) {
            SplashActivity.list_special_apps = new ArrayList<>(SplashActivity.list_all_ads);
        }
        if (SplashActivity.list_top_apps.size() == 0) {
            SplashActivity.list_top_apps = new ArrayList<>(SplashActivity.list_all_ads);
        }
        if (SplashActivity.list_hot_apps.size() == 0) {
            SplashActivity.list_hot_apps = new ArrayList<>(SplashActivity.list_all_ads);
        }
        if (SplashActivity.list_recomm_apps.size() == 0) {
            SplashActivity.list_recomm_apps = new ArrayList<>(SplashActivity.list_all_ads);
        }
    }
}
