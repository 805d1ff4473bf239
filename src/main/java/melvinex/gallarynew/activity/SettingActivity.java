/*
 * Settings screen that reads and writes five preferences through Utils: the slideshow interval,
 * the thumbnail column count, and three 0/1 flags for included videos, camera first and
 * brightness. init sets up the toolbar first. Then getCheckedValue copies the stored values into
 * the labels, the icons and the three boolean fields, and buttonClick attaches the row listeners.
 * Each toggle row flips its boolean, stores the matching 0 or 1 and swaps the icon in one step, so
 * field, store and icon stay in agreement. Leaving by the toolbar or the back key sets RESULT_OK
 * before finishing.
 */
package melvinex.gallarynew.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import utils.Utils;

import melvinex.gallarynew.R;

public class SettingActivity extends AppCompatActivity {

    Toolbar toolbar;
    RelativeLayout lout_includeVideo, lout_Camera, lout_checkUpdate, lout_brightness;
    LinearLayout lout_thumbnaillist;
    ImageView ivIncludeVideos, ivCameraPosition, ivBrightness;
    TextView tvinterval, tvColumns;
    /**
     * These defaults match the Utils getters' defaults (video 1, camera 0, brightness 0), but
     * getCheckedValue overwrites them before any click can read them.
     */
    boolean isBrightness = false, isCameraFirst = false, isVideoIncluded = true;
    LinearLayout lout_slideshow_interval;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        init();
    }

    public void init() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The support action bar is only sure to exist after this call, so the three calls below
        // must follow it.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Settings");
        // The toolbar's up arrow finishes with RESULT_OK, the same result onBackPressed gives.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESULT_OK);
                finish();
            }
        });
        lout_includeVideo = (RelativeLayout) findViewById(R.id.lout_includeVideo);
        lout_Camera = (RelativeLayout) findViewById(R.id.lout_Camera);
        lout_checkUpdate = (RelativeLayout) findViewById(R.id.lout_checkUpdate);
        lout_brightness = (RelativeLayout) findViewById(R.id.lout_brightness);
        lout_slideshow_interval = (LinearLayout) findViewById(R.id.lout_slideshow_interval);
        lout_thumbnaillist = (LinearLayout) findViewById(R.id.lout_thumbnaillist);
        ivIncludeVideos = (ImageView) findViewById(R.id.ivIncludeVideos);
        ivCameraPosition = (ImageView) findViewById(R.id.ivCameraPosition);
        ivBrightness = (ImageView) findViewById(R.id.ivBrightness);
        tvinterval = (TextView) findViewById(R.id.tvinterval);
        tvColumns = (TextView) findViewById(R.id.tvColumns);

        // Must run before any listener fires so the toggle fields match storage; both calls run
        // here, before the screen takes input.
        getCheckedValue();
        buttonClick();

    }

    public void getCheckedValue() {
        // Falls back to 3 seconds and 3 columns when nothing is stored.
        tvinterval.setText(Utils.getSlideshowInterval(getApplicationContext(), "param_valid_slideshow_interval") + " seconds");
        tvColumns.setText(Utils.getIntegerFromUserDefaults(getApplicationContext(), "param_valid_column") + " in portrait");
        // Video is checked only for a stored 1, while camera and brightness below are checked for
        // anything but 0; a stored 2 would show video unchecked but the other two checked.
        if (Utils.getIncludedVideo(getApplicationContext(), "param_valid_video_included") == 1) {
            isVideoIncluded = true;
            ivIncludeVideos.setBackgroundResource(R.drawable.iv_checked);
        } else {
            isVideoIncluded = false;
            ivIncludeVideos.setBackgroundResource(R.drawable.iv_unchecked);

        }
        if (Utils.getCameraFirst(getApplicationContext(), "param_valid_camera_first") == 0) {
            isCameraFirst = false;
            ivCameraPosition.setBackgroundResource(R.drawable.iv_unchecked);

        } else {
            isCameraFirst = true;
            ivCameraPosition.setBackgroundResource(R.drawable.iv_checked);
        }

        if (Utils.getBrightness(getApplicationContext(), "param_valid_brightness") == 0) {
            isBrightness = false;
            ivBrightness.setBackgroundResource(R.drawable.iv_unchecked);

        } else {
            isBrightness = true;
            ivBrightness.setBackgroundResource(R.drawable.iv_checked);
        }

    }

    public void buttonClick() {
        // Each toggle below follows one pattern: the field's current value picks the branch and
        // the opposite value is written, so two taps return the store to where it began.
        lout_brightness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isBrightness == true) {
                    isBrightness = false;
                    Utils.saveBrightness(getApplicationContext(), "param_valid_brightness", 0);
                    ivBrightness.setBackgroundResource(R.drawable.iv_unchecked);
                } else {
                    isBrightness = true;
                    Utils.saveBrightness(getApplicationContext(), "param_valid_brightness", 1);
                    ivBrightness.setBackgroundResource(R.drawable.iv_checked);
                }
            }
        });

        // This row opens the store page through rateApplication rather than checking anything
        // itself.
        lout_checkUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rateApplication();
            }
        });

        lout_thumbnaillist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showThumbnailListDialogue();
            }
        });

        lout_includeVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores 0 or 1 as an int, the same type getIncludedVideo reads, so a later read
                // finds the type it expects.
                if (isVideoIncluded == true) {
                    isVideoIncluded = false;
                    Utils.saveIncludedVideo(getApplicationContext(), "param_valid_video_included", 0);
                    ivIncludeVideos.setBackgroundResource(R.drawable.iv_unchecked);
                } else {
                    isVideoIncluded = true;
                    Utils.saveIncludedVideo(getApplicationContext(), "param_valid_video_included", 1);
                    ivIncludeVideos.setBackgroundResource(R.drawable.iv_checked);
                }
            }
        });

        lout_Camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flip as the video row, kept under its own key so the two flags never affect
                // each other.
                if (isCameraFirst == true) {
                    isCameraFirst = false;
                    Utils.saveCameraFirst(getApplicationContext(), "param_valid_camera_first", 0);
                    ivCameraPosition.setBackgroundResource(R.drawable.iv_unchecked);
                } else {
                    isCameraFirst = true;
                    Utils.saveCameraFirst(getApplicationContext(), "param_valid_camera_first", 1);
                    ivCameraPosition.setBackgroundResource(R.drawable.iv_checked);
                }
            }
        });

        lout_slideshow_interval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSlideshowInterval();
            }
        });
    }

    /**
     * Shows a dialog to edit the slideshow interval in seconds; only the Ok button writes to
     * storage.
     */
    public void setSlideshowInterval() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Slideshow interval");
        final EditText input = new EditText(this);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        alert.setView(input);
        input.setText("" + Utils.getSlideshowInterval(getApplicationContext(), "param_valid_slideshow_interval"));
        // Puts the cursor after the prefilled value, for example after "3" by default, so typing
        // extends it.
        input.setSelection(input.getText().length());
        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // An empty field leaves the dialog open. Digit-only input too long for an int is
                // not saved, and the label below keeps the stored interval.
                if (input.getText().length() != 0) {
                    try {
                        Utils.saveSlideshowInterval(getApplicationContext(), "param_valid_slideshow_interval", Integer.parseInt(input.getText().toString()));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    // Reads back from storage instead of showing the typed text, so the label
                    // matches what was saved.
                    tvinterval.setText(Utils.getSlideshowInterval(getApplicationContext(), "param_valid_slideshow_interval") + " seconds");
                    dialog.cancel();
                }
            }
        });

        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });

        alert.show();
    }

    @Override
    public void onBackPressed() {
        // Gives the same result as the toolbar arrow, so the caller cannot tell which way the
        // screen was left.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Lets the person pick 2, 3 or 4 thumbnail columns; a pick is written at once and the dialog
     * closes.
     */
    public void showThumbnailListDialogue() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Item i stands for i + 2 columns, so list position and stored count always differ by
        // exactly 2.
        final CharSequence[] colum = {"2 in portrait", "3 in portrait", "4 in portrait"};

        // The checked item is the stored count minus 2, so the default 3 checks index 1, "3 in
        // portrait".
        builder.setTitle("Thumbnail columns").setSingleChoiceItems(colum, Utils.getIntegerFromUserDefaults(getApplicationContext(), "param_valid_column") - 2, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int option) {
                // Because option + 2 is saved, this dialog only writes 2, 3 or 4. The label reuses
                // the item text, which has the same form getCheckedValue builds.
                Utils.saveIntegerToUserDefaults(getApplicationContext(), "param_valid_column", (option + 2));
                tvColumns.setText(colum[option].toString());
                dialog.dismiss();
            }

        }).setPositiveButton("CANCEL", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * getPackageName() makes the URI point at this app's own store listing.
     */
    public void rateApplication() {
        Intent marketIntent = new Intent(Intent.ACTION_VIEW);
        // A market: URI needs an app that can handle it; with none installed, the person is told
        // so.
        marketIntent.setData(Uri.parse("market://details?id=" + getPackageName()));
        try {
            startActivityForResult(marketIntent, 55);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No app store found", Toast.LENGTH_SHORT).show();
        }
    }
}
