// Stand-in for the unicom one-tap sign-in SDK (com.unicom.xiaowo), which no registry serves.
// The SDK's authorization page settings. Built through a_2; this stand-in keeps nothing, since no
// page is shown.
package com.unicom.xiaowo.account.shield;

public class d_2 {

    public static class a_2 {

        public a_2 a(Object... values) {
            return this;
        }

        public a_2 b(Object... values) {
            return this;
        }

        public d_2 a() {
            return new d_2();
        }
    }
}
