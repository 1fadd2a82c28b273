/*
 * Shows a short-lived half-screen popup for one incoming chat message and turns a tap on it into
 * the full chat screen. onCreate reads the sender map, message type and content from the launching
 * intent, closes at once if a required piece is missing, then picks a one-line preview for the
 * type, parsing JSON bodies through the helpers below where needed. onResume arms mHandler to
 * close the popup after three seconds, or five for the types isOrderMessageType accepts. onPause
 * cancels that timer and closes at once, so the popup does not outlive the foreground.
 */
package com.mivaro.mobile.yunxin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.bean.OrderCardInfoEntity;
import com.mivaro.mobile.yunxin.ui.bean.template.TenthTemplateEntitiy;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 聊天消息半弹窗
 */
public class PopMessageActivity extends SuningBaseActivity {
    /**
     * Robust redirect: each method first offers its arguments to PatchProxy under its own index,
     * and when the proxy reports the call as supported, the proxied result replaces the method
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Sender and channel data from the launching intent; it must hold non-empty contactUrl and
     * contactName, and the same map is forwarded to PopChatActivity under "map".
     */
    private HashMap channelInfoMap;
    private TextView titleText, contentText;
    private ImageView headerImage;
    private LinearLayout rootLayout, messageLayout;
    /**
     * Both come from intent extras; msgType selects the preview branch and the auto-close delay,
     * and msgContent is the raw body, plain text or JSON depending on the type.
     */
    private String msgType, msgContent;

    /**
     * 文本消息
     */
    private static final String MSG_TYPE_TEXT = "100";
    /**
     * 图片消息
     */
    private static final String MSG_TYPE_IMAGE = "101";
    /**
     * 语音消息
     */
    private static final String MSG_TYPE_VOICE = "121";
    /**
     * 短视频消息
     */
    private static final String MSG_TYPE_SHORT_VIDEO = "122";
    /**
     * 快捷回复消息
     */
    private static final String MSG_TYPE_QUICK_REPLY = "102";
    /**
     * 订单卡片消息
     */
    private static final String MSG_TYPE_ORDER_CARD = "131";
    /**
     * 语音文本消息
     */
    private static final String MSG_TYPE_VOICE_TEXT = "136";

    /**
     * 图片卡片消息
     */
    private static final String MSG_TYPE_IMAGE_CARD = "502";
    /**
     * 顾客关怀消息
     */
    private static final String MSG_TYPE_CUST_CAREFUL = "509";

    /**
     * These three codes are the ones isOrderMessageType groups together, so they get the longer
     * DEFAULT_DELAY_TIME2 auto-close delay.
     */
    private static final String MSG_RTH_START = "306";
    private static final String MSG_RTH_DOING = "308";
    private static final String MSG_RTH_AUDITING = "309";

    private static final String MSG_FILL_EVALUATE = "317";

    private static final String MSG_NOTIFY = "319";

    /**
     * 店铺延迟发货申请
     */
    private static final String MSG_DELAY_SHIPMENT_APPLY = "500";

