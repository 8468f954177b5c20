/*
 * Shows short toasts on the application context from MyLibraryApp, which must be initialized
 * before any call.
 */
package com.rallalio.mylibrary.util;

import android.widget.Toast;

import com.rallalio.mylibrary.MyLibraryApp;

public class ToastUtils {

    public static void show(String text) {
        Toast.makeText(MyLibraryApp.getApplication(), text, Toast.LENGTH_SHORT).show();
    }
}
