package com.selnenia.customfont;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * Use custom_typeface attribute to set custom font with in xml layout
 * ex : custom_typeface="THE_FONT_NAME_WITHOUT_EXTENSION"
 * To set more font in project place required fonts in assets/fonts directory.
 *
 * To use CustomFontEditText add:
 * xmlns:customfont="http://schemas.android.com/apk/res-auto"
 * to your xml and replace:
 * <EditText
 * ...
 * <com.selnenia.customfont.CustomFontEditText
 * customfont:custom_typeface="THE_FONT_NAME_WITHOUT_EXTENSION"
 *
 */

public class CustomFontEditText extends AppCompatEditText {



    /**
     * This constructor skips the XML lookup, so the default typeface is kept.
     */
    public CustomFontEditText(Context context) {
        super(context);
    }

    public CustomFontEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomTypeface(context, attrs);
    }

    public CustomFontEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyCustomTypeface(context, attrs);
    }

    private void applyCustomTypeface(Context context, AttributeSet attrs) {
        // Resolves custom_typeface from the attributes given by the layout inflater.
        TypedArray arr = context.obtainStyledAttributes(attrs,R.styleable.CustomTypeface);
        String typeface = arr.getString(R.styleable.CustomTypeface_custom_typeface);

        // When the attribute is absent, null is handed on to FontCache.
        applyCustomTypeface(context, typeface);

        // Must come after getString. A recycled TypedArray must not be read.
        arr.recycle();
    }

    /**
     * Public for switching fonts in code. The result is always true.
     */
    public boolean applyCustomTypeface(Context context,String typeface){
        setTypeface(FontCache.getTypeface(context,typeface));
        return true;
    }
}
