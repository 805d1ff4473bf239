package com.selnenia.customfont;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * Use custom_typeface attribute to set custom font with in xml layout
 * ex : custom_typeface="THE_FONT_NAME_WITHOUT_EXTENSION"
 * To set more font in project place required fonts in assets/fonts directory.
 *
 * To use CustomFontButton add:
 * xmlns:customfont="http://schemas.android.com/apk/res-auto"
 * to your xml and replace:
 * <Button
 * ...
 * <com.selnenia.customfont.CustomFontButton
 * customfont:custom_typeface="THE_FONT_NAME_WITHOUT_EXTENSION"
 *
 */

public class CustomFontButton extends AppCompatButton {
    public CustomFontButton(Context context) {
        super(context);
    }

    /**
     * Only the constructors with attributes read custom_typeface.
     */
    public CustomFontButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomTypeface(context, attrs);
    }

    public CustomFontButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyCustomTypeface(context, attrs);
    }

    private void applyCustomTypeface(Context context, AttributeSet attrs) {
        // Reads the typeface name set in the layout XML.
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.CustomTypeface);
        String typeface = arr.getString(R.styleable.CustomTypeface_custom_typeface);

        // A missing attribute gives null, which FontCache receives as is.
        applyCustomTypeface(context, typeface);

        // Must stay after getString, because a recycled TypedArray cannot be read.
        arr.recycle();
    }

    /**
     * Callable after inflation to change the font. The return value is always true.
     */
    public boolean applyCustomTypeface(Context context, String typeface) {
        setTypeface(FontCache.getTypeface(context, typeface));
        return true;
    }
}
