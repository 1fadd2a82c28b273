/*
 * Base of the listener proxies: it asks the subclass for an event text, records it, then calls the
 * original listener. Recording errors are swallowed so the listener still runs.
 */
package com.mivaro.mmds.tracking;

import com.mivaro.mmds.CollectorUtils;
import com.mivaro.mmds.ListenerHooks;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 代理监听器：先记录事件，再转给原监听器。原监听器抛出的异常按声明原样抛出
 */
abstract class EventForwarder implements InvocationHandler {

    private final Object target;

    EventForwarder(Object target) {
        this.target = target;
    }

    /**
     * 事件的描述，null表示不记录
     */
    abstract String describe(Method method, Object[] args);

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // Object methods run on the handler itself, not on the target listener.
        if (method.getDeclaringClass() == Object.class) {
            return method.invoke(this, args);
        }
        try {
            String event = describe(method, args);
            if (event != null) {
                CollectorUtils.recordEvent(event);
            }
        } catch (Exception e) {
            // 记录失败不影响原监听器
        }
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getTargetException();
            // A cause accepted by isDeclaredException is rethrown as is.
            if (ListenerHooks.isDeclaredException(method, cause)) {
                throw cause;
            }
            // Any other cause is wrapped in an unchecked RuntimeException, which a proxy may throw
            // from any method.
            throw new RuntimeException(cause);
        }
    }
}
