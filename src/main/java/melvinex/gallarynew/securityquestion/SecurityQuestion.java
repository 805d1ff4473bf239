/*
 * Lets the user pick a security question from a spinner and type an answer, saving both in
 * LoginPreferenceManager before opening PinLockActivity with type "newpassword". On start it reads
 * the ISSECURITYQUESTTIONSET flag and the stored "passwordpin". With both present it goes to
 * MainActivity; with only the flag it goes straight to PIN creation. In either case, if camera or
 * storage permission is missing, it requests that first instead. The spinner listener saves the
 * question as soon as it is chosen, but the answer and the flag are saved only on submit, once
 * both permissions are held.
 */
package melvinex.gallarynew.securityquestion;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import utils.LoginPreferenceManager;
import utils.Utills;

import melvinex.gallarynew.R;
import melvinex.gallarynew.activity.MainActivity;

public class SecurityQuestion extends AppCompatActivity implements AdapterView.OnItemSelectedListener{

    Spinner spinner;
    String SelectedQuestion;
    EditText edtAnswer;
    ProgressDialog progress;
    Button btn_submit;
    TextView txt_security_title;

    public Toolbar toolbar;

    /**
     * Request code passed with the combined camera and storage permission request.
     */
    private final static int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 777;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_question);

        toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);


        boolean isSecurityQuestion = LoginPreferenceManager.GetbooleanData(getApplicationContext(), Utills.ISSECURITYQUESTTIONSET);
        String password = LoginPreferenceManager.GetStringData(getApplicationContext(),"passwordpin");

        // When the flag and a stored PIN both exist, the main screen opens. Without both
        // permissions the request is made instead, and this screen stays open, built by the calls
        // below.
        if (isSecurityQuestion == true && password !=null){
            if (Grant_Permission_Camera() && Grant_Permission_Storage()){
                Intent intent = new Intent(getApplicationContext(),MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }else{
                Get_CameraAndStorage_Permission();
            }
        }else if(isSecurityQuestion == true && password == null){
            if (Grant_Permission_Camera() && Grant_Permission_Storage()){
                Intent intent = new Intent(getApplicationContext(),PinLockActivity.class);
                intent.putExtra("type", "newpassword");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }else{
                Get_CameraAndStorage_Permission();
            }
        }
        // These run on every path, including after finish() above, because finish() does not stop
        // onCreate.
        initview();
        SetAdapter();
        ButtonClickEvents();
    }

    private void initview() {

        Typeface font=Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Light.otf");

        progress = new ProgressDialog(this);
        spinner = (Spinner) findViewById(R.id.spinner1);
        spinner.setOnItemSelectedListener(this);
        txt_security_title=(TextView)findViewById(R.id.txt_security_title);
        edtAnswer=(EditText)findViewById(R.id.edt_answer);
        edtAnswer.setTypeface(font);
        edtAnswer.setHint("Enter Your Answer");

        btn_submit=(Button) findViewById(R.id.btn_submit);
    }

    private void ButtonClickEvents() {
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetSecurity();
            }
        });
    }

    public void SetAdapter(){
        // Items come from the array_question resource. The entry equal to the spinner_hint string
        // acts as the placeholder that onItemSelected treats as no choice.
        ArrayAdapter<String> dataAdapter=new ArrayAdapter<String>(SecurityQuestion.this, R.layout.spinner_textview,getResources().getStringArray(R.array.array_question));
        dataAdapter.setDropDownViewResource(R.layout.spinner_dropdowntextview);
        spinner.setAdapter(dataAdapter);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The spinner reports its initial selection, so this runs once without user input. If the
        // selected item is the hint, the stored question is cleared to null.
        SelectedQuestion =(String)parent.getItemAtPosition(position);
        if (SelectedQuestion.equalsIgnoreCase(getResources().getString(R.string.spinner_hint))) {
            LoginPreferenceManager.SaveStringData(getApplicationContext(), "securityquestion", null);
        } else {
            LoginPreferenceManager.SaveStringData(getApplicationContext(), "securityquestion", SelectedQuestion);
        }
    }

    public void SetSecurity(){
        try{
            System.out.println("----Select---->"+LoginPreferenceManager.GetStringData(getApplicationContext(),"securityquestion"));
            // Checks run in order: a question must have been chosen (non-null in preferences),
            // then the answer must be non-empty, and only then are permissions checked.
            if (LoginPreferenceManager.GetStringData(getApplicationContext(),"securityquestion") == null){
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.select_question_msg), Toast.LENGTH_SHORT).show();

            }else if (! (edtAnswer.getText().length() >0)){
                Toast.makeText(getApplicationContext(),getString(R.string.enter_answer_msg),Toast.LENGTH_SHORT).show();
            }else {
                if (Grant_Permission_Camera() && Grant_Permission_Storage()){
                    // The answer is stored as typed, with no trimming. ForgotPassword compares
                    // against it ignoring case only, so a trailing space typed here must also be
                    // typed there.
                    LoginPreferenceManager.SaveStringData(getApplicationContext(), "securityanswer", edtAnswer.getText().toString());
                    Toast.makeText(getApplicationContext(),"Successfully set Security Question",Toast.LENGTH_SHORT).show();
                    // Once the flag is saved, onCreate skips this screen and goes to PIN creation
                    // or to the main screen.
                    LoginPreferenceManager.SavebooleanData(getApplicationContext(), Utills.ISSECURITYQUESTTIONSET, true);
                    Intent intent = new Intent(getApplicationContext(),PinLockActivity.class);
                    intent.putExtra("type", "newpassword");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                }else{
                    Get_CameraAndStorage_Permission();
                }
            }
        }catch (Exception e){}
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    public boolean Grant_Permission_Storage() {
        // Below API 23 permissions are granted at install, so this reports true; it checks only
        // READ_EXTERNAL_STORAGE.
        if (!(Build.VERSION.SDK_INT >= 23)) {
            return true;
        }
        int res = ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE");
        if (res != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return true;
    }

    public boolean Grant_Permission_Camera() {
        if (!(Build.VERSION.SDK_INT >= 23)) {
            return true;
        }
        int res = ContextCompat.checkSelfPermission(this,
                "android.permission.CAMERA");
        if (res != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return true;
    }

    /**
     * Runs only after one of the Grant_ checks returned false, which can happen only on API 23 or
     * later, matching the TargetApi mark. Every permission still missing goes into one request. If
     * both are granted the list is empty and nothing is requested.
     */
    @TargetApi(23)
    public void Get_CameraAndStorage_Permission() {
        List<String> permissionsNeeded = new ArrayList<String>();
        final List<String> permissionsList = new ArrayList<String>();

        if (!addPermission(permissionsList, "android.permission.READ_EXTERNAL_STORAGE")) {
            permissionsNeeded.add("Storage");
        }
        if (!addPermission(permissionsList, "android.permission.CAMERA")) {
            permissionsNeeded.add("Camera");
        }

        if (permissionsList.size() > 0) {
            if (permissionsNeeded.size() > 0) {
                requestPermissions(
                        permissionsList
                                .toArray(new String[permissionsList
                                        .size()]),
                        REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
                return;
            } else
                requestPermissions(permissionsList
                                .toArray(new String[permissionsList.size()]),
                        REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
            return;
        }
    }

    /**
     * Adds the permission to the list when it is not granted, and returns false only in that case,
     * when no rationale should be shown. A granted permission returns true without being added.
     */
    @TargetApi(23)
    public boolean addPermission(List<String> permissionsList,
                                 String permission) {
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            if (!shouldShowRequestPermissionRationale(permission))
                return false;
        }
        return true;
    }
}
