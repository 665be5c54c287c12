/*
 * A mutable province with a name and its city list. The list starts empty, while the two-argument
 * constructor and setCityList keep the caller's own list, null included, so later edits to it show
 * here.
 */
package com.sytalio.tuan.utils.selectprovince.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A province of the picker data, with its cities.
 */
public class ProvinceModel {

    private String name;
    private List<CityModel> cityList = new ArrayList<CityModel>();

    public ProvinceModel() {
    }

    public ProvinceModel(String name, List<CityModel> cityList) {
        this.name = name;
        this.cityList = cityList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CityModel> getCityList() {
        return cityList;
    }

    public void setCityList(List<CityModel> cityList) {
        this.cityList = cityList;
    }
}
