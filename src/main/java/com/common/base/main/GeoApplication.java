/*
 * Sets up state shared by the whole process. It initialises the image loader with its default
 * configuration, creates the single Volley queue in a static field, and has UserInfoShared restore
 * the last login into the static user, which other classes read directly.
 */
package com.common.base.main;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.common.base.main.entity.User;
import com.common.base.main.perference.UserInfoShared;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class GeoApplication extends Application {
	// 当前登录用户
	public static User user = new User();
	// 全部网络请求共用的队列
	public static RequestQueue requestQueue;

	@Override
	public void onCreate() {
		super.onCreate();
		// 图片加载器只初始化一次
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		requestQueue = Volley.newRequestQueue(this);
		// 恢复上次登录的用户
		new UserInfoShared(this).getUserInfo();
	}
}
