/*
 * Lets the user set a new password. Pressing the title bar's confirm button compares the two
 * fields. If they match, PwdUpdateThread is started with the current user id and the MD5 hash of
 * the new password, and it reports back through handler. On message 10 with status 1, the hash is
 * saved through UserInfoShared and the screen closes. Otherwise, the reply's message is shown as a
 * toast.
 */
package com.common.base.main;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.common.base.main.entity.CommonResponseInfo;
import com.common.base.main.perference.UserInfoShared;
import com.common.base.thread.PwdUpdateThread;
import com.common.base.util.MD5Util;
import com.ixtetra.geosafety.R;

/**
 * 描述：修改密码
 */
public class UpdatePwdActivity extends Activity implements View.OnClickListener {

    private EditText newPwd;// 新密码
    private EditText newPwdAgain;// 再次输入新密码
    private String response;
    private CommonResponseInfo info;
    private Bundle bundle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.setting_updatepwd);
        TextView titleTv = (TextView) findViewById(R.id.title_bar_text);// 标题名
        titleTv.setText("修改密码");
        TextView rightBtn = (TextView) findViewById(R.id.title_btn_right);
        rightBtn.setText("确定");
        rightBtn.setVisibility(View.VISIBLE);
        // This activity is the click listener only for this button, which is why onClick handles
        // just one id.
        rightBtn.setOnClickListener(this);// 确定点击事件
        newPwd = (EditText) findViewById(R.id.newPwd);// 新密码
        newPwdAgain = (EditText) findViewById(R.id.newPwdAgain);// 再次输入新密码
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10:
                    bundle = msg.getData();
                    response = bundle.getString("response");
                    info = CommonResponseInfo.parseResponse(response);
                    if (info.getStatu() == 1) {
                        // The saved value is the MD5 of the field's text, the same form onClick
                        // sent to the server.
                        String new_pwd = MD5Util.getMD5(newPwd.getText().toString());// 新密码md5加密
                        new UserInfoShared(UpdatePwdActivity.this).changePassword(new_pwd);// 内存和本地都更新
                        Toast.makeText(UpdatePwdActivity.this, info.getMsg(), Toast.LENGTH_LONG).show();
                        // The screen closes only on success; on failure it stays open so the user
                        // can try again.
                        finish();
                    } else {
                        Toast.makeText(UpdatePwdActivity.this, info.getMsg(), Toast.LENGTH_LONG).show();
                    }
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_btn_right:
                String pwd_1 = newPwd.getText().toString();// 新密码
                String pwd_2 = newPwdAgain.getText().toString();// 再次输入新密码
                // Only equality is checked, so two empty fields match and an empty password is
                // hashed and sent.
                if (pwd_1.equals(pwd_2)) {// 两次密码输入正确
                    // The user id comes from the shared GeoApplication.user, and the reply is
                    // posted to handler as message 10.
                    new PwdUpdateThread(GeoApplication.user.getUser_id(), MD5Util.getMD5(pwd_1), UpdatePwdActivity.this, handler).start();// 修改密码
                } else {
                    Toast.makeText(this, "两次输入密码不一致!", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Leaves the screen without sending anything.
     */
    public void back(View v) {
        this.finish();
    }
}
