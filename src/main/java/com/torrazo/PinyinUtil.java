/*
 * Converts characters to lowercase Latin letters or pinyin syllables read from the lookup file
 * given by PinyinSource.getFile. Each ideograph in U+4E00–U+9FA5 has a fixed 6-byte record, and
 * padding is trimmed from it. The single-character method opens the file on each call. The string
 * method opens it once and joins the syllables with spaces.
 */
package com.torrazo;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public abstract class PinyinUtil {
    public static String toPinyin(Context context,char ch) {
    	String result = null;
		if (ch >= 'A' && ch <= 'Z') {
			// Adding 32 lowercases ASCII letters; for example, 'B' (66) becomes 'b' (98).
			result = String.valueOf((char)(ch+32));
			return result;
		} else if (ch >= 'a' && ch <= 'z') {
			result = String.valueOf(ch);
			return result;
		} else {
			// U+3007, the ideographic zero, lies outside the lookup range, so it is answered
			// directly.
			if (ch == 0x3007)
				return "ling";
			else if(ch>=0x4E00&&ch<=0x9FA5){//非中文的就不处理了
				RandomAccessFile raf = null;
				 try {
					raf = new RandomAccessFile(PinyinSource.getFile(context), "r");
					// Record offset is 6 bytes per code point; for example, U+4E01 starts at byte
					// 6.
					raf.seek(6*(ch-0x4E00));
					byte [] data = new byte[6];
					raf.read(data);
					// Decoded with the platform default charset; trim removes the padding.
					result = new String(data).trim();
					return result;
				} catch (FileNotFoundException e) {
					//这里抛出这个异常应该是个严重问题了，但是现在先返回null
					result = null;
					return result;
				} catch (IOException e) {
					result = null;
					return result;
				} finally{
					if(raf!=null){
						try {
							raf.close();
						} catch (IOException e) {
							//don't care
						}
					}
				}
			}
		}
    	// Any other character, such as a digit or punctuation, gives null.
    	return result;
    }


    public static String toPinyin(Context context,String chinese){
    	
    	// Latin letters are added without a separator and syllables are followed by a space. Other
    	// characters are dropped, and the final trim removes the trailing space; for example,
    	// "Ab1" gives "ab".
    	int len = chinese.length();
    	StringBuffer sb = new StringBuffer("");
    	char ch;
		RandomAccessFile raf = null;
		try {
			raf = new RandomAccessFile(PinyinSource.getFile(context), "r");
			for(int i =0;i<len;i++){
		    	ch = chinese.charAt(i);
		    	
		    	if (ch >= 'A' && ch <= 'Z') {
		    		sb.append((char)(ch+32));
		    		continue;
			    } else if (ch >= 'a' && ch <= 'z') {
			    	sb.append(ch);
					continue;
			    }else if (ch == 0x3007) {
			    	sb.append("ling").append(' ');
					continue;
			    }else if((ch>=0x4E00&&ch<=0x9FA5)){
			    	raf.seek(6*(ch-0x4E00));
					byte [] data = new byte[6];
					raf.read(data);
					sb.append(new String(data).trim()).append(' ');
					continue;
			    }
			}	
		} catch (FileNotFoundException e) {
			//这里抛出这个异常应该是个严重问题了
			return sb.toString().trim();
		} catch (IOException e) {
			return sb.toString().trim();
		} finally{
			if(raf!=null){
				try {
					raf.close();
				} catch (IOException e) {
					//don't care
				}
			}
		}

    	return sb.toString().trim();
    }
    
}
