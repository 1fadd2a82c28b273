/*
 * Renders a template message as a card with a title, a column of styled description lines and one
 * action button. bindMessage converts the message through TemplateMsgHelper and turns each text
 * segment into a SpannableString with buildSpannable. It colours the button through parseColor,
 * and a tap on the button hands the button's event to the presenter. initViews must run before
 * bindMessage, because binding writes into the three views it looks up, while subclasses supply
 * the layout, the side and the bubble background.
 */
package com.mivaro.mobile.yunxin.ui.view.message.appoint;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.ui.bean.MsgEntity;
import com.mivaro.mobile.yunxin.ui.bean.TemplateMsgEntity;
import com.mivaro.mobile.yunxin.ui.service.helper.TemplateMsgHelper;
import com.mivaro.mobile.yunxin.ui.view.message.SendStatusMessageView;

import java.util.List;

public abstract class BaseAppointMessageView extends SendStatusMessageView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView appointTitle;
    private LinearLayout textContent;
    private TextView appointBtn;

    /**
     * Delegates with null attributes; both subclasses use this constructor.
     */
    public BaseAppointMessageView(Context context) {
        this(context, null);
    }

    public BaseAppointMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25109, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();
        appointTitle = (TextView) findViewById(R.id.appoint_title);
        textContent = (LinearLayout) findViewById(R.id.text_content);
        appointBtn = (TextView) findViewById(R.id.appoint_btn);
    }

    @Override
    public int[] getMenuItems() {
        return null;
    }

    @Override
    public void bindMessage(SuningBaseActivity activity, MsgEntity msgEntity, ConversationEntity conversationEntity, List<MsgEntity> msgEntityList, int index) {
        if (PatchProxy.proxy(new Object[]{activity, msgEntity, conversationEntity, msgEntityList, new Integer(index)}, this, changeQuickRedirect, false, 25110, new Class[]{SuningBaseActivity.class, MsgEntity.class, ConversationEntity.class, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.bindMessage(activity, msgEntity, conversationEntity, msgEntityList, index);
        // Nothing is bound without a message and a context, because the context is needed to
        // create the description TextViews and to resolve their colour.
        if (msgEntity != null && context != null) {
            TemplateMsgEntity templateMsgEntity = TemplateMsgHelper.toTemplateMsg(msgEntity);
            // Both early returns leave the title, the lines and the button as a previous binding
            // left them.
            if (templateMsgEntity == null) {
                return;
            }
            TemplateMsgEntity.ContentObj contentObj = templateMsgEntity.getCustomerContent();
            if (contentObj == null) {
                return;
            }
            final List<TemplateMsgEntity.TextObj> textContentObjs = contentObj.getDescription();
            // The title and description lines are refreshed only when the description list is
            // non-empty, and the title uses only the first segment of its text list.
            if (textContentObjs != null && textContentObjs.size() > 0) {
                TemplateMsgEntity.TextObj title = contentObj.getTitle();
                if (title != null) {
                    List<TemplateMsgEntity.StringObj> titles = title.getText();
                    if (titles != null && titles.size() > 0) {
                        TemplateMsgEntity.StringObj titleObj = titles.get(0);
                        appointTitle.setText(buildSpannable(titleObj));
                    }
                }
                // Rows are removed before rebuilding, so each binding shows one TextView per
                // description entry; entries that are null or have no text appear as empty rows.
                textContent.removeAllViews();
                int length = textContentObjs.size();
                for (int j = 0; j < length; j++) {
                    TemplateMsgEntity.TextObj infoObj = textContentObjs.get(j);
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                    if (infoObj != null && infoObj.getText() != null && infoObj.getText().size() > 0) {
                        for (TemplateMsgEntity.StringObj stringObj : infoObj.getText()) {
                            SpannableString linSpan = buildSpannable(stringObj);
                            // buildSpannable returns null for a null segment, and
                            // TextUtils.isEmpty treats null as empty, so both null segments and
                            // empty strings are dropped.
                            if (!TextUtils.isEmpty(linSpan)) {
                                spannableStringBuilder.append(linSpan);
                            }
                        }
                    }
                    TextView desc = new TextView(context);
                    desc.setTextColor(ContextCompat.getColor(context, R.color.yx_color_222222));
                    // setTextSize with a float uses scaled-pixel units, so rows are 14sp; a size
                    // span from buildSpannable overrides this for the text it covers.
                    desc.setTextSize(14f);
                    desc.setText(spannableStringBuilder);
                    textContent.addView(desc);
                }
            }

            // Only the first button is used; when the list is missing or empty, or its first entry
            // is null, the button text is cleared and the listener removed so no earlier action
            // remains.
            if (contentObj.getButtons() != null && !contentObj.getButtons().isEmpty() && contentObj.getButtons().get(0) != null) {
                final TemplateMsgEntity.ButtonObj btn = contentObj.getButtons().get(0);
                appointBtn.setText(btn.getText());
                // An empty or unparseable colour falls back to #333333 inside parseColor.
                appointBtn.setTextColor(parseColor(btn.getColor()));

                appointBtn.setOnClickListener(new OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25113, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (presenter != null) {
                            // The click is ignored when there is no presenter or the button has no
                            // event; btn is final, so each listener keeps the button from its own
                            // binding.
                            if (btn.getEvent() != null) {
                                presenter.handleTemplateEvent(btn.getEvent());
                            }
                        }
                    }
                });
            } else {
                appointBtn.setText("");
                appointBtn.setOnClickListener(null);
            }
        }
    }

    private SpannableString buildSpannable(TemplateMsgEntity.StringObj stringObj) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{stringObj}, this, changeQuickRedirect, false, 25111, new Class[]{TemplateMsgEntity.StringObj.class}, SpannableString.class);
        if (proxyResult.isSupported) {
            return (SpannableString) proxyResult.result;
        }
        // A null segment yields null; setText accepts that, and the line loop skips it.
        if (stringObj == null) {
            return null;
        }
        SpannableString spannableString = new SpannableString(stringObj.getText());
        if (!TextUtils.isEmpty(stringObj.getSize())) {
            // The size must be a whole-number string and is read as dp because the second argument
            // is true: size "16" gives a 16dp span over the whole text.
            spannableString.setSpan(new AbsoluteSizeSpan(Integer.valueOf(stringObj.getSize()), true),
                    0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        if (!TextUtils.isEmpty(stringObj.getColor())) {
            // 设置该字体的颜色
            spannableString.setSpan(new ForegroundColorSpan(parseColor(stringObj.getColor())), 0, spannableString.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        // Any non-empty bold value turns bold on, so "false" or "0" still gives bold text; all
        // three spans cover the full string and, being exclusive-inclusive, would also cover text
        // inserted at its end.
        if (!TextUtils.isEmpty(stringObj.getBold())) {
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return spannableString;
    }

    private int parseColor(String color) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, 25112, new Class[]{String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        try {
            if (TextUtils.isEmpty(color)) {
                return Color.parseColor("#333333");
            }
            // A leading # is added when missing: "ff6600" becomes "#ff6600", so both forms give
            // the same colour.
            String colorStr = color.startsWith("#") ? color : "#" + color;
            return Color.parseColor(colorStr);
        } catch (Exception e) {
            return Color.parseColor("#333333");
        }
    }
}
