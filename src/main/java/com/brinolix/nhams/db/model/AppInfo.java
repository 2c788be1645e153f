/*
 * A plain Serializable holder for release details: version name, integer version code, upload path
 * and apk name. It has no DatabaseField annotations, unlike the other model classes, so ORMLite
 * does not map it.
 */
package com.brinolix.nhams.db.model;

import java.io.Serializable;

/**
 * 应用版本信息
 * 
 */
public class AppInfo implements Serializable {
	private static final long serialVersionUID = -3075522148637261458L;
	private String vername;
	/**
	 * An int, like the value VersionUtil.getVersionCode returns; vername is the display text.
	 */
	private int vercode;
	private String uploadpath;
	private String apkname;

	public String getVername() {
		return vername;
	}

	public void setVername(String vername) {
		this.vername = vername;
	}

	public int getVercode() {
		return vercode;
	}

	public void setVercode(int vercode) {
		this.vercode = vercode;
	}

	public String getUploadpath() {
		return uploadpath;
	}

	public void setUploadpath(String uploadpath) {
		this.uploadpath = uploadpath;
	}

	public String getApkname() {
		return apkname;
	}

	public void setApkname(String apkname) {
		this.apkname = apkname;
	}
}
