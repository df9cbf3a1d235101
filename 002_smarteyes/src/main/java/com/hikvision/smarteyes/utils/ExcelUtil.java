/*
 * Reads the first sheet of a binary .xls workbook through Apache POI's HSSF classes, and writes a
 * new one. Row 0 is the header. getExcelData turns each later row into a ContentValues keyed by
 * header text and drops rows whose values are all empty. getExcelHeader returns only the distinct
 * header texts. writeExcelData builds a one-sheet workbook and reports its status as an integer
 * code.
 */
package com.hikvision.smarteyes.utils;

import android.content.ContentValues;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.poi.hssf.usermodel.HSSFDateUtil;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

public class ExcelUtil {
    private static final String TAG = "ExcelUtil";

    /**
     * Returns one ContentValues per kept data row, in sheet order, with one key per non-empty
     * header cell. If two header cells share a text, they collapse to one key, and the rightmost
     * column's value wins because later puts overwrite earlier ones. Returns null when the file
     * cannot be read, the first sheet is missing or row 0 has no cells.
     */
    public static List<ContentValues> getExcelData(File excel) {
        FileInputStream fins = null;
        HSSFWorkbook workbook = null;
        Row row = null;
        Row rowHeader = null;
        try {
            fins = new FileInputStream(excel);
            workbook = new HSSFWorkbook(fins);
            HSSFSheet sheet = workbook.getSheetAt(0);
            if (sheet == null) {
                Log.i(TAG, "getExcelHeader: sheet == null");
                return null;
            }
            // getLastRowNum is a zero-based index, so adding 1 gives a count. With rows 0 to 5
            // this is 6, and the loop visits data rows 1 to 5.
            int sheetRows = sheet.getLastRowNum() + 1;
            rowHeader = sheet.getRow(0);
            // getLastCellNum is one past the last cell index, or negative for a row with no cells,
            // so zero or less means there is no usable header.
            int sheetColumns = rowHeader == null ? 0 : rowHeader.getLastCellNum();
            if (sheetColumns <= 0) {
                Log.i(TAG, "getExcelHeader: sheetColumns == 0");
                return null;
            }
            List<ContentValues> result = new ArrayList<>();
            for (int i = 1; i < sheetRows; i++) {
                ContentValues cv = new ContentValues();
                row = sheet.getRow(i);
                for (int j = 0; j < sheetColumns; j++) {
                    // The header cell is read and converted again for every data row. A column
                    // whose header is null, or whose header converts to "", never produces a key.
                    Cell headCell = rowHeader.getCell(j);
                    if (headCell == null) {
                        continue;
                    }
                    String field = "";
                    // Booleans become "true" or "false", numbers lose a trailing .0 and strings
                    // are used as they are. Any other type, such as a blank or formula cell,
                    // leaves "" and the column is skipped.
                    switch (headCell.getCellType()) {
                        case Cell.CELL_TYPE_BOOLEAN:
                            field = String.valueOf(headCell.getBooleanCellValue());
                            break;
                        case Cell.CELL_TYPE_NUMERIC:
                            double v = headCell.getNumericCellValue();
                            //excel单元格值为整数时，实际值为小数
                            if (String.valueOf(v).endsWith(".0")) {
                                // 3.0 prints as "3.0" and is cast to "3". A value such as 2.50
                                // goes to the else branch and becomes "2.5", and toPlainString
                                // keeps it out of exponent notation.
                                field = String.valueOf((int) v);
                            } else {
                                field = BigDecimal.valueOf(v).stripTrailingZeros().toPlainString();
                            }
                            break;
                        case Cell.CELL_TYPE_STRING:
                            field = headCell.getStringCellValue();
                            break;
                        default:
                            break;
                    }
                    if (field.isEmpty()) {
                        continue;
                    }
                    String value = "";

                    // When the Row object is missing, the value stays "" but the key is still
                    // added.
                    Cell cell = row == null ? null : row.getCell(j);
                    if (cell != null) {
                        switch (cell.getCellType()) {
                            case Cell.CELL_TYPE_BOOLEAN:
                                value = String.valueOf(row.getCell(j).getBooleanCellValue());
                                break;
                            // Formula cells are not evaluated and are stored as the literal "=". A
                            // date-formatted number is likewise stored as "#" rather than as a
                            // date.
                            case Cell.CELL_TYPE_FORMULA:
                                value = "=";
                                break;
                            case Cell.CELL_TYPE_NUMERIC:
                                if (HSSFDateUtil.isCellDateFormatted(cell)) {
                                    value = "#";
                                } else {
                                    double x = cell.getNumericCellValue();
                                    //excel单元格值为整数时，实际值为小数
                                    if (String.valueOf(x).endsWith(".0")) {
                                        value = String.valueOf((int) x);
                                    } else {
                                        value = BigDecimal.valueOf(x).stripTrailingZeros().toPlainString();
                                    }
                                }
                                break;
                            case Cell.CELL_TYPE_STRING:
                                value = row.getCell(j).getStringCellValue();
                                // A single leading # is removed, so "#0012" is stored as "0012"
                                // and a lone "#" becomes "".
                                if (value.startsWith("#")) {
                                    value = value.substring(1, value.length());
                                }
                                break;
                            default:
                                break;
                        }
                    }
                    cv.put(field, value);
                }
                // A row is kept only if at least one value is non-empty, so all-blank or missing
                // rows are dropped. On success the result may be empty but is never null.
                if (!isCvDataEmpty(cv)) {
                    result.add(cv);
                    Log.i(TAG, "getExcelData: cv =  " + cv);
                }else{
                    Log.i(TAG, "getExcelData: cv is empty ");
                }
            }
            return result;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fins != null) {
                try {
                    fins.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns true for a null or key-less ContentValues, and false at the first non-empty value.
     * getExcelData only stores Strings, so val is not null there, and a row holding only "=" or
     * "#" counts as non-empty.
     */
    private static boolean isCvDataEmpty(ContentValues cv) {
        if (cv == null || cv.size() == 0) {
            return true;
        }
        for (String key : cv.keySet()) {
            String val = cv.getAsString(key);
            if (!val.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the distinct texts of row 0 of the first sheet, with the same null cases as
     * getExcelData. Null cells are skipped, but unlike getExcelData a blank or empty string cell
     * adds "" to the set.
     */
    public static Set<String> getExcelHeader(File excel) {
        FileInputStream fins = null;
        HSSFWorkbook workbook = null;
        Row rowHeader = null;
        try {
            fins = new FileInputStream(excel);
            workbook = new HSSFWorkbook(fins);
            HSSFSheet sheet = workbook.getSheetAt(0);
            if (sheet == null) {
                Log.i(TAG, "getExcelHeader: sheet == null");
                return null;
            }
            rowHeader = sheet.getRow(0);
            int sheetColumns = rowHeader == null ? 0 : rowHeader.getLastCellNum();
            if (sheetColumns <= 0) {
                Log.i(TAG, "getExcelHeader: sheetColumns == 0");
                return null;
            }
            Set<String> result = new HashSet<>();//用set过滤掉重复的字段
            for (int i = 0; i < sheetColumns; i++) {
                Cell headCell = rowHeader.getCell(i);
                if (headCell == null) {
                    continue;
                }
                if (headCell.getCellType() == Cell.CELL_TYPE_NUMERIC) {
                    // Same text as the data reader's header keys: 3.0 gives "3", 2.5 gives "2.5".
                    result.add(BigDecimal.valueOf(headCell.getNumericCellValue()).stripTrailingZeros()
                            .toPlainString());
                } else {
                    result.add(headCell.getStringCellValue());
                }
            }
            return result;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fins != null) {
                try {
                    fins.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Row 0 holds head. Each data entry fills the next row, with the entry in column A and the
     * entry plus ".jpg" in column B. Returns 0 on success, 1120 if the directory does not exist,
     * 1121 if the missing file cannot be created, and 1122 if opening or writing fails with any
     * exception. head must be non-null, and an existing file is overwritten rather than appended
     * to.
     */
    public static int writeExcelData(String path, String name, String[] head, List<String> data) {
        File dir = new File(path);
        if (!dir.exists()) {
            return 1120;
        }
        File file = new File(path, name);
        if (!file.exists()) {
            boolean b = false;
            try {
                b = file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                return 1121;
            }
            if (!b) {
                return 1121;
            }
        }
        Workbook workbook = new HSSFWorkbook();
        Sheet sheet = workbook.createSheet();
        workbook.setSheetName(0, "faceInfo");
        Row titleRow = sheet.createRow(0);
        for (int i = 0; i < head.length; i++) {
            Cell cell = titleRow.createCell(i);
            cell.setCellValue(head[i]);
        }

        if (data != null && !data.isEmpty()) {
            for (int i = 0; i < data.size(); i++) {
                // Data rows start below the header. With data ["1001", "1002"], rows 1 and 2
                // become 1001 | 1001.jpg and 1002 | 1002.jpg.
                Row row = sheet.createRow(i + 1);
                Cell cell = row.createCell(0);
                cell.setCellValue(data.get(i));
                Cell cell1 = row.createCell(1);
                cell1.setCellValue(data.get(i) + ".jpg");
            }
        }
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            workbook.write(outputStream);
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return 1122;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The stream is closed before the workbook, and both closes run whatever the write
            // outcome. A failed close is only logged and does not change the returned code.
            if (workbook != null) {
                try {
                    workbook.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
