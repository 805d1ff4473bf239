/*
 * Shows a details page for one image that intent extras describe. init reads the extras, binds the
 * text views and fills them with the file name, the two dates, the size, the orientation and the
 * path. Resolution is measured by decoding the file, and only when albumtype is "0"; otherwise
 * that row is hidden. The back layout and the system back key both set RESULT_OK before finishing,
 * so the caller sees the same result either way.
 */
package melvinex.gallarynew.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.text.DecimalFormat;

import melvinex.gallarynew.R;

public class ImageDetailActivity extends Activity {
    TextView tvTitle, tvCreated, tvAdded, tvNoLocation, tvSize, tvOrientation, tvResolution, tvPath;
    LinearLayout loutBack;
    String imagepath, createddate, addeddate, albumtype,resolution;
    /**
     * Holds the "rotate" extra, which is shown as a raw number; it is 0 when the extra is absent.
     */
    int rotate = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imagedetail);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        init();
    }

    public void init() {
        // imagepath and albumtype must be present, because a null path fails in new File and a
        // null albumtype fails at equals.
        imagepath = getIntent().getStringExtra("imagepath");
        rotate = getIntent().getIntExtra("rotate", 0);
        createddate = getIntent().getStringExtra("createdate");
        addeddate = getIntent().getStringExtra("addeddate");
        albumtype = getIntent().getStringExtra("albumtype");
        resolution=getIntent().getStringExtra("resolution");

        loutBack = (LinearLayout) findViewById(R.id.loutBack);
        tvCreated = (TextView) findViewById(R.id.tvCreated);
        tvAdded = (TextView) findViewById(R.id.tvAdded);
        tvNoLocation = (TextView) findViewById(R.id.tvNoLocation);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvSize = (TextView) findViewById(R.id.tvSize);
        tvOrientation = (TextView) findViewById(R.id.tvOrientation);
        tvResolution = (TextView) findViewById(R.id.tvResolution);
        tvPath = (TextView) findViewById(R.id.tvPath);

        File f = new File(imagepath);

        tvTitle.setText("Title: " + f.getName());
        tvCreated.setText("Created:  "+createddate);
        tvAdded.setText("Added: " + addeddate);
        // Integer division comes first: 1,536,000 bytes gives 1500 KB, which size renders as "1.46
        // MB". A missing file has length 0 and shows "0.00 KB".
        tvSize.setText("File Size: " + size(f.length() / 1024));
        tvOrientation.setText("Orientation: " + rotate);
        if (albumtype.equals("0")) {
            // Decodes the full image only to read its pixel width and height.
            Bitmap myBitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
            tvResolution.setText("Resolution: " + myBitmap.getWidth() +" x "+ myBitmap.getHeight());
        } else {
            tvResolution.setVisibility(View.GONE);
        }
        tvPath.setText("Path: " + imagepath);
        tvNoLocation.setText("No Location");
        buttonClick();
    }

    // size is given in KB
    public String size(long size) {
        // Only a value strictly above 1 MB switches units: 1024 KB gives mb 1.0 and stays "1024.00
        // KB", while 1025 KB becomes "1.00 MB".
        double mb = size / 1024.0;
        DecimalFormat df = new DecimalFormat("0.00");
        if (mb > 1) {
            return df.format(mb).concat(" MB");
        } else {
            return df.format(size).concat(" KB");
        }
    }


    public void buttonClick() {
        loutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESULT_OK);
                finish();

            }
        });

    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }
}
