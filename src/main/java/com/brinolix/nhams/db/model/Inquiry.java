/*
 * A plain data holder for one inquiry record. It is stored in the Inquiry table that DBHelper
 * creates and can also be serialized. Each field is an ORMLite column, with a getter and a setter
 * that do no checks.
 */
package com.brinolix.nhams.db.model;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * 询盘房
 * 
 * 
 */
public class Inquiry implements Serializable {
	private static final long serialVersionUID = -2435176686355045663L;
	/**
	 * inquiryid is the primary key and is not generated, so the caller must supply a unique value
	 * before saving.
	 */
	@DatabaseField(id = true)
	private String inquiryid;
	/**
	 * enid is a plain column with no foreign-key setting, so the estate it names is not checked
	 * when the inquiry is saved.
	 */
	@DatabaseField
	private String enid;
	@DatabaseField
	private String custname;
	@DatabaseField
	private String custtel;
	@DatabaseField
	private String estatename;
	/**
	 * status is free text; this class puts no limit on which values it may hold.
	 */
	@DatabaseField
	private String status;
	/**
	 * dutyofficer and dutyofficername are stored side by side with no link between them here, so
	 * changing one does not change the other.
	 */
	@DatabaseField
	private String dutyofficer;
	@DatabaseField
	private String dutyofficername;
	/**
	 * regdate is a boxed Long, so an unset date stays null.
	 */
	@DatabaseField
	private Long regdate;

	public String getInquiryid() {
		return inquiryid;
	}

	public void setInquiryid(String inquiryid) {
		this.inquiryid = inquiryid;
	}

	public String getEnid() {
		return enid;
	}

	public void setEnid(String enid) {
		this.enid = enid;
	}

	public String getCustname() {
		return custname;
	}

	public void setCustname(String custname) {
		this.custname = custname;
	}

	public String getCusttel() {
		return custtel;
	}

	public void setCusttel(String custtel) {
		this.custtel = custtel;
	}

	public String getEstatename() {
		return estatename;
	}

	public void setEstatename(String estatename) {
		this.estatename = estatename;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getDutyofficer() {
		return dutyofficer;
	}

	public void setDutyofficer(String dutyofficer) {
		this.dutyofficer = dutyofficer;
	}

	public String getDutyofficername() {
		return dutyofficername;
	}

	public void setDutyofficername(String dutyofficername) {
		this.dutyofficername = dutyofficername;
	}

	public Long getRegdate() {
		return regdate;
	}

	public void setRegdate(Long regdate) {
		this.regdate = regdate;
	}

}
