package com.mivaro.service.ebuy.service.location.task;

import android.os.Handler;

import com.mivaro.mobile.ebuy.snsdk.database.DatabaseHelper;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.service.location.dao.CityDao;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the tasks that fetch the areas under a parent area: from the location database on a
 * worker thread (falling back to the network when nothing is saved), or from the network, whose
 * answer ({"data": [area, ...]}) is then saved. Either way the list reaches the task's listener
 * on the handler's thread.
 */
abstract class AreaListTask<T> extends SuningJsonTask {

    protected String mVersion;
    private CityDao mCityDao;

    /** Kept to hand on the results found in the database. */
    private OnResultListener mResultListener;

    @Override
    public void setOnResultListener(OnResultListener onResultListener) {
        super.setOnResultListener(onResultListener);
        mResultListener = onResultListener;
    }

    public void setVersion(String version) {
        mVersion = version;
    }

    /** The areas saved in the database. */
    protected abstract List<T> queryLocal(CityDao dao);

    /** Saves the areas from the network. */
    protected abstract void saveLocal(CityDao dao, List<T> areas);

    /** One area of the answer. */
    protected abstract T parse(JSONObject json, long saveTime);

    public void execute(DatabaseHelper helper, final Handler handler) {
        mCityDao = new CityDao(helper);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<T> local = queryLocal(mCityDao);
                if (local == null || local.isEmpty()) {
                    execute();
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mResultListener != null && !isCanceled()) {
                            mResultListener.onResult(AreaListTask.this, new BasicNetResult(true, local));
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public int getMethod() {
        return Method.GET;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return new ArrayList<NameValuePair>();
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        JSONArray array = json == null ? null : json.optJSONArray("data");
        if (array == null) {
            return new BasicNetResult(false);
        }
        List<T> areas = new ArrayList<T>();
        long saveTime = System.currentTimeMillis();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                areas.add(parse(item, saveTime));
            }
        }
        if (mCityDao != null) {
            saveLocal(mCityDao, areas);
        }
        return new BasicNetResult(true, areas);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false);
    }
}
