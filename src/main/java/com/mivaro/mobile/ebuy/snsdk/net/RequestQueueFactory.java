/*
 * Builds and starts a Volley RequestQueue whose network layer is a LabelProvider wrapped around
 * the given HttpStack, or a new HurlStack when none is given, with a disk cache under the app
 * cache directory and results delivered through a main-looper Handler. The two-argument overload
 * passes -1, which leaves the cache size at DiskBasedCache's own default.
 */
package com.mivaro.mobile.ebuy.snsdk.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/**
 * 自定义RequestQueue工厂
 */
public class RequestQueueFactory {
	/**
	 * 创建一个使用httpStack执行网络请求的队列
	 * 
	 * @param maxDiskCacheBytes 缓存文件的最大值
	 * */
	public static RequestQueue newRequestQueue(Context context, HttpStack httpStack, int maxDiskCacheBytes) {
        // Every queue from this factory shares the "volley" subdirectory of the app cache
        // directory.
        File cacheDir = new File(context.getCacheDir(), "volley");
        
        // 未指定httpStack时使用HurlStack
        HttpStack stack;
        if (httpStack == null) {
            stack = new HurlStack();
        } else {
        	stack = httpStack;
        }
        
        // 用LabelProvider包装stack作为队列的网络层
        LabelProvider network = new LabelProvider(stack);   
        RequestQueue queue;
        
        // Any value of -1 or below keeps DiskBasedCache's default size; 0 or more is passed as the
        // byte limit, so 10485760 caps the cache at 10 MB.
        if (maxDiskCacheBytes <= -1){
        	// No maximum size specified
        	queue = new RequestQueue(new DiskBasedCache(cacheDir), network, 4, new HandlerDelivery(new Handler(Looper.getMainLooper())));
        } else {
        	// Disk cache size specified
        	queue = new RequestQueue(new DiskBasedCache(cacheDir, maxDiskCacheBytes), network, 4, new HandlerDelivery(new Handler(Looper.getMainLooper())));
        }
        
        // The returned queue is already running, so callers can add requests straight away.
        queue.start();

        return queue;
	}

	/**
	 * 创建一个使用缺省的httpStack或者httpStack为null时执行网络请求的队列
	 */
	public static RequestQueue newRequestQueue(Context context, HttpStack httpStack) {
		return newRequestQueue(context, httpStack, -1);
	}
	
}
