/*
 * Keeps a first-in-first-out queue of videos alongside a map keyed by each video's identify, so a
 * video is queued at most once. enqueue merges a repeated identify into the already queued object,
 * or adds a new video and evicts the oldest through dequeue when the queue is over capacity.
 * dequeue and clear keep the map and queue in step. The queue and map are only changed while
 * holding one ReentrantLock.
 */
package com.mivaro.oneplayer.mediastation.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.oneplayer.commonutils.mediastation.model.Video;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * mediastation 下载队列，存储Video，按 identify 去重
 */
public class DownloadQueue {
	/**
	 * Robust hot-patch hook: when a patch supports a method, PatchProxy returns the patched result
	 * and the method body is skipped.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	private int maxSize;
	private Map<String, Video> videosByIdentify;
	private Queue<Video> videoQueue;
	private Lock lock;

	/**
	 * A queue of at most maxSize videos, the oldest dropped first.
	 */
	public DownloadQueue(int maxSize) {
		this.maxSize = maxSize;
		this.videosByIdentify = new HashMap<>();
		this.videoQueue = new LinkedList<>();
		this.lock = new ReentrantLock();
	}

	public void enqueue(Video video){
		if (PatchProxy.proxy(new Object[]{video},this,changeQuickRedirect,false,27853,new Class[]{Video.class},Void.TYPE).isSupported){
			return;
		}


		if (video == null)
			return;

		String identify = video.getIdentify();
		lock.lock();

		try {
			// 已存在的 Video 合并新数据，否则入队，超出容量时先移除最早的
			if (videosByIdentify.containsKey(identify)){
				Video videoTemp = videosByIdentify.get(identify);
				if (videoTemp != null){
					videoTemp.copyFrom(video);
				}
			}else {
				videosByIdentify.put(identify,video);
				// dequeue is called while this thread already holds the lock, which ReentrantLock
				// allows, and it also removes the evicted video from the map.
				if (videoQueue.size() > maxSize)
					dequeue();
				videoQueue.offer(video);
			}
		} finally {
			lock.unlock();
		}

	}

	public Video dequeue(){
		PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,27854,new Class[0],Video.class);
		if (result.isSupported){
			return (Video) result.result;
		}
		lock.lock();
		try {
			Video video = videoQueue.poll();
			if (video != null)
				videosByIdentify.remove(video.getIdentify());
			return video;
		} finally {
			lock.unlock();
		}
	}

	public void clear(){
		if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,27855,new Class[0],Void.TYPE).isSupported){
			return;
		}
		lock.lock();
		try {
			videoQueue.clear();
			videosByIdentify.clear();
		} finally {
			lock.unlock();
		}
	}
}
