/*
 * Shows the signed-in user's name from the private "isloading" preferences and sends taps to the
 * orders, favourites, addresses and review screens. The name is read when the view is created and
 * kept in USERNAME. event updates both the field and the label after the host activity receives a
 * sign-in. Tapping the name opens LoadingActivity only while USERNAME is empty, so once signed in
 * that tap does nothing.
 */
package com.example.zhou.zgtjhw.allfragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.zhou.zgtjhw.R;
import com.example.zhou.zgtjhw.allActivity.Chuxing;
import com.example.zhou.zgtjhw.allActivity.DiZhiList;
import com.example.zhou.zgtjhw.allActivity.Daidianping;
import com.example.zhou.zgtjhw.allActivity.Dianping;
import com.example.zhou.zgtjhw.allActivity.Guanzhu;
import com.example.zhou.zgtjhw.allActivity.LoadingActivity;

/**
 * Personal tab: the signed-in user's name, or the login entry while nobody is signed in, and the
 * entries to the orders, favourites, addresses and review pages.
 */
public class Personal_fragment extends Fragment implements View.OnClickListener {
    private TextView personal_name;
    /**
     * "" means signed out; getString's default and both equals checks rely on that. event must not
     * pass null, because onClick calls equals on this field.
     */
    private String USERNAME;

    public Personal_fragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.personal_fragment, container, false);
        personal_name = (TextView) v.findViewById(R.id.personal_name);
        SharedPreferences pref = getActivity().getSharedPreferences("isloading", Context.MODE_PRIVATE);
        // Read at each onCreateView, so a view built again picks up a name stored in the meantime.
        USERNAME = pref.getString("USERNAME", "");
        // While signed out, the label keeps the text from the layout.
        if (!USERNAME.equals("")) {
            personal_name.setText(USERNAME);
        }
        personal_name.setOnClickListener(this);
        v.findViewById(R.id.personal_dingdan).setOnClickListener(this);
        v.findViewById(R.id.personal_guanzhu).setOnClickListener(this);
        v.findViewById(R.id.personal_dizhi).setOnClickListener(this);
        v.findViewById(R.id.personal_daidianping).setOnClickListener(this);
        v.findViewById(R.id.personal_dianping).setOnClickListener(this);
        return v;
    }

    //登录成功后由MainActivity传回用户名
    public void event(String num) {
        // personal_name must already exist, so this works only after onCreateView has run.
        USERNAME = num;
        personal_name.setText(num);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.personal_name:
                // Signed in: the tap falls through to the break and opens nothing.
                if (USERNAME.equals("")) {
                    // Started through the host activity, so MainActivity receives result 101.
                    getActivity().startActivityForResult(new Intent(getActivity(), LoadingActivity.class), 101);
                }
                break;
            case R.id.personal_dingdan:
                startActivity(new Intent(getActivity(), Chuxing.class));
                break;
            case R.id.personal_guanzhu:
                startActivity(new Intent(getActivity(), Guanzhu.class));
                break;
            case R.id.personal_dizhi:
                startActivity(new Intent(getActivity(), DiZhiList.class));
                break;
            case R.id.personal_daidianping:
                startActivity(new Intent(getActivity(), Daidianping.class));
                break;
            case R.id.personal_dianping:
                startActivity(new Intent(getActivity(), Dianping.class));
                break;
        }
    }
}
