/*
 * Hosts a film detail screen built on a ViewFlow pager and handles remote-control keys for it.
 * onCreate sets the layout, then initViews finds the ViewFlow before initContent gives it an
 * adapter and links the recommendation fragment to the detail fragment as its target.
 */
package com.syrivan.launcher.activity;

import android.os.Bundle;
import android.support.v4.widget.ViewFlow;
import android.view.KeyEvent;

import com.syrivan.launcher.R;
import com.syrivan.launcher.fragment.FilmDetailFragment;
import com.syrivan.launcher.fragment.GoodsRecomment;

public class FilmDetailActivity extends BaseActivity{

	/**
	 * Request code stored with the target-fragment link made in initContent.
	 */
	private  final int requestCode=0x14;
    private ViewFlow viewFlow;
    GoodsRecomment goodsRecomment;
    FilmDetailFragment filmDetailFragment;

    private void initViews(){
        viewFlow = (ViewFlow)findViewById(R.id.viewflow_detail);
    }

    private void initContent(){
        // The second argument is the starting page, so page 0 is shown first.
        viewFlow.setAdapter(new FilmDetailPagerAdapter(this, this), 0);
        goodsRecomment.setTargetFragment(filmDetailFragment, requestCode);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        boolean consumed = true;

        // Back finishes the screen on the press (ACTION_DOWN) and reports the event as consumed. A
        // back ACTION_UP matches neither this branch nor the next, so it falls through to the last
        // one.
        if ((event.getKeyCode()==KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
          finish();
        }else if(event.getKeyCode() ==KeyEvent.KEYCODE_DPAD_DOWN){
            // the key is swallowed until the recommendation fragment is ready
            if (goodsRecomment.isReady()) {
                consumed = super.dispatchKeyEvent(event);
            }
        }else{
            consumed = super.dispatchKeyEvent(event);
        }
        // Stays true for back presses and for swallowed DPAD_DOWN keys, so those never reach the
        // views.
        return consumed;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.viewflow_detail);
        initViews();
        initContent();
	}

}
