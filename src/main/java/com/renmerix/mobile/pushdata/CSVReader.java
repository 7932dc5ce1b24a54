/*
 * Reads a text file one line at a time and splits each line on commas into a shared field buffer.
 * Callers call next() to advance, then readLine() or isEmptyRow() to look at the current fields,
 * and close() at the end. The buffer is null before the first next(), and it is null again after
 * end of input or a read error.
 */
package com.renmerix.mobile.pushdata;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.Set;

public class CSVReader {
	BufferedReader reader; 
	protected String srcFilepath;
	String[] buffer = null;
	
	public CSVReader(String csvFile) throws FileNotFoundException {
		srcFilepath = csvFile;
		reader = new BufferedReader(new FileReader(new File(csvFile)));
	}
	
	/**
	 * When isGBKFormat is true the bytes are decoded as GBK; otherwise the platform default
	 * charset is used, as in the one-argument constructor.
	 */
	public CSVReader(String csvFile,boolean isGBKFormat) throws FileNotFoundException{
		if(isGBKFormat){
			srcFilepath = csvFile;
			try {
				reader = new BufferedReader(new InputStreamReader(
					      new FileInputStream(new File(csvFile)), "GBK"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}else{
			srcFilepath = csvFile;
			reader = new BufferedReader(new FileReader(new File(csvFile)));
		}		
	}
	
	/**
	 * Returns false if closing throws an IOException, and true otherwise.
	 */
	public boolean close() {
		try {
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	/**
	 * 判断当前是不是一行空白记录，判断方法如下：<br>
	 * 如果此行中目标列中所有都为空或者没有值，则认为是
	 * @param count 判断目标的列数量
	 * @return 如果所读微空行（即所有列都为空），则返回true; 否则返回false
	 */
	public boolean isEmptyRow(final int count) {
		// Requires that next() returned true; columns beyond buffer.length count as empty. split
		// drops trailing empty fields, so a line such as "a,," yields only one field.
		for (int i = 0; i < count && i < buffer.length; i++) {
			if (buffer[i] != null && !"".equals(buffer[i])) return false;
		}
		return true;
	}
	
	public boolean next() { 
	    String nextLineStr = null;
		try { 
			nextLineStr=reader.readLine();	  
		} catch (IOException e) {
			e.printStackTrace();
			// A read error is handled like end of input: the buffer is cleared and the caller sees
			// false.
			buffer = null;
			return false;
		}
		if (nextLineStr!=null) {
			// A fully quoted line such as "a","b" loses its outer quotes, and each "," separator
			// becomes a plain comma, giving a,b and the fields [a, b].
			if (nextLineStr.startsWith("\"") && nextLineStr.endsWith("\"")) {
				nextLineStr = nextLineStr.substring(1,nextLineStr.length()-1);
				nextLineStr = nextLineStr.replaceAll("\",\"", ",");
			}
			buffer = nextLineStr.split(",");
		} else {
			buffer = null;
		}
		return nextLineStr != null ;
	}
	
	/**
	 * Adds the current fields to row, so a repeated value is stored once; returns false when no
	 * line is loaded.
	 */
	public boolean readLine(Set<String> row) {
		if (buffer != null) {
			for (int i = 0; i < buffer.length; i++) {
				row.add(buffer[i]);
			}
			return true;
		}
		else return false;
	}
	
	/**
	 * Returns the fields of the current line, or null when no line is loaded.
	 */
	public String[] readLine() {
		return buffer;
	}
}
