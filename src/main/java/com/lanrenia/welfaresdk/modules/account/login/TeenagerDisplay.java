/*
 * Anti-addiction notice board that only supplies TeenagerView; its lifecycle hooks are empty
 * because the view sets up its own text link and real-name button.
 */
package com.lanrenia.welfaresdk.modules.account.login;

import android.content.Context;

import com.lanrenia.welfaresdk.base.SimpleDisplayBoard;

/**防沉迷
 */
public class TeenagerDisplay extends SimpleDisplayBoard<TeenagerView> {

    public TeenagerDisplay(Context mContext) {
        super(mContext);
    }

    @Override
    public TeenagerView bindBaseView() {
        return new TeenagerView(getOwnerActivity());
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }

}
