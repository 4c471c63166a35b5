/*
 * A full-screen popup offers two choices, picking from the albums or taking a photo, and shows
 * itself at the centre of the given parent view as soon as it is constructed. Any click on the
 * background or on either button dismisses it. A button click then calls the listener, if one is
 * set. Because the constructor already shows the window, the listener has to be set right after
 * construction.
 */
package com.common.base.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.ixtetra.geosafety.R;

//上传附件选择来源弹出菜单
public class ChoosePicSourcePop extends PopupWindow implements
		OnClickListener {
	
	public interface ChoosePicSourceListener{
		public void albumsClick(); //相册选取
		public void cameraClick(); //拍照选取
	}
	
	private Context context;
	/**
	 * This stays null until setChoosePicSourceListener is called, so until then the buttons only
	 * close the window.
	 */
	ChoosePicSourceListener clicklistener;
	
	public ChoosePicSourcePop(Context context, View parent) {
		//设置布局文件
		View view = LayoutInflater.from(context).inflate(R.layout.pop_choose_pic_source, null);
		// The background layout fills the whole window, so clicking it works like tapping outside
		// the buttons.
		LinearLayout bgLayout = (LinearLayout) view.findViewById(R.id.bgLayout);
		Button albumsBtn = (Button) view.findViewById(R.id.albumsBtn);
		Button cameraBtn = (Button) view.findViewById(R.id.cameraBtn);
		//为菜单添加监听
		bgLayout.setOnClickListener(this);
		albumsBtn.setOnClickListener(this);
		cameraBtn.setOnClickListener(this);
		//设置SelectPicPopupWindow弹出窗体的宽/高
		this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
		//设置弹出窗口背景
		BitmapDrawable dw = new BitmapDrawable();
		this.setBackgroundDrawable(dw);

		// 设置SelectPicPopupWindow弹出窗体非可点击
		this.setOutsideTouchable(false);
		this.setSplitTouchEnabled(false);
		// 设置弹出动画
		this.setAnimationStyle(android.R.style.Animation_Dialog);
		this.setTouchable(true);
		this.setFocusable(true); //使其聚集 ，要想监听菜单里控件的事件就必须要调用此方法
		//设置弹出窗体的内容视图
		this.setContentView(view);

		//设置弹出窗体显示位置
		this.showAtLocation(parent, Gravity.CENTER, 0, 0);
		//更新窗体风格
		this.update();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bgLayout:
			dismiss();
			break;
		// The popup is dismissed before the callback runs, so it is already closed when the
		// callback opens the album or camera.
		case R.id.albumsBtn:
			dismiss();
			if (clicklistener!=null)
				clicklistener.albumsClick();
			break;
		case R.id.cameraBtn:
			dismiss();
			if (clicklistener!=null)
				clicklistener.cameraClick();
			break;
		default:
			break;

		}
	}
	
	/**
	 * This replaces any earlier listener, and passing null turns the buttons back into close-only
	 * actions.
	 */
	public void setChoosePicSourceListener(ChoosePicSourceListener _clicklistener){
		this.clicklistener = _clicklistener;
	}
}
