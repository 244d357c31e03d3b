/*
 * Single shared registry of open boards, keyed by tag in a TreeMap of weak references, so
 * iteration follows tag order and the map alone does not keep a board alive. A start request
 * either closes and re-shows the live board under that key, or builds a new one by reflection,
 * shows it and registers it. Closing and message delivery catch their own exceptions. The home
 * board is special: remove never drops its entry, and a change in user validity forces it to be
 * rebuilt.
 */
package com.lanrenia.welfaresdk.base;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.lanrenia.welfaresdk.SDKConfig;
import com.lanrenia.welfaresdk.modules.home.HomeDisplay;
import com.lanrenia.welfaresdk.utils.Logger;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * 悬浮框管理者
 */
public class DisplayBoardManager {

    private static DisplayBoardManager mDisplayBoardManager;
    private TreeMap<String, WeakReference<? extends IDisplayBoard>> mDisplayBoards;
    private static final String TAG = "DisplayBoardManager";
    /**
     * The user-validity value last seen when checking the home board, compared with SDKConfig to
     * decide when to rebuild it.
     */
    private boolean isValidUser = false;

    private DisplayBoardManager() {

    }

    public static DisplayBoardManager getInstance() {
        // Created on the first call; the map is also recreated if it is ever null.
        if (mDisplayBoardManager == null) {
            mDisplayBoardManager = new DisplayBoardManager();
            mDisplayBoardManager.mDisplayBoards = new TreeMap<>();
        }

        if (mDisplayBoardManager.mDisplayBoards == null) {
            mDisplayBoardManager.mDisplayBoards = new TreeMap<>();
        }

        return mDisplayBoardManager;
    }

    /**
     * 打开一个悬浮框，并且不需要发送指定参数
     */
    public void startDisplayBoard(Activity activity, Class<? extends IDisplayBoard> displayBoard) {
        startDisplayBoard(activity, displayBoard, null);
    }

    /**
     * 打开一个悬浮框，并且需要发送指定参数
     */
    public void startDisplayBoard(Activity activity, Class<? extends IDisplayBoard> displayBoard, DisplayBoardParameter parameter) {
        //该悬浮框已经初始化，并添加了显示，则重新打开该悬浮框 ，否则则直接打开一个悬浮框
        if (isStartOldDisplayBoard(displayBoard.getSimpleName())) {
            // The lookup uses the simple class name while registration uses getTAG(), so an
            // existing board is found only when the two are equal.
            startOldDisplayBoard(displayBoard.getSimpleName());
        } else {
            startNewDisplayBoard(activity, displayBoard, parameter);
        }
    }

    /**
     * 打开一个悬浮框
     * 如果当前悬浮框已经添加，则将当前悬浮框进行显示在最前面
     * 否则将不做任何的处理，并不会抛出任何的异常
     */
    @Deprecated
    void openDisplayBoard(Activity activity, String TAG) {
        openDisplayBoard(null, TAG, null);
    }

    /**
     * 直接打开一个新的悬浮框
     */
    @Deprecated
    public void openDisplayBoard(Activity activity, Class<? extends IDisplayBoard> displayBoard) {
        startNewDisplayBoard(activity, displayBoard, null);
    }

    /**
     * 打开一个悬浮框，参数不会被使用
     * 如果当前悬浮框已经添加，则将当前悬浮框进行显示在最前面
     * 否则将不做任何的处理，并不会抛出任何的异常
     */
    @Deprecated
    public void openDisplayBoard(Activity activity, String TAG, DisplayBoardParameter parameter) {
        if (isStartOldDisplayBoard(TAG)) {
            startOldDisplayBoard(TAG);
        }
    }

