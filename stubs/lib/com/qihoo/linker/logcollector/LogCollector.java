/*
 * Stand-in for the LogCollector SDK, which no registry serves. Written from this app's caller
 * (common.HamsApplication): after init, an uncaught exception is appended with its stack trace to
 * crash.log in the app's files folder, then handed on to the handler that was there before.
 * Nothing is uploaded.
 */
package com.qihoo.linker.logcollector;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Map;

public class LogCollector {

	private static boolean debugMode;
	private static File logFile;
	private static boolean installed;

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public static synchronized void init(Context context, String uploadUrl, Map<String, String> params) {
		logFile = new File(context.getFilesDir(), "crash.log");
		if (installed) {
			return;
		}
		installed = true;
		final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable error) {
				try {
					logFile.getParentFile().mkdirs();
					PrintWriter writer = new PrintWriter(new FileWriter(logFile, true));
					writer.println(System.currentTimeMillis() + " " + thread.getName());
					error.printStackTrace(writer);
					writer.close();
				} catch (IOException e) {
					Log.e("LogCollector", "cannot write " + logFile, e);
				}
				if (debugMode) {
					Log.e("LogCollector", "uncaught exception", error);
				}
				if (previous != null) {
					previous.uncaughtException(thread, error);
				}
			}
		});
	}
}
