/*
 * A TextView whose typeface is loaded from the app's assets "fonts/" folder, using the file name
 * given by the font_file attribute in layout XML; views built in code without attributes keep the
 * default typeface.
 */
package melvinex.gallarynew.customview;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import melvinex.gallarynew.R;

public class CustomTextview extends TextView {

    public CustomTextview(Context context) {
        super(context);
        init(null);
    }

    public CustomTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CustomTextview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @TargetApi(21)
    public CustomTextview(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CustomTextView);

            String fontName = a.getString(R.styleable.CustomTextView_font_file);

            // A missing attribute skips loading; a name with no matching asset makes
            // createFromAsset throw, which is caught and printed so inflation still succeeds with
            // the default typeface.
            if (fontName != null) {
                try {
                    Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + fontName);
                    setTypeface(myTypeface);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Returns the TypedArray to the shared pool, so it must not be read after this line.
            a.recycle();
        }
    }

}
