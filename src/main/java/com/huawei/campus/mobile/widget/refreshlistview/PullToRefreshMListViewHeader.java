/*
 * Header for a pull-down refresh list. It inflates base_mlistview_header into a container held at
 * the bottom of this layout, and setVisiableHeight resizes that container as the user pulls. In
 * the normal and ready states, setState sets the CircleImageView angle to five times the height
 * last given to setHeight. The refreshing state starts a long linear spin. The refreshed state
 * stops the spin and shows either the default finished text or a one-time message stored by
 * setHeadView.
 */
package com.huawei.campus.mobile.widget.refreshlistview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.campus.mobile.widget.R;

@SuppressLint("NewApi")
public class PullToRefreshMListViewHeader extends LinearLayout
{
    public final static int STATE_NORMAL = 0;
    
    public final static int STATE_READY = 1;
    
    public final static int STATE_REFRESHING = 2;
    
    public final static int STATE_REFRESHED = 3;
    
    private LinearLayout mContainer;
    
    private CircleImageView mArrowImageView;
    
    private TextView mHintTextView;
    
    private int mState = STATE_NORMAL;
    
    private Animation mRotateAnim;
    
    private static final int NUM_FIVE = 5;
    
    private int mCurVisHeight = 0;
    
    private String info;
    
    private static final int ROTATE_ANIM_DURATION = 200000;
    
    public PullToRefreshMListViewHeader(Context context)
    {
        super(context);
        initView(context);
    }
    
    public PullToRefreshMListViewHeader(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }
    
    private void initView(Context context)
    {
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        mContainer = (LinearLayout) LayoutInflater.from(context)
            .inflate(R.layout.base_mlistview_header, null);
        addView(mContainer, lp);
        // Bottom gravity keeps the container against the lower edge of this layout while its
        // height changes.
        setGravity(Gravity.BOTTOM);
        mArrowImageView = (CircleImageView) mContainer
            .findViewById(R.id.mlistview_header_arrow);
        mHintTextView = (TextView) mContainer.findViewById(R.id.mlistview_header_hint_textview);
        // Pivots at the arrow's center. 150000 degrees over 200000 ms gives 0.75 degrees per
        // millisecond.
        mRotateAnim = new RotateAnimation(0.0f, 150000.0f, Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnim.setDuration(ROTATE_ANIM_DURATION);
        mRotateAnim.setInterpolator(new LinearInterpolator());
        mRotateAnim.setFillAfter(true);
    }
    
    public void setHeight(int height)
    {
        mCurVisHeight = height;
    }

    /**
     * 设置UI
     */
    @SuppressLint("NewApi")
	public void setState(int state)
    {
        switch (state)
        {
            case STATE_READY:
            	// setHeight must come first or the previous height is used. For example,
            	// setHeight(30) then this state sets the arrow to 150 degrees.
            	mArrowImageView.setDegree(mCurVisHeight * NUM_FIVE);
                mHintTextView.setText(R.string.mlistview_header_hint_ready);
                break;
            case STATE_NORMAL:
            	mArrowImageView.setDegree(mCurVisHeight * NUM_FIVE);
                mHintTextView.setText(R.string.mlistview_header_hint_normal);
                break;
            case STATE_REFRESHING:
            	mArrowImageView.startAnimation(mRotateAnim);
                mHintTextView.setText(R.string.mlistview_header_hint_refreshing);
                break;
            case STATE_REFRESHED:
            	mArrowImageView.clearAnimation();
            	mArrowImageView.setDegree(0);
                // "".endsWith(info) is true only for an empty string, so a null or empty message
                // falls back to the default finished text.
                if(info == null || "".endsWith(info))
                {
                	mHintTextView.setText(R.string.mlistview_header_hint_finished);
                }else
                {
                	mHintTextView.setText(info);
                	// Cleared so the custom message is shown only once.
                	info = null;
                }
                
                break;
            default:
        }
        // The state is recorded even for values outside the four constants; those values only skip
        // the view updates.
        mState = state;
    }
    
    public void setVisiableHeight(int height)
    {
        // Negative heights are clamped to 0 because -1 and -2 are the MATCH_PARENT and
        // WRAP_CONTENT constants. An unclamped -1 would make the container fill its parent.
        if (height < 0)
            height = 0;
        LayoutParams lp = (LayoutParams) mContainer
            .getLayoutParams();
        // Only the inner container is resized; this layout keeps its own params.
        lp.height = height;
        mContainer.setLayoutParams(lp);
    }
    
    public int getState()
    {
        return mState;
    }

	public void setHeadView(String headString) {
		info = headString;
	}
}
