/*
 * Backs a RecyclerView showing the attachments chosen for a feedback form: up to maxCount images
 * followed by a select tile, or a single video, or only a select tile while nothing is chosen. The
 * shared mode field drives everything: addAttachment sets it from the first entity, getItemCount
 * and getItemViewType derive the tiles from it, and removeEntity and clearData reset it to SELECT
 * when the list empties. Binding an image or video tile starts an upload when the entity has no
 * URL yet, and upload callbacks post back to the item view to update the UI or drop the entity.
 * Video tiles can also download a file and hand it to the listener for playback. Most methods
 * first offer the call to PatchProxy and return the proxied result when it is reported as
 * supported.
 */
package com.mivaro.mobile.yunxin.activity.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.bean.feedback.FeedbackAttachmentEntity;
import com.mivaro.mobile.yunxin.ui.switches.YxSwitchConfig;
import com.mivaro.mobile.yunxin.ui.videosave.ChatItemView;
import com.mivaro.mobile.yunxin.ui.videosave.FileDownloader;
import com.mivaro.mobile.yunxin.ui.utils.ListUtil2;
import com.mivaro.mobile.yunxin.ui.utils.common.BitmapUtils;
import com.mivaro.mobile.yunxin.ui.utils.common.NetworkUtils3;
import com.mivaro.mobile.yunxin.ui.utils.common.PathUtils;
import com.mivaro.mobile.yunxin.ui.utils.ToastHelper;
import com.mivaro.mobile.yunxin.ui.utils.ViewUtils2;
import com.mivaro.mobile.yunxin.ui.utils.image.ImageLoader2;
import com.mivaro.mobile.yunxin.ui.view.common.RoundProgressBar;
import com.mivaro.mobile.yunxin.helper.FileUploadHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 意见反馈中选择相片时的Adapter类
 */
public class FeedbackAttachmentAdapter extends RecyclerView.Adapter {
    /**
     * Redirect hook passed to each PatchProxy.proxy call of the outer class; when the proxy
     * reports a call as supported, the method returns the proxied result instead of running its
     * own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private final int thumbnailSize = 144;
    /**
     * Chosen attachments in display order; null until the first accepted addAttachment, and in
     * IMAGE mode its size drives the item count.
     */
    List<FeedbackAttachmentEntity> attachments;
    /**
     * Receives select, preview and video-open requests; every call site checks it for null, so
     * without a listener those taps do nothing.
     */
    private OperateListener operateListener;
    /**
     * SELECT while empty, then IMAGE or VIDEO as fixed by the first added entity; its value also
     * serves as the view type of the non-select tiles.
     */
    private AttachmentMode mode = AttachmentMode.SELECT;
    /**
     * Cap on images; with the default of 3, a fourth image is ignored and the select tile
     * disappears once three are chosen.
     */
    private int maxCount = 3;
    /**
     * Compared against a fixed literal in ImageViewHolder.bind to choose between
     * FileUploadHelper.uploadImage and uploadFeedbackImage; null takes the second route.
     */
    private String bizType;

    /**
     * Keeps the defaults: at most three images and a null bizType.
     */
    public FeedbackAttachmentAdapter() {

    }

