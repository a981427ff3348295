/*
 * Draws group headers for a RecyclerView, with each position's group name supplied by
 * DecorationCallback. getItemOffsets reserves topHead pixels above the first item of each group.
 * onDrawOver paints a grey band with the group name over the first visible child of each group.
 * That header is pinned at the top of the list and is pushed upward when the group's last item
 * scrolls out. Both methods call the callback for every laid-out child.
 */
package io.mmr.android.ouicore.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import io.mmr.android.ouicore.R;

public class StickyDecoration extends RecyclerView.ItemDecoration {

    private Paint paint;
    /**
     * Header band height in pixels, read from main_body2; it is also the text's x position and the
     * lowest edge a pinned header may have.
     */
    private int topHead;
    private TextPaint textPaint;
    private DecorationCallback callback;

    public interface DecorationCallback {
        String getData(int position);
    }

    public StickyDecoration(Context context, DecorationCallback callback) {
        this.callback = callback;
        paint = new Paint();
        int dpColor = ContextCompat.getColor(context, R.color.txt_grey);
        paint.setColor(dpColor);
        textPaint = new TextPaint();
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setFakeBoldText(false);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(40f);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.LEFT);
        topHead = context.getResources().getDimensionPixelSize(R.dimen.main_body2);
        this.callback = callback;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        String group = callback.getData(position);
        if (TextUtils.isEmpty(group)) {
            return;
        }
        // isHeader already returns true for 0, so this check only skips a callback lookup for the
        // first item.
        if (position == 0 || isHeader(position)) {
            outRect.top = topHead;
        } else {
            outRect.top = 0;
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);
        int childCount = parent.getChildCount();
        int itemCount = state.getItemCount();
        int left = parent.getLeft() + parent.getPaddingLeft();
        int right = parent.getRight() - parent.getPaddingRight();
        String prevGroupName = null;
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            String data = callback.getData(position);
            String groupName = callback.getData(position);
            // Skips children with an empty name or the same name as the previous visible child, so
            // each group on screen gets one header; prevGroupName is updated even then so the
            // comparison follows scan order.
            if (TextUtils.isEmpty(groupName) || TextUtils.equals(groupName, prevGroupName) || TextUtils.isEmpty(data)) {
                prevGroupName = groupName;
                continue;
            }
            prevGroupName = groupName;
            int bottom = child.getBottom();
            // The band's bottom sits at the child's top but never above topHead, which keeps the
            // first visible group's header stuck to the top: a child at top -30 with topHead 60
            // gives textY 60.
            float textY = Math.max(topHead, child.getTop());

            // When the next position starts another group and this child's bottom is above textY,
            // the band follows that bottom so the incoming header pushes it off; bottom 40 with
            // topHead 60 draws the band from -20 to 40.
            if (position + 1 < itemCount && !groupName.equals(callback.getData(position + 1))) { //下一个和当前组名不一样了
                if (bottom < textY) { //组名显示框文字下沉，下一组已显示
                    textY = bottom;
                }
            }
            //画矩形
            Rect rect = new Rect(left, (int) textY - topHead, right, (int) textY);
            canvas.drawRect(rect, paint);
            //画文字
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();

            //drawText 的重点在于y,在这里y=（从上往下数） 绘制矩形的一半-文字高度的一半+文字baseLine与文字最高点的高度（由于系统提供的是负值，所以这里减去减数）
            float baseLine = (rect.bottom + rect.top - fontMetrics.bottom - fontMetrics.top) / 2;
            textPaint.setTextAlign(Paint.Align.CENTER);
            // Because the alignment is switched to CENTER just above, the text is centred
            // horizontally on x = topHead instead of starting there.
            canvas.drawText(data, topHead,  baseLine, textPaint);
        }
    }

    /**
     * 判断position处的item是不是新组的头部
     */
    private boolean isHeader(int position) {
        if (position == 0) {
            return true;
        }
        String lastGroupName = callback.getData(position - 1);
        String nextGroupName = callback.getData(position);
        // A position starts a new group when its name differs from the previous one; two null
        // names count as equal.
        return TextUtils.equals(lastGroupName, nextGroupName) ? false : true;
    }
}
