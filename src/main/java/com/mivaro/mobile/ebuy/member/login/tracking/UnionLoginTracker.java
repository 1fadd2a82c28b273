/*
 * Implements LoginActionListener by turning each of its eleven click callbacks into a
 * LoginStatistics.reportClick call, and each of its twelve exposure callbacks into a
 * LoginStatistics.reportExposure call, each with three fixed arguments. It keeps no instance
 * state, so every call reports independently. Each callback first asks PatchProxy whether a patch
 * handles it and, if so, returns without reporting.
 */
package com.mivaro.mobile.ebuy.member.login.tracking;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.member.login.listener.LoginActionListener;
import com.mivaro.mobile.ebuy.member.login.utils.LoginStatistics;

public class UnionLoginTracker implements LoginActionListener {
    /**
     * Static hook passed to each PatchProxy.proxy call below; when the proxy reports isSupported,
     * the callback reports nothing itself.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Click callback: a supported patch ends the call early; otherwise exactly one click event is
     * reported.
     */
    @Override
    public void trackFirstClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8297, new Class[0], void.class).isSupported) {
            return;
        }
        LoginStatistics.reportClick("", "", "");//----onclick
    }

    /**
     * Reports one click per call, so two calls record two events; nothing here suppresses repeats.
     */
    @Override
    public void trackSecondClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8305, new Class[0], void.class).isSupported) {
            return;
        }
        LoginStatistics.reportClick("", "", "");//----onclick
    }

    /**
     * Exposure callback: reports a view event through reportExposure rather than reportClick,
     * unless a patch takes the call.
     */
    @Override
    public void trackFirstExposure() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8313, new Class[0], void.class).isSupported) {
            return;
        }
        LoginStatistics.reportExposure("", "", "");//----onView
    }

    /**
     * Click and exposure callbacks differ only in which LoginStatistics method they call and the
     * index given to the proxy.
     */
    @Override
    public void trackThirdClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8301, new Class[0], void.class).isSupported) {
            return;
        }
        LoginStatistics.reportClick("", "", "");//----onclick
    }

    /**
     * The caller passes no arguments; the reported values are fixed in code, so the event never
     * varies between calls.
     */
    @Override
    public void trackFourthClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8302, new Class[0], void.class).isSupported) {
            return;
        }
        LoginStatistics.reportClick("", "", "");//----onclick
    }

    /**
     * Exposure report; like every callback here, it keeps no record of earlier calls.
     */
    @Override
    public void trackSecondExposure() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8316, new Class[0], void.class).isSupported) {
            return;
        }
        LoginStatistics.reportExposure("", "", "");//----onView
    }

    @Override
    public void trackThirdExposure() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8315, new Class[0], void.class).isSupported) {
            return;
        }
        LoginStatistics.reportExposure("", "", "");//----onView
    }

    /**
     * The early return means a patched callback fully replaces this report rather than adding to
     * it.
     */
    @Override
    public void trackFifthClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8306, new Class[0], void.class).isSupported) {
            return;
        }
        LoginStatistics.reportClick("", "", "");//----onclick
    }

    @Override
    public void trackFourthExposure() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8319, new Class[0], void.class).isSupported) {
            return;
        }
        LoginStatistics.reportExposure("", "", "");//----onView
    }

    @Override
    public void trackFifthExposure() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8318, new Class[0], void.class).isSupported) {
            return;
        }
        LoginStatistics.reportExposure("", "", "");//----onView
    }

    /**
     * One exposure per call, sent only when no patch claims the call first.
     */
    @Override
    public void trackSixthExposure() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8314, new Class[0], void.class).isSupported) {
            return;
        }
        LoginStatistics.reportExposure("", "", "");//----onView
    }

    /**
     * Same shape as the other click callbacks: proxy check first, then one reportClick call.
     */
    @Override
    public void trackSixthClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8298, new Class[0], void.class).isSupported) {
            return;
        }
        LoginStatistics.reportClick("", "", "");//----onclick
    }

    @Override
    public void trackSeventhClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8300, new Class[0], void.class).isSupported) {
            return;
        }
        LoginStatistics.reportClick("", "", "");//----onclick
    }

    @Override
    public void trackEighthClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8304, new Class[0], void.class).isSupported) {
            return;
        }
        LoginStatistics.reportClick("", "", "");//----onclick
    }

    /**
     * Exposure report with fixed arguments; the order in which the interface callbacks fire is
     * decided by the caller, not here.
     */
    @Override
    public void trackSeventhExposure() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8317, new Class[0], void.class).isSupported) {
            return;
        }
        LoginStatistics.reportExposure("", "", "");//----onView
    }

    @Override
    public void trackEighthExposure() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8312, new Class[0], void.class).isSupported) {
            return;
        }
        LoginStatistics.reportExposure("", "", "");//----onView
    }

    /**
     * Click report; each callback gives PatchProxy.proxy a different index, so no two callbacks
     * share one.
     */
    @Override
    public void trackNinthClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8303, new Class[0], void.class).isSupported) {
            return;
        }
        LoginStatistics.reportClick("", "", "");//----onclick
    }

    @Override
    public void trackTenthClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8299, new Class[0], void.class).isSupported) {
            return;
        }
        LoginStatistics.reportClick("", "", "");//----onclick
    }

    @Override
    public void trackNinthExposure() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8309, new Class[0], void.class).isSupported) {
            return;
        }
        LoginStatistics.reportExposure("", "", "");//----onView
    }

    @Override
    public void trackTenthExposure() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8311, new Class[0], void.class).isSupported) {
            return;
        }
        LoginStatistics.reportExposure("", "", "");//----onView
    }

    /**
     * Exposure report; a supported patch skips the reportExposure call entirely.
     */
    @Override
    public void trackEleventhExposure() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8308, new Class[0], void.class).isSupported) {
            return;
        }
        LoginStatistics.reportExposure("", "", "");//----onView
    }

    @Override
    public void trackTwelfthExposure() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8310, new Class[0], void.class).isSupported) {
            return;
        }
        LoginStatistics.reportExposure("", "", "");//----onView
    }
    /**
     * Last click callback; like the others, it sends one reportClick with fixed arguments unless
     * patched.
     */
    @Override
    public void trackEleventhClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8307, new Class[0], void.class).isSupported) {
            return;
        }
        LoginStatistics.reportClick("", "", "");//----onclick
    }
}
