// Stand-in for the Weex SDK (com.taobao.weex, not served by Maven Central). No JS engine or
// layout engine runs here; one node of the page: its ref, type, attributes and the events it listens to.
package com.taobao.weex.dom;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class WXDomObject {

    private final String ref;
    private final String type;
    private final Map<String, Object> attrs = new HashMap<>();
    private final Set<String> events = new HashSet<>();

    public WXDomObject(String ref, String type) {
        this.ref = ref;
        this.type = type;
    }

    public String getRef() {
        return ref;
    }

    public String getType() {
        return type;
    }

    public Map<String, Object> getAttrs() {
        return attrs;
    }

    public Set<String> getEvents() {
        return events;
    }
}
