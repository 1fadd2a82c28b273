/*
 * Shows a form for booking an installation, booking a repair or changing a service order,
 * prefilled from a server-sent service order and submitted through InstallMaintainSubmitProcessor.
 * bindEntity picks the mode from the type code, resets and refills the form fields, then shows the
 * dialog. Each row click opens a picker or the shared text input dialog, whose validators write
 * accepted values back into the fields. Repair mode also collects images from the album, the
 * camera or the legacy picker; these arrive through onActivityResult (which the host has to
 * forward) or through the image load callbacks, and end up in the attachment adapter. submit
 * checks the fields in a fixed order, completes the area codes, URL-encodes the values and hands
 * the success message to ResultCallback as a serialized Template2MsgEntity.
 */
package com.mivaro.mobile.yunxin.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.view.SuningStepper;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.permission.PermissionResultModel;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.helper.MediaLauncher;
import com.mivaro.mobile.yunxin.activity.adapter.FeedbackAttachmentAdapter;
import com.mivaro.mobile.yunxin.ui.chat.BaseLoadingDialog;
import com.mivaro.mobile.yunxin.ui.album.AlbumState;
import com.mivaro.mobile.yunxin.ui.album.ImageItem;
import com.mivaro.mobile.yunxin.ui.album.SystemPhotoSelector;
import com.mivaro.mobile.yunxin.ui.attachment.AttachmentDialog;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.base.YXBaseChatFragment;
import com.mivaro.mobile.yunxin.ui.bean.InstallMaintainSubmitInfo;
import com.mivaro.mobile.yunxin.ui.bean.Template2MsgEntity;
import com.mivaro.mobile.yunxin.ui.bean.feedback.FeedbackAttachmentEntity;
import com.mivaro.mobile.yunxin.ui.network.processor.InstallMaintainSubmitProcessor;
import com.mivaro.mobile.yunxin.ui.permission.PermissionManager;
import com.mivaro.mobile.yunxin.ui.utils.ActivityJumpUtils;
import com.mivaro.mobile.yunxin.ui.utils.ImageCallbacks;
import com.mivaro.mobile.yunxin.ui.utils.ListUtil2;
import com.mivaro.mobile.yunxin.ui.utils.PhotoPickHelper;
import com.mivaro.mobile.yunxin.ui.utils.ToastHelper;
import com.mivaro.mobile.yunxin.ui.utils.ViewUtils2;
import com.mivaro.mobile.yunxin.ui.utils.common.BitmapUtils2;
import com.mivaro.mobile.yunxin.ui.utils.common.DataUtils;
import com.mivaro.mobile.yunxin.ui.utils.common.DimenUtils2;
import com.mivaro.mobile.yunxin.ui.view.message.SuningYXDLBaseActivity;
import com.mivaro.sastatistics.StatisticsProcessor;
import com.mivaro.service.ebuy.service.location.model.City;
import com.mivaro.service.ebuy.service.location.model.District;
import com.mivaro.service.ebuy.service.location.model.Province;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.mivaro.service.ebuy.service.location.model.Town;
import com.mivaro.service.ebuy.service.location.view.SelectAreaDialog;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Form state is kept in fields (codes, texts, address, counts) rather than read back from the
 * views, so reopening with the same order keeps the user's edits. Every method, including those of
 * the inner listeners, first calls PatchProxy.proxy; when the result reports isSupported, the body
 * is skipped and the proxied result, if any, is returned instead.
 */
public class InstallMaintainDialog extends BaseLoadingDialog implements View.OnClickListener, ImageCallbacks.ImageLoadListener {

    /**
     * Static hook shared by all instances and passed to every PatchProxy.proxy call in this class
     * and its anonymous listeners.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 修改服务单弹窗回调
     */
    public interface ResultCallback {
        /**
         * Receives the Gson JSON of a Template2MsgEntity whose dialog content holds the server's
         * success message as its single line; submit only calls it when that message is non-empty.
         */
        void onResult(String message);
    }


    /*********************** member variable ******************************/
    /** view controls **/
    private RelativeLayout stepperLayout;
    /**
     * Count stepper, visible in install and repair modes; its listener mirrors the value into
     * createCount and clamps it to 1..maxCount.
     */
    private SuningStepper stepper;
    private RelativeLayout reasonsLayout;
    private TextView reasonsText;
    private RelativeLayout uploadLayout;
    private RecyclerView uploadRecyclerView;
    private RelativeLayout timeLayout;
    private TextView timeText;
    private RelativeLayout addressLayout;
    private TextView addressText;
    private RelativeLayout detailAddressLayout;
    private TextView detailAddressText;
    private RelativeLayout userNameLayout;
    private TextView userNameText;
    private RelativeLayout phoneLayout;
    private TextView phoneText;
    private Button commitButton;
    private ImageView closeButton;
    private TextView titleText;

    /**
     * Holds the picked attachments; created once in initUploadList, cleared by resetForm, and read
     * by submit through getUrls in repair mode.
     */
    private FeedbackAttachmentAdapter uploadAdapter;
    /**
     * Created on the first add-attachment click and reused afterwards.
     */
    private AttachmentDialog photoSelectDialog;
    /**
     * Both pickers are built on first use and reused, but their option lists are rebuilt from the
     * current order on every open.
     */
    private AlterationCauseDialog timeDialog;
    private AlterationCauseDialog reasonDialog;
    /**
     * A single instance serves the name, phone and detail address rows; each show method
     * reconfigures it completely before showing it.
     */
    private SecondInputDialog inputDialog;
    /**
     * Built on first use; the current address is pushed into it before every show.
     */
    private SelectAreaDialog.Builder areaDialogBuilder;
    private YXBaseChatFragment chatFragment;
    private ResultCallback resultCallback;
    /**
     * Only used on SDK 19 and below, created on the first gallery open there.
     */
    private PhotoPickHelper photoHelper;

