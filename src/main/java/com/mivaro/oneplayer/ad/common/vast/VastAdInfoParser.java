/*
 * Walks a VAST XML string once with a pull parser and builds one VastAdInfo per Ad element, in
 * document order. readAd collects an ad's parts into an InLineData, and readCreative and
 * readExtension add to that same object as they meet Creative and CreativeExtension elements.
 * readAd then builds either a Wrapper or an InLine model and copies the collected values onto flat
 * fields of the ad. Each reader consumes elements up to its own end tag and leaves the parser
 * there for the caller's next step.
 */
package com.mivaro.oneplayer.ad.common.vast;

import android.text.TextUtils;
import android.util.Xml;

import com.mivaro.oneplayer.ad.common.vast.model.VastAdInfo;
import com.mivaro.oneplayer.ad.common.vast.model.VastAdInfo.InLine;
import com.mivaro.oneplayer.ad.common.vast.model.VastAdInfo.InLine.Creative;
import com.mivaro.oneplayer.ad.common.vast.model.VastAdInfo.InLine.Creative.Linear;
import com.mivaro.oneplayer.utils.DateUtil;
import com.mivaro.oneplayer.utils.ParseUtil;
import com.mivaro.oneplayer.utils.log.LogUtils;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Parses a VAST document into its ads, in document order. Each ad gets its InLine (or Wrapper)
 * model and the flat fields the players read: duration in seconds, impressions, tracking events,
 * clicks, the first media file with a url, and the creative extension's flags. An empty or
 * unreadable document gives an empty list.
 */
public class VastAdInfoParser {
    /**
     * The whole VAST document; parse only reads it, so each call builds a fresh list from the same
     * text.
     */
    private final String content;

    public VastAdInfoParser(String content) {
        this.content = content;
    }

