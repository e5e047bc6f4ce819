/*
 * Imports an Excel workbook into the first selected model element. A file dialog asks for the
 * workbook, and when the chosen path is an existing regular file, an Importer built for that
 * element does the rest, including all error reporting.
 */
package com.ralvodex.module.excel.impl.commands;

import com.ralvodex.module.excel.impl.Importer;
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
 * Updates the elements according to a Table Template from an Excel Document.
 */
public class Import extends DefaultModuleCommandHandler {

    @Override
    public void actionPerformed(List<MObject> selectedElements, IModule module) {
        // An empty selection or a first element that is not a ModelElement does nothing.
        if (selectedElements.size() != 0) {
            MObject firstElement = selectedElements.get(0);

            if (firstElement instanceof ModelElement) {
                File file = getFilename();

                // A name typed into the dialog may not exist or may be a directory, so both are
                // checked before importing.
                if (file != null && file.exists() && file.isFile()) {
                    Importer importer = new Importer((ModelElement) firstElement, file);
                    importer.importFile();
                }
            }
        }
    }

    /**
     * Provides a graphical interface for choosing the Excel Document to import.
     *
     * @return The chosen filename.
     */
    private File getFilename() {
        FileDialog dialog = new FileDialog(Display.getCurrent().getActiveShell(), SWT.OPEN);

        // The dialog offers only *.xlsx files, although Importer can also read .xls workbooks.
        String[] extensions = { "*.xlsx" };
        dialog.setFilterExtensions(extensions);

        String[] filternames = { I18nMessageService.getString("Info.ExcelExtensions") };
        dialog.setFilterNames(filternames);

        String filename = dialog.open();

        if (filename == null || filename.isEmpty()) {
            return null;
        } else {
            return new File(filename);
        }
    }
}
