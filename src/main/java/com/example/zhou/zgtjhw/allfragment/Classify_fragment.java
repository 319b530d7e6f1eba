/*
 * Shows a two-pane category browser, with top-level category names in one list and second-level
 * items (image plus name) in the other. The first time the view is created, two asynchronous
 * OkHttp calls run: one loads the top-level names and the other loads second-level items for a
 * fixed parameter. Each callback parses a JSON array on OkHttp's background thread and posts the
 * finished rows to the UI thread. Only that UI-thread step touches the backing lists and notifies
 * the adapter. Tapping a top-level row searches with that row's text and replaces the second-level
 * list, and tapping a second-level row opens Detial with the item's id.
 */
package com.example.zhou.zgtjhw.allfragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.zhou.zgtjhw.R;
import com.example.zhou.zgtjhw.allActivity.Detial;
import com.example.zhou.zgtjhw.allActivity.ForServiceRequestCode;
import com.example.zhou.zgtjhw.java_bean.Classify;
import com.example.zhou.zgtjhw.java_bean.Classify_List;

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

public class Classify_fragment extends Fragment {

    private ListView classify_list;
    /**
     * Backing data for Classfy_Adapter, which reads it directly. It is a fragment field, so it
     * keeps its rows when the view is rebuilt. It is changed only on the UI thread.
     */
    private ArrayList<Classify_List> classify_lists = new ArrayList<Classify_List>();
    private SparseBooleanArray itemsSelect;
    private int mSelect = 0;   //选中项
    private ListView classify1_list;
    /**
     * Shared by XQ and every top-level click, each of which assigns a new client here before
     * sending its request.
     */
    private OkHttpClient client;
    /**
     * Backing data for Classfy1_Adapter. XQ appends to it, and a top-level click clears and
     * refills it.
     */
    private ArrayList<Classify> Classify1_List = new ArrayList<Classify>();
    private Classfy1_Adapter mclassfy1_adapter;
    private Classfy_Adapter mclassfy_adapter;
    /**
     * Written by the top-level parse loop on the background thread, once per row, so after a load
     * it holds the last row's name.
     */
    private String name;
    private LinearLayout Liner_serach;

    public Classify_fragment() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null root, the layout parameters on the XML root element are not applied from the
        // container, and nothing is attached here.
        View v = inflater.inflate(R.layout.fragment_classify, null, false);

        classify_list = (ListView) v.findViewById(R.id.list_classify);
        classify1_list = (ListView) v.findViewById(R.id.list_classify1);


        //设置列表的选择器
        classify_list.setSelector(R.drawable.btn_bs);

        //去掉listview分割线
        classify_list.setDivider(null);
        classify1_list.setDivider(null);


        // Both adapters read the fragment's lists on every call, so rows added later show up after
        // notifyDataSetChanged without building a new adapter.
        mclassfy_adapter = new Classfy_Adapter();
        mclassfy1_adapter = new Classfy1_Adapter();

        classify_list.setAdapter(mclassfy_adapter);
        classify1_list.setAdapter(mclassfy1_adapter);

        itemsSelect = new SparseBooleanArray();

        //首次进来获取数据
        if (Classify1_List.isEmpty()) {
            // The lists outlive the view, so when a view is rebuilt after data has arrived, both
            // requests are skipped and the new adapters show the rows already held. If a request
            // is still pending when the view is rebuilt, the list is still empty, so a second
            // request goes out and both replies append.
            XQ();
        }
        if (classify_lists.isEmpty()) {
            getClassifyLists();
        }

