/*
 * Runs the message-notification settings screen: a server-backed new-message push switch, the pop,
 * voice and vibrate switches kept through NoticeUtil, per-category push switches loaded from the
 * server, quiet hours with an on/off switch and a start/end time picker, and a button that clears
 * chat and contact conversations. Every network call goes through a processor built with mHandler,
 * and the handler applies the posted result codes to the views and to NoticeUtil. Server-backed
 * switches never change when clicked; the click sends the opposite of the current state, and the
 * view flips only when the success code comes back. The quiet-hours period is edited in fields
 * shared by the picker dialog and the settings text, and the text is read back each time the
 * picker opens.
 */
package com.mivaro.mobile.yunxin.activity;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.activity.adapter.CategorySwitchAdapter;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.bean.CategorySwitchEntity;
import com.mivaro.mobile.yunxin.ui.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.ui.bean.NightDisturbEntity;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;
import com.mivaro.mobile.yunxin.ui.database.ConversationDao;
import com.mivaro.mobile.yunxin.ui.network.processor.CategoryDirProcessor;
import com.mivaro.mobile.yunxin.ui.network.processor.ConfigPushProcessor;
import com.mivaro.mobile.yunxin.ui.network.processor.PushSwitchProcessor;
import com.mivaro.mobile.yunxin.ui.network.processor.SetNightDisturbTimeProcessor;
import com.mivaro.mobile.yunxin.ui.service.im.chat.ConnectionManager;
import com.mivaro.mobile.yunxin.ui.service.task.TaskExecutor;
import com.mivaro.mobile.yunxin.ui.utils.ChatUtils2;
import com.mivaro.mobile.yunxin.ui.utils.ViewUtils2;
import com.mivaro.mobile.yunxin.ui.utils.common.NetworkUtils3;
import com.mivaro.mobile.yunxin.ui.utils.helper.NoticeUtil;
import com.mivaro.mobile.yunxin.ui.utils.helper.PushUtils;
import com.mivaro.mobile.yunxin.ui.view.loopview.YXLoopView;
import com.mivaro.sastatistics.StatisticsProcessor;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared state lives in fields: view references, the category list from the server, the
 * quiet-hours switch mirror and the period being edited in the picker.
 */
public class MessageSettingsActivity extends SuningBaseActivity {
    private View  mContentView;
    private final String TAG = "MessageSettingsActivity";
    /**
     * Each of these switches keeps its on/off state as a Boolean view tag that the click handlers
     * read back, and its background drawable is kept in step by setSwitchBackground.
     */
    private ImageView newMessageSwitch, popSwitch, voiceSwitch, vibrateSwitch;
    private ListView categoryListView;
    private Button clearChatButton;
    private CategorySwitchAdapter categoryAdapter;
    private TextView categoryTitleView;
    private LinearLayout nightDisturbLayout;
    private ImageView nightDisturbSwitch;
    /**
     * Set from the server entity in showNightDisturb and inverted in onSwitchSuccess for "FC0001";
     * the quiet-hours click sends a value derived from it, so it must match what the server last
     * confirmed.
     */
    private boolean isNightDisturbOn;
    private RelativeLayout nightDisturbTimeLayout;

    /**
     * Assigned only in refreshCategorySwitches, so it stays null until a non-empty category list
     * has arrived.
     */
    private List<CategorySwitchEntity> categorySwitches;
    private TextView nightDisturbTimeText;

    private TextView leftStartTime;
    private TextView rightEndTime;

    //勿扰时间段
    private String nightDisturbStartTime = "23:00";
    /**
     * Start and end of quiet hours as "HH:mm". These defaults hold until showNightDisturb, the
     * picker wheels or the settings text overwrite them.
     */
    private String nightDisturbEndTime = "07:00";

    private YXLoopView leftTimeContent;
    private YXLoopView rightTimeContent;

    /**
     * Filled on the first showTimePicker call: hours with "00" to "23" and minutes with "00" to
     * "59", so each entry's index equals its value.
     */
    private List<String> hours = new ArrayList<>();
    /**
     * hour and minute hold the current wheel selection, and updateTimeSelection joins them into
     * the tab being edited.
     */
    private String hour = "00";

    private List<String> minutes = new ArrayList<>();
    private String minute = "00";

    private AlertDialog timeSelectDialog;

    /**
     * Which picker tab is edited: true for the start time, false for the end time. It survives
     * closing the dialog, so a reopened picker returns to the last tab.
     */
    private boolean isStart = true;

