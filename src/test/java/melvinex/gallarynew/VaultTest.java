/*
 * Drives the private vault on MainActivity's third tab the way a person would. The tests cover
 * first-time setup of a security question and PIN, unlocking with right and wrong PINs, resetting
 * a forgotten PIN through the saved answer, and hiding photos and videos from the grid and album
 * tab and then unhiding them. mainController and main are shared state, set by openPrivateTab or
 * openMainFromSplash, and the other helpers read them, so one of these two must run first. setPin
 * writes the preferences that first-time setup would leave, so later tests skip that flow. PINs
 * are always typed by clicking keypad buttons through enterPin.
 */
package melvinex.gallarynew;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import lasserver.LasServer;

import melvinex.gallarynew.activity.MainActivity;
import melvinex.gallarynew.basiccommon.laservices.SplashActivity;
import melvinex.gallarynew.fragment.AllVideoFragment;
import melvinex.gallarynew.fragment.PhotosFragment;
import melvinex.gallarynew.securityquestion.ForgotPassword;
import melvinex.gallarynew.securityquestion.PinLockActivity;
import melvinex.gallarynew.securityquestion.SecurityQuestion;
import melvinex.gallarynew.services.ScanFolderService;
import utils.LoginPreferenceManager;
import utils.PrefUtils;
import utils.Utills;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The private vault as a person uses it, from the PRIVATE tab of the main screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VaultTest {

    /**
     * Indexed by digit, so KEYS[d] is the key for digit d; enterPin depends on this order.
     */
    static final int[] KEYS = {R.id.pinlock_key0, R.id.pinlock_key1, R.id.pinlock_key2, R.id.pinlock_key3,
            R.id.pinlock_key4, R.id.pinlock_key5, R.id.pinlock_key6, R.id.pinlock_key7, R.id.pinlock_key8,
            R.id.pinlock_key9};

    /**
     * Kept so tests can pause, stop, restart, resume or destroy the main screen around the other
     * activities it starts.
     */
    ActivityController<MainActivity> mainController;
    MainActivity main;

    @Before
    public void setUp() {
        Fixtures.phone();
        // These static flags would otherwise keep whatever an earlier test left in them. The tests
        // expect selection mode off and no pending refresh.
        PhotosFragment.enableSelectionMode = false;
        AllVideoFragment.enableSelectionMode = false;
        Utills.isRefreshPrivate = false;
        Utills.isRefreshPhots = false;
    }

    @Test
    public void firstUseSetsQuestionAndPinThenTheTabShowsTheLock() throws Exception {
        // With no question saved, the private tab shows instructions with a submit button instead
        // of a lock.
        View tab = openPrivateTab();
        tab.findViewById(R.id.btn_submit).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SecurityQuestion.class.getName(), next.getComponent().getClassName());
        // Moves main to stopped, as it would be behind the new screen; restart().resume() later
        // brings it back.
        mainController.pause().stop();
        SecurityQuestion question = Robolectric.buildActivity(SecurityQuestion.class, next).setup().visible().get();
        Spinner spinner = (Spinner) question.findViewById(R.id.spinner1);
        EditText answer = (EditText) question.findViewById(R.id.edt_answer);
        Fixtures.screenshot(question, "vault-question");

        // With the spinner still at its first position, submit is refused with the select-question
        // toast.
        question.findViewById(R.id.btn_submit).performClick();
        assertEquals(question.getString(R.string.select_question_msg), ShadowToast.getTextOfLatestToast());
        spinner.setSelection(1);
        // Lets the spinner's selection reach its listener before the next click.
        shadowOf(Looper.getMainLooper()).idle();
        question.findViewById(R.id.btn_submit).performClick();
        assertEquals(question.getString(R.string.enter_answer_msg), ShadowToast.getTextOfLatestToast());
        // Neither refused submit has saved an answer, set the flag or opened another screen.
        assertNull(LoginPreferenceManager.GetStringData(question, "securityanswer"));
        assertFalse(LoginPreferenceManager.GetbooleanData(question, Utills.ISSECURITYQUESTTIONSET));
        assertNull(shadowOf(question).getNextStartedActivity());

        spinner.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        answer.setText("Rex");
        question.findViewById(R.id.btn_submit).performClick();
        // The saved question is the spinner item's own text.
        String chosen = (String) spinner.getItemAtPosition(2);
        assertEquals(chosen, LoginPreferenceManager.GetStringData(question, "securityquestion"));
        assertEquals("Rex", LoginPreferenceManager.GetStringData(question, "securityanswer"));
        next = shadowOf(question).getNextStartedActivity();
        assertEquals(PinLockActivity.class.getName(), next.getComponent().getClassName());
        // The "newpassword" type puts PinLockActivity into setting a new PIN, which asks for the
        // PIN twice.
        assertEquals("newpassword", next.getStringExtra("type"));

        PinLockActivity pinLock = Robolectric.buildActivity(PinLockActivity.class, next).setup().visible().get();
        // Four digits complete the first entry, and the title switches to asking for confirmation.
        enterPin(pinLock.getWindow().getDecorView(), "1234");
        assertEquals("Confirm PIN", ((TextView) pinLock.findViewById(R.id.pinlock_title)).getText().toString());
        Fixtures.screenshot(pinLock, "vault-setpin");
        // the keys' labels are the size the dimension gives, in pixels
        assertEquals(pinLock.getResources().getDimension(R.dimen.pinlock_text_size),
                ((TextView) pinLock.findViewById(R.id.pinlock_key5)).getTextSize(), 0.01f);
        // A matching second entry saves the PIN and finishes the lock screen.
        enterPin(pinLock.getWindow().getDecorView(), "1234");
        assertEquals("1234", LoginPreferenceManager.GetStringData(pinLock, "passwordpin"));
        assertTrue(pinLock.isFinishing());
        // the set-up screen opened again once both are set goes on to the main screen
        SecurityQuestion again = Robolectric.buildActivity(SecurityQuestion.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());

        // back on the tab the instructions give way to the vault; coming to the tab again shows the lock
        mainController.restart().resume();
        // Lets the resumed main screen and its fragment replace the instructions with the vault
        // view.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(privateFragment().getView().findViewById(R.id.recyclerView_displayhidephotos));
        // Leaving the tab and coming back relocks the vault, so the lock title is present again.
        selectTab(0);
        selectTab(2);
        assertNotNull(privateFragment().getView().findViewById(R.id.pinlock_title));
        Fixtures.screenshot(main, "vault-lock");
    }

    @Test
    public void theRightPinOpensTheHiddenListAndAWrongOneIsRefused() throws Exception {
        // The preferences stand in for a completed first use, so the tab opens straight onto the
        // lock.
        setPin("1234");
        // two files in the vault folder with no saved records, as the app's data cleared leaves it
        new File(Utills.SDCARD_PATH).mkdirs();
        // These files have no saved record, so the app has no original folder to send them back
        // to.
        final String[] old = {"old1.jpg", "old2.jpg"};
        for (String name : old) {
            assertTrue(new File(Utills.SDCARD_PATH, name).createNewFile());
        }
        View tab = openPrivateTab();
        // A wrong four-digit PIN gives the toast and leaves the lock in place.
        enterPin(tab, "4321");
        assertEquals("Wrong PIN", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(privateFragment().getView().findViewById(R.id.pinlock_title));
        enterPin(tab, "1234");
        shadowOf(Looper.getMainLooper()).idle();
        // After the right PIN, the lock view is gone from the fragment's current view.
        assertNull(privateFragment().getView().findViewById(R.id.pinlock_title));
        final RecyclerView vault = (RecyclerView) privateFragment().getView().findViewById(R.id.recyclerView_displayhidephotos);
        // The hidden list loads asynchronously; it is ready when both stray files appear as rows.
        Wait.until(new Wait.Condition() {
            public boolean met() {
                return vault.getChildCount() == 2;
            }
        });
        // unhidden, they go to the storage root
        vault.getChildAt(0).findViewById(R.id.img_hidephotos).performLongClick();
        // The second long press adds to the selection that the first one started.
        vault.getChildAt(1).findViewById(R.id.img_hidephotos).performLongClick();
        // Unhides everything selected; the list then polls down to empty.
        main.findViewById(R.id.ic_unlock).performClick();
        Wait.until(new Wait.Condition() {
            public boolean met() {
                return vault.getAdapter().getItemCount() == 0;
            }
        });
        for (String name : old) {
            assertFalse(new File(Utills.SDCARD_PATH, name).exists());
            assertTrue(new File(Environment.getExternalStorageDirectory(), name).exists());
        }
    }

    @Test
    public void forgotPinChecksTheAnswerThenTheNewPinUnlocks() throws Exception {
        // The saved answer is "Rex" and the question is the pet question, both from setPin.
        setPin("1234");
        View tab = openPrivateTab();
        // The forgot link on the lock starts the answer check.
        tab.findViewById(R.id.pinlock_forgot).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ForgotPassword.class.getName(), next.getComponent().getClassName());
        mainController.pause().stop();
        ForgotPassword forgot = Robolectric.buildActivity(ForgotPassword.class, next).setup().visible().get();
        // The question field is filled from the saved question.
        assertEquals("What is the name of your first pet?", ((EditText) forgot.findViewById(R.id.edt_question)).getText().toString());
        Fixtures.screenshot(forgot, "vault-forgot");
        ((EditText) forgot.findViewById(R.id.edt_answer)).setText("Max");
        // A wrong answer gives a toast and opens nothing.
        forgot.findViewById(R.id.btn_submit).performClick();
        assertEquals("Enter correct answer", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(forgot).getNextStartedActivity());
        ((EditText) forgot.findViewById(R.id.edt_answer)).setText("Rex");
        forgot.findViewById(R.id.btn_submit).performClick();
        next = shadowOf(forgot).getNextStartedActivity();
        assertEquals(PinLockActivity.class.getName(), next.getComponent().getClassName());
        // The "forgotpassword" type asks for a new PIN twice, just as first-time setup does.
        assertEquals("forgotpassword", next.getStringExtra("type"));
        assertTrue(forgot.isFinishing());

        PinLockActivity pinLock = Robolectric.buildActivity(PinLockActivity.class, next).setup().visible().get();
        enterPin(pinLock.getWindow().getDecorView(), "5678");
        enterPin(pinLock.getWindow().getDecorView(), "5678");
        assertTrue(pinLock.isFinishing());
        mainController.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        tab = privateFragment().getView();
        // Once reset, the old PIN is refused and only the new one unlocks.
        enterPin(tab, "1234");
        assertEquals("Wrong PIN", ShadowToast.getTextOfLatestToast());
        enterPin(tab, "5678");
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(privateFragment().getView().findViewById(R.id.recyclerView_displayhidephotos));
    }

    @Test
    public void filesHiddenFromTheGridAndAlbumTabShowAndUnhideBackToTheirFolders() throws Exception {
        // beach and note are hidden from the grid and trip and party from the album. gone is
        // hidden too, then deleted from the vault folder, so back lists only the four files
        // expected to return.
        File beach = Fixtures.image("DCIM/Camera", "beach.jpg", Color.BLUE, 1700000000000L);
        File note = Fixtures.image("Pictures/Screenshots", "note.jpg", Color.RED, 1700000100000L);
        File gone = Fixtures.image("DCIM/Camera", "gone.jpg", Color.GREEN, 1700000200000L);
        File trip = Fixtures.image("Trip", "trip.jpg", Color.YELLOW, 1700000300000L);
        File party = Fixtures.video("Trip", "party.mp4", 65000, 1700000400000L);
        File[] back = {beach, note, trip, party};
        setPin("1234");
        // The server is only needed while the splash runs; finally stops it even if opening fails.
        LasServer server = LasServer.start(LasServer.readData());
        try {
            openMainFromSplash();
        } finally {
            server.stop();
        }

        // the album tab: long-press the Trip album, Hide
        selectTab(1);
        // Three album rows are expected, matching the three folders the fixtures filled.
        final RecyclerView albums = (RecyclerView) main.findViewById(R.id.listAlbum);
        Wait.until(new Wait.Condition() {
            public boolean met() {
                return albums.getChildCount() == 3;
            }
        });
        for (int i = 0; i < albums.getChildCount(); i++) {
            // Matched by prefix, so any text after the folder name does not matter.
            if (((TextView) albums.getChildAt(i).findViewById(R.id.tvAlbum)).getText().toString().startsWith("Trip")) {
                albums.getChildAt(i).findViewById(R.id.lout_main).performLongClick();
            }
        }
        ListView options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Item 0 of the long-press dialog is the Hide choice.
        options.performItemClick(options.getChildAt(0), 0, 0);
        Wait.until(new Wait.Condition() {
            public boolean met() {
                // Hidden files are recorded by name, so both Trip files appear in the hidden list
                // once the hide is done.
                return PrefUtils.getHiddenPhoto(main).contains("party.mp4") && PrefUtils.getHiddenPhoto(main).contains("trip.jpg");
            }
        });

        // the photos grid: long-press a photo, select all, Hide
        selectTab(0);
        final RecyclerView grid = (RecyclerView) main.findViewById(R.id.grid);
        Wait.until(new Wait.Condition() {
            public boolean met() {
                // Only the three photos outside Trip are left in the grid: beach, note and gone.
                return grid.getChildCount() == 3;
            }
        });
        // The long press starts selection mode, which the menu's select-all and hide then act on.
        grid.getChildAt(0).findViewById(R.id.lay_rel).performLongClick();
        shadowOf(main).clickMenuItem(R.id.menu_selectall);
        shadowOf(main).clickMenuItem(R.id.menu_hide);
        Wait.until(new Wait.Condition() {
            public boolean met() {
                // Waits until the files have moved into the vault folder, gone is recorded, and
                // the grid is empty.
                return new File(Utills.SDCARD_PATH, "note.jpg").exists() && PrefUtils.getHiddenPhoto(main).contains("gone.jpg")
                        && grid.getAdapter().getItemCount() == 0;
            }
        });
        // a file taken out of the vault folder behind the app's back
        assertTrue(new File(Utills.SDCARD_PATH, "gone.jpg").delete());

        selectTab(2);
        // The tab is unlocked with the PIN that setPin saved.
        enterPin(privateFragment().getView(), "1234");
        shadowOf(Looper.getMainLooper()).idle();
        final RecyclerView vault = (RecyclerView) privateFragment().getView().findViewById(R.id.recyclerView_displayhidephotos);
        Wait.until(new Wait.Condition() {
            public boolean met() {
                // Four rows are expected, matching the four files still in the vault folder.
                return vault.getChildCount() == 4;
            }
        });
        Fixtures.screenshot(main, "vault-list");
        // the list's resume starts the folder scan, which drops the record of the file gone from the folder
        Intent scan;
        // Services started earlier are skipped; the loop stops at the first intent aimed at
        // ScanFolderService.
        do {
            scan = shadowOf(main).getNextStartedService();
        } while (!new ComponentName(main, ScanFolderService.class).equals(scan.getComponent()));
        // Robolectric does not run started services by itself, so the scan is built and given one
        // start command here (flags 0, start id 1).
        Robolectric.buildService(ScanFolderService.class, scan).create().startCommand(0, 1);
        Wait.until(new Wait.Condition() {
            public boolean met() {
                return !PrefUtils.getHiddenPhoto(main).contains("gone.jpg");
            }
        });
        // The scan removes only gone's record; all four files still present keep theirs.
        for (File file : back) {
            assertTrue(PrefUtils.getHiddenPhoto(main).contains(file.getName()));
        }

        // a long press on each of two: both stay marked and the bar stays open
        vault.getChildAt(0).findViewById(R.id.img_hidephotos).performLongClick();
        vault.getChildAt(1).findViewById(R.id.img_hidephotos).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < vault.getChildCount(); i++) {
            // Only the first two rows show the selection background, so neither long press cleared
            // the other.
            assertEquals(i < 2, vault.getChildAt(i).findViewById(R.id.relativelayout_bg).getVisibility() == View.VISIBLE);
        }
        Fixtures.screenshot(main, "vault-selected");
        main.findViewById(R.id.ic_unlock).performClick();
        Wait.until(new Wait.Condition() {
            public boolean met() {
                // Unhiding the two selected files leaves two rows.
                return vault.getAdapter().getItemCount() == 2;
            }
        });
        // Which two files returned depends on the list's order, so they are found by existence and
        // counted rather than named.
        int returned = 0;
        for (File file : back) {
            if (file.exists()) {
                assertReturned(file);
                returned++;
            }
        }
        assertEquals(2, returned);

        // a still-hidden file's folder turned into a plain file, so its unhide fails; and a file
        // in the vault folder with no record, which goes to the storage root
        File stuck = null;
        for (File file : back) {
            // Picks the first still-hidden file whose original folder is now empty. File.delete
            // only removes an empty directory, so the folder can then be replaced by a plain file
            // of the same name.
            if (stuck == null && !file.exists() && file.getParentFile().list().length == 0) {
                stuck = file;
            }
        }
        assertTrue(stuck.getParentFile().delete() && stuck.getParentFile().createNewFile());
        // No record exists for this file, so unhiding it sends it to the storage root, like the
        // files in the second test.
        assertTrue(new File(Utills.SDCARD_PATH, "stray.jpg").createNewFile());
        // the app opened again
        mainController.pause().stop().destroy();
        enterPin(openPrivateTab(), "1234");
        shadowOf(Looper.getMainLooper()).idle();
        final RecyclerView reopened = (RecyclerView) privateFragment().getView().findViewById(R.id.recyclerView_displayhidephotos);
        Wait.until(new Wait.Condition() {
            public boolean met() {
                // Three rows: the two still-hidden files plus the stray one.
                return reopened.getChildCount() == 3;
            }
        });

        // select all after one is marked, then tap that one off: it alone stays behind
        reopened.getChildAt(0).findViewById(R.id.img_hidephotos).performLongClick();
        // Select all after one row is already marked must end with every row marked.
        main.findViewById(R.id.ic_selectall).performClick();
        Wait.until(new Wait.Condition() {
            public boolean met() {
                for (int i = 0; i < reopened.getChildCount(); i++) {
                    if (reopened.getChildAt(i).findViewById(R.id.relativelayout_bg).getVisibility() != View.VISIBLE) {
                        return false;
                    }
                }
                return true;
            }
        });
        // A tap on a marked row while selecting unmarks it.
        reopened.getChildAt(0).findViewById(R.id.img_hidephotos).performClick();
        main.findViewById(R.id.ic_unlock).performClick();
        Wait.until(new Wait.Condition() {
            public boolean met() {
                // Only the unmarked row remains after the unhide.
                return reopened.getAdapter().getItemCount() == 1;
            }
        });
        // The last row is unhidden alone, which empties the list.
        reopened.getChildAt(0).findViewById(R.id.img_hidephotos).performLongClick();
        main.findViewById(R.id.ic_unlock).performClick();
        Wait.until(new Wait.Condition() {
            public boolean met() {
                return reopened.getAdapter().getItemCount() == 0;
            }
        });
        // Every returned file passes the full check; the stuck file cannot return because its
        // folder is now a plain file.
        for (File file : back) {
            if (file != stuck) {
                assertReturned(file);
            }
        }
        // The failed unhide leaves the stuck file in the vault folder with its record kept and no
        // image row for its original path.
        assertTrue(new File(Utills.SDCARD_PATH, stuck.getName()).exists());
        assertTrue(PrefUtils.getHiddenPhoto(main).contains(stuck.getName()));
        Cursor row = main.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, "_data=?", new String[]{stuck.getPath()}, null);
        assertEquals(0, row.getCount());
        row.close();
        // The stray file has moved from the vault folder to the storage root.
        assertFalse(new File(Utills.SDCARD_PATH, "stray.jpg").exists());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "stray.jpg").exists());
    }

    /** Back in its folder, out of the vault, one media row, in the saved list, off the hidden list. */
    void assertReturned(File file) {
        // The .mp4 extension selects the video media table and the video list; every other file is
        // checked as an image.
        boolean video = file.getName().endsWith(".mp4");
        assertTrue(file.getPath(), file.exists());
        assertFalse(new File(Utills.SDCARD_PATH, file.getName()).exists());
        Cursor row = main.getContentResolver().query(video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null, "_data=?", new String[]{file.getPath()}, null);
        // Exactly one row, so the file was not inserted twice.
        assertEquals(file.getPath(), 1, row.getCount());
        row.close();
        // Restored paths are added back to the saved lists that the splash fills on start.
        assertTrue((video ? PrefUtils.getVideoList(main) : PrefUtils.getImageList(main)).contains(file.getPath()));
        assertFalse(PrefUtils.getHiddenPhoto(main).contains(file.getName()));
    }

    void openMainFromSplash() {
        // Opens the main screen the way a launch does, so the splash's media scan runs first; the
        // caller must have a LasServer running.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("melvinex.gallarynew");
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().visible().get();
        // Two seconds lets the splash's timed start of MainActivity happen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        mainController = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().visible();
        main = mainController.get();
    }

    /** The vault as first use leaves it (see the first test). */
    static void setPin(String pin) {
        // Writes the same four preferences that first-time setup leaves. The answer "Rex" is the
        // one the forgot-PIN test expects.
        Application app = RuntimeEnvironment.getApplication();
        LoginPreferenceManager.SaveStringData(app, "securityquestion", "What is the name of your first pet?");
        LoginPreferenceManager.SaveStringData(app, "securityanswer", "Rex");
        LoginPreferenceManager.SavebooleanData(app, Utills.ISSECURITYQUESTTIONSET, true);
        LoginPreferenceManager.SaveStringData(app, "passwordpin", pin);
    }

    View openPrivateTab() {
        // Built without an intent and without the splash, so the media lists are whatever the test
        // left in place.
        mainController = Robolectric.buildActivity(MainActivity.class).setup().visible();
        main = mainController.get();
        selectTab(2);
        return privateFragment().getView();
    }

    void selectTab(int index) {
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(index).select();
        // Runs the pager's page change and any fragment view work it posts before the caller
        // inspects views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    Fragment privateFragment() {
        ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        // Asked for position 2, the PRIVATE page, so callers always read the fragment's current
        // view; the lock and the hidden list replace each other inside that view.
        return (Fragment) pager.getAdapter().instantiateItem(pager, 2);
    }

    static void enterPin(View root, String pin) {
        for (int i = 0; i < pin.length(); i++) {
            // Subtracting '0' turns the digit into its key index; for example, '4' gives 4 and
            // clicks KEYS[4].
            root.findViewById(KEYS[pin.charAt(i) - '0']).performClick();
        }
    }
}
