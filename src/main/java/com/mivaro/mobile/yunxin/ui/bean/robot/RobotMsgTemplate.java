/*
 * A serializable tree of plain beans describing one robot message template. The root holds a
 * Dialog plus template code, setting and init strings and one flag. The Dialog gathers optional
 * lists of nested parts such as text pieces, buttons, links, tabs, menus, products, channels,
 * filters, logs and paged product results. Many leaf parts carry an EventObj, which may in turn
 * carry a Command, so one event shape is shared across the tree. No type computes anything:
 * getters return stored references, setters replace them, and fields stay null (the flag false)
 * until set.
 */
package com.mivaro.mobile.yunxin.ui.bean.robot;

import com.mivaro.mobile.yunxin.ui.bean.OrderItemInfoDetailEntity;
import com.mivaro.mobile.yunxin.ui.bean.Template2MsgEntity;
import com.mivaro.mobile.yunxin.ui.bean.Template2MsgEntity.ActionObj;
import java.io.Serializable;
import java.util.*;

/**
 * Serialising a template reaches every nested part; all classes declared in this file implement
 * Serializable, so the outside types the Dialog holds (order items, the event card and actions)
 * must also be Serializable for a template holding them to serialise.
 */
public class RobotMsgTemplate implements Serializable {
    /**
     * The Dialog holds all visible content; a template with a null dialog carries only its code,
     * setting, init and flag.
     */
    private Dialog dialog;
    private String templateCode;
    /**
     * Kept as a raw string; nothing here parses it.
     */
    private String setting;
    /**
     * A primitive, so it reads false when the source never sets it; its getter uses the isX form
     * that pairs with setUpOrDownAble.
     */
    private boolean upOrDownAble;
    /**
     * A raw string like setting; no default is supplied when it is absent.
     */
    private String init;

    public Dialog getDialog() {
        return dialog;
    }

    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    public String getTemplateCode() {
        return templateCode;
    }

    public void setTemplateCode(String templateCode) {
        this.templateCode = templateCode;
    }

    public String getSetting() {
        return setting;
    }

    public void setSetting(String setting) {
        this.setting = setting;
    }

    public boolean isUpOrDownAble() {
        return upOrDownAble;
    }

    public void setUpOrDownAble(boolean upOrDownAble) {
        this.upOrDownAble = upOrDownAble;
    }

    public String getInit() {
        return init;
    }

    public void setInit(String init) {
        this.init = init;
    }

    /**
     * Reached in this file only through EventObj.command; static like every nested class here, so
     * it can be created without an outer instance.
     */
    public static class Command implements Serializable {
        private String type;
        /**
         * Stored as a string, so ids with leading zeros or beyond the range of long survive
         * unchanged.
         */
        private String omsOrderItemId;
        private String memberCode;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getOmsOrderItemId() {
            return omsOrderItemId;
        }

        public void setOmsOrderItemId(String omsOrderItemId) {
            this.omsOrderItemId = omsOrderItemId;
        }

        public String getMemberCode() {
            return memberCode;
        }

        public void setMemberCode(String memberCode) {
            this.memberCode = memberCode;
        }
    }

    /**
     * One event shape reused by IconList, TextLinkedObj, ButtonObj, ProductObj, ChannelObj,
     * FilterObj, SaleProductObj, SxyProductObj and SMenu; TabObj reaches one only through its
     * button.
     */
    public static class EventObj implements Serializable {
        /**
         * A free string; nothing here limits it to a set of values.
         */
        private String type;
        private String channelId;
        private String bpType;
        /**
         * bpKeys and bpValues are each one string; no splitting or pairing of keys with values
         * happens in this class.
         */
        private String bpKeys;
        private String bpValues;
        private String url;
        /**
         * Kept exactly as set; any trimming or emptiness check is left to whoever reads the event.
         */
        private String sendText;
        private String adId;
        private String adTypeCode;
        /**
         * Optional nested object, null when the event carries no command, so reading its fields
         * needs a null check.
         */
        private Command command;
        /**
         * A plain string like the others; the class keeps no relation between it, url, sendText
         * and command.
         */
        private String openBottomType;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getChannelId() {
            return channelId;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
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

        public String getAdId() {
            return adId;
        }

        public void setAdId(String adId) {
            this.adId = adId;
        }

        public String getAdTypeCode() {
            return adTypeCode;
        }

        public void setAdTypeCode(String adTypeCode) {
            this.adTypeCode = adTypeCode;
        }

        public Command getCommand() {
            return command;
        }

        public void setCommand(Command command) {
            this.command = command;
        }

        public String getOpenBottomType() {
            return openBottomType;
        }

        public void setOpenBottomType(String openBottomType) {
            this.openBottomType = openBottomType;
        }
    }

