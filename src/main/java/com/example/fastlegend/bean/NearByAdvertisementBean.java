/*
 * Holds one advert image address read from the server reply, exposed through a getter only.
 */
package com.example.fastlegend.bean;

import java.io.Serializable;

/**
 * 附近页顶部的广告
 */
public class NearByAdvertisementBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String image;

	public String getImage() {
		return image;
	}
}
