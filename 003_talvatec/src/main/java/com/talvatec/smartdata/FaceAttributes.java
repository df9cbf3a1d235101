/*
 * A face-attribute result, type 2 of BaseSmartInfo, built either from JSON by Gson or from a fixed
 * binary layout. createFormBuf reads three 4-byte integers followed by ten single bytes, 22 bytes
 * in all from the given offset. The get...Desc methods turn attribute codes into Chinese labels,
 * and any code they do not list reads as unknown.
 */
package com.talvatec.smartdata;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hikvision.smarteyes.utils.BytesUtils;

/**
 * 人脸属性
 */
public class FaceAttributes extends BaseSmartInfo {

    private int dataIdx;

    private int faceId;

    private long timeStamp;

    private int age; //年龄值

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

    public static FaceAttributes createFormJsonStr(String jsonStr) {
        // Gson sets fields by name, so JSON keys must match names such as age_stage exactly. Keys
        // that are absent leave the field at 0. Superclass fields such as dataType are also filled
        // if present.
        Gson gson = new Gson();
        FaceAttributes faceAttributes = gson.fromJson(jsonStr, new TypeToken<FaceAttributes>() {
        }.getType());
        return faceAttributes;
    }

    /**
     * The buffer must hold at least index + 22 bytes, or reading a single byte throws
     * ArrayIndexOutOfBoundsException. Example with index 10: dataIdx comes from bytes 10–13,
     * faceId from 14–17, timeStamp from 18–21, age from byte 22, and hat from byte 31.
     */
    public static FaceAttributes createFormBuf(byte[] data, int index) {
        FaceAttributes faceAttributes = new FaceAttributes();
        // Type 2 is the code BaseSmartInfo labels as attribute information.
        faceAttributes.dataType = 2;
        faceAttributes.dataIdx = BytesUtils.recvBufToInt2(data, index, 4);
        index += 4;
        faceAttributes.faceId = BytesUtils.recvBufToInt2(data, index, 4);
        index += 4;
        faceAttributes.timeStamp = BytesUtils.recvBufToInt2(data, index, 4);
        index += 4;
        faceAttributes.age = BytesUtils.oneByteToInt(data[index]);
        index++;
        faceAttributes.age_stage = BytesUtils.oneByteToInt(data[index]);
        index++;
        faceAttributes.gender = BytesUtils.oneByteToInt(data[index]);
        index++;
        faceAttributes.glass = BytesUtils.oneByteToInt(data[index]);
        index++;
        faceAttributes.express = BytesUtils.oneByteToInt(data[index]);
        index++;
        faceAttributes.race = BytesUtils.oneByteToInt(data[index]);
        index++;
        faceAttributes.mask = BytesUtils.oneByteToInt(data[index]);
        index++;
        faceAttributes.nation = BytesUtils.oneByteToInt(data[index]);
        index++;
        faceAttributes.beard = BytesUtils.oneByteToInt(data[index]);
        index++;
        // The index is local and is not advanced past hat, so a caller reading several records
        // must step its own offset by 22.
        faceAttributes.hat = BytesUtils.oneByteToInt(data[index]);

        return faceAttributes;
    }

    private int age_stage; //年龄段
    private int gender; //性别
    private int glass; //眼镜
    private int express; //表情
    private int race; //种族
    private int mask; //口罩
    private int nation; //国籍
    private int beard; //胡子
    private int hat; //帽子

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
     * 0 gives female, 1 male, and anything else unknown.
     */
    public String getGenderDesc() {
        if (gender == 0) {
            return "女";
        } else if (gender == 1) {
            return "男";
        }

        return "未知";

    }

    /**
     * 0:女性
     * 1：男性
     * 其他：未知
     */
    public void setGender(int gender) {
        this.gender = gender;
    }

    /**
     * 0：无眼镜
     * 1：戴普通眼镜
     * 2：戴墨镜
     * 其他：未知
     */
    public int getGlass() {
        return glass;
    }

    public String getGlassDesc() {
        // Unlike the getter's note, code 1 is labelled simply as wearing glasses; every code
        // outside 0 to 2 falls to unknown.
        if (glass == 0) {
            return "无眼镜";
        } else if (glass == 1) {
            return "有眼镜";
        } else if (glass == 2) {
            return "墨镜";
        } else {
            return "未知";
        }
    }

    public void setGlass(int glass) {
        this.glass = glass;
    }

    /**
     * 0：中性
     * 1：高兴
     * 2：惊讶
     * 3：害怕
     * 4：厌恶
     * 5：难过
     * 6：愤怒
     * 其他：未知
     */
    public int getExpress() {
        return express;
    }

    public String getExpressDesc(){

        // Codes 0 to 6 follow the order listed on getExpress; any other value reads as unknown.
        if (express == 0) {
            return "中性";
        } else if (express == 1) {
            return "高兴";
        } else if (express == 2) {
            return "惊讶";
        } else if (express == 3) {
            return "害怕";
        } else if (express == 4) {
            return "厌恶";
        } else if (express == 5) {
            return "难过";
        } else if (express == 6) {
            return "愤怒";
        } else {
            return "未知";
        }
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

    public String getMaskDesc() {
        // 0 means no mask and 1 a mask; all other codes read as unknown.
        if (mask == 0) {
            return "无口罩";
        } else if (mask == 1) {
            return "戴口罩";
        } else {
            return "未知";
        }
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
