/*
 * Reads one bundled asset file whole into a String.
 */
package com.lanrenia.minigame.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class AssetsUtil {

    /** The text of assets/fileName (UTF-8), or null when it can't be read. */
    public static String getAssetsJson(String fileName, Context context) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies 4096-byte chunks until read returns -1, so files larger than the buffer are
            // read in full.
            for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
            return out.toString("UTF-8");
        } catch (Exception e) {
            // Every failure, such as a missing asset, ends here as null rather than an exception,
            // so callers must check for null.
            return null;
        }
    }
}
