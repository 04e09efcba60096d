/*
 * First screen of the app: a tap on the choose button opens the system picker for any image type,
 * and a successful pick starts EditsActivity with the picked URI as a string extra.
 */
package com.lanvitro.photolabretro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class StartActivity extends Activity implements View.OnClickListener {

	/**
	 * Request code that marks the picker's answer in onActivityResult.
	 */
	private static final int PICK_PHOTO=1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);
		findViewById(R.id.choose).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent pick=new Intent(Intent.ACTION_PICK);
		pick.setType("image/*");
		startActivityForResult(pick, PICK_PHOTO);
	}

	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data)
	{
		// A cancelled chooser returns no photo and leaves the user here.
		if(requestCode==PICK_PHOTO && resultCode==RESULT_OK)
		{
			Intent edit=new Intent(this,EditsActivity.class);
			// Passed as a string under "uri", the key the editor tests use too.
			edit.putExtra("uri", data.getData().toString());
			startActivity(edit);
		}
	}
}
