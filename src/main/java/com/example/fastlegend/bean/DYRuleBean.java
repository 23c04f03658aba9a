/*
 * Read-only rule item. integral, follow and limitNum are Integers, so a missing value reads as
 * null and must be checked before unboxing.
 */
package com.example.fastlegend.bean;

import java.io.Serializable;

/**
 * 代言活动的一条规则（奖品）
 */
public class DYRuleBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	private String image;
	private Integer integral;
	private Integer follow;
	private Integer limitNum;

	public String getTitle() {
		return title;
	}

	public String getImage() {
		return image;
	}

	public Integer getIntegral() {
		return integral;
	}

	public Integer getFollow() {
		return follow;
	}

	public Integer getLimitNum() {
		return limitNum;
	}
}