    /**
     * Both are loaded together with the dialog on the first showTimePicker call, and
     * dismissTimePicker does nothing while they are null.
     */
    private Animation mInAnimation, mOutAnimation;

    /**
     * Built without an explicit Looper, so it binds to the thread that constructs the activity,
     * and its messages run there. Every processor created on this screen receives this handler to
     * post its result.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Results can arrive after the screen is closed, so they are dropped once the activity
            // is gone or finishing.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // The codes are matched against those posted by the processors given this handler,
            // plus code 1 that the clear-chat task sends itself.
            int what = msg.what;
            if (what == 589831) {
                hideInnerLoadView();
                // The category list comes as an unchecked cast from msg.obj, and
                // refreshCategorySwitches handles a null or empty list by hiding the section.
                List<CategorySwitchEntity> list = (List<CategorySwitchEntity>) msg.obj;
                refreshCategorySwitches(list);
            } else if (what == 589832) {
                hideInnerLoadView();
                ViewUtils2.setViewVisibility(categoryTitleView, View.GONE);
                ViewUtils2.setViewVisibility(categoryListView, View.GONE);
            } else if (what == 589833) {
                // The new-message click only sends a request. The switch flips here, when this
                // code arrives, so the request must be answered for the view to change.
                toggleNewMessageSwitch();
            } else if (what == 589840) {
                showNetworkError();
            } else if (what == 458839) {// 设置成功，更新UI开关
                // msg.obj carries the category code that was sent. "FC0001" is the code the
                // quiet-hours switch sends, and any other code is looked up in the category list.
                String categoryId = (String) msg.obj;
                onSwitchSuccess(categoryId);
            } else if (what == 458840) {
                String categoryId = (String) msg.obj;
                // Nothing was changed before the request, so failure only needs the loading view
                // hidden and a toast.
                onSwitchFailed(categoryId);
            } else if (1 == what) {
                displayToast("清理完成");
            } else if (what == 589878) {
                // The entity is optional. A missing or wrongly typed obj is treated as no entity,
                // and arg1 is passed on as the flag that applyNightDisturb checks.
                if (msg.obj != null && (msg.obj instanceof NightDisturbEntity)) {
                    applyNightDisturb((NightDisturbEntity) msg.obj, msg.arg1);
                } else {
                    applyNightDisturb(null, msg.arg1);
                }
            } else if (what == 589879) {
                hideInnerLoadView();
                // The picker's OK handler has already written the edited period into these fields,
                // so success only shows it and passes it to NoticeUtil.
                nightDisturbTimeText.setText(nightDisturbStartTime + "至" + nightDisturbEndTime);
                NoticeUtil.setNightDisturbStartTime(nightDisturbStartTime);
                NoticeUtil.setNightDisturbEndTime(nightDisturbEndTime);
            } else if (what == 589880) {
                hideInnerLoadView();
                displayToast("设置失败，请稍后重试");
            }
        }
    };

    /**
     * 新消息提醒开关切换
     */
    private void toggleNewMessageSwitch() {
        // The tag must already hold a Boolean, since unboxing a null tag would throw.
        // loadSwitchStates sets it during onCreate, before any click can lead here.
        boolean flag = !(Boolean) newMessageSwitch.getTag();
        setNewMessageEnabled(flag);
    }

    /**
     * Sets the tag, background and NoticeUtil value together. Turning on shows the category
     * section and requests the list again; turning off hides the section and any loading view left
     * by a pending request.
     */
    private void setNewMessageEnabled(boolean enable) {
        ImageView switchView = newMessageSwitch;
        switchView.setTag(enable);
        setSwitchBackground(switchView, enable);
        NoticeUtil.setPushMsgSelected(activity, enable);

        if (enable) {
            ViewUtils2.setViewVisibility(categoryTitleView, View.VISIBLE);
            ViewUtils2.setViewVisibility(categoryListView, View.VISIBLE);
            querySettingsFromServer();
        } else {
            hideInnerLoadView();
            ViewUtils2.setViewVisibility(categoryTitleView, View.GONE);
            ViewUtils2.setViewVisibility(categoryListView, View.GONE);
        }
    }

    /**
     * 设置开关背景
     */
    private void setSwitchBackground(View iv, boolean enable) {
        if (iv != null) {
            // The exposure event fires on every switch background change, for every switch, always
            // with the same element id.
            StatisticsProcessor.setCustomEvent("exposure",
                    "pageid$@$modid$@$eleid$@$targeturl",
                    "14309$@$1430900$@$7");
            if (enable) {
                iv.setBackgroundResource(R.drawable.yunxin_switch_open);
            } else {
                iv.setBackgroundResource(R.drawable.yunxin_switch_off);
            }
        }
    }

