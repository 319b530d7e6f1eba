/*
 * Order screen for one item, identified by the "id" extra. onCreate wires views and listeners,
 * reads the user name from preferences and the extras, then Therad fetches the item (requestcode
 * SEARCHGOODS) to fill its name, unit price and picture. The + and − buttons change the quantity
 * text, and Total recomputes unit price × quantity. Either address area launches DiZhiList for
 * request code 102, and onActivityResult fills in the returned address. Submit posts the user name
 * and item id with requestcode 29, but only when someone is logged in.
 */
package com.example.zhou.zgtjhw.allActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.zhou.zgtjhw.R;
import com.example.zhou.zgtjhw.java_bean.Dingdan;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DingDanActivity extends AppCompatActivity {
    private String USERNAME;
    /**
     * Set in onDestroy and checked before Glide starts a load, so a response arriving after the
     * activity is gone does not start an image load into it.
     */
    private boolean isDestroy = false;
    private ImageView shop_user_img;
    private TextView shop_user_name;
    private TextView shop_user_rich;
    private TextView text_dd;
    private Button btn_jia;
    private Button btn_jian;
    private Button dd_tijiao;
    private TextView dd_price;
    /**
     * Recomputed from zero on every Total() call, so it never carries over an earlier quantity.
     */
    private double Total;
    private RelativeLayout user_dz;
    private RelativeLayout user_dz_ysj;
    private ImageView imag_xq_back;
    private TextView user_name;
    private TextView user_phone;
    private TextView user_dizhi;

    private ArrayList<Dingdan> Data = new ArrayList<>();
    /**
     * The item shown on screen. It stays null until Therad's response has been parsed, and the
     * quantity buttons and Total do nothing until then.
     */
    private Dingdan data;
    private String dz_name;
    private String dz_phone;
    private String dz_dizhi;
    private String id;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dingdan);
        // set() attaches listeners to views that findId looks up, so the order matters.
        findId();
        set();
        SharedPreferences pref = getSharedPreferences("isloading", MODE_PRIVATE);
        USERNAME = pref.getString("USERNAME", "");
        // The caller must pass extras including "id"; without any extras, getExtras returns null
        // and the next line throws.
        Bundle bundle = this.getIntent().getExtras();
        id = bundle.getString("id");

        dz_name = bundle.getString("dz_name");
        dz_phone = bundle.getString("dz_MyPhone");
        dz_dizhi = bundle.getString("dz_fhdz");

        // Runs after id is read because the request URL includes it.
        Therad();
    }

    private void DD() {
        OkHttpClient client = new OkHttpClient();
        // Form body with the user name URL-encoded and the id appended as given. For example, user
        // "li" and id "7" give "name=li&id_goods=7".
        String post = "name=" + Uri.encode(USERNAME) + "&id_goods=" + id;
        RequestBody body = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=utf-8"), post);
        Request request = new Request.Builder()
                .url(ForServiceRequestCode.SERVICEURL + ForServiceRequestCode.SERVICEURLWEI + "?requestcode=29&").post(body).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(DingDanActivity.this, "网络加载失败，请检查网络", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Success is judged by the HTTP status alone. The body is never read, and closing
                // the response releases the connection.
                final boolean ok = response.isSuccessful();
                response.close();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(DingDanActivity.this, ok ? "提交订单成功" : "提交订单失败", Toast.LENGTH_SHORT).show();
                        finish();

                    }
                });
            }
        });
    }

    private void findId() {
        user_name = (TextView) findViewById(R.id.user_dz_name);
        user_phone = (TextView) findViewById(R.id.user_dz_phone);
        user_dizhi = (TextView) findViewById(R.id.user_dizhi);
        shop_user_name = (TextView) findViewById(R.id.shop_user__name);
        shop_user_rich = (TextView) findViewById(R.id.shop_user_rich);
        text_dd = (TextView) findViewById(R.id.text_dd);
        dd_price = (TextView) findViewById(R.id.dd_price);
        shop_user_img = (ImageView) findViewById(R.id.shop_user_img);
        btn_jian = (Button) findViewById(R.id.btn_jian);
        btn_jia = (Button) findViewById(R.id.btn_jia);
        dd_tijiao = (Button) findViewById(R.id.dd_tijiao);
        user_dz = (RelativeLayout) findViewById(R.id.user_dz);
        imag_xq_back = (ImageView) findViewById(R.id.imag_xq_back);
        user_dz_ysj = (RelativeLayout) findViewById(R.id.user_dz_ysj);
        // Both address areas open DiZhiList with request code 102, the code onActivityResult
        // checks.
        user_dz_ysj.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent inten = new Intent(DingDanActivity.this, DiZhiList.class);
                startActivityForResult(inten, 102);
            }
        });
    }

    private void set() {
        imag_xq_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        user_dz.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent inten = new Intent(DingDanActivity.this, DiZhiList.class);
                startActivityForResult(inten, 102);
            }
        });
        btn_jia.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the item loads there is no price to total, so the tap is ignored.
                if (data == null) return;
                dd_price.setText(data.getPrice());
                // text_dd must hold only digits, or Integer.valueOf throws NumberFormatException.
                int num = Integer.valueOf(text_dd.getText().toString());
                num++;
                text_dd.setText(num + "");
                Total();
            }
        });
        btn_jian.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int num;
                // Quantity never drops below 1: at "1" it stays 1, while 3 becomes 2. Total runs
                // in both branches.
                if (text_dd.getText().toString().equals("1")) {
                    text_dd.setText("1");
                    Total();
                } else {
                    num = Integer.valueOf(text_dd.getText().toString());
                    num--;
                    text_dd.setText(num + "");
                    Total();
                }
            }
        });

        dd_tijiao.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click already runs on the UI thread, so runOnUiThread executes this
                // immediately.
                if (USERNAME.equals("")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(DingDanActivity.this, "您还没有登录，请登录后再提交订单", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    // DD only enqueues the request, so the screen closes at once. The response
                    // callback shows its toast and calls finish later.
                    DD();
                    finish();
                }
            }
        });
    }

    private void Therad() {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(ForServiceRequestCode.SERVICEURL + ForServiceRequestCode.SERVICEURLWEI + "?requestcode=" + ForServiceRequestCode.SEARCHGOODS + "&&ID=" + id).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(DingDanActivity.this, "网络加载失败，请检查网络", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String str = response.body().string();
                try {
                    JSONArray array = new JSONArray(str);
                    // Each element replaces data, so after the loop data is the last element while
                    // Data holds all of them. With two elements, the screen shows the second.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject root = array.getJSONObject(i);
                        data = new Dingdan();
                        String name = root.getString("classify");
                        String price = root.getString("price");
                        String pic = root.getString("flpic_goods");
                        data.setName(name);
                        // The server returns a path relative to SERVICEURL, so the full picture
                        // URL is built here.
                        data.setPicture(ForServiceRequestCode.SERVICEURL + pic);
                        data.setPrice(price);
                        Data.add(data);
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // An empty array leaves data null, and the screen is left untouched.
                            if (data == null) return;
                            shop_user_name.setText(data.getName());
                            shop_user_rich.setText(data.getPrice());
                            dd_price.setText(data.getPrice());
                            if (!isDestroy) {
                                Glide.with(DingDanActivity.this).load(data.getPicture()).into(shop_user_img);
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void Total() {
        if (data == null) return;
        Total = 0;
        // The unit price is read back from the displayed text that Therad set, so that text must
        // parse as a double.
        double price = Double.valueOf(shop_user_rich.getText().toString());
        dd_price.setText(data.getPrice());
        int num = Integer.valueOf(text_dd.getText().toString());
        // For example, a price of "12.5" and a quantity of 3 give 37.5, which is displayed via the
        // double's string form.
        Total += (num * price);
        dd_price.setText(Total + "");

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 102. Leaving DiZhiList with Back returns RESULT_CANCELED, so nothing
        // changes.
        if (requestCode == 102 && resultCode == 102) {
            String name_dz = data.getStringExtra("dz_fhdz");
            String name_phone = data.getStringExtra("dz_MyPhone");
            String name_name = data.getStringExtra("dz_name");
            // With no address returned, the empty address area is shown. Otherwise the filled area
            // replaces it and receives the name, phone and address.
            if (name_dz == null) {
                user_dz.setVisibility(View.VISIBLE);
                user_dz_ysj.setVisibility(View.GONE);
            } else {
                user_dz_ysj.setVisibility(View.VISIBLE);
                user_dz.setVisibility(View.GONE);
                user_name.setText(name_name);
                user_phone.setText(name_phone);
                user_dizhi.setText(name_dz);
            }
        }

    }

    @Override
    protected void onDestroy() {
        // The flag is raised before super.onDestroy, so any later callback sees it.
        isDestroy = true;
        super.onDestroy();
    }
}
