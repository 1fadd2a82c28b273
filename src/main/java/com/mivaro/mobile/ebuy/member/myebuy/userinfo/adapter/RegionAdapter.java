/*
 * Backs a RecyclerView list of four check boxes built in code, one for each kind of personal info
 * in CODES and LABELS. The checked flags live in the adapter, not in the recycled boxes. Every
 * toggle writes its flag and then hands the listener a fresh list from getSelected.
 */
package com.mivaro.mobile.ebuy.member.myebuy.userinfo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.userinfo.listener.OnRegionSelectListener;

import java.util.ArrayList;

/**
 * The kinds of personal info that can be deleted, one check box each. The listener gets the codes
 * of the checked kinds in list order.
 */
public class RegionAdapter extends RecyclerView.Adapter<RegionAdapter.RegionHolder> {

    // delete codes of the server and their labels, in list order
    private static final String[] CODES = {"1", "2", "3", "4"};
    /**
     * Must match CODES in length and order, since one position indexes both arrays and the checked
     * flags.
     */
    private static final int[] LABELS = {R.string.myebuy_delete_info_nickname, R.string.myebuy_delete_info_gender,
            R.string.myebuy_delete_info_birthday, R.string.myebuy_delete_info_head};

    private Context context;
    /**
     * One flag per row, all false at first; rebinding reads from here, so a recycled box shows its
     * new row's state.
     */
    private final boolean[] checked = new boolean[CODES.length];
    private OnRegionSelectListener onRegionSelectListener;

    public RegionAdapter(Context context) {
        this.context = context;
    }

    public void setOnRegionSelectListener(OnRegionSelectListener listener) {
        this.onRegionSelectListener = listener;
    }

    @Override
    public RegionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CheckBox box = new CheckBox(context);
        box.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RegionHolder(box);
    }

    @Override
    public void onBindViewHolder(RegionHolder holder, final int position) {
        CheckBox box = (CheckBox) holder.itemView;
        // Cleared before setChecked so restoring the state of a recycled box does not fire the
        // listener left over from its previous row.
        box.setOnCheckedChangeListener(null);
        box.setText(LABELS[position]);
        box.setChecked(checked[position]);
        box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checked[position] = isChecked;
                if (onRegionSelectListener != null) {
                    onRegionSelectListener.onRegionSelected(getSelected());
                }
            }
        });
    }

    /**
     * Walks the rows in order, so with the second and fourth boxes checked the result is ["2",
     * "4"]; with none checked it is empty, never null.
     */
    public ArrayList<String> getSelected() {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < CODES.length; i++) {
            if (checked[i]) {
                list.add(CODES[i]);
            }
        }
        return list;
    }

    @Override
    public int getItemCount() {
        return CODES.length;
    }

    static class RegionHolder extends RecyclerView.ViewHolder {
        RegionHolder(CheckBox itemView) {
            super(itemView);
        }
    }
}
