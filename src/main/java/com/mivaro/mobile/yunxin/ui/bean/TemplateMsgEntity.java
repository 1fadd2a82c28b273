/*
 * Models a template message whose customer-side and server-side content are each a ContentObj tree
 * built from the nested static classes. A ContentObj holds text blocks (TextObj lists of styled
 * StringObj runs), an image URL, buttons and a tap event, and EventObj describes what a tap does.
 * The copy methods duplicate a tree at mixed depth: EventObj, ButtonObj and the button list become
 * fresh objects, while TextObj shares its text list and ContentObj shares its labels and
 * description lists with the source. An edit to one of those shared lists through a copy therefore
 * also changes the original. NotifyMsgEntity pairs template identifiers with the same TextObj
 * description and state shapes.
 */
package com.mivaro.mobile.yunxin.ui.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class TemplateMsgEntity {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String id;
    private String templateCode;
    /**
     * customerContent and serverContent are separate references, and nothing here copies one into
     * the other; either may be null until set.
     */
    private ContentObj customerContent;
    private ContentObj serverContent;

    public TemplateMsgEntity() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTemplateCode() {
        return templateCode;
    }

    public void setTemplateCode(String templateCode) {
        this.templateCode = templateCode;
    }

    public ContentObj getCustomerContent() {
        return customerContent;
    }

    public void setCustomerContent(ContentObj customerContent) {
        this.customerContent = customerContent;
    }

    public ContentObj getServerContent() {
        return serverContent;
    }

    public void setServerContent(ContentObj serverContent) {
        this.serverContent = serverContent;
    }

    /**
     * One text block: an ordered list of StringObj runs plus maxLines, which is held as a String
     * rather than a number.
     */
    public static class TextObj {
        public static ChangeQuickRedirect changeQuickRedirect;

        private List<StringObj> text;
        private String maxLines; // 最大展示行数

        public TextObj() {
        }

        public List<StringObj> getText() {
            return text;
        }

        public void setText(List<StringObj> text) {
            this.text = text;
        }
        public String getMaxLines() {
            return maxLines;
        }

        public void setMaxLines(String maxLines) {
            this.maxLines = maxLines;
        }

        /**
         * Makes a shallow copy. The new TextObj receives the same text list reference, so adding,
         * removing or editing StringObj runs through either object shows in both. Only maxLines,
         * an immutable String, is truly independent.
         */
        public TextObj copy() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
                    23431, new Class[]{}, TextObj.class);
            if (proxy.isSupported) {
                return (TextObj) proxy.result;
            }
            TextObj textObj = new TextObj();
            textObj.setText(text);
            textObj.setMaxLines(maxLines);
            return textObj;
        }
    }

    /**
     * One run of text with optional styling. bold, color and size are all Strings, and with no
     * copy method here, every TextObj copy shares these run objects with its source.
     */
    public static class StringObj {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String text; //文本
        private String color; // 文本色值, 若无则使用默认色
        private String bold; // 是否加粗 0 否, 1 是
        private String size; // 文本size,若无则使用默认
        private EventObj event; // 触发事件

        public StringObj() {
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getBold() {
            return bold;
        }

        public void setBold(String bold) {
            this.bold = bold;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public EventObj getEvent() {
            return event;
        }

        public void setEvent(EventObj event) {
            this.event = event;
        }
    }

    /**
     * Content of one side of a template message: title, labels, image, description, evaluate text,
     * state, buttons and a tap event, any of which may be null.
     */
    public static class ContentObj {
        public static ChangeQuickRedirect changeQuickRedirect;

        private TextObj title; // 标题
        private List<TextObj> labels; // 小标签，状态区
        private String imageUrl; // 商品图片
        private List<TextObj> description; // 内容描述
        private String evaluate; // 评价
        private TextObj state;   // 状态
        private List<ButtonObj> buttons; // 按钮组
        private EventObj event; // 触发跳转的事件

        public ContentObj() {
        }

        public TextObj getTitle() {
            return title;
        }

        public void setTitle(TextObj title) {
            this.title = title;
        }

        public List<TextObj> getLabels() {
            return labels;
        }

        public void setLabels(List<TextObj> labels) {
            this.labels = labels;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public List<TextObj> getDescription() {
            return description;
        }

        public void setDescription(List<TextObj> description) {
            this.description = description;
        }

        public String getEvaluate() {
            return evaluate;
        }

        public void setEvaluate(String evaluate) {
            this.evaluate = evaluate;
        }

        public TextObj getState() {
            return state;
        }

        public void setState(TextObj state) {
            this.state = state;
        }

        public List<ButtonObj> getButtons() {
            return buttons;
        }

        public void setButtons(List<ButtonObj> buttons) {
            this.buttons = buttons;
        }

        public EventObj getEvent() {
            return event;
        }

        public void setEvent(EventObj event) {
            this.event = event;
        }

        /**
         * Runs after the PatchProxy check and builds a new ContentObj whose depth differs field by
         * field.
         */
        public ContentObj copy() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
                    23428, new Class[]{}, ContentObj.class);
            if (proxy.isSupported) {
                return (ContentObj) proxy.result;
            }
            ContentObj contentObj = new ContentObj();
            // title and state become new TextObj objects, yet through TextObj.copy they still
            // share their text lists with the source. labels and description below are the very
            // same list objects.
            contentObj.setTitle(title == null ? null : title.copy());
            contentObj.setLabels(labels);
            contentObj.setImageUrl(imageUrl);
            contentObj.setDescription(description);
            contentObj.setEvaluate(evaluate);
            contentObj.setState(state == null ? null : state.copy());
            // When buttons is null or empty, the copy's buttons stays null, not an empty list.
            // Otherwise a new list is built with null entries dropped, so [b1, null, b2] copies to
            // a two-element list of fresh ButtonObj copies.
            if (buttons != null && buttons.size() > 0) {
                List<ButtonObj> buttonObjList = new ArrayList<>();
                for (ButtonObj buttonObj : buttons) {
                    if (buttonObj == null) continue;
                    buttonObjList.add(buttonObj.copy());
                }
                contentObj.setButtons(buttonObjList);
            }
            // The event is deep-copied through EventObj.copy, so the copy can change its event
            // without touching the source.
            contentObj.setEvent(event == null ? null : event.copy());
            return contentObj;
        }
    }

    /**
     * One button: its label text, an optional font color and the event it fires.
     */
    public static class ButtonObj {
        public static ChangeQuickRedirect changeQuickRedirect;

        private String text; // 按钮文案
        private String color; // 按钮字体色值，若无则用默认色
        private EventObj event; // 触发事件


        public ButtonObj() {

        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public EventObj getEvent() {
            return event;
        }

        public void setEvent(EventObj event) {
            this.event = event;
        }

        /**
         * Copies text and color by reference, which is harmless for Strings, and gives the copy
         * its own EventObj, or null when none is set.
         */
        public ButtonObj copy() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
                    23427, new Class[]{}, ButtonObj.class);
            if (proxy.isSupported) {
                return (ButtonObj) proxy.result;
            }
            ButtonObj buttonObj = new ButtonObj();
            buttonObj.setText(text);
            buttonObj.setColor(color);
            buttonObj.setEvent(event == null ? null : event.copy());
            return buttonObj;
        }
    }


    public static class EventObj {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * type = route, url = 路由地址
         * type = send, sendText = 发送的文本
         * type = url, url = url链接
         * type = ppage, action = 跳转页面的code/key;adCode = 埋点广告位;adId = 商品id(商品页和活动页入参);
         * bpType = 额外参数类型(userData/constant)预设key传当前的key;bpKeys与BpValues一一对应;
         */
        private String type; // 跳转类型, 按钮有
        private String url; // 若跳转类型为url，需要有url
        private String sendText; // 发送文字
        private String action; // 动作
        private String adCode; // 埋点广告位
        private String adId; // 跳转页需要商品/活动id
        private String bpType; // 传参数,如constant时直接取值
        private String bpKeys; // 传参key
        private String bpValues; // 传参value

        public EventObj() {
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getSendText() {
            return sendText;
        }

        public void setSendText(String sendText) {
            this.sendText = sendText;
        }

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public String getAdCode() {
            return adCode;
        }

        public void setAdCode(String adCode) {
            this.adCode = adCode;
        }

        public String getAdId() {
            return adId;
        }

        public void setAdId(String adId) {
            this.adId = adId;
        }

        public String getBpType() {
            return bpType;
        }

        public void setBpType(String bpType) {
            this.bpType = bpType;
        }

        public String getBpKeys() {
            return bpKeys;
        }

        public void setBpKeys(String bpKeys) {
            this.bpKeys = bpKeys;
        }

        public String getBpValues() {
            return bpValues;
        }

        public void setBpValues(String bpValues) {
            this.bpValues = bpValues;
        }

        /**
         * Copies all nine fields into a new EventObj; since they are immutable Strings, the copy
         * is fully independent of its source. Any field added to EventObj must be added here too,
         * or copies will silently lose it.
         */
        public EventObj copy() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
                    23429, new Class[]{}, EventObj.class);
            if (proxy.isSupported) {
                return (EventObj) proxy.result;
            }
            EventObj eventObj = new EventObj();
            eventObj.setType(type);
            eventObj.setUrl(url);
            eventObj.setSendText(sendText);
            eventObj.setAction(action);
            eventObj.setAdCode(adCode);
            eventObj.setAdId(adId);
            eventObj.setBpType(bpType);
            eventObj.setBpKeys(bpKeys);
            eventObj.setBpValues(bpValues);
            return eventObj;
        }

        /**
         * Dumps all nine fields for logging, and a null field prints as 'null' inside the quotes.
         */
        @Override
        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
                    23430, new Class[]{}, String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            return "EventObj{" +
                    "type='" + type + '\'' +
                    ", url='" + url + '\'' +
                    ", sendText='" + sendText + '\'' +
                    ", action='" + action + '\'' +
                    ", adCode='" + adCode + '\'' +
                    ", adId='" + adId + '\'' +
                    ", bpType='" + bpType + '\'' +
                    ", bpKeys='" + bpKeys + '\'' +
                    ", bpValues='" + bpValues + '\'' +
                    '}';
        }
    }

    /**
     * Carries a template id and code, with description and state in the same TextObj form that
     * ContentObj uses; there is no copy method, so holders share its lists.
     */
    public static class NotifyMsgEntity {
        public static ChangeQuickRedirect changeQuickRedirect;

        private String templateId; // 模板id
        private String templateCode; // 模板code
        private List<TextObj> description;
        private TextObj state;

        public NotifyMsgEntity() {
        }

        public String getTemplateId() {
            return templateId;
        }

        public void setTemplateId(String templateId) {
            this.templateId = templateId;
        }

        public String getTemplateCode() {
            return templateCode;
        }

        public void setTemplateCode(String templateCode) {
            this.templateCode = templateCode;
        }

        public List<TextObj> getDescription() {
            return description;
        }

        public void setDescription(List<TextObj> description) {
            this.description = description;
        }

        public TextObj getState() {
            return state;
        }

        public void setState(TextObj state) {
            this.state = state;
        }
    }

    /**
     * Constant strings. SEND, ROUTE and URL equal three of the type values documented on
     * EventObj.type, and NOTIFY is a value that documentation does not list.
     */
    public static class EventType {
        public static final String SEND = "send";
        public static final String ROUTE = "route";
        public static final String URL = "url";
        public static final String NOTIFY = "notify";
    }

}
