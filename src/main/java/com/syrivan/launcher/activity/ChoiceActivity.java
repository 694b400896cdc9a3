/*
 * Shows a row of shortcut icons with one column per icon. A click launches the activity class
 * stored in the clicked view's tag and then closes this screen, and MENU also closes it.
 */
package com.syrivan.launcher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.AequilateViewGroup;
import android.view.KeyEvent;
import android.view.View;

import com.syrivan.launcher.R;

public class ChoiceActivity extends BaseActivity implements View.OnClickListener {
	private AequilateViewGroup gridView;
	private ChoiceAdapter choiceAdapter;

	private void findViews() {
		gridView = (AequilateViewGroup) findViewById(R.id.aequilate);
	}

	private void setupGrid() {
		choiceAdapter = new ChoiceAdapter(this, this);
		int gridColumnWidth = getResources().getDimensionPixelSize(
				R.dimen.choice_item_w);
		gridView.setColumnCount(choiceAdapter.getIconCount());
		gridView.setColumnWidth(gridColumnWidth);
		gridView.setItemMargin(0);
		gridView.setAdapter(choiceAdapter);
	}

	public void launchActivity(Class<?> cls) {
		startActivity(new Intent(this, cls));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow()
				.setFlags(Integer.MIN_VALUE,
						Integer.MIN_VALUE);
		setContentView(R.layout.layout_choice);

		findViews();
		setupGrid();
	}

	@Override
	public void onClick(View v) {
		// A view with no class in its tag just closes the screen.
		Class<?> cls = (Class<?>) v.getTag();
		if (cls != null) {
			launchActivity(cls);
		}
		
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
