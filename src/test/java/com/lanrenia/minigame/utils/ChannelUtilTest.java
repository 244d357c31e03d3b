/*
 * Writes a temporary zip, sets it as the application's sourceDir, and checks that
 * ChannelUtil.getChannel takes the channel from a META-INF entry name or falls back to a default.
 * It also checks that the channel-kind helpers classify the result.
 */
package com.lanrenia.minigame.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ChannelUtilTest {

    @Test
    public void readsTheChannelWrittenIntoThePackageElseTheDefault() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File apk = File.createTempFile("app", ".apk");
        apk.deleteOnExit();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            // This first package holds only a manifest, so no channel entry exists and the
            // fallbacks apply: "default", then the given "unknown", then whatever
            // setDefaultChannel stored.
            zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
            zip.closeEntry();
        }
        app.getApplicationInfo().sourceDir = apk.getPath();
        assertEquals("default", ChannelUtil.getChannel(app));
        assertEquals("unknown", ChannelUtil.getChannel(app, "unknown"));
        ChannelUtil.setDefaultChannel(app, "cps_01");
        assertEquals("cps_01", ChannelUtil.getChannel(app));

        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            // After the rewrite the entry wins over the stored default cps_01, and getChannel
            // returns the name after "META-INF/channel_".
            zip.putNextEntry(new ZipEntry("META-INF/channel_sdk_jrtt_channel_02"));
            zip.closeEntry();
        }
        String channel = ChannelUtil.getChannel(app);
        // The default is reset before the asserts, so a failing assert cannot leave cps_01 for
        // later tests.
        ChannelUtil.setDefaultChannel(app, "default");
        assertEquals("sdk_jrtt_channel_02", channel);
        assertTrue(ChannelUtil.isNewTTChannel(channel) && ChannelUtil.isTtChannel(channel));
        // "sdk_jrtt_01" is rejected by isNewTTChannel, while the "_channel_02" form is accepted.
        assertTrue(!ChannelUtil.isGdtChannel(channel) && !ChannelUtil.isNewTTChannel("sdk_jrtt_01"));
    }
}
