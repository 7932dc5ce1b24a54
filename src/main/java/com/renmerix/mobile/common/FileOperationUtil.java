/*
 * Wraps one path string for splitting names and paths, and offers static helpers that delete,
 * empty or create directories on disk. The instance methods work only on the string, split at
 * File.separator, and never touch the file system. The static helpers report success as a boolean.
 * getFilename and getSuffix build on getRelativePath(int), and getRelativePath(String) relies on
 * getFormalDirectoryPath.
 */
package com.renmerix.mobile.common;

import java.io.File;

public class FileOperationUtil {
    // 目录或者文件名字
    String fullpath = "";

    /**
     * 目录或者文件
     *
     * @param fullpath
     */
    public FileOperationUtil(String fullpath) {
        this.fullpath = fullpath;
    }

    /**
     * 清空目录
     * @param f 清空的目录
     * @return true 成功清空目录，否则返回false。
     */
    public static boolean clearDirecotry(File f) {
        // Keeps going after a failed deletion so that as much as possible is removed; the
        // directory itself is kept.
        boolean isClearOK = true;
        
        //做一个安全的判断 
        if(f.isDirectory()) {   
            File[] filelist= f.listFiles();
            
            for(int i=0;i<filelist.length;i++) {
                if(FileOperationUtil.deleteFileOrDirectory(filelist[i])==false){
                    //只要有一个删除不成功，那么就返回false
                    isClearOK = false;
                }
                
            }
            return isClearOK;
          
        } else {
            // A missing path or a plain file is reported as failure.
            return false;
        }
        
    }

    /**
     * 清空目录
     * @param fullPath 清空目录的完整路径
     * @return true 成功清空目录，否则返回false。
     */
    public static boolean clearDirecotry(String fullPath) {
        
        File f=new File(fullPath);
        return FileOperationUtil.clearDirecotry(f);
        
    }
    
    /**
     * 删除文件或目录
     * 
     * @param f
     *            文件或者目录
     * @return true 删除成功，否则false。
     */
    public static boolean deleteFileOrDirectory(File f) {
        boolean isDeleteOK = true;
        // Null counts as failure, but a path that does not exist counts as success, since nothing
        // is left to delete.
        if (f == null) // 删除空的文件或者目录
            return false;
        if (!f.exists())
            return true;
        if (f.isDirectory()) {
            // 得到目录下的所有文件
            File[] allfiles = f.listFiles();
            // Children are deleted first because File.delete cannot remove a directory that is not
            // empty.
            for (int i = 0; i < allfiles.length; i++) {
                // 只要有一个文件或者目录删除失败，那么isDeleteOK这个变量为false。
                if (deleteFileOrDirectory(allfiles[i]) == false) {
                    isDeleteOK = false;
                }
            }
            // 如果文件或者下面的变量都删除成功了，那么就删除自己。
            if (isDeleteOK == true)
                isDeleteOK = f.delete();
            // If any child remained, deleting the directory was skipped and false is returned.
            return isDeleteOK;
        } else {
            return f.delete();
        }
    }

    /**
     * 删除文件或者目录
     * 
     * @param fullPath
     *            文件或者目录完整路径
     * @return true 删除成功，否则false。
     */
    public static boolean deleteFileOrDirectory(String fullPath) {
        if (fullPath == null || "".equals(fullPath))
            return false;
        File f = new File(fullPath);
        return deleteFileOrDirectory(f);
    }
    
    /**
     * 确保目录存在。如果目录已经存在，那么函数不做任何事情。
     * @param f
     * @return
     */
    public static boolean ensureDirectory(File f){
    	if(f!=null){
        	// Returns true only for an existing directory. Otherwise mkdirs is tried, which
        	// returns false when a regular file already occupies the path.
        	if(f.exists()&&(f.exists() && f.isFile()==false)){
        		//已经存在，就不做任何事情
		        return true;
		    }
		    else{
		        //不存在，或者是文件，那么创建目录
		        return f.mkdirs();
		    }         	
        }else{
            return false;
        }
    	
    }    
    
