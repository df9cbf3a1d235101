/*
 * Checks IdCardAnalysis against hand-built 1280-byte card blocks. Text fields are written as
 * UTF-16LE, padded with spaces, at fixed offsets below 256, and the bytes from 256 on carry a
 * pattern the 102x126 photo is read from. Three layouts are parsed: the resident card by
 * analysisIdCardInfo, the residence card by analysiGATCardInfo with pass and issue numbers added
 * at 220 and 238, and the permanent residence card by analysisGreenCard with offsets of its own.
 */
package com.hikvision.smarteyes.certface;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class IdCardAnalysisTest {

    /** Writes text as UCS-2 little endian at off, padded with spaces to len bytes. */
    private static void put(byte[] block, int off, int len, String text) {
        // UTF_16LE gives two bytes per character and no byte order mark.
        byte[] b = text.getBytes(StandardCharsets.UTF_16LE);
        // Steps by byte pairs, so len must be even. Pairs past the text become 0x20 0x00, a
        // UTF-16LE space: "张三" takes 4 of its 30 bytes and leaves 13 space pairs.
        for (int i = 0; i < len; i += 2) {
            block[off + i] = i < b.length ? b[i] : 0x20;
            block[off + i + 1] = i < b.length ? b[i + 1] : 0;
        }
    }

    private static byte[] block() {
        // Bytes below 256 stay zero until put fills the text fields.
        byte[] block = new byte[1280];
        for (int i = 256; i < 1280; i++) {
            // The cast keeps the low byte of i*7, so neighbours differ: 256 gives 0x00, 257 gives
            // 0x07 and 258 gives 0x0e. A swapped colour channel therefore changes the expected
            // pixel.
            block[i] = (byte) (i * 7);
        }
        return block;
    }

    /** Common part of the resident and residence card layouts. */
    private static byte[] residentBlock(String sex, String race) {
        byte[] b = block();
        // Fields sit back to back: name 0..30, sex 30..32, race 32..36, birthday 36..52, address
        // 52..122, number 122..158, authority 158..188, and validity 188..204 and 204..220.
        put(b, 0, 30, "张三");
        put(b, 30, 2, sex);
        put(b, 32, 4, race);
        put(b, 36, 16, "19900101");
        put(b, 52, 70, "北京市东城区1号");
        put(b, 122, 36, "110101199001011234");
        put(b, 158, 30, "东城分局");
        put(b, 188, 16, "20200101");
        put(b, 204, 16, "20400101");
        return b;
    }

    /** The photo goes through the decoder stand-in: BGR bytes from offset 256, first pixel at the top left. */
    private static void assertPhoto(byte[] block, Bitmap bmp) {
        assertEquals(102, bmp.getWidth());
        assertEquals(126, bmp.getHeight());
        // Bytes 256, 257 and 258 are blue, green and red of pixel (0,0), so the Color.rgb
        // arguments run backwards. The & 0xff turns signed bytes into 0..255.
        assertEquals(Color.rgb(block[258] & 0xff, block[257] & 0xff, block[256] & 0xff), bmp.getPixel(0, 0));
        // The next pixel takes the following three bytes, 259..261.
        assertEquals(Color.rgb(block[261] & 0xff, block[260] & 0xff, block[259] & 0xff), bmp.getPixel(1, 0));
    }

    @Test
    public void residentCard() {
        byte[] b = residentBlock("1", "03");
        Record r = IdCardAnalysis.analysisIdCardInfo(b, new Record());

        // The resident card leaves the type empty.
        assertEquals("", r.getType());
        assertEquals("张三", r.getName());
        // Sex code 1 maps to 男 and code 2 maps to 女.
        assertEquals("男", r.getSex());
        // Nation code 03 maps to 回族, 99 yields an empty race, and 56 yields 基诺族.
        assertEquals("回族", r.getRace());
        assertEquals("19900101", r.getBirthday());
        assertEquals("北京市东城区1号", r.getAddress());
        assertEquals("110101199001011234", r.getCardNo());
        assertEquals("东城分局", r.getRegOrg());
        // Validity joins the start and end dates with a hyphen.
        assertEquals("20200101-20400101", r.getValidate());
        assertPhoto(b, r.getCardBitmap());
        // getIDCardImage decodes the same photo straight from the block.
        assertPhoto(b, IdCardAnalysis.getIDCardImage(b));

        Record other = IdCardAnalysis.analysisIdCardInfo(residentBlock("2", "99"), new Record());
        assertEquals("女", other.getSex());
        assertEquals("", other.getRace());
        assertEquals("基诺族", IdCardAnalysis.analysisIdCardInfo(residentBlock("1", "56"), new Record()).getRace());
    }

    @Test
    public void residenceCard() {
        byte[] b = residentBlock("2", "01");
        // The residence layout adds the pass number at 220..238 and the issue count at 238..242,
        // after the validity dates.
        put(b, 220, 18, "H12345678");
        put(b, 238, 4, "01");
        Record r = IdCardAnalysis.analysiGATCardInfo(b, new Record());

        // This layout reports type J.
        assertEquals("J", r.getType());
        assertEquals("张三", r.getName());
        assertEquals("女", r.getSex());
        // The race stays empty although code 01 was written at 32.
        assertEquals("", r.getRace());
        assertEquals("110101199001011234", r.getCardNo());
        assertEquals("20200101-20400101", r.getValidate());
        assertEquals("H12345678", r.getPassNum());
        assertEquals("01", r.getIssueNum());
        assertPhoto(b, r.getCardBitmap());
    }

    @Test
    public void permanentResidenceCard() {
        byte[] b = block();
        // This layout has its own offsets: English name 0..120, sex 120..122, number 122..152,
        // nationality 152..158, Chinese name 158..188, validity 188..220, birthday 220..236,
        // version 236..240, and authority 240..248.
        put(b, 0, 120, "SMITH JOHN");
        put(b, 120, 2, "1");
        put(b, 122, 30, "USA110090101001");
        put(b, 152, 6, "USA");
        put(b, 158, 30, "史密斯");
        put(b, 188, 16, "20200101");
        put(b, 204, 16, "20300101");
        put(b, 220, 16, "19800101");
        put(b, 236, 4, "02");
        put(b, 240, 8, "1500");
        Record r = IdCardAnalysis.analysisGreenCard(b, new Record());

        assertEquals("I", r.getType());
        // The names are trimmed before comparing, so padding left in the value does not matter.
        assertEquals("SMITH JOHN", r.getName().trim());
        assertEquals("男", r.getSex());
        assertEquals("USA110090101001", r.getCardNo());
        // Nationality is returned through getRace, and the authority code through getRegOrg.
        assertEquals("USA", r.getRace());
        assertEquals("史密斯", r.getChineseName().trim());
        assertEquals("20200101-20300101", r.getValidate());
        assertEquals("19800101", r.getBirthday());
        assertEquals("02", r.getVersion());
        assertEquals("1500", r.getRegOrg());
        assertPhoto(b, r.getCardBitmap());
    }
}
