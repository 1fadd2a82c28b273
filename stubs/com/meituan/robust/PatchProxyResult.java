// Stand-in for the Robust hot-fix SDK (com.meituan.robust), which no registry serves.
package com.meituan.robust;

public class PatchProxyResult {

    public boolean isSupported;

    public Object result;
}
