/*
 * Covers the login board that the float ball opens while logged out: phone login by code or
 * password, the area code picker, account login with remembered credentials and auto login, the
 * tab strip, the multi-type list adapter, and quick registration. Setup adds one account with a
 * phone to the server before the ball is resumed, so both phone and account logins can find it.
 * Each test takes a page from the board's pager, types into fields and clicks. It then awaits
 * results that come back in t.logins and t.verifies or as new boards.
 */
package com.lanrenia.welfaresdk.modules.account.login;

import static com.lanrenia.welfaresdk.WelfareTestSupport.await;
import static com.lanrenia.welfaresdk.WelfareTestSupport.board;
import static com.lanrenia.welfaresdk.WelfareTestSupport.showing;
import static com.lanrenia.welfaresdk.WelfareTestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lanrenia.minigame.api.MiniGameAPI;
import com.lanrenia.standin.StandInServer;
import com.lanrenia.welfaresdk.SPUtil;
import com.lanrenia.welfaresdk.WelfareTestSupport;
import com.lanrenia.welfaresdk.api.YXSDK;
import com.lanrenia.welfaresdk.data.bean.AreaItem;
import com.lanrenia.welfaresdk.helper.RHelper;
import com.lanrenia.welfaresdk.modules.account.phone.areacode.AreaCodeDisplay;
import com.lanrenia.welfaresdk.modules.account.register.RegisterSuccessDisplay;
import com.lanrenia.welfaresdk.modules.verify.SMSVerifyDisplay;
import com.lanrenia.welfaresdk.widget.listview.BaseListHolder;
import com.lanrenia.welfaresdk.widget.listview.BaseMultiTypeAdapter;
import com.lanrenia.welfaresdk.widget.tab.MaterialTabHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginBoardTest {
    private WelfareTestSupport t;
    /**
     * The board opened in setup; tests take its pages from getBaseView().
     */
    private LoginDisplay login;

    @Before
    public void start() throws Exception {
        // init() returns the support object, so creating it and running init can be chained.
        t = new WelfareTestSupport().init();
        StandInServer.Account a = new StandInServer.Account();
        a.uid = "20001";
        a.username = "player1";
        a.password = "secret1";
        a.phone = "13900000002";
        // Put after init but before the resume below, so the account exists before any login is
        // tried.
        t.server.accounts.put(a.username, a);
        MiniGameAPI.getInstance().onResume(t.activity); // the float ball shows and opens the login board
        assertTrue(await(() -> showing(LoginDisplay.class)));
        login = board(LoginDisplay.class);
    }

    @After
    public void stop() {
        t.stop();
    }

    /** A finger's tap in the middle of a view, as the list around it receives it. */
    private static void tap(View v) {
        ViewGroup list = (ViewGroup) v.getParent();
        // The centre in the parent's coordinates. For example, left 0 and width 200 give x = 0 +
        // 200/2 = 100.
        float x = v.getLeft() + v.getWidth() / 2f, y = v.getTop() + v.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // UP comes 50 ms after DOWN, well inside the long-press timeout, so the gesture counts as
        // a tap.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        WelfareTestSupport.idleFor(500);
    }

    private static void type(View page, String id, String text) {
        ((TextView) view(page, id)).setText(text);
    }

    @Test
    public void phoneLoginBySmsCode() throws Exception {
        View page = login.getBaseView().mPhoneLoginView.getLayoutView();
        type(page, "login_input_phone", "13800000001");
        // No account on the server has this phone, yet the code login succeeds under a username
        // formed from the phone.
        view(page, "login_btn_phone").performClick();
        assertTrue(await(() -> showing(SMSVerifyDisplay.class)));
        SMSVerifyDisplay sms = board(SMSVerifyDisplay.class);
        ((TextView) view(sms, "sms_num_input")).setText(t.server.smsCodes.get("13800000001"));
        view(sms, "sms_btn").performClick();
        assertTrue(await(() -> !t.logins.isEmpty()));
        // The username is "p" followed by the phone number.
        assertEquals("p13800000001", t.logins.get(0).getUsername());
        assertFalse(showing(LoginDisplay.class));
    }

    @Test
    public void phoneLoginByPassword() throws Exception {
        View page = login.getBaseView().mPhoneLoginView.getLayoutView();
        // This phone belongs to the account added in setup, so the login reports that account's
        // uid.
        type(page, "login_input_phone", "13900000002");
        type(page, "login_input_pwd", "secret1");
        view(page, "login_btn_pwd").performClick();
        assertTrue(await(() -> !t.logins.isEmpty()));
        assertEquals("20001", t.logins.get(0).getUid());
    }

    @Test
    public void areaCodePickerSetsTheCode() throws Exception {
        View page = login.getBaseView().mPhoneLoginView.getLayoutView();
        view(page, "area_code").performClick();
        // board(AreaCodeDisplay.class) stays null, so the picker is reached as the latest board.
        // The wait lasts until its list holds more than two rows.
        assertTrue(await(() -> board(AreaCodeDisplay.class) == null
                && ((ListView) view(WelfareTestSupport.latestBoard().getWindow().getDecorView(), "lv_container")).getCount() > 2));
        ListView list = view(WelfareTestSupport.latestBoard().getWindow().getDecorView(), "lv_container");
        View heading = list.getChildAt(0);
        // Children have a size only after layout. Without it, the tap's centre would be at zero
        // height.
        assertTrue(await(() -> heading.getHeight() > 0));
        // Row 0 is a heading and is disabled; row 1 is a choice.
        assertFalse(heading.isEnabled());
        assertTrue(list.getChildAt(1).isEnabled());
        tap(heading); // a heading is no choice: the picker stays open
        assertTrue(WelfareTestSupport.latestBoard().isShowing());
        // Row 2 is a choice. Tapping it writes its code into the phone page's area code field.
        tap(list.getChildAt(2));
        assertEquals("+852", ((TextView) view(page, "area_code")).getText().toString());
    }

    @Test
    public void accountLogin_thenSwitchAccountOffersTheRememberedOne_andAutoLogin() throws Exception {
        // Setting adultAuth 2 makes every verify check of this account record "fail", which the
        // last assertion counts.
        t.server.accounts.get("player1").adultAuth = 2; // a verified minor
        View page = login.getBaseView().mAccountLoginView.getLayoutView();
        type(page, "login_input_account", "player1");
        type(page, "login_input_pwd", "secret1");
        ((CheckBox) view(page, "cb_pwd")).setChecked(true);
        ((CheckBox) view(page, "cb_login")).setChecked(true);
        // cb_pwd and cb_login were checked just before this click. They make the board remember
        // the password and sign in automatically, and both later parts of the test rely on that.
        view(page, "login_btn_phone").performClick();
        assertTrue(await(() -> t.logins.size() == 1 && !showing(LoginDisplay.class)));
        assertFalse(SPUtil.get("recent_account").contains("secret1")); // the recent list keeps no password

        // switchAccount reopens the board, with the account field filled from the remembered
        // account.
        YXSDK.getInstance().switchAccount(t.activity);
        assertTrue(await(() -> showing(LoginDisplay.class)));
        View again = board(LoginDisplay.class).getBaseView().mAccountLoginView.getLayoutView();
        assertEquals("player1", ((TextView) view(again, "login_input_account")).getText().toString());
        type(again, "login_input_account", "");
        type(again, "login_input_pwd", "");
        // Both fields were cleared first, so only the pick from the popup can fill them again.
        view(again, "iv_recent_account").performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) view(popup.getContentView(), "lv_container")).performItemClick(null, 0, 0);
        assertEquals("player1", ((TextView) view(again, "login_input_account")).getText().toString());
        assertEquals("secret1", ((TextView) view(again, "login_input_pwd")).getText().toString());

        YXSDK.getInstance().logout(t.activity);
        // Because auto login was checked, login shows the auto-login board, which signs in without
        // any typing.
        YXSDK.getInstance().login(t.activity); // remembered: the auto-login board signs in again
        assertTrue(await(() -> showing(AutoLoginDisplay.class)));
        assertTrue(await(() -> t.logins.size() == 2 && !showing(AutoLoginDisplay.class)));
        assertEquals("20001", t.logins.get(1).getUid());
        // Two fails: one from the first login and one from the auto login.
        assertTrue(await(() -> Collections.frequency(t.verifies, "fail") == 2)); // each login was checked
    }

    @Test
    public void eachTabShowsItsTitleAndATapOpensItsPage() throws Exception {
        // The tab views sit two levels below login_tab, and each tab's first child is its title
        // text.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) ((ViewGroup) view(login, "login_tab")).getChildAt(0)).getChildAt(0);
        ViewPager pages = view(login, "login_page");
        // Widths stay zero until layout has run.
        assertTrue(await(() -> tabs.getChildAt(0).getWidth() > 0));
        String[] titles = {"手机登录", "账号登录", "快速注册"};
        // Counting down from the last tab means every click changes the pager's page. A click that
        // did nothing would then fail the page check.
        for (int i = 2; i >= 0; i--) {
            ViewGroup tab = (ViewGroup) tabs.getChildAt(i);
            assertTrue(tab.getWidth() > 0);
            assertEquals(titles[i], ((TextView) tab.getChildAt(0)).getText().toString());
            tab.performClick();
            assertEquals(i, pages.getCurrentItem());
        }

        MaterialTabHost host = view(login, "login_tab");
        host.setSelectedNavigationItem(2);
        // A second host given its own titles must not change this host's selection, which is still
        // 2 after notifyDataSetChanged.
        new MaterialTabHost(t.activity).setTitles("其他"); // another host keeps its own selection
        host.notifyDataSetChanged();
        assertEquals(2, host.getCurrentTab().getPosition());
        // An empty title list must be accepted without throwing.
        host.setTitles(new ArrayList<>()); // every login switch off: no tabs
    }

    @Test
    public void listRowsOfAnyRegisteredTypeOrTheDefault() throws Exception {
        // convert does nothing, because only the type mapping and the layout choice are under
        // test.
        BaseMultiTypeAdapter<AreaItem> adapter = new BaseMultiTypeAdapter<AreaItem>(t.activity) {
            {
                addItemType(1, RHelper.layout("sdk7477_display_login_area_code_title"));
                addItemType(5, RHelper.layout("sdk7477_display_login_area_code_content"));
                addDefaultItem(RHelper.layout("sdk7477_display_login_area_code_title"));
            }

            @Override
            protected void convert(BaseListHolder holder, AreaItem item) {
            }
        };
        List<AreaItem> items = new ArrayList<>();
        // Types 1 and 5 are registered. Type 9 is not, so it takes the default layout.
        for (int type : new int[]{1, 5, 9}) {
            AreaItem item = new AreaItem();
            item.setItemType(type);
            items.add(item);
        }
        adapter.setData(items);
        ListView list = new ListView(t.activity);
        for (int i = 0; i < 3; i++) {
            int type = adapter.getItemViewType(i);
            // Every position must map to a view type from 0 to getViewTypeCount() - 1, as ListView
            // requires, including the unregistered type.
            assertTrue(type >= 0 && type < adapter.getViewTypeCount());
            assertTrue(adapter.getView(i, null, list) != null); // type 9 takes the default layout
        }
    }

    @Test
    public void registerWithRandomFill_showsSuccessThenLogsIn() throws Exception {
        View page = login.getBaseView().mRegisterView.getLayoutView();
        // The register page fills in an account name by itself. The test only checks that it is
        // not empty and then reuses it.
        String account = ((TextView) view(page, "login_input_account")).getText().toString();
        assertFalse(account.isEmpty());
        view(page, "register_btn_phone").performClick();
        assertTrue(await(() -> showing(RegisterSuccessDisplay.class)));
        assertTrue(((TextView) view(board(RegisterSuccessDisplay.class), "tv_account")).getText().toString().contains(account));
        assertTrue(await(() -> !t.logins.isEmpty()));
        assertEquals(account, t.logins.get(0).getUsername());
        // Registering also creates the account on the server under that name.
        assertTrue(t.server.accounts.containsKey(account));
    }
}
