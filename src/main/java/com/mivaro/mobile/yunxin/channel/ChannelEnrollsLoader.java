/*
 * Pages through channel enrolment data and turns each page into recommendation items. loadNextPage
 * advances pageIndex and fetches a page with ChannelEnrollsTask. resultListener parses the page
 * and hands a non-empty one to a new ChannelCartLoader, whose callback feeds notifyResult or
 * notifyError, which report to EnrollsCallback. refresh restarts from the first page. A non-empty
 * page costs two requests in sequence, and the caller hears back only after the second.
 */
package com.mivaro.mobile.yunxin.channel;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.yunxin.commonutil.CollectionUtils;
import com.mivaro.mobile.yunxin.commonutil.JsonUtils;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.bean.commodity.BRecommendEntity;
import com.mivaro.mobile.yunxin.ui.bean.commodity.PgsChannelEnrollsEntity;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;
import com.mivaro.mobile.yunxin.ui.network.http.result.CommonNetResult;
import com.mivaro.mobile.yunxin.ui.utils.LocationUtils;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 加载渠道报名数据，并获取对应的推荐商品数据；
 */
public class ChannelEnrollsLoader {

    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    /**
     * Number of the last page requested: 0 means none yet, and the first request uses 1.
     */
    private int pageIndex = 0;
    /**
     * Page size sent in the URL and also used as the threshold for hasMore.
     */
    private int mSize;
    private EnrollsCallback callback;
    private String cityId = "025";
    /**
     * Last computed hasMore value, updated on each reported result.
     */
    private boolean hasMore = true;

    public ChannelEnrollsLoader(Context context, EnrollsCallback callback) {
        this.mContext = context;
        this.callback = callback;

        // 获取定位城市Id
        if (context instanceof SuningBaseActivity) {
            this.cityId = LocationUtils.getCityCode((SuningBaseActivity) context);
        }
        // 20 per page when SuningUrl.ENVIRONMENT is "prd", otherwise 6. Changing it changes both
        // the request and the hasMore threshold.
        if ("prd".equals(SuningUrl.ENVIRONMENT)) {
            mSize = 20;
        } else {
            mSize = 6;
        }
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void refresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22301, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Resetting first makes the increment in loadNextPage request page 1.
        resetPageIndex();
        loadNextPage();
    }

    public void loadNextPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22302, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Incremented before the URL is built, so buildUrl sees the new page number.
        pageIndex++;
        ChannelEnrollsTask enrollsTask = new ChannelEnrollsTask(mContext);
        enrollsTask.setUrl(buildUrl());
        enrollsTask.setOnResultListener(resultListener);
        enrollsTask.execute();
    }

    private String buildUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22303, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Fills the configured template with fixed values, then the city code, then pageIndex and
        // mSize as integers. The argument order must match the template's placeholders.
        return String.format(YunxinChatConfig.getInstance(mContext).getChannelEnrollsUrl(), "12", "1", "8001", cityId, "1", pageIndex, mSize);
    }

    private void resetPageIndex() {
        this.pageIndex = 0;
    }

    private void loadChannelCart(PgsChannelEnrollsEntity entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 22304, new Class[]{PgsChannelEnrollsEntity.class}, Void.TYPE).isSupported) {
            return;
        }

        // Each page gets its own ChannelCartLoader built from the parsed entity. Its list is
        // passed straight on, and an error keeps only the message.
        ChannelCartLoader channelCartLoader = new ChannelCartLoader(mContext, entity, new ChannelCartLoader.CartCallback() {
            @Override
            public void onSuccess(List<BRecommendEntity> list) {
                if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 22308, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                notifyResult(list);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (PatchProxy.proxy(new Object[]{errorCode, errorMessage}, this, changeQuickRedirect, false, 22309, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                notifyError(errorMessage);
            }
        });
        channelCartLoader.loadCart();

    }

    private void notifyResult(List<BRecommendEntity> dataList) {
        if (PatchProxy.proxy(new Object[]{dataList}, this, changeQuickRedirect, false, 22305, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }

        if (callback != null) {
            // True only for a full page. For example, with mSize 20, 20 items give true and 19
            // give false, so a page whose entries were skipped while parsing the cart reply counts
            // as short.
            hasMore = !CollectionUtils.isEmpty(dataList) && dataList.size() >= mSize;
            callback.onSuccess(dataList, hasMore);
        }
    }

    private void notifyError(String errorMessage) {
        if (PatchProxy.proxy(new Object[]{errorMessage}, this, changeQuickRedirect, false, 22306, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        if (callback != null) {
            // The message may be empty: failures in this class pass "", and cart failures pass the
            // cart loader's message.
            callback.error(errorMessage);
        }
    }

    SuningNetTask.OnResultListener resultListener = new SuningNetTask.OnResultListener() {

        @Override
        public <T> void onResult(SuningNetTask<T> suningNetTask, SuningNetResult result) {
            if (PatchProxy.proxy(new Object[]{suningNetTask, result}, this, changeQuickRedirect, false, 22307, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                return;
            }
            // A null result or a missing callback ends the flow with neither callback invoked.
            if (result == null) {
                return;
            }
            if (callback == null) {
                return;
            }
            if (result.isSuccess()) {
                JSONObject object = (JSONObject) ((CommonNetResult) result).getData();
                // An unparsable page is reported as an error with an empty message.
                PgsChannelEnrollsEntity entity = JsonUtils.fromJson3(object.toString(), PgsChannelEnrollsEntity.class);
                if (entity == null) {
                    notifyError("");
                    return;
                }
                // An empty page is reported directly, with hasMore false, and no cart request is
                // made.
                if (CollectionUtils.isEmpty(entity.getList())) {
                    notifyResult(new ArrayList());
                    return;
                }
                loadChannelCart(entity);
            } else {
                notifyError("");
            }
        }
    };

    /**
     * Gets one call per loadNextPage or refresh, unless a null result arrives.
     */
    public interface EnrollsCallback {

        void onSuccess(List<BRecommendEntity> cartList, boolean hasMore);

        void error(String errorMessage);

    }

}
