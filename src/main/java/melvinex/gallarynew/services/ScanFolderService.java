/*
 * Runs once per start on a background thread. It loads the hidden list JSON from PrefUtils and
 * keeps only the records whose vault file still exists. It writes the list back only when
 * something was dropped, then stops itself with the start id it was given.
 */
package melvinex.gallarynew.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import utils.PrefUtils;
import utils.Utills;

import melvinex.gallarynew.object.HidePhoto;

/**
 * Reconciles the saved hidden list with the vault folder: records whose file is no longer in
 * Utills.SDCARD_PATH (matched by HidePhoto.imagenamae, the name the file has there) are dropped.
 * The work runs on its own thread, then the service stops.
 */
public class ScanFolderService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Started only, never bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // The file checks run on a new thread so they stay off the main thread, where
        // onStartCommand is called.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    scanFolder();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // stopSelf(startId) stops the service only if no later start has arrived; a newer
                // start keeps it running for its own thread.
                stopSelf(startId);
            }
        }).start();
        // If the process is killed, the service is not restarted.
        return START_NOT_STICKY;
    }

    private void scanFolder() {
        String json = PrefUtils.getHiddenPhoto(this);
        // PrefUtils returns "" when no hidden list was ever saved.
        if (json.equals("")) {
            return;
        }
        Gson gson = new Gson();
        Type type = new TypeToken<List<HidePhoto>>() {
        }.getType();
        ArrayList<HidePhoto> hidePhotos = gson.fromJson(json, type);
        // Gson returns null for the JSON text "null".
        if (hidePhotos == null) {
            return;
        }
        ArrayList<HidePhoto> kept = new ArrayList<>();
        for (int i = 0; i < hidePhotos.size(); i++) {
            HidePhoto hidePhoto = hidePhotos.get(i);
            // Null records and records without a name are dropped along with missing files.
            if (hidePhoto != null && hidePhoto.getImagenamae() != null
                    && new File(Utills.SDCARD_PATH + hidePhoto.getImagenamae()).exists()) {
                kept.add(hidePhoto);
            }
        }
        // Example: 5 records with 2 files gone leaves 3 kept; it logs "dropped 2" and saves the 3.
        // When nothing is dropped, nothing is rewritten.
        if (kept.size() != hidePhotos.size()) {
            Log.e("ScanFolderService", "dropped " + (hidePhotos.size() - kept.size()) + " hidden records");
            PrefUtils.HidePhoto(this, gson.toJson(kept));
        }
    }
}
