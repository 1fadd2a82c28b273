/*
 * Holds the per-item result of a cart check read from a JSON object and sorts its errorCode into
 * categories. The constructor copies eight string fields through readString. Every other method is
 * a predicate over those strings, and most test errorCode against fixed literals with
 * case-sensitive equals. Because the literal's equals is called, a null errorCode yields false
 * rather than throwing. Several codes belong to more than one predicate, so a caller testing them
 * in sequence acts on whichever it checks first. Each predicate first offers the call to
 * PatchProxy and returns the patched boolean when isSupported is set.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class ItemCheckResult extends BaseModel2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String cmmdtyPrice;
    public String dareType;
    public String earlyPrice;
    /**
     * Compared by every error predicate below. When it is null, all of them return false.
     */
    public String errorCode;
    public String errorMessage;
    public String itemNo;
    /**
     * needImageCode and dareType are string flags compared with the literals "1", "2" and "3", not
     * parsed as numbers.
     */
    public String needImageCode;
    public String ticket;

    public ItemCheckResult(JSONObject json) {
        this.itemNo = readString(json, "itemNo");
        this.errorCode = readString(json, "errorCode");
        this.errorMessage = readString(json, "errorMessage");
        this.cmmdtyPrice = readString(json, "cmmdtyPrice");
        this.earlyPrice = readString(json, "earlyPrice");
        this.dareType = readString(json, "dareType");
        this.needImageCode = readString(json, "needImageCode");
        this.ticket = readString(json, "ticket");
    }

    /**
     * True only for the exact code CSC-10-0006, which none of the group predicates contains.
     */
    public boolean isErrorCsc100006() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15345, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return "CSC-10-0006".equals(this.errorCode);
    }

    /**
     * Single-code test for CSC-62-0001, a code no group predicate contains.
     */
    public boolean isErrorCsc620001() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15346, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return "CSC-62-0001".equals(this.errorCode);
    }

    /**
     * Single-code test for CCF-00-0004. isErrorGroupCcf holds CCF-00-0006 and CCF-00-0008, not
     * this code.
     */
    public boolean isErrorCcf000004() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15347, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return "CCF-00-0004".equals(this.errorCode);
    }

    /**
     * Single-code test for CCF-00-0009, which is in no group predicate.
     */
    public boolean isErrorCcf000009() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15348, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return "CCF-00-0009".equals(this.errorCode);
    }

    /**
     * Matches two separate codes, CCF-00-0005 and CCF-00-0014. The codes between them are not
     * matched.
     */
    public boolean isErrorCcf000005Or14() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15349, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return "CCF-00-0005".equals(this.errorCode) || "CCF-00-0014".equals(this.errorCode);
    }

    /**
     * A large set drawn from many CSC series, and it overlaps other predicates. CSC-22-0002 and
     * CSC-22-0003 have their own checks. CSC-30-0018, CSC-30-0019 and CSC-32-0005 are also in
     * isErrorGroupCsc3200. CSC-40-0046 and CSC-40-0047 also satisfy isErrorCsc400046Or47 and
     * isErrorGroupCsc4000. Nearby codes such as CSC-21-0002 and CSC-40-0029 are not in it.
     */
    public boolean isErrorGroupCsc() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15350, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return "CSC-01-0047".equals(this.errorCode) || "CSC-10-0022".equals(this.errorCode) || "CSC-20-0002".equals(this.errorCode) || "CSC-20-0003".equals(this.errorCode) || "CSC-20-0012".equals(this.errorCode) || "CSC-21-0001".equals(this.errorCode) || "CSC-22-0001".equals(this.errorCode) || "CSC-22-0002".equals(this.errorCode) || "CSC-22-0003".equals(this.errorCode) || "CSC-22-0007".equals(this.errorCode) || "CSC-22-0009".equals(this.errorCode) || "CSC-22-0010".equals(this.errorCode) || "CSC-30-0018".equals(this.errorCode) || "CSC-30-0019".equals(this.errorCode) || "CSC-31-0002".equals(this.errorCode) || "CSC-32-0005".equals(this.errorCode) || "CSC-32-0007".equals(this.errorCode) || "CSC-32-0009".equals(this.errorCode) || "CSC-32-0011".equals(this.errorCode) || "CSC-32-0012".equals(this.errorCode) || "CSC-32-0013".equals(this.errorCode) || "CSC-32-0020".equals(this.errorCode) || "CSC-33-0001".equals(this.errorCode) || "CSC-33-0002".equals(this.errorCode) || "CSC-33-0003".equals(this.errorCode) || "CSC-33-0004".equals(this.errorCode) || "CSC-33-0005".equals(this.errorCode) || "CSC-33-0006".equals(this.errorCode) || "CSC-33-0007".equals(this.errorCode) || "CSC-33-0008".equals(this.errorCode) || "CSC-33-0009".equals(this.errorCode) || "CSC-33-0010".equals(this.errorCode) || "CSC-34-0009".equals(this.errorCode) || "CSC-40-0002".equals(this.errorCode) || "CSC-40-0003".equals(this.errorCode) || "CSC-40-0004".equals(this.errorCode) || "CSC-40-0005".equals(this.errorCode) || "CSC-40-0006".equals(this.errorCode) || "CSC-40-0007".equals(this.errorCode) || "CSC-40-0008".equals(this.errorCode) || "CSC-40-0009".equals(this.errorCode) || "CSC-40-0010".equals(this.errorCode) || "CSC-40-0011".equals(this.errorCode) || "CSC-40-0012".equals(this.errorCode) || "CSC-40-0013".equals(this.errorCode) || "CSC-40-0014".equals(this.errorCode) || "CSC-40-0015".equals(this.errorCode) || "CSC-40-0046".equals(this.errorCode) || "CSC-40-0047".equals(this.errorCode) || "CSC-52-0007".equals(this.errorCode) || "CSC-53-0001".equals(this.errorCode) || "CSC-54-0001".equals(this.errorCode) || "CSC-54-0002".equals(this.errorCode) || "CSC-55-0001".equals(this.errorCode) || "CSC-56-0004".equals(this.errorCode) || "CSC-57-0001".equals(this.errorCode) || "CSC-60-0003".equals(this.errorCode) || "CSC-60-0004".equals(this.errorCode) || "CSC-60-0008".equals(this.errorCode) || "CSC-60-0011".equals(this.errorCode) || "CSC-60-0012".equals(this.errorCode) || "CSC-60-0013".equals(this.errorCode) || "CSC-60-0019".equals(this.errorCode) || "CSC-90-0002".equals(this.errorCode);
    }

    /**
     * Both codes also satisfy isErrorGroupCsc and isErrorGroupCsc4000. This predicate is true for
     * these two alone and for no other code in those groups.
     */
    public boolean isErrorCsc400046Or47() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15351, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return "CSC-40-0046".equals(this.errorCode) || "CSC-40-0047".equals(this.errorCode);
    }

    /**
     * Mixes two CCF-00 codes with the short lowercase codes c001, c003 and c004. Matching is
     * case-sensitive, so "C001" is not matched.
     */
    public boolean isErrorGroupCcf() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15352, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return "CCF-00-0006".equals(this.errorCode) || "CCF-00-0008".equals(this.errorCode) || "c001".equals(this.errorCode) || "c004".equals(this.errorCode) || "c003".equals(this.errorCode);
    }

    /**
     * Single-code test for CCF-00-0007, which is in no group predicate.
     */
    public boolean isErrorCcf000007() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15353, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return "CCF-00-0007".equals(this.errorCode);
    }

    /**
     * The same code is also inside isErrorGroupCsc, so both return true for it.
     */
    public boolean isErrorCsc220002() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15354, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return "CSC-22-0002".equals(this.errorCode);
    }

    /**
     * CSC-32-0004 is the only one of these four codes that isErrorGroupCsc lacks; the other three
     * satisfy both predicates.
     */
    public boolean isErrorGroupCsc3200() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15355, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return "CSC-32-0004".equals(this.errorCode) || "CSC-30-0018".equals(this.errorCode) || "CSC-30-0019".equals(this.errorCode) || "CSC-32-0005".equals(this.errorCode);
    }

    /**
     * None of these five codes appears in isErrorGroupCsc, although that group draws on the same
     * CSC-32 and CSC-01 series.
     */
    public boolean isErrorGroupCsc3201() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15356, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return "CSC-32-0010".equals(this.errorCode) || "CSC-32-0018".equals(this.errorCode) || "CSC-32-0002".equals(this.errorCode) || "CSC-01-0004".equals(this.errorCode) || "CSC-32-0023".equals(this.errorCode);
    }

    /**
     * Single-code test for CSC-10-0018, which is in no group predicate.
     */
    public boolean isErrorCsc100018() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15357, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return "CSC-10-0018".equals(this.errorCode);
    }

    /**
     * Package-private, unlike the other predicates. The same code is also in isErrorGroupCsc.
     */
    boolean isErrorCsc220003() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15358, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return "CSC-22-0003".equals(this.errorCode);
    }

    /**
     * Covers the contiguous run CSC-40-0029 to CSC-40-0052. CSC-40-0046 and CSC-40-0047 inside it
     * also match isErrorGroupCsc and isErrorCsc400046Or47.
     */
    public boolean isErrorGroupCsc4000() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15359, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return "CSC-40-0029".equals(this.errorCode) || "CSC-40-0030".equals(this.errorCode) || "CSC-40-0031".equals(this.errorCode) || "CSC-40-0032".equals(this.errorCode) || "CSC-40-0033".equals(this.errorCode) || "CSC-40-0034".equals(this.errorCode) || "CSC-40-0035".equals(this.errorCode) || "CSC-40-0036".equals(this.errorCode) || "CSC-40-0037".equals(this.errorCode) || "CSC-40-0038".equals(this.errorCode) || "CSC-40-0039".equals(this.errorCode) || "CSC-40-0040".equals(this.errorCode) || "CSC-40-0041".equals(this.errorCode) || "CSC-40-0042".equals(this.errorCode) || "CSC-40-0043".equals(this.errorCode) || "CSC-40-0044".equals(this.errorCode) || "CSC-40-0045".equals(this.errorCode) || "CSC-40-0046".equals(this.errorCode) || "CSC-40-0047".equals(this.errorCode) || "CSC-40-0048".equals(this.errorCode) || "CSC-40-0049".equals(this.errorCode) || "CSC-40-0050".equals(this.errorCode) || "CSC-40-0051".equals(this.errorCode) || "CSC-40-0052".equals(this.errorCode);
    }

    /**
     * CSC-40-0099 lies outside the run that isErrorGroupCsc4000 covers, so only this predicate
     * matches it.
     */
    public boolean isErrorCsc400099() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15360, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return "CSC-40-0099".equals(this.errorCode);
    }

    /**
     * isErrorGroupCsc holds CSC-56-0004 but not this CSC-56-0009 code.
     */
    public boolean isErrorCsc560009() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15361, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return "CSC-56-0009".equals(this.errorCode);
    }

    /**
     * Single-code test for CSC-70-0036, which is in no group predicate.
     */
    public boolean isErrorCsc700036() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15362, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return "CSC-70-0036".equals(this.errorCode);
    }

    /**
     * Holds CSC-71-0001, CSC-71-0005 and CSC-71-0006. The CCF-71 codes with the same suffixes, and
     * other CSC-71 codes, belong to isErrorGroupFinal instead.
     */
    public boolean isErrorGroupCsc71() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15363, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return "CSC-71-0001".equals(this.errorCode) || "CSC-71-0005".equals(this.errorCode) || "CSC-71-0006".equals(this.errorCode);
    }

    /**
     * Single-code test for CSC-84-0001, which is in no group predicate.
     */
    public boolean isErrorCsc840001() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15364, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return "CSC-84-0001".equals(this.errorCode);
    }

    /**
     * Single-code test for CSC-85-0002, which is in no group predicate.
     */
    public boolean isErrorCsc850002() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15365, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return "CSC-85-0002".equals(this.errorCode);
    }

    /**
     * Needs code CSC-21-0002 and both cmmdtyPrice and earlyPrice non-empty. With the code but
     * either price empty or null, it returns false. ItemDisplayInfo copies these two prices for
     * display.
     */
    public boolean isPriceMissingError() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15366, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return "CSC-21-0002".equals(this.errorCode) && !TextUtils.isEmpty(this.cmmdtyPrice) && !TextUtils.isEmpty(this.earlyPrice);
    }

    /**
     * Single-code test for CCF-00-0013, which is in no group predicate.
     */
    public boolean isErrorCcf000013() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15367, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return "CCF-00-0013".equals(this.errorCode);
    }

    /**
     * Single-code test for CCF-00-0015, which is in no group predicate.
     */
    public boolean isErrorCcf000015() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15368, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return "CCF-00-0015".equals(this.errorCode);
    }

    /**
     * Single-code test for CSC-70-0104. The neighbouring CSC-70-0103 has its own predicate further
     * down.
     */
    public boolean isErrorCsc700104() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15369, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return "CSC-70-0104".equals(this.errorCode);
    }

    /**
     * isErrorGroupCsc stops its CSC-33 run at CSC-33-0010, so this CSC-33-0016 code is matched
     * only here.
     */
    public boolean isErrorCsc330016() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15370, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return "CSC-33-0016".equals(this.errorCode);
    }

    /**
     * Single-code test for CSC-70-0103, which is in no group predicate.
     */
    public boolean isErrorCsc700103() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15371, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return "CSC-70-0103".equals(this.errorCode);
    }

    /**
     * Like CSC-33-0016, this CSC-33-0017 code lies past the CSC-33 run in isErrorGroupCsc.
     */
    public boolean isErrorCsc330017() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15372, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return "CSC-33-0017".equals(this.errorCode);
    }

    /**
     * All three strings must match exactly: code CCF-01-0001, needImageCode "1" and dareType "2".
     * The same code also satisfies isErrorGroupFinal, and that predicate is true whether or not
     * these flags are set.
     */
    public boolean isImageCodeRequired() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15373, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return "CCF-01-0001".equals(this.errorCode) && "1".equals(this.needImageCode) && "2".equals(this.dareType);
    }

    /**
     * Ignores errorCode entirely. It is true whenever dareType is "3" and ticket is non-empty, so
     * it can hold alongside any error predicate.
     */
    public boolean hasTicket() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15374, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return "3".equals(this.dareType) && !TextUtils.isEmpty(this.ticket);
    }

    /**
     * Matches "CCF00002" with no hyphens, so it never overlaps the hyphenated CCF-00 checks.
     */
    public boolean isErrorCcf00002() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15375, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return "CCF00002".equals(this.errorCode);
    }

    /**
     * Mixes CSC, CCF and other codes such as SYS_FC, CCF_FC and "403". CCF-01-0001 here is also
     * the code isImageCodeRequired tests.
     */
    public boolean isErrorGroupFinal() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15376, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return "CSC-71-0010".equals(this.errorCode) || "CSC-71-0011".equals(this.errorCode) || "CSC-71-0012".equals(this.errorCode) || "SYS_FC".equals(this.errorCode) || "CCF_FC".equals(this.errorCode) || "CSC-00-0003".equals(this.errorCode) || "403".equals(this.errorCode) || "CCF-01-0003".equals(this.errorCode) || "CCF-01-0001".equals(this.errorCode) || "CSC-34-0099".equals(this.errorCode) || "CSC-71-0004".equals(this.errorCode) || "CSC-71-0002".equals(this.errorCode) || "CCF-71-0001".equals(this.errorCode) || "CCF-71-0005".equals(this.errorCode) || "CCF-71-0006".equals(this.errorCode);
    }
}
