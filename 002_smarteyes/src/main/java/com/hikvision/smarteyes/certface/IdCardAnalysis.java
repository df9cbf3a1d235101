/*
 * Turns a fixed-layout card data block into a Record. It copies consecutive fixed-width fields out
 * of bCardInfo using a running offset iLen, converts each with AssetsUtils.unicode2String, and
 * stores it on the caller's Record, which is filled in place and returned. The three analysis
 * methods differ only in field layout and in the type string they set ("", "J" or "I"). In each
 * layout the fields before the photo add up to 256 bytes, so the 1024-byte photo always occupies
 * offsets 256 to 1279 and bCardInfo needs at least 1280 bytes. getBitmap decodes the photo, and
 * getIDCardImage uses it to pull only the photo from that fixed offset.
 */
package com.hikvision.smarteyes.certface;

import android.graphics.Bitmap;

import com.zkteco.android.IDReader.IDPhotoHelper;
import com.zkteco.android.IDReader.WLTService;

public class IdCardAnalysis {
    /**
     * 解析二代证身份信息
     */
    public static Record analysisIdCardInfo(byte[] bCardInfo, Record mRecord) {
        // The field widths before the photo sum to 30+2+4+16+70+36+30+16+16+36 = 256. The order
        // matters because each arraycopy starts where the previous field ended, so changing a
        // width shifts every later field.
        byte[] id_Name = new byte[30];
        byte[] id_Sex = new byte[2];
        byte[] id_Rev = new byte[4];
        byte[] id_Born = new byte[16];
        byte[] id_Home = new byte[70];
        byte[] id_Code = new byte[36];
        byte[] id_RegOrg = new byte[30];
        byte[] id_ValidPeriodStart = new byte[16];
        byte[] id_ValidPeriodEnd = new byte[16];
        byte[] id_NewAddr = new byte[36];
        byte[] id_pImage = new byte[1024]; // 数据包中的照片是wlt格式的，1024字节

        int iLen = 0;
        Bitmap bitmap;
        // mRecord must be non-null. It is updated in place and the same object is returned.
        mRecord.setType("");
        System.arraycopy(bCardInfo, iLen, id_Name, 0, id_Name.length);
        iLen += id_Name.length;
        mRecord.setName(AssetsUtils.unicode2String(id_Name).trim());

        System.arraycopy(bCardInfo, iLen, id_Sex, 0, id_Sex.length);
        iLen += id_Sex.length;
        // Only the first byte of the two-byte field is tested. 0x31 selects 男, and any other
        // value, including zero, selects 女.
        if (id_Sex[0] == 0x31)
            mRecord.setSex("男");
        else
            mRecord.setSex("女");

        System.arraycopy(bCardInfo, iLen, id_Rev, 0, id_Rev.length);
        iLen += id_Rev.length;
        int iRev;
        try {
            // The four-byte code is parsed as a decimal number. Text that does not parse falls
            // back to 0, which the range check below turns into an empty race.
            iRev = Integer.parseInt(AssetsUtils.unicode2String(id_Rev));
        } catch (NumberFormatException e) {
            iRev = 0;
        }
        // Codes start at 1, so FOLK is indexed with iRev - 1. A parsed 1 gives FOLK[0], while 0 or
        // anything above FOLK.length gives an empty string instead of an out-of-range index.
        if (iRev >= 1 && iRev <= AssetsUtils.FOLK.length)
            mRecord.setRace(AssetsUtils.FOLK[iRev - 1]);
        else
            mRecord.setRace("");

        System.arraycopy(bCardInfo, iLen, id_Born, 0, id_Born.length);
        iLen += id_Born.length;
        // The birthday is stored without trim, unlike the neighbouring text fields.
        mRecord.setBirthday(AssetsUtils.unicode2String(id_Born));

        System.arraycopy(bCardInfo, iLen, id_Home, 0, id_Home.length);
        iLen += id_Home.length;
        mRecord.setAddress(AssetsUtils.unicode2String(id_Home).trim());

        System.arraycopy(bCardInfo, iLen, id_Code, 0, id_Code.length);
        iLen += id_Code.length;
        mRecord.setCardNo(AssetsUtils.unicode2String(id_Code).trim());

        System.arraycopy(bCardInfo, iLen, id_RegOrg, 0, id_RegOrg.length);
        iLen += id_RegOrg.length;
        mRecord.setRegOrg(AssetsUtils.unicode2String(id_RegOrg).trim());

        System.arraycopy(bCardInfo, iLen, id_ValidPeriodStart, 0, id_ValidPeriodStart.length);
        iLen += id_ValidPeriodStart.length;
        System.arraycopy(bCardInfo, iLen, id_ValidPeriodEnd, 0, id_ValidPeriodEnd.length);
        iLen += id_ValidPeriodEnd.length;
        String validateStart = AssetsUtils.unicode2String(id_ValidPeriodStart).trim();
        String validateEnd = AssetsUtils.unicode2String(id_ValidPeriodEnd).trim();
        // Start and end are joined with a hyphen, so when both are blank the stored value is just
        // "-".
        mRecord.setValidate(validateStart + "-" + validateEnd);

        // These bytes are not stored. Copying them still moves iLen to 256, where the photo
        // starts.
        System.arraycopy(bCardInfo, iLen, id_NewAddr, 0, id_NewAddr.length);
        iLen += id_NewAddr.length;

        System.arraycopy(bCardInfo, iLen, id_pImage, 0, id_pImage.length);
        bitmap = getBitmap(id_pImage);
        // When getBitmap returns null, the record keeps whatever card bitmap it already had.
        if (bitmap != null)
            mRecord.setCardBitmap(bitmap);

        return mRecord;
    }


