/*
 * Identifies which vendor Android build the device runs by loading the system build.prop file and
 * testing vendor-specific keys in a fixed order, where the first match wins and broader fallback
 * keys are checked last. Any version it can parse is recorded on the matching ROM enum constant.
 * detectRom runs once, during class initialization, to fill currentRom, and isNotEmpty guards each
 * version string before it is matched. The parsed versions live on shared enum constants, so they
 * are global state seen through every reference to that constant.
 */
package com.mivaro.mobile.snsm.util;

import android.os.Environment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 手机操作系统工具类
 */

public class OSUtils {

    /**
     * Declared above currentRom because static fields initialize in textual order; detectRom logs
     * with TAG during that initialization, so if TAG were placed lower it would still be null.
     */
    private static String TAG = "OSUtils";

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Computed once when the class is first initialized; an IOException while reading is only
     * logged and leaves the value as Other.
     */
    private static final ROM currentRom = detectRom();

    /**
     * 识别当前手机操作系统及其版本
     *
     * @return 操作系统类型
     */
    private static ROM detectRom() {
        //** PATCH BEGIN **//
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 19594, new Class[0], ROM.class);
        // When the patch proxy reports the call as supported, its result replaces the whole
        // detection below.
        if (result.isSupported) {
            return (ROM) result.result;
        }
        //** PATCH END **//
        ROM rom = ROM.Other;
        Properties buildProperties;
        // Declared outside the try so the finally block can close it on every path, including the
        // early return from each vendor branch.
        FileInputStream fileInputStream = null;
        try {
            buildProperties = new Properties();
            fileInputStream = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));    //读取系统配置信息build.prop类
            buildProperties.load(fileInputStream);
            // Each matching branch returns at once, so a build carrying keys of two vendors is
            // classified by whichever check comes first in this sequence.
            if (buildProperties.containsKey("ro.miui.ui.version.name") || buildProperties.containsKey("ro.miui.ui.version.code")) {  //小米操作系统
                rom = ROM.MIUI;
                if (buildProperties.containsKey("ro.miui.ui.version.name")) {
                    String romVersionCode = buildProperties.getProperty("ro.miui.ui.version.name");
                    // Only a V or v followed by digits is accepted; for "V12", splitting on [Vv]
                    // yields ["", "12"], so index 1 holds "12" and baseVersion becomes 12.
                    if (isNotEmpty(romVersionCode) && romVersionCode.matches("[Vv]\\d+")) {
                        try {
                            rom.setBaseVersion(Integer.parseInt(romVersionCode.split("[Vv]")[1]));
                        } catch (Exception e) {
                            SuningLog.e(TAG, e);
                        }
                    }
                }
                // The full version is taken only when the value is all digits and dots, e.g.
                // "9.6.27"; a value containing letters leaves version null.
                if (buildProperties.containsKey("ro.build.version.incremental")) {
                    String romVersionName = buildProperties.getProperty("ro.build.version.incremental");
                    if (isNotEmpty(romVersionName) && romVersionName.matches("[\\d.]+")) {
                        rom.setVersion(romVersionName);
                    }
                }
                return rom;
            }
            if (buildProperties.containsKey("ro.build.version.emui") || buildProperties.containsKey("ro.build.hw_emui_api_level") || buildProperties.containsKey("ro.confg.hw_systemversion")) {    //华为操作系统
                rom = ROM.EMUI;
                if (buildProperties.containsKey("ro.build.version.emui")) {
                    String romVersionCode = buildProperties.getProperty("ro.build.version.emui");
                    // For "EmotionUI_9.1.0" the group is "9.1.0", which becomes version, and
                    // splitting on dots gives baseVersion 9. setVersion runs before parsing, so a
                    // group made only of dots makes the split throw, keeping version while
                    // baseVersion stays -1.
                    Pattern pat = Pattern.compile("EmotionUI_([\\d.]+)");
                    Matcher match = pat.matcher(romVersionCode);
                    if (isNotEmpty(romVersionCode) && match.find()) {
                        try {
                            String romVersionName = match.group(1);
                            rom.setVersion(romVersionName);
                            rom.setBaseVersion(Integer.parseInt(romVersionName.split("\\.")[0]));
                        } catch (Exception e) {
                            SuningLog.e(TAG, e);
                        }
                    }
                }
                return rom;
            }
            if (buildProperties.containsKey("ro.meizu.setupwizard.flyme") || buildProperties.containsKey("ro.flyme.published")) {  //魅族操作系统
                rom = ROM.Flyme;
                if (buildProperties.containsKey("ro.build.display.id")) {
                    String romVersionName = buildProperties.getProperty("ro.build.display.id");
                    Pattern pat = Pattern.compile("Flyme[^\\d]*([\\d.]+)[^\\d]*");
                    Matcher match = pat.matcher(romVersionName);
                    if (isNotEmpty(romVersionName) && match.find()) {
                        try {
                            String romVersionCode = match.group(1);
                            rom.setVersion(romVersionCode);
                            rom.setBaseVersion(Integer.parseInt(romVersionCode.split("\\.")[0]));
                        } catch (Exception e) {
                            SuningLog.e(TAG, e);
                        }
                    }
                }
                return rom;
            }
            if (buildProperties.containsKey("ro.oppo.theme.version") || buildProperties.containsKey("ro.oppo.version") || buildProperties.containsKey("ro.rom.different.version")) {    //OPPO操作系统
                rom = ROM.ColorOS;
                if (buildProperties.containsKey("ro.rom.different.version")) {
                    String romVersionName = buildProperties.getProperty("ro.rom.different.version");
                    // The number must follow the name directly: "ColorOS7.1" yields 7, while
                    // "ColorOS 7.1" does not match and only the ROM type is set.
                    Pattern pat = Pattern.compile("ColorOS([\\d.]+)");
                    Matcher match = pat.matcher(romVersionName);
                    if (isNotEmpty(romVersionName) && match.find()) {
                        try {
                            String romVersionCode = match.group(1);
                            rom.setVersion(romVersionCode);
                            rom.setBaseVersion(Integer.parseInt(romVersionCode.split("\\.")[0]));
                        } catch (Exception e) {
                            SuningLog.e(TAG, e);
                        }
                    }
                }
                return rom;
            }
            if (buildProperties.containsKey("ro.vivo.os.name") || buildProperties.containsKey("ro.vivo.os.version") || buildProperties.containsKey("ro.vivo.os.build.display.id")) {  //VIVO操作系统
                rom = ROM.FuntouchOS;
                if (buildProperties.containsKey("ro.vivo.os.version")) {
                    String romVersionName = buildProperties.getProperty("ro.vivo.os.version");
                    // The whole property must be digits and dots, so "9.2" gives version "9.2" and
                    // baseVersion 9 without any regex group.
                    if (isNotEmpty(romVersionName) && romVersionName.matches("[\\d.]+")) {
                        try {
                            String romVersionCode = romVersionName;
                            rom.setVersion(romVersionCode);
                            rom.setBaseVersion(Integer.parseInt(romVersionCode.split("\\.")[0]));
                        } catch (Exception e) {
                            SuningLog.e(TAG, e);
                        }
                    }
                }
                return rom;
            }
            if (buildProperties.containsKey("ro.letv.release.version") || buildProperties.containsKey("ro.product.letv_name") || buildProperties.containsKey("ro.product.letv_model")) {  //乐视操作系统
                rom = ROM.EUI;
                if (buildProperties.containsKey("ro.letv.release.version")) {
                    String romVersionCode = buildProperties.getProperty("ro.letv.release.version");
                    // find takes the first digit-and-dot run anywhere in the value; "5.8.018S"
                    // gives "5.8.018" and baseVersion 5.
                    Pattern pat = Pattern.compile("([\\d.]+)[^\\d]*");
                    Matcher match = pat.matcher(romVersionCode);
                    if (isNotEmpty(romVersionCode) && match.find()) {
                        try {
                            String romVersionName = match.group(1);
                            rom.setVersion(romVersionName);
                            rom.setBaseVersion(Integer.parseInt(romVersionName.split("\\.")[0]));
                        } catch (Exception e) {
                            SuningLog.e(TAG, e);
                        }
                    }
                }
                return rom;
            }
            if (buildProperties.containsKey("ro.gn.gnromvernumber") || buildProperties.containsKey("ro.gn.amigo.systemui.support")) {  //金立操作系统
                rom = ROM.AmigoOS;
                if (buildProperties.containsKey("ro.build.display.id")) {
                    String romVersionName = buildProperties.getProperty("ro.build.display.id");
                    // Case-sensitive: "amigo3.5.1" gives baseVersion 3, but "Amigo3.5.1" does not
                    // match.
                    Pattern pat = Pattern.compile("amigo([\\d.]+)[a-zA-Z]*");
                    Matcher match = pat.matcher(romVersionName);
                    if (isNotEmpty(romVersionName) && match.find()) {
                        try {
                            String romVersionCode = match.group(1);
                            rom.setVersion(romVersionCode);
                            rom.setBaseVersion(Integer.parseInt(romVersionCode.split("\\.")[0]));
                        } catch (Exception e) {
                            SuningLog.e(TAG, e);
                        }
                    }
                }
                return rom;
            }
            // From here on, branches set only the type, so version stays null and baseVersion
            // stays -1.
            if (buildProperties.containsKey("ro.sony.irremote.protocol_type") || buildProperties.containsKey("ro.sony.fota.encrypteddata")) {    //索尼操作系统
                rom = ROM.Sony;
                return rom;
            }
            if (buildProperties.containsKey("ro.yulong.version.release") || buildProperties.containsKey("ro.yulong.version.tag")) {
                rom = ROM.YuLong;
                return rom;
            }
            if (buildProperties.containsKey("htc.build.stage") || buildProperties.containsKey("ro.htc.bluetooth.sap")) {
                rom = ROM.Sense;
                return rom;
            }
            if (buildProperties.containsKey("ro.lge.swversion") || buildProperties.containsKey("ro.lge.swversion_short") || buildProperties.containsKey("ro.lge.factoryversion")) {
                rom = ROM.LG;
                return rom;
            }
            if (buildProperties.containsKey("ro.lenovo.device") || buildProperties.containsKey("ro.lenovo.platform") || buildProperties.containsKey("ro.lenovo.adb")) {
                rom = ROM.Lenovo;
                return rom;
            }
            // When this key exists the branch returns whatever the outcome, so the base_os and
            // clientidbase checks below run only on builds lacking ro.build.display.id.
            if (buildProperties.containsKey("ro.build.display.id")) {
                String romValueOfBuildDisplayId = buildProperties.getProperty("ro.build.display.id");
                if (isNotEmpty(romValueOfBuildDisplayId)) {
                    if (romValueOfBuildDisplayId.contains("Flyme")) {
                        rom = ROM.Flyme;
                        return rom;
                    }
                    if (romValueOfBuildDisplayId.contains("amigo")) {
                        rom = ROM.AmigoOS;
                        return rom;
                    }
                }
                return rom;
            }
            // Same early-return shape: if base_os exists but names neither vendor, Other is
            // returned without consulting clientidbase.
            if (buildProperties.containsKey("ro.build.version.base_os")) {
                String romValueOfBaseOS = buildProperties.getProperty("ro.build.version.base_os");
                if (isNotEmpty(romValueOfBaseOS)) {
                    if (romValueOfBaseOS.contains("OPPO")) {
                        rom = ROM.ColorOS;
                        return rom;
                    }
                    if (romValueOfBaseOS.contains("samsung")) {
                        rom = ROM.SamSung;
                        return rom;
                    }
                }
                return rom;
            }
            if (buildProperties.containsKey("ro.com.google.clientidbase")) {
                String romValueOfClientIDBase = buildProperties.getProperty("ro.com.google.clientidbase");
                // Exact string matches only, and unlisted values leave Other. The cases break
                // rather than return, so control passes through the finally block to the final
                // return.
                switch (romValueOfClientIDBase) {
                    case "android-xiaomi":
                        rom = ROM.MIUI;
                        break;
                    case "android-samsung":
                        rom = ROM.SamSung;
                        break;
                    case "android-vivo":
                        rom = ROM.FuntouchOS;
                        break;
                    case "android-oppo":
                        rom = ROM.ColorOS;
                        break;
                    case "android-gionee":
                        rom = ROM.AmigoOS;
                        break;
                    case "android-coolpad":
                        rom = ROM.YuLong;
                        break;
                    case "android-htc-rev":
                        rom = ROM.Sense;
                        break;
                    case "android-sonyericsson":
                        rom = ROM.Sony;
                        break;
                    case "android-lenovo":
                        rom = ROM.Lenovo;
                        break;
                    default:
                        break;
                }
            }
        } catch (IOException e) {
            // Only opening or loading the file can throw here, before any branch runs, so the
            // method ends up returning Other.
            SuningLog.e(TAG, e);
        } finally {
            if (fileInputStream != null) {
                try {
                    // A close failure is only logged so it cannot replace the value already being
                    // returned.
                    fileInputStream.close();
                } catch (IOException e) {
                    SuningLog.e(TAG, e);
                }
            }
        }
        return rom;
    }

    /**
     * 检查一个字符串是否非空
     *
     * @param text 字符串
     * @return true 如果字符串非空，否则false
     */
    public static boolean isNotEmpty(CharSequence text) {
        //** PATCH BEGIN **//
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 19595, new Class[]{CharSequence.class}, boolean.class);
        // Same patch short-circuit as detectRom; otherwise null and zero-length text count as
        // empty, while whitespace-only text counts as non-empty.
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        //** PATCH END **//
        return text != null && text.length() > 0;
    }

    /**
     * Each constant is one shared instance, so the version fields set during detection are seen by
     * all code holding that constant.
     */
    public enum ROM {
        MIUI,
        Flyme,
        EMUI,
        ColorOS,
        FuntouchOS,
        SmartisanOS,
        EUI,
        Sense,
        AmigoOS,
        _360OS,
        NubiaUI,
        H2OS,
        YunOS,
        YuLong,
        SamSung,
        Sony,
        Lenovo,
        LG,
        Google,
        Other;

        public static ChangeQuickRedirect changeQuickRedirect;

        private String version;
        /**
         * Stays -1 when no leading number was parsed.
         */
        private int baseVersion = -1;

        /**
         * Package-private, so the shared value can only be changed from within this package.
         */
        void setVersion(String version) {
            this.version = version;
        }

        void setBaseVersion(int version) {
            this.baseVersion = version;
        }

        public int getBaseVersion() {
            return baseVersion;
        }

        public String getVersion() {
            return version;
        }
    }

}
