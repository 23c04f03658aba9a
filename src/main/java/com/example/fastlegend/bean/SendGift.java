/*
 * Plain holder for one String, sendAccount, extending no base class, unlike the request and
 * response beans.
 */
package com.example.fastlegend.bean;

//赠送礼物时返回的结果
public class SendGift {

	private String sendAccount;

	public String getSendAccount() {
		return sendAccount;
	}

	public void setSendAccount(String sendAccount) {
		this.sendAccount = sendAccount;
	}
	
	
}
