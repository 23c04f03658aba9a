/*
 * Response describing one user's profile data: a money balance, image, star count, birthday,
 * background picture, profile text and counters such as messages, friends, follows and visitors.
 * Like MyHomePageResBean it carries userName, userFollow, userIntegral, ranking, description,
 * image, starNo and admireNumber. It adds the counts and money and drops the tag, gift and
 * relation fields. It only stores values and performs no checks.
 */
package com.example.fastlegend.bean;

import com.example.fastlegend.base.ResponseBean;

public class SelfDataResBean extends ResponseBean {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Boxed Integer, null rather than zero when absent.
	 */
	private Integer admireNumber;
	
	/**
	 * Money is a Double here while PayResultResBean carries amounts as Strings, so the two need
	 * conversion before they can be compared.
	 */
	private Double money;
	/**
	 * 图片资源地址
	 */
	private String image;
	
	/**
	 * s币数
	 */
	private Long  starNo;
	
	/**
	 * 生日
	 */
	private String   birthday;
	
	/**
	 * 后台图片
	 */
	private String  backgroundPic;
	
	/**
	 * 消息数目
	 */
	private Integer   msgNum;
	
	/**
	 * 一句话简介
	 */
	private String description;
	
	/**
	 * 名字
	 */
	private String userName;
	
	/**
	 * 关注度
	 */
	private Integer userFollow;
	
	/**
	 * 魅力值
	 */
	private Integer userIntegral;
	
	/**
	 * 排名
	 */
	private Integer ranking;
	
	/**
	 * 好友
	 */
	private Integer friendNum;
	
	/**
	 * 关注
	 */
	private Integer followNum;
	
	/**
	 * 访客者
	 */
	private Integer visitorNum;

	/**
	 * Birthday is a plain String; no date format is enforced, so parsing it needs a pattern agreed
	 * with whoever fills it.
	 */
	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getBackgroundPic() {
		return backgroundPic;
	}

	public void setBackgroundPic(String backgroundPic) {
		this.backgroundPic = backgroundPic;
	}

	public Integer getMsgNum() {
		return msgNum;
	}

	public void setMsgNum(Integer msgNum) {
		this.msgNum = msgNum;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public Integer getUserFollow() {
		return userFollow;
	}

	public void setUserFollow(Integer userFollow) {
		this.userFollow = userFollow;
	}

	public Integer getUserIntegral() {
		return userIntegral;
	}

	public void setUserIntegral(Integer userIntegral) {
		this.userIntegral = userIntegral;
	}

	public Integer getRanking() {
		return ranking;
	}

	public void setRanking(Integer ranking) {
		this.ranking = ranking;
	}

	public Double getMoney() {
		return money;
	}

	public void setMoney(Double money) {
		this.money = money;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	/**
	 * Long, so star counts above the Integer maximum of 2147483647 still fit.
	 */
	public Long getStarNo() {
		return starNo;
	}

	public void setStarNo(Long starNo) {
		this.starNo = starNo;
	}

	/**
	 * These counters are boxed, so unboxing any of them while null throws NullPointerException.
	 */
	public Integer getFriendNum() {
		return friendNum;
	}

	public void setFriendNum(Integer friendNum) {
		this.friendNum = friendNum;
	}

	public Integer getFollowNum() {
		return followNum;
	}

	public void setFollowNum(Integer followNum) {
		this.followNum = followNum;
	}

	public Integer getVisitorNum() {
		return visitorNum;
	}

	public void setVisitorNum(Integer visitorNum) {
		this.visitorNum = visitorNum;
	}

	public Integer getAdmireNumber() {
		return admireNumber;
	}

	public void setAdmireNumber(Integer admireNumber) {
		this.admireNumber = admireNumber;
	}
	
	
}
