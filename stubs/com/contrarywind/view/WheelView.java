// Stand-in for Android-PickerView's WheelView (com.contrarywind.view). A stand-in with only the
// members the project's code calls. It shows five rows of the adapter's items with the current one
// in the middle; a vertical drag moves the items, and on release the wheel settles on the nearest
// item and tells the listener its index. setCurrentItem moves the wheel without telling it.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends View {
    private static final int VISIBLE_ROWS = 5;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final float itemHeight;
    private ArrayWheelAdapter<?> adapter;
    private OnItemSelectedListener listener;
    private boolean cyclic;
    private int textColorCenter = 0xFF2A2A2A;
    private int textColorOut = 0xFFA8A8A8;
    private int currentItem;
    private float offset;
    private float lastY;

    /**
     * Only the View's own XML attributes are used here, unlike Android-PickerView's WheelView,
     * which also reads its text colours, text size and divider from the layout's attributes.
     */
    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().scaledDensity;
        textPaint.setTextSize(16 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(0xFFD5D5D5);
        itemHeight = 40 * density;
    }

    public void setAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        currentItem = Math.max(0, Math.min(currentItem, count() - 1));
        offset = 0;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
        offset = 0;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setTextColorCenter(int color) {
        textColorCenter = color;
        invalidate();
    }

    public void setTextColorOut(int color) {
        textColorOut = color;
        invalidate();
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    /** The item index for a row, wrapped when cyclic, or -1 past either end. */
    private int indexAt(int row) {
        int n = count();
        if (n == 0) {
            return -1;
        }
        if (cyclic) {
            return ((row % n) + n) % n;
        }
        return row >= 0 && row < n ? row : -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (itemHeight * VISIBLE_ROWS), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
        // Position of the middle row in items, fractional while dragging.
        float position = currentItem - offset / itemHeight;
        int half = VISIBLE_ROWS / 2 + 1;
        for (int row = Math.round(position) - half; row <= Math.round(position) + half; row++) {
            int index = indexAt(row);
            if (index < 0) {
                continue;
            }
            float rowCenter = centerY + (row - position) * itemHeight;
            textPaint.setColor(Math.abs(row - position) < 0.5f ? textColorCenter : textColorOut);
            float baseline = rowCenter - (textPaint.ascent() + textPaint.descent()) / 2;
            canvas.drawText(String.valueOf(adapter.getItem(index)), getWidth() / 2f, baseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                if (!cyclic) {
                    // Not past the first or last item.
                    offset = Math.max(-(count() - 1 - currentItem) * itemHeight,
                            Math.min(currentItem * itemHeight, offset));
                }
                invalidate();
                return true;
            // The wheel jumps straight to the nearest item, with no fling and no animated
            // settling, unlike Android-PickerView's WheelView, which keeps scrolling after a fling
            // and eases onto the item.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int row = Math.round(currentItem - offset / itemHeight);
                setCurrentItem(indexAt(row));
                if (listener != null) {
                    listener.onItemSelected(currentItem);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
