/*
 * Shows a chat message whose content decodes to a template dialog as one text view with clickable
 * segments, and leaves the layout to subclasses, which must contain a TextView with id item_text.
 * initViews must run before bindMessage so that itemText is found. bindMessage then parses the
 * message, builds the clickable text and sends each click to BaseModule.homeBtnForward. Only
 * segments whose event type is "url" navigate, and every other tap is ignored.
 */
package com.mivaro.mobile.yunxin.ui.view.message.selfsupport;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.ui.bean.MsgEntity;
import com.mivaro.mobile.yunxin.ui.bean.Template2MsgEntity;
import com.mivaro.mobile.yunxin.ui.service.helper.MsgJsonParser;
import com.mivaro.mobile.yunxin.ui.utils.ViewUtils2;
import com.mivaro.mobile.yunxin.ui.utils.common.StringUtils2;
import com.mivaro.mobile.yunxin.ui.view.message.AvatarMessageView;

import java.util.List;

/**
 * 显示多个可点区域的消息 ItemView
 */
public abstract class LinkTextMsgView extends AvatarMessageView {

    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView itemText;

    public LinkTextMsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews() {
        // The body runs only when PatchProxy.proxy does not report the call as supported, and the
        // same guard opens every method and click handler in these files.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25374, new Class[0], Void.TYPE).isSupported) {
            super.initViews();
            this.itemText = (TextView) findViewById(R.id.item_text);
        }
    }

    @Override
    public void bindMessage(final SuningBaseActivity suningBaseActivity, MsgEntity message, ConversationEntity conversation, List<MsgEntity> messages, int position) {
        if (!PatchProxy.proxy(new Object[]{suningBaseActivity, message, conversation, messages, Integer.valueOf(position)}, this, changeQuickRedirect, false, 25375, new Class[]{SuningBaseActivity.class, MsgEntity.class, ConversationEntity.class, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            super.bindMessage(suningBaseActivity, message, conversation, messages, position);
            if (this.message != null) {
                Template2MsgEntity.Dialog content = MsgJsonParser.decodeTemplateDialog(this.message.getMsgContent());
                // When decoding yields null, itemText and its movement method are left exactly as
                // they were.
                if (content != null) {
                    ViewUtils2.setTextViewText(this.itemText, StringUtils2.buildClickableText(content.getContent(), new StringUtils2.StrObjClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick6(Template2MsgEntity.StrObj strObj) {
                            // A click does nothing unless the segment, its event and both activity
                            // references are non-null and the event type is exactly "url".
                            if (!PatchProxy.proxy(new Object[]{strObj}, this, changeQuickRedirect, false, 25376, new Class[]{Template2MsgEntity.StrObj.class}, Void.TYPE).isSupported && strObj != null && strObj.getEvent() != null && LinkTextMsgView.this.activity != null && LinkTextMsgView.this.activity.activity != null && "url".equals(strObj.getEvent().getType())) {
                                String url = strObj.getEvent().getUrl();
                                // Transfer self-support messages carry the company and the source
                                // after the URL, joined by "$$", with empty text for a missing
                                // part, so url "u", company "c" and no source give "u$$c$$".
                                if (LinkTextMsgView.this.message.isTransferSelfSupportMsg()) {
                                    url = new StringBuilder().append(url).append("$$")
                                            .append(TextUtils.isEmpty(strObj.getCompanyId()) ? "" : strObj.getCompanyId())
                                            .append("$$")
                                            .append(!TextUtils.isEmpty(strObj.getFrom()) ? strObj.getFrom() : "").toString();
                                }
                                // A transfer type of "1" appends one more "$$1" segment, so the
                                // example above becomes "u$$c$$$$1" before it is forwarded.
                                BaseModule.homeBtnForward(LinkTextMsgView.this.activity.activity, "1".equals(strObj.getTranferType()) ? url + "$$1" : url);
                            }
                        }
                    }));
                    // LinkMovementMethod lets clickable spans in the built text receive taps, and
                    // without it the segments would render but not respond.
                    this.itemText.setMovementMethod(LinkMovementMethod.getInstance());
                }
            }
        }
    }
}
