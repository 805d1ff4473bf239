/*
 * Runs the app from its manifest launcher intent under Robolectric, with the phone fixtures
 * prepared and a LasServer started before each test and stopped after it. The first test seeds two
 * photos and a video, builds the launcher activity and checks that it has already saved the media
 * paths to preferences. It then advances the main looper two seconds so the splash starts
 * MainActivity and finishes. It builds MainActivity from that intent and waits for the photo grid
 * to show both images, taking screenshots of the splash and main screens along the way. The second
 * test checks that the start button starts MainActivity exactly once.
 */
package melvinex.gallarynew;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;

import lasserver.LasServer;
import melvinex.gallarynew.activity.MainActivity;
import melvinex.gallarynew.basiccommon.laservices.SplashActivity;
import utils.PrefUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app as a person starts it: the manifest's launcher activity with media on the phone. Also
 * the README's start command: it leaves target/screens/start-splash.png and start-main.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {

    /**
     * Set in setUp and stopped in tearDown, so each test gets its own server.
     */
    private LasServer server;

    @Before
    public void setUp() throws Exception {
        Fixtures.phone();
        // The phone fixtures come first, so the server starts on the prepared device state.
        server = LasServer.start(LasServer.readData());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void launcherSavesTheMediaAndOpensTheMainScreenWithThePhotos() throws Exception {
        File camera = Fixtures.image("DCIM/Camera", "beach.jpg", Color.rgb(30, 136, 229), 1700000000000L);
        File screenshot = Fixtures.image("Pictures/Screenshots", "note.jpg", Color.rgb(229, 57, 53), 1700000100000L);
        File movie = Fixtures.video("Movies", "party.mp4", 65000, 1700000200000L);

        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("melvinex.gallarynew");
        // The activity class comes from the launch intent's component rather than being named
        // here, so the test follows whatever the manifest declares as the launcher.
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().visible().get();
        Fixtures.screenshot(splash, "start-splash");
        // By the time setup() returns, the splash has already written both lists. Images and
        // videos are kept in separate lists, so the video is checked against the video list.
        String images = PrefUtils.getImageList(splash);
        assertTrue(images.contains(camera.getPath()) && images.contains(screenshot.getPath()));
        assertTrue(PrefUtils.getVideoList(splash).contains(movie.getPath()));

        // Runs every main-looper task posted with a delay of up to two seconds; the splash's
        // hand-over to MainActivity happens inside that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Built from the very intent the splash started, so any extras it carries reach the main
        // screen.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tabs);
        assertEquals("PHOTOS", tabs.getTabAt(0).getText().toString());
        assertEquals("ALBUM", tabs.getTabAt(1).getText().toString());
        assertEquals("PRIVATE", tabs.getTabAt(2).getText().toString());
        final RecyclerView grid = (RecyclerView) main.findViewById(R.id.grid);
        // The grid fills asynchronously, so this polls until the adapter exists, reports two items
        // (the two images) and has laid out two child views.
        Wait.until(new Wait.Condition() {
            public boolean met() {
                return grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2 && grid.getChildCount() == 2;
            }
        });
        Fixtures.screenshot(main, "start-main");
    }

    @Test
    public void startButtonOpensTheMainScreenOnce() {
        // Built without the launch intent and not made visible; only the click path is being
        // tested here.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.ll_start).performClick();
        // Lets any delayed start the splash has posted run as well, so a second start would show
        // up in the queue below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // A second null read proves the click and the timed hand-over together started
        // MainActivity only once.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
