/*
 * Uses the about layout as a plain viewer for the data string of the intent that started it. The
 * string is logged, printed, shown as a toast and written into the version text field.
 */
package com.sytalio.tuan;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sytalio.tuan.util.UtilWidget;

/**
 * JumpActivity
 * Shows the data string of the intent that started it.
 */
public class JumpActivity extends BaseActivity {
	private static final String TAG="JumpActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); 
        setContentView(R.layout.activity_about_layout);
		initTitle();
        
		Intent  intent=getIntent();
        // getDataString returns null when the intent carries no data.
        String jump = intent.getDataString();
        
        Log.d(TAG, "jump :" +jump);
        UtilWidget.showToast(this, jump);
        System.out.println(jump);
        
        // The about_version view is reused here to show the data string instead of a version.
        TextView tv = (TextView) findViewById(R.id.about_version);
		tv.setText(jump);
        
    }
	
	/**
	 * Sets the title to the about string and shows a back button that closes this screen.
	 */
	private void initTitle() {
		TextView tv = (TextView) this.findViewById(R.id.title_name_tv);
		tv.setText(R.string.about);

		Button returenBtn = (Button) this.findViewById(R.id.title_left_btn);
		returenBtn.setVisibility(View.VISIBLE);
		returenBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				JumpActivity.this.finish();
			}
		});
	}
}
