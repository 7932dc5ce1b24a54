/*
 * Keeps map and label tiles in on-disk pairs of files, one index file and one data file. Each pair
 * covers a 128x128 block of tile coordinates. Saving appends a length-prefixed record to the data
 * file, then writes that record's offset into a fixed 4-byte slot of the index file. Loading
 * reverses this: it reads the slot, then either reads the record or picks a built-in placeholder
 * array for special negative slot values. Raw tiles go to the ResourceManager, and decoded layer
 * tiles go to the TileLabelLayer.
 */
package com.sydedex.mapapi.map;

import android.content.Context;
import android.os.Environment;

import com.sydedex.mapapi.core.DataDecoder;
import com.sydedex.mapapi.core.FileAccessor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;

/**
 * 地图缓存
 */
class TileCache {
	/**
	 * Receives tiles loaded by loadTileData through putTile; while it is null, loadTileData
	 * returns -1 even after a successful read.
	 */
	private ResourceManager storage = null;

	/**
	 * Must be set through the two-argument setCache before loadTile is called, because loadTile
	 * dereferences it without a null check; its engine field also decides whether high-zoom layer
	 * paths get the "000000" folder.
	 */
	private TileLabelLayer source = null;

	/**
	 * Used unchanged only when the constructor gets a null LayerPropertys and returns early.
	 */
	private String cachePath = "/sdcard/Sydedex/RMap";

	private String labelPath = "";

	/**
	 * Serves both as the coordinate divisor that picks the file and as the slot count per axis, so
	 * an index file holds 128*128 slots of 4 bytes (65536 bytes).
	 */
	private final int tileSize = 128;

	// Slot of a tile inside its 128x128 index file
	private int computeIndex(int number_h, int number_v) {
		int h_number = number_h % tileSize;
		int v_number = number_v % tileSize;
		h_number = h_number * tileSize;
		// Example: number_h=300, number_v=5 gives 44*128+5 = 5637, the byte offset 22548 in the
		// index file; negative inputs can produce a negative sum, which callers reject.
		int n = h_number + v_number;
		return n;
	}

	/**
	 * Returned when an index slot holds -2; a fresh array is built on each call, so callers may
	 * keep or change it.
	 */
	private byte[] getBlankTileBytes() {
		byte blankTileBuffer[] = new byte[] { (byte) 0x89, 80, 78, 71, 13, 10,
				26, 10, 0, 0, 0, 13, 73, 72, 68, 82, 0, 0, 1, 0, 0, 0, 1, 0, 1,
				3, 0, 0, 0, 102, (byte) 0xbc, 58, 37, 0, 0, 0, 3, 80, 76, 84,
				69, (byte) 0x9f, (byte) 0xbd, (byte) 0xe5, (byte) 0xd0, 62, 4,
				21, 0, 0, 0, 9, 112, 72, 89, 115, 0, 0, 22, 38, 0, 0, 22, 38,
				1, (byte) 0xe4, (byte) 0xeb, 5, (byte) 0x9d, 0, 0, 0, 31, 73,
				68, 65, 84, 104, (byte) 0xde, (byte) 0xed, (byte) 0xc1, 1, 13,
				0, 0, 0, (byte) 0xc2, (byte) 0xa0, (byte) 0xf7, 79, 109, 14,
				55, (byte) 0xa0, 0, 0, 0, 0, 0, 0, 0, 0, (byte) 0xbe, 13, 33, 0,
				0, 1, 127, 25, (byte) 0x9c, (byte) 0xa7, 0, 0, 0, 0, 73, 69, 78,
				68, (byte) 0xae, 66, 96, (byte) 0x82 };
		return blankTileBuffer;
	}

