/*
 * Lists the logged-in user's followed goods and lets the user open or remove them. On create it
 * reads the user name from the "isloading" preferences and fetches a JSON array with request code
 * 32. Each element becomes a shoping_data, and the whole batch is appended to Data on the UI
 * thread. MyAdapter renders Data, loading pictures with Glide: a tap opens Detial with the goods
 * id, and a long press confirms, then sends delete request 33 and drops the row locally right
 * away. The back image just finishes the activity.
 */
package com.example.zhou.zgtjhw.allActivity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.zhou.zgtjhw.R;
import com.example.zhou.zgtjhw.java_bean.shoping_data;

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

public class Guanzhu extends AppCompatActivity {


    private ListView lv_guanzhu;
    /**
     * Backing list for MyAdapter; it is changed only on the UI thread, in the fetch callback's
     * runOnUiThread block and in the delete dialog's click handler.
     */
    private ArrayList<shoping_data> Data = new ArrayList<>();
    private MyAdapter mAdapter;
    /**
     * Overwritten for each JSON element in the fetch loop, so after a load it holds the id of the
     * last element.
     */
    public String Shop_id;
    public String UserName;
    private ImageView imag_fragment_gz;
    private String id;
    /**
     * Holds the raw body of the most recent delete reply.
     */
    private String shanchu;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guanzhu);
        lv_guanzhu = (ListView) findViewById(R.id.lv_guanzhu);
        imag_fragment_gz = (ImageView) findViewById(R.id.imag_fragment_gz);
        SharedPreferences pref = getSharedPreferences("isloading", MODE_PRIVATE);
         // Falls back to an empty string when no user is stored, and the list request is still
         // sent with an empty name.
         UserName = pref.getString("USERNAME", "");
        lv_guanzhu.setDivider(null);
        mAdapter = new MyAdapter();
        lv_guanzhu.setAdapter(mAdapter);
        // Started after the adapter is set, because the response callback calls
        // mAdapter.notifyDataSetChanged.
        ShopTherad();

        imag_fragment_gz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }


    public void ShopTherad() {
        final OkHttpClient okHttpclients = new OkHttpClient();
        // Uri.encode keeps spaces and non-ASCII characters in the user name valid inside the query
        // string.
        Request request = new Request.Builder().url("http://shop.example:8080/WebRoot/UserServlet?requestcode=32&name="+Uri.encode(UserName)).build();
        okHttpclients.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                Guanzhu.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(Guanzhu.this,"网络加载失败，请检查网络", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // onResponse runs on an OkHttp background thread, so the body is read and parsed
                // here and only the finished list is handed to the UI thread.
                String Cs = response.body().string();
                try {
                    // A reply that is not a JSON array, or an element missing one of the four
                    // keys, throws JSONException. It is caught and printed, and nothing is added,
                    // with no toast to the user.
                    JSONArray jsonArray = new JSONArray(Cs);
                    final ArrayList<shoping_data> list = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        shoping_data jsonData = new shoping_data();
                        String name = object.getString("classify");
                        String rich = object.getString("price");
                        String img = object.getString("pic_goods");
                        Shop_id = object.getString("id");
                        jsonData.setId(Shop_id);
                        jsonData.setRich(rich);
                        jsonData.setShop_name(name);
                        jsonData.setShop_img("http://shop.example:8080/"+img);

                        list.add(jsonData);
                    }
                    Guanzhu.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // addAll appends and Data is never cleared, so each further call to
                            // ShopTherad adds its rows after the ones already shown.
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
            // The list position doubles as the row id; the goods id lives in the item itself.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Standard holder reuse: views are looked up only when a row is first inflated, and
            // recycled rows get their holder back from the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.shoping_item, null);
                holder.im_pc = (ImageView) convertView.findViewById(R.id.shop_img);
                holder.price = (TextView) convertView.findViewById(R.id.shop_rich);
                holder.shop_name = (TextView) convertView.findViewById(R.id.shop_name);
                holder.shop_rela = (RelativeLayout) convertView.findViewById(R.id.shop_rela);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.shop_name.setText(Data.get(position).getShop_name());
            holder.price.setText(Data.get(position).getRich());
            // Glide bound to the activity stops the image load when the activity is destroyed.
            Glide.with(Guanzhu.this)
                    .load(Data.get(position).getShop_img())
                    .into(holder.im_pc);
            // Listeners are attached again on every bind so they capture this bind's position,
            // which keeps a recycled row from acting on the item it showed before.
            holder.shop_rela.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String id = Data.get(position).getId();
                    Intent it = new Intent(Guanzhu.this, Detial.class);
                    Bundle data = new Bundle();
                    data.putString("id", id);
                    it.putExtras(data);
                    startActivity(it);
                }
            });
            holder.shop_rela.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Guanzhu.this);
                    builder.setTitle("是否删除商品").setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Toast.makeText(Guanzhu.this,"取消",Toast.LENGTH_SHORT).show();
                        }
                    });
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The server delete is sent first, but the row is removed locally
                            // right away whatever the reply; if the request fails, only a toast
                            // appears and the row stays gone until the list is loaded again.
                            delea(Data.get(position).getId());
                            Data.remove(Data.get(position));
                            mAdapter.notifyDataSetChanged();
                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                    // Returning true consumes the long press, so the click listener does not fire
                    // as well.
                    return true;
                }
            });

            return convertView;
        }

        public class ViewHolder {
            private ImageView im_pc;
            private TextView price;
            private TextView shop_name;
            private RelativeLayout shop_rela;
        }
    }

    private void delea(String goodsId){
        OkHttpClient okHttpClient = new OkHttpClient();
        // A form-encoded body where only the name is encoded, e.g. user "li" and goods "7" give
        // "name=li&id_goods=7". The request code travels in the URL query instead.
        String data = "name="+Uri.encode(UserName)+"&id_goods="+goodsId;
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=utf-8"),data);
        Request request = new Request.Builder().url("http://shop.example:8080/WebRoot/UserServlet?requestcode=33&").post(requestBody).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                Guanzhu.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(Guanzhu.this,"删除商品失败",Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Runs on a background thread, so the list refresh is posted to the UI thread.
                shanchu = response.body().string();
                Guanzhu.this.runOnUiThread(new Runnable(){
                    @Override
                    public void run() {
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }
}
