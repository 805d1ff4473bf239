package com.selnenia.customfont;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.util.AttributeSet;

/**
 * Use custom_typeface attribute to set custom font with in xml layout
 * ex : custom_typeface="THE_FONT_NAME_WITHOUT_EXTENSION"
 * To set more font in project place required fonts in assets/fonts directory.
 *
 * To use CustomFontAutoCompleteTextView add:
 * xmlns:customfont="http://schemas.android.com/apk/res-auto"
 * to your xml and replace:
 * <AutoCompleteTextView
 * ...
 * <com.selnenia.customfont.CustomFontAutoCompleteTextView
 * customfont:custom_typeface="THE_FONT_NAME_WITHOUT_EXTENSION"
 *
 */

public class CustomFontAutoCompleteTextView extends AppCompatAutoCompleteTextView {
    /**
     * No attributes are available here, so no custom typeface is applied.
     */
    public CustomFontAutoCompleteTextView(Context context) {
        super(context);
    }

    public CustomFontAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomTypeface(context, attrs);
    }

    public CustomFontAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyCustomTypeface(context, attrs);
    }

    private void applyCustomTypeface(Context context, AttributeSet attrs) {
        // custom_typeface is read from the XML attributes of this view.
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.CustomTypeface);
        String typeface = arr.getString(R.styleable.CustomTypeface_custom_typeface);

        // typeface is null when the attribute is absent, and it is passed unchanged to FontCache.
        applyCustomTypeface(context, typeface);

        // Recycled only after the value is read. The array must not be used after this.
        arr.recycle();
    }

    /**
     * Public so code can change the font at runtime. It always returns true.
     */
    public boolean applyCustomTypeface(Context context, String typeface) {
        setTypeface(FontCache.getTypeface(context, typeface));
        return true;
    }
}
