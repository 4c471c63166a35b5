/*
 * run() starts an asynchronous chat login through EMChatManager and returns at once; the outcome
 * arrives later in the callback.
 */
package com.common.base.thread;

import android.content.Context;
import android.util.Log;

import com.common.base.main.perference.UserInfoShared;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;

/**
 * 以登录名和密码的MD5登录环信，成功后置UserInfoShared.isLoginXmpp
 */
public class HXIMThread extends Thread {
	private Context context;
	private final static String TAG = "HXIMThread";
	private String name;
	private String md5Pwd;

	public HXIMThread(String name, String md5Pwd, Context context) {
		super();
		this.name = name;
		this.md5Pwd = md5Pwd;
		this.context = context;
	}

	@Override
	public void run() {
		EMChatManager.getInstance().login(name, md5Pwd, new EMCallBack() {
			@Override
			public void onSuccess() {
				// A static flag shared through UserInfoShared; nothing here sets it back to false.
				UserInfoShared.isLoginXmpp = true;
			}

			@Override
			public void onProgress(int progress, String status) {
			}

			@Override
			public void onError(int code, String message) {
				// Failures are only logged, and the flag keeps its previous value.
				Log.e(TAG, "login error -> " + code + " " + message);
			}
		});
	}
}
