/*
 * Carries a refresh flag together with an id and a customer signature string, each readable and
 * replaceable afterward.
 */
package com.garvarex.tutor.event;

public class ConfirmFinishEvent {
	
	private int isRefresh = 0;
	private String id = "";
	private String customerSignature = "";

	public String getCustomerSignature() {
		return customerSignature;
	}

	public void setCustomerSignature(String customerSignature) {
		this.customerSignature = customerSignature;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * This form leaves id as the empty string, so a receiver that needs an id must get the
	 * three-argument form or a later setId call.
	 */
	public ConfirmFinishEvent(int mIsRefresh,String customerSignature) {
		this.isRefresh = mIsRefresh;
		this.customerSignature = customerSignature;
	}

	public ConfirmFinishEvent(int mIsRefresh,String id,String customerSignature) {
		this.isRefresh = mIsRefresh;
		this.id = id;
		this.customerSignature = customerSignature;
	}

	public int getIsRefresh() {
		return isRefresh;
	}

	public void setIsRefresh(int isRefresh) {
		this.isRefresh = isRefresh;
	}
}
