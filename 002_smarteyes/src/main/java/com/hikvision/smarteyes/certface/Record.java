/*
 * A mutable bean for one card read: fourteen string fields, each null until its setter runs or a
 * JSON key fills it, plus a Bitmap and a byte array for the photo. The two photo fields are
 * independent: setting one leaves the other as it was, and neither is derived from the strings.
 */
package com.hikvision.smarteyes.certface;

import android.graphics.Bitmap;

/**
 * 证件信息
 * Filled by IdCardAnalysis or by Gson from the service's JSON, so the field names are the JSON
 * keys. The photo is set apart and is left out of JSON.
 * type: "" resident card, "J" Hong Kong/Macao/Taiwan residence card, "I" permanent residence card.
 */
public class Record {
    /**
     * Renaming any of these fields changes the JSON key Gson reads and writes, so data from the
     * service would stop filling it.
     */
    private String type;
    private String name;
    private String sex;
    private String race;
    private String birthday;
    private String address;
    private String cardNo;
    private String cardId;
    private String regOrg;
    private String validate;
    private String passNum;
    private String issueNum;
    private String chineseName;
    private String version;
    /**
     * Gson skips transient fields in both directions, so a Record parsed from JSON has a null
     * bitmap until setCardBitmap is called.
     */
    private transient Bitmap cardBitmap;
    /**
     * Also transient, so the image bytes never appear in the JSON and are null in a Record parsed
     * from it.
     */
    private transient byte[] cardImgData;

    /**
     * Gson can build instances through this no-argument constructor before it sets fields by
     * reflection.
     */
    public Record() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getRace() {
        return race;
    }

    public void setRace(String race) {
        this.race = race;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getRegOrg() {
        return regOrg;
    }

    public void setRegOrg(String regOrg) {
        this.regOrg = regOrg;
    }

    public String getValidate() {
        return validate;
    }

    public void setValidate(String validate) {
        this.validate = validate;
    }

    public String getPassNum() {
        return passNum;
    }

    public void setPassNum(String passNum) {
        this.passNum = passNum;
    }

    public String getIssueNum() {
        return issueNum;
    }

    public void setIssueNum(String issueNum) {
        this.issueNum = issueNum;
    }

    public String getChineseName() {
        return chineseName;
    }

    public void setChineseName(String chineseName) {
        this.chineseName = chineseName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public Bitmap getCardBitmap() {
        return cardBitmap;
    }

    public void setCardBitmap(Bitmap cardBitmap) {
        this.cardBitmap = cardBitmap;
    }

    /**
     * Returns the stored array itself, so any change the caller makes to it shows up in this
     * record.
     */
    public byte[] getCardImgData() {
        return cardImgData;
    }

    /**
     * Keeps the caller's array reference rather than a copy.
     */
    public void setCardImgData(byte[] cardImgData) {
        this.cardImgData = cardImgData;
    }
}
