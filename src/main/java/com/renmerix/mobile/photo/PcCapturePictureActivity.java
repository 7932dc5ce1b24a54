/*
 * Takes a certification photo for a report and follows the same camera chain as the building
 * capture: surfaceCreated opens the camera, the button starts autofocus, the focus callback takes
 * the picture, and the JPEG callback saves it. Everything specific to the photo comes from the
 * IntentParams passed as "params": the directory, the file name, the title, and the table id, key
 * and period used to clear the report's photo status. After a successful save, intentParams
 * attaches the same object to PcViewPictureActivity and starts it. The camera and isPreview are
 * shared between the surface callbacks and the capture chain.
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

import com.renmerix.mobile.R;
import com.renmerix.mobile.data.BuildingDataProcess;
import com.renmerix.mobile.domain.IntentParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PcCapturePictureActivity extends Activity {
	private SurfaceView sView;
	private SurfaceHolder surfaceHolder;
	private Camera camera;
	boolean isPreview = false;
	private Parameters params;
	/**
	 * Read from the launching intent in onCreate before anything else uses it; it must be present,
	 * or the title set in onCreate fails.
	 */
	private IntentParams intentParams;
	private TextView name;
	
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
		 * Fires the picture even when focus failed.
		 */
		public void onAutoFocus(boolean focused, Camera camera) {
			takePicture();
		}
	};
	android.hardware.Camera.PictureCallback myjpegCallback = new android.hardware.Camera.PictureCallback() {
		public void onPictureTaken(byte[] data, Camera camera) {
			Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			File dir = new File(intentParams.getPicturepath());
			if (!dir.isDirectory()) {
				dir.mkdirs();
			}
			File newph = new File(dir, intentParams.getpName() + ".jpg");

			// Declared outside the try so the catch can close a stream that is left open when
			// writing fails.
			FileOutputStream fos = null;
			try {
				// Directory and name come from intentParams, so one activity can save photos for
				// different reports.
				fos = new FileOutputStream(newph);
				if (bitmap != null) {
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				} else {
					// bytes that don't decode (an empty picture) are kept as the camera gave them
					fos.write(data);
				}
				// Closed inside the try; if an earlier write throws, the catch block closes the
				// stream instead.
				fos.close();
				Toast.makeText(PcCapturePictureActivity.this, "图片已保存！", 0)
						.show();

				BuildingDataProcess bdp = new BuildingDataProcess();
				// The photo status is cleared by table id, key and period rather than by building.
				bdp.clearReportPhotoStatus(intentParams.getTableId(), intentParams.getKey(), intentParams.getPeriod());
				
				finish();

			} catch (IOException e) {
				e.printStackTrace();
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}
				Toast.makeText(PcCapturePictureActivity.this, "图片保存失败！", 0)
						.show();
				// The preview is restarted after the capture stopped it, and the button is
				// re-enabled so the user can retry.
				camera.startPreview();
				findViewById(R.id.takePic).setEnabled(true);
				return;
			}

			Intent intent = new Intent(PcCapturePictureActivity.this,
					PcViewPictureActivity.class);
			// This both attaches the params and starts the viewer.
			intentParams(intent);

			// Runs after the viewer is started and while the finished activity is still closing.
			stopCamera();
			camera.startPreview();
			isPreview = true;

		}
	};

	/**
	 * Same setup as the building capture, but at JPEG quality 100 and with no initial autofocus.
	 * An exception from any step, including setParameters for an unsupported size, skips the
	 * remaining steps, and isPreview still becomes true.
	 */
	private void initCamera() {
		if (!isPreview) {
			camera = Camera.open();
		}
		if (camera != null && !isPreview) {
			try {
				Parameters parameters = camera.getParameters();
				parameters.set("jpeg-quality", 100);
				parameters.setPictureSize(640, 480);
				camera.setParameters(parameters);
				camera.setPreviewDisplay(surfaceHolder);
				camera.startPreview();
			} catch (Exception e) {
				e.printStackTrace();
			}
			isPreview = true;
		}
	}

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
			camera.takePicture(shutterCallback, null, myjpegCallback);
		}
	}

	/**
	 * Puts the shared IntentParams into a Bundle under "params" and starts the given activity; it
	 * does not finish this one.
	 */
	public void intentParams(Intent intent) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("params", intentParams);
		intent.putExtras(bundle);
		startActivity(intent);
	}
	
	/**
	 * Goes back to PcTakePictureActivity with the same params while leaving this activity on the
	 * back stack.
	 */
	public void onBackCaptureToTake(View view) {
		Intent intent = new Intent(PcCapturePictureActivity.this,
				PcTakePictureActivity.class);
		intentParams(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		intentParams = (IntentParams) getIntent().getSerializableExtra("params");
		setContentView(R.layout.activity_pc_capturepicture);

		Button camerabtn = (Button) findViewById(R.id.takePic);
		SeekBar seekbar = (SeekBar) findViewById(R.id.seekbar);
		name=(TextView)findViewById(R.id.certificationName);
		// For example, the certification name X gives the title "X拍照".
		name.setText(intentParams.getCertificationName()+"拍照");
		final TextView smallflag = (TextView) findViewById(R.id.smallflag);
		final TextView bigflag = (TextView) findViewById(R.id.bigflag);
		sView = (SurfaceView) findViewById(R.id.sView);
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
					// The seek bar progress is applied directly as the zoom index; a null camera
					// or an out-of-range index throws and is caught.
					params = camera.getParameters();
					params.setZoom(progress);
					camera.setParameters(params);
					if (progress == 10) {
						Toast.makeText(PcCapturePictureActivity.this,
								"已放大到最大", Toast.LENGTH_LONG).show();
					}
					if (progress == 0) {
						Toast.makeText(PcCapturePictureActivity.this,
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
					// Disabled until a failed save re-enables it, so only one capture runs at a
					// time.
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
					// Releasing the camera and resetting isPreview lets surfaceCreated reopen it;
					// here isPreview is reset only when a camera was held.
					camera.release();
					camera = null;
					isPreview = false;
				}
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


}
