/*
 * Robolectric tests for the gallery's full-screen photo viewer, its details screen and its
 * settings screen, driving them the way a person would. Each test starts from one fake phone
 * holding three timestamped photos, 100 s apart, after SplashActivity has written them into the
 * stored image and video lists. The viewer is reached either by tapping the MainActivity grid or
 * by handing a list to ImageSlidingActivity.setArray with a "position" extra. The tests work the
 * toolbar, the popup menu and the album, rename and confirm dialogs, then check the files on disk,
 * the MediaStore rows and the stored JSON lists. Dialogs, popups and results are handled through
 * Robolectric shadows, and the main looper is idled by hand after each step so posted work has run
 * before the asserts.
 */
package melvinex.gallarynew;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import lasserver.LasServer;
import melvinex.gallarynew.activity.ImageDetailActivity;
import melvinex.gallarynew.activity.ImageSlidingActivity;
import melvinex.gallarynew.activity.MainActivity;
import melvinex.gallarynew.activity.SettingActivity;
import melvinex.gallarynew.basiccommon.laservices.SplashActivity;
import melvinex.gallarynew.object.AlbumData;
import melvinex.gallarynew.object.PhotosData;
import utils.PrefUtils;
import utils.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The full-screen viewer (toolbar and popup), the details screen and the settings screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ViewerTest {

    /**
     * Started fresh in setUp from LasServer.readData() and stopped in tearDown, so no test sees
     * another test's server.
     */
    private LasServer server;
    private Application app;
    /**
     * The three photos every test starts with: beach in DCIM/Camera, and note and tree in
     * Pictures, with timestamps 0, 100 and 200 seconds past 1700000000000 ms.
     */
    private File beach, note, tree;

    @Before
    public void setUp() throws Exception {
        // Runs first so the three images below go onto the prepared phone.
        Fixtures.phone();
        server = LasServer.start(LasServer.readData());
        app = RuntimeEnvironment.getApplication();
        // Each image gets its own solid colour, so screenshots show which photo a page holds.
        beach = Fixtures.image("DCIM/Camera", "beach.jpg", Color.rgb(30, 136, 229), 1700000000000L);
        note = Fixtures.image("Pictures", "note.jpg", Color.rgb(229, 57, 53), 1700000100000L);
        tree = Fixtures.image("Pictures", "tree.jpg", Color.rgb(67, 160, 71), 1700000200000L);
        // Runs after the files exist, so the stored lists the screens read hold all three photos.
        splash();
    }

    /** The splash saves the phone's media into the lists the screens read (newest first). */
    private void splash() {
        // Two seconds of idling give the splash time to finish its work before the lists are read.
        Robolectric.buildActivity(SplashActivity.class).setup();
        idle(2000);
        // Drops the activity the splash started, so a test's later getNextStartedActivity calls
        // see only the intents it caused.
        shadowOf(app).clearNextStartedActivities();
    }

    /**
     * Stops the server started in setUp, even when the test failed.
     */
    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Follows one viewer session from the grid: share, rotate, back, reopen, move, then rotate and
     * delete until the viewer closes.
     */
    @Test
    public void toolbarSharesRotatesMovesDeletesAndGoesBack() throws Exception {
        // With sort value 0 stored, the grid's first cell is beach.jpg, which the title check
        // below relies on.
        Utils.saveSortToUserDefaults(app, "param_valid_sort", 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ActivityController<ImageSlidingActivity> first = tapPhoto(main, 0);
        ImageSlidingActivity viewer = first.get();
        assertEquals("beach.jpg", title(viewer));

        viewer.findViewById(R.id.lout_share).performClick();
        // The share button starts a chooser, so the ACTION_SEND intent is read from the chooser's
        // EXTRA_INTENT extra.
        Intent share = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        assertEquals(Uri.fromFile(beach), share.getParcelableExtra(Intent.EXTRA_STREAM));

        viewer.findViewById(R.id.lout_rotate).performClick();
        // The rotation is checked in the stored list, not on screen, so it is known to survive a
        // reopen.
        assertEquals(90, saved(PrefUtils.getImageList(app), beach).getRotate());
        viewer.findViewById(R.id.lout_back).performClick();
        assertTrue(viewer.isFinishing());
        // RESULT_OK goes back with request code 49, the code the grid used to start the viewer.
        assertEquals(Activity.RESULT_OK, shadowOf(viewer).getResultCode());

        // Ends the first viewer's lifecycle before a second one is started from the same grid.
        first.pause().stop().destroy();

        // back on the grid, the photo opens again turned a quarter
        shadowOf(main).receiveResult(viewer.getIntent(), Activity.RESULT_OK, null);
        // The beach photo is 64 x 48, as the details test reports, so after a quarter turn its
        // drawable must come out taller than wide.
        viewer = tapPhoto(main, 0).get();
        final ImageSlidingActivity shown = viewer;
        // Decoding can lag behind the page being shown, so the check is retried until a drawable
        // is there.
        Wait.until(new Wait.Condition() {
            public boolean met() {
                Drawable d = page(shown).getDrawable();
                return d != null && d.getIntrinsicWidth() < d.getIntrinsicHeight();
            }
        });
        Fixtures.screenshot(viewer, "viewer-rotated");

        // move to the Pictures album: the file, its media row and the saved entry (rotation kept) follow
        viewer.findViewById(R.id.lout_move).performClick();
        chooseAlbum("Pictures", R.id.tvOkay);
        // The target is Pictures, note's folder, under the same name beach.jpg.
        File moved = new File(note.getParent(), "beach.jpg");
        assertTrue(moved.exists() && !beach.exists());
        assertTrue(mediaRow(moved) && !mediaRow(beach));
        assertEquals(90, saved(PrefUtils.getImageList(app), moved).getRotate());
        // After the move the shown photo leaves the pages and the next one, note.jpg, takes its
        // place.
        assertEquals("note.jpg", title(viewer));

        // a person rotates the next photo, then deletes it: the one after shows and rotates from its own turn
        viewer.findViewById(R.id.lout_rotate).performClick();
        // Rotating note first shows that its turn goes away with it, rather than carrying over to
        // tree.
        viewer.findViewById(R.id.lout_delete).performClick();
        confirm();
        assertFalse(note.exists() || mediaRow(note));
        assertNull(saved(PrefUtils.getImageList(app), note));
        assertEquals("tree.jpg", title(viewer));
        viewer.findViewById(R.id.lout_rotate).performClick();
        // Tree reads 90 after one turn, so it started from 0 and did not inherit note's 90.
        assertEquals(90, saved(PrefUtils.getImageList(app), tree).getRotate());

        viewer.findViewById(R.id.lout_delete).performClick();
        confirm();
        // Deleting the last remaining page is expected to close the viewer.
        assertTrue(viewer.isFinishing());
    }

    /**
     * With four photos, moving the page at index 1 should leave the pager on index 1, now holding
     * the photo that came after.
     */
    @Test
    public void moveFromAnotherPageShowsTheNextPhoto() throws Exception {
        Fixtures.image("Pictures", "sky.jpg", Color.rgb(0, 188, 212), 1700000300000L);
        // The splash runs again so the stored list also holds sky.jpg.
        splash();
        ImageSlidingActivity viewer = open(3, saved(PrefUtils.getImageList(app)));   // tree, note, beach, sky
        ((ViewPager) viewer.findViewById(R.id.pager)).setCurrentItem(1);
        // Page 1 holds note.jpg, which is moved into Camera beside beach.
        viewer.findViewById(R.id.lout_move).performClick();
        chooseAlbum("Camera", R.id.tvOkay);
        assertTrue(new File(beach.getParent(), "note.jpg").exists());
        assertEquals("beach.jpg", title(viewer));
        // Note sat at index 1 and beach at 2; once note is removed, beach moves up to index 1 and
        // the pager stays there.
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.pager)).getCurrentItem());
    }

    /**
     * Works the popup's rename, copy, crop and edit on tree, checking the file, the media row, the
     * stored entry and the title after each.
     */
    @Test
    public void popupRenamesCopiesCropsAndEdits() throws Exception {
        ImageSlidingActivity viewer = open(0, saved(PrefUtils.getImageList(app)));   // tree, in Pictures
        // the name of another photo in the folder is refused: both photos stay as they were
        long noteSize = note.length();
        rename(viewer, "note");
        assertEquals("Failed to rename file", ShadowToast.getTextOfLatestToast());
        assertTrue(tree.exists() && note.length() == noteSize);
        // The static imagelist must still point at tree's old path after the refused rename.
        assertEquals(tree.getPath(), ImageSlidingActivity.imagelist.get(0).getImagepath());
        assertEquals("tree.jpg", title(viewer));

        rename(viewer, "oak");
        // A rename keeps the folder and the .jpg extension and changes only the base name.
        File oak = new File(tree.getParent(), "oak.jpg");
        assertTrue(oak.exists() && !tree.exists());
        assertTrue(mediaRow(oak) && !mediaRow(tree));
        assertTrue(saved(PrefUtils.getImageList(app), oak) != null && saved(PrefUtils.getImageList(app), tree) == null);
        assertEquals("oak.jpg", title(viewer));

        popup(viewer, R.id.menu_copy);
        chooseAlbum("Camera", R.id.tvOkay);
        // The copy lands in Camera, beach's folder, under its current name oak.jpg, while the
        // original stays.
        File copy = new File(beach.getParent(), "oak.jpg");
        assertTrue(copy.exists() && oak.exists() && mediaRow(copy));
        assertTrue(saved(PrefUtils.getImageList(app), copy) != null);

        // the crop app returns the cropped picture in the "data" extra: saved beside the original and listed
        popup(viewer, R.id.menu_crop);
        Intent crop = shadowOf(viewer).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // A 20 x 15 bitmap stands in for what the crop app returns, delivered as the "data" extra
        // of the result.
        Bitmap cropped = Bitmap.createBitmap(20, 15, Bitmap.Config.ARGB_8888);
        shadowOf(viewer).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        // Exactly one PNG should appear in Pictures beside oak.jpg; the title staying oak.jpg
        // shows the page did not change.
        File[] pngs = pngs(oak.getParentFile());
        assertEquals(1, pngs.length);
        assertTrue(mediaRow(pngs[0]) && saved(PrefUtils.getImageList(app), pngs[0]) != null);
        assertEquals("oak.jpg", title(viewer));

        // the editor saved over the file it was given: a new copy is saved and the page shows it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The second of queued main-thread work run just before this step comes ahead of the edit,
        // which adds a second PNG.
        popup(viewer, R.id.menu_edit);
        Intent edit = shadowOf(viewer).getNextStartedActivityForResult().intent;
        Intent editor = edit.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_EDIT, editor.getAction());
        // The result hands back the very URI the editor was given, as an editor saving over its
        // input would.
        shadowOf(viewer).receiveResult(edit, Activity.RESULT_OK, new Intent().setData(editor.getData()));
        pngs = pngs(oak.getParentFile());
        assertEquals(2, pngs.length);
        // Of the two PNGs, the one whose name sorts last is taken as the edit's copy, and the page
        // title must match it.
        File edited = pngs[0].getName().compareTo(pngs[1].getName()) > 0 ? pngs[0] : pngs[1];
        assertTrue(mediaRow(edited) && saved(PrefUtils.getImageList(app), edited) != null);
        assertEquals(edited.getName(), title(viewer));
        Fixtures.screenshot(viewer, "viewer-edited");
    }

    /**
     * Stores an empty image list and checks that rename, copy and move still work from the list
     * handed to the viewer and write nothing back.
     */
    @Test
    public void withNoStoredListRenameCopyAndMoveWorkAndLeaveItEmpty() throws Exception {
        ArrayList<PhotosData> list = saved(PrefUtils.getImageList(app));   // tree, note, beach
        // The list is read before it is cleared, so the viewer still gets all three photos.
        PrefUtils.setImageList(app, "");
        ImageSlidingActivity viewer = open(0, list);
        rename(viewer, "oak");
        File oak = new File(tree.getParent(), "oak.jpg");
        assertTrue(oak.exists() && mediaRow(oak));
        assertEquals("oak.jpg", title(viewer));
        popup(viewer, R.id.menu_copy);
        chooseAlbum("Camera", R.id.tvOkay);
        assertTrue(new File(beach.getParent(), "oak.jpg").exists());
        ((ViewPager) viewer.findViewById(R.id.pager)).setCurrentItem(1);
        viewer.findViewById(R.id.lout_move).performClick();
        chooseAlbum("Camera", R.id.tvOkay);
        assertTrue(new File(beach.getParent(), "note.jpg").exists());
        // The stored list must still be exactly the empty string after all three operations.
        assertEquals("", PrefUtils.getImageList(app));
    }

    /**
     * Adds an album that cannot receive files and checks that a failed move leaves a photo and
     * then a video untouched.
     */
    @Test
    public void aMoveWhoseCopyFailsKeepsThePhotoOrVideoWhereItWas() throws Exception {
        File party = Fixtures.video("Movies", "party.mp4", 65000, 1700000300000L);
        // the album "Old" is a media row whose folder is gone: neither a rename nor a copy can
        // put a file there
        android.content.ContentValues gone = new android.content.ContentValues();
        // The path is DCIM/Old/gone.jpg: a folder Old beside Camera that never exists on disk, so
        // only the media row names it.
        gone.put(MediaStore.Images.Media.DATA, new File(beach.getParentFile().getParentFile(), "Old/gone.jpg").getPath());
        app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gone);
        // The splash runs again so "Old" shows up among the albums and party.mp4 in the video
        // list.
        splash();
        ArrayList<PhotosData> album = new ArrayList<>();
        album.add(saved(PrefUtils.getImageList(app), beach));
        album.add(saved(PrefUtils.getVideoList(app), party));
        ImageSlidingActivity viewer = open(0, album);
        viewer.findViewById(R.id.lout_move).performClick();
        chooseAlbum("Old", R.id.tvOkay);
        // After the failed move, beach keeps its file, its media row, its stored entry and its
        // page.
        assertTrue(beach.exists() && mediaRow(beach) && saved(PrefUtils.getImageList(app), beach) != null);
        assertEquals("beach.jpg", title(viewer));

        ((ViewPager) viewer.findViewById(R.id.pager)).setCurrentItem(1);
        viewer.findViewById(R.id.lout_move).performClick();
        chooseAlbum("Old", R.id.tvOkay);
        assertTrue(party.exists() && saved(PrefUtils.getVideoList(app), party) != null);
        // Both pages remain after the failed video move.
        assertEquals(2, ImageSlidingActivity.imagelist.size());
    }

    /**
     * Puts a different beach.jpg in Pictures and checks that neither a move nor a copy of the
     * Camera beach.jpg replaces it.
     */
    @Test
    public void aMoveOrCopyIntoAnAlbumWithAPhotoOfTheSameNameKeepsBoth() throws Exception {
        File other = Fixtures.image("Pictures", "beach.jpg", Color.rgb(255, 235, 59), 1700000300000L);
        // The bytes are read before anything runs, so any overwrite of the Pictures file would
        // show in the final comparison.
        byte[] bytes = java.nio.file.Files.readAllBytes(other.toPath());
        splash();
        ArrayList<PhotosData> album = new ArrayList<>();
        album.add(saved(PrefUtils.getImageList(app), beach));
        ImageSlidingActivity viewer = open(0, album);
        viewer.findViewById(R.id.lout_move).performClick();
        chooseAlbum("Pictures", R.id.tvOkay);
        // The move must leave the Camera file and both media rows in place.
        assertTrue(beach.exists() && mediaRow(beach) && mediaRow(other));
        popup(viewer, R.id.menu_copy);
        chooseAlbum("Pictures", R.id.tvOkay);
        assertEquals("Photo/Video already exists to Pictures", ShadowToast.getTextOfLatestToast());
        // The same-name copy is refused with a toast, and the Pictures file keeps every byte it
        // had.
        assertTrue(java.util.Arrays.equals(bytes, java.nio.file.Files.readAllBytes(other.toPath())));
    }

    /**
     * The apostrophe in john's.jpg must not stop the delete from finding and removing its media
     * row.
     */
    @Test
    public void deletingAPhotoWithAQuoteInItsNameRemovesItsMediaRow() throws Exception {
        File quoted = Fixtures.image("Pictures", "john's.jpg", Color.rgb(121, 85, 72), 1700000300000L);
        splash();
        ArrayList<PhotosData> album = new ArrayList<>();
        album.add(saved(PrefUtils.getImageList(app), quoted));
        album.add(saved(PrefUtils.getImageList(app), tree));
        ImageSlidingActivity viewer = open(0, album);
        // Tree is added as a second page so deleting the only page does not close the viewer
        // before the asserts.
        viewer.findViewById(R.id.lout_delete).performClick();
        confirm();
        assertFalse(quoted.exists() || mediaRow(quoted));
        assertNull(saved(PrefUtils.getImageList(app), quoted));
    }

    /**
     * Opens details with the toolbars hidden, checks each line, comes back, then checks the
     * wallpaper chooser and the settings launch.
     */
    @Test
    public void popupOpensDetailsWallpaperAndSettingsAndBackShowsTheToolbars() throws Exception {
        // Index 2 of tree, note, beach is beach, whose creation time 1700000000000 is what the
        // details screen must print.
        ImageSlidingActivity viewer = open(2, saved(PrefUtils.getImageList(app)));   // beach
        // One rotation makes the orientation line below read 90.
        viewer.findViewById(R.id.lout_rotate).performClick();
        popup(viewer, R.id.menu_details);
        // While details is open the bottom toolbar is hidden.
        assertEquals(View.GONE, viewer.findViewById(R.id.loutBottom).getVisibility());
        Intent details = shadowOf(viewer).getNextStartedActivityForResult().intent;
        // The details screen is started from the very intent the viewer asked for, so it reads
        // only what the viewer passed.
        ImageDetailActivity screen = Robolectric.buildActivity(ImageDetailActivity.class, details).setup().visible().get();
        assertEquals("Title: beach.jpg", text(screen, R.id.tvTitle));
        assertEquals("Created:  1700000000000", text(screen, R.id.tvCreated));
        assertTrue(text(screen, R.id.tvAdded).matches("Added: \\d+"));
        assertEquals("File Size: 0.00 KB", text(screen, R.id.tvSize));
        assertEquals("Orientation: 90", text(screen, R.id.tvOrientation));
        assertEquals("Resolution: 64 x 48", text(screen, R.id.tvResolution));
        assertEquals("Path: " + beach.getPath(), text(screen, R.id.tvPath));
        Fixtures.screenshot(screen, "viewer-details");
        screen.findViewById(R.id.loutBack).performClick();
        assertTrue(screen.isFinishing());
        // Passing details' own result code back is what should bring the toolbar back.
        shadowOf(viewer).receiveResult(details, shadowOf(screen).getResultCode(), null);
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.loutBottom).getVisibility());

        popup(viewer, R.id.menu_setwallpaper);
        Intent chooser = shadowOf(viewer).getNextStartedActivityForResult().intent;
        // Set-as goes through a chooser titled "Set As" that wraps an ACTION_ATTACH_DATA intent
        // for the file's URI.
        assertEquals("Set As", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals(Uri.fromFile(beach), attach.getData());

        popup(viewer, R.id.menu_setting);
        ShadowActivity.IntentForResult settings = shadowOf(viewer).getNextStartedActivityForResult();
        assertEquals(SettingActivity.class.getName(), settings.intent.getComponent().getClassName());
        // Settings are started for a result with request code 50.
        assertEquals(50, settings.requestCode);
    }

    /**
     * Checks that a video page hides the image-only controls, and that copying and moving a video
     * keep its duration.
     */
    @Test
    public void forAVideoThePopupHidesTheImageItems() throws Exception {
        File party = Fixtures.video("Movies", "party.mp4", 65000, 1700000300000L);
        splash();
        // an album with a photo and a video, as the album screen hands it over
        ArrayList<PhotosData> album = new ArrayList<>();
        album.add(saved(PrefUtils.getImageList(app), beach));
        album.add(saved(PrefUtils.getVideoList(app), party));
        ImageSlidingActivity viewer = open(0, album);
        ((ViewPager) viewer.findViewById(R.id.pager)).setCurrentItem(1);
        // The rotate button is hidden for the video page.
        assertEquals(View.GONE, viewer.findViewById(R.id.lout_rotate).getVisibility());
        viewer.findViewById(R.id.lout_setting).performClick();
        // The popup is only opened here, so its items can be read before any is chosen.
        Menu menu = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        assertFalse(menu.findItem(R.id.menu_crop).isVisible() || menu.findItem(R.id.menu_edit).isVisible()
                || menu.findItem(R.id.menu_setwallpaper).isVisible() || menu.findItem(R.id.menu_startslideshow).isVisible());
        assertTrue(menu.findItem(R.id.menu_rename).isVisible() && menu.findItem(R.id.menu_details).isVisible());

        // a copy and a move keep the video's duration in the list the Videos screen reads
        popup(viewer, R.id.menu_copy);
        chooseAlbum("Pictures", R.id.tvOkay);
        // The copy in Pictures keeps the 65000 ms duration given to Fixtures.video.
        assertEquals(65000, saved(PrefUtils.getVideoList(app), new File(note.getParent(), "party.mp4")).getDurationmilisecond());
        viewer.findViewById(R.id.lout_move).performClick();
        chooseAlbum("Camera", R.id.tvOkay);
        File moved = new File(beach.getParent(), "party.mp4");
        assertTrue(moved.exists() && !party.exists());
        assertTrue(saved(PrefUtils.getVideoList(app), moved) != null && saved(PrefUtils.getVideoList(app), party) == null);
        assertEquals(65000, saved(PrefUtils.getVideoList(app), moved).getDurationmilisecond());
        // Once the video has moved out, the viewer falls back to the remaining page, beach.jpg.
        assertEquals("beach.jpg", title(viewer));
        // moving the last one out closes the viewer
        viewer.findViewById(R.id.lout_move).performClick();
        chooseAlbum("Pictures", R.id.tvOkay);
        // Moving beach, the last page, out to Pictures closes the viewer and puts the file in
        // note's folder.
        assertTrue(viewer.isFinishing() && new File(note.getParent(), "beach.jpg").exists());
    }

    /**
     * Changes every setting, reopens the screen to see them read back, then runs the slideshow at
     * the stored interval.
     */
    @Test
    public void settingsAreStoredAndReadBackAndTheSlideshowKeepsTheInterval() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().visible().get();
        // The interval shown before anything is changed is 3 seconds.
        assertEquals("3 seconds", text(settings, R.id.tvinterval));
        settings.findViewById(R.id.lout_brightness).performClick();
        settings.findViewById(R.id.lout_includeVideo).performClick();
        settings.findViewById(R.id.lout_Camera).performClick();
        settings.findViewById(R.id.lout_slideshow_interval).performClick();
        // The interval dialog's view is a bare EditText, so its text is set directly before
        // confirming.
        AlertDialog interval = ShadowAlertDialog.getLatestAlertDialog();
        EditText seconds = (EditText) shadowOf(interval).getView();
        seconds.setText("2");
        interval.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the dialog's work finish before the next dialog replaces it as the latest
        // one.
        shadowOf(Looper.getMainLooper()).idle();
        settings.findViewById(R.id.lout_thumbnaillist).performClick();
        AlertDialog columns = ShadowAlertDialog.getLatestAlertDialog();
        // The list item at position 2 is the choice that later reads back as "4 in portrait".
        columns.getListView().performItemClick(null, 2, 2);
        settings.findViewById(R.id.lout_checkUpdate).performClick();
        ShadowActivity.IntentForResult store = shadowOf(settings).getNextStartedActivityForResult();
        // Update checking opens the store listing for this app's package through the market
        // scheme.
        assertEquals(Uri.parse("market://details?id=melvinex.gallarynew"), store.intent.getData());
        // on a phone with no app store, the screen says so and stays
        shadowOf(app).checkActivities(true);
        settings.findViewById(R.id.lout_checkUpdate).performClick();
        assertEquals("No app store found", ShadowToast.getTextOfLatestToast());
        // Turned off again so later startActivity calls are not refused.
        shadowOf(app).checkActivities(false);
        // an interval too long for a number keeps the one saved
        settings.findViewById(R.id.lout_slideshow_interval).performClick();
        interval = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(interval).getView()).setText("99999999999");
        // 99999999999 is above Integer.MAX_VALUE (2147483647), and the interval must stay at the
        // saved 2 seconds.
        interval.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2 seconds", text(settings, R.id.tvinterval));
        // the wallpaper position is kept in a file of the app's own
        Utils.savePosition(app, "position", "3");
        // Mode 0 is MODE_PRIVATE; the value is read back from the "wallpaper" preferences file
        // under the key "position".
        assertEquals("3", app.getSharedPreferences("wallpaper", 0).getString("position", ""));

        // opened again, the screen shows what was stored, as the screens that use them read it
        settings = Robolectric.buildActivity(SettingActivity.class).setup().visible().get();
        assertEquals("2 seconds", text(settings, R.id.tvinterval));
        // A new instance reads everything from storage, so these checks prove the values were
        // saved, not just drawn.
        assertEquals("4 in portrait", text(settings, R.id.tvColumns));
        assertTrue(checked(settings, R.id.ivBrightness) && checked(settings, R.id.ivCameraPosition));
        assertFalse(checked(settings, R.id.ivIncludeVideos));
        // The same stored values, read through Utils as the other screens read them: brightness 1,
        // include video 0, camera first 1.
        assertEquals(1, Utils.getBrightness(app, "param_valid_brightness"));
        assertEquals(0, Utils.getIncludedVideo(app, "param_valid_video_included"));
        assertEquals(1, Utils.getCameraFirst(app, "param_valid_camera_first"));
        Fixtures.screenshot(settings, "viewer-settings");

        // the viewer's slideshow turns a page every 2 s, stops at the last one and when stopped
        ImageSlidingActivity viewer = open(0, saved(PrefUtils.getImageList(app)));
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.pager);
        popup(viewer, R.id.menu_startslideshow);
        // At 3 s the first page still shows; by 4 s it has turned once, and by 6 s twice, landing
        // on the last page.
        idle(3000);
        assertEquals(0, pager.getCurrentItem());
        idle(1000);
        assertEquals(1, pager.getCurrentItem());
        idle(2000);
        assertEquals(2, pager.getCurrentItem());
        // Going back to page 0 after the end shows the slideshow has stopped: 4 s later nothing
        // has turned.
        pager.setCurrentItem(0);
        idle(4000);
        assertEquals(0, pager.getCurrentItem());
        viewer.findViewById(R.id.lout_setting).performClick();
        // Having stopped at the end, the popup again offers to start.
        assertEquals("Start slideshow", ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.menu_startslideshow).getTitle().toString());

        // Clicks the already open popup, so the slideshow restarts without reopening the menu; 4 s
        // later the page has turned once.
        clickItem(R.id.menu_startslideshow);
        idle(4000);
        assertEquals(1, pager.getCurrentItem());
        // Choosing the item again while the slideshow runs stops it, so the page stays at 1.
        popup(viewer, R.id.menu_startslideshow);
        idle(4000);
        assertEquals(1, pager.getCurrentItem());
    }

    // --- the ways a person reaches and works the screens ---

    /** Taps a cell of the photos grid, as a person does, and starts the viewer it asks for. */
    private ActivityController<ImageSlidingActivity> tapPhoto(MainActivity main, final int index) {
        // The grid fills in only after its adapter loads, so the loop waits until a cell exists at
        // the index being tapped.
        final RecyclerView grid = (RecyclerView) main.findViewById(R.id.grid);
        Wait.until(new Wait.Condition() {
            public boolean met() {
                return grid.getAdapter() != null && grid.getChildCount() > index;
            }
        });
        // The click goes to the cell's lay_rel child, the view that handles taps, not to the cell
        // itself.
        grid.getChildAt(index).findViewById(R.id.lay_rel).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // Request code 49 is the one the grid expects back when the viewer finishes.
        assertEquals(49, started.requestCode);
        return Robolectric.buildActivity(ImageSlidingActivity.class, started.intent).setup().visible();
    }

    /** Opens the viewer as PhotosFragment does: the list through setArray, the page as "position". */
    private ImageSlidingActivity open(int position, ArrayList<PhotosData> list) {
        // setArray stores the list statically before the activity exists, so it must come before
        // the build.
        ImageSlidingActivity.setArray(list);
        Intent intent = new Intent(app, ImageSlidingActivity.class).putExtra("position", position);
        ImageSlidingActivity viewer = Robolectric.buildActivity(ImageSlidingActivity.class, intent).setup().visible().get();
        // Runs the work the viewer posts while starting, so pages and title are set when this
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
        return viewer;
    }

    /** The popup's rename: the field shows the current name without its extension. */
    private static void rename(ImageSlidingActivity viewer, String name) {
        popup(viewer, R.id.menu_rename);
        AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
        EditText field = (EditText) rename.findViewById(R.id.etPhotoName);
        // The check appends ".jpg", so this helper only suits photos whose title ends in .jpg.
        assertEquals(title(viewer), field.getText() + ".jpg");
        field.setText(name);
        rename.findViewById(R.id.tvSave).performClick();
    }

    private static void popup(ImageSlidingActivity viewer, int item) {
        // The lout_setting button opens the popup, and clickItem then picks the item from it.
        viewer.findViewById(R.id.lout_setting).performClick();
        clickItem(item);
    }

    private static void clickItem(int item) {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The shadow calls the popup's click listener directly, as a tap on that item would.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the album of that name in the move/copy dialog, then the given button. */
    private static void chooseAlbum(String name, int button) {
        // Move and copy share this dialog; only the button passed in decides which action runs.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView albums = (ListView) dialog.findViewById(R.id.listAlbum);
        // Every album with a matching name is clicked, and when none matches the button is still
        // pressed.
        for (int i = 0; i < albums.getAdapter().getCount(); i++) {
            if (((AlbumData) albums.getAdapter().getItem(i)).getAlbumname().equals(name)) {
                // A real row view from the adapter is passed, since the click listener may read
                // the tapped view.
                albums.performItemClick(albums.getAdapter().getView(i, null, albums), i, i);
            }
        }
        dialog.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void confirm() {
        // The delete confirmation is a support-library AlertDialog, which ShadowAlertDialog does
        // not return, so it is fetched as the latest dialog and cast.
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idle(long millis) {
        // Moves the main looper's clock forward, firing every delayed task that falls due in that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String title(ImageSlidingActivity viewer) {
        return text(viewer, R.id.tvPhotoName);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean checked(Activity activity, int id) {
        // Checked state is read from the background: equal constant states mean the iv_checked
        // drawable is showing.
        return activity.findViewById(id).getBackground().getConstantState()
                == activity.getResources().getDrawable(R.drawable.iv_checked).getConstantState();
    }

    /** The page the pager shows now. */
    private static ImageView page(ImageSlidingActivity viewer) {
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.pager);
        // The current page is the child whose left edge lines up with the pager's scroll;
        // mid-scroll no child matches and null comes back.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return (ImageView) pager.getChildAt(i);
            }
        }
        return null;
    }

    private static ArrayList<PhotosData> saved(String json) {
        // The TypeToken carries the generic list type Gson needs to build PhotosData entries.
        return new Gson().fromJson(json, new TypeToken<List<PhotosData>>() {
        }.getType());
    }

    private static PhotosData saved(String json, File file) {
        // Entries are matched on their stored path, so a renamed or moved file is found only under
        // its new path.
        for (PhotosData data : saved(json)) {
            if (data.getImagepath().equals(file.getPath())) {
                return data;
            }
        }
        return null;
    }

    private boolean mediaRow(File file) {
        // The path goes in as a selection argument, so a quote in it is not part of the SQL text.
        android.database.Cursor images = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                MediaStore.Images.Media.DATA + "=?", new String[]{file.getPath()}, null);
        // Exactly one row counts as found; none or duplicates both give false.
        boolean found = images.getCount() == 1;
        images.close();
        return found;
    }

    private static File[] pngs(File folder) {
        // listFiles returns null for a folder that does not exist, so callers pass folders known
        // to exist.
        return folder.listFiles(new java.io.FileFilter() {
            public boolean accept(File file) {
                return file.getName().endsWith(".png");
            }
        });
    }
}
