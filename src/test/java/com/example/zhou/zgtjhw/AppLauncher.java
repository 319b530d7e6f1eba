package com.example.zhou.zgtjhw;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.zhou.zgtjhw.allActivity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * Starts the app as README says: the server stand-in up, MainActivity launched in Robolectric, the
 * home screen left to load from the server, and the texts it then shows printed. Not part of the
 * default test run (its name matches no test pattern): mvn test -Dtest=AppLauncher
 */
@Config(qualifiers = "w360dp-h1400dp")
public class AppLauncher extends ShopTest {
    @Test
    public void launch() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        RecyclerView home = (RecyclerView) main.findViewById(R.id.recylerview_home);
        waitUntil(() -> home.getChildCount() == 4);
        for (String text : texts((View) home.getParent())) {
            System.out.println(text);
        }
    }
}
