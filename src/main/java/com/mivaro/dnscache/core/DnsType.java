package com.mivaro.dnscache.core;

/**
 * Only the four constants exist because the constructor is private, so instances can be compared
 * with ==.
 */
public final class DnsType {
    /** Server name name of zdns */
    public final static DnsType ZDNS = new DnsType(1, "zdns");

    /** Server name name of sndns */
    public final static DnsType SNDNS = new DnsType(2, "sndns");

    /** Server name of jxdns */
    public final static DnsType JXDNS = new DnsType(3, "jxdns");

    /** Server name name of udpdns53 */
    public final static DnsType UDP53 = new DnsType(99, "udp53");

    /** The code of Server type*/
    public int code;

    /** The name of Server type */
    public String name;

    private DnsType(int code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * @param code The code
     * @return Server type object according to the code
     */
    public static DnsType fromCode(int code) {
        // Unknown codes give null, which callers must check. Passing UDP53 to DnsManager.init
        // creates no resolver.
        switch (code) {
            case 1: return ZDNS;
            case 2: return SNDNS;
            case 3: return JXDNS;
            case 99: return UDP53;
        }
        return null;
    }
}
