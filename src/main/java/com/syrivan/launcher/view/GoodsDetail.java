/*
 * Shows a film's detail page: an overall score, name and type, an award panel, and four scored
 * categories. Each category has a round progress bar, an icon, a score, a style line and a
 * description. onFinishInflate binds the views and sets up the four category blocks. After that,
 * setProgess fills everything from a Boutique and starts one delayed, randomly timed animation per
 * bar. resetProgress zeroes all bars, and setBlurAlpah fades a separate blur view.
 */
package com.syrivan.launcher.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrivan.launcher.R;
import com.syrivan.launcher.model.Boutique;
import com.syrivan.launcher.model.Equinox;
import com.syrivan.launcher.model.Prize;
import com.syrivan.util.FontManager;
import com.syrivan.util.StringUtils2;

import java.util.List;

public class GoodsDetail extends RelativeLayout{
	private RoundProgressBar contentBar;
	private RoundProgressBar actorBar;
	private RoundProgressBar picBar;
	private RoundProgressBar voiceBar;
	
	private TextView contentScore;
	private TextView actorScore;
	private TextView picScore;
	private TextView voiceScore;
	
	private TextView contentStyle;
	private TextView actorStyle;
	private TextView picStyle;
	private TextView voiceStyle;
	private TextView contentDes;
	private TextView actorDes;
	private TextView picDes;
	private TextView voiceDes;

	private TextView filmScore;
	private TextView filmName;
	private TextView filmContent;
	private GoodDetailAward awardView;
	private View blurView;
	
	public GoodsDetail(Context context) {
		super(context);
	}
	
