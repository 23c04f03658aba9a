/*
 * Response bundling a title, a list of ActivityAdvBean entries and a list of ActivityRankBean
 * entries. Each list is kept by reference, so changes made through a getter's result reach this
 * object.
 */
package com.example.fastlegend.bean;

import com.example.fastlegend.base.ResponseBean;

import java.util.List;

public class MostBeautifulResBean extends ResponseBean {
	
	
	private static final long serialVersionUID = 1L;
	
	private String title;
	private List<ActivityAdvBean> advList;
	private List<ActivityRankBean> rankList;
	
	
	
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public List<ActivityAdvBean> getAdvList() {
		return advList;
	}
	public void setAdvList(List<ActivityAdvBean> advList) {
		this.advList = advList;
	}
	public List<ActivityRankBean> getRankList() {
		return rankList;
	}
	public void setRankList(List<ActivityRankBean> rankList) {
		this.rankList = rankList;
	}
	
}
