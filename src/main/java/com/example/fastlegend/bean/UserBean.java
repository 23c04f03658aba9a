/*
 * One user in a list reply, filled by Gson by field name and read through getters only; every
 * number here is boxed, so any of them is null when absent.
 */
package com.example.fastlegend.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 用户列表里的一个用户
 */
public class UserBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long userId;
	private String userName;
	private String userImage;
	private String sex;
	private Integer age;
	/**
	 * Boxed like age, so callers must check for null before using it as a number.
	 */
	private Integer distance;
	private Long starNo;
	private String description;
	private List<LabelResBean> tagList;

	public Long getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserImage() {
		return userImage;
	}

	public String getSex() {
		return sex;
	}

	public Integer getAge() {
		return age;
	}

	public Integer getDistance() {
		return distance;
	}

	public Long getStarNo() {
		return starNo;
	}

	public String getDescription() {
		return description;
	}

	public List<LabelResBean> getTagList() {
		return tagList;
	}
}
