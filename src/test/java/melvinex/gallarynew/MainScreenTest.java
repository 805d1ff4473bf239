/*
 * Runs the main screen as a person does: from SplashActivity's start button into MainActivity, on
 * media files that Fixtures creates per test, after resetting the fragments' static selection
 * state. Every toolbar action goes through menu(), which idles the main looper before and after,
 * and dialogs are answered through the Robolectric dialog shadows. Reloads are awaited with
 * waitForGrid, which treats a new adapter instance with the expected number of items and laid-out
 * children as a finished reload. Results are checked on the files, on media-store rows filtered by
 * path, on the JSON lists PrefUtils saves, and on toasts and the toolbar title. The photo and
 * video grids share one flow, reached through the side menu.
 */
package melvinex.gallarynew;

import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import melvinex.gallarynew.activity.ImageSlidingActivity;
import melvinex.gallarynew.activity.MainActivity;
import melvinex.gallarynew.activity.SettingActivity;
import melvinex.gallarynew.basiccommon.laservices.SplashActivity;
import melvinex.gallarynew.fragment.AlbumFragment;
import melvinex.gallarynew.fragment.AllVideoFragment;
import melvinex.gallarynew.fragment.PhotosFragment;
import melvinex.gallarynew.object.AlbumData;
import melvinex.gallarynew.object.HidePhoto;
import melvinex.gallarynew.object.PhotosData;
import utils.PrefUtils;
import utils.Utills;
import utils.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen (MainActivity) with its photos grid and videos grid, as a person uses them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainScreenTest {

    /**
     * Set by openMain, so every helper that reads it needs openMain to have run first in the test.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        Fixtures.phone();
        // These static fields would otherwise carry one test's selection mode or move adapter into
        // the next.
        PhotosFragment.enableSelectionMode = false;
        AllVideoFragment.enableSelectionMode = false;
        PhotosFragment.moveAlbumListAdapter = null;
    }

    @Test
    public void sideMenuSwitchesScreensAndLongPressTurnsOnSelectionMode() throws Exception {
        Fixtures.image("DCIM/Camera", "beach.jpg", Color.BLUE, 1700000000000L);
        Fixtures.image("DCIM/Camera", "tree.jpg", Color.GREEN, 1700000100000L);
        Fixtures.video("Movies", "party.mp4", 65000, 1700000200000L);
        // Only the two photos count; the video appears in the Videos grid, not here.
        RecyclerView photos = openMain(2);
        assertEquals("Gallery", title());
        assertMenu(false);

        // A long press starts selection with cell 0, and a tap then adds cell 1, giving "2
        // Selected".
        item(photos, 0).performLongClick();
        item(photos, 1).performClick();
        assertEquals("2 Selected", title());
        assertMenu(true);
        Fixtures.screenshot(main, "main-selection");
        // Tapping both again deselects them; with none left, selection ends, so the title and the
        // normal menu come back.
        item(photos, 0).performClick();
        item(photos, 1).performClick();
        assertEquals("Gallery", title());
        assertMenu(false);

        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        // The drawer is opened only for the screenshot; sideMenu taps its rows directly.
        drawer.openDrawer(GravityCompat.START);
        Fixtures.screenshot(main, "main-drawer");
        sideMenu("Videos");
        assertTrue(fragment(AllVideoFragment.class).isVisible());
        assertEquals("Videos", title());
        // The Videos grid holds the one video once it has loaded.
        waitForGrid(grid(fragment(AllVideoFragment.class)), null, 1);
        sideMenu("Photos");
        assertFalse(fragment(AllVideoFragment.class).isVisible());
        assertEquals("Gallery", title());
    }

    @Test
    public void photosGridFollowsEachSortOrderAndTheBrightnessSetting() throws Exception {
        // name, taken (stored order is newest taken first) and added (seconds) all differ in order
        photo("apple", Color.rgb(100, 100, 100), 1700000003000L, 1700000200L);
        photo("berry", Color.rgb(100, 100, 100), 1700000001000L, 1700000300L);
        photo("cherry", Color.rgb(100, 100, 100), 1700000002000L, 1700000100L);
        RecyclerView grid = openMain(3);
        assertEquals("[berry, apple, cherry]", names());
        // Sort choices: 0 name A-Z, 1 name Z-A, 2 modified newest first (300, 200, 100), 3
        // modified oldest first, 4 taken newest first (3000, 2000, 1000).
        String[] expected = {"[apple, berry, cherry]", "[cherry, berry, apple]", "[berry, apple, cherry]",
                "[cherry, apple, berry]", "[apple, cherry, berry]"};
        for (int order = 0; order < 5; order++) {
            // A sort must install a new adapter, so the old one is kept to wait for the change.
            RecyclerView.Adapter before = grid.getAdapter();
            menu(R.id.menu_sort);
            AlertDialog sort = (AlertDialog) ShadowDialog.getLatestDialog();
            sort.getListView().performItemClick(null, order, order);
            waitForGrid(grid, before, 3);
            // Each choice is also saved under "param_valid_sort".
            assertEquals(order, Utils.getSorrtFromUserDefaults(main, "param_valid_sort"));
            assertEquals(expected[order], names());
        }
        // The photos are grey at 100, so the first thumbnail's red level reads about 100 while
        // brightness is off.
        waitForThumbnail(grid, 100);

        Utils.saveBrightness(main, "param_valid_brightness", 1);
        RecyclerView.Adapter before = grid.getAdapter();
        menu(R.id.menu_sort);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        waitForGrid(grid, before, 3);
        // With brightness on, the same thumbnail reads about 125 instead of 100.
        waitForThumbnail(grid, 125);
        Fixtures.screenshot(main, "main-bright");
    }

    @Test
    public void tappingAPhotoOpensTheViewerAtThatPhoto() throws Exception {
        Fixtures.image("DCIM/Camera", "beach.jpg", Color.BLUE, 1700000000000L);
        Fixtures.image("DCIM/Camera", "tree.jpg", Color.GREEN, 1700000100000L);
        RecyclerView grid = openMain(2);
        item(grid, 1).performClick();
        ShadowActivity.IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
        // The viewer is started for result with request code 49.
        assertEquals(49, open.requestCode);
        assertEquals(ImageSlidingActivity.class.getName(), open.intent.getComponent().getClassName());
        Activity viewer = Robolectric.buildActivity(ImageSlidingActivity.class, open.intent).setup().visible().get();
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());
        // The viewer's static list holds the same photo at index 1 as the grid does.
        assertEquals(photos().get(1).getImagepath(), ImageSlidingActivity.imagelist.get(1).getImagepath());
        Fixtures.screenshot(viewer, "main-viewer");
    }

    @Test
    public void sharingSendsTheSelectedPhotosAndAsksForOneWhenNoneIsSelected() throws Exception {
        File beach = Fixtures.image("DCIM/Camera", "beach.jpg", Color.BLUE, 1700000000000L);
        File tree = Fixtures.image("DCIM/Camera", "tree.jpg", Color.GREEN, 1700000100000L);
        RecyclerView grid = openMain(2);
        select(grid, photos(), beach, tree);
        menu(R.id.menu_share);
        Intent share = shadowOf(main).getNextStartedActivity();
        // Two selected files go out as one ACTION_SEND_MULTIPLE carrying file URIs in
        // EXTRA_STREAM.
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        ArrayList<Uri> uris = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, uris.size());
        assertTrue(uris.contains(Uri.fromFile(beach)) && uris.contains(Uri.fromFile(tree)));

        // Select-all toggles: the first tap selects both photos, the second clears them while
        // selection mode stays on.
        menu(R.id.menu_selectall);
        assertEquals("2 Selected", title());
        menu(R.id.menu_selectall);
        assertEquals("0 Selected", title());
        menu(R.id.menu_share);
        // Sharing with nothing selected shows this toast and starts no activity.
        assertEquals("Please select at least one photo first!..", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void deletingTwoPhotosRemovesTheirFilesRowsAndSavedEntries() throws Exception {
        File beach = Fixtures.image("DCIM/Camera", "beach.jpg", Color.BLUE, 1700000000000L);
        File tree = Fixtures.image("DCIM/Camera", "tree.jpg", Color.GREEN, 1700000100000L);
        File sky = Fixtures.image("DCIM/Camera", "sky.jpg", Color.CYAN, 1700000200000L);
        RecyclerView grid = openMain(3);
        // Waiting for "Camera (3)" first makes the later "Camera (1)" check show that the album
        // tab was refreshed by the delete.
        waitForAlbum("Camera (3)");
        select(grid, photos(), beach, tree);
        RecyclerView.Adapter before = grid.getAdapter();
        menu(R.id.menu_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Only sky is left in the grid.
        waitForGrid(grid, before, 1);

        assertFalse(beach.exists() || tree.exists());
        // Both media-store rows are gone.
        assertEquals(0, rows(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, beach) + rows(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, tree));
        String saved = PrefUtils.getImageList(main);
        assertTrue(!saved.contains(beach.getPath()) && !saved.contains(tree.getPath()) && saved.contains(sky.getPath()));
        assertEquals("Photos deleted", ShadowToast.getTextOfLatestToast());
        assertEquals("Gallery", title());
        // After the delete, selection mode ends and the normal toolbar menu is back.
        assertMenu(false);
        waitForAlbum("Camera (1)");
    }

    @Test
    public void hidingTwoPhotosOfOneNameMovesBothIntoTheVaultAndTheHiddenList() throws Exception {
        File beach = Fixtures.image("DCIM/Camera", "beach.jpg", Color.BLUE, 1700000000000L);
        // Same file name as beach, in a different folder.
        File other = Fixtures.image("Pictures", "beach.jpg", Color.RED, 1700000050000L);
        Fixtures.image("DCIM/Camera", "tree.jpg", Color.GREEN, 1700000100000L);
        RecyclerView grid = openMain(3);
        select(grid, photos(), beach, other);
        RecyclerView.Adapter before = grid.getAdapter();
        // Hide needs no confirmation; the grid reloads straight away, leaving tree.
        menu(R.id.menu_hide);
        waitForGrid(grid, before, 1);

        assertFalse(beach.exists() || other.exists());
        // The second file of the same name is stored as beach_1.jpg instead of overwriting the
        // first.
        assertTrue(new File(Utills.SDCARD_PATH + "beach.jpg").exists() && new File(Utills.SDCARD_PATH + "beach_1.jpg").exists());
        assertEquals(0, rows(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, beach));
        assertFalse(PrefUtils.getImageList(main).contains(beach.getPath()));
        // The hidden list is JSON; Gson reads it back as HidePhoto entries.
        List<HidePhoto> hidden = new Gson().fromJson(PrefUtils.getHiddenPhoto(main), new TypeToken<List<HidePhoto>>() {
        }.getType());
        assertEquals(2, hidden.size());
        // each keeps its own path and names its own file in the vault
        assertFalse(hidden.get(0).getImagepath().equals(hidden.get(1).getImagepath()));
        assertFalse(hidden.get(0).getImagenamae().equals(hidden.get(1).getImagenamae()));
    }

    @Test
    public void aPhotoOrVideoWhoseCopyFailsStaysWhereItWasOnHideAndMove() throws Exception {
        File beach = Fixtures.image("DCIM/Camera", "beach.jpg", Color.BLUE, 1700000000000L);
        File party = Fixtures.video("Movies", "party.mp4", 65000, 1700000100000L);
        // the vault folder's name is taken by a file (a folder again after, as every test has the
        // same vault folder), and the album "Old" is a media row whose folder is gone: neither a
        // rename nor a copy can put a file there
        File vault = new File(Utills.SDCARD_PATH);
        // The empty vault folder is replaced by an empty file of the same name.
        vault.delete();
        vault.getParentFile().mkdirs();
        assertTrue(vault.createNewFile());
        ContentValues gone = new ContentValues();
        // A row with no file behind it forms the album "Old" and also counts as a second cell in
        // the photos grid.
        gone.put(MediaStore.Images.Media.DATA, new File(Environment.getExternalStorageDirectory(), "Old/gone.jpg").getPath());
        app().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gone);
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Uri table = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        // The finally block turns the vault back into a folder, because later tests use the same
        // path.
        try {
            RecyclerView grid = openMain(2);
            select(grid, photos(), beach);
            RecyclerView.Adapter before = grid.getAdapter();
            menu(R.id.menu_hide);
            // The hide fails, yet the grid is still rebuilt, showing the same two cells (beach and
            // the Old row).
            waitForGrid(grid, before, 2);
            assertTrue(beach.exists() && rows(images, beach) == 1 && PrefUtils.getImageList(main).contains(beach.getPath()));
            select(grid, photos(), beach);
            menu(R.id.menu_album);
            // Move (0) into Old fails as well; the count of two cells is unchanged.
            pickAlbum(ShadowAlertDialog.getLatestAlertDialog(), grid, "Old", 0, 2);
            assertTrue(beach.exists() && rows(images, beach) == 1 && PrefUtils.getImageList(main).contains(beach.getPath()));

            sideMenu("Videos");
            AllVideoFragment fragment = fragment(AllVideoFragment.class);
            RecyclerView videos = grid(fragment);
            // The Videos grid lists only party.
            waitForGrid(videos, null, 1);
            select(videos, fragment.imagesPaths, party);
            before = videos.getAdapter();
            menu(R.id.menu_hide);
            waitForGrid(videos, before, 1);
            assertTrue(party.exists() && rows(table, party) == 1 && PrefUtils.getVideoList(main).contains(party.getPath()));
            select(videos, fragment.imagesPaths, party);
            menu(R.id.menu_album);
            // The video, too, stays in place after a failed move into Old.
            pickAlbum(ShadowAlertDialog.getLatestAlertDialog(), videos, "Old", 0, 1);
            assertTrue(party.exists() && rows(table, party) == 1 && PrefUtils.getVideoList(main).contains(party.getPath()));
        } finally {
            vault.delete();
            vault.mkdirs();
        }
    }

    @Test
    public void movingAndCopyingPhotosToAnAlbumAndToANewAlbum() throws Exception {
        File beach = Fixtures.image("DCIM/Camera", "beach.jpg", Color.BLUE, 1700000000000L);
        File tree = Fixtures.image("DCIM/Camera", "tree.jpg", Color.GREEN, 1700000100000L);
        File sky = Fixtures.image("DCIM/Camera", "sky.jpg", Color.CYAN, 1700000200000L);
        File note = Fixtures.image("Pictures/Screenshots", "note.jpg", Color.RED, 1700000300000L);
        // The Screenshots folder, used as the target album below.
        File shots = note.getParentFile();
        // A second note.jpg, in Camera, is used below to hit the name clash.
        File otherNote = Fixtures.image("DCIM/Camera", "note.jpg", Color.YELLOW, 1700000400000L);
        // note's bytes are kept so the clash below can be shown not to overwrite it.
        byte[] noteBytes = java.nio.file.Files.readAllBytes(note.toPath());
        // Five photos, as the fixture has no videos.
        RecyclerView grid = openMain(5);
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        menu(R.id.action_add_folder);
        // The new album becomes a folder under PhotoGallery/Pictures.
        addAlbum("Party");
        File pictures = new File(Environment.getExternalStorageDirectory(), "PhotoGallery/Pictures");
        assertTrue(new File(pictures, "Party").isDirectory());

        select(grid, photos(), beach);
        menu(R.id.menu_album);
        // Move (0): the photo leaves Camera and the grid keeps 5 cells.
        pickAlbum(ShadowAlertDialog.getLatestAlertDialog(), grid, "Screenshots", 0, 5);
        File moved = new File(shots, "beach.jpg");
        assertTrue(moved.exists() && !beach.exists());
        // The moved path has one row and the old path none: 1 - 0 = 1.
        assertEquals(1, rows(images, moved) - rows(images, beach));
        assertTrue(PrefUtils.getImageList(main).contains(moved.getPath()) && !PrefUtils.getImageList(main).contains(beach.getPath()));
        // The toast names the target album.
        assertEquals("Photos moved to Screenshots", ShadowToast.getTextOfLatestToast());

        select(grid, photos(), tree);
        menu(R.id.menu_album);
        // Copy (1): the original stays, so the grid grows to 6.
        pickAlbum(ShadowAlertDialog.getLatestAlertDialog(), grid, "Screenshots", 1, 6);
        File copy = new File(shots, "tree.jpg");
        assertTrue(copy.exists() && tree.exists());
        assertEquals(2, rows(images, copy) + rows(images, tree));
        assertTrue(PrefUtils.getImageList(main).contains(copy.getPath()) && PrefUtils.getImageList(main).contains(tree.getPath()));

        select(grid, photos(), sky);
        menu(R.id.menu_album);
        android.app.AlertDialog albums = ShadowAlertDialog.getLatestAlertDialog();
        // The album dialog's add link opens the add-album dialog; once it is saved, Trips is
        // listed in that same album dialog.
        albums.findViewById(R.id.tvAddAlbum).performClick();
        addAlbum("Trips");
        // Move (0) into the new Trips folder; the count stays at 6.
        pickAlbum(albums, grid, "Trips", 0, 6);
        File trip = new File(pictures, "Trips/sky.jpg");
        assertTrue(trip.exists() && !sky.exists());
        assertEquals(1, rows(images, trip));
        assertTrue(PrefUtils.getImageList(main).contains(trip.getPath()));

        // the album already has a photo of that name: both photos stay as they were
        select(grid, photos(), otherNote);
        menu(R.id.menu_album);
        pickAlbum(ShadowAlertDialog.getLatestAlertDialog(), grid, "Screenshots", 0, 6);
        // Both note.jpg files keep their rows.
        assertTrue(otherNote.exists() && rows(images, otherNote) == 1 && rows(images, note) == 1);
        // The file already in the album keeps its exact bytes.
        assertTrue(java.util.Arrays.equals(noteBytes, java.nio.file.Files.readAllBytes(note.toPath())));
    }

    @Test
    public void videosGridShowsDurationsAndSharesDeletesHidesMovesAndCopies() throws Exception {
        File party = Fixtures.video("Movies", "party.mp4", 65000, 1700000000000L);
        // 3725000 ms is 3725 s, shown below as hours:minutes:seconds without padding: "1:2:5".
        File trip = Fixtures.video("Movies", "trip.mp4", 3725000, 1700000100000L);
        File cat = Fixtures.video("Movies", "cat.mp4", 5000, 1700000200000L);
        File dog = Fixtures.video("Movies", "dog.mp4", 7000, 1700000300000L);
        File bird = Fixtures.video("Movies", "bird.mp4", 9000, 1700000400000L);
        // The folder holding clip.mp4, used as the target album "Download".
        File download = Fixtures.video("Download", "clip.mp4", 1000, 1700000500000L).getParentFile();
        File otherCat = Fixtures.video("Download", "cat.mp4", 3000, 1700000600000L);
        File otherClip = Fixtures.video("Movies", "clip.mp4", 2000, 1700000700000L);
        Uri videos = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        // No photos were made, so the photos grid is awaited at 0 cells.
        openMain(0);
        sideMenu("Videos");
        AllVideoFragment fragment = fragment(AllVideoFragment.class);
        RecyclerView grid = grid(fragment);
        // All eight videos are listed.
        waitForGrid(grid, null, 8);
        assertEquals("1:2:5", duration(grid, fragment, trip));
        Fixtures.screenshot(main, "main-videos");

        select(grid, fragment.imagesPaths, party, trip);
        assertEquals("2 Selected", title());
        menu(R.id.menu_share);
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals("video/*", share.getType());
        ArrayList<Uri> uris = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertTrue(uris.size() == 2 && uris.contains(Uri.fromFile(party)) && uris.contains(Uri.fromFile(trip)));
        RecyclerView.Adapter before = grid.getAdapter();
        menu(R.id.menu_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // party and trip are deleted, leaving 6.
        waitForGrid(grid, before, 6);
        assertFalse(party.exists() || trip.exists());
        assertEquals(0, rows(videos, party) + rows(videos, trip));
        assertFalse(PrefUtils.getVideoList(main).contains(party.getPath()) || PrefUtils.getVideoList(main).contains(trip.getPath()));

        // two videos of one name: both go into the vault, the second numbered
        select(grid, fragment.imagesPaths, cat, otherCat);
        before = grid.getAdapter();
        menu(R.id.menu_hide);
        // cat and Download's cat.mp4 are hidden, leaving 4: dog, bird and the two clip.mp4 files.
        waitForGrid(grid, before, 4);
        assertTrue(new File(AllVideoFragment.hideImage + "cat.mp4").exists() && new File(AllVideoFragment.hideImage + "cat_1.mp4").exists());
        assertFalse(cat.exists() || otherCat.exists());
        assertFalse(PrefUtils.getVideoList(main).contains(cat.getPath()));
        assertTrue(PrefUtils.getHiddenPhoto(main).contains(cat.getPath()) && PrefUtils.getHiddenPhoto(main).contains(otherCat.getPath()));
        // The hidden list records the numbered name under which the second cat was stored.
        assertTrue(PrefUtils.getHiddenPhoto(main).contains("\"cat_1.mp4\""));

        // the album already has a video of that name: both stay as they were
        select(grid, fragment.imagesPaths, otherClip);
        menu(R.id.menu_album);
        // Moving clip.mp4 into Download, which has its own clip.mp4, leaves the count at 4 and
        // both files in place.
        pickAlbum(ShadowAlertDialog.getLatestAlertDialog(), grid, "Download", 0, 4);
        assertTrue(otherClip.exists() && rows(videos, otherClip) == 1 && rows(videos, new File(download, "clip.mp4")) == 1);

        select(grid, fragment.imagesPaths, dog);
        menu(R.id.menu_album);
        pickAlbum(ShadowAlertDialog.getLatestAlertDialog(), grid, "Download", 0, 4);
        File moved = new File(download, "dog.mp4");
        assertTrue(moved.exists() && !dog.exists());
        assertEquals(1, rows(videos, moved) - rows(videos, dog));
        // 7000 ms is shown as "0:0:7" in the moved video's cell.
        assertEquals("0:0:7", duration(grid, fragment, moved));

        select(grid, fragment.imagesPaths, bird);
        menu(R.id.menu_album);
        // Copy (1) keeps the original, so the grid grows to 5.
        pickAlbum(ShadowAlertDialog.getLatestAlertDialog(), grid, "Download", 1, 5);
        File copy = new File(download, "bird.mp4");
        assertTrue(copy.exists() && bird.exists());
        assertEquals(2, rows(videos, copy) + rows(videos, bird));
        assertEquals("0:0:9", duration(grid, fragment, copy));
        Fixtures.screenshot(main, "main-videos-after");
    }

    @Test
    public void theColumnsChosenInSettingsShapeThePhotosAndVideosGrids() throws Exception {
        Fixtures.image("DCIM/Camera", "beach.jpg", Color.BLUE, 1700000000000L);
        Fixtures.image("DCIM/Camera", "tree.jpg", Color.GREEN, 1700000100000L);
        Fixtures.video("Movies", "party.mp4", 65000, 1700000200000L);
        RecyclerView photos = openMain(2);
        // The photos grid starts with 3 columns.
        assertEquals(3, columns(photos));
        // Choice 0 gives 2 columns.
        chooseColumns(0);
        waitForGrid(photos, null, 2);
        assertEquals(2, columns(photos));
        Fixtures.screenshot(main, "main-two-columns");

        sideMenu("Videos");
        RecyclerView videos = grid(fragment(AllVideoFragment.class));
        waitForGrid(videos, null, 1);
        // The videos grid follows the same setting: 2 columns.
        assertEquals(2, columns(videos));
        // Choice 2 gives 4 columns.
        chooseColumns(2);
        waitForGrid(videos, null, 1);
        assertEquals(4, columns(videos));
    }

    // ---- helpers ----

    /** Starts the app at the splash screen, taps Start and waits for the photos grid. */
    private RecyclerView openMain(int photos) throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.ll_start).performClick();
        // The MainActivity built from the intent the splash screen started is kept in main for
        // every helper.
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().visible().get();
        RecyclerView grid = grid(fragment(PhotosFragment.class));
        waitForGrid(grid, null, photos);
        return grid;
    }

    /** An image whose media row has the given added date (seconds). */
    private File photo(String name, int color, long taken, long added) throws Exception {
        File file = Fixtures.image("DCIM/Camera", name + ".jpg", color, taken);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATE_MODIFIED, added);
        // Rows are matched on _data, the file path; DATE_MODIFIED is in seconds.
        app().getContentResolver().update(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values, "_data=?", new String[]{file.getPath()});
        return file;
    }

    private static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Returns null when no fragment of that type is attached, and callers then fail on that null.
     */
    private <T extends Fragment> T fragment(Class<T> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    private static RecyclerView grid(Fragment fragment) {
        return (RecyclerView) fragment.getView().findViewById(R.id.grid);
    }

    /** Waits for a grid adapter other than {@code old} holding {@code count} laid-out items. */
    private static void waitForGrid(final RecyclerView grid, final RecyclerView.Adapter old, final int count) {
        Wait.until(new Wait.Condition() {
            public boolean met() {
                // With old null any adapter will do. The child count must match too, so every cell
                // must fit on screen for the wait to end.
                return grid.getAdapter() != null && grid.getAdapter() != old
                        && grid.getAdapter().getItemCount() == count && grid.getChildCount() == count;
            }
        });
    }

    /** Settings from the toolbar, a column choice ("2 in portrait" is 0), then back to the main screen. */
    private void chooseColumns(int choice) {
        menu(R.id.menu_setting);
        ShadowActivity.IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
        // The settings intent captured from the main screen builds the settings screen for real,
        // unlike in AlbumsTest.
        Activity settings = Robolectric.buildActivity(SettingActivity.class, open.intent).setup().visible().get();
        settings.findViewById(R.id.lout_thumbnaillist).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, choice, choice);
        settings.onBackPressed();
        // Replaying its result code to MainActivity makes the main screen read the column setting
        // again.
        shadowOf(main).receiveResult(open.intent, shadowOf(settings).getResultCode(), null);
        // Idling runs the work this result posts on the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int columns(RecyclerView grid) {
        return ((GridLayoutManager) grid.getLayoutManager()).getSpanCount();
    }

    private static View item(RecyclerView grid, int position) {
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private String names() {
        ArrayList<String> names = new ArrayList<>();
        // The fragment's list order is the grid order; toString gives the "[a, b, c]" form
        // compared above.
        for (PhotosData photo : fragment(PhotosFragment.class).imagesPaths) {
            names.add(photo.getImageName());
        }
        return names.toString();
    }

    /** Waits for the first thumbnail's centre to show this red level (the image loader fades it in). */
    private static void waitForThumbnail(RecyclerView grid, final int red) {
        final ImageView view = (ImageView) item(grid, 0).findViewById(R.id.ivPhoto);
        Wait.until(new Wait.Condition() {
            public boolean met() {
                // frames (and with them the image loader's size check) come with the clock
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Drawable drawable = view.getDrawable();
                // While fading in, the new image is layer 1 of the transition.
                if (drawable instanceof TransitionDrawable) {
                    drawable = ((TransitionDrawable) drawable).getDrawable(1);
                }
                // getCurrent unwraps a drawable that only shows another one.
                drawable = drawable == null ? null : drawable.getCurrent();
                if (!(drawable instanceof GlideBitmapDrawable)) {
                    return false;
                }
                Bitmap bitmap = ((GlideBitmapDrawable) drawable).getBitmap();
                // The centre pixel's red channel must be within 7 of the target, for example 93 to
                // 107 for 100.
                return Math.abs(Color.red(bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2)) - red) < 8;
            }
        });
    }

    private ArrayList<PhotosData> photos() {
        return fragment(PhotosFragment.class).imagesPaths;
    }

    /** Long-presses the first file's cell and taps the others'. */
    private static void select(RecyclerView grid, ArrayList<PhotosData> shown, File... files) {
        for (int i = 0; i < files.length; i++) {
            View cell = item(grid, position(shown, files[i]));
            // A long press on the first cell starts selection; taps on the rest add to it.
            // Selection must be off before the call.
            if (i == 0) {
                cell.performLongClick();
            } else {
                cell.performClick();
            }
        }
    }

    private static int position(ArrayList<PhotosData> shown, File file) {
        for (int i = 0; i < shown.size(); i++) {
            if (shown.get(i).getImagepath().equals(file.getPath())) {
                return i;
            }
        }
        // A file missing from the grid fails the test at once instead of tapping a wrong cell.
        throw new AssertionError("not in the grid: " + file);
    }

    private static String duration(RecyclerView grid, AllVideoFragment fragment, File file) {
        return ((TextView) item(grid, position(fragment.imagesPaths, file)).findViewById(R.id.tvDuration)).getText().toString();
    }

    private static int rows(Uri table, File file) {
        // Counts only the rows whose _data equals this file's path.
        Cursor cursor = app().getContentResolver().query(table, null, "_data=?", new String[]{file.getPath()}, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /** Fills in and saves the add-album dialog. */
    private static void addAlbum(String name) {
        android.app.AlertDialog add = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) add.findViewById(R.id.etAlbumName)).setText(name);
        add.findViewById(R.id.tvSave).performClick();
        // Idling lets the save finish before the caller looks at the album list.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** In the album dialog, taps the album, then Move (0) or Copy (1), and waits for the grid. */
    private static void pickAlbum(android.app.AlertDialog albums, RecyclerView grid, String album, int choice, int count) {
        ListView list = (ListView) albums.findViewById(R.id.listAlbum);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((AlbumData) list.getAdapter().getItem(i)).getAlbumname().equals(album)) {
                // The tap on an album opens a second dialog, the Move/Copy list.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                // The adapter is taken before the choice, so the wait needs the rebuild that the
                // move or copy causes.
                RecyclerView.Adapter before = grid.getAdapter();
                ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, choice, choice);
                waitForGrid(grid, before, count);
                return;
            }
        }
        throw new AssertionError("no album " + album);
    }

    private void waitForAlbum(final String text) {
        final RecyclerView albums = (RecyclerView) fragment(AlbumFragment.class).getView().findViewById(R.id.listAlbum);
        Wait.until(new Wait.Condition() {
            public boolean met() {
                // The album tab must show exactly one row, containing the given text.
                return albums.getChildCount() == 1 && ((TextView) albums.getChildAt(0).findViewById(R.id.tvAlbum)).getText().toString().contains(text);
            }
        });
    }

    private String title() {
        // Idling first lets posted title changes land before reading.
        shadowOf(Looper.getMainLooper()).idle();
        return ((Toolbar) main.findViewById(R.id.toolbar)).getTitle().toString();
    }

    private void sideMenu(String name) {
        ListView list = (ListView) main.findViewById(R.id.left_drawer);
        for (int i = 0; i < list.getCount(); i++) {
            // getChildAt needs the drawer rows laid out, and a missing row fails the test.
            if (name.equals(((TextView) list.getChildAt(i).findViewById(R.id.tvMenuName)).getText().toString())) {
                list.performItemClick(list.getChildAt(i), i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no side menu row " + name);
    }

    /** The toolbar menu: the selection actions, or sort, settings and add album. */
    private void assertMenu(boolean selecting) {
        shadowOf(Looper.getMainLooper()).idle();
        android.view.Menu menu = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        // While selecting, the five selection items are visible and the three normal ones hidden;
        // otherwise it is the reverse.
        int[] selection = {R.id.menu_hide, R.id.menu_delete, R.id.menu_album, R.id.menu_selectall, R.id.menu_share};
        int[] normal = {R.id.menu_sort, R.id.menu_setting, R.id.action_add_folder};
        for (int id : selection) {
            assertEquals(selecting, menu.findItem(id).isVisible());
        }
        for (int id : normal) {
            assertEquals(!selecting, menu.findItem(id).isVisible());
        }
    }

    /** Taps a toolbar menu item that the person can see. */
    private void menu(int id) {
        shadowOf(Looper.getMainLooper()).idle();
        MenuItem item = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(id);
        // Only a visible item may be tapped, as a person could not reach a hidden one.
        assertTrue(item.isVisible());
        // Calls the activity's handler directly; the idles around it let the state settle before
        // and the resulting work run after.
        main.onOptionsItemSelected(item);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
