/*
 * Shows a list of chat labels as tappable buttons in a RecyclerView and routes each tap to one of
 * two receivers. Each row is inflated from one layout, and its shortcut_button TextView shows the
 * label's text. A tap on a label whose attribute is 1 goes to the presenter as a robot event
 * parsed from the label's JSON; one fixed label text also posts a status notice and locks the row
 * for three seconds. Any other tap passes the label's action parameters to the registered
 * ItemActionListener. Each method first offers the call to the Robust PatchProxy and runs its own
 * body only when no patch claims that method number.
 */
package com.mivaro.mobile.yunxin.ui.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.bean.ChatLabelEntity;
import com.mivaro.mobile.yunxin.ui.bean.robot.RobotMsgTemplate;

import java.util.List;

public class ShortcutButtonListAdapter extends RecyclerView.Adapter {
    /**
     * Robust hot-patch hook; when it holds a patch for a method's number, PatchProxy.isSupport
     * returns true and that method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The caller's list itself, not a copy; a null list yields zero rows.
     */
    private List<ChatLabelEntity> labelList;
    private LayoutInflater mInflater;
    private ItemActionListener itemActionListener;
    /**
     * Receives robot-event taps; while null, every tap goes to itemActionListener instead.
     */
    private YXChatPresenter robotListener;

    /**
     * Receives the tapped label's action parameters together with the position the row was bound
     * at.
     */
    public interface ItemActionListener {
        void onItemAction(String action, int position);
    }

    /**
     * Rows read this field when tapped, so a listener set after binding still receives taps from
     * rows bound earlier.
     */
    public void setItemClickListener(ItemActionListener itemClickListener) {
        this.itemActionListener = itemClickListener;
    }

    public ShortcutButtonListAdapter(Context context, List<ChatLabelEntity> labelList, YXChatPresenter robotListener) {
        this.mInflater = LayoutInflater.from(context);
        this.labelList = labelList;
        this.robotListener = robotListener;
    }

    @Override
    public int getItemCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22984, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22984, new Class[0], Integer.TYPE)).intValue();
        }
        // A null list counts as empty, so RecyclerView shows nothing instead of failing on size().
        return labelList != null ? labelList.size() : 0;
    }

    /**
     * labelView is filled by createItemViewHolder after construction, not by this constructor.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView labelView;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always builds this adapter's own ViewHolder.
        bindItem((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * viewType is ignored, so every row uses the same layout.
     */
    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 22985, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class)) {
            return (ViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 22985, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class);
        }
        // attachToRoot is false because RecyclerView attaches the row itself; parent only supplies
        // layout params.
        View view = mInflater.inflate(
                R.layout.chatting_item_msg_xiaobing_four_item_g, parent,
                false);
        ViewHolder ViewHolder = new ViewHolder(view);
        ViewHolder.labelView = view.findViewById(R.id.shortcut_button);
        return ViewHolder;
    }

    public void bindItem(final ViewHolder holder, final int position) {
        if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 22986, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 22986, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Null entries are allowed: they show empty text, and the click handler below returns at
        // once for them.
        final ChatLabelEntity label = labelList.get(position);
        holder.labelView.setText(label == null ? "" : label.getLabels());
        // A new listener is set on every bind so a recycled row captures the label it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 22987, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 22987, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                if (label == null) {
                    return;
                }
                // Covers the JSON parse of the robot event and both listener calls; any exception
                // is logged and the tap is dropped.
                try {
                    // Both conditions are needed for the robot path; with a null presenter, or any
                    // attribute other than 1, the tap falls through to itemActionListener.
                    if (robotListener != null && label.getLabelAttr() == 1) {
                        // Only labels whose text equals this fixed string get the status notice
                        // and the temporary lock.
                        if ("联系客服".equals(label.getLabels())) {
                            robotListener.updateStatus("客服美眉已经快马加鞭赶来接待中，请耐心等待，勿重复操作哦");
                            // block repeated taps for a short while
                            holder.itemView.setClickable(false);
                            // The row is re-enabled after 3000 ms on the view's own message queue;
                            // the robot event below is still sent for this first tap.
                            holder.itemView.postDelayed(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void run() {
                                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22988, new Class[0], Void.TYPE)) {
                                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22988, new Class[0], Void.TYPE);
                                        return;
                                    }
                                    if (holder != null && holder.itemView != null) {
                                        holder.itemView.setClickable(true);
                                    }
                                }
                            }, 3000);
                        }
                        // getRobotEvent() holds JSON for an EventObj; malformed JSON throws and
                        // lands in the catch. The return keeps robot labels from also reaching
                        // itemActionListener.
                        robotListener.handleRobotEvent(new Gson().fromJson(label.getRobotEvent(), RobotMsgTemplate.EventObj.class), label.getLabels());
                        return;
                    }
                    if (itemActionListener != null) {
                        // The label is read again from the list at the captured position, not
                        // taken from the label captured at bind time.
                        itemActionListener.onItemAction(labelList.get(position).getActionParams(), position);
                    }
                } catch (Exception e) {
                    // The message mentions fromJson, but any exception from the try block is
                    // logged here.
                    SuningLog.w("ShortcutButtonListAdapter", "_fun#onBindViewHolder fromJson() exception");
                }

            }
        });
    }
}
