/*
 * Entry screen for the diagnostic tools. It shows a header with a back button, makes sure the
 * busybox and traceroute binaries exist in the app's private files directory, and wires four
 * buttons. Three of them open the log record, network check and IP/GPS activities with plain
 * intents; the fourth opens a transaction-error web page through the module page router.
 */
package com.mivaro.mobile.snsm.host.settings.logserver;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.snsm.R;
import com.mivaro.mobile.snsm.host.settings.logserver.ipgps.IPGPSActivity;
import com.mivaro.mobile.snsm.host.settings.logserver.logrecord.LogServerActivity;
import com.mivaro.mobile.snsm.host.settings.logserver.mail.ToolInstaller;
import com.mivaro.mobile.snsm.host.settings.logserver.netcheck.NetCheckActivity;
import com.mivaro.service.ebuy.config.SuningUrl;

/**
 * 操作选择器<br>
 * 可以链接 {@code 日志采集器} {@code 网路检测} {@code IP,GPS}
 */
public class OperSelectActivity extends SuningBaseActivity {

    /**
     * Hot-fix redirect checked at the top of each method; a patch that supports a method makes it
     * return early with the patch's result.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 18466, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operselect, true);
        setHeaderTitle(R.string.act_myebuy_appcheck);

        // Both installs run synchronously on the main thread in every onCreate; each is skipped
        // once its file exists, so normally only the first launch copies the assets.
        ToolInstaller.getInstance().ensureInstalled(getApplicationContext(), "busybox");
        ToolInstaller.getInstance().ensureInstalled(getApplicationContext(), "traceroute");

        setHeaderBackVisible(true);

        initButtons();
    }

    @Override
    public String getStatisticsTitle() {
        // Reports the same string resource used for the header title as this page's statistics
        // name.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18467, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getResources().getString(R.string.act_myebuy_appcheck);
    }

    private void initButtons() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18468, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // These lookups assume activity_operselect defines all four ids; a missing one gives null
        // and its setOnClickListener call below throws.
        Button buttonLogserver = (Button) findViewById(R.id.btn_to_logserver);
        Button buttonNetcheck = (Button) findViewById(R.id.btn_to_netcheck);
        Button buttonIpGps = (Button) findViewById(R.id.btn_to_ipgps);
        //查询交易异常
        Button buttonTransactionError = (Button) findViewById(R.id.btn_query_transaction_error);
        buttonLogserver.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18469, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Each screen is opened with an explicit intent carrying no extras.
                Intent intent = new Intent(OperSelectActivity.this, LogServerActivity.class);
                startActivity(intent);
            }
        });
        buttonNetcheck.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18470, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                Intent intent = new Intent(OperSelectActivity.this, NetCheckActivity.class);
                startActivity(intent);
            }
        });
        buttonIpGps.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18471, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                Intent intent = new Intent(OperSelectActivity.this, IPGPSActivity.class);
                startActivity(intent);
            }
        });

        buttonTransactionError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18472, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                Bundle bundle = new Bundle();
                // The target page goes under the key adId as a URL built from the base-host
                // constant plus errorMsgIndex.do with from=groupmessage.
                bundle.putString("adId", SuningUrl.QUAN_SUNING_COM + "errorMsgIndex.do?from=groupmessage");
                // The bundle is handed to pageRouter together with 0 and the page code 110001,
                // which picks the destination.
                BaseModule.pageRouter(OperSelectActivity.this, 0, 110001, bundle);
            }
        });
    }

}
