/*
 * Feeds a list of third-level categories to an adapter view, one cell per item, built from a
 * freshly inflated or recycled layout. getView obtains the cell, and bindData fills in the name
 * and image, sizes or hides parts by showType, sets the click listener and sends an exposure event
 * each time a cell is bound. A click sends statistics and then either forwards to the item's
 * gotoApp target or opens a category page with a Bundle. Each method here except the constructor
 * and getItemId first asks PatchProxy, and when the result isSupported, that result is used
 * instead of the method body.
 */
package com.mivaro.mobile.ebuy.category.adapter;

import android.os.Bundle;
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
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.CategoryModule;
import com.mivaro.mobile.ebuy.category.R;
import com.mivaro.mobile.ebuy.category.model.CategoryGroup;
import com.mivaro.mobile.ebuy.category.model.ThirdCategory;
import com.mivaro.mobile.ebuy.category.util.ClickReporter;
import com.mivaro.mobile.ebuy.category.util.ViewSizeHelper;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;

import java.util.List;

public class CategoryThirdAdapter extends BaseAdapter {
    /**
     * Static hook passed to each PatchProxy.proxy call in this class; the anonymous click listener
     * has its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private SuningBaseActivity activity;
    private List<ThirdCategory> dataList;
    /**
     * Index of the parent group; it goes into the exposure and click reports, and with subPosition
     * 0 it selects the larger image size in getView.
     */
    private int groupPosition;
    /**
     * Also indexes categoryGroup.children in sendClickStatistics, so it must be valid for that
     * list.
     */
    private int subPosition;
    private CategoryGroup categoryGroup;
    /**
     * Display mode: "2", "4" and "5" select special layouts in bindData, and any other value or
     * null selects the default one.
     */
    private String showType;

    /**
     * Stores the list reference as given, without copying, so the adapter reads whatever the
     * caller's list holds at each call.
     */
    public CategoryThirdAdapter(SuningBaseActivity activity, int groupPosition, int subPosition, List<ThirdCategory> dataList, CategoryGroup categoryGroup, String showType) {
        this.activity = activity;
        this.groupPosition = groupPosition;
        this.subPosition = subPosition;
        this.dataList = dataList;
        this.categoryGroup = categoryGroup;
        this.showType = showType;
    }

