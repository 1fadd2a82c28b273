/*
 * A process-wide singleton that counts occurrences per message id and turns the tallies into a
 * JSON array, optionally resetting them. Callers obtain it through getInstance, call increaseCount
 * as messages arrive, then call buildCountsJson(true) to export and reset in one step. Only
 * instance creation is synchronized; the counts map is shared without locking.
 */
package com.mivaro.mobile.yunxin.ui.utils.helper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 消息数统计器
 */
public class MessageCountTracker {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static MessageCountTracker instance;
    /**
     * Maps a message id to how many times increaseCount has seen it since the last clear.
     */
    private HashMap<String, Integer> messageCounts = new HashMap<>();

    private MessageCountTracker(){
        //do nothing
    }

    public static MessageCountTracker getInstance(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 24446, new Class[0], MessageCountTracker.class);
        if (result.isSupported) {
            return (MessageCountTracker) result.result;
        }


        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both passed the outer check from each creating one.
        if (instance == null){
            synchronized (MessageCountTracker.class){
                if (instance == null){
                    instance = new MessageCountTracker();
                }
            }
        }
        return instance;
    }

    /**
     * 消息计数加1
     * @param messageId
     */
    public void increaseCount(String messageId){
        if (PatchProxy.proxy(new Object[]{messageId}, this, changeQuickRedirect, false, 24447, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }


        // A missing key starts at 1, otherwise the count goes up by one; calls for "a", "a", "b"
        // give a=2 and b=1. A null id is a legal HashMap key and is counted like any other.
        int count = messageCounts.containsKey(messageId)? messageCounts.get(messageId) + 1 : 1;
        messageCounts.put(messageId, count);
    }

    /**
     * 生成计数Json
     * @param clear 是否清空数据
     */
    public JSONArray buildCountsJson(boolean clear){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(clear ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 24448, new Class[]{boolean.class}, JSONArray.class);
        if (result.isSupported) {
            return (JSONArray) result.result;
        }


        // No counts yields null, not an empty array, so callers must handle null.
        if (messageCounts == null || messageCounts.isEmpty()){
            return null;
        }

        try{
            JSONArray jsonArray = new JSONArray();
            for (Map.Entry<String, Integer> entry: messageCounts.entrySet()){
                if (entry != null){
                    JSONObject jsonItem = new JSONObject();
                    jsonItem.put("messageId", entry.getKey());
                    // The count is written as a string, for example {"messageId":"a","count":"2"}.
                    // Order follows HashMap iteration, not insertion.
                    jsonItem.put("count", String.valueOf(entry.getValue()));
                    jsonArray.put(jsonItem);
                }
            }
            // Clearing happens only after the array is fully built, so an exception during
            // building returns null and keeps the counts.
            if (clear){
                clear();
            }
            return jsonArray;
        }
        catch (Throwable e){
            return null;
        }
    }

    /**
     * 清空数据
     */
    public void clear(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24449, new Class[0], Void.TYPE).isSupported) {
            return;
        }


        messageCounts.clear();
    }
}
