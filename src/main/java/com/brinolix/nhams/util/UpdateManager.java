/*
 * Offers an app update and, if the user accepts, downloads the new package and launches its
 * install. showNoticeDialog shows the installed and offered version names, and its confirm button
 * swaps in a ring progress dialog and starts DownloadThread, which streams the file from appInfo's
 * upload path into the download directory. The thread reports through mHandler: each read posts
 * DOWNLOAD so the progress views refresh on the handler's thread, and end of stream posts
 * DOWNLOAD_FINISH, which calls install(). The dialog field holds whichever of the two dialogs is
 * showing, and mSavePath is set only inside the thread, so install relies on a download having run
 * first.
 */
package com.brinolix.nhams.util;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinolix.nhams.R;
import com.brinolix.nhams.common.CommonConfig;
import com.brinolix.nhams.db.model.AppInfo;
import com.timqi.sectorprogressview.ColorfulRingProgressView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * <pre>
 * desc: APP升级管理器
 * </pre>
 */
public class UpdateManager {

	private Context                 mContext;
	private WindowManager           windowManager;
	/**
	 * Screen width in pixels, read once in the constructor and used to size both dialogs.
	 */
	private int                     width;
	private Dialog                  dialog;                    //更新提示Dialog 和更新进度条Dialog
	private ColorfulRingProgressView    progressView;//进度条
	private TextView                progressText;
	private AppInfo                 appInfo = new AppInfo();

	//文件存储
	private String mSavePath;

	// 进度百分比
	private int progress;

	//下载状态
	private static final int DOWNLOAD        = 1;
	/**
	 * Message codes for mHandler: DOWNLOAD refreshes the percentage views and DOWNLOAD_FINISH
	 * starts the install.
	 */
	private static final int DOWNLOAD_FINISH = 2;

	public UpdateManager(Context context, AppInfo appInfo) {
		this.mContext = context;
		this.appInfo = appInfo;
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		width = display.getWidth();
	}

	/**
	 * 显示更新提示对话框
	 */
	@SuppressLint("InflateParams")
	public void showNoticeDialog() {
		LayoutInflater factory = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view   = factory.inflate(R.layout.update_remind, null);
		TextView     nowVersion = (TextView) view.findViewById(R.id.update_now_version);
		TextView     newVersion = (TextView) view.findViewById(R.id.update_new_version);
		ImageButton confirm    = (ImageButton) view.findViewById(R.id.update_button_confirm);
		ImageButton cancel     = (ImageButton) view.findViewById(R.id.update_button_cancel);

		dialog = new Dialog(mContext, R.style.update_dialog_style);
		dialog.setCanceledOnTouchOutside(false);
		// The dialog takes 80% of the screen width, e.g. 1080 px gives 864 px, with height fitting
		// its content.
		dialog.setContentView(view, new LinearLayout.LayoutParams((int) (width * 0.8), LinearLayout.LayoutParams.WRAP_CONTENT));
		dialog.show();

		nowVersion.setText(VersionUtil.getVersionName(mContext));
		newVersion.setText(appInfo.getVername());

		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissed before showDownloadDialog reassigns the dialog field to the progress
				// dialog.
				dialog.dismiss();
				showDownloadDialog();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * 显示下载进度条对话框
	 */
	@SuppressLint("InflateParams")
	private void showDownloadDialog() {
		LayoutInflater factory = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view   = factory.inflate(R.layout.updating, null);
		progressView = (ColorfulRingProgressView) view.findViewById(R.id.update_progress);
		progressText = (TextView) view.findViewById(R.id.update_progress_text);

		dialog = new Dialog(mContext, R.style.update_dialog_style);
		dialog.setCanceledOnTouchOutside(false);
		// A square at half the screen width, e.g. 540 x 540 px on a 1080 px screen.
		dialog.setContentView(view, new LinearLayout.LayoutParams((int) (width * 0.5), (int) (width * 0.5)));
		dialog.show();

		// Started after show(), so the dismiss calls in the thread close this progress dialog.
		new DownloadThread().start();
	}

	/**
	 * 下载文件线程
	 */
	private class DownloadThread extends Thread {
		@Override
		public void run() {
			// The download only runs with external storage mounted; otherwise the progress dialog
			// is just closed.
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				mSavePath = CommonConfig.LocalStorage.APP_DOWNLOAD_PATH;
				try {
					URL               url      = new URL(appInfo.getUploadpath());
					HttpURLConnection conn     = (HttpURLConnection) url.openConnection();
					conn.connect();
					int               length    = conn.getContentLength(); //文件长度
					InputStream       is        = conn.getInputStream();
					File              file      = new File(mSavePath);
					if (!file.exists()) // 判断文件目录是否存在
						file.mkdir();
					// Throws IOException when the apk name resolves outside the download
					// directory, which the catch below logs before the dialog is closed.
					File             apkFile = getApkFile();
					FileOutputStream fos     = new FileOutputStream(apkFile);
					int              count   = 0;
					byte[]           buffer  = new byte[1024];
					// Progress is the byte count over the content length, e.g. 512 of 2048 bytes
					// gives 25; with no known length it stays 0. On the final read a DOWNLOAD
					// message is still posted before DOWNLOAD_FINISH.
					while (true) {
						int numread = is.read(buffer);
						if (numread > 0)
							count += numread;
						// 计算进度条位置
						progress = length > 0 ? (int) (((float) count / length) * 100) : 0;
						// 更新进度
						mHandler.sendEmptyMessage(DOWNLOAD);
						// A read returning -1 marks end of stream and ends the loop without
						// writing.
						if (numread <= 0) {
							// 下载完成
							mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
							break;
						}
						// 写入文件
						fos.write(buffer, 0, numread);
					}
					fos.close();
					is.close();
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					// Runs on success and on any caught failure, so the progress dialog closes
					// either way.
					dialog.dismiss(); // 取消下载对话框显示
				}
			} else {
				dialog.dismiss();
			}
		}
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that creates this UpdateManager,
	 * so the view updates and install run there rather than on DownloadThread. It reads the
	 * progress field that the download thread last wrote.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case DOWNLOAD:
					progressView.setPercent(progress);
					progressText.setText(String.valueOf(progress));
					break;
				case DOWNLOAD_FINISH:
					install(); // 安装文件
					break;
				default:
					break;
			}
		}
	};

	/**
	 * 安装文件
	 */
	private void install() {
		File apkfile;
		try {
			// Rebuilds the same path the download wrote to, from mSavePath and the apk name.
			apkfile = getApkFile();
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		if (apkfile.exists()) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
			// FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
		}
	}

	/**
	 * 获取安装包文件，文件须位于下载目录内
	 */
	private File getApkFile() throws IOException {
		// Both paths are made canonical, resolving ".." and symbolic links, and the file must lie
		// inside the download directory or IOException is thrown.
		File apkFile = new File(mSavePath, appInfo.getApkname());
		String base = new File(mSavePath).getCanonicalPath();
		String target = apkFile.getCanonicalPath();
		// The trailing separator keeps a sibling such as "/dl2/x.apk" from matching a base "/dl".
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		if (!target.startsWith(prefix)) {
			throw new IOException("Invalid apk name: " + appInfo.getApkname());
		}
		return apkFile;
	}

}
