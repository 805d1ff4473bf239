/*
 * Stand-in for the phone's media database (the "media" content provider), which Robolectric
 * doesn't have. It keeps the images and video tables in an in-memory SQLite database, fills the
 * columns the phone derives from a file's path on insert, and runs the app's own selections. Like
 * the phone's, a delete also deletes the file of each row it removes.
 * Tests and the start runner register it with Robolectric.setupContentProvider(..., "media").
 */
package mediastore;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import java.io.File;

public class MediaStoreProvider extends ContentProvider {

    private static final String COLUMNS = "(_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT,"
            + " title TEXT, mime_type TEXT, _size INTEGER, datetaken INTEGER, date_added INTEGER, date_modified INTEGER,"
            + " bucket_id TEXT, bucket_display_name TEXT, orientation INTEGER DEFAULT 0, duration INTEGER,"
            + " resolution TEXT, width INTEGER, height INTEGER)";
    private static final String[] TABLES = {"images", "video"};
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI("media", "*/images/media", 0);
        MATCHER.addURI("media", "*/images/media/#", 2);
        MATCHER.addURI("media", "*/video/media", 1);
        MATCHER.addURI("media", "*/video/media/#", 3);
    }

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        // With no file name the helper opens an in-memory database, so each start begins with
        // empty tables, unlike the phone's, which keeps its rows.
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (String table : TABLES) {
                    db.execSQL("CREATE TABLE " + table + " " + COLUMNS);
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    private int match(Uri uri) {
        int code = MATCHER.match(uri);
        if (code < 0) {
            throw new IllegalArgumentException("Unknown media URI " + uri);
        }
        return code;
    }

    /** Selection of the rows a URI names, with a row id's condition added to the caller's. */
    private String where(Uri uri, String selection) {
        if (match(uri) < 2) {
            return selection;
        }
        String byId = "_id=" + ContentUris.parseId(uri);
        return selection == null ? byId : "(" + selection + ") AND " + byId;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables(TABLES[match(uri) % 2]);
        Cursor cursor = builder.query(helper.getReadableDatabase(), projection, where(uri, selection), selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        fillFromPath(row);
        long id = helper.getWritableDatabase().insert(TABLES[match(uri) % 2], null, row);
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // as on a phone, the file of each row removed goes with it
        Cursor rows = helper.getReadableDatabase().query(TABLES[match(uri) % 2], new String[]{"_data"}, where(uri, selection), selectionArgs, null, null, null);
        while (rows.moveToNext()) {
            if (rows.getString(0) != null) {
                new File(rows.getString(0)).delete();
            }
        }
        rows.close();
        int count = helper.getWritableDatabase().delete(TABLES[match(uri) % 2], where(uri, selection), selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        ContentValues row = new ContentValues(values);
        if (row.containsKey("_data")) {
            fillFromPath(row);
        }
        int count = helper.getWritableDatabase().update(TABLES[match(uri) % 2], row, where(uri, selection), selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        return (match(uri) % 2 == 0 ? "image" : "video") + "/*";
    }

    /** The columns the phone works out from the file itself: names, folder (bucket), size, dates. */
    private static void fillFromPath(ContentValues row) {
        File file = new File(row.getAsString("_data"));
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        File folder = file.getParentFile();
        putIfAbsent(row, "_display_name", name);
        putIfAbsent(row, "title", dot > 0 ? name.substring(0, dot) : name);
        row.put("bucket_id", String.valueOf(folder.getPath().toLowerCase().hashCode()));
        row.put("bucket_display_name", folder.getName());
        row.put("_size", file.length());
        if (!row.containsKey("date_added")) {
            row.put("date_added", System.currentTimeMillis() / 1000);
        }
        if (!row.containsKey("date_modified")) {
            row.put("date_modified", file.lastModified() / 1000);
        }
    }

    private static void putIfAbsent(ContentValues row, String column, String value) {
        if (!row.containsKey(column)) {
            row.put(column, value);
        }
    }
}
