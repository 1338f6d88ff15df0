/*
 * Shows every student from StudentPresenter as a "name  age岁" row in a ListView. The activity is
 * registered with EventBus from onCreate to onDestroy, so any EventStudentRefresh posted while it
 * exists reloads the list, even while it is in the background. mStudents keeps the last loaded
 * list so that a tapped row position maps back to a Student id.
 */
package com.evlatia.android.babyplan.Common.View;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.evlatia.android.babyplan.Common.EventBus.EventStudentRefresh;
import com.evlatia.android.babyplan.Common.Orm.Student;
import com.evlatia.android.babyplan.Common.Presenter.StudentPresenter;
import com.evlatia.android.babyplan.Common.Utils.BaseActivity;
import com.evlatia.android.babyplan.Common.View.Base.IStudentView;
import com.evlatia.android.babyplan.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the stored students (greenDAO example). A row opens GreenDaoInfoActivity, the menu opens
 * GreenDaoActivityAdd; the list reloads on EventStudentRefresh.
 */
public class GreenDaoActivity extends BaseActivity implements IStudentView {

    @BindView(R.id.list)
    ListView mList;

    private StudentPresenter mPresenter;
    /**
     * Same list object the rows were built from, so adapter index i matches index i here;
     * onItemClicked relies on that.
     */
    private List<Student> mStudents = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_green_dao);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        mPresenter = new StudentPresenter(this);
        mPresenter.refresh();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.green_dao_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.item_add) {
            startActivity(new Intent(this, GreenDaoActivityAdd.class));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Without a threadMode, the annotation delivers the event on the posting thread; the method
     * name does not change that.
     */
    @Subscribe
    public void onEventMainThread(EventStudentRefresh event) {
        mPresenter.refresh();
    }

    @OnItemClick(R.id.list)
    public void onItemClicked(int position) {
        // Opens the detail screen with the Student's id under the extra "id"; the position indexes
        // into mStudents.
        startActivity(new Intent(this, GreenDaoInfoActivity.class).putExtra("id", mStudents.get(position).getId()));
    }

    @Override
    public void onRefreshSuccess(List<Student> list) {
        // Keeps the presenter's list reference rather than a copy.
        mStudents = list;
        List<String> rows = new ArrayList<>();
        for (Student student : list) {
            // For example, a student named Tom aged 5 shows as "Tom  5岁".
            rows.add(student.getName() + "  " + student.getAge() + "岁");
        }
        // A new adapter is built on each refresh, so the list view starts again from the first
        // row.
        mList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    @Override
    public void onRefreshFailed() {
        showToast("加载错误");
    }
}
