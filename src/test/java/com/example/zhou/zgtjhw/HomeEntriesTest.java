/*
 * Drives the home screen's search and about entries against the server that ShopTest starts for
 * each test. The search test checks that an empty query only toasts and that a keyword with
 * surrounding spaces still lists the matching goods as name and price pairs. It also checks that
 * tapping a row starts a screen carrying that goods' id, and that back finishes the screen. The
 * about test checks that the contact string appears somewhere on the page and that back finishes
 * it.
 */
package com.example.zhou.zgtjhw;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.example.zhou.zgtjhw.allActivity.AbaoutUs;
import com.example.zhou.zgtjhw.allActivity.MainActivity;
import com.example.zhou.zgtjhw.allActivity.Serach;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeEntriesTest extends ShopTest {

    @Test
    public void searchListsTheGoodsWithTheKeywordAndOpensOne() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.linner_search).performClick();
        // next takes the intent that main started last, asserts that it targets Serach and sets
        // that screen up, so the tap above must have started exactly this screen.
        Serach search = next(main, Serach.class);
        // The field is still empty here, so the click must only raise the toast and leave the list
        // unfilled.
        search.findViewById(R.id.btn_serach).performClick();
        waitForToast("请输入要搜索的商品");

        type(search, R.id.et_serach, " Tea ");
        search.findViewById(R.id.btn_serach).performClick();
        View list = search.findViewById(R.id.lv_serach);
        // The answer arrives off the main thread, so waitUntil idles the main looper until the
        // list shows six texts: three goods with a price each.
        waitUntil(() -> texts(list).size() == 6);
        // texts walks the visible text views in order, so each name comes just before its price,
        // for example Green Tea then 45.
        assertEquals(asList("Green Tea", "45", "Black Tea", "39", "Oolong Tea", "52"), texts(list));
        ((View) withText(list, "Oolong Tea").getParent()).performClick();
        // The tapped row's goods id travels as the string extra "id"; Oolong Tea is 9 in the
        // seeded data.
        assertEquals("9", shadowOf(search).getNextStartedActivity().getStringExtra("id"));
        search.findViewById(R.id.imag_xq_back).performClick();
        assertTrue(search.isFinishing());
    }

    @Test
    public void aboutPageOpensFromThePhoneIcon() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.phone_home).performClick();
        AbaoutUs about = next(main, AbaoutUs.class);
        // texts over the decor view collects every visible label on the screen, so the contact
        // string only has to appear somewhere.
        assertTrue(texts(about.getWindow().getDecorView()).contains(about.getString(R.string.shop_contact)));
        about.findViewById(R.id.imag_xq_back).performClick();
        assertTrue(about.isFinishing());
    }
}
