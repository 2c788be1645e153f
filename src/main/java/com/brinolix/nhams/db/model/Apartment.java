/*
 * An ORMLite-mapped apartment layout record, keyed by apartid, so CommonDAO.add replaces a stored
 * row that has the same apartid. enid holds the same kind of key that Estate exposes through
 * getEnid. It is Serializable, so it can travel in an Intent or Bundle.
 */
package com.brinolix.nhams.db.model;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 户型
 * 
 */
public class Apartment implements Serializable {
	/**
	 * A fixed serialVersionUID, so serialized copies stay readable while the fields remain
	 * compatible.
	 */
	private static final long serialVersionUID = 7364018926151842370L;
	/**
	 * id = true makes apartid the primary key; createOrUpdate looks up this value to choose
	 * between insert and update.
	 */
	@DatabaseField(id = true)
	private String apartid;
	@DatabaseField
	private String enid;
	@DatabaseField
	private String layoutchart;
	@DatabaseField
	private String countf;
	@DatabaseField
	private String countt;
	@DatabaseField
	private String countw;
	/**
	 * BigDecimal keeps the area as an exact decimal instead of a binary floating-point value.
	 */
	@DatabaseField
	private BigDecimal structarea;
	@DatabaseField
	private String orientation;
	@DatabaseField
	private String label;

	public String getApartid() {
		return apartid;
	}

	public void setApartid(String apartid) {
		this.apartid = apartid;
	}

	public String getEnid() {
		return enid;
	}

	public void setEnid(String enid) {
		this.enid = enid;
	}

	public String getLayoutchart() {
		return layoutchart;
	}

	public void setLayoutchart(String layoutchart) {
		this.layoutchart = layoutchart;
	}

	public String getCountf() {
		return countf;
	}

	public void setCountf(String countf) {
		this.countf = countf;
	}

	public String getCountt() {
		return countt;
	}

	public void setCountt(String countt) {
		this.countt = countt;
	}

	public String getCountw() {
		return countw;
	}

	public void setCountw(String countw) {
		this.countw = countw;
	}

	public BigDecimal getStructarea() {
		return structarea;
	}

	public void setStructarea(BigDecimal structarea) {
		this.structarea = structarea;
	}

	public String getOrientation() {
		return orientation;
	}

	public void setOrientation(String orientation) {
		this.orientation = orientation;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}
}
