/*
 * Extracts a GBK-encoded zip archive, named at construction, into a directory. unZipAllFile keeps
 * the archive's folder structure, while uncompressTo writes every file flat into one directory.
 * Both stream entries with Commons Compress and resolve each output path through entryFile, which
 * rejects any entry whose canonical path lies outside the output directory.
 */
package com.renmerix.mobile.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipException;

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipArchiveInputStream;

public class ZIPFileUnCompressor {

	private String fileName;

	public ZIPFileUnCompressor(String source) {
		fileName = source;
	}
	
	//根据输出目录和条目名得到目标文件，条目必须位于输出目录之内
	private static File entryFile(String parent, String name) throws IOException {
		String basePath = new File(parent).getCanonicalPath();
		File target = new File(parent + File.separator + name);
		String targetPath = target.getCanonicalPath();
		// A root base such as "/" already ends with the separator, so the separator is not added
		// twice.
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		if (!targetPath.equals(basePath) && !targetPath.startsWith(prefix)) {
			throw new IOException("压缩包条目路径无效：" + name);
		}
		return target;
	}
	
	/**
	 * Returns the first directory entry met, without its trailing slash, or null when the archive
	 * has no directory entries.
	 */
	public String unZipAllFile(String outputDirectory) throws java.io.IOException{
		//用于保存压缩包中的根文件夹
		String baseDir = null;
		
		File sourceFile = new File(fileName);
		OutputStream os = null;
		//定义一个数组，并设置数组大小
		final int BUFFER = 32 * 1024;
		//定义一个byte数组，用于缓存读出来的byte
		byte[] buffer = new byte[BUFFER];
		//读字节到缓冲字节，一直读取完毕所有的字节
		int readedBytes;
		
		//输出目录
		File outDir = new File(outputDirectory);
		
		//创建输出目录
		new File(outDir.getAbsolutePath()).mkdirs();
		
		ZipArchiveEntry entry = null;
		String entryName = null;
		ZipArchiveInputStream in;
		in = new ZipArchiveInputStream(new FileInputStream(sourceFile), "GBK", true);
		try {
		while((entry = in.getNextZipEntry()) != null ){
			if(! entry.isDirectory()){ //判断是否为一个文件夹
				entryName = entry.getName();
				int lastPathPos = entryName.lastIndexOf("/");
				if(lastPathPos != -1){
					// Parent folders are created from the entry name itself, so files extract
					// correctly even when their directory entries come later or are absent.
					File midPath = entryFile(outDir.getAbsolutePath(), entryName.substring(0, lastPathPos));
					if(!midPath.exists()){
						midPath.mkdirs();
					}
				}
				
				os = new FileOutputStream(entryFile(outDir.getAbsolutePath(), entry.getName()));
				try {
				//读出所有数据
				while((readedBytes = in.read(buffer)) > 0){
					os.write(buffer,0,readedBytes);
				}
				} finally {
				os.close();
				}
			} else {
				String entryDir = entry.getName();
				// Drops the last character, the trailing "/" of a directory name; for example
				// "docs/" becomes "docs".
				String entryDirString = entryDir.substring(0, entryDir.length()-1);
				File dir = entryFile(outDir.getAbsolutePath(), entryDirString);
				// Only the first directory seen is kept; entries "a/" then "a/b/" give "a".
				if(baseDir == null) {
					baseDir = entryDirString;
				}
				dir.mkdirs();
			}
		}
		
		} finally {
		in.close();
		}
		
		return baseDir;
	}
	
	public String uncompressTo(String outputDirectory) throws java.io.IOException, FileNotFoundException, ZipException {
		File sourceFile = new File(fileName);
		OutputStream os = null;
		//定义一个数组，并设置数组大小
		final int BUFFER = 32 * 1024;
		//定义一个byte数组，用于缓存读出来的byte
		byte[] buffer = new byte[BUFFER];
		//读字节到缓冲字节，一直读取完毕所有的字节
		int readedBytes;
			ZipArchiveEntry entry = null;
			ZipArchiveInputStream in;
			in = new ZipArchiveInputStream(new FileInputStream(sourceFile), "GBK", true);
			try {
			String entryName = null;
			//输出目录
			File outDir = new File(outputDirectory);
			//创建输出目录
			new File(outDir.getAbsolutePath()).mkdirs();
			
			while((entry = in.getNextZipEntry()) != null ){
				if(! entry.isDirectory()){ //判断是否为一个文件夹
					//获取该条目的名字
					entryName = entry.getName();
					// Keeps only the text after the last "/", so "a/b/c.txt" is written as "c.txt"
					// directly in the output directory. Files with the same name in different
					// folders overwrite each other, and the later entry wins.
					entryName = entryName.substring(entryName.lastIndexOf("/")+1);
					//根据目录创建输出流
					os = new FileOutputStream(entryFile(outDir.getAbsolutePath(), entryName));
					try {
					//读出所有数据
					while((readedBytes = in.read(buffer)) > 0){
						os.write(buffer,0,readedBytes);
					}
					} finally {
					os.close();
					}
				}
			}
			
			} finally {
			in.close();
			}
			
			// The result is just the argument with a separator appended, e.g. "/out" becomes
			// "/out/".
			return outputDirectory+File.separator;
	}	

}