    // 服务单信息
    private Template2MsgEntity.ServiceOrderInfo serviceOrderInfo;
    // 当前点击类型 1-预约安装，2-预约维修，其他-修改服务单
    private String mType;
    // 维修原因
    private String reasonCode;
    /**
     * Only sent meaningfully in repair mode, where submit requires both reasonCode and reasonDesc
     * to be non-empty.
     */
    private String reasonDesc;
    // 服务时间类型
    private String timeCode;
    /**
     * userName, phone and detailAddress hold either the order's prefill or the last value a
     * validator accepted, never a rejected entry.
     */
    private String userName;
    private String phone;
    /**
     * Kept as a decimal string because it is URL-encoded into the request; the stepper listener
     * keeps it inside 1..maxCount.
     */
    private String createCount;
    private String detailAddress;
    /**
     * City code of the prefilled order, captured in getDefaultAddress; submit refuses any selected
     * address whose city code differs from it.
     */
    private String cityCode;
    /**
     * Raw date of the chosen slot (the option's retReason), sent as the date time, while timeText
     * shows the formatted label instead.
     */
    private String serviceTime;
    /**
     * Null after resetForm until fillOrderInfo rebuilds it from the order; submit will not send
     * while it is null.
     */
    private SNAddress serviceAddress;
    /**
     * Upper bound for the item count, parsed from the order's createCount; an order value of "3"
     * gives a stepper range of 1 to 3.
     */
    private int maxCount;
    // 最多可上传的图片数
    private int maxImageCount;


    /*********************** open method ******************************/

    public InstallMaintainDialog(Activity context, YXBaseChatFragment chatFragment, ResultCallback resultCallback) {
        super(context);
        // Until resetForm runs, only cityCode, createCount and reasonDesc have string defaults;
        // the other string fields stay null, and the image cap starts at five.
        this.cityCode = "";
        this.createCount = "1";
        this.reasonDesc = "";
        this.maxCount = 1;
        this.maxImageCount = 5;
        this.chatFragment = chatFragment;
        this.resultCallback = resultCallback;
    }


    /*********************** override method ******************************/

