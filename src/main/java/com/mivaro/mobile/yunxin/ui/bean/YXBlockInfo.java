/*
 * Keeps one shared cache of blocks and of the category-to-block map, and each public instance
 * method is synchronized on the singleton. Reads go through getBlockEntityList, which reads the
 * local tables only while the block list is empty. Lookups return the cached entity objects
 * themselves. Unread-state writes go to t_unreadWithBlock for the current customer number and then
 * onto the cached entity.
 */
package com.mivaro.mobile.yunxin.ui.bean;

import android.content.Context;
import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.database.ConversationDao;
import com.mivaro.mobile.yunxin.ui.database.YunxinDbOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The message centre's blocks (floors) in memory, filled from the server (setBlockInfo) or
 * from t_blockInfo, with which category belongs to which block and which blocks hold unread
 * messages (t_unreadWithBlock).
 */
public class YXBlockInfo {

    private static final String TAG = "YXBlockInfo";
    // the expert ("daren") block's type
    private static final String DAREN_BLOCK_TYPE = "3";

    private static final YXBlockInfo INSTANCE = new YXBlockInfo();

    /**
     * An empty list is the signal that the store still has to be read.
     */
    private final ArrayList<MsgBlockEntity> blocks = new ArrayList<>();
    /**
     * Not cleared before a store load, so entries from setBlockInfo survive and are overwritten
     * key by key.
     */
    private final Map<String, String> categoryToBlock = new HashMap<>();

    public static YXBlockInfo getInstance() {
        return INSTANCE;
    }

    /**
     * Changes memory only; nothing is written to the tables here. A null or empty blockList leaves
     * the cache empty, so the next read loads from the store.
     */
    public synchronized void setBlockInfo(Context context, ArrayList<MsgBlockEntity> blockList, Map<String, String> categoryBlockMap) {
        blocks.clear();
        if (blockList != null) {
            blocks.addAll(blockList);
        }
        categoryToBlock.clear();
        if (categoryBlockMap != null) {
            categoryToBlock.putAll(categoryBlockMap);
        }
    }

    // the blocks, read from the store when none are in memory
    public synchronized ArrayList<MsgBlockEntity> getBlockEntityList(Context context) {
        if (blocks.isEmpty() && context != null) {
            loadFromStore(context);
        }
        // A new list keeps callers from reordering the cache, but its elements are the cached
        // objects, so setting a field on one changes the cache.
        return new ArrayList<>(blocks);
    }

    /**
     * Runs only under the lock held by getBlockEntityList, and each row costs one more query for
     * its read state. An exception while reading blocks stops the load, keeping blocks already
     * added and skipping the category map.
     */
    private void loadFromStore(Context context) {
        Cursor cursor = null;
        try {
            cursor = YunxinDbOpenHelper.getInstance(context).getReadableDatabase().rawQuery("select * from t_blockInfo order by blockSort", null);
            while (cursor.moveToNext()) {
                MsgBlockEntity block = new MsgBlockEntity();
                block.setBlockId(cursor.getString(cursor.getColumnIndex("blockId")));
                block.setBlockName(cursor.getString(cursor.getColumnIndex("blockName")));
                block.setBlockImage(cursor.getString(cursor.getColumnIndex("blockImage")));
                block.setBlockType(cursor.getString(cursor.getColumnIndex("blockType")));
                block.setBlockAttr(cursor.getString(cursor.getColumnIndex("blockAttr")));
                block.setBlockSort(cursor.getString(cursor.getColumnIndex("blockSort")));
                block.setBlockFlag(cursor.getString(cursor.getColumnIndex("blockFlag")));
                block.setIsSub(cursor.getString(cursor.getColumnIndex("isSub")));
                block.setIsMute(cursor.getInt(cursor.getColumnIndex("is_mute")));
                block.setFloorCode(cursor.getString(cursor.getColumnIndex("floorCode")));
                block.setBlockExtra(cursor.getString(cursor.getColumnIndex("blockExtra")));
                block.setBlockReadState(readState(context, block.getBlockId()));
                blocks.add(block);
            }
            cursor.close();
            cursor = YunxinDbOpenHelper.getInstance(context).getReadableDatabase().rawQuery("select categoryId, blockId from t_categoryWithBlock", null);
            while (cursor.moveToNext()) {
                // Column 0 is categoryId and column 1 is blockId, as selected; a repeated
                // categoryId keeps the last row's block.
                categoryToBlock.put(cursor.getString(0), cursor.getString(1));
            }
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#loadFromStore:" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public synchronized MsgBlockEntity getBlockByBlockId(Context context, String blockId) {
        for (MsgBlockEntity block : getBlockEntityList(context)) {
            // A null blockId matches nothing, and with duplicate ids the first block in list order
            // wins.
            if (block.getBlockId() != null && block.getBlockId().equals(blockId)) {
                return block;
            }
        }
        return null;
    }

    // the block a channel (category) belongs to
    public synchronized MsgBlockEntity getBlockByChannelId(Context context, String channelId) {
        // Called for its side effect: with an empty cache it also loads t_categoryWithBlock, so
        // the map lookup below sees stored entries.
        getBlockEntityList(context);
        String blockId = categoryToBlock.get(channelId);
        // Unmapped channel ids are tried as block ids. Example: with map {"c1"→"b2"}, "c1" gives
        // block b2, while unmapped "b5" gives the block whose id is "b5", or null.
        return blockId == null ? getBlockByBlockId(context, channelId) : getBlockByBlockId(context, blockId);
    }

    public synchronized MsgBlockEntity getDaRenBlockInfo(Context context) {
        for (MsgBlockEntity block : getBlockEntityList(context)) {
            if (DAREN_BLOCK_TYPE.equals(block.getBlockType())) {
                return block;
            }
        }
        return null;
    }

    // 1: the block holds unread messages
    private int readState(Context context, String blockId) {
        Cursor cursor = null;
        try {
            cursor = YunxinDbOpenHelper.getInstance(context).getReadableDatabase().rawQuery(
                    "select blockReadState from t_unreadWithBlock where userId = ? and blockId = ?",
                    new String[]{ConversationDao.getCustNum(context), blockId});
            // A missing row or any failure yields 0.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } catch (Exception e) {
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public synchronized void updateUnReadStateByBlockId(Context context, String blockId, int state) {
        if (context == null || TextUtils.isEmpty(blockId)) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("userId", ConversationDao.getCustNum(context));
        values.put("blockId", blockId);
        values.put("blockReadState", state);
        try {
            // A failed write is only logged; the cached block below still takes the new state.
            YunxinDbOpenHelper.getInstance(context).getWritableDatabase().insert("t_unreadWithBlock", null, values);
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#updateUnReadStateByBlockId:" + e);
        }
        // This nested synchronized call does not block, because Java monitors are reentrant.
        MsgBlockEntity block = getBlockByBlockId(context, blockId);
        if (block != null) {
            block.setBlockReadState(state);
        }
    }

    // the block of the channel gets the state
    public synchronized void updateBlockUnReadStateByChannelId(Context context, String channelId, int state) {
        MsgBlockEntity block = getBlockByChannelId(context, channelId);
        if (block != null) {
            // The write uses the resolved block's own id; a channel that resolves to no block
            // changes nothing.
            updateUnReadStateByBlockId(context, block.getBlockId(), state);
        }
    }
}
