/*
 * Feeds a RecyclerView with the capture history, where row 0 is always a tip header and each later
 * row maps to items at position minus one, shown as a date title or as a thumbnail.
 * getItemViewType and onCreateViewHolder pick the layout from the record's viewType, and
 * onBindViewHolder fills it. Thumbnails come from bitmapCache or from a ThumbLoadTask run off the
 * main thread. The view holds its pending task through an AsyncDrawable, so a recycled view can
 * tell whether a running load still matches the record now bound to it. Each method first offers
 * the call to PatchProxy and returns the patch's result when it reports isSupported.
 */
package com.mivaro.mobile.ebuy.barcode.capturebuy.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.barcode.R;
import com.mivaro.mobile.ebuy.barcode.capturebuy.model.HistoryRecord;
import com.mivaro.mobile.ebuy.barcode.capturebuy.ui.CaptureHistoryActivity;
import com.mivaro.mobile.ebuy.barcode.capturebuy.util.BitmapUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

public class CaptureHistoryAdapter extends RecyclerView.Adapter {

    public static ChangeQuickRedirect changeQuickRedirect;

    // 缓存大图
    private HashMap<String, Bitmap> bitmapCache = new HashMap<>();
    private List<HistoryRecord> items;
    private Context context;
    private ItemClickListener listener;

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    /**
     * The list is held by reference, not copied, so later changes to the caller's list reach this
     * adapter once it is notified.
     */
    public CaptureHistoryAdapter(List<HistoryRecord> list, List<String> words, Context context) {
        this.items = list;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // Type 0 comes only from position 0 and gives the tip header. Type 1 gives a thumbnail
        // row, and any other value gives a date row. Views are inflated without a parent.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, Integer.valueOf(viewType)}, this, changeQuickRedirect, false, 3724, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        } else if (viewType == 0) {
            View view = View.inflate(context, R.layout.barcode_capture_history_hear_tip, null);
            return new TipHolder(view);
        } else if (viewType == 1) {
            View view = View.inflate(context, R.layout.barcode_item_media, null);
            return new MediaHolder(view);
        } else {
            View view = View.inflate(context, R.layout.barcode_item_album, null);
            return new DateHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // Positions are shifted by one for the header. With three records there are four rows, and
        // row 2 binds items.get(1). A TipHolder needs no data, so it matches neither branch.
        if(!PatchProxy.proxy(new Object[]{viewHolder, Integer.valueOf(position)}, this, changeQuickRedirect, false, 3725, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            if (viewHolder instanceof DateHolder) {
                HistoryRecord record = items.get(position - 1);
                DateHolder holder = (DateHolder) viewHolder;
                holder.dateText.setText(record.title);
            } else if (viewHolder instanceof MediaHolder) {
                HistoryRecord record = items.get(position - 1);
                MediaHolder holder = (MediaHolder) viewHolder;

                // The click reports the record index captured at bind time, position minus one,
                // and only once setItemClickListener has set a listener.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3730, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (listener != null) {
                            listener.onItemClick(position - 1);
                        }
                    }
                });
                // 加载图片
                if (shouldLoadThumb(record.key, holder.thumbView)) {
                    // Reached only when the view has no pending load for this same key. A cached
                    // bitmap is shown at once. Otherwise the new task is attached to the view
                    // through the placeholder before it starts, so getLoadTask can find it on the
                    // next bind.
                    if (bitmapCache.containsKey(record.key)) {
                        holder.thumbView.setImageBitmap(bitmapCache.get(record.key));
                    } else {
                        ThumbLoadTask task = new ThumbLoadTask(holder.thumbView);
                        AsyncDrawable asyncDrawable = new AsyncDrawable(task);
                        holder.thumbView.setImageDrawable(asyncDrawable);
                        task.execute(new Integer[]{Integer.valueOf(position - 1)});
                    }
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is reserved for the header. Any other position returns the record's own
        // viewType, where 1 means a thumbnail row and anything else a date row.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 3726, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        } else if (position == 0) {
            return 0;
        }
        return items.get(position - 1).viewType;
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3727, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Adds one row for the header. A null list gives zero rows, so the header is hidden as
        // well.
        return items != null ? items.size() + 1 : 0;
    }

    public class DateHolder extends RecyclerView.ViewHolder {
        TextView dateText;

        public DateHolder(View v) {
            super(v);
            dateText = v.findViewById(R.id.tv_date);
        }
    }

    public class TipHolder extends RecyclerView.ViewHolder {

        public TipHolder(View itemView) {
            super(itemView);
        }
    }

    public class MediaHolder extends RecyclerView.ViewHolder {
        ImageView thumbView;

        public MediaHolder(View itemView) {
            super(itemView);
            thumbView = itemView.findViewById(R.id.iv_thumb);
        }
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 图片加载相关代码
     */
    private boolean shouldLoadThumb(String key, ImageView imageView) {
        // Returns false only when the view already carries a task whose key equals this record's
        // key, so that load keeps running. A task for another key is cancelled and true is
        // returned. Because key is set only once loadBitmap runs, a task that has not started yet
        // has an empty key and is cancelled too. A view with no task returns true.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, imageView}, this, changeQuickRedirect, false, 3728, new Class[]{String.class, ImageView.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        ThumbLoadTask task = getLoadTask(imageView);
        if (task != null) {
            final String imgLocation = task.key;
            if (TextUtils.isEmpty(imgLocation) || !imgLocation.equals(key)) {
                task.cancel(true);
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * 根据 ImageView 获取异步下载任务
     */
    private ThumbLoadTask getLoadTask(ImageView imageView) {
        // Finds the task through the view's current drawable. This returns null once a bitmap has
        // replaced the AsyncDrawable or the weakly held task has been collected.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{imageView}, this, changeQuickRedirect, false, 3729, new Class[]{ImageView.class}, ThumbLoadTask.class);
        if (result.isSupported) {
            return (ThumbLoadTask) result.result;
        }
        if (imageView != null) {
            final Drawable drawable = imageView.getDrawable();
            if (drawable instanceof AsyncDrawable) {
                final AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;
                return asyncDrawable.getTask();
            }
        }
        return null;
    }


    /**
     * Loads one thumbnail in the background and passes it to onPostExecute on the main thread. The
     * view is held weakly, so a pending load does not keep it alive.
     */
    public class ThumbLoadTask extends AsyncTask {
        private final WeakReference<ImageView> imageViewRef;

        // 方便判断是否需要重新下载图片
        private String key = null;

        public ThumbLoadTask(ImageView imageView) {
            imageViewRef = new WeakReference<ImageView>(imageView);
        }

        @Override
        public Object doInBackground(Object[] params) {
            return loadBitmap((Integer[]) params);
        }

        @Override
        public void onPostExecute(Object obj) {
            showBitmap((Bitmap) obj);
        }

        /**
         * Runs on the background thread. It reads the record at the given index and stores its key
         * for shouldLoadThumb. It then puts the thumbnail into this adapter's cache and the
         * activity's static cache before returning it.
         */
        public Bitmap loadBitmap(Integer... params) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 3731, new Class[]{Integer[].class}, Bitmap.class);
            if (result.isSupported) {
                return (Bitmap) result.result;
            }
            int i = params[0];
            HistoryRecord record = items.get(i);
            key = record.key;
            Bitmap bitmap = BitmapUtil.getThumbnailByPath(context, key);
            bitmapCache.put(key, bitmap);
            CaptureHistoryActivity.bitmapCache.put(key, bitmap);
            return bitmap;
        }

        // Once complete, see if ImageView is still around and set bitmap.
        @SuppressWarnings("deprecation")
        public void showBitmap(Bitmap bitmap) {
            if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 3732, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
                return;
            }
            if (isCancelled()) {
                bitmap = null;
            }

            if (imageViewRef != null) {
                final ImageView imageView = imageViewRef.get();
                final ThumbLoadTask task = getLoadTask(imageView);
                // The image is set only if the view's drawable still points to this task. A view
                // rebound to another record points to a newer task, so a late result from an older
                // load is dropped. A collected view yields no task and is skipped.
                if (this == task) {
                    imageView.setImageBitmap(bitmap);
                }
            }
            super.onPostExecute(bitmap);
        }
    }

    /**
     * 使用 BitmapDrawable 来持有异步任务
     */
    public static class AsyncDrawable extends BitmapDrawable {
        public static ChangeQuickRedirect changeQuickRedirect;

        private final WeakReference<ThumbLoadTask> taskRef;

        public AsyncDrawable(ThumbLoadTask bitmapWorkerTask) {
            taskRef = new WeakReference<>(bitmapWorkerTask);
        }

        public ThumbLoadTask getTask() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3733, new Class[0], ThumbLoadTask.class);
            if (result.isSupported) {
                return (ThumbLoadTask) result.result;
            }
            return taskRef.get();
        }
    }
}
