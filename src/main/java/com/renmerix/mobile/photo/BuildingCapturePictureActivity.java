/*
 * Shows a live camera preview so the user can take one photo of a building, zooming with a seek
 * bar, and saves it as "bd" plus the building code with ".jpg" in the canton's picture directory.
 * Control runs in a chain: surfaceCreated opens the camera through initCamera, the button starts
 * autofocus, the focus callback calls takePicture, and myjpegCallback writes the file, clears the
 * building's photo status and opens the viewer. The camera and isPreview are shared by the surface
 * callbacks and this chain. The camera exists only between surfaceCreated and surfaceDestroyed, so
 * every use checks it for null.
 */
package com.renmerix.mobile.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.ShutterCallback;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceHolder.Callback;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.renmerix.mobile.AddBuildingActivity;
import com.renmerix.mobile.R;
import com.renmerix.mobile.SurveyObjListActivity;
import com.renmerix.mobile.data.BuildingDataProcess;
import com.renmerix.mobile.domain.Building;
import com.renmerix.mobile.domain.IntentParams;
import com.renmerix.mobile.domain.PathConstant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BuildingCapturePictureActivity extends Activity {
	private SurfaceView sView;
	private SurfaceHolder surfaceHolder;
	private Camera camera;
	/**
	 * True from the end of initCamera, even if a setup step threw, until surfaceDestroyed; while
	 * true, initCamera neither reopens nor reconfigures the camera.
	 */
	boolean isPreview = false;
	private Parameters params;
	private String buildingCode;
	private String cantonCode;
	/** 图片路径**/
	private String picturepath;
	/** 图片名称**/
	private String pName;
	private String type;
	/** 聚焦函数 **/
	private AutoFocusCallback mAutoFocusCallback = new AutoFocusCallback();
	/** 定义快门的效果，即声音 **/
	private ShutterCallback shutterCallback = new ShutterCallback() {
		public void onShutter() {
		}
	};

	public final class AutoFocusCallback implements
			android.hardware.Camera.AutoFocusCallback {
		/**
		 * The focused flag is ignored, so the picture is taken whether or not focus succeeded.
		 */
		public void onAutoFocus(boolean focused, Camera camera) {
			takePicture();
		}
	};
	android.hardware.Camera.PictureCallback myjpegCallback = new android.hardware.Camera.PictureCallback() {
		public void onPictureTaken(byte[] data, Camera camera) {
			Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			// mkdirs also creates missing parent directories; its result is not checked, so a
			// failure shows up as an IOException from the stream below.
			File dir = new File(picturepath);
			if (!dir.isDirectory()) {
				dir.mkdirs();
			}
			// For example, building code 0012 gives bd0012.jpg, so a new photo of the same
			// building overwrites the earlier file.
			File newph = new File(dir, pName + ".jpg");

			try {
				FileOutputStream fos = new FileOutputStream(newph);
				try {
					// The decoded frame is re-encoded at quality 100. The jpeg-quality set in
					// initCamera affects only the bytes the camera delivers; a frame that does not
					// decode is kept as delivered.
					if (bitmap != null) {
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
					} else {
						fos.write(data);
					}
				} finally {
					fos.close();
				}
				Toast.makeText(BuildingCapturePictureActivity.this, "图片已保存！", 0)
						.show();

				// 清空此建筑物拍照状态
				Building building = new Building();
				building.setCode(buildingCode);
				building.setPcxqCode(cantonCode);
				BuildingDataProcess bdp = new BuildingDataProcess();
				bdp.clearBuildingPhotoStatus(building);

				// finish only marks the activity for closing; the method continues below and
				// starts the viewer.
				finish();

			} catch (IOException e) {
				e.printStackTrace();
				Toast.makeText(BuildingCapturePictureActivity.this, "图片保存失败！", 0)
						.show();
				// Taking a picture stops the preview, so it is restarted here, and the button
				// disabled in onClick is re-enabled so the user can try again.
				camera.startPreview();
				findViewById(R.id.takePic).setEnabled(true);
				return;
			}

			// The catch returns, so the viewer opens only when the write succeeded.
			Intent i = new Intent(BuildingCapturePictureActivity.this,
					BuildingViewPictureActivity.class);
			// The viewer rebuilds the same directory and file name from these three extras.
			i.putExtra("type", type);
			i.putExtra("cantonCode", cantonCode);
			i.putExtra("buildingCode", buildingCode);

			startActivity(i);
			stopCamera();
			camera.startPreview();
			isPreview = true;
		}
	};

	/**
	 * Opens the camera only while no preview is running, asks for 640x480 pictures at JPEG quality
	 * 85, binds the preview to the surface, starts it and runs one autofocus with no callback.
	 * Other failures are caught by the outer catch, which skips the remaining steps.
	 */
	private void initCamera() {
		if (!isPreview) {
			// Camera.open opens the first back-facing camera and returns null if the device has
			// none, which the next check covers.
			camera = Camera.open();
		}
		if (camera != null && !isPreview) {
			try {
				Parameters parameters = camera.getParameters();
				parameters.set("jpeg-quality", 85);
				// setParameters throws on a size the camera does not support; the camera then
				// keeps its default parameters and the preview still starts.
				parameters.setPictureSize(640, 480);
				try {
					camera.setParameters(parameters);
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
				camera.setPreviewDisplay(surfaceHolder);
				camera.startPreview();
				camera.autoFocus(null);
			} catch (Exception e) {
				e.printStackTrace();
			}
			isPreview = true;
		}
	}

	/**
	 * Only stops the preview; the camera is released in surfaceDestroyed.
	 */
	private void stopCamera() {
		if (camera != null) {
			try {
				camera.stopPreview();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/** 照相~~~~~~~~~~~~ **/
	private void takePicture() {
		if (camera != null) {
			// No raw callback is given; only the JPEG data reaches myjpegCallback.
			camera.takePicture(shutterCallback, null, myjpegCallback);

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_building_capturepicture);

		cantonCode = getIntent().getStringExtra("cantonCode");
		buildingCode = getIntent().getStringExtra("buildingCode");

		// The save path and the file name both come from these extras, so the viewer activity can
		// find the same file from the same values.
		picturepath = PathConstant.getBuildingPicturesPath(cantonCode);
		pName = "bd" + buildingCode;

		Button camerabtn = (Button) findViewById(R.id.takePic);
		SeekBar seekbar = (SeekBar) findViewById(R.id.seekbar);
		final TextView smallflag = (TextView) findViewById(R.id.smallflag);
		final TextView bigflag = (TextView) findViewById(R.id.bigflag);
		sView = (SurfaceView) findViewById(R.id.sView);
		type = getIntent().getStringExtra("type");
		// 改变焦距
		seekbar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				try {
					smallflag.setVisibility(View.VISIBLE);
					bigflag.setVisibility(View.VISIBLE);
					// The progress value is used directly as the zoom index; a null camera or an
					// unsupported index throws and is caught below, leaving the zoom unchanged.
					params = camera.getParameters();
					params.setZoom(progress);
					camera.setParameters(params);
					// The toasts treat 10 and 0 as the ends of the seek bar's range.
					if (progress == 10) {
						Toast.makeText(BuildingCapturePictureActivity.this,
								"已放大到最大", Toast.LENGTH_LONG).show();
					}
					if (progress == 0) {
						Toast.makeText(BuildingCapturePictureActivity.this,
								"已缩小到最小", Toast.LENGTH_LONG).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		camerabtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (camera != null) {
					camera.autoFocus(mAutoFocusCallback);
					// Disabled so a second tap cannot start another capture; it is enabled again
					// only after a failed save.
					camerabtn.setEnabled(false);
				}
			}
		});

		surfaceHolder = sView.getHolder();
		surfaceHolder.addCallback(new Callback() {
			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				if (camera != null) {
					if (isPreview)
						stopCamera();
					// Releasing frees the camera, and resetting isPreview lets the next
					// surfaceCreated open it again.
					camera.release();
					camera = null;
				}
				isPreview = false;
			}

			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				initCamera();
			}

			@Override
			public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2,
					int arg3) {
			}
		});
	}

	/**
	 * Leaves without taking a photo. The launching intent must supply the type extra:
	 * "enterBuilding" goes to the survey list with empty IntentParams, and any other value goes to
	 * AddBuildingActivity.
	 */
	public void onSlip(View v) {
		Intent intent;
		if (type.equals("enterBuilding")) {
			intent = new Intent(this, SurveyObjListActivity.class);
			intent.putExtra("params", new IntentParams());
		} else {
			intent = new Intent(this, AddBuildingActivity.class);
		}
		startActivity(intent);
		finish();
	}
}
