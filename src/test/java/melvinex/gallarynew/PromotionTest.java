/*
 * Runs the app's splash, main, explore, exit, viewer and interstitial screens under Robolectric
 * against las_data.json served by LasServer, and checks which promoted apps each screen shows, the
 * store pages they open, how the banner rotates and what the revenue-ad flags do. Each test first
 * edits the served data with serve or serveGroup, then launches, then waits with Wait.until,
 * because the promoted lists are filled while the main looper is idled. The screens read the same
 * static lists on SplashActivity, static flags, the LASPrefbs instance and OneSignal.appContext,
 * so reset clears these before and after every test.
 */
package melvinex.gallarynew;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lib.json.JSONGroupAppsDetail;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.onesignal.OneSignal;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import lasserver.LasServer;
import melvinex.gallarynew.activity.ImageSlidingActivity;
import melvinex.gallarynew.activity.MainActivity;
import melvinex.gallarynew.basiccommon.adformat.LASBannerAdView;
import melvinex.gallarynew.basiccommon.adformat.LASInterstitialAdActivity;
import melvinex.gallarynew.basiccommon.adservices.LASPrefbs;
import melvinex.gallarynew.basiccommon.laservices.LASUtils;
import melvinex.gallarynew.basiccommon.laservices.Photovidzone_ExitActivity;
import melvinex.gallarynew.basiccommon.laservices.Photovidzone_ExploreAppAdapter;
import melvinex.gallarynew.basiccommon.laservices.Photovidzone_ExploreAppsAct;
import melvinex.gallarynew.basiccommon.laservices.Photovidzone_ExploreTabsAct;
import melvinex.gallarynew.basiccommon.laservices.Photovidzone_NewAppAdapter;
import melvinex.gallarynew.basiccommon.laservices.Photovidzone_NewFragment;
import melvinex.gallarynew.basiccommon.laservices.SplashActivity;
import melvinex.gallarynew.fragment.PhotosFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The promotion section and the ads as a person meets them, fed by the LAS server stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PromotionTest {

    // the stand-in's group apps without this app's own entry, by Favourite: top, hot, recommended
    static final List<String> GRID = Arrays.asList("Quick Video Cutter", "Music Box Player", "Puzzle Party", "File Cleaner", "Selfie Camera Pro");
    /**
     * Expected wherever a screen shows the special app: the splash title and banner, the top-list
     * fallback, the photography category and the new-apps tab, but never in GRID.
     */
    static final String SPECIAL = "Photo Frames Studio";

    /**
     * Set by serve or serveGroup and stopped in tearDown; it stays null in a test that serves
     * nothing.
     */
    private LasServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Used to read started activities and the package manager, and as the context OneSignal is
        // expected to receive.
        app = RuntimeEnvironment.getApplication();
        // Resetting here as well means a test starts from empty lists even if state set outside
        // this class is still in place.
        reset();
    }

    /** The promoted lists and ad flags are static: none of this test's apps stay for the next test. */
    @After
    public void tearDown() throws Exception {
        // The null check is needed because the category-screen test never starts a server.
        if (server != null) {
            server.stop();
        }
        reset();
    }

    /**
     * list_all_ads goes back to null rather than to an empty list, because tests wait for it to
     * become non-null as the sign that a fetch has finished.
     */
    private static void reset() throws Exception {
        SplashActivity.list_all_ads = null;
        SplashActivity.list_special_apps = new ArrayList<>();
        SplashActivity.list_top_apps = new ArrayList<>();
        SplashActivity.list_hot_apps = new ArrayList<>();
        SplashActivity.list_recomm_apps = new ArrayList<>();
        SplashActivity.list_asending_order_list = new ArrayList<>();
        PhotosFragment.enableSelectionMode = false;
        // Cleared so that tests reading it afterwards can tell it was set by this test's splash.
        OneSignal.appContext = null;
        // LASPrefbs keeps its instance in a private static field, so reflection is the only way to
        // clear it.
        Field store = LASPrefbs.class.getDeclaredField("store");
        store.setAccessible(true);
        store.set(null, null);
    }

    /** Serves las_data.json with the app's own detail (AppId 101) changed by the key/value pairs given. */
    private void serve(String... pairs) throws Exception {
        // The data is parsed fresh on each call, so edits made by one test never reach the next.
        JSONObject data = new JSONObject(LasServer.readData());
        // The arguments alternate key and value; for example serve("StopAdShow", "1",
        // "IsRevenewAd", "0") puts two string values on app 101, and an odd count throws on
        // pairs[i + 1].
        for (int i = 0; i < pairs.length; i += 2) {
            data.getJSONObject("apps").getJSONObject("101").put(pairs[i], pairs[i + 1]);
        }
        // Kept in the field so that tearDown can stop it.
        server = LasServer.start(data.toString());
    }

    /** Serves las_data.json with the group's apps cut to the AppIds given. */
    private void serveGroup(String... appIds) throws Exception {
        JSONObject data = new JSONObject(LasServer.readData());
        JSONObject group = data.getJSONObject("groups").getJSONObject("201");
        JSONArray kept = new JSONArray();
        // Entries keep their original order; AppIds that are not in the group are ignored, and
        // passing none leaves Key empty.
        for (int i = 0; i < group.getJSONArray("Key").length(); i++) {
            if (Arrays.asList(appIds).contains(group.getJSONArray("Key").getJSONObject(i).getString("AppId"))) {
                kept.put(group.getJSONArray("Key").getJSONObject(i));
            }
        }
        group.put("Key", kept);
        server = LasServer.start(data.toString());
    }

    /**
     * Shared by every test that must wait until the promoted list has been filled.
     */
    private static final Wait.Condition ADS = new Wait.Condition() {
        public boolean met() {
            return SplashActivity.isLADAdListFill();
        }
    };

    private SplashActivity launch() {
        // setup runs create, start and resume, and visible attaches the window so that views lay
        // out and accept clicks; idleFor then runs the main-looper tasks due in the first 2 s.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        return splash;
    }

    /** With storage permission: the splash opens the main screen at 2 s, the promoted apps arrive after. */
    private MainActivity main() {
        SplashActivity splash = launch();
        // The intent is taken before waiting, so the assertNull below can catch a second start
        // that happens once the ads arrive.
        Intent next = shadowOf(splash).getNextStartedActivity();
        Wait.until(ADS);
        // the main screen is opened once
        assertNull(shadowOf(app).getNextStartedActivity());
        // Building from the splash's own intent carries over whatever extras it set.
        return Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
    }

    /**
     * The item count and the laid-out child count must both match, because an adapter can report
     * items before the RecyclerView has laid them out; the child count reaches count only when
     * every row fits on the w360dp-h640dp screen.
     */
    private static RecyclerView filled(final RecyclerView list, final int count) {
        Wait.until(new Wait.Condition() {
            public boolean met() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() == count && list.getChildCount() == count;
            }
        });
        return list;
    }

    /**
     * Names come back in layout order; callers compare them as sets wherever the order is not
     * fixed.
     */
    private static List<String> names(RecyclerView list, int textId, int count) {
        filled(list, count);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return names;
    }

    private static <T extends Activity> T open(Activity from, Class<T> type) {
        // This pops the intent, so each started activity can be opened only once, and it throws a
        // NullPointerException if nothing was started.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().visible().get();
    }

    private String storePage(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    /** Counts the banner's random draws: each ad it shows takes two (the ad and its stars). */
    private static int[] draws(Activity splash) throws Exception {
        // A one-element array lets the anonymous Random below increment a count the caller can
        // read and reset.
        final int[] draws = {0};
        Field rand = LASBannerAdView.class.getDeclaredField("rand");
        rand.setAccessible(true);
        // The banner's private Random is replaced, so only nextInt(int) calls made after this
        // point are counted; callers therefore install it before idling the looper.
        rand.set(splash.findViewById(R.id.lasbanner), new Random() {
            public int nextInt(int bound) {
                draws[0]++;
                return super.nextInt(bound);
            }
        });
        return draws;
    }

    /** Waits until the image loader has the url's image and has handed it over. */
    private static void loaded(final String url) throws InterruptedException {
        Wait.until(new Wait.Condition() {
            public boolean met() {
                // Universal Image Loader loads on worker threads and posts the display back, so a
                // cached bitmap alone does not mean the view has been set yet.
                return !MemoryCacheUtils.findCachedBitmapsForImageUri(url, ImageLoader.getInstance().getMemoryCache()).isEmpty();
            }
        });
        // The sleep gives the loader time to post its display task, and idle then runs that task
        // on the main looper.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A fast scroll recycles a holder from row 0, whose icon still loads, to row 1, whose icon is
     * already loaded: row 0's late icon must not replace row 1's.
     */
    private static <H extends RecyclerView.ViewHolder> void recycledWhileLoading(RecyclerView.Adapter<H> adapter, ViewGroup parent, int iconId, String url0, String url1) throws Exception {
        // A single holder is reused for both rows to mimic recycling.
        H holder = adapter.onCreateViewHolder(parent, 0);
        ImageView icon = (ImageView) holder.itemView.findViewById(iconId);
        adapter.onBindViewHolder(holder, 1);
        loaded(url1);
        // Rebinding to row 0 starts url0, which is not yet cached; rebinding straight back to row
        // 1 shows the cached url1 before url0 arrives.
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);
        Drawable shown = icon.getDrawable();
        loaded(url0);
        // assertSame checks object identity, so even an equal drawable from url0 would fail.
        assertSame(shown, icon.getDrawable());
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the owner's exact class, so a field declared in a
        // superclass throws NoSuchFieldException.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    private PhotosFragment photos(MainActivity main) {
        // Returns the first attached PhotosFragment, or null when none is attached.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PhotosFragment) {
                return (PhotosFragment) f;
            }
        }
        return null;
    }

    @Test
    public void splashShowsThePromotedAppsAndOpensTheirStorePage() throws Exception {
        serve();
        final SplashActivity splash = launch();
        final RecyclerView grid = (RecyclerView) splash.findViewById(R.id.recycler_all_apps);
        // Five cells means every app in GRID, and only those.
        List<String> shown = names(grid, R.id.txt_explore_app_name, 5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Fixtures.screenshot(splash, "promo-splash");

        // These flags come from the served app detail and are read after the fetch.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(splash).getBoolean("is_revenew_ad", false));
        assertTrue(LASPrefbs.getInstance(splash).getIsLocalAdShow());
        assertEquals(app, OneSignal.appContext);
        // Compared as sets, because the grid's order is not asserted.
        assertEquals(new HashSet<>(GRID), new HashSet<>(shown));
        // The app's own package must be filtered out of the ads.
        for (JSONGroupAppsDetail a : SplashActivity.list_all_ads) {
            assertFalse(a.getPackage().equals(app.getPackageName()));
        }
        assertEquals(SPECIAL, ((TextView) splash.findViewById(R.id.txt_main_app_title)).getText().toString());
        assertEquals("Frame your photos in style", ((TextView) splash.findViewById(R.id.txt_main_app_desc)).getText().toString());
        View banner = splash.findViewById(R.id.lasbanner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(SPECIAL, ((TextView) banner.findViewById(R.id.txt_name)).getText().toString());

        // The cell's tag holds the package used to build the expected market URI.
        View cell = grid.getChildAt(0).findViewById(R.id.rl_explore_app_single_main);
        cell.performClick();
        assertEquals("market://details?id=" + cell.getTag(), storePage(splash));
        // no store app on the phone: the web store page opens instead
        shadowOf(app).checkActivities(true);
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
        splash.findViewById(R.id.rl_main_special_app).performClick();
        assertEquals("http://play.google.com/store/apps/details?id=com.example.photoframes", storePage(splash));
    }

    @Test
    public void aGroupOfOnlyThisAppShowsNoPromotedApps() throws Exception {
        // With only entry 307 served, the test expects no promoted app at all.
        serveGroup("307");
        SplashActivity splash = launch();
        // ADS would never be met here, so the test waits for the list to be non-null instead,
        // which reset guarantees only a finished fetch can cause.
        Wait.until(new Wait.Condition() {
            public boolean met() {
                return SplashActivity.list_all_ads != null;
            }
        });
        assertFalse(SplashActivity.isLADAdListFill());
        // A null adapter shows the grid was never filled, not merely filled with zero items.
        assertNull(((RecyclerView) splash.findViewById(R.id.recycler_all_apps)).getAdapter());
        assertEquals(View.GONE, splash.findViewById(R.id.lasbanner).getVisibility());
    }

    @Test
    public void aSecondFillKeepsTheAdsAndTheBannerRotatesOnlyWhileItsSplashIsOpen() throws Exception {
        // one promoted app, a special one: the empty top, hot and recommended lists fall back to it
        serveGroup("301", "307");
        // The controller is kept so the splash can later be paused, stopped and destroyed.
        ActivityController<SplashActivity> open = Robolectric.buildActivity(SplashActivity.class).setup().visible();
        int[] draws = draws(open.get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Wait.until(ADS);
        // Filling a second time must not duplicate entries; the list still holds exactly one app.
        LASUtils.FillAllList();
        assertEquals(1, SplashActivity.list_all_ads.size());
        assertEquals(SPECIAL, SplashActivity.list_top_apps.get(0).getName());

        // shown again: still one new ad each 30 s
        ((LASBannerAdView) open.get().findViewById(R.id.lasbanner)).showLASBannerAds(1, 30000);
        // Counting starts from zero here, so draws made by earlier rotations are not included.
        draws[0] = 0;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30000));
        // By the draws rule, two draws in 30 s means exactly one new ad.
        assertEquals(2, draws[0]);
        open.pause().stop().destroy();
        draws[0] = 0;
        // After destroy, a further 60 s must bring no draw at all.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60000));
        assertEquals(0, draws[0]);

        // a splash closed before the promoted apps arrive shows its banner's ad once and no more
        SplashActivity.list_all_ads = null;
        ActivityController<SplashActivity> closed = Robolectric.buildActivity(SplashActivity.class).setup().visible();
        draws = draws(closed.get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // The splash is destroyed before the list fills, and the wait only starts afterwards.
        closed.pause().stop().destroy();
        Wait.until(ADS);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60000));
        // Two draws over the whole run means the banner showed one ad in total.
        assertEquals(2, draws[0]);
    }

    @Test
    public void aLateIconIsNotDrawnOnTheRowItsHolderWasRecycledTo() throws Exception {
        serve();
        // A bare Activity is enough, since the adapters only need a host context and a parent
        // view.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // icon names not loaded before, so neither icon is in the image cache yet
        String late = "late" + System.nanoTime() + ".png";
        String next = "next" + System.nanoTime() + ".png";
        ArrayList<JSONGroupAppsDetail> apps = new ArrayList<>(Arrays.asList(
                new JSONGroupAppsDetail("{\"Name\":\"Late\",\"Package\":\"com.example.late\",\"Icon\":\"" + late + "\"}"),
                new JSONGroupAppsDetail("{\"Name\":\"Next\",\"Package\":\"com.example.next\",\"Icon\":\"" + next + "\"}")));
        // The adapter reads this static list, so it must be set before the adapter is created.
        Photovidzone_ExploreAppsAct.list_explore_spps = apps;
        recycledWhileLoading(new Photovidzone_ExploreAppAdapter(host), new FrameLayout(host), R.id.img_explore_app_icon,
                "http://images.example/APICall/GetImageData.aspx?ImageName=" + late + "&Type=Exit",
                "http://images.example/APICall/GetImageData.aspx?ImageName=" + next + "&Type=Exit");
        Photovidzone_NewFragment.list_new_apps = apps;
        recycledWhileLoading(new Photovidzone_NewAppAdapter(host), new FrameLayout(host), R.id.img_new_app_icon,
                "http://ads.example/APICall/GetImageData.aspx?ImageName=" + late + "&Type=Exit",
                "http://ads.example/APICall/GetImageData.aspx?ImageName=" + next + "&Type=Exit");
    }

    @Test
    public void aCategoryScreenRecreatedAfterTheProcessDiedShowsAnEmptyGrid() {
        // A null list mimics statics lost when the process was killed and the screen was
        // recreated.
        Photovidzone_ExploreAppsAct.list_explore_spps = null;
        Photovidzone_ExploreAppsAct category = Robolectric.buildActivity(Photovidzone_ExploreAppsAct.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The screen must open with no rows instead of failing.
        assertEquals(0, ((RecyclerView) category.findViewById(R.id.recycler_explore_apps)).getChildCount());
    }

    @Test
    public void stoppedAdsShowNoPromotedAppsAndTurnRevenueAdsOff() throws Exception {
        serve("StopAdShow", "1", "IsRevenewAd", "0");
        SplashActivity splash = launch();
        // Reset cleared appContext, so a non-null value shows this launch has reached that step.
        Wait.until(new Wait.Condition() {
            public boolean met() {
                return OneSignal.appContext != null;
            }
        });
        // Roughly 1 s of sleeping and idling lets queued work finish, since no list filling marks
        // the end of this run.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(LASPrefbs.getInstance(splash).getIsRevenewAd());
        assertFalse(LASPrefbs.getInstance(splash).getIsLocalAdShow());
        assertFalse(SplashActivity.isLADAdListFill());
        assertNull(((RecyclerView) splash.findViewById(R.id.recycler_all_apps)).getAdapter());
        assertEquals(View.GONE, splash.findViewById(R.id.lasbanner).getVisibility());
    }

    @Test
    public void withoutNetworkThePromotionIsHiddenAndStartOpensTheApp() throws Exception {
        serve();
        // A null active network makes the device look offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SplashActivity splash = launch();
        assertEquals(View.GONE, splash.findViewById(R.id.rl_suggested_app).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.recycler_all_apps).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.rl_main_special_app).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.lasbanner).getVisibility());
        assertFalse(SplashActivity.isLADAdListFill());
        // The start button must open MainActivity and also finish the splash.
        splash.findViewById(R.id.ll_start).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void exploreShowsThePromotedAppsInItsThreeTabs() throws Exception {
        Fixtures.phone();
        serve();
        MainActivity main = main();
        ListView menu = (ListView) main.findViewById(R.id.left_drawer);
        // Position 2 in the drawer is the menu entry the open call below expects to start the
        // explore tabs.
        menu.performItemClick(menu.getChildAt(2), 2, 2);
        Photovidzone_ExploreTabsAct explore = open(main, Photovidzone_ExploreTabsAct.class);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(SPECIAL, ((TextView) explore.findViewById(R.id.txt_main_app_title)).getText().toString());
        // The two hot banners are compared by their package tags as a set, because their order is
        // not asserted.
        Set<Object> hot = new HashSet<>();
        hot.add(explore.findViewById(R.id.ll_hot_app_banner_1).getTag());
        hot.add(explore.findViewById(R.id.ll_hot_app_banner_2).getTag());
        assertEquals(new HashSet<Object>(Arrays.asList("com.example.puzzleparty", "com.example.filecleaner")), hot);
        assertEquals(Arrays.asList("Selfie Camera Pro"), names((RecyclerView) explore.findViewById(R.id.recycler_recomm_apps), R.id.txt_explore_app_name, 1));
        Fixtures.screenshot(explore, "promo-explore-featured");

        TabLayout tabs = (TabLayout) explore.findViewById(R.id.tabs);
        tabs.getTabAt(1).select();
        // The 500 ms idle lets the tab switch and its page settle before reading views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Fixtures.screenshot(explore, "promo-explore-category");
        // The arrays below run in parallel: index i pairs a tile with its bar title and its
        // expected apps.
        int[] tiles = {R.id.ll_cate_photography, R.id.ll_cate_gaming, R.id.ll_cate_audio_video, R.id.ll_cate_tools};
        String[] titles = {"Photography Apps(Ads)", "Gaming Apps(Ads)", "Audio & Video Apps(Ads)", "Tools Apps(Ads)"};
        String[][] apps = {{SPECIAL, "Selfie Camera Pro"}, {"Puzzle Party"}, {"Quick Video Cutter", "Music Box Player"}, {"File Cleaner"}};
        for (int i = 0; i < 4; i++) {
            explore.findViewById(tiles[i]).performClick();
            Photovidzone_ExploreAppsAct category = open(explore, Photovidzone_ExploreAppsAct.class);
            assertEquals(titles[i], category.getSupportActionBar().getTitle().toString());
            // Each category expects exactly as many rows as its entry in apps.
            List<String> shown = names((RecyclerView) category.findViewById(R.id.recycler_explore_apps), R.id.txt_explore_app_name, apps[i].length);
            assertEquals(new HashSet<>(Arrays.asList(apps[i])), new HashSet<>(shown));
            if (i == 0) {
                Fixtures.screenshot(category, "promo-explore-photography");
            }
        }

        tabs.getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The new-apps tab lists every promoted app: the five in GRID plus the special one, six in
        // all.
        List<String> all = new ArrayList<>(GRID);
        all.add(SPECIAL);
        List<String> shown = names((RecyclerView) explore.findViewById(R.id.recycler_new_apps), R.id.txt_new_app_name, 6);
        assertEquals(new HashSet<>(all), new HashSet<>(shown));
        Fixtures.screenshot(explore, "promo-explore-new");
    }

    @Test
    public void backOnTheMainScreenOpensTheExitScreen() throws Exception {
        Fixtures.phone();
        serve();
        MainActivity main = main();
        // Back must both finish the main screen and start the exit screen.
        main.onBackPressed();
        assertTrue(main.isFinishing());
        Photovidzone_ExitActivity exit = open(main, Photovidzone_ExitActivity.class);
        LinearLayout strip = (LinearLayout) exit.findViewById(R.id.ll_specialapp);
        assertEquals(1, strip.getChildCount());
        // The name is cut to 16 characters plus dots: "Photo Frames Studio" becomes "Photo Frames
        // Stu...".
        assertEquals("Photo Frames Stu...", ((TextView) strip.getChildAt(0).findViewById(R.id.txt_explore_app_name)).getText().toString());
        assertEquals(new HashSet<>(GRID), new HashSet<>(names((RecyclerView) exit.findViewById(R.id.recycler_exit_apps), R.id.txt_explore_app_name, 5)));
        Fixtures.screenshot(exit, "promo-exit");

        // No returns to MainActivity and finishes the exit screen.
        exit.findViewById(R.id.txt_no).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(exit).getNextStartedActivity().getComponent().getClassName());
        assertTrue(exit.isFinishing());
        // Built without an intent, exit must simply finish and start nothing.
        Photovidzone_ExitActivity again = Robolectric.buildActivity(Photovidzone_ExitActivity.class).setup().get();
        again.findViewById(R.id.txt_exit).performClick();
        assertTrue(again.isFinishing());
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void backFromTheViewerShowsTheHouseInterstitial() throws Exception {
        Fixtures.phone();
        // A single image, so the photo grid below has exactly one row.
        Fixtures.image("DCIM/Camera", "beach.jpg", Color.rgb(30, 136, 229), 1700000000000L);
        serve();
        MainActivity main = main();
        filled((RecyclerView) main.findViewById(R.id.grid), 1).getChildAt(0).performClick();
        ImageSlidingActivity viewer = open(main, ImageSlidingActivity.class);
        // Back from the viewer must finish it and open the house interstitial.
        viewer.onBackPressed();
        assertTrue(viewer.isFinishing());
        LASInterstitialAdActivity ad = open(viewer, LASInterstitialAdActivity.class);
        Fixtures.screenshot(ad, "promo-interstitial");
        // The test does not fix which ad appears, so it finds the list entry by its displayed
        // name.
        String name = ((TextView) ad.findViewById(R.id.txt_las_name)).getText().toString();
        JSONGroupAppsDetail shown = null;
        for (JSONGroupAppsDetail a : SplashActivity.list_all_ads) {
            if (a.getName().equals(name)) {
                shown = a;
            }
        }
        assertNotNull(shown);
        assertEquals(shown.getShortDescription(), ((TextView) ad.findViewById(R.id.txt_las_desc)).getText().toString());
        ad.findViewById(R.id.txt_las_install).performClick();
        assertEquals("market://details?id=" + shown.getPackage(), storePage(ad));
        ad.findViewById(R.id.txt_las_close).performClick();
        assertTrue(ad.isFinishing());
    }

    @Test
    public void tapsSentThroughRevenueAdStillRunTheirAction() throws Exception {
        Fixtures.phone();
        Fixtures.image("DCIM/Camera", "beach.jpg", Color.rgb(30, 136, 229), 1700000000000L);
        serve();
        MainActivity main = main();
        // Reads PhotosFragment's revenueAd and then its mInterstitialAdMob; with revenue ads on,
        // an interstitial is expected to be prepared.
        assertNotNull(field(field(photos(main), "revenueAd"), "mInterstitialAdMob"));
        View photo = filled((RecyclerView) main.findViewById(R.id.grid), 1).getChildAt(0);
        // Taps 1 and 2 open the viewer directly; their intents are popped and discarded so that
        // only the 3rd tap's intent remains.
        for (int tap = 1; tap < 3; tap++) {
            photo.performClick();
            shadowOf(main).getNextStartedActivity();
        }
        // the 3rd tap asks RevenueAd for an interstitial first
        photo.performClick();
        // Even through RevenueAd, the tap must still open the viewer.
        ImageSlidingActivity viewer = open(main, ImageSlidingActivity.class);
        viewer.findViewById(R.id.lout_share).performClick();
        // Share must still open a chooser.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(viewer).getNextStartedActivity().getAction());
        // every 2nd toolbar tap goes through RevenueAd
        viewer.findViewById(R.id.lout_back).performClick();
        // The back tap must still finish the viewer with RESULT_OK.
        assertTrue(viewer.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(viewer).getResultCode());
    }

    @Test
    public void revenueAdsOffAskForNoAd() throws Exception {
        Fixtures.phone();
        serve("IsRevenewAd", "0");
        MainActivity main = main();
        // With IsRevenewAd set to 0, no interstitial object is created.
        assertNull(field(field(photos(main), "revenueAd"), "mInterstitialAdMob"));
    }
}
