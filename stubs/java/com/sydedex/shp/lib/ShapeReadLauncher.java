/*
 * Stand-in for the shapefile reader com.sydedex.shp.lib.ShapeReadLauncher (outside code that can't
 * be had). Reads an ESRI shapefile's polygons (.shp) and its attribute table (the sibling dBase
 * .dbf), after the public format descriptions.
 */
package com.sydedex.shp.lib;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class ShapeReadLauncher {

	/** The polygons of the .shp file read, in record order. */
	public static class ShpInfo {
		public List<RecordPolygonContent> PolygonDataList = new ArrayList<RecordPolygonContent>();
	}

	/** The records of the .dbf file read, in record order: one String per field, untrimmed. */
	public static class DbfInfo {
		public List<String[]> recordData = new ArrayList<String[]>();
	}

	/** One entry for the file last read. */
	public List<ShpInfo> shpInfoList = new ArrayList<ShpInfo>();
	public List<DbfInfo> dbfInfoList = new ArrayList<DbfInfo>();

	/**
	 * Reads path (the .shp file) and the .dbf beside it. The text of the .dbf is decoded with the
	 * charset a .cpg file beside it names, else GBK.
	 */
	public void setShapeFilePath(String path) {
		String base = path.toLowerCase().endsWith(".shp") ? path.substring(0, path.length() - 4) : path;
		boolean upper = path.endsWith(".SHP");
		try {
			ShpInfo shp = readShp(readAll(new File(path)));
			Charset charset = Charset.forName("GBK");
			File cpg = new File(base + (upper ? ".CPG" : ".cpg"));
			if (cpg.exists()) {
				charset = Charset.forName(new String(readAll(cpg), "US-ASCII").trim());
			}
			DbfInfo dbf = readDbf(readAll(new File(base + (upper ? ".DBF" : ".dbf"))), charset);
			shpInfoList = new ArrayList<ShpInfo>();
			shpInfoList.add(shp);
			dbfInfoList = new ArrayList<DbfInfo>();
			dbfInfoList.add(dbf);
		} catch (IOException e) {
			throw new RuntimeException("cannot read shapefile " + path, e);
		}
	}

	private static byte[] readAll(File file) throws IOException {
		InputStream in = new FileInputStream(file);
		try {
			byte[] data = new byte[(int) file.length()];
			int off = 0;
			while (off < data.length) {
				int n = in.read(data, off, data.length - off);
				if (n < 0) {
					throw new IOException("unexpected end of " + file);
				}
				off += n;
			}
			return data;
		} finally {
			in.close();
		}
	}

	/**
	 * Main file: a 100-byte header (file code 9994 and length in 16-bit words, big-endian), then
	 * records of an 8-byte big-endian header (number, content length in words) and little-endian
	 * content. Polygon content (types 5, 15 Z, 25 M): type, bounding box, part count, point count,
	 * part starts, then X,Y pairs, each kept as ShpPoints(Y, X); the Z and M values after them are
	 * not needed here.
	 */
	private static ShpInfo readShp(byte[] data) throws IOException {
		ByteBuffer buf = ByteBuffer.wrap(data);
		if (data.length < 100 || buf.getInt(0) != 9994) {
			throw new IOException("not a shapefile");
		}
		int end = Math.min(data.length, buf.getInt(24) * 2);
		ShpInfo info = new ShpInfo();
		int pos = 100;
		while (pos + 8 <= end) {
			int length = buf.order(ByteOrder.BIG_ENDIAN).getInt(pos + 4) * 2;
			int at = pos + 8;
			buf.order(ByteOrder.LITTLE_ENDIAN);
			int type = buf.getInt(at);
			RecordPolygonContent record = new RecordPolygonContent();
			if (type == 0) {
				record.startPosArr = new int[] { 0 };
			} else if (type == 5 || type == 15 || type == 25) {
				int numParts = buf.getInt(at + 36);
				int numPoints = buf.getInt(at + 40);
				record.startPosArr = new int[numParts];
				for (int i = 0; i < numParts; i++) {
					record.startPosArr[i] = buf.getInt(at + 44 + 4 * i);
				}
				int xy = at + 44 + 4 * numParts;
				for (int i = 0; i < numPoints; i++) {
					record.PolygonPointList.add(new ShpPoints(buf.getDouble(xy + 16 * i + 8), buf.getDouble(xy + 16 * i)));
				}
			} else {
				throw new IOException("shape type " + type + " is not a polygon");
			}
			info.PolygonDataList.add(record);
			pos = at + length;
		}
		return info;
	}

	/**
	 * dBase table: record count (int32 at 4), header length (int16 at 8) and record length (int16
	 * at 10), little-endian; 32-byte field descriptors from offset 32 up to a 0x0D byte, each with
	 * its length at byte 16; then the records, each a deletion flag byte and the fixed-width fields.
	 * Records flagged deleted are kept, so that record i still belongs to shape i.
	 */
	private static DbfInfo readDbf(byte[] data, Charset charset) {
		ByteBuffer buf = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
		int count = buf.getInt(4);
		int headerLength = buf.getShort(8) & 0xFFFF;
		int recordLength = buf.getShort(10) & 0xFFFF;
		List<Integer> widths = new ArrayList<Integer>();
		for (int d = 32; d + 32 <= headerLength && data[d] != 0x0D; d += 32) {
			widths.add(data[d + 16] & 0xFF);
		}
		DbfInfo info = new DbfInfo();
		for (int r = 0; r < count; r++) {
			int at = headerLength + r * recordLength + 1;
			String[] fields = new String[widths.size()];
			for (int f = 0; f < fields.length; f++) {
				fields[f] = new String(data, at, widths.get(f), charset);
				at += widths.get(f);
			}
			info.recordData.add(fields);
		}
		return info;
	}
}
