/*
 * Shows the scan history as a list whose rows can be swiped open to reveal a delete button, or
 * switched into a multi-select mode with checkboxes. getView binds each ScanCodeInfo to a cached
 * ScanCodeViewHolder: it sets the title, the URL, a relative time worked out by getTimeFormat, and
 * a thumbnail. Row events go back to the Handler given to the constructor as message 123 (checkbox
 * state) or 128 (URL to delete). A tap on a row passes the URL to a ScanCodeAnalysis created on
 * first use. setList and setIsEdit only store state, so the caller must refresh the list
 * afterwards for the change to show.
 */
package com.mivaro.mobile.ebuy.barcode.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.barcode.R;
import com.mivaro.mobile.ebuy.barcode.model.ScanCodeInfo;
import com.mivaro.mobile.ebuy.barcode.util.ScanCodeAnalysis;
import com.mivaro.mobile.ebuy.barcode.view.SwipeMenuLayout;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

import java.util.List;

/**
 * [扫描记录的展示适配器]
 */
public class ScanCodeAdapter extends BaseAdapter {
    /**
     * Passed to each PatchProxy.proxy call in this class; whenever the proxy reports isSupported,
     * its result is returned instead of running the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Edit mode shows the checkboxes, disables swiping and makes row taps do nothing; it is read
     * at bind and click time, so rows already on screen change only once they are bound again.
     */
    private boolean isEdit = false;
    /**
     * item最大圆角半径(The maximum radius of the item corner points)
     */
    public final static float ROUNDERCORNERRADIUS = 10;
    /**
     * 图片自适应的宽度(Picture adaption width)
     */
    public static final int BITMAPNORMALWIDTH = 160;

    private LayoutInflater mInflater;
    /**
     * Held by reference, so clear() empties the caller's own list; it stays null until setList is
     * called.
     */
    private List<ScanCodeInfo> mItems;
    private Context mContext;
    /**
     * Receives what 123 with a Boolean checked state and what 128 with the URL of the row to
     * delete.
     */
    private Handler mHandler;

