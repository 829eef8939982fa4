/*
 * Models a server reply that carries a status code, a trace string, a message and a DataBean
 * holding one String value per sport key. The field names match the keys in the sample JSON above
 * them, and every getter and setter only reads or writes its own field.
 */
package com.MiviRio.control.newBean.bean;

public class GetVenuesSportsTypeBean {


    /**
     * code : 1
     * trace : 15617585561100003
     * msg : 获取当前地区运动场馆分类成功
     * data : {"ski":"3","run":"3","cycling":"3","driving":"3","longboard":"3","kitesurfing":"3","windsurfing":"3","sailing":"3"}
     */

    private int code;
    private String trace;
    private String msg;
    /**
     * Null until setData is called; getData does not create a DataBean.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getTrace() {
        return trace;
    }

    public void setTrace(String trace) {
        this.trace = trace;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * One field per sport key. The sample counts arrive as JSON strings such as "3", so they are
     * kept as String, and a caller needs to parse them before doing arithmetic.
     */
    public static class DataBean {
        /**
         * ski : 3
         * run : 3
         * cycling : 3
         * driving : 3
         * longboard : 3
         * kitesurfing : 3
         * windsurfing : 3
         * sailing : 3
         */

        private String ski;
        private String run;
        private String cycling;
        private String driving;
        private String longboard;
        private String kitesurfing;
        private String windsurfing;
        private String sailing;

        /**
         * Returns the raw text with no conversion or default, so an unset field gives null.
         */
        public String getSki() {
            return ski;
        }

        public void setSki(String ski) {
            this.ski = ski;
        }

        public String getRun() {
            return run;
        }

        public void setRun(String run) {
            this.run = run;
        }

        public String getCycling() {
            return cycling;
        }

        public void setCycling(String cycling) {
            this.cycling = cycling;
        }

        public String getDriving() {
            return driving;
        }

        public void setDriving(String driving) {
            this.driving = driving;
        }

        public String getLongboard() {
            return longboard;
        }

        public void setLongboard(String longboard) {
            this.longboard = longboard;
        }

        public String getKitesurfing() {
            return kitesurfing;
        }

        public void setKitesurfing(String kitesurfing) {
            this.kitesurfing = kitesurfing;
        }

        public String getWindsurfing() {
            return windsurfing;
        }

        public void setWindsurfing(String windsurfing) {
            this.windsurfing = windsurfing;
        }

        public String getSailing() {
            return sailing;
        }

        public void setSailing(String sailing) {
            this.sailing = sailing;
        }
    }
}
