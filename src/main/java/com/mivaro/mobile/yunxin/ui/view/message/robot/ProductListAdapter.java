/*
 * Binds a list of robot-message product entries to list rows, one inflated row per product showing
 * image, name, price, optional hot text, a rating score and a five-star strip. getCount and
 * getItem read the products list given at construction. getView reuses a recycled row through the
 * ProductViewHolder stored in its tag. Each patched method first offers the call to PatchProxy and
 * returns the patched result when it reports support; otherwise it falls through to its own logic.
 * Divider and trailing blank spacing depend on the row's position within the whole list.
 */
package com.mivaro.mobile.yunxin.ui.view.message.robot;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.bean.robot.RobotMsgTemplate;
import com.mivaro.mobile.yunxin.ui.utils.common.StringUtils2;
import com.mivaro.mobile.yunxin.ui.utils.ViewUtils2;

import java.util.List;

/**
 * 商品列表适配器
 *
 */
public class ProductListAdapter extends BaseAdapter {
    /**
     * Static redirect passed to every PatchProxy.proxy call in this class; the proxy's answer
     * decides whether the method body below runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private List<RobotMsgTemplate.ProductObj> products;
    /**
     * Eleven drawables indexed by how much of one star is filled. Index 0 is drawn for stars
     * beyond the rating, index 10 for stars the rating fully covers, and 1 to 9 for the one
     * partial star whose ten-unit band the rating falls in.
     */
    private int[] starImages = {R.drawable.ratingbar_full_empty, R.drawable.ratingbar_full_one,
            R.drawable.ratingbar_full_two, R.drawable.ratingbar_full_three, R.drawable.ratingbar_full_four, R.drawable.ratingbar_full_half, R.drawable.ratingbar_full_six,
            R.drawable.ratingbar_full_serven, R.drawable.ratingbar_full_eight, R.drawable.ratingbar_full_nine, R.drawable.ratingbar_selector};

    public ProductListAdapter(Context context, List<RobotMsgTemplate.ProductObj> products) {
        this.context = context;
        this.products = products;
    }

