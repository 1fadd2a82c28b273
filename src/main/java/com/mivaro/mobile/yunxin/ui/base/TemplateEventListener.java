package com.mivaro.mobile.yunxin.ui.base;

import com.mivaro.mobile.yunxin.ui.bean.Template2MsgEntity;

/**
 * Hears a tap on a linked part of a template message: its event and its text.
 */
public interface TemplateEventListener {
    void onTemplateEvent(Template2MsgEntity.EventObj event, String text);
}
