/*
 * Holds the previous, current and queued next flow for FlowManage, which does all the moving
 * between the three slots. The setters store whatever they get, including null.
 */
package com.mivaro.oneplayer.control.control.own.flow;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.oneplayer.control.control.own.flow.bean.BaseFlow;

public class FlowTuple {
    public static ChangeQuickRedirect changeQuickRedirect;
    private BaseFlow preFlow;
    private BaseFlow currentFlow;
    private BaseFlow nextFlow;

    public BaseFlow getPreFlow() {
        return preFlow;
    }

    public void setPreFlow(BaseFlow preFlow) {
        this.preFlow = preFlow;
    }

    public BaseFlow getCurrentFlow() {
        return currentFlow;
    }

    public void setCurrentFlow(BaseFlow currentFlow) {
        this.currentFlow = currentFlow;
    }

    public BaseFlow getNextFlow() {
        return nextFlow;
    }

    public void setNextFlow(BaseFlow nextFlow) {
        this.nextFlow = nextFlow;
    }

    @Override
    public String toString() {
        // Prints all three slots, each through its own toString, and ends with a newline after the
        // closing brace.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27547, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "FlowTuple{" +
                "preFlow=" + preFlow +
                ", currentFlow=" + currentFlow +
                ", nextFlow=" + nextFlow +
                '}' + "\n";
    }
}
