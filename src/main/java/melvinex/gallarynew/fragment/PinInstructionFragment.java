/*
 * Shows instructions with a submit button that opens SecurityQuestion. Each time the fragment
 * resumes, it checks whether the security-question flag is set and a "passwordpin" value is
 * stored; when both are present, it replaces itself in R.id.container with HidePhotoFragment.
 */
package melvinex.gallarynew.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import utils.LoginPreferenceManager;
import utils.Utills;

import melvinex.gallarynew.R;
import melvinex.gallarynew.securityquestion.SecurityQuestion;

public class PinInstructionFragment extends Fragment implements View.OnClickListener {
    protected View rootView;
    protected Button btnSubmit;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.pinlock_instruction, container, false);
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        initView(rootView);
        return rootView;
    }

    private void initView(View rootView) {
        btnSubmit = (Button) rootView.findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                Intent intent = new Intent(getActivity(), SecurityQuestion.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because this check runs on every resume, returning from SecurityQuestion after setup
        // switches screens without another tap.
        boolean isQuestionSet = LoginPreferenceManager.GetbooleanData(getActivity(), Utills.ISSECURITYQUESTTIONSET);
        String password = LoginPreferenceManager.GetStringData(getActivity(), "passwordpin");
        if (isQuestionSet && password != null) {
            // getFragmentManager is the manager that added this fragment, which inside
            // PrivateFragment is its child manager, so R.id.container refers to that parent's
            // container.
            getFragmentManager().beginTransaction().replace(R.id.container, new HidePhotoFragment()).commit();
        }

    }
}