    @Override
    public View createContentView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22667, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Inflated with no parent; bindEntity, resetForm and fillOrderInfo touch the views that
        // initViews looks up here, so they rely on this having run first.
        View contentView = LayoutInflater.from(activity).inflate(R.layout.yx_dialog_install_maintain, null);
        initViews(contentView);
        return contentView;
    }

    private void initViews(View contentView) {
        if (PatchProxy.proxy(new Object[]{contentView}, this, changeQuickRedirect, false, 22668, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        stepperLayout = contentView.findViewById(R.id.stepper_layout);
        stepper = contentView.findViewById(R.id.stepper_view);

        reasonsLayout = contentView.findViewById(R.id.maintenance_reasons_layout);
        reasonsText = contentView.findViewById(R.id.maintenance_reasons_tv);

        uploadLayout = contentView.findViewById(R.id.upload_documents_layout);
        uploadRecyclerView = contentView.findViewById(R.id.upload_documents_recycler_view);

        timeLayout = contentView.findViewById(R.id.select_time_layout);
        addressLayout = contentView.findViewById(R.id.select_address_layout);
        timeText = contentView.findViewById(R.id.select_time_tv);
        addressText = contentView.findViewById(R.id.select_address_tv);

        detailAddressLayout = contentView.findViewById(R.id.detail_address_layout);
        detailAddressText = contentView.findViewById(R.id.detail_address_tv);
        userNameLayout = contentView.findViewById(R.id.user_name_layout);
        userNameText = contentView.findViewById(R.id.user_name_tv);
        phoneLayout = contentView.findViewById(R.id.user_phone_layout);
        phoneText = contentView.findViewById(R.id.user_phone_tv);

        commitButton = contentView.findViewById(R.id.commit_btn);
        closeButton = contentView.findViewById(R.id.close);
        titleText = contentView.findViewById(R.id.title);

        // All form rows and both buttons route to onClick, which dispatches on view id; the
        // stepper and the upload strip are handled by their own listeners instead.
        timeLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        reasonsLayout.setOnClickListener(this);
        detailAddressLayout.setOnClickListener(this);
        userNameLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        // Clamps any typed or stepped value into 1..maxCount and writes it back: with maxCount 3,
        // entering 7 stores "3" and resets the stepper to 3, while entering 0 stores "1".
        stepper.addOnNumChangedListener(new SuningStepper.NumChangedListener() {

            @Override
            public void afterTextChanged(int text) {
                if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 22711, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Stored first so in-range values need no write-back; the two branches below only
                // fire for values outside the range.
                createCount = String.valueOf(text);
                if (text > maxCount) {
                    createCount = String.valueOf(maxCount);
                    stepper.setNum(createCount);
                } else if (text < 1) {
                    createCount = String.valueOf(1);
                    stepper.setNum(createCount);
                }
            }
        });

        // Created here before initUploadList; the same input dialog is reused for three different
        // fields.
        inputDialog = new SecondInputDialog(activity);
        initUploadList();
    }

    /**
     * 绑定服务单数据并显示弹窗
     *
     * @param template2MsgEntity 数据实体
     * @param type               预约服务类型 1-预约安装，2-预约维修，其他-修改服务单
     */
    public void bindEntity(Template2MsgEntity template2MsgEntity, String type) {
        if (PatchProxy.proxy(new Object[]{template2MsgEntity, type}, this, changeQuickRedirect, false, 22669, new Class[]{Template2MsgEntity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A missing entity, dialog or order info makes the call a no-op, so the form is not shown
        // at all.
        if (template2MsgEntity == null || template2MsgEntity.getDialog() == null || template2MsgEntity.getDialog().getServiceOrderInfo() == null) {
            return;
        }
        // When the same order is bound again with the same type, the reset is skipped, so edits
        // made on an earlier opening survive. The dialog is shown in both cases.
        if (!isSameOrderInfo(serviceOrderInfo, template2MsgEntity.getDialog().getServiceOrderInfo()) || !TextUtils.equals(type, mType)) {
            this.mType = type;
            serviceOrderInfo = template2MsgEntity.getDialog().getServiceOrderInfo();
            // "1" shows the count but hides reason and images; "2" shows all three; any other
            // value, null included, hides all three and titles the form for changing the order.
            if ("1".equals(mType)) {
                ViewUtils2.setTextViewText(titleText, "预约安装");
                ViewUtils2.setViewsVisibility(View.GONE, reasonsLayout, uploadLayout);
                ViewUtils2.setViewsVisibility(View.VISIBLE, stepperLayout);
            } else if ("2".equals(mType)) {
                ViewUtils2.setTextViewText(titleText, "预约维修");
                ViewUtils2.setViewsVisibility(View.VISIBLE, stepperLayout, reasonsLayout, uploadLayout);
            } else {
                ViewUtils2.setTextViewText(titleText, "修改服务单");
                ViewUtils2.setViewsVisibility(View.GONE, stepperLayout, reasonsLayout, uploadLayout);
            }

            // Reset runs before fill so values left from a previous order, such as a chosen
            // reason, a time slot or attachments, cannot leak into the new one.
            resetForm();
            fillOrderInfo();
        }
        showDialog();
    }

    /**
     * 是否为同一服务单信息
     */
    private boolean isSameOrderInfo(Template2MsgEntity.ServiceOrderInfo info, Template2MsgEntity.ServiceOrderInfo other) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{info, other}, this, changeQuickRedirect, false, 22670, new Class[]{Template2MsgEntity.ServiceOrderInfo.class, Template2MsgEntity.ServiceOrderInfo.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Compares the two orders through their Gson JSON, so different objects with equal field
        // values count as the same order; two nulls serialize alike and match, and any
        // serialization failure reports "not same", which forces a reset.
        Gson gson = new Gson();
        try {
            String json1 = gson.toJson(info, Template2MsgEntity.ServiceOrderInfo.class);
            String json2 = gson.toJson(other, Template2MsgEntity.ServiceOrderInfo.class);
            return json1.equals(json2);
        } catch (Exception ignored) {
            // ignore;
        }
        return false;
    }

    /**
     * 重置表单数据
     */
    private void resetForm() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22671, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Strings are set to "" rather than null so the TextUtils.isEmpty checks in submit treat
        // them as not yet filled.
        reasonCode = "";
        reasonDesc = "";
        timeCode = "";
        userName = "";
        phone = "";
        serviceTime = "";
        detailAddress = "";
        cityCode = "";
        maxCount = 1;
        createCount = "1";
        // The name, phone and address text views are not cleared here because fillOrderInfo
        // overwrites them right after, whereas the time and reason labels are only filled by their
        // pickers.
        stepper.setNum(createCount);
        serviceAddress = null;
        timeText.setText("");
        reasonsText.setText("");
        // Guards a reset that happens before initUploadList has created the adapter.
        if (uploadAdapter != null) {
            uploadAdapter.clearData();
        }
    }

    /**
     * 填充表单数据
     */
    private void fillOrderInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22672, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (serviceOrderInfo == null) {
            return;
        }
        // An empty createCount defaults to "1"; an order value of "4" gives maxCount 4 and a
        // stepper range of 1 to 4.
        maxCount = Integer.valueOf(TextUtils.isEmpty(serviceOrderInfo.getCreateCount()) ? "1" : serviceOrderInfo.getCreateCount());
        stepper.setMinMaxNum(1, maxCount);
        // Besides building the address, this call records cityCode, which submit later compares
        // against the selected address.
        serviceAddress = getDefaultAddress();
        userName = serviceOrderInfo.getUserName();
        ViewUtils2.setTextViewText(userNameText, userName);
        phone = serviceOrderInfo.getPhone();
        ViewUtils2.setTextViewText(phoneText, phone);
        detailAddress = serviceOrderInfo.getDetailAddress();
        ViewUtils2.setTextViewText(detailAddressText, detailAddress);
        ViewUtils2.setTextViewText(addressText, buildAddressText());
    }

    /**
     * 构建服务地址
     */
    private final SNAddress getDefaultAddress() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22673, new Class[0], SNAddress.class);
        if (result.isSupported) {
            return (SNAddress) result.result;
        }
        // Any level may be missing from the order; a missing level gets an empty name and an empty
        // code.
        Template2MsgEntity.ServiceOrderInfo.ProvBean provBean = serviceOrderInfo.getProv();
        Template2MsgEntity.ServiceOrderInfo.CityBean cityBean = serviceOrderInfo.getCity();
        Template2MsgEntity.ServiceOrderInfo.DistBean distBean = serviceOrderInfo.getDist();
        Template2MsgEntity.ServiceOrderInfo.TownBean townBean = serviceOrderInfo.getTown();
        cityCode = cityBean == null ? "" : cityBean.getCode();
        // One timestamp is shared as the last constructor argument of all four levels.
        long makeId = System.currentTimeMillis();
        // Each level is linked to its parent, so the town alone carries the whole province-to-town
        // chain into SNAddress.
        Province province = new Province(provBean == null ? "" : provBean.getName(), "", provBean == null ? "" : provBean.getCode(), "", makeId);
        City city = new City(province, cityBean == null ? "" : cityBean.getName(), "", cityBean == null ? "" : cityBean.getCode(), "", makeId);
        District district = new District(city, distBean == null ? "" : distBean.getName(), "", distBean == null ? "" : distBean.getCode(), "", makeId);
        Town town = new Town(district, townBean == null ? "" : townBean.getName(), "", townBean == null ? "" : townBean.getCode(), "", makeId);

        return new SNAddress(town);
    }

    /**
     * 拼接服务地址
     */
    private String buildAddressText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22674, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Joins the four names with single spaces; it needs serviceAddress to be non-null, which
        // holds after fillOrderInfo or after an area is selected.
        return serviceAddress.getProvinceName() + " " + serviceAddress.getCityName() + " " + serviceAddress.getDistrictName() + " " + serviceAddress.getTownName();
    }

    /**
     * 初始化图片列表控件
     */
    private void initUploadList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22675, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Thumbnails are laid out in a single horizontal strip.
        uploadRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        // The second argument, 5, matches the initial maxImageCount that openGallery uses as its
        // cap.
        uploadAdapter = new FeedbackAttachmentAdapter("mainfain", 5);
        uploadAdapter.setOnOperateListener(new FeedbackAttachmentAdapter.OperateListener() {

            @Override
            public void onSelectClick(boolean isVideo) {
                if (PatchProxy.proxy(new Object[]{new Byte((byte) (isVideo ? 1 : 0))}, this, changeQuickRedirect, false, 22712, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Built on first use with the video choice hidden, so only the gallery and camera
                // choices can reach onAttachmentSelected.
                if (photoSelectDialog == null) {
                    photoSelectDialog = new AttachmentDialog(activity);
                    photoSelectDialog.hideVideoOption();
                    photoSelectDialog.setOnClickListener(new AttachmentDialog.AttachmentListener() {

                        @Override
                        public void onAttachmentSelected(AttachmentDialog.AttachmentType attachmentType) {
                            if (PatchProxy.proxy(new Object[]{attachmentType}, this, changeQuickRedirect, false, 22715, new Class[]{AttachmentDialog.AttachmentType.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            switch (attachmentType) {
                                case SELECT_IMAGE:
                                    pickImageFromGallery();//相册选图
                                    break;
                                case TAKE_PHOTO:
                                    takePhoto();
                                    break;
                            }
                        }
                    });
                }
                photoSelectDialog.showDialog(isVideo);
            }

            @Override
            public void onPreview(ArrayList<String> previewList, int index) {
                if (PatchProxy.proxy(new Object[]{previewList, new Integer(index)}, this, changeQuickRedirect, false, 22713, new Class[]{ArrayList.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Preview and video playback both cast the host activity to SuningBaseActivity, so
                // any other host would throw a ClassCastException here.
                MediaLauncher.openImagePager((SuningBaseActivity) activity, previewList, index);
            }

            @Override
            public void onOpenVideo(String path) {
                if (PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 22714, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                MediaLauncher.playVideo((SuningBaseActivity) activity, path);
            }
        });
        uploadRecyclerView.setAdapter(uploadAdapter);
    }

    /**
     * 从相册选择图片
     */
    private void pickImageFromGallery() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22676, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Asks for storage read access; the gallery only opens from the callback, and only when
        // the first result is a grant for that same permission, so a denial or an empty list does
        // nothing.
        PermissionManager.getInstance().requestPermission((SuningYXDLBaseActivity) activity, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 2704, new PermissionManager.PermissionCallback() {

            @Override
            public void onPermissionResult(List<PermissionResultModel> datas) {
                if (PatchProxy.proxy(new Object[]{datas}, this, changeQuickRedirect, false, 22699, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (datas == null || datas.size() == 0) {
                    return;
                }
                PermissionResultModel permissionResultModel = datas.get(0);
                if (permissionResultModel.isGrant() && "android.permission.READ_EXTERNAL_STORAGE".equals(permissionResultModel.getPermissionName())) {
                    SuningLog.d("InstallMaintainDialogHelper", "READ_EXTERNAL_STORAGE permissions is already available");
                    openGallery();
                }
            }

            @Override
            public void onDialogAgreeResult(boolean isNotRemind) {

            }
        });
    }

    private void openGallery() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22677, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Records a click event before any picker is opened.
        StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid$@$targeturl",
                "14306$@$1430603$@$143060300");

        // Above SDK 19 the album activity is used and its result returns through onActivityResult
        // and AlbumState; at 19 and below PhotoPickHelper delivers a loaded bitmap to onLoaded or
        // reports onFailed.
        if (Build.VERSION.SDK_INT > 19) {
            // Cleared first so a stale selection left in the shared static list is not added again
            // when the album result comes back.
            if (AlbumState.selectedItems != null) {
                AlbumState.selectedItems.clear();
            }
            // Asks the album only for the remaining slots: with 2 images attached and a cap of 5
            // it allows up to 3 more, and at 5 or more nothing opens.
            int selectCount = uploadAdapter.getSelectedCount();
            if (selectCount >= 0 && selectCount < maxImageCount) {
                ActivityJumpUtils.openAlbumWithMax((SuningBaseActivity) activity, YXBaseChatFragment.REQUEST_INSTALL_MAINTAIN, maxImageCount - selectCount, false);
            }
        } else {
            if (photoHelper == null) {
                photoHelper = new PhotoPickHelper(activity);
            }
            // The callback is set on every open so the helper's results reach this dialog
            // instance.
            photoHelper.setCallback(this);
            photoHelper.openGallery();
        }
    }

    private void takePhoto() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22678, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Mirrors the gallery flow: the camera only launches when the first permission result is a
        // grant for CAMERA.
        PermissionManager.getInstance().requestPermission((SuningYXDLBaseActivity) activity, new String[]{"android.permission.CAMERA"}, 2703, new PermissionManager.PermissionCallback() {

            @Override
            public void onPermissionResult(List<PermissionResultModel> datas) {
                if (PatchProxy.proxy(new Object[]{datas}, this, changeQuickRedirect, false, 22700, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (datas == null || datas.size() == 0) {
                    return;
                }
                PermissionResultModel permissionResultModel = datas.get(0);
                if (permissionResultModel.isGrant() && "android.permission.CAMERA".equals(permissionResultModel.getPermissionName())) {
                    launchCamera();
                }
            }

            @Override
            public void onDialogAgreeResult(boolean isNotRemind) {

            }
        });
    }

    private void launchCamera() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22679, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Uses REQUEST_INSTALL_MAINTAIN_EXTRA, which onActivityResult routes to handlePickResult
        // rather than to the album branch.
        SystemPhotoSelector.getInstance().openCamera(SystemPhotoSelector.generateFileName("jpg"), activity, YXBaseChatFragment.REQUEST_INSTALL_MAINTAIN_EXTRA);
    }

    /**
     * The host must forward its activity results here, since a dialog receives none on its own.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 22680, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Album results carry the selection in AlbumState rather than in the intent, so data only
        // has to be non-null; every other code, camera results included, goes to
        // SystemPhotoSelector.
        if (requestCode == YXBaseChatFragment.REQUEST_INSTALL_MAINTAIN && data != null) {
            addGalleryImages(data);
        } else {
            handlePickResult(data, requestCode, resultCode);
            // On SDK 19 and below the legacy picker also receives the EXTRA code's result, after
            // SystemPhotoSelector has already seen it.
            if (Build.VERSION.SDK_INT <= 19) {
                if (requestCode == YXBaseChatFragment.REQUEST_INSTALL_MAINTAIN_EXTRA && data != null && photoHelper != null) {
                    photoHelper.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    public void handlePickResult(Intent data, int requestCode, int resultCode) {
        if (PatchProxy.proxy(new Object[]{data, new Integer(requestCode), new Integer(resultCode)}, this, changeQuickRedirect, false, 22681, new Class[]{Intent.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // SystemPhotoSelector decides whether the result belongs to it; a ready photo file is
        // appended as an image attachment by its absolute path.
        SystemPhotoSelector.getInstance().onActivityResult(activity, requestCode, resultCode, data, new SystemPhotoSelector.PhotoCallback() {

            @Override
            public void onPhotoReady(final File file) {
                if (PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 22701, new Class[]{File.class}, Void.TYPE).isSupported) {
                    return;
                }
                uploadAdapter.addAttachment(new FeedbackAttachmentEntity("", "", file.getAbsolutePath(), ""), FeedbackAttachmentAdapter.AttachmentMode.IMAGE);
                uploadAdapter.notifyDataSetChanged();
            }
        });

    }

    public void addGalleryImages(Intent data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 22682, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (data == null) {
            return;
        }
        // Without a shared selection there is nothing to add.
        if (AlbumState.selectedItems == null) {
            return;
        }
        int size = AlbumState.selectedItems.size();
        if (size <= 0) {
            return;
        }

        for (int i = 0; i < size; i++) {
            ImageItem item = AlbumState.selectedItems.get(i);
            // Compression is switched on or off from the album's selection state before each path
            // is added.
            BitmapUtils2.setCompressEnabled(!AlbumState.isSelectionActive());
            uploadAdapter.addAttachment(new FeedbackAttachmentEntity("", "", item.getImagePath(), ""), FeedbackAttachmentAdapter.AttachmentMode.IMAGE);
        }
        uploadAdapter.notifyDataSetChanged();

        // Cleared after copying so the next result cannot add the same images twice.
        AlbumState.selectedItems.clear();
    }

    @Override
    public void onLoaded(Bitmap bitmap, String path) {
        if (PatchProxy.proxy(new Object[]{bitmap, path}, this, changeQuickRedirect, false, 22683, new Class[]{Bitmap.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The legacy-path image is compressed to fit within 72dp by 72dp and saved as a new file
        // named after the current millisecond time; the adapter stores that new file's path, not
        // the original one.
        final File file = BitmapUtils2.compressToFile(path, DimenUtils2.dip2px(activity, 72.0F), DimenUtils2.dip2px(activity, 72.0F), System.currentTimeMillis() + ".png");
        // A failed compression adds nothing and shows no message.
        if (file != null) {
            uploadAdapter.addAttachment(new FeedbackAttachmentEntity("", "", file.getAbsolutePath(), ""), FeedbackAttachmentAdapter.AttachmentMode.IMAGE);
            uploadAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22684, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A picker failure is only reported by a toast; the existing attachments stay unchanged.
        ToastHelper.showToastById(activity, R.string.feedback_select_image_fail);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 22685, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Ids not listed below are ignored.
        int id = v.getId();
        if (id == R.id.maintenance_reasons_layout) {
            // 选择维修原因
            showReasonDialog();
        } else if (id == R.id.select_time_layout) {
            // 选择服务时间
            showTimeDialog();
        } else if (id == R.id.select_address_layout) {
            // 选择服务地址
            showAddressDialog();
        } else if (id == R.id.detail_address_layout) {
            // 输入详细地址
            showDetailAddressInput();
        } else if (id == R.id.user_name_layout) {
            // 输入联系人姓名
            showUserNameInput();
        } else if (id == R.id.user_phone_layout) {
            // 输入联系电话
            showPhoneInput();
        } else if (id == R.id.commit_btn) {
            // 提交
            submit();
        } else if (id == R.id.close) {
            // 关闭
            dismiss();
        }
    }

    private void submit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22686, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Nothing can be submitted before an order has been bound.
        if (serviceOrderInfo == null) {
            return;
        }
        // Checks run in a fixed order and stop at the first failure with a single toast: name,
        // phone, detail address, time, area, then the reason in repair mode, then the area codes.
        if (TextUtils.isEmpty(userName)) {
            showToast("姓名格式不正确，请输入1到20位字符！");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            showToast("联系电话格式不正确，请输入11位数字！");
            return;
        }
        if (TextUtils.isEmpty(detailAddress)) {
            showToast("详细地址格式不正确，请输入1到60位字符！");
            return;
        }
        if (TextUtils.isEmpty(serviceTime)) {
            showToast("请选择服务时间！");
            return;
        }
        if (serviceAddress == null) {
            showToast("请选择服务地址！");
            return;
        }
        // Non-repair modes send an empty picture array and empty fault values.
        List<String> imageUrls = new ArrayList<>();
        if ("2".equals(mType)) {
            if (TextUtils.isEmpty(reasonCode) || TextUtils.isEmpty(reasonDesc)) {
                showToast("请选择维修原因！");
                return;
            }
            if (uploadAdapter != null) {
                imageUrls = uploadAdapter.getUrls();
            }
        }

        String pd = serviceAddress.getCityPDCode();
        String adl = serviceAddress.getDistrictlesCode();
        String town = serviceAddress.getTownPDCode();
        // All three codes must be present, and the city must be the order's own city captured in
        // cityCode, so an address in a different city is refused.
        if (TextUtils.isEmpty(pd) || TextUtils.isEmpty(adl) || TextUtils.isEmpty(town) || !pd.equals(cityCode)) {
            showToast("亲，请您选择本市下的街道或乡镇哦");
            return;
        }
        // 区县、乡镇编码缺少上级前缀时补全
        if (!adl.startsWith(pd) && adl.length() < 5) {
            // Worked example: with pd "025" and adl "01", adl becomes "02501"; a district code
            // that already starts with pd, or has five or more characters, is kept as it is.
            adl = pd + adl;
        }
        if (!town.startsWith(adl) && town.length() < 7) {
            // Continuing the example, town "003" becomes "02501003"; a town code that starts with
            // adl, or has seven or more characters, is kept as it is.
            town = adl + town;
        }
        // buildAreaJson URL-encodes the names but puts the codes in raw.
        JSONObject prov = buildAreaJson(serviceAddress.getProvinceName(), serviceAddress.getProvincePDCode());
        JSONObject city = buildAreaJson(serviceAddress.getCityName(), pd);
        JSONObject dist = buildAreaJson(serviceAddress.getDistrictName(), adl);
        JSONObject town2 = buildAreaJson(serviceAddress.getTownName(), town);

        // Empty reason values encode to ""; if a put fails, faultInfo keeps only the keys added
        // before the failure.
        JSONObject faultInfo = new JSONObject();
        try {
            faultInfo.put("sysTroubleCode", urlEncode(reasonCode));
            faultInfo.put("sysTroubleDesc", urlEncode(reasonDesc));
        } catch (Exception ignored) {
            // ignore
        }
        InstallMaintainSubmitProcessor processor = new InstallMaintainSubmitProcessor(activity, new InstallMaintainSubmitProcessor.InstallMaintainSubmitCallback() {

            @Override
            public void onSuccess(String message) {
                if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 22702, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                hideLoading();
                // An empty success message skips the callback entirely; otherwise the message is
                // wrapped as the single content line of a new Template2MsgEntity dialog and passed
                // on as Gson JSON.
                if (resultCallback != null && !TextUtils.isEmpty(message)) {
                    Template2MsgEntity msgEntity = new Template2MsgEntity();
                    Template2MsgEntity.Dialog dialog = new Template2MsgEntity.Dialog();

                    List<Template2MsgEntity.StrObj> contents = new ArrayList<>();
                    Template2MsgEntity.StrObj obj = new Template2MsgEntity.StrObj();
                    obj.setText(message);
                    contents.add(obj);
                    dialog.setContent(contents);
                    msgEntity.setDialog(dialog);
                    try {
                        String template = new Gson().toJson(msgEntity, Template2MsgEntity.class);
                        // A serialization failure drops the result without any notice.
                        resultCallback.onResult(template);
                    } catch (Exception ignored) {
                        // ignore
                    }
                }
            }

            @Override
            public void onFailure(String message) {
                if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 22703, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                hideLoading();
                // The server's failure text is shown as it is, and the form keeps its values, so
                // the user can submit again.
                showToast(message);
            }
        });

        // Every string field is URL-encoded as UTF-8; a null value becomes "" through urlEncode.
        InstallMaintainSubmitInfo data = new InstallMaintainSubmitInfo();
        data.setProName(urlEncode(serviceOrderInfo.getProName()));
        data.setOrderChannel(urlEncode(serviceOrderInfo.getOrderChannel()));
        data.setMemberCode(urlEncode(serviceOrderInfo.getMemberCode()));
        data.setOmsOrderId(urlEncode(serviceOrderInfo.getOmsOrderId()));
        data.setOmsOrderItemId(urlEncode(serviceOrderInfo.getOmsOrderItemId()));
        data.setAsomOrderId(urlEncode(serviceOrderInfo.getAsomOrderId()));
        data.setAsomOrderItemId(urlEncode(serviceOrderInfo.getAsomOrderItemId()));
        data.setUserName(urlEncode(userName));
        data.setPhone(urlEncode(phone));
        data.setCreateCount(urlEncode(createCount));
        data.setDateTime(urlEncode(serviceTime));
        data.setTimeCode(urlEncode(timeCode));
        data.setProv(prov);
        data.setCity(city);
        data.setDist(dist);
        data.setTown(town2);
        data.setDetailAddress(urlEncode(detailAddress));
        data.setFaultInfo(faultInfo);
        data.setFaultPictureURL(buildImageArray(imageUrls));

        processor.submit(mType, data);
        // The loading indicator is shown after the request has been handed to the processor;
        // onSuccess and onFailure both hide it.
        showLoading();
    }


    public JSONArray buildImageArray(List<String> imageUrls) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{imageUrls}, this, changeQuickRedirect, false, 22687, new Class[]{List.class}, JSONArray.class);
        if (result.isSupported) {
            return (JSONArray) result.result;
        }
        JSONArray array = new JSONArray();
        // A null or empty list gives an empty array, never null.
        if (ListUtil2.isListEmpty(imageUrls)) {
            return array;
        }

        try {
            for (String url : imageUrls) {
                array.put(urlEncode(url));
            }
        } catch (Exception ignored) {
            // ignored
        }

        return array;
    }

    private JSONObject buildAreaJson(String provName, String code) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{provName, code}, this, changeQuickRedirect, false, 22688, new Class[]{String.class, String.class}, JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        JSONObject json = new JSONObject();
        try {
            // The name is URL-encoded and the code is put in raw; if a put fails, a partial object
            // is returned.
            json.put("name", urlEncode(provName));
            json.put("code", code);
        } catch (Exception ignored) {
            //ignore
        }
        return json;
    }

    private String urlEncode(String input) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{input}, this, changeQuickRedirect, false, 22689, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String url = "";
        try {
            // Uses form encoding, so spaces become '+'; a null input or any other exception yields
            // "".
            url = URLEncoder.encode(input, "utf-8");
        } catch (Exception e) {
            // ignored
        }
        return url;
    }

    private void showReasonDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22690, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Built once; later opens reuse the same picker.
        if (reasonDialog == null) {
            reasonDialog = new AlterationCauseDialog(activity, buildReasonList(), new AlterationCauseDialog.AlterationCauseListener() {

                @Override
                public void onReasonSelected(Template2MsgEntity.EventCardObj.ReturnReasonsBean bean) {
                    if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 22704, new Class[]{Template2MsgEntity.EventCardObj.ReturnReasonsBean.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Choosing a reason fills both the code and the description that submit checks
                    // and sends.
                    reasonCode = bean.getRetReasonCode();
                    reasonDesc = bean.getReturnDesc();
                    reasonsText.setText(reasonDesc);
                }

                @Override
                public void close() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22705, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    dismiss();
                }
            });
            reasonDialog.setTitle("选择维修原因");
        }
        // The options are rebuilt from the current order on every open because the reused picker
        // may have been built for an earlier order; the label shown now is passed along with them.
        reasonDialog.updateReasons(buildReasonList(), reasonsText.getText().toString());
        reasonDialog.showDialog();
    }

    private List<Template2MsgEntity.EventCardObj.ReturnReasonsBean> buildReasonList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22691, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<Template2MsgEntity.EventCardObj.ReturnReasonsBean> reasons = new ArrayList<>();
        // A null order or an empty fault list gives an empty list, and null entries are skipped.
        if (serviceOrderInfo == null || ListUtil2.isListEmpty(serviceOrderInfo.getFaultInfos())) {
            return reasons;
        }
        for (Template2MsgEntity.ServiceOrderInfo.FaultInfosBean bean : serviceOrderInfo.getFaultInfos()) {
            if (bean == null) {
                continue;
            }
            // The return-reason bean is used here as a generic option, with the code in
            // retReasonCode and the label in returnDesc.
            Template2MsgEntity.EventCardObj.ReturnReasonsBean returnReasonsBean = new Template2MsgEntity.EventCardObj.ReturnReasonsBean();
            returnReasonsBean.setRetReasonCode(bean.getSysTroubleCode());
            returnReasonsBean.setReturnDesc(bean.getSysTroubleDesc());
            reasons.add(returnReasonsBean);
        }
        return reasons;
    }

    private void showTimeDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22692, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (timeDialog == null) {
            timeDialog = new AlterationCauseDialog(activity, buildTimeList(), new AlterationCauseDialog.AlterationCauseListener() {

                @Override
                public void onReasonSelected(Template2MsgEntity.EventCardObj.ReturnReasonsBean bean) {
                    if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 22706, new Class[]{Template2MsgEntity.EventCardObj.ReturnReasonsBean.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A time option packs three values: the time code, the raw date in retReason
                    // (kept as serviceTime), and the formatted label in returnDesc (shown in the
                    // row).
                    timeCode = bean.getRetReasonCode();
                    serviceTime = bean.getRetReason();
                    timeText.setText(bean.getReturnDesc());
                }

                @Override
                public void close() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22707, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    dismiss();
                }
            });
            timeDialog.setTitle("选择服务时间");
        }
        timeDialog.updateReasons(buildTimeList(), timeText.getText().toString());
        timeDialog.showDialog();
    }

    private List<Template2MsgEntity.EventCardObj.ReturnReasonsBean> buildTimeList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22693, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<Template2MsgEntity.EventCardObj.ReturnReasonsBean> times = new ArrayList<>();
        if (serviceOrderInfo == null || ListUtil2.isListEmpty(serviceOrderInfo.getServiceTimes())) {
            return times;
        }
        for (Template2MsgEntity.ServiceOrderInfo.ServiceTimesBean bean : serviceOrderInfo.getServiceTimes()) {
            if (bean == null) {
                continue;
            }
            Template2MsgEntity.EventCardObj.ReturnReasonsBean returnReasonsBean = new Template2MsgEntity.EventCardObj.ReturnReasonsBean();
            returnReasonsBean.setRetReasonCode(bean.getTimeCode());
            returnReasonsBean.setRetReason(bean.getDateTime());
            // The label is formatted from the date together with the time code.
            returnReasonsBean.setReturnDesc(DataUtils.formatDateWithPeriod(bean.getDateTime(), bean.getTimeCode()));
            times.add(returnReasonsBean);
        }
        return times;
    }

    private void showAddressDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22694, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (areaDialogBuilder == null) {
            areaDialogBuilder = new SelectAreaDialog.Builder();
            areaDialogBuilder.setAreaType(3);
            areaDialogBuilder.setOnAreaSelectedListener(new SelectAreaDialog.OnAreaSelectedListener() {

                @Override
                public void onAreaSelected(SNAddress address) {
                    if (PatchProxy.proxy(new Object[]{address}, this, changeQuickRedirect, false, 22708, new Class[]{SNAddress.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Any selection replaces the address at once; its codes are only checked
                    // later, at submit.
                    serviceAddress = address;
                    ViewUtils2.setTextViewText(addressText, buildAddressText());
                }
            });
        }
        // The current address is set before every show so the picker opens on it.
        areaDialogBuilder.setAddress(serviceAddress);
        areaDialogBuilder.show(((SuningBaseActivity) activity).getFragmentManager());
    }

    private void showUserNameInput() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22695, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Every setting is reapplied here because the shared input dialog keeps whatever the
        // previously opened field configured.
        inputDialog.setTitle("修改姓名");
        // The validator stores the text and updates the row only when it accepts the input.
        inputDialog.setValidator(userNameValidator);

        EditText input = inputDialog.getInputView();
        input.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        input.setHint("请填写姓名");

        inputDialog.setText(userName);
        input.setMaxLines(10);
        input.setSingleLine(false);
        inputDialog.setMaxEms(20);

        inputDialog.showDialog();
    }

    private void showPhoneInput() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22696, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        inputDialog.setTitle("修改联系电话");
        inputDialog.setValidator(phoneValidator);

        EditText input = inputDialog.getInputView();
        // Opens a numeric keypad; the validator still enforces the exact phone format.
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        input.setHint("请填写联系电话");

        inputDialog.setText(phone);
        input.setMaxLines(10);
        input.setSingleLine(false);
        // 11 matches the length the phone validator requires.
        inputDialog.setMaxEms(11);

        inputDialog.showDialog();
    }

    private void showDetailAddressInput() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22697, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        inputDialog.setTitle("修改详细地址");
        inputDialog.setValidator(detailAddressValidator);

        EditText input = inputDialog.getInputView();
        input.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        input.setHint("请填写详细地址");

        inputDialog.setText(detailAddress);
        input.setMaxLines(10);
        input.setSingleLine(false);
        // 60 matches the limit in detailAddressValidator.
        inputDialog.setMaxEms(60);

        inputDialog.showDialog();
    }


    private SecondInputDialog.InputValidator userNameValidator = new SecondInputDialog.InputValidator() {

        @Override
        public boolean validate(String input) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{input}, this, changeQuickRedirect, false, 22698, new Class[]{String.class}, Boolean.TYPE);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
            // Accepts 1 to 20 characters, counted by String.length in UTF-16 units; on rejection
            // it shows a toast, returns false and leaves userName unchanged.
            if (TextUtils.isEmpty(input) || input.length() > 20) {
                showToast("姓名格式不正确，请输入1到20位字符！");
                return false;
            }
            userName = input;
            ViewUtils2.setTextViewText(userNameText, userName);
            return true;
        }
    };

    private SecondInputDialog.InputValidator phoneValidator = new SecondInputDialog.InputValidator() {

        @Override
        public boolean validate(String input) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{input}, this, changeQuickRedirect, false, 22709, new Class[]{String.class}, Boolean.TYPE);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
            if (TextUtils.isEmpty(input)) {
                showToast("联系电话不能为空！");
                return false;
            }
            // Must be exactly 11 digits starting with 1: "13812345678" passes, while "1381234567"
            // (10 digits) and "23812345678" both fail.
            if (!input.matches("^1[0-9]{10}$")) {
                showToast("联系电话格式不正确，请输入11位数字！");
                return false;
            }
            phone = input;
            ViewUtils2.setTextViewText(phoneText, phone);
            return true;
        }
    };

    private SecondInputDialog.InputValidator detailAddressValidator = new SecondInputDialog.InputValidator() {

        @Override
        public boolean validate(String input) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{input}, this, changeQuickRedirect, false, 22710, new Class[]{String.class}, Boolean.TYPE);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
            // Accepts 1 to 60 characters; a rejected entry leaves detailAddress and its row
            // unchanged.
            if (TextUtils.isEmpty(input) || input.length() > 60) {
                showToast("详细地址格式不正确，请输入1到60位字符！");
                return false;
            }
            detailAddress = input;
            ViewUtils2.setTextViewText(detailAddressText, detailAddress);
            return true;
        }
    };
}
