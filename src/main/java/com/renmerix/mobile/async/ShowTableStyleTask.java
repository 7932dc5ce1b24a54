/*
 * Renders report data into a TableStyleProcess one data index at a time on a background thread,
 * and wakes threads waiting on the style's mark as indices finish. At the end it wakes waiters
 * again, marks the style complete, re-enables its views and copies its map into the main layout.
 */
package com.renmerix.mobile.async;

import android.os.AsyncTask;
import android.os.Looper;

import com.renmerix.mobile.style.TableStyleProcess;

import java.util.List;
import java.util.Map;

public class ShowTableStyleTask extends AsyncTask<Object,Object,Object>
{
	private TableStyleProcess style = null;
	
	protected Object doInBackground(Object... params)
	{
		List<Integer> dataIndexList = (List<Integer>)params[0];
		boolean appendMode = (Boolean)params[1];
		this.style = (TableStyleProcess)params[2];
		Map<Integer,String> datas = (Map<Integer,String>)params[3];		
		
		if (Looper.myLooper() == null)
		{
			Looper.prepare();
		}
		
		style.setAsyncCompleted(false);
		
		for(int dataIndex:dataIndexList)
		{			            		            	
			style.showReportAll(datas, dataIndex, appendMode);			
	        
	        // Waiters are woken once the style's current index has not moved past the index just
	        // rendered.
	        if (style.getCurrentDataIndex() <= dataIndex)
	        {        	
	        	synchronized (style.getMark())
	        	{
	        		style.getMark().notifyAll();
	        	}        	
	        }
		}
		
		return null;
	}
	
	@Override
	protected void onPostExecute(Object result)
	{
		super.onPostExecute(result);
		
		synchronized (style.getMark())
      	{
      		style.getMark().notifyAll();
      	}
		
		style.setAsyncCompleted(true);
		style.setViewsEnabled(true);	
		style.copyMapToMainLayout();
	}	
}
