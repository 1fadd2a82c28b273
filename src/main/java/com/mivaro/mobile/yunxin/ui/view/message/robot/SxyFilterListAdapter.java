/*
 * Binds filter options, each a label with an optional image, into RecyclerView rows and sends a
 * tapped filter's event and text to the YXChatPresenter. The create and bind callbacks delegate to
 * createFilterViewHolder and bindView, each deferring to PatchProxy when a patch claims the call.
 * A tap also clears the filter bean from the message's robot template, stores the re-serialised
 * template as the message content and marks the message read, so the shared MsgEntity changes as a
 * side effect.
 */
package com.mivaro.mobile.yunxin.ui.view.message.robot;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.base.YXChatPresenter;
import com.mivaro.mobile.yunxin.ui.bean.MsgEntity;
import com.mivaro.mobile.yunxin.ui.bean.robot.RobotMsgTemplate;
import com.mivaro.mobile.yunxin.ui.utils.ViewUtils2;

import java.util.List;

public class SxyFilterListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    private List<RobotMsgTemplate.FilterObj> filters;
    /**
     * Fixed for the whole list; when false no row shows an image, whatever its data holds.
     */
    private boolean showImage;
    private Context mContext;
    private YXChatPresenter actionListener;
    private MsgEntity msgEntity;

    public SxyFilterListAdapter(Context context, YXChatPresenter presenter, List<RobotMsgTemplate.FilterObj> filters,
                                boolean showImage, MsgEntity msgEntity) {
        this.filters = filters;
        this.mContext = context;
        this.actionListener = presenter;
        this.showImage = showImage;
        this.msgEntity = msgEntity;
    }

    @Override
    public int getItemCount() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25462, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        // A null filter list counts as zero rows.
        return filters != null ? filters.size() : 0;
    }

    public ViewHolder createFilterViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 25463, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class);
        if (result.isSupported) {
            return (ViewHolder) result.result;
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_sxy_filter_list, parent, false);
        ViewHolder holder = new ViewHolder(view);
        holder.imageContainer = (RelativeLayout) view.findViewById(R.id.image_rl);
        holder.imageView = (ImageView) view.findViewById(R.id.filter_iv);
        holder.textView = (TextView) view.findViewById(R.id.filter_tv);
        // The spacer view that bindView shows only before the first item.
        holder.leftBlankView = view.findViewById(R.id.first_left_blank_v);
        return holder;
    }

    public void bindView(final ViewHolder holder, final int position) {

        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 25464, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // A null entry returns before any view is touched, leaving the recycled row's earlier
        // content and listener in place.
        final RobotMsgTemplate.FilterObj filter = filters.get(position);
        if (filter == null) {
            return;
        }

        ViewUtils2.setTextViewText(holder.textView, filter.getText());
        // The image area is shown only when showImage is on, the URL is non-empty and the image
        // view exists; every other case sets it GONE so a recycled row drops a previous item's
        // picture area.
        if (showImage && !TextUtils.isEmpty(filter.getImage()) && holder.imageView != null) {
            ViewUtils2.setViewVisibility(holder.imageContainer, View.VISIBLE);
            Meteor.with(mContext).loadImage(filter.getImage(), holder.imageView, R.drawable.default_background_band_edge_small);
        }else{
            ViewUtils2.setViewVisibility(holder.imageContainer, View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25465, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                if (actionListener != null && filter != null) {
                    // The event goes to the presenter first; the template cleanup below only runs
                    // when the message has a robot template with a dialog.
                    actionListener.handleRobotEvent(filter.getEvent(), filter.getText());
                    //已提交点击后，则清除保存的item
                    if (msgEntity.getRobotMsgTemplate() != null && msgEntity.getRobotMsgTemplate().getDialog() != null) {
                        msgEntity.getRobotMsgTemplate().getDialog().setFilterBean(null);
                        // Re-serialising the whole template keeps the message content in step with
                        // the in-memory template; if Gson throws, setMsgContent is skipped, the
                        // old content stays and only a warning is logged.
                        try {
                            String gsonString = new Gson().toJson(msgEntity.getRobotMsgTemplate());
                            msgEntity.setMsgContent(gsonString);
                        } catch (Exception e) {
                            SuningLog.w(SxyFilterListAdapter.class.getSimpleName(), "_fun#onBindViewHolder: MalformedJsonException");
                        }
                        // markRead runs even after a failed serialisation, receiving the entity
                        // whose template is already cleared.
                        actionListener.markRead(msgEntity);
                    }

                }

            }
        });

        // Only position 0 shows the leading blank; the else branch matters because a holder bound
        // at position 0 can be reused elsewhere.
        if(position == 0){
            ViewUtils2.setViewVisibility(holder.leftBlankView, View.VISIBLE);
        }else{
            ViewUtils2.setViewVisibility(holder.leftBlankView, View.GONE);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindView((ViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFilterViewHolder(parent, viewType);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout imageContainer;
        ImageView imageView;
        TextView textView;
        View leftBlankView;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
