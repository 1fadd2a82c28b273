/*
 * Buffers analytics log records by business type and decides when each buffer should be uploaded
 * or written to the database. Each AbsBizData instance is built with one type code and holds a
 * memory list, a disk list and a tick counter, timing. isUpload fires when elapsed ticks, the
 * combined list size or a realtime flag set by setRealtimeUpload reaches its trigger, and
 * isInsertDisk fires every INSERT_DISK_PERIOD ticks. Records go to BizDao as JSON rows tagged with
 * an upload status: 0 from the instance insertDisk and 1 from insertUploadFailBizToDisk. Status-1
 * rows are read back grouped by their shared SysData JSON. Subclasses choose the Info type used to
 * parse stored rows and pick their upload period and size from config; most methods first consult
 * PatchProxy and return its result when it reports isSupported.
 */
package com.mivaro.sastatistics.tools.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.google.gson.annotations.SerializedName;
import com.mivaro.sastatistics.tools.JSONUtil;
import com.mivaro.sastatistics.tools.StatLogger;
import com.mivaro.sastatistics.tools.database.BizDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds per-type buffering state. No method here synchronizes, so concurrent use of one instance
 * needs outside coordination.
 */
public abstract class AbsBizData {

    /**
     * Passed to each PatchProxy.proxy guard in the outer class; each nested class declares its own
     * field of the same name, which hides this one inside that class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG ="AbsBizData";

    /**
     * Upload threshold compared with size(), the sum of both lists; setMaxSize ignores values of
     * zero or below, so it stays positive.
     */
    private int maxSize;

    /**
     * Tick threshold compared with timing in isUpload; setPeriod keeps it within 1..120 by falling
     * back to DEFAULT_PERIOD.
     */
    private int period;

    /**
     * Business type code fixed at construction; subclasses switch on it to pick config fields, and
     * it filters database rows in selectUploadFailDataGroupBySysData.
     */
    private int type;

    /**
     * Counts timingIncrease calls since construction or the last cleanTiming; isUpload resets it
     * when it fires, and isInsertDisk tests it against INSERT_DISK_PERIOD.
     */
    private int timing;

    /**
     * Realtime flag set through subclass setRealtimeUpload; it forces the next isUpload check to
     * fire, and that check clears it.
     */
    private boolean isOnline;

    /**
     * When true, isUpload still resets timing and the online flag but reports false, so buffered
     * data is held back.
     */
    private boolean isLogClose;

    /**
     * Type codes passed to the constructor; subclasses switch on them to choose config fields, and
     * CustomEventInfo.getBizType maps event names onto four of them.
     */
    public static final int PAGE_BIZ = 1;
    public static final int COMCLICK_BIZ = 2;
    public static final int SEARCH_BIZ = 3;
    public static final int REGISTER_BIZ = 4;
    public static final int STOCK_BIZ = 8;
    public static final int EXPOSURE_BIZ = 9;
    public static final int ORDER_BIZ = 11;
    public static final int CUSTOM_BIZ = 13;
    public static final int PLAY_BIZ = 14;
    public static final int PLAYING_BIZ = 15;
    public static final int LAUNCHSTART_BIZ = 17;
    public static final int LAUNCH_BIZ = 18;
    public static final int PAGEIN_BIZ = 19;
    public static final int LOGIN_BIZ = 20;
    public static final int PUSH_BIZ = 21;

    /**
     * Records added by addBiz; isInsertDisk looks only at this list when deciding whether anything
     * should be written.
     */
    private List<Info> memoryBizInfoList;

    /**
     * Records the instance insertDisk has written with status 0; they are appended only after
     * BizDao reports success, and clear() empties this list along with the memory list.
     */
    private List<Info> diskBizInfoList;

    /**
     * Initial maxSize for every subclass except CustomBiz, whose constructor raises it to 50.
     */
    public static final int DEFAULT_MAXSIZE = 20;

    /**
     * Initial and fallback period, equal to the upper bound that isLegalPeriod accepts.
     */
    public static final int DEFAULT_PERIOD = 120;

    /**
     * Divisor used by isInsertDisk: as timing counts up from 0, memory records become due for the
     * database at timing 0, 8, 16 and so on.
     */
    public static final int INSERT_DISK_PERIOD = 8;

    /**
     * Starts with timing 0, the default thresholds and two empty lists; isOnline and isLogClose
     * start false as field defaults.
     */
    public AbsBizData(int type){
        timing = 0;
        maxSize = DEFAULT_MAXSIZE;
        period = DEFAULT_PERIOD;
        this.type = type;
        memoryBizInfoList = new ArrayList<>();
        diskBizInfoList = new ArrayList<>();
    }

    /**
     * Ignores zero and negative sizes instead of storing them, so the size() >= maxSize test in
     * isUpload can never be met by an empty buffer.
     */
    public void setMaxSize(int maxSize) {
        if (maxSize <= 0) {
            return;
        }
        this.maxSize = maxSize;
    }

    public int getMaxSize() {
        return maxSize;
    }

