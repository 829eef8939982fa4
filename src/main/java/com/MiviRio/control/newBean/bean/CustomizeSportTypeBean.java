/*
 * Holds one sport type: an int id, a name, a net_url string and an int local_url. All four are set
 * through the constructor, can be changed with setters, and are printed by toString.
 */
package com.MiviRio.control.newBean.bean;

public class CustomizeSportTypeBean {
    private int sport_type_id;
    private  String net_url;
    private int local_url;
    private  String name;

    /**
     * Takes every field at once. There is no no-argument constructor, so any code that builds this
     * bean must supply all four values.
     */
    public CustomizeSportTypeBean(int sport_type_id, String net_url, int local_url, String name) {
        this.sport_type_id = sport_type_id;
        this.net_url = net_url;
        this.local_url = local_url;
        this.name = name;
    }

    public int getSport_type_id() {
        return sport_type_id;
    }

    public void setSport_type_id(int sport_type_id) {
        this.sport_type_id = sport_type_id;
    }

    public String getNet_url() {
        return net_url;
    }

    public void setNet_url(String net_url) {
        this.net_url = net_url;
    }

    public int getLocal_url() {
        return local_url;
    }

    public void setLocal_url(int local_url) {
        this.local_url = local_url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "CustomizeSportTypeBean{" +
                "sport_type_id=" + sport_type_id +
                ", net_url='" + net_url + '\'' +
                ", local_url=" + local_url +
                ", name='" + name + '\'' +
                '}';
    }
}
