/*
 * Shows one tappable text row for each action in a Template2 message's dialog action list. The
 * constructor reads the list once from the entity. onCreateViewHolder inflates the row and caches
 * its text and root views in the holder, and onBindViewHolder sets the action's text and a click
 * listener that passes that action to the listener given through setActionListener. The listener
 * is read at click time, so it can be set after rows are bound. A null action list counts as zero
 * items.
 */
package com.mivaro.mobile.yunxin.ui.view.message.robot.presale;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.bean.Template2MsgEntity;

import java.util.List;

public class RobotPreSaleActionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context mContext;
    private Template2MsgEntity entity;
    private List<Template2MsgEntity.ActionObj> actions;
    private ActionClickListener listener;


    public RobotPreSaleActionAdapter(Context context, Template2MsgEntity messageEntity){
        mContext = context;
        entity = messageEntity;
        // The entity's dialog is dereferenced here, so the entity must carry a dialog. The list is
        // kept by reference, not copied.
        actions = entity.getDialog().getActList();
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 25557, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (proxyResult.isSupported) {
            return (RecyclerView.ViewHolder) proxyResult.result;
        }
        RobotPreSaleActionAdapter.ActionViewHolder holder;
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_chat_robot_pre_sale_action, parent, false);
        holder = new RobotPreSaleActionAdapter.ActionViewHolder(view);
        holder.contentText = view.findViewById(R.id.content_TV);
        holder.rootLayout = view.findViewById(R.id.root_view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 25558, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        RobotPreSaleActionAdapter.ActionViewHolder actionHolder = (ActionViewHolder) holder;
        // position is captured at bind time, so a later click uses actions.get with that same
        // index.
        actionHolder.contentText.setText(actions.get(position).getText());
        actionHolder.contentText.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25560, new Class[]{View.class}, Void.TYPE).isSupported){
                    return;
                }
                // Clicks are dropped until a listener has been set.
                if(listener!=null) listener.onActionClick(actions.get(position));
            }
        });


    }

    @Override
    public int getItemViewType(int position) {
        // All rows share one layout, so there is a single view type.
        return 0;
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25559, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        if (actions != null) {
            return actions.size();
        }
        return 0;

    }

    public class ActionViewHolder extends RecyclerView.ViewHolder {
        TextView contentText;
        RelativeLayout rootLayout;

        ActionViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops click forwarding.
     */
    public void setActionListener(ActionClickListener listener){
        this.listener = listener;
    }

    public interface ActionClickListener{
         void onActionClick(Template2MsgEntity.ActionObj action);
    }
}
