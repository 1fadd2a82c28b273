/*
 * Lists subscription entries in the order of the caller's list and groups them under letter
 * headers. A row's letter is its entry's first pinyin character, or "#" when the entity or its
 * pinyin is missing or empty. A row shows its header only when it is the first position with that
 * letter, found by a scan from the top. getSectionForPosition maps a row to its index in the
 * letter string, for use by a letter bar.
 */
package com.mivaro.mobile.yunxin.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.bean.SubscriptionListEntity;
import com.mivaro.mobile.yunxin.ui.utils.image.ImageLoader2;

import java.util.List;

/**
 * The followed subscriptions, sorted by pinyin (SubscriptionPinyinComparator). The first entry of
 * each letter shows the letter above it; the letters are those of the letter bar, A to Z then #.
 */
public class SubscriptionListAdapter extends RecyclerView.Adapter<SubscriptionListAdapter.ViewHolder> {

    /**
     * Index order gives the sections: A is 0, Z is 25 and # is 26.
     */
    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";

    private Context context;
    /**
     * Held as given, not copied: the caller's list is what is shown. It must already be sorted so
     * that each letter's entries sit together, and any change to it needs a notify call from the
     * caller.
     */
    private List<SubscriptionListEntity> entities;
    private OnItemClickListener onItemClickListener;

    public SubscriptionListAdapter(Context context, List<SubscriptionListEntity> entities) {
        this.context = context;
        this.entities = entities;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * The position of the first entry whose pinyin starts with the letter, or -1 when none does.
     */
    public int getPositionForPinyin(String letter) {
        // A linear scan that compares ignoring case, so "b" and "B" both find an entry whose
        // pinyin starts with "bo".
        for (int i = 0; i < getItemCount(); i++) {
            if (letter.equalsIgnoreCase(firstLetter(entities.get(i)))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The index in A..Z# of the entry's first letter; -1 for a position outside the list.
     */
    public int getSectionForPosition(int position) {
        if (position < 0 || position >= getItemCount()) {
            return -1;
        }
        // A first character outside A to Z and #, such as a digit, gives -1 here.
        return LETTERS.indexOf(firstLetter(entities.get(position)).toUpperCase());
    }

    private static String firstLetter(SubscriptionListEntity entity) {
        String first = entity == null ? null : entity.getFirstPinyin();
        // Example: the pinyin "zhang" gives "z", while null or "" gives "#".
        return first == null || first.length() == 0 ? "#" : first.substring(0, 1);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.yx_item_subscription_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        SubscriptionListEntity entity = entities.get(position);
        int section = getSectionForPosition(position);
        // The letter shows above the first entry of its section only.
        if (position == getPositionForPinyin(firstLetter(entity))) {
            holder.letterText.setVisibility(View.VISIBLE);
            // A section of -1, meaning a first character that is not in the letter string, still
            // gets a "#" header.
            holder.letterText.setText(section < 0 ? "#" : String.valueOf(LETTERS.charAt(section)));
        } else {
            holder.letterText.setVisibility(View.GONE);
        }
        holder.nameText.setText(entity.getName());
        ImageLoader2.loadImage(context, holder.logoImage, entity.getImage(), R.drawable.ic_subscription_defult);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read at click time, so it follows later inserts and moves.
                    // It can be RecyclerView.NO_POSITION (-1) while a change waits for layout.
                    onItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return entities == null ? 0 : entities.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView letterText;
        ImageView logoImage;
        TextView nameText;

        ViewHolder(View itemView) {
            super(itemView);
            letterText = (TextView) itemView.findViewById(R.id.tv_letter);
            logoImage = (ImageView) itemView.findViewById(R.id.imgAvatar);
            nameText = (TextView) itemView.findViewById(R.id.tvName);
        }
    }
}
