/*
 * Two-step password reset screen with both steps in one layout. The first button posts the user
 * name and email with the first-step request code, and only the exact verification-passed reply
 * hides the first panel and reveals the second. The confirm button first checks locally that the
 * two new-password fields agree. It then posts the second-step request code with the name field's
 * current text, and closes the screen only on the exact reset-succeeded reply.
 */
package com.example.zhou.zgtjhw.allActivity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.zhou.zgtjhw.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class ForgetPassword extends AppCompatActivity implements View.OnClickListener {

    Button btnShowNextPager;
    /**
     * The two step panels are switched purely by visibility, and only the first step's success
     * callback changes them, so there is no way back to the first panel short of reopening the
     * screen.
     */
    LinearLayout llShowfpFirstPager;
    LinearLayout llShowfpNextPager;
    EditText etForgetInputName;
    EditText etForgetInputEmail;
    EditText etForgetInputNewword;
    EditText etForgetInputAgainNewword;
    Button btnEnsureResetPassword;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpassword);
        // initView must run before the listeners are attached, because every view field is null
        // until findViewById fills it.
        initView();

        btnShowNextPager.setOnClickListener(this);
        btnEnsureResetPassword.setOnClickListener(this);
    }

    private void initView() {
        btnShowNextPager = (Button) findViewById(R.id.btn_forgetpasswordpager_show_nextpager);
        llShowfpFirstPager = (LinearLayout) findViewById(R.id.ll_forgetpassword_show_first_findpassword);
        llShowfpNextPager = (LinearLayout) findViewById(R.id.ll_forgetpassword_show_next_findpassword);
        etForgetInputName = (EditText) findViewById(R.id.et_forgetwordpager_input_uesername);
        etForgetInputEmail = (EditText) findViewById(R.id.et_forgetwordpager_input_email);
        etForgetInputNewword = (EditText) findViewById(R.id.et_forgetpasswordpager_nextpager_newword);
        etForgetInputAgainNewword = (EditText) findViewById(R.id.et_forgetpasswordpager_nextpager_ensurenewword);
        btnEnsureResetPassword = (Button) findViewById(R.id.btn_forgetpasswordpager_ensure_forgetpager);
    }

    @Override
    public void onClick(View view) {
        // Read on every click but used only by the confirm branch, so the name sent in step two is
        // whatever the name field holds at that moment, not a value saved when step one succeeded.
        final String username = etForgetInputName.getText().toString().trim();
        switch (view.getId()) {
            case R.id.btn_forgetpasswordpager_show_nextpager:
                //跳转到下个页面
                HttpUtils httpUtils1 = new HttpUtils();

                RequestParams params1 = new RequestParams();

                // The servlet URL is the same for both steps, so the request code in the body is
                // what tells the server which step this is.
                params1.addBodyParameter("requestcode",ForServiceRequestCode.FOGETFIRSTCODE);
                params1.addBodyParameter("name",etForgetInputName.getText().toString().trim());
                params1.addBodyParameter("email",etForgetInputEmail.getText().toString().trim());

                httpUtils1.send(HttpRequest.HttpMethod.POST, "http://shop.example:8080/WebRoot/UserServlet", params1, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // An exact string match on the reply body: any other text, even with extra
                        // whitespace, falls to the error toast and the panels stay as they are.
                        if (responseInfo.result.equals("用户信息验证通过")) {
                            llShowfpFirstPager.setVisibility(View.GONE);
                            llShowfpNextPager.setVisibility(View.VISIBLE);
                        }else {
                            Toast.makeText(ForgetPassword.this,"你输入的手机号或者用户名不正确", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // The toast is posted through runOnUiThread so it is shown from the main
                        // thread.
                        ForgetPassword.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(ForgetPassword.this,"访问网络失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
                break;
            case R.id.btn_forgetpasswordpager_ensure_forgetpager:
                //联网确定重置密码
                HttpUtils httpUtils2 = new HttpUtils();

                RequestParams params2 = new RequestParams();

                params2.addBodyParameter("requestcode",ForServiceRequestCode.FOGETNEXTCODE);
                params2.addBodyParameter("name",username);
                params2.addBodyParameter("email",etForgetInputNewword.getText().toString().trim());

                // Both fields are trimmed before comparing, so "abc " and "abc" count as equal,
                // and two empty fields also match and still send the request.
                if (etForgetInputNewword.getText().toString().trim().equals(etForgetInputAgainNewword.getText().toString().trim())) {

                    httpUtils2.send(HttpRequest.HttpMethod.POST, "http://shop.example:8080/WebRoot/UserServlet", params2, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            if (responseInfo.result.equals("重置密码成功")) {
                                Toast.makeText(ForgetPassword.this, "重置密码成功", Toast.LENGTH_SHORT).show();
                                // finish only on the exact success text; any other reply leaves
                                // the user on the second panel to try again.
                                finish();
                            } else {
                                Toast.makeText(ForgetPassword.this, "重置密码失败", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            ForgetPassword.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(ForgetPassword.this,"访问网络失败", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    });
                }else {
                    // On a mismatch no request is sent at all; params2 is built but discarded.
                    Toast.makeText(this,"两次输入的密码不相同", Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }
}
