/*
 * Callback receiving the id of the clicked selector button.
 */
package com.dorrerel.utils;

public interface SelecterListener {

	public void click(int idButton);

}
