package com.selnenia.customfont;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * Loads each font of assets/fonts once, by its name without extension (".ttf" or ".otf").
 */
public class FontCache {

    private static HashMap<String, Typeface> fontCache = new HashMap<>();

    public static Typeface getTypeface(Context context, String fontName) {
        if (fontName == null) {
            return null;
        }
        Typeface typeface = fontCache.get(fontName);
        if (typeface == null) {
            for (String extension : new String[]{".ttf", ".otf"}) {
                try {
                    typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName + extension);
                    break;
                } catch (Exception e) {
                    typeface = null;
                }
            }
            if (typeface != null) {
                fontCache.put(fontName, typeface);
            }
        }
        return typeface;
    }
}
