/*
 * Stand-in for the GrowingIO Android SDK marker annotation
 * com.growingio.android.sdk.instrumentation.Instrumented (the SDK is not served by Maven Central).
 * It only marks classes and methods the GrowingIO build plugin rewrote; it has no effect.
 */
package com.growingio.android.sdk.instrumentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface Instrumented {
}
