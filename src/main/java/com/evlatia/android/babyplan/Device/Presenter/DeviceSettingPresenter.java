/*
 * Sends device setting commands (child lock, adding and editing alarms) and reads the current
 * child-lock state back from the device. setChildLock maps the switch to 1 or 0 and sends it as a
 * "lock" custom command. loadChildState reads the device detail, keeps a single ChildLockEntity
 * row with the same 1/0 code and passes that code to the view. Each request is wrapped in a
 * CallBack handed to BasePresenter.work, and offline states go to IDeviceSettingView.onBeOffline.
 */
package com.evlatia.android.babyplan.Device.Presenter;

import com.minonix.sdk.device.DeviceManager;
import com.evlatia.android.babyplan.Common.GreenDao.ChildLockEntityDao;
import com.evlatia.android.babyplan.Common.Presenter.BasePresenter;
import com.evlatia.android.babyplan.Common.MinoNixBean.ChildLockEntity;
import com.evlatia.android.babyplan.Common.MinoNixBean.DeviceInfoBean;
import com.evlatia.android.babyplan.Common.Utils.AppGlobal;
import com.evlatia.android.babyplan.Common.Utils.Interface.OnCallBackListener;
import com.evlatia.android.babyplan.Common.Utils.MinonixUtil;
import com.evlatia.android.babyplan.Common.Utils.Tools;
import com.evlatia.android.babyplan.Device.View.Interface.IDeviceSettingView;

import java.util.HashMap;

public class DeviceSettingPresenter extends BasePresenter{

    private final ChildLockEntityDao mDao;
    /**
     * This is the DAO that loadChildState clears and writes.
     */
    private final ChildLockEntityDao mDaoChildLock;
    private IDeviceSettingView mView;

    public DeviceSettingPresenter(IDeviceSettingView view) {
        super(view);
        mView=view;
        mDao = AppGlobal.daoSession.getChildLockEntityDao();
        mDaoChildLock = AppGlobal.daoSession.getChildLockEntityDao();
    }

    public void setChildLock(final boolean isChecked){
        work(new CallBack() {
            @Override
            public void onTodo() {
                // true maps to 1 and false to 0, the same codes loadChildState stores; a checked
                // switch sends {lock=1}.
                int states=0;
                if(isChecked){
                    states=1;
                }else {
                    states=0;
                }

                Tools.SystemOut.out("lock = "+states);

                HashMap<String, Object> params = new HashMap<>();
                params.put("lock",states);
                // Success has no view callback; only the failure text and offline state reach the
                // view.
                MinonixUtil.getInstance().sendCustomCommand(params, new OnCallBackListener() {
                    @Override
                    public void onSuccess(Object data) {

                    }

                    @Override
                    public void onFailed(Object failed) {
                        mView.showMessage(failed.toString());
                    }

                    @Override
                    public void onBeOffline() {
                        mView.onBeOffline();
                    }
                });
            }
        });

    }

    /**
     * alarmMessage is forwarded unchanged, so the caller fills in all of its fields; editAlarm
     * below follows the same pattern.
     */
    public void addAlarm(final DeviceManager.AlarmMessage alarmMessage){
        work(new CallBack() {
            @Override
            public void onTodo() {
                MinonixUtil.getInstance().addAlarm(alarmMessage, new OnCallBackListener() {
                    @Override
                    public void onSuccess(Object data) {
                        mView.onAddAlarmSuccess();
                    }

                    @Override
                    public void onFailed(Object failed) {
                        mView.onAddAlarmError();
                    }

                    @Override
                    public void onBeOffline() {
                        mView.onBeOffline();
                    }
                });
            }
        });
    }

    public void editAlarm(final DeviceManager.AlarmMessage alarmMessage){
        work(new CallBack() {
            @Override
            public void onTodo() {
                MinonixUtil.getInstance().editAlarm(alarmMessage, new OnCallBackListener() {
                    @Override
                    public void onSuccess(Object data) {
                        mView.onEditAlarmSuccess();
                    }

                    @Override
                    public void onFailed(Object failed) {
                        mView.onEditAlarmError();
                    }

                    @Override
                    public void onBeOffline() {
                        mView.onBeOffline();
                    }
                });
            }
        });
    }

    public void loadChildState(){
        work(new CallBack() {
            @Override
            public void onTodo() {
                MinonixUtil.getInstance().getDeviceDetail(new OnCallBackListener() {
                    @Override
                    public void onSuccess(Object data) {
                        DeviceInfoBean bean = (DeviceInfoBean) data;
                        // The whole table is cleared, so after this it holds exactly one row with
                        // the latest state, not tied to any device id.
                        mDaoChildLock.deleteAll();
                        ChildLockEntity childLockEntity = new ChildLockEntity();
                        childLockEntity.setAutoID(null);
                        Tools.SystemOut.out("loadChildState:  isIsChildLockOn = "+bean.isIsChildLockOn());
                        if(bean.isIsChildLockOn()){
                            childLockEntity.setStatus(1);
                        }else {
                            childLockEntity.setStatus(0);
                        }
                        mDaoChildLock.insert(childLockEntity);

                        // Reports the stored code: 1 when the device detail says the lock is on,
                        // otherwise 0.
                        mView.onLoadChildStateSuccess(childLockEntity.getStatus());
                    }

                    @Override
                    public void onFailed(Object failed) {
                        mView.showToast(failed.toString());
                    }

                    @Override
                    public void onBeOffline() {
                        mView.onBeOffline();
                    }
                });
            }
        });

    }
}
