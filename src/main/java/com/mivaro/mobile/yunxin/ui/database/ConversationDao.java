/*
 * A set of static methods that run their statements on the database from YunxinDbOpenHelper.
 * Writes turn entity getters into ContentValues. Reads rebuild entities from cursors through the
 * str, integer and longValue readers, which turn missing or NULL columns into "" or 0. Failures
 * are caught (most are logged with SuningLog), so reads then yield an empty list, null, "" or 0
 * and writes simply stop. Saves of conversations, messages, customers, subscriptions and push
 * messages look the row up first and then update or insert. Conversation reads can be enriched
 * from t_message and t_msg_top, while push conversations are enriched from t_pushmsg. Many public
 * methods are aliases for one shared implementation.
 */
package com.mivaro.mobile.yunxin.ui.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.bean.ChannelInfoEntity;
import com.mivaro.mobile.yunxin.ui.bean.ChatLabelEntity;
import com.mivaro.mobile.yunxin.ui.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.ui.bean.CustomerInfoEntity;
import com.mivaro.mobile.yunxin.ui.bean.DisturbInfoEntity;
import com.mivaro.mobile.yunxin.ui.bean.EvaluationEntity;
import com.mivaro.mobile.yunxin.ui.bean.MsgBlockEntity;
import com.mivaro.mobile.yunxin.ui.bean.MsgEntity;
import com.mivaro.mobile.yunxin.ui.bean.NoticeMsgEntity;
import com.mivaro.mobile.yunxin.ui.bean.OfficalBlockEntity;
import com.mivaro.mobile.yunxin.ui.bean.PushMsgEntity;
import com.mivaro.mobile.yunxin.ui.bean.SubscriptionEntity;
import com.mivaro.mobile.yunxin.ui.bean.TopMsgEntity;
import com.mivaro.mobile.yunxin.ui.bean.YXUserInfo;
import com.mivaro.mobile.yunxin.ui.utils.LogStatisticsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The chat's local store: conversations, messages, customers (the service staff), subscription
 * messages, blocks and the user's own row, in the tables YunxinDbOpenHelper creates. Rows of
 * conversations, messages and subscription messages belong to the signed-in customer number
 * (loginId). Every statement takes its values as parameters.
 */
public class ConversationDao {

    /**
     * Tag passed to SuningLog for every error logged here; each message adds a "_fun#" prefix and
     * the method name.
     */
    private static final String TAG = "ConversationDao";

    // message types kept in t_message that these helpers look for
    private static final String TYPE_EVALUATE_INVITE = "102";

    /**
     * Each call asks YunxinDbOpenHelper.getInstance for a writable database. No field in this
     * class holds a database or cursor between calls; all cursors are local and closed in finally
     * blocks.
     */
    private static SQLiteDatabase db(Context context) {
        return YunxinDbOpenHelper.getInstance(context).getWritableDatabase();
    }

    // the signed-in customer's number, "" when nobody is signed in
    public static String getCustNum(Context context) {
        // The null check makes a signed-out state yield "" rather than null. The value can then go
        // straight into selection argument arrays, which Android's rawQuery, update and delete
        // reject when they hold null.
        String custNum = LogStatisticsUtils.getCustNum(context);
        return custNum == null ? "" : custNum;
    }

    /**
     * Reads a text column by name and returns "" when the column is absent from the result or
     * holds NULL, so entity setters never receive null from this reader.
     */
    private static String str(Cursor c, String column) {
        int index = c.getColumnIndex(column);
        return index < 0 || c.isNull(index) ? "" : c.getString(index);
    }

    /**
     * Reads an integer column by name. A missing column, a NULL, or any exception thrown by getInt
     * all give 0, so one bad value does not abort reading the whole row.
     */
    private static int integer(Cursor c, String column) {
        int index = c.getColumnIndex(column);
        if (index < 0 || c.isNull(index)) {
            return 0;
        }
        try {
            return c.getInt(index);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Long counterpart of integer, without the try. A missing column or NULL gives 0, so
     * readMessage stores a message time of 0 in that case.
     */
    private static long longValue(Cursor c, String column) {
        int index = c.getColumnIndex(column);
        return index < 0 || c.isNull(index) ? 0 : c.getLong(index);
    }

    /**
     * Wraps optional values put into ContentValues or used as selection arguments. Columns written
     * through it get "" instead of NULL, and argument arrays never hold null.
     */
    private static String emptyIfNull(String value) {
        return value == null ? "" : value;
    }

    /**
     * Builds the ? list for an IN clause: a count of 3 gives "?,?,?". The caller checks for an
     * empty list first, so this is not used with a count of 0.
     */
    private static String placeholders(int count) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < count; i++) {
            builder.append(i == 0 ? "?" : ",?");
        }
        return builder.toString();
    }

    /**
     * Null-safe close, needed in finally blocks where rawQuery may throw before the cursor is
     * assigned.
     */
    private static void close(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * True when the query returns at least one row. An error is logged and read as false, so
     * insertMessage, which checks through here, then takes its insert path.
     */
    private static boolean exists(Context context, String sql, String[] args) {
        Cursor cursor = null;
        try {
            cursor = db(context).rawQuery(sql, args);
            return cursor.moveToFirst();
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#exists:" + e);
            return false;
        } finally {
            close(cursor);
        }
    }

    /**
     * Returns the int in the first column of the first row, or 0 when there is no row or an error.
     * Some callers select a plain column instead of count(*), and then this returns that column's
     * value.
     */
    private static int count(Context context, String sql, String[] args) {
        Cursor cursor = null;
        try {
            cursor = db(context).rawQuery(sql, args);
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#count:" + e);
            return 0;
        } finally {
            close(cursor);
        }
    }

    /**
     * Logs and swallows any error, so callers get no signal that a write failed or matched no
     * rows.
     */
    private static void update(Context context, String table, ContentValues values, String where, String[] args) {
        try {
            db(context).update(table, values, where, args);
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#update " + table + ":" + e);
        }
    }

    /**
     * Same pattern as update. A null where clause, as deleteBlocksInfo and deleteOfficalBlocks
     * pass, deletes every row of the table.
     */
    private static void delete(Context context, String table, String where, String[] args) {
        try {
            db(context).delete(table, where, args);
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#delete " + table + ":" + e);
        }
    }

    // =====================================================================================
    // conversations (t_conversation)
    // =====================================================================================

    private static ContentValues conversationValues(Context context, ConversationEntity entity) {
        // Builds the full row for both insert and update. loginId is always the current customer
        // number, so updateConversation rewrites it with the same value it matched on.
        // conversationType is stored as the decimal text of its int, and readConversation parses
        // it back.
        ContentValues values = new ContentValues();
        values.put("loginId", getCustNum(context));
        values.put("conversationType", String.valueOf(entity.getConversationType()));
        values.put("contactId", emptyIfNull(entity.getContactId()));
        values.put("contactNo", emptyIfNull(entity.getContactNo()));
        values.put("channelId", emptyIfNull(entity.getChannelId()));
        values.put("sub_channelId", emptyIfNull(entity.getSubChannelId()));
        values.put("biz_channel_type", emptyIfNull(entity.getChannelBizType()));
        values.put("channelState", emptyIfNull(entity.getChannelState()));
        values.put("chartType", emptyIfNull(entity.getChartType()));
        values.put("chatId", emptyIfNull(entity.getChatId()));
        values.put("contactName", emptyIfNull(entity.getContactName()));
        values.put("contactUrl", emptyIfNull(entity.getContactUrl()));
        values.put("contactType", emptyIfNull(entity.getContactType()));
        values.put("companyId", emptyIfNull(entity.getCompanyID()));
        values.put("shopCode", emptyIfNull(entity.getShopCode()));
        // Int flags are stored as given. isTop here is the entity's own value; the pin itself
        // lives in t_msg_top and is merged in on read by fillConversationState.
        values.put("isTop", entity.getIsTop());
        values.put("show_up", entity.getShowUp());
        values.put("show_parent_id", emptyIfNull(entity.getShowParentId()));
        values.put("show_description", emptyIfNull(entity.getShowDescription()));
        values.put("is_leaf", entity.getIsLeaf());
        values.put("show_num", entity.getShowNum());
        values.put("show_unread", entity.getShowUnread());
        values.put("category_type", entity.getCategoryType());
        values.put("category_id", emptyIfNull(entity.getCategoryId()));
        values.put("is_mute", entity.getIsMute());
        values.put("show_unread_count", entity.getShowUnreadCount());
        values.put("channel_type", emptyIfNull(entity.getChannelType()));
        values.put("channel_title_anim", emptyIfNull(entity.getChannelTitleAnim()));
        values.put("channel_child_type", emptyIfNull(entity.getChannelChildType()));
        values.put("channel_smart_associate", emptyIfNull(entity.getIntelligenceAssociate()));
        values.put("business_nav_switch", emptyIfNull(entity.getBusinessNavSwitch()));
        values.put("selfShopCode", emptyIfNull(entity.getSelfShopCode()));
        return values;
    }

    private static ConversationEntity readConversation(Cursor c) {
        ConversationEntity entity = new ConversationEntity();
        try {
            // conversationType is text in the table. A missing or NULL value arrives as "", and
            // that or any other non-number makes parseInt throw, so the type falls back to 0.
            entity.setConversationType(Integer.parseInt(str(c, "conversationType")));
        } catch (NumberFormatException e) {
            entity.setConversationType(0);
        }
        entity.setContactId(str(c, "contactId"));
        entity.setContactNo(str(c, "contactNo"));
        entity.setChannelId(str(c, "channelId"));
        entity.setSubChannelId(str(c, "sub_channelId"));
        entity.setChannelBizType(str(c, "biz_channel_type"));
        entity.setChannelState(str(c, "channelState"));
        entity.setChartType(str(c, "chartType"));
        entity.setChatId(str(c, "chatId"));
        entity.setContactName(str(c, "contactName"));
        entity.setContactUrl(str(c, "contactUrl"));
        entity.setContactType(str(c, "contactType"));
        entity.setCompanyID(str(c, "companyId"));
        entity.setShopCode(str(c, "shopCode"));
        // Flags are read through integer(), so a column absent from the result reads as 0 instead
        // of failing the row.
        entity.setIsTop(integer(c, "isTop"));
        entity.setShowUp(integer(c, "show_up"));
        entity.setShowParentId(str(c, "show_parent_id"));
        entity.setShowDescription(str(c, "show_description"));
        entity.setLeaf(integer(c, "is_leaf"));
        entity.setShowNum(integer(c, "show_num"));
        entity.setShowUnread(integer(c, "show_unread"));
        entity.setCategoryType(integer(c, "category_type"));
        entity.setCategoryId(str(c, "category_id"));
        entity.setIsMute(integer(c, "is_mute"));
        entity.setShowUnreadCount(integer(c, "show_unread_count"));
        entity.setChannelType(str(c, "channel_type"));
        entity.setChannelTitleAnim(str(c, "channel_title_anim"));
        entity.setChannelChildType(str(c, "channel_child_type"));
        entity.setIntelligenceAssociate(str(c, "channel_smart_associate"));
        entity.setBusinessNavSwitch(str(c, "business_nav_switch"));
        entity.setSelfShopCode(str(c, "selfShopCode"));
        return entity;
    }

    private static List<ConversationEntity> queryConversations(Context context, String where, String[] args, boolean withLastMsg) {
        // The where text is appended to a fixed select, and every caller here passes ?
        // placeholders with their values in args. Without an order by in that text, rows come back
        // in the order SQLite returns them.
        List<ConversationEntity> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db(context).rawQuery("select * from t_conversation where " + where, args);
            while (cursor.moveToNext()) {
                list.add(readConversation(cursor));
            }
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#queryConversations:" + e);
        } finally {
            close(cursor);
        }
        // Enrichment runs only after the cursor is closed. It costs three further queries per
        // conversation (last message, unread count, pin time), so a list of 50 rows issues 150
        // more.
        if (withLastMsg) {
            for (ConversationEntity entity : list) {
                fillConversationState(context, entity);
            }
        }
        return list;
    }

