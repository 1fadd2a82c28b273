/*
 * Builds and drives the editing panel for one purchased item on a page that reviews several
 * products at once: star rating, tag chips, per-tag text fields, free text, photos or videos, and
 * an anonymity check box. The constructor takes the item at its index from the activity's data
 * manager, inflates the layout, then calls initViews, bindListeners and bindData in that order.
 * Every edit is written straight into that item's PublishWaitUserItem: star count, content,
 * combined content, guide-word JSON, anonymity flag and the upload file list. Each picked or
 * photographed file is appended to the list and uploaded at once; the upload callback finds it
 * again by its tag and marks it shown or drops it. Nearly every method first asks PatchProxy.proxy
 * and, when that reports isSupported, returns its result and skips the body.
 */
package com.mivaro.mobile.ebuy.community.evaluate.pushnew.view;

import android.graphics.Rect;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.view.scaleround.RoundedImageView;
import com.mivaro.mobile.ebuy.community.ClickStatistics;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.tracking.ToastHelper;
import com.mivaro.mobile.ebuy.community.evaluate.model.EvaluateTagItem;
import com.mivaro.mobile.ebuy.community.evaluate.pushnew.activity.PublishMoreProEvaActivity;
import com.mivaro.mobile.ebuy.community.publish.adapter.EvaTagAdapter;
import com.mivaro.mobile.ebuy.community.publish.adapter.PublishProEvaAdapter;
import com.mivaro.mobile.ebuy.community.publish.model.ContentPair;
import com.mivaro.mobile.ebuy.community.publish.model.PublishReviewInfo;
import com.mivaro.mobile.ebuy.community.publish.model.UploadFile;
import com.mivaro.mobile.ebuy.community.evaluate.publish.net.NetRequestTask;
import com.mivaro.mobile.ebuy.community.evaluate.publish.net.ReviewImageUploadRequest;
import com.mivaro.mobile.ebuy.community.image.ClickThrottle;
import com.mivaro.mobile.ebuy.community.image.ItemDragCallback;
import com.mivaro.mobile.ebuy.community.image.PictureSelectDialog;
import com.mivaro.mobile.ebuy.community.image.ReviewUtils;
import com.mivaro.mobile.ebuy.community.image.TextUtil;
import com.mivaro.mobile.ebuy.evaluate.view.LabelFlowLayout;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.manager.display.ScreenScaler;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One panel per review item; the hosting activity creates it with the item index and registers it
 * through the activity's photo, album and draft listener hooks.
 */
