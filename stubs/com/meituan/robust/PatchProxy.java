// Stand-in for the Robust hot-fix SDK (com.meituan.robust), which no registry serves.
// No patch is ever installed, so every call answers "not supported" and the given method body runs.
package com.meituan.robust;

public class PatchProxy {

    public static PatchProxyResult proxy(Object[] paramsArray, Object current, ChangeQuickRedirect changeQuickRedirect,
            boolean isStatic, int methodNumber, Class[] paramsClassTypes, Class returnType) {
        return new PatchProxyResult();
    }

    public static boolean isSupport(Object[] paramsArray, Object current, ChangeQuickRedirect changeQuickRedirect,
            boolean isStatic, int methodNumber, Class[] paramsClassTypes, Class returnType) {
        return false;
    }

    public static Object accessDispatch(Object[] paramsArray, Object current, ChangeQuickRedirect changeQuickRedirect,
            boolean isStatic, int methodNumber, Class[] paramsClassTypes, Class returnType) {
        throw new UnsupportedOperationException("no patch is loaded");
    }

    public static void accessDispatchVoid(Object[] paramsArray, Object current, ChangeQuickRedirect changeQuickRedirect,
            boolean isStatic, int methodNumber, Class[] paramsClassTypes, Class returnType) {
        throw new UnsupportedOperationException("no patch is loaded");
    }
}
