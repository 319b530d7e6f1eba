/*
 * Collects a name, address and phone number and posts them with the stored user name. onCreate
 * binds the views and reads the user name. On submit, the button shows a toast if no name is
 * stored; otherwise it sends the form and closes the screen at once without waiting for the reply.
 * The reply only decides which toast appears.
 */
package com.example.zhou.zgtjhw.allActivity;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.zhou.zgtjhw.R;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class DiZhi extends AppCompatActivity {
    private EditText DD_urse_name,DD_urse_dizhi,DD_urse_phone;
    private String name,phone,dizhi;
    private Button btn_Dizhi_tijiao;
    private String USERNAME;
    private ImageView imag_xq_back;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dizhi);
        findID();
        SharedPreferences shp = getSharedPreferences("isloading", MODE_PRIVATE);
        // Read once here; each submit click checks this cached value.
        USERNAME = shp.getString("USERNAME", "");
    }

    private void findID() {
        DD_urse_name = (EditText)findViewById(R.id.DD_urse_name);
        DD_urse_phone = (EditText)findViewById(R.id.DD_urse_phone);
        DD_urse_dizhi = (EditText)findViewById(R.id.DD_urse_dizhi);
        btn_Dizhi_tijiao = (Button)findViewById(R.id.btn_Dizhi_tijiao);
        imag_xq_back = (ImageView)findViewById(R.id.imag_xq_back);
        imag_xq_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_Dizhi_tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty stored name is treated as not logged in, and no request is sent.
                if(USERNAME.equals("")){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(DiZhi.this, "您还没有登录哦，请登录后再添加", Toast.LENGTH_SHORT).show();
                        }
                    });
                }else {
                    // Therad reads the three fields before it returns, so calling finish right
                    // after still sends what the user typed; the request carries on after the
                    // screen closes.
                    Therad();
                    finish();

                }
            }
        });

    }

    private void Therad() {

        // The inputs are not validated, so empty fields are sent as empty values.
        name = DD_urse_name.getText().toString();
        dizhi = DD_urse_dizhi.getText().toString();
        phone = DD_urse_phone.getText().toString();
        OkHttpClient mOkHttpClient = new OkHttpClient();
        // Values are percent-encoded so that '&', '=' or '%' in the input cannot break the form body
        String postBody = "name="+Uri.encode(USERNAME)+"&address_order="+Uri.encode(dizhi)+"&name_order="+Uri.encode(name) +"&phonenum_order="+Uri.encode(phone);
        // The content type declares a UTF-8 form body, matching the percent-encoded name=value
        // pairs built above.
        RequestBody body = RequestBody.create(
                MediaType.parse("application/x-www-form-urlencoded;charset=utf-8"),postBody);

        // The request code travels in the query string and the form fields in the POST body.
        Request request = new Request.Builder().
                url("http://shop.example:8080/WebRoot/UserServlet?requestcode=" + ForServiceRequestCode.ADDORDERMSG + "&")
                .post(body)
                .build();

        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(DiZhi.this, "网络加载失败，请检查网络", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any HTTP 2xx reply counts as success; the body is closed unread to free the
                // connection.
                final boolean ok = response.isSuccessful();
                response.close();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(DiZhi.this, ok ? "添加地址成功" : "添加地址失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

}
