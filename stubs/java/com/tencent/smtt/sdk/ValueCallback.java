/* Stand-in for the Tencent X5 browser SDK, not served here: only the members this app calls. */
package com.tencent.smtt.sdk;

/**
 * Receives one value when an SDK call finishes.
 */
public interface ValueCallback<T> {

    void onReceiveValue(T value);
}
