/*
 * Response bean for one page, holding a user image string, a search image string, a nullable
 * Double integral and two lists. The two lists are public fields and also have accessors, so
 * callers may set them either way with the same effect. No field carries @Expose.
 */
package com.example.fastlegend.bean;

import com.example.fastlegend.base.ResponseBean;

import java.util.List;

public class FindPageBean extends ResponseBean {
	private static final long serialVersionUID = 1L;
	private String userImage;
	/**
	 * Public, so direct assignment and setFindAdvertisementList write the same slot, and
	 * findMoodList works the same way.
	 */
	public List<FindAdvertisementBean> findAdvertisementList;
	public List<FindMoodBean> findMoodList;
	/**
	 * Boxed Double, so it is null when absent, and unboxing it to double without a null check
	 * throws NullPointerException.
	 */
	private Double integral;
	private String seachImage;


	


	public Double getIntegral() {
		return integral;
	}

	public void setIntegral(Double integral) {
		this.integral = integral;
	}

	public String getUserImage() {
		return userImage;
	}

	public void setUserImage(String userImage) {
		this.userImage = userImage;
	}

	public List<FindAdvertisementBean> getFindAdvertisementList() {
		return findAdvertisementList;
	}

	public void setFindAdvertisementList(
			List<FindAdvertisementBean> findAdvertisementList) {
		this.findAdvertisementList = findAdvertisementList;
	}

	public List<FindMoodBean> getFindMoodList() {
		return findMoodList;
	}

	public void setFindMoodList(List<FindMoodBean> findMoodList) {
		this.findMoodList = findMoodList;
	}

	public String getSeachImage() {
		return seachImage;
	}

	public void setSeachImage(String seachImage) {
		this.seachImage = seachImage;
	}


}
