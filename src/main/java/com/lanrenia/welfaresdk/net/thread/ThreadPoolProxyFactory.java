/*
 * Lazily creates two shared ThreadPoolProxy instances, one returned by getNormalThreadPoolProxy
 * and one by getCPSThreadPoolProxy. Double-checked locking on the class object builds each at most
 * once.
 */
package com.lanrenia.welfaresdk.net.thread;

/**
 * ThreadPoolProxy工厂: 用于生产不同业务类型的 ThreadPoolProxy
 * CPS/网络访问
 */
public class ThreadPoolProxyFactory {

    /**
     * Volatile, so a thread that sees a non-null field after the unlocked check also sees the
     * fully constructed proxy.
     */
    static volatile ThreadPoolProxy mNetThreadPoolProxy;
    static volatile ThreadPoolProxy mCPSThreadPoolProxy;

    /**
     * 获取网络访问用的线程池代理对象
     *
     * @return
     */
    public static ThreadPoolProxy getNormalThreadPoolProxy() {
        if (mNetThreadPoolProxy == null) {
            synchronized (ThreadPoolProxyFactory.class) {
                if (mNetThreadPoolProxy == null) {
                    mNetThreadPoolProxy = new ThreadPoolProxy(5, 8);
                }
            }
        }
        return mNetThreadPoolProxy;
    }

    public static ThreadPoolProxy getCPSThreadPoolProxy() {
        if (mCPSThreadPoolProxy == null) {
            synchronized (ThreadPoolProxyFactory.class) {
                if (mCPSThreadPoolProxy == null) {
                    mCPSThreadPoolProxy = new ThreadPoolProxy(5, 5);
                }
            }
        }
        return mCPSThreadPoolProxy;
    }

}
