package com.ralvodex.module.excel.impl;

import com.ralvodex.module.excel.tables.ExcelSheet;
import com.ralvodex.module.excel.tables.PossibleValues;
import com.ralvodex.module.excel.tables.TableCell;
import com.ralvodex.module.excel.tables.TableTemplate;
import com.ralvodex.module.excel.utils.DialogManager;
import com.ralvodex.module.excel.utils.I18nMessageService;
import com.ralvodex.module.excel.utils.ModelUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.ClientAnchor;
import org.apache.poi.ss.usermodel.Comment;
import org.apache.poi.ss.usermodel.DataValidationHelper;
import org.apache.poi.ss.usermodel.Drawing;
import org.apache.poi.ss.usermodel.Name;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.util.CellRangeAddressList;
import org.apache.poi.xssf.usermodel.XSSFColor;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.swt.widgets.Display;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.platform.ui.progress.ModelioProgressAdapter;
import org.modelio.vbasic.progress.SubProgress;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Writes a table template into an Excel workbook that {@link Importer} reads back: the template's name in the
 * custom property "Table Template", one sheet per template sheet, headers in row 0 (a model element column
 * carries the element's id in its cell comment), one row per element (the id in the comment of cell 0), and
 * drop-down lists of the possible values, kept on the "Parameters" sheet.
 */
public class Exporter {

    /** Rows below the elements that still get the drop-down lists, for rows added in the workbook. */
    private static final int FREE_ROWS = 100;

    private File file;

    private TableTemplate table;

    public Exporter(File file, TableTemplate table) {
        this.file = file;
        this.table = table;
    }

    /**
     * Collects the elements of the table under its root, then writes the workbook.
     *
     * @return true when the file was written; false when collecting was cancelled or failed, or the file could not
     *         be written (an error dialog then tells it).
     */
    public boolean export() {
        if (!collectElements()) {
            return false;
        }
        try (XSSFWorkbook workbook = new XSSFWorkbook(); OutputStream out = new FileOutputStream(this.file)) {
            fill(workbook);
            workbook.write(out);
            return true;
        } catch (IOException | RuntimeException e) {
            DialogManager.openError(I18nMessageService.getString("Info.Error"),
                    I18nMessageService.getString("Error.ImpossibleToWriteFile", this.file.getAbsolutePath()));
            ExcelExchangeModule.getInstance().getModuleContext().getLogService().error(e);
            return false;
        }
    }

    private boolean collectElements() {
        ProgressMonitorDialog dialog = new ProgressMonitorDialog(Display.getDefault().getActiveShell());
        try {
            dialog.run(true, true, monitor -> {
                SubProgress mon = ModelioProgressAdapter.convert(monitor, this.file.getName(), 1);
                this.table.collectElements(mon, this.table.getRoot());
                mon.done();
            });
            return true;
        } catch (InvocationTargetException e) {
            ExcelExchangeModule.getInstance().getModuleContext().getLogService().error(e.getCause());
        } catch (InterruptedException e) {
            // Cancelled by the user.
        }
        return false;
    }

    private void fill(XSSFWorkbook workbook) {
        workbook.getProperties().getCustomProperties().addProperty("Table Template", this.table.getClass().getSimpleName());
        Map<String, Name> lists = new LinkedHashMap<>();
        for (ExcelSheet excelSheet : this.table.getSheets()) {
            XSSFSheet sheet = workbook.createSheet(excelSheet.getName());
            if (excelSheet.getColor() != null) {
                sheet.setTabColor(new XSSFColor(excelSheet.getColor(), null));
            }
            String sheetName = excelSheet.getName();
            List<Object> columns = this.table.getColumns(sheetName);
            List<Object> rows = this.table.getRows(sheetName);

            Row header = sheet.createRow(0);
            for (int c = 0; c < columns.size(); c++) {
                Object column = columns.get(c);
                Cell cell = header.createCell(c);
                cell.setCellValue(ModelUtils.getName(column));
                if (column instanceof ModelElement) {
                    setComment(sheet, cell, ((ModelElement) column).getUuid());
                }
            }
            for (int r = 0; r < rows.size(); r++) {
                Object element = rows.get(r);
                Row row = sheet.createRow(r + 1);
                for (int c = 0; c < columns.size(); c++) {
                    Cell cell = row.createCell(c);
                    setValue(workbook, cell, this.table.getValue(sheetName, element, columns.get(c)));
                }
                setComment(sheet, row.getCell(0), ((MObject) element).getUuid());
            }
            for (int c = 0; c < columns.size(); c++) {
                PossibleValues values = this.table.getPossibleValues(sheetName, columns.get(c));
                if (values != null && !values.getValues().isEmpty()) {
                    Name list = lists.computeIfAbsent(values.getName(), n -> addList(workbook, values, lists.size()));
                    DataValidationHelper helper = sheet.getDataValidationHelper();
                    CellRangeAddressList region = new CellRangeAddressList(1, rows.size() + FREE_ROWS, c, c);
                    sheet.addValidationData(helper.createValidation(helper.createFormulaListConstraint(list.getNameName()), region));
                }
            }
            for (int c = 0; c < columns.size(); c++) {
                sheet.autoSizeColumn(c);
            }
        }
        if (workbook.getSheet(ModelUtils.PARAMETERS_SHEET) != null) {
            workbook.setSheetOrder(ModelUtils.PARAMETERS_SHEET, workbook.getNumberOfSheets() - 1);
        }
    }

    /**
     * Writes a cell value as its type gives it: numbers as numbers, dates as dates, anything else (booleans too,
     * which the drop-down lists offer as text) as text. A missing value leaves the cell blank.
     */
    private static void setValue(XSSFWorkbook workbook, Cell cell, TableCell value) {
        if (value == null || value.getValue() == null) {
            return;
        }
        Object v = value.getValue();
        if (v instanceof Number) {
            cell.setCellValue(((Number) v).doubleValue());
        } else if (v instanceof Date) {
            CellStyle style = workbook.createCellStyle();
            style.setDataFormat(workbook.getCreationHelper().createDataFormat().getFormat("yyyy-mm-dd"));
            cell.setCellStyle(style);
            cell.setCellValue((Date) v);
        } else {
            cell.setCellValue(v.toString());
        }
    }

    private static void setComment(Sheet sheet, Cell cell, String text) {
        Drawing<?> drawing = sheet.createDrawingPatriarch();
        ClientAnchor anchor = sheet.getWorkbook().getCreationHelper().createClientAnchor();
        anchor.setCol1(cell.getColumnIndex());
        anchor.setCol2(cell.getColumnIndex() + 3);
        anchor.setRow1(cell.getRowIndex());
        anchor.setRow2(cell.getRowIndex() + 2);
        Comment comment = drawing.createCellComment(anchor);
        comment.setString(sheet.getWorkbook().getCreationHelper().createRichTextString(text));
        cell.setCellComment(comment);
    }

    /**
     * Puts a list of values in its own column of the "Parameters" sheet (its name in row 0) and names the range of
     * the values.
     */
    private static Name addList(XSSFWorkbook workbook, PossibleValues values, int index) {
        Sheet parameters = workbook.getSheet(ModelUtils.PARAMETERS_SHEET);
        if (parameters == null) {
            parameters = workbook.createSheet(ModelUtils.PARAMETERS_SHEET);
        }
        List<String> items = values.getValues();
        for (int r = 0; r <= items.size(); r++) {
            Row row = parameters.getRow(r) != null ? parameters.getRow(r) : parameters.createRow(r);
            row.createCell(index).setCellValue(r == 0 ? values.getName() : items.get(r - 1));
        }
        String column = org.apache.poi.ss.util.CellReference.convertNumToColString(index);
        Name name = workbook.createName();
        name.setNameName("List_" + index);
        name.setRefersToFormula(ModelUtils.PARAMETERS_SHEET + "!$" + column + "$2:$" + column + "$" + (items.size() + 1));
        return name;
    }
}
