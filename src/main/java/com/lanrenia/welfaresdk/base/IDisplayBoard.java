/*
 * Contract for a display board: besides its lifecycle callbacks, it exposes a tag, holds a
 * DisplayBoardParameter set by callers and receives messages as a string plus an arbitrary
 * payload.
 */
package com.lanrenia.welfaresdk.base;

public interface IDisplayBoard {
    /**
     * 初始化界面
     */
    void onCreate();

    /**
     * 显示界面
     */
    void onDisplay();

    /**
     * 关闭界面
     */
    void close();

    /**
     * 当界面被销毁时
     */
    void onDestroy();

    String getTAG();

    void setParameter(DisplayBoardParameter parameter);

    DisplayBoardParameter getParameter();

    void onNewMsg(String msg, Object obj);
}