    /**
     * 获取二代证照片
     */
    public static Bitmap getIDCardImage(byte[] bCardInfo) {

        // 256 is where the photo starts in all three layouts parsed in this class. A bCardInfo
        // shorter than 1280 bytes throws ArrayIndexOutOfBoundsException in this loop.
        int offset = 256; // 图片所在包偏移地址
        byte[] id_pImage = new byte[1024]; // 数据包中的照片是wlt格式的，1024字节

        for (int i = 0; i < id_pImage.length; i++) {
            id_pImage[i] = bCardInfo[i + offset];
        }
        return getBitmap(id_pImage);
    }

    /**
     * Matches the layout of analysisIdCardInfo up to offset 220. After that, a pass number and an
     * issue number take the place of that layout's single 36-byte field; 18 + 4 + 14 = 36 keeps
     * the photo at 256. The four bytes after sex are skipped, and race is always set empty.
     */
    public static Record analysiGATCardInfo(byte[] bCardInfo, Record mRecord) {
        byte[] id_Name = new byte[30];
        byte[] id_Sex = new byte[2];
        byte[] id_Rev = new byte[4];
        byte[] id_Born = new byte[16];
        byte[] id_Home = new byte[70];
        byte[] id_Code = new byte[36];
        byte[] id_RegOrg = new byte[30];
        byte[] id_ValidPeriodStart = new byte[16];
        byte[] id_ValidPeriodEnd = new byte[16];
        byte[] id_PassNum = new byte[18];
        byte[] id_IssueNum = new byte[4];
        byte[] id_NewAddr = new byte[14];
        byte[] id_pImage = new byte[1024]; // 数据包中的照片是wlt格式的，1024字节

        Bitmap bitmap;
        int iLen = 0;
        mRecord.setType("J");
        System.arraycopy(bCardInfo, iLen, id_Name, 0, id_Name.length);
        iLen += id_Name.length;
        mRecord.setName(AssetsUtils.unicode2String(id_Name).trim());

        System.arraycopy(bCardInfo, iLen, id_Sex, 0, id_Sex.length);
        iLen += id_Sex.length;
        if (id_Sex[0] == 0x31)
            mRecord.setSex("男");
        else
            mRecord.setSex("女");

        System.arraycopy(bCardInfo, iLen, id_Rev, 0, id_Rev.length);
        iLen += id_Rev.length;
        mRecord.setRace("");

        System.arraycopy(bCardInfo, iLen, id_Born, 0, id_Born.length);
        iLen += id_Born.length;
        mRecord.setBirthday(AssetsUtils.unicode2String(id_Born));

        System.arraycopy(bCardInfo, iLen, id_Home, 0, id_Home.length);
        iLen += id_Home.length;
        mRecord.setAddress(AssetsUtils.unicode2String(id_Home).trim());

        System.arraycopy(bCardInfo, iLen, id_Code, 0, id_Code.length);
        iLen += id_Code.length;
        mRecord.setCardNo(AssetsUtils.unicode2String(id_Code).trim());

        System.arraycopy(bCardInfo, iLen, id_RegOrg, 0, id_RegOrg.length);
        iLen += id_RegOrg.length;
        mRecord.setRegOrg(AssetsUtils.unicode2String(id_RegOrg).trim());

        System.arraycopy(bCardInfo, iLen, id_ValidPeriodStart, 0, id_ValidPeriodStart.length);
        iLen += id_ValidPeriodStart.length;
        System.arraycopy(bCardInfo, iLen, id_ValidPeriodEnd, 0, id_ValidPeriodEnd.length);
        iLen += id_ValidPeriodEnd.length;
        String validateStart = AssetsUtils.unicode2String(id_ValidPeriodStart).trim();
        String validateEnd = AssetsUtils.unicode2String(id_ValidPeriodEnd).trim();
        mRecord.setValidate(validateStart + "-" + validateEnd);

        System.arraycopy(bCardInfo, iLen, id_PassNum, 0, id_PassNum.length);
        iLen += id_PassNum.length;
        mRecord.setPassNum(AssetsUtils.unicode2String(id_PassNum).trim());

        System.arraycopy(bCardInfo, iLen, id_IssueNum, 0, id_IssueNum.length);
        iLen += id_IssueNum.length;
        mRecord.setIssueNum(AssetsUtils.unicode2String(id_IssueNum).trim());

        System.arraycopy(bCardInfo, iLen, id_NewAddr, 0, id_NewAddr.length);
        iLen += id_NewAddr.length;

        System.arraycopy(bCardInfo, iLen, id_pImage, 0, id_pImage.length);
        bitmap = getBitmap(id_pImage);
        if (bitmap != null)
            mRecord.setCardBitmap(bitmap);

        return mRecord;
    }

