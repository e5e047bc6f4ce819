/*
 * Imports an Excel workbook into the model under a selected element, guided by the table template
 * named in the workbook's custom properties. importFile opens the workbook, resolves the template
 * into the shared table field, checks that the template's metaclass accepts the element, then runs
 * updateModel inside one modeling transaction. updateModel gathers the rows of every sheet except
 * Parameters, applies each data row through the template under a cancellable progress dialog, and
 * reports success or failure. The transaction is committed and the report shown only on success;
 * otherwise it is rolled back.
 */
package com.ralvodex.module.excel.impl;

import com.ralvodex.module.excel.report.Report;
import com.ralvodex.module.excel.report.ReportDialog;
import com.ralvodex.module.excel.tables.TableTemplate;
import com.ralvodex.module.excel.tables.TableTemplateManager;
import com.ralvodex.module.excel.utils.DialogManager;
import com.ralvodex.module.excel.utils.I18nMessageService;
import com.ralvodex.module.excel.utils.ModelUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.poi.hpsf.CustomProperties;
import org.apache.poi.hpsf.DocumentSummaryInformation;
import org.apache.poi.hpsf.NoPropertySetStreamException;
import org.apache.poi.hpsf.PropertySet;
import org.apache.poi.hpsf.UnexpectedPropertySetTypeException;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ooxml.POIXMLProperties;
import org.apache.poi.poifs.filesystem.DocumentEntry;
import org.apache.poi.poifs.filesystem.DocumentInputStream;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.swt.widgets.Display;
import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.platform.ui.progress.ModelioProgressAdapter;
import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vbasic.progress.SubProgress;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.openxmlformats.schemas.officeDocument.x2006.customProperties.CTProperties;
import org.openxmlformats.schemas.officeDocument.x2006.customProperties.CTProperty;

public class Importer {

    private File file;

    /**
     * Set by importFile from the workbook's properties and read by updateModel, so it must be
     * resolved before updateModel runs; null until then or when no template matches.
     */
    private TableTemplate table;

    private ModelElement element;

    public Importer(ModelElement element, File filename) {
        this.element = element;
        this.file = filename;
    }

    /**
     * Failures are never thrown to the caller: each is shown in an error dialog and, for
     * exceptions, logged.
     */
    public void importFile() {
        try {
            // This stream is opened outside the workbook's try-with-resources and closed
            // explicitly once that block ends; a FileNotFoundException here goes to the outer
            // catch.
            InputStream input = new FileInputStream(this.file.toString());

            // WorkbookFactory chooses HSSF (.xls) or XSSF (.xlsx) from the stream's content, which
            // decides how getTableTemplate reads the properties.
            try (Workbook workbook = WorkbookFactory.create(input)) {
                this.table = getTableTemplate(workbook);

                if (this.table != null) {
                    // A template applies to one metaclass only; selecting an element of another
                    // type stops the import with the IncompatibleTemplate error before any model
                    // change.
                    if (this.table.getMetaclass().isInstance(this.element)) {
                        Report report = new Report();
                        // The template is bound to the element and the report before the update,
                        // and the report's content later decides which dialog closes the import.
                        this.table.init(this.element, report);

                        IModelingSession session = ExcelExchangeModule.getInstance().getModuleContext().getModelingSession();

                        // All changes made by updateModel share this one transaction, so an import
                        // is applied as a whole or not at all.
                        try (ITransaction transaction = session.createTransaction(I18nMessageService.getString("Info.Session.Import"))) {
                            if (updateModel(workbook)) {
                                transaction.commit();

                                // A commit that leaves the report empty is shown as an information
                                // message instead of an empty report dialog.
                                if (report.isEmpty()) {
                                    DialogManager.openInformation(I18nMessageService.getString("Info.Information"),
                                            I18nMessageService.getString("Info.NoModification"));
                                } else {
                                    ReportDialog.showReport(report);
                                }
                            } else {
                                transaction.rollback();
                            }
                        }
                    } else {
                        DialogManager.openError(I18nMessageService.getString("Info.Error"),
                                I18nMessageService.getString("Error.IncompatibleTemplate", this.table.getMetaclass().getSimpleName()));
                    }
                } else {
                    DialogManager.openError(I18nMessageService.getString("Info.Error"), I18nMessageService.getString("Error.NoTemplate"));
                }
            } catch (Exception e) {
                DialogManager.openError(I18nMessageService.getString("Info.Error"),
                        I18nMessageService.getString("Error.ImpossibleToReadFile", this.file.getAbsolutePath()));
                ExcelExchangeModule.getInstance().getModuleContext().getLogService().error(e);
            }

            input.close();
        } catch (FileNotFoundException e) {
            DialogManager.openError(I18nMessageService.getString("Info.Error"), I18nMessageService.getString("Error.FileNotFound", this.file.getAbsolutePath()));
            ExcelExchangeModule.getInstance().getModuleContext().getLogService().error(e);
        } catch (IOException e) {
            DialogManager.openError(I18nMessageService.getString("Info.Error"),
                    I18nMessageService.getString("Error.ImpossibleToReadFile", this.file.getAbsolutePath()));
            ExcelExchangeModule.getInstance().getModuleContext().getLogService().error(e);
        }
    }

