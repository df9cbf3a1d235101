/*
 * Carries one face's attribute results, built either from JSON through Gson or from a binary block
 * read at a given offset. The binary parser reads three four-byte fields followed by ten one-byte
 * attribute codes. The desc getters turn some of those codes into fixed Chinese labels for
 * display, and each of them falls back to an unknown label for codes it does not list.
 */
package com.hikvision.smarteyes.smartdev.smartboard.smartinfobean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hikvision.smarteyes.smartdev.smartboard.data.DevCons;
import com.hikvision.smarteyes.utils.BytesUtils;

public class FaceAttributes extends BaseSmartInfo {
    private int dataIdx;
    private int faceId;
    /**
     * From the buffer this is a four-byte int widened to long; only JSON or a setter can give it a
     * value outside the int range.
     */
    private long timeStamp;
    private int age;
    private int age_stage;
    private int gender;
    private int glass;
    private int express;
    private int race;
    private int mask;
    private int nation;
    private int beard;
    private int hat;

    @Override
    public String toString() {
        return "FaceAttributes{" +
                "dataIdx=" + dataIdx +
                ", faceId=" + faceId +
                ", timeStamp=" + timeStamp +
                ", age=" + age +
                ", age_stage=" + age_stage +
                ", gender=" + gender +
                ", glass=" + glass +
                ", express=" + express +
                ", race=" + race +
                ", mask=" + mask +
                ", nation=" + nation +
                ", beard=" + beard +
                ", hat=" + hat +
                '}';
    }

    /**
     * Gson matches JSON keys to field names exactly (for example age_stage). dataType keeps its
     * default of 0 unless the JSON supplies it, and a null input gives a null result.
     */
    public static FaceAttributes createFormJsonStr(String jsonStr) {
        Gson gson = new Gson();
        FaceAttributes result = gson.fromJson(jsonStr,new TypeToken<FaceAttributes>(){}.getType());
        return result;
    }

    /**
     * Reads 22 bytes from start: dataIdx, faceId and timeStamp as four-byte values at offsets 0, 4
     * and 8, then age through hat as single bytes at offsets 12 to 21. For start 10 the last byte
     * read is buff[31], so the buffer must hold at least start + 22 bytes or an exception is
     * thrown.
     */
    public static FaceAttributes createFormBuf(byte[] buff, int start) {
        int curPos = start;
        FaceAttributes result = new FaceAttributes();
        // The type code is set explicitly because the no-argument constructor leaves dataType at
        // 0.
        result.dataType = DevCons.FACE_UPLOAD_ATTR_INFO;
        result.dataIdx = BytesUtils.recvBufToInt2(buff, curPos, 4);
        curPos += 4;
        result.faceId = BytesUtils.recvBufToInt2(buff, curPos, 4);
        curPos += 4;
        result.timeStamp = BytesUtils.recvBufToInt2(buff, curPos, 4);
        curPos += 4;
        result.age = BytesUtils.oneByteToInt(buff[curPos]);
        curPos += 1;
        result.age_stage = BytesUtils.oneByteToInt(buff[curPos]);
        curPos += 1;
        result.gender = BytesUtils.oneByteToInt(buff[curPos]);
        curPos += 1;
        result.glass = BytesUtils.oneByteToInt(buff[curPos]);
        curPos += 1;
        result.express = BytesUtils.oneByteToInt(buff[curPos]);
        curPos += 1;
        result.race = BytesUtils.oneByteToInt(buff[curPos]);
        curPos += 1;
        result.mask = BytesUtils.oneByteToInt(buff[curPos]);
        curPos += 1;
        result.nation = BytesUtils.oneByteToInt(buff[curPos]);
        curPos += 1;
        result.beard = BytesUtils.oneByteToInt(buff[curPos]);
        curPos += 1;
        // The final field does not advance curPos because nothing is read after it.
        result.hat = BytesUtils.oneByteToInt(buff[curPos]);
        return result;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getAge_stage() {
        return age_stage;
    }

    public void setAge_stage(int age_stage) {
        this.age_stage = age_stage;
    }

    public int getGender() {
        return gender;
    }

    /**
     * 0 gives the female label, 1 the male label, and anything else the unknown label.
     */
    public String getGenderDesc() {
        if (gender == 0) {
            return "女";
        }
        if (gender == 1) {
            return "男";
        }
        return "未知";
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getGlass() {
        return glass;
    }

    /**
     * 0 is no glasses, 1 glasses and 2 sunglasses; any other value maps to the unknown label.
     */
    public String getGlassDesc() {
        if (glass == 0) {
            return "无眼镜";
        }
        if (glass == 1) {
            return "有眼镜";
        }
        if (glass == 2) {
            return "墨镜";
        }
        return "未知";
    }

    public void setGlass(int glass) {
        this.glass = glass;
    }

    public int getExpress() {
        return express;
    }

    /**
     * Covers codes 0 to 6 (neutral, happy, surprised, afraid, disgusted, sad, angry). Negative
     * codes and codes above 6 give the unknown label.
     */
    public String getExpressDesc() {
        if (express == 0) {
            return "中性";
        }
        if (express == 1) {
            return "高兴";
        }
        if (express == 2) {
            return "惊讶";
        }
        if (express == 3) {
            return "害怕";
        }
        if (express == 4) {
            return "厌恶";
        }
        if (express == 5) {
            return "难过";
        }
        if (express == 6) {
            return "愤怒";
        }
        return "未知";
    }

    public void setExpress(int express) {
        this.express = express;
    }

    public int getRace() {
        return race;
    }

    public void setRace(int race) {
        this.race = race;
    }

    public int getMask() {
        return mask;
    }

    /**
     * 0 is the no-mask label and 1 the mask-worn label; anything else is unknown.
     */
    public String getMaskDesc() {
        if (mask == 0) {
            return "无口罩";
        }
        if (mask == 1) {
            return "戴口罩";
        }
        return "未知";
    }

    public void setMask(int mask) {
        this.mask = mask;
    }

    public int getNation() {
        return nation;
    }

    public void setNation(int nation) {
        this.nation = nation;
    }

    public int getBeard() {
        return beard;
    }

    public void setBeard(int beard) {
        this.beard = beard;
    }

    public int getHat() {
        return hat;
    }

    public void setHat(int hat) {
        this.hat = hat;
    }

    public int getDataIdx() {
        return dataIdx;
    }

    public void setDataIdx(int dataIdx) {
        this.dataIdx = dataIdx;
    }

    public int getFaceId() {
        return faceId;
    }

    public void setFaceId(int faceId) {
        this.faceId = faceId;
    }

}
