/*
 * Stand-in for the map SDK's com.sydedex.mapapi.core.ItemList (outside code that can't be had):
 * the plain list its map layers keep their tiles in.
 */
package com.sydedex.mapapi.core;

import java.util.ArrayList;

public class ItemList<T> extends ArrayList<T> {

	private static final long serialVersionUID = 1L;
}
