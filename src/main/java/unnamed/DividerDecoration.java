package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Horizontal divider lines between the rows of a vertical RecyclerView: a line of the given
 * colour and height under every row but the last, inset by a margin on both sides. Optionally a
 * line above the first row and under the last one too.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    private static final int DEFAULT_COLOR = 0xFFE5E5E5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int size;
    private final int margin;
    private final boolean dividerBeforeFirst;
    private final boolean dividerAfterLast;

    /**
     * Light grey 1dp lines without margin; the flags add a line above the first row and under
     * the last row.
     */
    public DividerDecoration(Context context, boolean dividerBeforeFirst, boolean dividerAfterLast) {
        this(DEFAULT_COLOR, Math.max(1, dp(context, 1)), 0, dividerBeforeFirst, dividerAfterLast);
    }

    private DividerDecoration(int color, int size, int margin, boolean dividerBeforeFirst, boolean dividerAfterLast) {
        this.paint.setColor(color);
        this.paint.setStyle(Paint.Style.FILL);
        this.size = size;
        this.margin = margin;
        this.dividerBeforeFirst = dividerBeforeFirst;
        this.dividerAfterLast = dividerAfterLast;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int top = position == 0 && dividerBeforeFirst ? size : 0;
        int bottom = position < count - 1 || dividerAfterLast ? size : 0;
        outRect.set(0, top, 0, bottom);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + margin;
        int right = parent.getWidth() - parent.getPaddingRight() - margin;
        int count = state.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (position == 0 && dividerBeforeFirst) {
                int bottom = child.getTop() - lp.topMargin + Math.round(child.getTranslationY());
                canvas.drawRect(left, bottom - size, right, bottom, paint);
            }
            if (position < count - 1 || dividerAfterLast) {
                int top = child.getBottom() + lp.bottomMargin + Math.round(child.getTranslationY());
                canvas.drawRect(left, top, right, top + size, paint);
            }
        }
    }

    private static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    public static class Builder {
        private final Context context;
        private int color = DEFAULT_COLOR;
        private int size = -1;
        private int margin = 0;

        public Builder(Context context) {
            this.context = context;
        }

        /** Line colour (a colour value, not a resource id). */
        public Builder color(int color) {
            this.color = color;
            return this;
        }

        /** Line height in pixels. */
        public Builder size(int size) {
            this.size = size;
            return this;
        }

        /** Inset in pixels on the left and the right. */
        public Builder margin(int margin) {
            this.margin = margin;
            return this;
        }

        public DividerDecoration build() {
            int height = size >= 0 ? size : Math.max(1, dp(context, 1));
            return new DividerDecoration(color, height, margin, false, false);
        }
    }
}
