/*
 * A vertical wheel picker that draws a list of strings around one fixed center index and lets the
 * user drag it. Dragging does not move an index; it rotates the items list so the chosen string
 * always sits at selectedIndex, while offset holds the leftover pixel shift. Touch moves feed
 * offset, and adjustOffset turns each half-row crossing into one rotation. On release a Timer
 * eases offset back to zero, and then the main-thread handler reports the selected item.
 */
package com.fenvinex.ezhan.resident.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.fenvinex.ezhan.resident.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PickerView extends View
{

    private TextPaint paint;
    private ArrayList<String> items;
    /**
     * Set to size / 2 by init and setData, and left alone while the list rotates around it, so it
     * always indexes the center row.
     */
    private int selectedIndex;
    private Timer scrollTimer;
    private float lastTouchY;
    /**
     * Pixel shift of every row from its rest position, positive downward; adjustOffset keeps it
     * within half a row during drags.
     */
    private float offset;
    private float maxTextSize;
    private float minTextSize;
    private int viewWidth, viewHeight;
    private OnSelectedListener listener;
    private int lineSpacing;
    private int visibleNumber;
    private LinearGradient topGradient;
    private LinearGradient bottomGradient;

    private int edgeStartColor;
    private int edgeEndColor;


    public PickerView(Context context)
    {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    private void init()
    {
        maxTextSize = getResources().getDimensionPixelSize(R.dimen.picker_view_max_text_size);
        minTextSize = getResources().getDimensionPixelSize(R.dimen.picker_view_min_text_size);
        lineSpacing = getResources().getDimensionPixelSize(R.dimen.picker_view_line_spacing);

        visibleNumber = 5;
        edgeStartColor = getResources().getColor(R.color.picker_view_edge_text_start_color);
        edgeEndColor = getResources().getColor(R.color.picker_view_edge_text_end_color);
        paint = new TextPaint();
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(maxTextSize);

        // default items "1".."6"
        ArrayList<String> items = new ArrayList<>();
        for (int i = 1; i <= 6; i++) {
            items.add(String.valueOf(i));
        }

        this.items = items;
        selectedIndex = this.items.size() / 2;

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        if (items != null)
        {
            drawSelectedItem(canvas);
        }
    }


    private void drawSelectedItem(Canvas canvas)
    {


        float curr_textSize = getTextSizeForDistance(offset);

        paint.setTextSize(curr_textSize);
        paint.setShader(null);
        paint.setColor(getResources().getColor(R.color.app_basic));

        Paint.FontMetrics fm = paint.getFontMetrics();

        float x = viewWidth / 2;
        // Adding offset moves the text with the drag, and subtracting (top + bottom) / 2 shifts
        // the baseline so the glyphs are centered on the view's middle.
        float y = viewHeight / 2 + offset - (fm.top + fm.bottom) / 2;

        canvas.drawText(items.get(selectedIndex), x, y, paint);

        drawOtherItems(canvas);

    }

    private void drawOtherItems(Canvas canvas)
    {

        float x = viewWidth / 2;

        /*描绘上面的item*/

        paint.setColor(getResources().getColor(R.color.general_text_title_gray_def));

        canvas.save();

        // Higher indices are drawn above the center. Canvas translations add up, so row k = i -
        // selectedIndex sits k * (maxTextSize + lineSpacing) above; with visibleNumber 5 the loop
        // draws k = 1 and 2.
        for (int i = selectedIndex + 1; i < Math.min(selectedIndex + visibleNumber / 2 + 1, items.size()); i++)
        {

            canvas.translate(0.0F, -lineSpacing);

            float distance = offset - (maxTextSize * (i - selectedIndex));

            float curr_textSize = getTextSizeForDistance(distance);

            paint.setTextSize(curr_textSize);

            Paint.FontMetrics fm = paint.getFontMetrics();
            float y = viewHeight / 2 + distance - (fm.top + fm.bottom) / 2;

            //最上层的边缘字体使用渐变色
            if (i == selectedIndex + 2)
            {

                // The row two above the center fades through the gradient, which is built once
                // with coordinates from the first frame that draws it.
                if (topGradient == null)
                { //noinspection SuspiciousNameCombination
                    topGradient = new LinearGradient(x / 2.0f, y + fm.bottom, x / 2.0F, 0, edgeStartColor, edgeEndColor, Shader.TileMode.CLAMP);
                }
                paint.setShader(topGradient);
            }
            else
            {
                paint.setShader(null);
            }

            canvas.drawText(items.get(i), x, y, paint);

        }

        canvas.restore();
        canvas.save();

        /*描绘下面的item*/

        paint.setColor(getResources().getColor(R.color.general_text_title_gray_def));

        // Lower indices are drawn below the center, for k = 1 up to visibleNumber / 2 + 1,
        // stopping at index 0.
        for (int i = selectedIndex - 1; i >= Math.max(selectedIndex - visibleNumber / 2 - 1, 0); i--)
        {

            canvas.translate(0.0F, lineSpacing);

            float distance = offset + (maxTextSize * (selectedIndex - i));

            float curr_textSize = getTextSizeForDistance(distance);

            paint.setTextSize(curr_textSize);

            Paint.FontMetrics fm = paint.getFontMetrics();
            float y = viewHeight / 2 + distance - (fm.top + fm.bottom) / 2;

            //最下层的边缘字体使用渐变色
            if (i == selectedIndex - 2)
            {

                // The row two below the center fades through a gradient that ends at the view's
                // bottom, also built only once.
                if (bottomGradient == null) {
                    bottomGradient = new LinearGradient(x / 2.0f, y + fm.top, x / 2.0F, viewHeight, edgeStartColor, edgeEndColor, Shader.TileMode.CLAMP);
                }

                paint.setShader(bottomGradient);
            }
            else
            {
                paint.setShader(null);
            }

            canvas.drawText(items.get(i), x, y, paint);

        }

        canvas.restore();

    }

    public void setData(List<String> data)
    {

        items = new ArrayList<>(data);
        // Reversing puts earlier data items at higher indices, which are drawn above the center,
        // so the wheel reads top to bottom in the given order.
        Collections.reverse(items);
        selectedIndex = items.size() / 2;

        // This moves the first given item to the center. For example, [a, b, c, d] reverses to [d,
        // c, b, a] with selectedIndex 2, and one rotation gives [c, b, a, d] with a selected. The
        // data must not be empty: setDefault(-1) would then call moveTailToHead, and get(-1)
        // throws.
        setDefault(items.size() - 1);
    }

    public void setVisibleNumber(int nums){
        visibleNumber = nums;
        postInvalidate();
    }

    public void setDefault(String itemValue)
    {
        int index = items.indexOf(itemValue);
        if (index >= 0)
        {
            setDefault(index);
        } else {
            // Also matches a value that lacks a leading zero, so "5" finds "05"; a value found
            // neither way changes nothing.
            index = items.indexOf("0"+itemValue);
            if (index >= 0) {
                setDefault(index);
            }
        }
    }

    private void setDefault(int index)
    {
        // Rotates the list instead of moving selectedIndex: with selectedIndex 3 and index 5, two
        // head-to-tail moves bring the item from 5 to 3.
        if (index > selectedIndex)
        {
            for (int i = 0; i < index - selectedIndex; i++)
            {
                moveHeadToTail();
            }
        }
        else
        {
            for (int i = 0; i < selectedIndex - index; i++)
            {
                moveTailToHead();
            }
        }
        postInvalidate();
    }

    public String getSelectedItem()
    {
        return items.get(selectedIndex);
    }

    public void setSelectedListener(OnSelectedListener listener)
    {
        this.listener = listener;
    }

    public interface OnSelectedListener
    {
        public void onSelected(String item);
    }

    private float getTextSizeForDistance(float distance)
    {

        // Text shrinks linearly with distance and reaches minTextSize at all_dis. For example, max
        // 40, min 20 and visibleNumber 5 give all_dis 80, so distance 40 yields size 30 and
        // distance 120 yields 10. A visibleNumber below 2 makes all_dis 0.
        float all_dis = (visibleNumber/ 2) * maxTextSize;

        return maxTextSize - Math.abs(distance / all_dis) * (maxTextSize - minTextSize);

    }

    private void moveTailToHead()
    {
        String tailItem = items.get(items.size() - 1);
        items.remove(items.size() - 1);
        items.add(0, tailItem);
    }

    private void moveHeadToTail()
    {
        String headItem = items.get(0);
        items.remove(0);
        items.add(headItem);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {

        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:

                if (scrollTimer != null)
                {
                    scrollTimer.cancel();
                    scrollTimer = null;
                }
                lastTouchY = event.getY();
                break;

            case MotionEvent.ACTION_MOVE:

                onDrag(event);
                break;

            case MotionEvent.ACTION_UP:

                startScroll();
                break;
        }

        postInvalidate();
        // Returning true claims the whole gesture, which is what lets MOVE and UP reach this view.
        return true;
    }

    private void onDrag(MotionEvent event)
    {
        float y = event.getY();
        offset += y - lastTouchY;
        lastTouchY = y;
        adjustOffset();
    }

    private void adjustOffset()
    {
        // Crossing half a row rotates one item into the center and removes a full row from offset,
        // so the text does not jump. With max 40 and spacing 20, offset 35 becomes -25 after one
        // head-to-tail move; only one step is taken per call.
        if (offset >= (maxTextSize + lineSpacing) * 0.5F)
        {
            moveHeadToTail();
            offset -= maxTextSize + lineSpacing;
        }
        else if (offset <= -((maxTextSize + lineSpacing) * 0.5F))
        {
            moveTailToHead();
            offset += (maxTextSize + lineSpacing);
        }
    }

    private void startScroll()
    {

        if (Math.abs(offset) > 0)
        {
            ScrollTask task = new ScrollTask();
            scrollTimer = new Timer();
            // The task runs on the Timer's own thread every 10 ms, which is why it uses
            // postInvalidate and a handler message for UI work.
            scrollTimer.schedule(task, 0, 10);
        }
        else
        {
            handler.obtainMessage().sendToTarget();
        }
    }

    class ScrollTask extends TimerTask
    {
        private ScrollTask()
        {
        }

        @Override
        public void run()
        {

            if (Math.abs(offset) < 2)
            {
                offset = 0;
                scrollTimer.cancel();
                scrollTimer = null;
                handler.obtainMessage().sendToTarget();
            }
            else
            {
                // Steps offset 2 px toward zero on each tick, for example 7, 5, 3, 1; the next
                // tick snaps 1 to 0 and stops the timer.
                offset -= offset / Math.abs(offset) * 2;
            }

            adjustOffset();
            postInvalidate();
        }
    }

    /**
     * Bound to the main looper so that onSelected runs on the UI thread, even when the message is
     * sent from the Timer thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper())
    {
        @Override
        public void handleMessage(Message msg)
        {
            if (listener != null)
            {
                listener.onSelected(items.get(selectedIndex));
            }
        }
    };

}
