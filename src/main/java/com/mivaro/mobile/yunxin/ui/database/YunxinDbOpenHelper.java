/*
 * Creates and migrates the local SQLite schema that holds conversations, messages, contacts,
 * groups, subscriptions, blocks and related lookup data. getInstance hands out one shared helper
 * built from the application context, and the super constructor receives the database name and
 * schema version 26. onCreate runs the private create methods to build a full current schema;
 * onUpgrade runs a chain of independent, version-guarded CREATE and ALTER steps that bring an
 * older schema up to the same columns; onDowngrade drops tables and calls onCreate again. Every
 * method except the constructor first passes its arguments to PatchProxy.proxy and returns early
 * when the result reports the call as handled.
 */
package com.mivaro.mobile.yunxin.ui.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.utils.LogStatisticsUtils;

public class YunxinDbOpenHelper extends BaseSqlHelper {
    /**
     * Static redirect hook handed to each PatchProxy.proxy call in this class; when that call's
     * result has isSupported set, the enclosing method returns straight away without running its
     * own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Lazily created shared helper; written only inside the class-level lock in getInstance.
     */
    private static YunxinDbOpenHelper instance;
    /**
     * Application context kept only for failure reporting in onUpgrade; it stays null if the
     * constructor receives a null context.
     */
    private Context mContext;

