// Stand-in for the Baidu location SDK's LocationClientOption, which no registry serves: the
// setters the app calls; the stand-in client ignores them.
package com.baidu.location;

public class LocationClientOption {

	public enum LocationMode {
		Hight_Accuracy, Battery_Saving, Device_Sensors
	}

	public void setLocationMode(LocationMode mode) {
	}

	public void setCoorType(String coorType) {
	}

	public void setIsNeedAddress(boolean isNeed) {
	}

	public void setNeedDeviceDirect(boolean isNeed) {
	}
}
