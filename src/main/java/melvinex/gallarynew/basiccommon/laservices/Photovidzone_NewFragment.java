/*
 * Fills the "New" tab's list from the splash screen's loaded ads each time the view is made. It
 * copies SplashActivity.list_all_ads into the static list_new_apps, which the adapter reads. It
 * then shows either the list or the no-internet text.
 */
package melvinex.gallarynew.basiccommon.laservices;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lib.json.JSONGroupAppsDetail;
import com.ogaclejapan.smarttablayout.utils.v4.Bundler;

import java.util.ArrayList;

import melvinex.gallarynew.R;

/**
 * The "New" tab: every promoted app the splash screen loaded, one row each, through
 * Photovidzone_NewAppAdapter, which reads list_new_apps directly.
 */
public class Photovidzone_NewFragment extends Fragment {
    /**
     * arguments() stores its string under this key in the Bundle it builds.
     */
    private static final String KEY_PARAM = "key_param";
    /**
     * Static, so it outlives each fragment instance and is shared with the adapter, which reads it
     * directly instead of receiving a copy.
     */
    public static ArrayList<JSONGroupAppsDetail> list_new_apps = new ArrayList<>();
    RecyclerView recycler_new_apps;
    TextView txt_no_internet;
    Photovidzone_NewAppAdapter new_apps_adapter;

    public static Bundle arguments(String str) {
        return new Bundler()
                .putString(KEY_PARAM, str)
                .get();
    }

    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        return layoutInflater.inflate(R.layout.ad_frag_new_apps, viewGroup, false);
    }

    public void onViewCreated(View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        recycler_new_apps = (RecyclerView) view.findViewById(R.id.recycler_new_apps);
        txt_no_internet = (TextView) view.findViewById(R.id.txt_no_internet);
        // Clearing first keeps rows from doubling when the view is made again, for example on
        // returning to the tab.
        list_new_apps.clear();
        // The splash list can be null when nothing was loaded; the tab then falls through to the
        // empty case below.
        if (SplashActivity.list_all_ads != null) {
            list_new_apps.addAll(SplashActivity.list_all_ads);
        }
        // With no rows, the list is hidden and no adapter is attached at all.
        if (list_new_apps.size() == 0) {
            txt_no_internet.setVisibility(View.VISIBLE);
            recycler_new_apps.setVisibility(View.GONE);
            return;
        }
        recycler_new_apps.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is built only after list_new_apps is filled, because it reads that static
        // list rather than taking one.
        new_apps_adapter = new Photovidzone_NewAppAdapter(getContext());
        recycler_new_apps.setAdapter(new_apps_adapter);
    }
}
