/*
 * Attaches a click handler to a help button that opens a dialog listing years grouped by zodiac
 * label, lets the user pick one year, and copies it into a year field. Each click of the button
 * builds a fresh table and resets the selection holder `current`. Tapping a year cell recolors it
 * and makes it `current`. The dialog's confirm button reads `current`, updates the field and flags
 * the style processor when the value changed.
 */
package com.renmerix.mobile.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.renmerix.mobile.R;
import com.renmerix.mobile.application.DisplayUtil;
import com.renmerix.mobile.domain.MobileConstant;
import com.renmerix.mobile.style.TableStyleProcess;

public class ShengXiao {
	private Context context = null;
	/**
	 * Holds the last tapped year cell. It is replaced by a blank TextView each time the dialog
	 * opens, so confirming with nothing tapped reads an empty string.
	 */
	private TextView current = null;
	private Button helpbutton = null;
	private EditText yeartext = null;
	private TableStyleProcess style = null; 
	
	public ShengXiao(Context context, Button helpBtn,EditText yearText,TableStyleProcess styleProcess) {
		this.context = context;
		this.helpbutton = helpBtn;
		this.yeartext = yearText;
		this.style = styleProcess;
	}
	
	/**
	 * Until this is called the help button does nothing; calling it again replaces the listener
	 * instead of adding a second one.
	 */
	public void append() {
		helpbutton.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View v) {
				current = new TextView(context);
				// Each row is a label followed by nine years twelve apart, newest first; in the
				// last four rows the first year column is empty.
				String[][] shengxiao= new String[][]{
						{"子鼠：","2008","1996","1984","1972","1960","1948","1936","1924","1912"},
						{"丑牛：","2009","1997","1985","1973","1961","1949","1937","1925","1913"},
						{"寅虎：","2010","1998","1986","1974","1962","1950","1938","1926","1914"},
						{"卯兔：","2011","1999","1987","1975","1963","1951","1939","1927","1915"},
						{"辰龙：","2012","2000","1988","1976","1964","1952","1940","1928","1916"},
						{"巳蛇：","2013","2001","1989","1977","1965","1953","1941","1929","1917"},
						{"午马：","2014","2002","1990","1978","1966","1954","1942","1930","1918"},
						{"未羊：","2015","2003","1991","1979","1967","1955","1943","1931","1919"},
						{"申猴：","","2004","1992","1980","1968","1956","1944","1932","1920"},
						{"酉鸡：","","2005","1993","1981","1969","1957","1945","1933","1921"},
						{"戌狗：","","2006","1994","1982","1970","1958","1946","1934","1922"},
						{"亥猪：","","2007","1995","1983","1971","1959","1947","1935","1923"},
				};
				
				TableLayout shengxiaoLayout = new TableLayout(context);
				for( int r=0;r< shengxiao.length;r++ ) {
					TableRow row = new TableRow(context);
					// Odd rows (r = 1, 3, ...) get shengxiao_bg2 and even rows get shengxiao_bg1,
					// giving alternating stripes.
					if( r%2==1) {
						row.setBackgroundColor(context.getResources().getColor(R.color.shengxiao_bg2));
					} else {
						row.setBackgroundColor(context.getResources().getColor(R.color.shengxiao_bg1));
					}
					for( int c=0;c<shengxiao[r].length;c++ ) {
						final TextView text = new TextView(context);
						if(MobileConstant.isValid(shengxiao[r][c])) {
							// The two trailing spaces pad the columns; the tap handler removes
							// them again by keeping the first four characters.
							text.setText(shengxiao[r][c]+"  ");
						} else {
							// A cell that fails isValid still gets six spaces, so every row keeps
							// ten cells and the columns stay aligned.
							text.setText("      ");
						}
						
						text.setTextSize(DisplayUtil.dib2sp(context, 20));
						text.setTextColor(Color.BLACK);
						// Column 0 holds the label and cannot be selected; neither can a blank cell.
						if(c!=0 && MobileConstant.isValid(shengxiao[r][c])) {
							text.setOnClickListener(new Button.OnClickListener(){
								@Override
								public void onClick(View v) {
									// Resets the previous selection's color; on the first tap this
									// hits the placeholder TextView created when the dialog
									// opened.
									current.setTextColor(Color.BLACK);
									text.setTextColor(context.getResources().getColor(R.color.shengxiao_select_text));
									String year = (String)text.getText();

									// For example "2008  " becomes "2008". The trimmed text is
									// written back, so a second tap on the same cell still yields
									// "2008".
									year = year.substring(0, 4);
									text.setText(year);
									current = text;
								}});
						}
						row.addView(text);
					}
					shengxiaoLayout.addView(row);
				}
				
				AlertDialog dlg = new AlertDialog.Builder(context).setTitle("根据生肖查询出生年份").setView(shengxiaoLayout)
						.setPositiveButton("确定", new DialogInterface.OnClickListener(){
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								String yearValue = current.getText().toString();
								// An empty string means no cell was tapped, and the field is then
								// left as it was.
								if(!"".equals(yearValue) && yearValue!=null) {
									String oldyear = yeartext.getText().toString();
									yeartext.setText(yearValue);
									// The change flag is raised only when the chosen year differs
									// from the field's old text, so picking the same year again
									// does not mark the data changed.
									if(!yearValue.equals(oldyear)) {
										style.setDataChange();
									}
								}
							}}).setNegativeButton("取消", null).create();
				dlg.show();		
				
			}});
	}
	
}
