/*
 * An ORMLite-mapped notice keyed by noticeid, so saving a notice with an existing noticeid
 * replaces the stored row.
 */
package com.brinolix.nhams.db.model;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * 公告
 * 
 */
public class Notice implements Serializable {
	private static final long serialVersionUID = 1893264504872160921L;
	@DatabaseField(id = true)
	private String noticeid;
	@DatabaseField
	private String title;
	@DatabaseField
	private String content;
	/**
	 * Epoch milliseconds, and nullable. NoticeAdapter formats it with
	 * DateFormatUtil.parseDateToLong, which shows null as an empty string.
	 */
	@DatabaseField
	private Long createtime;

	public String getNoticeid() {
		return noticeid;
	}

	public void setNoticeid(String noticeid) {
		this.noticeid = noticeid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Long getCreatetime() {
		return createtime;
	}

	public void setCreatetime(Long createtime) {
		this.createtime = createtime;
	}
}
