/*
 * Shows a three-column grid of promoted apps under a toolbar title taken from the starting intent.
 * The list is not sent in the intent: callers assign the static list_explore_spps first, and the
 * adapter reads it from there.
 */
package melvinex.gallarynew.basiccommon.laservices;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.lib.json.JSONGroupAppsDetail;

import java.util.ArrayList;

import melvinex.gallarynew.R;

public class Photovidzone_ExploreAppsAct extends AppCompatActivity {
    public static String TOOLBAR_TITLE_KEY = "Name";
    /**
     * Shared by reference between screens, so the last assignment wins. It is null until some
     * screen sets it.
     */
    public static ArrayList<JSONGroupAppsDetail> list_explore_spps;
    Photovidzone_ExploreAppAdapter explore_adapter;
    RecyclerView recycler_explore_apps;
    TextView txt_no_internet;
    String title = "Apps";

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_act_explore_apps);
        // An extra of "Gaming Apps" gives the title "Gaming Apps(Ads)". With no extra, string
        // concatenation gives "null(Ads)".
        this.title = getIntent().getStringExtra(TOOLBAR_TITLE_KEY) + "(Ads)";
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(this.title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Runs the activity's own back handling, so the up arrow acts like the back key.
                Photovidzone_ExploreAppsAct.super.onBackPressed();
            }
        });
        this.recycler_explore_apps = (RecyclerView) findViewById(R.id.recycler_explore_apps);
        this.txt_no_internet = (TextView) findViewById(R.id.txt_no_internet);
        FillAllApps();
    }

    private void FillAllApps() {
        this.recycler_explore_apps.setLayoutManager(new GridLayoutManager(this, 3));
        this.explore_adapter = new Photovidzone_ExploreAppAdapter(this);
        this.recycler_explore_apps.setAdapter(this.explore_adapter);
    }
}
