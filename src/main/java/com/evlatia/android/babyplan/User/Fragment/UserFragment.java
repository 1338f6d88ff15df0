/*
 * Runs the user page. When its view is created, it binds widgets, creates a UserPresenter,
 * registers with EventBus and asks the presenter for the stored user info, the baby list and the
 * member count; the results come back through the IUserView callbacks. Showing the fragment again,
 * and each of the three EventBus events, reload the babies or the count. Changing the head image
 * is a chain: pick or take an image, upload the file, send the returned URL through updateInfo,
 * then save the path with savePhoto. Logout asks for confirmation, then calls delAllData and
 * restarts at the login screen in a fresh task.
 */
package com.evlatia.android.babyplan.User.Fragment;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evlatia.android.babyplan.Common.Bean.LoadBean;
import com.evlatia.android.babyplan.Common.MinoNixBean.BabyInfoEntity;
import com.evlatia.android.babyplan.Common.Utils.BaseFragment;
import com.evlatia.android.babyplan.Common.Utils.GlideUtils;
import com.evlatia.android.babyplan.Common.Utils.Interface.OnItemClickListener;
import com.evlatia.android.babyplan.Common.View.CameraActivity;
import com.evlatia.android.babyplan.Common.weigets.DialogChooseImg;
import com.evlatia.android.babyplan.Common.weigets.DialogConfirm;
import com.evlatia.android.babyplan.R;
import com.evlatia.android.babyplan.User.Adapter.AdapterBabyList;
import com.evlatia.android.babyplan.User.Bean.LogoutBean;
import com.evlatia.android.babyplan.User.Bean.UpdateUserInfoBean;
import com.evlatia.android.babyplan.User.Event.EventBabyRefresh;
import com.evlatia.android.babyplan.User.Event.EventBabyRefreshOnUserFragment;
import com.evlatia.android.babyplan.User.Event.EventFamilyRefresh;
import com.evlatia.android.babyplan.User.Fragment.Interface.IUserView;
import com.evlatia.android.babyplan.User.Orm.UserInfoEntity;
import com.evlatia.android.babyplan.User.Presenter.UserPresenter;
import com.evlatia.android.babyplan.User.View.Activity.AboutUsActivity;
import com.evlatia.android.babyplan.User.View.Activity.BabyListActivity;
import com.evlatia.android.babyplan.User.View.Activity.ChangePasswordActivity;
import com.evlatia.android.babyplan.User.View.Activity.Collect2Activity;
import com.evlatia.android.babyplan.User.View.Activity.FamilyActivity;
import com.evlatia.android.babyplan.User.View.Activity.LoginActivity;
import com.evlatia.android.babyplan.User.View.Activity.PlayHistoryActivity;
import com.evlatia.android.babyplan.User.View.Activity.ProblemActivity;
import com.evlatia.android.babyplan.User.View.Activity.SettingActivity;
import com.evlatia.android.babyplan.User.View.Activity.UserProtocolActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的：用户头像/昵称/账号、当前设备的宝贝（最多三个）、家庭成员数，以及进入各个用户页面的入口和退出登录。
 */
public class UserFragment extends BaseFragment implements IUserView {

    /**
     * Request codes for the two image sources; onActivityResult uses them to decide how to read
     * the image path from the returned Intent.
     */
    private static final int ALBUM_REQUEST_CODE = 1254;
    private static final int CAMERA_REQUEST_CODE = 1255;

    @BindView(R.id.img_head)
    CircleImageView mImgHead;
    @BindView(R.id.tv_nickname)
    TextView mTvNickname;
    @BindView(R.id.tv_account)
    TextView mTvAccount;
    @BindView(R.id.rv_baby)
    RecyclerView mRvBaby;
    @BindView(R.id.tv_user_count)
    TextView mTvUserCount;
    /**
     * Set in onCreateView and released in onDestroyView; unbinding sets the bound view fields to
     * null, which the null checks in the callbacks depend on.
     */
    Unbinder unbinder;

    private UserPresenter mPresenter;
    /**
     * The adapter is built on this list object, so updates replace its contents in place and never
     * swap the reference.
     */
    private List<BabyInfoEntity> mListBaby = new ArrayList<>();
    private AdapterBabyList mAdapterBaby;
    private DialogChooseImg mDialogChooseImg;

