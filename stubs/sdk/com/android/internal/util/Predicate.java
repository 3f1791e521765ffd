/*
 * Stand-in for the platform hidden interface com.android.internal.util.Predicate, which Fresco 0.12
 * refers to and which is no longer in the Android 15 (SDK 35) platform jar.
 */
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