    /**
     * 绿卡身份信息解析
     */
    public static Record analysisGreenCard(byte[] bCardInfo, Record mRecord) {
        // Uses a different layout that starts with a 120-byte name: 120+2+30+6+30+16+16+16+4+8+2+6
        // = 256, so the photo again starts at 256. Race comes directly from the nation text rather
        // than the FOLK table. All text fields except the validity dates are stored untrimmed.
        byte[] id_Name = new byte[120];
        byte[] id_Sex = new byte[2];
        byte[] id_cardNo = new byte[30];
        byte[] id_nation = new byte[6];
        byte[] id_chinese_name = new byte[30];
        byte[] id_start_date = new byte[16];
        byte[] id_end_date = new byte[16];
        byte[] id_birthday = new byte[16];
        byte[] id_version = new byte[4];
        byte[] id_reg_org = new byte[8];
        byte[] id_type = new byte[2];
        byte[] id_remark = new byte[6];
        byte[] id_pImage = new byte[1024]; // 数据包中的照片是wlt格式的，1024字节

        Bitmap bitmap;
        mRecord.setType("I");
        int iLen = 0;
        System.arraycopy(bCardInfo, iLen, id_Name, 0, id_Name.length);
        iLen += id_Name.length;
        mRecord.setName(AssetsUtils.unicode2String(id_Name));

        System.arraycopy(bCardInfo, iLen, id_Sex, 0, id_Sex.length);
        iLen += id_Sex.length;
        if (id_Sex[0] == 0x31)
            mRecord.setSex("男");
        else
            mRecord.setSex("女");

        System.arraycopy(bCardInfo, iLen, id_cardNo, 0, id_cardNo.length);
        iLen += id_cardNo.length;
        mRecord.setCardNo(AssetsUtils.unicode2String(id_cardNo));

        System.arraycopy(bCardInfo, iLen, id_nation, 0, id_nation.length);
        iLen += id_nation.length;
        mRecord.setRace(AssetsUtils.unicode2String(id_nation));

        System.arraycopy(bCardInfo, iLen, id_chinese_name, 0, id_chinese_name.length);
        iLen += id_chinese_name.length;
        mRecord.setChineseName(AssetsUtils.unicode2String(id_chinese_name));

        System.arraycopy(bCardInfo, iLen, id_start_date, 0, id_start_date.length);
        iLen += id_start_date.length;
        System.arraycopy(bCardInfo, iLen, id_end_date, 0, id_end_date.length);
        iLen += id_end_date.length;
        String validateStart = AssetsUtils.unicode2String(id_start_date).trim();
        String validateEnd = AssetsUtils.unicode2String(id_end_date).trim();
        mRecord.setValidate(validateStart + "-" + validateEnd);

        System.arraycopy(bCardInfo, iLen, id_birthday, 0, id_birthday.length);
        iLen += id_birthday.length;
        mRecord.setBirthday(AssetsUtils.unicode2String(id_birthday));

        System.arraycopy(bCardInfo, iLen, id_version, 0, id_version.length);
        iLen += id_version.length;
        mRecord.setVersion(AssetsUtils.unicode2String(id_version));

        System.arraycopy(bCardInfo, iLen, id_reg_org, 0, id_reg_org.length);
        iLen += id_reg_org.length;
        mRecord.setRegOrg(AssetsUtils.unicode2String(id_reg_org));

        // The type and remark bytes are not stored; copying them only advances iLen to 256.
        System.arraycopy(bCardInfo, iLen, id_type, 0, id_type.length);
        iLen += id_type.length;

        System.arraycopy(bCardInfo, iLen, id_remark, 0, id_remark.length);
        iLen += id_remark.length;

        System.arraycopy(bCardInfo, iLen, id_pImage, 0, id_pImage.length);
        bitmap = getBitmap(id_pImage);
        if (bitmap != null)
            mRecord.setCardBitmap(bitmap);


        return mRecord;
    }

    /**
     * Converts the 1024-byte photo with WLTService.wlt2Bmp into a fixed-size buffer, and only when
     * the result is 1 builds the Bitmap with IDPhotoHelper.Bgr2Bitmap. Any other result returns
     * null: the analysis methods then leave the bitmap unset, and getIDCardImage passes the null
     * on.
     */
    private static Bitmap getBitmap(byte[] wlt) {
        new WLTService();
        byte[] buffer = new byte[38556];
        int result = WLTService.wlt2Bmp(wlt, buffer);
        if (result == 1) {
            return IDPhotoHelper.Bgr2Bitmap(buffer);
        }
        return null;
    }

}
