/*
 * Lists the address records saved for the logged-in user and hands the tapped one back to the
 * activity that opened this screen. onCreate reads the user name from the "isloading" preferences.
 * When the name is empty, it shows a placeholder image and sends no request. Otherwise Therad
 * queries the server asynchronously with requestcode QUERYADDRESS and parses the JSON array on the
 * network thread. It then appends the records to the shared data list on the UI thread, and
 * MyAdapter redraws the list from it. Tapping a row returns the name, address and phone with
 * result code 102 and finishes.
 */
package com.example.zhou.zgtjhw.allActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zhou.zgtjhw.R;
import com.example.zhou.zgtjhw.java_bean.DiZhi_data;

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

public class DiZhiList extends AppCompatActivity {
    /**
     * An empty string here means no user is logged in; it is also sent URL-encoded as the name
     * parameter of the query.
     */
    private String USERNAME;
    private Button btn_dz;
    private ImageView imag_xq_back;
    private ListView list;
    private ImageView id_nodz;
    /**
     * Backing list for MyAdapter and the item click handler. It is only changed on the UI thread,
     * so the adapter never sees it mid-update.
     */
    private ArrayList<DiZhi_data> data = new ArrayList<>();
    private MyAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dingdanlist);
        list = (ListView) findViewById(R.id.lv_DD);
        id_nodz = (ImageView) findViewById(R.id.id_nodz);


        list.setDivider(null);
        adapter = new MyAdapter();
        list.setAdapter(adapter);
        // findId must run after list is assigned, because it attaches the item click listener to
        // list.
        findId();
        SharedPreferences pref = getSharedPreferences("isloading", MODE_PRIVATE);
        USERNAME = pref.getString("USERNAME", "");
        // A logged-out user gets the placeholder image and no network call.
        if (USERNAME.equals("")) {
            list.setVisibility(View.GONE);
            id_nodz.setVisibility(View.VISIBLE);

        } else {
            list.setVisibility(View.VISIBLE);
            id_nodz.setVisibility(View.GONE);
            if (data.isEmpty()) {

            }
            Therad();
        }
    }

    private void findId() {
        btn_dz = (Button) findViewById(R.id.btn_dz);
        imag_xq_back = (ImageView) findViewById(R.id.imag_xq_back);
        imag_xq_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });

        btn_dz.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent inten = new Intent(DiZhiList.this, DiZhi.class);
                startActivity(inten);
            }
        });

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are indexed straight into data, which matches the adapter because both read
                // the same list in the same order.
                String nm = data.get(position).getDD_urse_name();
                String ph = data.get(position).getDD_urse_phone();
                String d = data.get(position).getDD_urse_dizhi();
                Intent intent = new Intent();
                intent.putExtra("dz_name", nm);
                intent.putExtra("dz_fhdz", d);
                intent.putExtra("dz_MyPhone", ph);
                // DingDanActivity accepts this result only when both the request code and the
                // result code are 102. The extra keys must match the ones it reads.
                setResult(102, intent);
                finish();
            }
        });
    }

    private void Therad() {
        OkHttpClient client = new OkHttpClient();
        // Builds SERVICEURL + SERVICEURLWEI + "?requestcode=10&name=…". A user name "a b" is
        // encoded as "a%20b".
        Request request = new Request.Builder()
                .url(ForServiceRequestCode.SERVICEURL + ForServiceRequestCode.SERVICEURLWEI + "?requestcode=" + ForServiceRequestCode.QUERYADDRESS + "&name=" + Uri.encode(USERNAME)).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp calls this on a background thread, so the toast is posted to the UI
                // thread.
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(DiZhiList.this, "网络加载失败，请检查网络", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is kept as a string for parsing.
                String str = response.body().string();
                try {
                    JSONArray array = new JSONArray(str);
                    // A local list that shadows the ListView field. It is filled off the UI thread
                    // and handed over in one step, so data is never modified from two threads.
                    final ArrayList<DiZhi_data> list = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject root = array.getJSONObject(i);
                        DiZhi_data d = new DiZhi_data();
                        // getString throws JSONException when a key is missing. Because the catch
                        // is outside the loop, one bad element discards the whole batch and
                        // nothing is shown.
                        String name = root.getString("name_address");
                        String phone = root.getString("phonenum_address");
                        String dz = root.getString("address_address");
                        d.setDD_urse_dizhi(dz);
                        d.setDD_urse_name(name);
                        d.setDD_urse_phone(phone);
                        list.add(d);
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Appends rather than replaces, then notifyDataSetChanged makes the
                            // ListView query getCount and getView again.
                            data.addAll(list);
                            adapter.notifyDataSetChanged();
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });


    }


    /**
     * Caches the three TextViews of a row so that recycled rows skip findViewById.
     */
    private class ViewHolder {
        private TextView name;
        private TextView phone;
        private TextView dz;
    }

    public class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder hoder;
            // A row is inflated only when the ListView has no recycled view to offer. The holder
            // rides along as the view's tag.
            if (convertView == null) {
                hoder = new ViewHolder();
                // With a null parent, the layout params on the item layout's root are not applied.
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.dingdanlist_item, null);
                hoder.name = (TextView) convertView.findViewById(R.id.dizhi_name);
                hoder.phone = (TextView) convertView.findViewById(R.id.dizhi_phone);
                hoder.dz = (TextView) convertView.findViewById(R.id.dizhi);
                convertView.setTag(hoder);
            } else {
                hoder = (ViewHolder) convertView.getTag();
            }
            hoder.name.setText(data.get(position).getDD_urse_name());
            hoder.dz.setText(data.get(position).getDD_urse_dizhi());
            hoder.phone.setText(data.get(position).getDD_urse_phone());
            return convertView;
        }
    }
}
