package com.valsator.translator.mode;

/**
 * One language row: display name, code, flag image file name and type (0 plain, 1 recent source,
 * 2 chosen source, 3 recent target, 4 chosen target).
 */
public class FlagCountry {
    private int id;
    private String countryName;
    private String countryCode;
    private String imagePath;
    private int type;

    public FlagCountry() {
    }

    public FlagCountry(String countryName, String countryCode, String imagePath) {
        this(countryName, countryCode, imagePath, 0);
    }

    public FlagCountry(String countryName, String countryCode, String imagePath, int type) {
        this.countryName = countryName;
        this.countryCode = countryCode;
        this.imagePath = imagePath;
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
