/*
 * A LinearLayout that inflates view_horizontal_tagview and shows filter tags in a horizontally
 * scrolling RecyclerView through HorizontalTagViewAdapter. A tag click travels from the adapter's
 * OnTagClickListener to the FilterClickListener set on this view. setFilters gives the adapter the
 * tags and the single-choice flag, and shows this view only when there are tags to show.
 */
package com.mivaro.mobile.yunxin.ui.view.textview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.activity.adapter.HorizontalTagViewAdapter;
import com.mivaro.mobile.yunxin.ui.bean.Template2MsgEntity;
import com.mivaro.mobile.yunxin.ui.utils.ViewUtils2;

import java.util.List;

//横向标签列表
public class HorizontalTagView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private RecyclerView recyclerView;
    private HorizontalTagViewAdapter adapter;
    private FilterClickListener clickCallBackListener;

    public HorizontalTagView(Context context) {
        this(context, null);
    }

    public HorizontalTagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so initView runs once per instance and recyclerView
     * and adapter are set before setFilters can be called.
     */
    public HorizontalTagView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 25724, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated into this view, so the returned view is this one and findViewById
        // searches its new children.
        View view = inflater.inflate(R.layout.view_horizontal_tagview, this);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_tag_view);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        // clickCallBackListener is read when a tag is clicked, so a listener set after
        // construction still receives clicks.
        adapter = new HorizontalTagViewAdapter(context, new HorizontalTagViewAdapter.OnTagClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTagClick(Template2MsgEntity.FilterObj item) {
                if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 25726, new Class[]{Template2MsgEntity.FilterObj.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (clickCallBackListener != null) {
                    clickCallBackListener.onFilterClick(item);
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    public void setFilters(List<Template2MsgEntity.FilterObj> filterTags, boolean isSingleChoice) {
        if (PatchProxy.proxy(new Object[]{filterTags, new Byte(isSingleChoice ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 25725, new Class[]{List.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty list only hides the view. The adapter keeps its previous tags.
        if (filterTags != null && filterTags.size() > 0) {
            adapter.setTags(filterTags, isSingleChoice);
            ViewUtils2.setViewVisibility(HorizontalTagView.this, VISIBLE);
        } else {
            ViewUtils2.setViewVisibility(HorizontalTagView.this, GONE);
        }
    }

    /**
     * Passing null stops filter clicks from being reported.
     */
    public void setClickCallBackListener(FilterClickListener cb) {
        clickCallBackListener = cb;
    }

    public interface FilterClickListener {
        void onFilterClick(Template2MsgEntity.FilterObj item);
    }
}
