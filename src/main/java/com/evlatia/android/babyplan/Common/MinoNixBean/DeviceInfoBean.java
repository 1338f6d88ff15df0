/*
 * Read-only Gson target for the device detail reply. It nests play state as PlayinfoBean, then
 * ExtrasBean, then ContentBean. Callers reach the playing item through
 * getPlayinfo().getExtras().getContent() and must check each level for null.
 */
package com.evlatia.android.babyplan.Common.MinoNixBean;

import java.util.List;

/**
 * SDK data of getDeviceDetail. playinfo.status is readying/loading/start/pause/stop, mode the
 * play mode, extras.content the item playing (null when none).
 */
public class DeviceInfoBean {
    private String name;
    private int battery;
    private int volume;
    private boolean power;
    /**
     * Gson matches the JSON key isChildLockOn by field name, and the getter for it is named
     * isIsChildLockOn.
     */
    private boolean isChildLockOn;
    /**
     * Family members are parsed into UsersBeanEntity; their headimg and checked fields keep their
     * defaults until they are set locally.
     */
    private List<UsersBeanEntity> users;
    private PlayinfoBean playinfo;

    public String getName() {
        return name;
    }

    public int getBattery() {
        return battery;
    }

    public int getVolume() {
        return volume;
    }

    public boolean isPower() {
        return power;
    }

    public boolean isIsChildLockOn() {
        return isChildLockOn;
    }

    public List<UsersBeanEntity> getUsers() {
        return users;
    }

    public PlayinfoBean getPlayinfo() {
        return playinfo;
    }

    /**
     * Static, so PlayStateBean can reuse it on its own for the play state reply.
     */
    public static class PlayinfoBean {
        private String status;
        private int mode;
        private ExtrasBean extras;

        public String getStatus() {
            return status;
        }

        public int getMode() {
            return mode;
        }

        public ExtrasBean getExtras() {
            return extras;
        }

        public static class ExtrasBean {
            private ContentBean content;

            public ContentBean getContent() {
                return content;
            }

            /**
             * id and catid are ints, so each reads 0 when its key is absent.
             */
            public static class ContentBean {
                private int id;
                private int catid;
                private String title;

                public int getId() {
                    return id;
                }

                public int getCatid() {
                    return catid;
                }

                public String getTitle() {
                    return title;
                }
            }
        }
    }
}
