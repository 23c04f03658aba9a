/*
 * One conversation entry read from the server reply, filled by Gson field by field and offering
 * only getters. The boxed Long and Integer fields, such as msgNum and age, stay null when the
 * reply omits them, so unboxing them without a check can throw.
 */
package com.example.fastlegend.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 消息盒子里的一个会话
 */
public class MyMessageBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long userId;
	private String userName;
	private String userImage;
	private String description;
	private Integer age;
	private Integer msgNum;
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

	public String getDescription() {
		return description;
	}

	public Integer getAge() {
		return age;
	}

	public Integer getMsgNum() {
		return msgNum;
	}

	public List<LabelResBean> getTagList() {
		return tagList;
	}
}
