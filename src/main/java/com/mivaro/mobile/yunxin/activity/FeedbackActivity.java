/*
 * Screen for sending feedback: onCreate binds the views and the attachment adapter, then fetches
 * the feedback types, which become radio buttons tagged with their code. Adding a picture runs
 * from the dialog to a runtime permission, then the album or camera, then onActivityResult and
 * addPicture. Album picks pass through the static AlbumState.selectedItems, which is cleared both
 * before the album opens and after it returns. submit posts the checked type's tag, the text and
 * the adapter's URLs through FeedbackTask. Both network callbacks do nothing once the activity is
 * finishing.
 */
package com.mivaro.mobile.yunxin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.permission.PermissionResultModel;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.activity.adapter.FeedbackAttachmentAdapter;
import com.mivaro.mobile.yunxin.helper.MediaLauncher;
import com.mivaro.mobile.yunxin.ui.album.AlbumState;
import com.mivaro.mobile.yunxin.ui.album.ImageItem;
import com.mivaro.mobile.yunxin.ui.album.SystemPhotoSelector;
import com.mivaro.mobile.yunxin.ui.attachment.AttachmentDialog;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.bean.feedback.FeedbackAttachmentEntity;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;
import com.mivaro.mobile.yunxin.ui.network.http.result.CommonNetResult;
import com.mivaro.mobile.yunxin.ui.permission.PermissionManager;
import com.mivaro.mobile.yunxin.ui.utils.ActivityJumpUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Feedback (YunxinPageRouter, page 241001): the member picks a type of the feedback types
 * (getFeedbackTypeListUrl), writes what happened, adds up to three pictures (each uploaded as it
 * is added, FeedbackAttachmentAdapter) and sends it (getFeedbackSubmitUrl).
 */
public class FeedbackActivity extends SuningBaseActivity {

    /**
     * Request codes tell onActivityResult which launcher returned; any code other than
     * REQUEST_ALBUM goes to the photo selector.
     */
    private static final int REQUEST_ALBUM = 1;
    private static final int REQUEST_CAMERA = 2;
    /**
     * Also lowers the album's limit: with 2 pictures already added, the album opens allowing 3 - 2
     * = 1 more.
     */
    private static final int MAX_PICTURES = 3;

