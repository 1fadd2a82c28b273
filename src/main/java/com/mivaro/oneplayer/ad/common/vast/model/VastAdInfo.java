/*
 * Holds one parsed VAST ad as a tree of serializable objects. A VastAdInfo points to an InLine or
 * a Wrapper. Each InLine holds Creatives, and each Creative holds a Linear (tracking events, media
 * files, click URLs, creative extensions) and optionally a Companion. Most nodes have private
 * constructors and are made only through their nested Builder: the builder creates one instance up
 * front, fills it through chained setters and returns that same instance from its getter. Nearly
 * every builder setter, plus hasCompanion and getNoAdReturnNoticeUrl, first offers the call to
 * PatchProxy.proxy with the class's static changeQuickRedirect. When the result reports
 * isSupported, the method returns that result instead of running its own body. Alongside the
 * parsed data, VastAdInfo carries public playback state (some of it volatile) and links to a
 * third-party ad and a backup ad, which callers set after building.
 */
package com.mivaro.oneplayer.ad.common.vast.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.oneplayer.utils.DateUtil;
import com.mivaro.oneplayer.utils.log.LogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Root of the ad graph. Instances come only from VastAdInfo.Builder, because the constructor is
 * private. The thirdAdInfo, backupAd and Extension backup lists can make one VastAdInfo reference
 * others, so serializing one ad writes every ad reachable from it.
 */
public class VastAdInfo implements Serializable {
    public static final String PP_AD_PLATFORM = "32";
    public static final String HUYU = "vas";
    /**
     * Its text is identical to the name of the noAdReturnNoticeUrl field below and to the
     * CreativeExtension field of the same name.
     */
    public static final String AD_NO_RETURN_EVENT = "noAdReturnNoticeUrl";
    /**
     * Static, so it is shared by every instance and is not written when an ad is serialized. Each
     * PatchProxy.proxy call in this outer class passes it, so setting it changes how all of those
     * methods behave at once.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Pinned so that serialized instances still deserialize after compatible edits to the class.
     * Changing it makes previously serialized ads unreadable.
     */
    private static final long serialVersionUID = 2536029832140939021L;
    /**
     * These four flags and localPath are volatile, so a write on one thread is seen by reads on
     * other threads without locking. A check-then-set sequence on them is still not atomic.
     */
    public volatile boolean isShow = false;
    public volatile boolean isShowSuccess = false;
    public volatile boolean isFileDownSuc = false;
    public volatile boolean isSendStartMonitor = false;
    /**
     * Null until a caller assigns it. Nothing in this class sets it, so no code here ties it to
     * isFileDownSuc.
     */
    public volatile String localPath = null;
    /**
     * Plain public state with no accessors, and nothing in this class assigns it. Several of these
     * fields have counterparts on CreativeExtension (mute, tencent, oraAd, owner, ui,
     * ignoreAdvert, sdkMonitor, middleAdStyle, and the ThirdPartySdk name and position id), but no
     * code here copies values between the two.
     */
    public boolean mute;
    public boolean isTencent;
    public boolean isOral;
    /**
     * Defaults to 0, like adUi and ignoreAdvert below, when no caller assigns it.
     */
    public int owner;
    /**
     * Defaults to 0, which equals AdUIMode.NONE, so an ad nobody configures reads as NONE.
     */
    public int adUi;
    public int ignoreAdvert;
    public int duration;
    public boolean isXKX;
    public String sdkMonitor;
    public String sdkPositionId;
    public String sdkName;
    public String middleAdStyle;
    /**
     * Null until a caller picks one of the Linear media files. No code here chooses it or keeps it
     * in step with the Linear's list.
     */
    public InLine.Creative.Linear.MediaFile currentMediaFile;
    /**
     * Starts at -1, which is never a valid list index, so a reader can tell that no index has been
     * assigned yet.
     */
    public int playIndex = -1;
    /**
     * Public, and also reachable through the getter and setter below. Either path reads or writes
     * the same field, and no code here copies the CreativeExtension value of the same name into
     * it.
     */
    public String noAdReturnNoticeUrl;
    /**
     * These four lists start empty rather than null, so callers can add to them without a null
     * check. Because the fields are public, a caller can still replace a list with null.
     */
    public List<InLine.Creative.Linear.TrackingEvent> trackingEvents = new ArrayList<>();
    public List<InLine.Creative.Linear.ClickThrough> videoClicks = new ArrayList<>();
    public List<InLine.Creative.Linear.ClickTracking> clickTrackings = new ArrayList<>();
    public List<String> impressions = new ArrayList<>();
    public boolean isbackup = false;// 是否是备用广告
    /**
     * Like deepLink and webViewType, this is a plain public string that has a counterpart on
     * CreativeExtension. No code here copies between them.
     */
    public String endDate;
    /**
     * Defaults to 0, which equals PlayMode.NONE.
     */
    public int playMode;
    public String deepLink;
    public String webViewType;
    /**
     * Unlike the lists above this one is not initialised, so it stays null until a caller assigns
     * it.
     */
    public ArrayList<InLine.Creative.Linear.CreativeExtension.Macro> macros;
    /**
     * This field and the three after it are written only by VastAdInfo.Builder, so after building
     * they change only if someone keeps the builder and calls it again.
     */
    private String adId;
    private String sequence;
    private InLine inLine;
    private InLine.Creative.Linear.Wrapper wrapper;
    private VastAdInfo thirdAdInfo; // 三方广告
    private VastAdInfo backupAd; // 备用广告
    /**
     * An int offset on the ad itself, separate from the String skipOffset on Linear. No code here
     * converts one into the other, so the two can disagree.
     */
    private int skipOffset;
    /**
     * Set through Builder.setOrder. Nothing here checks it against the AdOrder values.
     */
    private int order;
    /**
     * Null until setCompanion is called. hasCompanion reads it to decide whether a usable
     * companion exists.
     */
    private InLine.Creative.Companion companion;

    /**
     * Private, so VastAdInfo.Builder, which creates one instance per builder, is the only way to
     * get an ad.
     */
    private VastAdInfo() {
    }

    /**
     * Returns 0 until setSkipOffset is called, because the int field is never set during building.
     */
    public int getSkipOffset() {
        return skipOffset;
    }

    public void setSkipOffset(int skipOffset) {
        this.skipOffset = skipOffset;
    }

    /**
     * Returns 0 when the builder never called setOrder.
     */
    public int getOrder() {
        return order;
    }

    public String getNoAdReturnNoticeUrl() {
        return noAdReturnNoticeUrl;
    }