public class MoreProEvaItemView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private PublishReviewInfo evaItem;//商品对象
    /**
     * Index of the item in the activity's list; it is passed back to the activity for camera and
     * album requests and used to build the statistics click index.
     */
    public int position; //在activity中的位置
    private MoreProEvaViewHolder holder;
    private PublishProEvaAdapter imageAdapter;
    /**
     * Copied from activity.isChannelEnabled and passed to the picture dialog as the flag that
     * allows video choice.
     */
    public boolean isVideoMode;
    private PublishMoreProEvaActivity activity;
    private boolean showQuality;
    private ItemDragCallback touchCallback;
    /**
     * Kept so that the spacing decoration is added only once even though initAdapter runs again on
     * draft restore.
     */
    private SpaceItemDecoration2 spaceDecoration;
    /**
     * Kept so that the previous drag helper can be detached before a new one is attached to the
     * same RecyclerView.
     */
    private ItemTouchHelper touchHelper;
    /**
     * Inflated per-tag text rows in the order they were added; the text, length and JSON helpers
     * all read the CmtyFixedEditText with id et_label from each row.
     */
    private List<View> labelViews = new ArrayList<>();
    /**
     * Handles every rating change: clamps to at least one star, shows the rating word, records
     * statistics, stores the star count and swaps the content hint.
     */
    private final RatingBar.OnRatingBarChangeListener ratingChangeListener = new RatingBar.OnRatingBarChangeListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
            String spm_cnt = "6";
            if (PatchProxy.proxy(new Object[]{ratingBar, new Float(v), new Byte(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6784, new Class[]{RatingBar.class, Float.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // A bar can be cleared to zero; the minimum of one star is forced both on the bar and
            // in the local value so the later steps never see zero.
            if (v < 1.0f) {
                ratingBar.setRating(1.0f);
                v = 1.0f;
            }
            setRatingText(v, holder.ratingTypeText);
            // Truncates the float rating, so a half step such as 3.5 is stored as 3 and reported
            // like 3 stars.
            int star = (int) v;
            switch (star) {
                case 1:
                    spm_cnt = "6";
                    break;
                case 2:
                    spm_cnt = "7";
                    break;
                case 3:
                    spm_cnt = "8";
                    break;
                case 4:
                    spm_cnt = "9";
                    break;
                case 5:
                    spm_cnt = "10";
                    break;
                default:
                    break;
            }
            // The third argument is the star-specific click code chosen above; it stays "6" for
            // any value outside 1 to 5.
            StatisticsTools.setSPMClick("122", "7", spm_cnt, null, null);
            StatisticsTools.setClickEvent("1080303");
            // Only on the first rating (stored star still 0), when there are no new-style tags and
            // the label lock is "1", the older tag list is bound; later rating changes leave the
            // chips as they are.
            if (evaItem.getPublishWaitUserItem().getServeStar() == 0 && evaItem.getNewEvaluateTagList().isEmpty()
                    && TextUtils.equals("1", evaItem.getLabelLock())) {
                bindLabels(evaItem.getEvaluateTagList(), holder);
            }
            // Stored after the first-rating check above, because that check depends on the old
            // value still being 0.
            evaItem.getPublishWaitUserItem().setServeStar(star);
            // A preset initial word takes priority over the star-based hint, so the hint is only
            // replaced when no such word exists.
            if (!evaItem.hasInitAndChooseWords()) {
                holder.contentEdit.setHint(getRatingHint(star));
            }
        }
    };

    /**
     * Requires the activity's data manager to already hold the item at reviewItemIndex, since the
     * item is read before any view is built.
     */
    public MoreProEvaItemView(PublishMoreProEvaActivity publishMoreProEvaActivity, int reviewItemIndex, boolean showQuality2) {
        super(publishMoreProEvaActivity);
        evaItem = publishMoreProEvaActivity.getDataManager().getPublishWaitItems().get(reviewItemIndex);
        activity = publishMoreProEvaActivity;
        position = reviewItemIndex;
        this.isVideoMode = activity.isChannelEnabled;
        this.showQuality = showQuality2;
        View view = LayoutInflater.from(publishMoreProEvaActivity).inflate(R.layout.cmuty_item_eva_more_evaluate, this);
        holder = new MoreProEvaViewHolder(view, publishMoreProEvaActivity);
        // initViews builds the image adapter, bindListeners attaches the rating listener and the
        // activity hooks, and bindData may then set a five-star default, so the listener is
        // already in place when that rating is applied.
        initViews();
        bindListeners();
        bindData();
    }

    /**
     * Joins the non-empty tag fields and then the main text into one string stored as the combined
     * content; each non-empty tag field is followed by the fixed separator string, and the main
     * text comes last with no separator.
     */
    private String getAllEditTextContent() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6765, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String contentText = "";
        if (labelViews != null && labelViews.size() > 0) {
            int size = labelViews.size();
            for (int i = 0; i < size; i++) {
                CmtyFixedEditText cmtyFixedEditText = (CmtyFixedEditText) labelViews.get(i).findViewById(R.id.et_label);
                // Emptiness is judged on the field's content text after trimming, so a field
                // holding only spaces is left out.
                if (!TextUtils.isEmpty(cmtyFixedEditText.getContentText().trim())) {
                    // Example: two tag fields with "soft" and "" and main text "ok" give "soft" +
                    // separator + "ok".
                    contentText = contentText + cmtyFixedEditText.getText().toString().trim() + "#$#PJJY##$";
                }
            }
        }
        // The main text is always appended, even when empty, so with no tag text the result is
        // just the trimmed main content.
        return contentText + holder.contentEdit.getText().toString().trim();
    }

    /**
     * Sum of untrimmed lengths: main text plus the content text of every tag field.
     */
    private int getAllEditTextLength() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6764, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        int length = 0 + holder.contentEdit.getText().length();
        if (labelViews != null && labelViews.size() > 0) {
            int size = labelViews.size();
            for (int i = 0; i < size; i++) {
                length += ((CmtyFixedEditText) labelViews.get(i).findViewById(R.id.et_label)).getContentText().length();
            }
        }
        return length;
    }

    /**
     * Serialises the non-empty tag fields to a JSON array of objects with labelId, labelName and
     * content, for the guide-word content of the item.
     */
    private String getGuideEditTextContent() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6766, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String jsonArrayString = "";
        if (labelViews != null && labelViews.size() > 0) {
            try {
                JSONArray jsonArray = new JSONArray();
                int size = labelViews.size();
                for (int i = 0; i < size; i++) {
                    CmtyFixedEditText cmtyFixedEditText = (CmtyFixedEditText) labelViews.get(i).findViewById(R.id.et_label);
                    if (!TextUtils.isEmpty(cmtyFixedEditText.getContentText().trim())) {
                        JSONObject jsonObject = new JSONObject();
                        // The id is concatenated onto an empty string, so it is written as a JSON
                        // string; label 12 becomes "12".
                        jsonObject.put("labelId", "" + cmtyFixedEditText.getLabelId());
                        jsonObject.put("labelName", cmtyFixedEditText.getLabelName());
                        jsonObject.put("content", cmtyFixedEditText.getContentText());
                        jsonArray.put(jsonObject);
                    }
                }
                // Stays an empty string when no tag field has text; a JSONException also leaves it
                // empty.
                if (!jsonArray.toString().isEmpty() && jsonArray.length() > 0) {
                    jsonArrayString = jsonArray.toString();
                }
            } catch (JSONException e) {
                e.getMessage();
            }
        }
        return jsonArrayString;
    }

    /**
     * Picks the tip text by check state: the anonymous text when checked, the non-anonymous text
     * when not, and hides the tip when the matching text is empty.
     */
    private void setNoNameTip(boolean checked) {
        if (PatchProxy.proxy(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6778, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!checked) {
            if (!TextUtils.isEmpty(evaItem.getNonAnonymousContent())) {
                holder.anonymousTip.setText(evaItem.getNonAnonymousContent());
                holder.anonymousTip.setVisibility(View.VISIBLE);
                return;
            }
            holder.anonymousTip.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(evaItem.getAnonymousContent())) {
            holder.anonymousTip.setText(evaItem.getAnonymousContent());
            holder.anonymousTip.setVisibility(View.VISIBLE);
        } else {
            holder.anonymousTip.setVisibility(View.GONE);
        }
    }

    public PublishMoreProEvaActivity getActivity() {
        return activity;
    }

    /**
     * 绑定数据
     */
    private void bindData() {
        // Fills the product image, default rating, content hint and tag chips from the item after
        // the listeners are attached.
        String goodType;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6761, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Maps shop type codes to the goodType passed to the image loader: "107" to "1", "5",
        // "501" and "502" to "2", "301" to "3", anything else including null to "0".
        if ("107".equals(evaItem.shopType)) {
            goodType = "1";
        } else if ("5".equals(evaItem.shopType) || "501".equals(evaItem.shopType) || "502".equals(evaItem.shopType)) {
            goodType = "2";
        } else if ("301".equals(evaItem.shopType)) {
            goodType = "3";
        } else {
            goodType = "0";
        }
        ReviewUtils.loadReviewImage(activity, holder.productImage, evaItem.partNumber, evaItem.shopId, "", goodType, evaItem.orderOnlineFlag, "10", "5", evaItem.productImgUrl);
        // When the five-star default is on, the bar starts at 5 and the hint below is chosen for
        // rating 5.
        if (ReviewUtils.isFiveStarEnabled(activity)) {
            holder.ratingBar.setRating(5.0f);
        }
        // With preset words, the initial word becomes the prefixed hint; otherwise the generic
        // no-score hint is used unless the five-star default replaces it.
        if (evaItem.hasInitAndChooseWords()) {
            holder.contentEdit.setHint(TextUtil.buildPrefixedText(activity, evaItem.getInitWord(), TextUtil.getResourceString(R.string.cmuty_eva_cart1_rec_shop_name_tag), R.drawable.cmty_edit_hint_icon));
        } else {
            holder.contentEdit.setHint(TextUtil.buildPrefixedText(activity, TextUtil.getResourceString(R.string.cmuty_eva_pub_hint_noscore), TextUtil.getResourceString(R.string.cmuty_eva_cart1_rec_shop_name_tag), R.drawable.cmty_edit_hint_icon));
            if (ReviewUtils.isFiveStarEnabled(activity)) {
                holder.contentEdit.setHint(getRatingHint(5));
            }
        }
        // Tag chips are considered only for label lock "0" or "1"; any other lock value, or no
        // new-style tags, leaves the content box taller with a max height of 243 scaled units
        // instead.
        if (TextUtils.equals("0", evaItem.getLabelLock()) || TextUtils.equals("1", evaItem.getLabelLock())) {
            if (evaItem.getNewEvaluateTagList() == null || evaItem.getNewEvaluateTagList().size() <= 0) {
                holder.contentEdit.setMaxHeight((int) ScreenScaler.getInstance(activity).toPixels(243.0));
            } else {
                bindLabels(evaItem.getNewEvaluateTagList(), holder);
                // The tag pop-up shows once per install: the preference defaults to true, is set
                // to false as soon as it shows, and the pop-up is made invisible after 3000 ms.
                if (Boolean.valueOf(SuningSP.getInstance().getPreferencesVal("isLabelPop", true))) {
                    holder.labelPopArea.setVisibility(View.VISIBLE);
                    SuningSP.getInstance().putPreferencesVal("isLabelPop", false);
                    // The Handler is created on the calling thread, so the delayed hide runs on
                    // that thread's looper.
                    new Handler().postDelayed(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6791, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            holder.labelPopArea.setVisibility(View.INVISIBLE);
                        }
                    }, 3000);
                } else {
                    holder.labelPopArea.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            // Same taller content box as when there are no new-style tags.
            holder.contentEdit.setMaxHeight((int) ScreenScaler.getInstance(activity).toPixels(243.0));
        }
    }

    /**
     * 初始化Adapter
     */
    private void initAdapter() {
        // Creates the horizontal image strip over the item's live file list and attaches drag
        // reordering; it runs at build time and again after a draft restore.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6773, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The adapter receives this view so it can call back into removeImage and
        // showPicSelectDialog.
        imageAdapter = new PublishProEvaAdapter(activity, evaItem.getPublishWaitUserItem().getFileList(), MoreProEvaItemView.this);
        holder.gridView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        // Adding the decoration on each call would stack the spacing, so it is created and added
        // only the first time.
        if (spaceDecoration == null) {
            spaceDecoration = new SpaceItemDecoration2((int) ScreenScaler.getInstance(activity).toPixels(5.0));
            holder.gridView.addItemDecoration(spaceDecoration);
        }
        holder.gridView.setAdapter(imageAdapter);
        // touchCallback must be set before refreshImageList, which toggles long-press drag on it.
        touchCallback = new ItemDragCallback(imageAdapter);
        ItemTouchHelper helper = new ItemTouchHelper(touchCallback);
        // Detaches the helper from the previous call so that two helpers never handle drags on the
        // same list.
        if (touchHelper != null) {
            touchHelper.attachToRecyclerView(null);
        }
        touchHelper = helper;
        helper.attachToRecyclerView(holder.gridView);
        // Updates visibility, max count and drag state for the current file list right after the
        // adapter is set.
        refreshImageList();
    }

    /**
     * 绑定监听
     */
    private void bindListeners() {
        // Attaches all user and activity callbacks and sets the initial anonymity state; it must
        // run before bindData so the rating listener sees the default rating.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6762, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        holder.addPicArea.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6792, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Ignores a second tap in quick succession so the picker dialog does not open
                // twice.
                if (ClickThrottle.isDoubleClick()) {
                    return;
                }
                // The click index depends on the item position: position 0 gives "8", position 2
                // gives "18".
                StatisticsTools.setSPMClick("122", "14", String.valueOf(8 + position * 5), null, null);
                showPicSelectDialog(isVideoMode);
            }
        });
        holder.ratingBar.setOnRatingBarChangeListener(ratingChangeListener);
        holder.bottomTipArea.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
            }
        });
        holder.anonymousCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6793, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Same per-position scheme as the add-picture click, offset by 11: position 1
                // gives "16".
                StatisticsTools.setSPMClick("122", "14", String.valueOf(11 + position * 5), null, null);
                if (isChecked) {
                    evaItem.getPublishWaitUserItem().setAnonFlag("1");
                } else {
                    evaItem.getPublishWaitUserItem().setAnonFlag("0");
                }
                setNoNameTip(isChecked);
            }
        });
        // Each registration adds a listener to the activity, so every item view on the page
        // receives this call; the reviewIndex argument is not compared with position here.
        activity.addPhotoTakenListener(new PublishMoreProEvaActivity.OnPhotoTakenListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onPhotoTaken(int reviewIndex, String path) {
                if (PatchProxy.proxy(new Object[]{new Integer(reviewIndex), path}, this, changeQuickRedirect, false, 6794, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A new file starts with an empty key and state "hide" until its upload succeeds;
                // the tag is the current millisecond time followed by the path, for example "123"
                // + "/a.jpg" gives "123/a.jpg", which later matches the upload response.
                UploadFile uploadFile = new UploadFile();
                uploadFile.setFileKey("");
                uploadFile.setFilePath(path);
                uploadFile.setFileState("hide");
                uploadFile.setTag(System.currentTimeMillis() + path);
                evaItem.getPublishWaitUserItem().getFileList().add(uploadFile);
                MoreProEvaItemView.this.refreshImageList();
                MoreProEvaItemView.this.uploadImage(uploadFile);
            }
        });
        // Adds each chosen path as a pending "hide" file, refreshing the strip and starting its
        // upload one at a time, then refreshes once more at the end.
        activity.addAlbumSelectedListener(new PublishMoreProEvaActivity.OnAlbumSelectedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onAlbumSelected(int reviewIndex, ArrayList<String> imgList) {
                if (PatchProxy.proxy(new Object[]{new Integer(reviewIndex), imgList}, this, changeQuickRedirect, false, 6795, new Class[]{Integer.TYPE, ArrayList.class}, Void.TYPE).isSupported) {
                    return;
                }
                List<UploadFile> fileList = new ArrayList<>();
                fileList.addAll(evaItem.getPublishWaitUserItem().getFileList());
                for (int i = 0; i < imgList.size(); i++) {
                    UploadFile uploadFile = new UploadFile();
                    uploadFile.setFileKey("");
                    uploadFile.setFilePath(imgList.get(i));
                    uploadFile.setFileState("hide");
                    uploadFile.setTag(System.currentTimeMillis() + imgList.get(i));
                    evaItem.getPublishWaitUserItem().getFileList().add(uploadFile);
                    refreshImageList();
                    uploadImage(uploadFile);
                }
                MoreProEvaItemView.this.refreshImageList();
            }
        });
        // Keeps the stored content in step with the main text box and rebuilds the combined
        // content after each edit.
        holder.contentEdit.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 6796, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (TextUtils.isEmpty(s)) {
                    evaItem.getPublishWaitUserItem().setContent("");
                } else {
                    evaItem.getPublishWaitUserItem().setContent(holder.contentEdit.getText().toString().trim());
                }
                // The combined content is rebuilt here too, so edits in either the main box or a
                // tag field keep it current.
                evaItem.getPublishWaitUserItem().setAllContent(getAllEditTextContent());
            }
        });
        // On gaining focus the main box gets a length cap of 500 minus the text already in the tag
        // fields, so text typed in tag fields since the last focus is counted.
        holder.contentEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onFocusChange(View v, boolean hasFocus) {
                if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6797, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (hasFocus) {
                    InputFilter[] filters = new InputFilter[1];
                    filters[0] = new InputFilter.LengthFilter(getRemainingLength(holder.contentEdit));
                    holder.contentEdit.setFilters(filters);
                }
            }
        });

        // The result of isRealNameRequired becomes the initial check state and the "1" or "0"
        // anonymity flag.
        boolean checked = ReviewUtils.isRealNameRequired(activity);
        // setChecked only fires the change listener when the state actually changes, so the flag
        // and tip are also set explicitly below.
        holder.anonymousCheck.setChecked(checked);
        setNoNameTip(checked);
        if (checked) {
            evaItem.getPublishWaitUserItem().setAnonFlag("1");
        } else {
            evaItem.getPublishWaitUserItem().setAnonFlag("0");
        }

        // Rebuilds the panel from draft data that the activity has already placed in this item.
        activity.addDraftRestoredListener(new PublishMoreProEvaActivity.OnDraftRestoredListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onDraftRestored() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6783, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // When video is not enabled, a video stored as the first file is dropped before
                // the list is shown.
                if (!activity.isChannelEnabled && isFirstItemVideo()) {
                    evaItem.getPublishWaitUserItem().getFileList().remove(0);
                }
                // Without picture upload enabled, all restored files are cleared.
                if (!ReviewUtils.isSctpEnabled(activity)) {
                    evaItem.getPublishWaitUserItem().getFileList().clear();
                }
                // initAdapter is rerun so the strip, drag helper and counts reflect the filtered
                // list.
                initAdapter();
                // Restoring the rating goes through the rating listener, which clamps zero to one
                // star and stores it again.
                holder.ratingBar.setRating(evaItem.getPublishWaitUserItem().getServeStar());
                // Unlike the live listener, this binds the older tag list when a star count is
                // already stored.
                if (evaItem.getPublishWaitUserItem().getServeStar() > 0 && evaItem.getNewEvaluateTagList().isEmpty()
                        && TextUtils.equals("1", evaItem.getLabelLock())) {
                    bindLabels(evaItem.getEvaluateTagList(), holder);
                }
                // Setting the text triggers the text watcher, which writes the content and
                // combined content back into the item.
                holder.contentEdit.setText(evaItem.getPublishWaitUserItem().getContent());
                // Any flag other than "0", including null, is restored as anonymous.
                if (TextUtils.equals("0", evaItem.getPublishWaitUserItem().getAnonFlag())) {
                    holder.anonymousCheck.setChecked(false);
                    setNoNameTip(false);
                } else {
                    holder.anonymousCheck.setChecked(true);
                    setNoNameTip(true);
                }
            }
        });
        setNoNameTip(holder.anonymousCheck.isChecked());
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        // Sets which areas are visible and prepares the image strip and the content box touch
        // handling.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6760, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        holder.ratingTypeText.setVisibility(View.GONE);
        // The special reward flag hides picture and video entry first; otherwise the area shows
        // when either video or picture upload is enabled.
        if (evaItem.isSpecialCommodityReward()) {
            holder.picAndVideoArea.setVisibility(View.GONE);
        } else if (activity.isChannelEnabled || ReviewUtils.isSctpEnabled(activity)) {
            holder.picAndVideoArea.setVisibility(View.VISIBLE);
        } else {
            holder.picAndVideoArea.setVisibility(View.GONE);
        }
        holder.videoShow.setCornerRadius((float) ScreenScaler.getInstance(activity).toPixels(3.0));
        // The add button label mentions video only when the video channel is enabled.
        holder.addPicText.setText(activity.isChannelEnabled ? activity.getResources().getString(R.string.cmuty_eva_add_pic_video) : activity.getResources().getString(R.string.cmuty_eva_add_pic));
        // Must run before bindListeners, since photo callbacks and draft restore refresh through
        // imageAdapter and touchCallback.
        initAdapter();
        holder.contentEdit.setOnTouchListener(new View.OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 6790, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return ((Boolean) result.result).booleanValue();
                }
                // While the text inside the box can still scroll, the parent is asked not to
                // intercept the gesture so the drag scrolls the text rather than the page.
                if (canScrollText(holder.contentEdit)) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    // Action 1 is MotionEvent.ACTION_UP; on release the parent may intercept
                    // again.
                    if (event.getAction() == 1) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                // Returning false leaves normal EditText touch handling in place.
                return false;
            }
        });
        // The spacer view is shown only when the quality flag passed to the constructor is true.
        if (showQuality) {
            holder.spaceView.setVisibility(View.VISIBLE);
        } else {
            holder.spaceView.setVisibility(View.GONE);
        }
    }

    /**
     * Updates the add button, strip visibility, max count, list contents, scroll position and drag
     * state after any change to the file list.
     */
    private void refreshImageList() {
        boolean isListAllHide = true;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6774, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With files the add area is hidden and the strip shown; with none the add area returns;
        // the video area stays hidden in both cases.
        final int count = evaItem.getPublishWaitUserItem().getFileList().size();
        if (count > 0) {
            holder.addPicArea.setVisibility(View.GONE);
            holder.videoArea.setVisibility(View.GONE);
            holder.gridView.setVisibility(View.VISIBLE);
        } else {
            holder.addPicArea.setVisibility(View.VISIBLE);
            holder.videoArea.setVisibility(View.GONE);
            holder.gridView.setVisibility(View.GONE);
        }
        refreshAddPicState();
        imageAdapter.notifyDataSetChanged();
        // Posted to the UI thread so the scroll to the last item happens after the adapter change;
        // count is captured before posting.
        activity.runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6788, new Class[0], Void.TYPE).isSupported && count > 0) {
                    holder.gridView.scrollToPosition(imageAdapter.getItemCount() - 1);
                }
            }
        });
        // The loop stops at the first file still in state "hide", that is, one whose upload has
        // not yet succeeded.
        int picCount = evaItem.getPublishWaitUserItem().getFileList().size();
        int i = 0;
        while (true) {
            if (i < picCount) {
                if (TextUtils.equals(evaItem.getPublishWaitUserItem().getFileList().get(i).getFileState(), "hide")) {
                    isListAllHide = false;
                    break;
                }
                i++;
            } else {
                break;
            }
        }
        // Long-press dragging is on only when no file is in state "hide"; an empty list keeps it
        // on.
        touchCallback.setLongPressDragEnabled(isListAllHide);
    }

    /**
     * Limits how many files the adapter allows: 1 when the first file is a video, 6 otherwise.
     */
    private void refreshAddPicState() {
        // When the picture-plus-video setting is on, the method returns without changing the
        // adapter's max count.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6775, new Class[0], Void.TYPE).isSupported || ReviewUtils.isPicVideoEnabled(activity)) {
            return;
        }
        if (isFirstItemVideo()) {
            imageAdapter.setMaxCount(1);
        } else {
            imageAdapter.setMaxCount(6);
        }
    }

    /**
     * True only when the list has at least one file and the first is a video; an empty list gives
     * false.
     */
    public boolean isFirstItemVideo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6779, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (evaItem.getPublishWaitUserItem().getFileList().isEmpty()) {
            return false;
        } else {
            return evaItem.getPublishWaitUserItem().getFileList().get(0).isVideo();
        }
    }

    /**
     * Gives the length cap for one field so that all fields together stay within 500 characters.
     */
    public int getRemainingLength(EditText editText) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{editText}, this, changeQuickRedirect, false, 6780, new Class[]{EditText.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        int allEditTextLength = 0 + holder.contentEdit.getText().length();
        if (labelViews != null && labelViews.size() > 0) {
            int size = labelViews.size();
            for (int i = 0; i < size; i++) {
                allEditTextLength += ((CmtyFixedEditText) labelViews.get(i).findViewById(R.id.et_label)).getContentText().length();
            }
        }
        // Subtracts the other fields' text from 500; for tag fields their content text is counted.
        // Example: main box 120, tag fields 80, field is the main box: 500 - (200 - 120) = 420.
        return 500 - ((allEditTextLength - (editText instanceof CmtyFixedEditText ? ((CmtyFixedEditText) editText).getContentText().length() : editText.getText().length())) + 0);
    }

    /**
     * Resets every tag to unchecked before building the chips, so a rebind never starts with stale
     * selections; a null or empty list hides the label area.
     */
    private void bindLabels(final ArrayList<EvaluateTagItem> evaluateTagItems, MoreProEvaViewHolder viewHolder) {
        if (PatchProxy.proxy(new Object[]{evaluateTagItems, viewHolder}, this, changeQuickRedirect, false, 6767, new Class[]{ArrayList.class, MoreProEvaViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        if (evaluateTagItems == null || evaluateTagItems.isEmpty()) {
            viewHolder.labelArea.setVisibility(View.GONE);
            return;
        }
        for (int i = 0; i < evaluateTagItems.size(); i++) {
            evaluateTagItems.get(i).setIsChecked(false);
        }
        setupLabelList(evaluateTagItems, viewHolder);
    }

    /**
     * Adds a text row for a tag that takes typed input, wires its watcher and moves focus into it.
     */
    private void addLabelEditText(EvaluateTagItem evaluateTagItem) {
        if (PatchProxy.proxy(new Object[]{evaluateTagItem}, this, changeQuickRedirect, false, 6769, new Class[]{EvaluateTagItem.class}, Void.TYPE).isSupported) {
            return;
        }
        ClickStatistics.trackClick("122", "14", "36", null, null);
        holder.labelContainer.setVisibility(View.VISIBLE);
        View labelView = LayoutInflater.from(activity).inflate(R.layout.cmuty_item_cmty_label_edittext, holder.labelContainer, false);
        // With preset words, the main hint switches to the choose word while a tag field is open;
        // removeLabelEditText restores the initial word when the last one goes.
        if (evaItem.hasInitAndChooseWords()) {
            holder.contentEdit.setHint(evaItem.getChooseWord());
        }
        CmtyFixedEditText fixEdit = (CmtyFixedEditText) labelView.findViewById(R.id.et_label);
        fixEdit.setLabelId(evaluateTagItem.getLabelId());
        fixEdit.setLabelName(evaluateTagItem.getLabelName());
        TextView tv_hint = (TextView) labelView.findViewById(R.id.tv_hint);
        // The fixed prefix is the label name followed by a full-width colon.
        fixEdit.setFixTextAndColor(evaluateTagItem.getLabelName() + "：", R.color.text_666666);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.text_666666));
        // The span covers only the label name characters; for "Size" it covers indices 0 to 4,
        // before the colon and guide text.
        builder.append(evaluateTagItem.getLabelName() + "： " + evaluateTagItem.getWordGuide());
        builder.setSpan(redSpan, 0, evaluateTagItem.getLabelName().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_hint.setText(builder);
        fixEdit.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // When the field's content text is empty the guide hint is rebuilt with the label in
            // trans_color and shown; otherwise the hint is hidden.
            public void afterTextChanged(Editable editable) {
                if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 6786, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (TextUtils.isEmpty(fixEdit.getContentText())) {
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.trans_color));
                    builder.append(evaluateTagItem.getLabelName() + "： " + evaluateTagItem.getWordGuide());
                    builder.setSpan(redSpan, 0, evaluateTagItem.getLabelName().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    tv_hint.setText(builder);
                    tv_hint.setVisibility(View.VISIBLE);
                } else {
                    tv_hint.setVisibility(View.GONE);
                }
                // Both the combined content and the guide-word JSON are rebuilt on every change,
                // so the item always holds the latest tag text.
                evaItem.getPublishWaitUserItem().setAllContent(getAllEditTextContent());
                evaItem.getPublishWaitUserItem().setGuideWordContent(getGuideEditTextContent());
            }
        });
        // Added to labelViews before the container so the length and content helpers see the new
        // field straight away.
        labelViews.add(labelView);
        holder.labelContainer.addView(labelView);
        fixEdit.setFocusable(true);
        fixEdit.setFocusableInTouchMode(true);
        fixEdit.requestFocus();
    }

    /**
     * Tells whether the box's text is taller than its visible area and is not pinned to an end
     * that blocks scrolling.
     */
    private boolean canScrollText(EditText editText) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{editText}, this, changeQuickRedirect, false, 6763, new Class[]{EditText.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        int scrollY = editText.getScrollY();
        // Range equals the laid-out text height minus the view height without top and bottom
        // compound padding. Example: text 600, view 300, padding 20 and 20 gives 600 - 260 = 340.
        int scrollRange = editText.getLayout().getHeight() - ((editText.getHeight() - editText.getCompoundPaddingTop()) - editText.getCompoundPaddingBottom());
        // When the text fits exactly there is nothing to scroll.
        if (scrollRange == 0) {
            return false;
        }
        // True if scrolled down at all or not yet at the bottom; with range 340 and scrollY 0 this
        // is 0 < 339, so true. A negative range with scrollY 0 gives false.
        return scrollY > 0 || scrollY < scrollRange + -1;
    }

    /**
     * Shows the tags as chips in a flow layout limited to one line and handles chip taps.
     */
    private void setupLabelList(final ArrayList<EvaluateTagItem> evaluateTagItems, MoreProEvaViewHolder viewHolder) {
        if (PatchProxy.proxy(new Object[]{evaluateTagItems, viewHolder}, this, changeQuickRedirect, false, 6768, new Class[]{ArrayList.class, MoreProEvaViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        if (evaluateTagItems == null || evaluateTagItems.isEmpty()) {
            viewHolder.labelArea.setVisibility(View.GONE);
            return;
        }
        final EvaTagAdapter adapter = new EvaTagAdapter(activity, evaluateTagItems);
        viewHolder.labelLayout.setAdapter(adapter);
        // The spacing call receives 9 and 10 as given by the layout's own method.
        viewHolder.labelLayout.setLimitLines(1);
        viewHolder.labelLayout.setVeticalAndHorSpaceDp(9, 10);
        viewHolder.labelLayout.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (PatchProxy.proxy(new Object[]{adapterView, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 6785, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // 编辑框式的标签
                if (evaluateTagItems.get(position).isAddEditText()) {
                    // A checked edit-type tag is only unchecked inside removeLabelEditText when
                    // its field is empty; a field with text stays, and so does the check.
                    if (evaluateTagItems.get(position).getIsChecked()) {
                        removeLabelEditText(evaluateTagItems, position);
                    } else {
                        addLabelEditText(evaluateTagItems.get(position));
                        evaluateTagItems.get(position).changeIsChecked();
                    }
                } else {
                    // Plain tags just flip their check state.
                    evaluateTagItems.get(position).changeIsChecked();
                }
                // Redraws all chips so the new check states are shown.
                adapter.notifyDataSetChanged();
            }
        });
        viewHolder.labelArea.setVisibility(View.VISIBLE);
    }

    /**
     * Removes the text row for the tag at position2 only if its content is empty.
     */
    private void removeLabelEditText(ArrayList<EvaluateTagItem> evaluateTagItems, int position2) {
        if (PatchProxy.proxy(new Object[]{evaluateTagItems, new Integer(position2)}, this, changeQuickRedirect, false, 6770, new Class[]{ArrayList.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        for (Iterator it = labelViews.iterator(); it.hasNext(); ) {
            View labelView = (View) it.next();
            CmtyFixedEditText cmtyFixedEditText = (CmtyFixedEditText) labelView.findViewById(R.id.et_label);
            // Rows are matched by label id, so every empty row with that id is removed, and the
            // tag's check state flips once per removed row.
            if (evaluateTagItems.get(position2).getLabelId() == cmtyFixedEditText.getLabelId() && TextUtils.isEmpty(cmtyFixedEditText.getContentText())) {
                holder.labelContainer.removeView(labelView);
                // Removing through the iterator avoids a ConcurrentModificationException while
                // walking labelViews.
                it.remove();
                evaluateTagItems.get(position2).changeIsChecked();
                ClickStatistics.trackClick("122", "14", "37", null, null);
            }
        }
        // With the last row gone and preset words present, the main hint goes back to the prefixed
        // initial word.
        if (labelViews.size() == 0 && evaItem.hasInitAndChooseWords()) {
            holder.contentEdit.setHint(TextUtil.buildPrefixedText(activity, evaItem.getInitWord(), TextUtil.getResourceString(R.string.cmuty_eva_cart1_rec_shop_name_tag), R.drawable.cmty_edit_hint_icon));
        }
    }

    /**
     * 上传图片及视频
     */
    private void uploadImage(UploadFile uploadFile) {
        // Uploads one file for this item's order line and, on response, hands the result to
        // handleUploadResult by tag.
        if (PatchProxy.proxy(new Object[]{uploadFile}, this, changeQuickRedirect, false, 6776, new Class[]{UploadFile.class}, Void.TYPE).isSupported) {
            return;
        }
        ReviewImageUploadRequest request = new ReviewImageUploadRequest();
        File file = new File(uploadFile.getFilePath());
        // The request carries the file's tag so the response can be matched to the file even after
        // other files are added or removed.
        request.setTag(uploadFile.getTag());
        request.setUploadParams(file, evaItem.omsorderItemId);
        request.onRetry(0);
        request.setCallback(new NetRequestTask.ResultCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onResult(NetRequestTask requestTask, SuningNetResult suningNetResult) {
                if (PatchProxy.proxy(new Object[]{requestTask, suningNetResult}, this, changeQuickRedirect, false, 6789, new Class[]{NetRequestTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Responses arriving after the activity is finishing are ignored, so no views are
                // touched.
                if (activity.isFinishing()) {
                    return;
                }
                // A null task or result is dropped without changing the list, so the file stays in
                // state "hide".
                if (requestTask != null && suningNetResult != null) {
                    if (suningNetResult.isSuccess()) {
                        ContentPair pair = (ContentPair) suningNetResult.getData();
                        handleUploadResult(pair, (String) requestTask.getTag());
                        return;
                    }
                    // A failed request is turned into a pair with second value "-1", which
                    // handleUploadResult treats as the generic upload error.
                    ContentPair pair2 = new ContentPair();
                    pair2.setSecond("-1");
                    handleUploadResult(pair2, (String) requestTask.getTag());
                }
            }
        });
        request.execute();
    }

    /**
     * 展示选图弹框
     */
    public void showPicSelectDialog(boolean isCanUploadVideo) {
        // Opens the camera or album chooser only when picture upload is enabled; results return
        // through the photo and album listeners set in bindListeners.
        if (PatchProxy.proxy(new Object[]{new Byte(isCanUploadVideo ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6781, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // With picture upload disabled the tap does nothing.
        if (ReviewUtils.isSctpEnabled(activity)) {
            picSelectDialog = new PictureSelectDialog(activity, new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6787, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    //进入相机
                    if (v.getId() == R.id.btn_picture_selectfrom_camera) {
                        // The item position tells the activity which item the photo belongs to.
                        activity.takePhotoAt(position);
                        holder.contentEdit.setFocusable(true);
                        holder.contentEdit.setFocusableInTouchMode(true);
                        holder.contentEdit.requestFocus();
                        holder.contentEdit.findFocus();
                    } else if (v.getId() == R.id.btn_picture_selectfrom_storage) {
                        // 从相册选择
                        activity.setAlbumPictures(position, evaItem.getPublishWaitUserItem().getFileList());
                        // Focus is returned to the main text box after either choice.
                        holder.contentEdit.setFocusable(true);
                        holder.contentEdit.setFocusableInTouchMode(true);
                        holder.contentEdit.requestFocus();
                        holder.contentEdit.findFocus();
                    }
                    // The dialog is dismissed and the field cleared after any button handled here.
                    if (picSelectDialog != null && picSelectDialog.isShowing()) {
                        picSelectDialog.dismiss();
                        picSelectDialog = null;
                    }
                }
            }, isCanUploadVideo);
            picSelectDialog.show();
        }
    }

    /**
     * Holds the open chooser so the button handler can dismiss it.
     */
    private PictureSelectDialog picSelectDialog;

    /**
     * Removes every file whose tag equals the given file's tag, then refreshes the strip.
     */
    public void removeImage(UploadFile file) {
        if (PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 6782, new Class[]{UploadFile.class}, Void.TYPE).isSupported) {
            return;
        }
        Iterator<UploadFile> it = evaItem.getPublishWaitUserItem().getFileList().iterator();
        while (it.hasNext()) {
            // Matching is by tag, not by object, so a file rebuilt with the same tag is still
            // removed.
            if (TextUtils.equals(it.next().getTag(), file.getTag())) {
                it.remove();
            }
        }
        refreshImageList();
    }

    /**
     * Maps exact whole-star ratings to a word and shows it.
     */
    private void setRatingText(float newRating, TextView tvRatingTip) {
        if (PatchProxy.proxy(new Object[]{new Float(newRating), tvRatingTip}, this, changeQuickRedirect, false, 6771, new Class[]{Float.TYPE, TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Float equality is exact, so a half-star value such as 2.5 falls to the last branch and
        // hides the text.
        if (newRating == 1.0f) {
            tvRatingTip.setText(R.string.cmuty_eva_very_bad);
            tvRatingTip.setVisibility(View.VISIBLE);
        } else if (newRating == 2.0f) {
            tvRatingTip.setText(R.string.cmuty_eva_bad);
            tvRatingTip.setVisibility(View.VISIBLE);
        } else if (newRating == 3.0f) {
            tvRatingTip.setText(R.string.cmuty_eva_soso);
            tvRatingTip.setVisibility(View.VISIBLE);
        } else if (newRating == 4.0f) {
            tvRatingTip.setText(R.string.cmuty_eva_good);
            tvRatingTip.setVisibility(View.VISIBLE);
        } else if (newRating == 5.0f) {
            tvRatingTip.setText(R.string.cmuty_eva_very_good);
            tvRatingTip.setVisibility(View.VISIBLE);
        } else {
            tvRatingTip.setVisibility(View.GONE);
        }
    }

    /**
     * Picks the content hint for a star count and adds the shared prefix and icon.
     */
    private CharSequence getRatingHint(int rating) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(rating)}, this, changeQuickRedirect, false, 6772, new Class[]{Integer.TYPE}, CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        }
        String hint = getResources().getString(R.string.cmuty_eva_edit_hint_submit);
        // 1 uses the bad tip, 2 or 3 the middling tip, 4 or 5 the good tip; an empty tip or any
        // other rating keeps the default submit hint.
        switch (rating) {
            case 1:
                if (!TextUtils.isEmpty(evaItem.badTip)) {
                    hint = evaItem.badTip;
                    break;
                }
                break;
            case 2:
            case 3:
                if (!TextUtils.isEmpty(evaItem.middlingTip)) {
                    hint = evaItem.middlingTip;
                    break;
                }
                break;
            case 4:
            case 5:
                if (!TextUtils.isEmpty(evaItem.goodTip)) {
                    hint = evaItem.goodTip;
                    break;
                }
                break;
        }
        return TextUtil.buildPrefixedText(activity, hint, TextUtil.getResourceString(R.string.cmuty_eva_cart1_rec_shop_name_tag), R.drawable.cmty_edit_hint_icon);
    }

    /**
     * 处理图片/视频上传响应
     */
    private void handleUploadResult(ContentPair pair, String tag) {
        // Applies an upload response to the matching file in the item's list.
        if (PatchProxy.proxy(new Object[]{pair, tag}, this, changeQuickRedirect, false, 6777, new Class[]{ContentPair.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Iterator<UploadFile> it = evaItem.getPublishWaitUserItem().getFileList().iterator();
        while (it.hasNext()) {
            UploadFile uploadFile = it.next();
            // Every file whose tag matches is updated, using the tag set when the file was added.
            if (TextUtils.equals(uploadFile.getTag(), tag)) {
                // A second value of "1" means success: the first value becomes the file's resource
                // id and the state changes to "show", which can re-enable dragging.
                if (TextUtils.equals(pair.getSecond(), "1")) {
                    uploadFile.setFileResId(pair.getFirst());
                    uploadFile.setFileState("show");
                    refreshImageList();
                } else {
                    // Code "-4" gets its own message; any other non-success value, including the
                    // "-1" made for failed requests, gets the generic upload error.
                    if (TextUtils.equals("-4", pair.getSecond())) {
                        ToastHelper.showToast(R.string.cmuty_eva_upload_pic);
                    } else {
                        ToastHelper.showToast(R.string.cmuty_eva_act_myebuy_evaluate_uploadpic_error);
                    }
                    // A failed file is removed from the list so it is neither shown nor submitted.
                    it.remove();
                    refreshImageList();
                }
            }
        }
    }

    /**
     * Looks up and holds the views of the inflated item layout; MoreProEvaItemView reads and
     * updates them.
     */
    public static class MoreProEvaViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public TextView addPicText;
        public RelativeLayout addPicArea;
        public RelativeLayout picAndVideoArea;
        public RoundedImageView videoShow;
        public RelativeLayout videoArea;
        public CheckBox anonymousCheck;
        public TextView anonymousTip;
        public RelativeLayout bottomTipArea;
        public RecyclerView gridView;
        public EditText contentEdit;
        public ImageView productImage;
        public RatingBar ratingBar;
        public RelativeLayout labelArea;
        public LabelFlowLayout labelLayout;
        public TextView ratingTypeText;
        private View spaceView;

        private LinearLayout labelContainer;

        private RelativeLayout labelPopArea;

        /**
         * Each field is looked up by its layout id inside the given root view.
         */
        public MoreProEvaViewHolder(View itemView, PublishMoreProEvaActivity activity) {
            productImage = (ImageView) itemView.findViewById(R.id.iv_pro_pic);
            ratingBar = (RatingBar) itemView.findViewById(R.id.rbar_pro_star);
            ratingTypeText = (TextView) itemView.findViewById(R.id.tv_pro_star_type);
            labelLayout = (LabelFlowLayout) itemView.findViewById(R.id.blockv_pro);
            labelArea = (RelativeLayout) itemView.findViewById(R.id.rl_pro_blockview);
            addPicText = (TextView) itemView.findViewById(R.id.tv_addpic);
            addPicArea = (RelativeLayout) itemView.findViewById(R.id.rl_eva_add_pic);
            picAndVideoArea = (RelativeLayout) itemView.findViewById(R.id.rl_picandvideo);
            videoShow = (RoundedImageView) itemView.findViewById(R.id.video_show);
            ImageView video_play = (ImageView) itemView.findViewById(R.id.iv_video_play);
            ProgressBar uploadProgress = (ProgressBar) itemView.findViewById(R.id.pb_video);
            ImageView delete = (ImageView) itemView.findViewById(R.id.delete_video);
            videoArea = (RelativeLayout) itemView.findViewById(R.id.video_area);
            bottomTipArea = (RelativeLayout) itemView.findViewById(R.id.rl_tip_bottom);
            gridView = (RecyclerView) itemView.findViewById(R.id.grid_view);
            contentEdit = (EditText) itemView.findViewById(R.id.edt_pro_content);
            anonymousCheck = (CheckBox) itemView.findViewById(R.id.cb_noname);
            anonymousTip = (TextView) itemView.findViewById(R.id.tv_noname_tip);
            labelContainer = (LinearLayout) itemView.findViewById(R.id.ll_label_edittext_container);
            labelPopArea = (RelativeLayout) itemView.findViewById(R.id.rl_label_pop);
            spaceView = itemView.findViewById(R.id.v_zw);
        }
    }

    /**
     * Gives each thumbnail a right gap of the given pixel size and no top gap.
     */
    public class SpaceItemDecoration2 extends RecyclerView.ItemDecoration {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int spacing;

        public SpaceItemDecoration2(int spacing2) {
            this.spacing = spacing2;
        }

        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (PatchProxy.proxy(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, 6798, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
                return;
            }
            super.getItemOffsets(outRect, view, parent, state);
            // Example: with 5 scaled units the gap is set to that pixel value after any offsets
            // set by the superclass.
            outRect.right = this.spacing;
            outRect.top = 0;
            // The item at adapter position 5, the sixth, gets no right gap, which matches the
            // maximum of six files.
            if (parent.getChildAdapterPosition(view) == 5) {
                outRect.right = 0;
            }
        }
    }
}
