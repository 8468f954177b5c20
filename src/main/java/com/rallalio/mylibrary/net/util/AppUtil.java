/*
 * A clipboard helper.
 */
package com.rallalio.mylibrary.net.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class AppUtil {

    /**
     * Puts text on the clipboard.
     */
    public static void copyTxt(Context context, String text) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces whatever was on the clipboard; "text" is only the clip's label, not its
        // content.
        manager.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
