package com.norneren.mall.module.model;

import java.io.Serializable;

/**
 * A delivery address. province/city/district are region codes (as the city picker's ids),
 * the *Name fields their names. Callers read the fields directly.
 */
public class AddressModel implements Serializable {

    public int id;
    public String name;
    public String mobileNo;
    public String province;
    public String city;
    public String district;
    public String provinceName;
    public String cityName;
    public String districtName;
    public String detail;
    public boolean preferred;
}
