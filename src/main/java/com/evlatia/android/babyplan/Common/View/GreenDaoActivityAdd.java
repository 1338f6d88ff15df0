/*
 * Form screen for creating a student record. Saving from the options menu reads the four text
 * fields as raw strings and passes them to AddStudentPresenter, which answers through the
 * IStudentAddView callbacks. On success it posts a refresh event over EventBus so screens that
 * show students can reload, then closes.
 */
package com.evlatia.android.babyplan.Common.View;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evlatia.android.babyplan.Common.EventBus.EventStudentRefresh;
import com.evlatia.android.babyplan.Common.Presenter.AddStudentPresenter;
import com.evlatia.android.babyplan.Common.Utils.BaseActivity;
import com.evlatia.android.babyplan.Common.View.Base.IStudentAddView;
import com.evlatia.android.babyplan.R;

import org.greenrobot.eventbus.EventBus;

public class GreenDaoActivityAdd extends BaseActivity implements IStudentAddView {

    /**
     * Filled in by ButterKnife.bind in onCreate. These fields are null before that call, and they
     * must not be private because the binding class assigns them directly.
     */
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.et_sex)
    EditText mEtSex;
    @BindView(R.id.et_age)
    EditText mEtAge;
    @BindView(R.id.et_image)
    EditText mEtImage;

    private AddStudentPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_green_dao);

        ButterKnife.bind(this);
        mPresenter = new AddStudentPresenter(this);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.green_dao_add_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.item_save:

                String name = mEtName.getText().toString();
                String sex = mEtSex.getText().toString();
                String age = mEtAge.getText().toString();
                String image = mEtImage.getText().toString();
                // No checks happen here; empty fields are passed as empty strings.
                mPresenter.save(name, sex, age, image);

                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSaveSuccess() {
        // Posted before finish so subscribers such as GreenDaoInfoActivity reload while this
        // screen closes.
        EventBus.getDefault().post(new EventStudentRefresh());
        showToast("添加成功");
        finish();
    }

    @Override
    public void onSaveFailed() {
        showToast("添加失败");
    }
}