    public UserFragment() {
        // Required empty public constructor
    }

    //IndexActivity 传入的两个参数不使用
    public static UserFragment newInstance(String param1, String param2) {
        return new UserFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user, container, false);
        unbinder = ButterKnife.bind(this, view);
        mPresenter = new UserPresenter(this);
        // Registered here and unregistered in onDestroyView, so events arrive only while the view
        // and its bound fields exist.
        EventBus.getDefault().register(this);
        setupBaby();
        setupDialog();

        // Called after the adapter and dialog are set up, because the replies update mAdapterBaby
        // and the bound views.
        mPresenter.getUserInfoByLocation();
        mPresenter.getBabyList();
        mPresenter.getUserCount();
        return view;
    }

    private void setupBaby() {
        mAdapterBaby = new AdapterBabyList(getActivity(), mListBaby);
        mAdapterBaby.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object obj) {
                // A tap on any baby opens the full list; the clicked object is ignored.
                startActivity(new Intent(getActivity(), BabyListActivity.class));
            }
        });
        mRvBaby.setNestedScrollingEnabled(false);
        mRvBaby.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvBaby.setAdapter(mAdapterBaby);
    }

    private void setupDialog() {
        mDialogChooseImg = new DialogChooseImg(getActivity());
        mDialogChooseImg.setOnItemClickListener(new DialogChooseImg.OnItemClickListener() {
            @Override
            public void onCamera() {
                // onActivityResult reads the location of the taken photo from the "path" extra of
                // the result Intent.
                startActivityForResult(new Intent(getActivity(), CameraActivity.class), CAMERA_REQUEST_CODE);
            }

            @Override
            public void onAlbum() {
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                // ACTION_PICK on the external image store lets the user choose a photo; the result
                // carries its Uri, which getAbsolutePath turns into a file path.
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, ALBUM_REQUEST_CODE);
            }
        });
    }

    //切回“我的”时刷新宝贝和家庭成员数
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The null check covers a call that arrives before onCreateView has created the presenter.
        if (!hidden && mPresenter != null) {
            mPresenter.getBabyList();
            mPresenter.getUserCount();
        }
    }

    @OnClick({R.id.img_head, R.id.btn_baby, R.id.btn_family, R.id.btn_collect, R.id.btn_play_history,
            R.id.btn_change_password, R.id.btn_about, R.id.btn_setting, R.id.btn_problem,
            R.id.btn_protocol, R.id.btn_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_head:
                mDialogChooseImg.show();
                break;
            case R.id.btn_baby:
                startActivity(new Intent(getActivity(), BabyListActivity.class));
                break;
            case R.id.btn_family:
                startActivity(new Intent(getActivity(), FamilyActivity.class));
                break;
            case R.id.btn_collect:
                startActivity(new Intent(getActivity(), Collect2Activity.class));
                break;
            case R.id.btn_play_history:
                startActivity(new Intent(getActivity(), PlayHistoryActivity.class));
                break;
            case R.id.btn_change_password:
                startActivity(new Intent(getActivity(), ChangePasswordActivity.class));
                break;
            case R.id.btn_about:
                startActivity(new Intent(getActivity(), AboutUsActivity.class));
                break;
            case R.id.btn_setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.btn_problem:
                startActivity(new Intent(getActivity(), ProblemActivity.class));
                break;
            case R.id.btn_protocol:
                startActivity(new Intent(getActivity(), UserProtocolActivity.class));
                break;
            case R.id.btn_logout:
                DialogConfirm dialog = new DialogConfirm(getActivity());
                dialog.setTitle("注意");
                dialog.setMessage("您确定退出登录嘛？");
                dialog.setOnClickListener(new DialogConfirm.OnClickListener() {
                    @Override
                    public void onConfirm() {
                        // The presenter's reply arrives in onLogoutSuccess or onLogoutError.
                        mPresenter.logout();
                    }
                });
                dialog.show();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns early when no Intent came back, or when the result code is neither RESULT_OK nor
        // equal to CAMERA_REQUEST_CODE.
        if (data == null || (resultCode != Activity.RESULT_OK && resultCode != CAMERA_REQUEST_CODE)) {
            return;
        }
        String path = null;
        // Any other request code leaves path null, so nothing is uploaded.
        switch (requestCode) {
            case ALBUM_REQUEST_CODE:
                path = getAbsolutePath(data.getData());
                break;
            case CAMERA_REQUEST_CODE:
                path = data.getStringExtra("path");
                break;
        }
        if (path != null) {
            // The upload result comes back through onUploadSuccess or onUploadError.
            showToast("正在上传头像...");
            mPresenter.uploadFile(path);
        }
    }

    /**
     * 相册返回的 Uri 转为文件路径：file 或无 scheme 时直接取路径，content 时读 DATA 列
     */
    private String getAbsolutePath(Uri uri) {
        if (uri == null) return null;
        String scheme = uri.getScheme();
        // A missing scheme or a file scheme means the Uri already holds the file path, so it is
        // returned as is.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        String imagePath = null;
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // Queries only the DATA column; a cursor with no rows, or with no such column, leaves
            // imagePath null, and the cursor is closed after it is read.
            Cursor cursor = getActivity().getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        imagePath = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        // Any other scheme also gives null, which onActivityResult treats as nothing to upload.
        return imagePath;
    }

    @Override
    public void onGetUserInfoByLocationSuccess(UserInfoEntity userInfo) {
        // mTvNickname is null after unbinding, so a reply that arrives after the view is destroyed
        // is ignored.
        if (userInfo == null || mTvNickname == null) {
            return;
        }
        String nickname = userInfo.getNickname();
        // Falls back to the account when the nickname is null or empty; for example, account "abc"
        // with nickname "" shows "abc".
        mTvNickname.setText(nickname == null || "".equals(nickname) ? userInfo.getAccount() : nickname);
        mTvAccount.setText("账号：" + userInfo.getAccount());
        if (userInfo.getPhoto() == null || "".equals(userInfo.getPhoto())) {
            mImgHead.setImageResource(R.mipmap.ic_default_user);
        } else {
            GlideUtils.load(getActivity(), userInfo.getPhoto(), mImgHead);
        }
    }

    @Override
    public void onGetBabyListSuccess(List<BabyInfoEntity> babyInfo) {
        // Refills the shared list in place; babyInfo must not be null, because addAll would throw.
        mListBaby.clear();
        mListBaby.addAll(babyInfo);
        mAdapterBaby.notifyDataSetChanged();
    }

    @Override
    public void onGetUserCountSuccess(String userCount) {
        if (mTvUserCount != null) {
            // For example, "3" is shown as "3人".
            mTvUserCount.setText(userCount + "人");
        }
    }

    @Override
    public void onLogoutSuccess(LogoutBean logoutBean) {
        // Local data is removed before the login screen starts; NEW_TASK together with CLEAR_TASK
        // finishes every activity in the current task, so Back cannot return to this page.
        mPresenter.delAllData();
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void onLogoutError(Object message) {
        showMessage("退出登录异常");
    }

    @Override
    public void onUploadSuccess(LoadBean uploadInfo) {
        if (uploadInfo == null) {
            showMessage("上传头像异常");
        } else if (uploadInfo.getErrcode() == 0) {
            // On errcode 0 the uploaded file's URL is sent as the new photo; getData must be
            // non-null in this case or this line throws.
            mPresenter.updateInfo(uploadInfo.getData().getUrl());
        } else {
            showMessage(uploadInfo.getErrmsg());
        }
    }

    @Override
    public void onUploadError(Object message) {
        showMessage("上传头像异常");
    }

    @Override
    public void onUpdateInfoSuccess(UpdateUserInfoBean updateInfo, String uploadPath) {
        if (updateInfo.getErrcode() == 0) {
            showToast("头像修改成功");
            // The path is saved locally only after the server has accepted the change.
            mPresenter.savePhoto(uploadPath);
        } else {
            showMessage(updateInfo.getErrmsg());
        }
    }

    @Override
    public void onUpdateInfoError(Object message) {
        showMessage("修改头像异常");
    }

    /**
     * Both baby events trigger the same reload; EventBus delivers them on the main thread, which
     * the view updates in the callbacks need.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBabyRefreshOnUserFragment event) {
        mPresenter.getBabyList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBabyRefresh event) {
        mPresenter.getBabyList();
    }

    /**
     * A family change reloads only the member count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventFamilyRefresh event) {
        mPresenter.getUserCount();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistered before unbinding, so no event handler runs against cleared view fields.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }
}
