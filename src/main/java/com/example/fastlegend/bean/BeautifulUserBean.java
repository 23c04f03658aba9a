/*
 * Seven private String fields with no accessors or constructor, so other code can reach them only
 * by reflection.
 */
package com.example.fastlegend.bean;

public class BeautifulUserBean {

	private String iv_most_item_show;
	private String iv_most_item_userphoto;
	private String tv_most_item_nickname;
	private String tv_most_item_sprint_description;
	private String tv_most_beautiful_heart;
	private String tv_most_beautiful_star;
	private String tv_item_mingci;
}
