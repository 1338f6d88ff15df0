/*
 * Edits one baby's profile. The screen is opened with a JSON BabyInfoEntity in the "obj" extra,
 * fills the name, birthday, sex and avatar views from it, and asks the presenter for the label
 * catalogue, which it shows in a three-column grid. Dialog choices only update the local fields
 * mStrBabyBirthday, mStrSex and mStrHeadUrl and their views; a picked picture is compressed and
 * uploaded, and the upload result supplies the avatar URL. Submit validates the form, then sends
 * labels and the full update through the presenter. The IBabyInfoView callbacks stop the loading
 * view, refresh the list and close the screen.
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
import com.google.gson.Gson;
import com.evlatia.android.babyplan.Common.MinoNixBean.AddAvatarBean;
import com.evlatia.android.babyplan.Common.MinoNixBean.BabyInfoEntity;
import com.evlatia.android.babyplan.Common.Utils.AppGlobal;
import com.evlatia.android.babyplan.Common.Utils.BaseActivity;
import com.evlatia.android.babyplan.Common.Utils.GlideUtils;
import com.evlatia.android.babyplan.Common.Utils.Interface.OnCompressListener;
import com.evlatia.android.babyplan.Common.Utils.Tools;
import com.evlatia.android.babyplan.Common.View.CameraActivity;
import com.evlatia.android.babyplan.Common.weigets.DialogChooseImg;
import com.evlatia.android.babyplan.Common.weigets.DialogChooseSex;
import com.evlatia.android.babyplan.Common.weigets.LoadingView;
import com.evlatia.android.babyplan.Device.View.Activity.DeviceListActivity;
import com.evlatia.android.babyplan.R;
import com.evlatia.android.babyplan.User.Adapter.AdapterBabyInfoLabel;
import com.evlatia.android.babyplan.User.Bean.BabyInfoBean;
import com.evlatia.android.babyplan.User.Bean.BabyLabelBean;
import com.evlatia.android.babyplan.User.Event.EventBabyRefresh;
import com.evlatia.android.babyplan.User.Presenter.BabyInfoPresenter;
import com.evlatia.android.babyplan.User.View.Interface.IBabyInfoView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BabyInfoActivity extends BaseActivity implements IBabyInfoView {

    @BindView(R.id.img_head)
    CircleImageView mImgHead;
    @BindView(R.id.img_sex)
    ImageView mImgSex;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.tv_birthday)
    TextView mTvBirthday;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.LoadingView)
    LoadingView mLoadingView;
    /**
     * The date picker output and the parse of the stored birthday both use this pattern, so a
     * birthday in any other shape fails to parse in setupDialog and the picker opens on today.
     */
    private SimpleDateFormat mSfYMD = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * The adapter holds this same list, so onGetLabelSuccess must append into it in place rather
     * than replace the reference.
     */
    private List<BabyLabelBean.DataBean> mListLabel = new ArrayList<>();
    /**
     * String form of the entity's baby id, set in setupInfo and passed to del, editLabels and
     * update.
     */
    private String mId;
    private BabyInfoEntity mBabyEntity;

    private TimePickerView mDialogDatePicker;
    private DialogChooseSex mDialogChooseSex;
    private DialogChooseImg mDialogChooseImg;

    private BabyInfoBean mBean;
    private BabyInfoPresenter mPresenter;

    private AdapterBabyInfoLabel mAdapter;
    private GridLayoutManager mGridLayoutManager;

    /**
     * EXIF rotation of the picked album file, read before compressImage rewrites the file without it.
     */
    private int mPictureDegree = 0;
    /**
     * Album image decoded in onUploadSuccess; recycled in onDestroy and still null if no album
     * picture was uploaded.
     */
    private Bitmap mBitmap = null;
    public static final int ALBUM_REQUEST_CODE = 333;
    /**
     * Local path of the last chosen image, read again in onUploadSuccess to show the picture once
     * the upload finishes.
     */
    private String mFinalImagePath;

    /**
     * Source of the image being uploaded, either 333 for the album or 1255 for the camera;
     * onUploadSuccess switches on it. Being static, the value is shared by every instance of this
     * activity.
     */
    private static int theCode = 0;

    /**
     * setupInfo replaces these defaults before setupDialog parses the birthday as the picker's
     * start date.
     */
    private String mStrBabyBirthday = "2000-02-22";
    private String mStrSex = "boy";
    /**
     * Empty until an upload succeeds on this screen. Submit then falls back to the entity's image,
     * and the sex dialog swaps in a default avatar only while this is empty.
     */
    private String mStrHeadUrl = "";
    private String mStrLabels = "";
    private Gson mGson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baby_info);
        ButterKnife.bind(this);

        mPresenter = new BabyInfoPresenter(BabyInfoActivity.this);

        // The adapter must exist before getLabel, because onGetLabelSuccess writes into mAdapter.
        setupRecycleView();

        mPresenter.getLabel();

        // Must run before setupInfo and setupDialog: setupInfo copies the birthday that
        // setupDialog parses, and onGetLabelSuccess reads this entity's tags.
        mBabyEntity = mGson.fromJson(getIntent().getStringExtra("obj"), BabyInfoEntity.class);

        setupInfo(mBabyEntity);
        setupDialog();

        mPresenter.setupEvent(mEtName);
    }

    /**
     * Any sex other than "boy" gets the girl icons. An empty image string shows the sex-specific
     * default avatar; otherwise Glide loads the URL.
     */
    private void setupInfo(BabyInfoEntity entity) {
        mStrBabyBirthday = entity.getBirthday();
        mStrSex = entity.getSex();

        mEtName.setText(entity.getNickname());
        mTvBirthday.setText(entity.getBirthday());

        if ("boy".equals(entity.getSex())) {
            mImgSex.setImageResource(R.mipmap.ic_baby_info_boy);
            if ("".equals(entity.getImg())) {
                mImgHead.setImageResource(R.mipmap.ic_default_boy);
            } else {
                GlideUtils.load(getApplicationContext(), entity.getImg(), mImgHead);
            }
        } else {
            mImgSex.setImageResource(R.mipmap.ic_baby_info_girl);
            if ("".equals(entity.getImg())) {
                mImgHead.setImageResource(R.mipmap.ic_default_girl);
            } else {
                GlideUtils.load(getApplicationContext(), entity.getImg(), mImgHead);
            }
        }

        // Concatenating with "" turns the id into the String that the presenter calls take.
        mId = entity.getBabyId() + "";
    }

    private void setupRecycleView() {
        mAdapter = new AdapterBabyInfoLabel(getApplicationContext(), mListLabel);
        // Three labels per row.
        mGridLayoutManager = new GridLayoutManager(getApplicationContext(), 3);
        mRv.setNestedScrollingEnabled(false);
        mRv.setLayoutManager(mGridLayoutManager);
        mRv.setAdapter(mAdapter);
    }

    private void setupDialog() {
        mDialogChooseImg = new DialogChooseImg(BabyInfoActivity.this);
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


        // The picker runs from the year AppGlobal.TimePickerStartTime, keeping today's month and
        // day, up to the current moment, so a future birthday cannot be chosen.
        Calendar startDate = Calendar.getInstance();
        startDate.set(Calendar.YEAR, AppGlobal.TimePickerStartTime);

        Calendar endDate = Calendar.getInstance();
        mDialogDatePicker = new TimePickerView.Builder(BabyInfoActivity.this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                Tools.SystemOut.out("时间 ： " + mSfYMD.format(date));
                mStrBabyBirthday = mSfYMD.format(date);
                mTvBirthday.setText(mSfYMD.format(date));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isCenterLabel(false)
                .setTitleText("选择生日")
                .setSubmitColor(getResources().getColor(R.color.indexAccent))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.font_999))//取消按钮文字颜色
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .build();
        // The picker opens on the current birthday. If that cannot be parsed, for example when it
        // is empty, it opens on today's date.
        Date currentDate;
        try {
            currentDate = mSfYMD.parse(mStrBabyBirthday);
        } catch (ParseException e) {
            e.printStackTrace();
            currentDate = new Date();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentDate);
        mDialogDatePicker.setDate(calendar);

        mDialogChooseSex = new DialogChooseSex(BabyInfoActivity.this);
        mDialogChooseSex.setOnChooseListener(new DialogChooseSex.onChooseListener() {
            @Override
            public void onBoy() {
                mStrSex = "boy";

                mImgSex.setImageDrawable(getResources().getDrawable(R.mipmap.ic_baby_info_boy));

                // mStrHeadUrl only holds uploads made on this screen, so an avatar loaded from the
                // entity's image is also replaced by the default here.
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

    //释放图片
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the decoded album bitmap when the screen is destroyed.
        Tools.BitmapUtils.recycleBitmap(mBitmap);
    }

    private void chooseByAlbum() {
        // Picks from the MediaStore external images; the result returns under ALBUM_REQUEST_CODE.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, ALBUM_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts the gallery's RESULT_OK and also 1255 as a result code, the same value used as
        // the camera request code.
        if (resultCode == RESULT_OK || resultCode == 1255) {
            Uri uri;
            switch (requestCode) {
                case ALBUM_REQUEST_CODE:
                    // Set before the upload starts so that onUploadSuccess picks the
                    // decode-and-rotate branch.
                    theCode = ALBUM_REQUEST_CODE;
                    try {
                        uri = data.getData();
                        final String absolutePath = getAbsolutePath(BabyInfoActivity.this, uri);
                        // The EXIF rotation must be read before compressImage rewrites the file,
                        // or it is lost. Any exception on this path, such as from a null path, is
                        // printed and the pick is dropped.
                        mPictureDegree = Tools.ImageUtils.readPictureDegree(absolutePath);
                        Tools.ImageUtils.compressImage(absolutePath, 30, new OnCompressListener() {
                            @Override
                            public void onSuccess() {
                                mFinalImagePath = absolutePath;
                                mPresenter.uploadFile(absolutePath);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1255:
                    // The camera screen returns a file path in the "path" extra. No rotation is
                    // read, and onUploadSuccess later loads the file through Glide.
                    theCode = 1255;
                    mFinalImagePath = data.getStringExtra("path");
                    Tools.ImageUtils.compressImage(mFinalImagePath, 30, new OnCompressListener() {
                        @Override
                        public void onSuccess() {
                            mPresenter.uploadFile(mFinalImagePath);
                        }
                    });

                    break;
            }
        }
    }

    /**
     * Resolves a picked Uri to a file path. File URIs and URIs without a scheme give their path
     * directly; content URIs are queried for the MediaStore DATA column of the first row. Any
     * other scheme, an empty cursor or a missing column returns null.
     */
    private String getAbsolutePath(final Context context, final Uri uri) {
        String filePath = null;
        if (uri == null) {
            return null;
        }

        String scheme = uri.getScheme();
        if (scheme == null)
            filePath = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            filePath = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        filePath = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return filePath;
    }

    @OnClick({R.id.btn_back, R.id.btn_del, R.id.btn_submit, R.id.btn_sex, R.id.tv_birthday, R.id.img_head})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_del:
                // A true status means a delete or update is already running. The tap then only
                // shows that operation's message, so requests do not overlap.
                if (mLoadingView.getStatus()) {
                    showToast(mLoadingView.getMessage());
                    return;
                } else {
                    mLoadingView.start("正在删除...");
                    mPresenter.del(mId);
                }

                break;
            case R.id.btn_sex:
                mDialogChooseSex.show();
                break;
            case R.id.tv_birthday:
                mDialogDatePicker.show();
                Tools.KeyBoardUtils.closeKeyboard(mEtName, getApplicationContext());
                break;
            case R.id.img_head:
                mDialogChooseImg.show();
                break;
            case R.id.btn_submit:
                // The labels come from the adapter's current selection, not from mStrLabels loaded
                // earlier.
                mStrLabels = mAdapter.getLabels();

                if (verify(mEtName.getText().toString().trim(), mStrLabels)) {
                    // The labels are sent before the busy check below, which gates only the update
                    // call.
                    mPresenter.editLabels(mId, mStrLabels);

                    // With no new upload, the entity's existing image URL is resent so the avatar
                    // is kept.
                    if ("".equals(mStrHeadUrl)) {
                        mStrHeadUrl = mBabyEntity.getImg();
                    }

                    if (mLoadingView.getStatus()) {
                        showToast(mLoadingView.getMessage());
                        return;
                    } else {
                        mLoadingView.start("正在更改...");
                        // The name passed here is untrimmed, while verify checked the trimmed
                        // text.
                        mPresenter.update(mId, mEtName.getText().toString(), mStrBabyBirthday, mStrSex, mStrLabels, mStrHeadUrl);
                    }
                }

                break;
            default:
                break;
        }
    }

    /**
     * The caller passes a trimmed name. For input "   ", trimming gives "", so this shows a toast,
     * clears the field and returns false; empty labels are rejected next.
     */
    private boolean verify(String name, String labels) {
        if (name.isEmpty()) {
            showToast("名字不能为空");
            mEtName.setText("");
            return false;
        } else if (labels.isEmpty()) {
            showToast("标签一定要选择");
            return false;
        }

        return true;
    }

    private void startCamera() {
        // CameraActivity is expected to answer with code 1255 and a "path" extra, which
        // onActivityResult handles.
        startActivityForResult(new Intent(BabyInfoActivity.this, CameraActivity.class), 1255);
    }

    @Override
    public void onGetLabelSuccess(BabyLabelBean bean) {
        // Appends to the shared list, so every call adds items; within this screen, getLabel is
        // requested only from onCreate.
        mListLabel.addAll(bean.getData());

        // Pre-selects the tags the baby already has, taken from the entity passed in.
        mAdapter.setLabels(mBabyEntity.getTags());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onUploadSuccess(String path, AddAvatarBean bean) {
        // The avatar shows the local file rather than the server copy. Album images are decoded
        // and rotated by mPictureDegree; camera images load through Glide.
        switch (theCode) {
            case ALBUM_REQUEST_CODE:
                mBitmap = BitmapFactory.decodeFile(mFinalImagePath);
                mImgHead.setImageBitmap(Tools.ImageUtils.rotateBitmapByDegree(mBitmap, mPictureDegree));
                break;
            case 1255:
                GlideUtils.load(getApplicationContext(), mFinalImagePath, mImgHead);
                break;
        }
        // The large image URL returned by the server becomes the avatar sent on submit.
        mStrHeadUrl = bean.getLarge();
    }

    @Override
    public void onGetInfoSuccess(BabyInfoBean bean) {
        Tools.SystemOut.out(bean.toString());
        // An errcode of 0 means success. The result is stored and the birthday, sex and label
        // fields are overwritten from the server data.
        if (bean.getErrcode() == 0) {
            mBean = bean;
            mStrBabyBirthday = mBean.getData().getBirthday();
            mStrSex = bean.getData().getSex();
            mStrLabels = bean.getData().getLabel();

            setViewData(mBean);
        } else {
            showToast(bean.getErrmsg());
        }
    }

    private void setViewData(BabyInfoBean bean) {
        if (bean.getErrcode() == 0) {
            BabyInfoBean.DataBean data = bean.getData();
            mEtName.setText(data.getNickname());
            mTvBirthday.setText(data.getBirthday());
            // Here a sex value of "1" selects the boy icon and any other value selects the girl
            // icon.
            if ("1".equals(data.getSex())) {
                mImgSex.setImageResource(R.mipmap.ic_baby_info_boy);
            } else {
                mImgSex.setImageResource(R.mipmap.ic_baby_info_girl);
            }
            GlideUtils.load(getApplicationContext(), data.getPhoto(), mImgHead);
            mAdapter.setLabels(bean.getData().getLabel());
            mAdapter.notifyDataSetChanged();
        } else {
            showToast(bean.getErrmsg());
        }
    }

    @Override
    public void onUpdateSuccess(Object bean) {
        Tools.SystemOut.out(bean.toString());

        showToast("更改成功");
        // onBackPressed below closes the screen without waiting for the refresh. If the refresh
        // succeeds, onRefreshSuccess then posts EventBabyRefresh and calls onBackPressed again.
        mPresenter.refreshBaby();
        mLoadingView.stop();
        onBackPressed();
    }

    @Override
    public void onUpdateError(String msg) {
        showMessage(msg);
        mLoadingView.stop();
    }

    @Override
    public void onDelSuccess(int size) {
        // With size zero, no babies remain: the task is cleared and the device list starts in a
        // new task. The loading view is left running in this branch.
        if (size == 0) {
            showToast("当前没宝宝，选择设备添加宝宝。");
            Intent intent = new Intent(BabyInfoActivity.this, DeviceListActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else {
            mLoadingView.stop();
            mPresenter.refreshBaby();
            // The presenter receives the deleted entity after the refresh is requested.
            mPresenter.checkBaby(mBabyEntity);
            showToast("删除成功");
            onBackPressed();
        }
    }

    @Override
    public void onDelError(String msg) {
        showMessage(msg);
        mLoadingView.stop();
    }

    @Override
    public void onRefreshSuccess() {
        // BabyListActivity subscribes to this event and reloads its list.
        EventBus.getDefault().post(new EventBabyRefresh());
        onBackPressed();
    }
}
