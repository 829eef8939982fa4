/*
 * Read-only holder for one map reward: its position, the images before and after it is taken, the
 * taker's nick name and receive time, the amount and a name.
 */
package com.MiviRio.control.newBean.bean;

/**
 * One reward (treasure) on the map. type 4 is a buoy; is_receive 0 means nobody took it yet.
 * money is in fen.
 */
public class RewardDataBean {
    private int reward_item_id;
    private int type;
    private int is_receive;
    private int is_open;
    /**
     * Latitude and longitude are kept as doubles to place the reward on the map.
     */
    private double latitude;
    private double longitude;
    private String image;
    private String received_image;
    private String nick_name;
    /**
     * Integer fen, so 150 means 1.50 yuan; divide by 100 for display.
     */
    private int money;
    private String receive_time;
    private String kong_content;
    private String name;

    public int getReward_item_id() {
        return reward_item_id;
    }

    public int getType() {
        return type;
    }

    public int getIs_receive() {
        return is_receive;
    }

    public int getIs_open() {
        return is_open;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getImage() {
        return image;
    }

    public String getReceived_image() {
        return received_image;
    }

    public String getNick_name() {
        return nick_name;
    }

    public int getMoney() {
        return money;
    }

    public String getReceive_time() {
        return receive_time;
    }

    public String getKong_content() {
        return kong_content;
    }

    public String getName() {
        return name;
    }
}
