/*
 * Shows one product and lets a stored user add it to the cart or favourites, or go on to
 * DingDanActivity with it. onCreate binds views and listeners, takes the product id from the
 * launching Intent, and starts the detail request. The reply is parsed on an OkHttp thread, and xs
 * then draws the last parsed item on the UI thread. The cart and favourite requests send the
 * stored user name with the id and report only HTTP success or failure. The id and USERNAME fields
 * are shared by every request and button handler, and isDestroy stops image loads once onDestroy
 * has run.
 */
package com.example.zhou.zgtjhw.allActivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.zhou.zgtjhw.R;
import com.example.zhou.zgtjhw.java_bean.Detial_Data;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Detial extends AppCompatActivity {
    private ImageView SP_picter;
    private TextView SP_name,detial_text;
    private TextView SP_price;
    private ImageView SP_tw;
    private Button gm,gwc;
    /**
     * Every parsed item is collected here, but only the one in data is displayed.
     */
    private ArrayList<Detial_Data> Data =new ArrayList<>();
    /**
     * Written on the network thread and read by xs on the UI thread; it stays null until a reply
     * with at least one item has been parsed.
     */
    private Detial_Data data ;
    private ImageView imag_xq_back;
    private ImageView shoucang;
    private String USERNAME;
    private String id;
    private Context mContext = this;
    private boolean isDestroy  = false;
    private GoogleApiClient client2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detial);
        findId();
        BTN();
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The launching Intent must carry extras with an "id" string. It goes unchanged into the
        // detail, cart and favourite URLs and is passed on to DingDanActivity.
        id = bundle.getString("id");
        Therad();
        SharedPreferences shp = getSharedPreferences("isloading",Context.MODE_PRIVATE);
        // USERNAME is read after Therad starts, which is harmless because Therad does not use it.
        // The button handlers only read it on click, after onCreate has returned.
        USERNAME = shp.getString("USERNAME", "");
        client2 = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    /**
     * Must run on the UI thread with data non-null; it fills the three texts first, then starts
     * both image loads.
     */
    private void xs() {
        SP_name.setText(data.getSP_name());
        SP_price.setText(data.getSP_price());
        detial_text.setText(data.getName());
        // The reply can arrive after the screen is closed; isDestroy then skips the Glide calls so
        // no load is started for a destroyed activity.
        if(!isDestroy){
            // dengdai is shown while the image loads and erro replaces it if the load fails.
            Glide.with(this).load(data.getSP_picter())
                    .placeholder(R.drawable.dengdai)
                    .error(R.drawable.erro).into(SP_picter);
            Glide.with(this).load(data.getSP_tw())
                    .placeholder(R.drawable.dengdai)
                    .error(R.drawable.erro).into(SP_tw);
        }
    }

    private void GO() {
        OkHttpClient mOkHttpClient = new OkHttpClient();
        // The user name is percent-encoded; the id is appended exactly as received.
        Request request = new Request.Builder().url("http://shop.example:8080/WebRoot/UserServlet?requestcode=" + ForServiceRequestCode.ADDTOCART + "&name="+Uri.encode(USERNAME)+"&id_goods="+id).build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
               runOnUiThread(new Runnable() {
                   @Override
                   public void run() {
                       Toast.makeText(Detial.this, "网络加载失败，请检查网络", Toast.LENGTH_SHORT).show();
                   }
               });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // isSuccessful is true only for HTTP codes 200 to 299; the body is never read, so
                // any 2xx reply counts as added.
                final boolean ok = response.isSuccessful();
                // Closing releases the connection, which is needed because the body is never
                // consumed.
                response.close();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(Detial.this, ok ? "商品已成功添加到购物车" : "添加购物车失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    private void findId() {
        shoucang = (ImageView)findViewById(R.id.shoucang);
        SP_picter = (ImageView)findViewById(R.id.SP_picter);
        detial_text = (TextView)findViewById(R.id.detial_text);
        SP_tw = (ImageView)findViewById(R.id.SP_tw);
        SP_name = (TextView)findViewById(R.id.SP_name);
        SP_price = (TextView)findViewById(R.id.SP_price);
        gm = (Button)findViewById(R.id.gm);
        gwc = (Button)findViewById(R.id.gwc);
        imag_xq_back = (ImageView)findViewById(R.id.imag_xq_back);
        imag_xq_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void BTN() {
        gm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The buy button forwards the same id in a fresh Bundle and, unlike the cart and
                // favourite buttons, does not check for a stored user name.
                Intent intent = new Intent(Detial.this,DingDanActivity.class);
             Bundle bundle = new Bundle();
                bundle.putString("id",id);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        gwc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is judged only by a non-empty USERNAME read in onCreate, so a login made
                // while this screen stays open is not seen here.
                if(USERNAME.equals("")){
                    // Click handlers already run on the UI thread, so runOnUiThread runs the toast
                    // at once.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(Detial.this, "您还没有登录，请你先登录后再添加商品", Toast.LENGTH_SHORT).show();
                        }
                    });
                }else
                    GO();
            }
        });
        shoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(USERNAME.equals("")){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(Detial.this, "您还没有登录，请你先登录后再添加收藏", Toast.LENGTH_SHORT).show();
                        }
                    });
                }else {
                    SHOU();
                }
            }
        });
    }

    private void Therad() {
        OkHttpClient mOkHttpClient = new OkHttpClient();
        Request request = new Request.Builder().url("http://shop.example:8080/WebRoot/UserServlet?requestcode=" + ForServiceRequestCode.SEARCHGOODS + "&&ID="+id).build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(Detial.this, "网络加载失败，请检查网络", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String str = response.body().string();
                try {
                    JSONArray ja = new JSONArray(str);
                    for (int i = 0; i <ja.length(); i++) {
                        JSONObject jo = ja.getJSONObject(i);
                         // Each iteration replaces data, so with three objects the third is the
                         // one displayed.
                         data = new Detial_Data();
                        String  Shop_body = jo.getString("classify");
                        String Shop_RMB = jo.getString("price");
                        String Shop_FL= jo.getString("flpic_goods");
                        String Shop_XQ= jo.getString("jjpic_goods");
                        String Shop_bt = jo.getString("name");
                        data.setSP_name(Shop_body);
                        // Both picture fields are server-relative paths and get the same host
                        // prefix as in the list screens.
                        data.setSP_picter("http://shop.example:8080/"+Shop_FL);
                        data.setSP_tw("http://shop.example:8080/"+ Shop_XQ);
                        data.setSP_price(Shop_RMB);
                        data.setName(Shop_bt);
                        Data.add(data);

                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The null check covers an empty array, where nothing was parsed; the
                            // page then keeps its layout defaults.
                            if (data != null) xs();
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Works like GO but for favourites, with the request code written as a literal instead of a
     * ForServiceRequestCode constant.
     */
    private void SHOU() {
        OkHttpClient mOkHttpClient = new OkHttpClient();
        Request request = new Request.Builder().url("http://shop.example:8080/WebRoot/UserServlet?requestcode=31&name="+Uri.encode(USERNAME)+"&id_goods="+id).build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(Detial.this, "网络加载失败，请检查网络", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final boolean ok = response.isSuccessful();
                response.close();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(Detial.this, ok ? "商品已成功添加到收藏" : "添加收藏失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The flag is set before super.onDestroy so that any later reply sees it and skips the
        // image loads.
        isDestroy  = true;
        super.onDestroy();
    }
}
