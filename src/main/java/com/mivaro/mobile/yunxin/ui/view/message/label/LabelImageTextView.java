/*
 * Renders a picture label message. The content is decoded into a parent label, shown as a tappable
 * image with a title, and an optional list of child labels shown in a vertical RecyclerView.
 * initViews creates the layout manager and adapter once. bindMessage then feeds each message's
 * children to that adapter and reshapes the image and title corners by whether the list is shown.
 */
package com.mivaro.mobile.yunxin.ui.view.message.label;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.activity.adapter.LabelImageTextAdapter;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.bean.ChatLabelEntity;
import com.mivaro.mobile.yunxin.ui.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.ui.bean.MsgEntity;
import com.mivaro.mobile.yunxin.ui.service.helper.MsgJsonParser;
import com.mivaro.mobile.yunxin.ui.utils.ActivityJumpUtils;
import com.mivaro.mobile.yunxin.ui.utils.image.ImageLoader2;
import com.mivaro.mobile.yunxin.ui.utils.common.DimenUtils2;
import com.mivaro.mobile.yunxin.ui.utils.helper.MessageUtils;
import com.mivaro.mobile.yunxin.ui.utils.ListUtil2;
import com.mivaro.mobile.yunxin.ui.utils.ViewUtils2;
import com.mivaro.mobile.yunxin.ui.view.common.image.YXImageView;
import com.mivaro.mobile.yunxin.ui.view.message.TimeMessageView;

import java.util.List;

/**
 * 带图片的标签消息
 */
public class LabelImageTextView extends TimeMessageView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private YXImageView labelImage;
    private TextView contentText;
    private RecyclerView mRecyclerView;
    /**
     * Corner radius in pixels, from 12 dp converted by DimenUtils2.dip2px in initViews; it is used
     * for both the image and the title background.
     */
    private int radius;
    private LabelImageTextAdapter labelAdapter;

    public LabelImageTextView(Context context) {
        this(context, null);
    }

    public LabelImageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yx_item_chat_label_image_text_view;
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25223, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();
        radius = DimenUtils2.dip2px(getContext(), 12);
        labelImage = (YXImageView) findViewById(R.id.image);
        contentText = (TextView) findViewById(R.id.content);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        labelAdapter = new LabelImageTextAdapter(getContext());
        mRecyclerView.setAdapter(labelAdapter);
    }

    @Override
    public void bindMessage(SuningBaseActivity ctx, MsgEntity model, ConversationEntity conversation, List<MsgEntity> messageSources, int position) {
        if (PatchProxy.proxy(new Object[]{ctx, model, conversation, messageSources, new Integer(position)}, this, changeQuickRedirect, false, 25224, new Class[]{SuningBaseActivity.class, MsgEntity.class, ConversationEntity.class, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.bindMessage(ctx, model, conversation, messageSources, position);
        // Labels are bound only for a non-null model at a position that MessageUtils.isIndexValid
        // accepts; no left or right side check is made here.
        if (model != null && MessageUtils.isIndexValid(messageSources, position)) {
            bindLabels(model);
        }
    }

    private void bindLabels(MsgEntity msgEntity) {
        if (PatchProxy.proxy(new Object[]{msgEntity}, this, changeQuickRedirect, false, 25225, new Class[]{MsgEntity.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        ChatLabelEntity.PicLabels labels = MsgJsonParser.decodeRobotFloatInfo(msgEntity.getMsgContent());
        // Nothing is changed when the content does not decode or has no parent label, so the views
        // keep their previous image, title and click target.
        if (labels == null) {
            return;
        }
        final ChatLabelEntity.PicLabels.FatherLabelBean fatherLabel = labels.getFatherLabel();
        if (fatherLabel == null) {
            return;
        }
        List<ChatLabelEntity.PicLabels.SonLabelsBean> sonLabels = labels.getSonLabels();
        boolean hasData = !ListUtil2.isListEmpty(sonLabels);
        // The adapter receives only non-empty lists; with no children it keeps its old items,
        // which stay hidden because the list is set to GONE below.
        if (labelAdapter != null && hasData){
            labelAdapter.setData(sonLabels);
        }
        ImageLoader2.loadImage(activity, labelImage, fatherLabel.getLabelPicUrl(), R.drawable.default_notice_background_large);
        // The listener is replaced on every bind and captures this bind's fatherLabel, so a tap
        // opens the label URL of the message currently shown.
        labelImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityJumpUtils.routePage(activity, 0, "", fatherLabel.getLabelUrl(), null);
            }
        });
        ViewUtils2.setTextViewText(contentText, fatherLabel.getLabelTitle());
        // The cast needs the title's background to be a GradientDrawable, as set by the layout;
        // otherwise it throws ClassCastException.
        GradientDrawable bgDrawable = (GradientDrawable) contentText.getBackground();
        // setCornerRadii takes four x/y pairs in the order top-left, top-right, bottom-right,
        // bottom-left. With children, the title has square corners and the image gets radius only
        // in its first two arguments. Without children, the list is GONE and the image is rounded
        // in all four arguments. If radius were 24, the title would get {0,0,0,0,24,24,24,24},
        // which rounds its two bottom corners.
        if (hasData){
            ViewUtils2.setViewVisibility(mRecyclerView, View.VISIBLE);
            labelImage.setRadii(radius,radius,0, 0);
            bgDrawable.setCornerRadii(new float[]{0, 0, 0, 0, 0, 0, 0, 0});
        } else {
            ViewUtils2.setViewVisibility(mRecyclerView, View.GONE);
            labelImage.setRadii(radius, radius, radius, radius);
            bgDrawable.setCornerRadii(new float[]{0, 0, 0, 0, radius, radius, radius, radius});
        }
    }

    @Override
    public int[] getMenuItems() {
        return new int[0];
    }

    @Override
    public boolean isLeftSide() {
        return false;
    }
}
