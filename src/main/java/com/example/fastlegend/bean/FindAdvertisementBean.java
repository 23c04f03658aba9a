package com.example.fastlegend.bean;

import java.io.Serializable;

/**
 * 广告栏里的一条广告（链接规则同开机广告）
 */
public class FindAdvertisementBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String image;
	private Integer linkType;
	private Integer referenceType;
	private Long referenceObjectId;
	private String link;

	public String getImage() {
		return image;
	}

	public Integer getLinkType() {
		return linkType;
	}

	public Integer getReferenceType() {
		return referenceType;
	}

	public Long getReferenceObjectId() {
		return referenceObjectId;
	}

	public String getLink() {
		return link;
	}
}