    public ArrayList<VastAdInfo> parse() {
        ArrayList<VastAdInfo> ads = new ArrayList<>();
        // Null or empty input returns the empty list without creating a parser.
        if (TextUtils.isEmpty(content)) {
            return ads;
        }
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(content));
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                // Only Ad start tags are acted on; everything between Ad elements is passed over
                // by this loop.
                if (event == XmlPullParser.START_TAG && "Ad".equals(parser.getName())) {
                    // order is one more than the number of ads kept so far, so the first Ad gets
                    // 1.
                    VastAdInfo ad = readAd(parser, ads.size() + 1);
                    if (ad != null) {
                        ads.add(ad);
                    }
                }
                event = parser.next();
            }
        } catch (Exception e) {
            LogUtils.error("adlog vast parse error: " + e);
        }
        return ads;
    }

    /**
     * Called with the parser on a start tag. It reads to the matching end tag, joins all text and
     * CDATA inside, including that of nested elements, and trims the result: for <a> x<b>y</b>
     * </a> it gives "xy". The parser ends on the end tag, so the caller never sees the nested
     * elements again.
     */
    private static String text(XmlPullParser parser) throws Exception {
        StringBuilder sb = new StringBuilder();
        // Depth starts at 1 for the element the parser is already on.
        int depth = 1;
        while (depth > 0) {
            int event = parser.next();
            if (event == XmlPullParser.TEXT || event == XmlPullParser.CDSECT) {
                sb.append(parser.getText());
            } else if (event == XmlPullParser.START_TAG) {
                depth++;
            } else if (event == XmlPullParser.END_TAG) {
                depth--;
            } else if (event == XmlPullParser.END_DOCUMENT) {
                // In a truncated document, the read ends with whatever text was found.
                break;
            }
        }
        return sb.toString().trim();
    }

    /**
     * Called on an Ad start tag and reads up to </Ad>; id and sequence come from the Ad element's
     * attributes.
     */
    private VastAdInfo readAd(XmlPullParser parser, int order) throws Exception {
        String id = parser.getAttributeValue(null, "id");
        String sequence = parser.getAttributeValue(null, "sequence");
        VastAdInfo.Builder adBuilder = new VastAdInfo.Builder().setId(id).setSequence(sequence).setOrder(order);
        VastAdInfo ad = null;
        // Created fresh for each ad, so nothing carries over from one Ad to the next.
        InLineData data = new InLineData();
        boolean wrapper = false;
        String tagUri = null;
        int event = parser.next();
        while (!(event == XmlPullParser.END_TAG && "Ad".equals(parser.getName())) && event != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG) {
                String name = parser.getName();
                // A Wrapper element anywhere inside makes the whole ad a wrapper. The children of
                // Wrapper and InLine are read the same way because the loop continues into them.
                if ("Wrapper".equals(name)) {
                    wrapper = true;
                } else if ("AdSystem".equals(name)) {
                    data.adSystem = text(parser);
                } else if ("AdTitle".equals(name)) {
                    data.adTitle = text(parser);
                } else if ("VASTAdTagURI".equals(name)) {
                    tagUri = text(parser);
                } else if ("Impression".equals(name)) {
                    // Empty impression urls are dropped.
                    String url = text(parser);
                    if (!TextUtils.isEmpty(url)) {
                        data.impressions.add(url);
                    }
                } else if ("Creative".equals(name)) {
                    data.creatives.add(readCreative(parser, data));
                }
            }
            event = parser.next();
        }
        // A wrapper keeps its tag uri but no title, and an inline ad keeps its title. Both store
        // the first impression as the single impression and also keep the full list.
        if (wrapper) {
            Linear.Wrapper w = new Linear.Wrapper.Builder().setAdSystem(data.adSystem).setVastAdTagUri(tagUri)
                    .setImpression(data.impressions.isEmpty() ? null : data.impressions.get(0))
                    .setImpressions(data.impressions).setCreatives(data.creatives).getWrapper();
            adBuilder.setWrapper(w);
        } else {
            InLine inLine = new InLine.Builder().setAdSystem(data.adSystem).setAdTitle(data.adTitle)
                    .setImpression(data.impressions.isEmpty() ? null : data.impressions.get(0))
                    .setImpressions(data.impressions).setCreatives(data.creatives).getInLine();
            adBuilder.setInLine(inLine);
        }
        // The flat lists and fields below combine the values of all the ad's creatives.
        ad = adBuilder.getAd();
        ad.impressions.addAll(data.impressions);
        ad.trackingEvents.addAll(data.trackingEvents);
        ad.videoClicks.addAll(data.videoClicks);
        ad.clickTrackings.addAll(data.clickTrackings);
        // An ad with no Duration element keeps 0.
        ad.duration = data.duration;
        ad.currentMediaFile = data.firstMediaFile;
        ad.playMode = data.playMode;
        // Only the ad's first CreativeExtension fills these fields; without one, they keep their
        // defaults.
        if (data.extension != null) {
            Linear.CreativeExtension ext = data.extension;
            ad.mute = ext.getMute();
            ad.isTencent = ext.isTencent();
            ad.isOral = ext.isOraAd();
            ad.owner = ext.getOwner();
            ad.adUi = ext.getUi();
            ad.ignoreAdvert = ext.getIgnoreAdvert();
            ad.sdkMonitor = ext.getSdkMonitor();
            ad.sdkPositionId = ext.getPositionId();
            ad.middleAdStyle = ext.getMiddleAdStyle();
            ad.endDate = ext.getEndDate();
            ad.deepLink = ext.getDeepLink();
            ad.webViewType = ext.getWebViewType();
            ad.noAdReturnNoticeUrl = ext.getNoAdReturnNoticeUrl();
            ad.setNoAdReturnNoticeUrl(ext.getNoAdReturnNoticeUrl());
        }
        // The skip offset is the last skipoffset attribute seen on any Linear of the ad, converted
        // to seconds.
        if (data.skipOffset != null) {
            ad.setSkipOffset(DateUtil.getSeconds(data.skipOffset));
        }
        return ad;
    }

    /**
     * Called on a Creative start tag and reads up to </Creative>. Tracking, click and media
     * elements are collected whether or not a Linear came before them, and they always go into the
     * ad's flat lists. They are attached to the creative only when a Linear was seen; otherwise
     * the creative carries just its sequence.
     */
    private Creative readCreative(XmlPullParser parser, InLineData data) throws Exception {
        Creative.Builder creative = new Creative.Builder().setSequence(parser.getAttributeValue(null, "sequence"));
        Linear.Builder linear = null;
        List<Linear.TrackingEvent> events = new ArrayList<>();
        List<Linear.ClickThrough> clicks = new ArrayList<>();
        List<Linear.ClickTracking> trackings = new ArrayList<>();
        List<Linear.MediaFile> mediaFiles = new ArrayList<>();
        List<Linear.CreativeExtension> extensions = new ArrayList<>();
        int event = parser.next();
        while (!(event == XmlPullParser.END_TAG && "Creative".equals(parser.getName())) && event != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG) {
                String name = parser.getName();
                if ("Linear".equals(name)) {
                    linear = new Linear.Builder();
                    // Attributes are read while the parser is still on the start tag; the text
                    // calls below move it off.
                    String skip = parser.getAttributeValue(null, "skipoffset");
                    if (skip != null) {
                        linear.setSkipOffset(skip);
                        data.skipOffset = skip;
                    }
                } else if ("Duration".equals(name)) {
                    String duration = text(parser);
                    if (linear != null) {
                        linear.setDuration(duration);
                    }
                    // Each Duration overwrites the ad's duration, so with several linear creatives
                    // the last one wins; the value is also set on the Linear when one is open.
                    data.duration = DateUtil.getSeconds(duration);
                } else if ("Tracking".equals(name)) {
                    String type = parser.getAttributeValue(null, "event");
                    // offset is set only when the attribute is present.
                    String offset = parser.getAttributeValue(null, "offset");
                    Linear.TrackingEvent.Builder b = new Linear.TrackingEvent.Builder().setEvent(type);
                    if (offset != null) {
                        b.setProgressOffset(offset);
                    }
                    b.setTracking(text(parser));
                    events.add(b.getTrackingEvent());
                } else if ("ClickThrough".equals(name)) {
                    clicks.add(new Linear.ClickThrough.Builder().setClickThroughUrl(text(parser)).getClickThrough());
                } else if ("ClickTracking".equals(name)) {
                    trackings.add(new Linear.ClickTracking.Builder().setClickTrackingUrl(text(parser)).getClickTracking());
                } else if ("MediaFile".equals(name)) {
                    // Size and bitrate go through ParseUtil.parseInt; maintainAspectRatio is true
                    // only for the exact string "true".
                    Linear.MediaFile.Builder b = new Linear.MediaFile.Builder()
                            .setId(parser.getAttributeValue(null, "id"))
                            .setDelivery(parser.getAttributeValue(null, "delivery"))
                            .setType(parser.getAttributeValue(null, "type"))
                            .setWidth(ParseUtil.parseInt(parser.getAttributeValue(null, "width")))
                            .setHeight(ParseUtil.parseInt(parser.getAttributeValue(null, "height")))
                            .setBitrate(ParseUtil.parseInt(parser.getAttributeValue(null, "bitrate")))
                            .setMaintainAspectRatio("true".equals(parser.getAttributeValue(null, "maintainAspectRatio")));
                    b.setUrl(text(parser));
                    Linear.MediaFile file = b.getMediaFile();
                    mediaFiles.add(file);
                    // The ad's current media file is the first one with a non-empty url across all
                    // its creatives.
                    if (data.firstMediaFile == null && !TextUtils.isEmpty(file.getUrl())) {
                        data.firstMediaFile = file;
                    }
                } else if ("CreativeExtension".equals(name)) {
                    Linear.CreativeExtension ext = readExtension(parser, data);
                    extensions.add(ext);
                    // Later extensions are still kept on the Linear but do not replace the ad's
                    // first one.
                    if (data.extension == null) {
                        data.extension = ext;
                    }
                }
            }
            event = parser.next();
        }
        // These lists are appended after the loop, so the flat lists follow creative order.
        data.trackingEvents.addAll(events);
        data.videoClicks.addAll(clicks);
        data.clickTrackings.addAll(trackings);
        if (linear != null) {
            linear.setTrackingEvents(events).setVideoClicks(clicks).setClickTrackings(trackings)
                    .setMediaFiles(mediaFiles).setCreativeExtensions(extensions);
            creative.setLinear(linear.getLinear());
        }
        return creative.getCreative();
    }

    /**
     * A CreativeExtension: its type attribute and child elements named like the builder's
     * setters (mute, owner, ui, positionId, endDate, deepLink, ...), and playMode, which goes to
     * the ad (VastAdInfo.PlayMode: 1 auto, 2 manual).
     */
    private Linear.CreativeExtension readExtension(XmlPullParser parser, InLineData data) throws Exception {
        // Starts at NONE, so an extension with no playMode child leaves the ad's play mode as an
        // earlier extension set it.
        int playMode = VastAdInfo.PlayMode.NONE;
        Linear.CreativeExtension.Builder b = new Linear.CreativeExtension.Builder()
                .setType(parser.getAttributeValue(null, "type"));
        int event = parser.next();
        while (!(event == XmlPullParser.END_TAG && "CreativeExtension".equals(parser.getName())) && event != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG) {
                String name = parser.getName();
                // Each direct child is read whole by text, so its own children are never matched
                // by name. Names compare case-insensitively, and unknown names are passed over.
                String value = text(parser);
                if ("mute".equalsIgnoreCase(name)) {
                    // Mute is on for "1" or "true" in any case; any other value turns it off.
                    b.setMute("1".equals(value) || "true".equalsIgnoreCase(value));
                } else if ("owner".equalsIgnoreCase(name)) {
                    b.setOwner(ParseUtil.parseInt(value));
                } else if ("ui".equalsIgnoreCase(name)) {
                    b.setUi(ParseUtil.parseInt(value));
                } else if ("ignoreAdvert".equalsIgnoreCase(name)) {
                    b.setIgnoreAdvert(ParseUtil.parseInt(value));
                } else if ("positionId".equalsIgnoreCase(name)) {
                    b.setPositionId(value);
                } else if ("middleAdStyle".equalsIgnoreCase(name)) {
                    b.setMiddleAdStyle(value);
                } else if ("sdkMonitor".equalsIgnoreCase(name)) {
                    b.setSdkMonitor(value);
                } else if ("endDate".equalsIgnoreCase(name)) {
                    b.setEndDate(value);
                } else if ("deepLink".equalsIgnoreCase(name)) {
                    b.setDeepLink(value);
                } else if ("webViewType".equalsIgnoreCase(name)) {
                    b.setWebViewType(value);
                } else if (VastAdInfo.AD_NO_RETURN_EVENT.equalsIgnoreCase(name)) {
                    b.setNoAdReturnNoticeUrl(value);
                } else if ("playMode".equalsIgnoreCase(name)) {
                    playMode = ParseUtil.parseInt(value);
                }
            }
            event = parser.next();
        }
        if (playMode != VastAdInfo.PlayMode.NONE) {
            data.playMode = playMode;
        }
        return b.getCreativeExtension();
    }

    /**
     * Per-ad accumulator shared by readAd, readCreative and readExtension. Scalar fields that the
     * readers overwrite keep the last value, firstMediaFile and extension keep the first, and the
     * lists keep every value in document order.
     */
    private static class InLineData {
        String adSystem;
        String adTitle;
        String skipOffset;
        int duration;
        int playMode;
        Linear.MediaFile firstMediaFile;
        Linear.CreativeExtension extension;
        final List<String> impressions = new ArrayList<>();
        final List<Creative> creatives = new ArrayList<>();
        final List<Linear.TrackingEvent> trackingEvents = new ArrayList<>();
        final List<Linear.ClickThrough> videoClicks = new ArrayList<>();
        final List<Linear.ClickTracking> clickTrackings = new ArrayList<>();
    }
}
