/*
 * One recharge tier read from the server: its limitId plus the rmb and gold amounts, with getters
 * only.
 */
package com.example.fastlegend.bean;

import java.io.Serializable;

/**
 * 充值的一个档位
 */
public class RechargeLimitBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long limitId;
	private Integer rmb;
	private Integer gold;

	public Long getLimitId() {
		return limitId;
	}

	public Integer getRmb() {
		return rmb;
	}

	public Integer getGold() {
		return gold;
	}
}
