// Stand-in for the Baidu platform SDK's order: keeps what it is given.
package com.baidu.platformsdk;

public class PayOrderInfo {
	String cooperatorOrderSerial;
	String productName;
	long totalPriceCent;
	int ratio;
	String extInfo;

	public void setCooperatorOrderSerial(String serial) {
		cooperatorOrderSerial = serial;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setTotalPriceCent(long totalPriceCent) {
		this.totalPriceCent = totalPriceCent;
	}

	public void setRatio(int ratio) {
		this.ratio = ratio;
	}

	public void setExtInfo(String extInfo) {
		this.extInfo = extInfo;
	}
}
