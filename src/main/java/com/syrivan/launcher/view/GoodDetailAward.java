/*
 * Fills an award panel with a cup count, a nomination count and the first award's title, name and
 * picture from a Prize, falling back to resource texts when data is missing. onFinishInflate looks
 * up the child views and then shows the defaults, so bindPrize must only run after inflation. Both
 * counts are drawn through applyTextSpans, which enlarges the leading characters and shrinks the
 * rest of the line.
 */
package com.syrivan.launcher.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.syrivan.launcher.R;
import com.syrivan.launcher.model.Awards;
import com.syrivan.launcher.model.Prize;
import com.syrivan.util.FontManager;

import java.util.List;

public class GoodDetailAward extends RelativeLayout{

	private TextView awardView;
	private TextView nameView;
	private TextView dayView;
	private TextView guideView;
	private TextView actorView;
	private ImageView imageView;
	public GoodDetailAward(Context context) {
		super(context);
	}
	public GoodDetailAward(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public GoodDetailAward(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	/**
	 * Default state: a cup count of 1 in the award line, resource texts for the day and actor
	 * views, and a built-in image. The 0..1 span enlarges exactly the one digit of "1". Only
	 * awardView is reset here, so nameView keeps whatever it last showed.
	 */
	private void showDefault(){
		int cupNum=1;
		String content=getResources().getString(R.string.app_award,cupNum);
		dayView.setText(getResources().getString(R.string.app_day));
		imageView.setImageResource(R.drawable.big);
		actorView.setText(getResources().getString(R.string.app_actor_male));
		applyTextSpans(content, awardView,0,1,content.length());
	}
	/**
	 * Characters first..second get 2.5x size and second..end get 0.5x, so first <= second <= end
	 * <= content.length() must hold. The font is fetched from FontManager on each call.
	 */
	private void applyTextSpans(String content,TextView textView,int first,int second,int end){
		SpannableStringBuilder builder=new SpannableStringBuilder(content);
		builder.setSpan(new RelativeSizeSpan(0.5f), second, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.setSpan(new RelativeSizeSpan(2.5f), first, second, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setTypeface(FontManager.getInstance().getTypeface());
		textView.setText(builder);
	}
	/**
	 * Always returns at least one element; a name with no "-" comes back whole.
	 */
	private String[] splitName(String name){
		return name.split("-");
	}
	void bindPrize(Prize prize){
		if(prize!=null){
			int cupNum=1;
			// The enlarged span is as wide as the count's digit count, with 0 replaced by 1 (both
			// are one digit). For a count of 12, temp is "12" and the first two characters are
			// enlarged.
			String content=getResources().getString(R.string.app_award,prize.getCupcount());
			String temp=String.valueOf(prize.getCupcount()==0?cupNum:prize.getCupcount());
			applyTextSpans(content, awardView,0,temp.length(),content.length());
			 content=getResources().getString(R.string.app_award_name,prize.getNominatecount());
			temp=String.valueOf(prize.getNominatecount()==0?cupNum:prize.getNominatecount());
			applyTextSpans(content, nameView,0,temp.length(),content.length());
			List<Awards> awards=prize.getCup();
			// The award line written above is replaced by the default count of 1, while nameView
			// keeps the nomination count. The day, image and actor views fall back to defaults.
			if(awards==null||awards.size()<=0){
				showDefault();
				return;
			}
			Awards namePrize=awards.get(0);
			// Each field of the first award is applied only when non-empty, so an empty field
			// leaves the view's previous content.
			if(!TextUtils.isEmpty(namePrize.getPrizetitle())){
				dayView.setText(namePrize.getPrizetitle());
			}
			if(!TextUtils.isEmpty(namePrize.getName())){
				String[] names=splitName(namePrize.getName());
				// Shows the last "-"-separated segment: "a-b-c" gives "c", and "abc" gives "abc".
				int position=names.length>2?(names.length-1):(names.length-1);
				actorView.setText(names[position]);
			}
			if(!TextUtils.isEmpty(namePrize.getPic())){
				ImageLoader.getInstance().displayImage(namePrize.getPic(), imageView);
			}
		}else{
			showDefault();
		}
		
	}
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		awardView=(TextView) findViewById(R.id.detai_award);
		nameView=(TextView) findViewById(R.id.detail_name);
		dayView=(TextView) findViewById(R.id.goods_day);
		guideView=(TextView) findViewById(R.id.detail_guide);
		actorView=(TextView) findViewById(R.id.goods_actor);
		imageView =(ImageView) findViewById(R.id.detail_imge);
		showDefault();
		awardView.setGravity(Gravity.CENTER);
		nameView.setGravity(Gravity.CENTER);
	}
}
