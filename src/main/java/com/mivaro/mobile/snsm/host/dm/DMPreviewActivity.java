/*
 * Fetches DM resources for the URL passed as "dmUrl" and lists them in a vertical RecyclerView.
 * The activity registers itself as the result listener of DmResourceTask. On success, the returned
 * data goes to the adapter. On failure or missing data, a dialog appears and closes the screen on
 * OK.
 */
package com.mivaro.mobile.snsm.host.dm;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.snsm.R;
import com.mivaro.mobile.snsm.host.dm.preview.PreviewAdapter;
import com.mivaro.mobile.snsm.host.dm.prefetch.DmResourceTask;

import java.util.ArrayList;

public class DMPreviewActivity extends SuningBaseActivity implements SuningNetTask.OnResultListener {

    public RecyclerView recyclerView;
    public PreviewAdapter previewAdapter;


    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        // Results from other task types are ignored. In either branch the loading view is hidden.
        if (task instanceof DmResourceTask) {
            hideLoadingView();
            if (result.isSuccess() && result.getData() != null) {
                if (previewAdapter != null) {
                    // The data is handed over as a raw ArrayList, so its element type is not
                    // checked here.
                    previewAdapter.setData(this, (ArrayList) result.getData());
                }
            } else {
                displayDialog("",getString(R.string.dm_preview_fail), null, null, getString(R.string.btn_ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_dm_layout, true);
        recyclerView = (RecyclerView) findViewById(R.id.rl_num);
        setHeaderTitle(R.string.one_level_source_dm);
        setHeaderBackVisible(true);
        setSatelliteMenuVisible(false);

        // The adapter is built and attached before the task starts, so onResult finds
        // previewAdapter already set.
        previewAdapter = new PreviewAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(previewAdapter);

        // The loading view covers the list until onResult hides it.
        showLoadingView();
        String dmUrl = getIntent().getStringExtra("dmUrl");
        DmResourceTask task = new DmResourceTask(dmUrl, this);
        task.setOnResultListener(this);
        task.execute();
    }

    @Override
    public String getStatisticsTitle() {
        return "";
    }
}
