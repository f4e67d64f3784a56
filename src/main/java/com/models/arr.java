/*
 * A list whose remove by index nulls the slot and keeps the size unchanged.
 */
package com.models;

import java.util.ArrayList;

public class arr extends ArrayList {
	@Override
	public Object remove(int location) {
		this.set(location, null);
		return location;
	}
}
