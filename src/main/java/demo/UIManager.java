/*
 * Converts between dp and pixels using the display density, and looks up resource ids by name in
 * the app's own package. Each lookup method passes a different resource type to getIdentifier,
 * which returns 0 when no resource of that type and name exists.
 */
package demo;

import android.content.Context;

public class UIManager {

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds to the nearest pixel; for example, 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) ((dpValue * scale) + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        // Rounds the same way; for example, 100 px at density 2.75 gives 36.36 + 0.5, which
        // truncates to 36.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) ((pxValue / scale) + 0.5f);
    }

    public static int getAttr(Context context, String attr) {
        // Takes the bare resource name with no type prefix; the result is 0 if the name is
        // unknown, so check it before use.
        return context.getResources().getIdentifier(attr, "attr", context
                .getPackageName());
    }

    public static int getColor(Context context, String color) {
        return context.getResources().getIdentifier(color, "color", context
                .getPackageName());
    }

    public static int getDimen(Context context, String dimen) {
        return context.getResources().getIdentifier(dimen, "dimen", context
                .getPackageName());
    }

    public static int getDrawable(Context context, String drawableName) {
        return context.getResources().getIdentifier(drawableName, "drawable",
                context.getPackageName());
    }

    public static int getID(Context context, String idName) {
        return context.getResources().getIdentifier(idName, "id",
                context.getPackageName());
    }

    public static int getAnimId(Context context, String animName) {
        return context.getResources().getIdentifier(animName, "anim",
                context.getPackageName());
    }

    public static int getLayout(Context context, String layoutName) {
        return context.getResources().getIdentifier(layoutName, "layout",
                context.getPackageName());
    }

    public static int getMenu(Context context, String menuName) {
        return context.getResources().getIdentifier(menuName, "menu", context
                .getPackageName());
    }

    public static int getString(Context context, String stringName) {
        return context.getResources().getIdentifier(stringName, "string",
                context.getPackageName());
    }

    public static int getStyle(Context context, String styleName) {
        return context.getResources().getIdentifier(styleName, "style", context
                .getPackageName());
    }

}