    public void setNoAdReturnNoticeUrl(String noAdReturnNoticeUrl) {
        this.noAdReturnNoticeUrl = noAdReturnNoticeUrl;
    }

    /**
     * Exposes the adId field under a shorter name. It is null if Builder.setId was never called.
     */
    public String getId() {
        return adId;
    }

    /**
     * This is the ad-level sequence. Each Creative carries its own separate sequence string.
     */
    public String getSequence() {
        return sequence;
    }

    /**
     * Null unless Builder.setInLine was called. The class does not require an ad to have either an
     * InLine or a Wrapper.
     */
    public InLine getInLine() {
        return inLine;
    }

    /**
     * Inline ad data: ad system, title, impression URL or URLs, creatives and extensions. Its
     * constructor is private, so every field is written by InLine.Builder only.
     */
    public static class InLine implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 4150294746571996661L;
        private String adSystem;
        private String adTitle;
        /**
         * The single impression and the impressions list are stored independently. Nothing here
         * derives one from the other or keeps them in step.
         */
        private String impression;
        private List<Creative> creatives;
        /**
         * Typed as Linear.Extension, the same type Wrapper uses, so both hold the backup-ad lists
         * in the same form.
         */
        private List<Creative.Linear.Extension> extensions;
        private List<String> impressions;

        /**
         * Private, so an InLine exists only inside an InLine.Builder.
         */
        private InLine() {
        }

        public String getAdSystem() {
            return adSystem;
        }

        public String getAdTitle() {
            return adTitle;
        }

        public String getImpression() {
            return impression;
        }

        /**
         * Returns the list reference given to the builder, not a copy, so any change a caller
         * makes to it shows through this InLine.
         */
        public List<Creative> getCreatives() {
            return creatives;
        }

        public List<Creative.Linear.Extension> getExtensions() {
            return extensions;
        }

        public List<String> getImpressions() {
            return impressions;
        }

        /**
         * Creates its InLine once, at field initialisation. Every setter writes into that one
         * object, and getInLine hands it out, so setter calls made after getInLine still change
         * the InLine that was returned.
         */
        public static class Builder implements Serializable {
            public static ChangeQuickRedirect changeQuickRedirect;
            private static final long serialVersionUID = 8344672176382397085L;
            private InLine inLine = new InLine();

            /**
             * Returns this builder so calls can be chained. If a patch is installed, the patch's
             * returned Builder is used instead and adSystem is not written here.
             */
            public Builder setAdSystem(String adSystem) {
                // The argument goes in an Object array, with a matching Class array naming the
                // parameter types and Builder.class as the return type. The same pattern, with one
                // array slot per argument, repeats in every proxied method of this file.
                PatchProxyResult result = PatchProxy.proxy(new Object[]{adSystem}, this, changeQuickRedirect, false,
                        26203, new Class[]{String.class}, Builder.class);
                // When the proxy reports the call as supported, its result replaces the whole
                // method body. None of the field writes below then happen unless the patch
                // performs them itself.
                if (result.isSupported) {
                    return (Builder) result.result;
                }
                this.inLine.adSystem = adSystem;
                return this;
            }

