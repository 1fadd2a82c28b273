/*
 * Holds one parsed playback response and answers a player's questions about it: pay state,
 * definitions, stream lists, logo, cue points and live pull addresses. Nearly every query walks
 * the nested beans from data to program to media to resource or resourceInfo. It checks each level
 * for null and falls back to null, 0, -1, false or an empty string. The data bean's type field
 * picks the branch: 1 answers isVod, 2 isLiveStream and 3 isAudioOnly. getBitStreams and
 * getDefinitions test audio-only first, then live, then VOD, then the resourceInfo items. Most
 * derived queries first ask the Robust PatchProxy whether a patch handles them. removeRtmpItems
 * edits the item list in place, so queries made after it see fewer items.
 */
package com.mivaro.oneplayer.commonutils.control.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.oneplayer.utils.ParseUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Outer holder for the response code, token, service and user info, and the data tree. The derived
 * queries below never cache anything, so each call walks the beans as they are at that moment,
 * including any change made through the setters or removeRtmpItems.
 */
public class BoxPlayInfo {
    /**
     * Hook that PatchProxy.proxy consults on every guarded call in this class. While no patch has
     * been assigned to it, the guards report unsupported and the method bodies below run normally.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public     String                 name;
    private int          code;
    private String       token;
    private ServiceInfoBean serviceInfo;
    private UserInfoBean    userInfo;
    /**
     * Root of the nested tree. When it is null, every derived query below returns its fallback
     * value instead of throwing.
     */
    private DataBean        data;

    /**
     * Returns the public streamUrl field as it stands; callers can also read or write that field
     * directly, and none of the derived queries below read it.
     */
    public String getStreamUrl() {
        return streamUrl;
    }

    public String streamUrl;
    private static int[] errorCodes = {301, 302, 303, 304, 305, 306, 399};

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public ServiceInfoBean getServiceInfo() {
        return serviceInfo;
    }

    public void setServiceInfo(ServiceInfoBean serviceInfo) {
        this.serviceInfo = serviceInfo;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getPlayUrl() {
        String result = null;

        // The guard passes no arguments and expects a String. When a loaded patch claims this
        // method, its result is returned and the lookup below is skipped. The same guard, each
        // time with a different constant, opens most of the derived queries in this class.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26579, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The value comes from the program's name field; it stays null when either data or program
        // is missing.
        if (data != null && data.program != null) {
            result = data.program.name;
        }

        return result;
    }

    public long getDuration() {
        // -1 is the fallback for a missing data or program bean, so callers can tell it apart from
        // a zero the program itself carries.
        long result = -1;

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26580, new Class[0], Long.TYPE);
        if (proxyResult.isSupported) {
            return ((Long) proxyResult.result).longValue();
        }
        if (data != null && data.program != null) {
            // Read straight from the program's totalDuration with no unit conversion.
            result = data.program.getTotalDuration();
        }

        return result;
    }

    public long getEndTime() {
        // Also falls back to -1 when data or program is absent.
        long result = -1;

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26581, new Class[0], Long.TYPE);
        if (proxyResult.isSupported) {
            return ((Long) proxyResult.result).longValue();
        }
        if (data != null && data.program != null) {
            // The value is the program's lastPosition field.
            result = data.program.getLastPosition();
        }

