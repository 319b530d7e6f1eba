/*
 * On every process start, stores ISLOADING (1) under key "ISLOADING" in the private "isloading"
 * preferences file, overwriting any earlier value.
 */
package com.example.zhou.zgtjhw.parent;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public class MyApplication extends Application {
    public static final int ISLOADING = 1;
    public static final int NOLOADING = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        SharedPreferences mySharedPreferences = getSharedPreferences("isloading", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = mySharedPreferences.edit();
        edit.putInt("ISLOADING", ISLOADING);
        // commit writes synchronously, so the value is stored before onCreate returns.
        edit.commit();
    }
}
