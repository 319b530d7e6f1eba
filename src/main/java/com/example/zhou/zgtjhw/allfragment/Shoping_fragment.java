/*
 * Lists the cart of the user named in the "isloading" preferences. onCreateView sets up the
 * ListView and its adapter over Data. onResume then calls ShopTherad, so the cart is fetched each
 * time the fragment resumes, the first time included. ShopTherad sends a GET with the cart query
 * code and the encoded name, parses the JSON array on OkHttp's thread and swaps the result into
 * Data on the UI thread. Both callbacks first check getActivity(), because the fragment may have
 * been detached while the request ran.
 */
package com.example.zhou.zgtjhw.allfragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.example.zhou.zgtjhw.R;
import com.example.zhou.zgtjhw.adpter.Shoping_adpter;
import com.example.zhou.zgtjhw.allActivity.ForServiceRequestCode;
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
 * Shopping cart tab: the signed-in user's cart, fetched again each time the tab resumes so that
 * goods added meanwhile show.
 */
public class Shoping_fragment extends Fragment {
    private ListView lv_shoping;
    /**
     * The same list object the adapter holds; it is refilled in place, never replaced.
     */
    private ArrayList<shoping_data> Data = new ArrayList<>();
    private Shoping_adpter mAdapter;

    public Shoping_fragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.shoping_fragment, container, false);
        lv_shoping = (ListView) v.findViewById(R.id.lv_shoping);
        // A null divider removes the lines between cart rows.
        lv_shoping.setDivider(null);
        mAdapter = new Shoping_adpter(getActivity(), Data);
        lv_shoping.setAdapter(mAdapter);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume follows onCreateView, so mAdapter already exists when a reply is applied.
        ShopTherad();
    }

    private void ShopTherad() {
        // Read on every fetch, not cached, so signing in or out between resumes changes whose cart
        // is requested. With nobody signed in, the name sent is "".
        String USERNAME = getActivity().getSharedPreferences("isloading", Context.MODE_PRIVATE).getString("USERNAME", "");
        Request request = new Request.Builder().url(ForServiceRequestCode.SERVICEURL + ForServiceRequestCode.SERVICEURLWEI
                + "?requestcode=" + ForServiceRequestCode.QUERYGOODSINCART + "&name=" + Uri.encode(USERNAME)).build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                // getActivity() is null once the fragment is detached. A late failure then only
                // prints its stack trace.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // getContext() is taken when the toast runs on the UI thread.
                            Toast.makeText(getContext(), "网络加载失败，请检查网络", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String str = response.body().string();
                try {
                    JSONArray jsonArray = new JSONArray(str);
                    final ArrayList<shoping_data> list = new ArrayList<>();
                    // Every element needs id, classify, price and pic_goods. One missing key
                    // throws, and the whole reply is dropped while the current rows stay.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        shoping_data jsonData = new shoping_data();
                        jsonData.setId(object.getString("id"));
                        jsonData.setShop_name(object.getString("classify"));
                        jsonData.setRich(object.getString("price"));
                        // The relative picture path is prefixed with SERVICEURL, as in Serach, so
                        // Glide gets a full URL.
                        jsonData.setShop_img(ForServiceRequestCode.SERVICEURL + object.getString("pic_goods"));
                        list.add(jsonData);
                    }
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // An empty array clears the list, so an emptied cart shows no
                                // rows.
                                Data.clear();
                                Data.addAll(list);
                                mAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
