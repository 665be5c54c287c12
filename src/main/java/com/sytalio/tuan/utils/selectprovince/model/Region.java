package com.sytalio.tuan.utils.selectprovince.model;

import java.io.Serializable;

/**
 * A place chosen with the province picker, as the address screen reads it: province, city, area
 * (district) and its zip code.
 */
public class Region implements Serializable {

    private final String province;
    private final String city;
    private final String area;
    private final String zip;

    public Region(String province, String city, String area, String zip) {
        this.province = province;
        this.city = city;
        this.area = area;
        this.zip = zip;
    }

    /** The picker's result in the address screen's terms (district → area, zipcode → zip). */
    public static Region of(SelectProvinceModel model) {
        return new Region(model.getProvince(), model.getCity(), model.getDistrict(), model.getZipcode());
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public String getZip() {
        return zip;
    }

    @Override
    public String toString() {
        return "Region{province=" + province + ", city=" + city + ", area=" + area + ", zip=" + zip + "}";
    }
}