            public Builder setAdTitle(String adTitle) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{adTitle}, this, changeQuickRedirect, false,
                        26204, new Class[]{String.class}, Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }
                this.inLine.adTitle = adTitle;
                return this;
            }

            public Builder setImpression(String impression) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{impression}, this, changeQuickRedirect, false,
                        26205, new Class[]{String.class}, Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }
                this.inLine.impression = impression;
                return this;
            }

            /**
             * Stores the caller's list as is. A null or empty list is accepted, and later changes
             * to the list are visible through getImpressions.
             */
            public Builder setImpressions(List<String> impressions) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{impressions}, this, changeQuickRedirect, false,
                        26206, new Class[]{List.class}, Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }
                this.inLine.impressions = impressions;
                return this;
            }

            /**
             * Stores the creatives in the order the caller built them. No code here sorts or
             * checks them against each Creative's sequence.
             */
            public Builder setCreatives(List<Creative> creatives) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{creatives}, this, changeQuickRedirect, false,
                        26207, new Class[]{List.class}, Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }
                this.inLine.creatives = creatives;
                return this;
            }

            public Builder setExtensions(List<Creative.Linear.Extension> extensions) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{extensions}, this, changeQuickRedirect, false,
                        26208, new Class[]{List.class}, Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }
                this.inLine.extensions = extensions;
                return this;
            }

            /**
             * Hands out the builder's single instance rather than a copy, so calling getInLine
             * twice gives the same object.
             */
            public InLine getInLine() {
                return this.inLine;
            }
        }

        /**
         * One creative inside an InLine or Wrapper. It carries its own sequence string and at most
         * one Linear and one Companion, and either may stay null.
         */
        public static class Creative implements Serializable {
            public static ChangeQuickRedirect changeQuickRedirect;
            private static final long serialVersionUID = -8821953544591712120L;
            private String sequence;
            private Linear linear;
            private Companion companion;

            /**
             * Private, so Creative.Builder is the only source of instances.
             */
            private Creative() {
            }

            public String getSequence() {
                return sequence;
            }

            /**
             * Null when the builder never set a Linear, so callers must check before reading
             * tracking events or media files.
             */
            public Linear getLinear() {
                return linear;
            }

            public Companion getCompanion() {
                return companion;
            }

            /**
             * Follows the same single-instance rule as the other builders: getCreative returns the
             * object the setters keep writing into.
             */
            public static class Builder implements Serializable {
                public static ChangeQuickRedirect changeQuickRedirect;
                private static final long serialVersionUID = 5242180540824418131L;
                private Creative creative = new Creative();

                public Builder setSequence(String sequence) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{sequence}, this, changeQuickRedirect, false,
                            26209, new Class[]{String.class}, Builder.class);
                    if (result.isSupported) {
                        return (Builder) result.result;
                    }
                    this.creative.sequence = sequence;
                    return this;
                }

                /**
                 * Stores the Linear reference itself, so one Linear passed to two builders ends up
                 * shared by both creatives.
                 */
                public Builder setLinear(Linear linear) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{linear}, this, changeQuickRedirect,
                            false, 26210, new Class[]{Linear.class}, Builder.class);
                    if (result.isSupported) {
                        return (Builder) result.result;
                    }
                    this.creative.linear = linear;
                    return this;
                }

                public Builder setCompanion(Companion companion) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{companion}, this, changeQuickRedirect,
                            false, 26211, new Class[]{Companion.class}, Builder.class);
                    if (result.isSupported) {
                        return (Builder) result.result;
                    }
                    this.creative.companion = companion;
                    return this;
                }

                public Creative getCreative() {
                    return this.creative;
                }
            }

            /**
             * Has public fields and an implicit public constructor, with no builder and no patch
             * check. It reuses Linear's click, media-file and tracking types. hasCompanion counts
             * it as usable only when mediaFile has a non-empty url.
             */
            public static class Companion implements Serializable {
                /**
                 * Fixed at 1, so deserialization fails if a stream carries a different value for
                 * this class.
                 */
                private static final long serialVersionUID = 1;
                public List<Linear.ClickThrough> clickThroughs;
                public List<Linear.ClickTracking> clickTrackings;
                public Linear.MediaFile mediaFile;
                public List<Linear.TrackingEvent> trackingEvents;
            }

            /**
             * The linear (video) part of a creative. Duration and skip offset are kept as raw
             * strings, and every list is stored by reference as the builder received it.
             */
            public static class Linear implements Serializable {
                public static ChangeQuickRedirect changeQuickRedirect;
                private static final long serialVersionUID = -835577398496565760L;
                /**
                 * Kept as the unparsed string from the source, and nothing here converts it.
                 * VastAdInfo.duration is a separate int that callers fill.
                 */
                private String duration;
                private String skipOffset;
                private List<TrackingEvent> trackingEvents;
                private List<MediaFile> mediaFiles;
                private List<ClickThrough> videoClicks;
                private List<ClickTracking> clickTrackings;
                private List<CreativeExtension> creativeExtensions;

                /**
                 * skipOffset starts null, so getSkipOffset returns null until a value is set
                 * through the builder or the public setter.
                 */
                private Linear() {
                    this.skipOffset = null;
                }

                public List<CreativeExtension> getCreativeExtensions() {
                    return creativeExtensions;
                }

                public String getDuration() {
                    return duration;
                }

                public String getSkipOffset() {
                    return skipOffset;
                }

                /**
                 * Public, so the value can change after building. Linear.Builder.setSkipOffset
                 * also writes through this method instead of touching the field directly.
                 */
                public void setSkipOffset(String skipOffset) {
                    this.skipOffset = skipOffset;
                }

                public List<TrackingEvent> getTrackingEvents() {
                    return trackingEvents;
                }

                public List<ClickThrough> getVideoClicks() {
                    return videoClicks;
                }

                public List<ClickTracking> getClickTrackings() {
                    return clickTrackings;
                }

                /**
                 * Null when the builder never set media files. An empty list and a null list both
                 * mean no media, but only null needs a guard before iterating.
                 */
                public List<MediaFile> getMediaFiles() {
                    return mediaFiles;
                }

                /**
                 * Extension attributes of one creative, such as mute, owner, UI mode, third-party
                 * SDK details, notice URLs, macros, end date, deep link and web-view type. The
                 * constructor is private and only macros, endDate, deepLink and webViewType have
                 * public setters, so the remaining fields are written only by
                 * CreativeExtension.Builder.
                 */
                public static class CreativeExtension implements Serializable {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    private static final long serialVersionUID = -6384924597850108830L;
                    private boolean oraAd;
                    private String type;
                    private String positionId;
                    private boolean mute;
                    private boolean thirdPartyCreative;
                    private String middleAdStyle;
                    private boolean tencent;
                    private String sdkExtension;
                    private int owner;
                    private int ui;
                    private int ignoreAdvert;
                    private boolean ignoreDuration;
                    private String sdkMonitor;
                    private String noAdReturnNoticeUrl;
                    private String wrapperFillNoticeUrl;
                    private String wrapperBackupNoticeUrl;
                    private ThirdPartySdk thirdPartySdk;
                    private ArrayList<Macro> macros;
                    private String endDate;
                    private String deepLink;
                    private String webViewType;

                    private CreativeExtension() {
                    }

                    public boolean isOraAd() {
                        return this.oraAd;
                    }

                    public String getType() {
                        return this.type;
                    }

                    public String getPositionId() {
                        return this.positionId;
                    }

                    /**
                     * Unset booleans such as this one read false, and unset ints such as owner and
                     * ui read 0.
                     */
                    public boolean getMute() {
                        return this.mute;
                    }

                    public boolean getThirdPartyCreative() {
                        return this.thirdPartyCreative;
                    }

                    public String getMiddleAdStyle() {
                        return this.middleAdStyle;
                    }

                    public boolean isTencent() {
                        return this.tencent;
                    }

                    public String getSdkExtension() {
                        return this.sdkExtension;
                    }

                    public int getOwner() {
                        return this.owner;
                    }

                    public int getUi() {
                        return this.ui;
                    }

                    public int getIgnoreAdvert() {
                        return this.ignoreAdvert;
                    }

                    public boolean getIgnoreDuration() {
                        return this.ignoreDuration;
                    }

                    public String getSdkMonitor() {
                        return this.sdkMonitor;
                    }

                    /**
                     * Unlike the other getters here, this one can be replaced by a patch and logs
                     * each call before returning the stored URL.
                     */
                    public String getNoAdReturnNoticeUrl() {
                        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                                26221, new Class[0], String.class);
                        if (result.isSupported) {
                            return (String) result.result;
                        }
                        // Logs at error level on every call, including when the URL is null.
                        // String concatenation prints null as the text "null" rather than
                        // throwing.
                        LogUtils.error(
                                "ad log: noAdReturnNoticeUrl -- " + this.noAdReturnNoticeUrl);
                        return this.noAdReturnNoticeUrl;
                    }

                    public String getWrapperFillNoticeUrl() {
                        return this.wrapperFillNoticeUrl;
                    }

                    public String getWrapperBackupNoticeUrl() {
                        return this.wrapperBackupNoticeUrl;
                    }

                    public ThirdPartySdk getThirdPartySdk() {
                        return this.thirdPartySdk;
                    }

                    /**
                     * Returns the stored ArrayList itself, which may be null if neither the
                     * builder nor setMacros assigned it.
                     */
                    public ArrayList<Macro> getMacros() {
                        return this.macros;
                    }

                    /**
                     * Allows macros to be replaced after building. The builder's setMacros does
                     * the same during construction.
                     */
                    public void setMacros(ArrayList<Macro> macros) {
                        this.macros = macros;
                    }

                    public String getEndDate() {
                        return this.endDate;
                    }

                    public void setEndDate(String endDate) {
                        this.endDate = endDate;
                    }

                    public String getDeepLink() {
                        return this.deepLink;
                    }

                    public void setDeepLink(String deepLink) {
                        this.deepLink = deepLink;
                    }

                    public String getWebViewType() {
                        return this.webViewType;
                    }

                    public void setWebViewType(String webViewType) {
                        this.webViewType = webViewType;
                    }

                    /**
                     * A name/value pair with public fields and no builder. Nothing here checks the
                     * name for null or duplicates.
                     */
                    public static class Macro implements Serializable {
                        public String name;
                        public String value;
                    }

                    /**
                     * Holds the third-party SDK name and position id. It is null on the extension
                     * unless the builder set it.
                     */
                    public static class ThirdPartySdk implements Serializable {
                        public String sdkName;
                        public String sdkPositionId;
                    }

                    /**
                     * Keeps one CreativeExtension from the start. getCreativeExtension returns
                     * that same object, so later setter calls still modify it.
                     */
                    public static class Builder implements Serializable {
                        public static ChangeQuickRedirect changeQuickRedirect;
                        private static final long serialVersionUID = -6708252744141940700L;
                        private CreativeExtension creativeExtension = new CreativeExtension();

                        public Builder setWebViewType(String webViewType) {
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{webViewType}, this,
                                    changeQuickRedirect, false, 26222, new Class[]{String.class}, Builder.class);
                            if (result.isSupported) {
                                return (Builder) result.result;
                            }
                            this.creativeExtension.webViewType = webViewType;
                            return this;
                        }

                        public Builder setType(String type) {
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, this,
                                    changeQuickRedirect, false, 26223, new Class[]{String.class}, Builder.class);
                            if (result.isSupported) {
                                return (Builder) result.result;
                            }
                            this.creativeExtension.type = type;
                            return this;
                        }

                        public Builder setPositionId(String positionId) {
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{positionId}, this,
                                    changeQuickRedirect, false, 26224, new Class[]{String.class}, Builder.class);
                            if (result.isSupported) {
                                return (Builder) result.result;
                            }
                            this.creativeExtension.positionId = positionId;
                            return this;
                        }

                        /**
                         * A boolean argument is boxed as a Byte of 1 or 0 for the proxy's argument
                         * array, while the Class array still names Boolean.TYPE. Every boolean
                         * setter in this file does the same.
                         */
                        public Builder setMute(boolean mute) {
                            PatchProxyResult result = PatchProxy.proxy(
                                    new Object[]{new Byte(mute ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                                    false, 26225, new Class[]{Boolean.TYPE}, Builder.class);
                            if (result.isSupported) {
                                return (Builder) result.result;
                            }
                            this.creativeExtension.mute = mute;
                            return this;
                        }

                        public Builder setThirdPartyCreative(boolean thirdPartyCreative) {
                            PatchProxyResult result = PatchProxy.proxy(
                                    new Object[]{new Byte(thirdPartyCreative ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                                    false, 26226, new Class[]{Boolean.TYPE}, Builder.class);
                            if (result.isSupported) {
                                return (Builder) result.result;
                            }
                            this.creativeExtension.thirdPartyCreative = thirdPartyCreative;
                            return this;
                        }

                        public Builder setMiddleAdStyle(String middleAdStyle) {
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{middleAdStyle}, this,
                                    changeQuickRedirect, false, 26227, new Class[]{String.class}, Builder.class);
                            if (result.isSupported) {
                                return (Builder) result.result;
                            }
                            this.creativeExtension.middleAdStyle = middleAdStyle;
                            return this;
                        }

                        /**
                         * Writes the field named tencent, so the setter name and the field name
                         * differ.
                         */
                        public Builder setIsTencent(boolean isTencent) {
                            PatchProxyResult result = PatchProxy.proxy(
                                    new Object[]{new Byte(isTencent ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                                    false, 26228, new Class[]{Boolean.TYPE}, Builder.class);
                            if (result.isSupported) {
                                return (Builder) result.result;
                            }
                            this.creativeExtension.tencent = isTencent;
                            return this;
                        }

                        public Builder setSdkExtension(String sdkExtension) {
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{sdkExtension}, this,
                                    changeQuickRedirect, false, 26229, new Class[]{String.class}, Builder.class);
                            if (result.isSupported) {
                                return (Builder) result.result;
                            }
                            this.creativeExtension.sdkExtension = sdkExtension;
                            return this;
                        }

                        /**
                         * Int arguments are boxed as Integer for the proxy call and described by
                         * Integer.TYPE.
                         */
                        public Builder setOwner(int owner) {
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(owner)}, this,
                                    changeQuickRedirect, false, 26230, new Class[]{Integer.TYPE}, Builder.class);
                            if (result.isSupported) {
                                return (Builder) result.result;
                            }
                            this.creativeExtension.owner = owner;
                            return this;
                        }

                        public Builder setUi(int ui) {
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(ui)}, this,
                                    changeQuickRedirect, false, 26231, new Class[]{Integer.TYPE}, Builder.class);
                            if (result.isSupported) {
                                return (Builder) result.result;
                            }
                            this.creativeExtension.ui = ui;
                            return this;
                        }

                        /**
                         * Stored as given; no range is checked, so any int, negative or zero, is
                         * accepted.
                         */
                        public Builder setIgnoreAdvert(int ignoreAdvert) {
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(ignoreAdvert)}, this,
                                    changeQuickRedirect, false, 26232, new Class[]{Integer.TYPE}, Builder.class);
                            if (result.isSupported) {
                                return (Builder) result.result;
                            }
                            this.creativeExtension.ignoreAdvert = ignoreAdvert;
                            return this;
                        }

                        public Builder setIgnoreDuration(boolean ignoreDuration) {
                            PatchProxyResult result = PatchProxy.proxy(
                                    new Object[]{new Byte(ignoreDuration ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                                    false, 26233, new Class[]{Boolean.TYPE}, Builder.class);
                            if (result.isSupported) {
                                return (Builder) result.result;
                            }
                            this.creativeExtension.ignoreDuration = ignoreDuration;
                            return this;
                        }

                        public Builder setDeepLink(String deepLink) {
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{deepLink}, this,
                                    changeQuickRedirect, false, 26234, new Class[]{String.class}, Builder.class);
                            if (result.isSupported) {
                                return (Builder) result.result;
                            }
                            this.creativeExtension.deepLink = deepLink;
                            return this;
                        }

                        public Builder setSdkMonitor(String sdkMonitor) {
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{sdkMonitor}, this,
                                    changeQuickRedirect, false, 26235, new Class[]{String.class}, Builder.class);
                            if (result.isSupported) {
                                return (Builder) result.result;
                            }
                            this.creativeExtension.sdkMonitor = sdkMonitor;
                            return this;
                        }

                        /**
                         * Writes the field oraAd, which isOraAd reads back.
                         */
                        public Builder setIsOraAd(boolean isOraAd) {
                            PatchProxyResult result = PatchProxy.proxy(
                                    new Object[]{new Byte(isOraAd ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                                    false, 26236, new Class[]{Boolean.TYPE}, Builder.class);
                            if (result.isSupported) {
                                return (Builder) result.result;
                            }
                            this.creativeExtension.oraAd = isOraAd;
                            return this;
                        }

                        /**
                         * The URL is stored without any check. getNoAdReturnNoticeUrl later logs
                         * whatever is stored here, including null.
                         */
                        public Builder setNoAdReturnNoticeUrl(String noAdReturnNoticeUrl) {
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{noAdReturnNoticeUrl}, this,
                                    changeQuickRedirect, false, 26237, new Class[]{String.class}, Builder.class);
                            if (result.isSupported) {
                                return (Builder) result.result;
                            }
                            this.creativeExtension.noAdReturnNoticeUrl = noAdReturnNoticeUrl;
                            return this;
                        }

                        public Builder setWrapperFillNoticeUrl(String wrapperFillNoticeUrl) {
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{wrapperFillNoticeUrl}, this,
                                    changeQuickRedirect, false, 26238, new Class[]{String.class}, Builder.class);
                            if (result.isSupported) {
                                return (Builder) result.result;
                            }
                            this.creativeExtension.wrapperFillNoticeUrl = wrapperFillNoticeUrl;
                            return this;
                        }

                        public Builder setWrapperBackupNoticeUrl(String wrapperBackupNoticeUrl) {
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{wrapperBackupNoticeUrl}, this,
                                    changeQuickRedirect, false, 26239, new Class[]{String.class}, Builder.class);
                            if (result.isSupported) {
                                return (Builder) result.result;
                            }
                            this.creativeExtension.wrapperBackupNoticeUrl = wrapperBackupNoticeUrl;
                            return this;
                        }

                        public Builder setThirdPartySdk(ThirdPartySdk thirdPartySdk) {
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{thirdPartySdk}, this,
                                    changeQuickRedirect, false, 26240, new Class[]{ThirdPartySdk.class},
                                    Builder.class);
                            if (result.isSupported) {
                                return (Builder) result.result;
                            }
                            this.creativeExtension.thirdPartySdk = thirdPartySdk;
                            return this;
                        }

                        /**
                         * Stores the list reference, so macros added to it after this call still
                         * appear on the extension.
                         */
                        public Builder setMacros(ArrayList<Macro> macros) {
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{macros}, this,
                                    changeQuickRedirect, false, 26241, new Class[]{ArrayList.class}, Builder.class);
                            if (result.isSupported) {
                                return (Builder) result.result;
                            }
                            this.creativeExtension.macros = macros;
                            return this;
                        }

                        public Builder setEndDate(String endDate) {
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{endDate}, this,
                                    changeQuickRedirect, false, 26242, new Class[]{String.class}, Builder.class);
                            if (result.isSupported) {
                                return (Builder) result.result;
                            }
                            this.creativeExtension.endDate = endDate;
                            return this;
                        }

                        public CreativeExtension getCreativeExtension() {
                            return this.creativeExtension;
                        }
                    }
                }

                /**
                 * A single tracking entry: an event name, the tracking URL to hit, and a seconds
                 * offset used with progress events. Unlike most nodes it keeps the implicit public
                 * constructor and has public setters, so it can be built without its Builder.
                 */
                public static class TrackingEvent implements Serializable {
                    /**
                     * These are the event-name strings. Nothing in this class checks that an event
                     * matches one of them, so any string can be stored.
                     */
                    public static final String CLICK = "click";
                    public static final String PROGRESS = "progress";
                    public static final String START = "start";
                    public static final String FIRST_QUARTILE = "firstQuartile";
                    public static final String MID_POINT = "midpoint";
                    public static final String THIRD_QUARTILE = "thirdQuartile";
                    public static final String COMPLETE = "complete";
                    public static ChangeQuickRedirect changeQuickRedirect;
                    private static final long serialVersionUID = 1564442104637279051L;
                    private String event;
                    /**
                     * The URL associated with the event. No format check is done.
                     */
                    private String tracking;
                    // 进度时间（秒）
                    private int progressOffset = 0;

                    public String getEvent() {
                        return event;
                    }

                    public void setEvent(String event) {
                        this.event = event;
                    }

                    public String getTracking() {
                        return tracking;
                    }

                    public void setTracking(String tracking) {
                        this.tracking = tracking;
                    }

                    /**
                     * Returns 0 when no offset was given, so events without an offset read as
                     * starting at zero seconds.
                     */
                    public int getProgressOffset() {
                        return progressOffset;
                    }

                    /**
                     * Takes seconds directly. The builder's version takes a string and converts
                     * it.
                     */
                    public void setProgressOffset(int progressOffset) {
                        this.progressOffset = progressOffset;
                    }

                    /**
                     * Builds one TrackingEvent in place, and getTrackingEvent returns that same
                     * instance.
                     */
                    public static class Builder implements Serializable {
                        public static ChangeQuickRedirect changeQuickRedirect;
                        private static final long serialVersionUID = 7028826735682707802L;
                        private TrackingEvent trackingEvent = new TrackingEvent();

                        public Builder setEvent(String event) {
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this,
                                    changeQuickRedirect, false, 26251, new Class[]{String.class}, Builder.class);
                            if (result.isSupported) {
                                return (Builder) result.result;
                            }
                            this.trackingEvent.event = event;
                            return this;
                        }

                        public Builder setTracking(String tracking) {
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{tracking}, this,
                                    changeQuickRedirect, false, 26252, new Class[]{String.class}, Builder.class);
                            if (result.isSupported) {
                                return (Builder) result.result;
                            }
                            this.trackingEvent.tracking = tracking;
                            return this;
                        }

                        /**
                         * Accepts the offset in its source string form rather than as a number.
                         * Conversion to seconds is left to DateUtil.getSeconds.
                         */
                        public Builder setProgressOffset(String progressOffset) {
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{progressOffset}, this,
                                    changeQuickRedirect, false, 26253, new Class[]{String.class}, Builder.class);
                            if (result.isSupported) {
                                return (Builder) result.result;
                            }
                            // Stores whatever int DateUtil.getSeconds returns. This class adds no
                            // handling of its own for a null or malformed string.
                            this.trackingEvent.progressOffset = DateUtil.getSeconds(progressOffset);
                            return this;
                        }

                        public TrackingEvent getTrackingEvent() {
                            return this.trackingEvent;
                        }
                    }
                }

                /**
                 * Wraps one click-through URL. The constructor is private and there is no public
                 * setter, so the URL comes only from the builder.
                 */
                public static class ClickThrough implements Serializable {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    private static final long serialVersionUID = -564346368391647543L;
                    private String clickThroughUrl;

                    private ClickThrough() {
                    }

                    /**
                     * Null when the builder never set a URL.
                     */
                    public String getClickThroughUrl() {
                        return clickThroughUrl;
                    }

                    public static class Builder implements Serializable {
                        public static ChangeQuickRedirect changeQuickRedirect;
                        private static final long serialVersionUID = 1201274972810305909L;
                        private ClickThrough clickThrough = new ClickThrough();

                        public Builder setClickThroughUrl(String clickThroughUrl) {
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{clickThroughUrl}, this,
                                    changeQuickRedirect, false, 26219, new Class[]{String.class}, Builder.class);
                            if (result.isSupported) {
                                return (Builder) result.result;
                            }
                            this.clickThrough.clickThroughUrl = clickThroughUrl;
                            return this;
                        }

                        public ClickThrough getClickThrough() {
                            return this.clickThrough;
                        }
                    }
                }

                /**
                 * Wraps one click-tracking URL. Unlike ClickThrough it has a public setter, so the
                 * URL can change after building.
                 */
                public static class ClickTracking implements Serializable {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    private static final long serialVersionUID = -6483546863296923727L;
                    private String clickTrackingUrl;

                    private ClickTracking() {
                    }

                    public void setClickTrackingUrl(String clickTrackingUrl) {
                        this.clickTrackingUrl = clickTrackingUrl;
                    }

                    public String getClickTrackingUrl() {
                        return clickTrackingUrl;
                    }

                    public static class Builder implements Serializable {
                        public static ChangeQuickRedirect changeQuickRedirect;
                        private static final long serialVersionUID = 1201274972810305909L;
                        private ClickTracking clickTracking = new ClickTracking();

                        public Builder setClickTrackingUrl(String clickTrackingUrl) {
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{clickTrackingUrl}, this,
                                    changeQuickRedirect, false, 26220, new Class[]{String.class}, Builder.class);
                            if (result.isSupported) {
                                return (Builder) result.result;
                            }
                            this.clickTracking.clickTrackingUrl = clickTrackingUrl;
                            return this;
                        }

                        public ClickTracking getClickTracking() {
                            return this.clickTracking;
                        }
                    }
                }

                /**
                 * One media file choice: URL, size, bitrate, id, delivery, MIME-like type and
                 * aspect-ratio flag. Only url is public. The rest are set through the builder
                 * alone, and unset ints read 0.
                 */
                public static class MediaFile implements Serializable {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    private static final long serialVersionUID = -5364141951329799370L;
                    /**
                     * Public, so callers can read or overwrite it directly as well as through
                     * getUrl and the builder.
                     */
                    public String url;
                    private int height;
                    private int width;
                    private int bitrate;
                    private String id;
                    private String delivery;
                    private String type;
                    private boolean maintainAspectRatio;

                    private MediaFile() {
                    }

                    public int getHeight() {
                        return height;
                    }

                    public int getWidth() {
                        return width;
                    }

                    public String getDelivery() {
                        return delivery;
                    }

                    public String getType() {
                        return type;
                    }

                    /**
                     * Defaults to false when the builder never set it.
                     */
                    public boolean getMaintainAspectRatio() {
                        return maintainAspectRatio;
                    }

                    public int getBitrate() {
                        return bitrate;
                    }

                    public String getId() {
                        return id;
                    }

                    public String getUrl() {
                        return url;
                    }

                    /**
                     * Creates one MediaFile up front and fills it in place. getMediaFile returns
                     * that same object.
                     */
                    public static class Builder implements Serializable {
                        public static ChangeQuickRedirect changeQuickRedirect;
                        private static final long serialVersionUID = 5399793826181093909L;
                        private MediaFile mediaFile = new MediaFile();

                        /**
                         * Any int is stored, including zero or negative. No dimension check is
                         * made.
                         */
                        public Builder setHeight(int height) {
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(height)}, this,
                                    changeQuickRedirect, false, 26244, new Class[]{Integer.TYPE}, Builder.class);
                            if (result.isSupported) {
                                return (Builder) result.result;
                            }
                            this.mediaFile.height = height;
                            return this;
                        }

                        public Builder setWidth(int width) {
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(width)}, this,
                                    changeQuickRedirect, false, 26245, new Class[]{Integer.TYPE}, Builder.class);
                            if (result.isSupported) {
                                return (Builder) result.result;
                            }
                            this.mediaFile.width = width;
                            return this;
                        }

                        public Builder setDelivery(String delivery) {
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{delivery}, this,
                                    changeQuickRedirect, false, 26246, new Class[]{String.class}, Builder.class);
                            if (result.isSupported) {
                                return (Builder) result.result;
                            }
                            this.mediaFile.delivery = delivery;
                            return this;
                        }

                        public Builder setType(String type) {
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, this,
                                    changeQuickRedirect, false, 26247, new Class[]{String.class}, Builder.class);
                            if (result.isSupported) {
                                return (Builder) result.result;
                            }
                            this.mediaFile.type = type;
                            return this;
                        }

                        public Builder setMaintainAspectRatio(boolean maintainAspectRatio) {
                            PatchProxyResult result = PatchProxy.proxy(
                                    new Object[]{new Byte(maintainAspectRatio ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                                    false, 26248, new Class[]{Boolean.TYPE}, Builder.class);
                            if (result.isSupported) {
                                return (Builder) result.result;
                            }
                            this.mediaFile.maintainAspectRatio = maintainAspectRatio;
                            return this;
                        }

                        public Builder setBitrate(int bitrate) {
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(bitrate)}, this,
                                    changeQuickRedirect, false, 26249, new Class[]{Integer.TYPE}, Builder.class);
                            if (result.isSupported) {
                                return (Builder) result.result;
                            }
                            this.mediaFile.bitrate = bitrate;
                            return this;
                        }

                        public Builder setId(String id) {
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{id}, this,
                                    changeQuickRedirect, false, 26250, new Class[]{String.class}, Builder.class);
                            if (result.isSupported) {
                                return (Builder) result.result;
                            }
                            this.mediaFile.id = id;
                            return this;
                        }

                        /**
                         * Unlike the other setters in this builder, this one does not go through
                         * PatchProxy, so a patch cannot replace it.
                         */
                        public Builder setUrl(String url) {
                            this.mediaFile.url = url;
                            return this;
                        }

                        public MediaFile getMediaFile() {
                            return this.mediaFile;
                        }
                    }
                }

                /**
                 * A wrapper ad: its own ad system, VAST ad tag URI, impressions, creatives and
                 * extensions. VastAdInfo stores it separately from InLine, and the two are set
                 * independently by the ad builder.
                 */
                public static class Wrapper implements Serializable {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    private static final long serialVersionUID = 6724061023671257688L;
                    private String adSystem;
                    /**
                     * Stored as the raw string given to the builder. No code here resolves or
                     * validates the URI.
                     */
                    private String vastAdTagUri;
                    private String impression;
                    /**
                     * As with InLine, the single impression and the list are independent and can
                     * disagree.
                     */
                    private List<String> impressions;
                    private List<Creative> creatives;
                    private List<Extension> extensions;

                    /**
                     * Private, so Wrapper.Builder is the only source of instances.
                     */
                    private Wrapper() {
                    }

                    public String getAdSystem() {
                        return adSystem;
                    }

                    public String getVastAdTagUri() {
                        return vastAdTagUri;
                    }

                    public String getImpression() {
                        return impression;
                    }

                    public List<Creative> getCreatives() {
                        return creatives;
                    }

                    public List<Extension> getExtensions() {
                        return extensions;
                    }

                    public List<String> getImpressions() {
                        return impressions;
                    }

                    /**
                     * Builds one Wrapper in place, and getWrapper returns the same instance the
                     * setters keep writing into.
                     */
                    public static class Builder implements Serializable {
                        public static ChangeQuickRedirect changeQuickRedirect;
                        private static final long serialVersionUID = -5473357271493713657L;
                        private Wrapper wrapper = new Wrapper();

                        public Builder setAdSystem(String adSystem) {
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{adSystem}, this,
                                    changeQuickRedirect, false, 26254, new Class[]{String.class}, Builder.class);
                            if (result.isSupported) {
                                return (Builder) result.result;
                            }
                            this.wrapper.adSystem = adSystem;
                            return this;
                        }

                        public Builder setVastAdTagUri(String vastAdTagUri) {
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{vastAdTagUri}, this,
                                    changeQuickRedirect, false, 26255, new Class[]{String.class}, Builder.class);
                            if (result.isSupported) {
                                return (Builder) result.result;
                            }
                            this.wrapper.vastAdTagUri = vastAdTagUri;
                            return this;
                        }

                        public Builder setImpression(String impression) {
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{impression}, this,
                                    changeQuickRedirect, false, 26256, new Class[]{String.class}, Builder.class);
                            if (result.isSupported) {
                                return (Builder) result.result;
                            }
                            this.wrapper.impression = impression;
                            return this;
                        }

                        public Builder setImpressions(List<String> impressions) {
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{impressions}, this,
                                    changeQuickRedirect, false, 26257, new Class[]{List.class}, Builder.class);
                            if (result.isSupported) {
                                return (Builder) result.result;
                            }
                            this.wrapper.impressions = impressions;
                            return this;
                        }

                        /**
                         * Stores the list reference, so creatives added to the caller's list
                         * afterwards also appear on the wrapper.
                         */
                        public Builder setCreatives(List<Creative> creatives) {
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{creatives}, this,
                                    changeQuickRedirect, false, 26258, new Class[]{List.class}, Builder.class);
                            if (result.isSupported) {
                                return (Builder) result.result;
                            }
                            this.wrapper.creatives = creatives;
                            return this;
                        }

                        public Builder setExtensions(List<Extension> extensions) {
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{extensions}, this,
                                    changeQuickRedirect, false, 26259, new Class[]{List.class}, Builder.class);
                            if (result.isSupported) {
                                return (Builder) result.result;
                            }
                            this.wrapper.extensions = extensions;
                            return this;
                        }

                        public Wrapper getWrapper() {
                            return this.wrapper;
                        }
                    }
                }

                /**
                 * Carries a list of whole VastAdInfo objects, which makes the model recursive: an
                 * ad's InLine or Wrapper extensions can hold further ads. Java serialization
                 * follows these references and handles shared or cyclic links.
                 */
                public static class Extension implements Serializable {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    private static final long serialVersionUID = -7771833349946586705L;
                    private List<VastAdInfo> backupAds;

                    private Extension() {
                    }

                    /**
                     * Null when the builder never set a list. The getter name says list while the
                     * field is called backupAds.
                     */
                    public List<VastAdInfo> getBackupAdList() {
                        return backupAds;
                    }

                    /**
                     * Follows the same single-instance rule as the other builders.
                     */
                    public static class Builder implements Serializable {
                        public static ChangeQuickRedirect changeQuickRedirect;
                        private static final long serialVersionUID = -6235725237512459217L;
                        private Extension extension = new Extension();

                        /**
                         * Stores the caller's list reference. Null is accepted and later reads
                         * back as null.
                         */
                        public Builder setBackupAdList(List<VastAdInfo> backupAdList) {
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{backupAdList}, this,
                                    changeQuickRedirect, false, 26243, new Class[]{List.class}, Builder.class);
                            if (result.isSupported) {
                                return (Builder) result.result;
                            }
                            this.extension.backupAds = backupAdList;
                            return this;
                        }

                        public Extension getExtension() {
                            return this.extension;
                        }
                    }
                }

                /**
                 * Creates its Linear once, so every setter and getLinear work on the same object.
                 */
                public static class Builder implements Serializable {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    private static final long serialVersionUID = 6347180024470497864L;
                    private Linear linear = new Linear();

                    /**
                     * Stores the extensions list reference unchanged. An empty or null list is
                     * accepted.
                     */
                    public Builder setCreativeExtensions(List<CreativeExtension> creativeExtensions) {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{creativeExtensions}, this, changeQuickRedirect,
                                false, 26212, new Class[]{List.class}, Builder.class);
                        if (result.isSupported) {
                            return (Builder) result.result;
                        }
                        this.linear.creativeExtensions = creativeExtensions;
                        return this;
                    }

                    /**
                     * The duration string is stored as given. Nothing here parses it or checks its
                     * format.
                     */
                    public Builder setDuration(String duration) {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{duration}, this, changeQuickRedirect,
                                false, 26213, new Class[]{String.class}, Builder.class);
                        if (result.isSupported) {
                            return (Builder) result.result;
                        }
                        this.linear.duration = duration;
                        return this;
                    }

                    public Builder setTrackingEvents(List<TrackingEvent> trackingEvents) {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{trackingEvents}, this, changeQuickRedirect,
                                false, 26214, new Class[]{List.class}, Builder.class);
                        if (result.isSupported) {
                            return (Builder) result.result;
                        }
                        this.linear.trackingEvents = trackingEvents;
                        return this;
                    }

                    public Builder setVideoClicks(List<ClickThrough> videoClicks) {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{videoClicks}, this, changeQuickRedirect,
                                false, 26215, new Class[]{List.class}, Builder.class);
                        if (result.isSupported) {
                            return (Builder) result.result;
                        }
                        this.linear.videoClicks = videoClicks;
                        return this;
                    }

                    public Builder setClickTrackings(List<ClickTracking> clickTrackings) {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{clickTrackings}, this, changeQuickRedirect,
                                false, 26216, new Class[]{List.class}, Builder.class);
                        if (result.isSupported) {
                            return (Builder) result.result;
                        }
                        this.linear.clickTrackings = clickTrackings;
                        return this;
                    }

                    public Builder setMediaFiles(List<MediaFile> mediaFiles) {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{mediaFiles}, this, changeQuickRedirect,
                                false, 26217, new Class[]{List.class}, Builder.class);
                        if (result.isSupported) {
                            return (Builder) result.result;
                        }
                        this.linear.mediaFiles = mediaFiles;
                        return this;
                    }

                    /**
                     * Delegates to Linear.setSkipOffset rather than writing the field, so both
                     * paths share the same assignment.
                     */
                    public Builder setSkipOffset(String skipOffset) {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{skipOffset}, this, changeQuickRedirect,
                                false, 26218, new Class[]{String.class}, Builder.class);
                        if (result.isSupported) {
                            return (Builder) result.result;
                        }
                        this.linear.setSkipOffset(skipOffset);
                        return this;
                    }

                    public Linear getLinear() {
                        return this.linear;
                    }
                }
            }
        }
    }

    /**
     * Null unless Builder.setWrapper was called.
     */
    public InLine.Creative.Linear.Wrapper getWrapper() {
        return wrapper;
    }

    public VastAdInfo getThirdAdInfo() {
        return thirdAdInfo;
    }

    /**
     * The linked ad is stored by reference. Nothing here prevents an ad from linking to itself or
     * forming a cycle.
     */
    public void setThirdAdInfo(VastAdInfo vastAdInfo) {
        this.thirdAdInfo = vastAdInfo;
    }

    public VastAdInfo getBackupAd() {
        return this.backupAd;
    }

    /**
     * Replaces any earlier backup. A VastAdInfo keeps only one backup ad here, separate from the
     * backup lists held in Extension objects.
     */
    public void setBackupAd(VastAdInfo vastAdInfo) {
        this.backupAd = vastAdInfo;
    }

    /**
     * Accepts null, which makes hasCompanion return false afterwards.
     */
    public void setCompanion(InLine.Creative.Companion companion) {
        this.companion = companion;
    }

    /**
     * True only when a companion is set, it has a mediaFile, and that file's URL is neither null
     * nor empty.
     */
    public boolean hasCompanion() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26197,
                new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // TextUtils.isEmpty treats both null and "" as empty. For example, a companion whose
        // mediaFile has url "" gives false, while a url of "a" gives true.
        return (this.companion == null || this.companion.mediaFile == null || TextUtils.isEmpty(
                this.companion.mediaFile.getUrl())) ? false : true;
    }

    public InLine.Creative.Companion getCompanion() {
        return companion;
    }

    /**
     * The only way to create a VastAdInfo. It makes one ad at construction and fills it through
     * chained setters. getAd returns that same ad, so setter calls made after getAd still change
     * it.
     */
    public static class Builder implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = -905726772460791580L;
        private VastAdInfo ad = new VastAdInfo();

        /**
         * An int argument is boxed as Integer and described by Integer.TYPE for the proxy call.
         * Any value is stored, and nothing checks it against AdOrder.
         */
        public Builder setOrder(int order) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(order)}, this, changeQuickRedirect, false,
                    26198, new Class[]{Integer.TYPE}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            this.ad.order = order;
            return this;
        }

        /**
         * Writes adId, which getId reads back.
         */
        public Builder setId(String id) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 26199,
                    new Class[]{String.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            this.ad.adId = id;
            return this;
        }

        public Builder setSequence(String sequence) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{sequence}, this, changeQuickRedirect, false, 26200,
                    new Class[]{String.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            this.ad.sequence = sequence;
            return this;
        }

        /**
         * Setting an InLine does not clear a wrapper set earlier, and the reverse is also true, so
         * both can be present.
         */
        public Builder setInLine(InLine inLine) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{inLine}, this, changeQuickRedirect, false, 26201,
                    new Class[]{InLine.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            this.ad.inLine = inLine;
            return this;
        }

        public Builder setWrapper(InLine.Creative.Linear.Wrapper wrapper) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{wrapper}, this, changeQuickRedirect, false, 26202,
                    new Class[]{InLine.Creative.Linear.Wrapper.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            this.ad.wrapper = wrapper;
            return this;
        }

        /**
         * Returns the builder's own instance rather than a copy. Reusing this builder for a second
         * ad would overwrite the first.
         */
        public VastAdInfo getAd() {
            return this.ad;
        }
    }

    /**
     * Values 1 and 2. No code in this class compares order with them.
     */
    public static class AdOrder {
        public static int FIRST = 1;
        public static int SECOND = 2;
    }

    public static class AdType {
    }

    public static class AdFormat {
    }

    /**
     * Values 0, 1 and 2. Because playMode is an int that defaults to 0, an ad whose mode is never
     * set reads as NONE.
     */
    public static class PlayMode {
        public static int NONE = 0;
        public static int AUTO = 1;
        public static int MANUAL = 2;
    }

    /**
     * Values 0, 1 and 2. Because adUi is an int that defaults to 0, an ad whose UI mode is never
     * set reads as NONE.
     */
    public static class AdUIMode {
        public static int NONE = 0;
        public static int NORMAL = 1;
        public static int FULL_SCREEN = 2;
    }
}
