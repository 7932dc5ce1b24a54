/*
 * Writes the files in the inherited fileList map into one zip archive at archiveFilePath, in two
 * variants. compress uses Apache Commons Compress with GBK entry names and takes each entry name
 * straight from the map value. createZip uses java.util.zip and derives each entry name from the
 * file's path below relativeFilePath. Both replace an existing archive file and return false when
 * a directory sits at that path. Other failures are printed and turned into false; only a missing
 * archive path throws.
 */
package com.renmerix.mobile.common;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipOutputStream;

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipArchiveOutputStream;

public class ZIPFileCompressor extends FileCompressor {

	public ZIPFileCompressor(String archivePath) {
		super(archivePath);
	}

	public ZIPFileCompressor(String archivePath, String relativePath) {
		super(archivePath, relativePath);
	}
	
	/**
	 * Walks up the parent chain, prepending each folder name with "/", until it reaches base. For
	 * example base "/data/x" and file "/data/x/a/b.txt" give "a/b.txt".
	 */
	private String getAbsFileName(String baseDir, File realFileName){
		File real = realFileName;
		File base = new File(baseDir);
        String ret = real.getName();
        while (true) {
           real = real.getParentFile();
           if (real == null) break;
           // File.equals compares path strings, so base must be spelled the same way as the file's
           // parents. If it never matches, the walk reaches the root, whose name is empty, and
           // "/data/y/c.txt" comes back whole with its leading slash.
           if (real.equals(base)) break;
           else ret = real.getName() + "/" + ret;
        }
        return ret;
  }
	 
	@Override
	public boolean compress() throws IOException,FileNotFoundException, ZipException {
		 // A null or empty path is the only case that throws instead of returning false.
		 if (archiveFilePath == null || archiveFilePath.equals("")){
		      throw new ZipException("未指定压缩文件路径");
		   }
		  File archiveFile = new File(archiveFilePath);
		  // An existing archive is deleted so the new one replaces it rather than extending it.
		  if (archiveFile.exists() && archiveFile.isFile()){
		      archiveFile.delete();
		   }
		  if (archiveFile.exists() && archiveFile.isDirectory()) {
			  return false;
		  }
		  try {
			  	archiveFile.createNewFile();
		  } catch (IOException e) {
			  e.printStackTrace();
		  }
		  // 缓冲大小
		  int buffer = 2048;
		  FileOutputStream cpFileOut = null;
		  ZipArchiveOutputStream zipOut = null;
		  try {
			   byte[] data = new byte[buffer];
			  
			   cpFileOut = new FileOutputStream(archiveFile);
			   zipOut = new ZipArchiveOutputStream(cpFileOut);
			   // 设置编码
			   zipOut.setEncoding("GBK");
					   
			   // 循环添加所有文件
			   Iterator<Map.Entry<java.lang.String, java.lang.String>> it = fileList.entrySet().iterator();
			  
			  while (it.hasNext()) { // 查找所有的文件
					Map.Entry<java.lang.String, java.lang.String> entry = it.next();
					// The map key is the source path and the value is the name inside the archive.
					// A missing source throws here, and the catch below turns that into false.
					FileInputStream in = new FileInputStream(entry.getKey());
					ZipArchiveEntry newEntry = new ZipArchiveEntry(entry.getValue());
					zipOut.putArchiveEntry(newEntry);
						// 读文件到buffer，再写到zip压缩文件
					int nNumber = 0;
					while ((nNumber = in.read(data)) != -1) {
						zipOut.write(data, 0, nNumber);
					}
				  // Each entry must be closed before the next one is put.
				  zipOut.closeArchiveEntry();
				  in.close();
			  }
				zipOut.flush();	
				zipOut.close();
				// Nulling zipOut keeps the finally block from closing it a second time.
				zipOut = null;
				cpFileOut.close();			  
		} catch (Exception e) {
			// 日志
			e.printStackTrace();
			return false;
		} finally {
			if (zipOut != null) {
				try { zipOut.close(); } catch (IOException ignored) { }
			}
			if (cpFileOut != null) {
				try { cpFileOut.close(); } catch (IOException ignored) { }
			}
		}
		return true;
	}
	
	//将文件列表内容压缩到指定压缩文件
	@Override
	public boolean createZip() throws ZipException {
		if (archiveFilePath == null || archiveFilePath.equals("")){
			throw new ZipException("未指定压缩文件路径");
		}
		File archiveFile = new File(archiveFilePath);
		if (archiveFile.exists() && archiveFile.isFile()){
			archiveFile.delete();
		}
		if (archiveFile.exists() && archiveFile.isDirectory()){
			return false;
		}
		try {
			archiveFile.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			// ZipOutputStream encodes entry names as UTF-8 by default, unlike the GBK names
			// written by compress.
			ZipOutputStream out = new ZipOutputStream(new FileOutputStream(archiveFile));
			byte[] buffer = new byte[1024]; // 缓冲区大小
			Iterator<Map.Entry<java.lang.String, java.lang.String>> it = fileList.entrySet().iterator();
			while (it.hasNext()) { // 查找所有的文件
				Map.Entry<java.lang.String, java.lang.String> entry = it.next();
				File clFile = new File(entry.getKey()); // 读取文件
				// Source files that do not exist are skipped silently here, whereas compress fails
				// on them.
				if (clFile != null && clFile.exists()){
					// 创建一个Zip条目
					ZipEntry ze = new ZipEntry(getAbsFileName(relativeFilePath, clFile)); 
					// 设置Zip条目大小
					ze.setSize(clFile.length());
					// 设置Zip条目最后的修改时间
					ze.setTime(clFile.lastModified());
					// 将条目加入该Zip文件
					out.putNextEntry(ze);
					// 读取文件
					InputStream in = new BufferedInputStream(new FileInputStream(clFile));
					// 读取字节数组
					int readLen = 0;
					// 循环，将读取到的数据写入由ZipEntry对象representing的条目
					while ((readLen = in.read(buffer, 0, 1024)) != -1) {
						out.write(buffer, 0, readLen);
					}
					in.close();
				}
			}
			// Closing finishes the last entry and writes the archive's central directory; an
			// archive with no entries is still written.
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} 
		return true;
	}

}
