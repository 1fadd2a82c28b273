// Stand-in for the Weex SDK's JSMethod annotation (com.taobao.weex, not served by Maven Central):
// marks a module method that the page's script may call; uiThread says it runs on the main thread.
package com.taobao.weex.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JSMethod {

    boolean uiThread() default true;

    String alias() default "_";
}
