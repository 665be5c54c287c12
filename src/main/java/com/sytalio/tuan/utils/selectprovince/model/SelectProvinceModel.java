/*
 * A plain mutable holder of the picker's four values (province, city, district and zip code),
 * which Region.of reads. It implements Serializable, so Java serialization can write it whole.
 */
package com.sytalio.tuan.utils.selectprovince.model;

import java.io.Serializable;

/**
 * What the province picker hands back on confirm: province, city, district and zip code.
 */
public class SelectProvinceModel implements Serializable {

    /**
     * Any field may be null: the no-argument constructor leaves all four unset until the setters
     * run.
     */
    private String province;
    private String city;
    private String district;
    private String zipcode;

    public SelectProvinceModel() {
    }

    public SelectProvinceModel(String province, String city, String district, String zipcode) {
        this.province = province;
        this.city = city;
        this.district = district;
        this.zipcode = zipcode;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    @Override
    public String toString() {
        // For logging; a null field prints as "null".
        return "SelectProvinceModel [province=" + province + ", city=" + city + ", district="
                + district + ", zipcode=" + zipcode + "]";
    }
}