    /**
     * The first image is always accepted by addAttachment; later ones are accepted only while the
     * list size stays at most maxAttachmentCount - 1.
     */
    public FeedbackAttachmentAdapter(String bizType, int maxAttachmentCount) {
        this.bizType = bizType;
        this.maxCount = maxAttachmentCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // When PatchProxy reports the call as supported, the redirected result replaces this
        // method's body; the same guard opens most methods below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, viewType}, this, changeQuickRedirect, false, 21780, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (proxyResult.isSupported) {
            return (RecyclerView.ViewHolder) proxyResult.result;
        }
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // The view type is a mode value produced by getItemViewType, so this turns it back into
        // IMAGE, VIDEO or SELECT and inflates that tile's layout without attaching it, as
        // RecyclerView attaches rows itself.
        AttachmentMode attachmentMode = AttachmentMode.fromCode(viewType);
        switch (attachmentMode){
            case SELECT:
                return new SelectViewHolder(inflater.inflate(R.layout.yx_item_feedback_attachment_select, parent, false));
            case IMAGE:
                return new ImageViewHolder(inflater.inflate(R.layout.yx_item_feedback_attachment_image, parent, false));
            case VIDEO:
                return new VideoViewHolder(inflater.inflate(R.layout.yx_item_feedback_attachment_video, parent, false));
            default:
                return null;
        }
    }

    /**
     * Fills one tile: the select tile when position is past the end of attachments, otherwise the
     * image or video tile for attachments.get(position).
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{holder, position}, this, changeQuickRedirect, false, 21781, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // Rejects positions outside getItemCount, so a stale position binds nothing.
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        // The select tile sits past the last attachment: with two images and maxCount 3 it is
        // position 2, and in SELECT mode with an empty list it is position 0; it only refreshes
        // its counter.
        if ((attachments == null || position >= attachments.size()) && holder instanceof SelectViewHolder) {
            ((SelectViewHolder) holder).updateCount();
            return;
        }
        FeedbackAttachmentEntity entity = attachments.get(position);
        // A null entry leaves the holder showing whatever it showed before.
        if (entity == null) {
            return;
        }
        // Only the image holder keeps the position, which it later uses for previews.
        if (holder instanceof ImageViewHolder) {
            ((ImageViewHolder) holder).bind(entity, position);
        } else if (holder instanceof VideoViewHolder) {
            ((VideoViewHolder) holder).bind(entity);
        }
    }

    /**
     * Returns 1 while nothing or a video is chosen; in IMAGE mode it is size + 1 below the cap,
     * for the select tile, and maxCount at the cap, e.g. with maxCount 3 one image gives 2 tiles
     * and three images give 3.
     */
    @Override
    public int getItemCount() {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21782, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        if (this.attachments == null || AttachmentMode.VIDEO == mode || AttachmentMode.SELECT == mode) {
            return 1;
        }
        int itemCount = this.attachments.size();
        return itemCount < this.maxCount ? itemCount + 1 : maxCount;
    }

    /**
     * Uses the position itself as the id, so an id follows the slot rather than the attachment.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns mode.value for in-range positions except the trailing slot in IMAGE mode below the
     * cap, which becomes SELECT; with maxCount 3 and two images, positions 0 and 1 give IMAGE (0)
     * and position 2 gives SELECT (2). Out-of-range positions also give SELECT.
     */
    @Override
    public int getItemViewType(int position) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 21783, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        if (position < 0 || position >= getItemCount()) {
            return AttachmentMode.SELECT.value;
        }
        if (AttachmentMode.IMAGE == mode) {
            int attachmentsSize = attachments.size();
            if (attachmentsSize < maxCount && position >= attachmentsSize) {
                return AttachmentMode.SELECT.value;
            }
        }

        // In VIDEO mode the single tile is the video; in SELECT mode the single tile is the select
        // tile.
        return mode.value;
    }

    /**
     * Accepts an entity only when it fits the mode fixed by the first one: the first IMAGE or
     * VIDEO entity sets the mode, later images are added up to maxCount, and everything else is
     * ignored. It does not notify, so the caller must refresh the adapter after adding.
     */
    public void addAttachment(FeedbackAttachmentEntity entity, AttachmentMode attachmentMode) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{entity, attachmentMode}, this, changeQuickRedirect, false, 21784, new Class[]{FeedbackAttachmentEntity.class, AttachmentMode.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // Once a video is present nothing more can be added, and SELECT is never accepted as the
        // kind of an entity.
        if (AttachmentMode.VIDEO == mode || entity == null || AttachmentMode.SELECT == attachmentMode) {
            return;
        }
        // Created on first add so the code below always has a list to append to.
        if (attachments == null) {
            attachments = new ArrayList<>();
        }
        int size = attachments.size();
        switch (attachmentMode) {
            case IMAGE:
            case VIDEO:
                // An empty list accepts either kind and switches the mode to it, including after
                // clearData has reset it to SELECT.
                if (size <= 0) {
                    attachments.add(entity);
                    mode = attachmentMode;
                } else if (attachmentMode != mode) {
                    return;
                } else {
                    // Only images append here; with maxCount 3 an image is added while size is 1
                    // or 2 (size 0 was handled above) and dropped at 3.
                    if (size <= maxCount - 1 && attachmentMode == AttachmentMode.IMAGE) {
                        attachments.add(entity);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Empties the list, returns to SELECT mode and redraws; with no list or an already empty one
     * it does nothing and leaves mode as it is.
     */
    public void clearData() {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21785, new Class[0], Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        if (attachments == null || attachments.isEmpty()) {
            return;
        }

        mode = AttachmentMode.SELECT;
        attachments.clear();

        notifyDataSetChanged();

    }

    /**
     * Returns the number of chosen images, 0 before anything is chosen, and -1 while a video is
     * chosen, so callers can tell the video case apart.
     */
    public int getSelectedCount() {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21786, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        if (AttachmentMode.IMAGE != mode && AttachmentMode.SELECT != mode) {
            return -1;
        }
        return attachments != null ? attachments.size() : 0;
    }

    /**
     * Set listener to handle selection or preview operation
     *
     * @param operateListener
     */
    public void setOnOperateListener(OperateListener operateListener) {
        this.operateListener = operateListener;
    }

    /**
     * Collects getUrl of each non-null attachment in list order; entries whose upload has not
     * finished contribute whatever getUrl returns. The body always builds a new list, empty when
     * nothing is chosen.
     */
    public List<String> getUrls() {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21787, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<String> result = new ArrayList<>();
        if (ListUtil2.isListEmpty(attachments)) {
            return result;
        }
        for (FeedbackAttachmentEntity entity : attachments) {
            if (entity != null) {
                result.add(entity.getUrl());
            }
        }
        return result;
    }

    /**
     * Builds the chosen/max counter for the select tile, or returns null outside IMAGE mode or
     * with no attachments, which makes updateCount hide it. For two images and maxCount 3 the text
     * is 2/3: span 0 to 2 colors the count and slash in the darker color, span 2 to 3 colors the
     * max in the lighter one.
     */
    private SpannableStringBuilder buildCountText(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 21788, new Class[]{Context.class}, SpannableStringBuilder.class);
        if (proxyResult.isSupported) {
            return (SpannableStringBuilder) proxyResult.result;
        }
        if (AttachmentMode.IMAGE != mode
                || attachments == null
                || attachments.size() == 0) {
            return null;
        }

        int colorStartIndex = 0;
        int colorEndIndex;

        String count = attachments.size() + "/";
        // This local hides the field of the same name and holds the field's value as text.
        String maxCount = this.maxCount + "";
        String countText = count + maxCount;
        SpannableStringBuilder builder = new SpannableStringBuilder(countText);
        // 设置第一段颜色
        colorEndIndex = colorStartIndex + count.length();
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.yx_color_666666)),
                colorStartIndex,
                colorEndIndex,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // 设置第二段颜色
        colorStartIndex = colorEndIndex;
        // The second span runs from the end of the count and slash to the end of the whole text.
        colorEndIndex = countText.length();
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.yx_color_CCCCCC)),
                colorStartIndex,
                colorEndIndex,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return builder;
    }

    /**
     * Hands a local path or URL to ImageLoader2 with the small default background as placeholder
     * and a requested size of 288 by 288.
     */
    private void loadImage(View view, String url) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 21789, new Class[]{View.class, String.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        ImageLoader2.loadImage(view.getContext(),
                view,
                url,
                R.drawable.default_background_small,
                288,
                288);
    }

    /**
     * Deletes the entity if it is still in the list and redraws everything; removing the last one
     * returns to SELECT so the select tile shows again. The contains check makes a second removal,
     * such as a failure callback after the user already deleted the tile, a no-op.
     */
    private void removeEntity(FeedbackAttachmentEntity entity) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 21790, new Class[]{FeedbackAttachmentEntity.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        if (entity == null) {
            return;
        }
        if (attachments.contains(entity)) {
            attachments.remove(entity);
            // 删除后更新处理是否还是选照片模式
            if (attachments.isEmpty()) {
                mode = AttachmentMode.SELECT;
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Kinds of tile; value is what getItemViewType returns and what fromCode reads back.
     */
    public enum AttachmentMode {
        IMAGE(0),VIDEO(1),SELECT(2);
        public static ChangeQuickRedirect changeQuickRedirect;
        private int value;

        AttachmentMode(int value) {
            this.value = value;
        }

        /**
         * Linear search of the three constants by value; an unknown code maps to IMAGE.
         */
        public static AttachmentMode fromCode(int code) {

            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{code}, null, changeQuickRedirect, true, 21800, new Class[]{Integer.TYPE}, AttachmentMode.class);
            if (proxyResult.isSupported) {
                return (AttachmentMode) proxyResult.result;
            }
            AttachmentMode[] values = values();
            for (AttachmentMode value : values) {
                if (code == value.value) {
                    return value;
                }
            }

            return IMAGE;
        }
    }

    /**
     * Callbacks to the hosting screen for actions the adapter leaves to it.
     */
    public interface OperateListener {
        /**
         * isSelectMode is true when nothing is chosen yet and false when images are already
         * present.
         */
        void onSelectClick(boolean isSelectMode);

        /**
         * paths holds local paths, or URLs for entries without one; position is the adapter index
         * of the tapped image.
         */
        void onPreview(ArrayList<String> paths, int position);

        /**
         * Receives a playable path: the entity's own local file or a file just downloaded.
         */
        void onOpenVideo(String localPath);
    }

    /**
     * Image tile: shows the thumbnail, uploads images that have no URL yet, and routes taps to
     * preview or delete.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private FeedbackAttachmentEntity entity;
        /**
         * Adapter position captured at bind time and used for previews.
         */
        private int mPosition;
        private ImageView thumbnailView;
        private ProgressBar progressView;
        private View maskView;
        private View deleteView;

        /**
         * Thumbnail taps and delete taps both land in onClick.
         */
        public ImageViewHolder(View itemView) {
            super(itemView);
            thumbnailView = (ImageView) itemView.findViewById(R.id.attachment_thumbnail);
            deleteView = itemView.findViewById(R.id.delete_attachment);
            maskView = itemView.findViewById(R.id.mask_layer);
            progressView = (ProgressBar) itemView.findViewById(R.id.uploading_view);
            thumbnailView.setOnClickListener(this);
            deleteView.setOnClickListener(this);
        }

        /**
         * Loads the thumbnail and, for entities without a URL, starts an upload; all of it is
         * skipped when the view's tag already holds this path, so rebinding the same image neither
         * reloads nor uploads again.
         */
        public void bind(FeedbackAttachmentEntity entity, int position) {

            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{entity, position}, this, changeQuickRedirect, false, 21791, new Class[]{FeedbackAttachmentEntity.class, Integer.TYPE}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
            this.entity = entity;
            mPosition = position;
            String path = entity.getLocalPath();

            // The tag remembers the last bound path; a recycled holder bound to a different path
            // passes this check.
            if (thumbnailView.getTag() == null || !path.equals(thumbnailView.getTag().toString())) {

                thumbnailView.setTag(path);
                // Prefers a readable local file, then the remote URL, then the placeholder.
                if(!TextUtils.isEmpty(path) && BitmapUtils.isFileValid(path)){
                    loadImage(thumbnailView, path);
                } else if (!TextUtils.isEmpty(this.entity.getUrl())) {
                    loadImage(thumbnailView, entity.getUrl());
                } else {
                    thumbnailView.setImageResource(R.drawable.default_background_small);
                }

                // An empty URL means not uploaded yet: a valid local file is uploaded, a missing
                // one is removed.
                if (TextUtils.isEmpty(this.entity.getUrl())) {
                    if (!TextUtils.isEmpty(path) && BitmapUtils.isFileValid(path)) {
                        final FeedbackAttachmentEntity uploadEntity = entity;
                        // Each result is posted to the item view so views and the adapter list are
                        // touched on the main thread.
                        FileUploadHelper.UploadCallback uploadCallback = new FileUploadHelper.UploadCallback() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onUploadSuccess(final String url) {

                                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 21794, new Class[]{String.class}, Void.TYPE);
                                if (proxyResult.isSupported) {
                                    return;
                                }
                                // On success the mask and spinner are hidden, delete is shown, and
                                // the URL is stored on the captured entity rather than
                                // this.entity, so a holder rebound meanwhile still updates the
                                // right attachment.
                                itemView.post(new Runnable() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void run() {

                                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21796, new Class[0], Void.TYPE);
                                        if (proxyResult.isSupported) {
                                            return;
                                        }
                                        ViewUtils2.setViewVisibility(maskView, View.GONE);
                                        ViewUtils2.setViewVisibility(progressView, View.GONE);
                                        ViewUtils2.setViewVisibility(deleteView, View.VISIBLE);
                                        uploadEntity.setUrl(url);
                                    }
                                });
                            }

                            // Video-only callback; image uploads report through onUploadSuccess.
                            @Override
                            public void onVideoUploaded(String url, String thumbnailUrl) {
                                // do nothing
                            }

                            @Override
                            public void onUploadProgress(int percent) {
                                // do nothing
                            }

                            // Failure drops the attachment from the list and shows the image
                            // upload failure toast.
                            @Override
                            public void onFailure() {

                                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21795, new Class[0], Void.TYPE);
                                if (proxyResult.isSupported) {
                                    return;
                                }
                                itemView.post(new Runnable() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void run() {

                                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21797, new Class[0], Void.TYPE);
                                        if (proxyResult.isSupported) {
                                            return;
                                        }
                                        removeEntity(uploadEntity);
                                        ToastHelper.showToastById(itemView.getContext(), R.string.feedback_upload_image_fail);
                                    }
                                });
                            }
                        };

                        // The literal bizType selects uploadImage with an empty string and 1 as
                        // extra arguments; any other bizType, including null, uses
                        // uploadFeedbackImage.
                        if ("mainfain".equals(bizType)) {
                            FileUploadHelper.uploadImage(itemView.getContext(),
                                    path, "", uploadCallback, 1);
                        } else {
                            FileUploadHelper.uploadFeedbackImage(itemView.getContext(),
                                    path,
                                    uploadCallback);
                        }
                    } else {
                        // 无效文件，进入异常状态。
                        final FeedbackAttachmentEntity invalidEntity = entity;
                        // Removal is posted rather than run inline so notifyDataSetChanged is not
                        // called from inside onBindViewHolder; the toast is shown right away.
                        itemView.post(new Runnable() {
                            @Override
                            public void run() {
                                removeEntity(invalidEntity);
                            }
                        });
                        ToastHelper.showToastById(itemView.getContext(), R.string.feedback_upload_image_no_exist);
                    }
                }
            }
        }

        /**
         * Thumbnail taps open the preview at this tile's position; delete taps remove the bound
         * entity.
         */
        @Override
        public void onClick(View v) {

            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21792, new Class[]{View.class}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
            if (v == thumbnailView) {
                previewAt(mPosition);
            } else if (v == deleteView) {
                removeEntity(entity);
            }
        }

        /**
         * Builds the preview list from all attachments, taking the local path when set and
         * otherwise the URL, skipping entries with neither; nothing is sent when the list ends up
         * empty or no listener is set.
         */
        private void previewAt(int position) {

            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 21793, new Class[]{Integer.TYPE}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
            // Positions outside the current list are ignored, e.g. after a removal shrank it.
            if (attachments == null || attachments.isEmpty() || position < 0 || position >= attachments.size()) {
                return;
            }
            ArrayList<String> paths = new ArrayList<>();
            for (FeedbackAttachmentEntity entity : attachments) {
                if (!TextUtils.isEmpty(entity.getLocalPath())) {
                    paths.add(entity.getLocalPath());
                } else if (!TextUtils.isEmpty(entity.getUrl())) {
                    paths.add(entity.getUrl());
                }
            }

            if (!paths.isEmpty() && operateListener != null) {
                operateListener.onPreview(paths, position);
            }
        }
    }

    /**
     * Select tile: the whole item is clickable and shows the chosen/max counter in IMAGE mode.
     */
    public class SelectViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private TextView countView;

        public SelectViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            countView = (TextView) itemView.findViewById(R.id.select_count);
        }

        /**
         * Asks the host to pick more: true when nothing is chosen yet, false when adding to
         * existing images; in VIDEO mode the click does nothing.
         */
        @Override
        public void onClick(View v) {

            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21801, new Class[]{View.class}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
            switch (mode) {
                case IMAGE:
                    if (operateListener != null) {
                        operateListener.onSelectClick(false);
                    }
                    break;
                case SELECT:
                    if (operateListener != null) {
                        operateListener.onSelectClick(true);
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * Shows the text from buildCountText, or hides the view when it returns null, as in SELECT
         * mode.
         */
        public void updateCount() {

            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21802, new Class[0], Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
            SpannableStringBuilder builder = buildCountText(countView.getContext());
            if (TextUtils.isEmpty(builder)) {
                countView.setVisibility(View.GONE);
            } else {
                countView.setVisibility(View.VISIBLE);
                countView.setText(builder);
            }

        }
    }

    /**
     * Video tile: shows the thumbnail, uploads the video if needed, and plays it on tap,
     * downloading it first when no local file is found.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private ImageView thumbnailView;
        private ProgressBar progressView;
        private View maskView;
        private View deleteView;
        private View playView;
        private FeedbackAttachmentEntity entity;

        /**
         * Set while a download runs so repeat taps do not start another; both download result
         * callbacks clear it.
         */
        private boolean downloading = false;
        private RoundProgressBar downloadProgress;

        public VideoViewHolder(View itemView) {

            super(itemView);
            thumbnailView = (ImageView) itemView.findViewById(R.id.attachment_thumbnail);
            deleteView = itemView.findViewById(R.id.delete_attachment);
            playView = itemView.findViewById(R.id.video_play);
            maskView = itemView.findViewById(R.id.mask_layer);
            progressView = (ProgressBar) itemView.findViewById(R.id.uploading_view);
            downloadProgress = (RoundProgressBar) itemView.findViewById(R.id.download_progress);
            thumbnailView.setOnClickListener(this);
            playView.setOnClickListener(this);
            deleteView.setOnClickListener(this);
        }

        /**
         * Same tag check as the image tile, but the thumbnail comes from the video's own thumbnail
         * path or URL. Entities that already have a URL stop there; others are uploaded, or
         * removed when the local file is gone.
         */
        public void bind(FeedbackAttachmentEntity entity) {

            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 21803, new Class[]{FeedbackAttachmentEntity.class}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }

            this.entity = entity;
            String path = entity.getLocalPath();

            if (thumbnailView.getTag() != null && path.equals(thumbnailView.getTag().toString())) {
                return;
            }
            thumbnailView.setTag(path);

            // 加载预览图
            String thumbnailPath = this.entity.getThumbnailLocalPath();
            if (!TextUtils.isEmpty(thumbnailPath) && BitmapUtils.isFileValid(thumbnailPath)) {
                loadImage(thumbnailView, thumbnailPath);
            } else if (!TextUtils.isEmpty(this.entity.getThumbnailUrl())) {
                loadImage(thumbnailView, this.entity.getThumbnailUrl());
            } else {
                thumbnailView.setImageResource(R.drawable.default_background_small);
            }

            // A URL means an earlier upload finished, so no new upload starts.
            if (!TextUtils.isEmpty(entity.getUrl())) {
                return;
            }
            // 上传
            if (!TextUtils.isEmpty(path) && BitmapUtils.isFileValid(path)) {
                final FeedbackAttachmentEntity uploadEntity = entity;
                // uploadVideo reports through onVideoUploaded with both the video URL and a
                // thumbnail URL; onUploadSuccess is left empty here.
                FileUploadHelper.uploadVideo(itemView.getContext(),
                        path,
                        new FileUploadHelper.UploadCallback() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onUploadSuccess(final String url) {
                                // do nothing
                            }

                            @Override
                            public void onVideoUploaded(final String url, final String thumbnailUrl) {

                                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url, thumbnailUrl}, this, changeQuickRedirect, false, 21807, new Class[]{String.class, String.class}, Void.TYPE);
                                if (proxyResult.isSupported) {
                                    return;
                                }
                                // On the main thread the mask and spinner hide, play and delete
                                // appear, and both URLs are stored on the captured entity.
                                itemView.post(new Runnable() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void run() {

                                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21809, new Class[0], Void.TYPE);
                                        if (proxyResult.isSupported) {
                                            return;
                                        }
                                        ViewUtils2.setViewVisibility(maskView, View.GONE);
                                        ViewUtils2.setViewVisibility(progressView, View.GONE);
                                        ViewUtils2.setViewVisibility(playView, View.VISIBLE);
                                        ViewUtils2.setViewVisibility(deleteView, View.VISIBLE);
                                        uploadEntity.setUrl(url);
                                        uploadEntity.setThumbnailUrl(thumbnailUrl);
                                    }
                                });
                            }

                            @Override
                            public void onUploadProgress(int percent) {
                                //do nothing
                            }

                            @Override
                            public void onFailure() {

                                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21808, new Class[0], Void.TYPE);
                                if (proxyResult.isSupported) {
                                    return;
                                }
                                // Failure removes the video, which empties the list and sets
                                // SELECT again, then shows the video failure toast.
                                itemView.post(new Runnable() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void run() {

                                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21810, new Class[0], Void.TYPE);
                                        if (proxyResult.isSupported) {
                                            return;
                                        }
                                        removeEntity(uploadEntity);
                                        ToastHelper.showToastById(itemView.getContext(), R.string.feedback_upload_video_fail);
                                    }
                                });

                            }
                        });

            } else {
                final FeedbackAttachmentEntity missingEntity = entity;
                // Posted so the removal and its notify do not run inside the bind call.
                itemView.post(new Runnable() {
                    @Override
                    public void run() {
                        removeEntity(missingEntity);
                    }
                });
                ToastHelper.showToastById(itemView.getContext(), R.string.feedback_upload_video_no_exist);
            }

        }

        /**
         * Both the thumbnail and the play icon start playback; delete removes the entity.
         */
        @Override
        public void onClick(View v) {

            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21804, new Class[]{View.class}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
            if (v == thumbnailView || v == playView) {
                playVideo();
            } else if (v == deleteView) {
                removeEntity(entity);
            }
        }

        /**
         * Tries three sources in turn: the entity's local file, then a file at a generated path
         * under the video directory, then a download from the entity URL. It stops early when the
         * switch is off or there is no URL to fetch.
         */
        private void playVideo() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21805, new Class[0], Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
            if (entity == null) {
                return;
            }

            // Playback is refused with a toast while the switch reports off.
            if (!YxSwitchConfig.getInstance().isOnByDefault(itemView.getContext())) {
                ToastHelper.showTextToast(itemView.getContext(), "小视频业务暂时关闭，无法播放视频");
                return;
            }

            String path = entity.getLocalPath();

            if (new File(path).exists()) {
                if (operateListener != null) {
                    operateListener.onOpenVideo(path);
                }
            } else {
                String fileName = entity.getUrl();
                if (TextUtils.isEmpty(fileName)) {
                    return;
                }

                // Candidate file: the video directory, a name from generateUuid, and an .mp4
                // suffix.
                String localPath = PathUtils.getVideoDirectory() + PathUtils.generateUuid() + ".mp4";
                if (new File(localPath).exists()) {
                    if (operateListener != null) {
                        operateListener.onOpenVideo(localPath);
                    }
                } else {
                    // A tap while a download is running is ignored.
                    if (downloading) {
                        return;
                    }
                    downloading = true;
                    startDownload(fileName);
                }
            }
        }

        /**
         * Checks the network, swaps the play icon for the progress ring and starts FileDownloader
         * with the entity URL; the result callbacks restore the icon, and success hands the
         * downloaded path to the listener.
         */
        private void startDownload(String fileName) {

            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fileName}, this, changeQuickRedirect, false, 21806, new Class[]{String.class}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
            if (TextUtils.isEmpty(fileName)) {
                return;
            }

            // With no network it shows a toast and returns before any view is changed.
            if (!NetworkUtils3.isNetworkAvailable(itemView.getContext())) {
                ToastHelper.showTextToast(itemView.getContext(), "网络连接失败，请检查网络设置");
                return;
            }

            downloadProgress.setVisibility(View.VISIBLE);
            playView.setVisibility(View.GONE);

            // The first argument is passed as null; progress, success and failure are each posted
            // to the main thread before views change.
            FileDownloader.download(null, fileName, new ChatItemView() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDownloadSuccess(String arg, final String filePath) {

                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{arg, filePath}, this, changeQuickRedirect, false, 21811, new Class[]{String.class, String.class}, Void.TYPE);
                    if (proxyResult.isSupported) {
                        return;
                    }
                    // The flag is cleared on the callback's own thread, before the UI update is
                    // posted.
                    downloading = false;
                    itemView.post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {

                            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21814, new Class[0], Void.TYPE);
                            if (proxyResult.isSupported) {
                                return;
                            }
                            downloadProgress.setVisibility(View.GONE);
                            playView.setVisibility(View.VISIBLE);
                            // Opens the path the downloader reports, not the generated path built
                            // in playVideo.
                            if (operateListener != null) {
                                operateListener.onOpenVideo(filePath);
                            }
                        }
                    });
                }

                @Override
                public void onDownloadFailure() {

                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21812, new Class[0], Void.TYPE);
                    if (proxyResult.isSupported) {
                        return;
                    }
                    // Failure clears the flag and brings back the play icon so another tap can try
                    // again.
                    downloading = false;
                    itemView.post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {

                            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21815, new Class[0], Void.TYPE);
                            if (proxyResult.isSupported) {
                                return;
                            }
                            downloadProgress.setVisibility(View.GONE);
                            playView.setVisibility(View.VISIBLE);
                            ToastHelper.showTextToast(itemView.getContext(), "下载文件失败");
                        }
                    });
                }

                @Override
                public void onDownloadProgress(final int progress) {

                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{progress}, this, changeQuickRedirect, false, 21813, new Class[]{Integer.TYPE}, Void.TYPE);
                    if (proxyResult.isSupported) {
                        return;
                    }
                    itemView.post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {

                            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21816, new Class[0], Void.TYPE);
                            if (proxyResult.isSupported) {
                                return;
                            }
                            // The ring receives the downloader's progress value unchanged.
                            downloadProgress.setProgress(progress);
                        }
                    });
                }
            });
        }
    }
}
