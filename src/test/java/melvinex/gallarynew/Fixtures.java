package melvinex.gallarynew;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import mediastore.MediaStoreProvider;
import melvinex.gallarynew.adapter.AlbumListAdapter;
import melvinex.gallarynew.adapter.AlbumListAdapterNew;
import melvinex.gallarynew.fragment.AlbumFragment;
import melvinex.gallarynew.fragment.AllVideoFragment;
import utils.Utills;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The phone a test runs on: storage permission, media files with their media-store rows, screenshots. */
public class Fixtures {

    public static void phone() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Media-store inserts and queries in the tests go to MediaStoreProvider under the "media"
        // authority.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // The app fixes its vault folder (under five names) when each class holding it loads, and
        // Robolectric gives every test a new external storage: load them together, and start each
        // test with that folder empty.
        for (String vault : new String[]{AlbumFragment.hideImage, AllVideoFragment.hideImage,
                AlbumListAdapter.hideImage, AlbumListAdapterNew.hideImage}) {
            assertEquals(Utills.SDCARD_PATH, vault);
        }
        // listFiles gives null while the folder does not exist. Only entries directly in it are
        // deleted; a non-empty folder inside stays.
        File[] left = new File(Utills.SDCARD_PATH).listFiles();
        for (int i = 0; left != null && i < left.length; i++) {
            left[i].delete();
        }
    }

    /** A real image file of one colour under external storage, and its media-store row. */
    public static File image(String folder, String name, int color, long takenMillis) throws IOException {
        File file = file(folder, name);
        // 64x48 pixels of one colour, so a test can read the colour back at any pixel.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getPath());
        values.put(MediaStore.Images.Media.DATE_TAKEN, takenMillis);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }

    /** A video file (its bytes are not a playable video) and its media-store row. */
    public static File video(String folder, String name, long durationMillis, long takenMillis) throws IOException {
        File file = file(folder, name);
        FileOutputStream out = new FileOutputStream(file);
        // 2048 zero bytes: a file with some size, never decoded as video.
        out.write(new byte[2048]);
        out.close();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DATA, file.getPath());
        values.put(MediaStore.Video.Media.DATE_TAKEN, takenMillis);
        values.put(MediaStore.Video.Media.DURATION, durationMillis);
        values.put(MediaStore.Video.Media.RESOLUTION, "640x480");
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }

    private static File file(String folder, String name) {
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        dir.mkdirs();
        return new File(dir, name);
    }

    /** Draws the activity's window into target/screens/NAME.png, to look at what a person sees. */
    public static void screenshot(Activity activity, String name) throws Exception {
        // lets background image loads land and the next frames lay them out
        for (int i = 0; i < 10; i++) {
            // The real sleep lets background loader threads work. Idling the main looper 100 ms on
            // its clock delivers their results and lays them out. Ten rounds give 0.5 s of real
            // time and 1 s on the looper.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        View view = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Relative to the working directory of the test run.
        File dir = new File("target/screens");
        dir.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"));
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}