    /**
     * 打开一个悬浮框并且传递参数到该悬浮框
     * 如果当前悬浮框已经添加，则将当前悬浮框进行显示在最前面
     * 否则将直接添加该悬浮框进行展示，并且将参数传输到新传入悬浮框中
     */
    @Deprecated
    public void openDisplayBoard(Activity activity, Class<? extends IDisplayBoard> displayBoard, String TAG, DisplayBoardParameter parameter) {
        //该悬浮框已经初始化，并添加了显示，则重新打开该悬浮框 ，否则则直接打开一个悬浮框
        if (isStartOldDisplayBoard(TAG)) {
            startOldDisplayBoard(TAG);
        } else {
            startNewDisplayBoard(activity, displayBoard, parameter);
        }
    }

    /**
     * 开起一个新的悬浮框
     */
    private synchronized void startNewDisplayBoard(Activity activity, Class<? extends IDisplayBoard> displayBoard, DisplayBoardParameter parameter) {
        try {
            if (activity == null) {
                Logger.i("startNewDisplayBoard: activity 不能为空");
                return;
            }

            if (displayBoard == null) {
                Logger.i("startNewDisplayBoard: 跳转页面不能为空");
                return;
            }

            // Requires a constructor taking exactly one Context, private or not; the activity is
            // passed as that Context.
            Class<?> loadDisplay = Class.forName(displayBoard.getName());
            Constructor<?> constructor = loadDisplay.getDeclaredConstructor(Context.class);
            // 设置私有构造函数可以获取
            constructor.setAccessible(true);
            // 创建实例
            Object object = constructor.newInstance(activity);

            // If the tag is empty, the new instance is dropped without being shown or stored.
            WeakReference<? extends IDisplayBoard> reference = new WeakReference<>((IDisplayBoard) object);

            if (TextUtils.isEmpty(reference.get().getTAG())) {
                Logger.i("startNewDisplayBoard: tag 不能为空");
                return;
            }
            //设置参数
            if (parameter != null) {
                // Set before onDisplay, so the board's onCreate already sees these values.
                reference.get().setParameter(parameter);
            }

            //打开该悬浮框
            reference.get().onDisplay();

            //并添加至TreeMap中
            mDisplayBoards.put(reference.get().getTAG(), reference);
        } catch (Exception e) {

            // Any failure, such as a missing Context constructor or an exception while showing, is
            // only printed, and the board is not registered, since put comes after onDisplay.
            e.printStackTrace();

        }

    }

    /**
     * 打开已存储的悬浮框
     */
    private synchronized void startOldDisplayBoard(String TAG) {
        //先关闭已经显示的该悬浮框
        try {
            // Closes the live board whose tag matches, then shows that same entry again, which
            // reruns its show path including onDelayShow.
            Iterator<Map.Entry<String, WeakReference<? extends IDisplayBoard>>> iterator = mDisplayBoards.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, WeakReference<? extends IDisplayBoard>> next = iterator.next();
                WeakReference<? extends IDisplayBoard> displayBoard = next.getValue();
                //判断该悬浮框是否被添加
                if (TAG.equals(displayBoard.get().getTAG())) {
                    displayBoard.get().close();
                    break;
                }

            }
        } catch (Exception e) {

        }

