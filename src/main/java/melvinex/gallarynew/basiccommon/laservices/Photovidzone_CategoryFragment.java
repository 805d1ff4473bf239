/*
 * Shows four category tiles (photography, gaming, audio/video, tools) and, on tap, opens
 * Photovidzone_ExploreAppsAct for the promoted apps of that category. onViewCreated finds the
 * tiles, loads their images from assets and splits SplashActivity.list_all_ads into four lists
 * with DivideInCategory. onClick hands the chosen list to the explore screen through the static
 * Photovidzone_ExploreAppsAct.list_explore_spps before starting it, because that screen's adapter
 * reads the list from there. Without a network connection the tiles are hidden and a no-internet
 * message is shown instead.
 */
package melvinex.gallarynew.basiccommon.laservices;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lib.json.JSONGroupAppsDetail;
import com.ogaclejapan.smarttablayout.utils.v4.Bundler;

import java.util.ArrayList;

import melvinex.gallarynew.R;

public class Photovidzone_CategoryFragment extends Fragment implements View.OnClickListener {
    private static final String KEY_PARAM = "key_param";
    /**
     * DivideInCategory fills these four lists, and onClick hands them out by reference, so the
     * explore screen shows these same list objects. They stay empty while list_all_ads is null or
     * empty.
     */
    public ArrayList<JSONGroupAppsDetail> list_cat_photo_apps = new ArrayList();
    public ArrayList<JSONGroupAppsDetail> list_cat_game_apps = new ArrayList();
    public ArrayList<JSONGroupAppsDetail> list_cat_tools_apps = new ArrayList();
    public ArrayList<JSONGroupAppsDetail> list_cat_audio_video_apps = new ArrayList();
    ImageView img_audio_video;
    ImageView img_gaming;
    ImageView img_photo;
    ImageView img_tools;
    LinearLayout ll_cate_audio_video;
    LinearLayout ll_cate_gaming;
    LinearLayout ll_cate_photography;
    LinearLayout ll_cate_tools;

    /**
     * Clears all four lists first, so a second call does not add duplicates. It then routes each
     * ad by its exact, case-sensitive category string, and anything unmatched falls into tools:
     * "Music & Audio" goes to audio/video, "Entertainment" to games and "Weather" to tools. A null
     * category throws NullPointerException at equals.
     */
    private void DivideInCategory() {
        this.list_cat_tools_apps.clear();
        this.list_cat_audio_video_apps.clear();
        this.list_cat_game_apps.clear();
        this.list_cat_photo_apps.clear();
        for (int i = 0; i < SplashActivity.list_all_ads.size(); i++) {
            String type = SplashActivity.list_all_ads.get(i).getCategory();
            if (type.equals("Photography")) {
                this.list_cat_photo_apps.add(SplashActivity.list_all_ads.get(i));
            } else if (type.equals("Video Players & Editors") || type.equals("Music & Audio")) {
                this.list_cat_audio_video_apps.add(SplashActivity.list_all_ads.get(i));
            } else if (type.equals("Entertainment")) {
                this.list_cat_game_apps.add(SplashActivity.list_all_ads.get(i));
            } else {
                this.list_cat_tools_apps.add(SplashActivity.list_all_ads.get(i));
            }
        }
    }

    /**
     * Stores param under KEY_PARAM in the arguments bundle. Build the fragment this way, because
     * onViewCreated calls getArguments() without a null check.
     */
    public static Photovidzone_CategoryFragment newInstance(String param) {
        Photovidzone_CategoryFragment fragment = new Photovidzone_CategoryFragment();
        fragment.setArguments(arguments(param));
        return fragment;
    }

