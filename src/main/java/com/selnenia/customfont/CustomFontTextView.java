package com.selnenia.customfont;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Use custom_typeface attribute to set custom font with in xml layout
 * ex : custom_typeface="THE_FONT_NAME_WITHOUT_EXTENSION"
 * To set more font in project place required fonts in assets/fonts directory.
 *
 * To use CustomFontTextView add:
 * xmlns:customfont="http://schemas.android.com/apk/res-auto"
 * to your xml and replace:
 * <TextView
 * ...
 * <com.selnenia.customfont.CustomFontTextView
 * customfont:custom_typeface="THE_FONT_NAME_WITHOUT_EXTENSION"
 *
 */

public class CustomFontTextView extends AppCompatTextView {
    /**
     * This constructor applies no custom typeface, because there are no XML attributes.
     */
    public CustomFontTextView(Context context) {
        super(context);
    }

    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomTypeface(context, attrs);
    }

    public CustomFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyCustomTypeface(context, attrs);
    }

    private void applyCustomTypeface(Context context, AttributeSet attrs) {
        // Reads this view's custom_typeface attribute from the layout.
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.CustomTypeface);
        String typeface = arr.getString(R.styleable.CustomTypeface_custom_typeface);

        // If the attribute was not set, typeface is null and goes to FontCache unchanged.
        applyCustomTypeface(context, typeface);

        // Done after the value is read. The array is not valid once recycled.
        arr.recycle();
    }

    /**
     * Exposed so the font can be changed from code. It always returns true.
     */
    public boolean applyCustomTypeface(Context context, String typeface) {
        setTypeface(FontCache.getTypeface(context, typeface));
        return true;
    }
}
