/*
 * Proxies an existing OnHierarchyChangeListener so that each added child's tree gets capture
 * proxies before the original listener runs. It is used where a view group already has its own
 * listener that must keep working.
 */
package com.mivaro.mmds.hook;

import android.view.View;

import com.mivaro.mmds.ListenerHooks;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 已有的 OnHierarchyChangeListener 的代理：子视图加入时先挂上采集代理，再转给原监听器
 */
public class ChildViewHandler implements InvocationHandler {

    private final Object listener;

    public ChildViewHandler(Object listener) {
        this.listener = listener;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // equals, hashCode and toString run on the handler itself, not on the wrapped listener.
        if (method.getDeclaringClass() == Object.class) {
            return method.invoke(this, args);
        }
        // The child is hooked first, so a listener that throws cannot keep it unhooked.
        if ("onChildViewAdded".equals(method.getName()) && args != null && args.length == 2 && args[1] instanceof View) {
            ListenerHooks.hookViewTree((View) args[1]);
        }
        try {
            return method.invoke(listener, args);
        } catch (InvocationTargetException e) {
            // Unwrapping lets the caller see the listener's own exception.
            throw e.getTargetException();
        }
    }
}
