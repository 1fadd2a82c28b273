package com.mivaro.oneplayer.control.bridge;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface IPlayerBridge {
    /**
     * Source-only constants for the seamless mode: 0 default, 1 seamless, 2 not seamless.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface Seamless {
        int DEFAULT = 0;
        int SEAMLESS = 1;
        int UNSEAMLESS = 2;
    }

}
