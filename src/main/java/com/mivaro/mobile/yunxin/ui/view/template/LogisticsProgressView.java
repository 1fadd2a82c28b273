/*
 * Shows an after-sale or shipping progress card: a title row, a tappable tracking number and a
 * vertical list of event records drawn by an AlterationProgressAdapter. setData stores the entity,
 * picks which number to show, hands the event records to the adapter and hides the more row.
 * expandAll asks the adapter to show every record and also hides that row. A tap on the shortcut
 * button passes the entity last stored to the MoreClickListener, if one is set.
 */
package com.mivaro.mobile.yunxin.ui.view.template;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.activity.adapter.AlterationProgressAdapter;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.bean.Template2MsgEntity;
import com.mivaro.mobile.yunxin.ui.utils.ViewUtils2;
import com.mivaro.mobile.yunxin.ui.utils.links.UrlClickSpan;
import com.mivaro.mobile.yunxin.ui.view.textview.EmojiTextView;

/**
 * 模板2: 售后进度/物流进度
 */

public class LogisticsProgressView extends LinearLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    private LinearLayout titleLayout;

    private TextView titleTv;

    private EmojiTextView expressNoTv;

    private TextView shortcutButton;

    private LinearLayout moreLayout;

    private RecyclerView progressRecyclerView;

    private AlterationProgressAdapter adapter;

    /**
     * setData stores this even when it is null or has no dialog, so the shortcut button may pass
     * null to the listener.
     */
    private Template2MsgEntity entity;

    private MoreClickListener moreClickListener;

    public interface MoreClickListener {
        void onMoreClick(Template2MsgEntity entity);
    }

    public LogisticsProgressView(Context context) {
        this(context, null);
    }

    public LogisticsProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogisticsProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The adapter starts with null data and only gets records in setData. The shortcut listener
     * reads moreClickListener and entity at tap time, so setting either after construction still
     * takes effect.
     */
    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 25697, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_logistics_progress, this);
        titleLayout = (LinearLayout) view.findViewById(R.id.title_layout);
        titleTv = (TextView) view.findViewById(R.id.title_tv);
        expressNoTv = (EmojiTextView) view.findViewById(R.id.express_no_tv);
        shortcutButton = (TextView) view.findViewById(R.id.shortcut_button);
        moreLayout = (LinearLayout) view.findViewById(R.id.more_layout);
        progressRecyclerView = (RecyclerView) view.findViewById(R.id.progress_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        progressRecyclerView.setLayoutManager(layoutManager);
        adapter = new AlterationProgressAdapter(context, null);
        progressRecyclerView.setAdapter(adapter);
        shortcutButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25703, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (moreClickListener != null) {
                    moreClickListener.onMoreClick(entity);
                }
            }
        });
    }

    public void setData(Template2MsgEntity entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 25698, new Class[]{Template2MsgEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        this.entity = entity;
        // A null entity or dialog returns early, leaving the number, records and more row as the
        // previous call left them.
        if (entity == null || entity.getDialog() == null) {
            return;
        }
        String text = "";
        // The shipment number wins over the package code because it is checked second and
        // overwrites text: with package code P and shipment number S, S is shown, and P only when
        // S is empty.
        if (!TextUtils.isEmpty(entity.getDialog().getPackageCode())) {
            text = entity.getDialog().getPackageCode();
        }
        if (!TextUtils.isEmpty(entity.getDialog().getShipmentNO())) {
            text = entity.getDialog().getShipmentNO();
        }
        if (!TextUtils.isEmpty(text)) {
            // The cast needs the view's context to be a SuningBaseActivity; any other context
            // throws ClassCastException here, though only when there is a number to show.
            UrlClickSpan urlSpan = new UrlClickSpan((SuningBaseActivity) getContext(), true, text, true, true);
            SpannableStringBuilder ssb = new SpannableStringBuilder(text);
            // The span covers the whole number, from index 0 to its length.
            ssb.setSpan(urlSpan, 0, text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            expressNoTv.setText(ssb);
            // LinkMovementMethod is what lets the span receive taps; without it the number would
            // be shown but not react.
            expressNoTv.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            // Clearing the text removes any number left from an earlier entity.
            expressNoTv.setText("");
        }
        adapter.setData(entity.getDialog().getEventRecords());
        // Each setData that gets past the early return ends with the more row hidden.
        hideMore();
    }

    public void hideTitle() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 25699, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        ViewUtils2.setViewVisibility(titleLayout, View.GONE);
    }

    public void setTextTitle(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 25700, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        ViewUtils2.setTextViewText(titleTv, title);
    }

    public void hideMore() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 25701, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        ViewUtils2.setViewVisibility(moreLayout, View.GONE);
    }

    /**
     * Skips everything when the adapter is null, which can happen only if initView returned before
     * creating it.
     */
    public void expandAll() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 25702, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (adapter != null) {
            adapter.setShowAll(true);
            ViewUtils2.setViewVisibility(moreLayout, View.GONE);
        }
    }

    public void setMoreClickListener(MoreClickListener moreClickListener) {
        this.moreClickListener = moreClickListener;
    }
}
