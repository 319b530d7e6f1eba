/*
 * Exercises the personal tab and the screens it reaches against the server: sign-in returned as an
 * activity result, the five entries, login refusals, password reset, and favourites with removal
 * by long press. Sign-in state carries over between activities within a test. signIn runs first,
 * later screens such as Guanzhu act for that user, and ask queries the server to confirm what was
 * stored.
 */
package com.example.zhou.zgtjhw;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.example.zhou.zgtjhw.allActivity.Chuxing;
import com.example.zhou.zgtjhw.allActivity.Daidianping;
import com.example.zhou.zgtjhw.allActivity.Detial;
import com.example.zhou.zgtjhw.allActivity.DiZhiList;
import com.example.zhou.zgtjhw.allActivity.Dianping;
import com.example.zhou.zgtjhw.allActivity.ForgetPassword;
import com.example.zhou.zgtjhw.allActivity.Guanzhu;
import com.example.zhou.zgtjhw.allActivity.LoadingActivity;
import com.example.zhou.zgtjhw.allActivity.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PersonalTest extends ShopTest {

    private static MainActivity personalTab() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.img_personal).performClick();
        // The personal page's views exist only once the pager has built that page, so this waits
        // for personal_name to be found, not for it to be shown.
        waitUntil(() -> main.findViewById(R.id.personal_name) != null);
        return main;
    }

    /**
     * Reads the view's text as a String; a missing id throws NullPointerException.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void signingInFromThePersonalTabShowsTheName() {
        MainActivity main = personalTab();
        assertEquals("点击登录", text(main, R.id.personal_name));
        main.findViewById(R.id.personal_name).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // The name tap starts LoadingActivity for a result with request code 101, and its intent
        // is reused to build the login screen.
        assertEquals(101, started.requestCode);
        LoadingActivity login = Robolectric.buildActivity(LoadingActivity.class, started.intent).setup().get();
        type(login, R.id.et_loading_name, "zhang");
        type(login, R.id.et_loading_password, "123456");
        login.findViewById(R.id.btn_loading).performClick();
        waitUntil(login::isFinishing);
        // The login's result code and intent are delivered to main by hand, after which main shows
        // the signed-in name.
        shadowOf(main).receiveResult(started.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        assertEquals("zhang", text(main, R.id.personal_name));
        // A fresh MainActivity also shows the name, so the sign-in outlives the activity that
        // received the result.
        assertEquals("zhang", text(personalTab(), R.id.personal_name));
    }

    @Test
    public void eachEntryOpensItsScreen() {
        MainActivity main = personalTab();
        // Entries and screens are paired by index, and next asserts the class of each started
        // screen.
        int[] entries = {R.id.personal_dingdan, R.id.personal_guanzhu, R.id.personal_dizhi, R.id.personal_daidianping, R.id.personal_dianping};
        Class<?>[] screens = {Chuxing.class, Guanzhu.class, DiZhiList.class, Daidianping.class, Dianping.class};
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            Activity screen = next(main, screens[i].asSubclass(Activity.class));
            // The last two screens, Daidianping and Dianping, must show only the single notice
            // text.
            if (i >= 3) {
                assertEquals(asList("抱歉，此功能暂未开放"), texts(screen.getWindow().getDecorView()));
            }
        }
    }

    @Test
    public void loginRefusesEmptyFieldsAndAWrongPassword() {
        // signIn resets toasts before its click and waits for either a finish or any toast; an
        // empty password gives the empty-fields toast and leaves login open.
        LoadingActivity login = signIn("zhang", "");
        assertEquals("用户名和密码不能为空", ShadowToast.getTextOfLatestToast());
        // Only the password is retyped, so the name zhang typed by signIn stays in its field.
        type(login, R.id.et_loading_password, "654321");
        login.findViewById(R.id.btn_loading).performClick();
        waitForToast("用户名或密码错误");
        // A wrong password is refused and the login screen stays open.
        assertFalse(login.isFinishing());
    }

    @Test
    public void forgottenPasswordIsResetAndThenSignsIn() {
        LoadingActivity login = Robolectric.setupActivity(LoadingActivity.class);
        login.findViewById(R.id.tv_loading_forget).performClick();
        ForgetPassword forget = next(login, ForgetPassword.class);
        type(forget, R.id.et_forgetwordpager_input_uesername, "zhang");
        type(forget, R.id.et_forgetwordpager_input_email, "li@example.com");
        forget.findViewById(R.id.btn_forgetpasswordpager_show_nextpager).performClick();
        // This email does not match the seeded user, so the first step is refused.
        waitForToast("你输入的手机号或者用户名不正确");
        type(forget, R.id.et_forgetwordpager_input_email, "zhang@example.com");
        forget.findViewById(R.id.btn_forgetpasswordpager_show_nextpager).performClick();
        View nextPage = forget.findViewById(R.id.ll_forgetpassword_show_next_findpassword);
        // Waits for name and email to be accepted, which shows the new-password page.
        waitUntil(() -> nextPage.getVisibility() == View.VISIBLE);

        type(forget, R.id.et_forgetpasswordpager_nextpager_newword, "abc123");
        type(forget, R.id.et_forgetpasswordpager_nextpager_ensurenewword, "abc124");
        forget.findViewById(R.id.btn_forgetpasswordpager_ensure_forgetpager).performClick();
        // Entries that differ are refused before the password is changed.
        waitForToast("两次输入的密码不相同");
        type(forget, R.id.et_forgetpasswordpager_nextpager_ensurenewword, "abc123");
        forget.findViewById(R.id.btn_forgetpasswordpager_ensure_forgetpager).performClick();
        waitForToast("重置密码成功");
        assertTrue(forget.isFinishing());
        // The new password signs in, which shows that the reset reached the server.
        assertTrue(signIn("zhang", "abc123").isFinishing());
    }

    @Test
    public void favouritesOpenTheirGoodsAndALongPressRemovesOne() throws Exception {
        // Signs in so that Guanzhu acts for zhang.
        signIn("zhang", "123456");
        // Request code 31 stores goods 4 and 7 for zhang directly on the server, without going
        // through the app.
        ask("requestcode=31&name=zhang&id_goods=4");
        ask("requestcode=31&name=zhang&id_goods=7");
        Guanzhu guanzhu = Robolectric.setupActivity(Guanzhu.class);
        View list = guanzhu.findViewById(R.id.lv_guanzhu);
        ((View) withText(list, "Red Wine").getParent()).performClick();
        assertEquals("4", shadowOf(guanzhu).getNextStartedActivity().getStringExtra("id"));

        // One pixel below the Green Tea row's top, so the touch lands inside that row.
        int y = ((View) withText(list, "Green Tea").getParent()).getTop() + 1;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, y, 0));
        // Holding the press for a simulated second on the main looper passes the long-press
        // timeout, so the long click fires and the app's confirmation dialog appears; the up event
        // is stamped 1000 ms after the down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 1, y, 0));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming removes the row once the change has been applied.
        waitUntil(() -> !texts(list).contains("Green Tea"));
        // The long press must not also act as a tap that opens goods.
        assertNull(shadowOf(guanzhu).getNextStartedActivity());
        // Only Red Wine, priced 199, is left.
        assertEquals(asList("Red Wine", "199"), texts(list));
        // Asks the server with request code 32 for zhang until Green Tea is gone; the IOException
        // is wrapped so that the lambda fits BooleanSupplier.
        waitUntil(() -> {
            try {
                return !ask("requestcode=32&name=zhang").contains("Green Tea");
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        });
    }
}
