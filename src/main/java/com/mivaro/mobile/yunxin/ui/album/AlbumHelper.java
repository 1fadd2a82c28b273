/*
 * Builds album data from the device media store: a single shared instance queries image rows, and
 * optionally mp4 video rows, and files each accepted row both into a per-folder ImageBucket keyed
 * by bucket id and into flat image and video lists. init must run first because it supplies the
 * ContentResolver and the context used for the video check. getImageBuckets clears and rebuilds
 * all of this state on each call. getMediaItems then reads the lists that call left behind,
 * merging images with videos and re-sorting by timestamp when video is allowed.
 */
package com.mivaro.mobile.yunxin.ui.album;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.utils.ChatUtils2;
import com.mivaro.mobile.yunxin.ui.utils.LogStatisticsUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlbumHelper {
    /**
     * Passed to every PatchProxy.proxy call in this class; whenever the proxy result reports the
     * call as supported, the method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created lazily on the first getInstance call and reused afterwards, so all callers share the
     * same buckets and lists.
     */
    private static AlbumHelper instance;
    /**
     * Assigned only by the first init call; the load methods query through it and need it to be
     * set.
     */
    ContentResolver resolver;
    /**
     * Keyed by the media store bucket_id, so an image and a video from the same folder land in the
     * same bucket.
     */
    HashMap<String, ImageBucket> buckets;
    /**
     * Holds every accepted image in query order, which is date_modified descending, so the newest
     * image comes first.
     */
    ArrayList<ImageItem> imageList;
    /**
     * Also used by getMediaItems and getImageBuckets to ask ChatUtils2 whether video is enabled.
     */
    private Context context;
    /**
     * Stays null until the first getImageBuckets call that allows video; after that it is cleared
     * and refilled rather than recreated.
     */
    private ArrayList<ImageItem> videoList;

    private AlbumHelper() {
        buckets = new HashMap<>();
        imageList = new ArrayList<>();
    }

    public static AlbumHelper getInstance() {
        PatchProxyResult withExecute = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 22786, new Class[0], AlbumHelper.class);
        if (withExecute.isSupported) {
            return (AlbumHelper) withExecute.result;
        }
        if (instance == null) {
            instance = new AlbumHelper();
        }
        return instance;
    }

    public void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 22787, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the first context is kept; later calls with another context leave both the context
        // and the resolver unchanged.
        if (this.context == null) {
            this.context = context;
            resolver = context.getContentResolver();
        }
    }

    /**
     * Appends to buckets and imageList without clearing them, so callers must clear first, as
     * getImageBuckets does, or items are counted twice.
     */
    void loadImages() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22788, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String[] projection =
                new String[]{"_id", "bucket_id", "picasa_id", MediaStore.Images.Media.DATA, "_display_name", "title", "_size",
                        "bucket_display_name", "date_modified"};
        Cursor cursor = null;
        try {
            cursor = resolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, "date_modified desc");

            // An empty result makes moveToFirst return false, leaving the lists and buckets as
            // they were.
            if (cursor != null && cursor.moveToFirst()) {
                int _id;
                int data;
                int bucket_display_name;
                int bucket_id;
                int create_time;
                int title;
                _id = cursor.getColumnIndexOrThrow("_id");
                data = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.getColumnIndexOrThrow("_display_name");
                title = cursor.getColumnIndexOrThrow("title");
                cursor.getColumnIndexOrThrow("_size");
                bucket_display_name = cursor.getColumnIndexOrThrow("bucket_display_name");
                bucket_id = cursor.getColumnIndexOrThrow("bucket_id");
                cursor.getColumnIndexOrThrow("picasa_id");
                create_time = cursor.getColumnIndexOrThrow("date_modified");
                do {
                    String id = cursor.getString(_id);
                    String path = cursor.getString(data);
                    String taken = cursor.getString(title);
                    String bucketName = cursor.getString(bucket_display_name);
                    String bucketId = cursor.getString(bucket_id);
                    long timestamp = cursor.getLong(create_time);
                    // Rows with an empty path, or whose path contains that legacy directory, are
                    // skipped.
                    if (!TextUtils.isEmpty(path) &&
                            !path.contains("/storage/emulated/legacy/ebuy")) {
                        // The extension is the text after the last dot: "/DCIM/a.b.jpg" splits to
                        // [/DCIM/a, b, jpg], giving "jpg". A path of "." splits to an empty array,
                        // which the length check guards against.
                        String[] split = path.split("\\.");
                        if (split.length > 0) {
                            String backPath = split[split.length - 1];
                            if (!TextUtils.isEmpty(backPath)) {
                                // The comparison is case-sensitive, so "photo.JPG" yields "JPG"
                                // and is skipped.
                                if (backPath.equals("jpeg") || backPath.equals("jpg") || backPath
                                        .equals("png") || backPath.equals("gif")) {
                                    // The first accepted image of a folder creates its bucket, and
                                    // that row's display name becomes the bucket name.
                                    ImageBucket bucket = buckets.get(bucketId);
                                    if (bucket == null) {
                                        bucket = new ImageBucket();
                                        buckets.put(bucketId, bucket);
                                        bucket.imageList = new ArrayList<>();
                                        bucket.bucketName = bucketName;
                                    }
                                    // The count goes up once per item added to the bucket, so it
                                    // matches the size of the bucket's list.
                                    bucket.setCount(bucket.getCount() + 1);
                                    ImageItem imageItem = new ImageItem();
                                    imageItem.setImageId(id);
                                    imageItem.setTimestamp(timestamp);
                                    imageItem.setImagePath(path);
                                    bucket.imageList.add(imageItem);
                                    // The same ImageItem object goes into both lists, so a
                                    // selection flag set through one is seen through the other.
                                    imageList.add(imageItem);
                                }
                            }
                        }
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns lists filled by the last getImageBuckets call; before any such call both lists are
     * empty.
     */
    public ArrayList<ImageItem> getMediaItems(boolean supportVideo) {
        PatchProxyResult withExecute = PatchProxy.proxy(new Object[]{new Byte(supportVideo ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22789, new Class[]{Boolean.TYPE}, ArrayList.class);
        if (withExecute.isSupported) {
            return (ArrayList) withExecute.result;
        }
        // When video is not requested or not enabled, the live imageList itself is returned, not a
        // copy, so callers see later reloads.
        if (supportVideo && ChatUtils2.isVideoEnabled(context)) {
            // Copying keeps imageList in its query order while the merged list is sorted.
            ArrayList<ImageItem> retList = new ArrayList<>(imageList);
            if (videoList != null) {
                retList.addAll(videoList);
            }
            try {
                // Orders the merged list newest first through compareTimestamp, so videos
                // interleave with images by modification time.
                Collections.sort(retList, new Comparator() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public int compare(Object o1, Object o2) {
                        return compareItems((ImageItem) o1, (ImageItem) o2);
                    }

                    public int compareItems(ImageItem o1, ImageItem o2) {
                        PatchProxyResult withExecute = PatchProxy.proxy(new Object[]{o1, o2}, this, changeQuickRedirect, false, 22792, new Class[]{ImageItem.class, ImageItem.class}, Integer.TYPE);
                        if (withExecute.isSupported) {
                            return (Integer) withExecute.result;
                        }
                        boolean nullItem1 = o1 == null;
                        boolean nullItem2 = o2 == null;

                        if (nullItem1 && nullItem2) {
                            return 0;
                        }

                        // Null entries sort before all real items.
                        if (nullItem1) {
                            return -1;
                        }

                        if (nullItem2) {
                            return 1;
                        }

                        return o1.compareTimestamp(o2);
                    }
                });
            } catch (Exception e) {
                // A sorting failure is logged under the given tag, and the merged list is still
                // returned to the caller.
                LogStatisticsUtils.getInstance(context).logFailToBps(context, "云信会话页面", null, LogStatisticsUtils.buildTag("appuploadimage", "2103"), "排序异常" + e);
            }
            return retList;
        }
        return imageList;
    }

    public List<ImageBucket> getImageBuckets(boolean supportVideo) {
        PatchProxyResult withExecute = PatchProxy.proxy(new Object[]{new Byte(supportVideo ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22790, new Class[]{Boolean.TYPE}, List.class);
        if (withExecute.isSupported) {
            return (List) withExecute.result;
        }
        // Clearing first makes every call a full rebuild; without it, repeated calls would
        // duplicate items and inflate bucket counts.
        buckets.clear();
        imageList.clear();
        if (videoList != null) {
            videoList.clear();
        }
        // Images load first, so a folder holding both kinds gets its bucket and name from an image
        // row, and its videos are appended after its images.
        loadImages();
        if (supportVideo && ChatUtils2.isVideoEnabled(context)) {
            // loadVideos adds to videoList without a null check, so the list must exist before it
            // runs.
            if (videoList == null) {
                videoList = new ArrayList<>();
            }
            loadVideos();
        }
        List<ImageBucket> tmpList = new ArrayList<>();
        // The buckets come out in HashMap order, so the returned list has no defined folder order.
        for (Map.Entry<String, ImageBucket> entry : buckets.entrySet()) {
            tmpList.add(entry.getValue());
        }
        return tmpList;
    }

    /**
     * Requires videoList to be non-null; getImageBuckets ensures this before calling.
     */
    private void loadVideos() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22791, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String[] projection = new String[]{"_id", "_size", "bucket_id", "bucket_display_name",
                "_display_name", MediaStore.Images.Media.DATA, "duration", "date_modified"};
        // Only rows whose mime_type equals video/mp4 are returned.
        String[] whereArgs = new String[]{"video/mp4"};

        Cursor cur = null;
        try {
            // No sort order is given, so videoList keeps provider order until getMediaItems sorts
            // the merged list.
            cur = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, "mime_type=?", whereArgs, null);
            if (cur != null) {
                int coverImageIndex = cur.getColumnIndexOrThrow("_id");
                int photoPathIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                int duration = cur.getColumnIndexOrThrow("duration");
                int bucketDisplayNameIndex = cur.getColumnIndexOrThrow("bucket_display_name");
                int bucketIdIndex = cur.getColumnIndexOrThrow("bucket_id");
                int createTimeIndex = cur.getColumnIndexOrThrow("date_modified");

                if (cur.moveToFirst()) {
                    do {
                        // The name runs from after the last slash to the last dot:
                        // "/DCIM/clip.mp4" gives start 6 and end 10, so the name is "clip".
                        int videoNameStartIndex = cur.getString(photoPathIndex).lastIndexOf("/") + 1;
                        int videoNameEndIndex = cur.getString(photoPathIndex).lastIndexOf(".");
                        String videoName = "";
                        // A path ending in a slash puts the start at the length, so the check
                        // fails and the name stays empty.
                        if (videoNameStartIndex < cur.getString(photoPathIndex).length() && videoNameEndIndex < cur
                                .getString(photoPathIndex).length()) {
                            videoName = cur.getString(photoPathIndex).substring(videoNameStartIndex,
                                    videoNameEndIndex);
                        }

                        // An empty name, as with "/DCIM/.mp4" where start and end are both 6, logs
                        // the path and skips the row; continue in a do-while still goes through
                        // moveToNext.
                        if (TextUtils.isEmpty(videoName)) {
                            SuningLog.d("AlbumHelper", "出现了异常视屏的地址：cur.getString(photoPathIndex)=" + cur.getString(photoPathIndex)
                                    + " substring " + videoName);
                            continue;
                        }

                        String imageId = cur.getString(coverImageIndex);
                        String path = cur.getString(photoPathIndex);
                        int durationInt = cur.getInt(duration);
                        String bucketId = cur.getString(bucketIdIndex);
                        String bucketName = cur.getString(bucketDisplayNameIndex);
                        long timestamp = cur.getLong(createTimeIndex);

                        // A video joins the bucket an image from the same folder already created,
                        // or starts a new one named from this row.
                        ImageBucket bucket = buckets.get(bucketId);
                        if (bucket == null) {
                            bucket = new ImageBucket();
                            buckets.put(bucketId, bucket);
                            bucket.imageList = new ArrayList<>();
                            bucket.bucketName = bucketName;
                        }

                        bucket.setCount(bucket.getCount() + 1);
                        ImageItem videoItem = new ImageItem();
                        videoItem.setImageId(imageId);
                        videoItem.setImagePath(path);
                        videoItem.setTimestamp(timestamp);
                        // Duration is set only for video items; image items keep the default 0.
                        videoItem.setDuration(durationInt);
                        videoList.add(videoItem);
                        bucket.imageList.add(videoItem);
                    } while (cur.moveToNext());
                }

                cur.close();
            }
        } catch (Exception e) {
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
    }
}