    private void showNetworkError() {
        hideInnerLoadView();
        displayToast("网络连接失败，请检查网络设置");
    }

    /**
     * The request sent the opposite of the current state, so success means inverting the local
     * state. A null code changes nothing.
     */
    private void onSwitchSuccess(String categoryId) {
        hideInnerLoadView();
        if (categoryId != null) {
            // The quiet-hours switch is handled apart from the categories and returns early,
            // provided its view exists. Its time row appears only while it is on.
            if ("FC0001".equals(categoryId)) {
                if (nightDisturbSwitch != null) {
                    isNightDisturbOn = !isNightDisturbOn;
                    setSwitchBackground(nightDisturbSwitch, isNightDisturbOn);
                    if (isNightDisturbOn) {
                        ViewUtils2.setViewVisibility(nightDisturbTimeLayout, View.VISIBLE);
                    } else {
                        ViewUtils2.setViewVisibility(nightDisturbTimeLayout, View.GONE);
                    }
                    NoticeUtil.setNightDisturbSwitch(isNightDisturbOn);
                    return;
                }
            }
            // 改变分类推送状态
            for (CategorySwitchEntity entity : categorySwitches) {
                if (!categoryId.equals(entity.getCategoryCode())) {
                    continue;
                }
                boolean flag = entity.isCategorySwitch();
                entity.setCategorySwitch(!flag);
                if ("M001".equals(categoryId)) {
                    NoticeUtil.setServiceMessageEnabled(!flag);
                }
                break;
            }
            if (categoryAdapter != null)
                categoryAdapter.notifyDataSetChanged();
        }
    }

    private void onSwitchFailed(String categoryId) {
        hideInnerLoadView();
        displayToast("设置失败哦");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run before loadSwitchStates, because loading writes tags and backgrounds
        // into the views that initViews looks up.
        setContentView(R.layout.activity_message_setting, true);
        setHeaderTitle("消息提醒设置");
        StatisticsProcessor.setCustomEvent("exposure",
                "pageid$@$modid$@$eleid$@$targeturl",
                "14309$@$1430900$@$143090000");
        initViews();
        loadSwitchStates();
    }