    public static Bundle arguments(String param) {
        return new Bundler().putString(KEY_PARAM, param).get();
    }

    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ad_frag_category_apps, container, false);
    }

    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getArguments().getString(KEY_PARAM);
        this.ll_cate_photography = (LinearLayout) view.findViewById(R.id.ll_cate_photography);
        this.ll_cate_gaming = (LinearLayout) view.findViewById(R.id.ll_cate_gaming);
        this.ll_cate_audio_video = (LinearLayout) view.findViewById(R.id.ll_cate_audio_video);
        this.ll_cate_tools = (LinearLayout) view.findViewById(R.id.ll_cate_tools);
        this.ll_cate_photography.setOnClickListener(this);
        this.ll_cate_gaming.setOnClickListener(this);
        this.ll_cate_audio_video.setOnClickListener(this);
        this.ll_cate_tools.setOnClickListener(this);
        this.img_tools = (ImageView) view.findViewById(R.id.img_tools);
        this.img_photo = (ImageView) view.findViewById(R.id.img_photo);
        this.img_gaming = (ImageView) view.findViewById(R.id.img_gaming);
        this.img_audio_video = (ImageView) view.findViewById(R.id.img_audio_video);
        // Images and the category split happen only when the network check passes. The returns
        // below skip the offline branch.
        if (LASUtils.isNetworkAvailable(getContext())) {
            SetImg(this.img_tools, Photovidzone_Utils.folder_app_ad + Photovidzone_Utils.path_cat_tools);
            SetImg(this.img_photo, Photovidzone_Utils.folder_app_ad + Photovidzone_Utils.path_cat_photo);
            SetImg(this.img_gaming, Photovidzone_Utils.folder_app_ad + Photovidzone_Utils.path_cat_gaming);
            SetImg(this.img_audio_video, Photovidzone_Utils.folder_app_ad + Photovidzone_Utils.path_cat_audio_video);
            // These checks guard DivideInCategory, which reads list_all_ads without any. When they
            // fail, the lists keep their contents, which are empty for a new fragment.
            if (SplashActivity.list_all_ads != null && SplashActivity.list_all_ads.size() > 0) {
                DivideInCategory();
                return;
            }
            return;
        }
        // On the offline path all four tiles are hidden, so none can be tapped and only the
        // message remains.
        view.findViewById(R.id.txt_no_internet).setVisibility(View.VISIBLE);
        this.ll_cate_audio_video.setVisibility(View.GONE);
        this.ll_cate_gaming.setVisibility(View.GONE);
        this.ll_cate_photography.setVisibility(View.GONE);
        this.ll_cate_tools.setVisibility(View.GONE);
    }

    /**
     * Decodes the asset at path and resizes it with getResizeApp, passing 1080 as its size
     * argument, before showing it.
     */
    private void SetImg(ImageView img, String path) {
        img.setImageBitmap(Photovidzone_BitmapUtils.getResizeApp(Photovidzone_BitmapUtils.getBitmapFromAsset(getContext(), path), getContext(), 1080));
    }

    /**
     * Each tile writes its list into the static field before startActivity, since the explore
     * adapter reads that field. The extra sets the toolbar text, and clicks from any other view
     * are ignored.
     */
    public void onClick(View v) {
        Intent i;
        switch (v.getId()) {
            case R.id.ll_cate_audio_video:
                Photovidzone_ExploreAppsAct.list_explore_spps = this.list_cat_audio_video_apps;
                i = new Intent(getContext(), Photovidzone_ExploreAppsAct.class);
                i.putExtra(Photovidzone_ExploreAppsAct.TOOLBAR_TITLE_KEY, "Audio & Video Apps");
                startActivity(i);
                return;
            case R.id.ll_cate_gaming:
                Photovidzone_ExploreAppsAct.list_explore_spps = this.list_cat_game_apps;
                i = new Intent(getContext(), Photovidzone_ExploreAppsAct.class);
                i.putExtra(Photovidzone_ExploreAppsAct.TOOLBAR_TITLE_KEY, "Gaming Apps");
                startActivity(i);
                return;
            case R.id.ll_cate_photography:
                Photovidzone_ExploreAppsAct.list_explore_spps = this.list_cat_photo_apps;
                i = new Intent(getContext(), Photovidzone_ExploreAppsAct.class);
                i.putExtra(Photovidzone_ExploreAppsAct.TOOLBAR_TITLE_KEY, "Photography Apps");
                startActivity(i);
                return;
            case R.id.ll_cate_tools:
                Photovidzone_ExploreAppsAct.list_explore_spps = this.list_cat_tools_apps;
                i = new Intent(getContext(), Photovidzone_ExploreAppsAct.class);
                i.putExtra(Photovidzone_ExploreAppsAct.TOOLBAR_TITLE_KEY, "Tools Apps");
                startActivity(i);
                return;
            default:
                return;
        }
    }
}
