/*
 * Turns one CategoryGroup floor into an expandable list where each SubCategory is a group and each
 * group has exactly one child row, a grid of that subcategory's ThirdCategory items. getGroupView
 * picks a header layout from the subcategory's showType and whether it has a jump URL, and colours
 * the header text with the floor colour. getChildView fills the grid through a new
 * CategoryThirdAdapter, with column count and spacing chosen by showType. When the floor has
 * advertisements, the first group shows a banner in place of its second-level header. The last
 * group's child row can also show the floor's cover image, which is exposure-reported when bound
 * and forwards to the floor jump URL when clicked.
 */
package com.mivaro.mobile.ebuy.category.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.components.view.EbuyGridView;
import com.mivaro.mobile.ebuy.CategoryModule;
import com.mivaro.mobile.ebuy.category.R;
import com.mivaro.mobile.ebuy.category.custom.CategoryBannerLayout;
import com.mivaro.mobile.ebuy.category.model.CategoryGroup;
import com.mivaro.mobile.ebuy.category.model.SubCategory;
import com.mivaro.mobile.ebuy.category.model.ThirdCategory;
import com.mivaro.mobile.ebuy.category.util.ClickReporter;
import com.mivaro.mobile.ebuy.category.util.ViewSizeHelper;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;

import java.util.ArrayList;
import java.util.List;

public class CategoryExpandableAdapter extends BaseExpandableListAdapter {
    /**
     * Same list object as floor.children, not a copy; getGroupCount treats null as zero groups.
     */
    private List<SubCategory> categories;

    private SuningBaseActivity activity;
    /**
     * Zero-based channel tab index; it is passed to the banner, the third-level adapter and click
     * reports, and formatIndex turns it into a two-digit one-based label.
     */
    private int channelIndex;
    /**
     * Supplies the colour, adverts, cover image, jump URL and the name used in every click and
     * exposure report.
     */
    private CategoryGroup floor;

