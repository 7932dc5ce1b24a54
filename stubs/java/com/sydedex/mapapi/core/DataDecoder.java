/*
 * Stand-in for the map SDK's com.sydedex.mapapi.core.DataDecoder (outside code that can't be
 * had), which decodes the tile data its servers send. No such server is here: the tile cache
 * holds tiles as they were stored, so decoding hands them back as they are.
 */
package com.sydedex.mapapi.core;

public class DataDecoder {

	public static byte[] decode(byte[] data) {
		return data;
	}
}