    @Override
    public int getCount() {
        // When the proxy reports isSupported, its result replaces the whole method; otherwise the
        // count below is used.
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,25519,new Class[0],Integer.TYPE);
        if(result.isSupported){
            return ((Integer) result.result);
        }
        // A null list yields zero rows, so the list view asks getView for no positions.
        if (products != null) {
            return products.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)},this,changeQuickRedirect,false,25520,new Class[]{Integer.TYPE},Object.class);
        if(result.isSupported){
            return result.result;
        }
        // Unlike getCount, this reads the list without a null check, relying on callers asking
        // only for positions below getCount.
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position),convertView,parent},this,changeQuickRedirect,false,25521,new Class[]{Integer.TYPE, View.class, ViewGroup.class},View.class);
        if(result.isSupported){
            return (View) result.result;
        }
        ProductViewHolder viewHolder;
        View view;
        // A null convertView means no recycled row is available, so a new row is inflated and its
        // child views are looked up once into a holder.
        if (convertView == null) {
            viewHolder = new ProductViewHolder();

            // Inflated with a null parent, so the row is not attached here; the list view attaches
            // the returned view.
            view = LayoutInflater.from(context).inflate(R.layout.chatting_item_msg_xiaobing_product_list_item, null);
            viewHolder.goodsImage = (ImageView) view.findViewById(R.id.robot_item_goods_image_iv);
            viewHolder.goodsName = (TextView) view.findViewById(R.id.robot_item_goods_name);
            viewHolder.goodsHot = (TextView) view.findViewById(R.id.robot_item_goods_hot);
            viewHolder.splitLine = view.findViewById(R.id.robot_item_goods_split_line);
            viewHolder.goodsPrice = (TextView) view.findViewById(R.id.robot_item_goods_price);
            viewHolder.starOne = (ImageView) view.findViewById(R.id.robot_item_goods_star_one);
            viewHolder.starTwo = (ImageView) view.findViewById(R.id.robot_item_goods_star_two);
            viewHolder.starThree = (ImageView) view.findViewById(R.id.robot_item_goods_star_three);
            viewHolder.starFour = (ImageView) view.findViewById(R.id.robot_item_goods_star_four);
            viewHolder.starFive = (ImageView) view.findViewById(R.id.robot_item_goods_star_five);
            viewHolder.goodsEvaluate = (TextView) view.findViewById(R.id.robot_item_goods_evaluate);
            viewHolder.blankView = view.findViewById(R.id.robot_item_goods_blank);
            // The holder is kept in the row's tag so a recycled row can skip the findViewById
            // lookups.
            view.setTag(viewHolder);
        } else {
            view = convertView;
            // A recycled row still shows whatever product it last displayed; the binding below
            // overwrites that content.
            viewHolder = (ProductViewHolder) convertView.getTag();
        }

        // A null entry leaves the content views untouched, and only the position-based spacing
        // further down is applied.
        RobotMsgTemplate.ProductObj product = products.get(position);
        if (product != null) {
            Meteor.with(context).loadImage(product.getImage(), viewHolder.goodsImage, R.drawable.default_background_band_edge_small);
            viewHolder.goodsName.setText(product.getProductName());
            String price = product.getPrice();
            // A non-empty price gets a ¥ prefix and the price color. A null or empty price shows
            // the fixed not-for-sale text in the ordinary text color instead.
            if (!TextUtils.isEmpty(price)) {
                String temp = "¥" + price;
                viewHolder.goodsPrice.setText(temp);
                viewHolder.goodsPrice.setTextColor(context.getResources().getColor(R.color.yx_commodity_price));
            } else {
                viewHolder.goodsPrice.setText("暂不销售");
                viewHolder.goodsPrice.setTextColor(context.getResources().getColor(R.color.yx_public_text_color));
            }
            // The quality score is shown with the 分 suffix appended, with no formatting of its
            // value.
            String evaluate = product.getQualityStar() + "分";
            viewHolder.goodsEvaluate.setText(evaluate);

            String hot = product.getHot();
            // With no hot text, both the hot label and the split line are hidden; the
            // position-based block later sets the split line again.
            if (TextUtils.isEmpty(hot)) {
                ViewUtils2.setViewVisibility(viewHolder.splitLine, View.GONE);
                ViewUtils2.setViewVisibility(viewHolder.goodsHot, View.GONE);
            } else {
                ViewUtils2.setViewVisibility(viewHolder.splitLine, View.VISIBLE);
                ViewUtils2.setViewVisibility(viewHolder.goodsHot, View.VISIBLE);
                viewHolder.goodsHot.setText(hot);
            }

            String strStarLevel = product.getStarLevel();
            float fStarLevel;
            // The star level runs from 0 to 50, at ten units per star. 50, which gives five full
            // stars, is the default when the text is empty or its parsed value lies outside 0 to
            // 50. In-range values are truncated, e.g. "37.5" becomes 37.
            int starLevel = 50;
            if (!TextUtils.isEmpty(strStarLevel)){
                fStarLevel = StringUtils2.safeParseFloat(strStarLevel);
                if(0 <= fStarLevel && fStarLevel <= 50){
                    starLevel = (int)fStarLevel;
                }
            }

            // Each branch fills the stars before the level's tens digit completely, draws the star
            // at that digit with starImages[level mod 10], and leaves later stars empty. Example:
            // level 37 fails the 50 and 40 tests and takes the 30 branch, so stars one to three
            // get index 10, star four gets index 7 and star five gets index 0. Only integers 0 to
            // 50 reach here, so every index stays within 0 to 10.
            if (starLevel >= 50) {
                viewHolder.starOne.setImageResource(starImages[10]);
                viewHolder.starTwo.setImageResource(starImages[10]);
                viewHolder.starThree.setImageResource(starImages[10]);
                viewHolder.starFour.setImageResource(starImages[10]);
                viewHolder.starFive.setImageResource(starImages[10]);
            } else if (starLevel >= 40) {
                viewHolder.starOne.setImageResource(starImages[10]);
                viewHolder.starTwo.setImageResource(starImages[10]);
                viewHolder.starThree.setImageResource(starImages[10]);
                viewHolder.starFour.setImageResource(starImages[10]);
                // Levels 40 to 49 give index 0 to 9 for the fifth star, so exactly 40 leaves it
                // empty.
                viewHolder.starFive.setImageResource(starImages[starLevel - 40]);
            } else if (starLevel >= 30) {
                viewHolder.starOne.setImageResource(starImages[10]);
                viewHolder.starTwo.setImageResource(starImages[10]);
                viewHolder.starThree.setImageResource(starImages[10]);
                viewHolder.starFour.setImageResource(starImages[starLevel - 30]);
                viewHolder.starFive.setImageResource(starImages[0]);
            } else if (starLevel >= 20) {
                viewHolder.starOne.setImageResource(starImages[10]);
                viewHolder.starTwo.setImageResource(starImages[10]);
                viewHolder.starThree.setImageResource(starImages[starLevel - 20]);
                viewHolder.starFour.setImageResource(starImages[0]);
                viewHolder.starFive.setImageResource(starImages[0]);
            } else if (starLevel >= 10) {
                viewHolder.starOne.setImageResource(starImages[10]);
                viewHolder.starTwo.setImageResource(starImages[starLevel - 10]);
                viewHolder.starThree.setImageResource(starImages[0]);
                viewHolder.starFour.setImageResource(starImages[0]);
                viewHolder.starFive.setImageResource(starImages[0]);
            } else if (starLevel >= 0) {
                viewHolder.starOne.setImageResource(starImages[starLevel]);
                viewHolder.starTwo.setImageResource(starImages[0]);
                viewHolder.starThree.setImageResource(starImages[0]);
                viewHolder.starFour.setImageResource(starImages[0]);
                viewHolder.starFive.setImageResource(starImages[0]);
            }
        }
        // A single-row list hides the split line and shows the blank spacer. In a longer list,
        // rows before the last show the split line and hide the spacer, and the last row does the
        // reverse. Because this runs after the hot-text block, it fixes the split line's final
        // visibility.
        if (products.size() <= 1) {
            ViewUtils2.setViewVisibility(viewHolder.splitLine, View.GONE);
            ViewUtils2.setViewVisibility(viewHolder.blankView, View.VISIBLE);
        } else {
            if (position < (products.size() - 1)) {
                ViewUtils2.setViewVisibility(viewHolder.splitLine, View.VISIBLE);
                ViewUtils2.setViewVisibility(viewHolder.blankView, View.GONE);
            } else {
                ViewUtils2.setViewVisibility(viewHolder.splitLine, View.GONE);
                ViewUtils2.setViewVisibility(viewHolder.blankView, View.VISIBLE);
            }
        }

        return view;
    }

    /**
     * Caches a row's child views found at inflation; the fields are package-private and filled
     * only by getView.
     */
    public static class ProductViewHolder {
        ImageView goodsImage;
        TextView goodsName;
        TextView goodsHot;
        TextView goodsPrice;
        TextView goodsEvaluate;
        ImageView starOne;
        ImageView starTwo;
        ImageView starThree;
        ImageView starFour;
        ImageView starFive;
        View splitLine;
        View blankView;

        ProductViewHolder() {}
    }
}
