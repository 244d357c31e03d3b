/*
 * Runs one RxRunnable on the shared normal pool and hands its result back on the main thread.
 * dispose stores the task, and the worker sleeps for delay milliseconds and then calls run. It
 * sends SUCCESS only for a non-null result, and the handler then calls compare with the stored
 * result and that flag.
 */
package com.lanrenia.welfaresdk.net.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class ThreadTool<P> {

    static final int SUCCESS = 1;

    private P p;
    private RxRunnable<P> runs;
    private int delay = 0;

    /**
     * Call before dispose; returns this for chaining, e.g. new
     * ThreadTool<T>().setDelay(500).dispose(task) waits 500 ms before run.
     */
    public ThreadTool setDelay(int delay) {
        this.delay = delay;
        return this;
    }

    public void dispose(RxRunnable<P> runnable) {
        this.runs = runnable;
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(delay);
                    p = runs.run();

                    Message message = new Message();
                    if (p != null) {
                        message.what = SUCCESS;
                    } else {
                        message.what = 0;
                    }
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    Message message = new Message();
                    message.what = 0;
                    handler.sendMessage(message);
                }
            }
        });
    }

    /**
     * Bound to the main looper, so compare always runs on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SUCCESS) {
                runs.compare(p, true);
            } else {
                runs.compare(p, false);
                super.handleMessage(msg);
            }
        }
    };

    public interface RxRunnable<P> {
        P run();

        void compare(P p, boolean status);
    }
}
