package melvinex.gallarynew.securityquestion;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import utils.LoginPreferenceManager;
import utils.Utills;

import melvinex.gallarynew.R;

/**
 * Sets the vault PIN: it is entered twice and saved under "passwordpin" when both entries match.
 * Extra "type" is "newpassword" (first set-up) or "forgotpassword" (after the security answer).
 */
public class PinLockActivity extends AppCompatActivity {

    TextView txtTitle;
    PinPad pinPad;
    String type;
    /**
     * The first entry, null until it is made.
     */
    String firstPin = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_pinlock);

        type = getIntent().getStringExtra("type");
        txtTitle = (TextView) findViewById(R.id.pinlock_title);
        // Hidden because this screen sets a PIN rather than checking one.
        findViewById(R.id.pinlock_forgot).setVisibility(View.GONE);
        showEnterTitle();

        pinPad = new PinPad(findViewById(R.id.pinlock_root), new PinPad.PinListener() {
            @Override
            public void onPinEntered(String pin) {
                // The first four digits are only held here. Nothing is saved until a second,
                // matching entry.
                if (firstPin == null) {
                    firstPin = pin;
                    pinPad.clear();
                    txtTitle.setText("Confirm PIN");
                } else if (firstPin.equals(pin)) {
                    // commit writes before returning, so the PIN is stored before finish().
                    LoginPreferenceManager.SaveStringData(getApplicationContext(), "passwordpin", pin);
                    // The private tab chooses its child again (now the lock) when it is shown.
                    Utills.isRefreshPrivate = true;
                    Toast.makeText(getApplicationContext(), "PIN set successfully", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), "PINs do not match, try again", Toast.LENGTH_SHORT).show();
                    // A mismatch starts over from the first entry, not just from the confirmation.
                    firstPin = null;
                    pinPad.clear();
                    showEnterTitle();
                }
            }
        });
    }

    private void showEnterTitle() {
        // Any other type, including a missing extra, gets "Set PIN".
        if ("forgotpassword".equals(type)) {
            txtTitle.setText("Set new PIN");
        } else {
            txtTitle.setText("Set PIN");
        }
    }
}
