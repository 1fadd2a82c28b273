package com.mivaro.sastatistics.http;

import android.content.Context;

import com.mivaro.sastatistics.tools.crypto.Encryptor;
import com.mivaro.sastatistics.tools.entity.UploadData;

import org.json.JSONObject;

/**
 * 统计数据上传、配置拉取的网络接口
 */
public interface HttpService
{
    /**
     * 网络是否可用
     */
    boolean isNetworkAvailable(Context context);

    /**
     * 上传数据
     *
     * @return 是否清除本地数据
     */
    boolean upload(String url, UploadData dataPart, Encryptor tp);

    /**
     * 拉取服务端配置
     */
    JSONObject fetchConfig(String url);
}
