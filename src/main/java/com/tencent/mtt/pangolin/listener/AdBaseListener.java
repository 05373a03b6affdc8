/*
 * Declares the shared onError(int, String) callback that every ad listener interface here extends.
 */
package com.tencent.mtt.pangolin.listener;

public interface AdBaseListener {
    void onError(int code, String message);
}
