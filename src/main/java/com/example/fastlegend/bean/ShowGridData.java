/*
 * One grid cell read from the server with two boxed ids and an image address; either id may be
 * null.
 */
package com.example.fastlegend.bean;

import java.io.Serializable;

/**
 * 秀场和代言网格里的一项
 */
public class ShowGridData implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long activityId;
	private Long photoId;
	private String image;

	public Long getActivityId() {
		return activityId;
	}

	public Long getPhotoId() {
		return photoId;
	}

	public String getImage() {
		return image;
	}
}