    /**
     * Out-of-range values are replaced here, not ignored as in setMaxSize: setPeriod(0) and
     * setPeriod(300) both store DEFAULT_PERIOD 120, while setPeriod(45) stores 45.
     */
    public void setPeriod(int period) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(period)}, this, changeQuickRedirect, false, 30487, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if ( !isLegalPeriod(period)) {
            this.period = DEFAULT_PERIOD;
        } else {
            this.period = period;
        }
    }

    /**
     * Returns the live field, not a copy, so changes a caller makes alter what size(), isEmpty()
     * and isInsertDisk() see.
     */
    public List<Info> getMemoryBizInfoList() {
        return memoryBizInfoList;
    }

    /**
     * Also the live list: the instance insertDisk appends to it and clear() empties it.
     */
    public List<Info> getDiskBizInfoList() {
        return diskBizInfoList;
    }

    public boolean isLogClose() {
        return isLogClose;
    }

    public void setLogClose(boolean logClose) {
        isLogClose = logClose;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    /**
     * Accepts 1 through 120 inclusive. Subclasses use it to decide whether a server UploadConfig
     * period overrides the AppConfig one; for example, 0 or 121 both fall back.
     */
    public boolean isLegalPeriod(int period) {
        return period > 0 && period <= 120;
    }

    /**
     * Subclasses take the period from uploadConfig when it is non-null and passes isLegalPeriod,
     * and otherwise from config, whose value is returned without a range check.
     */
    public abstract int getUploadPeriod(ServerConfigEntity.AppConfig config,
                                        ServerConfigEntity.UploadConfig uploadConfig);

    /**
     * Returns this type's size threshold from AppConfig; LaunchBiz returns 0 without reading it.
     */
    public abstract int getUploadSize(ServerConfigEntity.AppConfig appConfig);

    /**
     * Does nothing by default; PageInBiz and CustomBiz override this single-record form to set the
     * online flag from realtime event rules.
     */
    public void setRealtimeUpload(ServerConfigEntity.RealtimeUploadEventNameInfo info, Info bizInfo){

    }

    /**
     * None of the nested subclasses override this list form, so for them it has no effect.
     */
    public void setRealtimeUpload(ServerConfigEntity.RealtimeUploadEventNameInfo info, List<? extends Info> bizInfoList){

    }

    /**
     * Parses one stored JSON body into this type's Info subclass;
     * selectUploadFailDataGroupBySysData skips any row for which this returns null.
     */
    public abstract Info transferBizObjFromJson(String logBizContent);

    /**
     * isUpload calls this when it fires, so the next period is counted again from 0.
     */
    public void cleanTiming() {
        timing = 0;
    }

    public void timingIncrease() {
        timing++;
    }

    /**
     * Fires when any of three triggers holds: ticks reached period, combined size reached maxSize,
     * or the online flag is set. Firing resets timing and clears online even when nothing will be
     * sent. The result is true only if some record is buffered and logging is open. Example:
     * period 120, maxSize 20, timing 5, 20 records, log open gives true, and timing goes back to
     * 0.
     */
    public boolean isUpload() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30488, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // size() counts disk records too, so 15 records in memory plus 5 already written still
        // reach a maxSize of 20.
        if (timing >= period || size() >= maxSize || isOnline()) {
            cleanTiming();
            setOnline(false);
            return !isEmpty() && !isLogClose();
        }
        return false;
    }

    /**
     * 内存中有日志数据且计数器为 INSERT_DISK_PERIOD 的倍数时，需要插入数据库
     *
     * @return boolean
     */
    public boolean isInsertDisk() {
        // Because timing is also 0 right after construction or cleanTiming, this is already true
        // at that point if memory holds records. Timing 3 gives 3 % 8 = 3 and false; timing 16
        // gives 0 and true.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30489, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return !memoryBizInfoList.isEmpty() && timing % INSERT_DISK_PERIOD == 0;
    }

    public boolean isEmpty() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30490, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // isUpload relies on this, so records that are only in the disk list still count as
        // pending.
        return memoryBizInfoList.isEmpty() && diskBizInfoList.isEmpty();
    }

    public int size() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30491, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Counts every record in both lists; isUpload compares this sum with maxSize.
        return memoryBizInfoList.size() + diskBizInfoList.size();
    }

    /**
     * Drops the in-memory references only; clear itself makes no BizDao call, so stored rows are
     * removed only through deleteAll.
     */
    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30492, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        memoryBizInfoList.clear();
        diskBizInfoList.clear();
    }

    public int getType() {
        return type;
    }

    public void addBiz(Info info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 30493, new Class[]{Info.class}, Void.TYPE).isSupported) {
            return;
        }
        // Appends to the memory list only; nothing reaches the database until insertDisk is called
        // with these records.
        memoryBizInfoList.add(info);
    }

    public void addBiz(List<? extends Info> infoList) {
        if (PatchProxy.proxy(new Object[]{infoList}, this, changeQuickRedirect, false, 30494, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // ArrayList.addAll throws NullPointerException for a null list, so callers pass an empty
        // list rather than null.
        memoryBizInfoList.addAll(infoList);
    }

    /**
     * 从数据库中取出当前类型上传失败的日志数据，按系统数据分组，返回第一组
     *
     * @param logType 类型
     * @return UploadData
     */
    public UploadData selectUploadFailDataGroupBySysData(int logType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{logType}, this, changeQuickRedirect, false, 30495, new Class[]{Integer.TYPE}, UploadData.class);
        if (result.isSupported) {
            return (UploadData) result.result;
        }
        // BizDao receives both this instance's type and the logType argument; the loop below still
        // checks each row's type and status itself.
        List<BizDbDataEntity> allDataList = BizDao.getInstance().selectLogsByType(getType(), logType);
        if (allDataList.isEmpty()) {
            return null;
        }
        // Keyed by the raw SysData JSON string, so two rows join the same group only when their
        // stored text matches exactly.
        Map<String, List<Info>> groupMap = new HashMap<>();
        for (BizDbDataEntity data : allDataList) {
            int type = data.getLogType();
            int uploadStatus = data.getLogUploadStatus();
            Info info = transferBizObjFromJson(data.getLogBizContent());
            // A row is kept only if its body parses, its log type equals getType() and its upload
            // status is 1, the status that insertUploadFailBizToDisk writes.
            if (info == null || getType() != type || uploadStatus != 1) {
                continue;
            }
            String sysData = data.getLogSysContent();
            List<Info> tempList = groupMap.get(sysData);
            // Each group list is created on first use; putting the same list back under its key is
            // harmless.
            if (tempList == null) {
                tempList = new ArrayList<>();
            }
            // logId is transient and so is not in the JSON body. It is restored here from the row
            // so the records can later be deleted or re-marked by id.
            info.logId = data.getLogId();
            tempList.add(info);
            groupMap.put(sysData, tempList);
        }

        // Returns on the first entry, so each call hands back at most one group. Which group comes
        // back depends on HashMap iteration order, not on row order.
        for (Map.Entry<String, List<Info>> entry : groupMap.entrySet()) {
            // The SysData is parsed from the group key; if parsing yields null, the UploadData is
            // still built, with a null sysData.
            SysData sysData = JSONUtil.fromJson(entry.getKey(), SysData.class);
            if (sysData != null) {
                StatLogger.debug("BizDao", "selectUploadFail SysData sessionId:" + sysData.sessionId);
            }
            return new UploadData(getType(), sysData, null, entry.getValue());
        }
        // Reached when rows existed but none passed the filter above.
        return null;
    }

    /**
     * Writes the records with upload status 0 and, only on success, appends them to
     * diskBizInfoList so that size() and isEmpty() count them. It leaves memoryBizInfoList
     * untouched, so any removal from memory is up to the caller.
     */
    public boolean insertDisk(int type, SysData sysData, List<? extends Info> infoList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(type), sysData, infoList}, this, changeQuickRedirect, false, 30496, new Class[]{Integer.TYPE, SysData.class, List.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        StatLogger.debug(TAG, "insert new biz before upload ");
        boolean insertSuccess = insertDisk(0, type, sysData, infoList);
        if (insertSuccess) {
            diskBizInfoList.addAll(infoList);
        }
        return insertSuccess;
    }

    /**
     * Writes records with upload status 1, the status that selectUploadFailDataGroupBySysData
     * reads back. Unlike the instance insertDisk, it updates no list, so it needs no instance.
     */
    public static boolean insertUploadFailBizToDisk(int logType, SysData sysData,
                                                    List<? extends Info> infoList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(logType), sysData, infoList}, null, changeQuickRedirect, true, 30497, new Class[]{Integer.TYPE, SysData.class, List.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        StatLogger.debug(TAG, "insert new biz after upload ");
        return insertDisk(1, logType, sysData, infoList);
    }


    /**
     * Shared writer for both callers: uploadType becomes each row's upload status (0 or 1), and
     * logType becomes the row's type. A null or empty infoList returns false without calling
     * BizDao.
     */
    private static boolean insertDisk(int uploadType, int logType, SysData sysData,
                                      List<? extends Info> infoList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(uploadType), Integer.valueOf(logType), sysData, infoList}, null, changeQuickRedirect, true, 30498, new Class[]{Integer.TYPE, Integer.TYPE, SysData.class, List.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (infoList != null && !infoList.isEmpty()) {
            List<BizDbDataEntity> insertEntityList = new ArrayList<>();
            // SysData is serialized once, and the same string goes on every row; this is what lets
            // the reader regroup the rows by exact string.
            String sysStr = JSONUtil.toJson(sysData);
            for (Info info : infoList) {
                // Each Info becomes its own row, so a list of n records yields n rows that share
                // one sysStr.
                BizDbDataEntity data = new BizDbDataEntity(logType, JSONUtil.toJson(info),
                        sysStr);
                data.setLogUploadStatus(uploadType);
                insertEntityList.add(data);
            }
            // Inserted as one batch. On success the ids are copied back by index, so
            // insertEntityList must keep the order of infoList; the caller's Info objects gain
            // their logId in place.
            boolean isSuccess = BizDao.getInstance().insertLogs(insertEntityList);
            if (isSuccess) {
                for (int i = 0; i < infoList.size(); i++) {
                    infoList.get(i).logId = insertEntityList.get(i).getLogId();
                }
            }
            return isSuccess;
        }
        return false;

    }

    /**
     * 从数据库中删除这些日志数据
     */
    public static void deleteAll(List<? extends Info> bizInfos) {
        if (PatchProxy.proxy(new Object[]{bizInfos}, null, changeQuickRedirect, true, 30499, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty input does nothing. Ids come from each Info's logId, which insertDisk and
        // selectUploadFailDataGroupBySysData fill in; a record never stored keeps the long default
        // 0.
        if (bizInfos != null && !bizInfos.isEmpty()) {
            long[] ids = new long[bizInfos.size()];
            for (int i = 0; i < bizInfos.size(); i++) {
                ids[i] = bizInfos.get(i).logId;
            }
            // The DAO result goes only to the debug log, and the method returns void either way.
            boolean result = BizDao.getInstance().deleteLogsByIds(ids);
            StatLogger.debug("BizDao", "batchDelete idsLength:" + ids.length + ",result:" + result);
        }
    }

    /**
     * Hands the whole logType to BizDao.markUploadedByType with no id list, unlike
     * changeTargetDataToUploadFailStatus, which passes explicit ids to markUploadedByIds.
     */
    public static void changeCurrentTypeDataToUploadFailStatus(int logType) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(logType)}, null, changeQuickRedirect, true, 30500, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        BizDao.getInstance().markUploadedByType(logType);
    }

    public static void changeTargetDataToUploadFailStatus(int logType,
                                                          List<? extends Info> bizInfos) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(logType), bizInfos}, null, changeQuickRedirect, true, 30501, new Class[]{Integer.TYPE, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty input does nothing; otherwise ids are gathered from logId exactly as in
        // deleteAll.
        if (bizInfos != null && !bizInfos.isEmpty()) {
            long[] ids = new long[bizInfos.size()];
            for (int i = 0; i < bizInfos.size(); i++) {
                ids[i] = bizInfos.get(i).logId;
            }
            boolean result = BizDao.getInstance().markUploadedByIds(ids);
            StatLogger.debug("BizDao", " uploadstatus to fail,type:"
                    + logType + ",idsLength:" + ids.length + ",result: " + result);
        }
    }

    /**
     * Base of every record type: subclasses carry annotated JSON fields, while logId links an
     * instance to its database row.
     */
    public static class Info implements Cloneable {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * transient keeps this field out of Java serialization and out of Gson output by default.
         * The id therefore lives only on the row and is copied onto objects by insertDisk and
         * selectUploadFailDataGroupBySysData.
         */
        public transient long logId;

        /**
         * Object.clone makes a shallow copy, so the copy gets the same logId and shares maps such
         * as extendPv or eventDetail with the original. On CloneNotSupportedException it logs the
         * error and returns null.
         */
        @Override
        public Object clone() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30513, new Class[0], Object.class);
            if (result.isSupported) {
                return result.result;
            }
            try {
                return super.clone();
            } catch (CloneNotSupportedException e) {
                StatLogger.error("UploadData", "clone biz info error!");
            }
            return null;
        }

    }

    /**
     * 页面流量数据
     */
    public static class PageInfo extends Info {

        /**
         * The SerializedName values are the JSON keys used in storage; pageName, for instance, is
         * stored under pg_nm. Renaming a Java field changes nothing stored, but changing a key
         * stops rows written earlier from mapping back.
         */
        @SerializedName(value = "viewtp")
        public String viewtp;

        @SerializedName(value = "ct")
        public String clientTime;

        @SerializedName(value = "pg_nm")
        public String pageName;

        @SerializedName(value = "fpg_nm")
        public String fromPageName;

        @SerializedName(value = "new_pg_nm")
        public String newPageName;

        @SerializedName(value = "new_fpg_nm")
        public String newFromPageName;

        @SerializedName(value = "it")
        public String pageInTime;

        @SerializedName(value = "ot")
        public String pageOutTime;

        @SerializedName(value = "safp")
        public String safp;

        @SerializedName(value = "sec")
        public String sequenceNum;

        @SerializedName(value = "url")
        public String url;

        @SerializedName(value = "safc")
        public Map<String, String> safc;

        /**
         * PageInBiz reads the sarealtime and pageid keys from this map to decide realtime upload.
         */
        @SerializedName(value = "ext")
        public Map<String, String> extendPv;

        @SerializedName(value = "ab_test")
        public String abTest;

        /**
         * Marked transient like logId, so Gson and Java serialization skip it by default.
         */
        public transient boolean isNet;
    }


    /**
     * Buffer for the page-in type; realtime upload is triggered by pageid values listed in the
     * config's pageIn list.
     */
    public static class PageInBiz extends AbsBizData {

        public static ChangeQuickRedirect changeQuickRedirect;

        public PageInBiz(int type) {
            super(type);
        }

        @Override
        public void setRealtimeUpload(ServerConfigEntity.RealtimeUploadEventNameInfo info, Info bizInfo) {
            if (PatchProxy.proxy(new Object[]{info, bizInfo}, this, changeQuickRedirect, false, 30523, new Class[]{ServerConfigEntity.RealtimeUploadEventNameInfo.class, Info.class}, Void.TYPE).isSupported) {
                return;
            }
            // Once online is set, it is left alone until isUpload clears it, so a later
            // non-matching event cannot switch it off.
            if (info != null && !isOnline()) {
                setOnline(isRealtimeUpload(info.pageIn,bizInfo));
            }
        }

        /**
         * A null or empty list returns false before any cast is attempted.
         */
        private boolean isRealtimeUpload(List<String> list, Info bizInfo) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{list, bizInfo}, this, changeQuickRedirect, false, 30524, new Class[]{List.class, Info.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            if (!(list == null || list.isEmpty())) {
                // bizInfo must be a PageInfo, or the cast throws ClassCastException. An event
                // counts as realtime only when its extendPv "sarealtime" is exactly "1" and its
                // "pageid" appears in the configured list.
                PageInfo info = (PageInfo) bizInfo;
                if (info != null && info.extendPv != null && "1".equals(info.extendPv.get("sarealtime"))) {
                    return list.contains(info.extendPv.get("pageid"));
                }
            }
            return false;
        }

        @Override
        public int getUploadPeriod(ServerConfigEntity.AppConfig config, ServerConfigEntity.UploadConfig uploadConfig) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{config, uploadConfig}, this, changeQuickRedirect, false, 30525, new Class[]{ServerConfigEntity.AppConfig.class, ServerConfigEntity.UploadConfig.class}, Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            // The server UploadConfig value wins only when that config is present and its value is
            // within 1..120. For example, pageInPeriod 0 there falls back to config.pageInPeriod,
            // which is used without a range check.
            return uploadConfig != null && isLegalPeriod(uploadConfig.pageInPeriod) ?
                    uploadConfig.pageInPeriod : config.pageInPeriod;
        }

        @Override
        public int getUploadSize(ServerConfigEntity.AppConfig appConfig) {
            // Reads AppConfig directly, so appConfig must be non-null here.
            return appConfig.pageInSize;
        }

        @Override
        public Info transferBizObjFromJson(String logBizContent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{logBizContent}, this, changeQuickRedirect, false, 30526, new Class[]{String.class}, Info.class);
            if (result.isSupported) {
                return (Info) result.result;
            }
            return JSONUtil.fromJson(logBizContent, PageInfo.class);
        }
    }

    /**
     * One class serves three type codes, PLAY_BIZ, PLAYING_BIZ and PUSH_BIZ; getType() picks the
     * config field at each lookup.
     */
    public static class PlayBiz extends AbsBizData {

        public static ChangeQuickRedirect changeQuickRedirect;

        public PlayBiz(int type) {
            super(type);
        }

        /**
         * Makes two passes over the same type switch: UploadConfig first, accepted only if
         * isLegalPeriod, then AppConfig, returned unchecked. Example: PLAYING_BIZ with
         * uploadConfig.playingPeriod 150 fails the check and returns appConfig.playingPeriod. Any
         * other type code leaves standardValue at 0 in both passes, so 0 is returned.
         */
        private int getPeriod(ServerConfigEntity.AppConfig appConfig,
                              ServerConfigEntity.UploadConfig uploadConfig) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{appConfig, uploadConfig}, this, changeQuickRedirect, false, 30527, new Class[]{ServerConfigEntity.AppConfig.class, ServerConfigEntity.UploadConfig.class}, Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            int standardValue = 0;
            if (uploadConfig != null) {
                switch (getType()) {
                    case PLAY_BIZ:
                        standardValue = uploadConfig.playPeriod;
                        break;
                    case PLAYING_BIZ:
                        standardValue = uploadConfig.playingPeriod;
                        break;
                    case PUSH_BIZ:
                        standardValue = uploadConfig.pushPeriod;
                        break;
                    default:
                        break;
                }
                if (isLegalPeriod(standardValue)) {
                    return standardValue;
                }
            }
            switch (getType()) {
                case PLAY_BIZ:
                    standardValue = appConfig.playPeriod;
                    break;
                case PLAYING_BIZ:
                    standardValue = appConfig.playingPeriod;
                    break;
                case PUSH_BIZ:
                    standardValue = appConfig.pushPeriod;
                    break;
                default:
                    break;
            }
            return standardValue;
        }

        /**
         * Uses the same three-way mapping for AppConfig sizes; an unlisted type yields 0.
         */
        private int getSize(ServerConfigEntity.AppConfig appConfig) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{appConfig}, this, changeQuickRedirect, false, 30528, new Class[]{ServerConfigEntity.AppConfig.class}, Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            int temp = 0;
            switch (getType()) {
                case PLAY_BIZ:
                    temp = appConfig.playSize;
                    break;
                case PLAYING_BIZ:
                    temp = appConfig.playingSize;
                    break;
                case PUSH_BIZ:
                    temp = appConfig.pushSize;
                    break;
                default:
                    break;
            }
            return temp;
        }

        @Override
        public int getUploadPeriod(ServerConfigEntity.AppConfig config, ServerConfigEntity.UploadConfig uploadConfig) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{config, uploadConfig}, this, changeQuickRedirect, false, 30529, new Class[]{ServerConfigEntity.AppConfig.class, ServerConfigEntity.UploadConfig.class}, Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return getPeriod(config, uploadConfig);
        }

        @Override
        public int getUploadSize(ServerConfigEntity.AppConfig appConfig) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{appConfig}, this, changeQuickRedirect, false, 30530, new Class[]{ServerConfigEntity.AppConfig.class}, Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return getSize(appConfig);
        }

        @Override
        public Info transferBizObjFromJson(String logBizContent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{logBizContent}, this, changeQuickRedirect, false, 30531, new Class[]{String.class}, Info.class);
            if (result.isSupported) {
                return (Info) result.result;
            }
            // Every stored body is parsed as PlayInfo, whichever of the three types this instance
            // has.
            return JSONUtil.fromJson(logBizContent, PlayInfo.class);
        }
    }

    /**
     * Covers EXPOSURE_BIZ, COMCLICK_BIZ and STOCK_BIZ with their own config fields, and sends any
     * other code to the custom fields through the default branches.
     */
    public static class CustomBiz extends AbsBizData {

        public static ChangeQuickRedirect changeQuickRedirect;

        public CustomBiz(int type) {

            super(type);
            // default max size is 50
            setMaxSize(50);
        }

        @Override
        public void setRealtimeUpload(ServerConfigEntity.RealtimeUploadEventNameInfo info, Info bizInfo) {
            if (PatchProxy.proxy(new Object[]{info, bizInfo}, this, changeQuickRedirect, false, 30502, new Class[]{ServerConfigEntity.RealtimeUploadEventNameInfo.class, Info.class}, Void.TYPE).isSupported) {
                return;
            }
            // Only CUSTOM_BIZ and COMCLICK_BIZ can go realtime; exposure, stock and other
            // instances never set online here.
            if (info != null && !isOnline()) {
                switch (getType()) {
                    case CUSTOM_BIZ:
                        setOnline(isRealtimeUpload(info.custom, bizInfo));
                        break;
                    case COMCLICK_BIZ:
                        setOnline(isRealtimeUpload(info.comclick, bizInfo));
                        break;
                    default:
                        break;
                }

            }
        }

        /**
         * Requires a non-empty list and an eventDetail sarealtime of exactly "1". CUSTOM_BIZ then
         * matches on eventName, and COMCLICK_BIZ matches on eventDetail pageid. For example, a
         * comclick event with sarealtime 1 and pageid p1 goes realtime if the comclick list holds
         * p1. bizInfo must be a CustomEventInfo, or the cast throws ClassCastException.
         */
        private boolean isRealtimeUpload(List<String> list, Info bizInfo) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{list, bizInfo}, this, changeQuickRedirect, false, 30503, new Class[]{List.class, Info.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            if (list != null && !list.isEmpty()) {
                CustomEventInfo info = (CustomEventInfo) bizInfo;
                if (info != null && info.eventDetail != null
                        && "1".equals(info.eventDetail.get("sarealtime"))) {
                    switch (getType()) {
                        case CUSTOM_BIZ:
                            return list.contains(info.eventName);
                        case COMCLICK_BIZ:
                            return list.contains(info.eventDetail.get("pageid"));
                        default:
                            break;
                    }

                }
            }
            return false;
        }

        /**
         * Works like PlayBiz.getPeriod, but the default branch reads customPeriod, so CUSTOM_BIZ
         * and any unlisted type get a config value instead of 0.
         */
        private int getPeriod(ServerConfigEntity.AppConfig appConfig,
                              ServerConfigEntity.UploadConfig uploadConfig) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{appConfig, uploadConfig}, this, changeQuickRedirect, false, 30504, new Class[]{ServerConfigEntity.AppConfig.class, ServerConfigEntity.UploadConfig.class}, Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            int standardValue = 0;
            if (uploadConfig != null) {
                switch (getType()) {
                    case EXPOSURE_BIZ:
                        standardValue = uploadConfig.exposurePeriod;
                        break;
                    case COMCLICK_BIZ:
                        standardValue = uploadConfig.comclickPeriod;
                        break;
                    case STOCK_BIZ:
                        standardValue = uploadConfig.stockPeriod;
                        break;
                    default:
                        standardValue = uploadConfig.customPeriod;
                        break;
                }
                if (isLegalPeriod(standardValue)) {
                    return standardValue;
                }
            }

            switch (getType()) {
                case EXPOSURE_BIZ:
                    standardValue = appConfig.exposurePeriod;
                    break;
                case COMCLICK_BIZ:
                    standardValue = appConfig.comclickPeriod;
                    break;
                case STOCK_BIZ:
                    standardValue = appConfig.stockPeriod;
                    break;
                default:
                    standardValue = appConfig.customPeriod;
                    break;
            }
            return standardValue;
        }

        /**
         * The default branch returns customSize, mirroring getPeriod.
         */
        private int getSize(ServerConfigEntity.AppConfig appConfig) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{appConfig}, this, changeQuickRedirect, false, 30505, new Class[]{ServerConfigEntity.AppConfig.class}, Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            int temp = 0;
            switch (getType()) {
                case EXPOSURE_BIZ:
                    temp = appConfig.exposureSize;
                    break;
                case COMCLICK_BIZ:
                    temp = appConfig.comclickSize;
                    break;
                case STOCK_BIZ:
                    temp = appConfig.stockSize;
                    break;
                default:
                    temp = appConfig.customSize;
                    break;
            }
            return temp;
        }

        @Override
        public int getUploadPeriod(ServerConfigEntity.AppConfig config, ServerConfigEntity.UploadConfig uploadConfig) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{config, uploadConfig}, this, changeQuickRedirect, false, 30507, new Class[]{ServerConfigEntity.AppConfig.class, ServerConfigEntity.UploadConfig.class}, Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return getPeriod(config, uploadConfig);
        }

        @Override
        public int getUploadSize(ServerConfigEntity.AppConfig appConfig) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{appConfig}, this, changeQuickRedirect, false, 30508, new Class[]{ServerConfigEntity.AppConfig.class}, Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return getSize(appConfig);
        }

        @Override
        public Info transferBizObjFromJson(String logBizContent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{logBizContent}, this, changeQuickRedirect, false, 30506, new Class[]{String.class}, Info.class);
            if (result.isSupported) {
                return (Info) result.result;
            }
            // Every CustomBiz type parses into CustomEventInfo, so exposure, stock and comclick
            // rows share its fields.
            return JSONUtil.fromJson(logBizContent, CustomEventInfo.class);
        }
    }

    /**
     * Holds exposure events as a list under the JSON key data, with new_pg_nm beside it.
     */
    public static class ExposureData {

        @SerializedName(value = "data")
        public List<CustomEventInfo> exposureList;

        @SerializedName(value = "new_pg_nm")
        public String newPageName;
    }

    /**
     * 自定义埋点 流量数据
     */
    public static class CustomEventInfo extends Info {

        /**
         * eventName decides the business type through getBizType, and eventDetail carries the
         * sarealtime and pageid keys that CustomBiz checks.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        @SerializedName(value = "viewtp")
        public String viewtp;

        @SerializedName(value = "event_name")
        public String eventName;

        @SerializedName(value = "ct")
        public String time;

        @SerializedName(value = "event_detail")
        public Map<String, String> eventDetail;

        @SerializedName(value = "new_pg_nm")
        public String newPageName;

        /**
         * Matching is exact and case-sensitive: null, "Comclick" or any unknown name maps to
         * CUSTOM_BIZ.
         */
        public static int getBizType(String eventName) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{eventName}, null, changeQuickRedirect, true, 30509, new Class[]{String.class}, Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            if ("comclick".equals(eventName)) {
                return COMCLICK_BIZ;
            }
            if ("exposure".equals(eventName)) {
                return EXPOSURE_BIZ;
            }
            if ("stock".equals(eventName)) {
                return STOCK_BIZ;
            }
            return CUSTOM_BIZ;
        }

        /**
         * Putting the constant first makes these checks return false, rather than throw, when
         * eventName is null.
         */
        public boolean isExposure() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30510, new Class[0], Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            return "exposure".equals(eventName);
        }

        public boolean isComClick() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30511, new Class[0], Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            return "comclick".equals(eventName);
        }

        public boolean isStock() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30512, new Class[0], Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            return "stock".equals(eventName);
        }

    }

    public static class OrderBiz extends AbsBizData {

        public static ChangeQuickRedirect changeQuickRedirect;

        public OrderBiz(int type) {
            super(type);
        }

        @Override
        public int getUploadPeriod(ServerConfigEntity.AppConfig config, ServerConfigEntity.UploadConfig uploadConfig) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{config, uploadConfig}, this, changeQuickRedirect, false, 30519, new Class[]{ServerConfigEntity.AppConfig.class, ServerConfigEntity.UploadConfig.class}, Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            // Uses the same rule as PageInBiz with orderPeriod: an uploadConfig.orderPeriod of 60
            // is used, while 0 falls back to config.orderPeriod.
            return uploadConfig != null && isLegalPeriod(uploadConfig.orderPeriod) ?
                    uploadConfig.orderPeriod : config.orderPeriod;
        }

        @Override
        public int getUploadSize(ServerConfigEntity.AppConfig appConfig) {
            return appConfig.orderSize;
        }

        @Override
        public Info transferBizObjFromJson(String logBizContent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{logBizContent}, this, changeQuickRedirect, false, 30520, new Class[]{String.class}, Info.class);
            if (result.isSupported) {
                return (Info) result.result;
            }
            return JSONUtil.fromJson(logBizContent, OrderInfo.class);
        }
    }

    /**
     * Parses the same PageInfo as PageInBiz but reads pagePeriod and pageSize and has no realtime
     * trigger.
     */
    public static class PageBiz extends AbsBizData {

        public static ChangeQuickRedirect changeQuickRedirect;

        public PageBiz(int type) {
            super(type);
        }

        @Override
        public int getUploadPeriod(ServerConfigEntity.AppConfig config, ServerConfigEntity.UploadConfig uploadConfig) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{config, uploadConfig}, this, changeQuickRedirect, false, 30521, new Class[]{ServerConfigEntity.AppConfig.class, ServerConfigEntity.UploadConfig.class}, Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return uploadConfig != null && isLegalPeriod(uploadConfig.pagePeriod) ?
                    uploadConfig.pagePeriod : config.pagePeriod;
        }

        @Override
        public int getUploadSize(ServerConfigEntity.AppConfig appConfig) {
            return appConfig.pageSize;
        }

        @Override
        public Info transferBizObjFromJson(String logBizContent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{logBizContent}, this, changeQuickRedirect, false, 30522, new Class[]{String.class}, Info.class);
            if (result.isSupported) {
                return (Info) result.result;
            }
            return JSONUtil.fromJson(logBizContent, PageInfo.class);
        }
    }

    public static class LaunchBiz extends AbsBizData {

        public static ChangeQuickRedirect changeQuickRedirect;

        public LaunchBiz(int type) {
            super(type);
        }

        @Override
        public Info transferBizObjFromJson(String logBizContent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{logBizContent}, this, changeQuickRedirect, false, 30514, new Class[]{String.class}, Info.class);
            if (result.isSupported) {
                return (Info) result.result;
            }
            return JSONUtil.fromJson(logBizContent, LaunchInfo.class);
        }

        /**
         * Reports 0 for period and, below, for size without reading either config, so null
         * arguments are accepted here.
         */
        @Override
        public int getUploadPeriod(ServerConfigEntity.AppConfig config, ServerConfigEntity.UploadConfig uploadConfig) {
            return 0;
        }

        @Override
        public int getUploadSize(ServerConfigEntity.AppConfig appConfig) {
            return 0;
        }
    }

    public static class LaunchStartBiz extends AbsBizData {
        public static ChangeQuickRedirect changeQuickRedirect;

        public LaunchStartBiz(int type) {
            super(type);
        }

        @Override
        public int getUploadPeriod(ServerConfigEntity.AppConfig config, ServerConfigEntity.UploadConfig uploadConfig) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{config, uploadConfig}, this, changeQuickRedirect, false, 30515, new Class[]{ServerConfigEntity.AppConfig.class, ServerConfigEntity.UploadConfig.class}, Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            // The launchStartPeriod from UploadConfig is used only when it is in 1..120; otherwise
            // AppConfig's value is returned as is.
            return uploadConfig != null && isLegalPeriod(uploadConfig.launchStartPeriod) ?
                    uploadConfig.launchStartPeriod : config.launchStartPeriod;
        }

        @Override
        public int getUploadSize(ServerConfigEntity.AppConfig appConfig) {
            return appConfig.launchStartSize;
        }

        @Override
        public Info transferBizObjFromJson(String logBizContent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{logBizContent}, this, changeQuickRedirect, false, 30516, new Class[]{String.class}, Info.class);
            if (result.isSupported) {
                return (Info) result.result;
            }
            return JSONUtil.fromJson(logBizContent, LaunchStartInfo.class);
        }
    }

    public static class LoginBiz extends AbsBizData {
        public static ChangeQuickRedirect changeQuickRedirect;

        public LoginBiz(int type) {
            super(type);
        }

        @Override
        public int getUploadPeriod(ServerConfigEntity.AppConfig config, ServerConfigEntity.UploadConfig uploadConfig) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{config, uploadConfig}, this, changeQuickRedirect, false, 30517, new Class[]{ServerConfigEntity.AppConfig.class, ServerConfigEntity.UploadConfig.class}, Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            // Follows the same fallback rule with loginPeriod; loginSize below comes straight from
            // AppConfig.
            return uploadConfig != null && isLegalPeriod(uploadConfig.loginPeriod) ?
                    uploadConfig.loginPeriod : config.loginPeriod;
        }

        @Override
        public int getUploadSize(ServerConfigEntity.AppConfig appConfig) {
            return appConfig.loginSize;
        }

        @Override
        public Info transferBizObjFromJson(String logBizContent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{logBizContent}, this, changeQuickRedirect, false, 30518, new Class[]{String.class}, Info.class);
            if (result.isSupported) {
                return (Info) result.result;
            }
            return JSONUtil.fromJson(logBizContent, LoginInfo.class);
        }
    }

    public static class RegisterBiz extends AbsBizData {

        public static ChangeQuickRedirect changeQuickRedirect;

        public RegisterBiz(int type) {
            super(type);
        }

        @Override
        public int getUploadPeriod(ServerConfigEntity.AppConfig config, ServerConfigEntity.UploadConfig uploadConfig) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{config, uploadConfig}, this, changeQuickRedirect, false, 30532, new Class[]{ServerConfigEntity.AppConfig.class, ServerConfigEntity.UploadConfig.class}, Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            // Follows the same fallback rule with registerPeriod: 120 from UploadConfig is
            // accepted, 121 is not.
            return uploadConfig != null && isLegalPeriod(uploadConfig.registerPeriod) ?
                    uploadConfig.registerPeriod : config.registerPeriod;
        }

        @Override
        public int getUploadSize(ServerConfigEntity.AppConfig appConfig) {
            return appConfig.registerSize;
        }

        @Override
        public Info transferBizObjFromJson(String logBizContent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{logBizContent}, this, changeQuickRedirect, false, 30533, new Class[]{String.class}, Info.class);
            if (result.isSupported) {
                return (Info) result.result;
            }
            return JSONUtil.fromJson(logBizContent, RegisterInfo.class);
        }
    }

    public static class SearchBiz extends AbsBizData {
        public static ChangeQuickRedirect changeQuickRedirect;

        public SearchBiz(int type) {
            super(type);
        }

        @Override
        public int getUploadPeriod(ServerConfigEntity.AppConfig config, ServerConfigEntity.UploadConfig uploadConfig) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{config, uploadConfig}, this, changeQuickRedirect, false, 30534, new Class[]{ServerConfigEntity.AppConfig.class, ServerConfigEntity.UploadConfig.class}, Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            // Follows the same fallback rule with searchPeriod; rows parse into SearchInfo.
            return uploadConfig != null && isLegalPeriod(uploadConfig.searchPeriod) ?
                    uploadConfig.searchPeriod : config.searchPeriod;
        }

        @Override
        public int getUploadSize(ServerConfigEntity.AppConfig appConfig) {
            return appConfig.searchSize;
        }

        @Override
        public Info transferBizObjFromJson(String logBizContent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{logBizContent}, this, changeQuickRedirect, false, 30535, new Class[]{String.class}, Info.class);
            if (result.isSupported) {
                return (Info) result.result;
            }
            return JSONUtil.fromJson(logBizContent, SearchInfo.class);
        }
    }

    public static class LaunchInfo extends Info {

        /**
         * Explicit no-argument constructor, which JSON libraries such as Gson use when one is
         * present.
         */
        public LaunchInfo() {

        }

        @SerializedName(value = "ct")
        public String clientTime;

        @SerializedName(value = "apet")
        public String appEndTime;

        @SerializedName(value = "apst")
        public String appStartTime;
    }

    public static class LoginInfo extends Info {

        @SerializedName(value = "loginuid")
        public String loginUid;

        @SerializedName(value = "ct")
        public String clientTime;

        @SerializedName(value = "sec")
        public String sequenceNum;
    }

    public static class LaunchStartInfo extends Info {

        @SerializedName(value = "apst")
        public String appStartTime;

        @SerializedName(value = "apstp")
        public String appStartType;

    }

    public static class OrderInfo extends Info {

        @SerializedName(value = "viewtp")
        public String viewtp;

        @SerializedName(value = "order_id")
        public String orderId;

        /**
         * With no SerializedName, the field name ext itself is the JSON key.
         */
        public Map<String, String> ext;

        @SerializedName(value = "sec")
        public String sequenceNum;

        @SerializedName(value = "item_id")
        public String itemId;

        @SerializedName(value = "ct")
        public String clientTime;

    }

    public static class PlayInfo extends Info {

        /**
         * No field here has SerializedName, so the keys are the field names; clientTime is stored
         * as clientTime, not as ct as in the other records.
         */
        public Map<String, String> info;
        public Map<String, String> ext;
        public String id;
        public String viewtp;
        public String clientTime;

        public PlayInfo() {
        }
    }

    public static class RegisterInfo extends Info {

        @SerializedName(value = "viewtp")
        public String viewtp;

        @SerializedName(value = "sec")
        public String sequenceNum;

        @SerializedName(value = "reg")
        public String registration;

        /**
         * With no annotation this map is stored under the key ext, matching the annotated ext
         * fields elsewhere.
         */
        public Map<String, String> ext;

        @SerializedName(value = "ct")
        public String clientTime;

    }

    /**
     * Keys differ from the field names, for example searchWord under keyword and zsKeyWord under
     * zskeyWord; the annotations, not the names, define the stored format.
     */
    public static class SearchInfo extends Info {

        @SerializedName(value = "viewtp")
        public String viewtp;

        @SerializedName(value = "ct")
        public String clientTime;

        @SerializedName(value = "keyword")
        public String searchWord;

        @SerializedName(value = "searchType")
        public String searchType;

        @SerializedName(value = "sec")
        public String sequenceNum;

        @SerializedName(value = "resultnum")
        public String searchResultNum;

        @SerializedName(value = "zssearchType")
        public String zsSearchType;

        @SerializedName(value = "tgsearchType")
        public String tgSearchType;

        @SerializedName(value = "zskeyWord")
        public String zsKeyWord;

        @SerializedName(value = "tgkeyword")
        public String tgKeyWord;

        @SerializedName(value = "ext")
        public Map<String, String> ext;

        @SerializedName(value = "ab_test")
        public String abTest;
    }
}
