package melvinex.gallarynew.customview;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;

import melvinex.gallarynew.R;

/**
 * Button drawn as a square whose side is a percentage of the parent's width, with the first
 * character of its text enlarged and black.
 */
public class CircleButton extends Button {

    // Percentage of the parent's width; a button given no size fills the parent's width.
    int sizePercent = 100;

    String text;

    public CircleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CircleButton(Context context) {
        super(context);
        init(null);
    }

    public CircleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @TargetApi(21)
    public CircleButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    /**
     * circle_label is read both as the font file name and as the label text, so a button with a
     * font shows that font name as its label; circle_size, when given, must be a parseable
     * integer.
     */
    private void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CircleButton);

            String fontName = a.getString(R.styleable.CircleButton_circle_label);
            text = a.getString(R.styleable.CircleButton_circle_label);
            // A missing size keeps the default rather than parsing a null string.
            if (a.getString(R.styleable.CircleButton_circle_size) != null)
                sizePercent = Integer.parseInt(a.getString(R.styleable.CircleButton_circle_size));
            if (fontName != null) {
                try {
                    Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + fontName);
                    setTypeface(myTypeface);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            a.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec,
                             int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Assumes the parent is a View that has already been measured; a parent not yet measured
        // gives width 0 and so a 0 by 0 button.
        int width = ((View) this.getParent()).getMeasuredWidth();
        // square sized as a percentage of the parent's width
        int side = width * sizePercent/100;
        this.setMeasuredDimension(side, side);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The span covers characters 0 to 1, so the text must be at least one character long or
        // setSpan throws.
        if (text != null) {
           SpannableString span = new SpannableString(text);
            span.setSpan(new RelativeSizeSpan(2.0f), 0,1, 0); // set size
            span.setSpan(new ForegroundColorSpan(Color.BLACK), 0, 1, 0);// set color
            setText(span);
        }
            // getDimension returns pixels, so the size is set in pixels. This runs on every layout
            // pass, even when text is null.
            this.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.pinlock_text_size));

    }
}
