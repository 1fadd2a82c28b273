/*
 * Holds one integer result code per host in a concurrent map, so a host's latest outcome can be
 * looked up or reported. register adds hosts not yet present, with 1001 when status is true and
 * 1008 otherwise. update only changes hosts already present, resetAll sets every host to 1002, and
 * report sends a host's code unless it is 1000.
 */
package com.mivaro.dnscache.stat;

import com.mivaro.dnscache.util.SolreNorReporter;
import com.mivaro.dnscache.util.DnsUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * <p>缓存解析结果错误码</p>
 *
 */
public class ResultCodeStore {
	private static volatile ResultCodeStore instance = null;
	
	private volatile Map codes = new ConcurrentHashMap();

	private ResultCodeStore() {}

	public static ResultCodeStore getInstance() {
		if(null == instance) {
			synchronized (ResultCodeStore.class) {
				if(null == instance) {
					instance = new ResultCodeStore();
				}
			}
		}
		return instance;
	}
	
	/**
	 * Hosts already present keep their code, so registering a host again does not overwrite a
	 * later update.
	 */
	public final void register(List<String> domains, boolean status) {
		for (String host : domains) {
			if (!codes.containsKey(host)) {
				codes.put(host, status ? 1001 : 1008);
			}
		}
	}
	
	public final void update(String host, int rc) {
		if (codes.containsKey(host) && ((int)codes.get(host)) != rc) {
			codes.put(host, rc);
		}
	}
	
	/**
	 * 各域名结果码重置（以便于重新计数）
	 */
	public final void resetAll() {
		for (Iterator it = codes.entrySet().iterator(); it.hasNext();) {
			Map.Entry m = (Map.Entry)it.next();
			update((String) m.getKey(), 1002);
		}
	}
	
	public final int getCode(String host) {
		if(codes.containsKey(host)) {
			return ((int)codes.get(host));
		}
		
		// 未登记的域名
		return 1007;
	}
	
	@SuppressWarnings("unchecked")
	public final synchronized void report(String host) {
		// Hosts that were never registered are not reported at all, whereas getCode returns 1007
		// for them.
		if (!codes.containsKey(host)) return;
		
		int rc = ((Integer)codes.get(host)).intValue();
		
		DnsUtils.logDebugWithTag("HttpDnsStat", String.format("sendToSolrenor. %s, rc = %d", host, rc));
		
		if (rc == 1000) {
			DnsUtils.logDebugWithTag("HttpDnsStat", "请求成功，说明只是失效导致（>ttl+20s)");
		} else {
			SolreNorReporter.sendCustomData("info", "snmaahttpdns_h2lrc",
					DnsUtils.toMap("host", host, "rc", rc), false);
		}
	}

}
