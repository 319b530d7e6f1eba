/*
 * Drives the detail, order and address screens in Robolectric and checks both what they show and
 * what the server stores. Each test signs in through the inherited signIn, or deliberately
 * doesn't, and opens screens with an "id" extra the way Shoping_adpter does. It then clicks views
 * and waits for the asynchronous answer, either text in a view or a toast. Server state is checked
 * afterwards by setting up list screens or by raw requests through ask. Results between screens
 * are handed over by hand with receiveResult, because Robolectric does not route them from one
 * activity to another.
 */
package com.example.zhou.zgtjhw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.zhou.zgtjhw.allActivity.Chuxing;
import com.example.zhou.zgtjhw.allActivity.Detial;
import com.example.zhou.zgtjhw.allActivity.DiZhi;
import com.example.zhou.zgtjhw.allActivity.DiZhiList;
import com.example.zhou.zgtjhw.allActivity.DingDanActivity;
import com.example.zhou.zgtjhw.allActivity.Guanzhu;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class DetailOrderTest extends ShopTest {

    /**
     * Uses the same "id" extra Shoping_adpter sends. setup() runs create, start and resume, so the
     * screen's requests go out.
     */
    private static <T extends android.app.Activity> T openGoods(Class<T> cls, String id) {
        Intent intent = new Intent().putExtra("id", id);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Glide shows the server's picture, neither its waiting nor its error placeholder. */
    private static boolean pictureShown(android.app.Activity a, int id) {
        Drawable d = ((ImageView) a.findViewById(id)).getDrawable();
        // A null drawable means nothing is shown yet, so waitUntil keeps polling instead of
        // failing.
        return d != null && shadowOf(d).getCreatedFromResId() != R.drawable.dengdai && shadowOf(d).getCreatedFromResId() != R.drawable.erro;
    }

    @Test
    public void detailAddsToCartAndFavouritesAndOpensTheOrder() throws Exception {
        signIn("zhang", "123456");
        Detial detial = openGoods(Detial.class, "5");
        withText(detial.findViewById(R.id.SP_name), "White Wine");
        // Both pictures on the page are awaited, so the clicks below happen only after the goods
        // has fully loaded.
        waitUntil(() -> pictureShown(detial, R.id.SP_picter) && pictureShown(detial, R.id.SP_tw));
        detial.findViewById(R.id.gwc).performClick();
        waitForToast("商品已成功添加到购物车");
        // Besides the toast, asks the server directly whether zhang's cart now holds the goods.
        assertTrue(ask("requestcode=12&name=zhang").contains("White Wine"));
        detial.findViewById(R.id.shoucang).performClick();
        waitForToast("商品已成功添加到收藏");
        Guanzhu guanzhu = setupWithList(Guanzhu.class, R.id.lv_guanzhu);
        withText(guanzhu.findViewById(R.id.lv_guanzhu), "White Wine");

        detial.findViewById(R.id.gm).performClick();
        // The buy button must start DingDanActivity and pass on the same goods id.
        DingDanActivity order = next(detial, DingDanActivity.class);
        assertEquals("5", order.getIntent().getStringExtra("id"));
        detial.findViewById(R.id.imag_xq_back).performClick();
        assertTrue(detial.isFinishing());
    }

    @Test
    public void orderCountsTheTotalTakesTheAddressAndIsStored() throws Exception {
        signIn("zhang", "123456");
        // Seeds one address for zhang through a raw request, so the address list already holds
        // "Road 1".
        ask("requestcode=8&name=zhang&name_order=Li&phonenum_order=13800000000&address_order=Road%201");
        DingDanActivity order = openGoods(DingDanActivity.class, "2");
        withText(order.findViewById(R.id.shop_user__name), "Baijiu Two");
        assertEquals("256", text(order, R.id.shop_user_rich));
        order.findViewById(R.id.btn_jia).performClick();
        order.findViewById(R.id.btn_jia).performClick();
        assertEquals("3", text(order, R.id.text_dd));
        // The total is count times unit price as a double: 3 × 256 = 768.0. Java's double
        // formatting adds the ".0" that the unit price "256" lacks.
        assertEquals("768.0", text(order, R.id.dd_price));
        for (int i = 0; i < 3; i++) {
            order.findViewById(R.id.btn_jian).performClick();
        }
        // Three decrements from 3 stop at 1, not 0: the count never goes below one.
        assertEquals("1", text(order, R.id.text_dd));
        assertEquals("256.0", text(order, R.id.dd_price));

        order.findViewById(R.id.user_dz).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(order).getNextStartedActivityForResult();
        // 102 is the request code for picking an address; DiZhiList also answers with result code
        // 102.
        assertEquals(102, pick.requestCode);
        DiZhiList list = Robolectric.buildActivity(DiZhiList.class, pick.intent).setup().get();
        ListView addresses = (ListView) list.findViewById(R.id.lv_DD);
        withText(addresses, "Road 1");
        addresses.performItemClick(addresses.getChildAt(0), 0, 0);
        assertTrue(list.isFinishing());
        // Feeds DiZhiList's result code and intent into the order screen, which then fills in the
        // address block.
        shadowOf(order).receiveResult(pick.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals(View.VISIBLE, order.findViewById(R.id.user_dz_ysj).getVisibility());
        assertEquals("Li", text(order, R.id.user_dz_name));
        assertEquals("13800000000", text(order, R.id.user_dz_phone));
        assertEquals("Road 1", text(order, R.id.user_dizhi));

        order.findViewById(R.id.dd_tijiao).performClick();
        waitForToast("提交订单成功");
        Chuxing orders = setupWithList(Chuxing.class, R.id.lv_cx);
        withText(orders.findViewById(R.id.lv_cx), "Baijiu Two");
    }

    @Test
    public void addressAddedFromTheListIsListedAndPickedWithResult102() {
        signIn("zhang", "123456");
        DiZhiList list = Robolectric.setupActivity(DiZhiList.class);
        list.findViewById(R.id.btn_dz).performClick();
        DiZhi add = next(list, DiZhi.class);
        type(add, R.id.DD_urse_name, "Wang");
        type(add, R.id.DD_urse_phone, "13900000000");
        // The "&" checks that the address is encoded on the way out and comes back whole.
        type(add, R.id.DD_urse_dizhi, "Lake Street 5 & 6");
        add.findViewById(R.id.btn_Dizhi_tijiao).performClick();
        // DiZhi finishes right after submitting, so the toast is awaited only after the screen has
        // closed.
        assertTrue(add.isFinishing());
        waitForToast("添加地址成功");

        DiZhiList again = setupWithList(DiZhiList.class, R.id.lv_DD);
        ListView addresses = (ListView) again.findViewById(R.id.lv_DD);
        withText(addresses, "Lake Street 5 & 6");
        addresses.performItemClick(addresses.getChildAt(0), 0, 0);
        assertEquals(102, shadowOf(again).getResultCode());
        Intent picked = shadowOf(again).getResultIntent();
        assertEquals("Wang", picked.getStringExtra("dz_name"));
        assertEquals("13900000000", picked.getStringExtra("dz_MyPhone"));
        assertEquals("Lake Street 5 & 6", picked.getStringExtra("dz_fhdz"));
    }

    @Test
    public void goodsTheServerLacksShowNothingAndTheirOrderIsRefused() {
        signIn("zhang", "123456");
        Intent unknown = new Intent().putExtra("id", "99");
        // Only create(), not a full setup. awaitPosted and idling the main looper then let the
        // reply for unknown id 99 be applied, and SP_name stays empty.
        Detial detial = Robolectric.buildActivity(Detial.class, unknown).create().get();
        awaitPosted(5000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", text(detial, R.id.SP_name));

        DingDanActivity order = Robolectric.buildActivity(DingDanActivity.class, unknown).create().get();
        order.findViewById(R.id.btn_jia).performClick();
        order.findViewById(R.id.btn_jian).performClick();
        awaitPosted(5000);
        shadowOf(Looper.getMainLooper()).idle();
        // One increment and one decrement on goods the server lacks bring the count back to 1.
        assertEquals("1", text(order, R.id.text_dd));
        order.findViewById(R.id.dd_tijiao).performClick();
        waitForToast("提交订单失败");
    }

    @Test
    public void signedOutNothingIsSent() throws Exception {
        Detial detial = openGoods(Detial.class, "5");
        withText(detial.findViewById(R.id.SP_name), "White Wine");
        detial.findViewById(R.id.gwc).performClick();
        waitForToast("您还没有登录，请你先登录后再添加商品");
        detial.findViewById(R.id.shoucang).performClick();
        waitForToast("您还没有登录，请你先登录后再添加收藏");

        DingDanActivity order = openGoods(DingDanActivity.class, "5");
        withText(order.findViewById(R.id.shop_user__name), "White Wine");
        order.findViewById(R.id.dd_tijiao).performClick();
        waitForToast("您还没有登录，请登录后再提交订单");

        DiZhiList list = Robolectric.setupActivity(DiZhiList.class);
        // Signed out, the address list shows id_nodz and hides the list.
        assertEquals(View.VISIBLE, list.findViewById(R.id.id_nodz).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.lv_DD).getVisibility());
        DiZhi add = Robolectric.setupActivity(DiZhi.class);
        type(add, R.id.DD_urse_name, "Wang");
        add.findViewById(R.id.btn_Dizhi_tijiao).performClick();
        waitForToast("您还没有登录哦，请登录后再添加");

        for (String code : new String[] {"10", "12", "19", "32"}) {
            // With an empty name, each of these requests must answer an empty JSON array. This
            // confirms that none of the refused actions stored anything.
            assertEquals("[]", ask("requestcode=" + code + "&name="));
        }
    }
}
