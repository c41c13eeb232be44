/*
 * Plays a bundled video resource in a full-screen window with a media controller, and keeps the
 * playback position across pauses, rotations and restarts. initData points the VideoView at the
 * raw resource and registers the prepare, completion and error listeners. It runs from onCreate
 * and again from every onResume. onPrepared resizes the view, hides the loading dialog, seeks to
 * mCurrPostion and starts playback. A TipsDialog routes both of its buttons through tipFlag: 1
 * follows a tap on the back title, and 3 follows the data-use warning, which leads to playVideo.
 */
package com.huawei.operation.module.more;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.huawei.operation.R;
import com.huawei.operation.module.login.ui.activity.LoginActivity;
import com.huawei.operation.module.menu.ui.activity.BaseActivity;
import com.huawei.operation.module.mine.ui.dialog.IntentRequestLoadDialog;
import com.huawei.operation.module.opening.ui.dialog.TipsDialog;
import com.huawei.operation.util.commonutil.DialogUtil;
import com.huawei.operation.util.logutil.OperationLogger;

import java.io.File;

public class VideoActivity extends BaseActivity implements View.OnClickListener, TipsDialog.OnTipDialogInterface {
    private VideoView videoView;

    private static final int VIDEO_STATE_UPDATE = 0;

    private static final int CACHE_VIDEO_READY = 1;

    private static final int CACHE_VIDEO_UPDATE = 2;

    private static final int CACHE_VIDEO_END = 3;

    private static final int LOCAL_VIDEO_READY = 4;

    /**
     * Playback position in milliseconds. onPause, the saved-instance bundle, the error listener
     * and onCompletion write it, and onPrepared seeks to it.
     */
    private int mCurrPostion = 0;

    private String videoUrl;

    private String localUrl;

    /**
     * Set by the error listener. The handler's update and end cases restart the remote stream only
     * while it is set, and they clear it, so one error yields one restart.
     */
    private boolean iserror = false;

    private MediaController mediaController;

    private TextView mBack;

    private TextView title;

    private long mediaLength = 0;

    private long readSize = 0;

    private int errorCnt = 0;

    private boolean isready = false;

    private DisplayMetrics currDisplay;

    private int vWidth;

    private int vHeight;
    
    private IntentRequestLoadDialog progressDialog = null;// 加载旋转进度条

    private static OperationLogger logger = OperationLogger.getInstence();

    /**
     * Tells the dialog callbacks which prompt is active: 1 after the back title is tapped, 3 after
     * reconfirm. With any other value, both buttons do nothing.
     */
    private int tipFlag;

    private TipsDialog tipDialog;

    private boolean tipFlag1 = false;

    /**
     * Switches playback to the remote videoUrl. READY does so unconditionally and marks isready,
     * while UPDATE and END do so only after an error.
     */
    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case CACHE_VIDEO_READY:
                {
                    isready = true;
                    videoView.setVideoURI(Uri.parse(videoUrl));
                    videoView.start();
                    break;
                }
                case CACHE_VIDEO_UPDATE:
                {
                    if (iserror)
                    {
                        iserror = false;
                        videoView.setVideoURI(Uri.parse(videoUrl));
                        videoView.start();
                    }
                    break;
                }
                case CACHE_VIDEO_END:
                {
                    if (iserror)
                    {
                        iserror = false;
                        videoView.setVideoURI(Uri.parse(videoUrl));
                        videoView.start();
                    }
                    break;
                }
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        Window window = getWindow();
        window.setFlags(flag, flag);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        setContentView(R.layout.activity_video);

        // Restores the position that onSaveInstanceState stored under the same key, and defaults
        // to the start.
        if (savedInstanceState != null)
        {
            mCurrPostion = savedInstanceState.getInt("currPostion", 0);
        }

