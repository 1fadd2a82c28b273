/*
 * Shows a full-screen order picker over a chat screen in two modes: robot mode, whose pages come
 * from a robot message template, and order mode, whose pages come from a customer-number order
 * query. Both public show methods set the mode and query state, build the dialog view through
 * showDialog on the first show and reuse it afterwards, then fill the shared orderList either from
 * the given template or through loadOrders. loadOrders drives paging: it resets or advances
 * currentPage, shows a loading prompt, and its callbacks append results and hand off to
 * updateOrderList or showEmptyState, which switch the list, footer and empty prompts. Tapping an
 * order opens a product or order-card confirmation dialog, or reports the selection directly. The
 * close paths shown start the out animation, whose end cancels the dialog, and results and user
 * actions leave through OrderDialogListener and YXChatPresenter.
 */
package com.mivaro.mobile.yunxin.ui.chat;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.base.YXChatPresenter;
import com.mivaro.mobile.yunxin.ui.bean.MsgEntity;
import com.mivaro.mobile.yunxin.ui.bean.OrderCardInfoEntity;
import com.mivaro.mobile.yunxin.ui.bean.OrderInfoDialogEntity;
import com.mivaro.mobile.yunxin.ui.bean.OrderItemInfoDetailEntity;
import com.mivaro.mobile.yunxin.ui.bean.OrderListDTO;
import com.mivaro.mobile.yunxin.ui.bean.robot.RobotMsgTemplate;
import com.mivaro.mobile.yunxin.ui.bean.robot.RobotOrderItemCard;
import com.mivaro.mobile.yunxin.ui.bean.robot.RobotServiceMsgTemplate;
import com.mivaro.mobile.yunxin.ui.network.processor.QueryCrmOrderListByCustNumProcessor;
import com.mivaro.mobile.yunxin.ui.network.processor.QueryRobotOrderListProcessor;
import com.mivaro.mobile.yunxin.ui.network.http.result.RobotServiceResult;
import com.mivaro.mobile.yunxin.ui.utils.KeyboardDetector;
import com.mivaro.mobile.yunxin.ui.utils.TrackingUtils;
import com.mivaro.mobile.yunxin.ui.utils.ViewUtils2;
import com.mivaro.mobile.yunxin.ui.utils.common.DataUtils;
import com.mivaro.mobile.yunxin.ui.utils.common.NetworkUtils3;
import com.mivaro.mobile.yunxin.ui.utils.common.StringUtils2;
import com.mivaro.mobile.yunxin.ui.utils.helper.MessageUtils;
import com.mivaro.plugin.EbuyResManager;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.ArrayList;
import java.util.List;

public class RobotOrderDialog {

    private static final String TAG = RobotOrderDialog.class.getSimpleName();

    private Activity activity;
    /**
     * Created once by showDialog and reused for every later show; null until the first show.
     */
    private AlertDialog dialog;
    private View dialogView;
    /**
     * Also serves as the marker that the view is built: showDialog rebuilds unless dialog,
     * dialogView and inAnimation are all set.
     */
    private Animation inAnimation;
    /**
     * Starting this on dialogView is how the close paths here hide the sheet; its end listener
     * then cancels the dialog.
     */
    private Animation outAnimation;

    /**
     * Chooses the data source and the paging rule: true pages by the template's page count, false
     * by the running order count from CRM pages.
     */
    private boolean robotMode;
    /**
     * Order mode only: when true, a tapped order is reported through onOrderSelected instead of
     * opening the order-card dialog.
     */
    private boolean selectMode;

    /**
     * queryText goes to both order queries; queryParam goes only to the robot query and is set
     * only by showRobotDialog, so order mode keeps whatever value a robot show left.
     */
    private String queryText;
    private String queryParam;

    private LinearLayout searchLayout;
    private EditText searchEdit;
    private TextView searchText;
    private ListView listView;
    private OrderInfoAdapter adapter;

    private LinearLayout footerNoLoad;
    private LinearLayout footerLoading;

    /**
     * The adapter is built on this same list and setList is handed it again, so results are
     * appended and cleared in place.
     */
    private List<OrderInfoDialogEntity> orderList = new ArrayList<OrderInfoDialogEntity>();

    /**
     * 1-based page. loadOrders increments it before a next-page request; the applied robot
     * template or the CRM response then overwrites it with the page they report.
     */
    private int currentPage = 1;
    /**
     * Read only by the robot-mode paging rule.
     */
    private int totalPages = 1;
    /**
     * Only the CRM callback changes it, adding the number of orders on each page it receives.
     */
    private int totalCount = 0;
    /**
     * Sent with robot queries; page info in an applied template may replace it.
     */
    private int pageSize = 10;

    /**
     * Set by showLoading and cleared by hideLoading; the scroll listener skips next-page loads
     * while it is true.
     */
    private boolean loading;
    /**
     * Setting string taken from each applied template and sent back with the next robot query.
     */
    private String setting = "";

