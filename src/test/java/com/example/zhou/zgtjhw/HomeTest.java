/*
 * Checks the home tab's RecyclerView and the category tab against the server. The home view should
 * hold a banner, two rows of three goods and a section of nine texts, and each tapped item should
 * start Detial with its goods id. A banner click that starts nothing, a failure toast when the
 * server is down, and a category tap that replaces the goods list are also checked. Every expected
 * intent is consumed one at a time from main by assertOpensGoods or read directly.
 */
package com.example.zhou.zgtjhw;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.zhou.zgtjhw.allActivity.Detial;
import com.example.zhou.zgtjhw.allActivity.MainActivity;
import com.example.zhou.zgtjhw.widget.AdvertisementView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * The tall screen leaves room for all four home children that the tests read by index: the banner
 * and three goods sections.
 */
@Config(qualifiers = "w360dp-h1400dp")
public class HomeTest extends ShopTest {
    /**
     * Set by startHome or by the category test, and read by assertOpensGoods when it takes main's
     * next started intent.
     */
    private MainActivity main;

    private RecyclerView startHome() {
        main = Robolectric.setupActivity(MainActivity.class);
        RecyclerView home = (RecyclerView) main.findViewById(R.id.recylerview_home);
        // Waits until the answer has filled the view with four children: index 0 is the banner and
        // indexes 1 to 3 are goods sections.
        waitUntil(() -> home.getChildCount() == 4);
        return home;
    }

    /** Taps the picture beside the title text, as a user taps a goods. */
    private static void tapGoods(View row, String title) {
        ((ViewGroup) withText(row, title).getParent()).getChildAt(0).performClick();
    }

    /**
     * Each call consumes one started intent, so the calls must follow the taps one for one.
     */
    private void assertOpensGoods(String id) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Detial.class.getName(), intent.getComponent().getClassName());
        assertEquals(id, intent.getStringExtra("id"));
    }

    @Test
    public void homeShowsTheServersGoodsAndEachItemOpensItsGoods() {
        RecyclerView home = startHome();
        assertEquals(asList("Baijiu One", "White Wine", "Green Tea"), texts(home.getChildAt(1)));
        assertEquals(asList("Baijiu Two", "Red Wine", "Black Tea"), texts(home.getChildAt(2)));
        assertEquals(9, texts(home.getChildAt(3)).size());
        // Changed rows get new holders, which show their goods again.
        home.getAdapter().notifyItemRangeChanged(1, 3);
        // Rebinding happens on later layout passes, so the counts are checked again; a holder that
        // lost its goods would show fewer texts.
        waitUntil(() -> home.getChildCount() == 4 && texts(home.getChildAt(1)).size() == 3
                && texts(home.getChildAt(2)).size() == 3 && texts(home.getChildAt(3)).size() == 9);

        AdvertisementView banner = (AdvertisementView) home.getChildAt(0);
        // The banner adapter holds three pages, and its child 1 opens goods 3.
        assertEquals(3, banner.getAdapter().getCount());
        banner.getChildAt(1).performClick();
        assertOpensGoods("3");
        tapGoods(home.getChildAt(2), "Red Wine");
        assertOpensGoods("4");
        tapGoods(home.getChildAt(3), "Oolong Tea");
        assertOpensGoods("9");
        tapGoods(home.getChildAt(1), "White Wine");
        // The intent is read here, not through assertOpensGoods, because it is reused below to
        // build the Detial screen.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("5", intent.getStringExtra("id"));

        Detial detial = Robolectric.buildActivity(Detial.class, intent).setup().get();
        // The return value is unused: withText's wait is itself the check, and it times out if
        // goods 5's name never shows.
        withText(detial.findViewById(R.id.SP_name), "White Wine");
        assertEquals("88", ((TextView) detial.findViewById(R.id.SP_price)).getText().toString());
        assertEquals("A crisp white wine", ((TextView) detial.findViewById(R.id.detial_text)).getText().toString());
    }

    @Test
    public void bannerWithIdZeroOpensNothing() {
        RecyclerView home = startHome();
        ((ViewGroup) home.getChildAt(0)).getChildAt(0).performClick();
        // The first banner child's click must start no activity at all.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void homeWithTheServerDownSaysSo() {
        // Stopping the server before MainActivity is set up makes its home request fail.
        server.stop();
        Robolectric.setupActivity(MainActivity.class);
        waitForToast("网络加载失败，请检查网络");
    }

    @Test
    public void categoryTabShowsTheGoodsOfTheTappedCategory() {
        main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.img_classify).performClick();
        View categories = main.findViewById(R.id.list_classify);
        View goods = main.findViewById(R.id.list_classify1);
        // Both lists load over the network, and the goods list first shows the first category's
        // goods.
        waitUntil(() -> texts(categories).size() == 3 && texts(goods).size() == 3);
        assertEquals(asList("\u4e2d\u56fd\u767d\u9152", "Wine", "Tea"), texts(categories));
        assertEquals(asList("Baijiu One", "Baijiu Two", "Baijiu Three"), texts(goods));

        // Loops while another thread posts to the main looper within 200 ms, running each batch,
        // so the pictures have settled before the first item is recorded.
        while (awaitPosted(200)) {
            shadowOf(Looper.getMainLooper()).idle(); // the pictures come in
        }
        Adapter adapter = ((ListView) goods).getAdapter();
        Object shown = adapter.getItem(0);
        ((View) withText(categories, "Tea").getParent()).performClick();
        // awaitChangeOnMainThread asserts that the first item stays unchanged until a task is
        // posted, then idles the looper and expects the change; a change made on a worker thread
        // before any post fails that equals check.
        awaitChangeOnMainThread(shown, () -> adapter.getItem(0));
        waitUntil(() -> texts(goods).equals(asList("Green Tea", "Black Tea", "Oolong Tea")));
        ((View) withText(goods, "Black Tea").getParent()).performClick();
        assertOpensGoods("8");
    }
}
