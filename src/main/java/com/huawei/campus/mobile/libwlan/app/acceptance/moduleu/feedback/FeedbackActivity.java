/*
 * Runs a feedback form: the user gives a star rating and a required suggestion, may add phone,
 * email and other contact text, and may attach up to three jpg or png pictures before submitting
 * them to a feedback endpoint. Each picture slot starts a system picker whose request code is the
 * slot number. onActivityResult encodes the chosen image as Base64 and stores it in list, with its
 * file path at the same index in picUrls. refreshImages then redraws all three slots from picUrls,
 * so list and picUrls must always be kept the same length and order. Submitting shows a loading
 * dialog, and post runs the upload on a background executor, whose callbacks dismiss the dialog
 * and report the outcome.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.feedback;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.util.fileutil.SharedPreferencesUtil;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.BaseActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.TitleBar;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.host.dialog.LoadingDialog;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.netutil.HttpRequestManager;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.netutil.ICallBack;
import com.huawei.campus.mobile.libwlan.util.bitmaputil.BitmapUtils;
import com.huawei.campus.mobile.libwlan.util.commonutil.EasyToast;
import com.huawei.campus.mobile.libwlan.util.commonutil.GetRes;
import com.huawei.campus.mobile.libwlan.util.fileutil.FileType;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;
import com.huawei.campus.mobile.libwlan.util.mathutil.MathUtils;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;
import com.huawei.campus.mobile.libwlan.util.stringutil.UriUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {
    private TitleBar mTitle;
    private RatingBar mRbRating;
    private TextView mTvScore;
    private EditText mEtSuggestion;
    private TextView mTvCount;
    private ImageView mIvImg1;
    private ImageView mIvImg2;
    private ImageView mIvImg3;
    private TextView mEtPhoneDes;
    private EditText mEtPhone;
    private TextView mTvEmail;
    private EditText mEtEmail;
    private TextView mTvOther;
    private EditText mEtOther;
    private TextView mTvUpload;
    private View mDelete1;
    private View mDelete2;
    private View mDelete3;
    private LoadingDialog mDialog;

    /**
     * Request codes double as slot numbers: deleteImage subtracts 1 from them to get the list
     * index, and onActivityResult compares against the literals 1, 2 and 3.
     */
    private static final int SELECT_PHOTO = 1;
    private static final int SELECT_PHOTO2 = 2;
    private static final int SELECT_PHOTO3 = 3;
    /**
     * Path and type of the most recently picked image; bitmapToBase64 reads fileType later to
     * choose the compression format.
     */
    private String picUrl = "";
    private String fileType;

    /**
     * Base64 strings of the attached pictures, passed unchanged to postFeedback; index i belongs
     * to slot i+1 and matches index i of picUrls.
     */
    private List<String> list = new ArrayList<>(16);// 上传图片

    /**
     * File paths parallel to list; refreshImages decodes the thumbnails again from these paths
     * rather than keeping the bitmaps.
     */
    private List<String> picUrls = new ArrayList<>(16);// 保存图片路径列表，用于重新加载图片

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initView();
        // A single dialog instance is reused: it is shown on submit and dismissed by either upload
        // callback.
        mDialog = new LoadingDialog(this, "", R.style.dialog);
    }


    private void initView() {
        mTitle = (TitleBar) findViewById(R.id.title);
        mRbRating = (RatingBar) findViewById(R.id.rb_rating);
        mTvScore = (TextView) findViewById(R.id.tv_score);

        mEtSuggestion = (EditText) findViewById(R.id.et_suggestion);
        mTvCount = (TextView) findViewById(R.id.tv_count);
        mIvImg1 = (ImageView) findViewById(R.id.iv_img1);
        mIvImg2 = (ImageView) findViewById(R.id.iv_img2);
        mIvImg3 = (ImageView) findViewById(R.id.iv_img3);
        mEtPhoneDes = (TextView) findViewById(R.id.et_phone_description);
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mTvEmail = (TextView) findViewById(R.id.tv_em);
        mEtEmail = (EditText) findViewById(R.id.et_email);
        mTvOther = (TextView) findViewById(R.id.tv_ot);
        mEtOther = (EditText) findViewById(R.id.et_other);
        mTvUpload = (TextView) findViewById(R.id.tv_save);

        // Each watcher keeps its own EditText, so one class can serve all four fields by checking
        // the view id.
        mEtPhone.addTextChangedListener(new MyTextWatcher(mEtPhone));
        mEtEmail.addTextChangedListener(new MyTextWatcher(mEtEmail));
        mEtOther.addTextChangedListener(new MyTextWatcher(mEtOther));
        mDelete1 = findViewById(R.id.iv_delete1);
        mDelete2 = findViewById(R.id.iv_delete2);
        mDelete3 = findViewById(R.id.iv_delete3);

        // Initial slot state: only slot 1 is visible and clickable, and all delete marks are
        // hidden. This matches what refreshImages produces when no pictures are stored.
        mIvImg2.setVisibility(View.INVISIBLE);
        mIvImg3.setVisibility(View.INVISIBLE);
        mIvImg2.setClickable(false);
        mIvImg3.setClickable(false);
        mDelete1.setVisibility(View.INVISIBLE);
        mDelete2.setVisibility(View.INVISIBLE);
        mDelete3.setVisibility(View.INVISIBLE);
        mDelete1.setClickable(false);
        mDelete2.setClickable(false);
        mDelete3.setClickable(false);

        // The score label starts from the bar's initial rating and then follows every change
        // through the listener below.
        mTvScore.setText(String.valueOf(mRbRating.getRating()));
        mIvImg1.setOnClickListener(this);
        mIvImg2.setOnClickListener(this);
        mIvImg3.setOnClickListener(this);
        mDelete1.setOnClickListener(this);
        mDelete2.setOnClickListener(this);
        mDelete3.setOnClickListener(this);
        mTvUpload.setOnClickListener(this);

        // Clicks on the title bar go to onClick, where the tv_title id closes the screen without
        // sending anything.
        mTitle.setTitleClickListener(getResources().getString(R.string.acceptance_suggestion_feedback), this);
        mEtSuggestion.addTextChangedListener(new MyTextWatcher(mEtSuggestion));
        mRbRating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                mTvScore.setText(String.valueOf(rating));
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_title) {
            finish();
        } else if (id == R.id.iv_img1) {
            setImage(SELECT_PHOTO);
        } else if (id == R.id.iv_img2) {
            setImage(SELECT_PHOTO2);
        } else if (id == R.id.iv_img3) {
            setImage(SELECT_PHOTO3);
        } else if (id == R.id.tv_save) {
            // The suggestion is the only required field; if it is empty, a toast is shown and no
            // request is made.
            if (StringUtils.isEmpty(mEtSuggestion.getText().toString())) {
                EasyToast.getInstence().showShort(this,
                        getResources().getString(R.string.acceptance_please_input_sugg));
            } else {
                // The dialog is shown only when it is not already visible, so a repeated tap does
                // not try to show it twice.
                if (!mDialog.isShowing()) {
                    mDialog.show();
                }
                String phone = mEtPhone.getText().toString();
                String email = mEtEmail.getText().toString();
                String other = mEtOther.getText().toString();
                post(mEtSuggestion.getText().toString(), phone, email, other);
            }
        } else if (id == R.id.iv_delete1) {
            deleteImage(SELECT_PHOTO);
        } else if (id == R.id.iv_delete2) {
            deleteImage(SELECT_PHOTO2);
        } else if (id == R.id.iv_delete3) {
            deleteImage(SELECT_PHOTO3);
        }
    }

    /**
     * Shows a field's hint label while that field has text and hides it again once the field is
     * emptied; for the suggestion field it instead updates the character counter.
     */
    private final class MyTextWatcher implements TextWatcher {

        private EditText mEditText;

        private MyTextWatcher(EditText editText) {
            this.mEditText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // onTextChanged fires on every edit, deletions included, so the label is always made
            // visible first. afterTextChanged, which runs next, hides it again when the field has
            // become empty.
            if (mEditText.getId() == R.id.et_phone) {
                mEtPhoneDes.setVisibility(View.VISIBLE);
            } else if (mEditText.getId() == R.id.et_email) {
                mTvEmail.setVisibility(View.VISIBLE);
            } else if (mEditText.getId() == R.id.et_other) {
                mTvOther.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            //动态显示建议输入的字数
            if (mEditText.getId() == R.id.et_suggestion) {
                // The counter shows the current length, so typing "abc" displays 3; it is reached
                // only for the suggestion field.
                mTvCount.setText(String.valueOf(mEtSuggestion.getText().length()));
            } else {
                //输入为空时隐藏对应的提示信息
                if (editable != null && !StringUtils.isEmpty(editable.toString())) {
                    return;
                }
                if (mEditText.getId() == R.id.et_phone) {
                    mEtPhoneDes.setVisibility(View.GONE);
                } else if (mEditText.getId() == R.id.et_email) {
                    mTvEmail.setVisibility(View.GONE);
                } else if (mEditText.getId() == R.id.et_other) {
                    mTvOther.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 设置选择的图片
     *
     * @param img 第几张图片
     */
    private void setImage(int img) {
        // Picks any image type through a chooser; passing the slot number as the request code lets
        // onActivityResult know which slot to fill.
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        String title = getResources().getString(R.string.acceptance_select_photo);
        Intent chooser = Intent.createChooser(intent, title);
        startActivityForResult(chooser, img);
    }

    /**
     * 删除该图片
     *
     * @param img 第几张图片
     */
    private void deleteImage(int img) {
        // Converts the slot to an index (slot 2 → index 1) in both lists together. Later pictures
        // shift down, so deleting slot 1 of three moves the former second and third pictures into
        // slots 1 and 2.
        list.remove(img - 1);
        picUrls.remove(img - 1);
        refreshImages();
    }

    /**
     * Resets every slot to the placeholder with hidden delete marks, then reveals slots from the
     * picture count. With n pictures, slots 1 to n show thumbnails and delete marks, and slot n+1,
     * when n is below 3, shows an empty picker.
     */
    private void refreshImages() {
        mIvImg1.setImageResource(R.mipmap.new_select_photo);
        mIvImg2.setImageResource(R.mipmap.new_select_photo);
        mIvImg3.setImageResource(R.mipmap.new_select_photo);

        mIvImg1.setVisibility(View.VISIBLE);
        mIvImg2.setVisibility(View.INVISIBLE);
        mIvImg3.setVisibility(View.INVISIBLE);

        mIvImg1.setClickable(true);
        mIvImg2.setClickable(false);
        mIvImg3.setClickable(false);

        mDelete1.setVisibility(View.INVISIBLE);
        mDelete2.setVisibility(View.INVISIBLE);
        mDelete3.setVisibility(View.INVISIBLE);

        mDelete1.setClickable(false);
        mDelete2.setClickable(false);
        mDelete3.setClickable(false);

        // A count of 0 leaves the reset state, with only slot 1 offered as a picker.
        int picSize = picUrls.size();

        // One picture: slot 1 shows it with a delete mark, and slot 2 becomes available as an
        // empty picker.
        if (picSize == 1) {
            mIvImg1.setImageBitmap(BitmapUtils.getInstance().getFitSampleBitmap(picUrls.get(0)));

            mIvImg2.setVisibility(View.VISIBLE);
            mIvImg2.setClickable(true);

            mDelete1.setVisibility(View.VISIBLE);
            mDelete1.setClickable(true);
        } else if (picSize == 2) {
            // Two pictures: slots 1 and 2 show thumbnails with delete marks, and slot 3 becomes
            // available as an empty picker.
            mIvImg1.setImageBitmap(BitmapUtils.getInstance().getFitSampleBitmap(picUrls.get(0)));
            mIvImg2.setImageBitmap(BitmapUtils.getInstance().getFitSampleBitmap(picUrls.get(1)));

            mIvImg2.setVisibility(View.VISIBLE);
            mIvImg2.setClickable(true);

            mDelete1.setVisibility(View.VISIBLE);
            mDelete1.setClickable(true);

            mIvImg3.setVisibility(View.VISIBLE);
            mIvImg3.setClickable(true);
            mDelete2.setVisibility(View.VISIBLE);
            mDelete2.setClickable(true);
        } else if (picSize == 3) {
            // Three pictures fill every slot; each delete mark is enabled and no empty picker
            // remains.
            mIvImg1.setImageBitmap(BitmapUtils.getInstance().getFitSampleBitmap(picUrls.get(0)));
            mIvImg2.setImageBitmap(BitmapUtils.getInstance().getFitSampleBitmap(picUrls.get(1)));
            mIvImg3.setImageBitmap(BitmapUtils.getInstance().getFitSampleBitmap(picUrls.get(2)));
            mIvImg2.setVisibility(View.VISIBLE);
            mIvImg2.setClickable(true);

            mDelete1.setVisibility(View.VISIBLE);
            mDelete1.setClickable(true);
            mIvImg3.setVisibility(View.VISIBLE);
            mIvImg3.setClickable(true);

            mDelete2.setVisibility(View.VISIBLE);
            mDelete2.setClickable(true);
            mDelete3.setVisibility(View.VISIBLE);
            mDelete3.setClickable(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Bitmap bitmap;
        // A cancelled picker or a result without data changes nothing.
        if (resultCode == Activity.RESULT_OK && data != null) {
            Uri selectedImage = data.getData();
            // The path is resolved from the returned Uri, and the type is derived from that path;
            // the type is kept in the field for the later Base64 step.
            picUrl = UriUtils.getRealPathFromURI(this, selectedImage);
            fileType = FileType.getFileType(picUrl);

            // Only jpg and png pass. Any other type shows a toast and returns before either list
            // is touched.
            if ("jpg".equals(fileType) || "png".equals(fileType)) {
                bitmap = BitmapUtils.getInstance().getFitSampleBitmap(picUrl);
            } else {
                EasyToast.getInstence().showShort(this, GetRes.getString(R.string.acceptance_image_type_toast));
                return;
            }
            // If decoding yields no bitmap, the pick is ignored without a message.
            if (bitmap != null) {
                // Slot 1 replaces index 0 when a picture already exists there; otherwise it
                // appends as the first entry.
                if (requestCode == 1) {
                    if (!list.isEmpty()) {
                        list.set(0, bitmapToBase64(bitmap));
                        picUrls.set(0, picUrl);
                    } else {
                        list.add(bitmapToBase64(bitmap));
                        picUrls.add(picUrl);
                    }
                    refreshImages();
                } else if (requestCode == 2) {
                    // Slot 2 replaces index 1 when at least two pictures exist; otherwise it
                    // appends. For example, with one picture stored, a pick in slot 2 lands at
                    // index 1.
                    if (list.size() > 1) {
                        list.set(1, bitmapToBase64(bitmap));
                        picUrls.set(1, picUrl);
                    } else {
                        list.add(bitmapToBase64(bitmap));
                        picUrls.add(picUrl);
                    }
                    refreshImages();
                } else if (requestCode == 3) {
                    // Slot 3 replaces index 2 when three pictures exist; otherwise it appends to
                    // the end of both lists.
                    if (list.size() > 2) {
                        list.set(2, bitmapToBase64(bitmap));
                        picUrls.set(2, picUrl);
                    } else {
                        list.add(bitmapToBase64(bitmap));
                        picUrls.add(picUrl);
                    }
                    refreshImages();
                }
            }
        }
    }

    /**
     *
     * 将图片转换为Base64字符串
     */
    public String bitmapToBase64(Bitmap bitmap) {
        // Compresses the bitmap at quality 100 in the format named by fileType, then
        // Base64-encodes the bytes with NO_WRAP so the string has no line breaks. Returns null
        // when the bitmap is null or an IOException is caught.
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                if ("jpg".equals(fileType)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                } else if ("png".equals(fileType)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                }
                // toByteArray still returns the written bytes after close, because closing a
                // ByteArrayOutputStream has no effect on its buffer.
                baos.flush();
                baos.close();
                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.NO_WRAP);
            }
        } catch (IOException e) {
            AcceptanceLogger.getInstence().log("error", "FeedbackActivity", "IoException");
        } finally {
            // The stream is flushed and closed again in finally; for a ByteArrayOutputStream,
            // repeating these calls has no effect.
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                AcceptanceLogger.getInstence().log("error", "FeedbackActivity", "IoException");
            }
        }
        return result;
    }

    /**
     * post信息到指定服务器
     *
     * @param sug   意见或建议
     * @param phone 手机号码
     * @param mail  邮箱
     * @param other 其他信息
     */
    private void post(final String sug, final String phone, final String mail, final String other) {
        // Builds the text fields of the request; the rating, the Base64 pictures and the endpoint
        // are passed as separate arguments below.
        final HttpRequestManager manager = HttpRequestManager.getInstance(this);
        final HashMap<String, String> titleMap = new HashMap<>(10);

        // 建议反馈没有id和userid
        titleMap.put("id", "");
        titleMap.put("userid", "");
        titleMap.put("suggestion", sug);
        titleMap.put("phone", phone);
        titleMap.put("mail", mail);
        titleMap.put("other", other);

        // The request is submitted to a newly created single-thread executor, so the network call
        // runs off the UI thread.
        Executors.newSingleThreadExecutor().submit(new Runnable() {
            @Override
            public void run() {
                // The rating is read when the task runs and converted to an int through
                // MathUtils.float2Int. The endpoint is the stored upload server address, or a
                // built-in default, with "api/feedback" appended, so a stored address must end
                // with a slash.
                manager.postFeedback(titleMap, MathUtils.float2Int(mRbRating.getRating()),
                        list, SharedPreferencesUtil.getInstance(FeedbackActivity.this).getString("data_upload_server_address",
                                "http://203.0.113.10:33333/") + "api/feedback", new ICallBack() {
                            @Override
                            public void onSuccess(String result) {
                                // On success the dialog is closed, a confirmation toast is shown
                                // and the screen finishes, discarding the entered data.
                                mDialog.dismiss();
                                EasyToast.getInstence().showShort(FeedbackActivity.this,
                                        getResources().getString(R.string.acceptance_commit_success));
                                finish();
                            }

                            @Override
                            public void onFail(String result) {
                                // On failure only the dialog is closed and an error toast is
                                // shown; the form keeps its text and pictures so the user can
                                // submit again.
                                mDialog.dismiss();
                                EasyToast.getInstence().showShort(FeedbackActivity.this,
                                        getResources().getString(R.string.acceptance_commit_fail));
                            }
                        });
            }
        });
    }

}
