/*
 * Gathers the files for an archive as a map from absolute source path to entry name inside the
 * archive, and leaves the actual writing to subclasses through compress and createZip. Files are
 * added one path at a time, from a list of paths, or by walking a directory tree. The map keeps
 * insertion order, so a subclass can write entries in the order they were added.
 */
package com.renmerix.mobile.common;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipException;

public abstract class FileCompressor {
	/**
	 * Key is the source path and value is the entry name. Adding the same key again replaces its
	 * name but keeps its original position.
	 */
	protected Map fileList=new LinkedHashMap();
	protected String archiveFilePath=null;
	protected String relativeFilePath=null;
	
	public FileCompressor(){
		
	}
	public FileCompressor(String archiveFilePath){
		this.archiveFilePath=archiveFilePath;
	}
	public FileCompressor(String archiveFilePath, String rel){
		this.archiveFilePath=archiveFilePath;
		this.relativeFilePath=rel;
	}
	
	/**
	 * 压缩该文件到目标zip文件中
	 * @return
	 */
	public abstract boolean compress() throws IOException, FileNotFoundException, ZipException;
	
	/**
	 * Example: a directory holding b/c.txt, called with "", gives the entry name "b/c.txt"; the
	 * empty prefix avoids a leading slash. Entry names always use "/" whatever the platform
	 * separator is.
	 */
	public void addAllFile(File file, String relativePath){
		if ( file.isDirectory() ){
			File[] fs = file.listFiles();
			String link = "";
			if ( relativePath.length() > 0 ) {
				link = relativePath + "/";
			}
			for ( int i=0; i<fs.length; i++ ){
				addAllFile(fs[i], link + fs[i].getName());
			}
		} else {
			fileList.put(file.getAbsolutePath(), relativePath);
		}
	}
	
	/**
	 * 添加文件到压缩文件。直接添加或者递归遍历目录添加文件。目录情况下。
	 * @param file
	 */
	public void addFile(File file){
		if ( file.isDirectory() ){
			//如果是目录情况，那么遍历文件目录下所有的文件，并且使用相对路径
			this.addAllFile(file, "");
		} else {	
			String name=file.getAbsolutePath();
			this.addFile(name);
		}
	}	
	
	public void addFile(String name, String fileRelativePath){
		fileList.put(name, fileRelativePath);
	}

	/**
	 * The entry name is the last path segment, so two files with the same name in different
	 * folders get the same entry name.
	 */
	public void addFile(String name){
		FileOperationUtil fou=new FileOperationUtil(name);
		String filename=fou.getFilename();
		fileList.put(name, filename);
	}	
	
	public String getCompressedFilepath(){
		return archiveFilePath;
	}
	
	public int getFileListSize(){
		return fileList.size();
	}
	
	public List<String> getRealFilepath(){
		List<String> list=new ArrayList();
		Set<String> filelist=fileList.keySet(); 
		Iterator<String> iter=filelist.iterator();
		while(iter.hasNext()){
			String sfile=iter.next(); 
			list.add(sfile);
		} 
		
		return list;		
	}	
	
	/**
	 * Every element must be a String path, or the cast fails.
	 */
	public void addFileList(List files){
		Iterator it=files.iterator();
		while ( it.hasNext()){
			this.addFile((String)it.next());
		}
	}
	
	public String getRelativeFilepath(){
		return relativeFilePath;
	}
	
	public abstract boolean createZip() throws ZipException;
	
	public void setPassword(String password, String fileName){
	}
}
