/*
 * Fills the play statistics parameter objects when the player control reports play, quality
 * switch, seek and destroy, and sets flags on statsBase. play must run first for each session: it
 * resets statsBase's per-play flags and timestamps, then copies PlayInfo, the provider's map, the
 * SNStatsInfoBean, and device and network details into playParams, dacParams and dacOnlineParams,
 * touching each one only when it is non-null. switchQuality updates the quality fields and sends a
 * heartbeat, and destroy calls playComplete at most once per statsBase. Each guarded method first
 * calls PatchProxy.proxy and returns at once when the result reports the call as supported.
 */
package com.mivaro.oneplayer.commonutils.snstatistics.imp;

import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.oneplayer.commonutils.control.IControlProvider;
import com.mivaro.oneplayer.commonutils.control.callback.IPlayerControlCallBack;
import com.mivaro.oneplayer.commonutils.control.model.PlayInfo;
import com.mivaro.oneplayer.commonutils.control.model.SNStatsInfoBean;
import com.mivaro.oneplayer.commonutils.localconfig.GlobalConfig;
import com.mivaro.oneplayer.commonutils.snstatistics.SNStatsPlayParams;
import com.mivaro.oneplayer.commonutils.snstatistics.heartbeat.HeartBeatAction;
import com.mivaro.oneplayer.commonutils.snstatistics.heartbeat.SNStatsHeartBeat;
import com.mivaro.oneplayer.utils.ParseUtil;
import com.mivaro.oneplayer.utils.device.DeviceInfo;
import com.mivaro.oneplayer.utils.log.LogUtils;
import com.mivaro.oneplayer.utils.network.NetworkUtils;

import java.util.Map;

public class SNStatsPlayerControlImp extends SNStatsAbs implements IPlayerControlCallBack {
    /**
     * Passed to PatchProxy.proxy at the top of each guarded method, together with that method's
     * own int key and argument types.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Package-private, so only code in this package can create instances.
     */
    SNStatsPlayerControlImp() {
    }

