/*
 * Keeps one shared helper that builds SweetAlert dialogs. loadingDialog creates a progress dialog
 * the user cannot cancel and keeps it in a field, and show, isShowing and dismiss act on that
 * field, so loadingDialog must run before them. Success and error dialogs are built, shown at once
 * and not kept.
 */
package com.brinolix.nhams.util;

import android.content.Context;
import android.graphics.Color;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class DialogUtil {
	private SweetAlertDialog dialog;
	private static DialogUtil instance = null;

	/**
	 * 获取实例
	 * 
	 * @return
	 */
	public static DialogUtil getInstance() {
		if (instance == null) {
			instance = new DialogUtil();
		}
		return instance;
	}

	/**
	 * 加载显示
	 * 
	 * @param mContext
	 */
	public void loadingDialog(Context mContext) {
		// Each call replaces the kept dialog, so one still on screen can no longer be closed
		// through dismiss.
		dialog = new SweetAlertDialog(mContext, SweetAlertDialog.PROGRESS_TYPE);
		dialog.getProgressHelper().setBarColor(Color.parseColor("#0098FF"));
		dialog.setTitleText("正在加载...");
		// The back key cannot close it, so callers must call dismiss.
		dialog.setCancelable(false);
	}

	/**
	 * 成功对话框显示
	 * 
	 * @param mContext
	 * @param msg
	 * @param listener
	 */
	public void showSuccessDialog(Context mContext, String msg, SweetAlertDialog.OnSweetClickListener listener) {
		new SweetAlertDialog(mContext, SweetAlertDialog.SUCCESS_TYPE)
				.setTitleText("Success").setContentText(msg).setConfirmText("确定").setConfirmClickListener(listener).show();
	}

	/**
	 * 错误对话框显示
	 * @param mContext
	 * @param msg
	 */
	public void showErrorDialog(Context mContext, String msg) {
		new SweetAlertDialog(mContext, SweetAlertDialog.ERROR_TYPE)
				.setTitleText("Error").setContentText(msg).setConfirmText("确定").show();

	}

	/**
	 * 显示
	 */
	public void show() {
		dialog.show();
	}

	/**
	 * 是否显示
	 * @return
	 */
	public boolean isShowing() {
		return dialog.isShowing();
	}

	/**
	 * 销毁
	 */
	public void dismiss() {
		dialog.dismiss();
	}
}