    private LinearLayout loadingPrompt;
    private RelativeLayout defaultPrompt;
    private LinearLayout emptyPrompt;
    private LinearLayout noOrderLayout;
    private LinearLayout noneOrdersLayout;
    private View noOrderView;
    private TextView noOrderText;

    private TextView titleView;
    private String hintText;

    /**
     * When false, showDialog reshows without the in animation; loadOrders(false) and the
     * all-orders link clear it, and both public show methods set it back to true.
     */
    private boolean animateIn = true;

    /**
     * Replaced on each show; used for robot events, click tracking and onDialogClosed.
     */
    private YXChatPresenter callback;
    private OrderDialogListener listener;

    /**
     * Fetched here and fetched again in the search-empty click handler.
     */
    private InputMethodManager inputMethodManager;
    private LinearLayout searchIcon;

    /**
     * activity may be null; then no input manager is fetched and toggleKeyboard does nothing.
     */
    public RobotOrderDialog(Activity activity, OrderDialogListener listener) {
        this.activity = activity;
        this.listener = listener;
        if (activity != null) {
            inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
    }

    /**
     * Does nothing for a null template. No network request is made here; the template supplies the
     * first page and later pages come from scrolling.
     */
    public void showRobotDialog(String queryText, String queryParam, RobotMsgTemplate template,
                                YXChatPresenter callback) {
        if (template == null) {
            return;
        }
        this.robotMode = true;
        setQueryParams(queryText, queryParam, callback);
        clearOrders();
        clearSearchText();
        animateIn = true;
        showDialog();
        // Runs on the just-cleared list, so it shows the title and the empty prompt until
        // applyTemplate below appends the template's orders and updates again.
        updateOrderList(true);
        applyTemplate(template, true);
    }

    /**
     * Unlike the robot path, orders are not cleared here; loadOrders(true) clears them and
     * requests page 1 with the keywords that clearSearchText has just emptied.
     */
    public void showOrderDialog(String queryText, boolean selectMode, YXChatPresenter callback) {
        this.queryText = queryText;
        this.robotMode = false;
        this.selectMode = selectMode;
        this.callback = callback;
        clearSearchText();
        animateIn = true;
        showDialog();
        updateOrderList(true);
        loadOrders(true);
    }

    private void setQueryParams(String queryText, String queryParam, YXChatPresenter callback) {
        this.queryText = queryText;
        this.queryParam = queryParam;
        this.callback = callback;
    }

    /**
     * Resets only the list and the robot paging fields; pageSize and totalCount keep their values.
     */
    private void clearOrders() {
        if (orderList != null) {
            orderList.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        currentPage = 1;
        totalPages = 1;
    }

    /**
     * Copies the setting, the first hint text and the page numbers from the template, then appends
     * its orders. For page info with countPage 3 and currentPage 1, updateOrderList sees 1 < 3 and
     * keeps the no-more footer hidden.
     */
    private void applyTemplate(RobotMsgTemplate template, boolean reset) {
        if (template == null) {
            return;
        }
        if (orderList == null) {
            orderList = new ArrayList<OrderInfoDialogEntity>();
        }
        setting = template.getSetting();
        RobotMsgTemplate.Dialog dialog = template.getDialog();
        if (dialog != null) {
            List<RobotMsgTemplate.StrObj> hintArray = dialog.getHint();
            if (hintArray != null && hintArray.size() > 0) {
                hintText = hintArray.get(0).getText();
            }
            RobotMsgTemplate.OrderPageBean orderPageBean = dialog.getOrderPageBean();
            if (orderPageBean != null) {
                // A parse failure is logged and leaves the page fields assigned before it in
                // place.
                try {
                    totalPages = StringUtils2.safeParseInt(orderPageBean.getCountPage());
                    currentPage = StringUtils2.safeParseInt(orderPageBean.getCurrentPage());
                    pageSize = StringUtils2.safeParseInt(orderPageBean.getPageSize());
                } catch (Exception e) {
                    SuningLog.e(TAG, "_fun#analysisRobotData: parseIntValue to page");
                }
            }
        }
        List<OrderInfoDialogEntity> 新订单 = MessageUtils.getOrderInfoList(template);
        if (新订单 != null && 新订单.size() > 0) {
            // Appending at the end keeps earlier pages above the new rows.
            orderList.addAll(orderList.size(), 新订单);
            updateOrderList(reset);
        } else {
            // With reset false this only shows the no-more footer and keeps the rows already
            // listed.
            showEmptyState(reset);
        }
    }

    /*
     * 更新订单列表及其他UI元素
     */
    private void updateOrderList(boolean reset) {
        // Falls back to a fixed prompt asking the user to choose an order when no template hint
        // has been seen.
        hintText = TextUtils.isEmpty(hintText) ? "请您选择需要查询的订单" : hintText;
        if (titleView != null) {
            titleView.setText(hintText);
        }
        if (orderList.size() > 0) {
            ViewUtils2.setViewVisibility(emptyPrompt, View.GONE);
            ViewUtils2.setViewVisibility(defaultPrompt, View.GONE);
            ViewUtils2.setViewVisibility(listView, View.VISIBLE);
            if (adapter != null) {
                adapter.setList(orderList);
                adapter.notifyDataSetChanged();
            }
            // The 100 ms delay lets the adapter's new rows reach the list before it jumps back to
            // the first row.
            if (reset && listView != null) {
                listView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listView.setSelection(0);
                    }
                }, 100);
            }
            // Robot mode pages by the template's page count. The CRM page size is fixed at 10
            // here, and totalCount is raised by the CRM callback, by the number of orders each
            // page returns. Starting from 0, a first CRM page of 10 gives 1 * 10 <= 10, so the
            // footer stays hidden and more may load. A first page of 7 gives 10 > 7, so the "no
            // more" footer shows.
            if (robotMode ? currentPage < totalPages : (currentPage * 10 <= totalCount)) {
                ViewUtils2.setViewVisibility(footerNoLoad, View.GONE);
                ViewUtils2.setViewVisibility(noOrderLayout, View.GONE);
                ViewUtils2.setViewVisibility(noOrderView, View.GONE);
            } else {
                ViewUtils2.setViewVisibility(footerNoLoad, View.VISIBLE);
                // Only robot mode offers the no-matching-order entry at the end of the list.
                if (robotMode) {
                    ViewUtils2.setViewVisibility(noOrderLayout, View.VISIBLE);
                    ViewUtils2.setViewVisibility(noOrderView, View.VISIBLE);
                } else {
                    ViewUtils2.setViewVisibility(noOrderLayout, View.GONE);
                    ViewUtils2.setViewVisibility(noOrderView, View.GONE);
                }
            }
        } else {
            showEmptyState(reset);
        }

