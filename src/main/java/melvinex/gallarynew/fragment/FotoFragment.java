/*
 * Shows three tabs backed by a ViewPager and forwards the host's menu actions to the page
 * fragments. Each refresh method fetches a page fragment from the pager's adapter with
 * instantiateItem: position 0 is treated as a PhotosFragment and position 1 as an AlbumFragment,
 * and the matching reload or action is called on it. Every method uses pager, so onCreateView must
 * have run first. Selection, hide, delete and add-album act only while the first tab is showing.
 */
package melvinex.gallarynew.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Random;

import melvinex.gallarynew.R;
import melvinex.gallarynew.adapter.PagerAdapter;

import yalantis.com.sidemenu.interfaces.ScreenShotable;

public class FotoFragment extends Fragment implements ScreenShotable {

    // Declaring Your View and Variables
    public TabLayout tabs;
    public ViewPager pager;
    public View view;
    PagerAdapter vadapter;
    /**
     * Passed with Titles to the adapter in init.
     */
    int Numboftabs = 3;

    CharSequence Titles[] = {"PHOTOS", "ALBUM", "PRIVATE"};


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_foto, container, false);
        setHasOptionsMenu(true);
        init();
        Log.e("newactvitiy", "newactivityl" + new Random().nextInt(5));
        return view;
    }

    public void init() {

        pager = (ViewPager) view.findViewById(R.id.pager);
        // Uses the activity's fragment manager rather than a child manager, so the page fragments
        // are owned by the activity.
        vadapter = new PagerAdapter(getActivity().getSupportFragmentManager(), Titles, Numboftabs);
        pager.setAdapter(vadapter);

        // With three pages, a limit of 3 keeps every page alive once created, so the refresh
        // methods below reach existing fragments.
        pager.setOffscreenPageLimit(3);
        tabs = (TabLayout) view.findViewById(R.id.tabs);
        tabs.setupWithViewPager(pager);


    }

    /**
     * Re-reads the pager from view, so it needs onCreateView to have run; both pages are reloaded
     * through init1, and the casts require positions 0 and 1 to hold these two types.
     */
    public void refreshPhotoFragment() {
        pager = (ViewPager) view.findViewById(R.id.pager);
        Log.e("TAG", "refreshPhotoFragment: FotoFragment ");
        ((PhotosFragment) pager.getAdapter().instantiateItem(pager, 0)).init1();
        ((AlbumFragment) pager.getAdapter().instantiateItem(pager, 1)).init1();
    }

    public void refreshSelectall() {
        // Does nothing unless the first tab is current, so a select-all request from another tab
        // is ignored.
        if (pager.getCurrentItem() == 0) {
            ((PhotosFragment) pager.getAdapter().instantiateItem(pager, 0)).selectAll();
        }
    }

    /**
     * After hiding from the photos page, the album page is reloaded as well so it is rebuilt from
     * the changed photo set.
     */
    public void refreshHide() {
        if (pager.getCurrentItem() == 0) {
            ((PhotosFragment) pager.getAdapter().instantiateItem(pager, 0)).hidePhoto();
            ((AlbumFragment) pager.getAdapter().instantiateItem(pager, 1)).init1();
        }
    }

    /**
     * Unlike the other actions, share runs whatever tab is current.
     */
    public void refreshShare() {
        ((PhotosFragment) pager.getAdapter().instantiateItem(pager, 0)).SharePhoto();
    }

    public void refreshDelete() {
        if (pager.getCurrentItem() == 0) {
            ((PhotosFragment) pager.getAdapter().instantiateItem(pager, 0)).deletePhoto();
        }
    }

    /**
     * Reloads only the album page; PhotoAfterDelete below reloads only the photos page.
     */
    public void refreshafterDelete() {
        ((AlbumFragment) pager.getAdapter().instantiateItem(pager, 1)).init1();
    }

    public void refreshAlbum() {
        if (pager.getCurrentItem() == 0) {
            ((PhotosFragment) pager.getAdapter().instantiateItem(pager, 0)).addAlbum();
        }
    }

    public void PhotoAfterDelete() {
        ((PhotosFragment) pager.getAdapter().instantiateItem(pager, 0)).init1();
        Log.e("TAG", "PhotoAfterDelete:===> ");
    }

    /**
     * Required by ScreenShotable; takes no screenshot, and getBitmap returns null.
     */
    @Override
    public void takeScreenShot() {
    }

    @Override
    public Bitmap getBitmap() {
        return null;
    }
}
