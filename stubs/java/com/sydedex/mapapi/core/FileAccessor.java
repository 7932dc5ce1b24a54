/*
 * Stand-in for the map SDK's com.sydedex.mapapi.core.FileAccessor (outside code that can't be
 * had): random access to a cache file, opened with "r" or "rws" like RandomAccessFile.
 */
package com.sydedex.mapapi.core;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.RandomAccessFile;

public class FileAccessor extends RandomAccessFile {

	public FileAccessor(File file, String mode) throws FileNotFoundException {
		super(file, mode);
	}
}
