package com.selnenia.customfont;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;

/**
 * Use custom_typeface attribute to set custom font with in xml layout
 * ex : custom_typeface="THE_FONT_NAME_WITHOUT_EXTENSION"
 * To set more font in project place required fonts in assets/fonts directory.
 *
 * To use CustomFontRadioButton add:
 * xmlns:customfont="http://schemas.android.com/apk/res-auto"
 * to your xml and replace:
 * <RadioButton
 * ...
 * <com.selnenia.customfont.CustomFontRadioButton
 * customfont:custom_typeface="THE_FONT_NAME_WITHOUT_EXTENSION"
 *
 */

public class CustomFontRadioButton extends AppCompatRadioButton {
    /**
     * Without an AttributeSet there is no custom_typeface to read, so the font is unchanged.
     */
    public CustomFontRadioButton(Context context) {
        super(context);
    }

    public CustomFontRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomTypeface(context, attrs);
    }

    public CustomFontRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyCustomTypeface(context, attrs);
    }

    private void applyCustomTypeface(Context context, AttributeSet attrs) {
        // Looks up the CustomTypeface attributes declared on this view.
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.CustomTypeface);
        String typeface = arr.getString(R.styleable.CustomTypeface_custom_typeface);

        // A null name, from an absent attribute, is forwarded to FontCache unchanged.
        applyCustomTypeface(context, typeface);

        // Recycling comes last, because the array cannot be read afterwards.
        arr.recycle();
    }

    /**
     * Can be called later to swap the font. It always returns true.
     */
    public boolean applyCustomTypeface(Context context, String typeface) {
        setTypeface(FontCache.getTypeface(context, typeface));
        return true;
    }
}
