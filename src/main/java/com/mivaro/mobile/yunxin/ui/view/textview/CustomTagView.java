/*
 * Lays out child tag views left to right and wraps them into rows, with a dividerWidth gap between
 * tags and a dividerHeight gap per row. onMeasure stores the available width in viewWidth, and
 * onLayout uses it as the wrap limit, so layout relies on a measure pass having run first. Tags
 * are added by addBtnObjTags, which inflates item_custom_tag TextViews whose clicks go to the
 * ItemClickListener. addStringTags adds tags from a layout and click listener that the caller
 * supplies. clear removes every tag.
 */
package com.mivaro.mobile.yunxin.ui.view.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.bean.Template2MsgEntity;
import com.mivaro.mobile.yunxin.ui.utils.common.DimenUtils2;

import java.util.List;

//自定义快捷tag控件
public class CustomTagView extends ViewGroup {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Horizontal and vertical gaps in pixels, read from the styleable attributes with defaults of
     * 24dp and 12dp.
     */
    private int dividerWidth;
    private int dividerHeight;
    /**
     * Width from the last onMeasure. It is 0 before any measure pass and is read by onLayout as
     * the right edge for wrapping.
     */
    private int viewWidth = 0;
    private ItemClickListener itemClickListener;

    public CustomTagView(Context context) {
        this(context, null);
    }

    public CustomTagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTagView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomTagView);
        dividerWidth = a.getDimensionPixelSize(R.styleable.CustomTagView_yxdividerWidth, DimenUtils2.dip2px(context, 24.0F));
        dividerHeight = a.getDimensionPixelSize(R.styleable.CustomTagView_yxdividerHeight, DimenUtils2.dip2px(context, 12.0F));
        a.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 25711, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Children are measured first because the row calculation below reads their measured
        // widths.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int height = 0;
        int lineCount = 1;
        int size = MeasureSpec.getSize(widthMeasureSpec);//该view占用的所有size(默认全屏)
        viewWidth = size;
        int width = size;
        int count = getChildCount();
        // An exact height is used as given; otherwise the height comes from the number of rows.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else {
            if (count > 0) {
                // lineWidth ends up as the smallest space left over on any row, and the width
                // reported is size minus that. For example, with size 300, children 100, 100 and
                // 100 and a divider of 24, the leftover space goes 176, 52, then the third child
                // wraps with 200 left, so the minimum is 52, the width is 248 and there are 2
                // rows.
                int lineWidth = size;//默认要全部站满
                int left = lineWidth;//当前行剩余宽度
                for (int i = 0; i < count; i++) {
                    View child = getChildAt(i);
                    int childwidth = child.getMeasuredWidth();
                    if (left >= childwidth) {
                        left -= childwidth;
                    } else {
                        lineCount += 1;
                        left = size - childwidth;
                    }

                    // The last child takes no trailing gap.
                    if (i != count - 1) {
                        left -= dividerWidth;
                    }
                    //记录各行剩余宽度的最小值
                    if (!(lineWidth <= left)) {
                        lineWidth = left;
                    }
                }
                // Every row is taken to be as tall as the first child. For example, a 40px child
                // with a 12px gap over 2 rows gives 104.
                height = getChildAt(0).getMeasuredHeight() * lineCount + dividerHeight * lineCount;
                width = size - lineWidth;
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, 25712, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int lineWidth = 0;
        int mTop;
        int mLeft;
        int lineCount = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            final int childwidth = child.getMeasuredWidth();
            int childheight = child.getMeasuredHeight();
            // nextRight is where this child would end if placed on the current row.
            int nextRight = lineWidth + childwidth;
            // A tag wraps when it would end past the right edge.
            if (nextRight > viewWidth) {//超出可用宽度则换行
                lineWidth = 0;
                nextRight = lineWidth + childwidth;
                lineCount += 1;
            }

            // mTop is the child's bottom edge. For row n it is n*(dividerHeight+h)+h+10, so with h
            // 40 and a gap of 12, row 0 spans 10..50 and row 1 spans 62..102.
            mTop = (dividerHeight + childheight) * lineCount + childheight + 10;//10为顶部偏移
            mLeft = nextRight - childwidth;
            int mRight = nextRight;
            child.layout(mLeft, mTop - childheight, mRight, mTop);
            // The next child starts after this one plus the horizontal gap.
            lineWidth = nextRight + dividerWidth;
        }
    }

    public interface ItemClickListener {
        void onItemClick(Template2MsgEntity.BtnObj item);
    }

    /**
     * Appends to any existing tags without clearing them, and skips null entries. Each click
     * listener captures its own btnObj, and itemClickListener is read at click time, so a listener
     * set later still receives the clicks.
     */
    public void addBtnObjTags(List<Template2MsgEntity.BtnObj> btnObjList) {
        if (PatchProxy.proxy(new Object[]{btnObjList}, this, changeQuickRedirect, false, 25713, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (btnObjList != null && btnObjList.size() > 0) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            for (int i = 0; i < btnObjList.size(); i++) {
                final Template2MsgEntity.BtnObj btnObj = btnObjList.get(i);
                if (btnObj != null) {
                    // Inflated without a parent, then attached by addView below.
                    TextView tagView = (TextView) inflater.inflate(R.layout.item_custom_tag, null);
                    tagView.setText(btnObj.getText());
                    tagView.setOnClickListener(new OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        //监听tag点击
                        @Override
                        public void onClick(View v) {
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25716, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            //回调给事件
                            if (itemClickListener != null) {
                                itemClickListener.onItemClick(btnObj);
                            }
                        }
                    });
                    addView(tagView);
                }
            }
        }
    }

    /**
     * For each string, inflates resourId, writes the string into the TextView with id textViewId,
     * and attaches the same listener to the inflated root. The listener therefore gets the clicked
     * root view and has to tell tags apart itself.
     */
    public void addStringTags(List<String> stringTagList, int resourId, int textViewId, OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{stringTagList, new Integer(resourId), new Integer(textViewId), listener}, this, changeQuickRedirect, false, 25714, new Class[]{List.class, Integer.TYPE, Integer.TYPE, OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (stringTagList != null && stringTagList.size() > 0) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            for (int i = 0; i < stringTagList.size(); i++) {
                View v = inflater.inflate(resourId, null);
                TextView tv = (TextView) v.findViewById(textViewId);
                tv.setText(stringTagList.get(i));
                v.setOnClickListener(listener);
                addView(v);
            }
        }
    }

    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25715, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        removeAllViews();
    }

    /**
     * Passing null stops clicks from being reported. The tags stay clickable.
     */
    public void setOnItemClickListener(ItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }
}
