/*
 * Lists the entries directly inside Utills.SDCARD_PATH in a background task and shows them in a
 * three-column grid. Each entry becomes a PhotosData whose album type is "0" when its name maps to
 * an image MIME type and "1" otherwise. If nothing is found, a no-media image and message are
 * shown instead. The newest instance is kept in a static field, and every resume after the view
 * exists starts ScanFolderService.
 */
package melvinex.gallarynew.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;

import utils.FragmentChangeInterface;
import utils.FragmentChangeInterfaceNew;
import utils.Utills;

import melvinex.gallarynew.R;
import melvinex.gallarynew.adapter.PhotoVaultAdapter;
import melvinex.gallarynew.object.PhotosData;
import melvinex.gallarynew.services.ScanFolderService;

public class HidePhotoFragment extends Fragment {
    protected RecyclerView recyclerViewDisplayhidephotos;
    FragmentChangeInterface fragmentChangeInterface;
    FragmentChangeInterfaceNew fragmentChangeInterfaceNew;
    PhotoVaultAdapter mAdapter;
    GridLayoutManager mLayoutManager;
    ArrayList<String> dataarray;
    ArrayList<PhotosData> hidePhotos = new ArrayList<>();
    ProgressBar pb_loading;
    /**
     * Set in onCreateView to the most recently created instance and not cleared here.
     */
    public static HidePhotoFragment hidePhotoFragment;
    ImageView img_nomedia;
    TextView txt_msg;
    LottieAnimationView animation_view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.hide_photolist_fragment, container, false);
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        hidePhotoFragment = this;

        initView(rootView);

        return rootView;
    }

    public void SaveInterfaceObject(FragmentChangeInterface fInterface) {
        fragmentChangeInterface = fInterface;
    }

    public void SeveInterFaceObject(FragmentChangeInterfaceNew fInterface) {
        fragmentChangeInterfaceNew = fInterface;
    }

    private void initView(View rootView) {
        dataarray = new ArrayList<>();
        img_nomedia = (ImageView) rootView.findViewById(R.id.img_nomedia);
        txt_msg = (TextView) rootView.findViewById(R.id.txt_msg);
        recyclerViewDisplayhidephotos = (RecyclerView) rootView.findViewById(R.id.recyclerView_displayhidephotos);
        pb_loading = (ProgressBar) rootView.findViewById(R.id.pb_loading);
        animation_view = (LottieAnimationView) rootView.findViewById(R.id.animation_view);
        // These RelativeLayout params replace the list's own, so its parent must be a
        // RelativeLayout; the 4-unit margins are raw pixels, not dp.
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        param.leftMargin = 4;
        param.rightMargin = 4;
        param.topMargin = 4;
        recyclerViewDisplayhidephotos.setLayoutParams(param);
        mLayoutManager = new GridLayoutManager(getActivity(), 3);
        mAdapter = new PhotoVaultAdapter(getActivity());

        recyclerViewDisplayhidephotos.setLayoutManager(mLayoutManager);
        recyclerViewDisplayhidephotos.setAdapter(mAdapter);
        recyclerViewDisplayhidephotos.setItemAnimator(new DefaultItemAnimator());
        Log.e("TAG", "initView: ");
        // Loading starts only after every view is found, because the task shows and hides
        // animation_view and the empty-state views.
        new GetHidenPhotos().execute();

    }

    /**
     * Only doInBackground runs off the UI thread, and it touches no views; visibility changes and
     * the adapter update happen in onPreExecute and onPostExecute.
     */
    public class GetHidenPhotos extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            animation_view.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // A new list replaces the field on each run, and onPostExecute reads that field.
            hidePhotos = new ArrayList<>();
            File directory = new File(Utills.SDCARD_PATH);

            // listFiles returns null when the path is missing or not a directory, leaving the list
            // empty so the no-media views appear; subfolders are listed like files, so a folder
            // named "x" gets type "1".
            File[] files = directory.listFiles();
            if (files != null) {
                for (File file : files) {
                    PhotosData photosData = new PhotosData();
                    photosData.setImagepath(file.getPath());
                    Log.d("333", file.getPath());
                    // Decided by the name alone: "a.jpg" maps to an image type and gets "0", while
                    // a name without a known image extension gets "1".
                    if (isImageFile(file.getPath())) {
                        photosData.setAlbumtype("0");
                    } else {
                        photosData.setAlbumtype("1");
                        Log.e("album type", "1");
                    }

                    hidePhotos.add(photosData);
                }

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            animation_view.setVisibility(View.GONE);
            // An empty scan leaves the adapter untouched and shows the no-media image and message.
            if (hidePhotos != null && hidePhotos.size() > 0) {
                mAdapter.Addall(hidePhotos);
                img_nomedia.setVisibility(View.GONE);
                txt_msg.setVisibility(View.GONE);
            } else {
                img_nomedia.setVisibility(View.VISIBLE);
                txt_msg.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Accepts only MIME types that start with "image", so "image/png" passes and an unknown
     * extension (null) fails.
     */
    public static boolean isImageFile(String fileAddress) {
        String mimeType = URLConnection.guessContentTypeFromName(fileAddress);
        return mimeType != null && mimeType.indexOf("image") == 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("TAG", "onResume:isRefreshPrivate "+ Utills.isRefreshPrivate );
        // mAdapter is set only in initView, so the service starts only after the view has been
        // built, and then on every resume.
        if (mAdapter != null) {
            getActivity().startService(new Intent(getActivity(), ScanFolderService.class));
        }
    }


}
