/*
 * Creates a directory path, including any missing parent directories, if it does not already
 * exist.
 */
package com.brinolix.nhams.util;

import java.io.File;

/**
 * 文件工具类
 *
 */
public class FileUtil {

	/**
	 * 目录不存在时创建（含上级目录）
	 * @param path
	 */
	public static void foundFolder(String path) {
		File folder = new File(path);
		if (!folder.exists()) {
			folder.mkdirs();
		}
	}
}