	/**
	 * Returned when an index slot holds -3.
	 */
	private byte[] getNoDataTileBytes() {
		byte noDataTileBuffer[] = new byte[] { (byte) 0x89, 80, 78, 71, 13,
				10, 26, 10, 0, 0, 0, 13, 73, 72, 68, 82, 0, 0, 1, 0, 0, 0, 1,
				0, 1, 3, 0, 0, 0, 102, (byte) 0xbc, 58, 37, 0, 0, 0, 3, 80, 76,
				84, 69, (byte) 0xbe, (byte) 0xdc, (byte) 0xb4, (byte) 0x89, 59,
				19, 70, 0, 0, 0, 9, 112, 72, 89, 115, 0, 0, 22, 38, 0, 0, 22,
				38, 1, (byte) 0xe4, (byte) 0xeb, 5, (byte) 0x9d, 0, 0, 0, 31,
				73, 68, 65, 84, 104, (byte) 0xde, (byte) 0xed, (byte) 0xc1, 1,
				13, 0, 0, 0, (byte) 0xc2, (byte) 0xa0, (byte) 0xf7, 79, 109,
				14, 55, (byte) 0xa0, 0, 0, 0, 0, 0, 0, 0, 0, (byte) 0xbe, 13,
				33, 0, 0, 1, 127, 25, (byte) 0x9c, (byte) 0xa7, 0, 0, 0, 0, 73,
				69, 78, 68, (byte) 0xae, 66, 96, (byte) 0x82 };
		return noDataTileBuffer;
	}

	/**
	 * Returned when an index slot holds -100.
	 */
	private byte[] getErrorTileBytes() {
		byte errorTileBuffer[] = new byte[] { (byte) 0x89, 80, 78, 71, 13, 10,
				26, 10, 0, 0, 0, 13, 73, 72, 68, 82, 0, 0, 1, 0, 0, 0, 1, 0, 1,
				3, 0, 0, 0, 102, (byte) 0xbc, 58, 37, 0, 0, 0, 3, 80, 76, 84,
				69, (byte) 0xf8, (byte) 0xf6, (byte) 0xee, 25, (byte) 0xf9,
				(byte) 0x96, (byte) 0xf6, 0, 0, 0, 9, 112, 72, 89, 115, 0, 0,
				22, 38, 0, 0, 22, 38, 1, (byte) 0xe4, (byte) 0xeb, 5,
				(byte) 0x9d, 0, 0, 0, 31, 73, 68, 65, 84, 104, (byte) 0xde,
				(byte) 0xed, (byte) 0xc1, 1, 13, 0, 0, 0, (byte) 0xc2,
				(byte) 0xa0, (byte) 0xf7, 79, 109, 14, 55, (byte) 0xa0, 0, 0,
				0, 0, 0, 0, 0, 0, (byte) 0xbe, 13, 33, 0, 0, 1, 127, 25,
				(byte) 0x9c, (byte) 0xa7, 0, 0, 0, 0, 73, 69, 78, 68,
				(byte) 0xae, 66, 96, (byte) 0x82 };
		return errorTileBuffer;
	}

