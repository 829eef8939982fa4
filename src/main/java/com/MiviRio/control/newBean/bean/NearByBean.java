/*
 * Models the nearby-users reply: a status code, trace and message, then a DataBean whose users
 * list holds one UsersBean per user with profile fields, current position and motion values, and
 * totals. Every accessor is a plain read or write except getNickname, which URL-decodes the stored
 * nickname as UTF-8 on each call. The toString methods nest, so printing a NearByBean prints its
 * DataBean, which prints every UsersBean in the list.
 */
package com.MiviRio.control.newBean.bean;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public class NearByBean {
    /**
     * Prints data through DataBean.toString, which in turn prints each user, so the output grows
     * with the number of users; a null data prints as "null".
     */
    @Override
    public String toString() {
        return "NearByBean{" +
                "code=" + code +
                ", trace='" + trace + '\'' +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * code : 1
     * trace : 1564562492210329
     * msg : 获取成功
     * data : {"users":[{"age":0,"sex":1,"current_speed":"2.1","current_altitude":"7.1","current_accuracy":"155460","current_timeStamps":"0","current_realtime_rank":"0","current_sports_type":"ski","distance":"0.0","nearby_cnt":0,"sport_status":"1","is_anonymous":1,"current_distance":0,"record_data_id":6575,"rongyun_token":"","hobby":"","hobby_name":"","total_distance":"0.0","avg_speed":"0.0","record_cnt":1,"is_ski_sport":0}]}
     */
    private int code;
    /**
     * Kept as text; nothing in this class parses it.
     */
    private String trace;
    /**
     * Server message, stored exactly as received.
     */
    private String msg;
    /**
     * Null until setData is called; getData does not create a DataBean.
     */
    private DataBean data;

    /**
     * Returns the raw code; this class does not interpret it.
     */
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
     * Wraps the users array of the reply.
     */
    public static class DataBean {
        /**
         * users : [{"age":0,"sex":1,"current_speed":"2.1","current_altitude":"7.1","current_accuracy":"155460","current_timeStamps":"0","current_realtime_rank":"0","current_sports_type":"ski","distance":"0.0","nearby_cnt":0,"sport_status":"1","is_anonymous":1,"current_distance":0,"record_data_id":6575,"rongyun_token":"","hobby":"","hobby_name":"","total_distance":"0.0","avg_speed":"0.0","record_cnt":1,"is_ski_sport":0}]
         */

        private List<UsersBean> users;

        /**
         * Relies on List.toString, which calls UsersBean.toString for each element.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "users=" + users +
                    '}';
        }

        /**
         * Returns the stored list itself rather than a copy, so changes made through it show up in
         * this bean.
         */
        public List<UsersBean> getUsers() {
            return users;
        }

        public void setUsers(List<UsersBean> users) {
            this.users = users;
        }

        /**
         * One user entry. Numeric-looking values such as current_speed, current_altitude,
         * distance, total_distance and avg_speed arrive as JSON strings in the sample and are kept
         * as String. age, sex, nearby_cnt, is_anonymous, current_distance, record_data_id,
         * record_cnt and is_ski_sport are int. Fields absent from the sample, such as user_id,
         * nickname, avatar, the coordinates and talk, are still declared and hold 0 or null unless
         * set.
         */
        public static class UsersBean {
            /**
             * age : 0
             * sex : 1
             * current_speed : 2.1
             * current_altitude : 7.1
             * current_accuracy : 155460
             * current_timeStamps : 0
             * current_realtime_rank : 0
             * current_sports_type : ski
             * distance : 0.0
             * nearby_cnt : 0
             * sport_status : 1
             * is_anonymous : 1
             * current_distance : 0
             * record_data_id : 6575
             * rongyun_token :
             * hobby :
             * hobby_name :
             * total_distance : 0.0
             * avg_speed : 0.0
             * record_cnt : 1
             * is_ski_sport : 0
             */

            @Override
            public String toString() {
                // Prints the raw nickname field, not the decoded value that getNickname returns,
                // and includes every declared field, including user_id, mobile and the
                // coordinates.
                return "UsersBean{" +
                        "user_id=" + user_id +
                        ", real_name='" + real_name + '\'' +
                        ", nickname='" + nickname + '\'' +
                        ", mobile='" + mobile + '\'' +
                        ", avatar='" + avatar + '\'' +
                        ", age=" + age +
                        ", sex=" + sex +
                        ", current_longitude='" + current_longitude + '\'' +
                        ", current_latitude='" + current_latitude + '\'' +
                        ", current_speed='" + current_speed + '\'' +
                        ", current_altitude='" + current_altitude + '\'' +
                        ", current_accuracy='" + current_accuracy + '\'' +
                        ", current_timeStamps='" + current_timeStamps + '\'' +
                        ", current_realtime_rank='" + current_realtime_rank + '\'' +
                        ", current_sports_type='" + current_sports_type + '\'' +
                        ", distance='" + distance + '\'' +
                        ", nearby_cnt=" + nearby_cnt +
                        ", sport_status='" + sport_status + '\'' +
                        ", is_anonymous=" + is_anonymous +
                        ", current_distance=" + current_distance +
                        ", record_data_id=" + record_data_id +
                        ", rongyun_token='" + rongyun_token + '\'' +
                        ", hobby='" + hobby + '\'' +
                        ", hobby_name='" + hobby_name + '\'' +
                        ", total_distance='" + total_distance + '\'' +
                        ", avg_speed='" + avg_speed + '\'' +
                        ", record_cnt=" + record_cnt +
                        ", talk='" + talk + '\'' +
                        ", is_ski_sport=" + is_ski_sport +
                        '}';
            }

            /**
             * Not in the sample; as a primitive int it reads 0 when never set.
             */
            private int user_id;
            private String real_name;
            private String nickname;
            private String mobile;
            private String avatar;
            private int age;
            private int sex;
            /**
             * Longitude and latitude are kept as strings, and converting them to numbers is left
             * to callers.
             */
            private String current_longitude;
            private String current_latitude;
            private String current_speed;
            private String current_altitude;
            private String current_accuracy;
            private String current_timeStamps;
            private String current_realtime_rank;
            private String current_sports_type;
            private String distance;
            private int nearby_cnt;
            private String sport_status;
            private int is_anonymous;
            /**
             * Stored as int, while distance is a String; no code here relates the two values.
             */
            private int current_distance;
            private int record_data_id;
            /**
             * Can be an empty string, as in the sample, and no null or empty check is made on it.
             */
            private String rongyun_token;
            private String hobby;
            private String hobby_name;
            private String total_distance;
            private String avg_speed;
            private int record_cnt;
            /**
             * Not part of the sample JSON; it stays null unless set.
             */
            private String talk;
            private int is_ski_sport;

            public int getUser_id() {
                return user_id;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }

            public String getReal_name() {
                return real_name;
            }

            public void setReal_name(String real_name) {
                this.real_name = real_name;
            }

            /**
             * Decodes the stored nickname on every call with URLDecoder using UTF-8. For example,
             * "Ann%20Lee" and "Ann+Lee" both give "Ann Lee". A null or empty value skips decoding
             * and is returned as it is.
             */
            public String getNickname() {
                if (nickname != null && !nickname.equals("") ){
                    // Stays null if the charset is rejected, and that null is what the method then
                    // returns.
                    String s = null;
                    try {
                        // A malformed escape, such as the trailing "%" in "50%", makes URLDecoder
                        // throw IllegalArgumentException, which the catch below does not handle.
                        s = URLDecoder.decode(nickname, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    return s;
                }
                return nickname;
            }

            /**
             * Stores the value unchanged. Because the getter decodes, passing back a value from
             * getNickname decodes it twice: "a%2520b" reads as "a%20b", and after one round trip
             * as "a b".
             */
            public void setNickname(String nickname) {
                this.nickname = nickname;
            }


            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public  String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public int getAge() {
                return age;
            }

            public void setAge(int age) {
                this.age = age;
            }

            public int getSex() {
                return sex;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }

            public String getCurrent_longitude() {
                return current_longitude;
            }

            public void setCurrent_longitude(String current_longitude) {
                this.current_longitude = current_longitude;
            }

            public String getCurrent_latitude() {
                return current_latitude;
            }

            public void setCurrent_latitude(String current_latitude) {
                this.current_latitude = current_latitude;
            }

            public String getCurrent_speed() {
                return current_speed;
            }

            public void setCurrent_speed(String current_speed) {
                this.current_speed = current_speed;
            }

            public String getCurrent_altitude() {
                return current_altitude;
            }

            public void setCurrent_altitude(String current_altitude) {
                this.current_altitude = current_altitude;
            }

            public String getCurrent_accuracy() {
                return current_accuracy;
            }

            public void setCurrent_accuracy(String current_accuracy) {
                this.current_accuracy = current_accuracy;
            }

            public String getCurrent_timeStamps() {
                return current_timeStamps;
            }

            public void setCurrent_timeStamps(String current_timeStamps) {
                this.current_timeStamps = current_timeStamps;
            }

            public String getCurrent_realtime_rank() {
                return current_realtime_rank;
            }

            public void setCurrent_realtime_rank(String current_realtime_rank) {
                this.current_realtime_rank = current_realtime_rank;
            }

            public String getCurrent_sports_type() {
                return current_sports_type;
            }

            public void setCurrent_sports_type(String current_sports_type) {
                this.current_sports_type = current_sports_type;
            }

            public String getDistance() {
                return distance;
            }

            public void setDistance(String distance) {
                this.distance = distance;
            }

            public int getNearby_cnt() {
                return nearby_cnt;
            }

            public void setNearby_cnt(int nearby_cnt) {
                this.nearby_cnt = nearby_cnt;
            }

            public String getSport_status() {
                return sport_status;
            }

            public void setSport_status(String sport_status) {
                this.sport_status = sport_status;
            }

            public int getIs_anonymous() {
                return is_anonymous;
            }

            public void setIs_anonymous(int is_anonymous) {
                this.is_anonymous = is_anonymous;
            }

            public int getCurrent_distance() {
                return current_distance;
            }

            public void setCurrent_distance(int current_distance) {
                this.current_distance = current_distance;
            }

            public int getRecord_data_id() {
                return record_data_id;
            }

            public void setRecord_data_id(int record_data_id) {
                this.record_data_id = record_data_id;
            }

            public String getRongyun_token() {
                return rongyun_token;
            }

            public void setRongyun_token(String rongyun_token) {
                this.rongyun_token = rongyun_token;
            }

            public String getHobby() {
                return hobby;
            }

            public void setHobby(String hobby) {
                this.hobby = hobby;
            }

            public String getHobby_name() {
                return hobby_name;
            }

            public void setHobby_name(String hobby_name) {
                this.hobby_name = hobby_name;
            }

            public String getTotal_distance() {
                return total_distance;
            }

            public void setTotal_distance(String total_distance) {
                this.total_distance = total_distance;
            }

            public String getAvg_speed() {
                return avg_speed;
            }

            public void setAvg_speed(String avg_speed) {
                this.avg_speed = avg_speed;
            }

            public int getRecord_cnt() {
                return record_cnt;
            }

            public void setRecord_cnt(int record_cnt) {
                this.record_cnt = record_cnt;
            }

            public String getTalk() {
                return talk;
            }

            public void setTalk(String talk) {
                this.talk = talk;
            }

            /**
             * Returned as an int; the sample value is 0, and nothing in this class maps it to a
             * boolean.
             */
            public int getIs_ski_sport() {
                return is_ski_sport;
            }

            public void setIs_ski_sport(int is_ski_sport) {
                this.is_ski_sport = is_ski_sport;
            }
        }
    }


}
