/*
 * Builds the home screen: toolbar icons that open the search, about and QR-scanning screens, plus
 * a RecyclerView filled from four server requests. getData sends those requests one after another
 * on a plain background thread using blocking execute calls. They fetch the banner images, two
 * SEARCHGOODS lists filtered by RM=2 and RM=1, and an unfiltered SEARCHGOODS list. Only after all
 * four are parsed does it post to the UI thread, which builds a MainAdapter from the four lists.
 * An exception in any step drops the whole load and shows a toast instead, and every onCreateView
 * starts a new load.
 */
package com.example.zhou.zgtjhw.allfragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.Toast;

import com.example.zhou.zgtjhw.R;
import com.example.zhou.zgtjhw.adpter.Home_jr_adpter;
import com.example.zhou.zgtjhw.adpter.Home_rm_adpter;
import com.example.zhou.zgtjhw.adpter.MainAdapter;
import com.example.zhou.zgtjhw.allActivity.AbaoutUs;
import com.example.zhou.zgtjhw.allActivity.ForServiceRequestCode;
import com.example.zhou.zgtjhw.allActivity.MipcaActivityCapture;
import com.example.zhou.zgtjhw.allActivity.Serach;
import com.example.zhou.zgtjhw.java_bean.Home_jr;
import com.example.zhou.zgtjhw.java_bean.Home_rm;
import com.example.zhou.zgtjhw.java_bean.PageBean;
import com.example.zhou.zgtjhw.java_bean.Sj_Data;
import com.example.zhou.zgtjhw.java_bean.viewpager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class Home_fragment extends Fragment {
    private List<viewpager> viewpagers;
    private List<View> advPics;
    private List<Home_jr> jr = new ArrayList<>();
    private List<Home_rm> rm = new ArrayList<>();
    private List<Sj_Data> sj = new ArrayList<>();

    private RecyclerView rmRecyclerView;
    private RatingBar ratingBar;
    private AtomicInteger what = new AtomicInteger(0);
    private ImageView imag_return;
    //是否继续执行
    private boolean isContinue = true;
    private LinearLayout linner_search;
    private Home_jr_adpter homeJrAdpter;
    private RecyclerView recylerview_home;
    private List<Integer> mDatas;
    private Home_rm_adpter homeRmAdpter;
    private RecyclerView mRecyclerView;
    private ImageView phone_home;
    private String phone;
    /**
     * Replaced by a new MainAdapter each time a load finishes.
     */
    private MainAdapter mAdapter;

    public Home_fragment() {
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Passing no root means the container's layout parameters are not applied to the inflated
        // root.
        View root = inflater.inflate(R.layout.home_fragment, null);

        ViewGroup guideGroup = (ViewGroup) root
                .findViewById(R.id.viewGroup);
        //获取评分的ID
        ratingBar = (RatingBar) root.findViewById(R.id.ratingBar2);
        phone_home = (ImageView) root.findViewById(R.id.phone_home);
        imag_return = (ImageView) root.findViewById(R.id.imag_return);
        linner_search = (LinearLayout) root.findViewById(R.id.linner_search);
        recylerview_home = (RecyclerView) root.findViewById(R.id.recylerview_home);

        // Gives the home list a vertical layout. The list stays empty until getData posts its
        // adapter.
        recylerview_home.setLayoutManager(new LinearLayoutManager(getActivity()));


        //点击搜索的按钮
        linner_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent I = new Intent(getContext(), Serach.class);
                startActivity(I);
            }
        });

        //打开关于我们界面
        phone_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), AbaoutUs.class);
                startActivity(intent);
            }
        });

        //点击扫描二维码界面
        imag_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MipcaActivityCapture.class);
                startActivity(intent);

            }
        });

        // Nothing is cached, so each time the view is rebuilt, all four requests are sent again.
        getData();
        return root;
    }


    //获取所有网络数据的方法
    private void getData() {
        // The plain Thread is not tied to the fragment's lifecycle. It runs to the end after the
        // fragment detaches, and only the getActivity checks decide whether its results are used.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    //轮播图的数据
                    OkHttpClient client = new OkHttpClient();

                    final Request request2 = new Request.Builder()
                            .url("http://app.example:8080/WebRoot/UserServlet?requestcode=" + ForServiceRequestCode.LUNBO)
                            .build();
                    // execute blocks until the reply arrives, which is why this work runs on a
                    // background thread.
                    Response response2 = client.newCall(request2).execute();
                    String str = response2.body().string();
                    final JSONArray jsonarray = new JSONArray(str);

                    final List<PageBean> data1 = new ArrayList<>();
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobj = jsonarray.getJSONObject(i);
                        PageBean d=new PageBean();
                        String id=jsonobj.getString("id");

                        String url=jsonobj.getString("url");

                        d.setId(id);
                        // The banner image address goes into PageBean's name field as the base
                        // address followed by the reply's "url" path, and the banner id goes into
                        // its id field.
                        d.setName("http://app.example:8080/"+url);
                        data1.add(d);

                    }


                    // Each request makes its own client, and the next request starts only after
                    // the previous reply has been parsed.
                    OkHttpClient client3 = new OkHttpClient();
                    final Request request3 = new Request.Builder()
                            .url("http://app.example:8080/WebRoot/UserServlet?requestcode=" + ForServiceRequestCode.SEARCHGOODS + "&RM=2")
                            .build();
                    Response response3 = client3.newCall(request3).execute();

                    String str3 = response3.body().string();
                    JSONArray jsonarray3 = new JSONArray(str3);
                    // The RM=2 results become Home_jr items, which are the second list passed to
                    // MainAdapter.
                    final List<Home_jr> data2 = new ArrayList<>();
                    for (int i = 0; i < jsonarray3.length(); i++) {
                        JSONObject jsonobj = jsonarray3.getJSONObject(i);
                        String classify_rm =  jsonobj.getString("classify");
                        String picture_rm = jsonobj.getString("flpic_goods");
                        String id_rm=jsonobj.getString("id");

                        Home_jr home_jr = new Home_jr();
                        home_jr.setImg("http://app.example:8080/" + picture_rm);
                        home_jr.setTitle(classify_rm + "");
                        home_jr.setId(id_rm);
                        data2.add(home_jr);

                    }
                    OkHttpClient client4 = new OkHttpClient();
                    final Request request4 = new Request.Builder()
                            .url("http://app.example:8080/WebRoot/UserServlet?requestcode=" + ForServiceRequestCode.SEARCHGOODS + "&RM=1")
                            .build();
                    Response response4 = client4.newCall(request4).execute();
                    JSONArray jsonarray4 = new JSONArray(response4.body().string());
                    // The RM=1 results become Home_rm items, which are the third list passed to
                    // MainAdapter.
                    final List<Home_rm> data3 = new ArrayList<>();
                    for (int i = 0; i < jsonarray4.length(); i++) {
                        JSONObject jsonobj = jsonarray4.getJSONObject(i);
                        String classify_rm = jsonobj.getString("classify");
                        String picture_rm =jsonobj.getString("flpic_goods");
                        String id=jsonobj.getString("id");
                        Home_rm home_rm = new Home_rm();
                        home_rm.setId(id);
                        home_rm.setRm_img("http://app.example:8080/"+picture_rm);
                        home_rm.setRm_name(classify_rm);
                        data3.add(home_rm);

                    }

                    OkHttpClient client5 = new OkHttpClient();
                    final Request request5 = new Request.Builder()
                            .url("http://app.example:8080/WebRoot/UserServlet?requestcode=" + ForServiceRequestCode.SEARCHGOODS)
                            .build();
                    Response response5 = client5.newCall(request5).execute();
                    JSONArray jsonarray5 = new JSONArray(response5.body().string());
                    // The unfiltered search also becomes Home_rm items, which are the fourth list
                    // passed to MainAdapter.
                    final List<Home_rm> data4 = new ArrayList<>();
                    for (int i = 0; i < jsonarray5.length(); i++) {
                        JSONObject jsonobj = jsonarray5.getJSONObject(i);
                        String classify_rm = jsonobj.getString("classify");
                        String picture_rm =jsonobj.getString("flpic_goods");
                        String id=jsonobj.getString("id");
                        Home_rm home_rm = new Home_rm();
                        home_rm.setId(id);
                        home_rm.setRm_img("http://app.example:8080/"+picture_rm);
                        home_rm.setRm_name(classify_rm);
                        data4.add(home_rm);

                    }

                    // If the fragment is detached by now, the four parsed lists are thrown away
                    // and nothing is shown.
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // The argument order is banner, RM=2, RM=1, unfiltered.
                                // MainAdapter also receives this fragment.
                                mAdapter = new MainAdapter(data1,data2,data3,data4,getContext(),Home_fragment.this);

                                recylerview_home.setAdapter(mAdapter);

                            }
                        });
                    }
                } catch (Exception e) {
                    // The catch covers network and JSON errors from all four steps. Lists that
                    // were already parsed are dropped, so a partial home screen is never shown.
                    e.printStackTrace();
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The toast is posted to the UI thread because it cannot
                                        // be shown from this background thread.
                                        Toast.makeText(getContext(), "网络加载失败，请检查网络", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                }
            }
        }).start();
    }
}
