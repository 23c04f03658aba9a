/*
 * Request bean holding one nullable activityId, marked @Expose for Gson builders that exclude
 * unannotated fields. Left unset, it stays null.
 */
package com.example.fastlegend.bean;

import com.example.fastlegend.base.RequestBean;
import com.google.gson.annotations.Expose;

/**
 * 代言人大赛的item点击
 */
public class DYDetailReqBean extends RequestBean{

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
