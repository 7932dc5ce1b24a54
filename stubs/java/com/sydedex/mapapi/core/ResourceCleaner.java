/*
 * Stand-in for the map SDK's com.sydedex.mapapi.core.ResourceCleaner (outside code that can't be
 * had), which frees its renderer's native caches when the last map closes. The renderer is not
 * rebuilt and keeps no such caches, so there is nothing to free.
 */
package com.sydedex.mapapi.core;

public class ResourceCleaner {

	public static void releaseAll() {
	}
}
