/*
 * Exports the model element first selected, through the table template that matches it, to an
 * .xlsx file whose name the user picks in a save dialog. The template is initialised with the
 * element and a fresh report, the Exporter writes the file, and a successful export opens that
 * file with the system's handler. Any report entries, including a failure to open the file, are
 * shown at the end.
 */
package com.ralvodex.module.excel.impl.commands;

import com.ralvodex.module.excel.impl.Exporter;
import com.ralvodex.module.excel.report.Report;
import com.ralvodex.module.excel.report.ReportDialog;
import com.ralvodex.module.excel.report.ReportEntry;
import com.ralvodex.module.excel.tables.TableTemplate;
import com.ralvodex.module.excel.tables.TableTemplateManager;
import com.ralvodex.module.excel.utils.BareBonesBrowserLaunch;
import com.ralvodex.module.excel.utils.I18nMessageService;

import java.io.File;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.modelio.api.module.IModule;
import org.modelio.api.module.command.DefaultModuleCommandHandler;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Exports a table into an Excel Document.
 */
public class Export extends DefaultModuleCommandHandler {

    @Override
    public void actionPerformed(List<MObject> selectedElements, IModule module) {
        // An empty selection does nothing, and only the first selected element is exported.
        if (selectedElements.size() != 0) {
            MObject firstElement = selectedElements.get(0);

            if (firstElement instanceof ModelElement) {
                ModelElement root = (ModelElement) firstElement;
                File file = getFilename(root.getName());

                if (file != null) {
                    // When no template matches the element the command ends silently, with no
                    // dialog.
                    TableTemplate table = TableTemplateManager.getTable(root);

                    if (table != null) {
                        Report report = new Report();
                        table.init(root, report);

                        Exporter exporter = new Exporter(file, table);

                        if (exporter.export()) {
                            try {
                                // A failure to open the written file is recorded in the report
                                // instead of ending the command.
                                BareBonesBrowserLaunch.openURL(file.toString());
                            } catch (Exception e) {
                                report.addEntry(ReportEntry.ReportMessageType.ERROR,
                                        I18nMessageService.getString("Error.ExplorerNotOpened", file.getAbsolutePath()),
                                        "", null);
                            }

                        }
                        // The report is shown whenever it has entries, whether the export
                        // succeeded or not.
                        if (!report.isEmpty()) {
                            ReportDialog.showReport(report);
                        }
                    }
                }
            }
        }
    }

    /**
     * Provides a graphical interface to choose a filename for the future Excel
     * Document.
     *
     * @param defaultName The default chosen filename.
     * @return The chosen filename.
     */
    private File getFilename(String defaultName) {
        // Display.getCurrent gives a display only on the UI thread, so this must run there.
        FileDialog dialog = new FileDialog(Display.getCurrent().getActiveShell(), SWT.SAVE);

        String[] extensions = { "*.xlsx" };
        dialog.setFilterExtensions(extensions);

        String[] filternames = { I18nMessageService.getString("Info.ExcelExtensions") };
        dialog.setFilterNames(filternames);

        dialog.setFileName(defaultName);
        // Asks the user to confirm before an existing file is replaced.
        dialog.setOverwrite(true);

        String filename = dialog.open();

        // A cancelled dialog gives null, which makes actionPerformed stop before any export.
        if (filename == null || filename.isEmpty()) {
            return null;
        } else {
            return new File(filename);
        }
    }
}
