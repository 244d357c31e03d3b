/*
 * Supplies the type key BaseMultiTypeAdapter uses to choose an item's layout.
 */
package com.lanrenia.welfaresdk.widget.listview;

public interface MultiItemType {
	int getItemType();

	void setItemType(int itemType);

}
