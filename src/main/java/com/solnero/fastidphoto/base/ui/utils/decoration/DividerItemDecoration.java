/*
 * Draws colored divider strips around RecyclerView items, with styles for each position supplied
 * by a subclass through getSideStyles. getItemOffsets reserves a gap on each enabled side, as wide
 * as that side's size converted from dp to pixels. onDraw then paints each enabled side's strip
 * into that gap, just outside the child's bounds and margins. Both methods ask getSideStyles for
 * the item's layout position, so it must give the same answer for a position each time. A null
 * style means zero offsets and no strips.
 */
package com.solnero.fastidphoto.base.ui.utils.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solnero.fastidphoto.utils.CommonUtils;

public abstract class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Used for dp-to-pixel conversion on every layout and draw pass.
     */
    private Context context;
    /**
     * One paint shared by all four draw methods; each sets its color just before drawing.
     */
    private Paint paint;

    public DividerItemDecoration(Context context) {
        this.context = context;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
    }


    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only children currently attached to the RecyclerView are visited.
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Uses the layout position, the same key getItemOffsets uses, so the drawn strips
            // match the reserved gaps.
            SideStyles sideStyles = getSideStyles(params.getViewLayoutPosition());
            if (sideStyles == null) {
                continue;
            }
            if (sideStyles.getLeft().isEnabled()) {
                int width = CommonUtils.dpToPx(context, sideStyles.getLeft().getSize());
                int offsetStart = CommonUtils.dpToPx(context, sideStyles.getLeft().getStartOffset());
                int offsetEnd = CommonUtils.dpToPx(context, sideStyles.getLeft().getEndOffset());
                drawLeftDivider(child, c, parent, sideStyles.getLeft().getColor(), width, offsetStart, offsetEnd);
            }

            if (sideStyles.getTop().isEnabled()) {
                int height = CommonUtils.dpToPx(context, sideStyles.getTop().getSize());
                int offsetStart = CommonUtils.dpToPx(context, sideStyles.getTop().getStartOffset());
                int offsetEnd = CommonUtils.dpToPx(context, sideStyles.getTop().getEndOffset());
                drawTopDivider(child, c, parent, sideStyles.top.getColor(), height, offsetStart, offsetEnd);
            }

            if (sideStyles.getRight().isEnabled()) {
                int width = CommonUtils.dpToPx(context, sideStyles.getRight().getSize());
                int offsetStart = CommonUtils.dpToPx(context, sideStyles.getRight().getStartOffset());
                int offsetEnd = CommonUtils.dpToPx(context, sideStyles.getRight().getEndOffset());
                drawRightDivider(child, c, parent, sideStyles.getRight().getColor(), width, offsetStart, offsetEnd);
            }

            if (sideStyles.getBottom().isEnabled()) {
                int height = CommonUtils.dpToPx(context, sideStyles.getBottom().getSize());
                int offsetStart = CommonUtils.dpToPx(context, sideStyles.getBottom().getStartOffset());
                int offsetEnd = CommonUtils.dpToPx(context, sideStyles.getBottom().getEndOffset());
                drawBottomDivider(child, c, parent, sideStyles.getBottom().getColor(), height, offsetStart, offsetEnd);
            }
        }
    }

    private void drawBottomDivider(View child, Canvas c, RecyclerView parent, int color, int height, int offsetStart, int offsetEnd) {
        int left, right, top;
        // A start offset of 0 or less extends the left edge out by the strip height, and a
        // positive one moves it inward; the end offset does the same on the right edge, which is
        // why a positive value is negated. Example: a child from x 0 to 300 with no margins and
        // height 2 gets a strip from -2 to 302 with offsets 0 and 0, and from 16 to 284 with
        // offsets 16 and 16.
        if (offsetStart <= 0) {
            offsetStart = -height;
        }
        if (offsetEnd <= 0) {
            offsetEnd = height;
        } else {
            offsetEnd = -offsetEnd;
        }
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        left = child.getLeft() - params.leftMargin + offsetStart;
        right = child.getRight() + params.rightMargin + offsetEnd;
        // The strip starts just below the bottom margin and runs down height pixels, into the gap
        // getItemOffsets reserved.
        top = child.getBottom() + params.bottomMargin;

        paint.setColor(color);
        c.drawRect(left, top, right, top + height, paint);
    }

    private void drawTopDivider(View child, Canvas c, RecyclerView parent, int color, int height, int offsetStart, int offsetEnd) {
        int left, right, top;
        // Same offset rules as drawBottomDivider, applied to the left and right ends of the strip.
        if (offsetStart <= 0) {
            offsetStart = -height;
        }
        if (offsetEnd <= 0) {
            offsetEnd = height;
        } else {
            offsetEnd = -offsetEnd;
        }
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        left = child.getLeft() - params.leftMargin + offsetStart;
        right = child.getRight() + params.rightMargin + offsetEnd;
        top = child.getTop() - params.topMargin;

        paint.setColor(color);
        // Painted upward from the top margin's outer edge, so it ends where the margin begins.
        c.drawRect(left, top - height, right, top, paint);
    }

    /**
     * @param color 颜色
     * @param width 分割线宽度
     */
    private void drawLeftDivider(View child, Canvas c, RecyclerView parent, int color, int width, int offsetStart, int offsetEnd) {
        int left, top, bottom;
        // For vertical strips the offsets move the top and bottom ends: 0 or less extends the end
        // by the width, and a positive value moves it inward.
        if (offsetStart <= 0) {
            offsetStart = -width;
        }
        if (offsetEnd <= 0) {
            offsetEnd = width;
        } else {
            offsetEnd = -offsetEnd;
        }
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        top = child.getTop() - params.topMargin + offsetStart;
        bottom = child.getBottom() + params.bottomMargin + offsetEnd;
        left = child.getLeft() - params.leftMargin;

        paint.setColor(color);
        // The strip lies left of the left margin and is width pixels wide.
        c.drawRect(left - width, top, left, bottom, paint);
    }


    private void drawRightDivider(View child, Canvas c, RecyclerView parent, int color, int width, int offsetStart, int offsetEnd) {
        int right, top, bottom;
        if (offsetStart <= 0) {
            offsetStart = -width;
        }
        if (offsetEnd <= 0) {
            offsetEnd = width;
        } else {
            offsetEnd = -offsetEnd;
        }
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        top = child.getTop() - params.topMargin + offsetStart;
        bottom = child.getBottom() + params.bottomMargin + offsetEnd;
        right = child.getRight() + params.rightMargin;

        paint.setColor(color);
        // The strip starts at the right margin's outer edge and extends width pixels to the right.
        c.drawRect(right, top, right + width, bottom, paint);
    }

    /**
     * Returns the styles for a layout position, or null for none; getItemOffsets and onDraw each
     * call it once per child on every pass.
     */
    public abstract SideStyles getSideStyles(int position);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        SideStyles sideStyles = getSideStyles(position);
        if (sideStyles == null) {
            // A null style becomes the builder's all-disabled default, so every offset below is 0.
            sideStyles = new SideStylesBuilder().build();
        }
        // Only size sets the gap; start and end offsets affect drawing alone.
        outRect.set(sideStyles.getLeft().isEnabled() ? CommonUtils.dpToPx(context, sideStyles.getLeft().getSize()) : 0,
                sideStyles.getTop().isEnabled() ? CommonUtils.dpToPx(context, sideStyles.getTop().getSize()) : 0,
                sideStyles.getRight().isEnabled() ? CommonUtils.dpToPx(context, sideStyles.getRight().getSize()) : 0,
                sideStyles.getBottom().isEnabled() ? CommonUtils.dpToPx(context, sideStyles.getBottom().getSize()) : 0);
    }
}
