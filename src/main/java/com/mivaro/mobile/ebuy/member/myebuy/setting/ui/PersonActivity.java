/*
 * Lets a logged-in member view and edit profile data: avatar, nickname, gender and birthday, plus
 * an optional delete-info dialog. Profile fields are loaded by a network query (task id 200) on
 * every resume and written back by save tasks (ids 201 and 203), with onNetResult dispatching
 * replies by task id. An avatar change runs as a chain of activity results: a permission check, a
 * camera or picker, a crop to a 200x200 headpic200.jpg in a cache subdirectory, then an upload
 * whose outcome comes back as a message to PersonHandler. Taps made while logged out are
 * remembered and replayed after a successful login.
 */
package com.mivaro.mobile.ebuy.member.myebuy.setting.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.commonview.CircleImageView;
import com.mivaro.mobile.components.camera.CropImageActivity;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.dialog.BirthdayDialog;
import com.mivaro.mobile.ebuy.member.myebuy.dialog.DeleteUserInfoDialog;
import com.mivaro.mobile.ebuy.member.myebuy.dialog.NicknameDialog;
import com.mivaro.mobile.ebuy.member.myebuy.dialog.PictureSelectDialog;
import com.mivaro.mobile.ebuy.member.myebuy.dialog.SexSelectDialog;
import com.mivaro.mobile.ebuy.member.myebuy.account.task.AvatarUploader;
import com.mivaro.mobile.ebuy.member.myebuy.account.task.QueryMemberBaseInfoTask;
import com.mivaro.mobile.ebuy.member.myebuy.account.task.SaveMemberInfoTask;
import com.mivaro.mobile.ebuy.member.myebuy.util.CacheDirUtil;
import com.mivaro.mobile.ebuy.member.myebuy.util.ImagePathUtil;
import com.mivaro.mobile.ebuy.member.myebuy.util.SignatureUtil;
import com.mivaro.mobile.ebuy.member.myebuy.util.StatisticsUtil;
import com.mivaro.mobile.ebuy.member.myebuy.util.TaskLauncher;
import com.mivaro.mobile.ebuy.member.myebuy.util.UriPathUtil;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.permission.PermissionResultModel;
import com.mivaro.mobile.permission.SNPermissionCallBack;
import com.mivaro.mobile.permission.SNPermissionHelper;
import com.mivaro.mobile.util.FastClickUtil;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.mivaro.service.ebuy.service.user.LoginListener;
import com.mivaro.service.ebuy.service.user.model.UserInfo;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.List;

public class PersonActivity extends SuningBaseActivity {

    /**
     * Last nickname returned by the profile query; passed to NicknameDialog as the starting text
     * and null until the first successful query.
     */
    private String nickname;
    /**
     * Cropped avatar file awaiting upload; set just before uploadHeadPic and deleted and cleared
     * once an upload succeeds.
     */
    private File tempFile;
    private PictureSelectDialog photoDialog;
    /**
     * View id of a tap made while logged out, replayed by onLoginFinished; initViews sets -1, and
     * only values above 0 are replayed.
     */
    private int pendingClickId;
    private CircleImageView headImage;
    private TextView nicknameText;
    private TextView sexText;
    /**
     * Gender label chosen in the sex dialog; it is written to the screen and the cached user only
     * after save task 201 succeeds.
     */
    private String sex = "";
    private SexSelectDialog sexDialog;
    private TextView birthText;
    /**
     * Copied from the server's canModifyBirthday on each successful query; while false, birthday
     * taps only show a toast.
     */
    private boolean birthModifiable = false;
    /**
     * Birthday as shown, in a dash-separated year-month-day form; newBirthday holds a pending
     * value that replaces it only when save task 203 succeeds.
     */
    private String birthday = "";
    private String newBirthday = "";
    private TextView deleteUserInfoButton;
    private PersonHandler handler;
    /**
     * Set once in onCreate from SignatureUtil.isSpecialDevice; it picks ACTION_OPEN_DOCUMENT and
     * FileProvider URIs over ACTION_GET_CONTENT and file URIs in the gallery and crop paths.
     */
    private boolean useNewFileApi = false;
    /**
     * Selects which camera and gallery flows the picture dialog starts: "1" uses
     * takePhotoWithCamera and the in-app picker, any other value uses openCameraForCrop and the
     * system gallery.
     */
    private String permissionState = "1";
    /**
     * Maps the male or female button to a display label and a code string sent to the server; any
     * other view id leaves the code empty, so no request is sent.
     */
    private View.OnClickListener sexClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String sexStart = "";
            if (v.getId() == R.id.btn_male) {
                sex = getString(R.string.myebuy_act_myebuy_sex_male);
                sexStart = "124000000010";
            } else if (v.getId() == R.id.btn_female) {
                sex = getString(R.string.myebuy_act_myebuy_sex_female);
                sexStart = "124000000020";
            }

