/*
 * Searches goods by keyword and lists the hits with Shoping_adpter. A blank keyword is refused
 * with a toast. Otherwise Therad sends a GET built from ForServiceRequestCode's server address,
 * the search request code and the encoded keyword. The reply is parsed as a JSON array into a new
 * list on OkHttp's thread. Only the swap into Data and the adapter refresh run on the UI thread.
 */
package com.example.zhou.zgtjhw.allActivity;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.example.zhou.zgtjhw.R;
import com.example.zhou.zgtjhw.adpter.Shoping_adpter;
import com.example.zhou.zgtjhw.java_bean.shoping_data;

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

/**
 * Search screen: the goods whose title holds the keyword; a row opens its Detial.
 */
public class Serach extends AppCompatActivity {
    private EditText et_serach;
    private Button btn_serach;
    private ImageView imag_xq_back;
    private ListView lv_serach;
    /**
     * Shared with mAdapter by reference. Reassigning this field instead of refilling it would
     * leave the adapter showing the old list.
     */
    private ArrayList<shoping_data> Data = new ArrayList<>();
    private Shoping_adpter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_serach);
        et_serach = (EditText) findViewById(R.id.et_serach);
        btn_serach = (Button) findViewById(R.id.btn_serach);
        imag_xq_back = (ImageView) findViewById(R.id.imag_xq_back);
        lv_serach = (ListView) findViewById(R.id.lv_serach);
        mAdapter = new Shoping_adpter(this, Data);
        lv_serach.setAdapter(mAdapter);
        imag_xq_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_serach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String keyword = et_serach.getText().toString().trim();
                // The keyword is trimmed, so whitespace alone also shows the toast and sends
                // nothing.
                if (keyword.equals("")) {
                    Toast.makeText(Serach.this, "请输入要搜索的商品", Toast.LENGTH_SHORT).show();
                } else {
                    Therad(keyword);
                }
            }
        });
    }

    private void Therad(String keyword) {
        // A plain GET: every parameter sits in the query string, and only the keyword is encoded.
        Request request = new Request.Builder().url(ForServiceRequestCode.SERVICEURL + ForServiceRequestCode.SERVICEURLWEI
                + "?requestcode=" + ForServiceRequestCode.SEARCHGOODS + "&keyword=" + Uri.encode(keyword)).build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(Serach.this, "网络加载失败，请检查网络", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String str = response.body().string();
                try {
                    // A body that is not a JSON array, or an element that lacks any of the four
                    // keys, throws here. The catch then skips the UI update, so the previous
                    // results stay on screen.
                    JSONArray ja = new JSONArray(str);
                    // Filled off the UI thread into a separate list, so the list the adapter reads
                    // is never touched from the worker thread.
                    final ArrayList<shoping_data> list = new ArrayList<>();
                    for (int i = 0; i < ja.length(); i++) {
                        JSONObject jo = ja.getJSONObject(i);
                        shoping_data data = new shoping_data();
                        data.setId(jo.getString("id"));
                        // The row title comes from "classify", and "price" is kept as text.
                        data.setShop_name(jo.getString("classify"));
                        data.setRich(jo.getString("price"));
                        // The server gives a relative path, so it is prefixed with SERVICEURL to
                        // give Glide a full URL. A value img/1.jpg becomes SERVICEURL followed by
                        // img/1.jpg.
                        data.setShop_img(ForServiceRequestCode.SERVICEURL + jo.getString("flpic_goods"));
                        list.add(data);
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Clear and refill happen in one UI-thread run. A search with no hits
                            // therefore empties the list instead of keeping the old rows.
                            Data.clear();
                            Data.addAll(list);
                            mAdapter.notifyDataSetChanged();
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
