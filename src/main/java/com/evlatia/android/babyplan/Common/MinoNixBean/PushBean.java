/*
 * Models a push message with numeric id, mt and no, a string mcid, an untyped data payload and a
 * nested ApsBean, matching the JSON shape sketched above the fields. Every field name equals its
 * JSON key except content-available, which Gson's @SerializedName maps onto the nested
 * contentavailable field. Both toString methods print every field, and the outer one prints aps
 * through the nested toString.
 */
package com.evlatia.android.babyplan.Common.MinoNixBean;

import com.google.gson.annotations.SerializedName;

public class PushBean {

    /**
     * id : 6885354
     * mt : 1
     * no : 1
     * mcid : <mcid>
     * data : null
     * aps : {"content-available":1,"alert":""}
     */

    private int id;
    private int mt;
    private int no;
    private String mcid;
    /**
     * Declared as Object so that any JSON value fits. Gson fills such a field with a map, a list,
     * a string, a number, a boolean or null, depending on the JSON, so callers must check the type
     * before they use it.
     */
    private Object data;
    private ApsBean aps;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMt() {
        return mt;
    }

    public void setMt(int mt) {
        this.mt = mt;
    }

    public int getNo() {
        return no;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public String getMcid() {
        return mcid;
    }

    public void setMcid(String mcid) {
        this.mcid = mcid;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public ApsBean getAps() {
        return aps;
    }

    public void setAps(ApsBean aps) {
        this.aps = aps;
    }

    @Override
    public String toString() {
        // String concatenation turns a null mcid, data or aps into the text null rather than
        // throwing.
        return "PushBean{" +
                "id=" + id +
                ", mt=" + mt +
                ", no=" + no +
                ", mcid='" + mcid + '\'' +
                ", data=" + data +
                ", aps=" + aps +
                '}';
    }

    public static class ApsBean {
        /**
         * content-available : 1
         * alert :
         */

        @SerializedName("content-available")
        private int contentavailable;
        private String alert;

        public int getContentavailable() {
            return contentavailable;
        }

        public void setContentavailable(int contentavailable) {
            this.contentavailable = contentavailable;
        }

        public String getAlert() {
            return alert;
        }

        public void setAlert(String alert) {
            this.alert = alert;
        }

        @Override
        public String toString() {
            return "ApsBean{" +
                    "contentavailable=" + contentavailable +
                    ", alert='" + alert + '\'' +
                    '}';
        }
    }
}
