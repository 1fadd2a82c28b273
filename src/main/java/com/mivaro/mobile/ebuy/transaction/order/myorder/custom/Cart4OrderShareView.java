/*
 * A hidden-at-start list of activity task rows. Each row shows a model's picture, name,
 * description and button label. The view inflates a vertical RecyclerView and gives it the inner
 * ShareAdapter, which reads activityList directly for its count, binding and clicks, so any change
 * to that list shows only after the adapter is told to refresh. A click on a row's button passes
 * that row's model to callback. The first bind of each model sends exposure statistics chosen by
 * pageType and then flags the model so later binds send nothing.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.custom;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.transaction.common.callback.CommonCallback;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSSnpmUtils;
import com.mivaro.mobile.ebuy.transaction.common.view.pullrefresh.WrapLinearLayoutManager;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.taskmodel.ActivityTaskModel;

import java.util.ArrayList;
import java.util.List;

public class Cart4OrderShareView extends LinearLayout {

    /**
     * Rows the adapter shows, in order; it starts empty, so the list shows zero rows until items
     * are added.
     */
    private List<ActivityTaskModel> activityList = new ArrayList<>();
    /**
     * Receives the model of a clicked row; while it is null, clicks do nothing.
     */
    private CommonCallback callback;
    private boolean loaded = false;
    /**
     * Picks the exposure codes in bindItem: "1" and "2" each have their own codes, and any other
     * value, including null, sends none.
     */
    private String pageType;
    private ShareAdapter adapter;

    public Cart4OrderShareView(Context context) {
        super(context);
        initView();
    }

    public Cart4OrderShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public Cart4OrderShareView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Called by every constructor, so the RecyclerView and adapter exist before any other method
     * runs.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.ts_order_pay_cart4_order_detail_share, this);
        RecyclerView rcShare = findViewById(R.id.rv_cart4_share);
        // With nested scrolling off, the list does not join nested scrolling with the parent
        // layout; the layout manager is set up to wrap its content.
        rcShare.setNestedScrollingEnabled(false);
        rcShare.setHasFixedSize(true);
        rcShare.setFocusable(false);
        WrapLinearLayoutManager layoutManager = new WrapLinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rcShare.setLayoutManager(layoutManager);
        adapter = new ShareAdapter();
        rcShare.setAdapter(adapter);
        // The view starts GONE, and nothing in this class makes it visible.
        setVisibility(GONE);
    }

    public class ShareAdapter extends RecyclerView.Adapter {

        ShareAdapter() {
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever returns ShareItemHolder.
            ShareItemHolder itemHolder = (ShareItemHolder) holder;
            bindItem(itemHolder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        public ShareItemHolder createItemHolder(ViewGroup parent, int viewType) {
            // Passing false leaves the new row unattached, because the RecyclerView adds it to
            // parent itself.
            return new ShareItemHolder(LayoutInflater.from(getContext()).inflate(R.layout.ts_order_detail_item_share, parent, false));
        }

        public void bindItem(ShareItemHolder ih, int position) {
            ActivityTaskModel itemModel = activityList.get(position);
            Meteor.with(getContext()).loadImage(itemModel.getActivityPicUrl(), ih.iconImage, R.drawable.com_res_default_background_347x347);
            ih.titleText.setText(itemModel.getActivityName());
            ih.tipsText.setText(itemModel.getActivityDesc());
            ih.gotoButton.setText(itemModel.getActivityBtnName());
            // isExposure lives on the model, not on the holder, so a recycled or rebound row does
            // not report the same model twice.
            if (!itemModel.isExposure) {
                if ("1".equals(pageType)) {
                    TSSnpmUtils.execute("exposure",
                            new TSSnpmUtils.Builder("776","038","776038070"));
                } else if ("2".equals(pageType)) {
                    // Only indexes 0 and 1 send events, so a list of three models sends both
                    // codes, one each, each time an unexposed row is bound; a one-model list sends
                    // only the first code.
                    for (int i = 0; i < activityList.size(); i++) {
                        if (i == 0) {
                            TSSnpmUtils.execute("exposure",
                                    new TSSnpmUtils.Builder("775","007","775007011"));
                        } else if (1 == i) {
                            TSSnpmUtils.execute("exposure",
                                    new TSSnpmUtils.Builder("775","007","775007012"));
                        }
                    }
                }
                // Set after the events are sent, and for any pageType, so a model bound while
                // pageType was unset never reports later.
                itemModel.isExposure = true;
            }
        }

        @Override
        public int getItemCount() {
            return activityList.size();
        }

        public class ShareItemHolder extends RecyclerView.ViewHolder {
            ImageView iconImage;
            TextView titleText;
            TextView tipsText;
            TextView gotoButton;

            ShareItemHolder(View itemView) {
                super(itemView);
                iconImage = (ImageView) itemView.findViewById(R.id.iv_cart4_share_icon);
                titleText = (TextView) itemView.findViewById(R.id.tv_cart4_share_title);
                tipsText = (TextView) itemView.findViewById(R.id.tv_cart4_share_tips);
                gotoButton = (TextView) itemView.findViewById(R.id.tv_cart4_share_goto);
                gotoButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) {
                            // getAdapterPosition gives the row's current position at click time,
                            // not the position it was created for; the first callback argument is
                            // always null.
                            callback.onCallbackResult(null, activityList.get(getAdapterPosition()));
                        }
                    }
                });
            }
        }
    }
}