	public GoodsDetail(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public GoodsDetail(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Category icons in the order content, actor, picture, voice. This order matches the indices
	 * used in initCenterViews and the Equinox list order read in setProgess.
	 */
	private int[] imageResIds=new int[]{R.drawable.detail_content,R.drawable.detail_actor,R.drawable.detail_pic,R.drawable.detail_voice};
	private int currentIndex=0;
	private String tag="GoodsDetail";
	/**
	 * Animates 0 to 1 over 500 ms plus a random 0–499 ms, after a 500 ms delay, so the bars finish
	 * at different times. Each frame goes to a ProgressAnimatorListener that gets this view, the
	 * bar and the target score.
	 */
	private void animateBar(final RoundProgressBar bar,final float score){
		int extra=(int) (500*Math.random());
		ValueAnimator va=ValueAnimator.ofFloat(0.0f,1.0f);
		va.setDuration(500+extra);
		va.setStartDelay(500);
		va.setInterpolator(new DecelerateInterpolator());
		va.addUpdateListener(new ProgressAnimatorListener(this, bar, score));
		va.start();
	}
	/**
	 * The score text and the animation target both come from formatScore. That result must parse
	 * as a float, or parseFloat throws NumberFormatException.
	 */
	private void bindEquinox(RoundProgressBar bar,Equinox equinox,
    		TextView score,TextView styleTextView,TextView descTextView){
		styleTextView.setText(equinox.getName());
		descTextView.setText(equinox.getDesc());
		score.setText(StringUtils2.formatScore(equinox.getPoint()));
		animateBar(bar, Float.parseFloat(StringUtils2.formatScore(equinox.getPoint())));
    }
	
	/**
	 * The formatted score gets 3x size on first..second and 2x on second..end. With the 0,2,3 used
	 * in this class, the first two characters are tripled and the third doubled. The formatted
	 * text must therefore be at least end characters long, since setSpan rejects ranges past the
	 * text.
	 */
	private void applyScoreSpans(String score,TextView textView,int first,int second,int end){
		String temp=StringUtils2.formatScore(score);
		SpannableStringBuilder builder=new SpannableStringBuilder(temp);
		builder.setSpan(new RelativeSizeSpan(3.0f), first, second, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.setSpan(new RelativeSizeSpan(2.0f), second, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setTypeface(FontManager.getInstance().getTypeface());
		textView.setText(builder);
	}
	private void initCenterViews(){
		// The four category blocks share child ids. Each lookup therefore runs on its own
		// RoundProgressBarLayout; a lookup on this view would return the first match every time.
		RoundProgressBarLayout bar=(RoundProgressBarLayout) findViewById(R.id.detail_center_content);
		ImageView pic=(ImageView) bar.findViewById(R.id.detail_pic);
		contentBar=(RoundProgressBar) bar.findViewById(R.id.roundProgressBar2);
		contentScore=(TextView) bar.findViewById(R.id.detail_score);
		contentStyle=(TextView) bar.findViewById(R.id.detail_style);
		contentDes=(TextView) bar.findViewById(R.id.detail_des);
		pic.setImageResource(imageResIds[0]);
		
		bar=(RoundProgressBarLayout) findViewById(R.id.detail_center_actor);
		pic=(ImageView) bar.findViewById(R.id.detail_pic);
		pic.setImageResource(imageResIds[1]);
		actorBar=(RoundProgressBar) bar.findViewById(R.id.roundProgressBar2);
		actorScore=(TextView) bar.findViewById(R.id.detail_score);
		actorStyle=(TextView) bar.findViewById(R.id.detail_style);
		actorDes=(TextView) bar.findViewById(R.id.detail_des);
		
		bar=(RoundProgressBarLayout) findViewById(R.id.detail_center_pic);
		pic=(ImageView) bar.findViewById(R.id.detail_pic);
		pic.setImageResource(imageResIds[2]);
		picScore=(TextView) bar.findViewById(R.id.detail_score);
		picStyle=(TextView) bar.findViewById(R.id.detail_style);
		picDes=(TextView) bar.findViewById(R.id.detail_des);
		picBar=(RoundProgressBar) bar.findViewById(R.id.roundProgressBar2);
		
		bar=(RoundProgressBarLayout) findViewById(R.id.detail_center_voice);
		pic=(ImageView) bar.findViewById(R.id.detail_pic);
		pic.setImageResource(imageResIds[3]);
		voiceBar=(RoundProgressBar) bar.findViewById(R.id.roundProgressBar2);
		voiceScore=(TextView) bar.findViewById(R.id.detail_score);
		voiceStyle=(TextView) bar.findViewById(R.id.detail_style);
		voiceDes=(TextView) bar.findViewById(R.id.detail_des);
	}
	/**
	 * A null prize is handled by bindPrize, which falls back to its defaults.
	 */
	private void setPrize(Prize prize){
		awardView.bindPrize(prize);
	}

	/**
	 * Only valid after onFinishInflate, since the bars are null until initCenterViews has run.
	 */
	public void resetProgress(){
		contentBar.setProgress(0);
		actorBar.setProgress(0);
		picBar.setProgress(0);
		voiceBar.setProgress(0);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		filmScore=(TextView) findViewById(R.id.film_detail_score);
		filmName=(TextView) findViewById(R.id.film_detail_name);
		filmContent=(TextView) findViewById(R.id.film_detail_content);
		awardView=(GoodDetailAward) findViewById(R.id.goods_detail);
		blurView=findViewById(R.id.blur_award);
		// Shows the resource score string with the same span layout until setProgess sets the
		// film's own score.
		applyScoreSpans(getResources().getString(R.string.app_score), filmScore,0,2,3);
		initCenterViews();
	}
	
	public void setBlurAlpah(float alpha){
		blurView.setAlpha(alpha);
	} 
	/**
	 * The Boutique must be non-null, and its everypoint list must hold at least four entries,
	 * taken in order as content, actor, picture and voice. With fewer entries, get throws
	 * IndexOutOfBoundsException. Every call starts four new bar animations.
	 */
	public void setProgess(Boutique boutique){
		applyScoreSpans(boutique.getPoint(), filmScore, 0,2,3);
		setPrize(boutique.getPrize());
		filmName.setText(boutique.getName());
		filmContent.setText(boutique.getType());
		List<Equinox> equinoxs=boutique.getEverypoint();
		bindEquinox(contentBar, equinoxs.get(0), contentScore, contentStyle, contentDes);
		bindEquinox(actorBar, equinoxs.get(1), actorScore, actorStyle, actorDes);
		bindEquinox(picBar, equinoxs.get(2), picScore, picStyle, picDes);
		bindEquinox(voiceBar, equinoxs.get(3), voiceScore, voiceStyle, voiceDes);
	}
}
