/*
 * Response holding the inbox list as MyMessageBean entries; the list is stored by reference and
 * stays null until set.
 */
package com.example.fastlegend.bean;

import com.example.fastlegend.base.ResponseBean;

import java.util.List;

public class MessageBoxResBean extends ResponseBean {

	private static final long serialVersionUID = 1L;

	private List<MyMessageBean> inboxUserList;

	public List<MyMessageBean> getInboxUserList() {
		return inboxUserList;
	}

	public void setInboxUserList(List<MyMessageBean> inboxUserList) {
		this.inboxUserList = inboxUserList;
	}
	
	
}
