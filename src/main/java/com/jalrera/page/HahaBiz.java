/*
 * Shows a full-screen loading overlay for 15 seconds. addPage stores the Context and posts a
 * message to a Handler on the main looper. The handler then builds a background, a logo and a
 * percentage label inside a FrameLayout container attached to the Activity. A CountDownTimer bumps
 * a shared tick counter every 200 ms and posts updates that the handler shows as a percentage,
 * then posts a hide message at the end. The singleton keeps the context, container, timer and
 * counter between calls.
 */
package com.jalrera.page;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

public class HahaBiz{
	/**
	 * Codes the handler switches on; they only need to differ from each other.
	 */
	private static final int HIDE_PAGE = 100001;
	private static final int COUNT_TIMER = 100002;
	private static final int ADD_PAGE_2 = 1000003;

	private static HahaBiz instance = null;
	private FrameLayout layout = null;
	private Context mContext = null;
	private static RelativeLayout rLayout = null;
	private TextView tv = null;
	private int times = 0;
	private CountDownTimer timer = null;
	
	/**
	 * Created lazily, so every caller shares one object and its state.
	 */
	public static HahaBiz getInstance(){
		if(instance == null)
			instance = new HahaBiz();
		return instance;
	}

	public void addPage(Context context){
		mContext = context;
		// Posting rather than calling addPage2 directly runs the view building on the main thread,
		// whichever thread called addPage.
		mHandler.sendEmptyMessage(ADD_PAGE_2);
	}
	
	
	
	public void addPage2(){
		FrameLayout.LayoutParams bannerLayoutParams = new FrameLayout.LayoutParams(
				 LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		 bannerLayoutParams.gravity = Gravity.CENTER;
		
		rLayout = new RelativeLayout(mContext);
		LayoutParams rParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		rLayout.setLayoutParams(rParams);
		// getResourceIdByName yields 0 when the drawable is not found, and a resource id of 0
		// leaves no background.
		rLayout.setBackgroundResource(getResourceIdByName(mContext, "logo_bg", "drawable"));
		
		ImageView iv = new ImageView(mContext);
		LayoutParams ivParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ivParams.addRule(RelativeLayout.CENTER_VERTICAL); 
		iv.setImageResource(getResourceIdByName(mContext, "logo", "drawable"));
		iv.setLayoutParams(ivParams);
		rLayout.addView(iv);
		
		tv = new TextView(mContext);
		LayoutParams tvParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Margins are in pixels, so the label sits 100 px above the bottom edge.
		tvParams.setMargins(0, 0, 0, 100);
		tvParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM); 
		tvParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		tv.setLayoutParams(tvParams);
		tv.setTextColor(Color.WHITE);
		tv.setTextSize(20);
		tv.setGravity(Gravity.CENTER);
		rLayout.addView(tv);
		
		// 15000 ms at 200 ms per tick gives about 75 ticks, which is the divisor used for the
		// percentage. An earlier page's timer stops, so its ticks and its hide reach no later page.
		times = 0;
		if (timer != null)
			timer.cancel();
		timer =new CountDownTimer(15000, 200) { //起始时间，间隔时间 
			 @Override 
			 public void onTick(long millisUntilFinished) { 
				 times ++;
				 mHandler.sendEmptyMessage(COUNT_TIMER);
			 } 
			 @Override 
			 public void onFinish() { 
				 mHandler.sendEmptyMessage(HIDE_PAGE);
			 } 
		 }; 
		 timer.start();
		
		// Fetching the container here attaches it to the Activity on first use, or makes a hidden
		// one visible again.
		GetBannerContainer(mContext).addView(rLayout, bannerLayoutParams); 
		
	}

	public FrameLayout GetBannerContainer(Context context) {
		// The container is created and attached once per Activity; later calls from that Activity
		// reuse it and only make it visible again. The cast requires an Activity context.
		if (layout == null || layout.getContext() != context) {
			layout = new FrameLayout(context);
			layout.setBackgroundColor(-175053);
			((Activity) context).addContentView(layout, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			layout.setVisibility(View.VISIBLE);
		} else
			layout.setVisibility(View.VISIBLE);
		return layout;
	}
	
	/*
	 * deal with messages from the other threads safely
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) { 

		// Runs on the main thread, so changing the views here is allowed.
		public void handleMessage(Message msg) { 
			switch (msg.what) { 
			case ADD_PAGE_2: 
				addPage2();
				break; 
			case COUNT_TIMER: 
				// For example, after 30 ticks the label shows 30 * 100 / 75 = 40%; integer
				// division drops any fraction.
				tv.setText("loading...   " + (times * 100 / 75) + "%");
				break;
			case HIDE_PAGE: 
				// Only the visibility changes; the container stays attached, so a later page from
				// the same Activity reuses it.
				layout.setVisibility(View.GONE);
				break;
			default: 
				break; 
			} 
		} 
	}; 
	
	/**
	 * Both a missing resource and a thrown exception leave the result at 0.
	 */
	private int getResourceIdByName(Context context, String name, String defType) { int id = 0; try { id =
	context.getApplicationContext().getResources().getIdentifier(name, defType, context.getPackageName()); } catch (Exception e) { e.printStackTrace(); } return id; }

}