    /**
     * Retrieves the used table template from the workbook's custom properties.
     *
     * @param workbook
     * @return the fetched table template. {@code null} if no template is found
     */
    private TableTemplate getTableTemplate(Workbook workbook) {
        Map<String, String> properties = null;

        // An .xlsx file's properties come from the open workbook, while an .xls file is read again
        // from disk; any other Workbook type leaves properties null, so no template is found.
        if (workbook instanceof XSSFWorkbook) {
            properties = getProperties((XSSFWorkbook) workbook);
        } else if (workbook instanceof HSSFWorkbook) {
            properties = getProperties(this.file);
        }

        if (properties != null) {
            // The template is found only under this exact property name; a workbook without it
            // yields null and the NoTemplate error.
            String templateName = properties.get("Table Template");

            if (templateName != null) {
                return TableTemplateManager.getTable(templateName);
            }
        }

        return null;
    }

    /**
     * Updates the model.
     *
     * @param workbook
     * @return true if the update completed, false if it failed or was cancelled.
     */
    private boolean updateModel(Workbook workbook) {
        ProgressMonitorDialog dialog = new ProgressMonitorDialog(Display.getDefault().getActiveShell());

        // Progress has 100 units: phase1 (25) is marked done once the rows are collected, after
        // which beginTask sets one unit per row.
        final int phase1 = 25;
        final int phase2 = 75;
        final int totalPhase = phase1 + phase2;

        try {
            // With fork and cancelable both true, JFace runs the lambda outside the UI thread and
            // shows a Cancel button; exceptions from the lambda reach the catches below, wrapped
            // in InvocationTargetException unless they signal interruption.
            dialog.run(true, true, monitor -> {

                SubProgress mon = ModelioProgressAdapter.convert(monitor,
                        I18nMessageService.getString("Info.Import.ProgressBar.Analysis"),
                        totalPhase);

                Set<MObject> treatedElements = new HashSet<>();
                // Rows come from every sheet except Parameters, in sheet order, header rows
                // included.
                List<Row> rows = getAllRows(null, workbook);

                Thread.sleep(3000);

                int total = rows.size();
                int index = 1;

                mon.worked(phase1);
                mon.beginTask(I18nMessageService.getString("Info.Import.ProgressBar.UpdateModel"), total);

                for (Row row : rows) {
                    Sheet sheet = row.getSheet();
                    // Row 0 of each sheet is its header, and each header cell names the property
                    // of its column.
                    Row headerLine = sheet.getRow(0);

                    // Header rows are not applied but are still counted in the progress.
                    if (row.getRowNum() != 0) {
                        // The first cell identifies an existing element; when it resolves to
                        // nothing the template builds one from the row, and a null result skips
                        // the row entirely.
                        MObject currentElement = ModelUtils.getElement(row.getCell(0));

                        if (currentElement == null) {
                            currentElement = this.table.createElement(row);
                        }

                        if (currentElement != null) {
                            for (Cell cell : row) {
                                String sheetName = sheet.getSheetName();
                                int columnIndex = cell.getColumnIndex();
                                Cell header = headerLine.getCell(columnIndex);

                                // A column without a header cell names no property and is not
                                // applied.
                                if (header == null) {
                                    continue;
                                }

                                // For the first column the header's value and the identifier
                                // cell's value are both handed to the template.
                                if (columnIndex == 0) {
                                    this.table.setValue(sheetName, currentElement, getValue(header), getValue(cell));
                                } else {
                                    // A header cell that resolves to a model element is used as
                                    // the property itself; otherwise its text names the property.
                                    Object currentProperty = ModelUtils.getElement(header);

                                    if (currentProperty == null) {
                                        currentProperty = getValue(header);
                                    }

                                    this.table.setValue(sheetName, currentElement, currentProperty, getValue(cell));
                                }

                                // The set keeps each updated element once, however many cells of
                                // its row were applied.
                                treatedElements.add(currentElement);
                            }
                        }
                    }

                    // With 40 collected rows, the label goes from 1 of 40 to 40 of 40, one step
                    // per row including headers.
                    mon.subTask(I18nMessageService.getString("Info.Import.ProgressBar.Index", index, total));

                    mon.worked(1);

                    // Cancellation is checked after each row; the InterruptedException ends the
                    // run, updateModel returns false and importFile rolls the transaction back.
                    if (mon.isCanceled()) {
                        throw new InterruptedException();
                    }

                    index++;
                }

                // Runs once, after every row, with the whole set of updated elements.
                this.table.postTreatment(treatedElements);
                mon.done();
            });

            // Reached only when the runnable finished without any exception.
            return true;
        } catch (InvocationTargetException | RuntimeException e) {
            ExcelExchangeModule.getInstance().getModuleContext().getLogService().error(e);
        } catch (InterruptedException e) {
            // Cancelled by the user.
        } catch (Exception e) {
            // Ignored, the import is reported as failed.
        }

        return false;
    }

