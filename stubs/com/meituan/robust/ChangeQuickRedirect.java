// Stand-in for the Robust hot-fix SDK (com.meituan.robust), which no registry serves.
// A redirect is what a loaded patch would install; none is ever loaded here.
package com.meituan.robust;

public interface ChangeQuickRedirect {
}
