/*
 * Keeps process-wide values under string keys in one static map that every caller shares. put and
 * get each take the shared lock around their map access, and clear empties the map.
 */
package com.lanrenia.sdk.analy.db;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

public class CacheUtil {

    private static ConcurrentHashMap<String, Object> mConfigs = new ConcurrentHashMap<>();
    private static ReentrantLock mLock = new ReentrantLock();

    /**
     * ConcurrentHashMap rejects a null key or value with NullPointerException, and the finally
     * block still releases the lock in that case.
     */
    public static void put(String key, Object value) {
        mLock.lock();
        try {
            mConfigs.put(key, value);
        } finally {
            mLock.unlock();
        }
    }

    /**
     * Returns null when the key has never been stored or after clear.
     */
    public static Object get(String key) {
        mLock.lock();
        try {
            return mConfigs.get(key);
        } finally {
            mLock.unlock();
        }
    }

    public static void clear() {
        mConfigs.clear();
    }
}