        return v;
    }

    //获取二级的数据集合
    private void XQ() {
         // Loads the second-level items shown before any top-level row is picked, by searching
         // with SEARCHGOODS and a fixed parameter value.
         client = new OkHttpClient();
        final Request request = new Request.Builder()
                .url("http://app.example:8080/WebRoot/UserServlet?requestcode=" + ForServiceRequestCode.SEARCHGOODS + "&parameter=\u4e2d\u56fd\u767d\u9152")
                .build();

        // enqueue returns at once, and both callbacks run on an OkHttp worker thread, which is why
        // the results are handed to runOnUiThread.
        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // Only the stack trace is printed, so the list stays empty and the next view
                // creation asks again.
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reads the whole body into one String. The body can be read only once.
                final String str = response.body().string();
                try {

                    // Expects a JSON array of objects with "id", "classify" and "flpic_goods"; a
                    // missing key throws, and no row of this answer is shown.
                    JSONArray jsonarray = new JSONArray(str);
                    // Rows are collected in a local list first. If a JSONException happens partway
                    // through, the catch runs before anything is posted, so none of that reply is
                    // shown.
                    final ArrayList<Classify> rows = new ArrayList<Classify>();
                    for (int i = 0; i < jsonarray.length(); i++) {
                        Classify d = new Classify();
                        JSONObject jsonobj = jsonarray.getJSONObject(i);
                        String Id = jsonobj.getString("id");
                        String name = jsonobj.getString("classify");
                        String picture = jsonobj.getString("flpic_goods");
                        // The image URL is the server base address followed by the "flpic_goods"
                        // path from the reply.
                        d.setClassfy1_img("http://app.example:8080/" + picture);
                        d.setClassfy1_name(name);
                        d.setId(Id);
                        rows.add(d);

                    }

                    // getActivity() is null once the fragment is detached; the rows are then
                    // dropped, and the next view asks again as the list is still empty.
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // This appends rather than replaces, so two replies that both
                                // reach this point give duplicate rows.
                                Classify1_List.addAll(rows);
                                mclassfy1_adapter.notifyDataSetChanged();
                            }
                        });
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });

    }

    //获取父级的数据集合
    private void getClassifyLists() {
        // Uses a local client, separate from the shared field. Each element's "parameter" string
        // becomes one top-level row name.
        OkHttpClient client = new OkHttpClient();
        final Request request = new Request.Builder()
                .url("http://app.example:8080/WebRoot/UserServlet?requestcode=24")
                .build();

        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String str = response.body().string();
                try {

                    JSONArray jsonarray = new JSONArray(str);
                    final ArrayList<Classify_List> rows = new ArrayList<Classify_List>();
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobj = jsonarray.getJSONObject(i);
                        name = jsonobj.getString("parameter");
                        Classify_List c = new Classify_List();
                        c.setCity_name(name);
                        rows.add(c);

                    }

                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Like the second-level load, this appends, so rows are shown in
                                // the order the reply lists them.
                                classify_lists.addAll(rows);
                                mclassfy_adapter.notifyDataSetChanged();
                            }
                        });
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });

    }

    //一级的条目
    private class ViewHolder {
        /**
         * The click handler reads the search parameter back from this view's text, not from
         * classify_lists.
         */
        private TextView Name;
        RelativeLayout Relt_classfy;
    }

    //一级分类
    public class Classfy_Adapter extends BaseAdapter {


        @Override
        public int getCount() {
            return classify_lists.size();
        }

        @Override
        public Object getItem(int position) {
            return classify_lists.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are just positions, so they change whenever the list changes.
            return position;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated and its views cached with setTag only when there is no
            // recycled view. Otherwise the cached holder is reused and findViewById is skipped.
            if (convertView == null) {

                //加载fragment_classify_item.xml的布局
                holder = new ViewHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_classify_item, null);
                holder.Relt_classfy = (RelativeLayout) convertView.findViewById(R.id.Relt_classfy);

                holder.Name = (TextView) convertView.findViewById(R.id.classify_item);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();

            }

            // A new listener is set on every bind and replaces the one left from the row's earlier
            // position. It reads the text at click time, so it always uses the name currently
            // shown in that row.
            holder.Relt_classfy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The displayed category name is added to the query string unchanged as the
                    // search parameter.
                    String city= holder.Name.getText().toString();

                    client = new OkHttpClient();
                    final Request request = new Request.Builder()
                            .url("http://app.example:8080/WebRoot/UserServlet?requestcode=" + ForServiceRequestCode.SEARCHGOODS + "&parameter="+city)
                            .build();

                    client.newCall(request).enqueue(new Callback() {

                        @Override
                        public void onFailure(Call call, IOException e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            final String str = response.body().string();
                            try {

                                JSONArray jsonarray = new JSONArray(str);
                                final ArrayList<Classify> rows = new ArrayList<Classify>();
                                for (int i = 0; i < jsonarray.length(); i++) {
                                    Classify d = new Classify();
                                    JSONObject jsonobj = jsonarray.getJSONObject(i);
                                    String Id = jsonobj.getString("id");
                                    String name = jsonobj.getString("classify");
                                    String picture = jsonobj.getString("flpic_goods");
                                    d.setClassfy1_img("http://app.example:8080/" + picture);
                                    d.setClassfy1_name(name);
                                    d.setId(Id);
                                    rows.add(d);
                                }
                                if (getActivity() != null) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Clearing before adding makes a click replace the
                                            // second-level list. When clicks overlap, the reply
                                            // that reaches the UI thread last is the one that
                                            // stays.
                                            Classify1_List.clear();
                                            Classify1_List.addAll(rows);
                                            mclassfy1_adapter.notifyDataSetChanged();
                                        }
                                    });
                                }


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    });
                }
            });

            // The text is set after the listener, which is fine because the listener reads the
            // text only when clicked.
            holder.Name.setText(classify_lists.get(position).getCity_name());

            return convertView;
        }

    }

    //二级的布局
    public class Classfy1_Adapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The count follows Classify1_List, so an empty reply or a failed parse leaves the
            // pane blank.
            return Classify1_List.size();
        }

        @Override
        public Object getItem(int position) {
            return Classify1_List.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHoder hoder;
            if (convertView == null) {
                hoder = new ViewHoder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.classify1_item, null);
                hoder.classfy1_name = (TextView) convertView.findViewById(R.id.classfy1_item_text);
                hoder.classfy1_img = (ImageView) convertView.findViewById(R.id.classfy1_item_img);
                hoder.Relt_classfy1 = (RelativeLayout) convertView.findViewById(R.id.Relt_classfy1);
                convertView.setTag(hoder);
            } else {
                hoder = (ViewHoder) convertView.getTag();
            }
            // Glide loads the image asynchronously into the recycled ImageView, and a new load on
            // the same view takes over from the earlier one.
            Glide.with(getContext()).load(Classify1_List.get(position).getClassfy1_img()).into(hoder.classfy1_img);
            hoder.classfy1_name.setText(Classify1_List.get(position).getClassfy1_name());

            if (Classify1_List.size() == 0){
                hoder.Relt_classfy1.setClickable(false);
            }

            // position is final and captured, so a click reads Classify1_List at that index when
            // the click happens. A rebind sets a new listener with the new position.
            hoder.Relt_classfy1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String ID=Classify1_List.get(position).getId();

                    Intent intent=new Intent(getActivity(),Detial.class);

                    Bundle bundle=new Bundle();
                    // Detial receives the item id in the extras under the key "id".
                    bundle.putString("id",ID);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });

            return convertView;
        }

        /**
         * Caches the name, image and clickable container of one second-level row, and is stored on
         * the row with setTag.
         */
        public class ViewHoder {
            private TextView classfy1_name;
            private ImageView classfy1_img;
            private RelativeLayout Relt_classfy1;
        }
    }
}
