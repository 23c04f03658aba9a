/*
 * Response bean with an image string, a link string, two nullable Integer type codes and a
 * nullable Long reference id, each with a getter and setter.
 */
package com.example.fastlegend.bean;

import com.example.fastlegend.base.ResponseBean;

/**
 * 开机广告
 */
public class FirstADResBean extends ResponseBean {

	/**
	 * Gson skips static fields by default, so this constant never appears in the JSON.
	 */
	private static final long serialVersionUID = 1L;
	private String image;

	/**
	 * Integer, not int, so an absent value stays null. Compare with equals, or unbox only after a
	 * null check.
	 */
	private Integer linkType;

	private Integer referenceType;

	private Long referenceObjectId;

	private String link;

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public Integer getLinkType() {
		return linkType;
	}

	public void setLinkType(Integer linkType) {
		this.linkType = linkType;
	}

	public Integer getReferenceType() {
		return referenceType;
	}

	public void setReferenceType(Integer referenceType) {
		this.referenceType = referenceType;
	}

	public Long getReferenceObjectId() {
		return referenceObjectId;
	}

	public void setReferenceObjectId(Long referenceObjectId) {
		this.referenceObjectId = referenceObjectId;
	}

	/**
	 * A static accessor that reads no instance state, so bean tools do not treat it as a property.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}



	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

}
