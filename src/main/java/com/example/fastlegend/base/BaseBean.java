package com.example.fastlegend.base;

import java.io.Serializable;

public class BaseBean implements Serializable {

    /**
     * Changing this value makes instances serialized earlier fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Public, so callers can write it directly without the setter.
     */
    public int businessCode;
    
    private String businessUrl;

    /**
	 * @return the businessCode
	 */
	public int getBusinessCode() {
		return businessCode;
	}

	/**
	 * @param businessCode the businessCode to set
	 */
	public void setBusinessCode(int businessCode) {
		this.businessCode = businessCode;
	}

	/**
	 * @return the businessUrl
	 */
	public String getBusinessUrl() {
		return businessUrl;
	}

	/**
	 * @param businessUrl the businessUrl to set
	 */
	public void setBusinessUrl(String businessUrl) {
		this.businessUrl = businessUrl;
	}

}
