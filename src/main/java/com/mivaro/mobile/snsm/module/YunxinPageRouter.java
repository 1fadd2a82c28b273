/*
 * Maps integer page codes to screens in the yunxin chat module. route copies the caller's Bundle
 * into one Intent and picks a handler by page code; for most codes it defers the launch to a
 * LoginCallback given to pageSkipLogin, which starts a screen only when invoked with ok == 1.
 * Several handlers read the "adId" string extra, split it into positional fields and turn each
 * field into a named extra before starting an activity. Every method first asks PatchProxy.proxy,
 * and when the result isSupported the body is skipped. The single Intent is mutated at each step,
 * so an extra set earlier stays unless a later putExtra reuses its key.
 */
package com.mivaro.mobile.snsm.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.consult.router.ConsultRouter;
import com.mivaro.mobile.pageroute.BasePageRouter;
import com.mivaro.mobile.yunxin.activity.ChatActivity;
import com.mivaro.mobile.yunxin.activity.NewsListActivity;

public class YunxinPageRouter extends BasePageRouter {
    /**
     * Passed to every PatchProxy.proxy call made by this class's own methods; each anonymous
     * LoginCallback below declares a separate field of the same name for its own invoke.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean route(final Context context, int source, int page, Bundle bundle) {
        // The boxed arguments and their Class array mirror route's signature; when the proxy
        // reports isSupported, its Boolean is returned and no Intent is built.
        PatchProxyResult proxyResult = PatchProxy.proxy(
                new Object[]{context, new Integer(source), new Integer(page), bundle},
                this, changeQuickRedirect, false, 19282,
                new Class[]{Context.class, Integer.TYPE, Integer.TYPE, Bundle.class},
                Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        Intent intent = new Intent();
        // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called on a non-Activity
        // Context such as an application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // With a null bundle the Intent carries no extras, so the later getStringExtra("adId")
        // calls return null and the handlers fall back to their null-params paths.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Every recognised code returns true at once, even when the real launch waits for a login
        // callback that may never report success.
        switch (page) {
            case 1075:
                // Unlike 1008/240001, this code starts NewsListActivity by class name without
                // parsing "adId" into "id" and "type" extras.
                pageSkipLogin(context, new LoginCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void invoke(int ok) {
                        // The callback body runs only when the proxy does not take over the call.
                        if (!PatchProxy
                                .proxy(new Object[]{ok}, this, changeQuickRedirect,
                                        false, 19297, new Class[]{Integer.TYPE},
                                        Void.TYPE).isSupported) {
                            // Any ok value other than 1 leaves the Intent unused and starts
                            // nothing.
                            if (ok == 1) {
                                intent.setPackage("com.mivaro.mobile.yunxin");
                                intent.setClassName(context, "com.mivaro.mobile.yunxin.activity.NewsListActivity");
                                context.startActivity(intent);
                            }
                        }
                    }
                });
                return true;

            // Codes 1078, 1149, 1226, 240003 and 240004 launch immediately without waiting for
            // login.
            case 1078:
                openChatActivity(context, intent);
                return true;

            // 1149 and 240004 lead to the same handler, as do 1226 and 240003.
            case 1149:
                openMessageSettings(context, intent);
                return true;

            case 1226:
                openPointChat(context, intent);
                return true;

            case 1142:
                pageSkipLogin(context, new LoginCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void invoke(int ok) {
                        if (!PatchProxy
                                .proxy(new Object[]{ok}, this, changeQuickRedirect,
                                        false, 19298, new Class[]{Integer.TYPE},
                                        Void.TYPE).isSupported) {
                            if (ok == 1) {
                                openChatPage(context, intent);
                            }
                        }
                    }
                });
                return true;

            // The login-gated codes share one pattern: the callback calls a helper only on ok ==
            // 1, and the helper then reads "adId" from the captured Intent.
            case 240002:
                pageSkipLogin(context, new LoginCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void invoke(int ok) {
                        if (!PatchProxy
                                .proxy(new Object[]{ok}, this, changeQuickRedirect,
                                        false, 19299, new Class[]{Integer.TYPE},
                                        Void.TYPE).isSupported) {
                            if (ok == 1) {
                                openYunxinChat(context, intent);
                            }
                        }
                    }
                });
                return true;

            case 240003:
                openPointChat(context, intent);
                return true;

            case 240004:
                openMessageSettings(context, intent);
                return true;

            case 240005:
                pageSkipLogin(context, new LoginCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void invoke(int ok) {
                        if (!PatchProxy
                                .proxy(new Object[]{ok}, this, changeQuickRedirect,
                                        false, 19300, new Class[]{Integer.TYPE},
                                        Void.TYPE).isSupported) {
                            if (ok == 1) {
                                routeByContactType(context, intent);
                            }
                        }
                    }
                });
                return true;

            case 241001:
                pageSkipLogin(context, new LoginCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void invoke(int ok) {
                        if (!PatchProxy
                                .proxy(new Object[]{ok}, this, changeQuickRedirect,
                                        false, 19301, new Class[]{Integer.TYPE},
                                        Void.TYPE).isSupported) {
                            if (ok == 1) {
                                openFeedback(context, intent);
                            }
                        }
                    }
                });
                return true;

            case 241002:
                pageSkipLogin(context, new LoginCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void invoke(int ok) {
                        if (!PatchProxy
                                .proxy(new Object[]{ok}, this, changeQuickRedirect,
                                        false, 19302, new Class[]{Integer.TYPE},
                                        Void.TYPE).isSupported) {
                            if (ok == 1) {
                                openMyFeedback(context, intent);
                            }
                        }
                    }
                });
                return true;

            // Two page codes fall into one case and share the same login-gated handler.
            case 1008:
            case 240001:
                pageSkipLogin(context, new LoginCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void invoke(int ok) {
                        if (!PatchProxy
                                .proxy(new Object[]{ok}, this, changeQuickRedirect,
                                        false, 19296, new Class[]{Integer.TYPE},
                                        Void.TYPE).isSupported) {
                            if (ok == 1) {
                                // openNewsList wraps its own launch in another pageSkipLogin, so
                                // this path starts NewsListActivity only after a second callback
                                // also reports ok == 1.
                                openNewsList(context, intent);
                            }
                        }
                    }
                });
                return true;

            // Returning false reports to the caller that this router did not handle the page code.
            default:
                return false;
        }
    }

    /**
     * Adds "id" and "type" extras from the first two "adId" fields, marks the Intent with
     * fromSource "notMain" and starts NewsListActivity, all behind a login gate.
     */
    public void openNewsList(Context context, Intent intent) {
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect,
                false, 19283,
                new Class[]{Context.class, Intent.class},
                Void.TYPE).isSupported) {
            return;
        }
        pageSkipLogin(context, new LoginCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void invoke(int ok) {
                if (!PatchProxy.proxy(
                        new Object[]{ok}, this, changeQuickRedirect, false, 19303,
                        new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    if (ok == 1) {
                        String adId = intent.getStringExtra("adId");
                        String[] params = splitParam(adId);
                        // When splitParam returns null, no id or type extras are added, but
                        // fromSource is still set and the activity still starts.
                        if (params != null) {
                            int length = params.length;
                            // Only the first two fields are used; any further fields are ignored.
                            if (length > 0) {
                                String id = params[0];
                                intent.putExtra("id", id);
                            }
                            if (length > 1) {
                                String type = params[1];
                                intent.putExtra("type", type);
                            }
                        }

                        intent.putExtra("fromSource", "notMain");
                        intent.setClass(context, NewsListActivity.class);
                        context.startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Starts PointChatActivity with contact extras taken from the first five "adId" fields, or
     * opens the module home when splitParam returns null.
     */
    public void openPointChat(Context context, Intent intent) {
        if (!PatchProxy
                .proxy(new Object[]{context, intent}, this, changeQuickRedirect,
                        false, 19284, new Class[]{Context.class, Intent.class},
                        Void.TYPE)
                .isSupported) {
            String adId = intent.getStringExtra("adId");
            String[] params = splitParam(adId);
            // A null result skips PointChatActivity entirely and opens the home screen instead.
            if (params == null) {
                YunxinModule.startHome(context);
            } else {
                // At least five fields are needed; with fewer, PointChatActivity still starts but
                // without comeFrompage or any contact extras.
                if (params.length > 4) {
                    String businessCode = params[0];
                    String contactId = params[1];
                    String xiaoZhangCode = params[2];
                    String avatarUrl = params[3];
                    String avatarName = params[4];
                    // The key names on the right are what the target activity reads; the local
                    // variable names do not decide which value goes under which key.
                    intent.putExtra("comeFrompage", "SNMD");
                    intent.putExtra("SNYX_ONLINESERVICE_CONTACT_ID", contactId);
                    intent.putExtra("SNYX_ONLINESERVICE_CONTACT_NAME", xiaoZhangCode);
                    intent.putExtra("SNYX_ONLINESERVICE_CONTACT_STORE_NAME", avatarUrl);
                    intent.putExtra("SNYX_ONLINESERVICE_CONTACT_AVATAR", avatarName);
                }

                intent.setPackage("com.mivaro.mobile.yunxin");
                intent.setClassName(context, "com.mivaro.mobile.yunxin.activity.PointChatActivity");
                context.startActivity(intent);
            }
        }
    }

    /**
     * Targets the imported ChatActivity class directly and fixes comeFrompage, isCStore and isSWL,
     * overwriting any values of those keys that came from the bundle.
     */
    public void openChatActivity(Context context, Intent intent) {
        if (!PatchProxy
                .proxy(new Object[]{context, intent}, this, changeQuickRedirect,
                        false, 19285, new Class[]{Context.class, Intent.class},
                        Void.TYPE)
                .isSupported) {
            intent.setClass(context, ChatActivity.class);
            intent.putExtra("comeFrompage", ConsultRouter.b2cThirdPartyType);
            intent.putExtra("isCStore", false);
            intent.putExtra("isSWL", false);
            context.startActivity(intent);
        }
    }

    /**
     * Starts ChatActivity by package and class name, passing along the bundle extras unchanged.
     */
    public void openYunxinChat(Context context, Intent intent) {
        if (!PatchProxy
                .proxy(new Object[]{context, intent}, this, changeQuickRedirect,
                        false, 19286, new Class[]{Context.class, Intent.class},
                        Void.TYPE)
                .isSupported) {
            intent.setPackage("com.mivaro.mobile.yunxin");
            intent.setClassName(context, "com.mivaro.mobile.yunxin.activity.ChatActivity");
            context.startActivity(intent);
        }
    }

    public void openMessageSettings(Context context, Intent intent) {
        if (!PatchProxy
                .proxy(new Object[]{context, intent}, this, changeQuickRedirect,
                        false, 19287, new Class[]{Context.class, Intent.class},
                        Void.TYPE)
                .isSupported) {
            // With a null Intent nothing is started; route always passes a non-null one.
            if (intent != null) {
                intent.setPackage("com.mivaro.mobile.yunxin");
                intent.setClassName(context,
                        "com.mivaro.mobile.yunxin.activity.MessageSettingsActivity");
                context.startActivity(intent);
            }
        }
    }

    /**
     * Reads "comeFrompage" and "show" from the first two "adId" fields, then starts ChatActivity,
     * or opens the home screen when splitParam returns null.
     */
    public void openChatPage(Context context, Intent intent) {
        if (!PatchProxy
                .proxy(new Object[]{context, intent}, this, changeQuickRedirect,
                        false, 19288, new Class[]{Context.class, Intent.class},
                        Void.TYPE)
                .isSupported) {
            String adId = intent.getStringExtra("adId");
            String[] params = splitParam(adId);
            if (params == null) {
                YunxinModule.startHome(context);
            } else {
                // With a single field, ChatActivity still starts with only the bundle extras.
                if (params.length > 1) {
                    String comeFrom = params[0];
                    String shopCode = params[1];
                    intent.putExtra("comeFrompage", comeFrom);
                    intent.putExtra("show", shopCode);
                }

                intent.setPackage("com.mivaro.mobile.yunxin");
                intent.setClassName(context, "com.mivaro.mobile.yunxin.activity.ChatActivity");
                context.startActivity(intent);
            }
        }
    }

    /**
     * Uses the "$$" splitter, not splitParam: field 0 is the contact type, with "1" handled by
     * applyChatParams and "4" by openBizChat.
     */
    public void routeByContactType(Context context, Intent intent) {
        if (!PatchProxy.proxy(new Object[]{context, intent},
                this, changeQuickRedirect, false,
                19289, new Class[]{Context.class, Intent.class},
                Void.TYPE)
                .isSupported) {

            String adId = intent.getStringExtra("adId");
            String[] params = splitDollarParams(adId);

            // Null means "adId" was missing or empty, so the home screen opens instead of a chat.
            if (params == null) {
                YunxinModule.startHome(context);
                return;
            }
            // String.split on a non-empty string always returns at least one element, so this
            // holds whenever params is non-null.
            if (params.length > 0) {
                String contactType = params[0];
                intent.putExtra("contactType", contactType);
                // The package is set before either branch, so both branch methods inherit it.
                intent.setPackage("com.mivaro.mobile.yunxin");
                // Any other contact type only sets the contactType extra and the package, and
                // starts nothing.
                if ("1".equals(contactType)) {
                    applyChatParams(context, params, intent);
                } else if ("4".equals(contactType)) {
                    openBizChat(context, params, intent);
                }
            }
        }
    }

    /**
     * Maps "$$" fields to ChatActivity extras: fields 1 to 5 always map by position, and field 6
     * picks a mode that decides how fields 7 onward are read.
     */
    private void applyChatParams(Context context, String[] params, Intent intent) {
        if (PatchProxy
                .proxy(new Object[]{context, params, intent},
                        this, changeQuickRedirect, false,
                        19291,
                        new Class[]{Context.class, String[].class, Intent.class},
                        Void.TYPE)
                .isSupported) {
            return;
        }
        int len = params.length;
        String enterId;
        String routeModel;
        String shopCode;
        String shopName;
        String productNo;
        String orderNo;
        String isForceSeat;
        // Each guard checks len first, so short arrays simply leave later extras unset instead of
        // throwing.
        if (len > 1) {
            enterId = params[1];
            intent.putExtra("memberSwitch", enterId);
        }
        if (len > 2) {
            routeModel = params[2];
            intent.putExtra("comeFrompage", routeModel);
        }
        if (len > 3) {
            shopCode = params[3];
            intent.putExtra("businessCode", shopCode);
        }
        if (len > 4) {
            shopName = params[4];
            intent.putExtra("terminalType", shopName);
        }
        if (len > 5) {
            productNo = params[5];
            intent.putExtra("enterCode", productNo);
        }
        // The value of field 6 goes into the "routeModel" extra and also selects the branch below;
        // the local holding it is named orderNo.
        if (len > 6) {
            orderNo = params[6];
            intent.putExtra("routeModel", orderNo);
            // Mode "1" reads gId, isForceSeat and companyId from fields 7, 8 and 12, leaving
            // fields 9 to 11 for the shared tail after the branches.
            if ("1".equals(orderNo)) {
                String canOpenOrder;
                if (len > 7) {
                    isForceSeat = params[7];
                    intent.putExtra("gId", isForceSeat);
                }

                if (len > 8) {
                    canOpenOrder = params[8];
                    intent.putExtra("isForceSeat", canOpenOrder);
                }

                // The local named canOpenOrder is reused here to carry companyId.
                if (len > 12) {
                    canOpenOrder = params[12];
                    intent.putExtra("companyId", canOpenOrder);
                }

                String openAuth;
                if (len > 13) {
                    openAuth = params[13];
                    // A matching field 13 replaces the comeFrompage value that field 2 set
                    // earlier, because putExtra with the same key overwrites.
                    if ("ZZYTD".equals(openAuth) || "KZDD".equals(openAuth) || "KTDZJ".equals(openAuth)) {
                        intent.putExtra("comeFrompage", "transferSelfSupport");
                    }
                }
            } else {
                // Mode "2" reads shopCode and shopName from fields 7 and 8 and then continues into
                // the shared tail.
                if ("2".equals(orderNo)) {
                    if (len > 7) {
                        isForceSeat = params[7];
                        intent.putExtra("shopCode", isForceSeat);
                        // isCStore is added only for a non-empty shop code, so an empty field 7
                        // still sets shopCode to "" without the flag.
                        if (!TextUtils.isEmpty(isForceSeat)) {
                            intent.putExtra("isCStore", true);
                        }
                    }

                    if (len > 8) {
                        shopName = params[8];
                        intent.putExtra("shopName", shopName);
                    }
                } else {
                    String businessCode;
                    // Mode "3" forces specialService and comeFrompage "orderconsult" first, so a
                    // matching field 9 can still override comeFrompage afterwards.
                    if ("3".equals(orderNo)) {
                        intent.putExtra("specialService", "1");
                        intent.putExtra("comeFrompage", "orderconsult");
                        if (len > 7) {
                            businessCode = params[7];
                            intent.putExtra("orderNo", businessCode);
                        }

                        if (len > 8) {
                            businessCode = params[8];
                            intent.putExtra("companyId", businessCode);
                        }

                        if (len > 9) {
                            businessCode = params[9];
                            if ("ZZYTD".equals(businessCode) || "KZDD".equals(businessCode) || "KTDZJ".equals(businessCode)) {
                                intent.putExtra("comeFrompage", "transferSelfSupport");
                                intent.putExtra("comeFromPageName", businessCode);
                            }
                        }

                        if (len > 10) {
                            businessCode = params[10];
                            intent.putExtra("isForceSeat", businessCode);
                        }

                        // This branch targets the imported ChatActivity class and returns, so
                        // fields 9 and 10 never reach the prodNo and orderCode extras of the
                        // shared tail.
                        intent.setClass(context, ChatActivity.class);
                        context.startActivity(intent);
                        return;
                    }

                    // Mode "4" reads gId, keyword and cid from fields 7 to 9 and also returns
                    // before the shared tail.
                    if ("4".equals(orderNo)) {
                        if (len > 7) {
                            isForceSeat = params[7];
                            intent.putExtra("gId", isForceSeat);
                        }

                        if (len > 8) {
                            businessCode = params[8];
                            intent.putExtra("keyword", businessCode);
                        }

                        if (len > 9) {
                            businessCode = params[9];
                            intent.putExtra("cid", businessCode);
                        }

                        intent.setClassName(context, "com.mivaro.mobile.yunxin.activity.ChatActivity");
                        context.startActivity(intent);
                        return;
                    }
                }
            }
        }

        // The shared tail is reached for modes "1" and "2", for any other mode value, and when len
        // is 6 or less. Example: ["1","m","r","b","t","e","2","S01","Shop","P9"] sets memberSwitch
        // m, comeFrompage r, businessCode b, terminalType t, enterCode e, routeModel "2", shopCode
        // S01, isCStore true, shopName Shop and, here, prodNo P9.
        if (len > 9) {
            isForceSeat = params[9];
            intent.putExtra("prodNo", isForceSeat);
        }

        if (len > 10) {
            isForceSeat = params[10];
            intent.putExtra("orderCode", isForceSeat);
        }

        if (len > 11) {
            isForceSeat = params[11];
            intent.putExtra("chatResource", isForceSeat);
        }

        // The package was already set in routeByContactType, so this class name resolves inside
        // the yunxin package.
        intent.setClassName(context, "com.mivaro.mobile.yunxin.activity.ChatActivity");
        context.startActivity(intent);
    }

    // Splits on "$$", keeping empty fields, and trims each part.
    public String[] splitDollarParams(String rawParam) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{rawParam},
                this, changeQuickRedirect, false, 19292,
                new Class[]{String.class}, String[].class);
        if (proxyResult.isSupported) {
            return (String[]) proxyResult.result;
        } else {
            String[] result = null;
            // Null or "" input returns null, which routeByContactType treats as a request for the
            // home screen.
            if (!TextUtils.isEmpty(rawParam)) {
                // The -1 limit keeps trailing empty fields so positions stay stable; for example
                // "1 $$ $$x$$" splits into ["1 ", " ", "x", ""] and is then trimmed to ["1", "",
                // "x", ""].
                result = rawParam.split("\\$\\$", -1);
                int len = result.length;

                for (int i = 0; i < len; ++i) {
                    String s = result[i];
                    result[i] = s.trim();
                }
            }

            return result;
        }
    }

    /**
     * Starts FeedbackActivity by package and class name with the bundle extras unchanged.
     */
    public void openFeedback(Context context, Intent intent) {
        if (!PatchProxy
                .proxy(new Object[]{context, intent}, this, changeQuickRedirect,
                        false, 19293, new Class[]{Context.class, Intent.class},
                        Void.TYPE)
                .isSupported) {
            intent.setPackage("com.mivaro.mobile.yunxin");
            intent.setClassName(context, "com.mivaro.mobile.yunxin.activity.FeedbackActivity");
            context.startActivity(intent);
        }
    }

    /**
     * Starts MyFeedbackActivity by package and class name with the bundle extras unchanged.
     */
    public void openMyFeedback(Context context, Intent intent) {
        if (!PatchProxy
                .proxy(new Object[]{context, intent}, this, changeQuickRedirect,
                        false, 19294, new Class[]{Context.class, Intent.class},
                        Void.TYPE)
                .isSupported) {
            intent.setPackage("com.mivaro.mobile.yunxin");
            intent.setClassName(context, "com.mivaro.mobile.yunxin.activity.MyFeedbackActivity");
            context.startActivity(intent);
        }
    }

    /**
     * Handles contact type "4": field 1 chooses the target activity, fields 2 to 4 map by
     * position, and field 5 picks which extras fields 6 onward fill.
     */
    private void openBizChat(Context context, String[] params, Intent intent) {
        if (PatchProxy.proxy(new Object[]{context,
                        params, intent}, this, changeQuickRedirect, false,
                        19295, new Class[]{Context.class, String[].class, Intent.class},
                        Void.TYPE)
                .isSupported) {
            return;
        }

        int len = params.length;
        // The default of "" matches neither launch branch, so with fewer than two fields nothing
        // is started.
        String adEnterCode = "";
        if (len > 1) {
            adEnterCode = params[1];
        }
        String isPresalePop = "";
        if (len > 2) {
            intent.putExtra("memberSwitch", params[2]);
        }
        if (len > 3) {
            intent.putExtra("bizSeq", params[3]);
        }
        if (len > 4) {
            intent.putExtra("bizCode", params[4]);
        }
        if (len > 5) {
            isPresalePop = params[5];
        }

        String shopCode;
        // Modes "0" and "1" both take shopCode from field 6 but give field 7 different keys; mode
        // "2" uses field 6 as a search condition, and any other value adds no further extras.
        if ("0".equals(isPresalePop)) {
            if (len > 6) {
                shopCode = params[6];
                intent.putExtra("shopCode", shopCode);
            }

            if (len > 7) {
                shopCode = params[7];
                intent.putExtra("prodNo", shopCode);
            }
        } else if ("1".equals(isPresalePop)) {
            if (len > 6) {
                shopCode = params[6];
                intent.putExtra("shopCode", shopCode);
            }

            if (len > 7) {
                shopCode = params[7];
                intent.putExtra("orderNo", shopCode);
            }

            if (len > 8) {
                shopCode = params[8];
                intent.putExtra("omsOrderNo", shopCode);
            }
        } else if ("2".equals(isPresalePop)) {
            if (len > 6) {
                shopCode = params[6];
                intent.putExtra("yunxinSearchCondition", shopCode);
            }
        } else if ("3".equals(isPresalePop)) {
            if (len > 6) {
                shopCode = params[6];
                intent.putExtra("shopCode", shopCode);
            }
        }

        // Example: ["4","1","m","s","c","1","S","O","OMS"] sets memberSwitch m, bizSeq s, bizCode
        // c, shopCode S, orderNo O and omsOrderNo OMS, then starts ChatActivity; a field 1 other
        // than "0" or "1" leaves the extras set but launches nothing.
        if ("0".equals(adEnterCode)) {
            intent.setClassName(context, "com.mivaro.mobile.yunxin.activity.PopChatActivity");
            context.startActivity(intent);
        } else if ("1".equals(adEnterCode)) {
            intent.setClassName(context, "com.mivaro.mobile.yunxin.activity.ChatActivity");
            context.startActivity(intent);
        }
    }
}
