/*
 * A plain data holder for one house record, stored in the House table that DBHelper creates and
 * also serializable. Its fields are ORMLite columns read and written through plain getters and
 * setters with no checks. Counts and floors are kept as strings, while areas and prices use
 * BigDecimal.
 */
package com.brinolix.nhams.db.model;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 房屋类
 * 
 * 
 */
public class House implements Serializable {
	/**
	 * Changing this value makes House objects serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = 3619588447573176895L;
	/**
	 * houseid is the primary key and is not generated, so it must be set before the record is
	 * saved. Saving two records with the same houseid refers to the same row.
	 */
	@DatabaseField(id = true)
	private String houseid;
	@DatabaseField
	private String cityname;
	@DatabaseField
	private String districtname;
	@DatabaseField
	private String piceareaid;
	/**
	 * estid holds an estate id as a plain column; there is no foreign-key setting, so ORMLite does
	 * not check that such an estate exists.
	 */
	@DatabaseField
	private String estid;
	@DatabaseField
	private String estatename;
	@DatabaseField
	private String title;
	/**
	 * countf, countt, countw and county are strings, so code that compares or adds them must parse
	 * them first and handle text that is not a number.
	 */
	@DatabaseField
	private String countf;
	@DatabaseField
	private String countt;
	@DatabaseField
	private String countw;
	@DatabaseField
	private String county;
	@DatabaseField
	private String propertydirction;
	/**
	 * floor and floorall are also strings, so comparing them as text gives "10" < "9".
	 */
	@DatabaseField
	private String floor;
	@DatabaseField
	private String floorall;
	/**
	 * The area fields square and squareuser are BigDecimal for exact decimal values.
	 */
	@DatabaseField
	private BigDecimal square;
	@DatabaseField
	private BigDecimal squareuser;
	/**
	 * sellprice and sellpriceunit are stored separately; this class does not work out one from the
	 * other, so changing one leaves the other as it was.
	 */
	@DatabaseField
	private BigDecimal sellprice;
	@DatabaseField
	private BigDecimal sellpriceunit;
	@DatabaseField
	private String label;
	@DatabaseField
	private String propertydecoration;
	@DatabaseField
	private String propertytax;
	@DatabaseField
	private String propertyusage;
	@DatabaseField
	private String coverphoto;
	@DatabaseField
	private String propdesc;
	@DatabaseField
	private String completeyear;
	/**
	 * lookcount is a boxed Integer, so it can be null when no count was given; unboxing it into an
	 * int then throws NullPointerException.
	 */
	@DatabaseField
	private Integer lookcount;
	@DatabaseField
	private String regperson;
	@DatabaseField
	private String topname;

	/**
	 * topname, bottomname, headportrait and contactmobile are stored as plain strings with no
	 * format check.
	 */
	@DatabaseField
	private String bottomname;

	@DatabaseField
	private String headportrait;

	@DatabaseField
	private String contactmobile;

	/**
	 * regdate is a boxed Long, so an unset date stays null instead of 0.
	 */
	@DatabaseField
	private Long regdate;

	/**
	 * The accessors below do no validation or copying; each setter replaces its field as given.
	 */
	public String getHouseid() {
		return houseid;
	}

	public void setHouseid(String houseid) {
		this.houseid = houseid;
	}

	public String getCityname() {
		return cityname;
	}

	public void setCityname(String cityname) {
		this.cityname = cityname;
	}

	public String getDistrictname() {
		return districtname;
	}

	public void setDistrictname(String districtname) {
		this.districtname = districtname;
	}

	public String getPiceareaid() {
		return piceareaid;
	}

	public void setPiceareaid(String piceareaid) {
		this.piceareaid = piceareaid;
	}

	public String getEstid() {
		return estid;
	}

	public void setEstid(String estid) {
		this.estid = estid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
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

	public String getCounty() {
		return county;
	}

	public void setCounty(String county) {
		this.county = county;
	}

	public String getPropertydirction() {
		return propertydirction;
	}

	public void setPropertydirction(String propertydirction) {
		this.propertydirction = propertydirction;
	}

	public String getFloor() {
		return floor;
	}

	public void setFloor(String floor) {
		this.floor = floor;
	}

	public String getFloorall() {
		return floorall;
	}

	public void setFloorall(String floorall) {
		this.floorall = floorall;
	}

	public BigDecimal getSquare() {
		return square;
	}

	public void setSquare(BigDecimal square) {
		this.square = square;
	}

	public BigDecimal getSquareuser() {
		return squareuser;
	}

	public void setSquareuser(BigDecimal squareuser) {
		this.squareuser = squareuser;
	}

	public BigDecimal getSellprice() {
		return sellprice;
	}

	public void setSellprice(BigDecimal sellprice) {
		this.sellprice = sellprice;
	}

	public BigDecimal getSellpriceunit() {
		return sellpriceunit;
	}

	public void setSellpriceunit(BigDecimal sellpriceunit) {
		this.sellpriceunit = sellpriceunit;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getPropertydecoration() {
		return propertydecoration;
	}

	public void setPropertydecoration(String propertydecoration) {
		this.propertydecoration = propertydecoration;
	}

	public String getPropertytax() {
		return propertytax;
	}

	public void setPropertytax(String propertytax) {
		this.propertytax = propertytax;
	}

	public String getPropertyusage() {
		return propertyusage;
	}

	public void setPropertyusage(String propertyusage) {
		this.propertyusage = propertyusage;
	}

	public String getCoverphoto() {
		return coverphoto;
	}

	public void setCoverphoto(String coverphoto) {
		this.coverphoto = coverphoto;
	}

	public String getPropdesc() {
		return propdesc;
	}

	public void setPropdesc(String propdesc) {
		this.propdesc = propdesc;
	}

	/**
	 * The estatename accessors appear here rather than next to their field; the order of methods
	 * has no effect on the table.
	 */
	public String getEstatename() {
		return estatename;
	}

	public void setEstatename(String estatename) {
		this.estatename = estatename;
	}

	public String getCompleteyear() {
		return completeyear;
	}

	public void setCompleteyear(String completeyear) {
		this.completeyear = completeyear;
	}

	public Integer getLookcount() {
		return lookcount;
	}

	public void setLookcount(Integer lookcount) {
		this.lookcount = lookcount;
	}

	public String getRegperson() {
		return regperson;
	}

	public void setRegperson(String regperson) {
		this.regperson = regperson;
	}

	public String getTopname() {
		return topname;
	}

	public void setTopname(String topname) {
		this.topname = topname;
	}

	public String getBottomname() {
		return bottomname;
	}

	public void setBottomname(String bottomname) {
		this.bottomname = bottomname;
	}

	/**
	 * contactmobile is not checked or normalised, so it is stored exactly as set.
	 */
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

	public Long getRegdate() {
		return regdate;
	}

	/**
	 * This replaces regdate without any check, and null is allowed.
	 */
	public void setRegdate(Long regdate) {
		this.regdate = regdate;
	}

}
