/*
 * Sends one commodity-projection request per link on the message's channel and routes both success
 * and failure callbacks into onLinkDone, which counts answers and collects products under the
 * object's lock. After the last answer, if any product came back, showProducts rewrites the
 * message in memory and in the database and posts an ImEventBus event; otherwise the message stays
 * unchanged.
 */
package com.mivaro.mobile.yunxin.ui.service.task;

import android.content.Context;

import com.google.gson.Gson;
import com.mivaro.mobile.yunxin.ui.bean.GoodsShadowResultEntity;
import com.mivaro.mobile.yunxin.ui.bean.MsgEntity;
import com.mivaro.mobile.yunxin.ui.bean.ProductEntity;
import com.mivaro.mobile.yunxin.ui.database.ConversationDao;
import com.mivaro.mobile.yunxin.ui.network.processor.CommodityProjectionProcessor;
import com.mivaro.mobile.yunxin.ui.service.im.event.ImAction;
import com.mivaro.mobile.yunxin.ui.service.im.event.ImEventBus;
import com.mivaro.mobile.yunxin.ui.service.im.event.ReceiveMsgEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Looks up the products behind the links of a text message ("goods shadow"). When any link is
 * a product, the message turns into a product card message (226) whose content1 lists them,
 * is stored so, and the chat is told to redraw it.
 */
public class GoodsShadowMsgRunnable implements Runnable {

    private final Context context;
    private final List<GoodsShadowResultEntity> links;
    private final MsgEntity message;
    private final List<ProductEntity> products = new ArrayList<>();
    /**
     * Answers still awaited; it is set to the link count before any request goes out, so an early
     * callback cannot bring it to zero too soon.
     */
    private int pending;

    public GoodsShadowMsgRunnable(Context context, List<GoodsShadowResultEntity> links, MsgEntity message) {
        this.context = context;
        this.links = links;
        this.message = message;
    }

    @Override
    public void run() {
        // Null or empty input sends no request and leaves the message as it is.
        if (context == null || message == null || links == null || links.isEmpty()) {
            return;
        }
        pending = links.size();
        CommodityProjectionProcessor processor = new CommodityProjectionProcessor(context,
                new CommodityProjectionProcessor.GoodsShadowCallback() {
                    @Override
                    public void onSuccess(GoodsShadowResultEntity resultEntity) {
                        onLinkDone(resultEntity);
                    }

                    @Override
                    public void onFailure(GoodsShadowResultEntity resultEntity) {
                        // A failure still counts as an answer but adds no product, so one failed
                        // link does not hold back the others.
                        onLinkDone(null);
                    }
                });
        for (GoodsShadowResultEntity link : links) {
            processor.requestCommodityProjection(link, message.getChannelId());
        }
    }

    private synchronized void onLinkDone(GoodsShadowResultEntity result) {
        if (result != null && result.requestResult && result.resultEntity != null) {
            products.add(result.resultEntity);
        }
        pending--;
        // For example, 3 links giving 2 products and 1 failure bring pending from 3 to 0 and show
        // a card with 2 products; if all 3 fail, products stays empty and nothing changes.
        if (pending == 0 && !products.isEmpty()) {
            showProducts();
        }
    }

    private void showProducts() {
        message.setMsgType("226");
        message.setMsgContent1(new Gson().toJson(products));
        // Type and contents go to the database in two separate updates, both keyed by message id.
        ConversationDao.updateMessageType(context, "226", message.getMsgId());
        ConversationDao.updateMessageContent(context, message.getMsgContent(), message.getMsgContent1(), message.getMsgId());
        ReceiveMsgEvent event = new ReceiveMsgEvent(ImAction.ACTION_COMMODITY_PROJECTION_MSG, message.getMsgId());
        event.setMsgEntity(message);
        event.setChannelId(message.getChannelId());
        ImEventBus.getInstance().notifyEvent(event);
    }
}
