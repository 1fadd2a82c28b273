/*
 * Click handler for an enrollment ad: it reports the click with a position-based label, then
 * routes to another page with an ad identifier built from the bean's product and vendor codes.
 */
package app.signin.handlers;

import android.os.Bundle;
import android.view.View;

import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.yizhimai.signin.activitys.SignActivity;
import com.mivaro.mobile.yizhimai.signin.bean.SigninJsbHomeEnrolls;

import app.util.text.StringAppender;

public class EnrollAdClickListener implements View.OnClickListener {

    public final SignActivity activity;
    public final SigninJsbHomeEnrolls.EnrollsBean enrollBean;
    public final int index;

    public EnrollAdClickListener(
            final SignActivity activity,
            final SigninJsbHomeEnrolls.EnrollsBean enrollsBean,
            int index){
        this.activity = activity;
        this.enrollBean = enrollsBean;
        this.index = index;
    }


    @Override
    public void onClick(View v) {
        // The label is "advertisement" followed by the index, so index 2 gives "advertisement2".
        this.activity.reportEnrollClick(this.enrollBean, "3ewbup0", StringAppender.newBuilder("advertisement").append(index).toString());
        SignActivity activity = this.activity;
        final String productcode = enrollBean.productCode;
        final String vendorcode = enrollBean.venderCode;
        Bundle bundle = new Bundle();
        // For productCode P1 and venderCode V9 the extra is "P1_V9"; a null code appears as the
        // text null.
        bundle.putString("adId",productcode+"_"+vendorcode);
        BaseModule.pageRouter(activity, 0, 1013, bundle);
    }
}
