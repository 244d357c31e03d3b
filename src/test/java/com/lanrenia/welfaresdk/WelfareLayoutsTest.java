package com.lanrenia.welfaresdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/**
 * Every welfare layout, looked up by name as RHelper does, holds each id its code looks up, with a
 * view of the type the code casts to ("w." stands for com.lanrenia.welfaresdk.widget.).
 */
@RunWith(RobolectricTestRunner.class)
public class WelfareLayoutsTest {

    private static final String[] LAYOUTS = {
            "sdk7477_widget_title_bar ui_title_bar_text:TextView ui_title_bar_x:ImageView",
            "sdk7477_widget_scrip iv_home_item_title_img:ImageView tv_home_item_title:TextView tv_home_item_more:TextView iv_home_item_point:View",
            "sdk7477_widget_floatball sdk7477_fl_floatball:FrameLayout sdk7477_img_floatball:ImageView",
            "sdk7477_recent_account lv_container:ListView",
            "sdk7477_item_recent_account android/text1:TextView",
            "sdk7477_display_login login_tab:w.tab.MaterialTabHost help_btn:TextView login_page:w.ControlViewPager",
            "sdk7477_display_login_child_phone login_logo:ImageView login_input_phone:EditText area_code:TextView login_input_pwd_ly:FrameLayout"
                    + " login_input_pwd:EditText register_input_pwd_preview:ImageView login_btn_phone:Button login_btn_pwd:Button"
                    + " cb_protocol:CheckBox login_user_protocol:TextView rl_third_login:RelativeLayout iv_wx:ImageView",
            "sdk7477_display_login_child_account login_logo:ImageView ll_account:LinearLayout login_input_account:EditText iv_recent_account:ImageView"
                    + " login_input_pwd:EditText login_input_pwd_preview:ImageView cb_pwd:CheckBox cb_login:CheckBox code_forget:TextView"
                    + " login_btn_phone:View cb_protocol:CheckBox login_user_protocol:TextView",
            "sdk7477_display_login_child_register login_logo:ImageView login_input_account:EditText register_input_account_refresh:View"
                    + " register_input_pwd:EditText register_input_pwd_preview:ImageView cb_pwd:CheckBox cb_login:CheckBox cb_protocol:CheckBox"
                    + " login_user_protocol:TextView register_btn_phone:View",
            "sdk7477_display_auto_login btn_change:Button",
            "sdk7477_frag_teenager sdk7477_teenager_show:TextView sdk7477_teenager_realname:Button",
            "sdk7477_display_login_area_code et_key:EditText lv_container:w.listview.LoadMoreListView",
            "sdk7477_display_login_area_code_title tv_area_title:TextView",
            "sdk7477_display_login_area_code_content tv_area_content:TextView",
            "sdk7477_display_bindphone tb_title:w.TitleBar login_logo:ImageView login_input_phone:EditText login_btn_phone:Button login_user_protocol:TextView",
            "sdk7477_display_pwd_change change_title:w.TitleBar old_pwd_ly:View old_pwd_edit:EditText old_pwd_edit_preview:ImageView new_pwd_ly:View"
                    + " new_pwd_edit:EditText new_pwd_edit_preview:ImageView re_pwd_ly:View re_pwd_edit:EditText re_pwd_edit_preview:ImageView"
                    + " tv_phone_num:EditText sms_ly:View sms_num_input:EditText sms_num_code:TextView code_forget:TextView btn_change:Button"
                    + " btn_set_pwd:Button btn_find_pwd:Button",
            "sdk7477_display_pwd_pay_change change_title:w.TitleBar new_pwd_edit:EditText re_pwd_edit:EditText new_pwd_edit_preview:ImageView"
                    + " re_pwd_edit_preview:ImageView btn_change:Button",
            "sdk7477_display_reset_pay_pwd title_bar:w.TitleBar send_hint:TextView phone_num:TextView pwd_edit:EditText new_pwd_edit_preview:ImageView"
                    + " sms_num_input:EditText sms_num_code:TextView btn_change:Button",
            "sdk7477_display_register_success title_bar:w.TitleBar layout_lv:LinearLayout tv_account:TextView tv_pwd:TextView tv_hint:TextView btn_game:Button",
    };

    @Test
    public void everyWelfareLayoutHoldsTheViewsItsCodeLooksUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Resources res = context.getResources();
        String pkg = context.getPackageName();
        for (String line : LAYOUTS) {
            String[] parts = line.split(" ");
            int layout = res.getIdentifier(parts[0], "layout", pkg);
            assertNotEquals(parts[0], 0, layout);
            // id -> element name, read from the compiled XML, so that layouts whose widget classes
            // are not in the build yet are still checked
            Map<Integer, String> tags = new HashMap<>();
            boolean inflatable = true;
            XmlResourceParser xml = res.getLayout(layout);
            for (int ev = xml.next(); ev != XmlResourceParser.END_DOCUMENT; ev = xml.next()) {
                if (ev != XmlResourceParser.START_TAG || xml.getName().equals("merge")) continue;
                tags.put(xml.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "id", 0), xml.getName());
                inflatable &= load(xml.getName()) != null;
            }
            View root = null;
            if (inflatable) root = LayoutInflater.from(context).inflate(layout, new FrameLayout(context), true);
            for (int i = 1; i < parts.length; i++) {
                String[] idType = parts[i].split(":");
                String[] name = idType[0].split("/");
                int id = name.length == 2 ? res.getIdentifier(name[1], "id", name[0]) : res.getIdentifier(name[0], "id", pkg);
                String where = parts[0] + "/" + idType[0];
                assertTrue(where, id != 0 && tags.containsKey(id));
                String want = idType[1].startsWith("w.") ? "com.lanrenia.welfaresdk.widget." + idType[1].substring(2) : idType[1];
                Class<?> wantClass = load(want);
                if (wantClass == null || load(tags.get(id)) == null) {
                    assertEquals(where, want, tags.get(id));
                } else {
                    assertTrue(where + " is " + tags.get(id), wantClass.isAssignableFrom(load(tags.get(id))));
                }
                if (root != null) {
                    assertNotNull(where, root.findViewById(id));
                }
            }
        }
    }

    private static Class<?> load(String tag) {
        for (String prefix : tag.contains(".") ? new String[]{""} : new String[]{"android.widget.", "android.view."}) {
            try {
                return Class.forName(prefix + tag);
            } catch (ClassNotFoundException ignored) {
            }
        }
        return null;
    }
}
