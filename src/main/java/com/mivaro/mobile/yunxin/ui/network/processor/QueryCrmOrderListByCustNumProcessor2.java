/*
 * Queries an order list for a channel, order string and customer number and passes the parsed
 * ProductListDTO to a callback, and also to a Handler when one is set. queryOrderList runs a
 * QueryCrmOrderListTask with crmListener attached. The listener maps a null or unsuccessful result
 * to code 458792 with no data, and a success to code 458791 with getData cast to ProductListDTO.
 * dispatchResult then forwards the code and data to the handler as a Message and the data alone to
 * the callback.
 */
package com.mivaro.mobile.yunxin.ui.network.processor;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.bean.ProductListDTO;
import com.mivaro.mobile.yunxin.ui.network.http.result.CommonNetResult;
import com.mivaro.mobile.yunxin.ui.network.task.QueryCrmOrderListTask;

/**
 * <pre>
 *     desc   : QueryCrmOrderListByCustNumProcessor
 * </pre>
 */
public class QueryCrmOrderListByCustNumProcessor2 {

    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    private Handler handler;
    /**
     * Receives the DTO on success and null on failure; it may be null, in which case it is
     * skipped.
     */
    private CrmOrderListCallback callback;

    // 查询CRM商品订单信息结果接收
    private SuningNetTask.OnResultListener crmListener = new SuningNetTask.OnResultListener() {
        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
            if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 23535, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                return;
            }
            ProductListDTO productListDTO = null;
            // Failure still reaches the callback, with a null bean, so a null bean must be read as
            // an empty or failed query.
            if (result == null || !result.isSuccess()){
                SuningLog.w("QueryCrmOrderListByCustNumProcessor", "_fun#onResult:suningNetResult is null");
                dispatchResult(458792, null);
            } else {
                // The cast assumes a successful result from this task is a CommonNetResult; any
                // other subtype throws ClassCastException here.
                CommonNetResult commonNetResult = (CommonNetResult) result;
                if (commonNetResult != null) {
                    // A null data value is passed on as is, so a success can also deliver null,
                    // paired with code 458791.
                    productListDTO = (ProductListDTO) commonNetResult.getData();
                }
                dispatchResult(458791, productListDTO);
            }
        }
    };

    public QueryCrmOrderListByCustNumProcessor2(Context context, CrmOrderListCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void queryOrderList(String channelId, String orderStr, String custNum) {
        if (PatchProxy.proxy(new Object[]{channelId, orderStr, custNum}, this, changeQuickRedirect, false, 23533, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        QueryCrmOrderListTask crmTask = new QueryCrmOrderListTask(context);
        crmTask.setOnResultListener(crmListener);
        // Arguments go in as channelId, custNum, orderStr, which is not the order queryOrderList
        // takes them in.
        crmTask.setCrmQuery(channelId, custNum, orderStr);
        SuningLog.i("QueryCrmOrderListByCustNumProcessor", "_fun#post:task = " + crmTask);
        crmTask.setPageName("com.mivaro.mobile.yunxin.activity.fragment.ChatFragment");
        crmTask.execute();
    }

    private void dispatchResult(int msgWhat, ProductListDTO productListDTO){
        if (PatchProxy.proxy(new Object[]{new Integer(msgWhat), productListDTO}, this, changeQuickRedirect, false, 23534, new Class[]{Integer.TYPE, ProductListDTO.class}, Void.TYPE).isSupported) {
            return;
        }
        // A receiving Handler switches on what and casts obj to ProductListDTO, which is null when
        // the code is 458792.
        if (handler != null) {
            Message message = new Message();
            message.what = msgWhat;
            message.obj = productListDTO;
            handler.sendMessage(message);
        }
        // The callback runs after the handler message is sent, in the same call that delivered the
        // result, and receives no status code.
        if (callback != null) {
            callback.accept(productListDTO);
        }
    }

    /**
     * Single-method receiver; a null bean covers both a failed request and a success without data.
     */
    public interface CrmOrderListCallback {
        void accept(ProductListDTO bean);
    }
}
