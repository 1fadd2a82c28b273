// Stand-in for the Weex SDK (com.taobao.weex, not served by Maven Central). No JS engine or
// layout engine runs here; a module freed with its page.
package com.taobao.weex.common;

public interface Destroyable {
    void destroy();
}
