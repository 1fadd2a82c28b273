/*
 * Lays out its children left to right and starts a new row when the running width of a row reaches
 * the width it is given, so children flow like wrapped text. onMeasure works out every child's
 * rectangle in one pass, stores it in map keyed by the child, and takes the last child's bottom as
 * its own height. onLayout then only places each child at its stored rectangle, so it relies on
 * onMeasure having run first. getPosition supplies each child's left edge from the widths of the
 * children before it in the same row.
 */
package com.mivaro.mobile.ebuy.couponsearch.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Hashtable;

/**
 * AutoNextLineLinearlayout。同linearlayout不同，AutoNextLineLinearlayout可自动换行
 *
 */
public class AutoNextLineLinearlayout extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Maps each child view to its Position; onMeasure fills it and onLayout reads it, and entries
     * are put again on every measure pass but never removed.
     */
    Hashtable map = new Hashtable();
    /**
     * One child's rectangle in this layout's own coordinates, in the order View.layout takes.
     */
    public class Position {
        int left;
        int top;
        int right;
        int bottom;

        private Position() {
        }
    }
    int mLeft;  //当前view的左边界 距离父控件左边界的距离
    int mTop; //当前view的上边界 距离父控件上边界的距离
    int mRight; //当前view的右边界 距离父控件左边界的距离
    int mBottom; //当前view的下边界 距离父控件上边界的距离

    public AutoNextLineLinearlayout(Context context) {
        super(context);
    }

    public AutoNextLineLinearlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoNextLineLinearlayout(Context context, int width,int height) {
        super(context);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When the PatchProxy call reports isSupported, the method returns here and none of the
        // measuring below happens.
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 7038, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int layoutWidth = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount(); //总的view的个数
        mLeft = 0;
        mRight = 0;
        // Rows start 5px below the top edge; from here on mTop holds the top of the current row.
        mTop = 5;
        mBottom = 0;
        int line_width = 0; //记录总的宽度
        int top=0;
        int line_hight =0; //当前层的View的高度
        int bottom_line=0; //在同一层中底部的越大的,记录底部
        Position position;
        int startPosition = 0;
        for (int i = 0; i < count; i++) { //遍历子view
            View child = getChildAt(i);
            // A spec of 0 is UNSPECIFIED with size 0, so each child takes the size it wants,
            // whatever this layout's width.
            child.measure(0,0);
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            position = new Position();
            // The wrap test sums widths only, without the 8px gaps that getPosition adds. E.g.
            // width 100, no padding, children 40, 40, 40: sums 40 and 80 stay on the row at lefts
            // 0 and 48, and 120 reaches 100, so the third child starts a new row.
            line_width =line_width+width ;
            mLeft = getPosition(i-startPosition,i);
            mRight = mLeft+child.getMeasuredWidth();
            // On a wrap the child starts at x 0 and the running width restarts from it. The new
            // row top is the old top plus the last row height, and startPosition records the row's
            // first index for getPosition.
            if (line_width >= layoutWidth) {
                mLeft = 0;
                mRight = mLeft+child.getMeasuredWidth();
                line_width=width;
                mTop=line_hight+mTop;
                startPosition = i ;
            }
            mBottom = mTop+child.getMeasuredHeight();
            // bottom_line holds the previous child's bottom. If that is lower, the child is
            // bottom-aligned to it and the row height grows to cover it. E.g. row top 5 and a
            // first child of height 30 give bottom 35; a next child of height 20 then gets bottom
            // 35 and top 15.
            if(bottom_line>mBottom){
                mBottom=bottom_line;
                line_hight=mBottom-mTop;
                top=mBottom-child.getMeasuredHeight();

            }else{
                line_hight=mBottom-mTop;
                top=mTop;
            }

            bottom_line=mBottom;
            position.left = mLeft;
            position.top = top;
            position.right = mRight;
            position.bottom = bottom_line;

            map.put(child,position);
        }
        // The last child's bottom carries the largest bottom of the last row; with no children the
        // height is 0.
        setMeasuredDimension(layoutWidth, mBottom);
    } @Override
    public LinearLayout.LayoutParams generateDefaultLayoutParams() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7039, new Class[0], LinearLayout.LayoutParams.class);
        if (result.isSupported) {
            return (LinearLayout.LayoutParams) result.result;
        }
        // Children added without their own params get zero width and height; onMeasure here never
        // reads them, since it measures with spec 0.
        return new LinearLayout.LayoutParams(0, 0);
    }
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, 7040, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int childCount = getChildCount();
        for(int k=0;k<childCount;k++) {
            View view_position = getChildAt(k);
            Position position = (Position) map.get(view_position);
            // A child with no stored rectangle is left unplaced.
            if (position != null) {
                view_position.layout(position.left, position.top, position.right, position.bottom);
            }
        }
    }
    /**
     * Gives the left edge of child currentView, which sits at index position within its row. It
     * adds the left padding to each earlier row child's measured width plus 8px, recursing one
     * child back until position is 0. E.g. position 2, earlier widths 40 and 30, no padding:
     * 40+8+30+8 = 86.
     */
    public int getPosition(int position,int currentView){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), new Integer(currentView)}, this, changeQuickRedirect, false, 7041, new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        if(position>0){
            View beforeView = getChildAt(currentView-1);

            return getPosition(position-1,currentView-1)+beforeView.getMeasuredWidth()+8;
        }
        return getPaddingLeft();
    }
}
