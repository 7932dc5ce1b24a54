package com.renmerix.mobile.supermap;

import com.renmerix.mobile.pushdata.CSVReader;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reads a whole comma-separated file into rows of column strings.
 */
public class CSVUtil {
	private String path;

	public CSVUtil(String path) {
		this.path = path;
	}

	/**
	 * One list per line. A missing file gives an empty list.
	 */
	public List<ArrayList<String>> getContent() {
		List<ArrayList<String>> rows = new ArrayList<ArrayList<String>>();
		CSVReader reader;
		try {
			reader = new CSVReader(path);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return rows;
		}
		while (reader.next()) {
			rows.add(new ArrayList<String>(Arrays.asList(reader.readLine())));
		}
		reader.close();
		return rows;
	}
}