	/**
	 * Lets error paths release the file without a second try block; a failed close is only
	 * printed.
	 */
	private void closeQuietly(FileAccessor f) {
		if (f == null) {
			return;
		}
		try {
			f.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads one record written by the save methods: a 4-byte little-endian length at offset,
	 * followed by that many bytes. Returns null when the file is missing or cannot be opened, when
	 * seek or read fails, or when the length is zero or negative.
	 */
	private byte[] readDataBlock(String path, int offset) {

		File file = new File(path);
		if (!file.exists()) {
			return null;
		}
		FileAccessor accessFile = null;
		try {
			accessFile = new FileAccessor(file, "r");
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (accessFile == null) {
			return null;
		}

		byte[] fileLength = new byte[4];
		try {
			accessFile.seek((long) offset);
		} catch (IOException e1) {
			e1.printStackTrace();
			closeQuietly(accessFile);
			return null;
		}

		try {
			accessFile.read(fileLength, 0, 4);
		} catch (IOException e) {
			e.printStackTrace();
			closeQuietly(accessFile);
			return null;
		}

		// A record length of 0 or less falls through to the final close and returns null.
		int intLength = bytesToInt(fileLength);

		if (intLength > 0) {
			byte[] readBuffer = new byte[intLength];
			try {
				accessFile.read(readBuffer, 0, intLength);
			} catch (IOException e) {
				e.printStackTrace();
				closeQuietly(accessFile);
				return null;
			}

			try {
				accessFile.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return readBuffer;
		}

		try {
			accessFile.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Example: vectorH=3000, vectorV=1500, level=12 gives x=23, y=11, folder 2/1, so the files are
	 * cachePath/12/2/1/12_23_11.idx and .dat. Each folder groups 10x10 file pairs.
	 */
	private String[] buildTilePaths(int vectorH, int vectorV, int level,
			boolean bHeader) {
		final int tileCount = 10;

		String paths[] = new String[2];

		int x = vectorH / tileSize;
		int y = vectorV / tileSize;

		int x_div = x / tileCount;
		int y_div = y / tileCount;

		StringBuilder dirPath = new StringBuilder();

		dirPath.append(cachePath);
		dirPath.append("/");
		dirPath.append(level);
		dirPath.append("/");
		dirPath.append(x_div);
		dirPath.append("/");
		dirPath.append(y_div);
		dirPath.append("/");
		// Readers pass true, so a lookup never creates folders; only savers create the folder.
		if (!bHeader) {
			File dirFile = new File(dirPath.toString());
			if (!dirFile.exists()) {
				dirFile.mkdirs();
			}
		}

		dirPath.append(level);
		dirPath.append("_");
		dirPath.append(x);
		dirPath.append("_");
		dirPath.append(y);

		paths[0] = dirPath.toString();
		paths[0] += ".idx";

		paths[1] = dirPath.toString();
		paths[1] += ".dat";

		return paths;
	}

	/**
	 * Same grouping as buildTilePaths, but under a "map" or "label" branch and with an optional
	 * prefix folder chosen by zoom.
	 */
	private String[] buildLayerPaths(TileRequest req, boolean bHeader,
			boolean isMapData) {
		final int tileCount = 10;

		String paths[] = new String[2];

		int level = req.zoom;
		int tile_x_origin = req.x;
		int tile_y_origin = req.y;

		StringBuilder pathBuilder = new StringBuilder(cachePath);


		// Zoom 10 and below always uses the "china" folder; above 10 the "000000" folder is added
		// only when source and its engine are set, otherwise files go directly under cachePath.
		if (level <= 10) {
			pathBuilder.append(File.separator).append("china");
		} else {
			if (source != null && source.engine != null) {

				pathBuilder.append(File.separator).append("000000");
			}
		}
		// File and directory come from req.x and req.y. req.tileX and req.tileY are used only for
		// the label index in loadTile.
		int x_i = tile_x_origin / tileSize;
		int y_i = tile_y_origin / tileSize;
		int x = x_i / tileCount;
		int y = y_i / tileCount;
		StringBuilder dirPath = new StringBuilder();
		if (isMapData) {
			dirPath.append(pathBuilder).append(File.separator).append("map");
		} else {
			dirPath.append(pathBuilder).append(File.separator).append("label");
		}
		dirPath.append(File.separator).append(level);
		dirPath.append(File.separator).append(x);
		dirPath.append(File.separator).append(y);
		dirPath.append(File.separator);
		if (!bHeader) {
			File dirFile = new File(dirPath.toString());
			if (!dirFile.exists()) {
				dirFile.mkdirs();
			}

		}
		dirPath.append(level);
		dirPath.append("_");
		dirPath.append(x_i);
		dirPath.append("_");
		dirPath.append(y_i);

		paths[0] = dirPath.toString();
		paths[0] += ".idx";

		paths[1] = dirPath.toString();
		paths[1] += ".dat";


		return paths;
	}

	/**
	 * 从缓存文件加载瓦片
	 */
	public int loadTileData(MapTile.TileIndex index) {

		// Looks up the slot for index.x and index.y in the .idx file, resolves it to bytes, and
		// stores them under the key "x-y-level". Returns -1 when the index file is missing, the
		// slot is empty or unreadable, or storage is null.
		final String paths[] = buildTilePaths(index.x, index.y, index.level,
				true);

		if (paths == null || paths.length != 2 || paths[0].equals("")
				|| paths[1].equals("")) {
			return -1;
		}

		File file = new File(paths[0]);
		if (!file.exists()) {
			return -1;
		}

		int index2 = computeIndex(index.x, index.y);
		if (index2 < 0)
			return -1;

		FileAccessor accessFile = null;

		try {
			accessFile = new FileAccessor(file, "r");

			if (accessFile != null) {
				// The slot number times 4 bytes per slot gives the seek position, for example slot
				// 5637 gives 22548.
				long seek = index2 * 4;
				accessFile.seek(seek);
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return -1;
		} catch (IOException e) {
			e.printStackTrace();
			closeQuietly(accessFile);
			return -1;
		}

		byte dataArr[] = new byte[4];

		try {
			accessFile.read(dataArr, 0, dataArr.length);
		} catch (IOException e) {
			e.printStackTrace();
		}
		int offset = bytesToInt(dataArr);

		try {
			accessFile.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// -1 marks an empty index slot
		if (offset == -1) {
			return -1;
		}

		byte[] datablock = null;

		// -2, -3 and -100 select a built-in placeholder tile
		if (offset == -2) {
			datablock = getBlankTileBytes();
		} else if (offset == -3) {
			datablock = getNoDataTileBytes();
		} else if (offset == -100) {
			datablock = getErrorTileBytes();

		} else {
			// Any other value, zero included, is treated as a byte offset into the .dat file.
			datablock = readDataBlock(paths[1], offset);
		}

		if (datablock == null) {
			return -1;
		}
		StringBuilder sy = new StringBuilder();

		sy.append(index.x);
		sy.append("-");
		sy.append(index.y);
		sy.append("-");
		sy.append(index.level);

		// On success the result is whatever putTile returns, not a fixed success code.
		return (storage == null) ? -1 : storage.putTile(datablock, sy.toString());
	}

	/**
	 * Little-endian, matching intToBytes: {0x10,0x27,0,0} gives 10000, and four 0xFF bytes give
	 * -1.
	 */
	int bytesToInt(byte[] b) {
		return ((b[0] & 0xFF) << 0) | ((b[1] & 0xFF) << 8)
				| ((b[2] & 0xFF) << 16) | ((b[3] & 0xFF) << 24);
	}

	public void setCache(ResourceManager storage) {
		setCache(storage, null);
	}

	/**
	 * Either argument may be null here; a null source makes loadTile fail with an exception
	 * instead of returning false.
	 */
	public void setCache(ResourceManager storage, TileLabelLayer source) {
		this.storage = storage;
		this.source = source;
	}

	public boolean loadTile(TileRequest req) {
		// Same slot lookup as loadTileData, but it uses layer paths and decodes the block before
		// handing it to source. A failed read or close returns false rather than going on.
		String paths[] = buildLayerPaths(req, true, req.isMap);
		if (paths == null || paths.length != 2 || paths[0].equals("")
				|| paths[1].equals("")) {
			return false;
		}

		File file = new File(paths[0]);
		if (!file.exists()) {
			return false;
		}

		int index2 = computeIndex(req.x, req.y);
		if (index2 < 0)
			return false;

		FileAccessor accessFile = null;

		try {
			accessFile = new FileAccessor(file, "r");

			if (accessFile != null) {
				long seek = index2 * 4;
				accessFile.seek(seek);
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			closeQuietly(accessFile);
			return false;
		}

		byte dataArr[] = new byte[4];
		try {
			accessFile.read(dataArr, 0, dataArr.length);
		} catch (IOException e) {
			e.printStackTrace();
			closeQuietly(accessFile);
			return false;
		}
		int offset = bytesToInt(dataArr);

		try {
			accessFile.close();

		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}

		// -1 marks an empty index slot
		if (offset == -1) {
			return false;
		}

		byte[] datablock = null;

		// -2, -3 and -100 select a built-in placeholder tile
		if (offset == -2) {
			datablock = getBlankTileBytes();
		} else if (offset == -3) {
			datablock = getNoDataTileBytes();
		} else if (offset == -100) {
			datablock = getErrorTileBytes();

		} else {
			datablock = readDataBlock(paths[1], offset);
		}

		if (datablock == null) {
			return false;
		}
		// Placeholder arrays pass through the same decoder as stored records.
		byte[] decode = DataDecoder.decode(datablock);
		if (decode == null) {
			return false;
		}

		boolean ok = false;

		if (req.isMap) {
			// Map tiles report success directly through loadMapData's result.
			ok = source.loadMapData(req, decode);

		} else {
			// A negative label length means failure. Otherwise the tile is registered under its
			// tileX, tileY and zoom.
			int labelLength = source.loadLabelData(decode, req);
			if (labelLength >= 0) {
				MapTile.TileIndex idx = new MapTile.TileIndex(req.tileX, req.tileY,
						req.zoom);
				idx.labelLength = labelLength;
				source.addLabelIndex(idx);
				ok = true;
			} else {
				ok = false;
			}
		}

		return ok;
	}

	/**
	 * 保存瓦片到缓存文件
	 */
	public synchronized boolean saveTileData(byte[] mapData, int x, int y, int level) {

		// Rejects null or empty data before any path is built or any folder is created.
		if (mapData == null) {
			return false;
		}
		int nLength = mapData.length;
		if (nLength <= 0) {
			return false;
		}

		// Passing false creates the grouped folder if it is missing.
		String paths[] = buildTilePaths(x, y, level, false);

		if (paths == null || paths.length != 2 || paths[0].equals("")
				|| paths[1].equals("")) {
			return false;
		}

		// paths[1] is the .dat file; the record is appended there first as a 4-byte length
		// followed by the bytes.
		File file_idx = new File(paths[1]);
		if (!file_idx.exists()) {
			boolean flag = false;
			try {
				flag = file_idx.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (!flag) {
				return false;
			}
		}
		long filepositon = 0;
		FileAccessor fp = null;
		try {

			fp = new FileAccessor(file_idx, "rws");

			byte[] lenbuff = intToBytes(nLength);


			// The record's offset is the file length before the append, so the first record in a
			// new file sits at offset 0.
			filepositon = fp.length();

			fp.seek(filepositon);
			fp.write(lenbuff);

			fp.write(mapData);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {

			if (fp != null) {
				try {
					fp.close();

				} catch (IOException e) {
				}
			}
		}

		boolean boo = false;
		// paths[0] is the .idx file, opened only after the record has been written.
		File file_dat = new File(paths[0]);
		if (!file_dat.exists()) {
			try {

				boo = file_dat.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (!boo) {

				return false;
			}
		}

		long filelen = 0;
		fp = null;
		try {

			fp = new FileAccessor(file_dat, "rws");

			filelen = fp.length();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {

			e.printStackTrace();
			closeQuietly(fp);
			return false;
		}
		// A new index is first filled with 65536 bytes of 0xFF so every slot reads as -1 (empty)
		// until written.
		if (filelen == 0) {
			byte[] dataBlock = new byte[4 * tileSize * tileSize];
			Arrays.fill(dataBlock, (byte) 255);
			try {

				fp.write(dataBlock);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		int n = computeIndex(x, y);

		if (n < 0) {
			try {

				fp.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return false;
		}

		// The offset is stored as a 32-bit int, so only offsets within int range can be
		// referenced.
		long seek = n * 4;

		try {

			fp.seek(seek);

			fp.write(intToBytes((int) filepositon));
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {

			if (fp != null) {
				try {

					fp.close();
				} catch (IOException e) {
				}
			}
		}

		return true;
	}

	public synchronized boolean saveLayerTile(byte[] mapData, TileRequest req,
			boolean isMapData) {

		// Same append-then-index sequence as saveTileData, but with paths from buildLayerPaths and
		// the slot taken from req.x and req.y. Synchronized on the instance, so concurrent saves
		// through one cache never interleave their appends and slot writes.
		if (mapData == null) {
			return false;
		}
		int nLength = mapData.length;
		if (nLength <= 0) {
			return false;
		}

		// Passing false creates the map or label folder for this zoom and group if it is missing.
		String paths[] = buildLayerPaths(req, false,
				isMapData);

		if (paths == null || paths.length != 2 || paths[0].equals("")
				|| paths[1].equals("")) {
			return false;
		}

		File file_idx = new File(paths[1]);
		if (!file_idx.exists()) {
			boolean flag = false;
			try {
				flag = file_idx.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (!flag) {
				return false;
			}
		}
		long filepositon = 0;
		FileAccessor fp = null;
		try {

			fp = new FileAccessor(file_idx, "rws");

			byte[] lenbuff = intToBytes(nLength);

			filepositon = fp.length();

			fp.seek(filepositon);
			fp.write(lenbuff);

			fp.write(mapData);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {

			if (fp != null) {
				try {
					fp.close();

				} catch (IOException e) {
				}
			}
		}
		boolean boo = false;
		File file_dat = new File(paths[0]);
		if (!file_dat.exists()) {
			try {

				boo = file_dat.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (!boo) {

				return false;
			}
		}

		long filelen = 0;
		fp = null;
		try {

			fp = new FileAccessor(file_dat, "rws");

			filelen = fp.length();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {

			e.printStackTrace();
			closeQuietly(fp);
			return false;
		}

		// Same 0xFF initialization as in saveTileData, so untouched slots read as empty.
		if (filelen == 0) {
			byte[] dataBlock = new byte[4 * tileSize * tileSize];
			Arrays.fill(dataBlock, (byte) 255);
			try {

				fp.write(dataBlock);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		int n = computeIndex(req.x, req.y);

		if (n < 0) {
			try {

				fp.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return false;
		}

		long seek = n * 4;

		try {

			fp.seek(seek);

			fp.write(intToBytes((int) filepositon));
		} catch (IOException e) {
			e.printStackTrace();
		} finally {

			if (fp != null) {
				try {

					fp.close();
				} catch (IOException e) {
				}
			}
		}

		return true;
	}

	/**
	 * Inverse of bytesToInt: 10000 becomes {0x10,0x27,0,0}, and -1 becomes four 0xFF bytes.
	 */
	byte[] intToBytes(int val) {
		byte[] b = new byte[4];
		b[0] = (byte) ((val & 0x000000FF) >> 0);
		b[1] = (byte) ((val & 0x0000FF00) >> 8);
		b[2] = (byte) ((val & 0x00FF0000) >> 16);
		b[3] = (byte) ((val & 0xFF000000) >> 24);
		return b;
	}

	/**
	 * Chooses the base folder, then appends Sydedex and the layer name. Map caches always use the
	 * app's internal files folder. Other caches use strCachPath if it exists or can be created;
	 * otherwise they use external storage when it is mounted, or else the internal files folder.
	 */
	public TileCache(Context context, boolean IsMap, LayerPropertys pram) {
		
		if (pram == null) {
			return;
		}
		
		String path = "";
		if (IsMap) {
			cachePath = context.getFilesDir().getPath();
		} else {
			// An empty strCachPath skips the folder attempt and goes straight to the
			// external-storage check below.
			if (!pram.strCachPath.equals("")) {
				File f = new File(pram.strCachPath);
				boolean mkDirs = false;
				if (f.exists()) {
					mkDirs = true;
				} else {
					mkDirs = f.mkdirs();
				}
				if (!mkDirs) {
					if (android.os.Environment.getExternalStorageState().equals(
							Environment.MEDIA_MOUNTED)) {
						path = android.os.Environment
								.getExternalStorageDirectory().getPath();
						cachePath = path;

					} else {
						cachePath = context.getFilesDir().getPath();
					}
				} else {
					cachePath = pram.strCachPath;
				}
			} else {

				if (android.os.Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					cachePath = android.os.Environment
							.getExternalStorageDirectory().getPath();

				} else {
					cachePath = context.getFilesDir().getPath();
				}
			}

		}
		labelPath = cachePath;
		// Every path built later starts from this value, so layers with different names never
		// share files.
		cachePath += File.separator + "Sydedex" + File.separator
				+ pram.strLayerName;
		labelPath += File.separator + "Sydedex" + File.separator
				+ pram.strLayerName + File.separator + "label";

	}
}
