/*
 * Converts between 8-digit period codes and the offsets, current-date lookups and display labels
 * built on them. A code is a 4-digit year, one half-year digit, one quarter digit and a 2-digit
 * month, with unused slots set to zero, so 20130200 is the second quarter of 2013 and 20130000 the
 * whole year. buildPeriod resolves an offset against a start code through buildPeriodList, which
 * branches on a report-class code and reads the offset as a step back, an absolute value or one of
 * the sentinels 11000, -11000 and -10000. getCurrentPeriod and getPreviousPeriod derive codes from
 * a Calendar, while getTimeFreq, getPeriodDatas and periodString take codes apart. The class holds
 * no state.
 */
package com.renmerix.mobile.util;

import com.renmerix.mobile.domain.MobileConstant;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class BString {

	/**
	 * Returns only the first code buildPeriodList produces, or null when it produces none. For an
	 * offset above 20000000 that first entry is the offset itself, so such an offset passes
	 * through unchanged.
	 */
	public final static String buildPeriod(String reportClass, int offset, String startPeriod) {
		List<String> l = buildPeriodList(reportClass, offset, startPeriod);
		if (l != null && l.size() > 0) {
			return l.get(0);
		} else {
			return null;
		}
	}
	
	private final static List<String> buildPeriodList(String reportClass, int offset, String startPeriod) {
		List<String> periodlist = new ArrayList<String>();
		
		// An offset this large is taken as a full period code and queued first, ahead of the code
		// that the class branches below also add.
		if (offset > 20000000) {
			periodlist.add(String.valueOf(offset));
		}
		// startPeriod needs at least 8 digits: the year, then slot 4 into month, slot 5 into week
		// and slots 6-7 into mon. A shorter or non-numeric start throws.
		String thisyear = startPeriod.substring(0, 4);
		int begin = Integer.parseInt(thisyear);
		
		int month = Integer.parseInt(startPeriod.substring(4, 5));
		int week = Integer.parseInt(startPeriod.substring(5, 6));				
		int mon = Integer.parseInt(startPeriod.substring(6, 8));
		
		//10年 五年 三年 二年
		if (reportClass.equals("1")) {
			String res = null; 
			// A positive offset is an absolute year; otherwise it counts ten-year steps back, so
			// begin 2013 with offset -1 gives 20030000. Classes 2, 3 and 4 below do the same with
			// steps of 5, 3 and 2 years.
			if (offset > 0) {
				// YYYY0000
				res = String.valueOf(offset) + "0000";
			} else {
				// YYYY0000 
				res = String.valueOf(begin + offset*10) + "0000";
			}
			periodlist.add(res);
		} else if (reportClass.equals("2")) {
			String res = null; 
			if (offset > 0) {
				// YYYY0000
				res = String.valueOf(offset) + "0000";
			} else {
				// YYYY0000 
				res = String.valueOf(begin + offset*5) + "0000";
			}
			periodlist.add(res);
		} else if (reportClass.equals("3")) {
			String res = null; 
			if (offset > 0) {
				// YYYY0000
				res = String.valueOf(offset) + "0000";
			} else {
				// YYYY0000 
				res = String.valueOf(begin + offset*3) + "0000";
			}
			periodlist.add(res);
		} else if (reportClass.equals("4")) {
			String res = null; 
			if (offset > 0) {
				// YYYY0000
				res = String.valueOf(offset) + "0000";
			} else {
				// YYYY0000 
				res = String.valueOf(begin + offset*2) + "0000";
			}
			periodlist.add(res);
		} else if (reportClass.equals("5") || reportClass.equals("6")) {
			String res = null; 
			// A positive offset is used as given and padded with 0000 only when it is a bare
			// 4-digit year.
			if (offset > 0) {
				res = String.valueOf(offset);
				if(res.length() == 4){
					res = res + "0000";
				}
			} else {
				
				int offsetYear = begin + offset;
				// A start below whole-year level, one not ending in 0000, moves back one more
				// year, so start 20131000 with offset 0 gives 20120000.
				if(!startPeriod.endsWith("0000")){
					offsetYear = offsetYear - 1;
				}
				
				res = String.valueOf(offsetYear) + "0000";
			}
			periodlist.add(res);
			
		} else if (reportClass.equals("32") || reportClass.equals("34")) {
			// A zero quarter digit is derived from the month (mon 8 gives quarter 3) or from the
			// half-year (half 1 gives quarter 2), and otherwise defaults to 1. From here on week
			// is therefore at least 1.
			if(week == 0){ 
				if(mon != 0){
					
					week = (mon - 1)/3+1;
					
				}else if(month != 0){
					
					week = 2*month ;
					
				}else{
					
					week = 1;
					
				}
			}
			
			// 11000 asks for every quarter from 1 up to week in the start year, for example
			// 20130100 to 20130300 when week is 3.
			if(offset == 11000){
				//全部
				for(int ii = 1 ; ii <= week ; ii ++){
					periodlist.add(String.valueOf(begin) + "0" + ii + "00");					
				}
			}else if (offset > 600) {
				// Offsets above 600 give a quarter within the start half-year: 602 with half digit
				// 2 gives quarter 2 + 2 = 4, that is 20130400.
				String offweekstr = String.valueOf((offset - 600 + 2*(month - 1)));
				periodlist.add(String.valueOf(begin) + "0" +offweekstr + "00");
			} else if (offset > 0) {
				// A small positive offset is the quarter number itself.
				String offweekstr = String.valueOf(offset);
				periodlist.add(String.valueOf(begin) + "0" +offweekstr + "00");
			} else if (offset > -10000) {
				int offweek = week;
				int startYear = begin;
				if(offweek == 0){
					if(mon != 0){
						offweek = (mon - 1)/3+1;
					}else{
						offweek = 1;
					}
				}
				// Steps back one quarter per unit of -offset, wrapping from quarter 1 to quarter 4
				// of the year before. Start 20130100 with offset -2 goes to 2012 Q4 and then Q3,
				// giving 20120300.
				for(int i = 0 ; i < offset*-1 ; i++){
					offweek -- ;
					if(offweek  == 0){
						startYear = startYear - 1;
						offweek = 4;
					}
				}
				periodlist.add(String.valueOf(startYear) + "0" + offweek + "00");
			} else if(offset == -11000) {
				//同期全部
				for(int ii = 1 ; ii <= week ; ii ++){
					// -11000 lists quarters 1 to week of the year before begin.
					int tyear = begin - 1;
					periodlist.add(String.valueOf(tyear) + "0" + ii + "00");					
				}
			} else {
				int offweek = week;
				int offyear = begin - 1;
				// -10000 keeps the start quarter in the previous year. Any lower offset names the
				// quarter as -10000 - offset, so -10003 gives 20120300 for a 2013 start.
				if(offset != -10000){
					offweek = -10000 + offset*-1;
				}
				periodlist.add(String.valueOf(offyear) + "0" + offweek + "00");
				
			}
		} else if (reportClass.equals("31")) {
			String res = null;
			if (offset > 0) {
				// A positive offset is the half-year digit itself, so 2 gives 20132000.
				String offyearstr = String.valueOf(offset);
				res = String.valueOf(begin) + offyearstr + "000";
			} else {
				// A zero half digit comes from the quarter ((week-1)/2+1) or from the month
				// ((mon-1)/6+1), and otherwise defaults to 2; quarter 3, for example, gives half
				// 2.
				int halfs = month;
				if(halfs == 0){
					if(week > 0){
						halfs = (week - 1)/2+1;
					} else if(mon > 0){
						halfs = (mon - 1)/6 + 1;
					}else{
						halfs = 2;
					}
				}
				int startYear = begin;
				// Steps back one half-year per unit, wrapping from half 1 to half 2 of the
				// previous year; half 2 with offset -1 gives half 1 of the same year.
				for(int i = 0 ; i < offset*-1 ; i++){
					halfs -- ;
					if(halfs  == 0){
						startYear = startYear - 1;
						halfs = 2;
					}
				}
				res = String.valueOf(startYear) + String.valueOf(halfs) + "000";
			}
			periodlist.add(res);
		} else if ( reportClass.equals("33") || reportClass.equals("35")) {
			if(offset == 11000){
				//全部
				for(int ii = 1 ; ii <= mon ; ii ++){
					// For 11000, months 1 to mon of the start year are listed, each zero-padded to
					// two digits. Nothing is added when mon is 0.
					String tyear = String.valueOf(begin) + "00";
					if(ii < 10){
						tyear += "0" + ii;
					}else{
						tyear += ii ;
					}
					periodlist.add(tyear);					
				}
			}else if (offset > 600) {
				// Offsets above 600 pick a month within the start half-year: 603 with half digit 2
				// gives 3 + 6 = month 09.
				String offmonstr = String.valueOf(offset - 600 + 6*(month - 1));
				if (offmonstr.length() == 1) {
					offmonstr = "0" + offmonstr;
				}
				periodlist.add(String.valueOf(begin) + "00" +offmonstr);
			} else if (offset > 300) {
				// Offsets above 300 pick a month within the start quarter: 302 with quarter digit
				// 2 gives 2 + 3 = month 05.
				String offmonstr = String.valueOf(offset - 300 + 3*(week - 1));
				if (offmonstr.length() == 1) {
					offmonstr = "0" + offmonstr;
				}
				periodlist.add(String.valueOf(begin) + "00" + offmonstr);
			} else if (offset > 0) {
				String offmonstr = String.valueOf(offset);
				if (offmonstr.length() == 1) {
					offmonstr = "0" + offmonstr;
				}
				periodlist.add(String.valueOf(begin) + "00" + offmonstr);
			} else if (offset > -10000) {
				// A zero month falls back to the last month of the start quarter (week*3) or of
				// the start half (month*6), and otherwise to 12.
				int offmons = mon;
				if(offmons == 0 && week != 0){
					offmons = week*3;
				}else if( offmons == 0 && month != 0){
					offmons = month*6;
				}else if( offmons == 0){
					offmons = 12; //用最后一期的截止日期
				}
				int startYear = begin;
				// Steps back one month per unit, wrapping from 1 to 12 of the previous year. Start
				// 20130002 with offset -3 goes to 01, then 2012-12, then 11, giving 20120011.
				for(int i = 0 ; i < offset*-1 ; i++){
					offmons -- ;
					if(offmons  == 0){
						startYear = startYear - 1;
						offmons = 12;
					}
				}
				String fffix = String.valueOf(offmons);
				if (fffix.length() == 1) {
					fffix = "0" + fffix;
				}
				periodlist.add(String.valueOf(startYear) + "00" + fffix);
			} else if(offset == -11000) {
				//同期全部
				for(int ii = 1 ; ii <= mon ; ii ++){
					// -11000 lists months 1 to mon of the previous year.
					int tyear = begin - 1;
					String iii = tyear + "00" + ii;
					if(ii < 10){
						iii = tyear + "00" + "0" + ii ;
					}
					periodlist.add(iii);					
				}
			} else {
				int offmons = mon;
				int offyear = begin;
				// -10000 keeps the start month one year back. Other offsets give the month as
				// -offset, with each extra 10000 taking one year off, so -10005 gives month 05 of
				// begin-1 and -20005 gives month 05 of begin-2.
				if(offset != -10000){
					// 每超出 10000 回退一年
					offmons = -offset;
					while(offmons > 10000){
						offmons -= 10000;
						offyear--;
					}
				} else {
					offyear--;
				}
				String fffix = String.valueOf(offmons);
				if (fffix.length() == 1) {
					fffix = "0" + fffix;
				}
				periodlist.add(String.valueOf(offyear) + "00" + fffix);
				
			}
		} else {
			String res = null;
			// For any other class, a positive offset is an absolute year; otherwise it is a yearly
			// step back from begin.
			if (offset > 0) {
				res = String.valueOf(offset) + "0000";
			} else {
				res = String.valueOf(begin + offset) + "0000";
			}
			periodlist.add(res);
		}
		return periodlist;	
	}

	/**
	 * Returns parentPeriod unchanged; childFreq is ignored.
	 */
	public static String getChildPeriod(String parentPeriod, String childFreq) {
		return parentPeriod;
	}

	/**
	 * Uses the current date in the default time zone, via Calendar.getInstance().
	 */
	public final static String getCurrentPeriod(String freq) {
		return getCurrentPeriod(freq,Calendar.getInstance());
	}
	
	public final static String getCurrentPeriod(String freq, Calendar cal) {
		String result = null;
		int curyear = cal.get(Calendar.YEAR);
		if ( "31".equals(freq) ) {
		
			// Calendar.MONTH is zero-based, hence the +1. Months 1-6 fall in half 1.
			int curmon = 1 + cal.get(Calendar.MONTH);
			if (curmon < 7) {
				result = String.valueOf(curyear) + "1000";
			} else {
				result = String.valueOf(curyear) + "2000";
			}
		} else if ((("32".equals(freq)) || ("34".equals(freq)))) {
			
			int curmon = 1 + cal.get(Calendar.MONTH);
			// Months 1-3 map to quarter 1, 4-6 to quarter 2, 7-9 to quarter 3 and 10-12 to quarter
			// 4.
			if (curmon < 4) {
				result = String.valueOf(curyear) + "0100";
			} else if (curmon < 7) {
				result = String.valueOf(curyear) + "0200";
			} else if (curmon < 10) {
				result = String.valueOf(curyear) + "0300";
			}else{
				result = String.valueOf(curyear) + "0400";
			} 
		} else if (("33".equals(freq)) || ("35".equals(freq))) {
			
			int curmon = 1 + cal.get(Calendar.MONTH);
			String monstr = "";
			if (curmon > 9) {
				monstr = String.valueOf(curmon);
			} else {
				monstr = "0" + curmon;
			}
			result = String.valueOf(curyear) + "00" + monstr;
		} else {
			// Any other frequency, including null, gets the whole-year code.
			result = String.valueOf(curyear) + "0000";
		}
		return result;
	}	
	
	/**
	 * A null reportClass throws, because equals is called on it. Any code not listed falls through
	 * to 其他.
	 */
	public final static String getPeriodClass(String reportClass) {
		//报告类型:1-十年报,2-五年报,3-三年报,4-二年报,5-年报,6-年快报,31-半年报,32-季报,33-2/5/8/11月报,34-季节报,35-月报
		if (reportClass.equals("1")) {
			return "十年报";
		} else if (reportClass.equals("2")) {
			return "五年报";
		} else if (reportClass.equals("3")) {
			return "三年报";
		} else if (reportClass.equals("4")) {
			return "二年报";
		} else if (reportClass.equals("5")) {
			return "年报";
		} else if (reportClass.equals("6")) {
			return "年快报";
		} else if (reportClass.equals("31")) {
			return "半年报";
		} else if (reportClass.equals("32")) {
			return "季报";
		} else if (reportClass.equals("34")) {
			return "季节报";
		}else if (reportClass.equals("33")) {
			return "2/5/8/11月报";
		} else if (reportClass.equals("35")) {
			return "月报";
		} else {
			return "其他";
		}	
	}
	
	public static String[] getPeriodDatas(String freqperiod){
		
		String[] result = null ;
		
		// Returns null unless the code passes MobileConstant.isValid and has exactly 8 characters.
		if(!MobileConstant.isValid(freqperiod) 
				|| freqperiod.length() != 8 ) {
			return result ;
		}		

		// The slots are [0] the year, [1] 上 or 下 for half digit 1 or 2, [2] the quarter digit when
		// non-zero, and [3] the last four characters without leading zeros. Any slot not set stays
		// null.
		result = new String[4] ;
		result[0] = freqperiod.substring(0, 4) ;
		
		char c = freqperiod.charAt(4) ;
		
		if(c == '1'){
			result[1] = "上";
		}else if(c == '2'){
			result[1] = "下" ;
		}
		
		char cc = freqperiod.charAt(5) ;
		
		if(cc != '0'){ 
			result[2] = String.valueOf(cc) ;
		}
		
		String md = freqperiod.substring(4) ;
		// Strips leading zeros, so 20130011 yields 11. md is kept only if it still passes isValid.
		md = md.replaceAll("^0+", "") ;
		
		if(MobileConstant.isValid(md)) {
			result[3] = md ;
		}
		
		return result ;
	}
	
	/**
	 * Gives the period just before today's. The default branch returns the previous full year.
	 */
	public final static String getPreviousPeriod(String freq) {
		String result = null;
		Calendar cal = Calendar.getInstance();
		int curyear = cal.get(Calendar.YEAR);
		if ("31".equals(freq) ) {
		
			int curmon = 1 + cal.get(Calendar.MONTH);
			if (curmon < 7) {
				result = String.valueOf(curyear - 1) + "2000";
			} else {
				result = String.valueOf(curyear) + "1000";
			}
		} else if ((("32".equals(freq)) || ("34".equals(freq)))) {
			
			int curmon = 1 + cal.get(Calendar.MONTH);
			if (curmon < 4) {
				result = String.valueOf(curyear - 1) + "0400";
			} else if (curmon < 7) {
				result = String.valueOf(curyear) + "0100";
			} else if (curmon < 10) {
				result = String.valueOf(curyear) + "0200";
			}else{
				result = String.valueOf(curyear) + "0300";
			} 
		} else if (("33".equals(freq)) || ("35".equals(freq))) {
			
			int curmon = 1 + cal.get(Calendar.MONTH);
			// January rolls back to December of the previous year.
			if (curmon == 1){
				result = String.valueOf(curyear - 1) + "0012";
			}else{
				int lastmon = curmon -1;
				String monstr = "";
				if (lastmon > 9) {
					monstr = String.valueOf(lastmon);
				} else {
					monstr = "0" + lastmon;
				}
				result = String.valueOf(curyear) + "00" + monstr;
			}
			
		} else {
			result = String.valueOf(curyear - 1) + "0000";
		}
		return result;
	}
	
	public static String getSoPeriod(String parentPeriod, String childFreq) {
		return parentPeriod;
	}

	//获取财务报表频率
	public final static String getTimeFreq(String strPeriod) {
		// The first non-zero slot decides the result: the half digit gives 31, the quarter digit
		// 32, the month 35, and none of them 5. strPeriod needs at least 6 characters.
		String isYear = strPeriod.substring(4, 5);
		String isHalf = strPeriod.substring(5, 6);
		String isMon = strPeriod.substring(6);
		if (!"0".equals(isYear)) {
			return "31";
		} else if (!"0".equals(isHalf)) {
			return "32";
		} else if (!"00".equals(isMon)) {
			return "35";
		} else {
			return "5";
		}
	}
	
	//期间排序
	public static String[] periodSort(String[] dates, Boolean ifAscending) {
		// Null or empty input returns null.
		if(dates==null||dates.length<=0)
			return null;
		String[] datess=new String[dates.length];
		// Sorts the caller's array in place, in lexicographic order. Arrays.asList is backed by
		// that same array, so the reverse sort for null or false ifAscending also reorders dates
		// itself.
		Arrays.sort(dates);
        if ((ifAscending==null)||(!ifAscending))
            Collections.sort(Arrays.asList(dates),Collections.reverseOrder()); //如是降序，则颠倒次序
		// Each code becomes its display label. A code shorter than 8 characters leaves a null in
		// the result.
		for(int i = 0; i < dates.length; i++){
			String strss=periodString(dates[i]);
			if(strss!=null)
				datess[i]=strss;
		}
		return datess;
	}

	public final static String periodString(String period) {
		// Delegates with no report class, so the year-range form is not produced here.
		return periodString(null, period);
	}
	
	/** 
	 * 根据期间显示相关值
	 * 如：20132000 显示为	“2013年下半年”
	 */	
	private final static String periodString(String reportClass, String period) {
		// Null, or a code shorter than 8 characters, gives null. Otherwise the first non-zero slot
		// picks the suffix: 20130200 gives 2013年二季度 and 20130005 gives 2013年5月.
		if (period == null || period.length() < 8) {
			return null;
		}
		StringBuffer res = new StringBuffer();
		String year = period.substring(0, 4);
		String isYear = period.substring(4, 5);
		String isHalf = period.substring(5, 6);
		String isMon = period.substring(6, 8);
		res.append(year+"年");	
		if (!isYear.equals("0")) {
			if (isYear.equals("1")){
				res.append("上半年");
			}else{
				res.append("下半年");
			}
		} else if (!isHalf.equals("0")) {
			// Any quarter digit other than 1-3 is shown as the fourth quarter.
			if (isHalf.equals("1"))
				res.append("一季度");
			else if (isHalf.equals("2"))
				res.append("二季度");
			else if (isHalf.equals("3"))
				res.append("三季度");
			else
				res.append("四季度");
		} else if (!isMon.equals("00")) {
			if (isMon.indexOf("0") == 0 ) {
				isMon = isMon.substring(1,2);
			}
			res.append(isMon+"月");
		} 
		// Report class 4 replaces everything built above with a year range such as 2013-2014年.
		if("4".equals(reportClass)){
			res = new StringBuffer();
			int nextYear = Integer.parseInt(year) + 1;
			res.append(year+"-");
			res.append(nextYear+"年");
		}
		
		return res.toString();
	}



}
