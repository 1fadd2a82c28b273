package com.mivaro.mobile.yunxin.ui.service.im.event;

/**
 * A sent message was stopped for a sensitive word: the tip to show and the kind of stop.
 */
public class SensitiveWordEvent extends ImEvent {
    private String tips;
    private int type;

    public SensitiveWordEvent(ImAction action, String id) {
        super(action, id);
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
