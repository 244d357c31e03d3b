/*
 * Checks, under Robolectric, that each welfare layout listed in LAYOUTS exists and declares every
 * id named for it with a matching view type. For each entry the test finds the layout by its
 * prefixed name. It walks the layout's compiled XML once to map each android:id to its element
 * name, and inflates the layout only when every element is a plain framework class. Each listed id
 * must then resolve, appear in that map, and sit on an element that is, or extends, the wanted
 * class; load turns a tag or type name into a class for that check.
 */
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
 * view of the type the code casts to: a bare id is a TextView, E EditText, B Button, I ImageView, V any
 * View, T w.TitleBar, "w." com.lanrenia.welfaresdk.widget.; layout names lack "sdk7477_".
 */
@RunWith(RobolectricTestRunner.class)
public class WelfareLayoutsTest {

    /**
     * Each entry is split on single spaces: the first word names the layout and each later word
     * one id. An id written as package/name, such as android/text1, is looked up in that package
     * instead of the app's.
     */
    private static final String[] LAYOUTS = {
            "widget_title_bar ui_title_bar_text ui_title_bar_x:I",
            "widget_scrip iv_home_item_title_img:I tv_home_item_title tv_home_item_more iv_home_item_point:V",
            "widget_floatball sdk7477_fl_floatball:FrameLayout sdk7477_img_floatball:I",
            "recent_account lv_container:ListView",
            "item_recent_account android/text1",
            "display_login login_tab:w.tab.MaterialTabHost help_btn login_page:w.ControlViewPager",
            "display_login_child_phone login_logo:I login_input_phone:E area_code login_input_pwd_ly:FrameLayout "
                    + "login_input_pwd:E register_input_pwd_preview:I login_btn_phone:B login_btn_pwd:B cb_protocol:CheckBox "
                    + "login_user_protocol rl_third_login:RelativeLayout iv_wx:I",
            "display_login_child_account login_logo:I ll_account:LinearLayout login_input_account:E iv_recent_account:I "
                    + "login_input_pwd:E login_input_pwd_preview:I cb_pwd:CheckBox cb_login:CheckBox code_forget login_btn_phone:V "
                    + "cb_protocol:CheckBox login_user_protocol",
            "display_login_child_register login_logo:I login_input_account:E register_input_account_refresh:V "
                    + "register_input_pwd:E register_input_pwd_preview:I cb_pwd:CheckBox cb_login:CheckBox cb_protocol:CheckBox "
                    + "login_user_protocol register_btn_phone:V",
            "display_auto_login btn_change:B",
            "frag_teenager sdk7477_teenager_show sdk7477_teenager_realname:B",
            "display_login_area_code et_key:E lv_container:w.listview.LoadMoreListView",
            "display_login_area_code_title tv_area_title",
            "display_login_area_code_content tv_area_content",
            "display_bindphone tb_title:T login_logo:I login_input_phone:E login_btn_phone:B login_user_protocol",
            "display_pwd_change change_title:T old_pwd_ly:V old_pwd_edit:E old_pwd_edit_preview:I new_pwd_ly:V "
                    + "new_pwd_edit:E new_pwd_edit_preview:I re_pwd_ly:V re_pwd_edit:E re_pwd_edit_preview:I tv_phone_num:E sms_ly:V "
                    + "sms_num_input:E sms_num_code code_forget btn_change:B btn_set_pwd:B btn_find_pwd:B",
            "display_pwd_pay_change change_title:T new_pwd_edit:E re_pwd_edit:E new_pwd_edit_preview:I "
                    + "re_pwd_edit_preview:I btn_change:B",
            "display_reset_pay_pwd title_bar:T send_hint phone_num pwd_edit:E new_pwd_edit_preview:I "
                    + "sms_num_input:E sms_num_code btn_change:B",
            "display_register_success title_bar:T layout_lv:LinearLayout tv_account tv_pwd tv_hint btn_game:B",
            "display_empty",
            "display_home home_page:w.ControlViewPager home_page_layout:ViewGroup",
            "display_home_child_mine mine_tab:w.tab.MaterialTabHost mine_page:w.ControlViewPager",
            "display_home_child_mine_info mine_account_bind_phone:w.ScripView mine_account_pwd_manager:w.ScripView "
                    + "mine_account_id_verify:w.ScripView sv_contact_us:w.ScripView tv_account tv_logout",
            "display_setting ll_log:V ll_network:V tv_log tv_network tv_sdkversion tv_devicenum tv_gdtuseractionsetid "
                    + "tv_gdtappkey tv_appid tv_appkey tv_platform tv_tgkey tv_ttappname tv_ttappid tv_ksappname tv_ksappid tv_wechatappid "
                    + "tv_qqappid tv_deviceoaid tv_uid tv_username tv_phone tv_channel tv_devicever tv_resolution tv_phonetype",
            "display_pay change_title:T pay_goods pay_money btn_pay_ali_ly:RelativeLayout "
                    + "btn_pay_wx_ly:RelativeLayout",
            "display_currency_pay change_title:T currency_balance pay_goods pay_currency pay",
            "display_withdraw withdraw_title:T withdraw_yu_e withdraw_gv:GridView withdraw_btn:V v_help:V tv_tips",
            "item_withdraw_text item_text item_tag:V",
            "display_withdraw_verify_phone title_bar:T iv_phone:I btn:B",
            "display_verify_id title_bar:T name_edit:E id_edit:E btn:B",
            "display_verify_id_success title_bar:T id_name id_num",
            "display_verify_image title_bar:T verify_img:I verify_reload verify_input:E btn:B",
            "display_verify_pay_code title_bar:T et_pay_code:w.PasswordEditText pay_err_hint pay_code_forget",
            "display_verify_sms title_bar:T sms_num send_hint sms_hint sms_num_input:E sms_num_code sms_num_pan:V "
                    + "sms_btn:B",
            "dialog_publish publish_scroll_view:ViewGroup publish_title policy_txt button_area:FrameLayout close_btn:V",
            "dialog_contact_us iv_back:I ll_open_wechat:LinearLayout",
            "dialog_debug iv_back:I ll_setting_view:LinearLayout ll_log_view:LinearLayout",
            "dialog_log iv_back:I tv_log",
            "dialog_setting iv_back:I tv_gid tv_cps_key tv_channel tv_cps_sub_tag tv_tt_app_id tv_topon_app_id "
                    + "tv_topon_app_key tv_topon_flow_placement_id tv_topon_reward_placement_id tv_topon_banner_placement_id "
                    + "tv_topon_Interstitial_Placement_Id tv_topon_interstitial_video_ad_code_id tv_topon_splash_ad_code_id tv_wechat_app_id "
                    + "tv_device_id tv_report_way tv_behavior tv_custom tv_support",
    };

