/*
 * Response holding a single list of FindMoodBean entries, the same element type MyHomePageResBean
 * keeps in findMoodList.
 */
package com.example.fastlegend.bean;

import com.example.fastlegend.base.ResponseBean;

import java.util.List;

public class NewListOfManResBean extends ResponseBean {

	/**
	 * 找新页面的里面人物卡片
	 */
	private static final long serialVersionUID = 1L;
	
	private List<FindMoodBean> list;

	public List<FindMoodBean> getList() {
		return list;
	}

	public void setList(List<FindMoodBean> list) {
		this.list = list;
	}
	
	

}
