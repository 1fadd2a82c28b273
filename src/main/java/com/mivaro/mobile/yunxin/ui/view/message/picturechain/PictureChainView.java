/*
 * Shows a chat message made of one titled picture that opens a link when tapped, always on the
 * left with the ic_conversation_robot header. bindMessage walks from the message's
 * PictureChainEntity down to its dialog and sets the text of the first title. It then takes only
 * the first image entry, and loads the image and installs the click handler only when that entry
 * has a non-empty image URL and an event with a non-empty target URL. The views are looked up once
 * in initViews and reused by every later bindMessage call, so initViews must run first. A tap
 * hands a "url"-type event to the presenter inherited from the base view.
 */
package com.mivaro.mobile.yunxin.ui.view.message.picturechain;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.ui.bean.MsgEntity;
import com.mivaro.mobile.yunxin.ui.bean.PictureChainEntity;
import com.mivaro.mobile.yunxin.ui.bean.robot.RobotMsgTemplate;
import com.mivaro.mobile.yunxin.ui.utils.ViewUtils2;
import com.mivaro.mobile.yunxin.ui.view.common.image.ProRoundImageView;
import com.mivaro.mobile.yunxin.ui.view.message.AvatarMessageView;

import java.util.List;

public class PictureChainView extends AvatarMessageView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ProRoundImageView pictureImage;// 图片
    private TextView pictureText;// 图片标题
    private LinearLayout pictureContainer;// 容器

    public PictureChainView(Context context) {
        this(context, null);
    }

    public PictureChainView(Context context,
                            AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_picture_chain_view;
    }

    @Override
    public void initViews() {
        // When PatchProxy.proxy reports the call as supported through changeQuickRedirect, the
        // local body is skipped; every guard of this shape below works the same way.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25278, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();
        pictureImage = (ProRoundImageView) this.findViewById(R.id.picture_chain_img);
        pictureText = (TextView) this.findViewById(R.id.picture_chain_tv);
        pictureContainer = (LinearLayout) this.findViewById(R.id.chat_picture_chain);
    }

    @Override
    public void bindMessage(SuningBaseActivity suningBaseActivity, MsgEntity msg, ConversationEntity conversation, List<MsgEntity> messageList, int position) {
        if (PatchProxy.proxy(new Object[]{suningBaseActivity, msg, conversation, messageList, new Integer(position)}, this, changeQuickRedirect, false, 25279, new Class[]{SuningBaseActivity.class, MsgEntity.class, ConversationEntity.class, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.bindMessage(suningBaseActivity, msg, conversation, messageList, position);
        // With no message or context, the view stays as the base bind left it, and no picture
        // fields are touched.
        if (msg == null || context == null) {
            return;
        }
        PictureChainEntity pictureChainEntity = msg.getPictureChainEntity();
        if (pictureChainEntity == null) {
            return;
        }
        PictureChainEntity.DialogBean dialog = pictureChainEntity.getDialog();
        if (dialog == null) {
            return;
        }
        List<PictureChainEntity.DialogBean.TitleBean> title = dialog.getTitle();// 标题
        List<PictureChainEntity.DialogBean.ImgListBean> imgList = dialog.getImgList(); // 图片列表
        // Only the first title is shown. An empty or null list, or a null first entry, leaves
        // pictureText with whatever text it already had.
        if (title != null && (title.size() > 0)) {
            PictureChainEntity.DialogBean.TitleBean titleBean = title.get(0);
            if (titleBean != null) {
                final String text = titleBean.getText();// 标题
                ViewUtils2.setTextViewText(pictureText, text);
            }
        }
        if (imgList != null && imgList.size() > 0) {
            // 只显示一张
            PictureChainEntity.DialogBean.ImgListBean imgListBean = imgList.get(0);
            if (imgListBean != null) {
                final String imgUrl = imgListBean.getImgUrl();
                PictureChainEntity.DialogBean.ImgListBean.EventBean event = imgListBean.getEvent();
                // These returns come after the title is set. A message with a title but no usable
                // image URL or event therefore shows the title, loads no image and gets no click
                // listener.
                if (event == null || TextUtils.isEmpty(imgUrl)) {
                    return;
                }
                final String targetUrl = event.getUrl();// 点击跳转url
                if (TextUtils.isEmpty(targetUrl)) {
                    return;
                }
                if (pictureImage != null) {
                    // The tag records which URL this view last asked for, and the load callback
                    // compares against it so that a result arriving after a rebind is not shown.
                    // For example, bind with URL A, then rebind with URL B before A finishes: when
                    // A completes the tag is B, so A's bitmap is dropped and the placeholder is
                    // set instead.
                    pictureImage.setTag(imgUrl);
                    // This is the same placeholder drawable the callback falls back to when the
                    // info or its bitmap is missing.
                    Meteor.with(context).loadImage(imgUrl, pictureImage,
                            R.drawable.default_background_band_edge_small, new LoadListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onLoadCompleted(View view, ImageInfo info) {
                                    if (PatchProxy.proxy(new Object[]{view, info}, this, changeQuickRedirect, false, 25280, new Class[]{View.class, ImageInfo.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    if (imgUrl.equals(pictureImage.getTag()) && info != null && info.getBitmap() != null) {
                                        pictureImage.setImageBitmap(info.getBitmap());
                                    } else {
                                        pictureImage.setImageResource(R.drawable.default_background_band_edge_small);
                                    }
                                }
                            });
                    // 事件
                    final RobotMsgTemplate.EventObj eventObj = new RobotMsgTemplate.EventObj();
                    // The event is built once per bind and captured by the click listener below,
                    // so every tap reuses this url-type object with this message's target URL.
                    eventObj.setType("url");
                    eventObj.setUrl(targetUrl);
                    // 点击监听
                    pictureContainer.setOnClickListener(new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View v) {
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect,
                                    false, 25281, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Taps do nothing while no presenter is attached; the second argument
                            // to handleRobotEvent is always null here.
                            if (presenter != null && eventObj != null) {
                                presenter.handleRobotEvent(eventObj, null);
                            }
                        }
                    });
                    pictureContainer.setOnLongClickListener(new View.OnLongClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public boolean onLongClick(View v) {
                            // Returning true consumes the long press on the container, so a long
                            // press is not also delivered as a click.
                            return true;
                        }
                    });
                }
            }
        }
    }

    @Override
    public int getDefaultHeaderRes() {
        return R.drawable.ic_conversation_robot;
    }

    @Override
    public int[] getMenuItems() {
        return null;
    }

    @Override
    public boolean isLeftSide() {
        // The side is fixed rather than taken from the message's direction.
        return true;
    }
}