    /**
     * 调用此方法确保目录存在
     * @param fullpath
     * @return
     */
    public static boolean ensureDirectory(String fullpath){
    	
    	File f=new File(fullpath);
		return ensureDirectory(f);
    }

    public static String getFormalDirectoryPath(String dir){
    	String formalDir=dir;
        // Example with "/" as separator: "/data" becomes "/data/", and "/data/" is returned
        // unchanged.
        if(formalDir.endsWith(java.io.File.separator)==false){
           formalDir=formalDir+java.io.File.separator;
        }
        
        return formalDir; 
    }    
    /**
     * 得到当前文件，带后缀后的文件名字。（不包含任何文件路径）
     *
     * @return
     */
    public String getFilename() {
        return getRelativePath(1);
    }

    public String getBaseDirectory() {
        // 找到最后一个目录分隔符
        int last = this.fullpath
                .lastIndexOf(File.separator);
        String newName = this.fullpath;
        if (last == -1) {
            return "";
        }
        // The result keeps the trailing separator, so "/a/b/c.txt" gives "/a/b/". A path with no
        // separator gives "".
        newName = this.fullpath.substring(0, last + 1);
         
        return newName;
    }

    /**
     * 得到相对某个目录位置的相对路径。
     *
     * @param root
     *            相对的路径
     * @return 相对的路径。
     */
    public String getRelativePath(String root) {
        // Normalizing the root stops "/a" from matching "/ab/x". Example: fullpath "/a/b/c.txt"
        // with root "/a" gives "b/c.txt", and a path outside the root gives null.
        String newRoot=this.getFormalDirectoryPath(root);
         
        if (this.fullpath.startsWith(newRoot) == true) {
            return this.fullpath.substring(newRoot.length());
        }
        return null;

    }
    
    /**
     * 得到当前参数（文件或者目录）的后缀名字。如果没有扩展名，那么返回空字符串。
     * @return
     */
    public String getSuffix(){
        // Example: "x.tar.gz" gives "gz", while "x." and "x" give "". A path ending in a separator
        // has an empty file name and also gives "".
        String name=this.getFilename();
        
        //得到.后缀分割线的位置
        int lastIndex=name.lastIndexOf(".");
        
        //如果文件后缀为空或者，提取出后缀名为空那么返回空字符串。
        if(name==null||"".equals(name)||lastIndex==-1||lastIndex==name.length()-1){
            return "";            
        }
        String suffix=name.substring(lastIndex+1);
        return suffix;
    }
 

    /**
     * 得到当前的相对路径。（以上一个或者多个父目录为当前目录）
     *
     * @param floor
     *            相对的层数。1 表示相对父目录（即文件名），2 表示相对上两层目录，依次类推。
     * @return
     */
    public String getRelativePath(int floor) {
        String newPath = this.fullpath;
        int last = 0; // 最后一个目录分隔符的位置
        // Each pass cuts off the last segment and counts one level. Example with "/" and fullpath
        // "/a/b/c.txt", floor 2: pass one cuts at index 4, leaving "/a/b", and pass two cuts at
        // index 2, so the result is substring(3), which is "b/c.txt". A floor of 0 or less acts
        // like 1.
        while (true) {
            // 找到最后一个目录分隔符
            last = newPath.lastIndexOf(File.separator);
            if (last != -1) {
                newPath = newPath.substring(0, last);
            }
            floor--;
            // 那么自此找不到目录分隔符。或者已经找到对应的层次
            if (last == -1 || floor <= 0)
                break;

        }
        // If the path runs out of separators before floor reaches zero, last is -1 and the whole
        // path is returned.
        if (last != -1) {
            return this.fullpath.substring(last + 1);
        }
        return this.fullpath;
    }


    /**
     * 测试
     *
     * @param args
     */
    public static void main(String[] args) {
        // The sample paths use backslashes, so they split only where File.separator is a
        // backslash; on other platforms both lines print the full string.
        System.out.println(new FileOperationUtil(
                "c:\\test1\\test2\\test3\\test4.xml").getRelativePath(1));

        System.out.println(new FileOperationUtil(
                "c:\\test1\\test2\\test3\\test4.xml").getRelativePath(2));
    }
}
