/*
 * Keeps request, success and long-timeout counts for each channel in a map keyed by DnsType, and
 * sends each channel that has traffic as its own custom data record. init fills the map once from
 * the list of available types and skips nulls. The record methods then increment the matching
 * counter and return the new value, or 0 when init has not run or the type is unknown. report
 * walks every channel and, only when tc is above zero, resets that channel and sends it.
 */
package com.mivaro.dnscache.stat;

import com.mivaro.dnscache.core.DnsType;
import com.mivaro.dnscache.util.SolreNorReporter;
import com.mivaro.dnscache.util.DnsUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 请求量分通道统计
 *
 */
public class HostStatCollector {
	private static volatile HostStatCollector instance = null;
	
	private boolean initialized = false;
	
	public static final class HostCounters {
		public DnsType channel; //对应channel
		AtomicInteger tcCount = new AtomicInteger(0); //总请求数
		AtomicInteger scCount = new AtomicInteger(0); //成功数
		AtomicInteger ltcCount = new AtomicInteger(0); //长超时数
		
		public HostCounters(DnsType channel) {
			this.channel = channel;
		}
	}
	
	private Map<DnsType, HostCounters> hostStats = new HashMap<>();
	
	/**
	 * If a type appears twice in the list, the later put replaces the earlier, so that type still
	 * ends up with one fresh set of counters.
	 */
	public final void init(List<DnsType> available) {
		if (initialized) return;
		
		for (DnsType d : available) {
			if (d == null) continue;
			hostStats.put(d, new HostCounters(d));
		}
		
		initialized = true;
	}
	
	private HostCounters statsFor(final DnsType type) {
		return hostStats.get(type);
	}

	private HostStatCollector() {}
	
	public static HostStatCollector getInstance() {
		if (instance == null) {
			synchronized (HostStatCollector.class) {
				if (instance == null) {
					instance = new HostStatCollector();
				}
			}
		}
		return instance;
	}

	/**
	 * Returns the running total after the increment; for example, the third call for one type
	 * since its last reset returns 3.
	 */
	public final int recordTotalRequest(final DnsType type) {
		if (!initialized) return 0;
		
		HostCounters h = statsFor(type);
		if (h != null) return h.tcCount.incrementAndGet();
		
		return 0;
	}
	
	public final int recordSuccess(final DnsType type) {
		if (!initialized) return 0;
		
		HostCounters h = statsFor(type);
		if (h != null) return h.scCount.incrementAndGet();

		return 0;
	}

	public final int recordLongTimeout(final DnsType type) {
		if (!initialized) return 0;
		
		HostCounters h = statsFor(type);
		if (h != null) return h.ltcCount.incrementAndGet();
		
		return 0;
	}
	
	/**
	 * 重置计数统计
	 * @param type
	 */
	private synchronized void resetCounters(DnsType type) {
		if (!initialized) return;
		
		HostCounters h =statsFor(type);
		if (h != null) {
			h.tcCount.getAndSet(0);
			h.scCount.getAndSet(0);
			h.ltcCount.getAndSet(0);
		}
	}

	public final synchronized void report() {
		if (!initialized) return;
		
		for (DnsType channel : hostStats.keySet()) {
			HostCounters h = statsFor(channel);
			
			Map<String, Object> mapData = null;
	
			if (null != h) {
				int tc = h.tcCount.get();
				int sc = h.scCount.get();
				
				// Channels with no requests are skipped and keep their counters, so their success
				// and timeout counts carry into the next report.
				if (tc > 0) {
					mapData = DnsUtils.toMap("tc", tc, "sc", sc,
							"ltc", h.ltcCount.get(),
							"dtype", h.channel.name);
				}
			}
	
			if (null != mapData) {
				resetCounters(channel);
				DnsUtils.logDebugWithTag("DnsRequestStat", "sendToSolrenor. " + mapData);
				SolreNorReporter.sendCustomDataMap("info","snmaahttpdns_hsrc", mapData);
			}
		}
	}

}
