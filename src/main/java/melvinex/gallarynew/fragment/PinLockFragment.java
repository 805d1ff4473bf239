/*
 * Shows the PIN pad for the private tab and checks each full entry against the saved PIN. On a
 * match it clears the pad and asks the host to switch to "HideList" through the interface set by
 * SaveInterfaceObject. On a mismatch it shows a toast and clears the pad. The "forgot" link opens
 * the ForgotPassword screen.
 */
package melvinex.gallarynew.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import utils.FragmentChangeInterface;
import utils.LoginPreferenceManager;

import melvinex.gallarynew.R;
import melvinex.gallarynew.securityquestion.ForgotPassword;
import melvinex.gallarynew.securityquestion.PinPad;

/**
 * The lock of the private tab: the right PIN asks the host for the hidden list ("HideList").
 */
public class PinLockFragment extends Fragment {
    /**
     * Null until SaveInterfaceObject is called, so the host must call it before a correct PIN can
     * be entered.
     */
    FragmentChangeInterface fragmentChangeInterface;
    PinPad pinPad;
    TextView txtForgot;

    public void SaveInterfaceObject(FragmentChangeInterface fInterface) {
        fragmentChangeInterface = fInterface;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_pinlock, container, false);
        // Forces full-screen size, so the lock fills its container even when inflated without a
        // parent.
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        initView(rootView);
        return rootView;
    }

    private void initView(View rootView) {
        txtForgot = (TextView) rootView.findViewById(R.id.pinlock_forgot);
        txtForgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ForgotPassword.class));
            }
        });

        pinPad = new PinPad(rootView, new PinPad.PinListener() {
            @Override
            public void onPinEntered(String pin) {
                // Reads null when no PIN was ever saved. pin.equals(null) is then false, so every
                // entry gets the "Wrong PIN" toast.
                String password = LoginPreferenceManager.GetStringData(getActivity(), "passwordpin");
                if (pin.equals(password)) {
                    // The pad is emptied before switching, so it shows no dots if this fragment is
                    // shown again.
                    pinPad.clear();
                    fragmentChangeInterface.FragmentChangeListner("HideList");
                } else {
                    Toast.makeText(getActivity(), "Wrong PIN", Toast.LENGTH_SHORT).show();
                    // Clearing lets the user start a fresh four-digit entry straight away.
                    pinPad.clear();
                }
            }
        });
    }
}
