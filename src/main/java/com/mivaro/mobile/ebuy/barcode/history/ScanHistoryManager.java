/*
 * Keeps the barcode scan history in a database through an ORMLite Dao for ScanHistory, taken from
 * the barcode module's DatabaseHelper. getInstance creates one shared manager on first use.
 * getHistoryList turns the stored rows, newest first, into ScanCodeInfo objects for display.
 * clearHistory and removeByUrl delete rows and then return the reloaded list, while saveHistory
 * inserts a row. Database errors are logged, and callers receive null or the current list.
 */
package com.mivaro.mobile.ebuy.barcode.history;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.barcode.ModuleBarcode;
import com.mivaro.mobile.ebuy.barcode.model.ScanCodeInfo;
import com.mivaro.mobile.ebuy.barcode.model.ScanHistory;
import com.mivaro.mobile.ebuy.snsdk.database.DatabaseHelper;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * [扫描的历史记录信息管理]
 */
public class ScanHistoryManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null when getDao throws; clearHistory, removeByUrl and saveHistory check it through
     * isDaoReady first.
     */
    private Dao<ScanHistory, String> dao;
    /**
     * Created by the first getInstance call and returned by later ones.
     */
    private static ScanHistoryManager instance;
	/**
	 * The constructor is public, so other instances can be built, and each one asks the
	 * DatabaseHelper for its own Dao.
	 */
	public ScanHistoryManager() {
		// 访问数据库dao
        DatabaseHelper databaseHelper = ModuleBarcode.getBarcodeModule()
                .getDatabaseHelper();
        try {
        	dao = databaseHelper.getDao(ScanHistory.class);
		} catch (SQLException e) {
            SuningLog.e(this, e);
		}
	}
	/**
	 * 获取对象实例
	 */
    public static ScanHistoryManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 4129, new Class[]{}, ScanHistoryManager.class);
        if (result.isSupported) {
            return (ScanHistoryManager) result.result;
        }
        if (null == instance) {
            instance = new ScanHistoryManager();
        }
        return instance;
    }
    /**
     * [取出历史记录信息]
     * 
     * @return 按时间倒序的扫描记录，查询失败时为null
     */
    public ArrayList<ScanCodeInfo> getHistoryList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4130, new Class[]{}, ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
		try {
			// ORMLite's orderBy with false sorts descending, so the newest "tims" value comes
			// first; the name must match the ScanHistory column.
			List<ScanHistory> scanHistories = dao.queryBuilder().orderBy("tims", false).query();
                    ArrayList<ScanCodeInfo> scanCodeInfos = new ArrayList<>();
                    int size = scanHistories.size();
            // An empty table gives an empty list; null is returned only when the query throws
            // SQLException.
            if (0 != size) {
                for (int i = 0; i < size; i++) {
                    ScanHistory scanHistory = scanHistories.get(i);
                    ScanCodeInfo scanCodeInfo = new ScanCodeInfo();
                    scanCodeInfo.setScanName(scanHistory.scanName);
                    scanCodeInfo.setScanURL(scanHistory.scanUrl);
                    scanCodeInfo.setScanProductCode(scanHistory.scanProductcode);
                    // The adapter parses this string as epoch seconds to show how long ago the
                    // scan was.
                    scanCodeInfo.setTime(scanHistory.tims);
                    scanCodeInfos.add(scanCodeInfo);
                }
            }
            return scanCodeInfos;
		} catch (SQLException e) {
            SuningLog.e(this, e);
		}
		return null;
	}
	/**
	 * [清除扫描历史记录信息]
	 */
    public ArrayList<ScanCodeInfo> clearHistory() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4131, new Class[]{}, ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
		if (!isDaoReady()) {
			return null;
		}
		try {
			// Raw SQL that removes every row of table_scan_code; the name must match the
			// ScanHistory table. On failure the error is logged and the list still left is
			// returned.
			dao.executeRawNoArgs("delete from table_scan_code");
        } catch (Exception e) {
            SuningLog.e(this, e);
        }
		return getHistoryList();
	}
	/**
	 * [清除对应的扫描记录]
	 */
    public ArrayList<ScanCodeInfo> removeByUrl(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 4132, new Class[]{String.class}, ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
		if (!isDaoReady()) {
			return null;
		}
		try {
			// ORMLite's delete(T) finds the row by the object's id field, so this removes a row
			// only when scanUrl is that id.
			ScanHistory historyInfo = new ScanHistory();
			historyInfo.scanUrl = url;
			dao.delete(historyInfo);
		} catch (SQLException e) {
            SuningLog.e(this, e);
		}
		return getHistoryList();
	}

	/**
	 * [保存扫描记录信息]
	 */
    public void saveHistory(ScanHistory historyInfo) {
        if (PatchProxy.proxy(new Object[]{historyInfo}, this, changeQuickRedirect, false, 4133, new Class[]{ScanHistory.class}, Void.TYPE).isSupported) {
            return;
        }
		if (!isDaoReady()) {
			return ;
		}
		try {
            // Inserts a new row; a failure is logged and not reported to the caller.
            dao.create(historyInfo);
		} catch (SQLException e) {
            SuningLog.e(this, e);
		}
	}

    /**
     * Returns false and logs when the Dao could not be obtained in the constructor.
     */
    private boolean isDaoReady() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4134, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (null == dao) {
            SuningLog.e(this, "mBrowserDao is null.");
            return false;
        }
        return true;
    }
}
