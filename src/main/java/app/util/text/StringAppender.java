/*
 * String helpers: appendAll appends four strings in order to the given buffer and returns that
 * same buffer, and newBuilder starts a StringBuilder with a head.
 */
package app.util.text;

/**
 * 字符串处理工具类
 */
public class StringAppender {
    public static StringBuffer appendAll(
            final StringBuffer buf,
            final String s1,
            final String s2,
            final String s3,
            final String s4) {

        buf.append(s1);
        buf.append(s2);
        buf.append(s3);
        buf.append(s4);
        return buf;
    }

    public static StringBuilder newBuilder(final String head) {
        return new StringBuilder().append(head);
    }
}
