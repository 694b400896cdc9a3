/*
 * Introduction panel for a film: a score drawn in shrinking character sizes, starring,
 * recommendation name and text, a page number and a play hint. onFinishInflate finds the views and
 * sets their fonts, and bindBoutique fills them from a Boutique. The play-hint methods show or
 * hide the play icon and its label together; the first-call variant acts only once per view
 * instance.
 */
package com.syrivan.launcher.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrivan.launcher.R;
import com.syrivan.launcher.model.Boutique;
import com.syrivan.util.FontManager;
import com.syrivan.util.StringUtils2;

public class GoodsIntroduce extends RelativeLayout{
	private RelativeLayout filmLayout;
	private ImageView playView;
	private TextView playTextView;
	private TextView scoreView;
	private TextView actorView;
	private TextView commentsView;
	private TextView contentsView;
	private TextView pageView;
	private Paint paint=new Paint(Paint.ANTI_ALIAS_FLAG);
	public GoodsIntroduce(Context context) {
		super(context);
	}
	public GoodsIntroduce(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public GoodsIntroduce(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	/**
	 * The score view is looked up again on each call rather than cached. The three spans size
	 * characters 0, 1 and 2 at 1.0x, 0.9x and 0.7x, so the formatted score must be at least three
	 * characters long for setSpan to accept the ranges.
	 */
	private void setScore(String score){
		score=StringUtils2.formatScore(score);
		scoreView=(TextView)findViewById(R.id.text_score);
		SpannableStringBuilder builder=new SpannableStringBuilder(score);
		builder.setSpan(new RelativeSizeSpan(1.0f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.setSpan(new RelativeSizeSpan(0.9f), 1,2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.setSpan(new RelativeSizeSpan(0.7f), 2,3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        scoreView.setTypeface(FontManager.getInstance().getTypeface());
		scoreView.setText(builder);
	}

	/**
	 * A null boutique changes nothing. Starring is written only when non-null, so otherwise the
	 * old value stays. The page is shown as a plain decimal number, e.g. 3 as "3".
	 */
	public void bindBoutique(Boutique boutique,int page){
		if(boutique!=null){
			setScore(boutique.getPoint());
			String actor=boutique.getStarring();
			if(actor!=null){
				actorView.setText(StringUtils2.formatField(actor));
			}
			commentsView.setText(boutique.getRecommendname());
			contentsView.setText(boutique.getRecommenddetail());
			pageView.setText(String.valueOf(page));
		}
	}
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		paint.setColor(Color.BLACK);
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		filmLayout=(RelativeLayout) findViewById(R.id.goods_film);
		playView=(ImageView) findViewById(R.id.goods_play);
		playTextView=(TextView)findViewById(R.id.play_text);
		actorView=(TextView) findViewById(R.id.actor);
		commentsView=(TextView) findViewById(R.id.comments);
		contentsView=(TextView)findViewById(R.id.contents);
		pageView=(TextView)findViewById(R.id.page);
		// Only the page number gets the bold italic monospace face; the score uses the FontManager
		// typeface set in setScore.
		pageView.setTypeface(Typeface.MONOSPACE, Typeface.BOLD_ITALIC);
		// Runs setScore once at inflation, so the score view carries the FontManager typeface
		// before any data is bound.
		setScore("");
	}
	/**
	 * Cleared by the first setFirstPlayTipsVisiable call and never set again, so only that first
	 * call has an effect. setPlayTipsVisiable has no such limit.
	 */
	private boolean firstPlay=true;
	public void setFirstPlayTipsVisiable(boolean playTips){
		if(firstPlay){
			firstPlay=false;
			setPlayTipsVisiable(playTips);
		}
	}
	/**
	 * Both views share one state: VISIBLE when true, and GONE, taking no layout space, when false.
	 */
	public void setPlayTipsVisiable(boolean playTips){
		playView.setVisibility(playTips?View.VISIBLE:View.GONE);
		playTextView.setVisibility(playTips?View.VISIBLE:View.GONE);
	}
}
