/*
 * Read-only card data. There are no setters, so Gson fills the private fields by reflection, and
 * any key missing from the JSON leaves its field null.
 */
package com.hikvision.smarteyes.smartdev.rk3566;

/**
 * 身份证信息，由 Gson 从 SmartData 的 "idCard" 填充；photo 为 base64 编码的照片
 */
public class IDCard {
    private String name;
    private String sex;
    private String nation;
    private String birthday;
    private String address;
    private String id;
    /**
     * Still encoded; callers must decode it before using it as an image.
     */
    private String photo;

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getNation() {
        return nation;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getAddress() {
        return address;
    }

    public String getId() {
        return id;
    }

    public String getPhoto() {
        return photo;
    }
}
