/*
 * Request carrying only an activity id, exposed to Gson; the same single field appears in
 * ShowDetailAdvReqBean.
 */
package com.example.fastlegend.bean;

import com.example.fastlegend.base.RequestBean;
import com.google.gson.annotations.Expose;

public class MostBeautifulReqBean extends RequestBean {
	
	private static final long serialVersionUID = 1L;
	
	@Expose
	private Long activityId;

	public Long getActivityId() {
		return activityId;
	}

	public void setActivityId(Long activityId) {
		this.activityId = activityId;
	}

	
}
