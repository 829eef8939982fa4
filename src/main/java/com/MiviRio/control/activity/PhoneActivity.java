/*
 * Lets a user bind a mobile number to the account identified by the access_token extra, in two
 * network steps. Tapping the code button reads the number, stores it in the phone field and asks
 * the backend to send an SMS code. Tapping the confirm button reads the code and posts the token,
 * the stored number and the code to the bind endpoint. Both requests use the same base URL and
 * header values, and their results come back through RetrofitUtils callbacks.
 */
package com.MiviRio.control.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.MiviRio.R;
import com.MiviRio.control.newBean.bean.DoMobileBindBean;
import com.MiviRio.control.newBean.bean.GetSmsCaptchaBean;
import com.MiviRio.others.utils.RetrofitUtils;

import java.util.Map;

public class PhoneActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText phone_get_phone, phone_get_get_code;
    private RelativeLayout phone_back;
    private TextView phone_get_code, phone_ok;
    private String access_token;
    private String phone;
    private String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone);
        initView();
        initData();
    }

    private void initData() {
        // The token is read only here, so a missing extra leaves it null for both requests.
        access_token = getIntent().getStringExtra("access_token");
    }

    private void initView() {
        phone_get_phone = findViewById(R.id.phone_get_phone);
        phone_get_get_code = findViewById(R.id.phone_get_get_code);
        phone_back = findViewById(R.id.phone_back);
        phone_get_code = findViewById(R.id.phone_get_code);
        phone_ok = findViewById(R.id.phone_ok);

        phone_back.setOnClickListener(v->onBackPressed());
        phone_get_code.setOnClickListener(this);
        phone_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.phone_get_code:
                getCode();
                break;
            case R.id.phone_ok:
                getPhone();
                break;

        }
    }

    /**
     * The mobile number sent here is the one captured by the last getCode call, not read again
     * from the input. Editing the number after requesting a code binds the earlier number, and
     * confirming before any code request leaves phone null.
     */
    private void getPhone() {

        code = phone_get_get_code.getText().toString().trim();
        if (TextUtils.isEmpty(code)){
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }

        String url="https://api.backend.example/";
        RetrofitUtils httpUtils = RetrofitUtils.getHttpUtils(url);
        Map<String, Object> map = RetrofitUtils.header("5001", "1.1.0");
        String method="api/user/doMobileBind";
        String parameter="access_token,mobile,sms_code";
        // The comma-separated names match the values that follow, in order: access_token, phone,
        // code.
        Map<String, Object> params = RetrofitUtils.parameter(parameter,access_token,phone,code);
        httpUtils.doPost(method, map, params, new RetrofitUtils.CallBack<DoMobileBindBean>() {
            @Override
            public void onSuccess(DoMobileBindBean bindBean) {
                // A null bean or a code of 0 counts as success and closes the screen; any other
                // code shows the server message and keeps the user here to retry.
                if (bindBean != null && bindBean.getCode() != 0) {//绑定失败，如验证码错误，留在本页
                    Toast.makeText(PhoneActivity.this, bindBean.getMsg(), Toast.LENGTH_SHORT).show();
                    return;
                }
                onBackPressed();
            }

            @Override
            public void onError(String error) {

                // Network failures are only logged, so the user sees no message and stays on the
                // page.
                Log.e("Resp","domobilebind onError: "+error);
            }
        });
    }

    private void getCode() {

        phone = phone_get_phone.getText().toString().trim();
        // An empty number stops here before any request is made, and phone keeps the empty string.
        if (TextUtils.isEmpty(phone)){
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }

        String url="https://api.backend.example/";
        RetrofitUtils httpUtils = RetrofitUtils.getHttpUtils(url);
        Map<String, Object> map = RetrofitUtils.header("5001", "1.1.0");
        String method="api/user/getSmsCaptcha";
        String parameter="access_token,mobile";
        Map<String, Object> params = RetrofitUtils.parameter(parameter,access_token,phone);
        httpUtils.doPost(method, map, params, new RetrofitUtils.CallBack<GetSmsCaptchaBean>() {
            @Override
            public void onSuccess(GetSmsCaptchaBean captchaBean) {

            }

            @Override
            public void onError(String error) {
                Log.e("Resp","getsmscaptcha onError: "+error);
            }
        });
    }
}
