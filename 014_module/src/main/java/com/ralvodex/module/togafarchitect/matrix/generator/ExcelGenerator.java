package com.ralvodex.module.togafarchitect.matrix.generator;

import com.ralvodex.module.togafarchitect.i18n.GeneratorMessages;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.CellType;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.modelio.api.module.IPeerModule;

/**
 * This class is used to generate an excel file containing a TOGAF matrix
 */
public class ExcelGenerator {

    /**
     * Zero-based anchor of the matrix. The title goes in row 4, the column header in row 6 and the
     * data rows from row 7, all starting at column 0.
     */
    private static int X_INIT = 0;

    private static int Y_INIT = 4;

    /**
     * Resolved against the module resources folder. The template is only read, and the result goes
     * to the chosen file.
     */
    private static String template_path = "res/template/Matrix.xls";

    private StyleManager style;

    private MatrixModel model;

    /**
     * Model Excel Generator constructor
     * @param model the model
     */
    public ExcelGenerator(MatrixModel model) {
        this.model = model;
    }

    /**
     * Generate the Matrix
     * @param file file where the matrix will be saved
     */
    public void generate(File file) {
        IPeerModule peer = TogafArchitectModule.getInstance().getPeerModule();

        try (FileInputStream in = new FileInputStream(
                peer.getConfiguration().getModuleResourcesPath().resolve(template_path).toFile());
                HSSFWorkbook workbook = new HSSFWorkbook(in);) {

            // The styles are built for this workbook before any cell is created, because cell
            // styles belong to a single workbook.
            this.style = new StyleManager(workbook);
            createMatrix(workbook);
            fileProduction(file, workbook);
        } catch (Exception e) {
            e.printStackTrace();
            MessageDialog.openError(
                    Display.getDefault().getActiveShell(),
                    GeneratorMessages.getString("Ui.ErrorTitle"), //$NON-NLS-1$
                    e.toString());
        }

    }

    /**
     * Create the matrix in the excel document
     * @param workbook the excel document
     */
    private void createMatrix(HSSFWorkbook workbook) {
        int rowcount = Y_INIT;
        int cellcount = X_INIT;
        // Check if matrix tab already exist if not create it
        HSSFSheet sheet = workbook.getSheet("Matrix");
        if (sheet == null) {

            sheet = workbook.createSheet(this.model.getName());
        }

        // Get matrix title row if not exist create it
        HSSFRow title_row = sheet.getRow(Y_INIT);
        if (title_row == null) {
            title_row = sheet.createRow(Y_INIT);
        }
        // Get or create title cell then set matrix name
        HSSFCell title_cell = title_row.getCell(X_INIT);
        if (title_cell == null)
            title_cell = title_row.createCell(X_INIT, CellType.STRING);
        title_cell.setCellValue(this.model.getName());

        // Creation of matrix columns which are x elements
        HSSFRow x_row = sheet.createRow(Y_INIT + 2);
        HSSFCell corner_cell = x_row.createCell(X_INIT);
        // style the corner cell
        corner_cell.setCellStyle(this.style.Corner);
        cellcount = X_INIT + 1;
        for (String xElement : this.model.getxElements()) {
            HSSFCell cell = x_row.createCell(cellcount, CellType.STRING);
            cell.setCellValue(xElement);
            cell.setCellStyle(this.style.COLUMNStyle);
            cellcount++;
        }
        rowcount = Y_INIT + 3;

        // Creation of matrix rows and links
        for (String yElement : this.model.getyElements()) {
            cellcount = X_INIT;
            HSSFRow row = sheet.createRow(rowcount);
            // Creation of row level column
            HSSFCell cell_y = row.createCell(cellcount, CellType.STRING);
            cell_y.setCellValue(yElement);
            cell_y.setCellStyle(this.style.getNextRowStyle());
            // getLinkElements returns a List, so this calls the overload that writes link names,
            // not the single-link "X" version.
            createMatrixContent(row, cellcount + 1, yElement, this.model.getLinkElements());
            rowcount++;
        }
    }

    /**
     * Create the content row of the matrix (link or not between x and y element)
     * @param row the new row of the matrix
     * @param cellcount the first cell of the content
     * @param yElement the y element at the start of the row
     * @param linkElements name of the link to look for
     */
    private void createMatrixContent(HSSFRow row, int cellcount, String yElement, String linkElements) {
        for (String xElement : this.model.getxElements()) {
            // Creation of cells of content rows
            HSSFCell content_cell = row.createCell(cellcount, CellType.STRING);
            content_cell.setCellStyle(this.style.getRowStyle());
            // Write X if their is a link
            if (this.model.hasLink(xElement, yElement, linkElements)) {
                content_cell.setCellValue("X");
            } else {
                content_cell.setCellValue("");
            }
            cellcount++;
        }
    }

    /**
     * File production
     */
    private void fileProduction(File file, HSSFWorkbook workbook) {

        // Creates or truncates the target file. An unwritable path and a write error show the same
        // message on the active shell.
        try (FileOutputStream out = new FileOutputStream(file);) {
            workbook.write(out);
            out.close();
        } catch (FileNotFoundException exception) {
            MessageDialog.openError(
                    Display.getDefault().getActiveShell(),
                    GeneratorMessages.getString("Ui.ErrorTitle"), //$NON-NLS-1$
                    GeneratorMessages.getString("Info.FilenameCannotBeWritten")); //$NON-NLS-1$
        } catch (IOException exception) {
            MessageDialog.openError(
                    Display.getDefault().getActiveShell(),
                    GeneratorMessages.getString("Ui.ErrorTitle"), //$NON-NLS-1$
                    GeneratorMessages.getString("Info.FilenameCannotBeWritten")); //$NON-NLS-1$
        }
    }

    /**
     * Create the content row of the matrix (link between metaclass)
     * @param row the new row of the matrix
     * @param cellcount the first cell of the content
     * @param yElement the y element at the start of the row
     * @param linkElements list of the different relationship between elements
     */
    private void createMatrixContent(HSSFRow row, int cellcount, String yElement, List<String> linkElements) {
        for (String xElement : this.model.getxElements()) {
            HSSFCell content_cell = row.createCell(cellcount, CellType.STRING);
            content_cell.setCellStyle(this.style.getRowStyle());
            String value = "";
            for (String link : linkElements) {
                if (this.model.hasLink(xElement, yElement, link))
                    if (value.equals(""))
                        value = link;
                    else
                        value += "," + link;
            }
            content_cell.setCellValue(value);
            cellcount++;
        }
    }

}
