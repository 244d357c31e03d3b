/*
 * Checks that LoginInfoDao keys saved logins by uid. A second insert with the same uid replaces
 * the first, and a delete by uid removes the row.
 */
package com.lanrenia.welfaresdk.data.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lanrenia.welfaresdk.data.bean.LoginBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginInfoDaoTest {

    private static LoginBean bean(String uid, String name, String pwd) {
        LoginBean b = new LoginBean();
        b.uid = uid;
        b.username = name;
        b.pwd = pwd;
        return b;
    }

    @Test
    public void keepsAnAccountAndUpdatesItByUid() {
        LoginInfoDao dao = new LoginInfoDao(RuntimeEnvironment.getApplication());
        dao.insert(bean("7", "alice", "pw1"));
        // Same uid with a new password: the lookup must return pw2, and the table must still hold
        // one row.
        dao.insert(bean("7", "alice", "pw2"));
        assertEquals("pw2", dao.findToId("7").pwd);
        assertEquals(1, dao.queryAllPersonData().size());
        dao.deleteFromId("7");
        assertNull(dao.findToId("7"));
    }
}