    public int getCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4597, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // A null list counts as empty, so no cells are shown.
        if (this.dataList != null) {
            return this.dataList.size();
        }
        return 0;
    }

    public Object getItem(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 4598, new Class[]{Integer.TYPE}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        // Returns null for a null list; otherwise position must lie in 0 to size-1 or List.get
        // throws.
        if (this.dataList == null) {
            return null;
        }
        return this.dataList.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    /**
     * Uses the ViewHolder pattern: a new view is inflated, its child views are looked up once and
     * the holder is stored as the tag, while a recycled view gives its holder back from the tag.
     * Unlike getItem, this reads dataList directly, so it needs a non-null list.
     */
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(position), view, viewGroup}, this, changeQuickRedirect, false, 4599, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        if (view == null) {
            holder = new ViewHolder();
            // attachToRoot false gives the layout its parent's LayoutParams without adding it,
            // because the adapter view adds the returned view itself.
            view = LayoutInflater.from(this.activity).inflate(R.layout.layout_channel_category_third, viewGroup, false);
            holder.borderLeft = view.findViewById(R.id.border_line_left);
            holder.borderTop = view.findViewById(R.id.border_line_top);
            holder.borderRight = view.findViewById(R.id.border_line_right);
            holder.borderBottom = view.findViewById(R.id.border_line_bottom);
            holder.image = (ImageView) view.findViewById(R.id.iv_third_category_img);
            holder.name = (TextView) view.findViewById(R.id.tv_third_category_name);
            holder.layout = view.findViewById(R.id.layout_third_category);
            // The first subcategory of the first group gets a 75x75 dp image and all others get
            // 74x62 dp; this runs only for newly inflated views, and bindData may set the size
            // again.
            if (this.groupPosition == 0 && this.subPosition == 0) {
                ViewSizeHelper.setViewSizeDp(holder.image, this.activity, 75, 75);
            } else {
                ViewSizeHelper.setViewSizeDp(holder.image, this.activity, 74, 62);
            }
            // The tag is what lets the else branch recover the holder when a view is recycled.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        bindData(holder, position, this.dataList.get(position));
        return view;
    }

    /**
     * Runs on every getView call, for new and recycled views alike, so the exposure event at the
     * end is sent each time a cell is bound.
     */
    private void bindData(ViewHolder holder, int position, ThirdCategory item) {
        if (!PatchProxy.proxy(new Object[]{holder, Integer.valueOf(position), item}, this, changeQuickRedirect, false, 4600, new Class[]{ViewHolder.class, Integer.TYPE, ThirdCategory.class}, Void.TYPE).isSupported) {
            holder.name.setText(item.dirName);
            // An empty or missing imgWap (optString gives "" for a missing key) shows the default
            // drawable instead of loading an image.
            if (TextUtils.isEmpty(item.imgWap)) {
                holder.image.setImageResource(R.drawable.default_background_small);
            } else {
                Meteor.with(this.activity).loadImage(item.imgWap, holder.image);
            }
            // Tested in order: "2" hides the name and sets a 120x40 dp image; "4" hides the image
            // and gives the layout a background; "5" sets 60x60 dp, hides the name and draws grid
            // borders; anything else, null included, sets 60x60 dp with the name shown.
            if (this.showType != null && this.showType.equals("2")) {
                holder.name.setVisibility(View.GONE);
                ViewSizeHelper.setViewSizeDp(holder.image, this.activity, 120, 40);
            } else if (this.showType == null || !this.showType.equals("4")) {
                if (this.showType == null || !this.showType.equals("5")) {
                    ViewSizeHelper.setViewSizeDp(holder.image, this.activity, 60, 60);
                } else {
                    ViewSizeHelper.setViewSizeDp(holder.image, this.activity, 60, 60);
                    holder.name.setVisibility(View.GONE);
                    setBorderLines(holder, position);
                }
            } else {
                holder.image.setVisibility(View.GONE);
                holder.layout.setBackgroundResource(R.drawable.bg_category_type4);
            }
            // The listener captures this item and position, so each bind gives a recycled cell a
            // new listener for its current item.
            holder.layout.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4610, new Class[]{View.class}, Void.TYPE).isSupported) {
                        // Statistics are sent before navigating away.
                        CategoryThirdAdapter.this.sendClickStatistics(item.dirName, item.pcCi, position);
                        CategoryThirdAdapter.this.onItemClick(item);
                    }
                }
            });
            if (item != null) {
                // Keys and values are both separated by "$@$", and the three formatIndex parts are
                // joined with no separator, so group 0, sub 1, position 2 puts "010203" right
                // after "threename".
                ClickReporter.reportCustomEvent("exposure", "pageid$@$modid$@$eleid$@$eletp$@$cateid$@$adid$@$text", "AqgWLEAaAa$@$three$@$threename" + formatIndex(this.groupPosition) + formatIndex(this.subPosition) + formatIndex(position) + "$@$cate$@$" + item.pcCi + "$@$$@$" + item.dirName);
            }
        }
    }

    // Turns a zero-based index into a one-based number padded to two digits.
    private static String formatIndex(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, null, changeQuickRedirect, true, 4601, new Class[]{Integer.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuilder sb = new StringBuilder();
        // Pads only when position + 1 is a single digit: 0 gives "01", 8 gives "09" and 9 gives "10".
        // Values of 99 and up give three digits.
        if (position < 9) {
            sb.append("0");
            sb.append(position + 1);
        } else {
            sb.append(position + 1);
        }
        return sb.toString();
    }

    /**
     * Takes the subcategory name from categoryGroup.children at subPosition, so categoryGroup and
     * its children must be non-null and subPosition must index that list, which CategoryGroup
     * builds without showType "3" children.
     */
    private void sendClickStatistics(String name, String categoryCi, int position) {
        if (!PatchProxy.proxy(new Object[]{name, categoryCi, Integer.valueOf(position)}, this, changeQuickRedirect, false, 4602, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            ClickReporter.reportThreeLevelClick(this.categoryGroup.name, this.groupPosition, this.categoryGroup.children.get(this.subPosition).name, this.subPosition, name, position, categoryCi);
        }
    }

    // Picks which grid borders to show for a three-column layout.
    private void setBorderLines(ViewHolder holder, int position) {
        if (!PatchProxy.proxy(new Object[]{holder, Integer.valueOf(position)}, this, changeQuickRedirect, false, 4603, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            // The remainder tells how many cells sit in the last row. Last-row cells get no bottom
            // border, and a cell in the third column gets no right border. Example: 7 items leave
            // index 6 alone in the last row with only a right border, while indices 0 to 5 follow
            // the position % 3 pattern.
            switch (this.dataList.size() % 3) {
                // Example with 6 items: indices 0 and 1 get right and bottom borders, 2 gets only
                // a bottom border, 3 and 4 get only a right border, and 5 gets none.
                case 0:
                    if (position == this.dataList.size() - 1) {
                        hideAllBorders(holder);
                        return;
                    } else if (position == this.dataList.size() - 2) {
                        showRightBorder(holder);
                        return;
                    } else if (position == this.dataList.size() - 3) {
                        showRightBorder(holder);
                        return;
                    } else {
                        switch (position % 3) {
                            case 0:
                                showRightBottomBorders(holder);
                                return;
                            case 1:
                                showRightBottomBorders(holder);
                                return;
                            case 2:
                                showBottomBorder(holder);
                                return;
                            default:
                                return;
                        }
                    }
                case 1:
                    if (position == this.dataList.size() - 1) {
                        showRightBorder(holder);
                        return;
                    }
                    switch (position % 3) {
                        case 0:
                            showRightBottomBorders(holder);
                            return;
                        case 1:
                            showRightBottomBorders(holder);
                            return;
                        case 2:
                            showBottomBorder(holder);
                            return;
                        default:
                            return;
                    }
                // Example with 5 items: indices 3 and 4 share the last row and both get only a
                // right border, so here the last cell keeps its right border, unlike a full last
                // row.
                case 2:
                    if (position == this.dataList.size() - 1) {
                        showRightBorder(holder);
                        return;
                    } else if (position == this.dataList.size() - 2) {
                        showRightBorder(holder);
                        return;
                    } else {
                        switch (position % 3) {
                            case 0:
                                showRightBottomBorders(holder);
                                return;
                            case 1:
                                showRightBottomBorders(holder);
                                return;
                            case 2:
                                showBottomBorder(holder);
                                return;
                            default:
                                return;
                        }
                    }
                default:
                    return;
            }
        }
    }

    /**
     * This helper and the three below each set all four borders, so whatever a recycled cell
     * showed before is overwritten; left and top are always hidden, leaving each cell to draw only
     * its right and bottom edges.
     */
    private void hideAllBorders(ViewHolder holder) {
        if (!PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 4604, new Class[]{ViewHolder.class}, Void.TYPE).isSupported) {
            holder.borderLeft.setVisibility(View.GONE);
            holder.borderTop.setVisibility(View.GONE);
            holder.borderRight.setVisibility(View.GONE);
            holder.borderBottom.setVisibility(View.GONE);
        }
    }

    private void showRightBorder(ViewHolder holder) {
        if (!PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 4605, new Class[]{ViewHolder.class}, Void.TYPE).isSupported) {
            holder.borderLeft.setVisibility(View.GONE);
            holder.borderTop.setVisibility(View.GONE);
            holder.borderRight.setVisibility(View.VISIBLE);
            holder.borderBottom.setVisibility(View.GONE);
        }
    }

    private void showRightBottomBorders(ViewHolder holder) {
        if (!PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 4606, new Class[]{ViewHolder.class}, Void.TYPE).isSupported) {
            holder.borderLeft.setVisibility(View.GONE);
            holder.borderTop.setVisibility(View.GONE);
            holder.borderRight.setVisibility(View.VISIBLE);
            holder.borderBottom.setVisibility(View.VISIBLE);
        }
    }

    private void showBottomBorder(ViewHolder holder) {
        if (!PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 4607, new Class[]{ViewHolder.class}, Void.TYPE).isSupported) {
            holder.borderLeft.setVisibility(View.GONE);
            holder.borderTop.setVisibility(View.GONE);
            holder.borderRight.setVisibility(View.GONE);
            holder.borderBottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A non-empty gotoApp takes precedence and is forwarded with the application context; only an
     * empty or missing one opens the category page.
     */
    private void onItemClick(ThirdCategory item) {
        if (!PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 4608, new Class[]{ThirdCategory.class}, Void.TYPE).isSupported) {
            String gotoApp = item.gotoApp;
            if (TextUtils.isEmpty(gotoApp)) {
                openCategoryPage(item);
            } else {
                CategoryModule.homeBtnForward(CategoryModule.getApplication(), gotoApp);
            }
        }
    }

    private void openCategoryPage(ThirdCategory item) {
        if (!PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 4609, new Class[]{ThirdCategory.class}, Void.TYPE).isSupported) {
            Bundle bundle = new Bundle();
            // categoryName is always put, even when empty, while categoryCf and categoryCi are put
            // only when non-empty, so the receiver finds them absent rather than empty.
            bundle.putString("categoryName", item.dirName);
            String categoryCf = item.seoCf;
            String categoryCi = item.pcCi;
            if (!TextUtils.isEmpty(categoryCf)) {
                bundle.putString("categoryCf", categoryCf);
            }
            if (!TextUtils.isEmpty(categoryCi)) {
                bundle.putString("categoryCi", categoryCi);
            }
            CategoryModule.pageRouter(this.activity, 0, 340000, bundle);
        }
    }

    /**
     * Caches a cell's child views so findViewById runs once per inflated view; the four border
     * views are changed only for showType "5".
     */
    public class ViewHolder {
        ImageView image;
        TextView name;
        View layout;
        View borderLeft;
        View borderTop;
        View borderRight;
        View borderBottom;
    }
}
