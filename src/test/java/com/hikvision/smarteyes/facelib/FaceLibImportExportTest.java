/*
 * Exercises FaceSdk's face library import and export on a type 1 start, and reads the resulting
 * sheets with ExcelUtil. The main test writes a smartFaceLib folder with faceInfo.xls and two
 * pictures, and imports it while collecting setBuildModelMsgCb progress. It then exports with
 * progress posted as DevUsbOutputEvent on the EventBus, exports into the same folder again, and
 * writes an empty template. The other tests build small sheets through sheet() to check numbers,
 * blank rows and header gaps, plus the codes for a folder with no sheet and for an empty library.
 */
package com.hikvision.smarteyes.facelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import com.hikvision.smarteyes.FaceTestSupport;
import com.hikvision.smarteyes.smartdev.FaceSdk;
import com.hikvision.smarteyes.smartdev.data.DevUsbOutputEvent;
import com.hikvision.smarteyes.utils.ExcelUtil;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

/** F3: face library import from a sheet, export with progress, empty template; ExcelUtil. */
@RunWith(RobolectricTestRunner.class)
public class FaceLibImportExportTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * The test reads this list while await polls, and events may still be added meanwhile.
     */
    private final List<DevUsbOutputEvent> events = new CopyOnWriteArrayList<>();

    /**
     * Receives export progress only after importExportAndTemplate registers this instance.
     */
    @Subscribe
    public void onOutput(DevUsbOutputEvent event) {
        events.add(event);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // Destroys FaceSdk and clears its singletons, so the next test starts without the faces
        // built here.
        FaceTestSupport.reset();
    }

    @Test
    public void importExportAndTemplate() throws Exception {
        FaceTestSupport.start(1);
        FaceSdk sdk = FaceSdk.get();
        // faceLibImport is given the usb folder, and smartFaceLib with faceInfo.xls and facePic
        // sits inside it.
        File lib = new File(folder.getRoot(), "usb/smartFaceLib");
        File pics = new File(lib, "facePic");
        assertTrue(pics.mkdirs());
        FaceTestSupport.picture(pics, "one.png", 20, 20, 50);
        FaceTestSupport.picture(pics, "two.png", 20, 20, 200);
        try (HSSFWorkbook workbook = new HSSFWorkbook();
             FileOutputStream out = new FileOutputStream(new File(lib, "faceInfo.xls"))) {
            Sheet sheet = workbook.createSheet();
            // The first row is the header. The data rows name pictures by file name only, and
            // those files sit in facePic.
            String[][] rows = {{"faceUuid", "facePicPath"}, {"p1", "one.png"}, {"p2", "two.png"}};
            for (int i = 0; i < rows.length; i++) {
                Row row = sheet.createRow(i);
                row.createCell(0).setCellValue(rows[i][0]);
                row.createCell(1).setCellValue(rows[i][1]);
            }
            workbook.write(out);
        }
        List<String> built = new CopyOnWriteArrayList<>();
        // Each callback is stored as "done progress" text, so await can look for the final "true
        // 100".
        sdk.setBuildModelMsgCb((done, progress) -> built.add(done + " " + progress));

        assertEquals(0, sdk.faceLibImport(folder.getRoot() + "/usb"));
        FaceTestSupport.await(() -> built.contains("true 100"));
        // The uuids come back in sheet order.
        assertEquals(Arrays.asList("p1", "p2"), sdk.getAllFaceUuid());

        // Registered only after import, so the list holds export events alone.
        EventBus.getDefault().register(this);
        String export = folder.getRoot() + "/export";
        // faceLibExport answers 1 at once, and its progress follows as events.
        assertEquals(1, sdk.faceLibExport(export));
        // Two faces give three events, with progress 0, 50 and 100.
        FaceTestSupport.await(() -> events.size() == 3);
        List<Integer> progress = new ArrayList<>();
        for (DevUsbOutputEvent event : events) {
            assertEquals(0, event.getErrCode());
            progress.add(event.getProcess());
        }
        assertEquals(Arrays.asList(0, 50, 100), progress);
        // getExcelData leaves out the header row, so index 1 is the second face.
        List<ContentValues> sheet = ExcelUtil.getExcelData(new File(export + "/smartFaceLib/faceInfo.xls"));
        assertEquals("p2", sheet.get(1).getAsString("faceUuid"));
        // Export names each picture after its uuid with a .jpg suffix.
        assertEquals("p2.jpg", sheet.get(1).getAsString("facePicPath"));
        assertNotNull(ImageIO.read(new File(export + "/smartFaceLib/facePic/p2.jpg")));
        // A second export into the same folder answers 1123 instead of 1.
        assertEquals(1123, sdk.faceLibExport(export));

        String template = folder.getRoot() + "/template";
        // The template holds the two column names and no data rows.
        assertEquals(0, sdk.faceLibExportTempLate(template));
        File empty = new File(template + "/smartFaceLib/faceInfo.xls");
        assertEquals(new HashSet<>(Arrays.asList("faceUuid", "facePicPath")), ExcelUtil.getExcelHeader(empty));
        assertEquals(0, ExcelUtil.getExcelData(empty).size());
    }

    /** Writes one sheet: a null row is left out, a null cell is left out, a Double is a numeric cell. */
    private File sheet(Object[]... rows) throws Exception {
        File file = folder.newFile();
        try (HSSFWorkbook workbook = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(file)) {
            Sheet sheet = workbook.createSheet();
            for (int i = 0; i < rows.length; i++) {
                // A null row is never created, which leaves a gap in the row numbers.
                Row row = rows[i] == null ? null : sheet.createRow(i);
                for (int j = 0; row != null && j < rows[i].length; j++) {
                    // Doubles become numeric cells; every other non-null value must be a String,
                    // or the cast fails.
                    if (rows[i][j] instanceof Double) {
                        row.createCell(j).setCellValue((Double) rows[i][j]);
                    } else if (rows[i][j] != null) {
                        row.createCell(j).setCellValue((String) rows[i][j]);
                    }
                }
            }
            workbook.write(out);
        }
        return file;
    }

    @Test
    public void longNumberCellKeepsItsDigits() throws Exception {
        // Double.toString(13800138000d) gives "1.3800138E10", so this checks that ExcelUtil
        // returns the plain digits.
        File file = sheet(new Object[]{"faceUuid", "facePicPath"}, new Object[]{13800138000d, "a.png"});
        assertEquals("13800138000", ExcelUtil.getExcelData(file).get(0).getAsString("faceUuid"));
    }

    @Test
    public void blankRowBetweenDataRowsIsSkipped() throws Exception {
        // The null entry leaves row 2 missing between the two data rows.
        File file = sheet(new Object[]{"faceUuid", "facePicPath"}, new Object[]{"p1", "one.png"}, null,
                new Object[]{"p2", "two.png"});
        List<ContentValues> rows = ExcelUtil.getExcelData(file);
        assertEquals(2, rows.size());
        assertEquals("p2", rows.get(1).getAsString("faceUuid"));
    }

    @Test
    public void columnsRightOfAHeaderGapAreRead() throws Exception {
        // Column 1 has no header, yet the column after it is still read.
        File file = sheet(new Object[]{"faceUuid", null, "facePicPath"}, new Object[]{"p1", "x", "one.png"});
        assertEquals("one.png", ExcelUtil.getExcelData(file).get(0).getAsString("facePicPath"));
    }

    @Test
    public void headerWithAGapAndANumberIsRead() throws Exception {
        // The numeric header 7.0 is read back as "7".
        File file = sheet(new Object[]{"faceUuid", null, 7d});
        assertEquals(new HashSet<>(Arrays.asList("faceUuid", "7")), ExcelUtil.getExcelHeader(file));
    }

    @Test
    public void importWithoutSheetAndExportOfEmptyLibraryAnswerTheirCodes() {
        FaceTestSupport.start(3);
        // The root folder has no smartFaceLib sheet, so import answers 1135. Exporting the
        // still-empty library answers 1124.
        assertEquals(1135, FaceSdk.get().faceLibImport(folder.getRoot().getPath()));
        assertEquals(1124, FaceSdk.get().faceLibExport(folder.getRoot().getPath()));
    }
}
