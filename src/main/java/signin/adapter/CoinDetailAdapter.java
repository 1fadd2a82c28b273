/*
 * Supplies rows for a list of coin detail entries, each showing a title, a time and a coin amount.
 * The type passed at construction fixes the amount's colour for every row.
 */
package signin.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.yizhimai.signin.R;
import com.mivaro.mobile.yizhimai.signin.entities.CoinDetailItem;

import java.util.ArrayList;
import java.util.List;

public class CoinDetailAdapter extends BaseAdapter {
    /**
     * setItems swaps the list reference without notifying the view, so callers must call
     * notifyDataSetChanged afterwards.
     */
    public List<CoinDetailItem> items = new ArrayList<>();

    public void setItems(List<CoinDetailItem> items) {
        this.items = items;
    }

    public CoinDetailAdapter(int type){
        super();
        this.type = type;
    }
    //type==1花费明细，其他为增加明细
    public int type;
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            // A row is inflated only when no recycled view is given; otherwise the recycled view's
            // fields are overwritten below.
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.signin_item_point_detail, null);
        }
        CoinDetailItem coinDetailItem = items.get(position);
        ((TextView) v.findViewById(R.id.tv_title)).setText(coinDetailItem.name);
        ((TextView) v.findViewById(R.id.tv_time)).setText(coinDetailItem.date);
        TextView tvCoin = (TextView) v.findViewById(R.id.tv_coin);
        tvCoin.setText(coinDetailItem.goldCoinShow);
        // The colour is set on every bind, so a recycled row never keeps another row's colour.
        if (type == 1) {
            tvCoin.setTextColor(v.getContext().getResources().getColor(R.color.coin_outcome));
        } else {
            tvCoin.setTextColor(v.getContext().getResources().getColor(R.color.coin_income));
        }
        return v;
    }

}
