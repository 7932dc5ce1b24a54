/*
 * Shows one saved certificate photo and offers delete, recapture and OCR on it. onCreate loads the
 * certificate type names, switches to the paper data layout when the name matches entry 5, and
 * decodes picturepath/pName.jpg into the image view. Each navigation method passes the same
 * intentParams on unchanged.
 */
package com.renmerix.mobile.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renmerix.mobile.R;
import com.renmerix.mobile.SmartOCRActivity;
import com.renmerix.mobile.common.ConfirmDialog;
import com.renmerix.mobile.domain.IntentParams;

import java.io.File;

public class PcViewPictureActivity extends Activity {
	private ImageView img;
	private TextView text;
	private String[] name;
	private File file;
	private IntentParams intentParams;

	public void intentParams(Intent intent) {
		Bundle bundle0 = new Bundle();
		bundle0.putSerializable("params", intentParams);
		intent.putExtras(bundle0);
	}

	public void onBackViewToTake(View view) {
		Intent intent = new Intent(this, PcTakePictureActivity.class);
		intentParams(intent);
		startActivity(intent);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pc_viewpicture);

		RelativeLayout otherLayout = (RelativeLayout) findViewById(R.id.other_layout);
		RelativeLayout paperDataLayout = (RelativeLayout) findViewById(R.id.paper_data_layout);
		intentParams = (IntentParams) getIntent()
				.getSerializableExtra("params");

		name = this.getResources().getStringArray(
				R.array.string_unit_certification_type);
		// Entry 5 of the certification type array swaps the other layout for the paper data
		// layout.
		if (name[5].equals(intentParams.getCertificationName())) {
			otherLayout.setVisibility(View.GONE);
			paperDataLayout.setVisibility(View.VISIBLE);
		}

		text = (TextView) findViewById(R.id.certificationName);
		img = (ImageView) findViewById(R.id.sView);
		text.setText(intentParams.getCertificationName());
		file = new File(intentParams.getPicturepath(), intentParams.getpName()
				+ ".jpg");
		// decodeFile returns null when the file is missing or cannot be decoded, which leaves the
		// image view empty.
		Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
		img.setImageBitmap(bitmap);
		img.setScaleType(ScaleType.FIT_XY);
	}

	public void onDeletePicture(View view) {
		ConfirmDialog dlg = new ConfirmDialog();
		dlg.setMessage("确定要删除此照片?");
		dlg.setSureText("确定");
		dlg.setCancelText("取消");
		dlg.setContext(this);
		dlg.setView(view);
		dlg.setPositiveButtonListener(new ConfirmDialog.OnClickListener(){

					@Override
					public void onClick() {
						// After deletion the user is sent back to the list, whose new instance
						// rebuilds its rows and re-checks each file.
						file.delete();
						Toast.makeText(PcViewPictureActivity.this,
								intentParams.getCertificationName() + "的照片已删除",
								Toast.LENGTH_LONG).show();
						Intent intent0 = new Intent(PcViewPictureActivity.this,
								PcTakePictureActivity.class);
						intentParams(intent0);
						startActivity(intent0);
					}
				}).show();
	}

	public void onReCapturePicture(View view) {
		Intent intent = new Intent(this, PcCapturePictureActivity.class);
		intentParams(intent);
		startActivity(intent);
	}
	
	public void onIdentifyPicture(View view) {
		Intent intent = new Intent(this,SmartOCRActivity.class);
		// The certificate name's array index becomes the OCR type; a name matching none of entries
		// 0 to 3 or 5 keeps the default of 4.
		int index = 4;
		String certificationName01 = intentParams.getCertificationName();
		if(certificationName01.equals(name[0])) index = 0;
		else if(certificationName01.equals(name[1])) index = 1;
		else if(certificationName01.equals(name[2])) index = 2;
		else if(certificationName01.equals(name[3])) index = 3;
		else if(certificationName01.equals(name[5])) index = 5;
		intentParams(intent);
		intent.putExtra("type", index);
		startActivity(intent);
	}
}
