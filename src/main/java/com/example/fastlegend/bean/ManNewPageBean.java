/*
 * ManNewShowAdapter binds image, title, follow and integral from this item. The Integer counts are
 * null when missing, and the adapter then shows them as the text null.
 */
package com.example.fastlegend.bean;

import java.io.Serializable;

//找新和找红人列表的bean：一张报名照片
public class ManNewPageBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long signUpId;
	private String image;
	private String title;
	private Integer follow;
	private Integer integral;

	public Long getSignUpId() {
		return signUpId;
	}

	public String getImage() {
		return image;
	}

	public String getTitle() {
		return title;
	}

	public Integer getFollow() {
		return follow;
	}

	public Integer getIntegral() {
		return integral;
	}
}
