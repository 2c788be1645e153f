/*
 * A plain data holder for one estate record. ORMLite maps each @DatabaseField to a column of the
 * Estate table that DBHelper creates, and the object can also be passed through Java
 * serialization. Each getter returns its field and each setter replaces it with no checks.
 */
package com.brinolix.nhams.db.model;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 楼盘信息
 * 
 * 
 */
public class Estate implements Serializable {
	/**
	 * Changing this value makes Estate objects serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = -3244431209572405688L;

	/**
	 * With id = true, enid is the table's primary key and is not generated, so the caller must set
	 * it before saving. ORMLite also needs a no-argument constructor; the class has only the
	 * implicit one, so adding a constructor with arguments means also adding an empty one.
	 */
	@DatabaseField(id = true)
	private String enid;
	@DatabaseField
	private String areaid;
	@DatabaseField
	private String estatename;
	@DatabaseField
	private String address;
	@DatabaseField
	private String label;
	/**
	 * BigDecimal keeps exact decimal digits for the price and area fields, so values like 0.1 do
	 * not pick up binary rounding errors.
	 */
	@DatabaseField
	private BigDecimal averageprice;
	@DatabaseField
	private String developers;
	@DatabaseField
	private String mgtcompany;
	@DatabaseField
	private String salesoffice;
	@DatabaseField
	private BigDecimal floorspace;
	@DatabaseField
	private BigDecimal square;
	/**
	 * The date fields are boxed Long, so a date that was never set stays null and is not read as
	 * 0.
	 */
	@DatabaseField
	private Long opendate;
	@DatabaseField
	private Long launchdate;
	@DatabaseField
	private String stall;
	@DatabaseField
	private String ownyear;
	@DatabaseField
	private BigDecimal plotratio;
	@DatabaseField
	private BigDecimal mgtprice;
	@DatabaseField
	private String decoration;
	@DatabaseField
	private String heating;
	@DatabaseField
	private String propertytype;
	@DatabaseField
	private String energy;
	/**
	 * squaremin and squaremax are stored on their own; this class does not check that one is
	 * smaller than the other.
	 */
	@DatabaseField
	private BigDecimal squaremin;
	@DatabaseField
	private BigDecimal squaremax;
	@DatabaseField
	private String coverphoto;
	@DatabaseField
	private Long regdate;

	/**
	 * All getters and setters pass references straight through without copying. This is harmless
	 * for String, Long and BigDecimal, because those types are immutable.
	 */
	public String getEnid() {
		return enid;
	}

	public void setEnid(String enid) {
		this.enid = enid;
	}

	public String getAreaid() {
		return areaid;
	}

	public void setAreaid(String areaid) {
		this.areaid = areaid;
	}

	public String getEstatename() {
		return estatename;
	}

	public void setEstatename(String estatename) {
		this.estatename = estatename;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public BigDecimal getAverageprice() {
		return averageprice;
	}

	public void setAverageprice(BigDecimal averageprice) {
		this.averageprice = averageprice;
	}

	public String getDevelopers() {
		return developers;
	}

	public void setDevelopers(String developers) {
		this.developers = developers;
	}

	public String getMgtcompany() {
		return mgtcompany;
	}

	public void setMgtcompany(String mgtcompany) {
		this.mgtcompany = mgtcompany;
	}

	public String getSalesoffice() {
		return salesoffice;
	}

	public void setSalesoffice(String salesoffice) {
		this.salesoffice = salesoffice;
	}

	public BigDecimal getFloorspace() {
		return floorspace;
	}

	public void setFloorspace(BigDecimal floorspace) {
		this.floorspace = floorspace;
	}

	public BigDecimal getSquare() {
		return square;
	}

	public void setSquare(BigDecimal square) {
		this.square = square;
	}

	public Long getOpendate() {
		return opendate;
	}

	public void setOpendate(Long opendate) {
		this.opendate = opendate;
	}

	public Long getLaunchdate() {
		return launchdate;
	}

	public void setLaunchdate(Long launchdate) {
		this.launchdate = launchdate;
	}

	public String getStall() {
		return stall;
	}

	public void setStall(String stall) {
		this.stall = stall;
	}

	public String getOwnyear() {
		return ownyear;
	}

	public void setOwnyear(String ownyear) {
		this.ownyear = ownyear;
	}

	public BigDecimal getPlotratio() {
		return plotratio;
	}

	public void setPlotratio(BigDecimal plotratio) {
		this.plotratio = plotratio;
	}

	public BigDecimal getMgtprice() {
		return mgtprice;
	}

	public void setMgtprice(BigDecimal mgtprice) {
		this.mgtprice = mgtprice;
	}

	public String getDecoration() {
		return decoration;
	}

	public void setDecoration(String decoration) {
		this.decoration = decoration;
	}

	public String getHeating() {
		return heating;
	}

	public void setHeating(String heating) {
		this.heating = heating;
	}

	public String getPropertytype() {
		return propertytype;
	}

	public void setPropertytype(String propertytype) {
		this.propertytype = propertytype;
	}

	public String getEnergy() {
		return energy;
	}

	public void setEnergy(String energy) {
		this.energy = energy;
	}

	public BigDecimal getSquaremin() {
		return squaremin;
	}

	public void setSquaremin(BigDecimal squaremin) {
		this.squaremin = squaremin;
	}

	public BigDecimal getSquaremax() {
		return squaremax;
	}

	public void setSquaremax(BigDecimal squaremax) {
		this.squaremax = squaremax;
	}

	public String getCoverphoto() {
		return coverphoto;
	}

	public void setCoverphoto(String coverphoto) {
		this.coverphoto = coverphoto;
	}

	/**
	 * regdate is the last field and, like the other Long dates, can be null when the source gave
	 * no value.
	 */
	public Long getRegdate() {
		return regdate;
	}

	public void setRegdate(Long regdate) {
		this.regdate = regdate;
	}

}
