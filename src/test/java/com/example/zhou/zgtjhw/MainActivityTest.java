/*
 * Checks that the main screen's four-page ViewPager and its radio tabs stay in step whether a tab
 * is tapped or the pager is moved, and that back must be pressed twice before the activity
 * finishes.
 */
package com.example.zhou.zgtjhw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.RadioButton;

import com.example.zhou.zgtjhw.allActivity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends ShopTest {
    /**
     * Buttons are listed in page order, so a button's index is the page it selects; assertOnTab
     * relies on that.
     */
    private static final int[] TABS = {R.id.img_home, R.id.img_classify, R.id.img_shoping, R.id.img_personal};

    private void assertOnTab(MainActivity main, int page) {
        assertEquals(page, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
        for (int i = 0; i < TABS.length; i++) {
            // Each button must be checked exactly when its index is the page, so one stale check
            // on any tab fails.
            assertEquals(i == page, ((RadioButton) main.findViewById(TABS[i])).isChecked());
        }
    }

    @Test
    public void tappingOrSwipingToATabShowsItsPageAndChecksOnlyItsButton() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewPager);
        assertEquals(4, pager.getAdapter().getCount());
        assertOnTab(main, 0);
        // The order jumps between far and near pages, so moves skip over neighbours as well as
        // stepping to them.
        for (int page : new int[] {3, 1, 2, 0}) {
            main.findViewById(TABS[page]).performClick();
            // A condition that is always true makes waitUntil idle the main looper for a single 10
            // ms step, letting the pager's posted work and listeners run before the check.
            waitUntil(() -> true);
            assertOnTab(main, page);
        }
        for (int page : new int[] {1, 3, 2, 0}) {
            pager.setCurrentItem(page, true);
            waitUntil(() -> true);
            assertOnTab(main, page);
        }
    }

    @Test
    public void backOnceOnlyWarnsAndTwiceWithinTwoSecondsFinishes() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The first press is consumed (true) and only shows the warning toast.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // The second press follows at once, well inside the two seconds that the test's name
        // gives.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }
}
