/*
 * name is the only field with a setter; projectId can only be read.
 */
package com.example.fastlegend.bean;

import java.io.Serializable;

/**
 * 代言活动里可报名的项目
 */
public class DYProjectBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long projectId;
	private String name;

	public Long getProjectId() {
		return projectId;
	}

	/**
	 * ShowProjectAdapter uses this as each check box's text.
	 */
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