    // last message, unread count and pin state of a conversation
    private static void fillConversationState(Context context, ConversationEntity entity) {
        // The last message comes from t_message only: the newest by create_time. When the channel
        // has none, lastMsgTime keeps whatever value the entity already had.
        MsgEntity last = queryLastMsg(context, entity.getChannelId());
        entity.setLastMsgEntity(last);
        if (last != null) {
            entity.setLastMsgTime(last.getMsgTime());
        }
        // Counts only received messages (contentFlat '1') that still have read_flag 0.
        entity.setUnreadMsgCount(queryUnreadCount(context, entity.getChannelId()));
        // A pin row sets isTop to 1 and topTime to the pin time, which ConversationComparator uses
        // to put pinned rows first, newest pin first. Without a pin row, the isTop read from
        // t_conversation is left as it was.
        long topTime = queryTopTime(context, entity.getChannelId());
        if (topTime > 0) {
            entity.setIsTop(1);
            entity.setTopTime(topTime);
        }
    }

    private static ConversationEntity queryOne(Context context, String channelId, boolean withLastMsg) {
        // An empty channel id returns null at once, so no lookup runs with an empty key.
        if (TextUtils.isEmpty(channelId)) {
            return null;
        }
        List<ConversationEntity> list = queryConversations(context, "loginId = ? and channelId = ?",
                new String[]{getCustNum(context), channelId}, withLastMsg);
        // If several rows match, the first one returned is used.
        return list.isEmpty() ? null : list.get(0);
    }

    // inserts the conversation, or updates the stored one of the same channel
    public static void addConversation(Context context, ConversationEntity entity, boolean notify) {
        // A null entity or empty channel id is ignored. The existence check uses the un-enriched
        // read, which costs one query. When a row exists, updateConversation overwrites it in
        // full.
        if (entity == null || TextUtils.isEmpty(entity.getChannelId())) {
            return;
        }
        if (queryOne(context, entity.getChannelId(), false) != null) {
            updateConversation(context, entity);
            return;
        }
        try {
            // SQLiteDatabase.insert reports a failed insert through its return value rather than
            // by throwing, so this catch covers errors thrown elsewhere on the way, such as
            // opening the database.
            db(context).insert("t_conversation", null, conversationValues(context, entity));
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#addConversation:" + e);
        }
    }

    /**
     * Alias of addConversation, as is saveConversation below.
     */
    public static void insertConversation(Context context, ConversationEntity entity, boolean notify) {
        addConversation(context, entity, notify);
    }

    public static void saveConversation(Context context, ConversationEntity entity, boolean notify) {
        addConversation(context, entity, notify);
    }

    public static void updateConversation(Context context, ConversationEntity entity) {
        // Every column is rewritten from the entity, so fields left null on it become "" in the
        // row instead of keeping their stored values. The single-column updaters further down
        // change one value only.
        if (entity == null || TextUtils.isEmpty(entity.getChannelId())) {
            return;
        }
        update(context, "t_conversation", conversationValues(context, entity), "loginId = ? and channelId = ?",
                new String[]{getCustNum(context), entity.getChannelId()});
    }

    public static void updateConversationWithMsg(Context context, ConversationEntity entity) {
        // The conversation is saved before its last message. insertMessage drops a message without
        // an id and updates one whose id is already stored.
        addConversation(context, entity, false);
        if (entity != null && entity.getLastMsgEntity() != null) {
            insertMessage(context, entity.getLastMsgEntity());
        }
    }

    // the conversation and its messages
    public static void deleteConversation(Context context, String channelId) {
        // The customer number is read once, so both deletes use the same key. They run as two
        // separate statements, not in a transaction.
        String custNum = getCustNum(context);
        delete(context, "t_conversation", "loginId = ? and channelId = ?", new String[]{custNum, emptyIfNull(channelId)});
        delete(context, "t_message", "loginId = ? and channelId = ?", new String[]{custNum, emptyIfNull(channelId)});
    }

    public static void removeConversation(Context context, String channelId) {
        deleteConversation(context, channelId);
    }

    public static void deleteConversations(Context context, List<String> channelIds) {
        if (channelIds == null) {
            return;
        }
        // Each id is handled in its own call, which means two delete statements per channel.
        for (String channelId : channelIds) {
            deleteConversation(context, channelId);
        }
    }

    // the conversations of these subscription categories
    public static void deleteConversationSubscriptionList(Context context, List<Integer> categoryTypes) {
        if (categoryTypes == null) {
            return;
        }
        // Only t_conversation rows are removed here; deletePushMessagesByCategories removes the
        // t_pushmsg rows of categories.
        for (Integer type : categoryTypes) {
            delete(context, "t_conversation", "loginId = ? and category_type = ?",
                    new String[]{getCustNum(context), String.valueOf(type)});
        }
    }

    /**
     * Enriched read: the row plus its last message, unread count and pin state.
     * queryConversationByChannelId, queryConversationByChannelId2 and queryParentConversation
     * below do exactly the same.
     */
    public static ConversationEntity queryConversation(Context context, String channelId) {
        return queryOne(context, channelId, true);
    }

    public static ConversationEntity queryConversationByChannelId(Context context, String channelId) {
        return queryOne(context, channelId, true);
    }

    public static ConversationEntity queryConversationByChannelId2(Context context, String channelId) {
        return queryOne(context, channelId, true);
    }

    // the stored row only, without its last message
    public static ConversationEntity queryBasicConversationByChannelId(Context context, String channelId) {
        return queryOne(context, channelId, false);
    }

    public static ConversationEntity queryParentConversation(Context context, String channelId) {
        return queryOne(context, channelId, true);
    }

    // the conversations shown under this one
    public static List<ConversationEntity> querySubConversations(Context context, String parentId) {
        // A null parent id becomes "", which matches rows saved with no parent, because
        // conversationValues stores a null show_parent_id as "".
        return queryConversations(context, "loginId = ? and show_parent_id = ?",
                new String[]{getCustNum(context), emptyIfNull(parentId)}, true);
    }

    // the channel's state, "" when the conversation is not stored
    public static String queryConversationFlag(Context context, String channelId) {
        // Reads without enrichment, so this costs a single query.
        ConversationEntity entity = queryOne(context, channelId, false);
        return entity == null ? "" : entity.getChannelState();
    }

    public static List<ConversationEntity> queryAllConversations(Context context) {
        // Returns every row of the current customer, each enriched, in the order SQLite returns
        // them; no sort is applied here.
        return queryConversations(context, "loginId = ?", new String[]{getCustNum(context)}, true);
    }

    // the chat conversations: every type but the push (1), subscription (3), official (6, 9) and
    // expert (8) ones, which the lists below return
    public static List<ConversationEntity> getConversationList(Context context) {
        // The customer number plus five type codes fill the six placeholders. conversationType is
        // a text column, so the codes are bound as strings.
        return queryConversations(context, "loginId = ? and conversationType not in (?, ?, ?, ?, ?)",
                new String[]{getCustNum(context), "1", "3", "6", "8", "9"}, true);
    }

    // the subscription parents (type 3)
    public static List<ConversationEntity> getConversationList2(Context context) {
        return queryConversations(context, "loginId = ? and conversationType = ?", new String[]{getCustNum(context), "3"}, true);
    }

    // the expert conversations (type 8)
    public static List<ConversationEntity> getConversationList3(Context context) {
        return queryConversations(context, "loginId = ? and conversationType = ?", new String[]{getCustNum(context), "8"}, true);
    }

    // the official accounts (types 6 and 9)
    public static List<ConversationEntity> queryConversationList(Context context) {
        // Like the two lists above, each row is enriched from t_message and t_msg_top; push
        // conversations use queryPushConversationList instead.
        return queryConversations(context, "loginId = ? and conversationType in (?, ?)", new String[]{getCustNum(context), "6", "9"}, true);
    }

    // push conversations (type 1), each with its last subscription message
    public static List<ConversationEntity> queryPushConversationList(Context context, String categoryId) {
        List<ConversationEntity> list;
        // An empty category id lists every push conversation of the user; otherwise only those of
        // that category are listed. Rows are read without t_message enrichment, since their
        // messages are kept in t_pushmsg.
        if (TextUtils.isEmpty(categoryId)) {
            list = queryConversations(context, "loginId = ? and conversationType = ?", new String[]{getCustNum(context), "1"}, false);
        } else {
            list = queryConversations(context, "loginId = ? and conversationType = ? and category_id = ?",
                    new String[]{getCustNum(context), "1", categoryId}, false);
        }
        // Each row then costs two more queries: the newest push message and the unread count of
        // its category. Pin state is not merged in for these rows.
        for (ConversationEntity entity : list) {
            fillPushState(context, entity);
        }
        return list;
    }

    private static void fillPushState(Context context, ConversationEntity entity) {
        // A page of one at offset 0 yields the channel's newest push message by create_time.
        List<PushMsgEntity> msgs = queryPushMsgsByChannelId(context, entity.getChannelId(), 0, 1);
        if (!msgs.isEmpty()) {
            entity.setLastMsgEntity(msgs.get(0));
            entity.setLastMsgTime(msgs.get(0).getMsgTime());
        }
        // Unread is counted in t_pushmsg for this channel and the conversation's own
        // category_type, over rows whose readState is not '1'.
        entity.setUnreadMsgCount(getChannelUnreadCount(context, entity.getChannelId(), entity.getCategoryType()));
    }

    public static ConversationEntity queryPushConversationEntityItem(Context context, String channelId) {
        // Returns null for an unknown channel. Otherwise the row gets push-style enrichment, not
        // the t_message one.
        ConversationEntity entity = queryOne(context, channelId, false);
        if (entity != null) {
            fillPushState(context, entity);
        }
        return entity;
    }

    // brings the conversation back to the list
    public static void refreshConversation(Context context, String channelId) {
        ContentValues values = new ContentValues();
        // Sets show_up to 1 and changes no other column.
        values.put("show_up", 1);
        update(context, "t_conversation", values, "loginId = ? and channelId = ?", new String[]{getCustNum(context), emptyIfNull(channelId)});
    }

    private static void updateConversationColumn(Context context, String channelId, String column, int value) {
        // Shared by the single-int updaters below. The column name comes only from the fixed names
        // those callers pass.
        ContentValues values = new ContentValues();
        values.put(column, value);
        update(context, "t_conversation", values, "loginId = ? and channelId = ?", new String[]{getCustNum(context), emptyIfNull(channelId)});
    }

    public static void updateConversationShowNum(Context context, String channelId, int showNum) {
        updateConversationColumn(context, channelId, "show_num", showNum);
    }

    public static void updateConversationMute(Context context, String channelId, int mute) {
        updateConversationColumn(context, channelId, "is_mute", mute);
    }

    /**
     * Writes the same is_mute column as updateConversationMute.
     */
    public static void updateDisturbStatus(Context context, String channelId, int mute) {
        updateConversationColumn(context, channelId, "is_mute", mute);
    }

    public static void updatePushConversationShowUnread(Context context, String channelId, int count) {
        updateConversationColumn(context, channelId, "show_unread_count", count);
    }

    public static void updateSubscriptionConversationShowUnreadCount(Context context, int categoryType, int showUnreadCount, int showNum) {
        // Applies to every conversation of the category for this user, not to a single channel.
        ContentValues values = new ContentValues();
        values.put("show_unread_count", showUnreadCount);
        values.put("show_num", showNum);
        update(context, "t_conversation", values, "loginId = ? and category_type = ?",
                new String[]{getCustNum(context), String.valueOf(categoryType)});
    }

    public static void updateBlockMute(Context context, String blockId, int mute) {
        ContentValues values = new ContentValues();
        values.put("is_mute", mute);
        // t_blockInfo rows have no user column, so this changes the block for every user of the
        // database.
        update(context, "t_blockInfo", values, "blockId = ?", new String[]{emptyIfNull(blockId)});
    }

