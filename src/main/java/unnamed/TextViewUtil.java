/*
 * Sets text on TextViews with empty-string fallbacks, and shrinks text that is wider than its
 * view. setTextKeepColor hides the text by making it transparent. shrinkTextToFit then steps the
 * size down on posted passes until isTextOverflowing reports a fit, and only then restores the
 * saved color.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Paint;
import android.widget.TextView;

import com.fenvinex.ezhan.resident.MainApplication;

public class TextViewUtil {

    public static void setTextOrEmpty(TextView textView, String text) {
        setFirstNonEmptyText(textView, text, "");
    }

    /**
     * A null view is ignored. Otherwise the view is cleared first, so a null array or all-empty
     * entries leave it empty rather than showing old text.
     */
    public static void setFirstNonEmptyText(TextView textView, String... textList) {
        if (textView == null) return;
        textView.setText("");
        if (textList == null) return;
        for (String text : textList) {
            if (StringUtils.isEmpty(text)) continue;
            textView.setText(text);
            return;
        }
    }

    public static void setTextKeepColor(final TextView textView, final String text) {
        final Integer oldColor = textView.getCurrentTextColor();
        textView.setTextColor(Color.TRANSPARENT);
        setTextOrEmpty(textView, text);
        shrinkTextToFit(textView, oldColor);
    }

    public static void shrinkTextToFit(final TextView textView, final Integer textColor) {
        textView.post(new Runnable() {
            @Override
            public void run() {
                // Posted so it runs after layout, when getWidth is set. Each pass drops 5 px and
                // repeats through a new post. It stops once the text fits or the size is 8 dp or
                // less, and then restores the color.
                if (isTextOverflowing(textView) && DensityUtil.pxToDp(textView.getContext(), (int) textView.getTextSize()) > 8) {
                    float newTextSize = textView.getTextSize() - 5;
                    // setTextSize(float) takes sp, so the new pixel size is converted to sp first.
                    textView.setTextSize(DensityUtil.pxToSp(MainApplication.getInstance(), newTextSize));
                    // Setting the same text again makes the view lay out at the new size before
                    // the next pass measures it.
                    textView.setText(textView.getText().toString());
                    textView.invalidate();
                    shrinkTextToFit(textView, textColor);
                } else {
                    textView.setTextColor(textColor);
                }
            }
        });
    }

    private static boolean isTextOverflowing(TextView textView) {
        boolean overflow = false;

        Paint textViewPaint = textView.getPaint();
        // Compares the width of the whole text drawn on one line with the width inside the left
        // and right padding.
        float textViewPaintWidth = textViewPaint.measureText(textView.getText().toString());

        int textViewWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();

        if (textViewPaintWidth > textViewWidth) {
            overflow = true;
        }

        return overflow;
    }

}
