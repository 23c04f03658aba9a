/*
 * Read-only photo item. id is a Long and the counts are Integers, all null when missing, and
 * isAudio is a string flag rather than a boolean.
 */
package com.example.fastlegend.bean;

import java.io.Serializable;

/**
 * 发现页和个人主页里的一张心情照
 */
public class FindMoodBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;
	private String image;
	private String title;
	private String isAudio;
	private Integer follow;
	private Integer integral;

	public Long getId() {
		return id;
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

	public Integer getFollow() {
		return follow;
	}

	public Integer getIntegral() {
		return integral;
	}
}
