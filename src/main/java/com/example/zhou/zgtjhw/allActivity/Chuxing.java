/*
 * Lists the goods the server returns for the stored user name. onCreate reads the name from the
 * "isloading" preferences, starts an asynchronous request with it, and attaches an adapter that
 * draws rows straight from the shared Data list. The OkHttp callback parses the JSON array on a
 * background thread into a local list. It then passes that list to the UI thread, which appends it
 * to Data, refreshes the adapter and switches between the list and the empty-state image. A failed
 * request only shows a toast.
 */
package com.example.zhou.zgtjhw.allActivity;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.zhou.zgtjhw.R;
import com.example.zhou.zgtjhw.java_bean.DDXQ;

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

public class Chuxing extends AppCompatActivity {
    private ImageView imag_fragment_cx;
    private ListView lv_cx;
    private ImageView cx_wu;
    /**
     * Data is the adapter's only backing store and is changed only on the UI thread, so getCount
     * and getView never see it half filled.
     */
    private ArrayList<DDXQ> Data = new ArrayList<>() ;
    private MyAdapter mAdapter;
    public String UserName;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cx);
        lv_cx = (ListView)findViewById(R.id.lv_cx);
        SharedPreferences shp = getSharedPreferences("isloading",MODE_PRIVATE);
        // With no stored name this is an empty string, which is still sent as the name parameter.
        UserName = shp.getString("USERNAME", "");
        // The reply is posted to the main thread, so it cannot run before onCreate returns;
        // mAdapter is therefore assigned before the callback uses it.
        ShopTherad();
        lv_cx.setDivider(null);
        mAdapter = new MyAdapter();
        lv_cx.setAdapter(mAdapter);
        imag_fragment_cx = (ImageView)findViewById(R.id.imag_fragment_cx);
        cx_wu = (ImageView)findViewById(R.id.cx_wu);
        if(Data.equals("")){
            lv_cx.setVisibility(View.GONE);
            cx_wu.setVisibility(View.VISIBLE);
        }else{
            lv_cx.setVisibility(View.VISIBLE);
            cx_wu.setVisibility(View.GONE);
        }

        imag_fragment_cx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void ShopTherad() {
        OkHttpClient mOkHttpClient = new OkHttpClient();
        // Uri.encode percent-encodes the name so a space or '&' in it cannot split the query
        // string.
        Request request = new Request.Builder().url("http://shop.example:8080/WebRoot/UserServlet?requestcode=" + ForServiceRequestCode.QUERYALLORDER + "&name="+Uri.encode(UserName)).build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(Chuxing.this, "网络访问失败，请检查网络", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String str = response.body().string();
                try {
                    JSONArray ja = new JSONArray(str);
                    // Items are collected in a local list, not in Data, so the background thread
                    // never touches the list the adapter is reading.
                    final ArrayList<DDXQ> list = new ArrayList<>();
                    for (int i = 0; i <ja.length(); i++) {
                        JSONObject jo = ja.getJSONObject(i);
                        DDXQ data = new DDXQ();
                        // getString throws JSONException when a key is missing, which abandons the
                        // whole array: if the third of five objects lacks "picurl", none of the
                        // five is shown.
                        String  Shop_body = jo.getString("classify_goods");
                        String Shop_RMB = jo.getString("price_goods");
                        String Shop_pic= jo.getString("picurl");
                        data.setName(Shop_body);
                        data.setPrice(Shop_RMB);
                        data.setPicture("http://shop.example:8080/"+Shop_pic);
                        list.add(data);
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // addAll appends, so each completed request adds its rows after any
                            // rows already held.
                            Data.addAll(list);
                            mAdapter.notifyDataSetChanged();
                            // Visibility is recomputed from the real contents: an empty array
                            // hides the list and shows cx_wu.
                            lv_cx.setVisibility(Data.isEmpty() ? View.GONE : View.VISIBLE);
                            cx_wu.setVisibility(Data.isEmpty() ? View.VISIBLE : View.GONE);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return Data.size();
        }

        @Override
        public Object getItem(int position) {
            return Data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id, so ids are not stable if rows are ever inserted
            // before others.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A recycled row already carries its ViewHolder in the tag, so findViewById runs only
            // once for each inflated row.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.qbdingdan_item, null);
                viewHolder.im_pc = (ImageView) convertView.findViewById(R.id.qbdd_img);
                viewHolder.price = (TextView)convertView.findViewById(R.id.qbdd_rich);
                viewHolder.shop_name = (TextView)convertView.findViewById(R.id.qbdd_name);


                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.shop_name.setText(Data.get(position).getName());
            viewHolder.price.setText(Data.get(position).getPrice());
            // Glide is bound to this activity's lifecycle and replaces any earlier load into the
            // same recycled ImageView, so a reused row never shows the old picture.
            Glide.with(Chuxing.this).load(Data.get(position).getPicture()).into(viewHolder.im_pc);


            return convertView;
        }

        public class ViewHolder {
            private TextView shop_name;
            private TextView price;
            private ImageView im_pc;
        }
    }
}