        //重新显示
        mDisplayBoards.get(TAG).get().onDisplay();
    }

    /**
     * 该TAG对应的悬浮框是否已经被初始化并被添加至系统中，并且还处于显示的状态
     * 如果是则返回true，否则返回false
     */
    private boolean isStartOldDisplayBoard(String TAG) {
        // 用户有效状态变化时首页需要重新创建
        if (TAG.equals(HomeDisplay.TAG) && isValidUser != SDKConfig.getInternal().isValidUser()) {
            // Example: the flag is false and the user becomes valid, so it flips to true and the
            // method returns false. A new home board is then built, and its put replaces the old
            // entry.
            this.isValidUser = !isValidUser;
            return false;
        }

        // A board already collected counts as absent and is rebuilt.
        return !TextUtils.isEmpty(TAG) && mDisplayBoards.get(TAG) != null && mDisplayBoards.get(TAG).get() != null;
    }

    /**
     * 关闭指定悬浮框
     */
    public synchronized void closeDisplayBoard(String TAG) {
        try {
            // For the home tag, remove keeps the entry, so a closed home board can later be
            // re-shown.
            if (mDisplayBoards.get(TAG) != null && mDisplayBoards.get(TAG).get() != null) {
                mDisplayBoards.get(TAG).get().close();
            }
            remove(TAG);
        } catch (Exception e) {

        }

    }

    /**
     * 关闭所有的悬浮框
     */
    public synchronized void closeAllDisplayBoard() {

        for (Map.Entry<String, WeakReference<? extends IDisplayBoard>> entry : mDisplayBoards.entrySet()) {
            try {
                WeakReference<? extends IDisplayBoard> displayBoard = entry.getValue();
                if (displayBoard != null && displayBoard.get() != null) {
                    displayBoard.get().close();
                }
            } catch (Exception e) {

            }
        }

        // Unlike remove, this drops every entry, including the home board's.
        mDisplayBoards.clear();
    }

    /**
     * 将该悬浮框删除，但是不会关闭该悬浮框，
     * 如果需要关闭则可以调用关闭方法，在释放资源的时候可以调用
     */
    public synchronized void remove(String TAG) {
        if (HomeDisplay.TAG.equals(TAG)) {
            return;
        }
        mDisplayBoards.remove(TAG);
    }

    /**
     * 获取已经初始化的悬浮框
     */
    public IDisplayBoard getDisplayBoard(String TAG) {
        try {
            // A missing tag makes the chained get throw, which is caught and returns null; a null
            // tag also gives null, because TreeMap rejects null keys.
            return mDisplayBoards.get(TAG).get();
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * 发送新的数据给指定的悬浮框
     */
    public synchronized void sendMsg(String TAG, String k, Object v) {
        Logger.i("sendMsg  T=" + TAG + " --> K=" + k + " --> V =" + v);
        try {
            if (mDisplayBoards.get(TAG) != null && mDisplayBoards.get(TAG).get() != null) {
                mDisplayBoards.get(TAG).get().onNewMsg(k, v);
            }
        } catch (Exception e) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Errors are logged only on API 19 and above; below that they are dropped.
                Log.e("DisplayBoardManager.sendMsg", String.valueOf(e.getMessage()));
            }
        }
    }


    /**
     * 发送新的数据给所有的悬浮框
     */
    public synchronized void sendMsgAll(String k, Object v) {
        Logger.i("sendMsgAll  K=" + k + " --> V =" + v);
        // Walks the boards in tag order; an exception from one board is caught so the rest still
        // get the message.
        for (Map.Entry<String, WeakReference<? extends IDisplayBoard>> entry : mDisplayBoards.entrySet()) {
            try {
                WeakReference<? extends IDisplayBoard> reference = entry.getValue();
                if (reference.get() == null) {
                    reference.get().close();
                } else {
                    reference.get().onNewMsg(k, v);
                }
            } catch (Exception e) {

            }

        }

    }


    /**
     * 发送新的数据给指定的悬浮框，
     * 通知该悬浮框更新信息之后再重新打开
     */
    public synchronized void sendMsgAndTop(Activity activity, String TAG, String k, Object v) {
        Logger.i("sendMsgAndTop  T=" + TAG + " --> K=" + k + " --> V =" + v);
        try {
            if (mDisplayBoards.get(TAG) != null && mDisplayBoards.get(TAG).get() != null) {
                // Stores the value first, then closes and re-shows the board, so the new data is
                // in place when it comes back.
                mDisplayBoards.get(TAG).get().onNewMsg(k, v);
                //打开该指定通知页面
                openDisplayBoard(activity, TAG);
            }
        } catch (Exception e) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Log.e("DisplayBoardManager.sendMsgAndOpen", String.valueOf(e.getMessage()));
            }
        }
    }


}
