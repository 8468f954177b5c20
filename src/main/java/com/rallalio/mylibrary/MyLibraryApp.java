package com.rallalio.mylibrary;

import android.app.Application;

/**
 * Keeps the application for library code that has no context of its own.
 */
public class MyLibraryApp {

    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }
}
