/*
 * Builds a privacy settings screen with six permission rows and, when the remote
 * "PersonalizeSwitch" value is "1", two checkboxes for personalized ads and recommendations. Each
 * permission row opens a web settings page when tapped, and onResume relabels its status text from
 * a live permission check, so the rows update after the user returns from granting a permission.
 * The checkboxes first show cached switch values, and then a query task fetches the server's
 * values, which onResult applies and caches. Tapping a checkbox row flips the box at once and
 * sends a save task whose id (2 for ads, 1 for recommendations) tells onResult which switch to
 * commit on success or restore on failure. switchConfig is the state shared across these steps.
 */
package com.mivaro.mobile.snsm.host.settings;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.snsm.R;
import com.mivaro.mobile.snsm.host.settings.tracking.SnpmRecorder;
import com.mivaro.mobile.snsm.host.settings.task.ChangeSwitchTask;
import com.mivaro.mobile.snsm.host.settings.task.QueryAdvertiseAgreementTask;
import com.mivaro.mobile.snsm.host.settings.task.QuerySwitchTask;
import com.mivaro.mobile.snsm.host.settings.task.SaveAdvertiseAgreementTask;
import com.mivaro.mobile.snsm.host.settings.bean.SwitchConfig;
import com.mivaro.mobile.snsm.util.PermissionUtils;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

public class PrivacyActivity extends SuningBaseActivity implements SuningNetTask.OnResultListener {

