/*
 * Turns one integer error code from playback into fields on two statistics objects: an
 * SNStatsStartPlayParams and an SNStatsPlayParams. The public entry setStartPlayParams runs the
 * code through a fixed sequence of private classifiers. Each classifier checks whether the code
 * falls in its own set of values and, if it does, writes a code, a message or a source number.
 * Several classifiers write the same sdk_errorSource field, so the order of calls decides which
 * value is kept. A static field keeps the message text for the last P2P SDK code that p2psdkmsg
 * recognised, and that text carries over between calls. Every method except p2psdkmsg first offers
 * the call to Robust's PatchProxy and returns at once if the proxy reports it as handled.
 */
package com.mivaro.oneplayer.commonutils.snstatistics.errorcode;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.oneplayer.commonutils.snstatistics.SNStatsPlayParams;
import com.mivaro.oneplayer.commonutils.snstatistics.SNStatsStartPlayParams;

/**
 * Every member is static, so all callers share the patch redirect and the stored P2P message.
 * Concurrent calls to setStartPlayParams write p2pErrorMessage with no locking, so it holds
 * whatever the last writer stored.
 */
public class SNStatsCodeHelper {
    /**
     * Each guarded method below passes this redirect to PatchProxy.proxy, and the result decides
     * whether that method's own body runs. Each method hands the proxy its own integer along with
     * its argument values and parameter types, so that value and the Class array have to stay in
     * step with the signature.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // Description of the last P2P SDK error code seen by p2psdkmsg
    private static String p2pErrorMessage = "";

    /**
     * Both parameter objects must be non-null. setP2P writes to the start-play params for every
     * code, and setPEER writes to the play params for every code, so a null in either one throws a
     * NullPointerException whatever the code is. For example, code 48200 is matched by
     * setStreaming. That sets the streaming code and the play-params streaming string, and setPEER
     * also records it as the peer code. sdk_errorSource goes to 3 in setP2P and is then replaced
     * by 1 in setStreaming.
     */
    public static void setStartPlayParams(int code, SNStatsStartPlayParams sNStatsStartPlayParams, SNStatsPlayParams sNStatsPlayParams) {
        // When the patch proxy reports the call as handled, none of the classifiers run. In that
        // case neither parameter object is changed here, and p2pErrorMessage is left as it was.
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(code), sNStatsStartPlayParams, sNStatsPlayParams}, null, changeQuickRedirect, true, 26869, new Class[]{Integer.TYPE, SNStatsStartPlayParams.class, SNStatsPlayParams.class}, Void.TYPE).isSupported) {
            return;
        }
        // Runs first but touches only errorCode and errorMsg, which no later step writes. Its
        // place in the sequence therefore does not change the outcome.
        setOneData(code, sNStatsStartPlayParams);
        // Must stay ahead of setStreaming, setPlayer and setApp. setP2P always sets
        // sdk_errorSource to 3, and those later steps override that value only for their own
        // codes. If this call moved after them, every code would end with source 3. For example,
        // code 88210 gives 3 here and then 2 from setPlayer, so 2 is kept.
        setP2P(code, sNStatsStartPlayParams);
        setStreaming(code, sNStatsStartPlayParams, sNStatsPlayParams);
        setPlayer(code, sNStatsStartPlayParams, sNStatsPlayParams);
        // setP2PSDK, p2psdkmsg and setSDKErrorData test the same set of P2P SDK codes: 0,
        // 50001–50016, 51010, 51012–51018, 52001–52006, 53001–53003, 54001–54006, 54201–54208,
        // 54300–54303, 54999, 55001–55011, 55999 and 59000. Adding a code to one of them without
        // adding it to the others makes the recorded fields disagree.
        setP2PSDK(code, sNStatsStartPlayParams, sNStatsPlayParams);
        // Unlike the other steps, this call has no patch-dispatch check of its own. It only
        // updates the static message and touches neither parameter object.
        p2psdkmsg(code);
        // setPEER applies no filter, so every code, including 0 and codes already classified by an
        // earlier step, is also stored as the peer error code.
        setPEER(code, sNStatsStartPlayParams, sNStatsPlayParams);
        // The last step that may write sdk_errorSource, so for 170001, 170002 and 170003 the
        // source 17 is the value that stays.
        setApp(code, sNStatsStartPlayParams);
        // Runs last, and its only write is the sdk_error_data triple, which no other step touches.
        setSDKErrorData(code, sNStatsStartPlayParams);
    }

    /**
     * Handles two stand-alone codes by writing the top-level errorCode (as a long) and a fixed
     * errorMsg. Every other code leaves both fields untouched, so values set earlier by other code
     * survive.
     */
    private static void setOneData(int code, SNStatsStartPlayParams sNStatsStartPlayParams) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(code), sNStatsStartPlayParams}, null, changeQuickRedirect, true, 26870, new Class[]{Integer.TYPE, SNStatsStartPlayParams.class}, Void.TYPE).isSupported) {
            return;
        }
        // The test is inverted: any code other than 96001 goes into this branch, where only 97001
        // writes anything and every other code returns with no change. Code 96001 skips the branch
        // and is handled below.
        if (code != 96001) {
            if (code == 97001) {
                sNStatsStartPlayParams.setErrorCode(97001L);
                sNStatsStartPlayParams.setErrorMsg("播放超时(主动回调的超时, 不影响播放器)");
                return;
            }
            return;
        }
        sNStatsStartPlayParams.setErrorCode(96001L);
        sNStatsStartPlayParams.setErrorMsg("直播未开始");
    }

    /**
     * Maps socket-level, HTTP-status and 200xx link codes to the sdk_p2p code, message and source
     * fields, and then marks the overall source as 3. The three sdk_p2p fields are written only
     * for listed codes. A code outside every list leaves them as they were but still gets the
     * source write at the end.
     */
    private static void setP2P(int code, SNStatsStartPlayParams sNStatsStartPlayParams) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(code), sNStatsStartPlayParams}, null, changeQuickRedirect, true, 26871, new Class[]{Integer.TYPE, SNStatsStartPlayParams.class}, Void.TYPE).isSupported) {
            return;
        }
        // The nested switches act as one lookup split into ranges. Each default branch moves on to
        // the next group of case labels, and a code that no group matches drops out of the
        // innermost switch without writing any sdk_p2p field.
        switch (code) {
            // Codes 32, 49, 51, 54, 57, 60, 61, 65 and 89 form the socket group. Each one stores
            // its own number, an English socket error message and sdk_p2pErrorSource 15.
            case 32:
                sNStatsStartPlayParams.setSdk_p2pErrorCode(32);
                sNStatsStartPlayParams.setSdk_p2pErrorMsg("Broken pipe");
                sNStatsStartPlayParams.setSdk_p2pErrorSource(15);
                break;
            case 49:
                sNStatsStartPlayParams.setSdk_p2pErrorCode(49);
                sNStatsStartPlayParams.setSdk_p2pErrorMsg("Can't assign requested address");
                sNStatsStartPlayParams.setSdk_p2pErrorSource(15);
                break;
            case 51:
                sNStatsStartPlayParams.setSdk_p2pErrorCode(51);
                sNStatsStartPlayParams.setSdk_p2pErrorMsg("Network is unreachable");
                sNStatsStartPlayParams.setSdk_p2pErrorSource(15);
                break;
            case 54:
                sNStatsStartPlayParams.setSdk_p2pErrorCode(54);
                sNStatsStartPlayParams.setSdk_p2pErrorMsg("Connection reset by peer");
                sNStatsStartPlayParams.setSdk_p2pErrorSource(15);
                break;
            case 57:
                sNStatsStartPlayParams.setSdk_p2pErrorCode(57);
                sNStatsStartPlayParams.setSdk_p2pErrorMsg("Transport endpoint is not connected");
                sNStatsStartPlayParams.setSdk_p2pErrorSource(15);
                break;
            // Codes not in the first group fall through to the next switch. The groups never share
            // a value, so a code is written by at most one case.
            default:
                switch (code) {
                    case 60:
                        sNStatsStartPlayParams.setSdk_p2pErrorCode(60);
                        sNStatsStartPlayParams.setSdk_p2pErrorMsg("Operation timed out");
                        sNStatsStartPlayParams.setSdk_p2pErrorSource(15);
                        break;
                    case 61:
                        sNStatsStartPlayParams.setSdk_p2pErrorCode(61);
                        sNStatsStartPlayParams.setSdk_p2pErrorMsg("Connection refused");
                        sNStatsStartPlayParams.setSdk_p2pErrorSource(15);
                        break;
                    case 65:
                        sNStatsStartPlayParams.setSdk_p2pErrorCode(65);
                        sNStatsStartPlayParams.setSdk_p2pErrorMsg("No route to host");
                        sNStatsStartPlayParams.setSdk_p2pErrorSource(15);
                        break;
                    default:
                        switch (code) {
                            case 89:
                                sNStatsStartPlayParams.setSdk_p2pErrorCode(89);
                                sNStatsStartPlayParams.setSdk_p2pErrorMsg("Operation canceled");
                                sNStatsStartPlayParams.setSdk_p2pErrorSource(15);
                                break;
                            // Codes 400–417, and 500–505 a few branches below, form the
                            // HTTP-status group. Each stores the status number, its standard
                            // reason phrase and sdk_p2pErrorSource 16.
                            case 400:
                                sNStatsStartPlayParams.setSdk_p2pErrorCode(400);
                                sNStatsStartPlayParams.setSdk_p2pErrorMsg("Bad Request");
                                sNStatsStartPlayParams.setSdk_p2pErrorSource(16);
                                break;
                            case 401:
                                sNStatsStartPlayParams.setSdk_p2pErrorCode(401);
                                sNStatsStartPlayParams.setSdk_p2pErrorMsg("Unauthorized");
                                sNStatsStartPlayParams.setSdk_p2pErrorSource(16);
                                break;
                            case 402:
                                sNStatsStartPlayParams.setSdk_p2pErrorCode(402);
                                sNStatsStartPlayParams.setSdk_p2pErrorMsg("Payment Required");
                                sNStatsStartPlayParams.setSdk_p2pErrorSource(16);
                                break;
                            case 403:
                                sNStatsStartPlayParams.setSdk_p2pErrorCode(403);
                                sNStatsStartPlayParams.setSdk_p2pErrorMsg("Forbidden");
                                sNStatsStartPlayParams.setSdk_p2pErrorSource(16);
                                break;
                            case 404:
                                sNStatsStartPlayParams.setSdk_p2pErrorCode(404);
                                sNStatsStartPlayParams.setSdk_p2pErrorMsg("Not Found");
                                sNStatsStartPlayParams.setSdk_p2pErrorSource(16);
                                break;
                            case 405:
                                sNStatsStartPlayParams.setSdk_p2pErrorCode(405);
                                sNStatsStartPlayParams.setSdk_p2pErrorMsg("Method Not Allowed");
                                sNStatsStartPlayParams.setSdk_p2pErrorSource(16);
                                break;
                            case 406:
                                sNStatsStartPlayParams.setSdk_p2pErrorCode(406);
                                sNStatsStartPlayParams.setSdk_p2pErrorMsg("Not Acceptable");
                                sNStatsStartPlayParams.setSdk_p2pErrorSource(16);
                                break;
                            case 407:
                                sNStatsStartPlayParams.setSdk_p2pErrorCode(407);
                                sNStatsStartPlayParams.setSdk_p2pErrorMsg("Proxy Authentication Required");
                                sNStatsStartPlayParams.setSdk_p2pErrorSource(16);
                                break;
                            case 408:
                                sNStatsStartPlayParams.setSdk_p2pErrorCode(408);
                                sNStatsStartPlayParams.setSdk_p2pErrorMsg("Request Time-out");
                                sNStatsStartPlayParams.setSdk_p2pErrorSource(16);
                                break;
                            case 409:
                                sNStatsStartPlayParams.setSdk_p2pErrorCode(409);
                                sNStatsStartPlayParams.setSdk_p2pErrorMsg("Conflict");
                                sNStatsStartPlayParams.setSdk_p2pErrorSource(16);
                                break;
                            case 410:
                                sNStatsStartPlayParams.setSdk_p2pErrorCode(410);
                                sNStatsStartPlayParams.setSdk_p2pErrorMsg("Gone");
                                sNStatsStartPlayParams.setSdk_p2pErrorSource(16);
                                break;
                            case 411:
                                sNStatsStartPlayParams.setSdk_p2pErrorCode(411);
                                sNStatsStartPlayParams.setSdk_p2pErrorMsg("Length Required");
                                sNStatsStartPlayParams.setSdk_p2pErrorSource(16);
                                break;
                            case 412:
                                sNStatsStartPlayParams.setSdk_p2pErrorCode(412);
                                sNStatsStartPlayParams.setSdk_p2pErrorMsg("Precondition Failed");
                                sNStatsStartPlayParams.setSdk_p2pErrorSource(16);
                                break;
                            case 413:
                                sNStatsStartPlayParams.setSdk_p2pErrorCode(413);
                                sNStatsStartPlayParams.setSdk_p2pErrorMsg("Request Entity Too Large");
                                sNStatsStartPlayParams.setSdk_p2pErrorSource(16);
                                break;
                            case 414:
                                sNStatsStartPlayParams.setSdk_p2pErrorCode(414);
                                sNStatsStartPlayParams.setSdk_p2pErrorMsg("Request-URI Too Large");
                                sNStatsStartPlayParams.setSdk_p2pErrorSource(16);
                                break;
                            case 415:
                                sNStatsStartPlayParams.setSdk_p2pErrorCode(415);
                                sNStatsStartPlayParams.setSdk_p2pErrorMsg("Unsupported Media Type");
                                sNStatsStartPlayParams.setSdk_p2pErrorSource(16);
                                break;
                            case 416:
                                sNStatsStartPlayParams.setSdk_p2pErrorCode(416);
                                sNStatsStartPlayParams.setSdk_p2pErrorMsg("Requested range not satisfiable");
                                sNStatsStartPlayParams.setSdk_p2pErrorSource(16);
                                break;
                            case 417:
                                sNStatsStartPlayParams.setSdk_p2pErrorCode(417);
                                sNStatsStartPlayParams.setSdk_p2pErrorMsg("Expectation Failed");
                                sNStatsStartPlayParams.setSdk_p2pErrorSource(16);
                                break;
                            // Codes 418 to 499 and anything above 417 that is not listed pass
                            // through here. They reach the innermost switch, and if that does not
                            // match them either, no sdk_p2p field is written.
                            default:
                                switch (code) {
                                    case 500:
                                        sNStatsStartPlayParams.setSdk_p2pErrorCode(500);
                                        sNStatsStartPlayParams.setSdk_p2pErrorMsg("Internal Server Error");
                                        sNStatsStartPlayParams.setSdk_p2pErrorSource(16);
                                        break;
                                    case 501:
                                        sNStatsStartPlayParams.setSdk_p2pErrorCode(501);
                                        sNStatsStartPlayParams.setSdk_p2pErrorMsg("Not Implemented");
                                        sNStatsStartPlayParams.setSdk_p2pErrorSource(16);
                                        break;
                                    case 502:
                                        sNStatsStartPlayParams.setSdk_p2pErrorCode(502);
                                        sNStatsStartPlayParams.setSdk_p2pErrorMsg("Bad Gateway");
                                        sNStatsStartPlayParams.setSdk_p2pErrorSource(16);
                                        break;
                                    case 503:
                                        sNStatsStartPlayParams.setSdk_p2pErrorCode(503);
                                        sNStatsStartPlayParams.setSdk_p2pErrorMsg("Service Unavailable");
                                        sNStatsStartPlayParams.setSdk_p2pErrorSource(16);
                                        break;
                                    case 504:
                                        sNStatsStartPlayParams.setSdk_p2pErrorCode(504);
                                        sNStatsStartPlayParams.setSdk_p2pErrorMsg("Gateway Time-out");
                                        sNStatsStartPlayParams.setSdk_p2pErrorSource(16);
                                        break;
                                    case 505:
                                        sNStatsStartPlayParams.setSdk_p2pErrorCode(505);
                                        sNStatsStartPlayParams.setSdk_p2pErrorMsg("HTTP Version not supported");
                                        sNStatsStartPlayParams.setSdk_p2pErrorSource(16);
                                        break;
                                    default:
                                        switch (code) {
                                            // In the 20000–20012 group, sdk_p2pErrorSource differs
                                            // from code to code. It is 11 for 20000 and
                                            // 20005–20007, 12 for 20001–20002, 13 for 20003, 14
                                            // for 20004 and 15 for 20008–20012.
                                            case 20000:
                                                sNStatsStartPlayParams.setSdk_p2pErrorCode(20000);
                                                sNStatsStartPlayParams.setSdk_p2pErrorMsg("peer异常关sdk链路");
                                                sNStatsStartPlayParams.setSdk_p2pErrorSource(11);
                                                break;
                                            case 20001:
                                                sNStatsStartPlayParams.setSdk_p2pErrorCode(20001);
                                                sNStatsStartPlayParams.setSdk_p2pErrorMsg("sdk异常关闭peer链路");
                                                sNStatsStartPlayParams.setSdk_p2pErrorSource(12);
                                                break;
                                            case 20002:
                                                sNStatsStartPlayParams.setSdk_p2pErrorCode(20002);
                                                sNStatsStartPlayParams.setSdk_p2pErrorMsg("内核缓存buffer已满，sdk未被取走");
                                                sNStatsStartPlayParams.setSdk_p2pErrorSource(12);
                                                break;
                                            case 20003:
                                                sNStatsStartPlayParams.setSdk_p2pErrorCode(20003);
                                                sNStatsStartPlayParams.setSdk_p2pErrorMsg("前端传入的播放串错误无法解析");
                                                sNStatsStartPlayParams.setSdk_p2pErrorSource(13);
                                                break;
                                            case 20004:
                                                sNStatsStartPlayParams.setSdk_p2pErrorCode(20004);
                                                sNStatsStartPlayParams.setSdk_p2pErrorMsg("直播block校验失败");
                                                sNStatsStartPlayParams.setSdk_p2pErrorSource(14);
                                                break;
                                            case 20005:
                                                sNStatsStartPlayParams.setSdk_p2pErrorCode(20005);
                                                sNStatsStartPlayParams.setSdk_p2pErrorMsg("连接超时");
                                                sNStatsStartPlayParams.setSdk_p2pErrorSource(11);
                                                break;
                                            case 20006:
                                                sNStatsStartPlayParams.setSdk_p2pErrorCode(20006);
                                                sNStatsStartPlayParams.setSdk_p2pErrorMsg("请求头超时\\请求数据超时");
                                                sNStatsStartPlayParams.setSdk_p2pErrorSource(11);
                                                break;
                                            case 20007:
                                                sNStatsStartPlayParams.setSdk_p2pErrorCode(20007);
                                                sNStatsStartPlayParams.setSdk_p2pErrorMsg("block下载超时");
                                                sNStatsStartPlayParams.setSdk_p2pErrorSource(11);
                                                break;
                                            case 20008:
                                                sNStatsStartPlayParams.setSdk_p2pErrorCode(20008);
                                                sNStatsStartPlayParams.setSdk_p2pErrorMsg("DNS解析失败");
                                                sNStatsStartPlayParams.setSdk_p2pErrorSource(15);
                                                break;
                                            // From 20008 to 20012 every case uses source 15.
                                            case 20009:
                                                sNStatsStartPlayParams.setSdk_p2pErrorCode(20009);
                                                sNStatsStartPlayParams.setSdk_p2pErrorMsg("连接错误");
                                                sNStatsStartPlayParams.setSdk_p2pErrorSource(15);
                                                break;
                                            case 20010:
                                                sNStatsStartPlayParams.setSdk_p2pErrorCode(20010);
                                                sNStatsStartPlayParams.setSdk_p2pErrorMsg("请求头错误");
                                                sNStatsStartPlayParams.setSdk_p2pErrorSource(15);
                                                break;
                                            // 20010, 20011 and 20012 store the same message text.
                                            // Only the stored code tells these three apart in the
                                            // statistics.
                                            case 20011:
                                                sNStatsStartPlayParams.setSdk_p2pErrorCode(20011);
                                                sNStatsStartPlayParams.setSdk_p2pErrorMsg("请求头错误");
                                                sNStatsStartPlayParams.setSdk_p2pErrorSource(15);
                                                break;
                                            case 20012:
                                                sNStatsStartPlayParams.setSdk_p2pErrorCode(20012);
                                                sNStatsStartPlayParams.setSdk_p2pErrorMsg("请求头错误");
                                                sNStatsStartPlayParams.setSdk_p2pErrorSource(15);
                                                break;
                                        }
                                }
                        }
                }
        }
        // Runs after the switch for every code that reaches this method, matched or not, including
        // 0 and codes that belong to later classifiers. setStreaming, setPlayer and setApp can
        // replace the 3 afterwards with 1, 2 or 17. P2P SDK codes and unlisted codes keep 3.
        sNStatsStartPlayParams.setSdk_errorSource(3);
    }

    /**
     * Recognises the streaming error codes. For those it records the code on both objects and sets
     * the overall source to 1, which replaces the 3 written earlier by setP2P. Codes not in the
     * list change nothing here.
     */
    private static void setStreaming(int code, SNStatsStartPlayParams sNStatsStartPlayParams, SNStatsPlayParams sNStatsPlayParams) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(code), sNStatsStartPlayParams, sNStatsPlayParams}, null, changeQuickRedirect, true, 26872, new Class[]{Integer.TYPE, SNStatsStartPlayParams.class, SNStatsPlayParams.class}, Void.TYPE).isSupported) {
            return;
        }
        // The accepted values are 48200–48215, 48301–48306, 48399, 48400, 48500, 48601–48603,
        // 48610, 48701–48703, 48801–48802, 481001–481003 and 481101–481102. The six-digit values
        // are separate entries, not part of the five-digit ranges. Each comparison is an exact
        // match, so nearby values such as 48216 or 48300 fall outside the list.
        if (code == 48200 || code == 48201 || code == 48202 || code == 48203 || code == 48204 || code == 48205 || code == 48206 || code == 48207 || code == 48208 || code == 48209 || code == 48210 || code == 48211 || code == 48212 || code == 48213 || code == 48214 || code == 48215 || code == 48301 || code == 48302 || code == 48303 || code == 48304 || code == 48305 || code == 48306 || code == 48399 || code == 48400 || code == 48500 || code == 48601 || code == 48602 || code == 48603 || code == 48610 || code == 48701 || code == 48702 || code == 48703 || code == 48801 || code == 48802 || code == 481001 || code == 481002 || code == 481003 || code == 481101 || code == 481102) {
            // The start-play params get the code as a number, while the play params get its
            // decimal text. For example, 48302 is stored as 48302 and as "48302".
            sNStatsStartPlayParams.setSdk_streaming_error_code(code);
            sNStatsStartPlayParams.setSdk_errorSource(1);
            sNStatsPlayParams.setSdkStreamingErrorCode(String.valueOf(code));
        }
    }

    /**
     * Recognises the player error codes 88210–88212, 88301–88307, 88401 and 88501. For those it
     * records the code on both objects and sets the overall source to 2, replacing setP2P's 3.
     * Other codes leave everything unchanged.
     */
    private static void setPlayer(int code, SNStatsStartPlayParams sNStatsStartPlayParams, SNStatsPlayParams sNStatsPlayParams) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(code), sNStatsStartPlayParams, sNStatsPlayParams}, null, changeQuickRedirect, true, 26873, new Class[]{Integer.TYPE, SNStatsStartPlayParams.class, SNStatsPlayParams.class}, Void.TYPE).isSupported) {
            return;
        }
        if (code == 88210 || code == 88211 || code == 88212 || code == 88301 || code == 88302 || code == 88303 || code == 88304 || code == 88305 || code == 88306 || code == 88307 || code == 88401 || code == 88501) {
            sNStatsStartPlayParams.setSdk_player_error_code(code);
            sNStatsStartPlayParams.setSdk_errorSource(2);
            // String concatenation with an int gives the same decimal text as String.valueOf, so
            // 88301 is stored as "88301", matching the form setStreaming uses.
            sNStatsPlayParams.setSdkPlayerErrorCode("" + code);
        }
    }

    /**
     * Records P2P SDK codes on both objects: as a number on the start-play params and as decimal
     * text through setSdkPpboxErrorCode. It never writes sdk_errorSource, so these codes end with
     * the 3 from setP2P.
     */
    private static void setP2PSDK(int code, SNStatsStartPlayParams sNStatsStartPlayParams, SNStatsPlayParams sNStatsPlayParams) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(code), sNStatsStartPlayParams, sNStatsPlayParams}, null, changeQuickRedirect, true, 26874, new Class[]{Integer.TYPE, SNStatsStartPlayParams.class, SNStatsPlayParams.class}, Void.TYPE).isSupported) {
            return;
        }
        // The list starts with 0, so a call with 0 is also recorded as P2P SDK code 0, with the
        // text "0" on the play params. Callers that pass 0 get these fields set rather than left
        // alone.
        if (code == 0 || code == 50001 || code == 50002 || code == 50003 || code == 50004 || code == 50005 || code == 50006 || code == 50007 || code == 50008 || code == 50009 || code == 50010 || code == 50011 || code == 50012 || code == 50013 || code == 50014 || code == 50015 || code == 50016 || code == 51010 || code == 51012 || code == 51013 || code == 51014 || code == 51015 || code == 51016 || code == 51017 || code == 51018 || code == 52001 || code == 52002 || code == 52003 || code == 52004 || code == 52005 || code == 52006 || code == 53001 || code == 53002 || code == 53003 || code == 54001 || code == 54002 || code == 54003 || code == 54004 || code == 54005 || code == 54006 || code == 54201 || code == 54202 || code == 54203 || code == 54204 || code == 54205 || code == 54206 || code == 54207 || code == 54208 || code == 54300 || code == 54301 || code == 54302 || code == 54303 || code == 54999 || code == 55001 || code == 55002 || code == 55003 || code == 55004 || code == 55005 || code == 55006 || code == 55007 || code == 55008 || code == 55009 || code == 55010 || code == 55011 || code == 55999 || code == 59000) {
            sNStatsStartPlayParams.setSdk_p2psdk_error_code(code);
            sNStatsPlayParams.setSdkPpboxErrorCode(String.valueOf(code));
        }
    }

    /**
     * Keeps the static message in step with the P2P SDK code set by assigning a fixed text for
     * each recognised code. It has no return value, and an unrecognised code leaves the field
     * holding the text from an earlier call, or the initial value if no earlier call matched.
     */
    private static void p2psdkmsg(int code) {
        // Code 0 is handled alone here, and each default branch moves into the next range: 5000x,
        // 5101x, 5200x, 5300x, 5400x, 542xx, 543xx/54999, 550xx, and finally 55999/59000. Each
        // case returns right after its single assignment.
        switch (code) {
            case 0:
                p2pErrorMessage = "正确，无错误";
                return;
            default:
                switch (code) {
                    case 50001:
                        p2pErrorMessage = "P2P引擎没有打开";
                        return;
                    case 50002:
                        p2pErrorMessage = "P2P引擎已经打开";
                        return;
                    case 50003:
                        p2pErrorMessage = "视频还没有打开，需要调用Open";
                        return;
                    case 50004:
                        p2pErrorMessage = "视频已经打开";
                        return;
                    case 50005:
                        p2pErrorMessage = "异步操作被取消";
                        return;
                    case 50006:
                        p2pErrorMessage = "操作不能立即完成";
                        return;
                    case 50007:
                        p2pErrorMessage = "用于ReadSample的时候，表示视频流已经结束";
                        return;
                    case 50008:
                        p2pErrorMessage = "逻辑错误，程序bug，请报告PPBox";
                        return;
                    case 50009:
                        p2pErrorMessage = "网络发生错误";
                        return;
                    case 50010:
                        p2pErrorMessage = "mp4文件错误";
                        return;
                    case 50011:
                        p2pErrorMessage = "认证错误";
                        return;
                    case 50012:
                        p2pErrorMessage = "serialnum与当前流不匹配";
                        return;
                    case 50013:
                        p2pErrorMessage = "请求已关闭过的流";
                        return;
                    case 50014:
                        p2pErrorMessage = "磁盘空间满";
                        return;
                    case 50015:
                        p2pErrorMessage = "请求尚未打开的流";
                        return;
                    case 50016:
                        p2pErrorMessage = "播放器缓存时间异常";
                        return;
                    default:
                        switch (code) {
                            case 51010:
                                p2pErrorMessage = "联通认证失败";
                                return;
                            case 51012:
                                p2pErrorMessage = "联通认证返回没有流量";
                                return;
                            case 51013:
                                p2pErrorMessage = "联通服务器错误";
                                return;
                            case 51014:
                                p2pErrorMessage = "没有playinfo文件";
                                return;
                            case 51015:
                                p2pErrorMessage = "playinfo文件格式错误";
                                return;
                            case 51016:
                                p2pErrorMessage = "playinfo中interval为0";
                                return;
                            case 51017:
                                p2pErrorMessage = "播放串中的平台不支持";
                                return;
                            case 51018:
                                p2pErrorMessage = "节目ID为空";
                                return;
                            default:
                                switch (code) {
                                    case 52001:
                                        p2pErrorMessage = "切换码流与当前码流相同";
                                        return;
                                    case 52002:
                                        p2pErrorMessage = "请求切换的流并未开始播放";
                                        return;
                                    case 52003:
                                        p2pErrorMessage = "当前正在切换其他码流";
                                        return;
                                    case 52004:
                                        p2pErrorMessage = "切码流参数错误";
                                        return;
                                    case 52005:
                                        p2pErrorMessage = "新流打开超时";
                                        return;
                                    case 52006:
                                        p2pErrorMessage = "节目临近结尾调用切换，找不到i帧";
                                        return;
                                    default:
                                        switch (code) {
                                            case 53001:
                                                p2pErrorMessage = "封装流其他错误";
                                                return;
                                            case 53002:
                                                p2pErrorMessage = "封装类型错误";
                                                return;
                                            case 53003:
                                                p2pErrorMessage = "封装对象打开失败";
                                                return;
                                            default:
                                                switch (code) {
                                                    case 54001:
                                                        p2pErrorMessage = "flv没有视频元数据";
                                                        return;
                                                    case 54002:
                                                        p2pErrorMessage = "flv没有音频元数据";
                                                        return;
                                                    case 54003:
                                                        p2pErrorMessage = "flv视频元数据格式错误";
                                                        return;
                                                    case 54004:
                                                        p2pErrorMessage = "flv音频元数据格式错误";
                                                        return;
                                                    case 54005:
                                                        p2pErrorMessage = "flv格式错误";
                                                        return;
                                                    case 54006:
                                                        p2pErrorMessage = "直播中断";
                                                        return;
                                                    default:
                                                        switch (code) {
                                                            case 54201:
                                                                p2pErrorMessage = "解封装类型错误";
                                                                return;
                                                            case 54202:
                                                                p2pErrorMessage = "playlink中的类型参数错误";
                                                                return;
                                                            case 54203:
                                                                p2pErrorMessage = "点播seek越界";
                                                                return;
                                                            case 54204:
                                                                p2pErrorMessage = "点播解封装器未打开";
                                                                return;
                                                            case 54205:
                                                                p2pErrorMessage = "mp4文件未打开";
                                                                return;
                                                            case 54206:
                                                                p2pErrorMessage = "点播串中没有ft信息";
                                                                return;
                                                            case 54207:
                                                                p2pErrorMessage = "drag中文件头大小错误";
                                                                return;
                                                            case 54208:
                                                                p2pErrorMessage = "drag中文件大小错误";
                                                                return;
                                                            default:
                                                                switch (code) {
                                                                    case 54300:
                                                                        p2pErrorMessage = "待拼接的文件不存在";
                                                                        return;
                                                                    case 54301:
                                                                        p2pErrorMessage = "不合规的拼接串";
                                                                        return;
                                                                    case 54302:
                                                                        p2pErrorMessage = "拼接串缺少参数";
                                                                        return;
                                                                    case 54303:
                                                                        p2pErrorMessage = "mp4文件头在文件尾部";
                                                                        return;
                                                                    case 54999:
                                                                        p2pErrorMessage = "解封装其他错误";
                                                                        return;
                                                                    default:
                                                                        switch (code) {
                                                                            case 55001:
                                                                                p2pErrorMessage = "下载认证失败";
                                                                                return;
                                                                            case 55002:
                                                                                p2pErrorMessage = "不支持下载";
                                                                                return;
                                                                            case 55003:
                                                                                p2pErrorMessage = "下载查询过程失败";
                                                                                return;
                                                                            case 55004:
                                                                                p2pErrorMessage = "下载解析临时文件失败";
                                                                                return;
                                                                            case 55005:
                                                                                p2pErrorMessage = "下载格式不支持";
                                                                                return;
                                                                            case 55006:
                                                                                p2pErrorMessage = "下载参数错误";
                                                                                return;
                                                                            case 55007:
                                                                                p2pErrorMessage = "下载保存文件错误";
                                                                                return;
                                                                            case 55008:
                                                                                p2pErrorMessage = "下载没有临时文件";
                                                                                return;
                                                                            case 55009:
                                                                                p2pErrorMessage = "下载取消";
                                                                                return;
                                                                            case 55010:
                                                                                p2pErrorMessage = "没有找到下载器";
                                                                                return;
                                                                            case 55011:
                                                                                p2pErrorMessage = "下载删除文件失败";
                                                                                return;
                                                                            default:
                                                                                switch (code) {
                                                                                    case 55999:
                                                                                        p2pErrorMessage = "下载其他错误";
                                                                                        return;
                                                                                    case 59000:
                                                                                        p2pErrorMessage = "其他错误";
                                                                                        return;
                                                                                    // Reached only by codes outside every range above.
                                                                                    // It returns without writing, so p2pErrorMessage
                                                                                    // keeps its previous value rather than being
                                                                                    // cleared.
                                                                                    default:
                                                                                        return;
                                                                                }
                                                                        }
                                                                }
                                                        }
                                                }
                                        }
                                }
                        }
                }
        }
    }

    /**
     * Copies the code into the peer error fields unconditionally: as a number on the start-play
     * params and as decimal text on the play params. It is therefore the one step that writes
     * something to the play params for every code, whatever group the code belongs to.
     */
    private static void setPEER(int code, SNStatsStartPlayParams sNStatsStartPlayParams, SNStatsPlayParams sNStatsPlayParams) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(code), sNStatsStartPlayParams, sNStatsPlayParams}, null, changeQuickRedirect, true, 26875, new Class[]{Integer.TYPE, SNStatsStartPlayParams.class, SNStatsPlayParams.class}, Void.TYPE).isSupported) {
            return;
        }
        sNStatsStartPlayParams.setSdk_peer_error_code(code);
        sNStatsPlayParams.setSdkPeerErrorCode(String.valueOf(code));
    }

    /**
     * Only 170001, 170002 and 170003 have an effect, setting the overall source to 17. Because
     * this step runs after every other writer of sdk_errorSource, those codes end with 17. All
     * other codes keep the value left by the earlier steps.
     */
    private static void setApp(int code, SNStatsStartPlayParams sNStatsStartPlayParams) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(code), sNStatsStartPlayParams}, null, changeQuickRedirect, true, 26876, new Class[]{Integer.TYPE, SNStatsStartPlayParams.class}, Void.TYPE).isSupported) {
            return;
        }
        if (code == 170001 || code == 170002 || code == 170003) {
            sNStatsStartPlayParams.setSdk_errorSource(17);
        }
    }

    /**
     * Fills the three-part sdk_error_data on the start-play params and chooses the slot by code
     * group. It writes only the start-play params, and a code in neither group leaves the triple
     * unchanged.
     */
    private static void setSDKErrorData(int code, SNStatsStartPlayParams sNStatsStartPlayParams) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(code), sNStatsStartPlayParams}, null, changeQuickRedirect, true, 26877, new Class[]{Integer.TYPE, SNStatsStartPlayParams.class}, Void.TYPE).isSupported) {
            return;
        }
        // The same P2P SDK code set that setP2PSDK and p2psdkmsg test.
        if (code == 0 || code == 50001 || code == 50002 || code == 50003 || code == 50004 || code == 50005 || code == 50006 || code == 50007 || code == 50008 || code == 50009 || code == 50010 || code == 50011 || code == 50012 || code == 50013 || code == 50014 || code == 50015 || code == 50016 || code == 51010 || code == 51012 || code == 51013 || code == 51014 || code == 51015 || code == 51016 || code == 51017 || code == 51018 || code == 52001 || code == 52002 || code == 52003 || code == 52004 || code == 52005 || code == 52006 || code == 53001 || code == 53002 || code == 53003 || code == 54001 || code == 54002 || code == 54003 || code == 54004 || code == 54005 || code == 54006 || code == 54201 || code == 54202 || code == 54203 || code == 54204 || code == 54205 || code == 54206 || code == 54207 || code == 54208 || code == 54300 || code == 54301 || code == 54302 || code == 54303 || code == 54999 || code == 55001 || code == 55002 || code == 55003 || code == 55004 || code == 55005 || code == 55006 || code == 55007 || code == 55008 || code == 55009 || code == 55010 || code == 55011 || code == 55999 || code == 59000) {
            // The code's decimal text goes in the second position and an empty string in the other
            // two. For example, 50009 produces the arguments "", "50009", "".
            sNStatsStartPlayParams.setSdk_error_data("", "" + code, "");
        }
        // A separate if, not an else. 123456789 is not in the list above, so at most one of the
        // two writes happens for any code. This value puts its text in the third position and
        // leaves the first two empty.
        if (code == 123456789) {
            sNStatsStartPlayParams.setSdk_error_data("", "", "" + code);
        }
    }
}