    /**
     * floor must be non-null, since floor.children is read here before anything else.
     */
    public CategoryExpandableAdapter(SuningBaseActivity activity, int indexTab, CategoryGroup floor) {
        this.activity = activity;
        this.channelIndex = indexTab;

        this.categories = floor.children;
        this.floor = floor;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChildItem(groupPosition, childPosition);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getCategory(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return categories == null ? 0 : categories.size();
    }

    /**
     * Each group always has exactly one child, the grid row built in getChildView, even when the
     * subcategory has no third-level items.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return 1;
    }

    /**
     * Returns null only for a null or empty list; an out-of-range position still throws from
     * List.get.
     */
    public SubCategory getCategory(int position) {
        if (categories == null || categories.isEmpty()) {
            return null;
        }
        return categories.get(position);
    }

    /**
     * Indexes the third-level list directly; because each group has one child, the list only asks
     * for childPosition 0, the first ThirdCategory.
     */
    public ThirdCategory getChildItem(int groupPosition, int childPosition) {
        SubCategory category = getCategory(groupPosition);
        if (category == null || category.children == null || category.children.isEmpty()) {
            return null;
        }
        return category.children.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Ids are plain positions, so they change whenever the data list changes.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Reuses the holder stored in the view tag, so findViewById runs only when a row is first
     * inflated. Every branch below sets the visibility of all the layouts it uses, because a
     * recycled view may still show another position's layout.
     */
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new GroupViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.layout_channel_category_second, parent, false);
            viewHolder.secondLayout = (RelativeLayout) convertView.findViewById(R.id.layout_second_category);
            viewHolder.titleText = (TextView) convertView.findViewById(R.id.tv_second_category_name);
            viewHolder.iconImage = (ImageView) convertView.findViewById(R.id.hot_sales_img);
            viewHolder.type1Layout = (RelativeLayout) convertView.findViewById(R.id.rl_type_1);
            viewHolder.type2Layout = (RelativeLayout) convertView.findViewById(R.id.rl_type_2);
            viewHolder.type3Layout = (RelativeLayout) convertView.findViewById(R.id.rl_type_3);
            viewHolder.type1Text = (TextView) convertView.findViewById(R.id.tv_type_1);
            viewHolder.type2LeftText = (TextView) convertView.findViewById(R.id.tv_type_2_left);
            viewHolder.type3LeftText = (TextView) convertView.findViewById(R.id.tv_type_3_left);
            viewHolder.type3RightText = (TextView) convertView.findViewById(R.id.tv_type_3_right);
            viewHolder.type1Icon = (ImageView) convertView.findViewById(R.id.iv_type_1_category_icon);
            viewHolder.type2Icon = (ImageView) convertView.findViewById(R.id.iv_type_2_category_icon);
            viewHolder.type3Icon = (ImageView) convertView.findViewById(R.id.iv_type_3_category_icon);
            viewHolder.type1LeftLine = convertView.findViewById(R.id.line_view_type_1_left);
            viewHolder.type1RightLine = convertView.findViewById(R.id.line_view_type_1_right);
            viewHolder.type2Line = convertView.findViewById(R.id.line_view_type_2);
            viewHolder.type3Line = convertView.findViewById(R.id.line_view_type_3);
            viewHolder.bannerLayout = (CategoryBannerLayout) convertView.findViewById(R.id.channel_head_ad_layout);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GroupViewHolder) convertView.getTag();
        }

        // Only group 0 can host the banner, and only when the floor has adverts; every other group
        // hides the banner and shows secondLayout again.
        if (groupPosition == 0 && hasBanner()) {
            viewHolder.secondLayout.setVisibility(View.GONE);
            if (floor != null && floor.advts != null && !floor.advts.isEmpty()) {
                viewHolder.bannerLayout.setVisibility(View.VISIBLE);
                viewHolder.bannerLayout.bindData(floor, channelIndex);
            } else {
                viewHolder.bannerLayout.setVisibility(View.GONE);
            }
        } else {
            viewHolder.secondLayout.setVisibility(View.VISIBLE);
            viewHolder.bannerLayout.setVisibility(View.GONE);
        }

        // categories cannot be null here, because getGroupCount returns 0 for a null list and no
        // group view is then requested.
        final SubCategory subCategory = categories.get(groupPosition);

        // 设置展示数据
        String categoryName = subCategory.name; // 展示标题
        // Colour must be exactly six characters so that "#" plus it parses as #RRGGBB. "FF6600"
        // becomes "#FF6600", while "F60" (length 3) falls back to the default. Six characters that
        // are not hex digits make Color.parseColor throw IllegalArgumentException.
        String categoryColor = floor.color; // 若有就取color字段颜色，否则就取默认色
        if (TextUtils.isEmpty(categoryColor) || categoryColor.length() != 6) {
            categoryColor = "E62E2E";
        }
        // The same image URL is used whichever header layout ends up visible.
        String type1Url = subCategory.imageWapUrl; // type1图片url
        String jumpUrl = subCategory.jumpUrl;

        // 根据一级分类风格类型，布置显示效果
        String showType = subCategory.showType;
        // A non-numeric showType makes Integer.parseInt throw NumberFormatException. Cases 1 to 5
        // hide secondLayout. Any other number leaves it, and the type layouts, as set before the
        // switch.
        if(!TextUtils.isEmpty(showType)) {
            switch (Integer.parseInt(showType)) {
                // With a jump URL, type3 shows the title plus a clickable right-hand text. Without
                // one, type2 shows the title and icon only.
                case 1:
                    viewHolder.secondLayout.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(jumpUrl)) {
                        viewHolder.type3Layout.setVisibility(View.VISIBLE);
                        viewHolder.type1Layout.setVisibility(View.GONE);
                        viewHolder.type2Layout.setVisibility(View.GONE);
                        viewHolder.type3LeftText.setText(categoryName == null ? "" : categoryName);
                        if (!TextUtils.isEmpty(type1Url)) {
                            viewHolder.type3Icon.setVisibility(View.VISIBLE);
                            loadImage4(type1Url, viewHolder.type3Icon);
                        } else {
                            viewHolder.type3Icon.setVisibility(View.GONE);
                        }
                        viewHolder.type3LeftText.setTextColor(Color.parseColor("#" + categoryColor));
                        viewHolder.type3RightText.setTextColor(Color.parseColor("#" + categoryColor));
                        // The listener is set again on every bind, so a recycled row always
                        // forwards to its current subcategory. A whitespace-only jumpUrl passes
                        // the check above, but it trims to empty, so the click does nothing.
                        viewHolder.type3RightText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (!TextUtils.isEmpty(subCategory.jumpUrl.trim())) {
                                    CategoryModule.homeBtnForward(CategoryModule.getApplication(), subCategory.jumpUrl.trim());
                                    // The report uses a fixed label here, not the subcategory
                                    // name.
                                    trackTabClick("热销榜", groupPosition);
                                }
                            }
                        });
                    } else {
                        viewHolder.type2Layout.setVisibility(View.VISIBLE);
                        viewHolder.type3Layout.setVisibility(View.GONE);
                        viewHolder.type1Layout.setVisibility(View.GONE);
                        viewHolder.type2LeftText.setText(categoryName == null ? "" : categoryName);
                        if (!TextUtils.isEmpty(type1Url)) {
                            viewHolder.type2Icon.setVisibility(View.VISIBLE);
                            loadImage4(type1Url, viewHolder.type2Icon);
                        } else {
                            viewHolder.type2Icon.setVisibility(View.GONE);
                        }
                        viewHolder.type2LeftText.setTextColor(Color.parseColor("#" + categoryColor));
                    }
                    break;
                // Cases 2, 3 and 5 bind the same type1 layout: title and optional icon, with no
                // click target in the header.
                case 2:
                    viewHolder.secondLayout.setVisibility(View.GONE);
                    viewHolder.type1Layout.setVisibility(View.VISIBLE);
                    viewHolder.type3Layout.setVisibility(View.GONE);
                    viewHolder.type2Layout.setVisibility(View.GONE);
                    viewHolder.type1Text.setText(categoryName == null ? "" : categoryName);
                    if (!TextUtils.isEmpty(type1Url)) {
                        viewHolder.type1Icon.setVisibility(View.VISIBLE);
                        loadImage4(type1Url, viewHolder.type1Icon);
                    } else {
                        viewHolder.type1Icon.setVisibility(View.GONE);
                    }
                    viewHolder.type1Text.setTextColor(Color.parseColor("#" + categoryColor));
                    break;
                case 3:
                    viewHolder.secondLayout.setVisibility(View.GONE);
                    viewHolder.type1Layout.setVisibility(View.VISIBLE);
                    viewHolder.type3Layout.setVisibility(View.GONE);
                    viewHolder.type2Layout.setVisibility(View.GONE);
                    viewHolder.type1Text.setText(categoryName == null ? "" : categoryName);
                    if (!TextUtils.isEmpty(type1Url)) {
                        viewHolder.type1Icon.setVisibility(View.VISIBLE);
                        loadImage4(type1Url, viewHolder.type1Icon);
                    } else {
                        viewHolder.type1Icon.setVisibility(View.GONE);
                    }
                    viewHolder.type1Text.setTextColor(Color.parseColor("#" + categoryColor));
                    break;
                // Same layout choice as case 1, but a click on the right-hand text only forwards;
                // no tab click is reported.
                case 4:
                    viewHolder.secondLayout.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(jumpUrl)) {
                        viewHolder.type3Layout.setVisibility(View.VISIBLE);
                        viewHolder.type1Layout.setVisibility(View.GONE);
                        viewHolder.type2Layout.setVisibility(View.GONE);
                        viewHolder.type3LeftText.setText(categoryName == null ? "" : categoryName);
                        if (!TextUtils.isEmpty(type1Url)) {
                            viewHolder.type3Icon.setVisibility(View.VISIBLE);
                            loadImage4(type1Url, viewHolder.type3Icon);
                        } else {
                            viewHolder.type3Icon.setVisibility(View.GONE);
                        }
                        viewHolder.type3LeftText.setTextColor(Color.parseColor("#" + categoryColor));
                        viewHolder.type3RightText.setTextColor(Color.parseColor("#" + categoryColor));
                        viewHolder.type3RightText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (!TextUtils.isEmpty(subCategory.jumpUrl.trim())) {
                                    CategoryModule.homeBtnForward(CategoryModule.getApplication(), subCategory.jumpUrl.trim());
                                }
                            }
                        });
                    } else {
                        viewHolder.type2Layout.setVisibility(View.VISIBLE);
                        viewHolder.type1Layout.setVisibility(View.GONE);
                        viewHolder.type3Layout.setVisibility(View.GONE);
                        viewHolder.type2LeftText.setText(categoryName == null ? "" : categoryName);
                        if (!TextUtils.isEmpty(type1Url)) {
                            viewHolder.type2Icon.setVisibility(View.VISIBLE);
                            loadImage4(type1Url, viewHolder.type2Icon);
                        } else {
                            viewHolder.type2Icon.setVisibility(View.GONE);
                        }
                        viewHolder.type2LeftText.setTextColor(Color.parseColor("#" + categoryColor));
                    }
                    break;
                case 5:
                    viewHolder.secondLayout.setVisibility(View.GONE);
                    viewHolder.type1Layout.setVisibility(View.VISIBLE);
                    viewHolder.type3Layout.setVisibility(View.GONE);
                    viewHolder.type2Layout.setVisibility(View.GONE);
                    viewHolder.type1Text.setText(categoryName == null ? "" : categoryName);
                    if (!TextUtils.isEmpty(type1Url)) {
                        viewHolder.type1Icon.setVisibility(View.VISIBLE);
                        loadImage4(type1Url, viewHolder.type1Icon);
                    } else {
                        viewHolder.type1Icon.setVisibility(View.GONE);
                    }
                    viewHolder.type1Text.setTextColor(Color.parseColor("#" + categoryColor));
                    break;
                // Unknown numeric types leave the views exactly as the banner check left them.
                default:
                    break;
            }
        } else {
            // 未设置showType时，按是否有跳转链接展示
            viewHolder.secondLayout.setVisibility(View.GONE);
            // When showType is empty, the layout is chosen as in case 1. The click report uses the
            // subcategory name as its label instead of a fixed one.
            if (!TextUtils.isEmpty(jumpUrl)) {
                viewHolder.type3Layout.setVisibility(View.VISIBLE);
                viewHolder.type1Layout.setVisibility(View.GONE);
                viewHolder.type2Layout.setVisibility(View.GONE);
                viewHolder.type3LeftText.setText(categoryName == null ? "" : categoryName);
                if (!TextUtils.isEmpty(type1Url)) {
                    viewHolder.type3Icon.setVisibility(View.VISIBLE);
                    loadImage4(type1Url, viewHolder.type3Icon);
                } else {
                    viewHolder.type3Icon.setVisibility(View.GONE);
                }
                viewHolder.type3LeftText.setTextColor(Color.parseColor("#" + categoryColor));
                viewHolder.type3RightText.setTextColor(Color.parseColor("#" + categoryColor));
                viewHolder.type3RightText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!TextUtils.isEmpty(subCategory.jumpUrl.trim())) {
                            CategoryModule.homeBtnForward(CategoryModule.getApplication(), subCategory.jumpUrl.trim());
                            trackTabClick(subCategory.name, groupPosition);
                        }
                    }
                });
            } else {
                viewHolder.type2Layout.setVisibility(View.VISIBLE);
                viewHolder.type3Layout.setVisibility(View.GONE);
                viewHolder.type1Layout.setVisibility(View.GONE);
                viewHolder.type2LeftText.setText(categoryName == null ? "" : categoryName);
                if (!TextUtils.isEmpty(type1Url)) {
                    viewHolder.type2Icon.setVisibility(View.VISIBLE);
                    loadImage4(type1Url, viewHolder.type2Icon);
                } else {
                    viewHolder.type2Icon.setVisibility(View.GONE);
                }
                loadImage4(type1Url, viewHolder.type2Icon);
                viewHolder.type2LeftText.setTextColor(Color.parseColor("#" + categoryColor));
            }
        }
        return convertView;
    }

    /**
     * Builds the single grid row for a group. The grid gets a new adapter on every bind, so
     * recycled rows never keep stale items.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ChildViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.category_item_second_child, parent, false);
            viewHolder.gridView = (EbuyGridView) convertView.findViewById(R.id.gridview);
            viewHolder.entranceIcon = (ImageView) convertView.findViewById(R.id.img_category_channel_entrance);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChildViewHolder) convertView.getTag();
        }

        // 根据showType，设置不同的间距
        // showType为 5 的 左右间距 和 上下间距 均为 0
        if(!TextUtils.isEmpty(categories.get(groupPosition).showType) && categories.get(groupPosition).showType.equals("5")) {
            viewHolder.gridView.setHorizontalSpacing(0);
            viewHolder.gridView.setVerticalSpacing(0);
        } else {
            viewHolder.gridView.setHorizontalSpacing(30);
            viewHolder.gridView.setVerticalSpacing(26);
        }

        // May be null. In the non-type-2 branch it goes to the third-level adapter unchanged.
        List<ThirdCategory> thirdCategory = categories.get(groupPosition).children; // 二级分类下拿到的三级分类list

        // showType为 2 的 二级分类都只显示前四个三级分类
        List<ThirdCategory> limitLists = new ArrayList<>();
        // Type 2 keeps at most the first four items in two columns, so at most a 2x2 grid: seven
        // items give the first four, and three items give all three. Every other type uses three
        // columns and the full list.
        if(!TextUtils.isEmpty(categories.get(groupPosition).showType) && categories.get(groupPosition).showType.equals("2")) {
            if (thirdCategory != null && !thirdCategory.isEmpty()) {
                int childCount = thirdCategory.size();
                for (int i = 0; i < 4; i++) {
                    if (i < childCount) {
                        limitLists.add(thirdCategory.get(i));
                    }
                }
            }
            // 将 布局列数 设为 2
            viewHolder.gridView.setNumColumns(2);
            bindGridView(viewHolder, groupPosition, limitLists, categories.get(groupPosition).showType);
        } else {
            viewHolder.gridView.setNumColumns(3);
            bindGridView(viewHolder, groupPosition, thirdCategory, categories.get(groupPosition).showType);
        }

        // 在最后一个二级分类下，若配置了封底图则展示封底图
        if (groupPosition == (getGroupCount() - 1) && !TextUtils.isEmpty(floor.imageWapUrl)) {
            viewHolder.entranceIcon.setVisibility(View.VISIBLE);
            if (floor != null) {
                StringBuilder sb = new StringBuilder();
                // Field values are joined with "$@$" in the key order of the report. The values
                // are the fixed element code, "pd", "onenameNN-pdNN", three empty fields (eletp,
                // cateid, adid), and the floor name with a suffix. With channelIndex 2 the element
                // id is "onename03-pd03". The event fires on every bind of this row, including
                // rebinds while scrolling.
                sb.append("AqgWLEAaAa").append("$@$");
                sb.append("pd").append("$@$");
                sb.append("onename").append(formatIndex(channelIndex)).append("-pd").append(formatIndex(channelIndex)).append("$@$");
                sb.append("$@$");
                sb.append("$@$");
                sb.append("$@$");
                sb.append(floor.name).append("-频道");
                ClickReporter.reportCustomEvent("exposure", "pageid$@$modid$@$eleid$@$eletp$@$cateid$@$adid$@$text", sb.toString());
            }
            loadImage4(floor.imageWapUrl, viewHolder.entranceIcon);
            viewHolder.entranceIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The click is reported below even when the floor has no jump URL, so the
                    // forward is skipped but the report is not.
                    if (!TextUtils.isEmpty(floor.jumpUrl)) {
                        CategoryModule.homeBtnForward(CategoryModule.getApplication(), floor.jumpUrl);
                    }

                    ClickReporter.reportPdClick(floor.name, channelIndex);
                }

            });
            // Fixed 264 by 50 dp size, converted through the activity's display metrics by the
            // helper.
            ViewSizeHelper.setViewSizeDp(viewHolder.entranceIcon, activity, 264, 50);

        } else {
            // Hidden on every other group so that a recycled last-group row does not carry the
            // cover image elsewhere.
            viewHolder.entranceIcon.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Converts a zero-based index into a one-based label of at least two digits: 0 gives "01", 8
     * gives "09", 9 gives "10", and 12 gives "13".
     */
    private static String formatIndex(int index) {
        StringBuilder ret = new StringBuilder();
        if (index < 9) {
            ret.append("0").append(index + 1);
        } else {
            ret.append(index + 1);
        }
        return ret.toString();
    }

    /**
     * The third-level adapter receives the floor, channel and group position so that its own items
     * can build their reports and colours.
     */
    private void bindGridView(ChildViewHolder viewHolder, int groupPosition, List<ThirdCategory> thirdCategories, String showType) {
        CategoryThirdAdapter adapter = new CategoryThirdAdapter(activity, channelIndex, groupPosition, thirdCategories, floor, showType);
        viewHolder.gridView.setAdapter(adapter);
    }

    /**
     * True only when the floor exists and has at least one advert; getGroupView uses it to give
     * group 0 the banner.
     */
    private boolean hasBanner() {
        return floor != null && floor.advts != null && !floor.advts.isEmpty();
    }

    /**
     * Nothing is selectable at the list level; clicks are handled by views inside the grid and
     * headers.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Every header click report carries the floor name and channel index along with the label and
     * group position given by the caller.
     */
    private void trackTabClick(String secondCateName, int secondCateIndex) {
        ClickReporter.reportRxbClick(floor.name, channelIndex, secondCateName, secondCateIndex);
    }

    /**
     * Views cached once per inflated group row and kept in the row's tag for reuse.
     */
    public static class GroupViewHolder {
        TextView titleText;
        ImageView iconImage;
        RelativeLayout secondLayout;
        RelativeLayout type1Layout;
        RelativeLayout type2Layout;
        RelativeLayout type3Layout;
        TextView type1Text;
        TextView type2LeftText;
        TextView type3LeftText;
        TextView type3RightText;
        ImageView type1Icon;
        ImageView type2Icon;
        ImageView type3Icon;
        View type1LeftLine;
        View type1RightLine;
        View type2Line;
        View type3Line;
        CategoryBannerLayout bannerLayout;

        private GroupViewHolder() {}
    }

    /**
     * Cached grid and cover image for a child row, kept in the row's tag like the group holder.
     */
    public static class ChildViewHolder {
        EbuyGridView gridView;
        ImageView entranceIcon;

        private ChildViewHolder() {}
    }

    /**
     * A null or empty URL loads nothing. Callers hide the icon themselves in that case, and this
     * only starts the load into the given ImageView through the activity-bound loader.
     */
    private void loadImage4(String url, ImageView iconImage) {
        if (!TextUtils.isEmpty(url)) {
            Meteor.with(activity).loadImage(url, iconImage);
        }
    }
}
