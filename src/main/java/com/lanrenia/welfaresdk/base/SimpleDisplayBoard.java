/*
 * DisplayBoard base that derives getTAG from the runtime class's simple name, so each concrete
 * subclass reports its own tag without overriding it.
 */
package com.lanrenia.welfaresdk.base;

import android.content.Context;

public abstract class SimpleDisplayBoard<T extends BaseView> extends DisplayBoard<T> {
    public SimpleDisplayBoard(Context context) {
        super(context);
    }

    @Override
    public String getTAG() {
        return getClass().getSimpleName();
    }
}