        // findView must run first because initData configures the VideoView and MediaController it
        // creates.
        this.findView();
        this.initData();
    }

    private void findView()
    {
        videoView = (VideoView) findViewById(R.id.videoview);
        // 创建MediaController对象
        mediaController = new MediaController(this);
        mBack = (TextView) findViewById(R.id.title_bar_back);
        title = (TextView) findViewById(R.id.titlebar_txt_title);
        tipDialog = new TipsDialog(this, R.style.dialog);
        tipDialog.setCanceledOnTouchOutside(false);
        tipDialog.setTipInterface(this);
        title.setText(R.string.wlan_mine_video);
        mBack.setOnClickListener(this);
        videoView.setOnClickListener(this);

    }

    private void initData()
    {
        videoUrl = "http://download.vendor.example/edownload/e/download.do?actionFlag=download&mid=SUPE_DOC&nid=EDOC1000089142&partNo=6001&play=1";
        // Builds an android.resource URI for the bundled raw video, which is the source initData
        // plays.
        localUrl = "android.resource://" + getPackageName() + "/" + R.raw.hwactivebroadban;
        videoView.setVideoURI(Uri.parse(localUrl));
        videoView.setMediaController(mediaController);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
        {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer)
            {
                currDisplay = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(currDisplay);
                vWidth = mediaPlayer.getVideoWidth();
                vHeight = mediaPlayer.getVideoHeight();
                // Uses the vertical dpi, not the density scale, to turn 54dp into pixels.
                float density = currDisplay.ydpi;
                float propotion = vWidth / (float) vHeight;
                // 高度为屏幕高度减去54dp,宽度按视频比例缩放
                vHeight = (int) (Math.ceil((float) currDisplay.heightPixels)
                        - (54.0F * density) / 160.0F);
                // For a 1920 px tall screen at 480 ydpi, 54*480/160 = 162 px, so the height is
                // 1758. A 480x640 video (ratio 0.75) then gets a width of ceil(1758*0.75) = 1319.
                vWidth = (int) Math.ceil(vHeight * propotion);
                videoView
                        .setLayoutParams(new LinearLayout.LayoutParams(vWidth, vHeight));

                dismissProgressDialog();
                // The seek waits until preparation so that the position saved in onPause or in the
                // bundle applies to the freshly set source.
                videoView.seekTo(mCurrPostion);
                mediaPlayer.start();
            }
        });

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
        {

            @Override
            public void onCompletion(MediaPlayer mp)
            {
                // Resetting to 0 makes the next prepare, such as after onResume, start from the
                // beginning.
                mCurrPostion = 0;
                videoView.pause();
            }
        });

        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener()
        {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra)
            {
                iserror = true;
                errorCnt++;
                videoView.pause();
                showProgressDialog();
                // Captured after pausing, so the next prepare resumes near where the error
                // happened.
                mCurrPostion = videoView.getCurrentPosition();
                // Returning true marks the error as handled, so the completion listener is not
                // called. The loading dialog stays up until a later onPrepared dismisses it.
                return true;
            }
        });

    }
    
    /**
     * Shows the data-use warning and sets tipFlag to 3. Confirming then calls playVideo, and
     * cancelling finishes the activity.
     */
    private void reconfirm() {
    	tipDialog.show();
		tipDialog.setShowMessage(R.string.video_play_warning);
		tipFlag = 3;
		logger.log("info", VideoActivity.class.getName(), "Consumption data flow prompt");
    }
    
    /**
     * 显示加载对话框
     */
    private void showProgressDialog(){
        progressDialog = new IntentRequestLoadDialog(this, R.style.dialog);
        progressDialog.setCanceledOnTouchOutside(false);
        DialogUtil.showDialog(progressDialog, this);
    }
    
    /**
     * 取消对话框
     */
    private void dismissProgressDialog(){
        // Dismisses only a dialog that is showing and still has a window. Before any dialog has
        // been created, this does nothing.
        if(progressDialog != null && progressDialog.isShowing()){
            if(progressDialog.getWindow() != null){
                DialogUtil.dismissDialog(progressDialog, this);
            }
        }
    }
    
    /**
     * 播放视频
     */
    private void playVideo() {
    	// Plays localUrl as a file path only when a file exists there and is at least the fixed
    	// byte threshold. Otherwise it deletes the path and shows the loading dialog.
    	File localFile = new File(localUrl);
        if (localFile.exists() && (localFile.length() >= 37079892L) 
                    && (localFile.length() != 0))
        {
            videoView.setVideoPath(localUrl);
            videoView.seekTo(mCurrPostion);
            videoView.start();
	        logger.log("info", VideoActivity.class.getName(), "Read local video");
		}else {
		     localFile.delete();
		     showProgressDialog();
		}
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {
            case R.id.title_bar_back:
            	// A later confirm with tipFlag 1 opens LoginActivity.
            	tipFlag = 1;
                finish();
                break;
            default:
                break;
        }        
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Stores the live position under the key that onCreate reads back.
        outState.putInt("currPostion", videoView.getCurrentPosition());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        // Landscape stretches the view to fill the parent and goes fullscreen, while portrait
        // wraps the video and forces non-fullscreen. Each branch clears the opposite flag before
        // adding its own, so the two are not set together.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layout.addRule(RelativeLayout.CENTER_IN_PARENT);
            videoView.setLayoutParams(layout);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layout.addRule(RelativeLayout.CENTER_IN_PARENT);
            videoView.setLayoutParams(layout);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Dismissing here keeps the loading dialog from outliving the activity.
        if(progressDialog != null){
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onPause()
    {
        // Taken before super.onPause. onResume then re-runs initData, and onPrepared seeks back to
        // this position.
        mCurrPostion = videoView.getCurrentPosition();
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Re-points the view at the local resource and re-registers the listeners on every resume,
        // including the first one right after onCreate.
        this.initData();
    }

	@Override
	public void doTipCancel() {
		// Cancel closes the activity for both known prompts.
		switch (tipFlag) {
		case 1:
			finish();
			break;
		case 3:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void doTipConfirm() {
		// On the back prompt, confirm opens LoginActivity and closes this one. On the data-use
		// prompt, it calls playVideo and sets tipFlag1.
		switch (tipFlag) {
		case 1:
			Intent videoIntent = new Intent(this,LoginActivity.class);
			startActivity(videoIntent);
			finish();
			break;
		case 3:
			playVideo();
			tipFlag1 = true;
			break;
		default:
			break;
		}
	}

}
