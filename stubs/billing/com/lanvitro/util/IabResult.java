/* Stand-in for the Play billing helper's result: see IabHelper. */
package com.lanvitro.util;

public class IabResult {

	private final boolean success;

	public IabResult(boolean success) {
		this.success=success;
	}

	public boolean isSuccess() {
		return success;
	}
}
