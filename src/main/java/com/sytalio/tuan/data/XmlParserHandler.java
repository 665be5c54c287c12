/*
 * Builds the province tree as the parser streams. startElement opens a province or city model, and
 * each district goes straight into the open city. endElement attaches the finished city to its
 * province and the finished province to the list. Only the current province and city are held, so
 * a district outside any city, or a city outside any province, is dropped. getDataList returns the
 * live list, which is cleared when a new document starts.
 */
package com.sytalio.tuan.data;

import com.sytalio.tuan.utils.selectprovince.model.CityModel;
import com.sytalio.tuan.utils.selectprovince.model.DistrictModel;
import com.sytalio.tuan.utils.selectprovince.model.ProvinceModel;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * SAX handler for the province picker data: {@code <province name>} holding {@code <city name>}
 * holding {@code <district name zipcode>}.
 */
public class XmlParserHandler extends DefaultHandler {

    /**
     * Reused across parses; startDocument empties it, so a second parse replaces the data rather
     * than appending to it.
     */
    private final List<ProvinceModel> provinceList = new ArrayList<ProvinceModel>();
    private ProvinceModel provinceModel;
    private CityModel cityModel;

    public List<ProvinceModel> getDataList() {
        return provinceList;
    }

    @Override
    public void startDocument() throws SAXException {
        provinceList.clear();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes)
            throws SAXException {
        // Non-namespace-aware parsers may leave localName empty and report the tag only as qName;
        // either way "province" matches.
        String tag = localName == null || localName.length() == 0 ? qName : localName;
        if ("province".equals(tag)) {
            provinceModel = new ProvinceModel(attributes.getValue("name"), new ArrayList<CityModel>());
        } else if ("city".equals(tag)) {
            cityModel = new CityModel(attributes.getValue("name"), new ArrayList<DistrictModel>());
        } else if ("district".equals(tag)) {
            String zipcode = attributes.getValue("zipcode");
            // A district with no zipcode attribute gets "", so no model holds a null zipcode.
            DistrictModel district = new DistrictModel(attributes.getValue("name"), zipcode == null ? "" : zipcode);
            if (cityModel != null) {
                cityModel.getDistrictList().add(district);
            }
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        String tag = localName == null || localName.length() == 0 ? qName : localName;
        if ("city".equals(tag)) {
            if (provinceModel != null && cityModel != null) {
                provinceModel.getCityList().add(cityModel);
            }
            // Clearing the city keeps a later stray district from being added to a city that is
            // already closed.
            cityModel = null;
        } else if ("province".equals(tag)) {
            if (provinceModel != null) {
                provinceList.add(provinceModel);
            }
            // Cleared for the same reason, so a city after this closing tag is not attached to the
            // finished province.
            provinceModel = null;
        }
    }
}
