/*
 * Shows a transparent web page overlay for a search lottery and reveals the outcome in an award
 * panel. The embedded SearchFunWebView gets this view as its plugin interface, so page callbacks
 * arrive here; most are no-ops, and finishSelf hides the overlay. A successful result of task
 * 50331664 starts a LuckyDrawTask (id 3145745) with the stored lottery code. That task's result
 * leads to showAwardResult or showLoseResult, each of which fills the panel after a 2 second
 * delay. The close and award buttons both hide the view, and only the close click is logged to
 * statistics.
 */
package com.mivaro.mobile.ebuy.search.custom;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.search.R;
import com.mivaro.mobile.ebuy.search.model.AwardInfo;
import com.mivaro.mobile.ebuy.search.model.LotteryInfo;
import com.mivaro.mobile.ebuy.search.task.LuckyDrawTask;
import com.mivaro.mobile.ebuy.search.util.SearchStatisticsTools;
import com.mivaro.mobile.ebuy.category.util.StatusBarUtils;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ucwv.SNPluginInterface;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchFunView extends FrameLayout implements SNPluginInterface, View.OnClickListener, SuningNetTask.OnResultListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Five lines, one of which showRandomMessage picks at random whenever there is no prize to
     * show.
     */
    private static final String[] messages = new String[]{"可惜哦，\n红包与你擦肩而过啦！", "太可惜，你长得太帅，\n红包被亮瞎眼了！", "没中红包，\n但是还有诗和远方哦！", "天了噜，您没有中奖噢！\n换个姿势，再来一次！", "错过了一个红包，\n期待你的再次转身！"};
    /**
     * Suffix for the close-button statistics; when it is empty, the close click is not logged.
     */
    private String eventKey;
    private Context context;
    private SearchFunWebView webView;
    private LinearLayout loadingView;
    private FrameLayout awardLayout;
    private RelativeLayout rootLayout;
    private ImageView awardImage;
    private TextView awardText1;
    private TextView awardText2;
    /**
     * Supplies the lottery code and the result image URL; when it is null, both fall back to an
     * empty string.
     */
    private LotteryInfo awardData;

    @Override
    public void setSmarketFlag(boolean isSmarketFlag) {

    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (!PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 9812, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            if (task.getId() == 50331664) {
                if (result.isSuccess()) {
                    String lotteryCode = awardData == null ? "" : awardData.lotteryCode;
                    requestAward(lotteryCode);
                } else {
                    showLoseResult();
                }
            } else if (task.getId() == 3145745) {
                if (result.isSuccess()) {
                    showAwardResult((AwardInfo) result.getData());
                } else {
                    showLoseResult();
                }
            }
        }
    }

    /**
     * Waits 2000 ms, then shows the lottery's result image and a random message in grey.
     */
    private void showLoseResult() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9813, new Class[0], Void.TYPE).isSupported) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9822, new Class[0], Void.TYPE).isSupported) {
                        loadAwardImage(awardData == null ? "" : awardData.postLotteryImage);
                        showRandomMessage();
                    }
                }
            }, 2000);
        }
    }

    /**
     * After the same 2000 ms delay, shows the image with a fixed heading and the award name in
     * red. Award type id "6" is treated like a loss and shows a random message instead.
     */
    private void showAwardResult(AwardInfo awardInfo) {
        if (!PatchProxy.proxy(new Object[]{awardInfo}, this, changeQuickRedirect, false, 9814, new Class[]{AwardInfo.class}, Void.TYPE).isSupported) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9823, new Class[0], Void.TYPE).isSupported) {
                        loadAwardImage(awardData == null ? "" : awardData.postLotteryImage);
                        if (!"6".equals(awardInfo.awardTypeId)) {
                            awardText1.setText("恭喜您获得");
                            awardText2.setTextColor(Color.parseColor("#dd0000"));
                            awardText2.setText(awardInfo.awardName);
                        } else {
                            showRandomMessage();
                        }
                    }
                }
            }, 2000);
        }
    }

    /**
     * Creates a new Random on each call; nextInt(messages.length) gives an index from 0 to 4.
     */
    private void showRandomMessage() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9815, new Class[0], Void.TYPE).isSupported) {
            awardText2.setTextColor(Color.parseColor("#222222"));
            awardText2.setText(messages[new Random().nextInt(messages.length)]);
        }
    }

    public SearchFunView(Context context) {

        super(context);
        initView(context);
    }

    public SearchFunView(Context context, AttributeSet attrs) {

        super(context, attrs);
        initView(context);
    }

    public SearchFunView(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Called by all three constructors. The lookups below depend on ids in layout_search_fun,
     * which is inflated with this view as its root.
     */
    private void initView(Context context) {

        if (!PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 9816, new Class[]{Context.class}, Void.TYPE).isSupported) {
            this.context = context;
            LayoutInflater.from(context).inflate(R.layout.layout_search_fun, this);
            webView = findViewById(R.id.webview_search_fun);
            loadingView = findViewById(R.id.h5_serach_fun_loading_view);
            awardLayout = findViewById(R.id.search_fun_award_layout);
            awardImage = findViewById(R.id.img_loading_award);
            awardText1 = findViewById(R.id.tv_search_fun_award_text1);
            awardText2 = findViewById(R.id.tv_search_fun_award_text2);
            findViewById(R.id.img_search_fun_close).setOnClickListener(this);
            findViewById(R.id.btn_click_award).setOnClickListener(this);
            rootLayout = findViewById(R.id.rl_search_fun);
            // Clearing the background both by transparent colour and by zero alpha leaves only the
            // page content drawn over whatever lies behind the overlay.
            webView.setBackgroundColor(Color.TRANSPARENT);
            webView.getBackground().setAlpha(0);
            // Routes the page's plugin callbacks, such as finishSelf, to this view.
            webView.setPluginInterface(this);
            webView.getSettings().setSupportZoom(false);
            // Offsets the content by the status bar height so it starts below the status bar.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rootLayout.getLayoutParams();
            params.topMargin = StatusBarUtils.getStatusBarOffsetPx(getContext());
        }
    }

    @Override
    public void setShareInfoStr(String shareInfoStr) {

    }

    @Override
    public void setMenuButtonList(JSONArray menuButtonList) {

    }

    @Override
    public void showTitleFromJsonStr(JSONObject titleJson) {

    }

    @Override
    public void showTitle(String title) {

    }

    @Override
    public void showLoadingProgress() {

    }

    @Override
    public void hideLoadingProgress() {

    }

    @Override
    public void setLoadingProgress(int curProgress) {

    }

    /**
     * Returns false so the back key is not claimed here. The other plugin hooks in this view are
     * likewise no-ops or fixed values.
     */
    @Override
    public boolean onWebviewBackKeyPressed() {

        return false;
    }

    @Override
    public void enablePullRefresh(boolean enable) {

    }

    @Override
    public void setSATitle(String title) {

    }

    @Override
    public boolean isShortCut() {

        return false;
    }

    @Override
    public void setIsShotCut(boolean isShotCut) {

    }

    @Override
    public String getPageTitle() {

        return null;
    }

    @Override
    public void enableTitleShow(boolean enable) {

    }

    @Override
    public void callCustomBlock(String par) {

    }

    @Override
    public boolean isNotClose() {

        return false;
    }

    /**
     * Tags the task with the id that onResult checks for the award result, and registers this view
     * as listener before execute.
     */
    private void requestAward(String lotteryCode) {
        if (!PatchProxy.proxy(new Object[]{lotteryCode}, this, changeQuickRedirect, false, 9817, new Class[]{String.class}, Void.TYPE).isSupported) {
            LuckyDrawTask task = new LuckyDrawTask(lotteryCode);
            task.setId(3145745);
            task.setLoadingType(0);
            task.setOnResultListener(this);
            task.execute();
        }
    }

    /**
     * Loads the image through Meteor with the default background as placeholder; a null awardData
     * gives an empty URL here.
     */
    private void loadAwardImage(String imageUrl) {
        if (!PatchProxy.proxy(new Object[]{imageUrl}, this, changeQuickRedirect, false, 9818, new Class[]{String.class}, Void.TYPE).isSupported) {
            Meteor.with(context).loadImage(imageUrl, awardImage, R.drawable.search_default_background);
        }
    }

    @Override
    public void finishSelf() {
        // Hides the view through post, so the change runs on the view's UI message queue rather
        // than directly inside the plugin call.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9819, new Class[0], Void.TYPE).isSupported) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9824, new Class[0], Void.TYPE).isSupported) {
                        hideView();
                    }
                }
            });
        }
    }

    private void hideView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9820, new Class[0], Void.TYPE).isSupported) {
            setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The close button hides the overlay and, if eventKey is set, sends a click event and an
        // SPM record built from that key. The award button only hides the overlay.
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9821, new Class[]{View.class}, Void.TYPE).isSupported) {
            if (v.getId() == R.id.img_search_fun_close) {
                hideView();
                if (!TextUtils.isEmpty(eventKey)) {
                    SearchStatisticsTools.setClickEvent("ALK03KaAaa_" + eventKey + "_handle_close");
                    SearchStatisticsTools.clickSPM(getResources().getString(R.string.search_spm_handle_close), "ALK03KaAaa", "handle", "close", eventKey, null);
                }
            } else if (v.getId() == R.id.btn_click_award) {
                hideView();
            }
        }
    }
}
