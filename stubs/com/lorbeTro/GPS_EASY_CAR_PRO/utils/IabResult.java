/*
 * Stand-in for the in-app billing helper's result, as the billing service is not available here.
 * A response of 0 is a success.
 */
package com.lorbeTro.GPS_EASY_CAR_PRO.utils;

public class IabResult {
	private final int response;
	private final String message;

	public IabResult(int response, String message) {
		this.response = response;
		this.message = message;
	}

	public boolean isSuccess() {
		return response == IabHelper.BILLING_RESPONSE_RESULT_OK;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	public String getMessage() {
		return message;
	}
}