    /**
     * Auto-close delays in milliseconds, passed to sendEmptyMessageDelayed in onResume: 3000 for
     * most types, 5000 for the order types.
     */
    private static final int DEFAULT_DELAY_TIME = 3000;
    private static final int DEFAULT_DELAY_TIME2 = 5 * 1000;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 21569, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        //全屏显示
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pop_message);
        rootLayout = (LinearLayout) findViewById(R.id.pop_message_linear_layout);
        // A click that reaches the root layout, meaning one not consumed by messageLayout's touch
        // listener, only dismisses the popup without opening the chat.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21582, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                closeActivity();
            }
        });
        messageLayout = (LinearLayout) findViewById(R.id.pop_message_layout);
        // Returns true for every event so the message card consumes the whole gesture; ACTION_DOWN
        // stores the start point in touchDownX/touchDownY for ACTION_UP to compare against.
        messageLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 21583, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownX = event.getX();
                        touchDownY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        float touchUpX = event.getX();
                        float touchUpY = event.getY();
                        // subY is the absolute horizontal travel and subX the absolute vertical
                        // travel between press and release, in pixels.
                        float subY = Math.abs(touchUpX - touchDownX);
                        float subX = Math.abs(touchUpY - touchDownY);
                        // The popup closes on every release, whatever the gesture was.
                        closeActivity();
                        // The chat opens only when the two travel distances differ by less than
                        // 50: moving 10 right and 5 down gives |5 - 10| = 5 and opens it, while a
                        // 120 horizontal swipe with 10 vertical gives 110 and only dismisses.
                        if (Math.abs(subX - subY) < 50) {
                            Intent chatIntent = new Intent(activity, PopChatActivity.class);
                            chatIntent.putExtra("fromNotice", false);
                            chatIntent.putExtra("map", channelInfoMap);
                            chatIntent.putExtra("comeFrompage", "default");
                            launchActivityWithFlag(chatIntent, true);
                        }
                        break;
                }
                return true;
            }
        });

        titleText = (TextView) findViewById(R.id.pop_message_title);
        contentText = (TextView) findViewById(R.id.pop_message_content);
        headerImage = (ImageView) findViewById(R.id.pop_message_header_img);
        Intent intent = getIntent();
        // A missing intent or missing channelInfoMap closes the popup before any view is filled,
        // so the rest of onCreate can rely on a non-null map.
        if (null != intent) {
            channelInfoMap = (HashMap) intent.getSerializableExtra("channelInfoMap");
            if (channelInfoMap == null) {
                closeActivity();
                return;
            }
        } else {
            closeActivity();
            return;
        }

        // Absent keys become empty strings, so the single emptiness check below covers both absent
        // and blank values.
        String contactUrl = channelInfoMap.get("contactUrl") != null ? channelInfoMap.get("contactUrl").toString() : "";
        String contactName = channelInfoMap.get("contactName") != null ? channelInfoMap.get("contactName").toString() : "";
        msgType = intent.getStringExtra("msgType");
        msgContent = intent.getStringExtra("msgContent");
        // Closes when the avatar URL, name or type is empty, or when the content is empty for a
        // type that needs it; image, voice and short-video previews use fixed labels and pass with
        // empty content.
        if (TextUtils.isEmpty(contactUrl) || TextUtils.isEmpty(contactName) || TextUtils.isEmpty(msgType)
                || (TextUtils.isEmpty(msgContent) && !isSpecialMessageType(msgType))) {
            closeActivity();
            return;
        }

        // Loads the avatar into headerImage, with the default conversation icon as placeholder.
        Meteor.with(this).loadImage(contactUrl, headerImage, R.drawable.ic_conversation_default);
        titleText.setText(contactName);

        // Plain text is shown as is, media and notice types get fixed labels, and structured types
        // are parsed from JSON; any code not listed falls to the generic notice text.
        switch (msgType) {
            case MSG_TYPE_TEXT:
                contentText.setText(msgContent);
                break;
            case MSG_TYPE_IMAGE:
                contentText.setText("[图片]");
                break;
            case MSG_TYPE_QUICK_REPLY:
                // Quick replies have the brackets of their last [tag] blanked out by
                // stripBracketTags.
                contentText.setText(stripBracketTags(msgContent));
                break;
            case MSG_TYPE_VOICE:
                contentText.setText("[语音]");
                break;
            case MSG_TYPE_SHORT_VIDEO:
                contentText.setText("[小视频]");
                break;
            case MSG_TYPE_ORDER_CARD:
                // If parsing fails the entity is null and the preview keeps whatever text the
                // layout gave it; for {"orderNo":"A1","orderPrice":"9.90","orderDate":"d"} it
                // shows 订单编号：A1 订单金额：¥9.90 订单时间：d, and missing fields show as empty text.
                OrderCardInfoEntity mOrderCardInfoEntity = parseOrderCard(msgContent);
                if (mOrderCardInfoEntity != null) {
                    String subString = "订单编号：" + mOrderCardInfoEntity.getOrderNo() + " 订单金额：\u00a5" + mOrderCardInfoEntity.getOrderPrice() + " 订单时间：" + mOrderCardInfoEntity.getOrderDate();
                    contentText.setText(subString);
                }
                break;
            case MSG_TYPE_VOICE_TEXT:
                contentText.setText("[语音文本消息]");
                break;
            case MSG_RTH_START:
                contentText.setText("[亲,请您确认订单信息]");
                break;
            case MSG_RTH_DOING:
                contentText.setText(msgContent);
                break;
            case MSG_RTH_AUDITING:
                // The wording depends on invitationType inside the JSON body; see
                // buildReminderText.
                String sub = buildReminderText(msgContent);
                contentText.setText(sub);
                break;
            case MSG_FILL_EVALUATE:
                contentText.setText("[评价提醒]");
                break;
            case MSG_NOTIFY:
                contentText.setText("您收到了一条消息");
                break;
            case MSG_DELAY_SHIPMENT_APPLY:
                contentText.setText("[商家延迟发货申请]");
                break;
            // Image cards and care messages both carry a JSON template whose title becomes the
            // preview.
            case MSG_TYPE_IMAGE_CARD:
            case MSG_TYPE_CUST_CAREFUL:
                contentText.setText(parseTitle(msgContent));
                break;
            default:
                contentText.setText("您收到了一条消息");
                break;
        }
    }

    /**
     * Deserialises the body with Gson into the template entity and returns its title; empty input,
     * malformed JSON, or a null result (its exception is caught) all yield "".
     */
    private String parseTitle(String content){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{content},this,changeQuickRedirect,false,21570,new Class[]{String.class},String.class);
        if(result.isSupported){
            return (String) result.result;
        }
        if(TextUtils.isEmpty(content)){
            return "";
        }
        try {
           TenthTemplateEntitiy mTenthTemplateEntitiy = new Gson().fromJson(content, TenthTemplateEntitiy.class);
           return mTenthTemplateEntitiy.getTitle();
        }catch (Exception e){
        }
        return "";
    }

    /**
     * True only for the three MSG_RTH_* codes; onResume uses it to choose the longer auto-close
     * delay.
     */
    private boolean isOrderMessageType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21571, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return MSG_RTH_START.equals(msgType) || MSG_RTH_DOING.equals(msgType) || MSG_RTH_AUDITING.equals(msgType);
    }

    /**
     * 无需消息内容也可展示的消息类型
     */
    private boolean isSpecialMessageType(String msgType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msgType}, this, changeQuickRedirect, false, 21572, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return MSG_TYPE_IMAGE.equals(msgType)
                || MSG_TYPE_VOICE.equals(msgType)
                || MSG_TYPE_SHORT_VIDEO.equals(msgType);
    }

    /**
     * Builds the MSG_RTH_AUDITING preview from a JSON body holding cmmdtyName and invitationType.
     */
    private String buildReminderText(String content) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 21573, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(msgContent)) {
            return "";
        }
        String title = "";
        try {
            JSONObject json = new JSONObject(content);
            title = json.optString("cmmdtyName");
            if (TextUtils.isEmpty(title)) {
                title = "";
            } else if (title.length() > 9) {
                title = title.substring(0, 9) + "...";
            }
            String reminderType = json.optString("invitationType");
            // "001" yields the bracketed best-seller nudge and "002" the unpaid-order reminder;
            // any other value, including a missing key, yields the generic notice, and invalid
            // JSON is logged and yields "".
            if ("001".equalsIgnoreCase(reminderType)) {
                return "[" + title + "商品很畅销哦,赶快下单吧]";
            } else if ("002".equalsIgnoreCase(reminderType)) {
                return "[亲，您的订单" + title + "还未支付哦]";
            }
            return "您收到了一条消息";
        } catch (Exception ex) {
            SuningLog.i("PopMessageActivity", "#fun:getReminderName:ex=" + ex);
        }
        return "";
    }

    /**
     * Static, so it needs no instance state; fills the entity field by field with optString, so
     * missing keys become "" rather than failing, and returns null for empty input or a body that
     * is not a JSON object.
     */
    public static OrderCardInfoEntity parseOrderCard(String body) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{body}, null, changeQuickRedirect, true, 21574, new Class[]{String.class}, OrderCardInfoEntity.class);
        if (result.isSupported) {
            return (OrderCardInfoEntity) result.result;
        }
        if (TextUtils.isEmpty(body)) {
            return null;
        }
        OrderCardInfoEntity mOrderInfo = null;
        try {
            mOrderInfo = new OrderCardInfoEntity();
            JSONObject json = new JSONObject(body);
            mOrderInfo.setOrderImageUrl(json.optString("orderImageUrl"));
            mOrderInfo.setOrderNo(json.optString("orderNo"));
            mOrderInfo.setOrderPrice(json.optString("orderPrice"));
            mOrderInfo.setOrderDate(json.optString("orderDate"));
            mOrderInfo.setQuantity(json.optString("quantity"));
            mOrderInfo.setVendorCode(json.optString("vendorCode"));
            mOrderInfo.setOmsOrderId(json.optString("omsOrderId"));
        } catch (Exception ex) {
            SuningLog.i("PopMessageActivity", "#fun:getOrderCardInfo:ex=" + ex);
            // Drops the partly filled entity so callers get either a complete parse or null.
            mOrderInfo = null;
        }
        return mOrderInfo;
    }

    /**
     * 处理消息内容，将最后一个[xxx]标识的方括号替换为空格
     */
    public static String stripBracketTags(String content) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{content}, null, changeQuickRedirect, true, 21575, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(content)) {
            return content;
        }
        try {
            // Matches a bracketed tag made of Latin letters or CJK ideographs, optionally followed
            // by an underscore and a second such run, e.g. [smile] or [微笑_大].
            Pattern pattern = Pattern.compile("\\[([a-zA-Z\u4E00-\u9FA5]{1,})(_[a-zA-Z\u4E00-\u9FA5]{1,})?\\]");
            Matcher matcher = pattern.matcher(content);
            if (matcher == null) {
                return content;
            }
            String contentSource = "";
            int lastEnd = 0;
            int count = 0;
            // Walks every match and keeps only the last one's text, start and end.
            while (matcher.find()) {
                contentSource = matcher.group();
                count = matcher.start();
                lastEnd = matcher.end();
            }
            if (!TextUtils.isEmpty(contentSource) && count >= 0 && lastEnd >= 0) {
                // Swaps the opening bracket at the match start and the closing bracket at end - 1
                // for spaces, keeping the length: "hi[smile]ok" becomes "hi smile ok"; with no
                // match contentSource stays empty and the text comes back unchanged.
                content = new StringBuffer(content).replace(count, count + 1, " ").replace(lastEnd - 1, lastEnd, " ").toString();
            }
        } catch (Exception ex) {//ignore
        }
        return content;
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21576, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();

        // Records in the shared chat config that a popup is on screen.
        YunxinChatConfig.getInstance(this).setShowPopMessage(true);
        // msgType was set in onCreate, so the delay reflects the current message; what 0 is the
        // only message mHandler acts on.
        long delay = isOrderMessageType() ? DEFAULT_DELAY_TIME2 : DEFAULT_DELAY_TIME;
        // 设置悬浮框显示多少秒可以消失
        mHandler.sendEmptyMessageDelayed(0, delay);
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21577, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        // Cancels the pending auto-close before closing, so the delayed message cannot fire after
        // the popup has left the foreground.
        mHandler.removeMessages(0);
        closeActivity();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21578, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        mHandler.removeCallbacks(null);
    }

    private void closeActivity() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21579, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Single close path for the click, touch, validation and timer code; it ends in the
        // overridden finish.
        finish();
    }

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21580, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Finishes through the base class, then sets no enter animation and the base class's
        // hideOutAnim as the exit animation on the host activity.
        finishActivity(true);
        hostActivity.overridePendingTransition(0, hideOutAnim);
    }

    @Override
    public String getStatisticsTitle() {
        return "云信消息中心/消息下沉/聊天半弹窗";
    }


    /**
     * Main-thread handler used only as the auto-close timer: what 0 closes the popup, other values
     * are ignored.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 21581, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(msg);
            if (0 == msg.what) {
                closeActivity();
            }
        }
    };

    /**
     * Start point of the current touch, written on ACTION_DOWN and read on ACTION_UP.
     */
    float touchDownX = 0f;
    float touchDownY = 0f;
}
