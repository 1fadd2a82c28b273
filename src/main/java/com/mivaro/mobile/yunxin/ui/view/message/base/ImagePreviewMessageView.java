/*
 * Adds tap-to-preview and long-press menu handling to image messages. Each bind attaches this view
 * as the click and long-click listener of the chat_picture image found in initViews. A tap walks
 * the whole message list, collects one URL per type "101" message, and starts ImagePagerActivity
 * with that list and the index of the tapped image. A long press opens the message menu instead.
 */
package com.mivaro.mobile.yunxin.ui.view.message.base;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.activity.ImagePagerActivity;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.ui.bean.MsgEntity;
import com.mivaro.mobile.yunxin.ui.switches.YxSwitchConfig;
import com.mivaro.mobile.yunxin.ui.utils.common.BitmapUtils;
import com.mivaro.mobile.yunxin.ui.view.common.image.ProRoundImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片消息ChatItemView
 */

public abstract class ImagePreviewMessageView extends BaseImageMessageView implements View.OnClickListener, View.OnLongClickListener{
    public static ChangeQuickRedirect changeQuickRedirect;

    // 控件
    protected ProRoundImageView chatPicture;

    // 进入图片预览界面所需的图片地址列表
    private ArrayList<String> imageUrls = new ArrayList<String>();

    public ImagePreviewMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25160, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();
        chatPicture = (ProRoundImageView) findViewById(R.id.chat_picture);
    }

    @Override
    public void bindMessage(SuningBaseActivity activity,
            MsgEntity message, ConversationEntity conversation, List<MsgEntity> messages, int position) {
        if (PatchProxy.proxy(new Object[]{activity, message, conversation, messages, Integer.valueOf(position)}, this, changeQuickRedirect, false, 25161, new Class[]{SuningBaseActivity.class, MsgEntity.class, ConversationEntity.class, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.bindMessage(activity, message, conversation, messages, position);

        // Listeners are set after the base binding, so they are attached again on every bind,
        // including when the view is reused.
        setImageClickListeners();
    }

    
    /**
     * 设置图片消息组件的点击事件
     */
    public void setImageClickListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25162, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (chatPicture != null) {
            chatPicture.setOnClickListener(this);
            chatPicture.setOnLongClickListener(this);
        }
    }

    /**
     * 打开图片预览
     */
    public void openImagePreview(View v) {
        // Without a message list there is nothing to page through, so no preview opens.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25163, new Class[]{View.class}, Void.TYPE).isSupported || messages == null) {
            return;
        }
        // The URL list is an instance field reused across taps, so it is emptied first so it holds
        // no entries from a previous tap.
        imageUrls.clear();
        int preMessageIndex = 0;        // 当前图片在列表中的下标
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getMsgType().equals("101")) {
                // 如果这条消息的msgContent为http开头,取其值
                if (!TextUtils.isEmpty(messages.get(i).getMsgContent())
                        && BitmapUtils.isHttpUrl(messages.get(i).getMsgContent())) {
                    // Remote http URLs are used directly; for anything else msgContent1 goes into
                    // the list instead.
                    imageUrls.add(messages.get(i).getMsgContent());
                } else {    // 否则取msgContent1,并同步更新点击图片的tag
                	// When the tapped view's tag holds this message's non-http content, the tag is
                	// switched to msgContent1 so it matches the URL placed in the list.
                	if (v != null && v.getTag() != null && v.getTag().toString().equals(messages.get(i).getMsgContent()) && !BitmapUtils.isHttpUrl(messages.get(i).getMsgContent())) {
                		v.setTag(messages.get(i).getMsgContent1());
                    }
                    imageUrls.add(messages.get(i).getMsgContent1());
                }
                // Maps the bound position in the full message list to a position in the image-only
                // list. Example: with types [text, 101, text, 101, 101] and mPosition 3, imageUrls
                // has two entries at that point, so the index is 1.
                if (mPosition == i) {
                    preMessageIndex = imageUrls.size() - 1;
                }
            }
        }
        
        if (messages.size() < 1)
            return;

        Intent intent = new Intent(activity, ImagePagerActivity.class);
        // The extra "from" = "os" is added only outside group chats.
        if (!isGroupMessage()) {
            intent.putExtra("from", "os");
        }
        // 图片地址列表
        intent.putExtra("image_urls", imageUrls);
        // 要显示的图片的下标
        intent.putExtra("image_index", preMessageIndex);
        // The switch decides whether openActivity or launchActivity starts the pager.
        if (YxSwitchConfig.getInstance().isNeedActivityAnim(context)) {
            activity.openActivity(intent);
        }else{
            activity.launchActivity(intent);
        }

    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25164, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // 打开图片预览界面
        openImagePreview(v);
    }

    @Override
    public boolean onLongClick(View view) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 25165, new Class[]{View.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        showMenu();
        // Returning true consumes the long press, so the click listener does not also open the
        // preview.
        return true;
    }
}
