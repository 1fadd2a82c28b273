/*
 * Walks an ordered list of VAST ads for one ad break. It picks which ad, or that ad's backup,
 * plays next, and answers questions about the ad now playing. Two cursors share the list:
 * currentIndex marks the ad being played and moves in nextAd, while scanIndex looks ahead in
 * nextScannedAd after getFirstAd resets it. The usingBackupAd flag records whether the slot at
 * currentIndex plays its main material or its backup. getCurrentAd combines the cursor and the
 * flag to resolve the ad that the per-ad queries inspect (tracking URLs, click-through, play URL,
 * skip and UI settings).
 */
package com.mivaro.oneplayer.ad.common.vast;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.oneplayer.ad.common.AdUtils;
import com.mivaro.oneplayer.ad.common.vast.model.AdErrorEnum;
import com.mivaro.oneplayer.ad.common.vast.model.VastAdInfo;
import com.mivaro.oneplayer.ad.stats.AdStatsManager;
import com.mivaro.oneplayer.commonutils.snstatistics.SNStatsPlayParams;
import com.mivaro.oneplayer.utils.log.LogUtils;
import com.mivaro.oneplayer.utils.network.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VastAdInfoHelper {

    /**
     * Static hook that each PatchProxy.proxy call receives; when the proxy reports its result as
     * supported, that result is returned in place of the method's own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Indexes the constructor's ads by id; a later ad with the same id replaces an earlier one in
     * the map, while both stay in adList.
     */
    private Map<String, VastAdInfo> adInfoMap = new HashMap<>();

    /**
     * -1 means no ad has been chosen yet, so getCurrentAd returns null and the first nextAd call
     * starts at index 0.
     */
    private int currentIndex = -1;
    /**
     * Look-ahead cursor for nextScannedAd; it starts at -1 and getFirstAd resets it to 0.
     */
    private int scanIndex = -1;
    private ArrayList<VastAdInfo> adList;
    /**
     * True when the slot at currentIndex is playing its backup; it also blocks a second backup
     * attempt for the same slot.
     */
    private boolean usingBackupAd = false;
    /**
     * Application context, or null if none was given, used for network checks, local material
     * lookups and failure reports.
     */
    private Context appContext;

    /**
     * Keeps the caller's list object rather than a copy, so changes made through either reference
     * are seen by both; a null list becomes an empty one.
     */
    public VastAdInfoHelper(ArrayList<VastAdInfo> vasts, Context context) {
        appContext = context == null ? null : context.getApplicationContext();
        if (vasts == null) {
            adList = new ArrayList<>();
        } else {
            adList = vasts;
            for (VastAdInfo info : vasts) {
                adInfoMap.put(info.getId(), info);
            }
        }
    }

    public int getAdCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26146, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return adList == null ? 0 : adList.size();
    }

    /**
     * True only when currentIndex sits on the final slot; with an empty list both sides are -1, so
     * it is true before any ad is chosen.
     */
    public boolean isLastAd() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26147, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return this.currentIndex == getAdCount() - 1;
    }

    /**
     * Returns the ad to play next and advances the cursor. With tryBackup set, the current slot's
     * backup is offered first, once per slot. Otherwise, or if that backup fails, it steps forward
     * and returns the first slot whose main ad, else whose backup, passes isPlayable, setting
     * usingBackupAd to match. Example: with slots A and B and currentIndex 0, if B fails and B's
     * backup passes, B's backup is returned with currentIndex 1 and usingBackupAd true. Once the
     * list is exhausted it returns null and leaves currentIndex at the list size.
     */
    public VastAdInfo nextAd(boolean tryBackup) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(tryBackup ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 26148, new Class[]{Boolean.TYPE}, VastAdInfo.class);
        if (proxy.isSupported) {
            return (VastAdInfo) proxy.result;
        }
        if (this.adList == null) {
            return null;
        }
        VastAdInfo backupAd = null;
        // First try the backup of the current ad, once per ad
        if (tryBackup && !this.usingBackupAd && this.currentIndex < this.adList.size() && this.currentIndex >= 0) {
            // Set before the check, so a backup that fails is not tried again on the next call for
            // this slot.
            this.usingBackupAd = true;
            VastAdInfo currentAd = this.adList.get(this.currentIndex);
            if (currentAd != null && isPlayable(currentAd.getBackupAd())) {
                backupAd = currentAd.getBackupAd();
            }
            if (backupAd != null) {
                return backupAd;
            }
        }
        // Advance to the next ad whose main or backup material can be played
        this.currentIndex++;
        while (this.currentIndex < this.adList.size()) {
            // Each new slot starts on its main material.
            this.usingBackupAd = false;
            VastAdInfo candidate = this.adList.get(this.currentIndex);
            if (isPlayable(candidate)) {
                return candidate;
            }
            // Marked before testing the backup, so getCurrentAd resolves to the backup when it is
            // returned.
            this.usingBackupAd = true;
            candidate = candidate.getBackupAd();
            if (isPlayable(candidate)) {
                return candidate;
            }
            this.currentIndex++;
        }
        return null;
    }

    /**
     * Looks ahead for the next slot past both cursors whose main or backup ad has a media URL.
     * Unlike isPlayable, it does not check network or download state. It returns the slot's main
     * ad even when only the backup has a URL. scanIndex is first lifted to currentIndex so the
     * scan never revisits an ad already played; for example, currentIndex 2 and scanIndex 0 make
     * the scan start at 3.
     */
    public VastAdInfo nextScannedAd() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26149, new Class[0], VastAdInfo.class);
        if (proxy.isSupported) {
            return (VastAdInfo) proxy.result;
        }
        if (this.adList == null) {
            return null;
        }
        if (this.currentIndex > this.scanIndex) {
            this.scanIndex = this.currentIndex;
        }
        this.scanIndex++;
        while (this.scanIndex < this.adList.size()) {
            VastAdInfo vastAdInfo = this.adList.get(this.scanIndex);
            if (hasMediaUrl(vastAdInfo)) {
                return vastAdInfo;
            }
            // A null slot is skipped here rather than dereferenced.
            if (vastAdInfo != null) {
                if (hasMediaUrl(vastAdInfo.getBackupAd())) {
                    return vastAdInfo;
                }
            }
            this.scanIndex++;
        }
        return null;
    }

    /**
     * Returns slot 0 without any playability check and puts scanIndex there, so the following
     * nextScannedAd starts at slot 1 unless currentIndex is further on. An empty list logs an
     * error and yields null; currentIndex is left unchanged.
     */
    public VastAdInfo getFirstAd() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26150, new Class[0], VastAdInfo.class);
        if (proxy.isSupported) {
            return (VastAdInfo) proxy.result;
        }
        if (this.adList == null) {
            return null;
        }
        this.scanIndex = 0;
        if (this.scanIndex >= this.adList.size()) {
            LogUtils.error("adlog: ad list cannot be empty here");
        } else {
            return this.adList.get(0);
        }
        return null;
    }

    /**
     * True only for a non-null ad whose media file exists and has a non-empty URL.
     */
    public boolean hasMediaUrl(VastAdInfo vastAdInfo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{vastAdInfo}, this, changeQuickRedirect, false, 26151, new Class[]{VastAdInfo.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else if (vastAdInfo == null || vastAdInfo.currentMediaFile == null || TextUtils.isEmpty(vastAdInfo.currentMediaFile.getUrl())) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Adds two checks to hasMediaUrl's. An AUTO play-mode ad whose file did not download is
     * rejected and reported as a failure. Any other ad is accepted only on Wi-Fi or when its
     * material is already stored locally.
     */
    public boolean isPlayable(VastAdInfo vastAdInfo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{vastAdInfo}, this, changeQuickRedirect, false, 26152, new Class[]{VastAdInfo.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else if (vastAdInfo == null || vastAdInfo.currentMediaFile == null || TextUtils.isEmpty(vastAdInfo.currentMediaFile.getUrl())) {
            return false;
        } else {
            if (!vastAdInfo.isFileDownSuc && vastAdInfo.playMode == VastAdInfo.PlayMode.AUTO) {
                // Errors while building or sending the report are caught and logged, so the method
                // still returns false.
                try {
                    SNStatsPlayParams sNStatsPlayParams = new SNStatsPlayParams();
                    sNStatsPlayParams.setStatsAdType(2);
                    sNStatsPlayParams.setNet_tp(NetworkUtils.getNetworkState(this.appContext));
                    sNStatsPlayParams.setCnt(1);
                    sNStatsPlayParams.setEt(AdErrorEnum.IMAGE_NOT_DOWNLOAD.val());
                    sNStatsPlayParams.setMul(vastAdInfo.currentMediaFile == null ? "" : vastAdInfo.currentMediaFile.getUrl());
                    sNStatsPlayParams.setMtp(vastAdInfo.currentMediaFile == null ? "" : vastAdInfo.currentMediaFile.getType());
                    sNStatsPlayParams.setLc(vastAdInfo.isFileDownSuc ? 1 : 2);
                    AdStatsManager.getInstance(this.appContext).reportFailure(sNStatsPlayParams);
                } catch (Exception e) {
                    LogUtils.error("adlog: iscanplay error, message:" + e.getMessage());
                }
                return false;
            } else if (NetworkUtils.isWifiNetwork(this.appContext) || AdUtils.hasLocalAdMaterial(this.appContext, vastAdInfo)) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Moves the play cursor without resetting usingBackupAd, so getCurrentAd keeps resolving to
     * the backup if the flag is still set.
     */
    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    /**
     * Resolves the ad now playing: the slot at currentIndex, or that slot's backup when
     * usingBackupAd is set. Any out-of-range index, including the initial -1, gives null.
     */
    public VastAdInfo getCurrentAd() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26154, new Class[0], VastAdInfo.class);
        if (proxy.isSupported) {
            return (VastAdInfo) proxy.result;
        }
        VastAdInfo backupAd = null;
        if (this.adList == null || this.currentIndex < 0 || this.currentIndex >= this.adList.size()) {
            return null;
        }
        VastAdInfo ad = this.adList.get(this.currentIndex);
        if (!this.usingBackupAd) {
            return ad;
        }
        if (ad != null) {
            backupAd = ad.getBackupAd();
        }
        return backupAd;
    }

    /**
     * Only the first click-through entry decides the result; the deep link counts only when there
     * are no click-through entries at all.
     */
    public boolean hasClickThrough() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26155, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        VastAdInfo currentAd = getCurrentAd();
        if (currentAd == null) {
            return false;
        }
        List<VastAdInfo.InLine.Creative.Linear.ClickThrough> list = currentAd.videoClicks;
        if (list == null || list.isEmpty()) {
            return !TextUtils.isEmpty(currentAd.deepLink);
        }
        return !TextUtils.isEmpty(list.get(0).getClickThroughUrl());
    }

    /**
     * Sums the durations of the current ad and of each later slot, skipping ads marked isOral and
     * null slots. Example: durations 15, 10 and 5 with the last marked isOral give 25. Later slots
     * count their main ad even if their backup is what ends up playing.
     */
    public int getRemainingDuration() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26156, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        VastAdInfo currentAd = getCurrentAd();
        if (currentAd == null || this.adList == null) {
            return 0;
        }
        int totalDuration = 0;
        if (!currentAd.isOral) {
            totalDuration = currentAd.duration;
        }
        for (int i = this.currentIndex + 1; i < this.adList.size(); i++) {
            VastAdInfo vastAdInfo = this.adList.get(i);
            if (vastAdInfo != null && !vastAdInfo.isOral) {
                totalDuration += vastAdInfo.duration;
            }
        }
        return totalDuration;
    }

    /**
     * For "click" only click-tracking URLs are returned. For any other event the matching tracking
     * URLs come first, and "start" appends the impressions after them.
     * progressOffset matters only for "progress".
     */
    public List<String> getTrackingUrls(String event, int progressOffset) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{event, new Integer(progressOffset)}, this, changeQuickRedirect, false, 26158, new Class[]{String.class, Integer.TYPE}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        ArrayList urls = new ArrayList();
        VastAdInfo currentAd = getCurrentAd();
        if (currentAd == null) {
            return urls;
        }
        List<VastAdInfo.InLine.Creative.Linear.ClickTracking> clickTrackings = currentAd.clickTrackings;
        if ("click".equals(event)) {
            if (clickTrackings == null) {
                return urls;
            }
            for (VastAdInfo.InLine.Creative.Linear.ClickTracking clickTracking : clickTrackings) {
                String clickTrackingUrl = clickTracking.getClickTrackingUrl();
                if (!TextUtils.isEmpty(clickTrackingUrl)) {
                    urls.add(clickTrackingUrl);
                }
            }
            return urls;
        }
        List<VastAdInfo.InLine.Creative.Linear.TrackingEvent> trackingEvents = currentAd.trackingEvents;
        List<String> impressions = currentAd.impressions;
        if (trackingEvents != null) {
            for (int i = 0; i < trackingEvents.size(); i++) {
                VastAdInfo.InLine.Creative.Linear.TrackingEvent trackingEvent = trackingEvents.get(i);
                // Event names are matched exactly, with equals.
                if (trackingEvent.getEvent().equals(event)) {
                    // Progress events only match their exact positive offset
                    if (!trackingEvent.getEvent().equals("progress") || (trackingEvent.getProgressOffset() > 0 && trackingEvent.getProgressOffset() == progressOffset)) {
                        String tracking = trackingEvent.getTracking();
                        if (tracking != null) {
                            urls.add(tracking);
                        }
                    }
                }
            }
        }
        if ("start".equals(event) && impressions != null) {
            urls.addAll(impressions);
        }
        return urls;
    }

    /**
     * Counts the non-null slots after currentIndex, whether or not they are playable; before any
     * ad is chosen (-1), that is every non-null slot.
     */
    public int getRemainingAdCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26159, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        } else if (this.adList == null) {
            return 0;
        } else {
            int count = 0;
            for (int i = this.currentIndex + 1; i < this.adList.size(); i++) {
                if (this.adList.get(i) != null) {
                    count++;
                }
            }
            return count;
        }
    }

    /**
     * Scans the whole list, including slots already played. It counts null slots and slots where
     * neither the main nor the backup ad has a media URL.
     */
    public int countUnavailableAds() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26160, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        } else if (this.adList == null) {
            return 0;
        } else {
            int count = 0;
            for (int i = 0; i < this.adList.size(); i++) {
                VastAdInfo vastAdInfo = this.adList.get(i);
                if (vastAdInfo == null || (!hasMediaUrl(vastAdInfo) && !hasMediaUrl(vastAdInfo.getBackupAd()))) {
                    count++;
                }
            }
            return count;
        }
    }

    /**
     * Returns null when no ad is current.
     */
    public String getCurrentUrl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26161, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return getPlayUrl(getCurrentAd());
    }

    public String getPlayUrl(VastAdInfo vastAdInfo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{vastAdInfo}, this, changeQuickRedirect, false, 26162, new Class[]{VastAdInfo.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else if (vastAdInfo == null) {
            return null;
        } else {
            return vastAdInfo.isFileDownSuc ? "file://" + vastAdInfo.localPath : vastAdInfo.currentMediaFile.getUrl();
        }
    }

    public int getCurrentIndex() {
        return this.currentIndex;
    }

    /**
     * Skippable only with a positive skip offset; a zero or negative offset, or no current ad,
     * means not skippable.
     */
    public boolean isSkippable() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26163, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        VastAdInfo currentAd = getCurrentAd();
        return currentAd != null && currentAd.getSkipOffset() > 0;
    }

    /**
     * Audio is on unless the current ad is muted; with no current ad it reports off.
     */
    public boolean isAudioEnabled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26164, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        VastAdInfo currentAd = getCurrentAd();
        return currentAd != null && !currentAd.mute;
    }

    /**
     * Falls back to full-screen UI when no ad is current.
     */
    public int getAdUiMode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26165, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        VastAdInfo currentAd = getCurrentAd();
        return currentAd == null ? VastAdInfo.AdUIMode.FULL_SCREEN : currentAd.adUi;
    }

    /**
     * Reports the NONE play mode when no ad is current.
     */
    public int getPlayMode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26166, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        VastAdInfo currentAd = getCurrentAd();
        return currentAd == null ? VastAdInfo.PlayMode.NONE : currentAd.playMode;
    }

    /**
     * Empty string when no ad is current; otherwise the ad's own webViewType is returned
     * unchanged.
     */
    public String getWebViewType() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26167, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        VastAdInfo currentAd = getCurrentAd();
        return currentAd == null ? "" : currentAd.webViewType;
    }
}
