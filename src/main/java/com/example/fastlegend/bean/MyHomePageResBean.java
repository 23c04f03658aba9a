/*
 * Response for a personal home page: the visited user's identity, counters, image, sex and age,
 * plus lists of tags, gifts and FindMoodBean entries, and fields describing the relation between
 * viewer and visited user. It only holds values. No method checks one field against another, so
 * ranking and userIntegral, for example, are not kept consistent.
 */
package com.example.fastlegend.bean;

import com.example.fastlegend.base.ResponseBean;

import java.util.List;

/**
 * 获取登陆人的个人首页时的bean
 *
 */
public class MyHomePageResBean extends ResponseBean {

	private static final long serialVersionUID = 1L;
	
	
	/**
	 * Boxed Integer with no comment of its own; it stays null, not zero, when unset.
	 */
	private Integer admireNumber;
	
	/**
	 * 绿色下面的用户名称
	 */
	private String userName;
	/**
	 * 绿色下面的关注度
	 */
	private Integer userFollow;
	/**
	 * 绿色下面的魅力值
	 */
	private Integer userIntegral;
	/**
	 * 绿色下面的排名
	 */
	private Integer ranking;
	
	/**
	 * 自我介绍的一句话
	 */
	private String description;
	
	/**
	 * 标签列表
	 */
	private List<LabelResBean> tagList;
	
	/**
	 * 礼物列表
	 */
	private List<GiftDetailResBean> giftList;
	
	/**
	 * 登录人是否能看照片，默认不能看
	 */
	private boolean signOfaddFirend;
	
	/**
	 * 登陆人和被访问人的关系
	 * 1为加好友
	 * 2为邀请
	 * 3为实名
	 * 4为两人
	 * 5为自己
	 * 6为关注
	 * 7为赠送
	 * 
	 * 
	 *8为真爱，9为真爱，10为珍爱，11为挚爱，12是气量
	 */
	private String isFriend;
	
	
	/**
	 * 图片的地址
	 */
	private String image;
	
	/**
	 * 性别
	 */
	private String sex;
	
	/**
	 * 年龄
	 */
	private Integer age;
	
	/**
	 * 被访问人的id
	 */
	private Long userId;

	/**
	 * 被访问人的s币数
	 */
	private Long starNo;
	
	/**
	 * 访问人的vip等级
	 */
	private Integer limitLevel;
	
	/**
	 * Same FindMoodBean type that NewListOfManResBean uses for its card list.
	 */
	private List<FindMoodBean> findMoodList;
	
	public Integer getAdmireNumber() {
		return admireNumber;
	}

	public void setAdmireNumber(Integer admireNumber) {
		this.admireNumber = admireNumber;
	}

	/**
	 * Primitive boolean, so this never returns null and reads false on any instance where the
	 * setter was not called.
	 */
	public boolean isSignOfaddFirend() {
		return signOfaddFirend;
	}

	public void setSignOfaddFirend(boolean signOfaddFirend) {
		this.signOfaddFirend = signOfaddFirend;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public Integer getAge() {
		return age;
	}

	public void setAge(Integer age) {
		this.age = age;
	}

	/**
	 * The relation code is a String, so callers compare with equals against "5" and so on; an
	 * integer comparison or == on strings would not match reliably.
	 */
	public String getIsFriend() {
		return isFriend;
	}

	public void setIsFriend(String isFriend) {
		this.isFriend = isFriend;
	}

	/**
	 * Boxed Long; unboxing it into a long while it is null throws NullPointerException.
	 */
	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Lists are returned and stored by reference, so editing the list returned here changes this
	 * bean's state.
	 */
	public List<LabelResBean> getTagList() {
		return tagList;
	}

	public void setTagList(List<LabelResBean> tagList) {
		this.tagList = tagList;
	}

	public List<GiftDetailResBean> getGiftList() {
		return giftList;
	}

	public void setGiftList(List<GiftDetailResBean> giftList) {
		this.giftList = giftList;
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

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	/**
	 * starNo is a Long while the counters above are Integer, so values beyond 2147483647 fit here
	 * but not in userFollow or userIntegral.
	 */
	public Long getStarNo() {
		return starNo;
	}

	public void setStarNo(Long starNo) {
		this.starNo = starNo;
	}

	public Integer getLimitLevel() {
		return limitLevel;
	}

	public void setLimitLevel(Integer limitLevel) {
		this.limitLevel = limitLevel;
	}

	public List<FindMoodBean> getFindMoodList() {
		return findMoodList;
	}

	public void setFindMoodList(List<FindMoodBean> findMoodList) {
		this.findMoodList = findMoodList;
	}
	
	
}
