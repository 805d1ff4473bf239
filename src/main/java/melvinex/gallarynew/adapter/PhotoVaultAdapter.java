/*
 * Shows the vault's hidden photos and videos in a RecyclerView grid and lets the user pick some
 * and restore them to public storage. A long press opens a contextual action mode and starts
 * selection; taps then toggle items in selectedList, and the menu either selects everything or
 * runs Unlockphotos. Unlockphotos moves each selected file back to the folder recorded in the
 * hidden-photo JSON preference, or to the external storage root, and adds it to MediaStore. It
 * also updates the cached image or video list preferences and drops the hidden record. On
 * completion the restored items leave the grid and the action mode closes. The adapter's list,
 * selection, selection flag and current action mode are shared by the click handlers, the menu
 * callback and the background tasks.
 */
package melvinex.gallarynew.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import utils.PrefUtils;
import utils.Utills;

import melvinex.gallarynew.R;
import melvinex.gallarynew.activity.MainActivity;
import melvinex.gallarynew.object.HidePhoto;
import melvinex.gallarynew.object.PhotosData;

/**
 * The grid uses the same item layout for every row and keeps all selection state in the adapter,
 * not in the holders.
 */
public class PhotoVaultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Backing list for the grid, filled by Addall and shrunk by RefreshAdapter and
     * DeleteAsynchTask; lookups and removals rely on PhotosData equality through contains and
     * remove.
     */
    ArrayList<PhotosData> objects = new ArrayList<>();
    /**
     * The current selection, created in Intialization so onBindViewHolder never sees null;
     * Unlockphotos receives this same list object, and RefreshAdapter later removes its items from
     * the grid.
     */
    ArrayList<PhotosData> selectedList;
    /**
     * True while selection mode is on: only then does a plain tap toggle an item. It is set by a
     * long press and cleared when the selection empties or by UnSelectAllPhotos.
     */
    boolean IsLongClick = false;
    /**
     * The open contextual action bar, null until the first long press; UnSelectAllPhotos,
     * RefreshAdapter and Unlockphotos all call finish() on it.
     */
    ActionMode actionMode;
    Activity activity;

    /**
     * Tracks the select-all menu toggle: false means the next press selects everything, true means
     * it clears the selection.
     */
    boolean IsSelectAll = false;
    private static final String TAG = "Photovaultadap";

    /**
     * The activity supplies dialogs, Glide, the content resolver and preferences; a long press
     * casts it to MainActivity, so it has to be one.
     */
    public PhotoVaultAdapter(Activity activity) {
        this.activity = activity;
        Intialization();
    }

    /**
     * Copies the given items into the adapter's own list, so later removals here leave the
     * caller's list untouched; the current selection is not cleared.
     */
    public void Addall(ArrayList<PhotosData> objects) {
        this.objects.clear();
        this.objects.addAll(objects);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Every row inflates displayhide_photos_adapter, whatever viewType getItemViewType
        // reported.
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View listItem = layoutInflater.inflate(R.layout.displayhide_photos_adapter, parent, false);
        return new ViewHolder(listItem);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Any failure while binding a row is swallowed, and the row stays as far as it got.
        try {
            final ViewHolder viewHolder = (ViewHolder) holder;
            // Holders are recycled, so the highlight is reset first and shown again only if this
            // row's item is in the selection.
            viewHolder.relativeLayout_selected_bg.setVisibility(View.INVISIBLE);
            try {
                if (selectedList.size() > 0) {
                    if (selectedList.contains(objects.get(position))) {
                        viewHolder.relativeLayout_selected_bg.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.relativeLayout_selected_bg.setVisibility(View.INVISIBLE);
                    }
                }
            } catch (Exception e) {
            }
            // A tap does something only in selection mode; otherwise it is ignored.
            viewHolder.img_hidephotos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (IsLongClick) {
                        // position is captured when the row is bound, and the toggle acts on the
                        // item at that index in objects.
                        AddRemoveSelectionList(viewHolder, position);
                    }
                }
            });
            // Each long press starts a fresh action mode and enters selection mode, then toggles
            // the pressed item. Long-pressing an item that is already selected therefore deselects
            // it. Returning true consumes the press, so the click listener does not fire as well.
            viewHolder.img_hidephotos.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    actionMode = ((MainActivity) activity).startSupportActionMode(callback);
                    IsLongClick = true;
                    AddRemoveSelectionList(viewHolder, position);
                    return true;
                }
            });
            // The image is loaded from a file URI built from the stored path, cropped to fill the
            // cell, with a zero-length cross-fade.
            Uri uri = Uri.fromFile(new File(objects.get(position).getImagepath()));

            Log.e("TAG", "onBindViewHolder: " + uri.toString());

            Glide.with(activity)
                    .load(uri).centerCrop().crossFade(0)
                    .into(viewHolder.img_hidephotos);
        } catch (Exception e) {
        }


    }

    /**
     * Toggles the item at position in or out of the selection and updates only this holder's
     * highlight, without notifying the adapter. For example, tapping the single selected item
     * empties the list, which ends selection mode, so later taps do nothing until another long
     * press. The action mode itself stays open.
     */
    public void AddRemoveSelectionList(ViewHolder viewHolder, final int position) {
        try {
            if (objects.size() > 0) {
                if (selectedList.contains(objects.get(position))) {
                    selectedList.remove(objects.get(position));
                    viewHolder.relativeLayout_selected_bg.setVisibility(View.INVISIBLE);

                } else {
                    selectedList.add(objects.get(position));
                    viewHolder.relativeLayout_selected_bg.setVisibility(View.VISIBLE);

                }
            } else {
                selectedList.add(objects.get(position));
                viewHolder.relativeLayout_selected_bg.setVisibility(View.VISIBLE);

            }
            // An empty selection ends tap-to-select, but it leaves the action bar and IsSelectAll
            // as they are.
            if (selectedList.size() <= 0) {
                IsLongClick = false;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Drives the contextual action bar: it inflates photovault_menu, and its items trigger
     * unhiding or the select-all toggle.
     */
    ActionMode.Callback callback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.photovault_menu, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the framework the menu was not changed here.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {

            // Records the mode that delivered the click, so later finish() calls and the identity
            // check in onDestroyActionMode refer to it.
            actionMode = mode;
            switch (item.getItemId()) {
                case R.id.ic_unlock:
                    UnHideAllPhotos();
                    return true;
                case R.id.ic_selectall:
                    // First press: IsSelectAll goes from false to true, the icon becomes
                    // iv_selectall and every item is selected. Second press: it goes back to
                    // false, the icon becomes ic_unselectall and UnSelectAllPhotos clears the
                    // selection and also closes the action bar.
                    if (IsSelectAll) {
                        IsSelectAll = false;
                        item.setIcon(activity.getResources().getDrawable(R.drawable.ic_unselectall));
                        UnSelectAllPhotos();
                    } else {
                        IsSelectAll = true;
                        item.setIcon(activity.getResources().getDrawable(R.drawable.iv_selectall));
                        SelctAllPhotos();
                    }
                    return true;
                default:
                    return false;
            }
        }

        // When the action mode is closed, the selection is cleared on a later message-loop pass.
        // It is posted rather than run inline because UnSelectAllPhotos calls finish() again, and
        // this avoids doing that inside the destroy callback. A mode closed by a later long press
        // starting the next one is no longer actionMode by then, and leaves the selection alone.
        @Override
        public void onDestroyActionMode(final ActionMode mode) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    if (mode == actionMode) UnSelectAllPhotos();
                }
            });

        }
    };

    @Override
    public int getItemViewType(int position) {
        // Position 0 gets type 0 and every other position gets type 1.
        if (isPositionHeader(position)) {
            return 0;
        }
        return 1;
    }

    @Override
    public int getItemCount() {
        // The count follows objects directly, so each change to that list must be followed by a
        // notify call.
        return objects.size();
    }

    /**
     * Looks up the row's views once. The highlight overlay is made non-clickable so it does not
     * take the taps meant for the image.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img_hidephotos, selected_img;
        FrameLayout frameLayout;
        RelativeLayout relativeLayout_selected_bg;

        public ViewHolder(View v) {
            super(v);
            img_hidephotos = (ImageView) v.findViewById(R.id.img_hidephotos);
            selected_img = (ImageView) v.findViewById(R.id.selected_img);
            frameLayout = (FrameLayout) v.findViewById(R.id.framelayout);
            relativeLayout_selected_bg = (RelativeLayout) v.findViewById(R.id.relativelayout_bg);
            // With clicking and touch-mode focus off, the overlay does not consume touches.
            relativeLayout_selected_bg.setClickable(false);
            relativeLayout_selected_bg.setFocusableInTouchMode(false);
        }
    }

    /**
     * Sizes the cell frame from Utills.getWidth(33) and Utills.getHeight(19), and gives the check
     * image equal width and height, both from Utills.getWidth(8), centred in its parent.
     */
    public void ResizeLayout(ViewHolder holder) {
        LinearLayout.LayoutParams frameParams = new LinearLayout.LayoutParams(Utills.getWidth(33), Utills.getHeight(19));
        holder.frameLayout.setLayoutParams(frameParams);
        RelativeLayout.LayoutParams checkParams = new RelativeLayout.LayoutParams(Utills.getWidth(8), Utills.getWidth(8));
        checkParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        holder.selected_img.setLayoutParams(checkParams);
    }

    /**
     * Runs only with a non-empty selection; it raises Utills.isRefreshPhots before starting the
     * task and passes the live selectedList, not a copy.
     */
    public void UnHideAllPhotos() {
        try {
            if (selectedList.size() > 0) {
                Utills.isRefreshPhots = true;

                new Unlockphotos(selectedList).execute();
            } else {
                Toast.makeText(activity, "Select photo", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Selecting everything runs in SelectAsynchTask behind a progress dialog, and the grid redraws
     * when it finishes.
     */
    public void SelctAllPhotos() {
        try {
            new SelectAsynchTask().execute((Void[]) null);
        } catch (Exception e) {
        }
    }

    /**
     * Leaves selection mode, empties the selection, redraws every row and closes the action bar.
     * actionMode must already be set, which happens only after a long press.
     */
    public void UnSelectAllPhotos() {
        IsLongClick = false;
        selectedList.clear();
        notifyDataSetChanged();
        actionMode.finish();
    }

    /**
     * For Hide Select All
     */
    public class SelectAsynchTask extends AsyncTask<Void, Void, Void> {

        /**
         * Shown from onPreExecute to onPostExecute while the selection is rebuilt.
         */
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Please wait..");
            progressDialog.show();

        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Replaces the selection with every current item, so items selected before are not
            // added twice.
            selectedList.clear();
            selectedList.addAll(objects);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The dialog is dismissed before the grid redraws with every row highlighted.
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                progressDialog.dismiss();
            }
            notifyDataSetChanged();

        }
    }

    /**
     * For Delete Photos
     */
    public class DeleteAsynchTask extends AsyncTask<Void, Void, Void> {
        /**
         * Deletes the files at the given paths, removes their items from the grid and then starts
         * a new empty selection.
         */
        ProgressDialog progressDialog;
        ArrayList<String> Deletelist = new ArrayList<>();

        public DeleteAsynchTask(ArrayList<String> deletelist) {
            Deletelist = deletelist;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Please wait..");
            progressDialog.show();

        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Each path is handled on its own: a missing file is skipped, but its grid item is
            // still looked up and removed.
            if (Deletelist.size() > 0) {
                for (int i = 0; i < Deletelist.size(); i++) {
                    File file = new File(Deletelist.get(i));
                    if (file.exists()) {
                        file.delete();
                    }
                    // The grid item is found by a PhotosData key holding only the path, since
                    // PhotosData equality depends on the path.
                    PhotosData photosData = new PhotosData();
                    photosData.setImagepath(Deletelist.get(i));
                    if (objects.contains(photosData)) {
                        if (objects.indexOf(photosData) != -1) {
                            objects.remove(objects.indexOf(photosData));
                        }
                    }

                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // A new list replaces the selection, so any holder of the old list keeps its contents.
            selectedList = new ArrayList<>();
            progressDialog.dismiss();
            // The background loop changed objects directly, and this redraw brings the grid in
            // line with it.
            notifyDataSetChanged();

        }
    }

    /**
     * For Unlock Photos
     */
    public class Unlockphotos extends AsyncTask<Void, String, Void> {
        /**
         * The adapter's selectedList as passed in by UnHideAllPhotos; every entry is restored in
         * turn.
         */
        ArrayList<PhotosData> unhideList;
        /**
         * The dialog is built when the task object is created, which UnHideAllPhotos does on the
         * UI thread.
         */
        ProgressDialog progress = new ProgressDialog(activity);

        public Unlockphotos(ArrayList<PhotosData> unhideList) {
            this.unhideList = unhideList;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            try {
                progress.setMessage("Loading...");
                progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progress.setIndeterminate(false);
                progress.show();
            } catch (Exception e) {
            }

        }

        /**
         * Parses and writes the hidden-photo preference, a JSON list of HidePhoto records.
         * mHidePhotos is reloaded from the preference for every photo, so each pass sees what the
         * previous pass saved.
         */
        Gson gson = new Gson();
        Type type = new TypeToken<List<HidePhoto>>() {
        }.getType();
        ArrayList<HidePhoto> mHidePhotos = new ArrayList<>();

        @Override
        protected Void doInBackground(Void... voids) {
            File file;
            String filePath = "";
            String savePath;
            File destfile;
            // k counts photos restored so far against total, the selection size. With 3 selected
            // and the second copy failing, the dialog shows "1/3" and then "2/3".
            int k = 0;
            int total = unhideList.size();
            int recordIndex;
            /**
             * Restore each selected photo to its saved path
             */
            for (int i = 0; i < unhideList.size(); i++) {
                file = new File(unhideList.get(i).getImagepath());
                // Reset for every photo, so "no record found" means recordIndex -1 and an empty
                // filePath.
                recordIndex = -1;
                filePath = "";
                // An empty preference string means no hidden records exist, and the photo falls
                // back to the storage root.
                if (!PrefUtils.getHiddenPhoto(activity).equals("")) {
                    mHidePhotos = gson.fromJson(PrefUtils.getHiddenPhoto(activity), type);
                    // The record is matched by a HidePhoto key that holds only the vault file's
                    // name.
                    HidePhoto nameKey = new HidePhoto();
                    nameKey.setImagenamae(file.getName());
                    if (mHidePhotos.contains(nameKey)) {
                        if (mHidePhotos.indexOf(nameKey) != -1) {
                            recordIndex = mHidePhotos.indexOf(nameKey);
                            filePath = mHidePhotos.get(recordIndex).getImagepath();
                        }
                    }
                }
                /**
                 * Check hide folder or image is added in another folder or folde path
                 */
                if (TextUtils.isEmpty(filePath)) {
                    // Without a record the photo goes to the external storage root, for example
                    // vault file a.jpg becomes <root>/a.jpg.
                    savePath = Environment.getExternalStorageDirectory().getPath();
                } else {
                    // With a record the photo goes back to its recorded folder: a recorded path
                    // /sdcard/DCIM/a.jpg gives the folder /sdcard/DCIM.
                    savePath = new File(filePath).getParent();
                }
                // The target folder is created first, because renameTo and copyFile both fail if
                // the parent folder is missing. A recorded photo gets its own name back, which the
                // vault may have numbered (Utills.hiddenFile).
                createdir(savePath);
                destfile = TextUtils.isEmpty(filePath) ? new File(savePath + "/" + file.getName()) : new File(filePath);

                // renameTo fails across storage volumes. In that case the file is copied and then
                // the source is deleted; a failed copy leaves the file and its record in the vault.
                boolean success = file.renameTo(destfile);
                try {
                    /**
                     * check file type
                     */
                    if (!unhideList.get(i).getAlbumtype().equals("0")) {
                        ContentValues values = new ContentValues();
                        // The new MediaStore row takes its path and taken date from the restored
                        // file and its modified date from the record's added date.
                        values.put(MediaStore.Video.Media.DATA, destfile.getPath());
                        values.put(MediaStore.Video.Media.DATE_TAKEN, destfile.lastModified());
                        values.put(MediaStore.Video.Media.DATE_MODIFIED, mHidePhotos.get(recordIndex).getAddeddate());
                        // The recorded duration is stored as text and parsed to a long here; a
                        // value that does not parse throws and is logged by the catch below.
                        values.put(MediaStore.Video.Media.DURATION, Long.parseLong(mHidePhotos.get(recordIndex).getDurationmilisecond()));

                        if (success) {
                            // After a successful rename the row is inserted, observers of the file
                            // URI are notified, and the cached video list gets an entry for the
                            // new path.
                            activity.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                            /**
                             * For refresh to gallery
                             */
                            activity.getContentResolver().notifyChange(Uri.parse("file://" + destfile.getPath()), null);
                            /**
                             * get video list from shareprefrence
                             */
                            copyVideoPreference(destfile.getPath(), file.getPath());
                            k++;
                            publishProgress(k + "/" + total);
                            // The record is removed by index, so recordIndex must still
                            // point to this photo's entry.
                            mHidePhotos.remove(recordIndex);

                        } else {
                            try {
                                // If the copy throws, continue moves on to the next photo and also
                                // skips the JSON write below. mHidePhotos was not changed for this
                                // photo, and the next pass reloads it.
                                copyFile(file, destfile);
                            } catch (IOException e) {
                                e.printStackTrace();
                                continue;
                            }
                            activity.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                            /**
                             * For refresh to gallery
                             */
                            activity.getContentResolver().notifyChange(Uri.parse("file://" + destfile.getPath()), null);
                            /**
                             * get video list from shareprefrence
                             */
                            copyVideoPreference(destfile.getPath(), file.getPath());
                            k++;
                            publishProgress(k + "/" + total);
                            mHidePhotos.remove(recordIndex);
                            // The source is deleted only after the copy has succeeded and the
                            // MediaStore row has been added.
                            file.delete();
                        }
                    } else {
                        // Images carry no duration; the record's rotation is passed on to the
                        // cached image list instead.
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA, destfile.getPath());
                        values.put(MediaStore.Images.Media.DATE_TAKEN, destfile.lastModified());
                        values.put(MediaStore.Images.Media.DATE_MODIFIED, mHidePhotos.get(recordIndex).getAddeddate());

                        if (success) {
                            // Same steps as the video branch, with the Images table and
                            // copyFilePreference.
                            activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                            /**
                             * For refresh to gallery
                             */
                            activity.getContentResolver().notifyChange(Uri.parse("file://" + destfile.getPath()), null);
                            /**
                             * get image list from shareprefrence
                             */
                            copyFilePreference(destfile.getPath(), mHidePhotos.get(recordIndex).getRotate());
                            k++;

                            publishProgress(k + "/" + total);

                            mHidePhotos.remove(recordIndex);
                        } else {
                            try {
                                // Fallback for a failed rename: copy, then register the photo,
                                // then delete the vault file.
                                copyFile(file, destfile);
                            } catch (IOException e) {
                                e.printStackTrace();
                                continue;
                            }
                            activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                            activity.getContentResolver().notifyChange(Uri.parse("file://" + destfile.getPath()), null);
                            /**
                             * get image list from shareprefrence, for cover photo
                             */
                            copyFilePreference(destfile.getPath(), mHidePhotos.get(recordIndex).getRotate());
                            k++;
                            publishProgress(k + "/" + total);
                            mHidePhotos.remove(recordIndex);
                            file.delete();
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "doInBackground: " + e.getMessage());
                }
                /**
                 * set list of hide photos
                 */
                PrefUtils.HidePhoto(activity, gson.toJson(mHidePhotos));
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            // Called on the UI thread with the "k/total" string from publishProgress.
            progress.setMessage(values[0] + " Unhide Photos... ");

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Removes the selected items from the grid. RefreshAdapter also closes the action bar,
            // and the selection is cleared later on the posted destroy callback.
            RefreshAdapter(selectedList);
            notifyDataSetChanged();
            try {
                if (progress.isShowing()) {
                    progress.dismiss();
                }
            } catch (Exception e) {
            }
            // Below API 19 the whole storage root is announced as mounted. From API 19 a scan
            // request is sent for the same root URI instead.
            if (Build.VERSION.SDK_INT < 19) {
                activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                        Uri.parse("file://" + Environment.getExternalStorageDirectory())));
            } else {
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.parse("file://" + Environment.getExternalStorageDirectory()));
                activity.sendBroadcast(intent);
            }

            Toast.makeText(activity, "Photos Unhidden", Toast.LENGTH_SHORT).show();
            // Closes the contextual bar so the user leaves selection mode once unhiding ends.
            actionMode.finish();
        }
    }

    public void Intialization() {
        // Must run before any row binds, since onBindViewHolder and the toggles expect a non-null
        // selection.
        selectedList = new ArrayList<>();
    }

    /**
     * Adds the restored video at path p to the cached video list preference unless an entry with
     * that path is already there. Each matching MediaStore row becomes a PhotosData with album
     * type "1" and rotation 0. The stored JSON is read, extended and written back.
     */
    public void copyVideoPreference(String p, String vp) {
        Gson gson = new Gson();
        Type type = new TypeToken<List<PhotosData>>() {
        }.getType();

        ArrayList<PhotosData> videoList = null;
        String[] projection = {
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.DATE_TAKEN,
                MediaStore.Video.Media.DATE_MODIFIED,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media.BUCKET_ID,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.RESOLUTION
        };
        // The row is found by its exact DATA path, passed as a selection argument.
        Cursor cVideo = activity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Video.Media.DATA + "=?", new String[]{p}, null);
        if (cVideo != null) {
            // getColumnIndex gives -1 for a missing column, while the getColumnIndexOrThrow calls
            // below throw instead.
            int albumname = cVideo.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
            int albumid = cVideo.getColumnIndex(MediaStore.Video.Media.BUCKET_ID);
            int title = cVideo.getColumnIndex(MediaStore.Video.Media.TITLE);
            int mDuration = cVideo.getColumnIndex(MediaStore.Video.Media.DURATION);
            int mresolution = cVideo.getColumnIndex(MediaStore.Video.Media.RESOLUTION);

            for (int i = 0; i < cVideo.getCount(); i++) {
                cVideo.moveToPosition(i);
                String takendate = cVideo.getString(cVideo.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_TAKEN));
                String createddate = cVideo.getString(cVideo.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_MODIFIED));
                String videoTitle = cVideo.getString(title);
                String imgPath = cVideo.getString(cVideo.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                try {
                    PhotosData photosData = new PhotosData();
                    photosData.setImagepath(imgPath);
                    photosData.setImageName(videoTitle);
                    photosData.setCreateddate(takendate);
                    photosData.setAddeddate(createddate);
                    photosData.setAlbumname(cVideo.getString(albumname));
                    photosData.setAlbumid(cVideo.getString(albumid));
                    photosData.setAlbumtype("1");
                    photosData.setRotate(0);
                    photosData.setResolution(cVideo.getString(mresolution));
                    photosData.setDurationmilisecond(cVideo.getLong(mDuration));
                    // An empty preference means no cached list yet: a new list is started, and the
                    // path check on it always passes, so the entry is added.
                    if (!PrefUtils.getVideoList(activity).equals("")) {
                        videoList = gson.fromJson(PrefUtils.getVideoList(activity), type);
                        try {
                            PhotosData pathKey = new PhotosData();
                            pathKey.setImagepath(p);
                            if (!videoList.contains(pathKey))
                                videoList.add(photosData);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        videoList = new ArrayList<>();
                        try {
                            PhotosData pathKey = new PhotosData();
                            pathKey.setImagepath(p);
                            if (!videoList.contains(pathKey)) {
                                videoList.add(photosData);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Log.e("videolist size", videoList.size() + "");
            // The list is written back once, after all rows have been read.
            PrefUtils.setVideoList(activity, gson.toJson(videoList));
            cVideo.close();

        }
    }

    /**
     * Image counterpart of copyVideoPreference: the restored image at p is added to the cached
     * image list with album type "0", an empty resolution and the given rotation, unless its path
     * is already listed.
     */
    public void copyFilePreference(String p, int rotate) {
        Gson gson = new Gson();
        Type type = new TypeToken<List<PhotosData>>() {
        }.getType();
        ArrayList<PhotosData> imageList = null;

        String[] projection = {
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.TITLE,
                MediaStore.Images.Media.DATE_TAKEN,
                MediaStore.Images.Media.DATE_MODIFIED,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.ORIENTATION
        };

        // Only rows whose DATA equals p are returned, usually the single row just inserted by
        // Unlockphotos.
        Cursor cImages = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Images.Media.DATA + "=?", new String[]{p}, null);

        if (cImages != null) {
            int albumname = cImages.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            int albumid = cImages.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
            int title = cImages.getColumnIndex(MediaStore.Images.Media.TITLE);

            for (int i = 0; i < cImages.getCount(); i++) {
                cImages.moveToPosition(i);

                String takendate = cImages.getString(cImages.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_TAKEN));
                String createddate = cImages.getString(cImages.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_MODIFIED));
                String imageName = cImages.getString(title);
                String imgPath = cImages.getString(cImages.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));

                try {
                    PhotosData photosData = new PhotosData();
                    photosData.setImagepath(imgPath);
                    photosData.setImageName(imageName);
                    photosData.setCreateddate(takendate);
                    photosData.setAddeddate(createddate);
                    photosData.setAlbumname(cImages.getString(albumname));
                    photosData.setAlbumid(cImages.getString(albumid));
                    photosData.setAlbumtype("0");
                    photosData.setResolution("");
                    photosData.setRotate(rotate);

                    // The cached list is read from the preference again for each row, then checked
                    // for path p before adding.
                    if (!PrefUtils.getImageList(activity).equals("")) {
                        imageList = gson.fromJson(PrefUtils.getImageList(activity), type);
                        try {
                            PhotosData pathKey = new PhotosData();
                            pathKey.setImagepath(p);
                            if (!imageList.contains(pathKey))
                                imageList.add(photosData);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        imageList = new ArrayList<>();
                        try {
                            PhotosData pathKey = new PhotosData();
                            pathKey.setImagepath(p);
                            if (!imageList.contains(pathKey)) {
                                imageList.add(photosData);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // With no row for p there is no list to write, and the saved one is kept.
            if (imageList != null)
                PrefUtils.setImageList(activity, gson.toJson(imageList));
            cImages.close();
        }
    }

    /**
     * Closes the action bar first, then removes each given item from objects by equality; the
     * caller redraws afterwards. The selection clearing that onDestroyActionMode posts runs on a
     * later pass, so photos still holds the items during this loop.
     */
    public void RefreshAdapter(ArrayList<PhotosData> photos) {
        actionMode.finish();
        for (int i = 0; i < photos.size(); i++) {
            objects.remove(photos.get(i));
        }
    }

    /**
     * create directory
     *
     * @param dirPath
     */
    public void createdir(String dirPath) {
        // An existing directory is left alone; otherwise mkdirs creates it together with any
        // missing parents.
        File folder = new File(dirPath);
        if (folder.exists() && folder.isDirectory()) {
            Log.e("is directory", "true");
        } else {

            try {
                if (folder.mkdirs()) {
                    System.out.println("Directory created");

                } else {
                    // Failure is only logged, and the caller goes on to the move anyway.
                    System.out.println("Directory is not created");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Returns true at once when both paths are the same file, since opening the output stream
     * would empty the source before it is read. Otherwise it copies in 1024-byte chunks until read
     * reports no more bytes. Failures surface as IOException, never as false.
     */
    private boolean copyFile(File sourceFile, File destFile) throws IOException {
        if (sourceFile.getAbsolutePath().equals(destFile.getAbsolutePath())) {
            return true;
        }
        InputStream inputStream = new FileInputStream(sourceFile);
        OutputStream outputStream = new FileOutputStream(destFile);
        byte[] buffer = new byte[1024];
        int length;
        while ((length = inputStream.read(buffer)) > 0) {
            outputStream.write(buffer, 0, length);
        }
        inputStream.close();
        outputStream.close();
        return true;
    }

    private boolean isValidFile(File file) {
        String mfilename = file.getName();
        // Takes the text after the last dot; with no dot, lastIndexOf gives -1, and the whole name
        // is compared.
        String extension = mfilename.substring(mfilename.lastIndexOf(".") + 1);
        // The check ignores case: clip.MP4 gives "MP4", which matches mp4 and returns true.
        if (extension.equalsIgnoreCase("m4v") || extension.equalsIgnoreCase("wmv")
                || extension.equalsIgnoreCase("3gp") || extension.equalsIgnoreCase("mp4")
                || extension.equalsIgnoreCase("mkv") || extension.equalsIgnoreCase("flv") || extension.equalsIgnoreCase("avi")) {
            return true;
        }
        return false;
    }

    /**
     * Only position 0 counts as the header position.
     */
    private boolean isPositionHeader(int position) {
        // since one element is header on top so headerCount becomes 1
        return position == 0;
    }

}