    /**
     * A single entry, not a list: one icon with its text and event, and Dialog keeps a list of
     * these.
     */
    public static class IconList implements Serializable {
        /**
         * May be null, in which case the icon has no event attached.
         */
        private EventObj event;
        private String text;
        private String icon;

        public EventObj getEvent() {
            return event;
        }

        public void setEvent(EventObj event) {
            this.event = event;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }

    /**
     * Wraps one text; Dialog uses lists of it for hint, content and title, RList for content, and
     * LogDialog for content and hint.
     */
    public static class StrObj implements Serializable {
        private String text;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    /**
     * A tab has no event of its own; any event comes through its button, which may be null.
     */
    public static class TabObj implements Serializable {
        private ButtonObj button;
        private String text;

        public ButtonObj getButton() {
            return button;
        }

        public void setButton(ButtonObj button) {
            this.button = button;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    /**
     * Same fields as ButtonObj and SMenu (text plus event) but a separate type, so a value of one
     * cannot be assigned to another.
     */
    public static class TextLinkedObj implements Serializable {
        private String text;
        private EventObj event;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public EventObj getEvent() {
            return event;
        }

        public void setEvent(EventObj event) {
            this.event = event;
        }
    }

    /**
     * Used in Dialog.buttonList, LogDialog.buttonList, LogDialog.rightBut and TabObj.button.
     */
    public static class ButtonObj implements Serializable {
        private EventObj event;
        private String text;

        public EventObj getEvent() {
            return event;
        }

        public void setEvent(EventObj event) {
            this.event = event;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    public static class LogObj implements Serializable {
        /**
         * Kept as a string; nothing here parses it.
         */
        private String time;
        private String text;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    public static class ProductObj implements Serializable {
        /**
         * Each product card carries its own event, so events differ per product, not per list.
         */
        private EventObj event;
        private String productName;
        private String image;
        /**
         * price, qualityStar, hot and starLevel are all strings; nothing here converts them to
         * numbers, so a null or non-numeric value passes through unchanged.
         */
        private String price;
        private String qualityStar;
        private String hot;
        private String starLevel;

        public EventObj getEvent() {
            return event;
        }

        public void setEvent(EventObj event) {
            this.event = event;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getQualityStar() {
            return qualityStar;
        }

        public void setQualityStar(String qualityStar) {
            this.qualityStar = qualityStar;
        }

        public String getHot() {
            return hot;
        }

        public void setHot(String hot) {
            this.hot = hot;
        }

        public String getStarLevel() {
            return starLevel;
        }

        public void setStarLevel(String starLevel) {
            this.starLevel = starLevel;
        }
    }

    public static class ChannelObj implements Serializable {
        private String name;
        private String image;
        private EventObj event;
        /**
         * id and event.channelId are separate fields; nothing here keeps them equal.
         */
        private String id;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public EventObj getEvent() {
            return event;
        }

        public void setEvent(EventObj event) {
            this.event = event;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * Holds the content of one template; each part is optional and null until set, so a given
     * template may fill only a few of these.
     */
    public static class Dialog implements Serializable {
        /**
         * hint, content and title are lists of StrObj; a null list and an empty list stay
         * different states, since setters store exactly what they get.
         */
        private List<RobotMsgTemplate.StrObj> hint;
        /**
         * A single paging object for order results, alongside the separate orderList.
         */
        private RobotMsgTemplate.OrderPageBean orderPageBean;
        private List<RobotMsgTemplate.SMenu> sMenuList;
        private List<RobotMsgTemplate.TabObj> tabList;
        private List<RobotMsgTemplate.IconList> iconList;
        private List<RobotMsgTemplate.StrObj> content;
        /**
         * linkedList and buttonList hold separate types that both pair text with an event; a
         * reader that wants every event in a dialog must walk both, plus the icon, menu, tab,
         * product, channel, filter, log and paged product parts.
         */
        private List<TextLinkedObj> linkedList;
        private List<ButtonObj> buttonList;
        /**
         * A single nested block, not a list; its own buttons are separate from buttonList here.
         */
        private RobotMsgTemplate.LogDialog logDialog;
        private List<ProductObj> productList;
        private List<RobotMsgTemplate.ChannelObj> channelList;
        /**
         * Only one FilterBean fits per Dialog, holding one type and its list of choices.
         */
        private RobotMsgTemplate.FilterBean filterBean;
        /**
         * sxyProductBean and saleProductBean are separate paging beans with their own item types.
         */
        private RobotMsgTemplate.SxyProductBean sxyProductBean;
        private RobotMsgTemplate.SaleProductBean saleProductBean;
        private List<RobotMsgTemplate.StrObj> title;
        /**
         * Each entry pairs text pieces with at most one image.
         */
        private List<RList> rList;
        /**
         * A plain string on the Dialog itself, separate from any event url.
         */
        private String url;
        /**
         * Order items use an entity type from outside this file, so their shape and
         * serializability come from that class.
         */
        private List<OrderItemInfoDetailEntity> orderList;
        /**
         * A card object nested in Template2MsgEntity, so the Dialog depends on that class as well.
         */
        private Template2MsgEntity.EventCardObj eventCardObj;
        /**
         * packageCode and shipmentNO are plain strings with no link enforced to orderList.
         */
        private String packageCode;
        private String shipmentNO;
        /**
         * Actions reuse Template2MsgEntity.ActionObj, imported directly, rather than a nested type
         * here.
         */
        private List<ActionObj> actList;

        public List<RobotMsgTemplate.StrObj> getHint() {
            return hint;
        }

        public void setHint(List<RobotMsgTemplate.StrObj> hint) {
            this.hint = hint;
        }

        public RobotMsgTemplate.OrderPageBean getOrderPageBean() {
            return orderPageBean;
        }

        public void setOrderPageBean(RobotMsgTemplate.OrderPageBean orderPageBean) {
            this.orderPageBean = orderPageBean;
        }

        /**
         * The getter is spelled getsMenuList while the setter is setSMenuList; search for both
         * spellings when renaming.
         */
        public List<RobotMsgTemplate.SMenu> getsMenuList() {
            return sMenuList;
        }

        public void setSMenuList(List<RobotMsgTemplate.SMenu> sMenuList) {
            this.sMenuList = sMenuList;
        }

        public List<RobotMsgTemplate.TabObj> getTabList() {
            return tabList;
        }

        public void setTabList(List<RobotMsgTemplate.TabObj> tabList) {
            this.tabList = tabList;
        }

        public List<RobotMsgTemplate.IconList> getIconList() {
            return iconList;
        }

        public void setIconList(List<RobotMsgTemplate.IconList> iconList) {
            this.iconList = iconList;
        }

        public List<RobotMsgTemplate.StrObj> getContent() {
            return content;
        }

        public void setContent(List<RobotMsgTemplate.StrObj> content) {
            this.content = content;
        }

        public List<TextLinkedObj> getLinkedList() {
            return linkedList;
        }

        public void setLinkedList(List<TextLinkedObj> linkedList) {
            this.linkedList = linkedList;
        }

        public List<ButtonObj> getButtonList() {
            return buttonList;
        }

        public void setButtonList(List<ButtonObj> buttonList) {
            this.buttonList = buttonList;
        }

        public RobotMsgTemplate.LogDialog getLogDialog() {
            return logDialog;
        }

        public void setLogDialog(RobotMsgTemplate.LogDialog logDialog) {
            this.logDialog = logDialog;
        }

        public List<ProductObj> getProductList() {
            return productList;
        }

        public void setProductList(List<ProductObj> productList) {
            this.productList = productList;
        }

        public List<RobotMsgTemplate.ChannelObj> getChannelList() {
            return channelList;
        }

        public void setChannelList(List<RobotMsgTemplate.ChannelObj> channelList) {
            this.channelList = channelList;
        }

        public RobotMsgTemplate.FilterBean getFilterBean() {
            return filterBean;
        }

        public void setFilterBean(RobotMsgTemplate.FilterBean filterBean) {
            this.filterBean = filterBean;
        }

        public RobotMsgTemplate.SxyProductBean getSxyProductBean() {
            return sxyProductBean;
        }

        public void setSxyProductBean(RobotMsgTemplate.SxyProductBean sxyProductBean) {
            this.sxyProductBean = sxyProductBean;
        }

        public RobotMsgTemplate.SaleProductBean getSaleProductBean() {
            return saleProductBean;
        }

        public void setSaleProductBean(RobotMsgTemplate.SaleProductBean saleProductBean) {
            this.saleProductBean = saleProductBean;
        }

        public List<RobotMsgTemplate.StrObj> getTitle() {
            return title;
        }

        public void setTitle(List<RobotMsgTemplate.StrObj> title) {
            this.title = title;
        }

        /**
         * Same split as sMenuList: getrList reads and setRList writes.
         */
        public List<RList> getrList() {
            return rList;
        }

        public void setRList(List<RList> rList) {
            this.rList = rList;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public List<OrderItemInfoDetailEntity> getOrderList() {
            return orderList;
        }

        public void setOrderList(List<OrderItemInfoDetailEntity> orderList) {
            this.orderList = orderList;
        }

        public Template2MsgEntity.EventCardObj getEventCardObj() {
            return eventCardObj;
        }

        public void setEventCardObj(Template2MsgEntity.EventCardObj eventCardObj) {
            this.eventCardObj = eventCardObj;
        }

        public String getPackageCode() {
            return packageCode;
        }

        public void setPackageCode(String packageCode) {
            this.packageCode = packageCode;
        }

        public String getShipmentNO() {
            return shipmentNO;
        }

        public void setShipmentNO(String shipmentNO) {
            this.shipmentNO = shipmentNO;
        }

        public List<ActionObj> getActList() {
            return actList;
        }

        public void setActList(List<ActionObj> actList) {
            this.actList = actList;
        }
    }

    /**
     * A filter choice with text, image and event; FilterBean groups these under one type string.
     */
    public static class FilterObj implements Serializable {
        private String text;
        private String image;
        private EventObj event;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public EventObj getEvent() {
            return event;
        }

        public void setEvent(EventObj event) {
            this.event = event;
        }
    }

    /**
     * minPrice, maxPrice and price are three independent strings; nothing here enforces min ≤
     * price ≤ max or fills price from the range.
     */
    public static class SaleProductObj implements Serializable {
        private String image;
        private String productName;
        private String maxPrice;
        private String minPrice;
        private String price;
        private EventObj event;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getMaxPrice() {
            return maxPrice;
        }

        public void setMaxPrice(String maxPrice) {
            this.maxPrice = maxPrice;
        }

        public String getMinPrice() {
            return minPrice;
        }

        public void setMinPrice(String minPrice) {
            this.minPrice = minPrice;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public EventObj getEvent() {
            return event;
        }

        public void setEvent(EventObj event) {
            this.event = event;
        }
    }

    /**
     * One page of sale products: the item list plus queryCondition and page numbers as strings.
     * Example: countPage "3" with currentPage "5" is stored as is, since nothing here checks the
     * bound.
     */
    public static class SaleProductBean implements Serializable {
        /**
         * Null until set; an empty page and a missing page stay distinct, since setters store what
         * they get.
         */
        private List<RobotMsgTemplate.SaleProductObj> saleProductList;
        private String queryCondition;
        private String countPage;
        private String currentPage;

        public List<RobotMsgTemplate.SaleProductObj> getSaleProductList() {
            return saleProductList;
        }

        public void setSaleProductList(List<RobotMsgTemplate.SaleProductObj> saleProductList) {
            this.saleProductList = saleProductList;
        }

        public String getQueryCondition() {
            return queryCondition;
        }

        public void setQueryCondition(String queryCondition) {
            this.queryCondition = queryCondition;
        }

        public String getCountPage() {
            return countPage;
        }

        public void setCountPage(String countPage) {
            this.countPage = countPage;
        }

        public String getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(String currentPage) {
            this.currentPage = currentPage;
        }
    }

    /**
     * Like SaleProductObj, but with oldPrice and price in place of a price range; both stay
     * unparsed strings.
     */
    public static class SxyProductObj implements Serializable {
        private String image;
        private String productName;
        private String oldPrice;
        private String price;
        private EventObj event;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getOldPrice() {
            return oldPrice;
        }

        public void setOldPrice(String oldPrice) {
            this.oldPrice = oldPrice;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public EventObj getEvent() {
            return event;
        }

        public void setEvent(EventObj event) {
            this.event = event;
        }
    }

    /**
     * Same shape as SaleProductBean but typed with SxyProductObj, so neither bean can hold the
     * other's items.
     */
    public static class SxyProductBean implements Serializable {
        private List<RobotMsgTemplate.SxyProductObj> sxyProductList;
        private String queryCondition;
        private String countPage;
        private String currentPage;

        public List<RobotMsgTemplate.SxyProductObj> getSxyProductList() {
            return sxyProductList;
        }

        public void setSxyProductList(List<RobotMsgTemplate.SxyProductObj> sxyProductList) {
            this.sxyProductList = sxyProductList;
        }

        public String getQueryCondition() {
            return queryCondition;
        }

        public void setQueryCondition(String queryCondition) {
            this.queryCondition = queryCondition;
        }

        public String getCountPage() {
            return countPage;
        }

        public void setCountPage(String countPage) {
            this.countPage = countPage;
        }

        public String getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(String currentPage) {
            this.currentPage = currentPage;
        }
    }

    /**
     * One entry pairs a list of text pieces with at most one image.
     */
    public static class RList implements Serializable {
        private List<StrObj> content;
        /**
         * Null when the entry has no image; ImgObj itself holds only a src string.
         */
        private RobotMsgTemplate.ImgObj img;

        public List<StrObj> getContent() {
            return content;
        }

        public void setContent(List<StrObj> content) {
            this.content = content;
        }

        public RobotMsgTemplate.ImgObj getImg() {
            return img;
        }

        public void setImg(RobotMsgTemplate.ImgObj img) {
            this.img = img;
        }
    }

    /**
     * src is stored as given; nothing here checks its form.
     */
    public static class ImgObj implements Serializable {
        private String src;

        public String getSrc() {
            return src;
        }

        public void setSrc(String src) {
            this.src = src;
        }
    }

    /**
     * A menu item with text and event; Dialog keeps these in sMenuList.
     */
    public static class SMenu implements Serializable {
        private String text;
        private EventObj event;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public EventObj getEvent() {
            return event;
        }

        public void setEvent(EventObj event) {
            this.event = event;
        }
    }

    /**
     * Paging numbers for order results, kept as strings; page arithmetic needs them parsed first,
     * and a null pageSize stays null.
     */
    public static class OrderPageBean implements Serializable {
        private String countPage;
        private String currentPage;
        private String pageSize;

        public String getCountPage() {
            return countPage;
        }

        public void setCountPage(String countPage) {
            this.countPage = countPage;
        }

        public String getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(String currentPage) {
            this.currentPage = currentPage;
        }

        public String getPageSize() {
            return pageSize;
        }

        public void setPageSize(String pageSize) {
            this.pageSize = pageSize;
        }
    }

    /**
     * A nested block of content and hint text, LogObj entries, a button list and one separate
     * button, rightBut.
     */
    public static class LogDialog implements Serializable {
        private List<StrObj> content;
        /**
         * Entries stay in the order given; nothing here sorts them by time.
         */
        private List<LogObj> logList;
        private List<StrObj> hint;
        private List<ButtonObj> buttonList;
        /**
         * Not part of buttonList, so code that handles every button must check both.
         */
        private ButtonObj rightBut;

        public List<StrObj> getContent() {
            return content;
        }

        public void setContent(List<StrObj> content) {
            this.content = content;
        }

        public List<LogObj> getLogList() {
            return logList;
        }

        public void setLogList(List<LogObj> logList) {
            this.logList = logList;
        }

        public List<StrObj> getHint() {
            return hint;
        }

        public void setHint(List<StrObj> hint) {
            this.hint = hint;
        }

        public List<ButtonObj> getButtonList() {
            return buttonList;
        }

        public void setButtonList(List<ButtonObj> buttonList) {
            this.buttonList = buttonList;
        }

        public ButtonObj getRightBut() {
            return rightBut;
        }

        public void setRightBut(ButtonObj rightBut) {
            this.rightBut = rightBut;
        }
    }

    /**
     * Groups FilterObj choices under one type string; the type is free text with no fixed set of
     * values here.
     */
    public static class FilterBean implements Serializable {
        private String type;
        private List<RobotMsgTemplate.FilterObj> filterList;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * The list is returned by reference, so changes through it alter this bean.
         */
        public List<RobotMsgTemplate.FilterObj> getFilterList() {
            return filterList;
        }

        public void setFilterList(List<RobotMsgTemplate.FilterObj> filterList) {
            this.filterList = filterList;
        }
    }
}
