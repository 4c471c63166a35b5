/*
 * Small static helpers that build a progress dialog and show short or long toasts.
 */
package com.common.base.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

public class DialogUtil {

	/**
	 * 创建等待框
	 */
	public static ProgressDialog createProgressDialog(Context context, String msg) {
		// The dialog is returned unshown, so the caller must call show(). The back key cancels it,
		// but a touch outside does not.
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(msg);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	public static void showToastShort(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void showToastLong(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}
}
