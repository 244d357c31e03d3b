/*
 * Adds subscribe and unsubscribe to the observer interface, so one object both dispatches and
 * receives events.
 */
package com.lanrenia.welfaresdk.helper.analysis;

public interface IAnalysisSubject extends IBaseAnalysisObserver {

    /**
     * 订阅
     */
    void subscribeAnalysis(IBaseAnalysisObserver observer);

    /**
     * 取消订阅
     */
    void unsubscribeAnalysis(IBaseAnalysisObserver observer);
}
