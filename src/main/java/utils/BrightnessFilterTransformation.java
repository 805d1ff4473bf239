/*
 * Glide transformation that draws the source onto a new ARGB_8888 bitmap of the same size through
 * a colour matrix. The matrix adds brightness × 255 to red, green and blue and leaves alpha
 * unchanged.
 */
package utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Brightens a thumbnail: the amount (e.g. 0.1 for 10 %) is added to each colour channel.
 */
public class BrightnessFilterTransformation extends BitmapTransformation {

    private float brightness;

    public BrightnessFilterTransformation(Context context, float brightness) {
        super(context);
        this.brightness = brightness;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The output size follows the source bitmap, not outWidth or outHeight.
        Bitmap result = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        // Example: 0.1 gives 25.5, so a channel at 200 becomes 225.5 and one at 240 is clamped at
        // 255. A negative amount darkens instead.
        float add = brightness * 255;
        ColorMatrix matrix = new ColorMatrix(new float[]{
                1, 0, 0, 0, add,
                0, 1, 0, 0, add,
                0, 0, 1, 0, add,
                0, 0, 0, 1, 0});
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(result).drawBitmap(toTransform, 0, 0, paint);
        return result;
    }

    @Override
    public String getId() {
        // The id includes the amount, so Glide caches each brightness separately.
        return "BrightnessFilterTransformation(brightness=" + brightness + ")";
    }
}
