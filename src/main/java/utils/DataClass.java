/*
 * Builds album lists and counts from MediaStore images and videos, plus folders under the album
 * roots saved in PrefUtils. getAlbumFirstView shares one list of folder paths across both media
 * passes and the root scan, so each folder yields at most one album. getExternalMounts reads
 * /proc/mounts for removable volume paths.
 */
package utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

import melvinex.gallarynew.object.AlbumData;

/**
 * Album queries over the phone's media store and the album folders the app made.
 */
public class DataClass {

    public int photoCountByAlbum(String bucketId, Context context) {
        return countInBucket(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, bucketId);
    }

    public int photoCountByVideo(String bucketId, Context context) {
        return countInBucket(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, bucketId);
    }

    /**
     * Counts rows whose bucket_id matches; a null cursor counts as 0.
     */
    private int countInBucket(Context context, Uri uri, String bucketId) {
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, "bucket_id=?", new String[]{bucketId}, null);
        if (cursor == null) {
            return 0;
        }
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * One album per folder, for the move and copy picker: the folders that hold photos or videos,
     * newest first, then the folders made under the album roots that the media store doesn't
     * know yet. albumpath is a file of the album, or the folder itself when it is empty.
     */
    public ArrayList<AlbumData> getAlbumFirstView(Context context) {
        ArrayList<AlbumData> albums = new ArrayList<>();
        ArrayList<String> folders = new ArrayList<>();
        // Images come first, so a folder holding both photos and videos gets its album from the
        // image pass, and the video pass skips it.
        addBuckets(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, albums, folders);
        addBuckets(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, albums, folders);
        // The roots are a JSON list of folder paths; "" means none were saved.
        String roots = PrefUtils.getList(context);
        if (!roots.equals("")) {
            List<String> rootList = new Gson().fromJson(roots, new TypeToken<List<String>>() {
            }.getType());
            for (String root : rootList) {
                // listFiles returns null for a path that is not a readable folder, and that root
                // is then skipped.
                File[] dirs = new File(root).listFiles();
                if (dirs == null) {
                    continue;
                }
                for (File dir : dirs) {
                    // Matching is by exact path string, so only folders the media passes did not
                    // already add are included.
                    if (dir.isDirectory() && !folders.contains(dir.getPath())) {
                        File[] files = dir.listFiles();
                        AlbumData albumData = new AlbumData();
                        albumData.setAlbumname(dir.getName());
                        // The id is the hash of the lower-cased path as text, which may be
                        // negative.
                        albumData.setAlbumid(String.valueOf(dir.getPath().toLowerCase().hashCode()));
                        // The order of listFiles is not defined, so the cover is whichever entry
                        // comes first.
                        albumData.setAlbumpath(files != null && files.length > 0 ? files[0].getPath() : dir.getPath());
                        // Counts every entry in the folder, including subfolders and non-media
                        // files.
                        albumData.setAlbumphotocount(files == null ? 0 : files.length);
                        folders.add(dir.getPath());
                        albums.add(albumData);
                    }
                }
            }
        }
        return albums;
    }

    private void addBuckets(Context context, Uri uri, ArrayList<AlbumData> albums, ArrayList<String> folders) {
        // The indices 0 to 3 read below follow this column order.
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.ORIENTATION};
        // Rows are sorted newest first, so the first row seen for a folder is its newest item.
        // That item becomes the album's path, and albums are ordered by their newest item.
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            String path = cursor.getString(0);
            // The parent folder is the de-duplication key; later rows from the same folder are
            // skipped.
            String folder = new File(path).getParent();
            if (!folders.contains(folder)) {
                AlbumData albumData = new AlbumData();
                albumData.setAlbumpath(path);
                albumData.setAlbumid(cursor.getString(1));
                albumData.setAlbumname(cursor.getString(2));
                albumData.setRotate(cursor.getInt(3));
                // Each new folder runs one extra count query.
                albumData.setAlbumphotocount(countInBucket(context, uri, cursor.getString(1)));
                folders.add(folder);
                albums.add(albumData);
            }
        }
        cursor.close();
    }

    /**
     * The mount points of removable volumes (SD cards), read from the kernel's mount table.
     */
    public ArrayList<String> getExternalMounts() {
        ArrayList<String> mounts = new ArrayList<>();
        try {
            // Each mount line starts with the device and then the mount point, separated by
            // spaces.
            BufferedReader reader = new BufferedReader(new FileReader("/proc/mounts"));
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.split(" ");
                // Only devices under /dev/block/vold/ count, and each mount point is added once.
                if (parts.length > 1 && parts[0].startsWith("/dev/block/vold/") && !mounts.contains(parts[1])) {
                    mounts.add(parts[1]);
                }
            }
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mounts;
    }
}