    /**
     * Retrieves all rows from the Workbook.
     *
     * @param monitor unused
     * @throws InterruptedException
     */
    public List<Row> getAllRows(IModelioProgress monitor, Workbook workbook) throws InterruptedException {
        List<Row> rows = new ArrayList<>();
        int sheetNumbers = workbook.getNumberOfSheets();

        for (int sheetNumber = 0; sheetNumber < sheetNumbers; sheetNumber++) {
            Sheet sheet = workbook.getSheetAt(sheetNumber);

            // The Parameters sheet is skipped.
            if (!sheet.getSheetName().contentEquals("Parameters")) {
                for (Row row : sheet) {
                    rows.add(row);
                }
            }
        }

        return rows;
    }

    /**
     * Retrieves the value of the cell according to his type.
     *
     * @param cell
     * @return the value of the cell
     */
    private Object getValue(Cell cell) {
        Object value = "";

        switch (cell.getCellType()) {
        case STRING:
            value = cell.getRichStringCellValue().getString();
            break;
        case NUMERIC:
            if (DateUtil.isCellDateFormatted(cell)) {
                value = cell.getDateCellValue();
            } else {
                DataFormatter fmt = new DataFormatter();
                value = fmt.formatCellValue(cell);
            }
            break;
        case BOOLEAN:
            value = cell.getBooleanCellValue();
            break;
        case FORMULA:
            value = cell.getCellFormula();
            break;
        default:
            break;
        }

        return value;
    }

    /**
     * Retrieves all custom properties of the {@code #.xls} file.
     *
     * @param aFile
     * @return map of all the custom properties
     */
    private Map<String, String> getProperties(File aFile) {
        Map<String, String> properties = new HashMap<String, String>();

        try (InputStream input = new FileInputStream(aFile);
                POIFSFileSystem poifs = new POIFSFileSystem(input);
                DocumentInputStream dis = new DocumentInputStream(
                        (DocumentEntry) poifs.getRoot().getEntry(DocumentSummaryInformation.DEFAULT_STREAM_NAME))) {

            PropertySet ps = new PropertySet(dis);
            dis.close();

            DocumentSummaryInformation dsi = new DocumentSummaryInformation(ps);
            input.close();
            CustomProperties cp;
            cp = dsi.getCustomProperties();

            if (cp != null) {
                for (String property : cp.nameSet()) {
                    // Every custom property value is stored as its string form, whatever its type.
                    properties.put(property, cp.get(property).toString());
                }
            }
        } catch (FileNotFoundException e) {
            DialogManager.openError(I18nMessageService.getString("Info.Error"), I18nMessageService.getString("Error.FileNotFound", aFile.getAbsolutePath()));
            ExcelExchangeModule.getInstance().getModuleContext().getLogService().error(e);
        } catch (IOException | NoPropertySetStreamException | UnexpectedPropertySetTypeException e) {
            DialogManager.openError(I18nMessageService.getString("Info.Error"),
                    I18nMessageService.getString("Error.ImpossibleToReadFile", aFile.getAbsolutePath()));
            ExcelExchangeModule.getInstance().getModuleContext().getLogService().error(e);
        }

        return properties;
    }

    /**
     * Retrieves all custom properties of the {@code #.xlsx} file.
     *
     * @param workbook
     * @return map of all the custom properties
     */
    private Map<String, String> getProperties(XSSFWorkbook workbook) {
        Map<String, String> properties = new HashMap<String, String>();
        POIXMLProperties xmlProperties = workbook.getProperties();

        if (xmlProperties != null) {
            POIXMLProperties.CustomProperties cp = xmlProperties.getCustomProperties();
            CTProperties under = cp.getUnderlyingProperties();

            for (CTProperty property : under.getPropertyList()) {
                properties.put(property.getName(), property.getLpwstr());
            }
        }

        return properties;
    }
}
