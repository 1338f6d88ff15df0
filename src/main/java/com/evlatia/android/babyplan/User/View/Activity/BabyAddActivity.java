/*
 * Collects a new baby's name, birthday, sex, labels and avatar, and submits them through
 * BabyAddPresenter. onCreate fetches the selectable labels into a three-column grid, sets the
 * birthday to today and builds the image, date and sex dialogs. An avatar comes from the album or
 * CameraActivity. onActivityResult compresses the chosen file and uploads it, and onUploadSuccess
 * displays it and stores the returned large URL. Submitting validates name and labels, then
 * addBaby, a baby list refresh and an EventBabyRefresh post run in that order before the activity
 * closes.
 */
package com.evlatia.android.babyplan.User.View.Activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.evlatia.android.babyplan.Common.MinoNixBean.AddAvatarBean;
import com.evlatia.android.babyplan.Common.Utils.AppGlobal;
import com.evlatia.android.babyplan.Common.Utils.BaseActivity;
import com.evlatia.android.babyplan.Common.Utils.GlideUtils;
import com.evlatia.android.babyplan.Common.Utils.Interface.OnCompressListener;
import com.evlatia.android.babyplan.Common.Utils.Tools;
import com.evlatia.android.babyplan.Common.View.CameraActivity;
import com.evlatia.android.babyplan.Common.weigets.DialogChooseImg;
import com.evlatia.android.babyplan.Common.weigets.DialogChooseSex;
import com.evlatia.android.babyplan.Common.weigets.DialogForceLogout;
import com.evlatia.android.babyplan.Common.weigets.LoadingView;
import com.evlatia.android.babyplan.R;
import com.evlatia.android.babyplan.User.Adapter.AdapterBabyInfoLabel;
import com.evlatia.android.babyplan.User.Bean.BabyLabelBean;
import com.evlatia.android.babyplan.User.Event.EventBabyRefresh;
import com.evlatia.android.babyplan.User.Presenter.BabyAddPresenter;
import com.evlatia.android.babyplan.User.View.Interface.IBabyAddView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BabyAddActivity extends BaseActivity implements IBabyAddView {
    public static final int CAMERA_REQUEST_CODE = 33;
    /**
     * Request code for the album picker; both onActivityResult and onUploadSuccess switch on this
     * value.
     */
    public static final int ALBUM_REQUEST_CODE = 333;
    @BindView(R.id.img_head)
    CircleImageView mImgHead;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.tv_birthday)
    TextView mTvBirthday;
    @BindView(R.id.img_sex)
    ImageView mImgSex;
    @BindView(R.id.LoadingView)
    LoadingView mLoadingView;
    /**
     * 个人标签
     */
    private List<BabyLabelBean.DataBean> mListLabel = new ArrayList<>();
    private AdapterBabyInfoLabel mAdapter;
    private GridLayoutManager mGridLayoutManager;
    private TimePickerView mDialogDatePicker;
    /**
     * Remembers the source of the last picked image, ALBUM_REQUEST_CODE or 1255, so
     * onUploadSuccess knows whether to decode and rotate the file or load it through Glide; being
     * static, it is shared by every instance of this activity.
     */
    private static int theCode = 0;
    /**
     * EXIF rotation of the picked album file, read before compressImage rewrites the file without it.
     */
    private int mPictureDegree = 0;
    private Bitmap mBitmap = null;
    private File file;
    private String image_name;
    /**
     * Overwritten in onCreate with today's date and later by the picker in yyyy-MM-dd form; this
     * string is what addBaby receives.
     */
    private String mStrBabyBirthday = "2000-02-22";
    /**
     * The sex dialog assigns only "boy" or "girl", and the value goes unchanged to addBaby.
     */
    private String mStrSex = "boy";
    /**
     * Empty until an upload succeeds; while empty, choosing a sex swaps in the matching default
     * avatar and addBaby receives the empty string.
     */
    private String mStrHeadUrl = "";
    private String mStrLabels = "";
    private SimpleDateFormat mSfYMD = new SimpleDateFormat("yyyy-MM-dd");
    private BabyAddPresenter mPresenter;
    private DialogChooseSex mDialogChooseSex;
    private DialogChooseImg mDialogChooseImg;

    private String mFinalImagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baby_add);
        ButterKnife.bind(this);
        mPresenter = new BabyAddPresenter(this);
        // The adapter built in setupRecycleView wraps this same mListLabel list, so labels added
        // by onGetLabelSuccess appear once it calls notifyDataSetChanged.
        mPresenter.getLabel();
        mStrBabyBirthday = Tools.DateUtils.getCurrentDateTwo();
        mTvBirthday.setText(mStrBabyBirthday);
        setupRecycleView();
        setupDialog();
        mPresenter.setupEvent(mEtName);
    }

    private void setupDialog() {
        mDialogChooseImg = new DialogChooseImg(BabyAddActivity.this);
        mDialogChooseImg.setOnItemClickListener(new DialogChooseImg.OnItemClickListener() {
            @Override
            public void onCamera() {
                startCamera();
            }

            @Override
            public void onAlbum() {
                chooseByAlbum();
            }
        });
        // startDate keeps today's month, day and time but takes the year
        // AppGlobal.TimePickerStartTime, and endDate is now, so no future birthday can be picked.
        Calendar startDate = Calendar.getInstance();
        startDate.set(Calendar.YEAR, AppGlobal.TimePickerStartTime);
        Calendar endDate = Calendar.getInstance();
        // 控制时间范围,此处默认库以当前时间为基准
        mDialogDatePicker = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                Tools.SystemOut.out("时间 ： " + mSfYMD.format(date));
                mStrBabyBirthday = mSfYMD.format(date);
                mTvBirthday.setText(mSfYMD.format(date));
            }
        })
                //年月日时分秒 的显示与否，不设置则默认全部显示
                .setType(new boolean[]{true, true, true, false, false, false})
                .isCenterLabel(false)
                .setTitleText("选择生日")
                .setSubmitColor(getResources().getColor(R.color.indexAccent))
                .setCancelColor(getResources().getColor(R.color.font_999))
                .setRangDate(startDate, endDate)
                .build();
        mDialogDatePicker.setDate(Calendar.getInstance());
        mDialogChooseSex = new DialogChooseSex(BabyAddActivity.this);
        mDialogChooseSex.setOnChooseListener(new DialogChooseSex.onChooseListener() {
            @Override
            public void onBoy() {
                mStrSex = "boy";
                mImgSex.setImageDrawable(getResources().getDrawable(R.mipmap.ic_baby_info_boy));
                // An uploaded avatar is left alone; only the default picture follows the chosen
                // sex.
                if ("".equals(mStrHeadUrl)) {
                    mImgHead.setImageResource(R.mipmap.ic_default_boy);
                }
            }

            @Override
            public void onGirl() {
                mStrSex = "girl";
                mImgSex.setImageDrawable(getResources().getDrawable(R.mipmap.ic_baby_info_girl));
                if ("".equals(mStrHeadUrl)) {
                    mImgHead.setImageResource(R.mipmap.ic_default_girl);
                }
            }
        });
    }

    private void setupRecycleView() {
        mAdapter = new AdapterBabyInfoLabel(getApplicationContext(), mListLabel);
        // Three labels per row; nested scrolling is off so the grid does not scroll on its own
        // inside a scrolling parent.
        mGridLayoutManager = new GridLayoutManager(getApplicationContext(), 3);
        mRv.setNestedScrollingEnabled(false);
        mRv.setLayoutManager(mGridLayoutManager);
        mRv.setAdapter(mAdapter);
    }

    private void chooseByAlbum() {
        // ACTION_PICK on the external images URI opens the gallery, which returns a content URI as
        // the result data.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, ALBUM_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 1255 is accepted alongside RESULT_OK; the request code then decides
        // which source the image came from.
        if (resultCode == RESULT_OK || resultCode == 1255) {
            // 根据上面发送过去的请求吗来区别
            switch (requestCode) {
                case ALBUM_REQUEST_CODE:
                    theCode = ALBUM_REQUEST_CODE;
                    try {
                        Uri uri = data.getData();
                        // The URI is resolved to a file path because readPictureDegree and
                        // compressImage both take paths.
                        final String absolutePath = getAbsolutePath(this, uri);
                        mPictureDegree = Tools.ImageUtils.readPictureDegree(absolutePath);
                        // Compression at level 30 works on the file at this same path, so both the
                        // upload and the later decode in onUploadSuccess read the compressed file.
                        Tools.ImageUtils.compressImage(absolutePath, 30, new OnCompressListener() {
                            @Override
                            public void onSuccess() {
                                mFinalImagePath = absolutePath;
                                mPresenter.uploadBabyAvatar(absolutePath);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1255:
                    theCode = 1255;
                    // CameraActivity hands back the saved photo's path in the path extra; no EXIF
                    // rotation is read for camera photos.
                    mFinalImagePath = data.getStringExtra("path");
                    Tools.ImageUtils.compressImage(mFinalImagePath, 30, new OnCompressListener() {
                        @Override
                        public void onSuccess() {
                            mPresenter.uploadBabyAvatar(mFinalImagePath);
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Turns a picked URI into a filesystem path. A URI with no scheme or a file scheme yields its
     * own path, and a content URI is looked up in the MediaStore DATA column. Any other scheme, an
     * empty cursor or a missing column yields null.
     */
    private String getAbsolutePath(Context context, Uri uri) {
        String imagePath = null;
        if (null == uri) return null;
        String scheme = uri.getScheme();
        if (scheme == null)
            imagePath = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            imagePath = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        imagePath = cursor.getString(index);
                    }
                }
                // The cursor is closed whether or not a row was found.
                cursor.close();
            }
        }
        return imagePath;
    }

    @OnClick({R.id.btn_back, R.id.btn_sex, R.id.btn_submit, R.id.img_head, R.id.tv_birthday})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                BabyAddActivity.this.finish();
                break;
            case R.id.btn_sex:
                mDialogChooseSex.show();
                break;
            case R.id.btn_submit:
                // getLabels returns the selected labels as one string; an empty string means
                // nothing was picked, and verify rejects it.
                mStrLabels = mAdapter.getLabels();
                if (verify(mEtName.getText().toString().trim(), mStrLabels)) {
                    // While the loading view is already running, a further tap only repeats its
                    // message, so addBaby is not sent again while one request is pending.
                    if (mLoadingView.getStatus()) {
                        showToast(mLoadingView.getMessage());
                    } else {
                        mLoadingView.start("正在添加中...");
                        // The loading view keeps running on success until the activity finishes;
                        // only onAddBabyFailed stops it.
                        mPresenter.addBaby(mEtName.getText().toString(), mStrBabyBirthday, mStrSex, mStrLabels, mStrHeadUrl);
                    }
                }
                break;
            case R.id.img_head:
                mDialogChooseImg.show();
                break;
            case R.id.tv_birthday:
                mDialogDatePicker.show();
                // Closing the keyboard keeps it from covering the picker.
                Tools.KeyBoardUtils.closeKeyboard(mEtName, getApplicationContext());
                break;
        }
    }

    /**
     * Checks the name first, then the labels, and shows one toast for the first failure. For
     * example, a name of three spaces trims to empty, so the field is reset to clear the spaces
     * and false is returned.
     */
    private boolean verify(String name, String labels) {
        boolean grade = false;
        if (name.isEmpty()) {
            showToast("名字不能为空");
            mEtName.setText("");
        } else if (labels.isEmpty()) {
            showToast("标签一定要选择");
        } else {
            grade = true;
        }
        return grade;
    }

    private void startCamera() {
        startActivityForResult(new Intent(BabyAddActivity.this, CameraActivity.class), 1255);
    }


    @Override
    public void onGetLabelSuccess(BabyLabelBean bean) {
        mListLabel.addAll(bean.getData());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onUploadSuccess(String img, AddAvatarBean bean) {
        switch (theCode) {
            case ALBUM_REQUEST_CODE:
                // Album images are decoded from the compressed file and rotated by the stored EXIF
                // degree; the bitmap is kept in mBitmap so onDestroy can recycle it.
                mBitmap = BitmapFactory.decodeFile(mFinalImagePath);
                mImgHead.setImageBitmap(Tools.ImageUtils.rotateBitmapByDegree(mBitmap, mPictureDegree));
                break;
            case 1255:
                GlideUtils.load(getApplicationContext(), mFinalImagePath, mImgHead);
                break;
        }
        // Only the large URL is kept, and addBaby sends it as the avatar.
        mStrHeadUrl = bean.getLarge();
    }

    @Override
    public void onAddBabySuccess(Object bean) {
        showToast("添加宝宝成功");
        // The refresh goes out first, and onGetBabyListSuccess then posts EventBabyRefresh and
        // closes, so the event is posted only after the refresh reports success.
        mPresenter.refreshBaby();
    }

    @Override
    public void onGetBabyListSuccess() {
        EventBus.getDefault().post(new EventBabyRefresh());
        finish();
    }

    @Override
    public void onAddBabyFailed(String msg) {
        showMessage(msg);
        mLoadingView.stop();
    }

    @Override
    public void onBeOffline() {
        // Showing a dialog on a destroyed activity fails, so the forced-logout dialog appears only
        // while this activity still exists.
        if (!isDestroyed()) {
            DialogForceLogout dialogForceLogout = new DialogForceLogout(BabyAddActivity.this);
            dialogForceLogout.setOnClickListener(new DialogForceLogout.OnClickListener() {
                @Override
                public void onConfirm() {
                    Intent intent = new Intent(BabyAddActivity.this, LoginActivity.class);
                    // NEW_TASK with CLEAR_TASK removes every activity in the task, so the login
                    // screen is left alone and back cannot return here.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            });
            dialogForceLogout.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Tools.BitmapUtils.recycleBitmap(mBitmap);
    }
}
