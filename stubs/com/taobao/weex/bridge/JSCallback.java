// Stand-in for the Weex SDK (com.taobao.weex, not served by Maven Central). No JS engine or
// layout engine runs here; the page's callback for a module call.
package com.taobao.weex.bridge;

public interface JSCallback {
    void invoke(Object data);

    void invokeAndKeepAlive(Object data);
}
