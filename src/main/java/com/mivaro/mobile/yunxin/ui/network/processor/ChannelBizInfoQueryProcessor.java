/*
 * Queries a channel's business information using many user, product, location and extension
 * parameters. The outcome goes both to an optional Handler and to an optional
 * ChannelBizInfoCallback. queryBizInfo passes every argument unchanged to a
 * ChannelBizInfoQueryTask and runs it; resultListener picks a message code and routes everything
 * through sendResult. A successful result whose entity has promote switch "0" gets 589906, any
 * other success gets 458755, and a failed or missing result gets 458756. sendResult then sends the
 * same code to both receivers.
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
import com.mivaro.mobile.yunxin.ui.bean.ChannelBizInfoEntity;
import com.mivaro.mobile.yunxin.ui.bean.ProductsInfoEntity;
import com.mivaro.mobile.yunxin.ui.network.http.result.CommonNetResult;
import com.mivaro.mobile.yunxin.ui.network.task.ChannelBizInfoQueryTask;

public class ChannelBizInfoQueryProcessor
{
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Optional; set after construction through setListener and read when a result is delivered,
     * not when the request starts.
     */
    private ChannelBizInfoCallback callback;

    /**
     * 上下文
     */
    private Context context;
    
    /**
     * Optional; the handler, the callback, both or neither may receive a result.
     */
    private Handler handler;

    public void setListener(ChannelBizInfoCallback callback) {
        this.callback = callback;
    }

    /**
     * 构造函数
     * 
     * @param context
     */
    public ChannelBizInfoQueryProcessor(Context context, Handler handler)
    {
        this.context = context;
        this.handler = handler;
    }

    /**
     * 查询渠道业务信息
     */
    public void queryBizInfo(String phoneNumber, String channelCode,
            String loginName,
            ProductsInfoEntity productInfo, String selectGoodList,
            String selectGoodPrice, String selectGoodTitle,
            String selectGoodsId, String terminal_version, String userid,
            String cityname, String coordinates, String session_token,
            String bizContent, String ext1, String ext2, String ext3,
            String ext4, String ext5, String ext6, String ext7, String ext8)
    {
        // When PatchProxy reports the call as supported, the request is skipped.
        if (PatchProxy.proxy(new Object[]{phoneNumber,channelCode,loginName,productInfo,selectGoodList,selectGoodPrice,selectGoodTitle,selectGoodsId
                ,terminal_version,userid,cityname,coordinates,session_token,bizContent
                ,ext1,ext2,ext3,ext4,ext5,ext6,ext7,ext8}, this, changeQuickRedirect, false, 23609, new Class[]{String.class,String.class,String.class,ProductsInfoEntity.class,String.class
        ,String.class,String.class,String.class,String.class,String.class,String.class,String.class,String.class,String.class
        ,String.class,String.class,String.class,String.class,String.class,String.class,String.class,String.class}, Void.TYPE).isSupported) {
            return;
        }
        ChannelBizInfoQueryTask task = new ChannelBizInfoQueryTask(context);
        // All 22 values, nulls included, are handed over unchanged and in this order; nothing is
        // validated here.
        task.setParams(phoneNumber, channelCode, loginName, productInfo, selectGoodList, selectGoodPrice, selectGoodTitle, selectGoodsId, terminal_version, userid, cityname, coordinates, session_token, bizContent, ext1, ext2, ext3, ext4, ext5, ext6, ext7, ext8);
        task.setOnResultListener(resultListener);
        SuningLog.i("ChannelBizInfoQueryProcessor", "_fun#get task = " + task);
        task.setPageName("com.mivaro.mobile.yunxin.activity.fragment.ChatFragment");
        task.execute();
    }
    /**
     * 返回处理结果
     * 
     */
    private void sendResult(int what, ChannelBizInfoEntity entity)
    {
        if (PatchProxy.proxy(new Object[]{new Integer(what),entity}, this, changeQuickRedirect, false, 23610, new Class[]{Integer.TYPE,ChannelBizInfoEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // The handler gets the entity as msg.obj when there is one, otherwise a message with only
        // the code.
        if (handler != null)
        {
            if(entity!=null) {
                Message msg = handler.obtainMessage();
                msg.what = what;
                msg.obj = entity;
                handler.sendMessage(msg);
            }else{
                handler.sendEmptyMessage(what);
            }
        }
        // The callback decides success by the entity, not the code. A success with a null entity
        // gives sendResult(458755, null), which reaches onFailed(458755) here. Codes 589906 and
        // 458755 that carry an entity both reach onLoaded.
        if(callback!=null) {
            if(entity!=null) {
                callback.onLoaded(entity);
            }else{
                callback.onFailed(what);
            }
        }
    }

    private SuningNetTask.OnResultListener resultListener = new SuningNetTask.OnResultListener()
    {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result)
        {
            if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 23611, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                return;
            }

            if (result != null && result.isSuccess())
            {
                // The cast assumes this task returns CommonNetResult; getData is then cast to
                // ChannelBizInfoEntity.
                CommonNetResult myResult = (CommonNetResult) result;
                        SuningLog.i("ChannelBizInfoQueryProcessor",
                        "_fun#onResult:result success , channelInfo " + myResult.getData());
                ChannelBizInfoEntity bizInfo = (ChannelBizInfoEntity)myResult.getData();
                // Putting the literal first keeps a null switch from throwing; a null entity, or
                // any switch other than "0" such as "1" or null, falls to 458755.
                if(bizInfo != null && "0".equals(bizInfo.getPromoteSwitch())){
                    sendResult(589906,bizInfo);
                } else {
                    sendResult(458755,bizInfo);
                }
            }
            else
            {
                SuningLog.w("ChannelBizInfoQueryProcessor", "_fun#onResult:result is empty");
                // A null entity makes sendResult post a message with only the code and call
                // onFailed(458756).
                sendResult(458756,null);
            }
        }
    };
    /**
     * onFailed receives the code chosen by resultListener: 458756, or 458755 when a success
     * carried no entity.
     */
    public interface ChannelBizInfoCallback
    {
        public void onLoaded(ChannelBizInfoEntity channelBizInfoEntity);
        public void onFailed(int errorCode);
    }
}
