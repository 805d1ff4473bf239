/*
 * Adds nothing to AppCompatActivity, so subclasses get its behavior unchanged.
 */
package melvinex.gallarynew.activity;

import android.support.v7.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity{
}
