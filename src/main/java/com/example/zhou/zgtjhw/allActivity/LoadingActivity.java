/*
 * Signs a user in with a name and a password. Empty fields are stopped with a toast before any
 * request goes out; otherwise Therad sends both values, URL-encoded, through PostUtils' client off
 * the main thread. Only a body equal to the exact success text stores the name under USERNAME in
 * the private "isloading" preferences, returns it as result 101 and closes the screen. Any other
 * body shows a wrong-credentials toast. Personal_fragment and Shoping_fragment read the same
 * preference key.
 */
package com.example.zhou.zgtjhw.allActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zhou.zgtjhw.R;
import com.example.zhou.zgtjhw.utils.PostUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Login screen. On success the name is stored as USERNAME in "isloading" and handed back as result
 * 101 under "key".
 */
public class LoadingActivity extends AppCompatActivity {
    private EditText et_loading_name;
    private EditText et_loading_password;
    private Button btn_loading;
    private TextView tv_loading_forget;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        et_loading_name = (EditText) findViewById(R.id.et_loading_name);
        et_loading_password = (EditText) findViewById(R.id.et_loading_password);
        btn_loading = (Button) findViewById(R.id.btn_loading);
        tv_loading_forget = (TextView) findViewById(R.id.tv_loading_forget);
        btn_loading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = et_loading_name.getText().toString().trim();
                String password = et_loading_password.getText().toString().trim();
                // Both values are trimmed first, so whitespace-only input such as "  " becomes ""
                // and is refused here.
                if (name.equals("") || password.equals("")) {
                    Toast.makeText(LoadingActivity.this, "用户名和密码不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    Therad(name, password);
                }
            }
        });
        tv_loading_forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoadingActivity.this, ForgetPassword.class));
            }
        });
    }

    /**
     * name is final because the callbacks read it after this method has returned. password is used
     * only to build the request.
     */
    private void Therad(final String name, String password) {
        Request request = PostUtils.getRequest("requestcode=" + ForServiceRequestCode.LOADINGCODE
                + "&name=" + Uri.encode(name) + "&password=" + Uri.encode(password)).build();
        // enqueue runs the call on OkHttp's thread and delivers both callbacks there. That is why
        // every toast and view change is posted back with runOnUiThread.
        PostUtils.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(LoadingActivity.this, "网络加载失败，请检查网络", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Read on the worker thread, since string() does blocking I/O and a response body
                // can be consumed only once.
                final String str = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An exact comparison: any other server message, or the same text with
                        // extra whitespace, counts as a failed sign-in.
                        if (str.equals("登录成功")) {
                            SharedPreferences.Editor edit = getSharedPreferences("isloading", MODE_PRIVATE).edit();
                            edit.putString("USERNAME", name);
                            // commit writes synchronously, so a screen that reads "isloading"
                            // after this finish already sees the name.
                            edit.commit();
                            Intent data = new Intent();
                            data.putExtra("key", name);
                            // Leaving with the back key sets no result, so this is the only path
                            // that delivers 101 with a name.
                            setResult(101, data);
                            finish();
                        } else {
                            Toast.makeText(LoadingActivity.this, "用户名或密码错误", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }
}