    private RadioGroup typeGroup;
    private EditText contentEdit;
    private FeedbackAttachmentAdapter attachmentAdapter;
    /**
     * Created on first use and then reused, so its listener is set only once.
     */
    private AttachmentDialog attachmentDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yx_activity_feedback, true);
        setBackBtnOnClickListener(null);
        setHeaderTitle(getString(R.string.yx_feedback_title));
        typeGroup = (RadioGroup) findViewById(R.id.feedback_type_group);
        contentEdit = (EditText) findViewById(R.id.feedback_content);
        RecyclerView attachmentList = (RecyclerView) findViewById(R.id.feedback_attachments);
        attachmentList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        attachmentAdapter = new FeedbackAttachmentAdapter("feedback", MAX_PICTURES);
        // onSelectClick ignores isSelectMode and always opens the attachment dialog.
        attachmentAdapter.setOnOperateListener(new FeedbackAttachmentAdapter.OperateListener() {
            @Override
            public void onSelectClick(boolean isSelectMode) {
                showAttachmentDialog();
            }

            @Override
            public void onPreview(ArrayList<String> paths, int position) {
                MediaLauncher.openImagePager(FeedbackActivity.this, paths, position);
            }

            @Override
            public void onOpenVideo(String localPath) {
                MediaLauncher.playVideo(FeedbackActivity.this, localPath);
            }
        });
        attachmentList.setAdapter(attachmentAdapter);
        findViewById(R.id.feedback_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        // Runs after typeGroup is bound, because the callback inflates the buttons into it.
        loadTypes();
    }

    private void showAttachmentDialog() {
        if (attachmentDialog == null) {
            attachmentDialog = new AttachmentDialog(this);
            // pictures only
            attachmentDialog.hideVideoOption();
            attachmentDialog.setOnClickListener(new AttachmentDialog.AttachmentListener() {
                @Override
                public void onAttachmentSelected(AttachmentDialog.AttachmentType type) {
                    // The album choice asks for storage read access and the camera choice for
                    // camera access; any other type is ignored.
                    if (type == AttachmentDialog.AttachmentType.SELECT_IMAGE) {
                        requestPermission("android.permission.READ_EXTERNAL_STORAGE");
                    } else if (type == AttachmentDialog.AttachmentType.TAKE_PHOTO) {
                        requestPermission("android.permission.CAMERA");
                    }
                }
            });
        }
        attachmentDialog.showDialog(false);
    }

    /** The album (storage) or the camera, once the member has allowed it. */
    private void requestPermission(final String permission) {
        // Only one permission is asked for, so the callback checks just the first entry of the
        // result list.
        PermissionManager.getInstance().requestPermission(this, new String[]{permission}, 2704,
                new PermissionManager.PermissionCallback() {
                    @Override
                    public void onDialogAgreeResult(boolean agree) {
                    }

                    @Override
                    public void onPermissionResult(List<PermissionResultModel> list) {
                        // A null, empty or denied result returns quietly, and the member sees no
                        // message.
                        if (list == null || list.isEmpty() || !list.get(0).isGrant()) {
                            return;
                        }
                        if ("android.permission.CAMERA".equals(permission)) {
                            SystemPhotoSelector.getInstance().openCamera(SystemPhotoSelector.generateFileName("jpg"),
                                    FeedbackActivity.this, REQUEST_CAMERA);
                        } else {
                            // Cleared before the album opens so that onActivityResult sees only
                            // this run's picks.
                            AlbumState.selectedItems.clear();
                            // Math.max keeps the count from going negative; with no pictures yet,
                            // the album allows 3.
                            int count = Math.max(attachmentAdapter.getSelectedCount(), 0);
                            ActivityJumpUtils.openAlbumWithMax(FeedbackActivity.this, REQUEST_ALBUM, MAX_PICTURES - count, false);
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Album picks are read from the static AlbumState, not from the Intent data.
        if (requestCode == REQUEST_ALBUM) {
            if (resultCode == RESULT_OK) {
                for (ImageItem item : AlbumState.selectedItems) {
                    addPicture(item.getImagePath());
                }
            }
            // Cleared on cancel too, so stale picks cannot carry over into the next album run.
            AlbumState.selectedItems.clear();
        } else {
            // REQUEST_CAMERA and any other code go to the photo selector, which calls back with
            // the saved file.
            SystemPhotoSelector.getInstance().onActivityResult(this, requestCode, resultCode, data,
                    new SystemPhotoSelector.PhotoCallback() {
                        @Override
                        public void onPhotoReady(File file) {
                            addPicture(file.getAbsolutePath());
                        }
                    });
        }
    }

    private void addPicture(String path) {
        // The entity carries only the local path; its other fields are empty strings.
        attachmentAdapter.addAttachment(new FeedbackAttachmentEntity("", "", path, ""),
                FeedbackAttachmentAdapter.AttachmentMode.IMAGE);
        attachmentAdapter.notifyDataSetChanged();
    }

    /** The feedback types, one choice each. */
    private void loadTypes() {
        FeedbackTask task = new FeedbackTask(YunxinChatConfig.getInstance(this).getFeedbackTypeListUrl(), new JSONObject());
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> t, SuningNetResult result) {
                if (isFinishing()) {
                    return;
                }
                // Needs both a successful result and a "data" array; a null result, a failed
                // result or a missing array all show the failure toast. The cast assumes the
                // result data is a JSONObject.
                JSONArray types = result != null && result.isSuccess() ? ((JSONObject) result.getData()).optJSONArray("data") : null;
                if (types == null) {
                    displayToast(getString(R.string.yx_feedback_failed));
                    return;
                }
                for (int i = 0; i < types.length(); i++) {
                    JSONObject type = types.optJSONObject(i);
                    RadioButton button = (RadioButton) getLayoutInflater().inflate(R.layout.yx_item_feedback_type, typeGroup, false);
                    button.setText(type.optString("typeName"));
                    // The type code is stored as the button's tag, and submit reads it back from
                    // the checked button.
                    button.setTag(type.optString("typeCode"));
                    typeGroup.addView(button);
                }
            }
        });
        task.execute();
    }

    private void submit() {
        // With nothing checked the id is -1, the lookup gives null and typeCode is sent as an
        // empty string; the request still goes out.
        View chosen = typeGroup.findViewById(typeGroup.getCheckedRadioButtonId());
        JSONObject body = new JSONObject();
        try {
            body.put("typeCode", chosen == null ? "" : chosen.getTag());
            body.put("content", contentEdit.getText().toString());
            body.put("images", new JSONArray(attachmentAdapter.getUrls()));
        } catch (JSONException e) {
            // On a JSON error nothing is sent and no message is shown.
            return;
        }
        FeedbackTask task = new FeedbackTask(YunxinChatConfig.getInstance(this).getFeedbackSubmitUrl(), body);
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> t, SuningNetResult result) {
                if (isFinishing()) {
                    return;
                }
                if (result != null && result.isSuccess()) {
                    displayToast(getString(R.string.yx_feedback_sent));
                    finish();
                } else {
                    // The generic failure text is used when the result is null, has no data, or
                    // carries an empty message.
                    String message = result == null || result.getData() == null ? ""
                            : ((JSONObject) result.getData()).optString("message");
                    displayToast(message.isEmpty() ? getString(R.string.yx_feedback_failed) : message);
                }
            }
        });
        task.execute();
    }

    /**
     * A request of the feedback service: the JSON body posted, and its answer, successful with
     * code "0".
     */
    static class FeedbackTask extends SuningJsonTask {
        /**
         * Both values are fixed for each task, so a new task is built for each request.
         */
        private final String url;
        private final JSONObject body;

        FeedbackTask(String url, JSONObject body) {
            this.url = url;
            this.body = body;
        }

        @Override
        public String getUrl() {
            return url;
        }

        @Override
        public int getMethod() {
            return 1;
        }

        @Override
        public String getPostBody() {
            return body.toString();
        }

        @Override
        public List<NameValuePair> getRequestBody() {
            // No form parameters are given; the payload is the JSON string from getPostBody.
            return null;
        }

        @Override
        public SuningNetResult onNetResponse(JSONObject response) {
            // Success needs a non-null response whose "code" reads as "0"; optString also turns a
            // numeric 0 into "0". The raw response is kept as the data, so callers can read "data"
            // or "message" from it.
            return new CommonNetResult<JSONObject>(response != null && "0".equals(response.optString("code")), response);
        }

        @Override
        public SuningNetResult onNetErrorResponse(SuningNetError error) {
            // A network error gives a null result, which both callbacks treat as failure.
            return null;
        }
    }
}
