/*
 * Shows the stored security question and checks the typed answer against the stored one. A match
 * opens PinLockActivity with type "forgotpassword" and closes this screen. A mismatch vibrates and
 * shows a toast, leaving the user here to retry. Both values come from LoginPreferenceManager
 * under the keys "securityquestion" and "securityanswer", which SecurityQuestion writes.
 */
package melvinex.gallarynew.securityquestion;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import utils.LoginPreferenceManager;

import melvinex.gallarynew.R;

public class ForgotPassword extends AppCompatActivity {

    private Context mContext;

    protected EditText edtQuestion;

    protected EditText edtAnswer;

    protected Button btnSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_forgot_password);
        mContext = this;
        initView();
    }

    private void initView() {

        Typeface font=Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Light.otf");

        edtQuestion=(EditText)findViewById(R.id.edt_question);
        edtQuestion.setTypeface(font);
        // The question field is filled only for display; the submit check never reads it back.
        edtQuestion.setText(LoginPreferenceManager.GetStringData(getApplicationContext(), "securityquestion"));

        edtAnswer=(EditText)findViewById(R.id.edt_answer);
        edtAnswer.setTypeface(font);

        btnSubmit=(Button) findViewById(R.id.btn_submit);
        ButtonClickEvents();

    }

    private void ButtonClickEvents() {
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String check_answer=LoginPreferenceManager.GetStringData(mContext, "securityanswer");
                // Case is ignored, so "Blue" matches a stored "blue". If no answer was stored, the
                // lookup gives null and equalsIgnoreCase returns false, so no input matches.
                if (edtAnswer.getText().toString().equalsIgnoreCase(check_answer)) {
                    Intent intent=new Intent(getApplicationContext(), PinLockActivity.class);
                    intent.putExtra("type", "forgotpassword");
                    // finish() below removes this screen, so going back from the PIN screen does
                    // not return here.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                }
                else{
                    Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(200);
                    Toast.makeText(getApplicationContext(),"Enter correct answer",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
