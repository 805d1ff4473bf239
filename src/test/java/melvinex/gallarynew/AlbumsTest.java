/*
 * Covers the ALBUM tab of MainActivity and the screens it opens. Each test gets two camera photos,
 * a trip photo and a Movies video, with media-store rows from Fixtures, while a LasServer runs.
 * openAlbums reaches the tab through the splash screen. After each action, albums or drawn poll
 * with Wait.until until the list shows the expected labels or cells with their pictures. Settings
 * are written straight through Utils and take effect when the settings activity's result is
 * replayed to MainActivity. Hide and delete are picked from the long-press dialog with choose, and
 * results are checked on the files, the media-store row counts and the lists saved by PrefUtils.
 */
package melvinex.gallarynew;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lasserver.LasServer;
import melvinex.gallarynew.activity.AlbumPhotoListActivity;
import melvinex.gallarynew.activity.GridLoutActivity;
import melvinex.gallarynew.activity.ImageSlidingActivity;
import melvinex.gallarynew.activity.MainActivity;
import melvinex.gallarynew.adapter.AlbumListAdapterNew;
import melvinex.gallarynew.basiccommon.laservices.SplashActivity;
import melvinex.gallarynew.fragment.AllVideoFragment;
import melvinex.gallarynew.fragment.PhotosFragment;
import melvinex.gallarynew.object.AlbumData;
import melvinex.gallarynew.object.PhotosData;
import utils.PrefUtils;
import utils.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The ALBUM tab, an album's photo list, hiding and deleting an album, and the all-images grid. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AlbumsTest {

    private LasServer server;
    /**
     * Kept so assertions can compare paths and existence after hide or delete moves the files.
     */
    private File camera1, camera2, trip;

    @Before
    public void setUp() throws Exception {
        Fixtures.phone();
        server = LasServer.start(LasServer.readData());
        // These flags are static and outlive a test, so each test resets them to start outside
        // selection mode.
        PhotosFragment.enableSelectionMode = false;
        AllVideoFragment.enableSelectionMode = false;
        // The taken times make the Movies video newest, then the trip photo, then cam2 and cam1:
        // the album order the default view is expected to show.
        camera1 = Fixtures.image("DCIM/Camera", "cam1.jpg", Color.BLUE, 1600000000000L);
        camera2 = Fixtures.image("DCIM/Camera", "cam2.jpg", Color.GREEN, 1600000100000L);
        trip = Fixtures.image("Pictures/Trips", "trip.jpg", Color.RED, 1700000000000L);
        Fixtures.video("Movies", "party.mp4", 65000, 1700000200000L);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void albumTabShowsEachFolderWithCoverAndCountVideosAndCameraPerTheSettings() throws Exception {
        MainActivity main = openAlbums();
        // Labels read "folder (count)"; albums() waits until every row also has its cover drawn.
        albums(main, "Movies (1)", "Trips (1)", "Camera (2)");
        Fixtures.screenshot(main, "albums");

        shadowOf(main).clickMenuItem(R.id.menu_setting);
        // The settings activity is never built: its start intent is captured so its result can be
        // replayed below.
        Intent settings = shadowOf(main).getNextStartedActivityForResult().intent;
        // A value of 0 leaves videos out, so the Movies album disappears once the result reaches
        // the main screen.
        Utils.saveIncludedVideo(main, "param_valid_video_included", 0);
        shadowOf(main).receiveResult(settings, Activity.RESULT_OK, null);
        albums(main, "Trips (1)", "Camera (2)");

        // Camera-first puts Camera ahead of Trips even though Trips holds the newer photo.
        Utils.saveCameraFirst(main, "param_valid_camera_first", 1);
        // Replaying the same settings intent with RESULT_OK is what makes the tab read the
        // settings again.
        shadowOf(main).receiveResult(settings, Activity.RESULT_OK, null);
        albums(main, "Camera (2)", "Trips (1)");
        Fixtures.screenshot(main, "albums-camera-first");

        // brightness on: the green cover is drawn lighter
        Utils.saveBrightness(main, "param_valid_brightness", 1);
        shadowOf(main).receiveResult(settings, Activity.RESULT_OK, null);
        RecyclerView list = albums(main, "Camera (2)", "Trips (1)");
        Fixtures.screenshot(main, "albums-bright");
        // Position 0 is now Camera; its cover is checked in the middle pixel of what the view
        // draws.
        View cover = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivAlbum);
        Bitmap drawn = Bitmap.createBitmap(cover.getWidth(), cover.getHeight(), Bitmap.Config.ARGB_8888);
        cover.draw(new Canvas(drawn));
        // Pure green has a red channel of 0, so a red level above 15 at the centre shows the
        // brightness setting lifted it.
        assertTrue(Color.red(drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 2)) > 15);
    }

    @Test
    public void tappingAnAlbumListsItsPhotosAndATapOpensTheViewerOnThatPhoto() throws Exception {
        MainActivity main = openAlbums();
        // Position 2 is Camera in the default order.
        albums(main, "Movies (1)", "Trips (1)", "Camera (2)").findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent open = shadowOf(main).getNextStartedActivityForResult().intent;
        AlbumPhotoListActivity album = Robolectric.buildActivity(AlbumPhotoListActivity.class, open).setup().visible().get();
        assertEquals("Camera", album.getSupportActionBar().getTitle());
        // The album grid lists newest first: cam2 (taken later), then cam1.
        final GridView grid = drawn((GridView) album.findViewById(R.id.gridAlbum), 2);
        assertEquals(Arrays.asList(camera2.getPath(), camera1.getPath()), paths(grid));
        Fixtures.screenshot(album, "album-camera");

        // Tapping cell 1 (cam1) must open the viewer on page 1, not page 0.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent view = shadowOf(album).getNextStartedActivityForResult().intent;
        ImageSlidingActivity viewer = Robolectric.buildActivity(ImageSlidingActivity.class, view).setup().get();
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.pager)).getCurrentItem());
        // The viewer's static imagelist holds the album's photos in the grid's order.
        assertEquals(camera1.getPath(), ImageSlidingActivity.imagelist.get(1).getImagepath());

        // the move dialog names every album, also one whose first entry is a folder of photos
        File year = new File(Environment.getExternalStorageDirectory(), "PhotoGallery/Pictures/Family/2019");
        year.mkdirs();
        new FileOutputStream(new File(year, "a.jpg")).close();
        // The saved list names PhotoGallery/Pictures, whose only entry Family holds just the 2019
        // folder, not photos directly.
        PrefUtils.setList(viewer, "[\"" + year.getParentFile().getParent() + "\"]");
        viewer.findViewById(R.id.lout_move).performClick();
        android.app.AlertDialog move = ShadowAlertDialog.getLatestAlertDialog();
        ListView targets = (ListView) move.findViewById(R.id.listAlbum);
        List<String> names = new ArrayList<>(), shown = new ArrayList<>();
        for (int i = 0; i < targets.getCount(); i++) {
            names.add(((AlbumData) targets.getItemAtPosition(i)).getAlbumname());
            shown.add(((TextView) targets.getAdapter().getView(i, null, targets).findViewById(R.id.tvAlbum)).getText().toString());
        }
        assertTrue(names.contains("Family"));
        // Each row's visible label must match the album behind it, so a row showing another row's
        // name fails here.
        assertEquals(names, shown);
        move.dismiss();

        // rotated in the viewer: back in the album, the list is read again and shows it turned
        viewer.findViewById(R.id.lout_rotate).performClick();
        viewer.onBackPressed();
        // The viewer's own result code is passed back to the album, as the platform would do on
        // return.
        shadowOf(album).receiveResult(view, shadowOf(viewer).getResultCode(), null);
        Wait.until(new Wait.Condition() {
            public boolean met() {
                // Both cells must be laid out again, with the second one turned 90 degrees.
                return grid.getChildCount() == 2 && grid.getChildAt(1).getRotation() == 90;
            }
        });
        // The album activity reports RESULT_OK upward, so the screen that opened it also knows
        // something changed.
        assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
    }

    @Test
    public void hidingAnAlbumMovesEveryFileOfItIntoTheVault() throws Exception {
        // A video inside the Camera folder, so hiding the album must deal with a video as well as
        // photos.
        File clip = Fixtures.video("DCIM/Camera", "clip.mp4", 5000, 1500000000000L);
        MainActivity main = openAlbums();
        // a file where the vault folder should be: no file can be moved or copied there, and none is lost
        File vault = new File(AlbumListAdapterNew.hideImage);
        // Fixtures.phone() left the vault folder empty, so delete() removes it and frees its name
        // for a plain file.
        vault.delete();
        vault.getParentFile().mkdirs();
        new FileOutputStream(vault).close();
        albums(main, "Movies (1)", "Trips (1)", "Camera (2)").findViewHolderForAdapterPosition(2).itemView.performLongClick();
        // Item 0 of the album's long-press dialog is hide.
        choose(0);
        // Hiding shows a progress dialog; once it closes, the work is finished.
        final Dialog progress = ShadowDialog.getLatestDialog();
        Wait.until(new Wait.Condition() {
            public boolean met() {
                return !progress.isShowing();
            }
        });
        // Each file is still in place, absent from the hidden list and present in a saved media
        // list.
        for (File file : new File[]{camera1, camera2, clip}) {
            assertTrue(file.exists());
            assertFalse(PrefUtils.getHiddenPhoto(main).contains(file.getPath()));
            assertTrue((PrefUtils.getImageList(main) + PrefUtils.getVideoList(main)).contains(file.getPath()));
        }
        // Three image rows (cam1, cam2, trip) and two video rows (party, clip) all remain.
        assertEquals(3, rows(MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
        assertEquals(2, rows(MediaStore.Video.Media.EXTERNAL_CONTENT_URI));
        albums(main, "Movies (1)", "Trips (1)", "Camera (2)");

        // the vault folder, holding a photo hidden earlier under the name of one in the album: both are kept
        vault.delete();
        // The vault is a folder again and already holds a one-byte cam1.jpg.
        vault.mkdirs();
        File earlier = new File(vault, camera1.getName());
        FileOutputStream out = new FileOutputStream(earlier);
        out.write(7);
        out.close();
        albums(main, "Movies (1)", "Trips (1)", "Camera (2)").findViewHolderForAdapterPosition(2).itemView.performLongClick();
        choose(0);
        // After a successful hide the Camera album is gone from the tab.
        albums(main, "Movies (1)", "Trips (1)");
        // The earlier vault file keeps its single byte, so it was not overwritten.
        assertEquals(1, earlier.length());
        // cam1 is stored as cam1_1.jpg because cam1.jpg is taken, and the hidden list records that
        // name.
        assertTrue(PrefUtils.getHiddenPhoto(main).contains("\"cam1_1.jpg\""));
        for (File file : new File[]{camera1, camera2, clip}) {
            assertFalse(file.exists());
            // Only cam1 gets the numbered name; cam2 and clip keep their own names.
            assertTrue(new File(vault, file == camera1 ? "cam1_1.jpg" : file.getName()).exists());
            assertTrue(PrefUtils.getHiddenPhoto(main).contains(file.getPath()));
            assertFalse((PrefUtils.getImageList(main) + PrefUtils.getVideoList(main)).contains(file.getPath()));
        }
        // Only the trip photo and the Movies video keep media-store rows.
        assertEquals(1, rows(MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
        assertEquals(1, rows(MediaStore.Video.Media.EXTERNAL_CONTENT_URI));
    }

    @Test
    public void deletingAnAlbumAsksFirstThenDropsItsFilesRowsAndSavedEntries() throws Exception {
        MainActivity main = openAlbums();
        RecyclerView list = albums(main, "Movies (1)", "Trips (1)", "Camera (2)");
        // Position 1 is Trips; item 1 of the long-press dialog is delete.
        list.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        choose(1);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Negative cancels the confirmation.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // No other dialog opened after cancelling, and the list, rows and file below are
        // unchanged.
        assertSame(confirm, ShadowDialog.getLatestDialog());
        list = albums(main, "Movies (1)", "Trips (1)", "Camera (2)");
        assertEquals(3, rows(MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
        assertTrue(trip.exists());

        list.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        choose(1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        albums(main, "Movies (1)", "Camera (2)");
        assertEquals(2, rows(MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
        assertFalse(PrefUtils.getImageList(main).contains(trip.getPath()));
        // The other albums' saved entries and files are untouched.
        assertTrue(PrefUtils.getImageList(main).contains(camera1.getPath()));
        assertFalse(trip.exists());
        assertTrue(camera1.exists() && camera2.exists());
    }

    @Test
    public void gridScreenShowsEveryImage() throws Exception {
        // The grid screen is started on its own with an explicit intent, not through the main
        // screen.
        GridLoutActivity activity = Robolectric.buildActivity(GridLoutActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GridLoutActivity.class)).setup().visible().get();
        GridView grid = drawn((GridView) activity.findViewById(R.id.gridAlbum), 3);
        // It lists the three photos, and not the video, oldest taken first.
        assertEquals(Arrays.asList(camera1.getPath(), camera2.getPath(), trip.getPath()), paths(grid));
        Fixtures.screenshot(activity, "grid-all");
    }

    /** The launcher's start button, then the ALBUM tab. */
    private static MainActivity openAlbums() {
        // Start on the splash screen moves on to MainActivity; the intent it started builds the
        // main screen.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.ll_start).performClick();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity())
                .setup().visible().get();
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(1).select();
        return main;
    }

    /** Waits until the album tab shows these labels in this order, each with its cover drawn. */
    private static RecyclerView albums(MainActivity main, final String... labels) {
        final RecyclerView list = (RecyclerView) main.findViewById(R.id.listAlbum);
        Wait.until(new Wait.Condition() {
            public boolean met() {
                // The item count must match first, so a list still loading or showing a stale set
                // keeps waiting.
                if (list.getAdapter() == null || list.getAdapter().getItemCount() != labels.length) {
                    return false;
                }
                List<String> shown = new ArrayList<>();
                for (int i = 0; i < labels.length; i++) {
                    RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                    // The Movies cover comes from a video whose bytes are not playable, so only
                    // the other rows must have a drawable before they count.
                    if (holder == null || !labels[i].startsWith("Movies")
                            && ((ImageView) holder.itemView.findViewById(R.id.ivAlbum)).getDrawable() == null) {
                        return false;
                    }
                    // The label text is trimmed before comparing, so surrounding whitespace does
                    // not matter.
                    shown.add(((TextView) holder.itemView.findViewById(R.id.tvAlbum)).getText().toString().trim());
                }
                // Both content and order must match, so a wrong sort order keeps waiting until
                // Wait.until gives up.
                return shown.equals(Arrays.asList(labels));
            }
        });
        return list;
    }

    /** Waits until the grid shows this many cells, each with its picture. */
    private static GridView drawn(final GridView grid, final int cells) {
        Wait.until(new Wait.Condition() {
            public boolean met() {
                for (int i = 0; i < grid.getChildCount(); i++) {
                    // Any cell still without its picture means the grid is not fully drawn yet.
                    if (((ImageView) grid.getChildAt(i)).getDrawable() == null) {
                        return false;
                    }
                }
                // The child count, not the adapter count, is compared, so every cell must also be
                // laid out.
                return grid.getChildCount() == cells;
            }
        });
        return grid;
    }

    private static void choose(int item) {
        // The latest dialog is taken to be the item list just opened by the long press.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getListView().performItemClick(null, item, item);
    }

    private static int rows(android.net.Uri uri) {
        // Counts every row of the table, with no filter on path.
        Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    private static List<String> paths(GridView grid) {
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < grid.getCount(); i++) {
            paths.add(((PhotosData) grid.getItemAtPosition(i)).getImagepath());
        }
        return paths;
    }
}