    /**
     * Returns the single shared helper, creating it on the first call; the context passed by later
     * callers is ignored.
     */
    public static YunxinDbOpenHelper getInstance(Context context) {
        // If the redirect handles the call, its result is cast and returned in place of the shared
        // instance.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 22514, new Class[]{Context.class}, YunxinDbOpenHelper.class);
        if (result.isSupported) {
            return (YunxinDbOpenHelper) result.result;
        }
        // The outer check skips locking once the helper exists; the inner check, made under the
        // class lock, stops a second thread that passed the outer check from building another
        // helper.
        if (instance == null) {
            synchronized (YunxinDbOpenHelper.class) {
                if (instance == null) {
                    // Only the application context is handed on, so the helper does not keep a
                    // reference to whatever Activity or Service made the first call.
                    instance = new YunxinDbOpenHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Private so that helpers are obtained only through getInstance.
     */
    private YunxinDbOpenHelper(Context context) {
        // Version 26 is one above the newest onUpgrade step, which targets oldVersion up to 25;
        // raising this number requires a matching new step at the end of onUpgrade and the same
        // columns in the create methods.
        super(context, "YUNXIN_PLUGIN", 26);
        // getApplicationContext is called again here, so mContext holds the application context
        // even if a caller ever passes another context straight in.
        if (context != null) {
            mContext = context.getApplicationContext();
        }
    }

    /**
     * Builds every table at its current column set in one pass, so a new database needs none of
     * the onUpgrade steps.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        if (PatchProxy.proxy(new Object[]{db}, this, changeQuickRedirect, false, 22515, new Class[]{SQLiteDatabase.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i("DataBaseOpenHelper", "onCreate");

        // The creates do not depend on one another; only createMuteUsersTable and createReadTable
        // catch their own exceptions, so a failure in any other create leaves this method and
        // stops the creates after it.
        createConversationTable(db);
        createMessageTable(db);
        createCustomerTable(db);
        createPushMsgTable(db);
        createFriendInfoTable(db);
        createFriendMessageTable(db);
        createPointConversationTable(db);
        // createUserInfoTable is the one create without IF NOT EXISTS, so this call throws if
        // t_userInfo is already present; onDowngrade drops it before calling back in here.
        createUserInfoTable(db);
        createNewGroupMemberTable(db);
        createNewGroupInfoTable(db);
        createNewGroupMessageTable(db);
        createSubscriptionTable(db);
        createMuteUsersTable(db);

        // The three block tables form one group: category-to-block mapping, block details, and
        // per-user block read state.
        createCategoryWithBlockTable(db);
        createBlockInfoTable(db);
        createUnreadWithBlockTable(db);

        createReadTable(db);
        createChatLabelTable(db);
        createGroupMessageSectionTable(db);

        createRedPacketRainInfoTable(db);

        createOfficalTable(db);

        // t_msg_top is the newest table, matching the last onUpgrade step for oldVersion up to 25.
        createMsgTopTable(db);
    }

    /**
     * Applies every schema change made after oldVersion, in ascending order; the steps are
     * separate if statements, not else-if, so one old database can go through many of them.
     * Example: oldVersion 19 skips everything up to the guard for 19 and then runs the
     * t_conversation and t_message sub_channelId columns, biz_channel_type, selfShopCode, the
     * three t_offical columns, group_catalog_id, group_history_switch, the two t_blockInfo
     * columns, msg_video_id, blockExtra, group_msg_notice, activityId, picLabels and finally
     * t_msg_top.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (PatchProxy.proxy(new Object[]{db, new Integer(oldVersion), new Integer(newVersion)}, this, changeQuickRedirect, false, 22516, new Class[]{SQLiteDatabase.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i("DataBaseOpenHelper", "onUpgrade oldVersion = " + oldVersion + ",newVersion = " + newVersion);
        // Nothing runs unless the stored version is lower than the target version.
        if (newVersion > oldVersion) {
            // One try covers all steps: the first failing statement, such as an ADD COLUMN for a
            // column that already exists, skips every later step and goes to the catch below.
            try {
                // A version-1 database has no t_pushmsg; creating it here gives it every current
                // column, which is why the later t_pushmsg ALTER steps start at version 2.
                if (oldVersion == 1) {
                    createPushMsgTable(db);
                }
                if (oldVersion == 1 || oldVersion == 2) {
                    //conversation表中增加是否置顶字段
                    String conversationAlterSql = "ALTER TABLE t_conversation ADD COLUMN isTop INTEGER default 0";
                    db.execSQL(conversationAlterSql);
                    // The tables created here already contain their later columns, so the ALTER
                    // steps on t_friendInfo, t_friendMessage and t_pointConversation start at
                    // version 3.
                    createFriendInfoTable(db);
                    createFriendMessageTable(db);
                    createPointConversationTable(db);
                    createUserInfoTable(db);
                }
                //msgVersion new add
                if (oldVersion == 1 || oldVersion == 2 || oldVersion == 3 || oldVersion == 4) {
                    String messageAlterSql = "ALTER TABLE t_message ADD COLUMN msgVersion LONG default 0";
                    db.execSQL(messageAlterSql);
                }
                // Limited to versions 3 and 4 because for versions 1 and 2 t_friendMessage was
                // just created above with fd_msg_version.
                if (oldVersion == 3 || oldVersion == 4) {
                    String friendMsgAlterSql = "ALTER TABLE t_friendMessage ADD COLUMN fd_msg_version LONG default 0";
                    db.execSQL(friendMsgAlterSql);
                }
                //t_friendInfo表新添加friendEncodeId，friendPhoneNumber，friendAutoNick字段
                if (oldVersion == 3 || oldVersion == 4 || oldVersion == 5) {
                    String friendInfoAlterSql = "ALTER TABLE t_friendInfo ADD COLUMN friend_encode_id varchar";
                    db.execSQL(friendInfoAlterSql);
                    String friendInfoAlterSql2 = "ALTER TABLE t_friendInfo ADD COLUMN friend_phone_number varchar";
                    db.execSQL(friendInfoAlterSql2);
                    String friendInfoAlterSql3 = "ALTER TABLE t_friendInfo ADD COLUMN friend_auto_nick varchar";
                    db.execSQL(friendInfoAlterSql3);
                }

                //PointConversation表新添加lastMsgNickname字段
                if (oldVersion == 3 || oldVersion == 4 || oldVersion == 5 || oldVersion == 6) {
                    String pointConversationAlterSql = "ALTER TABLE t_pointConversation ADD COLUMN last_msg_nickname varchar";
                    db.execSQL(pointConversationAlterSql);
                }

                // These six t_conversation columns are added for every version through 7; the
                // defaults given here fill existing rows, for example is_leaf 1 and show_unread 1.
                if (oldVersion == 1 || oldVersion == 2 || oldVersion == 3 || oldVersion == 4 || oldVersion == 5 || oldVersion == 6 || oldVersion == 7) {
                    String conversationAlterSql2 = "ALTER TABLE t_conversation ADD COLUMN show_up INTEGER default 1";
                    db.execSQL(conversationAlterSql2);
                    String conversationAlterSql3 = "ALTER TABLE t_conversation ADD COLUMN show_parent_id varchar default ''";
                    db.execSQL(conversationAlterSql3);
                    String conversationAlterSql4 = "ALTER TABLE t_conversation ADD COLUMN show_description varchar default ''";
                    db.execSQL(conversationAlterSql4);
                    String conversationAlterSql5 = "ALTER TABLE t_conversation ADD COLUMN is_leaf INTEGER default 1";
                    db.execSQL(conversationAlterSql5);
                    String conversationAlterSql6 = "ALTER TABLE t_conversation ADD COLUMN show_num INTEGER";
                    db.execSQL(conversationAlterSql6);
                    String conversationAlterSql7 = "ALTER TABLE t_conversation ADD COLUMN show_unread INTEGER default 1";
                    db.execSQL(conversationAlterSql7);
                }

                //t_pushmsg表中扩展两个属性字段
                if (oldVersion == 2 || oldVersion == 3 || oldVersion == 4 || oldVersion == 5 || oldVersion == 6 || oldVersion == 7) {
                    String messageAlterSql = "ALTER TABLE t_pushmsg ADD COLUMN remark varchar";
                    db.execSQL(messageAlterSql);
                    String messageAlterSql2 = "ALTER TABLE t_pushmsg ADD COLUMN items varchar";
                    db.execSQL(messageAlterSql2);
                }

                //t_subscription表
                if (oldVersion == 1 || oldVersion == 2 || oldVersion == 3 || oldVersion == 4 || oldVersion == 5 || oldVersion == 6 || oldVersion == 7 || oldVersion == 8) {
                    createSubscriptionTable(db);
                    createMuteUsersTable(db);
                }
                //Conversation表中新增categoryType字段,和categoryId字段
                if (oldVersion == 1 || oldVersion == 2 || oldVersion == 3 || oldVersion == 4 || oldVersion == 5 || oldVersion == 6 || oldVersion == 7 || oldVersion == 8) {
                    String conversationAlterSql = "ALTER TABLE t_conversation ADD COLUMN category_type INTEGER default 0";
                    db.execSQL(conversationAlterSql);
                    String conversationAlterSql2 = "ALTER TABLE t_conversation ADD COLUMN category_id VARCHAR default ''";
                    db.execSQL(conversationAlterSql2);
                    String conversationAlterSql3 = "ALTER TABLE t_conversation ADD COLUMN is_mute INTEGER default 4 ";
                    db.execSQL(conversationAlterSql3);
                    String conversationAlterSql4 = "ALTER TABLE t_conversation ADD COLUMN show_unread_count INTEGER default 0 ";
                    db.execSQL(conversationAlterSql4);
                }
                //T_pushmsg表中 新增字段 subscriptionType和categoryType
                if (oldVersion == 2 || oldVersion == 3 || oldVersion == 4 || oldVersion == 5 || oldVersion == 6 || oldVersion == 7 || oldVersion == 8) {
                    String pushMsgAlterSql = "ALTER TABLE t_pushmsg ADD COLUMN subscription_type INTEGER default 0";
                    db.execSQL(pushMsgAlterSql);
                    String pushMsgAlterSql1 = "ALTER TABLE t_pushmsg ADD COLUMN category_type INTEGER default 0";
                    db.execSQL(pushMsgAlterSql1);
                }

                // The three block tables are created for versions up to 9; this is why the later
                // t_blockInfo ALTER steps start at version 10.
                if (oldVersion == 1 || oldVersion == 2 || oldVersion == 3 || oldVersion == 4 || oldVersion == 5 || oldVersion == 6 || oldVersion == 7 || oldVersion == 8 || oldVersion == 9) {
                    createCategoryWithBlockTable(db);
                    createBlockInfoTable(db);
                    createUnreadWithBlockTable(db);

                    // t_customer comes from onCreate, so its evaluation columns are added by ALTER
                    // for every version up to 9.
                    String customerAlterSql = "ALTER TABLE t_customer ADD COLUMN evaluationStar VARCHAR default ''";//评价星级
                    db.execSQL(customerAlterSql);
                    String customerAlterSql1 = "ALTER TABLE t_customer ADD COLUMN evaluationSign VARCHAR default '' ";//评价标签
                    db.execSQL(customerAlterSql1);
                    String customerAlterSql2 = "ALTER TABLE t_customer ADD COLUMN evaluationContent VARCHAR default '' ";//评价内容
                    db.execSQL(customerAlterSql2);
                }

                // t_chatLabel is created here for versions up to 10 with buryPointValue and
                // picLabels already in it, so the ALTER steps for those columns start at version
                // 11.
                if (oldVersion == 1 || oldVersion == 2 || oldVersion == 3 || oldVersion == 4 || oldVersion == 5 || oldVersion == 6 || oldVersion == 7 || oldVersion == 8 || oldVersion == 9 || oldVersion == 10) {

                    createReadTable(db);
                    createChatLabelTable(db);
                    String messageAlterSql = "ALTER TABLE t_message ADD COLUMN read_flag INTEGER default 0 ";// 消息已读标志
                    db.execSQL(messageAlterSql);
                }

                //Conversation表中新增channel_type字段
                if (oldVersion == 1 || oldVersion == 2 || oldVersion == 3 || oldVersion == 4 || oldVersion == 5 || oldVersion == 6 || oldVersion == 7 || oldVersion == 8 || oldVersion == 9 || oldVersion == 10 || oldVersion == 11) {
                    String channelType = "ALTER TABLE t_conversation ADD COLUMN channel_type VARCHAR default ''";
                    db.execSQL(channelType);
                }

                // Defaults '0', '1' and '0' fill the three channel columns of existing rows;
                // hasEvaluation starts at 0 for existing t_customer rows.
                if (oldVersion == 1 || oldVersion == 2 || oldVersion == 3 || oldVersion == 4 || oldVersion == 5 || oldVersion == 6 || oldVersion == 7 || oldVersion == 8 || oldVersion == 9 || oldVersion == 10 || oldVersion == 11 || oldVersion == 12) {
                    String channelAnim = "ALTER TABLE t_conversation ADD COLUMN channel_title_anim VARCHAR default '0'";
                    db.execSQL(channelAnim);
                    String childType = "ALTER TABLE t_conversation ADD COLUMN channel_child_type VARCHAR default '1'";
                    db.execSQL(childType);
                    String channelSmart = "ALTER TABLE t_conversation ADD COLUMN channel_smart_associate VARCHAR default '0'";
                    db.execSQL(channelSmart);

                    String evaluationStatus = "ALTER TABLE t_customer ADD COLUMN hasEvaluation INTEGER default 0";
                    db.execSQL(evaluationStatus);
                }

                // Adds the navigation switch to t_conversation and the two tip columns to
                // t_message for every version through 13.
                if (oldVersion == 1 || oldVersion == 2 || oldVersion == 3 || oldVersion == 4 || oldVersion == 5 || oldVersion == 6 || oldVersion == 7 || oldVersion == 8 || oldVersion == 9 || oldVersion == 10 || oldVersion == 11 || oldVersion == 12 || oldVersion == 13) {
                    String myConversationSql = "ALTER TABLE t_conversation ADD COLUMN business_nav_switch VARCHAR default '0'";
                    db.execSQL(myConversationSql);
                    String chatMessageSql = "ALTER TABLE t_message ADD COLUMN is_show_tip INTEGER default 0";
                    db.execSQL(chatMessageSql);
                    String chatMsgSql1 = "ALTER TABLE t_message ADD COLUMN show_tip VARCHAR default ''";
                    db.execSQL(chatMsgSql1);
                }

                // Only 11 to 13: below 11 the table was created above with buryPointValue; from 14
                // on the column needs no step here.
                if (oldVersion == 11 || oldVersion == 12 || oldVersion == 13) {
                    String chatLabel = "ALTER TABLE t_chatLabel ADD COLUMN buryPointValue VARCHAR default ''";
                    db.execSQL(chatLabel);
                }

                //加入联系人字段
                if (oldVersion >= 3 && oldVersion <= 14) {
                    String friendInfo3 = "ALTER TABLE t_friendInfo ADD COLUMN friend_contactName VARCHAR default ''";
                    db.execSQL(friendInfo3);
                    String friendInfo4 = "ALTER TABLE t_friendInfo ADD COLUMN friend_contactFrom VARCHAR default ''";
                    db.execSQL(friendInfo4);
                }

                //增加群消息分段、群成员、群信息、群消息表
                if (oldVersion >= 1 && oldVersion <= 15) {
                    createGroupMessageSectionTable(db);
                    createNewGroupMemberTable(db);
                    createNewGroupInfoTable(db);
                    createNewGroupMessageTable(db);
                }
                // Version 1 and 2 databases got these columns in the t_pointConversation created
                // above, so the range starts at 3.
                if (oldVersion >= 3 && oldVersion <= 15) {
                    String pointGroupInfo1 = "ALTER TABLE t_pointConversation ADD COLUMN group_user_read_seq VARCHAR default ''";
                    db.execSQL(pointGroupInfo1);
                    String pointGroupInfo2 = "ALTER TABLE t_pointConversation ADD COLUMN group_has_at VARCHAR default '0'";
                    db.execSQL(pointGroupInfo2);
                    String pointGroupInfo3 = "ALTER TABLE t_pointConversation ADD COLUMN group_user_num INTEGER default 0";
                    db.execSQL(pointGroupInfo3);
                    String pointGroupInfo4 = "ALTER TABLE t_pointConversation ADD COLUMN group_role INTEGER default 0";
                    db.execSQL(pointGroupInfo4);
                }


                //增加群欢迎语、群描述和消息提示字段
                if (oldVersion == 16) {
                    String newGroupInfo1 = "ALTER TABLE t_new_groupInfo ADD COLUMN group_welcome VARCHAR default ''";
                    db.execSQL(newGroupInfo1);
                    String newGroupInfo2 = "ALTER TABLE t_new_groupInfo ADD COLUMN group_intro varchar default ''";
                    db.execSQL(newGroupInfo2);

                    String newGroupTip1 = "ALTER TABLE t_new_groupMessage ADD COLUMN is_show_tip INTEGER default 0";
                    db.execSQL(newGroupTip1);
                    String newGroupTip2 = "ALTER TABLE t_new_groupMessage ADD COLUMN show_tip VARCHAR default ''";
                    db.execSQL(newGroupTip2);
                }
                //增加群聊天红包雨信息表
                if (oldVersion <= 17) {
                    createRedPacketRainInfoTable(db);
                }

                //官号信息table
                if (oldVersion <= 18) {
                    createOfficalTable(db);
                }

                // t_conversation and t_message come from onCreate for every version, so these
                // columns need ALTER for all versions through 19.
                if (oldVersion <= 19) {
                    String conversionScene = "ALTER TABLE t_conversation ADD COLUMN sub_channelId VARCHAR default ''";
                    db.execSQL(conversionScene);
                    String msgSubScene = "ALTER TABLE t_message ADD COLUMN sub_channelId VARCHAR default ''";
                    db.execSQL(msgSubScene);
                    String bizChannelType = "ALTER TABLE t_conversation ADD COLUMN biz_channel_type VARCHAR default ''";
                    db.execSQL(bizChannelType);
                    String selfShopCodeT = "ALTER TABLE t_conversation ADD COLUMN selfShopCode VARCHAR default ''";
                    db.execSQL(selfShopCodeT);
                }
                // Only 19: older versions got these columns from createOfficalTable just above,
                // and for versions 20 and later no step here is needed.
                if (oldVersion == 19) {
                    String shopId = "ALTER TABLE t_offical ADD COLUMN yx_official_shop_id VARCHAR default ''";
                    db.execSQL(shopId);
                    String bgImage = "ALTER TABLE t_offical ADD COLUMN yx_official_bg_image VARCHAR default ''";
                    db.execSQL(bgImage);
                    String thirdPartyId = "ALTER TABLE t_offical ADD COLUMN yx_official_third_party_id VARCHAR default ''";
                    db.execSQL(thirdPartyId);
                }
                //增加群catalogId字段
                if (oldVersion >= 16 && oldVersion <= 20) {
                    String catalogId = "ALTER TABLE t_new_groupInfo ADD COLUMN group_catalog_id VARCHAR default ''";
                    db.execSQL(catalogId);
                }
                //群历史消息开关字段
                if (oldVersion >= 16 && oldVersion <= 21) {
                    String groupHistorySwitch = "ALTER TABLE t_new_groupInfo ADD COLUMN group_history_switch VARCHAR default ''";
                    db.execSQL(groupHistorySwitch);
                }

                // Starts at 10 because for versions through 9 t_blockInfo was created above with
                // is_mute and floorCode.
                if (oldVersion >= 10 && oldVersion <= 22) {
                    String blockMute = "ALTER TABLE t_blockInfo ADD COLUMN is_mute INTEGER default 4 ";
                    db.execSQL(blockMute);
                    String blockFloorCode = "ALTER TABLE t_blockInfo ADD COLUMN floorCode VARCHAR default '' ";
                    db.execSQL(blockFloorCode);
                }
                // Each inner lower bound marks the version from which the table already existed
                // without a fresh create: t_message always, t_blockInfo from 10, t_new_groupInfo
                // from 16.
                if (oldVersion <= 23) {
                    if (oldVersion >= 1) {
                        String messageId = "ALTER TABLE t_message ADD COLUMN msg_video_id VARCHAR default '' ";
                        db.execSQL(messageId);
                    }
                    if (oldVersion >= 10) {
                        String blockExtra = "ALTER TABLE t_blockInfo ADD COLUMN blockExtra VARCHAR default '' ";
                        db.execSQL(blockExtra);
                    }
                    if (oldVersion >= 16) {
                        String mGroupMsgNotice = "ALTER TABLE t_new_groupInfo ADD COLUMN group_msg_notice INTEGER default 0 ";
                        db.execSQL(mGroupMsgNotice);
                    }
                }
                if (oldVersion <= 24) {
                    // Version 1 got t_pushmsg created above with activityId.
                    if (oldVersion >= 2) {
                        String redPacketId = "ALTER TABLE t_pushmsg ADD COLUMN activityId VARCHAR default '' ";
                        db.execSQL(redPacketId);
                    }
                    // Below 11 t_chatLabel was created above with picLabels, so only versions 11
                    // to 24 need the column added.
                    if (oldVersion >= 11) {
                        String picLabels = "ALTER TABLE t_chatLabel ADD COLUMN picLabels VARCHAR default '' ";
                        db.execSQL(picLabels);
                    }
                }
                //置顶会话
                if (oldVersion <= 25) {
                    createMsgTopTable(db);
                }
            } catch (Exception e) {
                // Failures are reported with the exception text through LogStatisticsUtils and are
                // not rethrown, so the upgrade call itself returns normally.
                LogStatisticsUtils.getInstance(mContext).logFail(mContext, "云信会话页面", "", LogStatisticsUtils.buildTag("appyxlocaldb", "2100017"),
                        "异常:" + e, getClass());
            }
        }
    }

    /**
     * Handles a stored version above the target by discarding the listed tables and their data and
     * recreating the current schema.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (PatchProxy.proxy(new Object[]{db, new Integer(oldVersion), new Integer(newVersion)}, this, changeQuickRedirect, false, 22517, new Class[]{SQLiteDatabase.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i("DataBaseOpenHelper", "onDowngrade oldVersion = " + oldVersion + ",newVersion = " + newVersion);
        // Nothing is dropped when the versions are equal or the stored version is lower.
        if (oldVersion > newVersion) {
            dropTable(db, "t_conversation");
            dropTable(db, "t_message");
            dropTable(db, "t_pushmsg");
            dropTable(db, "t_new_groupInfo");
            dropTable(db, "t_pointConversation");
            dropTable(db, "t_friendInfo");
            dropTable(db, "t_new_groupMessage");
            dropTable(db, "t_friendMessage");
            dropTable(db, "t_mute_users");
            // t_userInfo must be gone before onCreate because its create statement has no IF NOT
            // EXISTS and would throw on an existing table.
            dropTable(db, "t_userInfo");
            dropTable(db, "t_new_groupMember");
            dropTable(db, "t_subscription");
            dropTable(db, "t_customer");
            dropTable(db, "t_read");

            dropTable(db, "t_categoryWithBlock");
            dropTable(db, "t_blockInfo");
            dropTable(db, "t_unreadWithBlock");

            dropTable(db, "t_chatLabel");

            dropTable(db, "t_red_packet_rainInfo");
            dropTable(db, "t_offical");
            dropTable(db, "t_msg_top");
            // Called after the drops so that each dropped table is rebuilt empty with its current
            // columns.
            onCreate(db);
        }
    }

    /**
     * Drops one table by name; a null or empty name does nothing, and a failing DROP is logged and
     * swallowed, so a missing table does not stop the caller's next step.
     */
    public void dropTable(SQLiteDatabase db, String tableName) {
        if (PatchProxy.proxy(new Object[]{db, tableName}, this, changeQuickRedirect, false, 22518, new Class[]{SQLiteDatabase.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(tableName)) {
            return;
        }
        // The name is joined directly into the SQL, so callers must pass a plain table identifier;
        // the statement has no IF EXISTS, so a table that is not there makes execSQL throw into
        // the catch below.
        String sql = "drop table " + tableName;
        try {
            db.execSQL(sql);
        } catch (Exception e) {
            SuningLog.e("DataBaseOpenHelper", "dropTable exception");
        }
    }

    /**
     * Includes buryPointValue and picLabels, the two columns onUpgrade adds by ALTER only for
     * versions from 11 on.
     */
    private void createChatLabelTable(SQLiteDatabase db) {
        if (PatchProxy.proxy(new Object[]{db}, this, changeQuickRedirect, false, 22519, new Class[]{SQLiteDatabase.class}, Void.TYPE).isSupported) {
            return;
        }
        String sql = "CREATE TABLE IF NOT EXISTS t_chatLabel(id INTEGER primary key autoincrement, " +
                "userId VARCHAR, channelId VARCHAR, labels VARCHAR, actionType VARCHAR, actionCode VARCHAR, " +
                "actionParams VARCHAR, robotEvent VARCHAR, labelAttr INTEGER default 0, buryPointValue VARCHAR, " +
                "picLabels VARCHAR)";
        db.execSQL(sql);
    }

    /**
     * Holds a read state per user and block.
     */
    private void createUnreadWithBlockTable(SQLiteDatabase db) {
        if (PatchProxy.proxy(new Object[]{db}, this, changeQuickRedirect, false, 22520, new Class[]{SQLiteDatabase.class}, Void.TYPE).isSupported) {
            return;
        }
        // blockReadState has no declared type, only DEFAULT 0, so SQLite stores whatever value is
        // written without converting it; the UNIQUE clause with REPLACE means inserting (userId
        // u1, blockId b1) again deletes the old row and keeps the new one, with a new id.
        String sql = "CREATE TABLE IF NOT EXISTS t_unreadWithBlock(id INTEGER primary key autoincrement, userId VARCHAR, blockId VARCHAR," +
                " blockReadState DEFAULT 0 , UNIQUE(userId,blockId) ON CONFLICT REPLACE)";
        db.execSQL(sql);
    }

    /**
     * One row per categoryId: a second insert for the same categoryId replaces the earlier row, so
     * each category maps to at most one block.
     */
    private void createCategoryWithBlockTable(SQLiteDatabase db) {
        if (PatchProxy.proxy(new Object[]{db}, this, changeQuickRedirect, false, 22521, new Class[]{SQLiteDatabase.class}, Void.TYPE).isSupported) {
            return;
        }
        String sql = "CREATE TABLE IF NOT EXISTS t_categoryWithBlock(id INTEGER primary key autoincrement, categoryId VARCHAR," +
                " blockId VARCHAR, UNIQUE(categoryId) ON CONFLICT REPLACE)";
        db.execSQL(sql);
    }

    /**
     * blockId is unique with REPLACE, so writing a block again swaps in the new row; is_mute,
     * floorCode and blockExtra match the columns onUpgrade adds for versions 10 and later.
     */
    private void createBlockInfoTable(SQLiteDatabase db) {
        if (PatchProxy.proxy(new Object[]{db}, this, changeQuickRedirect, false, 22522, new Class[]{SQLiteDatabase.class}, Void.TYPE).isSupported) {
            return;
        }
        String sql = "CREATE TABLE IF NOT EXISTS t_blockInfo(id INTEGER primary key autoincrement," +
                "blockId VARCHAR, blockName VARCHAR, blockImage VARCHAR, blockType VARCHAR, blockAttr VARCHAR," +
                " blockSort VARCHAR, blockFlag VARCHAR, isSub VARCHAR, is_mute INTEGER default 4," +
                "floorCode VARCHAR,blockExtra VARCHAR,UNIQUE(blockId) ON CONFLICT REPLACE)";
        db.execSQL(sql);
    }

    /**
     * Lists every column that the onUpgrade ALTER steps add to t_conversation, so new and upgraded
     * databases share one column set.
     */
    private void createConversationTable(SQLiteDatabase db) {
        if (PatchProxy.proxy(new Object[]{db}, this, changeQuickRedirect, false, 22523, new Class[]{SQLiteDatabase.class}, Void.TYPE).isSupported) {
            return;
        }
        String sql = "CREATE TABLE IF NOT EXISTS t_conversation" +
                "(id INTEGER primary key autoincrement," +
                "loginId VARCHAR," +
                "conversationType VARCHAR," +
                "contactId VARCHAR," +
                "contactNo VARCHAR," +
                "channelId VARCHAR," +
                "sub_channelId VARCHAR," +
                "biz_channel_type VARCHAR," +
                "channelState VARCHAR," +
                "chartType VARCHAR," +
                "chatId VARCHAR," +
                "contactName VARCHAR," +
                "contactUrl VARCHAR," +
                "contactType VARCHAR," +
                "companyId VARCHAR," +
                "shopCode VARCHAR," +
                "detailUrl VARCHAR," +
                "isTop INTEGER," +
                "show_up INTEGER default 1," +
                "show_parent_id varchar default ''," +
                "show_description varchar default ''," +
                "is_leaf INTEGER default 1," +
                "show_num INTEGER," +
                "show_unread INTEGER default 1," +
                "category_type INTEGER default 0," +
                "category_id VARCHAR default ''," +
                "is_mute INTEGER default 4," +
                "show_unread_count INTEGER default 0, " +
                "channel_type VARCHAR, " +
                "channel_title_anim VARCHAR, " +
                "channel_child_type VARCHAR, " +
                "channel_smart_associate VARCHAR, " +
                "business_nav_switch VARCHAR," +
                "selfShopCode VARCHAR)";

        db.execSQL(sql);
    }

    /**
     * Carries msgVersion, read_flag, the tip columns, msg_video_id and sub_channelId so a new
     * database matches one that went through every t_message ALTER step.
     */
    private void createMessageTable(SQLiteDatabase db) {
        if (PatchProxy.proxy(new Object[]{db}, this, changeQuickRedirect, false, 22524, new Class[]{SQLiteDatabase.class}, Void.TYPE).isSupported) {
            return;
        }
        String sql = "CREATE TABLE IF NOT EXISTS t_message" +
                "(id INTEGER primary key autoincrement," +
                "loginId VARCHAR," +
                "contactNo VARCHAR," +
                "msgId VARCHAR," +
                "channelId VARCHAR," +
                "sub_channelId VARCHAR," +
                "deviceType VARCHAR," +
                "chatType VARCHAR," +
                "readType VARCHAR," +
                "content VARCHAR," +
                "contentOther VARCHAR," +
                "contentFlat VARCHAR," +
                "contentType VARCHAR," +
                "fromWhere VARCHAR," +
                "toWhere VARCHAR," +
                "chatId VARCHAR," +
                "companyId VARCHAR," +
                "msgType VARCHAR," +
                "headerUrl VARCHAR," +
                "create_time long," +
                "msgVersion long," +
                "read_flag INTEGER default 0," +//已读标记
                "is_show_tip INTEGER default 0," +
                "msg_video_id VARCHAR default ''," +
                "show_tip VARCHAR default '')";

        db.execSQL(sql);
    }

    /**
     * The evaluation columns and hasEvaluation match what onUpgrade adds to existing t_customer
     * tables.
     */
    private void createCustomerTable(SQLiteDatabase db) {
        if (PatchProxy.proxy(new Object[]{db}, this, changeQuickRedirect, false, 22525, new Class[]{SQLiteDatabase.class}, Void.TYPE).isSupported) {
            return;
        }
        String sql = "CREATE TABLE IF NOT EXISTS t_customer" +
                "(id INTEGER primary key autoincrement," +
                "userId VARCHAR ," +
                "chatId VARCHAR," +
                "companyId VARCHAR," +
                "userName VARCHAR," +
                "realName VARCHAR," +
                "nickName VARCHAR," +
                "status VARCHAR," +
                "departmentId VARCHAR," +
                "customerCardImg VARCHAR," +
                "canEvaluation VARCHAR," +

                "evaluationStar VARCHAR," +
                "evaluationSign VARCHAR," +
                "evaluationContent VARCHAR," +
                "hasEvaluation INTEGER DEFAULT 0" +//是否已经评价过
                ")";

        db.execSQL(sql);
    }

    /**
     * Also used by onUpgrade for version-1 databases, which is why it carries remark, items,
     * subscription_type, category_type and activityId up front.
     */
    private void createPushMsgTable(SQLiteDatabase db) {
        if (PatchProxy.proxy(new Object[]{db}, this, changeQuickRedirect, false, 22526, new Class[]{SQLiteDatabase.class}, Void.TYPE).isSupported) {
            return;
        }
        String sql = "CREATE TABLE IF NOT EXISTS t_pushmsg" +
                "(id INTEGER primary key autoincrement," +
                "loginId VARCHAR," +
                "msgId VARCHAR," +
                "channelId VARCHAR," +
                "msgType VARCHAR," +
                "msgTitle VARCHAR," +
                "msgContent VARCHAR," +
                "msgContent1 VARCHAR," +
                "msgImgs VARCHAR," +
                "msgAction VARCHAR," +
                "msgPath VARCHAR," +
                "msgParams VARCHAR," +
                "msgDetailLabel VARCHAR," +
                "msgExpiredLabel VARCHAR," +
                "msgDetailFlag VARCHAR," +
                "timeToLive VARCHAR," +
                "expiredMark VARCHAR," +
                "msgTemplet VARCHAR," +
                "expireTime VARCHAR," +
                "isExpired VARCHAR," +
                "readState VARCHAR," +
                "create_time long," +
                "msgExpand VARCHAR," +
                "remark VARCHAR," +
                "items VARCHAR," +
                "subscription_type INTEGER default 0," +
                "category_type INTEGER default 0," +
                "activityId VARCHAR)";

        db.execSQL(sql);
    }

    /**
     * Also created from onUpgrade for versions 1 and 2, so it carries the encode id, phone number,
     * auto nick and contact columns that later steps add by ALTER for versions from 3 on.
     */
    private void createFriendInfoTable(SQLiteDatabase db) {
        if (PatchProxy.proxy(new Object[]{db}, this, changeQuickRedirect, false, 22527, new Class[]{SQLiteDatabase.class}, Void.TYPE).isSupported) {
            return;
        }
        String sql = "CREATE TABLE IF NOT EXISTS t_friendInfo" +
                "(id INTEGER primary key autoincrement," +
                "current_user_id VARCHAR," +
                "friend_id VARCHAR," +
                "group_id VARCHAR," +
                "group_name VARCHAR," +
                "create_time LONG," +
                "friend_nickname VARCHAR," +
                "friend_remarks_name VARCHAR," +
                "friend_pinyin_name VARCHAR," +
                "friend_remarks_pinyin_name VARCHAR," +
                "friend_portrait_url VARCHAR," +
                "friend_appcode VARCHAR," +
                "friend_relationship INTEGER," +
                "friend_is_added_me INTEGER," +
                "friend_is_in_contact INTEGER," +
                "friend_verification_info VARCHAR," +
                "friend_last_InfoTime LONG," +
                "friend_label VARCHAR," +
                "friend_from_type INTEGER," +
                "friend_type INTEGER," +
                "friend_sex INTEGER," +
                "friend_ebuy_number VARCHAR," +
                "friend_signature VARCHAR," +
                "friend_is_mute INTEGER," +
                "friend_add_me_readstate INTEGER," +

                "friend_encode_id varchar," +
                "friend_phone_number varchar," +
                "friend_auto_nick varchar," +
                "friend_contactName varchar," +
                "friend_contactFrom varchar" +
                ")";
        db.execSQL(sql);
    }

    /**
     * fd_msg_version is part of the create, which is why its ALTER step covers only versions 3 and
     * 4.
     */
    private void createFriendMessageTable(SQLiteDatabase db) {
        if (PatchProxy.proxy(new Object[]{db}, this, changeQuickRedirect, false, 22528, new Class[]{SQLiteDatabase.class}, Void.TYPE).isSupported) {
            return;
        }
        String sql = "CREATE TABLE IF NOT EXISTS t_friendMessage" +
                "(id INTEGER primary key autoincrement," +
                "fd_msg_id VARCHAR," +
                "friend_id VARCHAR," +
                "current_user_id VARCHAR," +
                "fd_msg_direction VARCHAR," +
                "fd_msg_content VARCHAR," +
                "fd_msg_type VARCHAR," +
                "fd_msg_send_state INTEGER," +
                "fd_msg_time LONG," +
                "fd_msg_read_state INTEGER," +
                "fd_msg_url VARCHAR," +
                "fd_ims_height INTEGER," +
                "fd_ims_width INTEGER," +
                "fd_msg_version LONG" +
                ")";
        db.execSQL(sql);
    }

    //消息列表点对点消息
    private void createPointConversationTable(SQLiteDatabase db) {
        // Also called from onUpgrade for versions 1 and 2, so this create must keep every column
        // the later t_pointConversation ALTER steps add.
        if (PatchProxy.proxy(new Object[]{db}, this, changeQuickRedirect, false, 22529, new Class[]{SQLiteDatabase.class}, Void.TYPE).isSupported) {
            return;
        }
        // UNIQUE on (current_user_id, contact_id) with REPLACE keeps one conversation row per user
        // and contact; writing the same pair again replaces the whole row.
        String sql = "CREATE TABLE IF NOT EXISTS t_pointConversation (id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "current_user_id VARCHAR," +
                "contact_id VARCHAR," +
                "contact_type VARCHAR," +
                "contact_nickname VARCHAR," +
                "contact_remarks_name VARCHAR," +
                "contact_portrait_url VARCHAR," +
                "contact_appcode VARCHAR," +
                "last_msg_id VARCHAR," +
                "draft_content VARCHAR," +
                "unread_msg_count INTEGER," +
                "chat_state INTEGER," +
                "chat_type VARCHAR," +
                "contact_lastupdate_time LONG," +
                "last_msg_content VARCHAR," +
                "last_msg_time LONG," +
                "last_msg_state INTEGER," +
                "last_msg_type INTEGER," +
                "last_msg_direct INTEGER," +
                "last_msg_nickname VARCHAR," +

                "is_disable INTEGER," +
                "os_shop_id VARCHAR," +
                "queue_num INTEGER," +
                "is_top INTEGER," +//置顶状态
                "is_mute INTEGER," +//是否免打扰

                "group_user_read_seq VARCHAR," +//群成员已读过消息的最大seq
                "group_has_at VARCHAR," +//当前群是否@过我
                "group_user_num INTEGER," +//当前群人数
                "group_role INTEGER," +//当前用户在该群的角色

                "UNIQUE(current_user_id,contact_id) ON CONFLICT REPLACE);";

        db.execSQL(sql);
    }

    //用户信息
    private void createUserInfoTable(SQLiteDatabase db) {
        if (PatchProxy.proxy(new Object[]{db}, this, changeQuickRedirect, false, 22530, new Class[]{SQLiteDatabase.class}, Void.TYPE).isSupported) {
            return;
        }
        // Called only from onCreate and from onUpgrade for versions 1 and 2; without IF NOT
        // EXISTS, execSQL throws if t_userInfo already exists, and inside onUpgrade that ends the
        // remaining steps.
        String sql = "CREATE TABLE t_userInfo (id integer PRIMARY KEY AUTOINCREMENT," +
                "user_id varchar," +
                "nickname varchar," +
                "remarks_name varchar," +
                "portrait_url varchar," +
                "label varchar," +
                "type integer," +
                "sex integer," +
                "signature varchar," +
                "contact_version varchar," +
                "group_version varchar," +
                "room_version varchar," +
                "msg_version varchar)";
        db.execSQL(sql);
    }

    //群聊，群成员
    private void createNewGroupMemberTable(SQLiteDatabase db) {
        // Created by onCreate and by onUpgrade for versions through 15; it has no UNIQUE clause,
        // so repeated inserts for the same member add further rows.
        if (PatchProxy.proxy(new Object[]{db}, this, changeQuickRedirect, false, 22531, new Class[]{SQLiteDatabase.class}, Void.TYPE).isSupported) {
            return;
        }
        String sql = "CREATE TABLE IF NOT EXISTS t_new_groupMember(id INTEGER primary key autoincrement," +
                "current_user_id varchar," +
                "group_id VARCHAR," +
                "friend_id VARCHAR," +
                "group_member_nickname varchar," +
                "group_member_username varchar," +
                "group_member_pinyin_letters varchar," +
                "group_member_portrait_url varchar," +
                "group_member_role INTEGER," +//群成员角色
                "group_member_appcode varchar," +
                "group_member_create_time long," +
                "group_member_state integer default 0," +
                "group_member_add_type integer," +
                "group_member_isForbidden_talk varchar default '0'" +
                ")";
        db.execSQL(sql);
    }

    //群聊，群信息
    private void createNewGroupInfoTable(SQLiteDatabase db) {
        if (PatchProxy.proxy(new Object[]{db}, this, changeQuickRedirect, false, 22532, new Class[]{SQLiteDatabase.class}, Void.TYPE).isSupported) {
            return;
        }
        // Carries group_welcome, group_intro, group_catalog_id, group_history_switch and
        // group_msg_notice, the columns onUpgrade adds by ALTER only for versions from 16 on.
        String sql = "CREATE TABLE IF NOT EXISTS t_new_groupInfo(id INTEGER primary key autoincrement," +
                "current_user_id varchar," +
                "group_id VARCHAR," +
                "group_nick_name VARCHAR," +
                "group_portrait_url varchar," +
                "group_my_nick_name varchar," +
                "group_notice varchar," +
                "group_msg_notice INTEGER," + //群消息提醒设置
                "group_welcome varchar, " +//欢迎语
                "group_catalog_id varchar," + //群catalogId
                "group_history_switch varchar, " + //群消息历史开关
                "group_mute INTEGER," +
                "group_isTop INTEGER," +
                "group_create_time long," +
                "group_signal varchar," +
                "group_level integer," +
                "group_label varchar," +
                "group_state integer," +
                "group_appcode varchar," +
                "group_notice_changed_time long," +//上次修改notice的时间
                "group_msg_version varchar," +
                "group_versions varchar," +
                "group_server_versions varchar," +
                "group_update_time long," +

                "group_in_address_book varchar default '0'," +  //是否在通讯录中
                "group_type INTEGER, " +  //群类型
                "group_dismiss varchar default '0', " +  //群是否解散
                "group_is_forbidden_talk varchar default '0', " +  //群是否被禁言
                "group_quit varchar default '0', " +  //是否已退出群聊
                "group_user_num varchar default '0', " +  //群总人数
                "group_read_msg_version LONG," +  //自己最近读取到消息的版本
                "group_member_version varchar default '0', " +  //群成员最新版本号
                "group_notice_state INTEGER default 0, " +  //群公告状态
                "yx_group_current_maxMsgSeq varchar," +   //群最大消息序列号
                "group_intro varchar" +   //群描述
                ")";
        db.execSQL(sql);
    }

    //群聊，群消息
    private void createNewGroupMessageTable(SQLiteDatabase db) {
        if (PatchProxy.proxy(new Object[]{db}, this, changeQuickRedirect, false, 22533, new Class[]{SQLiteDatabase.class}, Void.TYPE).isSupported) {
            return;
        }
        // Includes is_show_tip and show_tip, which onUpgrade adds by ALTER only for version 16.
        String sql = "CREATE TABLE IF NOT EXISTS t_new_groupMessage(id INTEGER primary key autoincrement," +
                "current_user_id varchar," +
                "group_id VARCHAR," +
                "group_msg_id VARCHAR," +
                "friend_id varchar," +
                "group_msg_direction INTEGER," +
                "group_msg_content varchar," +
                "group_msg_type INTEGER," +
                "group_msg_send_state INTEGER," +
                "group_msg_time varchar," +
                "group_msg_read_state integer ," +
                "group_file_url varchar," +
                "group_ims_height integer ," +
                "group_ims_width integer," +
                "group_msg_version long," +
                "group_msg_delete integer default 0," +
                "group_app_code varchar," +
                "group_atusers varchar, " +//@人员
                "is_show_tip INTEGER default 0," +
                "show_tip VARCHAR default ''" +
                ")";
        db.execSQL(sql);
    }


    /**
     * Created by onCreate and by onUpgrade for versions through 8; IF NOT EXISTS makes the create
     * a no-op when the table is there.
     */
    private void createSubscriptionTable(SQLiteDatabase db) {
        if (PatchProxy.proxy(new Object[]{db}, this, changeQuickRedirect, false, 22534, new Class[]{SQLiteDatabase.class}, Void.TYPE).isSupported) {
            return;
        }
        String sql = "CREATE TABLE IF NOT EXISTS t_subscription(id INTEGER primary key autoincrement," +
                "current_user_id varchar," +
                "subscription_code VARCHAR," +
                "subscription_type integer," +
                "subscription_type_name VARCHAR," +
                "subscription_nickname VARCHAR," +
                "subscription_des varchar," +
                "subscription_portrait_url varchar," +
                "subscription_lastupdate_time long," +
                "unread_show_type INTEGER," +
                "subscription_state INTEGER," +
                "category_id varchar," +
                "category_type integer," +
                "delete_state integer," +
                "shop_code varchar," +
                "subscription_tag varchar" +
                ")";
        db.execSQL(sql);
    }

    /**
     * Unlike most creates, a failure here is logged and swallowed, so onCreate and onUpgrade carry
     * on with their next step.
     */
    private void createMuteUsersTable(SQLiteDatabase db) {
        if (PatchProxy.proxy(new Object[]{db}, this, changeQuickRedirect, false, 22535, new Class[]{SQLiteDatabase.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // The UNIQUE pair with REPLACE keeps one mute row per user and item code; saving a new
            // is_mute for the same pair replaces the old row.
            String sql = "CREATE TABLE IF NOT EXISTS t_mute_users(id INTEGER primary key autoincrement," +
                    "mute_user_id varchar," +
                    "mute_item_code VARCHAR," +
                    "is_mute integer," +
                    "UNIQUE (mute_user_id,mute_item_code) ON CONFLICT REPLACE" +
                    " )";
            db.execSQL(sql);
        } catch (Exception e) {
            SuningLog.e("DataBaseOpenHelper", "createTableT_MuteUsers exception");
        }
    }

    /**
     * Failures are logged and swallowed here too, so the t_chatLabel create and t_message ALTER
     * that follow in onUpgrade still run.
     */
    private void createReadTable(SQLiteDatabase db) {
        if (PatchProxy.proxy(new Object[]{db}, this, changeQuickRedirect, false, 22536, new Class[]{SQLiteDatabase.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // One row per (userId, channelId); writing a newer msg_version for the same pair
            // replaces the earlier row.
            String sql = "CREATE TABLE IF NOT EXISTS t_read(id INTEGER primary key autoincrement, " +
                    "userId VARCHAR, " +
                    "channelId VARCHAR, " +
                    "msg_version VARCHAR," +
                    "UNIQUE (userId,channelId) ON CONFLICT REPLACE )";
            db.execSQL(sql);
        } catch (Exception e) {
            SuningLog.e("DataBaseOpenHelper", "createTableT_Read exception");
        }

    }

    /**
     * Created by onCreate and by onUpgrade for versions through 15; rows carry an anchor and the
     * min and max view sequence for a section of group messages.
     */
    private void createGroupMessageSectionTable(SQLiteDatabase db) {
        if (PatchProxy.proxy(new Object[]{db}, this, changeQuickRedirect, false, 22537, new Class[]{SQLiteDatabase.class}, Void.TYPE).isSupported) {
            return;
        }
        String sql = "CREATE TABLE IF NOT EXISTS t_group_message_section(id INTEGER primary key autoincrement, " +
                "current_user_id varchar, " +
                "group_id VARCHAR, " +
                "group_msg_section VARCHAR, " +
                "anchor LONG, " +
                "max_view_seq VARCHAR, " +
                "min_view_seq VARCHAR)";
        db.execSQL(sql);
    }

    /**
     * 群聊天红包雨信息表
     */
    private void createRedPacketRainInfoTable(SQLiteDatabase db) {
        // Created by onCreate and by onUpgrade for versions through 17; activity_status starts at
        // 0 for each new row.
        if (PatchProxy.proxy(new Object[]{db}, this, changeQuickRedirect, false, 22538, new Class[]{SQLiteDatabase.class}, Void.TYPE).isSupported) {
            return;
        }
        String sql = "CREATE TABLE IF NOT EXISTS t_red_packet_rainInfo" +
                "(id INTEGER primary key autoincrement, " +
                "current_user_id varchar, " +
                "group_id VARCHAR, " +
                "activity_code VARCHAR," +
                "time_period_code varchar," +
                "preheat_start_time varchar," +
                "start_time varchar," +
                "end_time varchar," +
                "deal_type varchar," +
                "activity_status integer default 0" +
                ")";
        db.execSQL(sql);
    }

    //官号信息
    private void createOfficalTable(SQLiteDatabase db) {
        // Includes the shop id, background image and third-party id columns, so onUpgrade adds
        // them by ALTER only for a version-19 table built before them.
        if (PatchProxy.proxy(new Object[]{db}, this, changeQuickRedirect, false, 22539, new Class[]{SQLiteDatabase.class}, Void.TYPE).isSupported) {
            return;
        }
        String sql = "CREATE TABLE IF NOT EXISTS t_offical" +
                "(id INTEGER primary key autoincrement," +
                "yx_official_name varchar," +
                "yx_official_image varchar," +
                "yx_official_feed_id varchar," +
                "yx_official_feed_type varchar," +
                "yx_official_description varchar," +
                "yx_official_shop_id varchar," +
                "yx_official_bg_image varchar," +
                "yx_official_third_party_id varchar," +

                "yx_official_show_num integer default 0" +
                ")";
        db.execSQL(sql);
    }

    //创建置顶会话表
    private void createMsgTopTable(SQLiteDatabase db) {
        // Newest table, created by onCreate and by the last onUpgrade step for versions through
        // 25; it has no UNIQUE clause, so the same channelId can be stored more than once.
        if (PatchProxy.proxy(new Object[]{db}, this, changeQuickRedirect, false, 22540, new Class[]{SQLiteDatabase.class}, Void.TYPE).isSupported) {
            return;
        }
        String sql = "CREATE TABLE IF NOT EXISTS t_msg_top" +
                "(id INTEGER primary key autoincrement," +
                "current_user_id varchar," +
                "channelId VARCHAR," +
                "yx_create_time long" +
                ")";
        db.execSQL(sql);
    }
}