    @Override
    public void switchQuality(int ft) {
        // When PatchProxy reports the call as supported, none of the flag or parameter updates
        // below happen.
        if (PatchProxy.proxy(new Object[]{new Integer(ft)}, this, changeQuickRedirect, false, 26940, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils.error("SNStats 统计 --》 点击了切换码流了 SNStatsIPlayerImp " +
                "===== onFtChanged" + " ft:" + ft);
        // Both flags are set even when playParams is null, so the change is still recorded on
        // statsBase; play later clears isQualityChanging but leaves qualityChanged as it is.
        if (statsBase != null) {
            statsBase.isQualityChanging = true;
            statsBase.qualityChanged = true;
        }
        if (playParams == null) {
            return;
        }
        // Ft always gets the raw number, while FtNow is blanked for negative values: ft = -1 gives
        // Ft "-1" and FtNow "", and ft = 3 gives "3" for both.
        playParams.setFt(String.valueOf(ft));
        playParams.setFtNow(ft < 0 ? "" : String.valueOf(ft));
        // The heartbeat goes out only after both fields are updated, so it carries the new
        // quality.
        SNStatsHeartBeat.onEvent(HeartBeatAction.QUALITY_SWITCH, playParams);
    }

    @Override
    public void seekTo(long seekPosition) {
        // This method has no PatchProxy guard; it only raises the seeked flag and leaves the
        // parameter objects alone.
        if (statsBase != null)
            statsBase.seeked = true;
    }

    @Override
    public void play(PlayInfo playInfo, IControlProvider provider) {
        if (PatchProxy.proxy(new Object[]{playInfo, provider}, this, changeQuickRedirect, false, 26941, new Class[]{PlayInfo.class, IControlProvider.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils.error("SNStats 统计点击播放按钮 " + "SNStatsPlayerControlImp ===== play"
                + " time:" + System.currentTimeMillis());
        // SNStatsPreAdImp.onAdPrepared and onCountDown check and set these flags, so clearing them
        // here lets a new play report its first ad frame and first countdown again, as long as
        // both classes use the same statsBase.
        if (statsBase != null) {
            statsBase.playStartTime = SystemClock.elapsedRealtime();
            statsBase.controlProvider = provider;
            statsBase.adFirstFrameReported = false;
            statsBase.countDownReported = false;
            statsBase.isQualityChanging = false;
        }
        // provider is dereferenced without a null check, so callers must pass one; the map is
        // passed on as is, and the bean is checked for null before use.
        Map<String, String> map = provider.getSnsStatisticsMap();
        SNStatsInfoBean infoBean = provider.getSnStatsInfoBean();
        if (null != playInfo) {
            if (playParams != null) {
                playParams.setPlaySource(playInfo.getViewFrom());
                // For live streams an empty vid does not overwrite the stored video id; for other
                // content the vid is copied even when it is empty or null.
                if (playInfo.isLive()) {
                    if (!TextUtils.isEmpty(playInfo.getVid())) {
                        playParams.setVideoId(playInfo.getVid());
                    }
                } else {
                    playParams.setVideoId(playInfo.getVid());
                }
                // Whenever infoBean is non-null, this client id is replaced further down by
                // infoBean.getPreviousId().
                playParams.setPreviousId(GlobalConfig.getClientIdValue());
                playParams.setPlayModeType(playInfo.isAudioOnly() ? "1" : "0");
                playParams.setFt(String.valueOf(playInfo.getFormatType()));
                playParams.setFtNow(playInfo.getFormatType() < 0 ? "" : String.valueOf(playInfo.getFormatType()));
                playParams.setMobileResponseTime(String.valueOf(playInfo.getCarrierShowTime()));
                playParams.setPlayId(playInfo.getVvid());
                playParams.setTokenId(playInfo.getTokenId());
                playParams.setProgramNature(playInfo.getProgramNature());
                String url = playInfo.getUrl();
                if (!TextUtils.isEmpty(url)) {
                    Uri uriText = Uri.parse(url);
                    playParams.setUrlscheme(uriText.getScheme());
                    playParams.setUrlhost(uriText.getHost());
                    String urlfilename = uriText.getLastPathSegment();
                    playParams.setUrlfilename(urlfilename);
                    if (urlfilename != null && urlfilename.contains(".")) {
                        String urlfilenames[] = urlfilename.split("\\.");
                        if (urlfilenames.length > 1) {
                            playParams.setUrlext(urlfilenames[1]);
                        }
                    }
                }
            }
            if (dacParams != null) {
                // The interface type is "4" for live and "3" otherwise; a preferred format of 0
                // leaves the terminal category unset here.
                dacParams.setInterfaceType(playInfo.isLive() ? "4" : "3");
                dacParams.setSource(ParseUtil.parseInt(playInfo.getViewFrom()));
                if (playInfo.getPreferredFormat() != 0)
                    dacParams.setTerminalCategory(playInfo.getPreferredFormat());
                dacParams.setVvid(playInfo.getVvid());
                dacParams.setTokenid(playInfo.getTokenId());
                dacParams.setPushid(ParseUtil.parseInt(playInfo.getPushId()));
                dacParams.setRefurl(playInfo.getUrl());
                dacParams.setPlaymode2(playInfo.isAudioOnly() ? 1 : 0);
                // Like the previous id in playParams, this pvid is replaced below by
                // infoBean.getPreviousId() when infoBean is non-null.
                dacParams.setPvid(GlobalConfig.getClientIdValue());
            }
            if (dacOnlineParams != null) {
                dacOnlineParams.setLiveondemand(playInfo.isLive() ? "2" : "0");
                dacOnlineParams.setVvid(playInfo.getVvid());
                dacOnlineParams.setUsername(playInfo.getUsername());
            }
        }//end if null != playInfo
        if (playParams != null) {
            // Both stamps use elapsedRealtime, the same clock as statsBase.playStartTime, so
            // differences between them are not affected by changes to the wall clock.
            playParams.playStartTime = SystemClock.elapsedRealtime();
            playParams.lastPlayTime = SystemClock.elapsedRealtime();
            playParams.setMap(map);
            playParams.setSdkRuning("1");
            if (infoBean != null) {
                playParams.setDetailCost(infoBean.getDetailCost());
                playParams.setTab(infoBean.getTab());
                playParams.setPlayForm(infoBean.getPlayForm());
                playParams.setThirdSource(infoBean.getThirdSource());
                playParams.setTvSection(infoBean.getTvSection());
                // Overrides the client id that was set earlier from GlobalConfig.
                playParams.setPreviousId(infoBean.getPreviousId());
                playParams.setRecstats(infoBean.getRecstats());
                playParams.setDevicePushType(infoBean.getDevicePushType());
                playParams.setTimeDetail(infoBean.getTimeDetail());
                playParams.setDetailReady(infoBean.getDetailReady());
                playParams.setTimeAll(infoBean.getTimeAll());
                playParams.setChannelType("1");
                playParams.setBaikeId(infoBean.getBaikeId());
                playParams.setCityCode(infoBean.getCityCode());
                playParams.setLianBo(infoBean.getLianBo());
                playParams.setPlayFailureDuration(infoBean.getPlayFailureDuration());
                playParams.setSetName(infoBean.getSetName());
            }
        }

        //dac
        if (dacParams != null) {
            if (infoBean != null) {
                dacParams.setUserkind(infoBean.getUserKind());
                dacParams.setUsermode(infoBean.getUserMode());
                // The passport id is copied only for user kinds 0 and 1; any other kind leaves it
                // unset here.
                if (infoBean.getUserKind() == 0 || infoBean.getUserKind() == 1) {
                    dacParams.setPassportid(infoBean.getPassportId());
                }
                dacParams.setLianbo(ParseUtil.parseInt(infoBean.getLianBo()));
                dacParams.setDetailcost(ParseUtil.parseInt(infoBean.getDetailCost()));
                dacParams.setTab(infoBean.getTab());
                dacParams.setPlayForm(infoBean.getPlayForm());
                dacParams.setPvid(infoBean.getPreviousId());
                dacParams.setYxid(infoBean.getYxid());
                dacParams.setDevicepushtype(infoBean.getDacDevicePushType());
                dacParams.setReferpage(infoBean.getReferPage());
                dacParams.setRecstats(infoBean.getRecstats());
                dacParams.setLocation(infoBean.getLocation());
                dacParams.setGDCityCode(infoBean.getCityCode());
                dacParams.setBPPTopId(infoBean.getBppTopId());
                dacParams.setBPPSecendId(infoBean.getBppSecondId());
                dacParams.setRoomid(infoBean.getRoomId());
                dacParams.setPlayForm(infoBean.getPlayForm());
                dacParams.setDevicepushtype(infoBean.getDacDevicePushType());
                dacParams.setVipType(infoBean.getVipType());
                dacParams.setTimeBetweenDetailStartAndEnd(infoBean.getDetailCost());
            }//end if infoBean
            dacParams.setUid(GlobalConfig.getDeviceId2(context));
            dacParams.setTerminalVersion(GlobalConfig.getAppVerName());
            int netType = NetworkUtils.getNetworkType(context);
            // Maps the network type to an access type: 0 becomes 1, 1 becomes 0, and any other
            // value becomes -1.
            if (netType == 0) {
                dacParams.setAccessType(1);
            } else if (1 == netType) {
                dacParams.setAccessType(0);
            } else {
                dacParams.setAccessType(-1);
            }
            dacParams.setUserType(Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.DEVICE);
            dacParams.setOSVersion(Build.VERSION.SDK_INT + "");
            // Joins the device id and the MAC address with "|", so the result has the form
            // "deviceId|mac".
            dacParams.setDeviceID(GlobalConfig.getDeviceId2(context) + "|" + NetworkUtils.getMacAddress(context));
            dacParams.setSdkruning(1);
            String cpuArch = DeviceInfo.getCpuArch();
            dacParams.setCpuModule(cpuArch);
            // Two lines below, this resolution is replaced by the DisplayMetrics width and height,
            // so dacParams keeps the later value.
            dacParams.setResolution(DeviceInfo.getDisplayWidth(context) + "x" + DeviceInfo.getDisplayHeight(context));
            dacParams.setChannel(GlobalConfig.getChannel(context));
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            dacParams.setResolution(dm.widthPixels + "x" + dm.heightPixels);
            dacParams.setOSVersion2(Build.VERSION.RELEASE);
            dacParams.setCpu(Build.CPU_ABI);
            dacParams.setRam(DeviceInfo.getTotalMemory(context));

        }//end if dacParams
        //dac-online
        if (dacOnlineParams != null) {
            // Unlike in dacParams, the two values are kept apart here: the user id gets the device
            // id and the device id gets only the MAC address.
            dacOnlineParams.setUserid(GlobalConfig.getDeviceId2(context));
            dacOnlineParams.setDeviceid(NetworkUtils.getMacAddress(context));
            dacOnlineParams.setPlt(GlobalConfig.getAppPlatform());
            dacOnlineParams.setTunnel(GlobalConfig.getChannel(context));
            if (infoBean != null) {
                dacOnlineParams.setBPPInfoID(infoBean.getBppInfoId());
                dacOnlineParams.setBPPTopID(infoBean.getBppTopId());
                dacOnlineParams.setBPPSecendID(infoBean.getBppSecondId());
            }
        }//end if dacOnlineParams
        LogUtils.error("SNStats 统计点击播放按钮 SNStatsPlayerControlImp play end");
    }


    @Override
    public void stop() {
        // After the guard, stop only logs and changes no statistics state.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26942, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogUtils.error("SNStats ==================================>>>>>>>>stop");
    }

    @Override
    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26943, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogUtils.error("SNStats ==================================>>>>>>>>destroy" + " isPlayComplete:" + (statsBase != null && statsBase.isPlayComplete));
        // The isPlayComplete flag makes playComplete run once per statsBase; with a null statsBase
        // there is no flag, so every destroy call reaches playComplete.
        if (statsBase != null) {
            if (statsBase.isPlayComplete)
                return;
            statsBase.isPlayComplete = true;//make sure the event reported one time
        }
        playComplete();
    }

    /**
     * Pause and resume keep no statistics in this class.
     */
    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }


}