    // the conversation takes the channel's name, logo and switches
    public static void updateConversationWhenChannelInfoUpdate(Context context, ChannelInfoEntity info) {
        if (info == null || TextUtils.isEmpty(info.getChannelId())) {
            return;
        }
        ContentValues values = new ContentValues();
        // Name and logo are written only when non-empty, so channel info that lacks them keeps the
        // stored values. Every other column below is always written, with null becoming "".
        if (!TextUtils.isEmpty(info.getChannelName())) {
            values.put("contactName", info.getChannelName());
        }
        if (!TextUtils.isEmpty(info.getChannelLogo())) {
            values.put("contactUrl", info.getChannelLogo());
        }
        values.put("companyId", emptyIfNull(info.getCompanyId()));
        values.put("channelState", emptyIfNull(info.getChannelStatus()));
        values.put("biz_channel_type", emptyIfNull(info.getChannelBizType()));
        values.put("channel_type", emptyIfNull(info.getChannelType()));
        values.put("channel_child_type", emptyIfNull(info.getChannelChildType()));
        values.put("channel_title_anim", emptyIfNull(info.getChannelTitleAnim()));
        values.put("channel_smart_associate", emptyIfNull(info.getIntelligenceAssociate()));
        values.put("business_nav_switch", emptyIfNull(info.getBusinessNavSwitch()));
        values.put("selfShopCode", emptyIfNull(info.getSelfShopCode()));
        // Only an existing row is changed; when the conversation is not stored, nothing is
        // created.
        update(context, "t_conversation", values, "loginId = ? and channelId = ?", new String[]{getCustNum(context), info.getChannelId()});
    }

    /**
     * Alias of updateConversationWhenChannelInfoUpdate; it writes only to t_conversation.
     */
    public static void saveChannelInfo(Context context, ChannelInfoEntity info) {
        updateConversationWhenChannelInfoUpdate(context, info);
    }

    public static String queryChannelIdByCategoryType(Context context, int categoryType) {
        List<ConversationEntity> list = queryConversations(context, "loginId = ? and category_type = ?",
                new String[]{getCustNum(context), String.valueOf(categoryType)}, false);
        // The query has no order by, so when one category holds several conversations, the channel
        // returned depends on SQLite's row order. With no match the result is "".
        return list.isEmpty() ? "" : list.get(0).getChannelId();
    }

    public static List<Integer> getCategoryTypes(Context context, List<String> channelIds) {
        List<Integer> types = new ArrayList<>();
        if (channelIds == null) {
            return types;
        }
        // Collects distinct category types in first-seen order and skips unknown channels. For
        // channels A and B in category 2 and C in category 5, the result is [2, 5]. Each id costs
        // one query.
        for (String channelId : channelIds) {
            ConversationEntity entity = queryOne(context, channelId, false);
            // contains compares boxed Integers with equals, so duplicates are detected by value.
            if (entity != null && !types.contains(entity.getCategoryType())) {
                types.add(entity.getCategoryType());
            }
        }
        return types;
    }

    // every message and subscription message of the user counts as read
    public static void markAllRead(Context context) {
        // Three updates run in sequence: received and sent messages get read_flag 1, push messages
        // get readState "1", and every conversation gets show_unread_count 0. A failure in one is
        // logged and the others still run.
        ContentValues values = new ContentValues();
        values.put("read_flag", 1);
        update(context, "t_message", values, "loginId = ?", new String[]{getCustNum(context)});
        ContentValues push = new ContentValues();
        push.put("readState", "1");
        update(context, "t_pushmsg", push, "loginId = ?", new String[]{getCustNum(context)});
        ContentValues conversation = new ContentValues();
        conversation.put("show_unread_count", 0);
        update(context, "t_conversation", conversation, "loginId = ?", new String[]{getCustNum(context)});
    }

    // ---------- pinned conversations (t_msg_top) ----------

    private static long queryTopTime(Context context, String channelId) {
        // The pin time also serves as the pinned flag: a row with a positive yx_create_time means
        // pinned. No row, or an error, gives 0.
        Cursor cursor = null;
        try {
            cursor = db(context).rawQuery("select yx_create_time from t_msg_top where current_user_id = ? and channelId = ?",
                    new String[]{getCustNum(context), emptyIfNull(channelId)});
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } catch (Exception e) {
            return 0;
        } finally {
            close(cursor);
        }
    }

    public static boolean hasTopByChannelId(Context context, String channelId) {
        // A pin stored with a time of 0 or less counts as not pinned.
        return queryTopTime(context, channelId) > 0;
    }

    public static void insertMsgTop(Context context, String channelId, long time) {
        // Deleting first keeps one pin row per user and channel, so pinning again only moves the
        // pin time.
        deleteMsgTopByChannelId(context, channelId);
        ContentValues values = new ContentValues();
        values.put("current_user_id", getCustNum(context));
        values.put("channelId", emptyIfNull(channelId));
        values.put("yx_create_time", time);
        try {
            db(context).insert("t_msg_top", null, values);
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#insertMsgTop:" + e);
        }
    }

    public static void deleteMsgTopByChannelId(Context context, String channelId) {
        delete(context, "t_msg_top", "current_user_id = ? and channelId = ?", new String[]{getCustNum(context), emptyIfNull(channelId)});
    }

    public static void updateMsgTopTime(Context context, String channelId, long time) {
        // Only an existing pin is moved; this never pins a channel that was not pinned.
        if (hasTopByChannelId(context, channelId)) {
            ContentValues values = new ContentValues();
            values.put("yx_create_time", time);
            update(context, "t_msg_top", values, "current_user_id = ? and channelId = ?", new String[]{getCustNum(context), emptyIfNull(channelId)});
        }
    }

