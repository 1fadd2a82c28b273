/*
 * Holds a video-on-demand title with a total count, a cover URL and an episode list, and offers
 * two static lookups that pick an episode from a list by its number. Each episode keeps its number
 * as a string, and both lookups parse it with ParseUtil.parseInt before comparing. Both go through
 * the Robust PatchProxy hook first, so a patch can replace their result.
 */
package com.mivaro.oneplayer.commonutils.control.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.oneplayer.utils.ParseUtil;

import java.util.List;

public class VodInfoBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String title;
    private int total;
    private String coverUrl;
    private List<ListBean> episodes;

    /**
     * Public, static and mutable: findEpisodeWithUrl searches only when its type argument equals
     * this value, 1 unless changed, so a change affects every caller.
     */
    public static int defaultIndex = 1;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public List<ListBean> getEpisodes() {
        return episodes;
    }

    public void setEpisodes(List<ListBean> episodes) {
        this.episodes = episodes;
    }

    public static ListBean findEpisode(List<ListBean> list, int num) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{list, new Integer(num)}, null,
                changeQuickRedirect, true, 26617, new Class[]{List.class, Integer.TYPE}, ListBean.class);
        if (result.isSupported) {
            return (ListBean) result.result;
        }
        // Returns the first entry whose parsed number equals num, and otherwise falls back to the
        // first element. For numbers "1", "2", "3", num 2 gives the second entry and num 5 the
        // first; a null or empty list gives null, as does a null first element when nothing
        // matched.
        if (list != null && list.size() > 0) {
            for (ListBean listBean : list) {
                if (listBean != null && ParseUtil.parseInt(listBean.getNumber()) == num) {
                    return listBean;
                }
            }
            ListBean firstEpisode = list.get(0);
            if (firstEpisode != null) {
                return firstEpisode;
            }
        }
        return null;
    }

    public static ListBean findEpisodeWithUrl(List<ListBean> list, int num, int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{list, new Integer(num), new Integer(type)}, null,
                changeQuickRedirect, true, 26618, new Class[]{List.class, Integer.TYPE, Integer.TYPE},
                ListBean.class);
        if (result.isSupported) {
            return (ListBean) result.result;
        }
        // Any type other than defaultIndex returns null at once. Only entries with a non-empty url
        // count: the first is kept as fallback, and a matching number returns at once. For ("1",
        // empty url) and ("2", url), num 1 returns the "2" entry.
        if (list != null && list.size() > 0 && type == defaultIndex) {
            ListBean defaultEpisode = null;

            for (ListBean listBean : list) {
                if (listBean != null && !TextUtils.isEmpty(listBean.getUrl())) {
                    if (defaultEpisode == null) {
                        defaultEpisode = listBean;
                    }

                    if (ParseUtil.parseInt(listBean.getNumber()) == num) {
                        return listBean;
                    }
                }
            }

            if (defaultEpisode != null) {
                return defaultEpisode;
            }
        }

        return null;
    }

    public static class ListBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String number;
        private int position;
        private String url;

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
