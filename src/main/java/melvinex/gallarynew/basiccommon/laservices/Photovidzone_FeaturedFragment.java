/*
 * Shows an ad screen of featured apps: a large special-app card, four hot-app banners and a
 * three-column grid of recommended apps, all drawn from static lists held on SplashActivity.
 * onViewCreated binds the views and sets bundled asset images as placeholders. When
 * SplashActivity.list_all_ads has entries, it shuffles that list and calls the three fill methods;
 * otherwise it shows the no-internet text and hides the sections. The fill methods seed
 * list_recomm_apps and list_special_apps from list_all_ads when those are empty, download banners
 * and icons asynchronously, and store each app's package name in the tag of the view that can be
 * clicked. onClick reads that tag and opens the store page through GoToAPP, or opens the explore
 * activity for the two "more" links.
 */
package melvinex.gallarynew.basiccommon.laservices;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hanks.htextview.rainbow.RainbowTextView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.ogaclejapan.smarttablayout.utils.v4.Bundler;

import java.util.Collections;
import java.util.Random;

import melvinex.gallarynew.R;

public class Photovidzone_FeaturedFragment extends Fragment implements View.OnClickListener {
    private static final String KEY_PARAM = "key_param";
    LinearLayout ll_hot_app_banner_4, ll_hot_app_banner_1, ll_hot_app_banner_2, ll_hot_app_banner_3;
    RelativeLayout rl_main_special_app;
    Photovidzone_RecommandedAdapter recomm_apps_adapter;
    /**
     * Used by FillSpecialApp; FillAllRecommandedApps creates its own local Random instead.
     */
    Random rand = new Random();
    ImageView img_hot_app_banner_1, img_hot_app_banner_2, img_hot_app_banner_3, img_hot_app_banner_4, img_main_app_icon, img_main_app_banner;
    RainbowTextView txt_hot_app_more, txt_recomm_app_more;
    TextView txt_main_app_title, txt_main_app_desc, txt_no_internet;
    RecyclerView recycler_recomm_apps;
    NestedScrollView scroll_app_ad;

    /**
     * Packs the string through arguments(), so the value stays in the fragment's saved arguments
     * when the fragment is recreated.
     */
    public static Photovidzone_FeaturedFragment newInstance(String str) {
        Photovidzone_FeaturedFragment fragment = new Photovidzone_FeaturedFragment();
        fragment.setArguments(arguments(str));
        return fragment;
    }

    public static Bundle arguments(String str) {
        return new Bundler()
                .putString(KEY_PARAM, str)
                .get();
    }

