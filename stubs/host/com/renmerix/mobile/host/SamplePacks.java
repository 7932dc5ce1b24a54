package com.renmerix.mobile.host;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The census server stand-in's sample data: the packs the census server hands out, built from
 * the text sources under stubs/sample. The regime pack (制度包) zips stubs/sample/regime with the
 * rules plug-in jar (built from stubs/sample/rules into target/sample-rules.jar) under the name
 * its info.properties gives as dex; the data pack (数据包) zips stubs/sample/data. The server
 * serves them, and install puts them where the app's local import looks for them.
 */
public final class SamplePacks {
	public static final File SAMPLE_DIR = new File(System.getProperty("sample.dir", "stubs/sample"));
	public static final File RULES_JAR = new File(System.getProperty("sample.rules", "target/sample-rules.jar"));

	private SamplePacks() {
	}

	/** The regime pack's info.properties (stylever, regimeId, period, dex, the per-table entries). */
	public static Properties regimeInfo() throws IOException {
		return properties(new File(SAMPLE_DIR, "regime/info.properties"));
	}

	/** The data pack's desc.properties (version, orgId). */
	public static Properties dataDesc() throws IOException {
		return properties(new File(SAMPLE_DIR, "data/desc.properties"));
	}

	/** The regime pack's table list (tableInfo.json). */
	public static JSONArray tables() throws IOException {
		return JSON.parseArray(read(new File(SAMPLE_DIR, "regime/tableInfo.json")));
	}

	/** The form of a table of the regime pack, or null when the pack has none. */
	public static JSONObject form(String tableId) throws IOException {
		for (int i = 0; i < tables().size(); i++) {
			JSONObject table = tables().getJSONObject(i);
			if (table.getString("tableId").equals(tableId)) {
				String style = regimeInfo().getProperty(table.getString("fileId") + ".style");
				return style == null ? null : JSON.parseObject(read(new File(SAMPLE_DIR, "regime/" + style)));
			}
		}
		return null;
	}

	public static String regimePackName() throws IOException {
		return "PMR_" + regimeInfo().getProperty("regimeId") + "_" + regimeInfo().getProperty("stylever") + ".zip";
	}

	public static String dataPackName() throws IOException {
		return dataDesc().getProperty("orgId") + ".zip";
	}

	public static byte[] regimePack() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		putFiles(zip, new File(SAMPLE_DIR, "regime"));
		if (!RULES_JAR.isFile()) {
			throw new IOException(RULES_JAR + " is missing: build it with mvn process-classes");
		}
		put(zip, regimeInfo().getProperty("dex"), RULES_JAR);
		zip.close();
		return bytes.toByteArray();
	}

	public static byte[] dataPack() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		putFiles(zip, new File(SAMPLE_DIR, "data"));
		zip.close();
		return bytes.toByteArray();
	}

	/**
	 * Puts both packs where the app's local import (ImpLocalFileTask) looks for them:
	 * &lt;external storage&gt;/thtf3/zd/PMR_….zip and &lt;external storage&gt;/thtf3/dc/&lt;digits&gt;.zip.
	 */
	public static void install(File externalStorage) throws IOException {
		write(new File(externalStorage, "thtf3/zd/" + regimePackName()), regimePack());
		write(new File(externalStorage, "thtf3/dc/" + dataPackName()), dataPack());
	}

	private static void putFiles(ZipOutputStream zip, File dir) throws IOException {
		File[] files = dir.listFiles();
		Arrays.sort(files);
		for (File file : files) {
			put(zip, file.getName(), file);
		}
	}

	private static void put(ZipOutputStream zip, String name, File file) throws IOException {
		zip.putNextEntry(new ZipEntry(name));
		zip.write(Files.readAllBytes(file.toPath()));
		zip.closeEntry();
	}

	private static void write(File file, byte[] content) throws IOException {
		file.getParentFile().mkdirs();
		OutputStream out = new FileOutputStream(file);
		try {
			out.write(content);
		} finally {
			out.close();
		}
	}

	private static String read(File file) throws IOException {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	private static Properties properties(File file) throws IOException {
		Properties props = new Properties();
		Reader in = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8);
		try {
			props.load(in);
		} finally {
			in.close();
		}
		return props;
	}
}
