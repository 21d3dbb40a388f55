/*
 * Appends exception stack traces to one log.txt in a Log folder under the app's cache directory,
 * through a single lazily created shared instance.
 */
package ixlalia.zhangzhuan.util;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public final class AppLogger {

	static AppLogger instance;

	private String logFilePath;

	public static AppLogger getInstance(Context context) {

		// Created on the first call only; later calls ignore their context argument.
		if (instance == null) {
			instance = new AppLogger(context);
		}
		return instance;
	}

	private AppLogger(Context context) {
		
		// The folder and an empty file are created up front; a failure to create the file is only
		// printed.
		String logFileDir = MediaUtils.getCacheDir(context) + "Log/";
		File logDir = new File(logFileDir);
		
		if (!logDir.exists()) {
			logDir.mkdirs();
		}
		logFilePath = logFileDir + "log.txt";
		File logFile = new File(logFilePath);

		if (!logFile.exists()) {
			try {
				logFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public final void writeException(Exception e) {

		FileWriter fw = null;
		PrintWriter pw = null;

		try {
			// true opens the file in append mode, so earlier traces are kept.
			fw = new FileWriter(logFilePath, true);

			pw = new PrintWriter(fw);

			if (e != null) {
				e.printStackTrace(pw);
			}

		} catch (IOException e1) {
			e1.printStackTrace();
		} finally {
			if (fw != null) {
				try {
					fw.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			if (pw != null) {
				pw.close();
			}
		}
	}
}
