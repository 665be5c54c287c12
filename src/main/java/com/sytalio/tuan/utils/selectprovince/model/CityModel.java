/*
 * A mutable city with a name and its district list. The list starts empty, but the two-argument
 * constructor and setDistrictList store whatever list they are given, null included, so later
 * changes to that list show up here.
 */
package com.sytalio.tuan.utils.selectprovince.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A city of the picker data, with its districts.
 */
public class CityModel {

    private String name;
    private List<DistrictModel> districtList = new ArrayList<DistrictModel>();

    public CityModel() {
    }

    public CityModel(String name, List<DistrictModel> districtList) {
        this.name = name;
        this.districtList = districtList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<DistrictModel> getDistrictList() {
        return districtList;
    }

    public void setDistrictList(List<DistrictModel> districtList) {
        this.districtList = districtList;
    }
}
