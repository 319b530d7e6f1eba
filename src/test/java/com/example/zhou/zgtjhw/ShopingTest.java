/*
 * Checks that goods added from Detial show up in the signed-in user's cart tab once MainActivity
 * comes back to the foreground, and that tapping the cart row opens those goods again.
 * MainActivity is paused and stopped while Detial adds goods 8, then restarted, and the test
 * expects the cart to show the new row after that restart.
 */
package com.example.zhou.zgtjhw;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.example.zhou.zgtjhw.allActivity.Detial;
import com.example.zhou.zgtjhw.allActivity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ShopingTest extends ShopTest {

    @Test
    public void goodsAddedFromItsDetailIsListedInTheCartTabAndOpensAgain() {
        signIn("zhang", "123456");
        // The controller is kept so that the activity can be stopped and restarted later.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.img_shoping).performClick();
        // The cart page exists only after the pager has built it.
        waitUntil(() -> main.findViewById(R.id.lv_shoping) != null);
        View cart = main.findViewById(R.id.lv_shoping);
        // With a freshly seeded server, the cart is empty.
        assertEquals(asList(), texts(cart));

        // Mirrors leaving MainActivity for Detial: main is paused and stopped now, then restarted
        // after Detial finishes.
        controller.pause().stop();
        Detial detial = Robolectric.buildActivity(Detial.class, new Intent().putExtra("id", "8")).setup().get();
        // Waits until Detial has loaded goods 8 before its cart button is tapped.
        withText(detial.findViewById(R.id.SP_name), "Black Tea");
        detial.findViewById(R.id.gwc).performClick();
        waitForToast("商品已成功添加到购物车");
        detial.finish();
        controller.restart().start().resume();

        ((View) withText(cart, "Black Tea").getParent()).performClick();
        // The row shows the name with its price, 39, the same as in the search list.
        assertEquals(asList("Black Tea", "39"), texts(cart));
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Detial.class.getName(), opened.getComponent().getClassName());
        assertEquals("8", opened.getStringExtra("id"));
    }
}
