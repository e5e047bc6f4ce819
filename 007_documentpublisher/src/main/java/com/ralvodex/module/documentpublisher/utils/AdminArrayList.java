/*
 * An ArrayList that also reports the fixed name "Admin" through getName.
 */
package com.ralvodex.module.documentpublisher.utils;

import java.util.ArrayList;

public class AdminArrayList<E> extends ArrayList<E> {

	public String getName() {
		return "Admin";
	}

}