    public static ArrayList<TopMsgEntity> queryTopMsgInfo(Context context) {
        ArrayList<TopMsgEntity> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Newest pin first, the same topTime order ConversationComparator uses. Columns are
            // read by their position in the select list: channelId at 0, time at 1.
            cursor = db(context).rawQuery("select channelId, yx_create_time from t_msg_top where current_user_id = ? order by yx_create_time desc",
                    new String[]{getCustNum(context)});
            while (cursor.moveToNext()) {
                TopMsgEntity entity = new TopMsgEntity();
                entity.setChannelId(cursor.getString(0));
                entity.setTopTime(cursor.getLong(1));
                list.add(entity);
            }
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#queryTopMsgInfo:" + e);
        } finally {
            close(cursor);
        }
        return list;
    }

    // ---------- mute (t_mute_users) ----------

    public static List<DisturbInfoEntity> queryMuteUsers(Context context) {
        List<DisturbInfoEntity> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Returns each mute item code of the current user with its is_mute int, read by select
            // position: code at 0, state at 1.
            cursor = db(context).rawQuery("select mute_item_code, is_mute from t_mute_users where mute_user_id = ?",
                    new String[]{getCustNum(context)});
            while (cursor.moveToNext()) {
                DisturbInfoEntity entity = new DisturbInfoEntity();
                entity.setCategoryCode(cursor.getString(0));
                entity.setStatus(cursor.getInt(1));
                list.add(entity);
            }
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#queryMuteUsers:" + e);
        } finally {
            close(cursor);
        }
        return list;
    }

    // =====================================================================================
    // messages (t_message)
    // =====================================================================================

    private static ContentValues messageValues(Context context, MsgEntity msg) {
        ContentValues values = new ContentValues();
        // Row for t_message. Read state, direction and send state are stored as decimal text, and
        // readMessage parses them back through parseInt, which falls back to 0.
        values.put("loginId", getCustNum(context));
        values.put("contactNo", emptyIfNull(msg.getContactNo()));
        values.put("msgId", emptyIfNull(msg.getMsgId()));
        values.put("channelId", emptyIfNull(msg.getChannelId()));
        values.put("sub_channelId", emptyIfNull(msg.getSubChannelId()));
        values.put("deviceType", emptyIfNull(msg.getDeviceType()));
        values.put("chatType", emptyIfNull(msg.getChatType()));
        // readType holds the read state as text. The read_flag int column below is a separate
        // value, and read_flag is what the unread counts test.
        values.put("readType", String.valueOf(msg.getReadState()));
        values.put("content", emptyIfNull(msg.getMsgContent()));
        values.put("contentOther", emptyIfNull(msg.getMsgContent1()));
        // the direction (1 received) and the send state share the two spare text columns
        values.put("contentFlat", String.valueOf(msg.getMsgDirect()));
        values.put("contentType", String.valueOf(msg.getMsgStatus()));
        values.put("fromWhere", emptyIfNull(msg.getFrom()));
        values.put("toWhere", emptyIfNull(msg.getTo()));
        values.put("chatId", emptyIfNull(msg.getChatId()));
        values.put("companyId", emptyIfNull(msg.getCompanyId()));
        values.put("msgType", emptyIfNull(msg.getMsgType()));
        values.put("headerUrl", emptyIfNull(msg.getMsgHeaderUrl()));
        // create_time orders paging and the last-message lookup, and is the bound in
        // updateReadMsgTime.
        values.put("create_time", msg.getMsgTime());
        // msgVersion is the value updateMessageReadStateByMsgVersion compares against to mark
        // messages read up to a version.
        values.put("msgVersion", msg.getMsgVersion());
        values.put("read_flag", msg.getReadFlag());
        values.put("is_show_tip", msg.getIsShowTip());
        values.put("msg_video_id", emptyIfNull(msg.getVideoId()));
        values.put("show_tip", emptyIfNull(msg.getShowTip()));
        return values;
    }

    private static MsgEntity readMessage(Cursor c) {
        MsgEntity msg = new MsgEntity();
        msg.setContactNo(str(c, "contactNo"));
        msg.setMsgId(str(c, "msgId"));
        msg.setChannelId(str(c, "channelId"));
        msg.setSubChannelId(str(c, "sub_channelId"));
        msg.setDeviceType(str(c, "deviceType"));
        msg.setChatType(str(c, "chatType"));
        // A NULL text column arrives as "", which parseInt turns into 0.
        msg.setReadState(parseInt(str(c, "readType")));
        msg.setMsgContent(str(c, "content"));
        msg.setMsgContent1(str(c, "contentOther"));
        msg.setMsgDirect(parseInt(str(c, "contentFlat")));
        msg.setMsgStatus(parseInt(str(c, "contentType")));
        msg.setFrom(str(c, "fromWhere"));
        msg.setTo(str(c, "toWhere"));
        msg.setChatId(str(c, "chatId"));
        msg.setCompanyId(str(c, "companyId"));
        msg.setMsgType(str(c, "msgType"));
        msg.setMsgHeaderUrl(str(c, "headerUrl"));
        msg.setMsgTime(longValue(c, "create_time"));
        msg.setMsgVersion(longValue(c, "msgVersion"));
        msg.setReadFlag(integer(c, "read_flag"));
        msg.setIsShowTip(integer(c, "is_show_tip"));
        msg.setVideoId(str(c, "msg_video_id"));
        msg.setShowTip(str(c, "show_tip"));
        // Every entity built from a row is flagged as stored; insertMessage sets the same flag on
        // the entities it inserts.
        msg.setExistDbFlag(1);
        return msg;
    }

    /**
     * Null or non-numeric text gives 0; Integer.parseInt throws NumberFormatException for null as
     * well.
     */
    private static int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static List<MsgEntity> queryMessages(Context context, String where, String[] args) {
        List<MsgEntity> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            // The where text may carry order by and limit clauses after its conditions, as the
            // paging callers pass them.
            cursor = db(context).rawQuery("select * from t_message where " + where, args);
            while (cursor.moveToNext()) {
                list.add(readMessage(cursor));
            }
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#queryMessages:" + e);
        } finally {
            close(cursor);
        }
        return list;
    }

    // a message already stored (same id) is updated instead
    public static void insertMessage(Context context, MsgEntity msg) {
        // Messages without an id are dropped, since the id is the key for the duplicate check and
        // for every later update.
        if (msg == null || TextUtils.isEmpty(msg.getMsgId())) {
            return;
        }
        // A duplicate id within the same user updates the whole row instead of adding a second
        // one.
        if (existMessageByMsgId(context, msg.getMsgId())) {
            updateMessage(context, msg);
            return;
        }
        try {
            db(context).insert("t_message", null, messageValues(context, msg));
            // The entity is flagged as stored right after the insert call.
            msg.setExistDbFlag(1);
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#insertMessage:" + e);
        }
    }

    public static void updateMessage(Context context, MsgEntity msg) {
        if (msg == null || TextUtils.isEmpty(msg.getMsgId())) {
            return;
        }
        // Full-row rewrite matched on user and message id; fields null on the entity are written
        // as "" rather than kept.
        update(context, "t_message", messageValues(context, msg), "loginId = ? and msgId = ?", new String[]{getCustNum(context), msg.getMsgId()});
    }

    public static boolean existMessageByMsgId(Context context, String msgId) {
        // select 1 yields a row for each match, and exists only asks whether any came back.
        return exists(context, "select 1 from t_message where loginId = ? and msgId = ?", new String[]{getCustNum(context), emptyIfNull(msgId)});
    }

    /**
     * isMsgTypeExist, hasMessageByMsgTypeAndChatId and hasEvaluationMsgByChatId all route here;
     * hasMessageByMsgTypeAndChatId takes the type before the chat id.
     */
    public static boolean existMessageByChatIdAndType(Context context, String chatId, String msgType) {
        return exists(context, "select 1 from t_message where loginId = ? and chatId = ? and msgType = ?",
                new String[]{getCustNum(context), emptyIfNull(chatId), emptyIfNull(msgType)});
    }

    public static boolean isMsgTypeExist(Context context, String chatId, String msgType) {
        return existMessageByChatIdAndType(context, chatId, msgType);
    }

    public static boolean hasMessageByMsgTypeAndChatId(Context context, String msgType, String chatId) {
        return existMessageByChatIdAndType(context, chatId, msgType);
    }

    // the chat already holds an answered evaluation (227)
    public static boolean hasEvaluationMsgByChatId(Context context, String chatId) {
        return existMessageByChatIdAndType(context, chatId, "227");
    }

    // the evaluation invitations of the channel
    public static void deleteEvaluationMessageByChannelId(Context context, String channelId) {
        delete(context, "t_message", "loginId = ? and channelId = ? and msgType = ?",
                new String[]{getCustNum(context), emptyIfNull(channelId), TYPE_EVALUATE_INVITE});
    }

    /**
     * Alias of deleteEvaluationMessageByChannelId, so it removes only TYPE_EVALUATE_INVITE rows,
     * not every type.
     */
    public static void deleteMessageTypeByChannelId(Context context, String channelId) {
        deleteEvaluationMessageByChannelId(context, channelId);
    }

    public static void deleteMessageByMsgId(Context context, String msgId) {
        delete(context, "t_message", "loginId = ? and msgId = ?", new String[]{getCustNum(context), emptyIfNull(msgId)});
    }

    // an entry stored under a key as its message id
    public static void deleteByKey(Context context, String key) {
        deleteMessageByMsgId(context, key);
    }

    public static MsgEntity queryMessage(Context context, String msgId) {
        // If several rows share the id, the first one returned is used.
        List<MsgEntity> list = queryMessages(context, "loginId = ? and msgId = ?", new String[]{getCustNum(context), emptyIfNull(msgId)});
        return list.isEmpty() ? null : list.get(0);
    }

    // one page of a channel's messages, newest first
    public static List<MsgEntity> queryMessage(Context context, String channelId, int start, int count) {
        // limit takes count and offset takes start, in that order in the argument array. With
        // start 20 and count 10, this returns the 21st to 30th newest messages.
        return queryMessages(context, "loginId = ? and channelId = ? order by create_time desc limit ? offset ?",
                new String[]{getCustNum(context), emptyIfNull(channelId), String.valueOf(count), String.valueOf(start)});
    }

    public static MsgEntity queryLastMsg(Context context, String channelId) {
        // Newest by create_time, or null when the channel has no message.
        List<MsgEntity> list = queryMessage(context, channelId, 0, 1);
        return list.isEmpty() ? null : list.get(0);
    }

    public static long queryLastMsgTime(Context context, String channelId) {
        MsgEntity last = queryLastMsg(context, channelId);
        // 0 stands for a channel with no stored message.
        return last == null ? 0 : last.getMsgTime();
    }

    // who sent the channel's last received message
    public static String getLastCustomerServerMsgByChannelId(Context context, String channelId) {
        // contentFlat '1' selects received messages. The newest one's from field is returned, or
        // "" when the channel has none.
        List<MsgEntity> list = queryMessages(context, "loginId = ? and channelId = ? and contentFlat = '1' order by create_time desc limit 1",
                new String[]{getCustNum(context), emptyIfNull(channelId)});
        return list.isEmpty() ? "" : list.get(0).getFrom();
    }

    public static int queryUnreadCount(Context context, String channelId) {
        // Counts received messages with read_flag 0 only, so the user's own messages never count.
        // The two methods below are aliases of this one.
        return count(context, "select count(*) from t_message where loginId = ? and channelId = ? and read_flag = 0 and contentFlat = '1'",
                new String[]{getCustNum(context), emptyIfNull(channelId)});
    }

    public static int getUnreadMsgCountByChannel(Context context, String channelId) {
        return queryUnreadCount(context, channelId);
    }

    public static int queryMessageUnReadNum(Context context, String channelId) {
        return queryUnreadCount(context, channelId);
    }

    // all unread received messages of the user
    public static int queryUnreadMsgNum(Context context) {
        return count(context, "select count(*) from t_message where loginId = ? and read_flag = 0 and contentFlat = '1'",
                new String[]{getCustNum(context)});
    }

    public static void updateReadStatus(Context context, String channelId, int readFlag) {
        ContentValues values = new ContentValues();
        values.put("read_flag", readFlag);
        // Sets read_flag on every message of the channel, in both directions.
        update(context, "t_message", values, "loginId = ? and channelId = ?", new String[]{getCustNum(context), emptyIfNull(channelId)});
    }

    // count 0 marks every message of the channel read
    public static void updateUnreadCount(Context context, String channelId, int count) {
        // Any other count changes nothing. Unread numbers are derived by counting rows, so there
        // is no stored count to set.
        if (count == 0) {
            updateReadStatus(context, channelId, 1);
        }
    }

    private static void updateMessageColumns(Context context, String msgId, ContentValues values) {
        // Matched on user and message id; an id with no row changes nothing.
        update(context, "t_message", values, "loginId = ? and msgId = ?", new String[]{getCustNum(context), emptyIfNull(msgId)});
    }

    public static void updateMessageSendStatus(Context context, int status, String msgId) {
        ContentValues values = new ContentValues();
        // The send state is kept in contentType as text, the same column messageValues fills from
        // getMsgStatus.
        values.put("contentType", String.valueOf(status));
        updateMessageColumns(context, msgId, values);
    }

    public static void updateMessageSendStatusAndTime(Context context, int status, long time, String msgId) {
        ContentValues values = new ContentValues();
        values.put("contentType", String.valueOf(status));
        values.put("create_time", time);
        updateMessageColumns(context, msgId, values);
    }

    // the send state and time, with a tip shown under the message
    public static void updateMessageSendStatusTimeAndContent(Context context, int status, long time, String msgId, String tips) {
        ContentValues values = new ContentValues();
        values.put("contentType", String.valueOf(status));
        values.put("create_time", time);
        values.put("show_tip", emptyIfNull(tips));
        // is_show_tip follows the tip: 1 when a tip is given, 0 when it is null or empty, so the
        // flag and show_tip agree.
        values.put("is_show_tip", TextUtils.isEmpty(tips) ? 0 : 1);
        updateMessageColumns(context, msgId, values);
    }

    public static void updateMessageContent(Context context, String content, String content1, String msgId) {
        ContentValues values = new ContentValues();
        values.put("content", emptyIfNull(content));
        // contentOther holds the second content value, the one messageValues writes from
        // getMsgContent1.
        values.put("contentOther", emptyIfNull(content1));
        updateMessageColumns(context, msgId, values);
    }

    public static void updateMessageType(Context context, String msgType, String msgId) {
        ContentValues values = new ContentValues();
        values.put("msgType", emptyIfNull(msgType));
        updateMessageColumns(context, msgId, values);
    }

    public static void updateLastMsgContentByMsgId(Context context, String content, String msgId) {
        ContentValues values = new ContentValues();
        values.put("content", emptyIfNull(content));
        updateMessageColumns(context, msgId, values);
    }

    // messages up to this version were read on another device
    public static void updateMessageReadStateByMsgVersion(Context context, String channelId, long msgVersion) {
        // Marks messages read through a version: with version 120, rows of the channel whose
        // msgVersion is at most 120 get read_flag 1, and newer ones keep their flag.
        ContentValues values = new ContentValues();
        values.put("read_flag", 1);
        update(context, "t_message", values, "loginId = ? and channelId = ? and msgVersion <= ?",
                new String[]{getCustNum(context), emptyIfNull(channelId), String.valueOf(msgVersion)});
    }

    public static void updateMessageVersion(Context context, String channelId, long msgVersion) {
        // Alias of updateMessageReadStateByMsgVersion; it stores no version, it only marks
        // messages read.
        updateMessageReadStateByMsgVersion(context, channelId, msgVersion);
    }

    // the other side has read the user's own messages (direction 0) up to this time
    public static void updateReadMsgTime(Context context, long time, String channelId) {
        ContentValues values = new ContentValues();
        values.put("read_flag", 1);
        // Only the user's own messages (contentFlat '0') at or before the time are flagged;
        // received messages are untouched.
        update(context, "t_message", values, "loginId = ? and channelId = ? and contentFlat = '0' and create_time <= ?",
                new String[]{getCustNum(context), emptyIfNull(channelId), String.valueOf(time)});
    }

    // ---------- read versions (t_read) ----------

    public static void updateReadMsgVersion(Context context, String channelId, String msgVersion) {
        // Writes a new t_read row on each call. queryReadMsgVersion reads back the first matching
        // row.
        ContentValues values = new ContentValues();
        values.put("userId", getCustNum(context));
        values.put("channelId", emptyIfNull(channelId));
        values.put("msg_version", emptyIfNull(msgVersion));
        try {
            db(context).insert("t_read", null, values);
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#updateReadMsgVersion:" + e);
        }
    }

    public static String queryReadMsgVersion(Context context, String channelId) {
        Cursor cursor = null;
        try {
            cursor = db(context).rawQuery("select msg_version from t_read where userId = ? and channelId = ?",
                    new String[]{getCustNum(context), emptyIfNull(channelId)});
            // Returns "" when there is no row, the value is NULL, or the query fails.
            return cursor.moveToFirst() ? emptyIfNull(cursor.getString(0)) : "";
        } catch (Exception e) {
            return "";
        } finally {
            close(cursor);
        }
    }

    // the service's avatar on a received message, from its conversation
    public static void fillMessageExtras(Context context, MsgEntity msg) {
        // Nothing is done for a null message or one that already has an avatar.
        if (msg == null || !TextUtils.isEmpty(msg.getMsgHeaderUrl())) {
            return;
        }
        ConversationEntity conversation = queryOne(context, msg.getChannelId(), false);
        if (conversation != null && msg.getMsgDirect() == 1) {
            msg.setMsgHeaderUrl(conversation.getContactUrl());
        }
    }

    // =====================================================================================
    // one-to-one and group messages (t_friendMessage, t_pointConversation, t_new_groupMessage)
    // =====================================================================================

    private static ContentValues pointMessageValues(Context context, MsgEntity msg) {
        // Row for t_friendMessage. The contact number becomes friend_id and the second content
        // goes to fd_msg_url. Send state, time, read state and version are put as numbers, whereas
        // t_message keeps its state values as text.
        ContentValues values = new ContentValues();
        values.put("fd_msg_id", emptyIfNull(msg.getMsgId()));
        values.put("friend_id", emptyIfNull(msg.getContactNo()));
        values.put("current_user_id", getCustNum(context));
        values.put("fd_msg_direction", String.valueOf(msg.getMsgDirect()));
        values.put("fd_msg_content", emptyIfNull(msg.getMsgContent()));
        values.put("fd_msg_type", emptyIfNull(msg.getMsgType()));
        values.put("fd_msg_send_state", msg.getMsgStatus());
        values.put("fd_msg_time", msg.getMsgTime());
        values.put("fd_msg_read_state", msg.getReadState());
        values.put("fd_msg_url", emptyIfNull(msg.getMsgContent1()));
        values.put("fd_msg_version", msg.getMsgVersion());
        return values;
    }

    public static void insertPointMessage(Context context, MsgEntity msg) {
        if (msg == null) {
            return;
        }
        // Inserted without a duplicate check, unlike insertMessage; updatePointMessage rewrites a
        // row by its id.
        try {
            db(context).insert("t_friendMessage", null, pointMessageValues(context, msg));
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#insertPointMessage:" + e);
        }
    }

    public static void updatePointMessage(Context context, MsgEntity msg) {
        if (msg == null) {
            return;
        }
        update(context, "t_friendMessage", pointMessageValues(context, msg), "current_user_id = ? and fd_msg_id = ?",
                new String[]{getCustNum(context), emptyIfNull(msg.getMsgId())});
    }

    public static void updatePointMessageContent(Context context, String content, String content1, String msgId) {
        ContentValues values = new ContentValues();
        values.put("fd_msg_content", emptyIfNull(content));
        values.put("fd_msg_url", emptyIfNull(content1));
        update(context, "t_friendMessage", values, "current_user_id = ? and fd_msg_id = ?", new String[]{getCustNum(context), emptyIfNull(msgId)});
    }

    // the same for a group message
    public static void updatePointMessageContent2(Context context, String content, String content1, String msgId) {
        ContentValues values = new ContentValues();
        values.put("group_msg_content", emptyIfNull(content));
        values.put("group_file_url", emptyIfNull(content1));
        update(context, "t_new_groupMessage", values, "current_user_id = ? and group_msg_id = ?", new String[]{getCustNum(context), emptyIfNull(msgId)});
    }

    public static void updatePointMessageSendStatusAndTime(Context context, int status, long time, String msgId) {
        ContentValues values = new ContentValues();
        values.put("fd_msg_send_state", status);
        values.put("fd_msg_time", time);
        update(context, "t_friendMessage", values, "current_user_id = ? and fd_msg_id = ?", new String[]{getCustNum(context), emptyIfNull(msgId)});
    }

    public static void updateGroupMessageSendStatusAndTime(Context context, int status, long time, String msgId) {
        ContentValues values = new ContentValues();
        values.put("group_msg_send_state", status);
        // The group message time is put as text, while fd_msg_time for one-to-one messages is put
        // as a number.
        values.put("group_msg_time", String.valueOf(time));
        update(context, "t_new_groupMessage", values, "current_user_id = ? and group_msg_id = ?", new String[]{getCustNum(context), emptyIfNull(msgId)});
    }

    public static void updateGroupMessageSendStatusAndContent(Context context, int status, long time, String msgId, String tips) {
        ContentValues values = new ContentValues();
        values.put("group_msg_send_state", status);
        values.put("group_msg_time", String.valueOf(time));
        // Same tip rule as for t_message: is_show_tip is 1 only when a non-empty tip is given.
        values.put("show_tip", emptyIfNull(tips));
        values.put("is_show_tip", TextUtils.isEmpty(tips) ? 0 : 1);
        update(context, "t_new_groupMessage", values, "current_user_id = ? and group_msg_id = ?", new String[]{getCustNum(context), emptyIfNull(msgId)});
    }

    public static void deletePointMessageById(Context context, String msgId) {
        delete(context, "t_friendMessage", "current_user_id = ? and fd_msg_id = ?", new String[]{getCustNum(context), emptyIfNull(msgId)});
    }

    public static void deletePointMessagesByContactId(Context context, String contactId) {
        delete(context, "t_friendMessage", "current_user_id = ? and friend_id = ?", new String[]{getCustNum(context), emptyIfNull(contactId)});
    }

    // messages with the contact between two times
    public static int queryPointMessage(Context context, String contactNo, String msgType, long fromTime, long toTime) {
        // between is inclusive at both ends: from 1000 to 2000 counts messages at 1000 and at
        // 2000. An empty type counts messages of every type.
        if (TextUtils.isEmpty(msgType)) {
            return count(context, "select count(*) from t_friendMessage where current_user_id = ? and friend_id = ? and fd_msg_time between ? and ?",
                    new String[]{getCustNum(context), emptyIfNull(contactNo), String.valueOf(fromTime), String.valueOf(toTime)});
        }
        return count(context, "select count(*) from t_friendMessage where current_user_id = ? and friend_id = ? and fd_msg_type = ? and fd_msg_time between ? and ?",
                new String[]{getCustNum(context), emptyIfNull(contactNo), msgType, String.valueOf(fromTime), String.valueOf(toTime)});
    }

    public static int queryPointMessageUnreadNum(Context context, String contactId) {
        // count() returns the first column of the first row, so this yields the stored
        // unread_msg_count, or 0 when the contact has no row.
        return count(context, "select unread_msg_count from t_pointConversation where current_user_id = ? and contact_id = ?",
                new String[]{getCustNum(context), emptyIfNull(contactId)});
    }

    // the row of a one-to-one conversation (a repeated contact replaces its row)
    public static void addPointConversation(Context context, ConversationEntity entity) {
        if (entity == null) {
            return;
        }
        // The last-message columns are filled only when the entity has a last message; otherwise
        // they are left out of the insert and take the table's defaults.
        ContentValues values = new ContentValues();
        values.put("current_user_id", getCustNum(context));
        values.put("contact_id", emptyIfNull(entity.getContactId()));
        values.put("contact_type", emptyIfNull(entity.getContactType()));
        values.put("contact_nickname", emptyIfNull(entity.getContactName()));
        values.put("contact_portrait_url", emptyIfNull(entity.getContactUrl()));
        values.put("unread_msg_count", entity.getUnreadMsgCount());
        values.put("chat_type", emptyIfNull(entity.getChartType()));
        values.put("contact_lastupdate_time", entity.getLastUpdateTime());
        values.put("is_top", entity.getIsTop());
        values.put("is_mute", entity.getIsMute());
        MsgEntity last = entity.getLastMsgEntity();
        if (last != null) {
            values.put("last_msg_id", emptyIfNull(last.getMsgId()));
            values.put("last_msg_content", emptyIfNull(last.getMsgContent()));
            values.put("last_msg_time", last.getMsgTime());
            values.put("last_msg_state", last.getMsgStatus());
            values.put("last_msg_direct", last.getMsgDirect());
        }
        try {
            db(context).insert("t_pointConversation", null, values);
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#addPointConversation:" + e);
        }
    }

    // the conversation of a one-to-one message, with the message as its last one
    public static void addPointConversation(Context context, MsgEntity msg) {
        if (msg == null) {
            return;
        }
        ConversationEntity entity = new ConversationEntity();
        entity.setContactId(msg.getContactNo());
        entity.setChartType(msg.getChatType());
        entity.setLastUpdateTime(msg.getMsgTime());
        entity.setLastMsgEntity(msg);
        // Unread grows by one only for a received message (direction 1). A stored 2 plus a
        // received message gives 3, while a sent one keeps 2. The stored count is read before the
        // row is written.
        entity.setUnreadMsgCount(queryPointMessageUnreadNum(context, msg.getContactNo()) + (msg.getMsgDirect() == 1 ? 1 : 0));
        addPointConversation(context, entity);
    }

    public static void deletePointConversation(Context context, String contactId) {
        delete(context, "t_pointConversation", "current_user_id = ? and contact_id = ?", new String[]{getCustNum(context), emptyIfNull(contactId)});
    }

    public static void deleteContact(Context context, String contactId) {
        delete(context, "t_friendInfo", "current_user_id = ? and friend_id = ?", new String[]{getCustNum(context), emptyIfNull(contactId)});
    }

    public static List<ConversationEntity> queryPointConversationList(Context context) {
        List<ConversationEntity> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Newest last message first.
            cursor = db(context).rawQuery("select * from t_pointConversation where current_user_id = ? order by last_msg_time desc",
                    new String[]{getCustNum(context)});
            while (cursor.moveToNext()) {
                ConversationEntity entity = new ConversationEntity();
                entity.setContactId(str(cursor, "contact_id"));
                entity.setContactType(str(cursor, "contact_type"));
                entity.setContactName(str(cursor, "contact_nickname"));
                entity.setContactUrl(str(cursor, "contact_portrait_url"));
                entity.setUnreadMsgCount(integer(cursor, "unread_msg_count"));
                entity.setChartType(str(cursor, "chat_type"));
                entity.setLastUpdateTime(longValue(cursor, "contact_lastupdate_time"));
                entity.setLastMsgTime(longValue(cursor, "last_msg_time"));
                entity.setIsTop(integer(cursor, "is_top"));
                entity.setIsMute(integer(cursor, "is_mute"));
                // The last message is rebuilt from the row's last_msg columns alone, so it carries
                // only id, content, time, state and direction.
                MsgEntity last = new MsgEntity();
                last.setMsgId(str(cursor, "last_msg_id"));
                last.setMsgContent(str(cursor, "last_msg_content"));
                last.setMsgTime(longValue(cursor, "last_msg_time"));
                last.setMsgStatus(integer(cursor, "last_msg_state"));
                last.setMsgDirect(integer(cursor, "last_msg_direct"));
                entity.setLastMsgEntity(last);
                list.add(entity);
            }
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#queryPointConversationList:" + e);
        } finally {
            close(cursor);
        }
        return list;
    }

    private static void updatePointConversation(Context context, String contactId, ContentValues values) {
        update(context, "t_pointConversation", values, "current_user_id = ? and contact_id = ?", new String[]{getCustNum(context), emptyIfNull(contactId)});
    }

    /**
     * Leaves last_msg_content as it is; the next method also replaces the content.
     */
    public static void updateLastMsgTimeAndState(Context context, String contactId, int state, long time, String msgId) {
        ContentValues values = new ContentValues();
        values.put("last_msg_state", state);
        values.put("last_msg_time", time);
        values.put("last_msg_id", emptyIfNull(msgId));
        updatePointConversation(context, contactId, values);
    }

    public static void updateLastMsgTimeStateAndContent(Context context, String contactId, int state, long time, String msgId, String content) {
        ContentValues values = new ContentValues();
        values.put("last_msg_state", state);
        values.put("last_msg_time", time);
        values.put("last_msg_id", emptyIfNull(msgId));
        values.put("last_msg_content", emptyIfNull(content));
        updatePointConversation(context, contactId, values);
    }

    // a new message of the contact becomes the last one and adds to the unread count
    public static void updateLastMsgAndUnreadCount(Context context, MsgEntity msg, int unreadIncrement) {
        if (msg == null) {
            return;
        }
        // The new count is the stored count plus the increment: a stored 4 with increment 1 gives
        // 5. An increment of 0 keeps the count and still moves the last message.
        int unread = queryPointMessageUnreadNum(context, msg.getContactNo()) + unreadIncrement;
        ContentValues values = new ContentValues();
        values.put("last_msg_id", emptyIfNull(msg.getMsgId()));
        values.put("last_msg_content", emptyIfNull(msg.getMsgContent()));
        values.put("last_msg_time", msg.getMsgTime());
        values.put("last_msg_state", msg.getMsgStatus());
        values.put("last_msg_direct", msg.getMsgDirect());
        values.put("unread_msg_count", unread);
        // Keyed by the message's contact number, which has to match the contact_id the
        // conversation was stored under.
        updatePointConversation(context, msg.getContactNo(), values);
    }

    // the conversation's last message after a message was removed
    public static void updateLastMsgByContactId(Context context, String contactId) {
        Cursor cursor = null;
        ContentValues values = new ContentValues();
        try {
            // Finds the newest remaining message with the contact, by fd_msg_time.
            cursor = db(context).rawQuery("select * from t_friendMessage where current_user_id = ? and friend_id = ? order by fd_msg_time desc limit 1",
                    new String[]{getCustNum(context), emptyIfNull(contactId)});
            if (cursor.moveToFirst()) {
                values.put("last_msg_id", str(cursor, "fd_msg_id"));
                values.put("last_msg_content", str(cursor, "fd_msg_content"));
                values.put("last_msg_time", longValue(cursor, "fd_msg_time"));
                values.put("last_msg_state", integer(cursor, "fd_msg_send_state"));
            } else {
                values.put("last_msg_id", "");
                values.put("last_msg_content", "");
            }
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#updateLastMsgByContactId:" + e);
            // On a query error the conversation is left untouched; the finally block still closes
            // the cursor.
            return;
        } finally {
            close(cursor);
        }
        updatePointConversation(context, contactId, values);
    }

    // =====================================================================================
    // customers: the service staff (t_customer)
    // =====================================================================================

    private static ContentValues customerValues(CustomerInfoEntity info) {
        // t_customer rows are not tied to the signed-in user; they are keyed by the staff userId
        // alone.
        ContentValues values = new ContentValues();
        values.put("userId", emptyIfNull(info.getUserId()));
        values.put("chatId", emptyIfNull(info.getChatId()));
        values.put("companyId", emptyIfNull(info.getCompanyId()));
        values.put("userName", emptyIfNull(info.getUserName()));
        values.put("realName", emptyIfNull(info.getRealName()));
        values.put("nickName", emptyIfNull(info.getNickName()));
        values.put("status", emptyIfNull(info.getStatus()));
        values.put("departmentId", emptyIfNull(info.getDepartmentId()));
        values.put("customerCardImg", emptyIfNull(info.getCustomerCardImg()));
        values.put("canEvaluation", emptyIfNull(info.getCanEvaluation()));
        return values;
    }

    private static CustomerInfoEntity readCustomer(Cursor c) {
        CustomerInfoEntity info = new CustomerInfoEntity();
        info.setUserId(str(c, "userId"));
        info.setChatId(str(c, "chatId"));
        info.setCompanyId(str(c, "companyId"));
        info.setUserName(str(c, "userName"));
        info.setRealName(str(c, "realName"));
        info.setNickName(str(c, "nickName"));
        info.setStatus(str(c, "status"));
        info.setDepartmentId(str(c, "departmentId"));
        info.setCustomerCardImg(str(c, "customerCardImg"));
        info.setCanEvaluation(str(c, "canEvaluation"));
        return info;
    }

    private static CustomerInfoEntity queryCustomer(Context context, String where, String[] args) {
        Cursor cursor = null;
        try {
            cursor = db(context).rawQuery("select * from t_customer where " + where, args);
            // Only the first matching row is read.
            return cursor.moveToFirst() ? readCustomer(cursor) : null;
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#queryCustomer:" + e);
            return null;
        } finally {
            close(cursor);
        }
    }

    // one row a staff member: a known user id is updated
    public static void insertCustomerInfo(Context context, CustomerInfoEntity info) {
        if (info == null || TextUtils.isEmpty(info.getUserId())) {
            return;
        }
        // Existence is checked by userId only. A known staff member gets a full update, which also
        // replaces chatId and canEvaluation with the entity's values.
        if (queryCustomer(context, "userId = ?", new String[]{info.getUserId()}) != null) {
            updateCustomerInfo(context, info);
            return;
        }
        try {
            db(context).insert("t_customer", null, customerValues(info));
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#insertCustomerInfo:" + e);
        }
    }

    public static void addCustomerInfo(Context context, CustomerInfoEntity info) {
        insertCustomerInfo(context, info);
    }

    public static void saveCustomerInfo(Context context, CustomerInfoEntity info) {
        insertCustomerInfo(context, info);
    }

    public static void updateCustomerInfo(Context context, CustomerInfoEntity info) {
        if (info == null || TextUtils.isEmpty(info.getUserId())) {
            return;
        }
        // Rewrites only the columns customerValues lists; the evaluation columns and hasEvaluation
        // are not among them, so they keep their stored values.
        update(context, "t_customer", customerValues(info), "userId = ?", new String[]{info.getUserId()});
    }

    public static CustomerInfoEntity queryCustomerByChatId(Context context, String chatId) {
        // order by id desc makes the row with the highest id win when several rows serve the same
        // chat.
        return queryCustomer(context, "chatId = ? order by id desc", new String[]{emptyIfNull(chatId)});
    }

    public static CustomerInfoEntity queryCustomerByUserId(Context context, String channelId, String userId) {
        return queryCustomer(context, "userId = ?", new String[]{emptyIfNull(userId)});
    }

    public static CustomerInfoEntity queryCustomerInfo(Context context, String channelId, String userId) {
        return queryCustomerByUserId(context, channelId, userId);
    }

    // the staff member now serves another chat
    public static void updateCustomerChatId(Context context, String channelId, String userId, String chatId, String canEvaluation, int hasEvaluation) {
        // Moves the staff row to the new chat and sets canEvaluation and hasEvaluation to the
        // given values, all in one update.
        ContentValues values = new ContentValues();
        values.put("chatId", emptyIfNull(chatId));
        values.put("canEvaluation", emptyIfNull(canEvaluation));
        values.put("hasEvaluation", hasEvaluation);
        update(context, "t_customer", values, "userId = ?", new String[]{emptyIfNull(userId)});
    }

    // the staff member can be evaluated in this chat
    public static boolean queryCanEvaluation(Context context, String channelId, String contactId) {
        CustomerInfoEntity info = queryCustomerByUserId(context, channelId, contactId);
        // Only the exact text "1" counts. A missing row or any other value gives false.
        return info != null && "1".equals(info.getCanEvaluation());
    }

    public static void updateCanEvaluation(Context context, String channelId, String contactId, String canEvaluation, EvaluationEntity evaluation) {
        ContentValues values = new ContentValues();
        values.put("canEvaluation", emptyIfNull(canEvaluation));
        // The evaluation columns change only when an evaluation is given; canEvaluation is always
        // written.
        if (evaluation != null) {
            values.put("evaluationStar", emptyIfNull(evaluation.getOpinion()));
            values.put("evaluationSign", emptyIfNull(evaluation.getUnsatisfy()));
            values.put("evaluationContent", emptyIfNull(evaluation.getDesp()));
        }
        update(context, "t_customer", values, "userId = ?", new String[]{emptyIfNull(contactId)});
    }

    public static void updateEvaluation(Context context, String channelId, String contactId, EvaluationEntity evaluation, int hasEvaluation) {
        ContentValues values = new ContentValues();
        if (evaluation != null) {
            values.put("evaluationStar", emptyIfNull(evaluation.getOpinion()));
            values.put("evaluationSign", emptyIfNull(evaluation.getUnsatisfy()));
            values.put("evaluationContent", emptyIfNull(evaluation.getDesp()));
        }
        // hasEvaluation is written even when no evaluation is given.
        values.put("hasEvaluation", hasEvaluation);
        update(context, "t_customer", values, "userId = ?", new String[]{emptyIfNull(contactId)});
    }

    // the evaluation given, or null when there is none
    public static EvaluationEntity queryEvaluation(Context context, String channelId, String contactId) {
        Cursor cursor = null;
        try {
            cursor = db(context).rawQuery("select chatId, companyId, evaluationStar, evaluationSign, evaluationContent from t_customer where userId = ?",
                    new String[]{emptyIfNull(contactId)});
            // The select list fixes the indexes: 0 chatId, 1 companyId, 2 star, 3 sign, 4 content.
            // An empty star counts as no evaluation, so null is returned even when sign or content
            // are set.
            if (!cursor.moveToFirst() || TextUtils.isEmpty(cursor.getString(2))) {
                return null;
            }
            EvaluationEntity evaluation = new EvaluationEntity();
            evaluation.setChatId(cursor.getString(0));
            evaluation.setCompanyId(cursor.getString(1));
            evaluation.setOpinion(cursor.getString(2));
            evaluation.setUnsatisfy(cursor.getString(3));
            evaluation.setDesp(cursor.getString(4));
            return evaluation;
        } catch (Exception e) {
            return null;
        } finally {
            close(cursor);
        }
    }

    public static boolean queryHasEvaluation(Context context, String channelId, String contactId) {
        // count() returns the first column of the first row, which here is hasEvaluation itself.
        // Only the value 1 reads as true, and a missing row gives 0.
        return count(context, "select hasEvaluation from t_customer where userId = ?", new String[]{emptyIfNull(contactId)}) == 1;
    }

    // =====================================================================================
    // chat labels (t_chatLabel)
    // =====================================================================================

    public static void insertChatLabel(Context context, String chatId, ChatLabelEntity label) {
        if (label == null) {
            return;
        }
        ContentValues values = new ContentValues();
        // A label without its own user id is filed under the current customer number, the key
        // deleteChatLabel matches on.
        values.put("userId", TextUtils.isEmpty(label.getUserId()) ? getCustNum(context) : label.getUserId());
        values.put("channelId", emptyIfNull(label.getChannelId()));
        values.put("labels", emptyIfNull(label.getLabels()));
        values.put("actionType", emptyIfNull(label.getActionType()));
        values.put("actionCode", emptyIfNull(label.getActionCode()));
        values.put("actionParams", emptyIfNull(label.getActionParams()));
        values.put("robotEvent", emptyIfNull(label.getRobotEvent()));
        values.put("labelAttr", label.getLabelAttr());
        values.put("buryPointValue", emptyIfNull(label.getBuryPointValue()));
        values.put("picLabels", emptyIfNull(label.getPicLabels()));
        try {
            db(context).insert("t_chatLabel", null, values);
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#insertChatLabel:" + e);
        }
    }

    public static List<ChatLabelEntity> queryChatLabel(Context context, String userId, String channelId) {
        List<ChatLabelEntity> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            // order by id returns labels in the order they were inserted.
            cursor = db(context).rawQuery("select * from t_chatLabel where userId = ? and channelId = ? order by id",
                    new String[]{emptyIfNull(userId), emptyIfNull(channelId)});
            while (cursor.moveToNext()) {
                // The constructor takes the first eight columns; bury point and picture labels are
                // set afterwards.
                ChatLabelEntity label = new ChatLabelEntity(str(cursor, "userId"), str(cursor, "channelId"), str(cursor, "labels"),
                        str(cursor, "actionType"), str(cursor, "actionCode"), str(cursor, "actionParams"),
                        str(cursor, "robotEvent"), integer(cursor, "labelAttr"));
                label.setBuryPointValue(str(cursor, "buryPointValue"));
                label.setPicLabels(str(cursor, "picLabels"));
                list.add(label);
            }
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#queryChatLabel:" + e);
        } finally {
            close(cursor);
        }
        return list;
    }

    public static void deleteChatLabel(Context context, String channelId) {
        // Deletes only labels filed under the current customer number; clearChatLabels is an
        // alias.
        delete(context, "t_chatLabel", "userId = ? and channelId = ?", new String[]{getCustNum(context), emptyIfNull(channelId)});
    }

    public static void clearChatLabels(Context context, String channelId) {
        deleteChatLabel(context, channelId);
    }

    // =====================================================================================
    // subscription messages (t_pushmsg)
    // =====================================================================================

    private static ContentValues pushValues(Context context, PushMsgEntity msg) {
        // Row for t_pushmsg. readState is stored as the decimal text of an int, and the unread
        // queries test readState != '1', so any state other than 1 counts as unread.
        ContentValues values = new ContentValues();
        values.put("loginId", getCustNum(context));
        values.put("msgId", emptyIfNull(msg.getMsgId()));
        values.put("channelId", emptyIfNull(msg.getChannelId()));
        values.put("msgType", emptyIfNull(msg.getMsgType()));
        values.put("msgTitle", emptyIfNull(msg.getMsgTitle()));
        values.put("msgContent", emptyIfNull(msg.getMsgContent()));
        values.put("msgContent1", emptyIfNull(msg.getMsgContent1()));
        values.put("msgImgs", emptyIfNull(msg.getMsgImgs()));
        values.put("msgAction", emptyIfNull(msg.getMsgAction()));
        values.put("msgPath", emptyIfNull(msg.getMsgPath()));
        values.put("msgParams", emptyIfNull(msg.getMsgParams()));
        values.put("msgDetailLabel", emptyIfNull(msg.getMsgDetailLabel()));
        values.put("msgExpiredLabel", emptyIfNull(msg.getMsgExpiredLabel()));
        // The entity's expired-detail flag is stored in msgDetailFlag, and readPush maps it back
        // the same way.
        values.put("msgDetailFlag", emptyIfNull(msg.getMsgExpiredDetailFlag()));
        values.put("timeToLive", emptyIfNull(msg.getMsgTimeToLive()));
        values.put("expiredMark", emptyIfNull(msg.getMsgExpiredMark()));
        values.put("msgTemplet", emptyIfNull(msg.getMsgTemplet()));
        values.put("expireTime", emptyIfNull(msg.getExpireTime()));
        values.put("isExpired", emptyIfNull(msg.getIsExpired()));
        values.put("readState", String.valueOf(msg.getReadState()));
        values.put("create_time", msg.getMsgTime());
        values.put("msgExpand", emptyIfNull(msg.getMsgExpand()));
        values.put("remark", emptyIfNull(msg.getMsgRemark()));
        values.put("items", emptyIfNull(msg.getMsgItems()));
        values.put("subscription_type", msg.getSubscriptionType());
        values.put("category_type", msg.getCategoryType());
        values.put("activityId", emptyIfNull(msg.getActivityId()));
        return values;
    }

    private static PushMsgEntity readPush(Cursor c) {
        PushMsgEntity msg = new PushMsgEntity();
        msg.setMsgId(str(c, "msgId"));
        msg.setChannelId(str(c, "channelId"));
        msg.setMsgType(str(c, "msgType"));
        msg.setMsgTitle(str(c, "msgTitle"));
        msg.setMsgContent(str(c, "msgContent"));
        msg.setMsgContent1(str(c, "msgContent1"));
        msg.setMsgImgs(str(c, "msgImgs"));
        msg.setMsgAction(str(c, "msgAction"));
        msg.setMsgPath(str(c, "msgPath"));
        msg.setMsgParams(str(c, "msgParams"));
        msg.setMsgDetailLabel(str(c, "msgDetailLabel"));
        msg.setMsgExpiredLabel(str(c, "msgExpiredLabel"));
        msg.setMsgExpiredDetailFlag(str(c, "msgDetailFlag"));
        msg.setMsgTimeToLive(str(c, "timeToLive"));
        msg.setMsgExpiredMark(str(c, "expiredMark"));
        msg.setMsgTemplet(str(c, "msgTemplet"));
        msg.setExpireTime(str(c, "expireTime"));
        msg.setIsExpired(str(c, "isExpired"));
        msg.setReadState(parseInt(str(c, "readState")));
        msg.setMsgTime(longValue(c, "create_time"));
        msg.setMsgExpand(str(c, "msgExpand"));
        msg.setMsgRemark(str(c, "remark"));
        msg.setMsgItems(str(c, "items"));
        msg.setSubscriptionType(integer(c, "subscription_type"));
        msg.setCategoryType(integer(c, "category_type"));
        msg.setActivityId(str(c, "activityId"));
        // Every entity built from a row is flagged as stored.
        msg.setExistDbFlag(1);
        return msg;
    }

    private static List<PushMsgEntity> queryPush(Context context, String where, String[] args) {
        List<PushMsgEntity> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db(context).rawQuery("select * from t_pushmsg where " + where, args);
            while (cursor.moveToNext()) {
                list.add(readPush(cursor));
            }
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#queryPush:" + e);
        } finally {
            close(cursor);
        }
        return list;
    }

    // a message already stored (same id) is replaced when replace is set, else kept
    public static void insertPushMsg(Context context, PushMsgEntity msg, boolean replace) {
        if (msg == null || TextUtils.isEmpty(msg.getMsgId())) {
            return;
        }
        // Existence is checked by user and message id. A stored message is rewritten in full only
        // when replace is set; either way no second row is added.
        if (queryPushMsg(context, msg.getMsgId()) != null) {
            if (replace) {
                update(context, "t_pushmsg", pushValues(context, msg), "loginId = ? and msgId = ?",
                        new String[]{getCustNum(context), msg.getMsgId()});
            }
            return;
        }
        try {
            db(context).insert("t_pushmsg", null, pushValues(context, msg));
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#insertPushMsg:" + e);
        }
    }

    public static PushMsgEntity queryPushMsg(Context context, String msgId) {
        List<PushMsgEntity> list = queryPush(context, "loginId = ? and msgId = ?", new String[]{getCustNum(context), emptyIfNull(msgId)});
        return list.isEmpty() ? null : list.get(0);
    }

    public static PushMsgEntity queryPushMessageByMsgId(Context context, String msgId) {
        return queryPushMsg(context, msgId);
    }

    public static PushMsgEntity querySubscriptionMessageByMsgId(Context context, String msgId) {
        return queryPushMsg(context, msgId);
    }

    public static PushMsgEntity queryPushMessageJustMsgTitleByMsgId(Context context, String msgId) {
        return queryPushMsg(context, msgId);
    }

    public static List<String> queryPushMsgIdsByChannelId(Context context, String channelId) {
        List<String> ids = new ArrayList<>();
        // Ids come back in SQLite's row order, since no order by is given.
        for (PushMsgEntity msg : queryPush(context, "loginId = ? and channelId = ?", new String[]{getCustNum(context), emptyIfNull(channelId)})) {
            ids.add(msg.getMsgId());
        }
        return ids;
    }

    // one page of a channel's subscription messages, newest first
    public static List<PushMsgEntity> queryPushMsgsByChannelId(Context context, String channelId, int start, int count) {
        // Same paging rule as queryMessage: start 0 with count 20 returns the 20 newest messages
        // of the channel.
        return queryPush(context, "loginId = ? and channelId = ? order by create_time desc limit ? offset ?",
                new String[]{getCustNum(context), emptyIfNull(channelId), String.valueOf(count), String.valueOf(start)});
    }

    // one page of the messages of several channels, newest first
    public static List<PushMsgEntity> queryPushMsgsByChannelIdArray(Context context, ArrayList<String> channelIds, int start, int count) {
        // A null or empty list returns an empty result without querying.
        if (channelIds == null || channelIds.isEmpty()) {
            return new ArrayList<>();
        }
        // Arguments must follow placeholder order: user, each channel id, then count for limit and
        // start for offset. Two channels give "channelId in (?,?)" and five arguments in all.
        List<String> args = new ArrayList<>();
        args.add(getCustNum(context));
        args.addAll(channelIds);
        args.add(String.valueOf(count));
        args.add(String.valueOf(start));
        return queryPush(context, "loginId = ? and channelId in (" + placeholders(channelIds.size()) + ") order by create_time desc limit ? offset ?",
                args.toArray(new String[0]));
    }

    public static List<PushMsgEntity> querySubscribePushMsg(Context context, ArrayList<String> channelIds, int start, int count) {
        return queryPushMsgsByChannelIdArray(context, channelIds, start, count);
    }

    // unread subscription messages of a channel and category, as notices
    public static List<NoticeMsgEntity> queryUnreadSubNotices(Context context, String channelId, int categoryType) {
        List<NoticeMsgEntity> list = new ArrayList<>();
        // At most one notice comes back. Its last message is the newest unread one, its content is
        // that message's title, and its count is the number of unread messages as text, so 3
        // unread gives "3". With no unread messages the list is empty.
        List<PushMsgEntity> msgs = queryPush(context, "loginId = ? and channelId = ? and category_type = ? and readState != '1' order by create_time desc",
                new String[]{getCustNum(context), emptyIfNull(channelId), String.valueOf(categoryType)});
        if (!msgs.isEmpty()) {
            NoticeMsgEntity notice = new NoticeMsgEntity();
            notice.setChannelId(channelId);
            notice.setLastMsgId(msgs.get(0).getMsgId());
            notice.setLastMsgContent(msgs.get(0).getMsgTitle());
            notice.setMsgCount(String.valueOf(msgs.size()));
            list.add(notice);
        }
        return list;
    }

    public static int getChannelUnreadCount(Context context, String channelId, int categoryType) {
        // Same unread rule as the notices, but counted in SQL without reading rows.
        return count(context, "select count(*) from t_pushmsg where loginId = ? and channelId = ? and category_type = ? and readState != '1'",
                new String[]{getCustNum(context), emptyIfNull(channelId), String.valueOf(categoryType)});
    }

    private static void updatePushReadState(Context context, String where, String[] args, int readState) {
        ContentValues values = new ContentValues();
        // The read state is written as decimal text, matching how pushValues stores it, so the '1'
        // comparisons in the unread queries still hold.
        values.put("readState", String.valueOf(readState));
        update(context, "t_pushmsg", values, where, args);
    }

    public static void updatePushMsgReadState(Context context, String msgId, int readState) {
        updatePushReadState(context, "loginId = ? and msgId = ?", new String[]{getCustNum(context), emptyIfNull(msgId)}, readState);
    }

    /**
     * Alias of updatePushMsgReadState, as is updatePushMessageReadStateByMsgId.
     */
    public static void updateOutMsgReadState(Context context, String msgId, int readState) {
        updatePushMsgReadState(context, msgId, readState);
    }

    public static void updatePushMessageReadStateByMsgId(Context context, String msgId, int readState) {
        updatePushMsgReadState(context, msgId, readState);
    }

    public static void updatePushMessageReadStateByChannelArray(Context context, ArrayList<String> channelIds, int readState) {
        if (channelIds == null) {
            return;
        }
        // Runs one update per channel.
        for (String channelId : channelIds) {
            updatePushReadState(context, "loginId = ? and channelId = ?", new String[]{getCustNum(context), emptyIfNull(channelId)}, readState);
        }
    }

    public static void updateSubscriptionMessageReadState(Context context, String channelId, int categoryType, int readState) {
        // Narrowed to one category within the channel.
        updatePushReadState(context, "loginId = ? and channelId = ? and category_type = ?",
                new String[]{getCustNum(context), emptyIfNull(channelId), String.valueOf(categoryType)}, readState);
    }

    // the messages of a category in one read state move to another
    public static void updateCategoryReadState(Context context, int categoryType, int fromState, int toState) {
        // Only rows currently in fromState move. With fromState 0 and toState 1, rows in any other
        // state stay as they are.
        updatePushReadState(context, "loginId = ? and category_type = ? and readState = ?",
                new String[]{getCustNum(context), String.valueOf(categoryType), String.valueOf(fromState)}, toState);
    }

    // a message read from its notification: stored (if new) and marked read
    public static void updatePushMessageWhenPushReaded(Context context, PushMsgEntity msg, boolean replace) {
        if (msg == null) {
            return;
        }
        // The insert comes first, so a message not yet stored gets a row for the read mark to land
        // on. With replace false, an existing row keeps its content but is still marked read.
        insertPushMsg(context, msg, replace);
        updatePushMsgReadState(context, msg.getMsgId(), 1);
    }

    public static void removePushMsg(Context context, String msgId) {
        delete(context, "t_pushmsg", "loginId = ? and msgId = ?", new String[]{getCustNum(context), emptyIfNull(msgId)});
    }

    public static void deletePushMsgByMsgId(Context context, String msgId) {
        removePushMsg(context, msgId);
    }

    public static void deletePushMsgByActivityId(Context context, String activityId) {
        // Removes every push message of the user that carries this activity id, across channels.
        delete(context, "t_pushmsg", "loginId = ? and activityId = ?", new String[]{getCustNum(context), emptyIfNull(activityId)});
    }

    public static void deletePushMessageByChannel(Context context, String channelId) {
        delete(context, "t_pushmsg", "loginId = ? and channelId = ?", new String[]{getCustNum(context), emptyIfNull(channelId)});
    }

    public static void deletePushMessageByChannelAndCategory(Context context, String channelId, int categoryType) {
        delete(context, "t_pushmsg", "loginId = ? and channelId = ? and category_type = ?",
                new String[]{getCustNum(context), emptyIfNull(channelId), String.valueOf(categoryType)});
    }

    /**
     * Runs one delete per channel.
     */
    public static void deletePushMessagesByChannels(Context context, List<String> channelIds) {
        if (channelIds == null) {
            return;
        }
        for (String channelId : channelIds) {
            deletePushMessageByChannel(context, channelId);
        }
    }

    public static void deletePushMessagesByCategories(Context context, List<Integer> categoryTypes) {
        if (categoryTypes == null) {
            return;
        }
        for (Integer type : categoryTypes) {
            delete(context, "t_pushmsg", "loginId = ? and category_type = ?", new String[]{getCustNum(context), String.valueOf(type)});
        }
    }

    // =====================================================================================
    // subscriptions (t_subscription)
    // =====================================================================================

    private static ContentValues subscriptionValues(Context context, SubscriptionEntity entity) {
        // Row for t_subscription. The lookups, updates and deletes here match on user,
        // subscription code and category type.
        ContentValues values = new ContentValues();
        values.put("current_user_id", getCustNum(context));
        values.put("subscription_code", emptyIfNull(entity.getSubscriptionCode()));
        values.put("subscription_type", entity.getSubscriptionType());
        values.put("subscription_type_name", emptyIfNull(entity.getSubscriptionTypeName()));
        values.put("subscription_nickname", emptyIfNull(entity.getSubscriptionName()));
        values.put("subscription_des", emptyIfNull(entity.getSubscriptionDesc()));
        values.put("subscription_portrait_url", emptyIfNull(entity.getSubscriptionLogo()));
        values.put("subscription_lastupdate_time", entity.getLastUpdateTime());
        values.put("unread_show_type", entity.getUnReadShowType());
        values.put("subscription_state", entity.getSubscriptionState());
        values.put("category_id", emptyIfNull(entity.getCategoryId()));
        values.put("category_type", entity.getCategoryType());
        values.put("delete_state", entity.getDeleteState());
        values.put("shop_code", emptyIfNull(entity.getShopCode()));
        values.put("subscription_tag", emptyIfNull(entity.getSubscriptionTag()));
        return values;
    }

    public static SubscriptionEntity querySubscriptionItem(Context context, String code, int categoryType) {
        Cursor cursor = null;
        try {
            // Code and category together pick the subscription for this user; only the first
            // matching row is read.
            cursor = db(context).rawQuery("select * from t_subscription where current_user_id = ? and subscription_code = ? and category_type = ?",
                    new String[]{getCustNum(context), emptyIfNull(code), String.valueOf(categoryType)});
            if (!cursor.moveToFirst()) {
                return null;
            }
            SubscriptionEntity entity = new SubscriptionEntity();
            entity.setCurrentUserId(str(cursor, "current_user_id"));
            entity.setSubscriptionCode(str(cursor, "subscription_code"));
            entity.setSubscriptionType(integer(cursor, "subscription_type"));
            entity.setSubscriptionTypeName(str(cursor, "subscription_type_name"));
            entity.setSubscriptionName(str(cursor, "subscription_nickname"));
            entity.setSubscriptionDesc(str(cursor, "subscription_des"));
            entity.setSubscriptionLogo(str(cursor, "subscription_portrait_url"));
            entity.setLastUpdateTime(longValue(cursor, "subscription_lastupdate_time"));
            entity.setUnReadShowType(integer(cursor, "unread_show_type"));
            entity.setSubscriptionState(integer(cursor, "subscription_state"));
            entity.setCategoryId(str(cursor, "category_id"));
            entity.setCategoryType(integer(cursor, "category_type"));
            entity.setDeleteState(integer(cursor, "delete_state"));
            entity.setShopCode(str(cursor, "shop_code"));
            entity.setSubscriptionTag(str(cursor, "subscription_tag"));
            return entity;
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#querySubscriptionItem:" + e);
            return null;
        } finally {
            close(cursor);
        }
    }

    // one row a subscription and category: a stored one is updated
    public static void insertSubscriptionInfo(Context context, SubscriptionEntity entity) {
        if (entity == null || TextUtils.isEmpty(entity.getSubscriptionCode())) {
            return;
        }
        // A stored code and category get a full update; otherwise a new row is inserted.
        if (querySubscriptionItem(context, entity.getSubscriptionCode(), entity.getCategoryType()) != null) {
            updateSubscriptionInfo(context, entity);
            return;
        }
        try {
            db(context).insert("t_subscription", null, subscriptionValues(context, entity));
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#insertSubscriptionInfo:" + e);
        }
    }

    public static void saveSubscription(Context context, SubscriptionEntity entity) {
        insertSubscriptionInfo(context, entity);
    }

    public static void updateSubscriptionInfo(Context context, SubscriptionEntity entity) {
        if (entity == null) {
            return;
        }
        update(context, "t_subscription", subscriptionValues(context, entity), "current_user_id = ? and subscription_code = ? and category_type = ?",
                new String[]{getCustNum(context), emptyIfNull(entity.getSubscriptionCode()), String.valueOf(entity.getCategoryType())});
    }

    // a subscription's new name and logo, also on its conversation
    public static void updateSubscriptionInfo(Context context, String name, String logo, String code) {
        // Updates every category row of the code, then the conversation whose channel id equals
        // the code, so both show the new name and logo. A null name or logo is written as "".
        ContentValues values = new ContentValues();
        values.put("subscription_nickname", emptyIfNull(name));
        values.put("subscription_portrait_url", emptyIfNull(logo));
        update(context, "t_subscription", values, "current_user_id = ? and subscription_code = ?", new String[]{getCustNum(context), emptyIfNull(code)});
        ContentValues conversation = new ContentValues();
        conversation.put("contactName", emptyIfNull(name));
        conversation.put("contactUrl", emptyIfNull(logo));
        update(context, "t_conversation", conversation, "loginId = ? and channelId = ?", new String[]{getCustNum(context), emptyIfNull(code)});
    }

    public static void deleteSubscriptionInfo(Context context, SubscriptionEntity entity) {
        if (entity == null) {
            return;
        }
        // Removes the row of a single category.
        delete(context, "t_subscription", "current_user_id = ? and subscription_code = ? and category_type = ?",
                new String[]{getCustNum(context), emptyIfNull(entity.getSubscriptionCode()), String.valueOf(entity.getCategoryType())});
    }

    public static void removeSubscription(Context context, String code) {
        // Removes the rows of every category of the code.
        delete(context, "t_subscription", "current_user_id = ? and subscription_code = ?", new String[]{getCustNum(context), emptyIfNull(code)});
    }

    // =====================================================================================
    // blocks of the message centre (t_blockInfo, t_categoryWithBlock, t_offical)
    // =====================================================================================

    public static void deleteBlocksInfo(Context context) {
        // A null where clause deletes every row of the table, for all users.
        delete(context, "t_blockInfo", null, null);
    }

    public static void saveBlocksInfo(Context context, ArrayList<MsgBlockEntity> blocks) {
        if (blocks == null) {
            return;
        }
        // Appends one row per block with no check for a block already stored; deleteBlocksInfo is
        // what empties the table.
        for (MsgBlockEntity block : blocks) {
            ContentValues values = new ContentValues();
            values.put("blockId", emptyIfNull(block.getBlockId()));
            values.put("blockName", emptyIfNull(block.getBlockName()));
            values.put("blockImage", emptyIfNull(block.getBlockImage()));
            values.put("blockType", emptyIfNull(block.getBlockType()));
            values.put("blockAttr", emptyIfNull(block.getBlockAttr()));
            values.put("blockSort", emptyIfNull(block.getBlockSort()));
            values.put("blockFlag", emptyIfNull(block.getBlockFlag()));
            values.put("isSub", emptyIfNull(block.getIsSub()));
            values.put("is_mute", block.getIsMute());
            values.put("floorCode", emptyIfNull(block.getFloorCode()));
            values.put("blockExtra", emptyIfNull(block.getBlockExtra()));
            try {
                db(context).insert("t_blockInfo", null, values);
            } catch (Exception e) {
                SuningLog.e(TAG, "_fun#saveBlocksInfo:" + e);
            }
        }
    }

    // category id -> block id
    public static void saveCategoryWithBlock(Context context, HashMap<String, String> categoryBlocks) {
        if (categoryBlocks == null) {
            return;
        }
        // Each entry becomes one row, with the key as categoryId and the value as blockId. A
        // failed insert for one entry is logged and the loop continues.
        for (Map.Entry<String, String> entry : categoryBlocks.entrySet()) {
            ContentValues values = new ContentValues();
            values.put("categoryId", entry.getKey());
            values.put("blockId", entry.getValue());
            try {
                db(context).insert("t_categoryWithBlock", null, values);
            } catch (Exception e) {
                SuningLog.e(TAG, "_fun#saveCategoryWithBlock:" + e);
            }
        }
    }

    public static void deleteOfficalBlocks(Context context) {
        delete(context, "t_offical", null, null);
    }

    public static void saveOfficalBlock(Context context, OfficalBlockEntity block) {
        if (block == null) {
            return;
        }
        // Deleting the same feed id first leaves one row per feed id, so saving again replaces it.
        delete(context, "t_offical", "yx_official_feed_id = ?", new String[]{emptyIfNull(block.getOfficalFeedId())});
        ContentValues values = new ContentValues();
        values.put("yx_official_name", emptyIfNull(block.getOfficalName()));
        values.put("yx_official_image", emptyIfNull(block.getOfficalImage()));
        values.put("yx_official_feed_id", emptyIfNull(block.getOfficalFeedId()));
        values.put("yx_official_feed_type", emptyIfNull(block.getOfficalType()));
        values.put("yx_official_description", emptyIfNull(block.getOfficalDesc()));
        values.put("yx_official_shop_id", emptyIfNull(block.getShopId()));
        values.put("yx_official_bg_image", emptyIfNull(block.getBgImage()));
        values.put("yx_official_third_party_id", emptyIfNull(block.getThirdPartyId()));
        values.put("yx_official_show_num", block.getOfficalShowNum());
        try {
            db(context).insert("t_offical", null, values);
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#saveOfficalBlock:" + e);
        }
    }

    public static void insertOfficalBlocks(Context context, ArrayList<OfficalBlockEntity> blocks) {
        if (blocks == null) {
            return;
        }
        for (OfficalBlockEntity block : blocks) {
            saveOfficalBlock(context, block);
        }
    }

    public static OfficalBlockEntity queryOfficalByFeedId(Context context, String feedId) {
        Cursor cursor = null;
        try {
            // Only the first row with the feed id is read; null when none exists or the query
            // fails.
            cursor = db(context).rawQuery("select * from t_offical where yx_official_feed_id = ?", new String[]{emptyIfNull(feedId)});
            if (!cursor.moveToFirst()) {
                return null;
            }
            OfficalBlockEntity block = new OfficalBlockEntity();
            block.setOfficalName(str(cursor, "yx_official_name"));
            block.setOfficalImage(str(cursor, "yx_official_image"));
            block.setOfficalFeedId(str(cursor, "yx_official_feed_id"));
            block.setOfficalType(str(cursor, "yx_official_feed_type"));
            block.setOfficalDesc(str(cursor, "yx_official_description"));
            block.setShopId(str(cursor, "yx_official_shop_id"));
            block.setBgImage(str(cursor, "yx_official_bg_image"));
            block.setThirdPartyId(str(cursor, "yx_official_third_party_id"));
            block.setOfficalShowNum(integer(cursor, "yx_official_show_num"));
            return block;
        } catch (Exception e) {
            return null;
        } finally {
            close(cursor);
        }
    }

    // =====================================================================================
    // the user's own row (t_userInfo)
    // =====================================================================================

    public static YXUserInfo queryUserInfo(Context context, String custNum) {
        // Both lookups delegate to SuningBaseActivity.queryUserInfoByCustNum with the number
        // passed in, not the signed-in one.
        return SuningBaseActivity.queryUserInfoByCustNum(context, custNum);
    }

    public static YXUserInfo queryUserInfoByCustNum(Context context, String custNum) {
        return SuningBaseActivity.queryUserInfoByCustNum(context, custNum);
    }

    private static void upsertUserColumn(Context context, String column, String value) {
        String custNum = getCustNum(context);
        // Nothing is written without a signed-in customer number.
        if (TextUtils.isEmpty(custNum)) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(column, emptyIfNull(value));
        try {
            // The update runs first. When it matches no row, the user's row is created with
            // user_id and this one column, and the other columns take the table's defaults.
            if (db(context).update("t_userInfo", values, "user_id = ?", new String[]{custNum}) == 0) {
                values.put("user_id", custNum);
                db(context).insert("t_userInfo", null, values);
            }
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#upsertUserColumn:" + e);
        }
    }

    public static void updateUserNickName(Context context, String nickName) {
        upsertUserColumn(context, "nickname", nickName);
    }

    public static void updateUserInfoNickName(Context context, String nickName) {
        upsertUserColumn(context, "nickname", nickName);
    }

    public static void updateUserInfoMsgVersion(Context context, String msgVersion) {
        upsertUserColumn(context, "msg_version", msgVersion);
    }

    public static String queryUserMsgVersion(Context context) {
        Cursor cursor = null;
        try {
            cursor = db(context).rawQuery("select msg_version from t_userInfo where user_id = ?", new String[]{getCustNum(context)});
            // Returns "" when there is no row, the value is NULL, or the query fails.
            return cursor.moveToFirst() ? emptyIfNull(cursor.getString(0)) : "";
        } catch (Exception e) {
            return "";
        } finally {
            close(cursor);
        }
    }
}
