/*
 * Hosts a child container that shows PinLockFragment when a security question and a "passwordpin"
 * are both stored, and PinInstructionFragment otherwise. A FragmentChangeInterface callback,
 * handed to each PinLockFragment and HidePhotoFragment it creates, lets the child request a swap
 * by sending "Pinlock" or "HideList". When Utills.isRefreshPrivate is set, becoming visible while
 * resumed repeats the startup choice. While shown, the options menu keeps only the settings and
 * add-folder items.
 */
package melvinex.gallarynew.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import utils.FragmentChangeInterface;
import utils.LoginPreferenceManager;
import utils.Utills;

import melvinex.gallarynew.R;

public class PrivateFragment extends Fragment {
    protected View rootView;

    FragmentChangeInterface fragmentChangeInterface;
    protected FrameLayout container;
    HidePhotoFragment hidePhotoFragment=null;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_privatefragment, container, false);
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setHasOptionsMenu(true);
        Log.e("TAG", "onCreateView:===> ");
        // Must run before initView, which passes fragmentChangeInterface to PinLockFragment; in
        // the other order the child would receive null.
        intializeInterface();
        initView(rootView);

        return rootView;
    }


    public void intializeInterface() {
        // Messages are matched ignoring case; any other message is only logged.
        fragmentChangeInterface = new FragmentChangeInterface() {
            @Override
            public void FragmentChangeListner(String msg) {
                Log.e("TAG", "FragmentChangeListner: "+msg );
                if (msg.equalsIgnoreCase("Pinlock")) {
                    PinLockFragment fragment = new PinLockFragment();
                    // Each new child gets this same callback, so it can request the next swap
                    // itself.
                    fragment.SaveInterfaceObject(fragmentChangeInterface);

                    getChildFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
                } else if (msg.equalsIgnoreCase("HideList")) {
                    hidePhotoFragment =new HidePhotoFragment();
                    hidePhotoFragment.SaveInterfaceObject(fragmentChangeInterface);
                    getChildFragmentManager().beginTransaction().replace(R.id.container, hidePhotoFragment).commit();

                }

            }
        };


    }

    private void initView(View rootView) {
        container = (FrameLayout) rootView.findViewById(R.id.container);
        // Same condition as PinInstructionFragment.onResume and setUserVisibleHint below; the
        // three must change together.
        boolean isQuestionSet = LoginPreferenceManager.GetbooleanData(getActivity(), Utills.ISSECURITYQUESTTIONSET);
        String password = LoginPreferenceManager.GetStringData(getActivity(), "passwordpin");
        if (isQuestionSet && password != null) {
            PinLockFragment fragment = new PinLockFragment();
            fragment.SaveInterfaceObject(fragmentChangeInterface);

            getChildFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        } else {
            // No callback is given here; PinInstructionFragment swaps itself out through its own
            // fragment manager.
            getChildFragmentManager().beginTransaction().replace(R.id.container, new PinInstructionFragment()).commit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.menu_hide).setVisible(false);
        menu.findItem(R.id.menu_delete).setVisible(false);
        menu.findItem(R.id.menu_album).setVisible(false);
        menu.findItem(R.id.menu_selectall).setVisible(false);
        menu.findItem(R.id.menu_share).setVisible(false);
        menu.findItem(R.id.menu_sort).setVisible(false);

        menu.findItem(R.id.menu_setting).setVisible(true);

        menu.findItem(R.id.action_add_folder).setVisible(true);
        super.onPrepareOptionsMenu(menu);


    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e("TAG", "setUserVisibleHint: "+isVisibleToUser+" >>> "+isResumed()+" >>> "+ Utills.isRefreshPrivate);
        if(isVisibleToUser && isResumed() && Utills.isRefreshPrivate)
        {
            Utills.isRefreshPrivate=false;
            boolean isQuestionSet = LoginPreferenceManager.GetbooleanData(getActivity(), Utills.ISSECURITYQUESTTIONSET);
            String password = LoginPreferenceManager.GetStringData(getActivity(), "passwordpin");
            if (isQuestionSet && password != null) {
                PinLockFragment fragment = new PinLockFragment();
                fragment.SaveInterfaceObject(fragmentChangeInterface);

                getChildFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
            } else {
                getChildFragmentManager().beginTransaction().replace(R.id.container, new PinInstructionFragment()).commit();
            }
        }
    }
}
