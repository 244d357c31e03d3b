/*
 * Receives selection, reselection and unselection events for a MaterialTab.
 */
package com.lanrenia.welfaresdk.widget.tab;

public interface MaterialTabListener {

    void onTabSelected(MaterialTab tab);

    void onTabReselected(MaterialTab tab);

    void onTabUnselected(MaterialTab tab);
}
