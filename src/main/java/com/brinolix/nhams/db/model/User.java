/*
 * An ORMLite-mapped operator account keyed by uid; CommonDAO.add replaces the row that has the
 * same uid. It also holds empid, storeid, comid, a contact mobile and a head portrait value. It is
 * Serializable, so it can be passed between screens in an Intent.
 */
package com.brinolix.nhams.db.model;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * 操作员
 * 
 */
public class User implements Serializable {
	private static final long serialVersionUID = -5021786135094532113L;
	/**
	 * Primary key; createOrUpdate compares this value to decide whether the account row already
	 * exists.
	 */
	@DatabaseField(id = true)
	private String uid;
	@DatabaseField
	private String username;
	/**
	 * Stored exactly as set; this class does not transform it before ORMLite persists it.
	 */
	@DatabaseField
	private String password;
	/**
	 * A separate field from uid, so an operator's uid and empid can differ.
	 */
	@DatabaseField
	private String empid;
	@DatabaseField
	private String empname;
	@DatabaseField
	private String storeid;
	@DatabaseField
	private String comid;
	@DatabaseField
	private String contactmobile;
	/**
	 * Kept as a String column, like every other field except the key's role.
	 */
	@DatabaseField
	private String headportrait;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getEmpid() {
		return empid;
	}

	public void setEmpid(String empid) {
		this.empid = empid;
	}

	public String getEmpname() {
		return empname;
	}

	public void setEmpname(String empname) {
		this.empname = empname;
	}

	public String getStoreid() {
		return storeid;
	}

	public void setStoreid(String storeid) {
		this.storeid = storeid;
	}

	public String getComid() {
		return comid;
	}

	public void setComid(String comid) {
		this.comid = comid;
	}

	public String getContactmobile() {
		return contactmobile;
	}

	public void setContactmobile(String contactmobile) {
		this.contactmobile = contactmobile;
	}

	public String getHeadportrait() {
		return headportrait;
	}

	public void setHeadportrait(String headportrait) {
		this.headportrait = headportrait;
	}
}