        return result;
    }

    public long getProgramId() {
        // Falls back to 0 rather than -1, so a missing program and a program whose id is 0 look
        // the same to callers.
        long result = 0;

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26582, new Class[0], Long.TYPE);
        if (proxyResult.isSupported) {
            return ((Long) proxyResult.result).longValue();
        }
        if (data != null && data.program != null) {
            // Read straight from the program's programId; getAltId reads the same field.
            result = data.program.programId;
        }

        return result;
    }

    public long getChannelId() {
        // Falls back to 0 when data or program is absent.
        long result = 0;

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26583, new Class[0], Long.TYPE);
        if (proxyResult.isSupported) {
            return ((Long) proxyResult.result).longValue();
        }
        if (data != null && data.program != null) {
            // The value returned is the program's progressTime field.
            result = data.program.progressTime;
        }

        return result;
    }

    public long getFileSize() {
        // Falls back to 0; isTrial compares this method's result, so that fallback makes isTrial
        // false.
        long result = 0;

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26584, new Class[0], Long.TYPE);
        if (proxyResult.isSupported) {
            return ((Long) proxyResult.result).longValue();
        }
        if (data != null && data.program != null) {
            // The value returned is the program's startTime field.
            result = data.program.startTime;
        }

        return result;
    }

    public String getAltId() {
        String result = null;

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26585, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (data != null && data.program != null) {
            // Gives the program id as text only when the media's mediaId differs from it. For
            // example, programId 10 with mediaId 10 gives null, and programId 10 with mediaId 11
            // gives "10". A missing media bean also gives null.
            long programId = data.program.programId;
            if (data.program.media != null && data.program.media.mediaId != programId) {
                result = String.valueOf(programId);
            }
        }

        return result;
    }

    /**
     * 媒体主状态
     */
    public int getMediaType() {
        // Falls back to 0 when data or program is missing.
        int result = 0;

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26586, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        if (data != null && data.program != null) {
            // The value is the program's status field, passed through unchanged.
            result = data.program.status;
        }

        return result;
    }

    /**
     * 是否付费
     */
    public boolean isPaid() {
        boolean result = false;

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26587, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Only payType 1 counts as paid. A payType of 0, any other value, or a missing pay bean
        // all give false.
        if (data != null && data.program != null && data.program.getPayInfo() != null) {
            int payType = data.program.getPayInfo().getPayType();
            if (payType == 0) {
                return false;
            } else if (payType == 1) {
                return true;
            }
        }
        return false;

    }

    /**
     * 支付方式
     */
    public int getPayType() {
        // A missing pay bean and a real payType of 0 both give 0 here, so callers cannot tell them
        // apart.
        int result = 0;

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26588, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        if (data != null && data.program != null && data.program.getPayInfo() != null) {
            // Returns the raw payType; isPaid reads the same field but reduces it to a boolean.
            result = data.program.getPayInfo().getPayType();
        }

        return result;
    }

    public int getPayMode() {
        // Falls back to 0 when data, program or pay info is missing.
        int result = 0;

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26589, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        if (data != null && data.program != null && data.program.getPayInfo() != null) {
            result = data.program.getPayInfo().getPayMode();
        }

        return result;
    }

    /**
     * 返回资源类型
     */
    public int getResourceType() {
        // Unlike the program-level getters, this also needs the media bean to be present;
        // otherwise it returns 0.
        int mediaType = 0;

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26590, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        if (data != null && data.program != null && data.program.media != null) {
            // Reads the media's mediaType, not the program's status that getMediaType returns.
            mediaType = data.program.media.mediaType;
        }
        return mediaType;
    }

    public boolean isSpecialMode() {
        // Starts false; the only way to true is the resourceMode check below.
        boolean result = false;

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26591, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }

        if (data != null && data.program != null && data.program.media != null) {
            // Only resourceMode 4 counts; every other mode, and a missing media bean, give false.
            if (data.program.media.resourceMode == 4) {
                return true;
            }
        }
        return result;
    }

    public ArrayList<BitStream> getBitStreams() {
        ArrayList<BitStream> list = null;

        // The unchecked cast returns the patch's ArrayList as given.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26592, new Class[0], ArrayList.class);
        if (proxyResult.isSupported) {
            return (ArrayList<BitStream>) proxyResult.result;
        }
        // An audio-only response returns null before any list is read, even when stream items
        // exist.
        if (isAudioOnly()) return null;
        // Every bean on the path down to pullUrls must be present. If any is null, a live response
        // falls through: isVod is false for type 2, so the resourceInfo branch below is tried
        // instead.
        if (isLiveStream() && getData() != null && getData().getProgram() != null
                && getData().getProgram().getMedia() != null
                && getData().getProgram().getMedia().getResource() != null
                && getData().getProgram().getMedia().getResource().getData() != null
                && getData().getProgram().getMedia().getResource().getData().getPullUrls() != null) {
            list = new ArrayList<>();
            List<DataBean.ProgramBean.MediaBean.ResourceBean.Data.PullUrlsBean> pullUrlsBeans = getData().getProgram().getMedia().getResource().getData().getPullUrls();
            BitStream bitStream;
            // Null entries are skipped, so the result can be shorter than the pull list. Fields
            // are mapped sequence to code, label to url, weight to itemId and host to cdnHost;
            // size and the other BitStream fields are not set here. Example: entries with sequence
            // 1, a null entry, then sequence 3 give two streams with codes 1 and 3.
            for (DataBean.ProgramBean.MediaBean.ResourceBean.Data.PullUrlsBean bean : pullUrlsBeans) {
                bitStream = new BitStream();
                if (bean != null) {
                    bitStream.code = bean.getSequence();
                    bitStream.url = bean.getLabel();
                    bitStream.itemId = bean.getWeight();
                    bitStream.cdnHost = bean.getHost();
                    list.add(bitStream);
                }
            }
        } else if (isVod()) {
            // isVod being true already means getData() is non-null. A null vodItems list ends the
            // loop at once, so the result is an empty list rather than null.
            list = new ArrayList<>();
            List<DataBean.VodItem> vodItems = getData().getVodItems();
            BitStream bitStream;
            for (int i = 0; vodItems != null && i < vodItems.size(); i++) {
                DataBean.VodItem item = vodItems.get(i);
                bitStream = new BitStream();
                bitStream.code = item.code;
                // The size is parsed from the VOD item's thumbnail text by ParseUtil.parseLong;
                // only code and size are filled for VOD streams.
                bitStream.size = ParseUtil.parseLong(item.thumbnail);
                list.add(bitStream);
            }
        } else if (data != null && data.program != null
                && data.program.media != null && data.program.media.resourceInfo != null
                && data.program.media.resourceInfo.items != null) {
            list = new ArrayList<>();
            List<DataBean.ProgramBean.MediaBean.ResourceInfoBean.ItemBean> items
                    = data.program.media.resourceInfo.items;
            int size = items.size();
            BitStream bitStream;
            for (int i = 0; i < size; i++) {
                bitStream = new BitStream();
                DataBean.ProgramBean.MediaBean.ResourceInfoBean.ItemBean item = items.get(i);
                bitStream.code = item.code;
                bitStream.url = item.url;
                bitStream.size = item.size;
                bitStream.itemId = item.itemId;
                bitStream.itemName = item.itemName;
                // The item's enabled and drm ints become true only when they equal exactly 1; 0, 2
                // and every other value map to false.
                bitStream.enabled = item.enabled == 1;
                bitStream.drm = item.drm == 1;
                bitStream.cdnHost = item.cdnHost;
                bitStream.thumbnail = item.thumbnail;
                bitStream.rank = item.rank;
                bitStream.width = item.width;
                list.add(bitStream);
            }
        }

        // The result is null when no branch applied, and an empty list when the chosen branch had
        // an empty source list.
        return list;
    }

    public List<DataBean.ProgramBean.MediaBean.PointBean> getPoints() {
        List<DataBean.ProgramBean.MediaBean.PointBean> result = null;

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26593, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List<DataBean.ProgramBean.MediaBean.PointBean>) proxyResult.result;
        }
        if (data != null && data.program != null && data.program.media != null) {
            // Returns the media's own list object, so a caller that edits the result changes the
            // bean itself.
            result = data.program.media.getPoints();
        }
        return result;
    }

    /**
     * The time of the opening point (point type 1) in seconds, 0 without one.
     */
    public int getHeadTime() {
        // This method has no patch guard, but getPoints does, so a patch on getPoints also changes
        // the head time.
        List<DataBean.ProgramBean.MediaBean.PointBean> points = getPoints();
        if (points != null) {
            for (DataBean.ProgramBean.MediaBean.PointBean point : points) {
                if (point != null && point.getPointType() == 1) {
                    // The first non-null point of type 1 wins, and later type-1 points are
                    // ignored. The long pointTime is narrowed to int, so values outside the int
                    // range wrap around.
                    return (int) point.getPointTime();
                }
            }
        }
        return 0;
    }

    /**
     * The stream type (the item's tag) of the definition with this code, null without one.
     */
    public String getExtraInfo(int code) {
        // Searches only the resourceInfo items through getItemByCode; VOD items and live pull URLs
        // are never consulted here, even for VOD or live responses.
        DataBean.ProgramBean.MediaBean.ResourceInfoBean.ItemBean item = getItemByCode(code);
        return item == null ? null : item.getTag();
    }

    public DataBean.ProgramBean.LogoBean getLogo() {
        DataBean.ProgramBean.LogoBean result = null;

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26594, new Class[0], DataBean.ProgramBean.LogoBean.class);
        if (proxyResult.isSupported) {
            return (DataBean.ProgramBean.LogoBean) proxyResult.result;

        }
        // The program's logo bean, or null when data, program or logo is missing.
        if (data != null && data.program != null && data.program.logo != null) {
            result = data.program.logo;
        }
        return result;
    }

    public String getLogoUrl() {
        String logoUrl = null;

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26595, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Goes through getLogo, so a patch on getLogo also feeds this method.
        DataBean.ProgramBean.LogoBean bean = getLogo();
        if (bean != null && bean.getItems() != null && !bean.getItems().isEmpty()) {
            // Only the first item's iconUrl is used; the logo bean's own imageUrl is not
            // consulted. An empty or missing item list gives null.
            logoUrl = bean.getItems().get(0).getIconUrl();
        }
        return logoUrl;
    }

    public int[] getDefinitions() {
        int[] definitions = null;

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26596, new Class[0], int[].class);
        if (proxyResult.isSupported) {
            return (int[]) proxyResult.result;
        }
        // Same branch order as getBitStreams, so for VOD and resourceInfo sources the codes appear
        // in the same order as that method's streams.
        if (isAudioOnly()) return null;
        if (isLiveStream() && getData() != null && getData().getProgram() != null
                && getData().getProgram().getMedia() != null
                && getData().getProgram().getMedia().getResource() != null
                && getData().getProgram().getMedia().getResource().getData() != null
                && getData().getProgram().getMedia().getResource().getData().getPullUrls() != null) {
            List<DataBean.ProgramBean.MediaBean.ResourceBean.Data.PullUrlsBean> pullUrlsBeans = getData().getProgram().getMedia().getResource().getData().getPullUrls();
            definitions = new int[pullUrlsBeans.size()];
            for (int i = 0; i < pullUrlsBeans.size(); i++) {
                // A null pull entry yields 0, which keeps the array length equal to the pull list
                // size. Example: sequences 1, a null entry, then 3 give the array {1, 0, 3}.
                definitions[i] = pullUrlsBeans.get(i) != null ? pullUrlsBeans.get(i).getSequence() : 0;
            }
        } else if (isVod()) {
            List<DataBean.VodItem> vodItems = getData().getVodItems();
            // A null vodItems list gives an empty array here, not null.
            definitions = new int[vodItems != null ? vodItems.size() : 0];
            for (int i = 0; i < definitions.length; i++) {
                DataBean.VodItem item = vodItems.get(i);
                definitions[i] = item != null ? item.getCode() : 0;
            }
        } else if (getData() != null && getData().getProgram() != null
                && getData().getProgram().getMedia() != null
                && getData().getProgram().getMedia().getResourceInfo() != null
                && getData().getProgram().getMedia().getResourceInfo().getItems() != null) {
            List<DataBean.ProgramBean.MediaBean.ResourceInfoBean.ItemBean> items
                    = getData().getProgram().getMedia().getResourceInfo().getItems();
            definitions = new int[items.size()];
            for (int i = 0; i < definitions.length; i++) {
                // Each slot holds the code of the item at the same index in the resourceInfo list.
                definitions[i] = items.get(i).getCode();
            }
        }

        // The result is null for audio-only responses and when no source list exists at all.
        return definitions;
    }

    public boolean isTrial() {
        boolean result = false;

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26597, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // True only when getFileSize, which reads the program's startTime, equals exactly 38. A
        // missing data or program bean gives 0 and therefore false.
        return getFileSize() == 38;
    }

    public DataBean.ProgramBean.MediaBean.ResourceInfoBean.ItemBean getItemByCode(int code) {
        // The code is boxed into the argument array so that a patch receives the requested value.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 26598, new Class[]{Integer.TYPE}, DataBean.ProgramBean.MediaBean.ResourceInfoBean.ItemBean.class);
        if (proxyResult.isSupported) {
            return (DataBean.ProgramBean.MediaBean.ResourceInfoBean.ItemBean) proxyResult.result;
        }
        DataBean.ProgramBean.MediaBean.ResourceInfoBean.ItemBean bean = null;
        if (getData() != null && getData().getProgram() != null
                && getData().getProgram().getMedia() != null
                && getData().getProgram().getMedia().getResourceInfo() != null
                && getData().getProgram().getMedia().getResourceInfo().getItems() != null) {
            List<DataBean.ProgramBean.MediaBean.ResourceInfoBean.ItemBean> items
                    = getData().getProgram().getMedia().getResourceInfo().getItems();
            // Scans in list order and takes the first item whose code matches, so duplicate codes
            // later in the list are never returned. The result is null when nothing matches.
            if (items.size() > 0) {
                for (DataBean.ProgramBean.MediaBean.ResourceInfoBean.ItemBean item : items) {
                    if (item.getCode() == code) {
                        bean = item;
                        break;
                    }
                }
            }
        }
        return bean;
    }

    public boolean hasPreview() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26599, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Returns true at the first non-null item whose enabled and drm are both exactly 1; in
        // every other case it returns false.
        boolean result = false;
        if (getData() != null && getData().getProgram() != null
                && getData().getProgram().getMedia() != null
                && getData().getProgram().getMedia().getResourceInfo() != null) {
            List<DataBean.ProgramBean.MediaBean.ResourceInfoBean.ItemBean> items = getData().getProgram().getMedia().getResourceInfo().getItems();
            for (DataBean.ProgramBean.MediaBean.ResourceInfoBean.ItemBean bean : items) {
                if (bean != null && bean.enabled == 1 && bean.drm == 1) {
                    return true;
                }
            }
        }

        return result;
    }

    public long getTrialDuration() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26600, new Class[0], Long.TYPE);
        if (proxyResult.isSupported) {
            return (Long) proxyResult.result;
        }
        // Falls back to 0 when data or program is missing.
        long result = 0;
        if (getData() != null && getData().getProgram() != null) {
            // The value returned is the program's endTime field.
            result = getData().getProgram().getEndTime();
        }

        return result;
    }

    public String getItemUrl(int code) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 26601, new Class[]{Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Unlike the other lookups, which return null when nothing matches, this one falls back to
        // an empty string.
        String result = "";
        if (getData() != null && getData().getProgram() != null
                && getData().getProgram().getMedia() != null
                && getData().getProgram().getMedia().getResourceInfo() != null
                && getData().getProgram().getMedia().getResourceInfo().getItems() != null) {
            List<DataBean.ProgramBean.MediaBean.ResourceInfoBean.ItemBean> items
                    = getData().getProgram().getMedia().getResourceInfo().getItems();
            if (items.size() > 0) {
                for (DataBean.ProgramBean.MediaBean.ResourceInfoBean.ItemBean item : items) {
                    // The first item with the code supplies its displayName, and later duplicates
                    // are ignored.
                    if (item.getCode() == code) {
                        result = item.getDisplayName();
                        break;
                    }
                }
            }
        }
        return result;
    }

    public int getItemCode(int displayName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{displayName}, this, changeQuickRedirect, false, 26602, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // -1 means that no item matched or that the item path is missing.
        int result = -1;
        if (getData() != null && getData().getProgram() != null
                && getData().getProgram().getMedia() != null
                && getData().getProgram().getMedia().getResourceInfo() != null
                && getData().getProgram().getMedia().getResourceInfo().getItems() != null) {
            List<DataBean.ProgramBean.MediaBean.ResourceInfoBean.ItemBean> items
                    = getData().getProgram().getMedia().getResourceInfo().getItems();
            if (items.size() > 0) {
                for (DataBean.ProgramBean.MediaBean.ResourceInfoBean.ItemBean item : items) {
                    // The reverse of getItemUrl: each displayName is parsed as an int and compared
                    // with the argument. For example, an item whose displayName is "720" matches
                    // an argument of 720, and that item's code is returned.
                    if (ParseUtil.parseInt(item.getDisplayName()) == displayName) {
                        result = item.getCode();
                        break;
                    }
                }
            }
        }
        return result;
    }

    public boolean isVod() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26603, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean isvod = false;
        // Type 1 is the only value that makes a response VOD; a null data bean gives false.
        if (getData() != null && getData().getType() == 1) {
            isvod = true;
        }
        return isvod;
    }

    public String getNearestVodName(int displayName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{displayName}, this, changeQuickRedirect, false, 26604, new Class[]{Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String result = null;
        if (getData() != null && getData().getVodItems() != null
                && getData().getVodItems().size() > 0) {
            List<DataBean.VodItem> items = getData().getVodItems();

            // distance -1 means no candidate yet. An exact code match wins at once. Otherwise a
            // later item replaces the current one unless it is strictly farther away, so ties go
            // to the later item. Example: codes 2, 4 and 6 with argument 5 give distances 3, 1 and
            // 1, so the name of code 6 is returned.
            int distance = -1;
            for (DataBean.VodItem item : items) {
                if (item.code == displayName) {
                    result = item.name;
                    break;
                } else {
                    int tmp = Math.abs(displayName - item.code);
                    if (distance != -1 && tmp > distance) {
                        continue;
                    }
                    result = item.name;
                    distance = tmp;
                }
            }
        }

        return result;
    }

    public String getItemLogo(int itemID) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{itemID}, this, changeQuickRedirect, false, 26605, new Class[]{Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The argument is compared with each item's code, and the first match's thumbnail is
        // returned; the result is null when nothing matches.
        String result = null;
        if (getData() != null && getData().getProgram() != null
                && getData().getProgram().getMedia() != null
                && getData().getProgram().getMedia().getResourceInfo() != null
                && getData().getProgram().getMedia().getResourceInfo().getItems() != null) {
            List<DataBean.ProgramBean.MediaBean.ResourceInfoBean.ItemBean> items
                    = getData().getProgram().getMedia().getResourceInfo().getItems();
            if (items.size() > 0) {
                for (DataBean.ProgramBean.MediaBean.ResourceInfoBean.ItemBean item : items) {
                    if (item.getCode() == itemID) {
                        result = item.thumbnail;
                        break;
                    }
                }
            }
        }
        return result;
    }

    public void removeRtmpItems() {

        // The guard for a void method only needs isSupported, because there is no result to
        // return.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26606, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (getData() != null && getData().getProgram() != null
                && getData().getProgram().getMedia() != null
                && getData().getProgram().getMedia().getResourceInfo() != null
                && getData().getProgram().getMedia().getResourceInfo().getItems() != null) {
            List<DataBean.ProgramBean.MediaBean.ResourceInfoBean.ItemBean> items
                    = getData().getProgram().getMedia().getResourceInfo().getItems();
            if (items.size() > 0) {
                // Removal goes through the iterator because removing from the list inside a
                // for-each loop would throw ConcurrentModificationException. The list is shared
                // with every later query, so definitions, streams and item lookups no longer
                // include the removed items.
                Iterator<DataBean.ProgramBean.MediaBean.ResourceInfoBean.ItemBean> iterator = items.iterator();
                while (iterator.hasNext()) {
                    // The check is a case-insensitive match of the thumbnail text against "rtmp",
                    // with the literal as receiver. A null thumbnail therefore never matches and
                    // never throws.
                    if ("rtmp".equalsIgnoreCase(iterator.next().getThumbnail())) {
                        iterator.remove();
                    }
                }
            }
        }
    }

    public boolean isSeekable() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26607, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean seekable = false;
        // Only a program rating of exactly 1 makes the response seekable; a missing program gives
        // false.
        if (getData() != null && getData().getProgram() != null && getData().getProgram().getRating() == 1) {
            seekable = true;
        }
        return seekable;
    }

    public boolean isLiveStream() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26608, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean islive = false;
        // Type 2 is the only value that makes a response live; getBitStreams and getDefinitions
        // use this test to choose the pull-URL branch.
        if (getData() != null && getData().getType() == 2) {
            islive = true;
        }
        return islive;
    }

    public boolean isAudioOnly() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26609, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean islive = false;
        // Type 3 marks an audio-only response; the local variable keeps the name islive from the
        // method above.
        if (getData() != null && getData().getType() == 3) {
            islive = true;
        }
        return islive;
    }

    public String getFirstPlayUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26610, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String result = null;
        if (getData() != null && getData().getProgram() != null
                && getData().getProgram().getMedia() != null
                && getData().getProgram().getMedia().getResource() != null
                && getData().getProgram().getMedia().getResource().getData() != null
                && getData().getProgram().getMedia().getResource().getData().getPlayUrlLists() != null) {
            List<DataBean.ProgramBean.MediaBean.ResourceBean.Data.PlayUrlListBean> playUrlLists
                    = getData().getProgram().getMedia().getResource().getData().getPlayUrlLists();
            // Scans the play URL lists in order, then each list's mtList in order. The first mtUrl
            // that TextUtils.isEmpty accepts as non-empty, neither null nor "", is returned. Null
            // lists and null entries are skipped, and the result is null when no URL is found.
            if (playUrlLists.size() > 0) {
                for (DataBean.ProgramBean.MediaBean.ResourceBean.Data.PlayUrlListBean list : playUrlLists) {
                    if (list != null && list.getMtList() != null && list.getMtList().size() > 0) {
                        List<DataBean.ProgramBean.MediaBean.ResourceBean.Data.PlayUrlListBean.MtListBean>
                                mtListBeans = list.getMtList();
                        for (DataBean.ProgramBean.MediaBean.ResourceBean.Data.PlayUrlListBean.MtListBean mtlist : mtListBeans) {
                            if (mtlist != null && !TextUtils.isEmpty(mtlist.getMtUrl())) {
                                return mtlist.getMtUrl();
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    public String getPullUrlForCode(int sequence) {
        // The requested sequence is boxed into the argument array so that a patch receives it.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{sequence}, this, changeQuickRedirect, false, 26611, new Class[]{Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Every answer has the form cdnUrl + "$$" + sequence, so callers must split on "$$" to
        // recover the two parts.
        String result = null;
        String defaultResult = null;
        String selectedDefaultResult = null;

        if (getData() != null && getData().getProgram() != null
                && getData().getProgram().getMedia() != null
                && getData().getProgram().getMedia().getResource() != null
                && getData().getProgram().getMedia().getResource().getData() != null
                && getData().getProgram().getMedia().getResource().getData().getPullUrls() != null) {
            List<DataBean.ProgramBean.MediaBean.ResourceBean.Data.PullUrlsBean> pullUrls
                    = getData().getProgram().getMedia().getResource().getData().getPullUrls();
            // A single pull entry is returned whatever sequence was asked for. A null cdnUrl is
            // concatenated as the text "null".
            if (pullUrls.size() == 1) {
                return pullUrls.get(0).getCdnUrl() + "$$" + pullUrls.get(0).getSequence();
            }
            result = "";
            defaultResult = "";
            selectedDefaultResult = "";
            // The loop fills three candidates: the entry at index 1, the last entry whose sequence
            // matches, and the last entry with a non-empty cdnUrl. Example: (a,1), (b,2), (c,3)
            // with sequence 3 gives "c$$3". With sequence 9 no entry matches, so the index-1 entry
            // gives "b$$2".
            for (int i = 0; i < pullUrls.size(); i++) {
                if (i == 1) {
                    defaultResult = pullUrls.get(i).getCdnUrl() + "$$" + pullUrls.get(i).getSequence();
                }
                if (pullUrls.get(i).getSequence() == sequence) {
                    result = pullUrls.get(i).getCdnUrl() + "$$" + pullUrls.get(i).getSequence();
                }
                if (!TextUtils.isEmpty(pullUrls.get(i).getCdnUrl())) {
                    selectedDefaultResult = pullUrls.get(i).getCdnUrl() + "$$" + pullUrls.get(i).getSequence();
                }
            }
            // The order of preference is the matching entry first, then the index-1 entry, then
            // the last entry with a non-empty cdnUrl.
            if (!TextUtils.isEmpty(result)) {
                return result;
            } else if (!TextUtils.isEmpty(defaultResult)) {
                return defaultResult;
            }
        }
        // The result is null when the pull-URL path is missing, and an empty string when the pull
        // list itself is empty.
        return selectedDefaultResult;
    }

    /**
     * Holds only a user name; the shown code exposes a setter for it but no getter.
     */
    public static class UserInfoBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String userName;

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }

    /**
     * Wraps a single service id with a plain getter and setter.
     */
    public static class ServiceInfoBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        private long serviceId;

        public long getServiceId() {
            return serviceId;
        }

        public void setServiceId(long serviceId) {
            this.serviceId = serviceId;
        }
    }

    /**
     * Middle layer of the tree. type chooses between VOD (1), live (2) and audio-only (3)
     * handling. vodItems is read only by the VOD branches, and program carries everything else.
     */
    public static class DataBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        private ProgramBean program;
        private List<VodItem> vodItems;
        private int type;

        public ProgramBean getProgram() {
            return program;
        }

        public void setProgram(ProgramBean program) {
            this.program = program;
        }

        public List<VodItem> getVodItems() {
            return vodItems;
        }

        public void setVodItems(List<VodItem> vodItems) {
            this.vodItems = vodItems;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * One VOD definition entry. Its code is the key used by getNearestVodName and
         * getDefinitions, and getBitStreams parses its thumbnail text as a size.
         */
        public static class VodItem {
            public static ChangeQuickRedirect changeQuickRedirect;
            private String name;
            private int    code;
            private String url;
            private String thumbnail;
            private String tag;

            public void setName(String name) {
                this.name = name;
            }

            public int getCode() {
                return code;
            }

            public void setCode(int code) {
                this.code = code;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setThumbnail(String thumbnail) {
                this.thumbnail = thumbnail;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }
        }

        /**
         * Program-level data. Several fields are exposed by outer queries under different names:
         * progressTime by getChannelId, startTime by getFileSize and isTrial, lastPosition by
         * getEndTime, endTime by getTrialDuration, status by getMediaType, and name by getPlayUrl.
         */
        public static class ProgramBean {
            public static ChangeQuickRedirect changeQuickRedirect;
            private long programId;
            private String name;
            // the episode number shown over the video
            private String programNumber;
            private int status;
            private long startTime;
            private long endTime;
            private String posterUrl;
            private String title;
            private long progressTime;
            private long totalDuration;
            private long lastPosition;
            /**
             * Read by isSeekable, where only the value 1 allows seeking.
             */
            private int    rating;
            private PayBean payInfo;
            private LogoBean  logo;
            private MediaBean media;

            public String getProgramNumber() {
                return programNumber;
            }

            public long getProgramId() {
                return programId;
            }

            public void setProgramId(long programId) {
                this.programId = programId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public long getStartTime() {
                return startTime;
            }

            public void setStartTime(long startTime) {
                this.startTime = startTime;
            }

            public long getEndTime() {
                return endTime;
            }

            public void setEndTime(long endTime) {
                this.endTime = endTime;
            }

            public void setPosterUrl(String posterUrl) {
                this.posterUrl = posterUrl;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setProgressTime(long progressTime) {
                this.progressTime = progressTime;
            }

            public long getTotalDuration() {
                return totalDuration;
            }

            public void setTotalDuration(long totalDuration) {
                this.totalDuration = totalDuration;
            }

            public long getLastPosition() {
                return lastPosition;
            }

            public void setLastPosition(long lastPosition) {
                this.lastPosition = lastPosition;
            }

            public int getRating() {
                return rating;
            }

            public void setRating(int rating) {
                this.rating = rating;
            }

            public PayBean getPayInfo() {
                return payInfo;
            }

            public void setPayInfo(PayBean payInfo) {
                this.payInfo = payInfo;
            }

            public LogoBean getLogo() {
                return logo;
            }

            public void setLogo(LogoBean logo) {
                this.logo = logo;
            }

            public MediaBean getMedia() {
                return media;
            }

            public void setMedia(MediaBean media) {
                this.media = media;
            }

            /**
             * Pay settings for the program. isPaid treats only payType 1 as paid, and getPayMode
             * passes payMode through unchanged.
             */
            public static class PayBean {
                public static ChangeQuickRedirect changeQuickRedirect;
                private int payMode;
                private int payType;

                public int getPayMode() {
                    return payMode;
                }

                public void setPayMode(int payMode) {
                    this.payMode = payMode;
                }

                public int getPayType() {
                    return payType;
                }

                public void setPayType(int payType) {
                    this.payType = payType;
                }
            }

            /**
             * Media-level data. mediaId is compared with programId in getAltId, and resourceMode 4
             * drives isSpecialMode. resourceInfo feeds the on-demand item queries, while resource
             * feeds the live pull URLs and getFirstPlayUrl.
             */
            public static class MediaBean {
                public static ChangeQuickRedirect changeQuickRedirect;
                private long                  mediaId;
                private int                   mediaType;
                private int                   resourceMode;
                private InnerLogoBean         innerLogo;
                private ResourceInfoBean      resourceInfo;
                /**
                 * The cue point list returned by getPoints and scanned by getHeadTime for type 1.
                 */
                private List<PointBean>       points;
                private List<DtBean>          dtItems;
                private ResourceBean          resource;

                public long getMediaId() {
                    return mediaId;
                }

                public void setMediaId(long mediaId) {
                    this.mediaId = mediaId;
                }

                public int getMediaType() {
                    return mediaType;
                }

                public void setMediaType(int mediaType) {
                    this.mediaType = mediaType;
                }

                public void setResourceMode(int resourceMode) {
                    this.resourceMode = resourceMode;
                }

                public void setInnerLogo(InnerLogoBean innerLogo) {
                    this.innerLogo = innerLogo;
                }

                public ResourceInfoBean getResourceInfo() {
                    return resourceInfo;
                }

                public void setResourceInfo(ResourceInfoBean resourceInfo) {
                    this.resourceInfo = resourceInfo;
                }

                public List<PointBean> getPoints() {
                    return points;
                }

                public void setPoints(List<PointBean> points) {
                    this.points = points;
                }

                public List<DtBean> getDtItems() {
                    return dtItems;
                }

                public void setDtItems(List<DtBean> dtItems) {
                    this.dtItems = dtItems;
                }

                public ResourceBean getResource() {
                    return resource;
                }

                public void setResource(ResourceBean resource) {
                    this.resource = resource;
                }

                /**
                 * Wraps the item list that most code-based lookups scan and that removeRtmpItems
                 * trims in place.
                 */
                public static class ResourceInfoBean {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    private List<ItemBean> items;

                    public List<ItemBean> getItems() {
                        return items;
                    }

                    public void setItems(List<ItemBean> items) {
                        this.items = items;
                    }

                    /**
                     * One playable definition. Its code is the key that getItemByCode, getItemUrl
                     * and getItemLogo match on, and getItemCode parses displayName as a number.
                     * enabled and drm are ints that count as true only when equal to 1.
                     */
                    public static class ItemBean {
                        public static ChangeQuickRedirect changeQuickRedirect;
                        private int    itemId;
                        private String itemName;
                        private int    code;
                        private String url;
                        private String displayName;
                        private int    rank;
                        private int    width;
                        private long   size;
                        private String cdnHost;
                        private String thumbnail;
                        private int    enabled;
                        private int    drm;
                        private int    quality;
                        private String tag;

                        public void setItemId(int itemId) {
                            this.itemId = itemId;
                        }

                        public String getItemName() {
                            return itemName;
                        }

                        public void setItemName(String itemName) {
                            this.itemName = itemName;
                        }

                        public int getCode() {
                            return code;
                        }

                        public void setCode(int code) {
                            this.code = code;
                        }

                        public void setUrl(String url) {
                            this.url = url;
                        }

                        public String getDisplayName() {
                            return displayName;
                        }

                        public void setDisplayName(String displayName) {
                            this.displayName = displayName;
                        }

                        public void setRank(int rank) {
                            this.rank = rank;
                        }

                        public void setWidth(int width) {
                            this.width = width;
                        }

                        public void setSize(long size) {
                            this.size = size;
                        }

                        public void setCdnHost(String cdnHost) {
                            this.cdnHost = cdnHost;
                        }

                        public String getThumbnail() {
                            return thumbnail;
                        }

                        public void setThumbnail(String thumbnail) {
                            this.thumbnail = thumbnail;
                        }

                        public void setEnabled(int enabled) {
                            this.enabled = enabled;
                        }

                        public void setDrm(int drm) {
                            this.drm = drm;
                        }

                        public int getQuality() {
                            return quality;
                        }

                        public void setQuality(int quality) {
                            this.quality = quality;
                        }

                        public String getTag() {
                            return tag;
                        }

                        public void setTag(String tag) {
                            this.tag = tag;
                        }
                    }
                }

                /**
                 * A cue point on the timeline. getHeadTime reads only pointType and pointTime;
                 * pointLabel has a setter but no getter in the shown code.
                 */
                public static class PointBean {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    private int  pointType;
                    private long pointTime;
                    private String pointLabel;

                    public int getPointType() {
                        return pointType;
                    }

                    public void setPointType(int pointType) {
                        this.pointType = pointType;
                    }

                    public long getPointTime() {
                        return pointTime;
                    }

                    public void setPointTime(long pointTime) {
                        this.pointTime = pointTime;
                    }

                    public void setPointLabel(String pointLabel) {
                        this.pointLabel = pointLabel;
                    }
                }

                /**
                 * Holds inner logo text and links; the shown code only sets its fields and never
                 * reads them.
                 */
                public static class InnerLogoBean {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    private String logoUrl;
                    private String logoName;
                    private String logoLink;
                    private String logoText;
                    private String logoIcon;

                    public void setLogoUrl(String logoUrl) {
                        this.logoUrl = logoUrl;
                    }

                    public void setLogoName(String logoName) {
                        this.logoName = logoName;
                    }

                    public void setLogoLink(String logoLink) {
                        this.logoLink = logoLink;
                    }

                    public void setLogoText(String logoText) {
                        this.logoText = logoText;
                    }

                    public void setLogoIcon(String logoIcon) {
                        this.logoIcon = logoIcon;
                    }
                }

                /**
                 * A small id, name and URL record kept in the media's dtItems list; dtExtra has
                 * only a setter.
                 */
                public static class DtBean {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    private int dtId;
                    private String dtName;
                    private String dtUrl;
                    private String dtExtra;

                    public int getDtId() {
                        return dtId;
                    }

                    public void setDtId(int dtId) {
                        this.dtId = dtId;
                    }

                    public String getDtName() {
                        return dtName;
                    }

                    public void setDtName(String dtName) {
                        this.dtName = dtName;
                    }

                    public String getDtUrl() {
                        return dtUrl;
                    }

                    public void setDtUrl(String dtUrl) {
                        this.dtUrl = dtUrl;
                    }

                    public void setDtExtra(String dtExtra) {
                        this.dtExtra = dtExtra;
                    }
                }

                /**
                 * Wraps the Data bean that carries the live pull URLs and the play URL lists.
                 */
                public static class ResourceBean {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    private Data data;

                    public Data getData() {
                        return data;
                    }

                    public void setData(Data data) {
                        this.data = data;
                    }

                    /**
                     * pullUrls feeds getBitStreams, getDefinitions and getPullUrlForCode for live
                     * responses, and playUrlLists feeds getFirstPlayUrl. The remaining fields have
                     * setters only.
                     */
                    public static class Data {
                        public static ChangeQuickRedirect changeQuickRedirect;
                        private int    resourceId;
                        private String resourceName;
                        private String resourceTag;
                        private int    quality;
                        private String resourceUrl;
                        private List<PullUrlsBean> pullUrls;
                        private List<PlayUrlListBean> playUrlLists;

                        public void setResourceId(int resourceId) {
                            this.resourceId = resourceId;
                        }

                        public void setResourceName(String resourceName) {
                            this.resourceName = resourceName;
                        }

                        public void setResourceTag(String resourceTag) {
                            this.resourceTag = resourceTag;
                        }

                        public void setQuality(int quality) {
                            this.quality = quality;
                        }

                        public void setResourceUrl(String resourceUrl) {
                            this.resourceUrl = resourceUrl;
                        }

                        public List<PullUrlsBean> getPullUrls() {
                            return pullUrls;
                        }

                        public void setPullUrls(List<PullUrlsBean> pullUrls) {
                            this.pullUrls = pullUrls;
                        }

                        public List<PlayUrlListBean> getPlayUrlLists() {
                            return playUrlLists;
                        }

                        public void setPlayUrlLists(List<PlayUrlListBean> playUrlLists) {
                            this.playUrlLists = playUrlLists;
                        }

                        /**
                         * Only mtList is read, by getFirstPlayUrl; url has a setter only.
                         */
                        public static class PlayUrlListBean {
                            public static ChangeQuickRedirect changeQuickRedirect;
                            private String       url;
                            private List<MtListBean> mtList;

                            public void setUrl(String url) {
                                this.url = url;
                            }

                            public List<MtListBean> getMtList() {
                                return mtList;
                            }

                            public void setMtList(List<MtListBean> mtList) {
                                this.mtList = mtList;
                            }

                            /**
                             * One candidate address inside a play URL list; getFirstPlayUrl takes
                             * the first non-empty one.
                             */
                            public static class MtListBean {
                                public static ChangeQuickRedirect changeQuickRedirect;
                                private String mtUrl;

                                public String getMtUrl() {
                                    return mtUrl;
                                }

                                public void setMtUrl(String mtUrl) {
                                    this.mtUrl = mtUrl;
                                }
                            }
                        }

                        /**
                         * One live pull address. sequence serves as the definition code in
                         * getDefinitions and getBitStreams. cdnUrl and sequence are joined with
                         * "$$" by getPullUrlForCode, while label, weight and host are copied into
                         * BitStream fields.
                         */
                        public static class PullUrlsBean {
                            public static ChangeQuickRedirect changeQuickRedirect;
                            private String cdnUrl;
                            private String host;
                            private int    sequence;
                            private String label;
                            private int    weight;

                            public String getCdnUrl() {
                                return cdnUrl;
                            }

                            public void setCdnUrl(String cdnUrl) {
                                this.cdnUrl = cdnUrl;
                            }

                            public String getHost() {
                                return host;
                            }

                            public void setHost(String host) {
                                this.host = host;
                            }

                            public int getSequence() {
                                return sequence;
                            }

                            public void setSequence(int sequence) {
                                this.sequence = sequence;
                            }

                            public String getLabel() {
                                return label;
                            }

                            public void setLabel(String label) {
                                this.label = label;
                            }

                            public int getWeight() {
                                return weight;
                            }

                            public void setWeight(int weight) {
                                this.weight = weight;
                            }
                        }
                    }
                }
            }

            /**
             * Logo overlay settings for the program. getLogoUrl uses the first entry of items and
             * ignores imageUrl; the text, color and position fields are plain values with getters
             * and setters.
             */
            public static class LogoBean {
                public static ChangeQuickRedirect changeQuickRedirect;
                private String imageUrl;
                private String text;
                private String color;
                private String position;
                // the logo's width and margins, as fractions of the video width
                private String widthScale;
                private String horizontalMargin;
                private String verticalMargin;
                private List<ItemBean> items;

                public String getImageUrl() {
                    return imageUrl;
                }

                public void setImageUrl(String imageUrl) {
                    this.imageUrl = imageUrl;
                }

                public String getText() {
                    return text;
                }

                public void setText(String text) {
                    this.text = text;
                }

                public String getColor() {
                    return color;
                }

                public void setColor(String color) {
                    this.color = color;
                }

                public String getWidthScale() {
                    return widthScale;
                }

                public String getHorizontalMargin() {
                    return horizontalMargin;
                }

                public String getVerticalMargin() {
                    return verticalMargin;
                }

                public String getPosition() {
                    return position;
                }

                public void setPosition(String position) {
                    this.position = position;
                }

                public List<ItemBean> getItems() {
                    return items;
                }

                public void setItems(List<ItemBean> items) {
                    this.items = items;
                }

                /**
                 * One logo icon entry; only iconUrl is read, by getLogoUrl, and iconText has a
                 * setter only.
                 */
                public static class ItemBean {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    private String iconUrl;
                    private String iconText;

                    public String getIconUrl() {
                        return iconUrl;
                    }

                    public void setIconUrl(String iconUrl) {
                        this.iconUrl = iconUrl;
                    }

                    public void setIconText(String iconText) {
                        this.iconText = iconText;
                    }
                }
            }
        }
    }
}
