/*
 * Base for dialogs whose layout, style and view ids are resolved by resource name through RHelper.
 * Subclasses name the layout in bindLayout and look up views in initView with bindViewId. onCreate
 * inflates the layout, sets it as content and makes outside touches cancel before initView runs.
 */
package com.lanrenia.welfaresdk.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.lanrenia.welfaresdk.helper.RHelper;

public abstract class YxkjBaseDialog extends Dialog {
    View rootView;

    public YxkjBaseDialog(Context context) {
        super(context, RHelper.style("sdk7477_normalDialog"));
    }

    public YxkjBaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected YxkjBaseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bindLayout supplies a layout name, not an id; RHelper turns the name into the id, and
        // the view is inflated with no parent.
        rootView = View.inflate(getContext(), RHelper.layout(bindLayout()), null);
        setContentView(rootView);
        setCanceledOnTouchOutside(true);
        initView();
    }

    protected abstract String bindLayout();

    protected void initView() {

    }

    protected <T extends View> T bindViewId(String resId) {
        return findViewById(RHelper.id(resId));
    }

    /**
     * Compares ids only, so two distinct views that share an id, or both lack one (View.NO_ID),
     * also match.
     */
    protected boolean isThisView(View v1, View v2) {
        return v1 != null && v2 != null && v1.getId() == v2.getId();
    }
}
