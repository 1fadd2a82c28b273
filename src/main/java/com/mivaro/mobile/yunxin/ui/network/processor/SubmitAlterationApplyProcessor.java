/*
 * Submits an alteration application and turns the server reply into updated template JSON for the
 * caller. The constructor captures the context, the template, the request parameters and the
 * callback. submit builds a task with those parameters and registers resultListener, which parses
 * the reply body. On a failed result the reply's errorCode, errorMsg and showMsg go to onError. On
 * success, buildResultJson rewrites the shared template in place, and its serialized form goes to
 * onSuccess along with the same three fields.
 */
package com.mivaro.mobile.yunxin.ui.network.processor;

import android.content.Context;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.bean.Template2MsgEntity;
import com.mivaro.mobile.yunxin.ui.bean.robot.AlterationApplyParm;
import com.mivaro.mobile.yunxin.ui.network.http.result.CommonNetResult;
import com.mivaro.mobile.yunxin.ui.network.task.AlterationApplyTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交申请处理类
 */
public class SubmitAlterationApplyProcessor {
    /**
     * Static hook read by the patch proxy calls below; while a patch is installed and reports
     * isSupported, the patched code runs instead of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * onSuccess receives the rebuilt template JSON as content; onError receives all nulls when no
     * result arrived, otherwise the fields parsed from the reply.
     */
    public interface AlterationApplyCallback {
        void onSuccess(String content, String errorCode, String errorMsg, String showMsg);
        void onError(String errorCode, String errorMsg, String showMsg);
    }

    private Context mContext;
    /**
     * Held by reference and mutated by buildResultJson, so the caller's template object reflects
     * the last successful reply.
     */
    private Template2MsgEntity template;
    private AlterationApplyParm alterationApplyParm;
    private AlterationApplyCallback callback;

    SuningNetTask.OnResultListener resultListener = new SuningNetTask.OnResultListener() {
        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
            if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 23572, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                return;
            }
            // Without a callback the reply is dropped unparsed.
            if (callback == null) {
                return;
            }

            if (result == null) {
                callback.onError(null,null,null);
                return;
            }

            // The body is read as a raw JSON string; optString below yields an empty string for
            // any missing key.
            String json = ((CommonNetResult<String>) result).getData();

            try {
                JSONObject jsonObj = new JSONObject(json);

                String errorCode = jsonObj.optString("errorCode");
                String errorMsg = jsonObj.optString("errorMsg");
                String showMsg = jsonObj.optString("showMsg");


                if (!result.isSuccess()) {

                    callback.onError(errorCode,errorMsg,showMsg);

                } else {

                    String msg = buildResultJson(jsonObj);

                    callback.onSuccess(msg,errorCode,errorMsg,showMsg);

                }

            } catch (JSONException e) {
                SuningLog.e("SubmitAlterationApplyProcessor", "_fun#new JSONObject e = " + e);
            }

        }
    };

    public SubmitAlterationApplyProcessor(Context context,Template2MsgEntity template, AlterationApplyParm alterationApplyParm, AlterationApplyCallback callback) {
        this.mContext = context;
        this.alterationApplyParm = alterationApplyParm;
        this.callback = callback;
        this.template = template;
    }

    /**
     * 提交申请
     */
    public void submit(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23570, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AlterationApplyTask task = new AlterationApplyTask(mContext);
        task.setAlterationApplyParm(alterationApplyParm);
        task.setOnResultListener(resultListener);
        task.execute();

    }

    /**
     * 组装显示msg的 JSON
     * @param jsonObject 提交申请返回的 JSON
     * @return 新的JSON
     */
    private String buildResultJson(JSONObject jsonObject){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 23571, new Class[]{JSONObject.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String content = "";

        // The submitted return description and reason code are copied onto the event card, then
        // the content list is replaced by a single text entry holding showMsg.
        template.getDialog().getEventCardObj().setReturnDesc(alterationApplyParm.getReturnDesc());
        template.getDialog().getEventCardObj().setRetReasonCode(alterationApplyParm.getRetReasonCode());
        template.getDialog().getContent().clear();
        Template2MsgEntity.StrObj strObj = new Template2MsgEntity.StrObj();
        strObj.setText(jsonObject.optString("showMsg"));
        template.getDialog().getContent().add(strObj);
        template.getDialog().getBtnList().clear();


        // Buttons come only from the reply: for {"btnList":[{..},{..}]} two BtnObj entries replace
        // the old list, and a missing or non-array btnList leaves it empty.
        List<Template2MsgEntity.BtnObj> btnList = new ArrayList<Template2MsgEntity.BtnObj>();

        JSONArray jsonArray = jsonObject.optJSONArray("btnList");
        int len = jsonArray == null ? 0 : jsonArray.length();
        // If Gson fails here, content stays empty and the template keeps the changes already made
        // above.
        try {
            for (int i = 0; i < len; i++) {
                btnList.add(new Gson().fromJson(jsonArray.optJSONObject(i).toString(), Template2MsgEntity.BtnObj.class));
            }
            template.getDialog().setBtnList(btnList);

            content = new Gson().toJson(template, Template2MsgEntity.class);
        } catch (Exception e) {
            SuningLog.e("SubmitAlterationApplyProcessor", "_fun#Gson().fromJson and toJson e = " + e);
        }

        return content;
    }

}