    private void initViews() {
        setBackBtnOnClickListener(null);
        newMessageSwitch = (ImageView) findViewById(R.id.new_message_switch);
        newMessageSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsProcessor.setCustomEvent("comclick",
                        "pageid$@$modid$@$eleid$@$targeturl",
                        "14309$@$1430900$@$143090001");
                // A switch whose tag was never set counts as off.
                boolean isOpen = false;
                if (v.getTag() != null) {
                    isOpen = (Boolean) v.getTag();
                }
                // 请求后台设置新消息提醒
                if (NetworkUtils3.isNetworkAvailable(activity)) {
                    showInnerLoadView();
                    PushSwitchProcessor pushSwitchProcessor = new PushSwitchProcessor(
                            activity, mHandler);
                    // The request asks for the opposite of the current state: "0" when the switch
                    // is on and "1" when it is off. The push token is passed with it.
                    pushSwitchProcessor.requestPushSwitch(PushUtils.getCurrentToken(
                            activity), isOpen ? "0" : "1");
                } else {
                    displayToast("网络不可用，请检查网络设置");
                }
            }
        });
        View newMessageLayout = findViewById(R.id.new_message_switch_layout);
        // Without a push token the whole new-message row is hidden, though loadSwitchStates still
        // applies its stored state.
        if (TextUtils.isEmpty(PushUtils.getCurrentToken(this))) {
            ViewUtils2.setViewVisibility(newMessageLayout, View.GONE);
        } else {
            ViewUtils2.setViewVisibility(newMessageLayout, View.VISIBLE);
        }

        categoryTitleView = (TextView) findViewById(R.id.categoryTxtView);
        categoryListView = (ListView) findViewById(R.id.categoryListView);

        popSwitch = (ImageView) findViewById(R.id.pop_switch);
        popSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsProcessor.setCustomEvent("comclick",
                        "pageid$@$modid$@$eleid",
                        "14309$@$1430900$@$4");
                boolean isOpen = false;
                if (v.getTag() != null) {
                    isOpen = (Boolean) v.getTag();
                }
                // Pop, voice and vibrate are local only. They flip at once and are saved through
                // NoticeUtil, with needStore true and no server call.
                setPopSwitch(!isOpen, true);
            }
        });

        voiceSwitch = (ImageView) findViewById(R.id.voice_switch);
        voiceSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsProcessor.setCustomEvent("comclick",
                        "pageid$@$modid$@$eleid",
                        "14309$@$1430900$@$5");
                boolean isOpen = false;
                if (v.getTag() != null) {
                    isOpen = (Boolean) v.getTag();
                }
                setVoiceSwitch(!isOpen, true);
            }
        });

        vibrateSwitch = (ImageView) findViewById(R.id.vibrate_switch);
        vibrateSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsProcessor.setCustomEvent("comclick",
                        "pageid$@$modid$@$eleid",
                        "14309$@$1430900$@$6");
                boolean isOpen = false;
                if (v.getTag() != null) {
                    isOpen = (Boolean) v.getTag();
                }
                setVibrateSwitch(!isOpen, true);
            }
        });

        clearChatButton = (Button) findViewById(R.id.clear_chat_message_btn);
        clearChatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsProcessor.setCustomEvent("comclick",
                        "pageid$@$modid$@$eleid",
                        "14309$@$1xho4ny$@$1");
                View.OnClickListener sureClickListener = new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        StatisticsProcessor.setCustomEvent("comclick",
                                "pageid$@$modid$@$eleid",
                                "14309$@$1xho4ny$@$1");
                        // Clearing runs through TaskExecutor, not inside the click handler.
                        // Afterwards it posts code 1, and the handler shows the completion toast
                        // on its own thread.
                        TaskExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                clearChatConversations();
                                clearContactConversations();
                                mHandler.sendEmptyMessage(1);
                            }
                        });
                    }
                };
                // The cancel button gets no listener, so it only closes the dialog, while the
                // confirm button starts the clearing.
                showChatMessageDialog("清空聊天消息后，消息内容将无法恢复，是否清空？", "取消", null, "确认", sureClickListener, true);
            }
        });

        nightDisturbLayout = (LinearLayout) findViewById(R.id.night_disturb_layout);
        nightDisturbSwitch = (ImageView) findViewById(R.id.night_disturb_switch);
        StatisticsProcessor.setCustomEvent("exposure",
                "pageid$@$modid$@$eleid",
                "14309$@$1430900$@$7");
        nightDisturbSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsProcessor.setCustomEvent("comclick",
                        "pageid$@$modid$@$eleid",
                        "14309$@$1430900$@$7");
                if (NetworkUtils3.isNetworkAvailable(activity)) {
                    showInnerLoadView();
                    //设置夜间勿扰
                    ConfigPushProcessor configPushProcessor = new ConfigPushProcessor(activity, mHandler);
                    // Like the category switches, this sends 4 while quiet hours are on and 2
                    // while they are off. isNightDisturbOn flips only when success code 458839
                    // returns "FC0001".
                    configPushProcessor.pushConfig("FC0001", isNightDisturbOn ? 4 : 2);
                } else {
                    displayToast("网络连接失败，请检查网络设置");
                }
            }
        });
        nightDisturbTimeLayout = (RelativeLayout) findViewById(R.id.night_disturb_time_setting_layout);
        // The time row is only visible while quiet hours are on, so the picker can only be opened
        // then.
        nightDisturbTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsProcessor.setCustomEvent("exposure",
                        "pageid$@$modid$@$eleid",
                        "14309$@$1430900$@$8");
                StatisticsProcessor.setCustomEvent("comclick",
                        "pageid$@$modid$@$eleid$@$targeturl",
                "14309$@$1430900$@$8");
                showTimePicker();
            }
        });
        nightDisturbTimeText = (TextView) findViewById(R.id.night_disturb_time_setting_tv);
    }

    /**
     * Only conversations of chart type "1" with a non-empty channel id are cleared. For each, the
     * conversation and its label are deleted, the session data is reset and its notification is
     * cancelled.
     */
    private void clearChatConversations() {
        List<ConversationEntity> list = ConversationDao.getConversationList(activity);
        if (list != null) {
            for (ConversationEntity entity : list) {
                if (entity == null) {
                    continue;
                }
                String targetId = entity.getChannelId();
                // 只清理聊天类型的会话
                if (!TextUtils.isEmpty(targetId) && "1".equals(entity.getChartType())) {
                    ConversationDao.deleteConversation(activity, targetId);
                    ConversationDao.deleteChatLabel(activity, targetId);

                    String custNum = getUserService().getCustNum();
                    // The three keys combine the customer number with the channel id and a fixed
                    // suffix. saveQueueInfo receives the queue and lineup keys together, while the
                    // "nosave" key is passed to clearNoSaveFlag.
                    String queueKey = ChatUtils2.buildSessionKey(custNum, targetId, "queue");
                    String isNoSavetKey = ChatUtils2.buildSessionKey(custNum, targetId, "nosave");
                    String fetchKey = ChatUtils2.buildLineupKey(custNum, targetId, "chat_lineup");
                    ChatUtils2.saveQueueInfo(activity, queueKey, fetchKey);
                    ChatUtils2.clearNoSaveFlag(activity, isNoSavetKey);
                    ChatUtils2.clearChatSession(activity, targetId);
                    NoticeUtil.cancelNotification(activity, targetId);
                }
            }
        }
    }

    /**
     * Clears conversations of chart type "3". Rows are deleted by contact id, but the session and
     * notification are keyed by the entity's channel id.
     */
    private void clearContactConversations() {
        List<ConversationEntity> list = ConversationDao.queryPointConversationList(activity);
        if (list != null) {
            for (ConversationEntity entity : list) {
                if (entity == null) {
                    continue;
                }
                String contactId = entity.getContactId();
                if (!TextUtils.isEmpty(contactId) && "3".equals(entity.getChartType())) {
                    ConversationDao.deletePointConversation(activity, contactId);
                    ConversationDao.deleteContact(activity, contactId);
                    ConversationDao.deletePointMessagesByContactId(activity, contactId);
                    ChatUtils2.clearChatSession(activity, entity.getChannelId());
                    NoticeUtil.cancelNotification(activity, entity.getChannelId());
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pop display is switched on again every time this screen resumes.
        YunxinChatConfig.getInstance(this).setShowPopMessage(true);
    }

    /**
     * 置顶消息弹出
     */
    private void setPopSwitch(boolean enable, boolean needStore) {
        ImageView switchView = popSwitch;
        switchView.setTag(enable);
        setSwitchBackground(switchView, enable);
        if (needStore) {
            NoticeUtil.setPopEnabled(enable);
        }
    }

    private void setVoiceSwitch(boolean enable, boolean needStore) {
        ImageView switchView = voiceSwitch;
        switchView.setTag(enable);
        setSwitchBackground(switchView, enable);
        if (needStore)
            NoticeUtil.setVoiceEnabled(enable);
    }

    private void setVibrateSwitch(boolean enable, boolean needStore) {
        ImageView switchView = vibrateSwitch;
        switchView.setTag(enable);
        setSwitchBackground(switchView, enable);
        if (needStore)
            NoticeUtil.setVibrateEnabled(enable);
    }

    /**
     * 加载消息推送开关
     */
    private void loadSwitchStates() {
        // Stored states are applied to each switch in turn. The new-message state decides whether
        // the category section is shown and whether the server is asked for categories.
        boolean isOpen = NoticeUtil.isPushMsgSelected(activity);
        setNewMessageEnabled(isOpen);

        boolean isPopOpen = NoticeUtil.isPopEnabled();
        setPopSwitch(isPopOpen, false);

        boolean isVoiceOpen = NoticeUtil.isVoiceEnabled();
        setVoiceSwitch(isVoiceOpen, false);

        boolean isVibrateOpen = NoticeUtil.isVibrateEnabled();
        setVibrateSwitch(isVibrateOpen, false);

        if (isOpen) {
            querySettingsFromServer();
        }
    }

    /**
     * 从服务端读取消息推送开关
     */
    private void querySettingsFromServer() {
        // Without a network this returns quietly: no loading view, no toast, and the category
        // section stays as it was.
        if (!NetworkUtils3.isNetworkAvailable(activity)) {
            return;
        }
        showInnerLoadView();
        CategoryDirProcessor categoryDirProcessor = new CategoryDirProcessor(activity, mHandler);

        // An empty uid is sent when no user service is available.
        String uid = getUserService() != null ? getUserService().getCustNum() : "";
        String sessionId = ConnectionManager.getInstance().getSessionId();
        categoryDirProcessor.requestCategoryDir(uid, sessionId);
    }

    /**
     * 刷新分类列表
     */
    private void refreshCategorySwitches(List<CategorySwitchEntity> list) {
        SuningLog.d(TAG, "_fun#refreshCategoryListSwitch: is=" + list);
        // An empty result hides the section but keeps any previous list and adapter.
        if (list == null || list.isEmpty()) {
            categoryTitleView.setVisibility(View.GONE);
            categoryListView.setVisibility(View.GONE);
            return;
        }
        categoryTitleView.setVisibility(View.VISIBLE);
        ViewUtils2.setViewVisibility(categoryListView, View.VISIBLE);

        categorySwitches = list;
        categoryAdapter = new CategorySwitchAdapter(activity, categorySwitches);
        categoryListView.setAdapter(categoryAdapter);
        categoryAdapter.setOnSwitchClickListener(new CategorySwitchAdapter.OnSwitchClickListener() {
            @Override
            public void onSwitchClick(int position) {
                StatisticsProcessor.setCustomEvent("comclick",
                        "pageid$@$modid$@$eleid",
                        "14309$@$1430900$@$3");
                // The position is bounds-checked against the current list before it is used.
                if (position >= 0 && position < categorySwitches.size()) {
                    toggleCategorySwitch(categorySwitches.get(position));
                }
            }
        });
        categoryAdapter.notifyDataSetChanged();
        // 同步M001分类开关
        CategorySwitchEntity entity = categorySwitches.get(categorySwitches.size() - 1);
        if (entity.getCategoryCode().equals("M001")) {
            NoticeUtil.setServiceMessageEnabled(entity.isCategorySwitch());
        }
    }

    private void toggleCategorySwitch(final CategorySwitchEntity categorySwitchEntity) {
        if (NetworkUtils3.isNetworkAvailable(activity)) {
            showInnerLoadView();
            ConfigPushProcessor configPushProcessor = new ConfigPushProcessor(activity, mHandler);
            // The entity is not changed here. Its flag is inverted in onSwitchSuccess once the
            // server accepts. 4 is sent when the switch is off and 2 when it is on.
            configPushProcessor.pushConfig(categorySwitchEntity.getCategoryCode(),
                    (!categorySwitchEntity.isCategorySwitch() ? 4 : 2));
        } else {
            displayToast("网络不可用,请检查网络设置");
        }
    }

    //操作成功后
    private void applyNightDisturb(NightDisturbEntity entity, int flag) {
        // The main switch is turned off only when flag is 1 and no entity came with the message;
        // any other case turns it on.
        if (flag == 1 && entity == null) {
            NoticeUtil.setNightDisturbMainSwitch(false);
        } else {
            NoticeUtil.setNightDisturbMainSwitch(true);
        }
        // With no entity, the row is rebuilt from stored values, and only while the main switch is
        // on; otherwise the row stays as it was.
        if (entity == null) {
            if (NoticeUtil.isNightDisturbMainSwitchOn()) {
                NightDisturbEntity disturbEntity = new NightDisturbEntity();
                disturbEntity.setStatus(NoticeUtil.isNightDisturbSwitchOn() ? "2" : "4");
                disturbEntity.setStartTime(NoticeUtil.getNightDisturbStartTime());
                disturbEntity.setEndTime(NoticeUtil.getNightDisturbEndTime());
                showNightDisturb(disturbEntity);
            }
        } else {
            // Each field that is present is stored, and each empty field is filled from storage.
            // For example, status "", start "22:00" and end "" stores 22:00, and takes the status
            // and end time from NoticeUtil.
            if (!TextUtils.isEmpty(entity.getStatus())) {
                NoticeUtil.setNightDisturbSwitch("2".equals(entity.getStatus()));
            } else {
                entity.setStatus(NoticeUtil.isNightDisturbSwitchOn() ? "2" : "4");
            }
            if (!TextUtils.isEmpty(entity.getStartTime())) {
                NoticeUtil.setNightDisturbStartTime(entity.getStartTime());
            } else {
                entity.setStartTime(NoticeUtil.getNightDisturbStartTime());
            }
            if (!TextUtils.isEmpty(entity.getEndTime())) {
                NoticeUtil.setNightDisturbEndTime(entity.getEndTime());
            } else {
                entity.setEndTime(NoticeUtil.getNightDisturbEndTime());
            }
            showNightDisturb(entity);
        }
    }

    /**
     * The quiet hours as read: their row, the switch (status "2" is on, as the switch sends it)
     * and, while on, their period.
     */
    private void showNightDisturb(NightDisturbEntity entity) {
        isNightDisturbOn = "2".equals(entity.getStatus());
        ViewUtils2.setViewVisibility(nightDisturbLayout, View.VISIBLE);
        setSwitchBackground(nightDisturbSwitch, isNightDisturbOn);
        ViewUtils2.setViewVisibility(nightDisturbTimeLayout, isNightDisturbOn ? View.VISIBLE : View.GONE);
        // These fields feed both the settings text and the picker. The text is written as start,
        // "至", end, and showTimePicker splits it again on that character.
        nightDisturbStartTime = entity.getStartTime();
        nightDisturbEndTime = entity.getEndTime();
        nightDisturbTimeText.setText(nightDisturbStartTime + "至" + nightDisturbEndTime);
    }

    /**
     * The first call builds the dialog, wheels and listeners once; later calls replay the
     * in-animation and show the same dialog. Either way, the period is then re-read from the
     * settings text.
     */
    private void showTimePicker() {
        if (activity == null || isFinishing()) {
            return;
        }
        if (timeSelectDialog == null) {
            mContentView = LayoutInflater.from(activity).inflate(R.layout.pw_setting_night_disturb_time_select, null);
            leftStartTime = (TextView) mContentView.findViewById(R.id.leftTime);
            leftStartTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Switching tabs moves the wheels to that tab's stored time before restyling.
                    // Clicking the tab already active does nothing.
                    if (!isStart) {
                        isStart = true;
                        setPickerTime(nightDisturbStartTime);
                        updateTimeTabStyle();
                    }
                }
            });
            rightEndTime = (TextView) mContentView.findViewById(R.id.rightTime);
            rightEndTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isStart) {
                        isStart = false;
                        setPickerTime(nightDisturbEndTime);
                        updateTimeTabStyle();
                    }
                }
            });

            hours.clear();
            minutes.clear();
            // Each i below 10 adds a zero-padded value to both lists. Values 10 to 23 go to both,
            // and 24 to 59 go only to minutes, giving 24 hours and 60 minutes.
            for (int i = 0; i < 60; i++) {
                if (i < 10) {
                    hours.add("0" + i);
                    minutes.add("0" + i);
                } else {
                    minutes.add("" + i);
                    if (i < 24)
                        hours.add("" + i);
                }
            }

            leftTimeContent = (YXLoopView) mContentView.findViewById(R.id.loopViewLeft);
            leftTimeContent.setListener(new YXLoopView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    // An out-of-range index falls back to "00". Each wheel change rewrites the
                    // time of the active tab at once.
                    if (index >= 0 && index < hours.size()) {
                        hour = hours.get(index);
                    } else {
                        hour = "00";
                    }
                    updateTimeSelection();
                }
            });
            leftTimeContent.setItems(hours);


            rightTimeContent = (YXLoopView) mContentView.findViewById(R.id.loopViewRight);
            rightTimeContent.setListener(new YXLoopView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    if (index >= 0 && index < minutes.size()) {
                        minute = minutes.get(index);
                    } else {
                        minute = "00";
                    }
                    updateTimeSelection();
                }
            });
            rightTimeContent.setItems(minutes);

            //动画效果
            mInAnimation = AnimationUtils.loadAnimation(activity, R.anim.order_list_bottom_in);
            // The in-animation starts before the dialog is shown, so the sheet slides in on first
            // display.
            mContentView.startAnimation(mInAnimation);
            mOutAnimation = AnimationUtils.loadAnimation(activity, R.anim.order_list_bottom_out);

            //点击事件
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissTimePicker();
                }
            };
            mContentView.findViewById(R.id.out_area).setOnClickListener(listener);
            mContentView.findViewById(R.id.cancelTV).setOnClickListener(listener);
            mContentView.findViewById(R.id.okTV).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Equal start and end times are refused and the dialog stays open, because the
                    // return skips dismissal.
                    if (nightDisturbTimeText != null
                            && !TextUtils.isEmpty(nightDisturbStartTime)
                            && !TextUtils.isEmpty(nightDisturbEndTime)) {
                        if (nightDisturbStartTime.equals(nightDisturbEndTime)) {
                            displayToast("时间不可一致");
                            return;
                        } else {
                            // The period is sent to the server. The settings text changes only on
                            // success code 589879, so a failed save leaves it showing the old
                            // period.
                            if (NetworkUtils3.isNetworkAvailable(activity)) {
                                showInnerLoadView();
                                String uuid = getUserService() != null ? getUserService().getCustNum() : "";
                                SetNightDisturbTimeProcessor processor = new SetNightDisturbTimeProcessor(activity, mHandler);
                                processor.setNightDisturb(uuid, nightDisturbStartTime, nightDisturbEndTime);
                            } else {
                                displayToast("网络不可用,请检查网络设置");
                            }
                        }
                    }
                    // Cancel, the outside area and a sent request all end here. Edited values left
                    // in the fields after cancelling are replaced from the settings text the next
                    // time the picker opens.
                    dismissTimePicker();
                }
            });

            // setContentView comes after show, because an AlertDialog installs its own layout when
            // first shown and would replace content set before.
            timeSelectDialog = new AlertDialog.Builder(activity).create();
            timeSelectDialog.show();
            timeSelectDialog.setContentView(mContentView);

            if (timeSelectDialog.getWindow() != null && timeSelectDialog.getWindow().getDecorView() != null) {
                timeSelectDialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
            }
            // The window fills the screen with a translucent black background, and the system dim
            // is cleared so that only this background shades the screen.
            timeSelectDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#99000000")));
            timeSelectDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            timeSelectDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            mContentView.startAnimation(mInAnimation);
            timeSelectDialog.show();
        }

        //从text获取，作为起始时间
        if (nightDisturbTimeText != null) {
            String text = nightDisturbTimeText.getText().toString();
            if (!TextUtils.isEmpty(text)) {
                // For example, "23:00至07:00" splits into "23:00" and "07:00", which fill the
                // fields and tab labels, and the wheels move to whichever tab is active. Text with
                // fewer than two parts is ignored.
                String[] strings = text.split("至");
                if (strings.length > 1) {
                    nightDisturbStartTime = strings[0];
                    nightDisturbEndTime = strings[1];
                    ViewUtils2.setTextViewText(leftStartTime, "从" + strings[0]);
                    ViewUtils2.setTextViewText(rightEndTime, "至" + strings[1]);
                    setPickerTime(isStart ? strings[0] : strings[1]);
                }
            }
        }
    }

    private void dismissTimePicker() {
        // Closing waits for the out-animation. The cancel is posted to the content view once the
        // animation ends, and the animation is then cleared so the next opening can replay the
        // in-animation.
        if (timeSelectDialog != null && mOutAnimation != null && mContentView != null) {
            mContentView.startAnimation(mOutAnimation);
            mOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mContentView.post(new Runnable() {
                        @Override
                        public void run() {
                            timeSelectDialog.cancel();
                            mContentView.clearAnimation();
                        }
                    });
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    /**
     * Writes the wheel selection into the active tab. For example, hour "22" and minute "30" with
     * isStart true set the start time to "22:30" and label it "从22:30".
     */
    private void updateTimeSelection() {
        if (isStart) {
            nightDisturbStartTime = hour + ":" + minute;
            ViewUtils2.setTextViewText(leftStartTime, "从" + nightDisturbStartTime);
        } else {
            nightDisturbEndTime = hour + ":" + minute;
            ViewUtils2.setTextViewText(rightEndTime, "至" + nightDisturbEndTime);
        }
    }

    /**
     * The active tab gets white text on a selected background, and the other gets orange text on a
     * normal one. Nothing is restyled before the picker has been built.
     */
    private void updateTimeTabStyle() {
        if (leftStartTime == null || rightEndTime == null) {
            return;
        }
        if (isStart) {
            leftStartTime.setTextColor(getResources().getColor(R.color.yx_white));
            leftStartTime.setBackgroundResource(R.drawable.bg_left_btn_selected);
            rightEndTime.setTextColor(getResources().getColor(R.color.yx_color_FF5500));
            rightEndTime.setBackgroundResource(R.drawable.bg_right_btn_normal);
        } else {
            leftStartTime.setTextColor(getResources().getColor(R.color.yx_color_FF5500));
            leftStartTime.setBackgroundResource(R.drawable.bg_left_btn_normal);
            rightEndTime.setTextColor(getResources().getColor(R.color.yx_white));
            rightEndTime.setBackgroundResource(R.drawable.bg_right_btn_selected);
        }
    }

    /**
     * Splits "HH:mm" and moves each wheel to the value's index in its list. For example, "07:00"
     * sets hour "07" and minute "00", which are positions 7 and 0.
     */
    private void setPickerTime(String time) {
        if (TextUtils.isEmpty(time) || !time.contains(":"))
            return;

        String[] strings = time.split(":");
        hour = strings[0];
        minute = strings[1];
        leftTimeContent.setCurrentPosition(hours.indexOf(hour));
        rightTimeContent.setCurrentPosition(minutes.indexOf(minute));
    }

    @Override
    public String getStatisticsTitle() {
        // Returns the title this screen reports to the statistics layer.
        return "云信消息-设置";
    }
}
