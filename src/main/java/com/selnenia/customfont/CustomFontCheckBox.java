package com.selnenia.customfont;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

/**
 * Use custom_typeface attribute to set custom font with in xml layout
 * ex : custom_typeface="THE_FONT_NAME_WITHOUT_EXTENSION"
 * To set more font in project place required fonts in assets/fonts directory.
 *
 * To use CustomFontCheckBox add:
 * xmlns:customfont="http://schemas.android.com/apk/res-auto"
 * to your xml and replace:
 * <CheckBox
 * ...
 * <com.selnenia.customfont.CustomFontCheckBox
 * customfont:custom_typeface="THE_FONT_NAME_WITHOUT_EXTENSION"
 *
 */

public class CustomFontCheckBox extends AppCompatCheckBox {
    /**
     * Nothing is read from XML, so the default typeface remains.
     */
    public CustomFontCheckBox(Context context) {
        super(context);
    }

    public CustomFontCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomTypeface(context, attrs);
    }

    public CustomFontCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyCustomTypeface(context, attrs);
    }

    private void applyCustomTypeface(Context context, AttributeSet attrs) {
        // Resolves the CustomTypeface styleable against this view's attributes.
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.CustomTypeface);
        String typeface = arr.getString(R.styleable.CustomTypeface_custom_typeface);

        // typeface is null if the layout omits custom_typeface. FontCache gets it unchanged.
        applyCustomTypeface(context, typeface);

        // Returns the array to the pool, so it is done only after the read.
        arr.recycle();
    }

    /**
     * Lets code set a font by name after construction. It always returns true.
     */
    public boolean applyCustomTypeface(Context context, String typeface) {
        setTypeface(FontCache.getTypeface(context, typeface));
        return true;
    }
}
