/*
 * Counts requests, successes, long timeouts and differing results for a primary and a backup
 * resolver channel, then sends them together as one custom event. Callers fetch the singleton and
 * call init once with the two channel types. The record methods then bump counters, with a flag
 * choosing the channel, and report periodically copies every counter into a string map and zeroes
 * it. Record calls made before init, or for a channel passed as null, are dropped because
 * channelFor returns null.
 */
package com.mivaro.dnscache.stat;

import com.mivaro.dnscache.core.DnsType;
import com.mivaro.dnscache.util.DnsUtils;
import com.mivaro.dnscache.util.StatisticsReporter;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 跨越多个域名的请求量统计
 *
 */
public class DnsRequestSsaStat {
	public static final class ChannelCounters {
		public DnsType channel; //对应channel
		
		//请求量统计
		AtomicInteger totalRequests = new AtomicInteger(0); //总请求数
		AtomicInteger successRequests = new AtomicInteger(0); //成功返回数
		AtomicInteger longTimeoutRequests = new AtomicInteger(0); //长超时请求数
		AtomicInteger differentHosts = new AtomicInteger(0); //差异计数
		
		public ChannelCounters(DnsType channel) {
			this.channel = channel;
		}
		
		/**
		 * Zeroes all four counters; report calls it right after reading them, so each report
		 * covers only the requests counted since the previous report.
		 */
		public final void reset() {
			totalRequests.getAndSet(0);
			successRequests.getAndSet(0);
			longTimeoutRequests.getAndSet(0);
			differentHosts.getAndSet(0);
		}
	}
	
	private static DnsRequestSsaStat instance = null;
	
	private boolean initialized = false;
	
	//主/备通道统计数据
	private ChannelCounters primaryChannel; //主通道
	private ChannelCounters backupChannel; //备用通道
	
	private DnsRequestSsaStat() {}
	
	public static DnsRequestSsaStat getInstance() {
		if (instance == null) {
			synchronized (DnsRequestSsaStat.class) {
				if (instance == null) instance = new DnsRequestSsaStat();
			}
		}
		return instance;
	}
	
	/**
	 * Only the first call has any effect, so later calls are ignored even when they pass different
	 * channel types.
	 */
	public final void init(DnsType primary, DnsType backup) {
		if (initialized) return;
		initialized = true;
		
		if (null != primary) primaryChannel = new ChannelCounters(primary);
		if (null != backup) backupChannel = new ChannelCounters(backup);
	}
	
	/* 请求量计数统计 */
	
	public final void recordTotalRequest(boolean isPrimary) {
		ChannelCounters c = channelFor(isPrimary);
		if (null != c) c.totalRequests.incrementAndGet();
	}
	
	public final void recordSuccess(boolean isPrimary) {
		ChannelCounters c = channelFor(isPrimary);
		if (null != c) c.successRequests.incrementAndGet();
	}
	
	public final void recordLongTimeout(boolean isPrimary) {
		ChannelCounters c = channelFor(isPrimary);
		if (null != c) c.longTimeoutRequests.incrementAndGet();
	}
	
	public final void recordDiff(boolean isPrimary) {
		ChannelCounters c = channelFor(isPrimary);
		if (null != c) c.differentHosts.incrementAndGet();
	}
	
	/**
	 * 根据参数返回对应的通道，允许返回null
	 * @return 参数对应的通道，不存在时为null
	 */
	private ChannelCounters channelFor(boolean isPrimary) {
		if (isPrimary && null != primaryChannel)
			return primaryChannel;
		
		if (!isPrimary && null != backupChannel)
			return backupChannel;
		
		// Reached when the requested channel was never created, either because init has not run or
		// because its type was null.
		return null;
	}
	
	/**
	 * 上报收集的统计数据，并清空计数
	 */
	public final synchronized void report() {
		if (!initialized) return;
	
		boolean needToSend = false; //是否需要发送
		Map<String, String> mapData = new HashMap<>();
		
		if (null != primaryChannel) {
			int tc = primaryChannel.totalRequests.get();
			// An event is sent when at least one channel saw a request. For example, with primary
			// tc 0 and backup btc 3 the event is still sent, and it carries the primary's zeros
			// too.
			if (tc > 0) needToSend = true;
			
			mapData.put("hdns_main", primaryChannel.channel.name);
			mapData.put("hdns_tc", String.valueOf(tc));
			mapData.put("hdns_sc", String.valueOf(primaryChannel.successRequests.get()));
			mapData.put("hdns_ltc", String.valueOf(primaryChannel.longTimeoutRequests.get()));
			mapData.put("hdns_diff", String.valueOf(primaryChannel.differentHosts.get()));
			
			primaryChannel.reset();
		}
		
		if (null != backupChannel) {
			if (backupChannel.totalRequests.get() > 0) needToSend = true;
			
			// The backup channel uses the same fields as the primary, under keys marked with a b,
			// so both channels fit into one flat map.
			mapData.put("hdns_bak", backupChannel.channel.name);
			mapData.put("hdns_btc", String.valueOf(backupChannel.totalRequests.get()));
			mapData.put("hdns_bsc", String.valueOf(backupChannel.successRequests.get()));
			mapData.put("hdns_bltc", String.valueOf(backupChannel.longTimeoutRequests.get()));
			mapData.put("hdns_bdiff", String.valueOf(backupChannel.differentHosts.get()));
			
			backupChannel.reset();
		}
		
		
		if(needToSend) {
			DnsUtils.logDebugWithTag("DnsRequestSSAStat", "setCustomEvent. " + mapData);
			StatisticsReporter.reportCustomEvent("maahttpdns",mapData);
		}
		
	}
}
