// Stand-in for the Pinterest PinIt SDK's PinItListener: callbacks for a pin's progress.
package com.pinterest.pinit;

public class PinItListener {

	public void onStart() {
	}

	public void onComplete(boolean completed) {
	}

	public void onException(Exception e) {
	}
}
