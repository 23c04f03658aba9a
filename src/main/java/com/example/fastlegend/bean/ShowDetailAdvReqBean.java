/*
 * Request carrying one exposed activity id, the same single field MostBeautifulReqBean holds; null
 * is accepted unchecked.
 */
package com.example.fastlegend.bean;

import com.example.fastlegend.base.RequestBean;
import com.google.gson.annotations.Expose;

public class ShowDetailAdvReqBean extends RequestBean {

	private static final long serialVersionUID = 1L;

	/**
	 * 活动的id
	 */
	@Expose
	private Long activityId;
	
	public Long getActivityId() {
		return activityId;
	}

	public void setActivityId(Long activityId) {
		this.activityId = activityId;
	}

}