    /**
     * The context must be a SuningBaseActivity if rows will be tapped, because the row click
     * listener casts it to that type.
     */
    public ScanCodeAdapter(Context context, Handler mHandler) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.mHandler = mHandler;
    }

    public List<ScanCodeInfo> getList() {
        return mItems;
    }

    /**
     * Stores the reference only; the caller has to call notifyDataSetChanged for the list to
     * redraw.
     */
    public void setList(List<ScanCodeInfo> mItems) {
        this.mItems = mItems;
    }

    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3652, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null != mItems) {
            mItems.clear();
        }
    }

    /**
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3653, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // A null list counts as empty, so the adapter can be attached to a list before any data
        // arrives.
        if (null == mItems) {
            return 0;
        }
        return mItems.size();
    }

    /**
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 3654, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        if (null == mItems) {
            return null;
        }
        // The position must lie in 0..size-1, otherwise List.get throws.
        return mItems.get(position);
    }

    /**
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 3655, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        final ScanCodeViewHolder holder;
        View view = null;
        if (null == convertView) {
            holder = new ScanCodeViewHolder();
            // The layout root is cast to SwipeMenuLayout, so the item layout must keep that type
            // as its root; the holder is stored as the view tag for reuse.
            view = mInflater.inflate(
                    R.layout.barcode_layout_scan_history_item, null);
            holder.swipeLayout = (SwipeMenuLayout) view;
            holder.itemLayout = (LinearLayout) view.findViewById(R.id.browser_history_test);
            holder.titleView = (TextView) view.findViewById(R.id.scan_history_item_title);
            holder.timeView = (TextView) view.findViewById(R.id.scan_history_time);
            holder.productImage = (ImageView) view.findViewById(R.id.scan_history_item_image);
            holder.featureView = (TextView) view.findViewById(R.id.scan_history_item_feature);
            holder.checkBox = (CheckBox) view.findViewById(R.id.check_item_scan);
            holder.deleteView = (TextView) view.findViewById(R.id.tv_delete);
            holder.productImage.setBackgroundResource(0);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ScanCodeViewHolder) view.getTag();
        }
        final ScanCodeInfo scanInfo = (ScanCodeInfo) getItem(position);
        // A null item leaves the view as it is, showing whatever it held before.
        if (null != scanInfo) {
            long currentTimeMillis = System.currentTimeMillis();
            // Current time in epoch seconds, to match the stored time string; for example stored
            // "1000" and now 4600 gives a difference of 3600, which getTimeFormat shows as one
            // hour.
            int currentTimeSeconds =(int)(currentTimeMillis/1000);
            holder.titleView.setText(scanInfo.getScanName());
            holder.featureView.setText(scanInfo.getScanURL());
            final String productCode = scanInfo.getScanProductCode();
            String timeStr =	scanInfo.getTime();
            if(!TextUtils.isEmpty(timeStr)){
            	// A non-numeric time string makes parseInt throw NumberFormatException.
            	int timeBefore = Integer.parseInt(timeStr);
            	String timeFormat = getTimeFormat(currentTimeSeconds - timeBefore);
                holder.timeView.setText(timeFormat);
                holder.timeView.setVisibility(View.VISIBLE);
        	}else{
        		holder.timeView.setText("");
                // INVISIBLE rather than GONE keeps the row layout the same height and spacing as
                // timed rows.
                holder.timeView.setVisibility(View.INVISIBLE);
        	}

            // Without a product code a local icon is chosen by whether the lower-cased URL
            // contains a fixed keyword, so getScanURL must not be null here; with a code, a
            // 160-pixel-wide thumbnail is loaded, with the same icon as the placeholder.
            if (TextUtils.isEmpty(productCode)) {
                if (scanInfo.getScanURL().toLowerCase().contains("suning")) {
                    holder.productImage.setImageResource(R.drawable.suning_url);
                } else {
                    holder.productImage.setImageResource(R.drawable.browser);
                }

            } else {
                String imageUrl = ImageUrlBuilder.buildImgURI(productCode, 1, BITMAPNORMALWIDTH);
                Meteor.with(mContext).loadImage(imageUrl, holder.productImage, R.drawable.suning_url);
            }
            // A recycled row may still be swiped open from the item it showed before, so it is
            // closed before being reused.
            holder.swipeLayout.smoothClose();
            if (isEdit) {
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.swipeLayout.setSwipeEnable(false);
                holder.swipeLayout.smoothClose();
            } else {
                holder.checkBox.setVisibility(View.GONE);
                holder.swipeLayout.setSwipeEnable(true);
            }
            // The new listener replaces the recycled row's old one before setChecked runs, so the
            // flip caused by binding updates this row's item, not the previous one, although it
            // still posts a 123 message.
            holder.checkBox
                    .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3657, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }
                            scanInfo.setIsselected(isChecked);
                            Message message = mHandler.obtainMessage();
                            message.obj = isChecked;
                            message.what = 123;
                            mHandler.sendMessage(message);
                        }
                    });
            holder.checkBox.setChecked(scanInfo.getIsselected());

            holder.itemLayout
                    .setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3658, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // In edit mode taps are ignored, so selection happens only through the
                            // checkbox.
                            if (isEdit) {
                                return;
                            }
                            String url = scanInfo.getScanURL();
                            // One analyser is created on the first tap and shared by all rows.
                            if (mScanCodeAnalysis == null){
                                mScanCodeAnalysis = new ScanCodeAnalysis((SuningBaseActivity) mContext);
                            }
                            mScanCodeAnalysis.analyzeCode(url, false);
                        }
                    });

            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3659, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The row is closed before the delete request is posted, so it is not left
                    // open when the list is rebuilt.
                    holder.swipeLayout.quickClose();
                    Message message = mHandler.obtainMessage();
                    message.obj = scanInfo.getScanURL();
                    message.what = 128;
                    mHandler.sendMessage(message);
                }
            });
        }
        return view;
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    public static class ScanCodeViewHolder {
        SwipeMenuLayout swipeLayout;
        LinearLayout itemLayout;
        TextView titleView;
        TextView timeView;
        ImageView productImage;
        TextView featureView;
        CheckBox checkBox;
        TextView deleteView;
    }

    /**
     * Picks the largest whole unit by integer division: 90000 s gives 1 day, 3599 s gives 59
     * minutes, and under 60 s gives the "now" text; a negative difference also ends at "now",
     * since every quotient is then at most zero.
     */
    private String getTimeFormat(int timeSeconds){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(timeSeconds)}, this, changeQuickRedirect, false, 3656, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String formatStr="";
        int minuteSeconds = 60;
        int hourSeconds = minuteSeconds*60;
        int dateSeconds = hourSeconds*24;

        int timeDate = timeSeconds/dateSeconds;
        int timeHour = timeSeconds/hourSeconds;
        int timeMinute = timeSeconds/minuteSeconds;

        if(timeDate>0){
            formatStr = timeDate+mContext.getString(R.string.app_date_day)+mContext.getString(R.string.act_barcode_history_after);
        }else if (timeHour>0){
            formatStr = timeHour+mContext.getString(R.string.act_barcode_history_hour)+mContext.getString(R.string.act_barcode_history_after);
        }else if (timeMinute>0){
            formatStr = timeMinute + mContext.getString(R.string.act_barcode_history_minute)+mContext.getString(R.string.act_barcode_history_after);
        }else {
            formatStr = mContext.getString(R.string.act_barcode_history_now);
        }
        return formatStr;
    }

    /**
     * Created lazily by the row click listener and reused for later taps.
     */
    private ScanCodeAnalysis mScanCodeAnalysis;


    /**
     * Changes the mode without redrawing; call notifyDataSetChanged so the visible rows pick up
     * the new checkbox and swipe state.
     */
    public void setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;

    }

}