        // onRefresh fires only when the dialog exists and the activity's own layout holds a view
        // with this id; activity.findViewById does not search the dialog's separate window.
        if (null != dialog && (activity != null)
                && (activity.findViewById(R.id.order_popup_window_parent)) != null) {
            if (activity != null && !activity.isFinishing()) {
                if (listener != null) {
                    listener.onRefresh();
                }
            }
        }
    }

    /**
     * Builds the view, its listeners, the list, the adapter and the window on the first call;
     * later calls only reshow the existing dialog when it is hidden.
     */
    private void showDialog() {
        if (activity != null && !activity.isFinishing()) {
            if (dialog != null && dialogView != null && inAnimation != null) {
                if (!dialog.isShowing()) {
                    if (animateIn) {
                        dialogView.startAnimation(inAnimation);
                    }
                    dialog.show();
                }
            } else {
                // On this first build the in animation starts whatever animateIn holds.
                dialogView = LayoutInflater.from(activity).inflate(R.layout.chatting_item_msg_xiaobing_two, null);
                inAnimation = AnimationUtils.loadAnimation(activity, R.anim.order_list_bottom_in);
                dialogView.startAnimation(inAnimation);
                outAnimation = AnimationUtils.loadAnimation(activity, R.anim.order_list_bottom_out);

                // The end handler is posted so that the presenter is notified, the keyboard hidden
                // and the dialog cancelled after the animation pass has finished; clearAnimation
                // leaves the view ready for the next in animation.
                outAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        dialogView.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onDialogClosed();
                                }
                                toggleKeyboard();
                                dialog.cancel();
                                dialogView.clearAnimation();
                            }
                        });
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                titleView = (TextView) dialogView.findViewById(R.id.robot_open_dialog_title);
                searchLayout = (LinearLayout) dialogView.findViewById(R.id.ll_search);
                searchText = (TextView) dialogView.findViewById(R.id.search_text);
                searchIcon = (LinearLayout) dialogView.findViewById(R.id.search_img);
                searchEdit = (EditText) dialogView.findViewById(R.id.search_edit_text);
                final LinearLayout clearButton = (LinearLayout) dialogView.findViewById(R.id.clear_ll);
                final TextView searchButton = (TextView) dialogView.findViewById(R.id.search_button);
                // Stays disabled until the text watcher sees non-empty input.
                searchButton.setEnabled(false);
                // Switches to the collapsed search bar that shows the query, then reloads page 1;
                // the hidden EditText keeps its text, which getKeywords reads for the request.
                searchButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        toggleKeyboard();
                        searchEdit.setVisibility(View.GONE);
                        searchIcon.setVisibility(View.GONE);

                        searchButton.setVisibility(View.GONE);
                        clearButton.setVisibility(View.GONE);
                        searchLayout.setVisibility(View.VISIBLE);
                        searchText.setText(searchEdit.getText());
                        loadOrders(true);
                    }
                });
                // Tapping the collapsed bar drops the query, restores the edit widgets and reloads
                // all orders.
                searchLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        clearSearchText();
                        searchEdit.setVisibility(View.VISIBLE);
                        searchIcon.setVisibility(View.VISIBLE);

                        clearButton.setVisibility(View.GONE);
                        searchButton.setVisibility(View.VISIBLE);
                        searchLayout.setVisibility(View.GONE);
                        loadOrders(true);
                    }
                });
                // Only clears the text; the watcher then hides this button and disables search.
                clearButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        clearSearchText();
                    }
                });
                searchEdit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Empty text gives a grey, disabled search button; any text gives a dark,
                        // enabled one.
                        clearButton.setVisibility(!TextUtils.isEmpty(s) ? View.VISIBLE : View.GONE);
                        int textColorUnabled = ContextCompat.getColor(activity, R.color.yx_color_222222);
                        int colorI = TextUtils.isEmpty(s) ? ContextCompat.getColor(activity, R.color.yx_color_AEAEAE) : textColorUnabled;
                        searchButton.setTextColor(colorI);
                        searchButton.setEnabled(!TextUtils.isEmpty(s));
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                // In the search-empty view, a tap puts the last query back in the edit box,
                // toggles the keyboard and restores the edit widgets, without reloading.
                LinearLayout searchEmptyLayout = (LinearLayout) dialogView.findViewById(R.id.search_empty);
                searchEmptyLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        searchEdit.setVisibility(View.VISIBLE);
                        searchEdit.setFocusable(true);
                        searchEdit.requestFocus();
                        searchEdit.setText(searchText.getText());
                        if (activity != null) {
                            inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                        // Cursor goes to the end of the restored query.
                        searchEdit.setSelection(searchEdit.getText().length());
                        searchIcon.setVisibility(View.VISIBLE);

                        clearButton.setVisibility(View.GONE);
                        searchButton.setVisibility(View.VISIBLE);
                        searchLayout.setVisibility(View.GONE);
                    }
                });
                // Clears the query and reloads page 1 without replaying the in animation.
                TextView allOrders = (TextView) dialogView.findViewById(R.id.back_all_orders);
                allOrders.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        clearSearchText();
                        animateIn = false;
                        searchEdit.setVisibility(View.VISIBLE);
                        searchIcon.setVisibility(View.VISIBLE);

                        clearButton.setVisibility(View.GONE);
                        searchButton.setVisibility(View.VISIBLE);
                        searchLayout.setVisibility(View.GONE);
                        loadOrders(true);
                    }
                });

                noneOrdersLayout = (LinearLayout) dialogView.findViewById(R.id.has_none_orders_layout);
                TextView hasNoneOrders = (TextView) dialogView.findViewById(R.id.has_none_orders);
                // Closes the sheet and reports action 0 with the fixed no-matching-order text.
                hasNoneOrders.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        clearSearchText();
                        if ((dialog != null) && (dialogView != null) && (outAnimation != null)) {
                            dialogView.startAnimation(outAnimation);
                        }

                        if (listener != null) {
                            listener.onAction(0, "无对应订单");
                        }
                    }
                });
                // Closes the sheet and puts the search widgets back in edit mode for the next
                // show; the query text itself is kept.
                LinearLayout outAreaButton = (LinearLayout) dialogView.findViewById(R.id.out_area_btn);
                outAreaButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (activity != null && !activity.isFinishing()) {
                            if ((dialog != null) && (dialogView != null) && (outAnimation != null)) {
                                dialogView.startAnimation(outAnimation);
                            }
                        }

                        searchEdit.setVisibility(View.VISIBLE);
                        searchIcon.setVisibility(View.VISIBLE);

                        clearButton.setVisibility(View.GONE);
                        searchButton.setVisibility(View.VISIBLE);
                        searchLayout.setVisibility(View.GONE);
                    }
                });
                // Same handling as the button above, for taps on the area outside the sheet.
                RelativeLayout outArea = (RelativeLayout) dialogView.findViewById(R.id.out_area);
                outArea.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (activity != null && !activity.isFinishing()) {
                            if ((dialog != null) && (dialogView != null) && (outAnimation != null)) {
                                dialogView.startAnimation(outAnimation);
                            }
                        }
                        searchEdit.setVisibility(View.VISIBLE);
                        searchIcon.setVisibility(View.VISIBLE);

                        clearButton.setVisibility(View.GONE);
                        searchButton.setVisibility(View.VISIBLE);
                        searchLayout.setVisibility(View.GONE);
                    }
                });
                // The footer holds the loading row and the no-more row, both hidden until paging
                // needs them.
                View footerView = LayoutInflater.from(activity).inflate
                        (R.layout.chatting_robot_orders_dialog_window_footer, null);
                footerNoLoad = (LinearLayout) footerView.findViewById(R.id.footer_no_load_ll);
                footerLoading = (LinearLayout) footerView.findViewById(R.id.footer_loading_ll);
                footerNoLoad.setVisibility(View.GONE);
                footerLoading.setVisibility(View.GONE);
                listView = (ListView) dialogView.findViewById(R.id.listView);
                // Added before setAdapter, which older Android releases require for addFooterView.
                listView.addFooterView(footerView);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Positions count the footer too: with 10 orders the footer is position
                        // 10, which this bound rejects.
                        if (position >= 0 && position < orderList.size() && orderList.get(position) != null
                                && orderList.get(position).getDetailEntity() != null) {
                            OrderItemInfoDetailEntity itemInfoEntity = orderList.get(position).getDetailEntity();
                            toggleKeyboard();
                            // Tracks with code 1 here and code 2 from the confirmation buttons.
                            TrackingUtils.trackOrderClick(1, callback.getChatInfo().getChannelId(),
                                    itemInfoEntity.getOrderId());
                            // Robot mode always asks for confirmation through the product dialog.
                            if (robotMode) {
                                showProductDialog(itemInfoEntity);
                            } else {
                                // Select mode closes the sheet and hands the entity back with no
                                // confirmation dialog.
                                if (selectMode) {
                                    if (activity != null && !activity.isFinishing()) {
                                        if ((dialog != null) && (dialog != null) && (dialogView != null) && (outAnimation != null)) {
                                            dialogView.startAnimation(outAnimation);
                                        }
                                    }
                                    if (listener != null) {
                                        listener.onOrderSelected(itemInfoEntity);
                                    }
                                } else {
                                    showOrderCardDialog(itemInfoEntity);
                                }
                            }
                        }
                    }
                });
                listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                        if (scrollState == SCROLL_STATE_IDLE) {
                            // getCount includes the footer, so this holds once the footer row is
                            // visible.
                            if (view.getLastVisiblePosition() == view.getCount() - 1) {
                                // Uses the same rule as updateOrderList. The loading flag
                                // stops a second request while one is in flight; showLoading sets
                                // it and hideLoading clears it.
                                if ((robotMode ? currentPage < totalPages : (currentPage * 10 <= totalCount)) && !loading) {
                                    ViewUtils2.setViewVisibility(footerNoLoad, View.GONE);
                                    ViewUtils2.setViewVisibility(footerLoading, View.VISIBLE);
                                    // Advances to the next page and appends its results.
                                    loadOrders(false);
                                }
                            }
                        }
                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    }
                });

                loadingPrompt = (LinearLayout) dialogView.findViewById(R.id.loading_prompt);
                defaultPrompt = (RelativeLayout) dialogView.findViewById(R.id.default_prompt);
                emptyPrompt = (LinearLayout) dialogView.findViewById(R.id.empty_prompt);
                noOrderLayout = (LinearLayout) dialogView.findViewById(R.id.no_order_ll);
                noOrderView = dialogView.findViewById(R.id.no_order_view);
                noOrderText = (TextView) dialogView.findViewById(R.id.no_order_tv);
                // Checked once at build time, so this link gets a handler only if the first show
                // was in robot mode.
                if (robotMode) {
                    noOrderText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (activity != null && !activity.isFinishing()) {
                                if ((dialogView != null) && (outAnimation != null)) {
                                    dialogView.startAnimation(outAnimation);
                                    if (listener != null) {
                                        listener.onAction(0, "无对应订单");
                                    }
                                }
                            }
                        }
                    });
                }
                // The adapter holds orderList itself, so updates reach it through
                // notifyDataSetChanged.
                adapter = new OrderInfoAdapter(activity, orderList);
                listView.setAdapter(adapter);
                // setContentView follows show because AlertDialog installs its own layout when
                // first shown and would replace content set earlier.
                this.dialog = new AlertDialog.Builder(activity).create();
                this.dialog.show();
                dialog.setContentView(dialogView);
                dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
                // The translucent black window background supplies the shade, so the platform dim
                // is cleared below.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#99000000")));// 设置window背景
                dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                // Clearing this flag lets the search EditText bring up the soft keyboard inside
                // the dialog.
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            }
        }
    }

    /**
     * Paging entry point for both modes. Example in order mode: page 1 returns 10 orders,
     * totalCount becomes 10 and 1 * 10 <= 10, so scrolling loads page 2; page 2 returns 4,
     * totalCount becomes 14 and 2 * 10 > 14, so the no-more footer shows.
     */
    private void loadOrders(final boolean reset) {

        if (orderList == null) {
            orderList = new ArrayList<OrderInfoDialogEntity>();
        }

        // reset starts again from page 1 with an empty list; otherwise the page is advanced first
        // so the request below asks for the next one.
        if (reset) {
            clearOrders();
        } else {
            currentPage++;
            animateIn = false;
        }

        // Without a network nothing is requested and only the listener's failure message is shown.
        if (NetworkUtils3.isNetworkAvailable(activity)) {
            showLoading(reset);
            if (robotMode) {
                QueryRobotOrderListProcessor processor = new QueryRobotOrderListProcessor(activity, new QueryRobotOrderListProcessor.RobotOrderListCallback() {
                    @Override
                    public void accept(RobotServiceResult result) {
                        // Loading state is cleared before the result is checked, so the loading
                        // flag drops on every callback.
                        hideLoading(reset);
                        if (result != null) {
                            RobotServiceMsgTemplate robotServiceMsg = result.getRobotServiceMsg();
                            if (robotServiceMsg != null) {
                                RobotMsgTemplate templateObj = robotServiceMsg.getTemplateObj();
                                applyTemplate(templateObj, reset);
                            }
                        } else {
                            showEmptyState(reset);
                        }
                    }
                });
                // Sends the current page, the page size, the template setting, queryParam and the
                // trimmed search keywords.
                processor.queryRobotOrders(queryText, currentPage, pageSize, setting, queryParam, getKeywords());
            } else {
                QueryCrmOrderListByCustNumProcessor processor = new QueryCrmOrderListByCustNumProcessor(activity, new QueryCrmOrderListByCustNumProcessor.OrderListDtoCallback() {
                    @Override
                    public void onOrderList(OrderListDTO orderListDTO) {
                        hideLoading(reset);
                        if (orderListDTO != null && orderListDTO.getOrderInfoDialogEntityList() != null && orderListDTO.getOrderInfoDialogEntityList().size() > 0) {
                            orderList.addAll(orderList.size(), orderListDTO.getOrderInfoDialogEntityList());
                            try {
                                // The response's page number replaces the local one, and
                                // totalCount grows by the orders on this page.
                                currentPage = StringUtils2.safeParseInt(orderListDTO.getCurrentPageNumber());
                                int pageCount = orderListDTO.getOrderInfoDialogEntityList().size();
                                totalCount = totalCount + pageCount;
                            } catch (Exception e) {
                                SuningLog.e(TAG, "_fun#analysisRobotData: parseIntValue to page");
                            }
                            updateOrderList(reset);
                        } else {
                            showEmptyState(reset);
                        }
                    }
                });
                // The page number is sent as a decimal string.
                processor.queryOrderListByCustNum(queryText, getKeywords(), currentPage + "");

            }
        } else {
            if (listener != null) {
                listener.showMessage("网络连接失败，请检查网络设置");
            }
        }
    }

    /**
     * Returns the trimmed query, or an empty string before the view is built.
     */
    private String getKeywords() {
        if (searchEdit != null && searchEdit.getText() != null) {
            return searchEdit.getText().toString().trim();
        }
        return "";
    }

    private void clearSearchText() {
        if (searchEdit != null && searchEdit.getText() != null) {
            searchEdit.getText().clear();
        }
    }

    /**
     * Robot-mode confirmation for one item; the sheet stays open until Confirm is pressed.
     */
    private void showProductDialog(final OrderItemInfoDetailEntity current) {
        if (activity != null && !activity.isFinishing()) {
            View customView = activity.getLayoutInflater().inflate(R.layout.chatting_item_msg_xiaobing_two_item_d_dialog, null);
            ImageView productIcon = (ImageView) customView.findViewById(R.id.product_icon);
            TextView productName = (TextView) customView.findViewById(R.id.product_name);
            TextView productPrice = (TextView) customView.findViewById(R.id.product_price);
            TextView productPriceDot = (TextView) customView.findViewById(R.id.product_price_dot);
            TextView productNum = (TextView) customView.findViewById(R.id.product_num);
            TextView productState = (TextView) customView.findViewById(R.id.product_state);
            Meteor.with(activity).loadImage(current.getImgUrl(), productIcon, R.drawable.default_background_band_edge_small);
            productName.setText(current.getProdName());
            if (TextUtils.isEmpty(current.getPrice())) {
                productPrice.setText("0");
                productPriceDot.setText(".00");
            } else {
                // The price is split at dots: "199.5" shows 199 and .5, "199" shows 199 and .00,
                // and an empty price shows 0 and .00.
                String[] price = current.getPrice().split("\\.");
                productPrice.setText(price[0]);
                if (price.length == 1) {
                    productPriceDot.setText(".00");
                } else {
                    productPriceDot.setText("." + price[1]);
                }
            }
            productNum.setText("x" + current.getQuantity());
            ViewUtils2.setStatusText(activity, current.getOrderStatus(), productState);
            // A separate dialog with its own style; its content goes on its window after show.
            final AlertDialog dialog = new AlertDialog.Builder(activity, R.style.XDialogStyle).create();
            dialog.show();
            if (dialog.getWindow() != null) {
                dialog.getWindow().setContentView(customView);
            }

            View ok = customView.findViewById(R.id.btn_ok);
            // Confirm closes both dialogs. With a button event, the presenter handles the event;
            // for any event type other than url, a product card message built from the tapped item
            // is also sent through the listener.
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (activity != null && !activity.isFinishing()) {
                        if ((RobotOrderDialog.this.dialog != null) && (dialogView != null) && (outAnimation != null)) {
                            dialogView.startAnimation(outAnimation);
                        }
                        dialog.dismiss();
                    }
                    if (current.getButton() != null) {
                        TrackingUtils.trackOrderClick(2,
                                callback.getChatInfo().getChannelId(), current.getOrderId());
                        RobotMsgTemplate.ButtonObj buttonObj = current.getButton();
                        if (buttonObj.getEvent() != null) {
                            RobotMsgTemplate.EventObj event = buttonObj.getEvent();
                            if (callback != null) {
                                callback.handleRobotEvent(event, buttonObj.getText());
                            }
                            // url events go only to the presenter and send no card message.
                            if (!"url".equals(event.getType())) {
                                MsgEntity msgEntity = new MsgEntity();
                                msgEntity.setMsgType("141");
                                RobotOrderItemCard robotOrderItemCard = new RobotOrderItemCard(
                                        current.getProdName(), current.getImgUrl(), current.getPrice(), current.getOrderStatus(), current.getQuantity());
                                msgEntity.setRobotOrderItemCard(robotOrderItemCard);
                                msgEntity.setMsgContent1("[机器人商品卡片]");
                                msgEntity.setMsgTime(DataUtils.getServerTimeMillis());
                                msgEntity.setAppCode("SNYGJS");
                                if (listener != null) {
                                    listener.onSendMessage(msgEntity);
                                }
                            }
                        }
                    }

                }
            });

            View cancel = customView.findViewById(R.id.btn_cancel);
            // Cancel closes only this confirmation and leaves the order sheet open.
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (activity != null && !activity.isFinishing()) {
                        dialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Order-mode confirmation showing the order number, the amount with a currency sign, the time
     * and, when a count is present, the count followed by a goods-kinds suffix, for example 3
     * followed by that suffix.
     */
    private void showOrderCardDialog(final OrderItemInfoDetailEntity current) {
        if (activity != null && !activity.isFinishing()) {
            View customView = activity.getLayoutInflater().inflate(R.layout.chatting_item_msg_xiaobing_two_item_o_dialog, null);
            ImageView image = (ImageView) customView.findViewById(R.id.chat_order_img);
            TextView orderNo = (TextView) customView.findViewById(R.id.chat_order_no_value);
            TextView orderPrice = (TextView) customView.findViewById(R.id.chat_order_price_value);
            TextView orderTime = (TextView) customView.findViewById(R.id.chat_order_time_value);
            TextView orderQuantity = (TextView) customView.findViewById(R.id.chat_order_quantity);
            Meteor.with(activity).loadImage(current.getImgUrl(),
                    image, R.drawable.default_background_band_edge_small);
            orderNo.setText(current.getOrderId());
            // An empty amount shows as ¥0.00.
            orderPrice.setText(TextUtils.isEmpty(current.getPriceAmount()) ?
                    "¥0.00" : "¥" + current.getPriceAmount());
            orderTime.setText(current.getOrderTime());
            // An empty count hides the quantity line entirely.
            if (TextUtils.isEmpty(current.getCount())) {
                ViewUtils2.setViewVisibility(orderQuantity, View.GONE);
            } else {
                ViewUtils2.setViewVisibility(orderQuantity, View.VISIBLE);
                orderQuantity.setText(current.getCount() + "种商品");
            }
            // Separate styled dialog; Confirm closes it together with the order sheet, Cancel
            // closes only it.
            final AlertDialog dialog = new AlertDialog.Builder(activity, R.style.XDialogStyle).create();
            dialog.show();
            if (dialog.getWindow() != null) {
                dialog.getWindow().setContentView(customView);
            }

            View ok = customView.findViewById(R.id.btn_ok);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (activity != null && !activity.isFinishing()) {
                        if ((RobotOrderDialog.this.dialog != null) && (dialogView != null) && (outAnimation != null)) {
                            dialogView.startAnimation(outAnimation);
                        }
                        dialog.dismiss();
                    }
                    TrackingUtils.trackOrderClick(2,
                            callback.getChatInfo().getChannelId(), current.getOrderId());
                    // Field copying sits in try so that any failure leaves the entity null; the
                    // resulting JSON is checked for emptiness before anything is sent.
                    OrderCardInfoEntity orderCardInfoEntity = new OrderCardInfoEntity();
                    try {
                        orderCardInfoEntity.setOrderImageUrl(current.getImgUrl());
                        orderCardInfoEntity.setOrderNo(current.getOrderId());
                        orderCardInfoEntity.setOrderPrice(current.getPriceAmount());
                        orderCardInfoEntity.setOrderDate(current.getOrderTime());
                        orderCardInfoEntity.setQuantity(current.getCount());
                        orderCardInfoEntity.setOmsOrderId(current.getOmsOrderId());
                        orderCardInfoEntity.setProductNo(current.getPartNumber());
                        orderCardInfoEntity.setOmsOrderItemId(current.getOmsOrderItemId());
                        // When the order type equals this literal, both vendor fields get the
                        // fixed code; otherwise both take the item's vendor code.
                        if ("苏宁自营".equals(current.getOrderType())) {
                            orderCardInfoEntity.setVendorCode("0000000000");
                            orderCardInfoEntity.setVendorNo("0000000000");
                        } else {
                            orderCardInfoEntity.setVendorCode(current.getVendorCode());
                            orderCardInfoEntity.setVendorNo(current.getVendorCode());
                        }
                    } catch (Exception e) {
                        orderCardInfoEntity = null;
                    }
                    String cardJson = MessageUtils.toOrderCardJson(orderCardInfoEntity);
                    if (!TextUtils.isEmpty(cardJson)) {
                        // Logs the click statistic and then reports action 7 with the card JSON.
                        StatisticsTools.setClickEvent("1430221");
                        if (null != listener)
                            listener.onAction(7, cardJson);
                    }
                }
            });

            View cancel = customView.findViewById(R.id.btn_cancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (activity != null && !activity.isFinishing()) {
                        dialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * A refresh covers the whole list area with the loading prompt; otherwise only the footer
     * loading row shows.
     */
    private void showLoading(boolean refresh) {
        loading = true;
        if (refresh) {
            ViewUtils2.setViewVisibility(loadingPrompt, View.VISIBLE);
            ViewUtils2.setViewVisibility(listView, View.GONE);
            ViewUtils2.setViewVisibility(emptyPrompt, View.GONE);
            ViewUtils2.setViewVisibility(defaultPrompt, View.GONE);
        } else {
            ViewUtils2.setViewVisibility(footerNoLoad, View.GONE);
            ViewUtils2.setViewVisibility(footerLoading, View.VISIBLE);
        }
    }

    /**
     * On refresh every full-area view is hidden, including the list; the caller's next
     * updateOrderList or showEmptyState decides what shows.
     */
    private void hideLoading(boolean refresh) {
        loading = false;
        if (refresh) {
            ViewUtils2.setViewVisibility(loadingPrompt, View.GONE);
            ViewUtils2.setViewVisibility(listView, View.GONE);
            ViewUtils2.setViewVisibility(emptyPrompt, View.GONE);
            ViewUtils2.setViewVisibility(defaultPrompt, View.GONE);
        } else {
            ViewUtils2.setViewVisibility(footerNoLoad, View.GONE);
            ViewUtils2.setViewVisibility(footerLoading, View.GONE);
        }
    }

    /**
     * On reset the list area shows one of two prompts; when appending, only the no-more footer
     * shows and the current rows stay.
     */
    private void showEmptyState(boolean reset) {
        if (reset) {
            ViewUtils2.setViewVisibility(listView, View.GONE);
            // A non-empty query shows the search-empty view, which in robot mode also offers the
            // no-matching-order entry; without a query the plain empty view shows.
            if (!TextUtils.isEmpty(getKeywords())) {
                ViewUtils2.setViewVisibility(emptyPrompt, View.GONE);
                ViewUtils2.setViewVisibility(defaultPrompt, View.VISIBLE);
                // A failed image lookup is logged and the prompt still shows.
                try {
                    defaultPrompt.findViewById(R.id.search_empty_no_data_IV).setBackground(
                            ContextCompat.getDrawable(activity.getApplication(),
                                    EbuyResManager.getResId(100008)));
                } catch (Exception e) {
                    SuningLog.w(TAG, e);
                }
                if (robotMode) {
                    ViewUtils2.setViewVisibility(noneOrdersLayout, View.VISIBLE);
                } else {
                    ViewUtils2.setViewVisibility(noneOrdersLayout, View.GONE);
                }
            } else {
                ViewUtils2.setViewVisibility(emptyPrompt, View.VISIBLE);
                try {
                    emptyPrompt.findViewById(R.id.empty_no_data_IV).setBackground(
                            ContextCompat.getDrawable(activity.getApplication(),
                                    EbuyResManager.getResId(100006)));
                } catch (Exception e) {
                    SuningLog.w(TAG, e);
                }
                ViewUtils2.setViewVisibility(defaultPrompt, View.GONE);
            }
        } else {
            ViewUtils2.setViewVisibility(footerNoLoad, View.VISIBLE);
            ViewUtils2.setViewVisibility(footerLoading, View.GONE);
        }
    }

    /**
     * Toggles only when the keyboard is detected as visible, so this call hides it and never opens
     * it.
     */
    private void toggleKeyboard() {
        if (null != inputMethodManager && KeyboardDetector.isKeyboardVisible()) {
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public boolean isDialogShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * Outbound events: onAction gets 0 with the no-matching-order text or 7 with order card JSON,
     * and onRefresh fires after list updates under the condition in updateOrderList.
     */
    public interface OrderDialogListener {
        void showMessage(String msg);

        void onAction(int action, String body);

        void onOrderSelected(OrderItemInfoDetailEntity entity);

        void onRefresh();

        void onSendMessage(MsgEntity msg);
    }
}
