/*
 * A single method receives an integer result code and a text message once configuration finishes.
 */
package com.lanrenia.sdk.analy.api;

/**
 * 初始化结果回调，由 AnalyAgent.startWithConfigure 调用
 */
public interface ConfigNotifier {
    void onFinish(int code, String msg);
}
