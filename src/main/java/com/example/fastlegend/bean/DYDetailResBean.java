/*
 * Response with getters only. isEnd is text, the start and end times stay as strings exactly as
 * sent, and both lists are null when absent.
 */
package com.example.fastlegend.bean;

import com.example.fastlegend.base.ResponseBean;

import java.util.List;

/**
 * 代言活动详情的响应：规则列表、可报名的项目和活动信息
 */
public class DYDetailResBean extends ResponseBean {

	private static final long serialVersionUID = 1L;

	private String title;
	private String startTime;
	private String endTime;
	private String description;
	private String sampleImage;
	private String isEnd;
	private List<DYRuleBean> ruleList;
	private List<DYProjectBean> projectList;

	public String getTitle() {
		return title;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getDescription() {
		return description;
	}

	public String getSampleImage() {
		return sampleImage;
	}

	public String getIsEnd() {
		return isEnd;
	}

	/**
	 * Returns the stored list itself, so changes a caller makes show up in this bean.
	 */
	public List<DYRuleBean> getRuleList() {
		return ruleList;
	}

	public List<DYProjectBean> getProjectList() {
		return projectList;
	}
}