            // The code stays empty when neither gender button matched, which skips the save
            // request.
            if (!"".equals(sexStart.trim())) {
                SuningJsonTask task = new SaveMemberInfoTask(0, sexStart);
                TaskLauncher.setCaller(task, PersonActivity.class.getName());
                task.setId(201);
                executeNetTask(task);
            }

            // sexClickListener is only attached by the dialog created in onClick, so sexDialog is
            // set by the time this runs.
            if (sexDialog.isShowing())
                sexDialog.dismiss();
        }
    };
    /**
     * Each branch starts a different activity chain whose results return through onActivityResult;
     * the dialog is dismissed afterwards whichever button was pressed.
     */
    private View.OnClickListener pictureClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_picture_selectfrom_camera) {
                if("1".equals(permissionState)){
                    takePhotoWithCamera();
                }else{
                    openCameraForCrop();
                }
            } else if (v.getId() == R.id.btn_picture_selectfrom_storage) {
                if("1".equals(permissionState)){
                    openImagePicker();
                }else{
                    openSystemGallery();
                }

            }
            if (photoDialog.isShowing()) photoDialog.dismiss();
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // 1267 is the request code given to the permission helper, so returning from that request
        // restarts the permission check whatever the result code is.
        if (requestCode == 1267) {
            requestPhotoPermission();
            return;
        }
        // The in-app picker answers with result code 4354 instead of RESULT_OK, so this branch is
        // tested before the RESULT_OK switch; a null intent ends here silently.
        if (requestCode == 1002 && resultCode == 4354) {
            if (intent != null) {
                @SuppressWarnings("unchecked") HashSet<String> selected = (HashSet<String>) intent.getSerializableExtra("selected");
                if (selected != null && !selected.isEmpty()) {
                    // The picker was opened with picnum 1, so only the first path of the returned
                    // set is used.
                    String path = selected.iterator().next();
                    if (TextUtils.isEmpty(path)) {
                        displayToast(getString(R.string.myebuy_take_pic_url_is_null));
                    } else {
                        try {
                            // From API 24 the crop app is handed a FileProvider content URI; older
                            // versions get a plain file URI.
                            if (Build.VERSION.SDK_INT >= 24) {
                                Uri uri = FileProvider.getUriForFile(PersonActivity.this, "com.mivaro.mobile.snsm.fileprovider", new File(path));
                                startCrop(uri);
                            } else {
                                startCrop(Uri.fromFile(new File(path)));
                            }
                            // Returns on success so the shared return below is reached only after
                            // an error toast or an empty selection.
                            return;
                        } catch (Exception e) {
                            displayToast(getString(R.string.myebuy_act_myebuy_device_error_nopic));
                        }
                    }
                } else {
                    displayToast(getString(R.string.myebuy_take_pic_url_is_null));
                }
            }
            return;
        }

        // Results without RESULT_OK, such as a cancelled camera or crop, are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Camera result from takePhotoWithCamera: the photo was written to headpic.jpg,
                // which is now handed to startCrop.
                case 1001: try {
                    if (isSdCardMounted()) {
                        File out = new File(getPhotoDirectory(), "headpic.jpg");
                        if (Build.VERSION.SDK_INT >= 24) {
                            Uri uri = FileProvider.getUriForFile(PersonActivity.this, "com.mivaro.mobile.snsm.fileprovider", out);
                            startCrop(uri);
                        } else {
                            startCrop(Uri.fromFile(out));
                        }
                    } else {
                        displayToast(getString(R.string.myebuy_act_myebuy_sdcard_unabled));
                    }
                } catch (Exception e) {
                    displayToast(getString(R.string.myebuy_act_myebuy_device_error_nopic));
                }
                    break;
                // Both crop routes (startCrop answers with 1003, cropImage with 241) write
                // headpic200.jpg, so both lead straight to the upload.
                case 1003:
                case 241: tempFile = new File(getPhotoDirectory(), "headpic200.jpg");
                    uploadHeadPic(tempFile);
                    break;
                // Camera result from openCameraForCrop: headpic.jpg is cropped to 200x200 with
                // cropImage.
                case 242: try {
                    File out = new File(getPhotoDirectory(), "headpic.jpg");
                    if (useNewFileApi) {
                        Uri photoUri = FileProvider.getUriForFile(PersonActivity.this, "com.mivaro.mobile.snsm.fileprovider", out);
                        cropImage(photoUri, 200, 200);
                    } else {
                        cropImage(Uri.fromFile(out), 200, 200);
                    }
                } catch (Exception e) {
                    displayToast(getString(R.string.myebuy_act_myebuy_device_error_nopic));
                }
                    break;
                // Gallery result from openSystemGallery; with useNewFileApi the returned URI is
                // resolved to a file path and wrapped in a FileProvider URI before cropping.
                case 243:
                    if (useNewFileApi) {
                        // A null intent ends here without a toast; the other branch passes
                        // intent.getData() straight to cropImage, and any exception there becomes
                        // a toast.
                        if (intent == null) {
                            return;
                        }
                        Uri locationUri = intent.getData();
                        String path = ImagePathUtil.getPath(getApplicationContext(), locationUri);
                        try {
                            if (path != null) {
                                Uri photoUri = FileProvider.getUriForFile(PersonActivity.this,
                                        "com.mivaro.mobile.snsm.fileprovider", new File(path));
                                cropImage(photoUri, 200, 200);
                            } else {
                                displayToast(getString(R.string.myebuy_act_myebuy_device_error_nopic));
                            }
                        } catch (Exception e) {
                            displayToast(getString(R.string.myebuy_act_myebuy_device_error_nopic));
                        }
                    } else {
                        try {
                            cropImage(intent.getData(), 200, 200);
                        } catch (Exception e) {
                            displayToast(getString(R.string.myebuy_act_myebuy_device_error_nopic));
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public String getStatisticsTitle() {
        return null;
    }

    /**
     * Click handler for the profile rows; a tap that FastClickUtil reports as fast is dropped.
     */
    public void onClick(View v) {
        if (FastClickUtil.isFastClick()) {
            return;
        }

        // While logged out, the tapped id is stored and the login flow is started; login result 1
        // replays the tap, result 3 does nothing further.
        if (!isLogin()) {
            gotoLogin(new LoginListener() {
                @Override
                public void onLoginResult(int resultCode) {
                    if (resultCode == 1) {
                        onLoginFinished(true);
                    } else if (resultCode == 3) {
                        onLoginFinished(false);
                    }
                }
            });
            pendingClickId = v.getId();
            return;
        }
        // Each row records its own click statistic before acting; the header row starts the
        // permission check and picture dialog.
        if (v.getId() == R.id.ll_member_info_header) {
            StatisticsUtil.recordClick("139", "7", "13907001");
            onHeaderClick();
        } else if (v.getId() == R.id.ll_member_info_nickname) {
            // When the dialog reports a changed nickname, the whole profile is queried again
            // instead of the text being patched in place.
            NicknameDialog nicknameDialog = new NicknameDialog(this, nickname, new NicknameDialog.OnNicknameChangedListener() {
                @Override
                public void onNicknameChanged() {
                    queryUserInfo();
                }
            });
            nicknameDialog.show();
            StatisticsUtil.recordClick("139", "7", "13907002");
        } else if (v.getId() == R.id.rl_member_sex) {
            StatisticsUtil.recordClick("139", "7", "13907003");
            if (sexDialog == null)
                sexDialog = new SexSelectDialog(this, sexClickListener);
            sexDialog.show();
        } else if (v.getId() == R.id.rl_member_birth) {
            StatisticsUtil.recordClick("139", "7", "13907004");
            // Whether the birthday may be changed is decided by the server flag from the last
            // query.
            if (!birthModifiable) {
                displayToast(R.string.myebuy_meminfo_cannt_modify_birth);
                return;
            }
            // Splits the stored birthday for the dialog's start date, e.g. "1990-5-20" gives 1990,
            // 5, 20; anything without exactly three parts or with a non-numeric part leaves all
            // three at 0.
            int year = 0, month = 0, day = 0;
            if (!TextUtils.isEmpty(birthday)) {
                String birthdays[] = birthday.split("-");
                if (birthdays.length == 3) {
                    try {
                        year = Integer.parseInt(birthdays[0]);
                        month = Integer.parseInt(birthdays[1]);
                        day = Integer.parseInt(birthdays[2]);
                    } catch (NumberFormatException e) {
                        year = 0;
                        month = 0;
                        day = 0;
                    }
                }
            }
            BirthdayDialog birthdayDialog = new BirthdayDialog(this, year, month, day);
            birthdayDialog.setDateSelectedListener(new BirthdayDialog.OnDateSelectedListener() {
                @Override
                public void onDateSelected(int year, int month, int day) {
                    // Joins the numbers without zero padding, e.g. 1990, 5, 3 gives "1990-5-3",
                    // and sends it as save task 203; the field and text change only on success.
                    newBirthday = year + "-" + month + "-" + day;
                    SuningJsonTask task = new SaveMemberInfoTask(2, newBirthday);
                    TaskLauncher.setCaller(task, PersonActivity.class.getName());
                    task.setId(203);
                    executeNetTask(task);
                }
            });
            birthdayDialog.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myebuy_person_info, true);
        setHeaderTitle(R.string.myebuy_person_info);
        setSatelliteMenuVisible(false);
        initViews();
        // Read before any picture flow can start, since the header click needs a user tap.
        useNewFileApi = SignatureUtil.isSpecialDevice();
        handler = new PersonHandler(this);
        getPageStatisticsData().setPageName(getStatisticsTitle());
        getPageStatisticsData().setLayer1(getString(R.string.myebuy_cuscard_page_layer1));
        getPageStatisticsData().setLayer3(getString(R.string.myebuy_cuscard_page_layer3));
        getPageStatisticsData().setLayer4(getString(R.string.myebuy_layer4_myebuy_person));
    }

    /**
     * Replies are matched by the id set on each task: 200 profile query, 201 gender save, 203
     * birthday save; a null result is ignored.
     */
    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if (task == null) return;
        switch (task.getId()) {
            // A failed query passes false, and updateUserInfo then leaves the screen unchanged.
            case 200:
                if (result != null) {
                    if (result.isSuccess())
                        updateUserInfo(true, (UserInfo) result.getData());
                    else
                        updateUserInfo(false, null);
                }
                break;
            // The server's success message is shown, then the cached user's gender is updated if
            // one exists, so other screens see the new value.
            case 201:
                if (result != null) {
                    if (result.isSuccess()) {
                        displayToast((String) result.getData());
                        if (getUserService().getUserInfo() != null)
                            getUserService().getUserInfo().gender = sex;
                        sexText.setText(sex);
                    } else {
                        String errMsg = result.getErrorMessage();
                        // Error code 3 shows the message in a dialog with a confirm button; any
                        // other error shows a toast.
                        if (result.getErrorCode() == 3) {
                            displayDialog(null, errMsg, null, null, getString(R.string.myebuy_pub_confirm), null);
                        } else {
                            displayToast(errMsg);
                        }
                    }
                }
                break;
            case 203:
                if (result != null) {
                    if (result.isSuccess()){
                        displayToast((String) result.getData());
                        // The pending value replaces birthday only here, so a failed save keeps
                        // the old date for the next dialog.
                        birthday = newBirthday;
                        birthText.setText(birthday);
                    }
                    else {
                        String errMsg = result.getErrorMessage();
                        if (result.getErrorCode() == 3) {
                            displayDialog(null, errMsg, null, null, getString(R.string.myebuy_pub_confirm), null);
                        } else {
                            displayToast(errMsg);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Reloads on every resume, which also covers returning from the camera, crop, picker and login
     * screens.
     */
    @Override
    public void onResume() {
        super.onResume();
        queryUserInfo();
    }

    /**
     * Asks for camera and external-storage write permissions and shows the picture dialog only
     * when every returned result is granted; a single denial, an empty list or any exception
     * leaves nothing shown.
     */
    private void requestPhotoPermission(){
        SNPermissionHelper snPermissionHelper = new SNPermissionHelper(this);
        try{
            // 1267 here is the request code onActivityResult checks to re-run this check.
            snPermissionHelper.startCheckPermission(new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE},5,1267,new SNPermissionCallBack() {
                @Override
                public void onPermissionResult(List<PermissionResultModel> permissionResultModelList) {
                    if(permissionResultModelList !=null && !permissionResultModelList.isEmpty()){
                        int length = permissionResultModelList.size();
                        for(int index =0; index <length; index ++){
                            PermissionResultModel model = permissionResultModelList.get(index);
                            if(!model.isGrant()){
                                //权限没有获取成功
                                return;
                            }
                        }
                        // The dialog is created once and reused on later header taps.
                        if (photoDialog == null)
                            photoDialog = new PictureSelectDialog(PersonActivity.this, pictureClickListener);
                        try{
                            photoDialog.show();
                        }catch (Exception e){

                        }

                    }
                }

                @Override
                public void onDialogAgreeResult(boolean isChoiceAgree) {

                }
            });
        }catch (Exception e){

        }

    }
    /**
     * Sends profile query task 200 only while logged in; its reply goes to updateUserInfo through
     * onNetResult.
     */
    private void queryUserInfo() {
        if (isLogin()) {
            SuningJsonTask task = new QueryMemberBaseInfoTask();
            TaskLauncher.setCaller(task, PersonActivity.class.getName());
            ((QueryMemberBaseInfoTask) task).setQueryEppActiveStat("1");
            task.setId(200);
            executeNetTask(task);
        }
    }

    private void onHeaderClick() {
        requestPhotoPermission();
    }

    /**
     * A failed or cancelled login leaves the stored tap unreplayed; on success the profile is
     * reloaded and the stored row is clicked again through performClick.
     */
    private void onLoginFinished(boolean isSuccess) {
        if (isSuccess) {
            queryUserInfo();
            if (pendingClickId > 0) {
                View clickView = findViewById(pendingClickId);
                if (clickView != null)
                    clickView.performClick();
            }
        }
    }

    /**
     * Upload outcomes arrive as messages: 1701 means success, 1702 failure, and other codes are
     * ignored.
     */
    private void handleHandlerMessage(Message msg) {
        switch (msg.what) {
            case 1701: handleUploadResult(true);
                break;
            case 1702: handleUploadResult(false);
                break;
        }
    }

    /**
     * 打开相机
     */
    private void takePhotoWithCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);// 调用相机
        try {
            if (isSdCardMounted()) {
                File out = new File(getPhotoDirectory(), "headpic.jpg");
                // From API 24 the camera gets a FileProvider URI for headpic.jpg with URI grant
                // flags; older versions get a file URI. The result returns as request 1001.
                if (Build.VERSION.SDK_INT >= 24) {
                    Uri uri = FileProvider.getUriForFile(this, "com.mivaro.mobile.snsm.fileprovider", out);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    intent.addFlags(1);
                    intent.addFlags(2);
                } else {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(out));
                }
                startActivityForResult(intent, 1001);
            } else {
                displayToast(getString(R.string.myebuy_act_myebuy_sdcard_unabled));
            }
        } catch (Exception e) {
            displayToast(getString(R.string.myebuy_act_myebuy_device_error_nopic));
        }
    }

    /**
     * 从相机获取图片
     */
    private void openCameraForCrop() {
        try {
            File CameraPath = getPhotoDirectory();
            // Writes the photo to headpic.jpg through a plain file URI; result 242 leads to
            // cropImage.
            if (CameraPath.canWrite()) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);// 调用相机
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(CameraPath, "headpic.jpg")));
                startActivityForResult(intent, 242);
            } else {
                displayToast(getString(R.string.myebuy_act_myebuy_sdcard_unabled));
            }
        } catch (Exception e) {
            displayToast(getString(R.string.myebuy_act_myebuy_camera_unabled));
        }
    }

    /**
     * Routes to the in-app image picker with a limit of one picture; the bundle's request code
     * matches the 1002 branch of onActivityResult.
     */
    private void openImagePicker() {
        Bundle bundle = new Bundle();
        bundle.putInt("picnum", 1);
        bundle.putInt("requestCode", 1002);
        BaseModule.pageRouter(this, 0, 301122, bundle);
    }


    /**
     * 从相册获取图片
     */
    private void openSystemGallery() {
        Intent intent = new Intent();
        // With useNewFileApi the document picker is used, and the 243 branch then converts its URI
        // to a path.
        if (useNewFileApi) {
            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
        } else {
            intent.setAction(Intent.ACTION_GET_CONTENT);
        }
        intent.setType("image/*");
        startActivityForResult(intent, 243);
    }

    /**
     * Every avatar file lives in the "jsbitmap" cache subdirectory: headpic.jpg for the raw photo
     * and headpic200.jpg for the crop. The directory is created when missing.
     */
    private File getPhotoDirectory() {
        File photoDirectory;
        // The cache helper is chosen by API level, with level 14 as the cut-off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            photoDirectory = CacheDirUtil.getCacheFileWithFallback(this, "jsbitmap");
        } else {
            photoDirectory = CacheDirUtil.getCacheFileInDir(this, "jsbitmap");
        }
        if (!photoDirectory.exists()) {
            photoDirectory.mkdirs();
        }
        return photoDirectory;
    }

    /**
     * Only a read-write mount counts; a read-only or absent card returns false.
     */
    public static boolean isSdCardMounted() {
        String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Binds the views and records exposure statistics for each row; must run after setContentView
     * so findViewById finds the layout's views.
     */
    private void initViews() {
        StatisticsUtil.recordExposure("139", "7", "13907006");
        setHeaderBackClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                StatisticsUtil.recordClick("139", "7", "13907006");
                finish();
            }
        });
        // Resets the replay target so that no click is replayed until a logged-out tap stores one.
        pendingClickId = -1;
        headImage = (CircleImageView) findViewById(R.id.hiv_member_info_header);
        // The border colour's alpha byte is 00, so the one-pixel border is transparent.
        headImage.setBorderWith(1);
        headImage.setBorderColor("#00ffffff");
        StatisticsUtil.recordExposure("139", "7", "13907001");
        nicknameText = (TextView) findViewById(R.id.tv_member_nickname);
        StatisticsUtil.recordExposure("139", "7", "13907002");
        sexText = (TextView) findViewById(R.id.tv_member_sex);
        StatisticsUtil.recordExposure("139", "7", "13907003");
        birthText = (TextView) findViewById(R.id.tv_member_birth);
        StatisticsUtil.recordExposure("139", "7", "13907004");
        deleteUserInfoButton = (TextView) findViewById(R.id.delete_userinfo);
        // The switch defaults to "1", so the delete button is shown unless the switch value is
        // "0".
        String deleteUserInfoSwitch = SwitchManager.getInstance(this).getSwitchValue("shanchuxinxi", "1");
        if("0".equals(deleteUserInfoSwitch)){
            deleteUserInfoButton.setVisibility(View.GONE);
        }else{
            StatisticsUtil.recordExposure("139", "7", "13907008");
            deleteUserInfoButton.setVisibility(View.VISIBLE);
            deleteUserInfoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StatisticsUtil.recordClick("139", "7", "13907008");
                    // After the delete dialog closes for any reason, the profile is queried again
                    // so the screen reflects any removed data.
                    DeleteUserInfoDialog dialog = new DeleteUserInfoDialog(PersonActivity.this, getUserService().getCustNum());
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            queryUserInfo();
                        }
                    });
                    dialog.show();
                }
            });
        }

    }

    /**
     * Fills the screen from a successful query only; a failure leaves the previous values on
     * screen.
     */
    private void updateUserInfo(boolean isSuccess, UserInfo info) {
        if (isSuccess) {
            // Stores a true refresh flag in shared preferences after every successful load.
            SuningSP.getInstance().putPreferencesVal("sp_show_is_reflush", true);
            if (TextUtils.isEmpty(info.headImageUrl))
                headImage.setImageResource(R.drawable.login_default_head);
            else
                Meteor.with(getApplicationContext()).loadImage(info.headImageUrl, headImage);
            nickname = info.nick;
            if (nickname == null || TextUtils.isEmpty(nickname.trim()))
                nicknameText.setText(R.string.myebuy_act_myebuy_set_nickname);
            else
                nicknameText.setText(nickname);
            if (TextUtils.isEmpty(info.gender))
                sexText.setText(R.string.myebuy_act_myebuy_set_sex);
            else
                sexText.setText(info.gender);
            // Taken from the server on each load, so the birthday row's editability follows the
            // latest reply.
            birthModifiable = info.canModifyBirthday;
            if (TextUtils.isEmpty(info.birthday)) {
                birthText.setText(R.string.myebuy_act_myebuy_birthday_notice);
            } else {
                // Assigning birthday here keeps the birthday dialog's start date in step with the
                // server value.
                birthText.setText(birthday = info.birthday);
            }
        }
    }

    /**
     * Starts the system crop for a 1:1, 200x200 JPEG written to headpic200.jpg; its result returns
     * as 1003. A null URI does nothing.
     */
    public void startCrop(Uri uri) {
        if (null == uri) {
            return;
        }
        final Intent intent = new Intent("com.android.camera.action.CROP");
        Uri pictureUri;//裁切后的图片放置路径
        // The crop output is always a file URI, whatever the input URI type.
        File file = new File(getPhotoDirectory(), "headpic200.jpg");

        // From API 24 the input is a content URI, so read and write grant flags are added for the
        // crop app.
        if (Build.VERSION.SDK_INT >= 24) {
            pictureUri = Uri.fromFile(file);
            intent.setDataAndType(uri, "image/*");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, pictureUri);
            intent.addFlags(1);
            intent.addFlags(2);
        } else {
            pictureUri = Uri.fromFile(file);
            // On API 19 to 23 the URI is first resolved to a file path; an empty path aborts
            // silently with no toast.
            if (Build.VERSION.SDK_INT >= 19) {
                final String filepath = UriPathUtil.getFilePathFromUri(this, uri);
                if (TextUtils.isEmpty(filepath)) return;
                intent.setDataAndType(Uri.fromFile(new File(filepath)), "image/*");
            } else {
                intent.setDataAndType(uri, "image/*");
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, pictureUri);
        }
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // Result 1003 shares the upload branch with 241 in onActivityResult.
        startActivityForResult(intent, 1003);
    }

    /**
     * Crops to width by height into headpic200.jpg and returns request 241; the callers in this
     * class always pass 200 by 200.
     */
    private void cropImage(Uri uri, int width, int height) {
        final Intent intent;
        String device_brand = Build.MODEL;
        // Device models matched by these Build.MODEL and Build.DEVICE prefixes or substrings use
        // the bundled CropImageActivity instead of the system crop intent; both routes take the
        // same extras and output file.
        if (device_brand.startsWith("HUAWEI P")
                || Build.DEVICE.startsWith("hwp")
                || "Nexus 4".equals(Build.MODEL)
                || "mako".equals(Build.DEVICE)
                || Build.MODEL.startsWith("Coolpad")
                || Build.MODEL.contains("360")) {
            intent = new Intent(this, CropImageActivity.class);
            intent.setData(uri);
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", width);
            intent.putExtra("outputY", height);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(getPhotoDirectory(), "headpic200.jpg")));
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            startActivityForResult(intent, 241);
        } else {
            intent = new Intent("com.android.camera.action.CROP");
            // Grants the crop app read access to the content URI produced in the useNewFileApi
            // path.
            if (useNewFileApi) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            //指定裁剪区域的宽高比
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            //指定裁剪的结果
            intent.putExtra("outputX", width);
            intent.putExtra("outputY", height);
            intent.putExtra("scale", true);
            intent.putExtra("scaleUpIfNeeded", true);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(getPhotoDirectory(), "headpic200.jpg")));
            startActivityForResult(intent, 241);
        }

    }

    /**
     * Shows the loading view, then hands the file to AvatarUploader, which reports back through
     * handler messages 1701 or 1702.
     */
    private void uploadHeadPic(File file) {
        showLoadingView();
        AvatarUploader uploader = new AvatarUploader(handler);
        uploader.upload(file);
    }

    /**
     * On success the cropped file is shown at once, deleted and cleared, then the profile is
     * reloaded for the server's avatar URL; on failure only a toast is shown.
     */
    private void handleUploadResult(boolean isSuccess) {
        if (isSuccess) {
            if (tempFile != null) {
                // A file that cannot be decoded skips the preview but is still deleted.
                Bitmap bitmap = BitmapFactory.decodeFile(tempFile.getAbsolutePath());
                if (bitmap != null) {
                    headImage.setImageBitmap(bitmap);
                }
                tempFile.delete();
                tempFile = null;
            }
            queryUserInfo();
        } else {
            String uploadUrl;
            if ("sit".equalsIgnoreCase(SuningUrl.ENVIRONMENT)) {
                uploadUrl = SuningUrl.MY_API_SUNING_COM + "msi-web/api/member/uploadCustHead.do";
            } else {
                uploadUrl = SuningUrl.MY_API_SUNING_COM + "api/member/uploadCustHead.do";
            }
            displayToast(R.string.myebuy_set_head_pic_fail);
        }
    }

    /**
     * Static so it holds no hidden reference to the activity; the weak reference lets the activity
     * be collected while an upload is still running.
     */
    public static class PersonHandler extends Handler {
        private WeakReference<PersonActivity> activityRef;

        PersonHandler(PersonActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            PersonActivity activity = activityRef.get();
            // Messages that arrive after the activity has been collected are dropped.
            if (activity != null) activity.handleHandlerMessage(msg);
        }
    }
}
