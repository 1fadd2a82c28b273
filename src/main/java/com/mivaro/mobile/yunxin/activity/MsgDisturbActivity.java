/*
 * Shows one message floor's logo, name and description and lets the user switch do-not-disturb for
 * it. The floor id comes from the launching intent. The floor's details are fetched first, and
 * only then is the current switch state requested. The request uses the category code, or the
 * floor code when the category code is empty or the text "null". The state reply and each toggle's
 * reply come back as messages on one handler, which keeps the shared disturbOn flag in step and,
 * on a saved toggle, writes the mute value to the local conversation store.
 */
package com.mivaro.mobile.yunxin.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.bean.CategorySwitchEntity;
import com.mivaro.mobile.yunxin.ui.bean.MsgBlockEntity;
import com.mivaro.mobile.yunxin.ui.database.ConversationDao;
import com.mivaro.mobile.yunxin.ui.network.processor.QueryFloorMsgProcessor;
import com.mivaro.mobile.yunxin.ui.network.processor.ConfigPushProcessor;
import com.mivaro.mobile.yunxin.ui.network.processor.CategoryDirSwitchProcessor;
import com.mivaro.mobile.yunxin.ui.service.im.chat.ConnectionManager;
import com.mivaro.mobile.yunxin.ui.utils.common.NetworkUtils3;
import com.mivaro.mobile.yunxin.ui.view.common.image.YXImageView;
import com.mivaro.sastatistics.StatisticsProcessor;

import java.util.ArrayList;
import java.util.List;

public class MsgDisturbActivity extends SuningBaseActivity implements View.OnClickListener {
    private static final String TAG = "MsgDisturbActivity";
    private Context mContext;
    private String floorId;
    private LinearLayout backButton;
    private YXImageView subscriptionLogo;
    private TextView subscriptionName;
    private TextView subscriptionDesc;
    private RelativeLayout disturbSwitchLayout;
    private ImageView disturbSwitch;
    /**
     * True while the floor is muted. It is flipped before the push request is sent and flipped
     * back if the handler reports that the setting failed.
     */
    private boolean disturbOn;
    /**
     * Stays null until the floor details load, so taps on the switch do nothing before then.
     */
    private MsgBlockEntity blockEntity;

    private SuningBaseActivity thisActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SuningLog.i(TAG, "_fun#onCreate");
        mContext = activity;
        thisActivity = this;
        setContentView(R.layout.activity_msg_disturb, false);