    /**
     * Inflates without attaching to the container, because the fragment manager attaches the
     * returned view itself.
     */
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        return layoutInflater.inflate(R.layout.ad_frag_featured_apps, viewGroup, false);
    }

    public void onViewCreated(View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        getArguments().getString(KEY_PARAM);
        img_main_app_banner = (ImageView) view.findViewById(R.id.img_main_app_banner);
        img_main_app_icon = (ImageView) view.findViewById(R.id.img_main_app_icon);
        img_hot_app_banner_1 = (ImageView) view.findViewById(R.id.img_hot_app_banner_1);
        img_hot_app_banner_2 = (ImageView) view.findViewById(R.id.img_hot_app_banner_2);
        img_hot_app_banner_3 = (ImageView) view.findViewById(R.id.img_hot_app_banner_3);
        img_hot_app_banner_4 = (ImageView) view.findViewById(R.id.img_hot_app_banner_4);
        txt_no_internet = (TextView) view.findViewById(R.id.txt_no_internet);


        txt_main_app_title = (TextView) view.findViewById(R.id.txt_main_app_title);
        txt_main_app_desc = (TextView) view.findViewById(R.id.txt_main_app_desc);
        recycler_recomm_apps = (RecyclerView) view.findViewById(R.id.recycler_recomm_apps);
        ll_hot_app_banner_4 = (LinearLayout) view.findViewById(R.id.ll_hot_app_banner_4);
        ll_hot_app_banner_1 = (LinearLayout) view.findViewById(R.id.ll_hot_app_banner_1);
        ll_hot_app_banner_2 = (LinearLayout) view.findViewById(R.id.ll_hot_app_banner_2);
        ll_hot_app_banner_3 = (LinearLayout) view.findViewById(R.id.ll_hot_app_banner_3);
        rl_main_special_app = (RelativeLayout) view.findViewById(R.id.rl_main_special_app);
        txt_hot_app_more = (RainbowTextView) view.findViewById(R.id.txt_hot_app_more);
        txt_recomm_app_more = (RainbowTextView) view.findViewById(R.id.txt_recomm_app_more);
        txt_hot_app_more.setOnClickListener(this);
        txt_recomm_app_more.setOnClickListener(this);
        scroll_app_ad = (NestedScrollView) view.findViewById(R.id.scroll_app_ad);
        // Makes the screen open at the top of the scroll view.
        scroll_app_ad.smoothScrollTo(0, 0);

        // The asset images below are placeholders shown at once. The fill methods replace them
        // when a download completes. They stay if a download fails, if there are no ads, or if a
        // hot banner has no matching list entry.
        img_main_app_icon.setImageBitmap(Photovidzone_BitmapUtils.getResizeApp(Photovidzone_BitmapUtils.getBitmapFromAsset(getContext(), Photovidzone_Utils.folder_app_ad + Photovidzone_Utils.path_main_app_icon), getContext(), 1080));
        img_main_app_banner.setImageBitmap(Photovidzone_BitmapUtils.getResizeApp(Photovidzone_BitmapUtils.getBitmapFromAsset(getContext(), Photovidzone_Utils.folder_app_ad + Photovidzone_Utils.path_main_app_banner), getContext(), 1080));

        // One decoded and resized bitmap is shared by all four hot banners, so the asset is read
        // only once.
        Bitmap bitmap = Photovidzone_BitmapUtils.getResizeApp(Photovidzone_BitmapUtils.getBitmapFromAsset(getContext(), Photovidzone_Utils.folder_app_ad + Photovidzone_Utils.path_hot_app_banner), getContext(), 1080);
        img_hot_app_banner_1.setImageBitmap(bitmap);
        img_hot_app_banner_2.setImageBitmap(bitmap);
        img_hot_app_banner_3.setImageBitmap(bitmap);
        img_hot_app_banner_4.setImageBitmap(bitmap);
        // A null or empty ad list is treated as no connection. The fill methods depend on this
        // check, because they call rand.nextInt(list_all_ads.size()), which throws
        // IllegalArgumentException for a size of zero.
        if(SplashActivity.list_all_ads != null && SplashActivity.list_all_ads.size()!=0){
            // Shuffles the shared static list in place, so every other reader of list_all_ads also
            // sees a new order each time this view is created.
            Collections.shuffle(SplashActivity.list_all_ads);
            FillAllHotApps();
            FillSpecialApp();
            FillAllRecommandedApps();
        }else{
            // Hides the three ad sections; the placeholders set above stay inside the hidden
            // views.
            txt_no_internet.setVisibility(View.VISIBLE);
            rl_main_special_app.setVisibility(View.GONE);
            view.findViewById(R.id.ll_hot_apps).setVisibility(View.GONE);
            view.findViewById(R.id.ll_recomm_apps).setVisibility(View.GONE);
        }
    }

    /**
     * Seeds list_recomm_apps only when it is empty, using 11 random picks from list_all_ads with
     * replacement, so an ad may appear more than once. For example, with 5 ads each pick is an
     * index from 0 to 4. A list that already has entries is kept as it is, so later visits show
     * the same selection.
     */
    private void FillAllRecommandedApps() {
        Random rand = new Random();
        if(SplashActivity.list_recomm_apps.size()==0) {
            for(int r=0; r<11; r++){
                SplashActivity.list_recomm_apps.add(SplashActivity.list_all_ads.get(rand.nextInt(SplashActivity.list_all_ads.size())));
            }
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        recycler_recomm_apps.setLayoutManager(gridLayoutManager);
        recomm_apps_adapter = new Photovidzone_RecommandedAdapter(getContext());
        recycler_recomm_apps.setAdapter(recomm_apps_adapter);
    }

    /**
     * Seeds list_special_apps with one random ad when it is empty, then picks one entry at random.
     * The same index s drives the tag, banner, icon, title and description, so the card never
     * mixes two apps. With a single entry, nextInt(1) always returns 0.
     */
    private void FillSpecialApp() {
        if(SplashActivity.list_special_apps.size()==0) {
            SplashActivity.list_special_apps.add(SplashActivity.list_all_ads.get(rand.nextInt(SplashActivity.list_all_ads.size())));
        }
            int s = rand.nextInt(SplashActivity.list_special_apps.size());
            // The banner is requested by the ad's banner name. The loader calls back
            // asynchronously, so the placeholder stays visible until the callback runs.
            String banner_url = "http://ads.example/APICall/GetImageData.aspx?ImageName=" + SplashActivity.list_special_apps.get(s).getBanner() + "&Type=Exit";
            rl_main_special_app.setTag(SplashActivity.list_special_apps.get(s).getPackage());
            rl_main_special_app.setOnClickListener(this);
            // The loader options come from the Application object, which must be a MyApp or this
            // cast throws.
            ImageLoader.getInstance().loadImage(banner_url, ((MyApp) getActivity().getApplication()).optionsUIL, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (loadedImage != null) {
                        // Resizes and rounds a mutable ARGB_8888 copy rather than the bitmap the
                        // loader passed in.
                        Bitmap bb = loadedImage.copy(Bitmap.Config.ARGB_8888, true);
                        bb = Photovidzone_BitmapUtils.getResizeApp(bb, getContext(), 720);
                        img_main_app_banner.setImageBitmap(Photovidzone_BitmapUtils.getRoundedCornerBitmap(getContext(), bb, 7, bb.getWidth(), bb.getHeight(), true, true, false, false));
                    }
                }
            });

            String icon_url = "http://ads.example/APICall/GetImageData.aspx?ImageName=" + SplashActivity.list_special_apps.get(s).getIcon() + "&Type=Exit";
            ImageLoader.getInstance().loadImage(icon_url, ((MyApp) getActivity().getApplication()).optionsUIL, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (loadedImage != null) {
                        Bitmap bb = loadedImage.copy(Bitmap.Config.ARGB_8888, true);
                        bb = Photovidzone_BitmapUtils.getResizeApp(bb, getContext(), 720);
                        // The icon is resized, cropped to a circle, then given a black border of
                        // width 3, in that order, so the border surrounds the circular shape.
                        bb = Photovidzone_BitmapUtils.getCircularBitmap(bb);
                        bb = Photovidzone_BitmapUtils.addBorderToCircularBitmap(bb, 3, Color.BLACK);
                        img_main_app_icon.setImageBitmap(bb);
                    }
                }
            });
            txt_main_app_desc.setText(SplashActivity.list_special_apps.get(s).getShortDescription());
            txt_main_app_title.setText(SplashActivity.list_special_apps.get(s).getName());
        }

    /**
     * Fills up to four hot banners from the first four entries of list_hot_apps, in order. Each
     * block runs only when the list is long enough. For example, with two entries, banners 1 and 2
     * get a tag, a click listener and a download, while banners 3 and 4 keep the placeholder and
     * cannot be clicked. Unlike the other fill methods, this one never adds entries to its list.
     */
    private void FillAllHotApps() {
            if (SplashActivity.list_hot_apps.size() > 0) {
                String banner_url = "http://ads.example/APICall/GetImageData.aspx?ImageName=" + SplashActivity.list_hot_apps.get(0).getBanner() + "&Type=Exit";
                ll_hot_app_banner_1.setTag(SplashActivity.list_hot_apps.get(0).getPackage());
                ll_hot_app_banner_1.setOnClickListener(this);
                ImageLoader.getInstance().loadImage(banner_url, ((MyApp) getActivity().getApplication()).optionsUIL, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        if (loadedImage != null) {
                            Bitmap bb = loadedImage.copy(Bitmap.Config.ARGB_8888, true);
                            bb = Photovidzone_BitmapUtils.getResizeApp(bb, getContext(), 720);
                            // Halves the resized banner using integer division (for example, 720
                            // by 301 becomes 360 by 150) before rounding its corners with radius
                            // 5.
                            Bitmap scaled = Bitmap.createScaledBitmap(bb, bb.getWidth() / 2, bb.getHeight() / 2, true);
                            img_hot_app_banner_1.setImageBitmap(Photovidzone_BitmapUtils.getRoundedCornerBitmap(getContext(), scaled, 5, scaled.getWidth(), scaled.getHeight(), false, false, false, false));
                        }
                    }
                });
            }
            if (SplashActivity.list_hot_apps.size() > 1) {
                String banner_url = "http://ads.example/APICall/GetImageData.aspx?ImageName=" + SplashActivity.list_hot_apps.get(1).getBanner() + "&Type=Exit";
                ll_hot_app_banner_2.setTag(SplashActivity.list_hot_apps.get(1).getPackage());
                ll_hot_app_banner_2.setOnClickListener(this);
                ImageLoader.getInstance().loadImage(banner_url, ((MyApp) getActivity().getApplication()).optionsUIL, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        if (loadedImage != null) {
                            Bitmap bb = loadedImage.copy(Bitmap.Config.ARGB_8888, true);
                            bb = Photovidzone_BitmapUtils.getResizeApp(bb, getContext(), 720);
                            Bitmap scaled = Bitmap.createScaledBitmap(bb, bb.getWidth() / 2, bb.getHeight() / 2, true);
                            img_hot_app_banner_2.setImageBitmap(Photovidzone_BitmapUtils.getRoundedCornerBitmap(getContext(), scaled, 5, scaled.getWidth(), scaled.getHeight(), false, false, false, false));
                        }
                    }
                });
            }
            if (SplashActivity.list_hot_apps.size() > 2) {
                String banner_url = "http://ads.example/APICall/GetImageData.aspx?ImageName=" + SplashActivity.list_hot_apps.get(2).getBanner() + "&Type=Exit";
                ll_hot_app_banner_3.setTag(SplashActivity.list_hot_apps.get(2).getPackage());
                ll_hot_app_banner_3.setOnClickListener(this);
                ImageLoader.getInstance().loadImage(banner_url, ((MyApp) getActivity().getApplication()).optionsUIL, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        if (loadedImage != null) {
                            Bitmap bb = loadedImage.copy(Bitmap.Config.ARGB_8888, true);
                            bb = Photovidzone_BitmapUtils.getResizeApp(bb, getContext(), 720);
                            Bitmap scaled = Bitmap.createScaledBitmap(bb, bb.getWidth() / 2, bb.getHeight() / 2, true);
                            img_hot_app_banner_3.setImageBitmap(Photovidzone_BitmapUtils.getRoundedCornerBitmap(getContext(), scaled, 5, scaled.getWidth(), scaled.getHeight(), false, false, false, false));
                        }
                    }
                });
            }
            if (SplashActivity.list_hot_apps.size() > 3) {
                String banner_url = "http://ads.example/APICall/GetImageData.aspx?ImageName=" + SplashActivity.list_hot_apps.get(3).getBanner() + "&Type=Exit";
                ll_hot_app_banner_4.setTag(SplashActivity.list_hot_apps.get(3).getPackage());
                ll_hot_app_banner_4.setOnClickListener(this);
                ImageLoader.getInstance().loadImage(banner_url, ((MyApp) getActivity().getApplication()).optionsUIL, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        if (loadedImage != null) {
                            Bitmap bb = loadedImage.copy(Bitmap.Config.ARGB_8888, true);
                            bb = Photovidzone_BitmapUtils.getResizeApp(bb, getContext(), 720);
                            Bitmap scaled = Bitmap.createScaledBitmap(bb, bb.getWidth() / 2, bb.getHeight() / 2, true);
                            img_hot_app_banner_4.setImageBitmap(Photovidzone_BitmapUtils.getRoundedCornerBitmap(getContext(), scaled, 5, scaled.getWidth(), scaled.getHeight(), false, false, false, false));
                        }
                    }
                });
            }
        }

    /**
     * First tries the store app through the market scheme. If no installed app handles that
     * intent, startActivity throws ActivityNotFoundException and the same package page is opened
     * as a web link instead.
     */
    private void GoToAPP(String pack_name) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pack_name)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + pack_name)));
        }
    }

    /**
     * The special card and each hot banner get this listener only in the fill methods, where their
     * package-name tag is set, so any such view that is clicked has a tag.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_hot_app_more:
                // Hands over the list by assigning the explore activity's static field before
                // starting it, not through the intent. The field then points to the same list
                // object, not a copy.
                Photovidzone_ExploreAppsAct.list_explore_spps = SplashActivity.list_hot_apps;
                Intent i = new Intent(getContext(), Photovidzone_ExploreAppsAct.class);
                i.putExtra(Photovidzone_ExploreAppsAct.TOOLBAR_TITLE_KEY, "Hot Apps");
                startActivity(i);
                break;
            case R.id.txt_recomm_app_more:
                Photovidzone_ExploreAppsAct.list_explore_spps = SplashActivity.list_recomm_apps;
                Intent i2 = new Intent(getContext(), Photovidzone_ExploreAppsAct.class);
                i2.putExtra(Photovidzone_ExploreAppsAct.TOOLBAR_TITLE_KEY, "Recommanded Apps ");
                startActivity(i2);
                break;
            case R.id.rl_main_special_app:
                GoToAPP(v.getTag().toString());
                break;
            case R.id.ll_hot_app_banner_1:
                GoToAPP(v.getTag().toString());
                break;
            case R.id.ll_hot_app_banner_2:
                GoToAPP(v.getTag().toString());
                break;
            case R.id.ll_hot_app_banner_3:
                GoToAPP(v.getTag().toString());
                break;
            case R.id.ll_hot_app_banner_4:
                GoToAPP(v.getTag().toString());
                break;
        }
    }
}
