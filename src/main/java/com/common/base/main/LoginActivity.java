/*
 * Shows a login screen that checks the typed account and password, hashes the password with
 * MD5Util, and starts HXIMThread and LoginThread with it; LoginThread also gets the activity's
 * Handler. A successful login reply stores the parsed User through UserInfoShared, saves the
 * credentials in UserDb if remembering is on, and then starts AreaInfoThread on the same Handler.
 * The area reply replaces the stored area list and opens MainActivity. The remember-password
 * choice lives in the static StatuConfig.isRemeber, so any other code reading that flag shares it.
 */
package com.common.base.main;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.common.base.db.AreaDb;
import com.common.base.db.UserDb;
import com.common.base.main.config.StatuConfig;
import com.common.base.main.entity.Area;
import com.common.base.main.entity.CommonResponseInfo;
import com.common.base.main.entity.User;
import com.common.base.main.perference.UserInfoShared;
import com.common.base.thread.AreaInfoThread;
import com.common.base.thread.HXIMThread;
import com.common.base.thread.LoginThread;
import com.common.base.util.DialogUtil;
import com.common.base.util.MD5Util;
import com.common.base.util.StrUtils;
import com.ixtetra.geosafety.R;

import java.util.List;

public class LoginActivity extends Activity {
	private final String TAG = "Activity";
	private UserDb userDb;
	// 账号编辑框
	private EditText mAccount;
	// 密码编辑框
	private EditText mPwd;
	// 记住密码图标
	private ImageView mRemeberPwdIgv;
	// 记住密码选项
	private LinearLayout mRemeberPwdLay;
	// 登录
	private Button mLogin;
	// 帮助
	private ImageView mHelp;
	// 用户名
	private String userName;
	// 密码
	private String password;
	// BUNDLE对象
	private Bundle bundle;
	// 返回信息
	private String response;
	// 响应实体
	private CommonResponseInfo info;
	// 登录等待Loading框
	private ProgressDialog LoginDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_login);
		userDb = new UserDb(this);
		LoginDialog = DialogUtil.createProgressDialog(LoginActivity.this,
				"正在登录...");
		initView();
	}

	/**
	 * 初始化VIEW
	 */
	private void initView() {
		mAccount = (EditText) findViewById(R.id.accountEdt);

		mPwd = (EditText) findViewById(R.id.passwordEdt);

		mLogin = (Button) findViewById(R.id.loginBtn);

		mHelp = (ImageView) findViewById(R.id.login_help);

		mLogin.setOnClickListener(listener);
		mHelp.setOnClickListener(listener);

		mRemeberPwdIgv = (ImageView) findViewById(R.id.remeber_pwd_igv);
		mRemeberPwdLay = (LinearLayout) findViewById(R.id.remeber_pwd_lay);
		mRemeberPwdLay.setOnClickListener(listener);

		// The icon follows the static flag rather than a per-screen value, so a choice made
		// earlier in the same process is shown again here.
		mRemeberPwdIgv.setSelected(StatuConfig.isRemeber);
		// Only the first entry returned by getPhone pre-fills the fields; these are the same
		// trimmed name and password that the success branch of the handler stores.
		if (userDb.getPhone().size() > 0) {
			mAccount.setText(userDb.getPhone().get(0).getLogin_name());
			mPwd.setText(userDb.getPhone().get(0).getPassword());
		}
	}

	/**
	 * 点击事件
	 */
	private OnClickListener listener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.remeber_pwd_lay:
				// The icon and the static flag are flipped together, so they stay in step for the
				// next login reply that checks the flag.
				if (!StatuConfig.isRemeber) {
					mRemeberPwdIgv.setSelected(true);
					StatuConfig.isRemeber = true;
				} else {
					mRemeberPwdIgv.setSelected(false);
					StatuConfig.isRemeber = false;
				}
				break;
			case R.id.loginBtn:
				// Both fields are trimmed before the empty check and before hashing, so
				// surrounding spaces never reach the threads or the stored credentials.
				userName = mAccount.getText().toString().trim();
				password = mPwd.getText().toString().trim();
				if (!StrUtils.notEmpty(userName)
						|| !StrUtils.notEmpty(password)) {
					Toast.makeText(LoginActivity.this, "用户名或者密码不能为空!",
							Toast.LENGTH_LONG).show();
				} else {
					// The dialog stays up across the login and area requests; the handler
					// dismisses it on a failed login or when the area reply arrives.
					LoginDialog.show();
					// 登陆到环信
					new HXIMThread(userName,
							MD5Util.getMD5(password), LoginActivity.this).start();

					// Both threads receive the MD5 of the trimmed password, not the typed text.
					new LoginThread(userName,
							MD5Util.getMD5(password), LoginActivity.this,
							handler).start();
				}
			default:
				break;
			}

		}
	};

	/**
	 * Replies carry the raw server text in the Bundle under "response";
	 * CommonResponseInfo.parseResponse turns it into a status, message and map.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 10:
				bundle = msg.getData();
				response = bundle.getString("response");
				info = CommonResponseInfo.parseResponse(response);
				// A status of 1 is treated as success; any other value shows the server message
				// and leaves the user on this screen.
				if (info.getStatu() == 1) {
					if (StatuConfig.isRemeber) {
						// The typed password is stored, not its hash, because initView puts it
						// straight back into the password field.
						userDb.addPhone(userName, password);
					}
					User user = new User();
					user = user.parseUser((String) info.getMap().get(
							"data"));
					new UserInfoShared(LoginActivity.this).recordUserInfo(user);
					// The area request is chained here so it only runs after the user info has
					// been recorded.
					new AreaInfoThread(LoginActivity.this,handler).start();
				} else {
					LoginDialog.dismiss();
					DialogUtil.showToastShort(LoginActivity.this, info.getMsg());
				}
				break;
			case 3:
				AreaDb db = new AreaDb(LoginActivity.this);
				bundle = msg.getData();
				response = bundle.getString("response");
				info = CommonResponseInfo.parseResponse(response);
				// The dialog is closed before the status check, so it goes away whether the area
				// request succeeds or fails.
				if (LoginDialog.isShowing())
					LoginDialog.dismiss();
				if (info.getStatu() == 1) {
					Area area = new Area();
					List<Area> list = area.praseAreaList((String) info.getMap().get(
							"data"));
					// The stored areas are cleared only when the reply holds at least one area, so
					// an empty list keeps the previous rows.
					if(list.size()>0){
						db.ClearAreaList();
						for(int i=0;i<list.size();i++){
							Area myArea = list.get(i);
							db.addArea(myArea.getAreaIP(), myArea.getAreaName(), myArea.getParentId(), myArea.getGrade());
						}
					}
					Intent intent = new Intent();
					intent.setClass(LoginActivity.this, MainActivity.class);
					startActivity(intent);
					// finish removes the login screen so that back from MainActivity does not
					// return to it.
					finish();
				} else {
					// On an area failure the user info is already recorded, but the screen stays
					// on login.
					DialogUtil.showToastShort(LoginActivity.this, info.getMsg());
				}
				
				
				
				
			default:
				break;
			}
		}
	};
}