        // Views must be bound before loadFloorInfo runs, because its callback writes into
        // subscriptionLogo, subscriptionName and subscriptionDesc.
        initViews();
        loadFloorInfo();
    }

    private void loadFloorInfo() {
        floorId = getIntent().getStringExtra("floorId");
        SuningLog.i(TAG, "_fun#getIntentData:mFloorId = " + floorId);

        QueryFloorMsgProcessor queryFloorMsgProcessor = new QueryFloorMsgProcessor(activity, new QueryFloorMsgProcessor.FloorMsgCallback() {
            @Override
            public void onFloorMsg(MsgBlockEntity entity) {
                // A null entity means no floor was found, so the page shows a toast and closes
                // instead of querying the switch.
                if (entity != null) {
                    blockEntity = entity;
                    if (mContext != null) {
                        Meteor.with(mContext).loadImage(entity.getBlockImage(), subscriptionLogo, R.drawable.manyi_n);
                    }
                    subscriptionName.setText(entity.getBlockName());
                    if (TextUtils.isEmpty(entity.getFloorDesc())) {
                        subscriptionDesc.setVisibility(View.GONE);
                    } else {
                        subscriptionDesc.setVisibility(View.VISIBLE);
                        subscriptionDesc.setText(entity.getFloorDesc());
                    }
                    // The loading view stays up until the handler receives either the switch state
                    // or the failure message.
                    showInnerLoadView();
                    List<CategorySwitchEntity> entityList = new ArrayList<>();
                    CategorySwitchEntity switchEntity = new CategorySwitchEntity();
                    // A category code that is empty or the literal text "null" falls back to the
                    // floor code. For example, a categoryCode of "null" with floorCode "F1"
                    // queries "F1". The same rule is used for toggling and for the local store.
                    if (!TextUtils.isEmpty(entity.getCategoryCode()) && !"null".equals(entity.getCategoryCode())) {
                        switchEntity.setCategoryCode(entity.getCategoryCode());
                    } else {
                        switchEntity.setCategoryCode(entity.getFloorCode());
                    }
                    entityList.add(switchEntity);

                    // Replies are posted to mHandler, whose message codes decide what is shown.
                    CategoryDirSwitchProcessor switchProcessor = new CategoryDirSwitchProcessor(activity, mHandler);
                    switchProcessor.submitCategorySwitch(ConnectionManager.getInstance().getSessionId(), entityList);
                } else {
                    finishWithNoFloor();
                }
            }
        });
        queryFloorMsgProcessor.queryFloorMsg(floorId);
    }

    private void initViews() {
        backButton = thisActivity.findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);

        subscriptionLogo = thisActivity.findViewById(R.id.subscription_logo);
        subscriptionName = thisActivity.findViewById(R.id.subscription_name);
        subscriptionDesc = thisActivity.findViewById(R.id.subscription_desc);

        disturbSwitchLayout = thisActivity.findViewById(R.id.subscription_disturb_switch_rl);
        disturbSwitch = thisActivity.findViewById(R.id.subscription_disturb_switch);
        disturbSwitch.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == disturbSwitch) {
            StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid$@$targeturl",
                    "14320$@$1432001$@$143200100");
            // Before the floor entity arrives there is no code to send, so the tap only records
            // the click event.
            if (blockEntity != null) {
                if (!TextUtils.isEmpty(blockEntity.getCategoryCode()) && !"null".equals(blockEntity.getCategoryCode())) {
                    toggleCategorySwitch(blockEntity.getCategoryCode());
                } else {
                    toggleCategorySwitch(blockEntity.getFloorCode());
                }
            }
        } else if (v == backButton) {
            onBackPressed();
        }
    }

    private void updateSwitchBackground(View switchView, boolean isOpen) {
        if (switchView != null) {
            // This exposure event is sent each time the switch is redrawn, which happens on every
            // state load and every saved toggle.
            StatisticsProcessor.setCustomEvent("exposure", "pageid$@$modid$@$eleid$@$targeturl",
                    "14320$@$1432001$@$143200100");
            if (isOpen) {
                switchView.setBackgroundResource(R.drawable.yunxin_switch_open);
            }else {
                switchView.setBackgroundResource(R.drawable.yunxin_switch_off);
            }
        }
    }

    private void toggleCategorySwitch(String categoryCode) {
        // When offline, disturbOn is left unchanged and only a toast is shown.
        if (NetworkUtils3.isNetworkAvailable(activity)) {
            showInnerLoadView();
            // The flag is flipped before the request. For example, false becomes true, so
            // pushConfig is called with 2. If the handler then gets the failure code, it flips the
            // flag back to false.
            disturbOn = !disturbOn;
            // code 2 while muted, 4 otherwise
            new ConfigPushProcessor(activity, mHandler).pushConfig(categoryCode, disturbOn ? 2 : 4);
        } else {
            displayToast("网络不可用,请检查网络设置");
        }
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Replies that arrive after the page starts finishing are dropped, so they never touch
            // views that are being torn down.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // switch state loaded
            if (589831 == msg.what) {
                hideInnerLoadView();
                List<CategorySwitchEntity> resultList = (List<CategorySwitchEntity>) msg.obj;
                if (resultList != null && resultList.size() > 0) {
                    CategorySwitchEntity entity = resultList.get(0);
                    // The flag is the inverse of the server switch: isCategorySwitch() true leaves
                    // disturbOn false, and false sets it true.
                    disturbOn = entity.isCategorySwitch() ? false : true;
                    updateSwitchBackground(disturbSwitch, disturbOn);
                }
            // switch state request failed
            } else if (589832 == msg.what) {
                hideInnerLoadView();
            // setting saved
            } else if (458839 == msg.what) {
                hideInnerLoadView();
                // The saved value is stored locally under the same code that the toggle request
                // used, with 2 or 4 following disturbOn.
                if (blockEntity != null) {
                    if(!TextUtils.isEmpty(blockEntity.getCategoryCode()) && !"null".equals(blockEntity.getCategoryCode())) {
                        if(disturbOn) {
                            ConversationDao.updateBlockMute(mContext, blockEntity.getCategoryCode(), 2);
                        } else {
                            ConversationDao.updateBlockMute(mContext, blockEntity.getCategoryCode(), 4);
                        }
                    } else {
                        if(disturbOn) {
                            ConversationDao.updateBlockMute(mContext, blockEntity.getFloorCode(), 2);
                        } else {
                            ConversationDao.updateBlockMute(mContext, blockEntity.getFloorCode(), 4);
                        }
                    }
                }
                updateSwitchBackground(disturbSwitch, disturbOn);
            // setting failed: revert the local state
            } else if (458840 == msg.what) {
                hideInnerLoadView();
                displayToast("设置失败，请稍后重试");
                // The background is only redrawn on success, so it still shows the old state.
                // Flipping the flag back makes it match that state again.
                disturbOn = !disturbOn;
            }
        }
    };

    private void finishWithNoFloor() {
        if (thisActivity != null) {
            thisActivity.displayToast("没有找到楼层信息");
        }
        if (mHandler != null) {
            // Runnables posted to the handler skip handleMessage and its finishing check. The
            // one-second delay leaves the toast on screen before the page closes.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000);
        }
    }

    @Override
    public String getStatisticsTitle() {
        return "云信消息/消息免打扰";
    }
}
