/*
 * Response with two amounts, allMoney and money, held as Strings, so any arithmetic needs parsing
 * first and may throw NumberFormatException.
 */
package com.example.fastlegend.bean;

import com.example.fastlegend.base.ResponseBean;

public class PayResultResBean extends ResponseBean{

	private static final long serialVersionUID = 1L;
	
	private String allMoney;

	private String money;

	public String getAllMoney() {
		return allMoney;
	}

	public void setAllMoney(String allMoney) {
		this.allMoney = allMoney;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}


}
