/*
 * Editor for an existing student, opened with its id under "s_id". A valid id triggers
 * StudentEditPresenter.load, whose success fills the four fields, and pressing submit sends the
 * edited strings back through update. After a successful update the screen shows the result, posts
 * a refresh event so other screens reload, and closes.
 */
package com.evlatia.android.babyplan.Common.View;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evlatia.android.babyplan.Common.EventBus.EventStudentRefresh;
import com.evlatia.android.babyplan.Common.Orm.Student;
import com.evlatia.android.babyplan.Common.Presenter.StudentEditPresenter;
import com.evlatia.android.babyplan.Common.Utils.BaseActivity;
import com.evlatia.android.babyplan.Common.View.Base.IStudentEditView;
import com.evlatia.android.babyplan.R;

import org.greenrobot.eventbus.EventBus;

public class GreenDaoEditActivity extends BaseActivity implements IStudentEditView {

    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.et_sex)
    EditText mEtSex;
    @BindView(R.id.et_age)
    EditText mEtAge;
    @BindView(R.id.et_image)
    EditText mEtImage;

    private StudentEditPresenter mPresenter;
    /**
     * Read once in onCreate; -1 means the extra was missing.
     */
    private Long mId;
    private Student mStudent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_green_dao_edit);
        ButterKnife.bind(this);

        mPresenter = new StudentEditPresenter(this);

        mId = getIntent().getLongExtra("s_id", -1L);
        // Negative ids, including the -1 default when no "s_id" is passed, skip loading and only
        // show an error toast.
        if (mId >= 0L)
            mPresenter.load(mId);
        else
            showToast("ID数据错误");
    }

    private void updateUI(Student student) {
        mStudent = student;

        mEtName.setText(mStudent.getName());
        // Appending "" turns the age into a String before setText.
        mEtAge.setText(mStudent.getAge() + "");
        mEtSex.setText(mStudent.getSex());
        mEtImage.setText(mStudent.getImg());
    }

    @OnClick(R.id.btn_submit)
    public void onViewClicked() {
        String name = mEtName.getText().toString();
        String sex = mEtSex.getText().toString();
        String age = mEtAge.getText().toString();
        String image = mEtImage.getText().toString();

        mPresenter.update(mId, name, sex, age, image);
    }

    @Override
    public void showToast(String msg) {
        // Every message is prefixed with "msg:", so a successful update shows "msg:更新成功".
        Toast.makeText(this, "msg:" + msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoadSuccess(Student student) {
        updateUI(student);
    }

    @Override
    public void onLoadFailed() {
        showToast("加载数据错误");
    }

    @Override
    public void onUpdateSuccess(Student student) {
        showToast("更新成功");
        updateUI(student);
        // Posted before finish so the info screen, which subscribes to this event, reloads the
        // changed record.
        EventBus.getDefault().post(new EventStudentRefresh());
        finish();
    }

    @Override
    public void onUpdateFailed() {
        showToast("更新失败");
    }
}
