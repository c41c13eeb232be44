/*
 * Footer for a pull-up load-more list. It inflates base_mlistview_footer and shows a hint text and
 * a CircleImageView whose angle or animation follows the state passed to setState. Callers report
 * the visible pull height through setHeight before setting the normal or ready state, because the
 * arrow angle is computed from that height. setinfo stores a one-time message that replaces the
 * default text the next time the finished state is shown.
 */
package com.huawei.campus.mobile.widget.refreshlistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.campus.mobile.widget.R;

public class PullToRefreshMListViewFooter extends LinearLayout
{
    public static final int STATE_NORMAL = 0;
    
    public static final int STATE_READY = 1;
    
    public static final int STATE_LOADING = 2;
    
    public static final int STATE_FINISHED = 3;
    
    public static final int STATE_INVISIBLE = 4;
    
    /**
     * Length of the loading spin in milliseconds. With the 150000-degree end angle, the arrow
     * turns at a steady 0.75 degrees per millisecond.
     */
    private static final int ROTATE_ANIM_DURATION = 200000;
    
    private Context mContext;
    
    private CircleImageView mArrowImageView;
    
    private TextView mHintView;
    
    private Animation mRotateAnim;

    /**
     * Starts as STATE_INVISIBLE. setState has no case for that value, so passing it only records
     * the state and leaves the views unchanged.
     */
    private int mState = STATE_INVISIBLE;
    
    private static final int NUM_FIVE = 5;
    
    private int mCurVisHeight = 0;
    
    private String info;
    
    public PullToRefreshMListViewFooter(Context context)
    {
        super(context);
        initView(context);
    }
    
    public int getState()
    {
        return mState;
    }
    
    public void setHeight(int height)
    {
        mCurVisHeight = height;
    }
    
    public void setState(int state)
    {
        switch (state)
        {
            case STATE_READY:
                // The angle grows with the pull; a visible height of 20 gives 100 degrees.
                mArrowImageView.setDegree(mCurVisHeight * NUM_FIVE);
                mHintView.setText(R.string.mlistview_footer_hint_ready);
                break;
            case STATE_NORMAL:
                mArrowImageView.setDegree(mCurVisHeight * NUM_FIVE);
                mHintView.setText(R.string.mlistview_footer_hint_normal);
                break;
            case STATE_LOADING:
                mArrowImageView.startAnimation(mRotateAnim);
                mHintView.setText(R.string.mlistview_footer_hint_loading);
                break;
            case STATE_FINISHED:
                mArrowImageView.clearAnimation();
                mArrowImageView.setDegree(0);
                // "".endsWith(info) is true only when info is empty, so a null or empty message
                // falls back to the default finished text.
                if(info==null|| "".endsWith(info))
                {
                	mHintView.setText(R.string.mlistview_footer_hint_finished);
                }else{
                	mHintView.setText(info);
                	// Cleared after it is shown, so a custom message appears only once.
                	info=null;
                }
                
                break;
            default:
            
        }
        mState = state;
    }
    
    private void initView(Context context)
    {
        mContext = context;
        LinearLayout moreView = (LinearLayout) LayoutInflater.from(mContext)
            .inflate(R.layout.base_mlistview_footer,
                null);
        addView(moreView);
        moreView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
        
        mHintView = (TextView) moreView.findViewById(R.id.mlistview_footer_hint_textview);
        mArrowImageView = (CircleImageView) moreView.findViewById(R.id.mlistview_footer_arrow);
        
        // Pivots at the arrow's center, half of its own width and height.
        mRotateAnim = new RotateAnimation(0.0f, 150000.0f, Animation.RELATIVE_TO_SELF,0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
       
        mRotateAnim.setDuration(ROTATE_ANIM_DURATION);
        mRotateAnim.setInterpolator(new LinearInterpolator());
        // Keeps the last rotation applied when the animation ends, until clearAnimation in the
        // finished state.
        mRotateAnim.setFillAfter(true);
    }

	public void setinfo(String footString) 
	{
		info = footString;
	}
}
