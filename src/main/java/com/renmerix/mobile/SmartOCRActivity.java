/*
 * Shows one photographed document image in a zoomable, pannable pager and lets the user run OCR on
 * regions of it, collecting one text value for each field of a form. onCreate chooses the field
 * set and its button layout from the intent's table id and "type" extra. It then initializes the
 * OCR engine and loads the single image path into the adapter. A single tap asks the engine to
 * locate a word and draws its box on the TouchView overlay. The OCR button reads that box back,
 * maps it to bitmap pixels and stores the recognized text in tempValue at the current index. The
 * confirm dialog pairs the non-empty values with string keys and starts ReportDisplayActivity with
 * them, while mOnScale, mOnPagerScoll and mPaused decide which handlers receive touch events.
 */
package com.renmerix.mobile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.NORNENIX.OCR.RecogCloud.OCRWrapper;
import com.renmerix.mobile.common.CommonUtil;
import com.renmerix.mobile.common.DialogUtil;
import com.renmerix.mobile.domain.IntentParams;
import com.renmerix.mobile.ocr.GestureDetector;
import com.renmerix.mobile.ocr.ImageViewTouch;
import com.renmerix.mobile.ocr.PagerAdapter;
import com.renmerix.mobile.ocr.ScaleGestureDetector;
import com.renmerix.mobile.ocr.TouchView;
import com.renmerix.mobile.ocr.ViewPager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmartOCRActivity extends Activity {
	private static final String TAG=SmartOCRActivity.class.getSimpleName();
	/**
	 * True from the start of a pinch until 300 ms after it ends; while set, the gesture detector
	 * and the pager receive no events and onScroll ignores pans.
	 */
	private boolean mOnScale = false;
	private GestureDetector mGestureDetector;
	private ScaleGestureDetector mScaleGestureDetector;
	
	/**
	 * Lower bound, in pixels, that decodeFile keeps both sides of the decoded bitmap at or above,
	 * unless the source image is already smaller.
	 */
	private static final int REQUIRED_BITMAP_SIZE=400;
	
	private EditText mResultText;
	/**
	 * Set in onStop and cleared in onStart; while true, dispatchTouchEvent swallows every touch
	 * and the gesture callbacks bail out.
	 */
	private boolean mPaused;
	
	private ViewStub mViewStub;
	/**
	 * tmpTextViewId, tempBtnId and tempValue are parallel arrays of equal length, set together in
	 * onCreate by type: the label string resource, the button view id and the current text of each
	 * field.
	 */
	private int[] tmpTextViewId=null;
	private TextView selectZhibiao;
	private IntentParams intentParams;
	
	private static int ZUZHIJIGOUDAIMA_ZH;
	private static final int SHUIWUDENGJI_ZH=1;
	private static final int YINGYEZHIZHAO_ZH=2;
	private static final int SHIYEDANWEIFAREN_ZH=3;
	private static final int OTHER_ZH=4;
	private static final int GT_ZH=5;
	
	/**
	 * Form kind, which decides the field arrays, the stub layout and the result keys; it stays
	 * OTHER_ZH unless onCreate's table id check replaces it.
	 */
	private int type=OTHER_ZH;
	
	private List<String> mImageList;
	private int mPosition;
	/**
	 * Position in the parallel field arrays of the field being edited; both the text watcher and
	 * the OCR button write into tempValue at this position.
	 */
	private int index=0;
	private TouchView mTouchView;
	ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrollStateChanged(int state) {
			// Only state 1 marks the pager as scrolling; any other state clears the flag so image
			// gestures resume.
			if (state == 1) {
				mOnPagerScoll = true;
			} else {
				mOnPagerScoll = false;
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// Set on every scroll callback, so the flag stays true until the next state change to
			// a value other than 1.
			mOnPagerScoll = true;
		}

		@Override
		public void onPageSelected(int position, int oldPosition) {
			// reset the zoom of the page that was left
			ImageViewTouch imageView = mPagerAdapter.views.get(oldPosition);
			if (imageView != null) {
				imageView.setImageBitmapResetBase(imageView.mBitmapDisplayed.getBitmap(), true);
			}
			mPosition = position;
		}
	};
	private ViewPager mViewPager; 
	private ImagePagerAdapter mPagerAdapter;
	
	private String[] tempValue=null;
	private int[] tempBtnId=null;
	
	/**
	 * While true, the root touch listener skips both the gesture detector and the scale detector,
	 * so a page swipe is not also read as a pan or pinch.
	 */
	private boolean mOnPagerScoll = false;
	/**
	 * Created with the activity, initialized in onCreate and released in onDestroy; doOCR uses ocr
	 * and onSingleTapUp uses locate.
	 */
	private OCRWrapper ocrEngine=new OCRWrapper();
	
	/**
	 * Decodes in two passes: a bounds-only read gets the size without pixels, then the size is
	 * halved until one more halving would drop either side below 400, and the image is decoded
	 * with that power-of-two sample size. Example: 3264x2448 halves to 1632x1224 (scale 2), then
	 * 816x612 (scale 4); 408x306 would fall under 400, so it decodes at scale 4. A missing file
	 * returns null.
	 */
	private Bitmap decodeFile(File f)
	{
		try{
	    	BitmapFactory.Options o = new BitmapFactory.Options();
	    	o.inJustDecodeBounds = true;
	        FileInputStream in = new FileInputStream(f);
	        try {
	        	BitmapFactory.decodeStream(in,null,o);
	        } finally {
	        	try { in.close(); } catch (IOException e) {}
	        }
	        
	        int width_tmp=o.outWidth, height_tmp=o.outHeight;
	        int scale=1;
	        while(true)
	        {
	        	if(width_tmp/2<REQUIRED_BITMAP_SIZE || height_tmp/2<REQUIRED_BITMAP_SIZE)
	        		break;
	        	width_tmp/=2;
	        	height_tmp/=2;
	        	scale*=2;
	        }
	        
	        BitmapFactory.Options o2 = new BitmapFactory.Options();
	        o2.inSampleSize = scale;
	        in = new FileInputStream(f);
	        try {
	        	return BitmapFactory.decodeStream(in,null,o2);
	        } finally {
	        	try { in.close(); } catch (IOException e) {}
	        }
	    } 
	    catch (FileNotFoundException e) {}
		return null;
	}
	
	/**
	 * Takes a rectangle in view coordinates, maps it through the inverse of the image matrix into
	 * bitmap pixels, clamps left and top at 0, truncates to ints and runs recognition on that
	 * region of the displayed bitmap. Example: with an image matrix of scale 2 and translation
	 * (100,50), the view rect (300,250)-(500,350) becomes (100,100)-(200,150).
	 */
	private String doOCR(RectF rect)
	{
		System.out.println("screen rect: x = "+rect.left+", y = "+rect.top+", w = "+rect.width()+", h = "+rect.height());
		
		ImageViewTouch imageView = getCurrentImageView();
		if (imageView == null) {
			// With no current page there is nothing to read; the caller stores the empty string as
			// the field's value.
			return "";
		}
		
		// convert screen rect to actual bitmap rect
		Matrix matrix = new Matrix();
		Matrix imageMatrix=imageView.getImageMatrix();
		imageMatrix.invert(matrix);
		matrix.mapRect(rect);
		
		if(rect.left<0)  rect.left=0;
		if(rect.top<0)   rect.top=0;
		
		String OCRString = ocrEngine.ocr(imageView.mBitmapDisplayed.getBitmap(), new Rect((int)rect.left, (int)rect.top, (int)rect.right, (int)rect.bottom));
		// Moving every corner to -10 hides the box, and a second OCR press before a new tap builds
		// an empty rect and skips recognition.
		mTouchView.setmLeftTopPosX(-10);
		mTouchView.setmLeftTopPosY(-10);
		mTouchView.setmRightTopPosX(-10);
		mTouchView.setmRightTopPosY(-10);
		mTouchView.setmLeftBottomPosX(-10);
		mTouchView.setmLeftBottomPosY(-10);
		mTouchView.setmRightBottomPosY(-10);
		mTouchView.setmRightBottomPosX(-10);
		mTouchView.invalidate();
		return OCRString;
	}
	
	/**
	 * Null when the current page has not been instantiated or has been destroyed.
	 */
	private ImageViewTouch getCurrentImageView() {
	    return mPagerAdapter.views.get(mViewPager.getCurrentItem());
	}
    
	/**
	 * Feeds each touch in turn to the gesture detector (unless pinching or swiping pages), the
	 * scale detector (unless swiping pages), and then the pager. The pager only gets the event
	 * when the zoomed image does not overflow both side edges of the view, so panning inside a
	 * zoomed image does not turn pages. The listener returns true on every event.
	 */
	private void setupOnTouchListeners(View rootView) {
		// Below Eclair no scale detector is created and the field stays null; the check before
		// onTouchEvent below uses the same version test.
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ECLAIR) {
			// Nothing
		} else {
			mScaleGestureDetector = new ScaleGestureDetector(this, new MyOnScaleGestureListener());
		}

		mGestureDetector = new GestureDetector(this, new MyGestureListener());
        
        rootView.setOnTouchListener( new View.OnTouchListener() {
            public boolean onTouch( View v, MotionEvent event ) {
            
            	if (!mOnScale && !mOnPagerScoll) {
            		mGestureDetector.onTouchEvent( event );
            	}
            	
            	if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ECLAIR || mOnPagerScoll) {
            		// Nothing
            	} else {
            		mScaleGestureDetector.onTouchEvent(event);
            	}
            	ImageViewTouch imageView = getCurrentImageView();
            	if (!mOnScale && imageView != null) {
            		Matrix m = imageView.getImageViewMatrix();
            		// Bitmap bounds mapped into view coordinates by the current zoom-and-pan
            		// matrix, used to tell whether the image sticks out past both side edges.
            		RectF rect = new RectF(0, 0, imageView.mBitmapDisplayed.getBitmap().getWidth(), imageView.mBitmapDisplayed.getBitmap().getHeight());
            		m.mapRect(rect);

            		// 只有在图片的边缘触碰到屏幕的边缘，才给viewpager处理事件
            		if (rect.right > imageView.getWidth()+0.1 && rect.left < -0.1) {
            			// Nothing
            		} else {
        				try {
                    		// Any exception from the pager's own handling is printed and dropped
                    		// so it does not end the touch stream.
                    		mViewPager.onTouchEvent(event);
        				} catch (Exception e) {
        					e.printStackTrace();
        				}
            		}
            	}
                return true;
            }
        });
	}
	
	
	/**
	 * Builds one ImageViewTouch per page, decoding the image file each time a page is
	 * instantiated. views maps position to live view and is what getCurrentImageView and
	 * onPageSelected read. destroyItem recycles the page bitmap and drops its map entry.
	 */
	private class ImagePagerAdapter extends PagerAdapter {
		public Map<Integer, ImageViewTouch> views = new HashMap<Integer, ImageViewTouch>();
		
	    public void startUpdate(View container) {}

	    public Object instantiateItem(View container, int position) {
	    	ImageViewTouch view = new ImageViewTouch(SmartOCRActivity.this);
	    	view.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
	    	view.setBackgroundColor(0xff000000);  // black
	    	view.setFocusableInTouchMode(true);
	    	
	    	Bitmap bitmap = decodeFile(new File(mImageList.get(position)));
	    	view.setImageBitmapResetBase(bitmap, true);
	    	
	    	((ViewPager) container).addView(view);
	    	views.put(position, view);
	    	return view;
	    }

	    public void destroyItem(View container, int position, Object object) {
	    	ImageViewTouch view = (ImageViewTouch)object;
	    	// The bitmap is recycled before the view is detached; the destroyed view is not
	    	// reused, since instantiateItem always creates a new one.
	    	view.mBitmapDisplayed.recycle();
	    	view.clear();
	    	
	    	((ViewPager) container).removeView(view);
	    	views.remove(position);
	    }
	    
	    public void finishUpdate(View container) {}

	    public int getCount() {
	    	return mImageList.size();
	    }

	    public boolean isViewFromObject(View view, Object object) {
	    	// Pages are matched to their keys by identity, because instantiateItem returns the
	    	// view itself as the key.
	    	return view == (ImageViewTouch)object;
	    }
	    public void restoreState(Parcelable p, ClassLoader c){}
	    /**
	     * Returning null keeps no pager state across activity recreation; restoreState ignores
	     * whatever it is given.
	     */
	    public Parcelable saveState(){return null;}
	}

	private void showDialog(String tips) {
		DialogUtil.showAlertDialogOnlyPositive(SmartOCRActivity.this, tips);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Input is ignored between onStop and onStart.
		if (mPaused)
			return true;
		return super.dispatchTouchEvent(ev);
	}

	// 点击触发事件
	public void onClick(View v) {
		// Handles the field buttons first, then btn_ocr, smartocr_ok and smartocr_cancel.
		int[] ids=tempBtnId;
		List lt=new ArrayList();
		// Labels for the confirm list are resolved on every click, so textViewIds matches the
		// current tmpTextViewId.
		String[] textViewIds=new String[ids.length];
		for(int i=0;i<ids.length;i++)
		{
			textViewIds[i]=getResources().getString(tmpTextViewId[i]);
			lt.add(Integer.valueOf(ids[i]));
		}
		// A field button becomes the selected field: its label is shown, index moves to it and its
		// stored text is loaded. index is updated before setText, so the watcher writes back into
		// the newly selected slot rather than the previous one. The first button switches between
		// orc1 and orc11, the others between orc2 and orc22.
		if(lt.contains(v.getId()))
		{
			for(int i=0;i<ids.length;i++)
			{
				if(v.getId()==ids[i])
				{
					selectZhibiao.setText(tmpTextViewId[i]);
					index=i;
					mResultText.setText(tempValue[i]);
					if (i == 0)
						v.setBackgroundResource(R.drawable.orc1);
					else
						v.setBackgroundResource(R.drawable.orc2);
				} else {
					if (i == 0)
						findViewById(ids[i]).setBackgroundResource(R.drawable.orc11);
					else
						findViewById(ids[i]).setBackgroundResource(R.drawable.orc22);
				}
			}
			return;
		}
		switch (v.getId()) {
		case R.id.btn_ocr:
			// The box is read from the overlay's top-left and bottom-right corners, still in view
			// coordinates.
			RectF rect=new RectF(mTouchView.getmLeftTopPosX(),mTouchView.getmLeftTopPosY(),
					mTouchView.getmRightBottomPosX(),mTouchView.getmRightBottomPosY());
			// An empty rect, for instance after doOCR moved all corners to -10, skips recognition,
			// leaving the field's stored value unchanged.
			if(!rect.isEmpty())
			{
				String str=doOCR(rect);
				if(type==0){
					// For type 0 the recognized text loses ASCII and full-width spaces and hyphens
					// before it is stored.
					str=str.replaceAll(" ", "").replaceAll("　", "").replaceAll("-", "").replaceAll("－", "");
				}
				tempValue[index]=str;
				mResultText.setText(str);
			}
			// Set after every press; only a successful word locate in onSingleTapUp sets it back
			// to false.
			mTouchView.isDisabled=true;
			break;
		case R.id.smartocr_ok:
			LayoutInflater inflater = LayoutInflater.from(this);
			View confirmView = inflater.inflate(R.layout.mylistview, null);
			ListView listView = (ListView) confirmView.findViewById(R.id.mylistView);
			listView.setAdapter(new ListViewAdapter(this, textViewIds, tempValue, R.layout.viewunit_item));
			
			new AlertDialog.Builder(SmartOCRActivity.this)
			.setIcon(17301642)
			.setTitle(R.string.smartocr_result_title)
			.setView(confirmView)
			.setNegativeButton(R.string.smartocr_cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			})
			.setPositiveButton(R.string.smartocr_result_used, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent(SmartOCRActivity.this, ReportDisplayActivity.class);
					String[] keyArray = null;
					// For each listed type, keyArray has the same length as that type's field
					// arrays, so key i is paired with tempValue[i] in the loop below.
					switch (type) {
					case 0:
						// A non-empty type 0 value must pass isOrgCodeValid; otherwise an error
						// dialog is shown and nothing is started.
						if (null != tempValue[0] && !"".equals(tempValue[0] )) {
							// 验证组织机构代码的合法性
							if (CommonUtil.isOrgCodeValid(tempValue[0])) {
								keyArray = new String[]{"10"};
							} else {
								String[] keyArray1= new String[0];
								showDialog("组织机构代码包含非法字符,请重新识别或者修改！");
								return;
							}
						} else {
							// An empty type 0 value still gets its key, but the loop below skips
							// empty entries, so the map stays empty and the "nothing recognized"
							// dialog is shown.
							keyArray = new String[]{"10"};
						}
						break;
						
					case SHUIWUDENGJI_ZH:
						keyArray = new String[]{"52", "53", "55"};
						break;
						
					case YINGYEZHIZHAO_ZH:
						keyArray = new String[]{"11", "49", "12", "13", "14"};
						break;
						
					case SHIYEDANWEIFAREN_ZH:
						keyArray = new String[]{"11", "50", "12", "13", "14"};
						break;
						
					case OTHER_ZH:
						keyArray = new String[]{"11", "51", "54", "12", "13", "14"};
						break;
						
					case GT_ZH:
						keyArray = new String[]{"9", "10"};
						break;
						
					default:
						break;
					}

					// effective becomes true as soon as one field has non-empty text; only such
					// fields enter the map.
					boolean effective = false;
					Map<String, String> map = new HashMap<String, String>();
					for (int i = 0; i < keyArray.length; i++) {
						if (null != tempValue[i] && !"".equals(tempValue[i])) {
							map.put(keyArray[i], tempValue[i]);
							effective = true;
						} 
					}
					
					if (effective) {
						intentParams.setFrom("SmartOCRActivity");
						Bundle bundle = new Bundle();
						bundle.putSerializable("params", intentParams);
						bundle.putSerializable("ocrResult", (HashMap<String, String>)map);
						intent.putExtras(bundle);
						startActivity(intent);
						// Finishing here removes this screen from the back stack once the results
						// have been handed on.
						SmartOCRActivity.this.finish();
					} else {
						showDialog("您未做任何信息的识别，请识别或者手动输入！");
					}
					
				}
			}).create().show();
			
			break;
			
		case R.id.smartocr_cancel:
			finish();
			break;
		}
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.smartocr_activity);
        
        // The params extra is read without a null check and is dereferenced several times below,
        // so callers must supply it.
        intentParams =(IntentParams)getIntent().getSerializableExtra("params");
        
        mViewPager = (ViewPager)findViewById(R.id.viewPager);
        mTouchView=(TouchView)findViewById(R.id.rect_view);
        mResultText=(EditText)findViewById(R.id.smartocr_select_value);
        mResultText.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			// Keeps tempValue[index] in step with every edit, so typing by hand overrides an
			// earlier OCR result for the selected field.
			public void afterTextChanged(Editable s) {
				tempValue[index]=mResultText.getText().toString();
			}
		});
        
        mViewStub=(ViewStub)findViewById(R.id.mViewStub);
        
        Intent intent = getIntent();
        String tableCode = intentParams.getTableId();
        // One table id forces GT_ZH, another takes the type from the "type" extra (OTHER_ZH if
        // absent), and any other id keeps OTHER_ZH.
        if ("8600000002013101107003165".equals(tableCode)) {
        	type = GT_ZH;
        } else if ("8600000002013101107003164".equals(tableCode)) {
        	type=intent.getIntExtra("type", OTHER_ZH);
        }

        // Each case fills the three parallel arrays with the same length and picks the stub layout
        // that holds that type's field buttons.
        switch (type) {
		case 0:
				tempValue =new String[1];
				tempBtnId=new int[]{R.id.smartocr_orgcode};
				tmpTextViewId=new int[] { R.string.smartocr_orgcode };
				mViewStub.setLayoutResource(R.layout.orgcode_zh_item);
				break;
				
		case SHUIWUDENGJI_ZH:
				tempBtnId=new int[]{R.id.smartocr_shw_gshcode,R.id.smartocr_shw_dshcode,R.id.smartocr_shw_type};
				tmpTextViewId=new int[] { R.string.smartocr_shw_gshcode,R.string.smartocr_shw_dshcode,R.string.smartocr_shw_type };
				tempValue =new String[tempBtnId.length];
				mViewStub.setLayoutResource(R.layout.shuiwudengji_zh_item);
				break;
				
		case YINGYEZHIZHAO_ZH:
				tempBtnId = new int[] { R.id.smartocr_yy_orgname, R.id.smartocr_yy_gshcode, R.id.smartocr_yy_orgman, R.id.smartocr_YY_startY, R.id.smartocr_YY_startM };
				tmpTextViewId = new int[] { R.string.smartocr_yy_orgname, R.string.smartocr_yy_gshcode, R.string.smartocr_yy_orgman, R.string.smartocr_YY_startY, R.string.smartocr_YY_startM };
				tempValue = new String[tempBtnId.length];
				mViewStub.setLayoutResource(R.layout.yingye_zh_item);
				break;
				
		case SHIYEDANWEIFAREN_ZH:
				tempBtnId = new int[] { R.id.smartocr_shy_orgname, R.id.smartocr_shy_bzhcode, R.id.smartocr_shy_orgman, R.id.smartocr_shy_startY, R.id.smartocr_shy_startM };
				tmpTextViewId = new int[] { R.string.smartocr_shy_orgname, R.string.smartocr_shy_bzhcode, R.string.smartocr_shy_orgman, R.string.smartocr_shy_startY, R.string.smartocr_shy_startM };
				tempValue = new String[tempBtnId.length];
				mViewStub.setLayoutResource(R.layout.shiyedanwei_zh_item);
				break;
				
		case OTHER_ZH:
				tempBtnId = new int[] { R.id.smartocr_other_orgname, R.id.smartocr_other_mzhcode, R.id.smartocr_other_djcode, R.id.smartocr_other_orgman,
						R.id.smartocr_other_startY, R.id.smartocr_other_startM };
				tmpTextViewId = new int[] { R.string.smartocr_other_orgname, R.string.smartocr_other_mzhcode, R.string.smartocr_other_djcode,
						R.string.smartocr_other_orgman, R.string.smartocr_other_startY, R.string.smartocr_other_startM };
				tempValue =new String[tempBtnId.length];
				mViewStub.setLayoutResource(R.layout.other_zh_item);
				break;
				
		case GT_ZH:
				tempBtnId = new int[] { R.id.smartocr_gt_orgname, R.id.smartocr_gt_orgman };
				tmpTextViewId = new int[] { R.string.smartocr_gt_orgname, R.string.smartocr_gt_orgman };
				tempValue = new String[tempBtnId.length];
				mViewStub.setLayoutResource(R.layout.getijingying_zh_item);
				break;
				
		default:
			break;
		}
        // The stub must be given its layout before inflating; findViewById can only find the field
        // buttons after this call.
        mViewStub.inflate();
        selectZhibiao=(TextView)findViewById(R.id.smartocr_select_zhibiao);
        // The first field is shown as selected, matching the initial index of 0.
        selectZhibiao.setText(tmpTextViewId[0]);
        
        mPagerAdapter = new ImagePagerAdapter();
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setOnPageChangeListener(mPageChangeListener);
        setupOnTouchListeners(mViewPager);
        
        mImageList = new ArrayList<String>();
        mPosition=0;
        mViewPager.setCurrentItem(mPosition, false);
        
        Context context = getApplicationContext();
		// A result of 0 shows a toast. Any other result shows a non-cancelable dialog whose button
		// finishes the activity, with one message for 1 and another for all other values.
		int ret = ocrEngine.init(context);
		if (ret==0){
		    CharSequence text = "OCR字典加载成功";
			int duration = Toast.LENGTH_LONG;
			Toast toast = Toast.makeText(context, text, duration);
			toast.show();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			String errText;
			if (ret==1)
			{
				errText = "OCR字典加载失败，请查看字典放置路径是否正确!";
			}else{
				errText = "OCR功能未授权使用";
			}
			builder.setMessage(errText)
			       .setCancelable(false)
			       .setPositiveButton("确定", new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int id) {
			                SmartOCRActivity.this.finish();
			           }
			       });
			AlertDialog alert = builder.create();			
			alert.show();
		}
		// The image path is the picture folder joined with the picture name plus ".jpg"; a missing
		// file shows a dialog that finishes the activity on confirm, but setup below still adds
		// the path.
		File file = new File(intentParams.getPicturepath()+intentParams.getpName() +".jpg");
		if (!file.exists()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			String errText = "图片文件不存在(路径:"+file.getAbsolutePath()+")！";	
			builder.setMessage(errText).setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int id) {
			                SmartOCRActivity.this.finish();
			           }});
			AlertDialog alert = builder.create();			
			alert.show();
		}
		// Clearing, detaching, adding the single path and reattaching makes the pager rebuild its
		// pages from a one-item list.
		mImageList.clear();
		mPagerAdapter.notifyDataSetChanged();
		mViewPager.setAdapter(null);
		mImageList.add(file.getPath());
		mViewPager.setAdapter(mPagerAdapter);
        mPagerAdapter.notifyDataSetChanged();
    }
	
	@Override
	protected void onDestroy(){
		ImageViewTouch imageView = getCurrentImageView();
    	// 释放ocr引擎
    	ocrEngine.end();
    	super.onDestroy();
	}
	
    @Override
    public void onStart() {
    	super.onStart();
    	mPaused = false;
    }

    @Override
    public void onStop() {
    	super.onStop();
    	mPaused = true;
    }
    
    /**
     * Maps a double tap to a zoom toggle, a drag to a pan and a single tap to an OCR word locate
     * on the current page.
     */
    private class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDoubleTap(MotionEvent event) {
			if (mPaused) return false;
			
            ImageViewTouch imageView = getCurrentImageView();
            float scale;
            // If the fitted base zoom is below 1 (image shrunk to fit), a double tap toggles
            // between scale 1 and 3 around a threshold of 2. Otherwise it toggles between min and
            // max zoom around their midpoint. Example: min 1 and max 4 give a midpoint of 2.5, so
            // a scale of 3 returns to 1 and a scale of 1.5 zooms to 4 at the tap point.
            if (imageView.mBaseZoom < 1f) {
                if (imageView.getScale() > 2f) {
                	scale = 1f;
                	imageView.zoomTo(scale);
                } else {
                	scale = 3f;
                	imageView.zoomToPoint(scale, event.getX(), event.getY());
                }
            } else {
                if (imageView.getScale() > (imageView.mMinZoom + imageView.mMaxZoom) / 2f) {
                	scale = imageView.mMinZoom;
                	imageView.zoomTo(scale);
                } else {
                	scale = imageView.mMaxZoom;
                	imageView.zoomToPoint(scale, event.getX(), event.getY());
                }
            }
            return true;
        }

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			if (mOnScale) {
				return true;
			}
			if (mPaused) return false;

			ImageViewTouch imageView = getCurrentImageView();
			if (imageView != null) {
				// Scroll distances are given as previous minus current position, so they are
				// negated to move the image with the finger, then the image is re-centered.
				imageView.panBy(-distanceX,-distanceY);
				imageView.center(true,true);
				imageView.center(true,true);
				return true;
			}
			return true;
		}

		@Override
		public boolean onUp(MotionEvent e) {
			return super.onUp(e);
		}
		
		@Override
		public boolean onSingleTapUp(MotionEvent event) {

			Log.d(TAG, "onSingleTapUp" + event.toString());

            // Maps the tap from view coordinates to a bitmap pixel through the inverse of the
            // image matrix, and asks the engine for the word box around that pixel.
            ImageViewTouch imageView = getCurrentImageView();
            if (imageView != null) {
            	// map screen point to bitmap pixel location
            	float[] screenPnt = { event.getX(),event.getY() };
            	Matrix matrix = new Matrix();
            	imageView.getImageMatrix().invert(matrix);
            	
            	matrix.mapPoints(screenPnt);
            	
            	// do ocr location
                Rect rect = new Rect(0, 0, 1, 1);
                // locate writes the word's bitmap box into rect; a box with both zero width and
                // zero height counts as no word found.
                ocrEngine.locate(imageView.mBitmapDisplayed.getBitmap(), new Point((int)screenPnt[0], (int)screenPnt[1]), rect);
                if (rect.bottom != rect.top || rect.right != rect.left) {  // selected valid word
                
                	// map bitmap rect to screen rect
                    Matrix imgMatrix = new Matrix();
                    // matrix held the inverse until now; overwriting it with the image matrix
                    // turns it into the bitmap-to-view mapping for the box.
                    matrix.set(imageView.getImageMatrix());         // zoom and translate matrix
                    
                    // pad the located rect by one pixel on each side
                    rect.left+=-1;
                    rect.top += -1;
                    rect.right += 1;
                    rect.bottom += 1;
                    
                    // Example: a located word at (10,20)-(50,30) becomes (9,19)-(51,31) before it
                    // is mapped to view coordinates.
                    RectF rect1 = new RectF(rect.left, rect.top, rect.right, rect.bottom);
                    matrix.mapRect(rect1);
                    
                    mTouchView.setmLeftTopPosX(rect1.left);
                    mTouchView.setmLeftTopPosY(rect1.top);
                    mTouchView.setmRightTopPosX(rect1.right);
                    mTouchView.setmRightTopPosY(rect1.top);
                    mTouchView.setmLeftBottomPosX(rect1.left);
                    mTouchView.setmLeftBottomPosY(rect1.bottom);
                    mTouchView.setmRightBottomPosY(rect1.bottom);
                    mTouchView.setmRightBottomPosX(rect1.right);
                    mTouchView.invalidate();
                    // The overlay is enabled only when a word was found, and stays so until the
                    // next OCR press disables it.
                    mTouchView.isDisabled=false;
                }
            }
            return true;
		}
		
		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			return true;
		}
    }
    
	/**
	 * Tracks the latest scale and focal point during a pinch, zooming live without re-centering.
	 * onScaleEnd clamps the scale into the view's min and max, re-centers, and clears mOnScale 300
	 * ms later so the trailing events of the pinch are not read as a pan or tap.
	 */
	private class MyOnScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener{
		float currentScale;
		float currentMiddleX;
		float currentMiddleY;
		
		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector) {
			mOnScale = true;
			return true;
		}

		@Override
		public boolean onScale(ScaleGestureDetector detector, float middleX, float middleY) {
			ImageViewTouch imageView = getCurrentImageView();
			if (imageView != null) {
				// The new scale compounds the view's current scale, e.g. 2.0 times a factor of 1.1
				// gives 2.2.
				currentScale = imageView.getScale() * detector.getScaleFactor();
				currentMiddleX = middleX;
				currentMiddleY = middleY;
				if (detector.isInProgress()) {
					imageView.zoomToNoCenter(currentScale, middleX, middleY);
				}
				return true;
			}
			return false;
		}

		@Override
		public void onScaleEnd(ScaleGestureDetector detector) {
			ImageViewTouch imageView = getCurrentImageView();
			if (imageView == null) return;
			
			Log.d(TAG, "currentScale: " + currentScale + ", maxZoom: " + imageView.mMaxZoom);
			// Out-of-range scales are animated back into range and then fixed at the bound.
			// Example: with max 4, a pinch to 5 animates from 1.25 down to 1 and then stores 4.
			if (currentScale > imageView.mMaxZoom) {
				imageView.zoomToNoCenterWithAni(currentScale / imageView.mMaxZoom,1,currentMiddleX,currentMiddleY);
				currentScale = imageView.mMaxZoom;
				imageView.zoomToNoCenterValue(currentScale, currentMiddleX, currentMiddleY);
			} else if (currentScale < imageView.mMinZoom) {
				imageView.zoomToNoCenterWithAni(currentScale,imageView.mMinZoom,currentMiddleX,currentMiddleY);
				currentScale = imageView.mMinZoom;
				imageView.zoomToNoCenterValue(currentScale, currentMiddleX, currentMiddleY);
			} else {
				imageView.zoomToNoCenter(currentScale, currentMiddleX, currentMiddleY);
			}
			imageView.center(true, true);
			// The delay keeps mOnScale set briefly after the pinch, so the gesture detector and
			// pager ignore the lifting fingers.
			imageView.postDelayed(new Runnable() {
				public void run() {
					mOnScale = false;					
				}}, 300);
		}
	
	}    
    
}
