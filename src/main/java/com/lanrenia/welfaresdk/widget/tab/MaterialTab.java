package com.lanrenia.welfaresdk.widget.tab;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One tab of MaterialTabHost: its text over an accent line that shows while the tab is active.
 */
public class MaterialTab implements View.OnClickListener {

    private final LinearLayout view;
    private final TextView text;
    private final View indicator;
    private MaterialTabListener listener;
    private int accentColor;
    private int textColor = Color.BLACK;
    private int position;
    private boolean active;

    public MaterialTab(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setSingleLine(true);
        view.addView(text, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        indicator = new View(context);
        view.addView(indicator, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (2 * density)));
        view.setOnClickListener(this);
        disableTab();
    }

    public MaterialTab setText(CharSequence title) {
        text.setText(title);
        return this;
    }

    public void setPrimaryColor(int color) {
        view.setBackgroundColor(color);
    }

    public void setAccentColor(int color) {
        accentColor = color;
        if (active) {
            indicator.setBackgroundColor(color);
        }
    }

    public void setTextColor(int color) {
        textColor = color;
        text.setTextColor(active ? accentColor : color);
    }

    public void activateTab() {
        active = true;
        text.setTextColor(accentColor);
        indicator.setBackgroundColor(accentColor);
    }

    public void disableTab() {
        active = false;
        text.setTextColor(textColor);
        indicator.setBackgroundColor(Color.TRANSPARENT);
    }

    public boolean isSelected() {
        return active;
    }

    public View getView() {
        return view;
    }

    public void setTabListener(MaterialTabListener listener) {
        this.listener = listener;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * The width the text needs, in pixels.
     */
    public int getTabMinWidth() {
        return (int) text.getPaint().measureText(text.getText().toString());
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        if (active) {
            listener.onTabReselected(this);
        } else {
            listener.onTabSelected(this);
        }
    }
}
