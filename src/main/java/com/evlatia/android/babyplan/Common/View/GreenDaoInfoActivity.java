/*
 * Detail screen for one student, opened with its id under "id". It asks StudentInfoPresenter to
 * load the record and shows the fields with labels. The edit menu opens GreenDaoEditActivity for
 * the loaded record, and the button asks the presenter to delete it. Between onCreate and
 * onDestroy it subscribes to EventStudentRefresh and reloads the same id whenever the add or edit
 * screen, or its own delete, posts one.
 */
package com.evlatia.android.babyplan.Common.View;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evlatia.android.babyplan.Common.EventBus.EventStudentRefresh;
import com.evlatia.android.babyplan.Common.Orm.Student;
import com.evlatia.android.babyplan.Common.Presenter.StudentInfoPresenter;
import com.evlatia.android.babyplan.Common.Utils.BaseActivity;
import com.evlatia.android.babyplan.Common.View.Base.IStudentInfoView;
import com.evlatia.android.babyplan.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GreenDaoInfoActivity extends BaseActivity implements IStudentInfoView {

    private Context mContext = this;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.number)
    TextView mNumber;
    @BindView(R.id.sex)
    TextView mSex;
    @BindView(R.id.age)
    TextView mAge;
    @BindView(R.id.image)
    TextView mImage;
    @BindView(R.id.create_time)
    TextView mCreateTime;
    private StudentInfoPresenter mPresenter;
    /**
     * Taken from the "id" extra, and -1 when absent; it is reused for reloads and deletes.
     */
    private Long mId;
    private Student mStudent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_green_dao_info);

        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so EventBus stops holding this activity
        // once it is destroyed.
        EventBus.getDefault().register(this);
        mPresenter = new StudentInfoPresenter(this);
        // The key here is "id", unlike the "s_id" key the editor reads.
        mId = getIntent().getLongExtra("id", -1L);

        if (mId >= 0L)
            mPresenter.loadInfo(mId);
        else
            showToast("传来文件错误");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.green_dao_edit_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.item_edit:
                // mStudent is set only in onLoadInfoSuccess; until then there is nothing to edit.
                // The editor reads this id under the key "s_id".
                if (mStudent != null)
                    startActivity(new Intent(mContext, GreenDaoEditActivity.class).putExtra("s_id", mStudent.getId()));
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(EventStudentRefresh event) {
        mPresenter.loadInfo(mId);
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoadInfoSuccess(Student student) {
        // Remembering the record is what enables the edit menu item.
        mStudent = student;
        mName.setText("名字：" + student.getName());
        mNumber.setText("编号：" + student.getId());
        mSex.setText("性别：" + student.getSex());
        mAge.setText("年龄：" + student.getAge() + "岁");
        mImage.setText("图片：" + student.getImg());
        mCreateTime.setText("创建时间：" + student.getCreateTime());
    }

    @Override
    public void onLoadInfoFailed(Object failed) {
        showToast("加载错误");
    }

    @Override
    public void onDelSuccess() {
        EventBus.getDefault().post(new EventStudentRefresh());
        showToast("删除成功");
        finish();
    }

    @Override
    public void onDelFailed() {
        showToast("删除失败");
    }

    @OnClick(R.id.btn)
    public void onViewClicked() {
        // Deletes by the id from the intent; the presenter reports back through onDelSuccess or
        // onDelFailed.
        mPresenter.del(mId);
    }
}
