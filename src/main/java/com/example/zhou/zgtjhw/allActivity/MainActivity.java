/*
 * Hosts four tabs (home, classify, shopping, personal) in a ViewPager, with four radio buttons
 * kept in step both ways. A tap moves the pager and unchecks the other three buttons, and a
 * swipe's onPageSelected checks the matching button. The fragments are created once, and their
 * list order must match the button-to-index mapping 0 to 3. A result with request and result code
 * 101 forwards its "key" extra to the personal fragment, and the back key needs two presses within
 * two seconds to finish.
 */
package com.example.zhou.zgtjhw.allActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

import com.example.zhou.zgtjhw.R;
import com.example.zhou.zgtjhw.allfragment.Classify_fragment;
import com.example.zhou.zgtjhw.allfragment.Home_fragment;
import com.example.zhou.zgtjhw.allfragment.Personal_fragment;
import com.example.zhou.zgtjhw.allfragment.Shoping_fragment;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {


    private ViewPager viewpager;
    private RadioButton img_home;
    private RadioButton img_classify;
    private RadioButton img_personal;
    private RadioButton img_search;
    private RadioButton img_shoping;
    private FragmentManager manager;
    private FragmentTransaction transaction;
    private Home_fragment home;
    private Personal_fragment personal;
    private Shoping_fragment shoping;
    private Classify_fragment classify;
    /**
     * Starts at 0, so the first back press always shows the toast, since the current time minus 0
     * is far above 2000.
     */
    private long mExitTime;//退出app时的时间
    private GoogleApiClient client;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        img_home = (RadioButton) findViewById(R.id.img_home);
        img_classify = (RadioButton) findViewById(R.id.img_classify);
        img_personal = (RadioButton) findViewById(R.id.img_personal);
        img_shoping = (RadioButton) findViewById(R.id.img_shoping);
        viewpager = (ViewPager) findViewById(R.id.viewPager);
        img_home.setOnClickListener(this);
        img_classify.setOnClickListener(this);
        img_personal.setOnClickListener(this);
        img_shoping.setOnClickListener(this);

        home = new Home_fragment();
        personal = new Personal_fragment();
        shoping = new Shoping_fragment();
        classify = new Classify_fragment();


        // 对viewpager进行监听事件
        img_home.setChecked(true);
        // Index order here defines the page numbers used by onPageSelected and onClick: home 0,
        // classify 1, shopping 2, personal 3.
        final List<Fragment> fragments = new ArrayList<>();
        fragments.add(home);
        fragments.add(classify);
        fragments.add(shoping);
        fragments.add(personal);
        // FragmentPagerAdapter calls getItem only for pages not yet attached and keeps the
        // fragments in the fragment manager afterwards, so these four instances are reused.
        FragmentPagerAdapter mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int arg0) {

                return fragments.get(arg0);
            }

            @Override
            public int getCount() {

                return fragments.size();
            }
        };


        viewpager.setAdapter(mAdapter);
        viewpager.setCurrentItem(0);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each case checks one button and clears the other three, because the buttons are
                // cleared explicitly here rather than relying on any grouping.
                switch (position) {
                    case 0:
                        img_home.setChecked(true);
                        img_classify.setChecked(false);
                        img_shoping.setChecked(false);
                        img_personal.setChecked(false);
                        break;
                    case 1:
                        img_classify.setChecked(true);
                        img_shoping.setChecked(false);
                        img_home.setChecked(false);
                        img_personal.setChecked(false);
                        break;
                    case 2:
                        img_shoping.setChecked(true);
                        img_home.setChecked(false);
                        img_personal.setChecked(false);
                        img_classify.setChecked(false);
                        break;
                    case 3:
                        img_personal.setChecked(true);
                        img_home.setChecked(false);
                        img_shoping.setChecked(false);
                        img_classify.setChecked(false);
                        break;

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });



        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the other three buttons are cleared in each case; the tapped RadioButton has
            // already checked itself by being clicked.
            case R.id.img_home:
                viewpager.setCurrentItem(0);
                img_classify.setChecked(false);
                img_shoping.setChecked(false);
                img_personal.setChecked(false);
                break;
            case R.id.img_classify:
                viewpager.setCurrentItem(1);
                img_shoping.setChecked(false);
                img_home.setChecked(false);
                img_personal.setChecked(false);
                break;
            case R.id.img_shoping:
                viewpager.setCurrentItem(2);
                shoping = new Shoping_fragment();
                img_home.setChecked(false);
                img_personal.setChecked(false);
                img_classify.setChecked(false);
                break;
            case R.id.img_personal:
                viewpager.setCurrentItem(3);
                img_home.setChecked(false);
                img_shoping.setChecked(false);
                img_classify.setChecked(false);
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SharedPreferences pref =getSharedPreferences("isloading",MODE_PRIVATE);
        int isLoading = pref.getInt("ISLOADING",-1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 101, and the "key" string goes to the same Personal_fragment instance
        // that sits in the pager list.
        if (requestCode == 101 && resultCode == 101) {
            String num = data.getStringExtra("key");
            personal.event(num);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            // Example: mExitTime 0 and a press at 10000 gives a gap of 10000 > 2000, so the toast
            // shows and 10000 is stored. A press at 11500 gives 1500, so the activity finishes. A
            // press at 12500 instead gives 2500, which shows the toast and resets the timer.
            if((System.currentTimeMillis()-mExitTime) > 2000){//如果两次按键时间间隔大于2秒，则不退出
                Toast.makeText(MainActivity.this,"再按一次退出程序",Toast.LENGTH_SHORT).show();//将mExitTime的值更新为当前点击的时间
                mExitTime = System.currentTimeMillis();
            }else {
                finish();
                //否则退出程序
            }
            // The back key is consumed in both branches, so the default back handling never runs.
            return true;
        }
        // Keys other than back keep their default handling.
        return super.onKeyDown(keyCode, event);
    }
}
