/*
 * Keeps the running Application in a static field for getInstance and passes it to
 * MyLibraryApp.init when the process starts.
 */
package com.rallalio.harmonica;

import android.app.Application;

import com.rallalio.mylibrary.MyLibraryApp;

public class App extends Application {

    private static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        MyLibraryApp.init(this);
    }

    public static App getInstance() {
        return instance;
    }
}
