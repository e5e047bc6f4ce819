package com.ralvodex.module.togafarchitect.matrix.generator;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.IndexedColors;

/**
 * The cell styles of an Excel matrix, made for one workbook: the corner, the column heads, and the rows,
 * whose shading alternates from one row to the next.
 */
public class StyleManager {

    public final HSSFCellStyle Corner;

    public final HSSFCellStyle COLUMNStyle;

    private final HSSFCellStyle[] rowHeads = new HSSFCellStyle[2];

    private final HSSFCellStyle[] rowCells = new HSSFCellStyle[2];

    /** The row being written: 0 or 1, -1 before the first. */
    private int row = -1;

    public StyleManager(HSSFWorkbook workbook) {
        HSSFFont bold = workbook.createFont();
        bold.setBold(true);
        this.Corner = style(workbook, IndexedColors.GREY_50_PERCENT);
        this.COLUMNStyle = style(workbook, IndexedColors.GREY_25_PERCENT);
        this.COLUMNStyle.setFont(bold);
        this.COLUMNStyle.setRotation((short) 90);
        for (int i = 0; i < 2; i++) {
            IndexedColors shade = i == 0 ? IndexedColors.WHITE : IndexedColors.LIGHT_TURQUOISE;
            this.rowHeads[i] = style(workbook, shade);
            this.rowHeads[i].setFont(bold);
            this.rowCells[i] = style(workbook, shade);
            this.rowCells[i].setAlignment(HorizontalAlignment.CENTER);
        }
    }

    /** Starts a new row: the style of its head cell. */
    public HSSFCellStyle getNextRowStyle() {
        this.row = (this.row + 1) % 2;
        return this.rowHeads[this.row];
    }

    /** The style of the content cells of the current row. */
    public HSSFCellStyle getRowStyle() {
        return this.rowCells[Math.max(this.row, 0)];
    }

    private static HSSFCellStyle style(HSSFWorkbook workbook, IndexedColors fill) {
        HSSFCellStyle s = workbook.createCellStyle();
        s.setFillForegroundColor(fill.getIndex());
        s.setFillPattern(FillPatternType.SOLID_FOREGROUND);
        s.setBorderBottom(BorderStyle.THIN);
        s.setBorderTop(BorderStyle.THIN);
        s.setBorderLeft(BorderStyle.THIN);
        s.setBorderRight(BorderStyle.THIN);
        return s;
    }
}