    /**
     * Read by every PatchProxy.proxy guard in this class, including those in the anonymous
     * listeners, which resolve it to this static field; when it routes a call to a patch, the
     * guard reports isSupported and the original body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    LinearLayout contentLayout;
    /**
     * Sent as statistics layer 1 in onCreate, as layer3Id is sent as layer 3.
     */
    String layer1Id = "10009";
    String layer3Id = "null/null";
    /**
     * Holds the last values the server confirmed, "1" for on and anything else for off. After a
     * tap the checkbox can differ from it until the save result arrives, and onResult uses it to
     * compute or restore the value.
     */
    private SwitchConfig switchConfig;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Patch guard: a supported patch replaces the whole of onCreate, including super.onCreate.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this,
                changeQuickRedirect, false, 18399, new Class[]{Bundle.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy, true);
        setHeaderTitle(R.string.privacy);
        // Seeded from the local switch cache, defaulting to "1", so the checkboxes can show a
        // state before the server query returns.
        switchConfig = new SwitchConfig(null);
        switchConfig.setAdvertiseSwitch(SwitchManager.getInstance(this).getSwitchValue("advertisementstate2", "1"));
        switchConfig.setCommendSwitch(SwitchManager.getInstance(this).getSwitchValue("commendstate2", "1"));
        // The header action icon is hidden only when the layout contains it.
        View searchIcon = findViewById(R.id.iv_action_icon);
        if (searchIcon != null) {
            searchIcon.setVisibility(View.GONE);
        }
        contentLayout = (LinearLayout) findViewById(R.id.ll_content);
        // The first argument becomes the tag of the row's status text view, and onResume finds
        // that view with findViewWithTag, so the tag must match the one onResume uses. The
        // listener reports the click and then opens a web settings page for that permission.
        View locationItem = createPrivacyItem("location", "开启地理位置定位", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect,
                        false, 18410, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The click is reported before navigating away, so the report runs even if the
                // page switches immediately.
                SnpmRecorder.getInstance().reportClick("aOu24saAaA", "secret_location", "set");
                BaseModule.homeBtnForward(PrivacyActivity.this, "https://c.m.mall.example/yzmSet.html#/location");
            }
        }, "根据您位置更新库存、配送追踪、精准推荐。");
        contentLayout.addView(locationItem);
        // Same pattern as the location row; each row pairs its own tag, tracking key and web page
        // fragment.
        View cameraItem = createPrivacyItem("camera", "允许优选商城访问相机", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect,
                        false, 18411, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                SnpmRecorder.getInstance().reportClick("aOu24saAaA", "secret_camera", "set");
                BaseModule.homeBtnForward(PrivacyActivity.this, "https://c.m.mall.example/yzmSet.html#/camera");
            }
        }, "实现您扫码、拍摄、实景购物。");
        contentLayout.addView(cameraItem);
        View microphoneItem = createPrivacyItem("Recordaudio", "允许优选商城访问音频", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect,
                        false, 18412, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                SnpmRecorder.getInstance().reportClick("aOu24saAaA", "secret_sound", "set");
                BaseModule.homeBtnForward(PrivacyActivity.this, "https://c.m.mall.example/yzmSet.html#/audio");
            }
        }, "为您提供语音功能。");
        contentLayout.addView(microphoneItem);
        View contactsItem = createPrivacyItem("account", "允许优选商城访问通讯录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect,
                        false, 18413, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                SnpmRecorder.getInstance().reportClick("aOu24saAaA", "secret_phonelist", "set");
                BaseModule.homeBtnForward(PrivacyActivity.this, "https://c.m.mall.example/yzmSet.html#/addBook");
            }
        }, "方便您购物时取用您的联系人信息。");
        contentLayout.addView(contactsItem);
        View photoalbumItem = createPrivacyItem("photoalbum", "允许优选商城访问相册", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect,
                        false, 18414, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                SnpmRecorder.getInstance().reportClick("aOu24saAaA", "secret_pic", "set");
                BaseModule.homeBtnForward(PrivacyActivity.this, "https://c.m.mall.example/yzmSet.html#/album");
            }
        }, "实现您图片或视频的取用与上传。");
        contentLayout.addView(photoalbumItem);
        View deviceItem = createPrivacyItem("device", "允许优选商城获取设备状态权限", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect,
                        false, 18415, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                SnpmRecorder.getInstance().reportClick("aOu24saAaA", "secret_device", "set");
                BaseModule.homeBtnForward(PrivacyActivity.this, "https://c.m.mall.example/yzmSet.html#/device");
            }
        }, "进行账户安全风控、数据统计和分析、信息推送。");
        contentLayout.addView(deviceItem);
        // Nothing in this block runs when the value is not "1", so the checkbox view is never
        // added and no server query is made.
        String personalizeSwitcher = SwitchManager.getInstance(this).getSwitchValue("PersonalizeSwitch", "1"); // 1-可见，其他值隐藏
        if ("1".equals(personalizeSwitcher)) {
            View preferenceItem = createCheckboxItem(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect,
                            false, 18416, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The type string, checkbox tag and task id must stay paired: "2",
                    // "advertisement" and 2 here, "1", "commend" and 1 below, because onResult
                    // uses the id alone to decide which switch to commit or roll back.
                    toggleSwitch("2", (CheckBox) contentLayout.findViewWithTag("advertisement"), 2);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect,
                            false, 18417, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    toggleSwitch("1", (CheckBox) contentLayout.findViewWithTag("commend"), 1);
                }
            });
            contentLayout.addView(preferenceItem);
            ((CheckBox) contentLayout.findViewWithTag("advertisement")).setChecked("1".equals(switchConfig.getAdvertiseSwitch()));
            ((CheckBox) contentLayout.findViewWithTag("commend")).setChecked("1".equals(switchConfig.getCommendSwitch()));
            // Must follow addView and the initial setChecked calls, because the query result is
            // applied by finding the checkboxes through their tags in contentLayout.
            refreshConfig();
        }
        // Page name comes from getStatisticsTitle; layer 4 comes from a string resource.
        getPageStatisticsData().setPageName(getStatisticsTitle());
        getPageStatisticsData().setLayer1(layer1Id);
        getPageStatisticsData().setLayer3(layer3Id);
        getPageStatisticsData().setLayer4(getString(R.string.layer4_myebuy_privacy));
    }

    /**
     * Flips the checkbox first and then sends its new state, so the UI changes before the server
     * answers. Example: a checked box becomes unchecked and "0" is submitted; onResult restores it
     * if the save fails.
     */
    private void toggleSwitch(String type, CheckBox checkBox, int taskId) {
        if (PatchProxy.proxy(new Object[]{type, checkBox, taskId},
                this, changeQuickRedirect, false, 18400, new Class[]{String.class, CheckBox.class, int.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        checkBox.setChecked(!checkBox.isChecked());
        updateSwitchState(type, checkBox.isChecked() ? "1" : "0", taskId);
    }

    /**
     * Inflates one permission row. The tag goes on the status text (tv_set) rather than the row,
     * and the listener goes on the whole row. LinkMovementMethod lets any links in the instruction
     * text respond to taps.
     */
    private View createPrivacyItem(String tag, String title, View.OnClickListener listener, String instruction) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{tag, title, listener, instruction}, this, changeQuickRedirect, false, 18402, new Class[]{String.class, String.class, View.OnClickListener.class, String.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        View item = View.inflate(this, R.layout.privacy_item, null);
        ((TextView) item.findViewById(R.id.tv_privacy)).setText(title);
        ((TextView) item.findViewById(R.id.tv_set)).setTag(tag);
        item.setOnClickListener(listener);
        TextView instructionTv = ((TextView) item.findViewById(R.id.tv_instruction));
        instructionTv.setText(instruction);
        instructionTv.setMovementMethod(LinkMovementMethod.getInstance());
        return item;
    }

    /**
     * Clicks are attached to the two RelativeLayout rows, not to the checkboxes, and the first
     * listener belongs to the ads row. The tags "advertisement" and "commend" are the only way
     * other methods locate these checkboxes.
     */
    private View createCheckboxItem(View.OnClickListener listener, View.OnClickListener listener2) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{listener, listener2}, this, changeQuickRedirect, false, 18403, new Class[]{View.OnClickListener.class, View.OnClickListener.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        View item = View.inflate(this, R.layout.privacy_checkbox_item, null);
        RelativeLayout rl1 = ((RelativeLayout) item.findViewById(R.id.rl_advertise));
        TextView tv1 = ((TextView) item.findViewById(R.id.tv_advertise));
        CheckBox cb1 = ((CheckBox) item.findViewById(R.id.cb_advertise));
        tv1.setText("允许优选商城推荐个性化广告");
        cb1.setTag("advertisement");
        RelativeLayout rl2 = (RelativeLayout) item.findViewById(R.id.rl_commend);
        TextView tv2 = ((TextView) item.findViewById(R.id.tv_commend));
        CheckBox cb2 = ((CheckBox) item.findViewById(R.id.cb_commend));
        tv2.setText("允许优选商城向您推荐商品和内容");
        cb2.setTag("commend");
        rl1.setOnClickListener(listener);
        rl2.setOnClickListener(listener2);
        return item;
    }

    /**
     * Runs on every resume, not only the first, so each label reflects the current grant state:
     * "已开启" when granted, "去设置" otherwise.
     */
    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 18404, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Each findViewWithTag below depends on the tags given in onCreate; a renamed tag would
        // return null here.
        SnpmRecorder.getInstance().reportEvent("aOu24saAaA", "set_secret", "set", true);
        ((TextView) contentLayout.findViewWithTag("location")).setText(PermissionUtils.isLocationGranted(this) ? "已开启" : "去设置");
        ((TextView) contentLayout.findViewWithTag("camera")).setText(PermissionUtils.isCameraGranted(this) ? "已开启" : "去设置");
        ((TextView) contentLayout.findViewWithTag("Recordaudio")).setText(PermissionUtils.isRecordAudioGranted(this) ? "已开启" : "去设置");
        ((TextView) contentLayout.findViewWithTag("account")).setText(PermissionUtils.isContactsGranted(this) ? "已开启" : "去设置");
        ((TextView) contentLayout.findViewWithTag("photoalbum")).setText(PermissionUtils.isStorageGranted(this) ? "已开启" : "去设置");
        ((TextView) contentLayout.findViewWithTag("device")).setText(PermissionUtils.isPhoneStateGranted(this) ? "已开启" : "去设置");
    }

    /**
     * Sends the query without blocking; the answer arrives in onResult, in the branch for
     * QueryAdvertiseAgreementTask.
     */
    private void loadPrivacyConfig() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 18405, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        QueryAdvertiseAgreementTask queryTask = new QueryAdvertiseAgreementTask(this);
        queryTask.setOnResultListener(this);
        queryTask.execute();
    }

    /**
     * The id set on the task is read back as task.getId() in onResult to pick the ads branch (2)
     * or the recommendations branch (1).
     */
    private void submitSwitch(String type, String status, int id) {
        if (PatchProxy.proxy(new Object[]{type, status, Integer.valueOf(id)},
                this, changeQuickRedirect, false, 18406, new Class[]{String.class, String.class, Integer.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        SaveAdvertiseAgreementTask task = new SaveAdvertiseAgreementTask(this, type, status);
        task.setOnResultListener(this);
        task.setId(id);
        task.execute();
    }

    /**
     * Only delegates to loadPrivacyConfig.
     */
    private void refreshConfig() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 18407, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        loadPrivacyConfig();
    }

    /**
     * Maps the UI type to the server code passed to the save task: "2" for ads and "1" for
     * recommendations. Any other type sends nothing.
     */
    private void updateSwitchState(String type, String status, int id) {
        if (PatchProxy.proxy(new Object[]{type, status, Integer.valueOf(id)},
                this, changeQuickRedirect, false, 18408, new Class[]{String.class, String.class, Integer.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        if ("2".equals(type)) {
            submitSwitch("285000000006", status, id);
        } else if ("1".equals(type)) {
            submitSwitch("285000000007", status, id);
        }
    }

    /**
     * Handles both task families on one callback: query tasks replace switchConfig, and save tasks
     * commit or roll back one switch.
     */
    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect,
                false, 18409, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        if (task instanceof QuerySwitchTask || task instanceof QueryAdvertiseAgreementTask) {
            // A failed or missing query result leaves the seeded values and the checkboxes as they
            // were.
            if (result == null || !result.isSuccess()) {
                return;
            }
            switchConfig = (SwitchConfig) result.getData();
            ((CheckBox) contentLayout.findViewWithTag("advertisement")).setChecked("1".equals(switchConfig.getAdvertiseSwitch()));
            ((CheckBox) contentLayout.findViewWithTag("commend")).setChecked("1".equals(switchConfig.getCommendSwitch()));
            // Cached so the next onCreate seeds the checkboxes with the server's values.
            SwitchManager.getInstance(this).putString("advertisementstate2", switchConfig.getAdvertiseSwitch());
            SwitchManager.getInstance(this).putString("commendstate2", switchConfig.getCommendSwitch());
            SwitchManager.getInstance(this).saveSwitchPreference();
        } else if (task instanceof ChangeSwitchTask || task instanceof SaveAdvertiseAgreementTask) {
            // Id 2 is the ads switch, as set in toggleSwitch and submitSwitch.
            if (task.getId() == 2) {
                // The new value is taken as the opposite of the stored confirmed value, not read
                // from the checkbox. Example: stored "1", the tap sends "0", flag is "0"; on
                // success stored becomes "0", and on failure the checkbox is set back to checked
                // from the unchanged "1".
                String flag = "1".equals(switchConfig.getAdvertiseSwitch()) ? "0" : "1";
                if (result != null && result.isSuccess()) {
                    switchConfig.setAdvertiseSwitch(flag);
                    SwitchManager.getInstance(this).putString("advertisementstate2", flag);
                } else {
                    ((CheckBox) contentLayout.findViewWithTag("advertisement")).setChecked("1".equals(switchConfig.getAdvertiseSwitch()));
                }
            } else if (task.getId() == 1) {
                // Same commit or rollback logic as above, for the recommendations switch.
                String flag = "1".equals(switchConfig.getCommendSwitch()) ? "0" : "1";
                if (result != null && result.isSuccess()) {
                    switchConfig.setCommendSwitch(flag);
                    SwitchManager.getInstance(this).putString("commendstate2", flag);
                } else {
                    ((CheckBox) contentLayout.findViewWithTag("commend")).setChecked("1".equals(switchConfig.getCommendSwitch()));
                }
            }
            // Persists the cache for both save outcomes; on failure nothing new was put, so it
            // saves the existing values.
            SwitchManager.getInstance(this).saveSwitchPreference();
        }
    }

    @Override
    public String getStatisticsTitle() {
        // Used as the statistics page name in onCreate.
        return "privacy Activity";
    }
}
