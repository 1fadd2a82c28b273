package com.mivaro.mobile.yunxin.ui.bean.robot;

import java.io.Serializable;
import java.util.*;

public class RobotMsgTemplate implements Serializable {
    private Dialog dialog;
    private String templateCode;
    private String setting;
    private boolean upOrDownAble;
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

    public static class Command implements Serializable {
    }

    public static class EventObj implements Serializable {
    }

    public static class IconList implements Serializable {
    }

    public static class StrObj implements Serializable {
    }

    public static class TabObj implements Serializable {
    }

    public static class TextLinkedObj implements Serializable {
    }

    public static class ButtonObj implements Serializable {
    }

    public static class LogObj implements Serializable {
    }

    public static class ProductObj implements Serializable {
    }

    public static class ChannelObj implements Serializable {
    }

    public static class Dialog implements Serializable {
    }

    public static class FilterObj implements Serializable {
    }

    public static class SaleProductObj implements Serializable {
    }

    public static class SaleProductBean implements Serializable {
    }

    public static class SxyProductObj implements Serializable {
    }

    public static class SxyProductBean implements Serializable {
    }

    public static class RList implements Serializable {
    }

    public static class ImgObj implements Serializable {
    }

    public static class SMenu implements Serializable {
    }

    public static class OrderPageBean implements Serializable {
    }

    public static class LogDialog implements Serializable {
    }

    public static class FilterBean implements Serializable {
    }
}
