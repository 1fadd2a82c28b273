/*
 * Reads a sale-source history string kept under the "page" key in a private SharedPreferences file
 * named by StatisticsTools.getSASPName. Records are split on "#@#" and fields on "|".
 * getSourceItems keeps at most the last three records that form a consecutive run of sort indexes
 * ending at the newest one. getLastSourceId builds on it to return the newest code.
 * recordSaleSource joins order details with "$@$" and sends them as a "salesource" custom
 * statistics event.
 */
package com.mivaro.mobile.salesource;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.R;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

@Deprecated
public class SaleSourceTools {
	/**
	 * Created lazily on the first call with a non-null context and reused afterwards. It stays
	 * null while only null contexts are passed.
	 */
	private static SharedPreferences prefs;
	public static ChangeQuickRedirect changeQuickRedirect;
	public static final String spName = StatisticsTools.getSASPName();

	private static void initPrefs(Context context) {

		if (PatchProxy
				.proxy(new Object[] { context }, null, changeQuickRedirect, true, 2007,
						new Class[] { Context.class }, Void.TYPE).isSupported) {
			return;
		}
		if (prefs == null && context!=null) {
			prefs = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
		}
	}

	public static String getSourcePage(Context context) {

		PatchProxyResult proxyResult = PatchProxy
				.proxy(new Object[] { context }, null, changeQuickRedirect, true, 2008,
						new Class[] { Context.class }, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		if (prefs == null) {
			initPrefs(context);
		}
		// Returns "" when no preferences could be opened, for example on a null context.
		if (prefs == null) {
			return "";
		}
		return prefs.getString("page", "");
	}

	/**
	 * 取最后至多3条来源，仅保留从末尾起排序号连续的记录
	 */
	public static SaleSourceItem[] getSourceItems(Context context) {

		PatchProxyResult proxyResult = PatchProxy
				.proxy(new Object[] { context }, null, changeQuickRedirect, true, 2009,
						new Class[] { Context.class }, SaleSourceItem[].class);
		if (proxyResult.isSupported) {
			return (SaleSourceItem[]) proxyResult.result;
		}
		String sourcePage = getSourcePage(context);
		// An empty history splits to a single "" record. That record fails to parse, so the result
		// is a one-slot array holding null.
		String[] sources = sourcePage.split("#@#");
		final int MAX_LEN = 3;
		int len = sources.length;
		// Fewer than three records: the result has exactly one slot per record.
		if (len < MAX_LEN) {
			SaleSourceItem[] result = new SaleSourceItem[len];
			// Walks from newest to oldest. The newest record is kept if it parses. An older one is
			// kept only if the slot after it is filled and its sortIndex is exactly one less.
			// Example: indexes 5, 7, 8 keep 7 and 8 and drop 5. Once a slot stays null, every
			// older slot stays null too.
			for (int i = len - 1; i >= 0; i--) {
				SaleSourceItem item = parseSourceItem(sources[i]);
				if (item == null || TextUtils.isEmpty(item.sourceCode))
					continue;
				try {
					if (i == len - 1) {
						result[i] = item;
					} else if (i + 1 < len) {
						if (result[i + 1] == null) {
							continue;
						} else if (item.sortIndex == result[i + 1].sortIndex - 1) {
							result[i] = item;
						}
					}
				} catch (NullPointerException e) {
					SuningLog.d("SaleSourceTools","e" + e);
				}
			}
			return result;
		}
		// Three or more records: only the last three are examined. For example, with five records
		// the loop reads sources[2] to sources[4].
		SaleSourceItem[] result = new SaleSourceItem[MAX_LEN];
		for (int i = 2; i >= 0; i--) {
			SaleSourceItem item = parseSourceItem(sources[len - MAX_LEN + i]);
			if (item == null || TextUtils.isEmpty(item.sourceCode))
				continue;
			try {
				if (i == MAX_LEN - 1) {
					result[i] = item;
				} else if (i + 1 < MAX_LEN) {
					if (result[i + 1] == null) {
						continue;
					} else if (item.sortIndex == result[i + 1].sortIndex - 1) {
						result[i] = item;
					}
				}
			} catch (NullPointerException e) {
				SuningLog.d("SaleSourceTools", "e" + e);
			}
		}
		return result;
	}

	private static SaleSourceItem parseSourceItem(String source) {

		PatchProxyResult proxyResult = PatchProxy
				.proxy(new Object[] { source }, null, changeQuickRedirect, true, 2010,
						new Class[] { String.class }, SaleSourceItem.class);
		if (proxyResult.isSupported) {
			return (SaleSourceItem) proxyResult.result;
		}
		if (source == null) {
			return null;
		}
		// The "|" is escaped because split takes a regex. Java's split also drops trailing empty
		// fields, so "a|b|c|d|" has only four parts and yields null.
		String[] arr = source.split("\\|");
		if (arr.length >= 5) {
			SaleSourceItem result = new SaleSourceItem();
			result.sourceCode = arr[1];
			try {
				// Field 4 is the sort index, and field 1 becomes sourceCode. A non-numeric index
				// falls back to 0, which usually breaks the consecutive-index chain.
				result.sortIndex = Integer.parseInt(arr[4]);
			} catch (NumberFormatException e) {
				result.sortIndex = 0;
			}
			return result;
		}
		return null;
	}

	public static String getLastSourceId(Context context) {

		PatchProxyResult proxyResult = PatchProxy
				.proxy(new Object[] { context }, null, changeQuickRedirect, true, 2011,
						new Class[] { Context.class }, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		SaleSourceItem[] items = getSourceItems(context.getApplicationContext());
		if (items == null || items.length == 0)
			return "";
		// The newest slot is only empty when every older slot is empty too. So this returns the
		// newest record's code, or "" when that record is unusable.
		for (int i = items.length - 1; i >= 0; i--) {
			if (items[i] != null && !TextUtils.isEmpty(items[i].sourceCode)) {
				return items[i].sourceCode;
			}
		}
		return "";
	}

	public static void recordSaleSource(Context context, String orderid, String saleId,
			String act, String productid, String price) {

		if (PatchProxy
				.proxy(new Object[] { context, orderid, saleId, act, productid, price }, null, changeQuickRedirect, true, 2012,
						new Class[] { Context.class, String.class, String.class, String.class, String.class, String.class }, Void.TYPE).isSupported) {
			return;
		}
		// Without an order id no event is sent.
		if (TextUtils.isEmpty(orderid))
			return;

        // Builds the value in the same order as the keys string. Example: orderid "A1", empty
        // saleId, null act, productid "P", price "9.9" gives "A1$@$" plus the
        // act_shopping_cart2_other text plus "$@$$@$P$@$9.9". A null productid or price is
        // appended as the text "null".
        orderid += "$@$"
				+ (TextUtils.isEmpty(saleId) ? context.getString(R.string.act_shopping_cart2_other) : saleId);
        orderid += "$@$" + (act == null ? "" : act);
        orderid += "$@$" + productid;
        orderid += "$@$" + price;
		// Five key names, separated the same way, matching the five joined values one to one.
		final String keys = "orderid$@$sourceid$@$sourceinfo$@$productid$@$price";
		StatisticsTools.customEvent("salesource", keys, orderid);
	}

	/**
	 * Records the sale source of an ordered product, as recordSaleSource does.
	 */
	public static void recordOrderSource(Context context, String orderid, String saleId,
			String act, String productid, String price) {
		recordSaleSource(context, orderid, saleId, act, productid, price);
	}
}
