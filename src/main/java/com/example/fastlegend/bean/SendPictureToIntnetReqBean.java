/*
 * Request for posting a photo; image is meant to hold a base64 string such as
 * AppUtils.BitmapToString produces.
 */
package com.example.fastlegend.bean;

import com.example.fastlegend.base.RequestBean;
import com.google.gson.annotations.Expose;

/**
 * 发布照片（findReleasePhotoPage）的请求：图片（base64）和标题；
 * 报名活动时还有选中的项目id（"3,5,"）和活动id daiyanId。
 */
public class SendPictureToIntnetReqBean extends RequestBean {

	private static final long serialVersionUID = 1L;

	@Expose
	private String image;
	@Expose
	private String title;
	/**
	 * For a plain post this and daiyanId stay null and are then left out of the JSON entirely.
	 */
	@Expose
	private String project;
	@Expose
	private Long daiyanId;

	public void setImage(String image) {
		this.image = image;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setProject(String project) {
		this.project = project;
	}

	public void setDaiyanId(Long daiyanId) {
		this.daiyanId = daiyanId;
	}
}
