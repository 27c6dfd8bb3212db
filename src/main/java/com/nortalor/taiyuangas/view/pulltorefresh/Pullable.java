package com.nortalor.taiyuangas.view.pulltorefresh;

/**
 * This interface should be implemented by Views that can be pulled down to
 * refresh and up to load more
 * 
 */
public interface Pullable {
	/**
	 * Return whether it is possible to pull down
	 */
	boolean canPullDown();

	/**
	 * Return whether it is possible to pull up
	 */
	boolean canPullUp();
}
