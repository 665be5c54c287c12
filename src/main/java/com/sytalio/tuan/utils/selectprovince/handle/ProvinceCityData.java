/*
 * Reads the picker's nested province, city and district data from an XML asset with SAX and
 * flattens it into a name array and lookup maps that callers read through the getters. Until
 * initProvinceDatas has run, the getters return empty arrays and maps, null province and city
 * names, and empty district and zip values. A failure partway is logged and keeps whatever was
 * filled before it.
 */
package com.sytalio.tuan.utils.selectprovince.handle;

import android.content.Context;
import android.content.res.AssetManager;

import com.gm.b.util.Logger;
import com.sytalio.tuan.data.XmlParserHandler;
import com.sytalio.tuan.utils.selectprovince.model.CityModel;
import com.sytalio.tuan.utils.selectprovince.model.DistrictModel;
import com.sytalio.tuan.utils.selectprovince.model.ProvinceModel;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * Province, city, district and zip code data of the picker, read from assets/province_data.xml.
 * Cities are looked up by province name, districts by city name and zip codes by district name.
 */
public class ProvinceCityData {

    private static final String DATA_FILE = "province_data.xml";

    private final Context context;

    /** 所有省 */
    private String[] mProvinceDatas = new String[0];
    /** key - 省 value - 市 */
    private Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
    /** key - 市 value - 区 */
    private Map<String, String[]> mDistrictDatasMap = new HashMap<String, String[]>();
    /** key - 区 value - 邮编 */
    private Map<String, String> mZipcodeDatasMap = new HashMap<String, String>();

    /**
     * Province and city stay null unless the parse finds a first province and a first city, while
     * district and zip start empty instead.
     */
    private String mCurrentProviceName;
    private String mCurrentCityName;
    private String mCurrentDistrictName = "";
    private String mCurrentZipCode = "";

    public ProvinceCityData(Context context) {
        this.context = context;
    }

    /**
     * Parses the data file and fills the arrays and maps; the first province, its first city and
     * that city's first district become the current ones.
     */
    public void initProvinceDatas() {
        AssetManager asset = context.getAssets();
        InputStream input = null;
        try {
            input = asset.open(DATA_FILE);
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser parser = spf.newSAXParser();
            XmlParserHandler handler = new XmlParserHandler();
            parser.parse(input, handler);
            List<ProvinceModel> provinceList = handler.getDataList();

            // The first entry at each level becomes the current one, and an empty level stops the
            // descent: a first province with no cities leaves the city, district and zip at their
            // starting values.
            if (provinceList != null && !provinceList.isEmpty()) {
                mCurrentProviceName = provinceList.get(0).getName();
                List<CityModel> cityList = provinceList.get(0).getCityList();
                if (cityList != null && !cityList.isEmpty()) {
                    mCurrentCityName = cityList.get(0).getName();
                    List<DistrictModel> districtList = cityList.get(0).getDistrictList();
                    if (districtList != null && !districtList.isEmpty()) {
                        mCurrentDistrictName = districtList.get(0).getName();
                        mCurrentZipCode = districtList.get(0).getZipcode();
                    }
                }
            }

            // Second pass: each province name maps to its city names, and each city name to its
            // district names, in list order.
            mProvinceDatas = new String[provinceList.size()];
            for (int i = 0; i < provinceList.size(); i++) {
                ProvinceModel province = provinceList.get(i);
                mProvinceDatas[i] = province.getName();
                List<CityModel> cityList = province.getCityList();
                String[] cityNames = new String[cityList.size()];
                for (int j = 0; j < cityList.size(); j++) {
                    CityModel city = cityList.get(j);
                    cityNames[j] = city.getName();
                    List<DistrictModel> districtList = city.getDistrictList();
                    String[] districtNames = new String[districtList.size()];
                    for (int k = 0; k < districtList.size(); k++) {
                        DistrictModel district = districtList.get(k);
                        // Keys are names alone, so two districts (or cities) with the same name in
                        // different places share one entry, and the later one in the file wins.
                        mZipcodeDatasMap.put(district.getName(), district.getZipcode());
                        districtNames[k] = district.getName();
                    }
                    mDistrictDatasMap.put(cityNames[j], districtNames);
                }
                mCitisDatasMap.put(province.getName(), cityNames);
            }
        } catch (Exception e) {
            // One catch covers a missing asset, parser setup and malformed XML alike.
            Logger.error("initProvinceDatas failed: %s", e);
        } finally {
            // input is null when open itself failed; a failing close is ignored so it cannot
            // replace the result.
            if (input != null) {
                try {
                    input.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * These return the live arrays and maps rather than copies, so a caller's changes show up
     * here.
     */
    public String[] getmProvinceDatas() {
        return mProvinceDatas;
    }

    public Map<String, String[]> getmCitisDatasMap() {
        return mCitisDatasMap;
    }

    public Map<String, String[]> getmDistrictDatasMap() {
        return mDistrictDatasMap;
    }

    public Map<String, String> getmZipcodeDatasMap() {
        return mZipcodeDatasMap;
    }

    public String getmCurrentProviceName() {
        return mCurrentProviceName;
    }

    public String getmCurrentCityName() {
        return mCurrentCityName;
    }

    public String getmCurrentDistrictName() {
        return mCurrentDistrictName;
    }

    public String getmCurrentZipCode() {
        return mCurrentZipCode;
    }
}