    @Test
    public void everyWelfareLayoutHoldsTheViewsItsCodeLooksUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Resources res = context.getResources();
        String pkg = context.getPackageName();
        for (String line : LAYOUTS) {
            String[] parts = line.split(" ");
            // The prefix is written back into parts[0], so every assertion message below names the
            // full layout. getIdentifier returns 0 for a missing layout, and the failure message
            // is then that name.
            int layout = res.getIdentifier(parts[0] = "sdk7477_" + parts[0], "layout", pkg);
            assertNotEquals(parts[0], 0, layout);
            // id -> element name, read from the compiled XML, so that the SDK's own widgets (which
            // need RHelper set up) are checked without inflating them; framework-only layouts are
            // inflated as well
            Map<Integer, String> tags = new HashMap<>();
            boolean inflatable = true;
            XmlResourceParser xml = res.getLayout(layout);
            for (int ev = xml.next(); ev != XmlResourceParser.END_DOCUMENT; ev = xml.next()) {
                // Only start tags count. The merge tag is skipped because it is a root with no
                // view class of its own.
                if (ev != XmlResourceParser.START_TAG || xml.getName().equals("merge")) continue;
                // Elements without android:id all land under key 0, each overwriting the last; the
                // check below rejects id 0, so that key never satisfies a lookup. An id used twice
                // keeps the later element's name.
                tags.put(xml.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "id", 0), xml.getName());
                // A single dotted tag, or a single name found in neither android.widget nor
                // android.view, turns inflation off for the whole layout.
                inflatable &= !xml.getName().contains(".") && load(xml.getName()) != null;
            }
            View root = null;
            // With attach set to true, inflate returns the new FrameLayout parent, whose
            // findViewById searches the inflated tree below it.
            if (inflatable) root = LayoutInflater.from(context).inflate(layout, new FrameLayout(context), true);
            for (int i = 1; i < parts.length; i++) {
                // Appending :TextView supplies the default type. login_input_phone:E becomes
                // [login_input_phone, E, TextView] and keeps E, while tv_log becomes [tv_log,
                // TextView].
                String[] idType = (parts[i] + ":TextView").split(":");
                if (idType[1].length() == 1) {
                    // The letter's index in EBIVT picks the type, so B gives Button and T gives
                    // w.TitleBar. A letter outside EBIVT gives index -1 and throws
                    // ArrayIndexOutOfBoundsException.
                    idType[1] = new String[]{"EditText", "Button", "ImageView", "View", "w.TitleBar"}["EBIVT".indexOf(idType[1])];
                }
                String[] name = idType[0].split("/");
                // With a slash, android/text1 is looked up as text1 in the android package;
                // without one, the app's package is used.
                int id = name.length == 2 ? res.getIdentifier(name[1], "id", name[0]) : res.getIdentifier(name[0], "id", pkg);
                String where = parts[0] + "/" + idType[0];
                // The id must resolve and also appear on an element of this layout's XML, not
                // merely exist elsewhere in the app's resources.
                assertTrue(where, id != 0 && tags.containsKey(id));
                String want = idType[1].startsWith("w.") ? "com.lanrenia.welfaresdk.widget." + idType[1].substring(2) : idType[1];
                Class<?> wantClass = load(want);
                // When either class cannot be loaded, the names must match exactly. Otherwise a
                // subclass passes, so an EditText satisfies the default TextView and an ImageView
                // satisfies V.
                if (wantClass == null || load(tags.get(id)) == null) {
                    assertEquals(where, want, tags.get(id));
                } else {
                    assertTrue(where + " is " + tags.get(id), wantClass.isAssignableFrom(load(tags.get(id))));
                }
                // Only inflated layouts get this check; for the others the XML map is the only
                // evidence.
                if (root != null) {
                    assertNotNull(where, root.findViewById(id));
                }
            }
        }
    }

    /**
     * A dotted name is taken as fully qualified. A bare one is tried in android.widget and then in
     * android.view, so View resolves as android.view.View after the widget lookup fails. The
     * method returns null when no candidate loads.
     */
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
