/*
 * Holds values read from the server and offers getters only. Every field is a wrapper or String
 * type, so a value missing from the data reads as null, not 0. Unboxing integral, follow or rank
 * without a null check can therefore throw.
 */
package com.example.fastlegend.bean;

import java.io.Serializable;

/**
 * 代言活动排行榜的一条：报名人、展示图片、爱心数、围观数和名次
 */
public class ActivityRankBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long userId;
	private Long signUpId;
	private String userName;
	private String userImage;
	private String image;
	private String title;
	/**
	 * A string flag, not a boolean; compare its text.
	 */
	private String isAudio;
	private Integer integral;
	private Integer follow;
	private Integer rank;

	public Long getUserId() {
		return userId;
	}

	public Long getSignUpId() {
		return signUpId;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserImage() {
		return userImage;
	}

	public String getImage() {
		return image;
	}

	public String getTitle() {
		return title;
	}

	public String getIsAudio() {
		return isAudio;
	}

	public Integer getIntegral() {
		return integral;
	}

	public Integer getFollow() {
		return follow;
	}

	public Integer getRank() {
		return rank;
	}
}
