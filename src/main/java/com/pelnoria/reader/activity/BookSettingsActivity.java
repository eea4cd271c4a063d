/*
 * Shows the reading-settings screen with an action bar titled 阅读设置 and one switch; each time the
 * switch changes state, a short toast reports "checked" or "unchecked".
 */
package com.pelnoria.reader.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Toast;

import app.elrira.code.view.customerView.CheckSwitchButton;

import com.student.yuwen.yimilan.R;

/**
 * 书籍设置
 */
public class BookSettingsActivity extends Activity implements CompoundButton.OnCheckedChangeListener {
	private CheckSwitchButton switchButton;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.book_settings );
		final ActionBar actionBar = this.getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setTitle("阅读设置");
		
		// The activity registers itself as the listener, so every toggle of this switch lands in
		// onCheckedChanged below.
		switchButton = (CheckSwitchButton)this.findViewById(R.id.main_myslipswitch);
		switchButton.setOnCheckedChangeListener(this);
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// isChecked carries the switch's new state after the toggle, not the old one.
		if (isChecked) {
			Toast.makeText(this, "checked", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, "unchecked", Toast.LENGTH_SHORT).show();
		}
		
	}

}
