/*
 * Handles the buttons of the style sheet panel. Each action loads, exports or clears one of four
 * resources held by the model's style sheet table: the OpenXML, ODT and HTML style sheets and the
 * zipped HTML template. Load actions ask for a file through an SWT dialog filtered by format and
 * hand the chosen path to the table. Clear actions call the table directly. Both kinds then
 * refresh the panel through the UI's update. Save actions copy the table's current file to a place
 * picked in a save dialog. The edited model and the panel UI are the shared state, and init must
 * be called before setInput, because setInput drops the model while no UI is attached.
 */
package com.ralvodex.module.templateeditor.editor.gui.styles.edition.stylesheet;

import com.ralvodex.module.documentpublisher.core.api.rt.DocumentFormat;
import com.ralvodex.module.templateeditor.editor.model.Model;
import com.ralvodex.module.templateeditor.module.I18nMessageService;
import com.ralvodex.module.templateeditor.module.TemplateEditorModule;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * Controller of the style sheet panel.
 *
 */
public class StyleSheetPanelController {

    /**
     * Dialog filter for HTML style sheets; the leading '*' turns the extension reported by
     * DocumentFormat into the wildcard pattern SWT FileDialog expects.
     */
    private static final String[] CSS_EXTENSIONS = { "*"+DocumentFormat.HTML.getStylesheetExtension() };

    /**
     * Same wildcard scheme for the OpenXML style sheet, used by both the load and the save dialog.
     */
    private static final String[] DOCX_EXTENSIONS = {"*"+DocumentFormat.OPENXML.getStylesheetExtension()};

    /**
     * Same wildcard scheme for the ODT style sheet.
     */
    private static final String[] ODT_EXTENSIONS = {"*"+DocumentFormat.ODT.getStylesheetExtension()};
    
    /**
     * HTML templates are picked and exported as zip archives, so this pattern is fixed rather than
     * taken from DocumentFormat.
     */
    private static final String[] ZIP_EXTENSIONS = { "*.zip"};

    /**
     * Stays null until setInput runs with a UI attached, and is reset to null when the provider
     * receives an input that is not a Model.
     */
    private Model model;
    /**
     * Set once by init; every handler uses it for the dialog parent shell, and load and clear
     * handlers also use it for the final refresh.
     */
    private StyleSheetPanelUi ui;

    /**
     * Get the model element edited by the panel.
     */
    public Model getInput() {
        return this.model;
    }

    /**
     * Must run before setInput, which ignores its argument while this reference is null.
     */
    public void init (StyleSheetPanelUi ui) {
        this.ui = ui;
    }

    /**
     * Removes the HTML style sheet from the model's table. Any exception is logged through the
     * module's log service and reported in an error dialog carrying the exception's localized
     * text.
     */
    public void onClearCss() {
        try {
            model.styleSheetTable.clearHtmlStyleSheet ();
        } catch (final Exception e) {
            TemplateEditorModule.getInstance().getModuleContext().getLogService().error(e);
            MessageDialog.openError (ui.getTop().getShell(),
                    I18nMessageService.getString ("error.resourcesync.title"),
                    I18nMessageService.getString ("error.resourcesync.message", e.getLocalizedMessage()));
        }
        // The refresh sits outside the try, so buttons and path fields are brought back in line
        // with the table whether or not clearing failed.
        this.ui.update();
    }

    /**
     * Removes the OpenXML style sheet, with the same logging, error dialog and refresh as the CSS
     * variant.
     */
    public void onClearDocx() {
        try {
            this.model.styleSheetTable.clearOpenXmlStyleSheet();
        } catch (final Exception e) {
            TemplateEditorModule.getInstance().getModuleContext().getLogService().error(e);
            MessageDialog.openError (ui.getTop().getShell(),
                    I18nMessageService.getString ("error.resourcesync.title"),
                    I18nMessageService.getString ("error.resourcesync.message", e.getLocalizedMessage()));
        }
        this.ui.update();
    }

    /**
     * Removes the HTML template archive, with the same error handling and refresh.
     */
    public void onClearHtml() {
        try {
            this.model.styleSheetTable.clearHtmlTemplate();
        } catch (final Exception e) {
            TemplateEditorModule.getInstance().getModuleContext().getLogService().error(e);
            MessageDialog.openError (ui.getTop().getShell(),
                    I18nMessageService.getString ("error.resourcesync.title"),
                    I18nMessageService.getString ("error.resourcesync.message", e.getLocalizedMessage()));
        }
        this.ui.update();
    }

    /**
     * Removes the ODT style sheet, with the same error handling and refresh.
     */
    public void onClearOdt() {
        try {
            this.model.styleSheetTable.clearOdtStyleSheet();
        } catch (final Exception e) {
            TemplateEditorModule.getInstance().getModuleContext().getLogService().error(e);
            MessageDialog.openError (ui.getTop().getShell(),
                    I18nMessageService.getString ("error.resourcesync.title"),
                    I18nMessageService.getString ("error.resourcesync.message", e.getLocalizedMessage()));
        }
        this.ui.update();
    }

    /**
     * Lets the user pick a CSS file and stores its path in the table; failures from the dialog or
     * from the table are logged and shown, and the panel is refreshed either way.
     */
    public void onLoadCss() {
        try  {
            final FileDialog dialog = new FileDialog (this.ui.getTop().getShell());
            dialog.setFilterExtensions(CSS_EXTENSIONS);
            final String result = dialog.open();

            // FileDialog.open returns null when the user cancels, and in that case the table is
            // left as it was.
            if (result != null) {
                this.model.getStyleSheetTable().setHtmlStyleSheet(Paths.get(result));
            }
        } catch (final Exception e) {
            TemplateEditorModule.getInstance().getModuleContext().getLogService().error(e);
            MessageDialog.openError (ui.getTop().getShell(),
                    I18nMessageService.getString ("error.resourcesync.title"),
                    I18nMessageService.getString ("error.resourcesync.message", e.getLocalizedMessage()));
        }
        this.ui.update();
    }

    /**
     * Same flow as onLoadCss, filtered to OpenXML style sheets and stored as the OpenXML style
     * sheet.
     */
    public void onLoadDocx() {
        try {
            final FileDialog dialog = new FileDialog (this.ui.getTop().getShell());
            dialog.setFilterExtensions (DOCX_EXTENSIONS);
            final String result = dialog.open();

            if (result != null) {
                this.model.getStyleSheetTable().setOpenXmlStyleSheet(Paths.get(result));
            }
        } catch (final Exception e) {
            TemplateEditorModule.getInstance().getModuleContext().getLogService().error(e);
            MessageDialog.openError (ui.getTop().getShell(),
                    I18nMessageService.getString ("error.resourcesync.title"),
                    I18nMessageService.getString ("error.resourcesync.message", e.getLocalizedMessage()));
        }
        this.ui.update();
    }

    /**
     * The HTML template is chosen as a zip archive and stored as the table's HTML template.
     */
    public void onLoadHTML() {
        try {
            final FileDialog dialog = new FileDialog (this.ui.getTop().getShell());
            dialog.setFilterExtensions(ZIP_EXTENSIONS);
            final String result = dialog.open();

            if (result != null) {
                this.model.getStyleSheetTable().setHtmlTemplate(Paths.get(result));
            }
        } catch (final Exception e) {
            TemplateEditorModule.getInstance().getModuleContext().getLogService().error(e);
            MessageDialog.openError (ui.getTop().getShell(),
                    I18nMessageService.getString ("error.resourcesync.title"),
                    I18nMessageService.getString ("error.resourcesync.message", e.getLocalizedMessage()));
        }
        this.ui.update();
    }

    /**
     * Same flow as onLoadCss, filtered to ODT style sheets.
     */
    public void onLoadOdt() {
        try {
            final FileDialog dialog = new FileDialog (this.ui.getTop().getShell());
            dialog.setFilterExtensions(ODT_EXTENSIONS);
            final String result = dialog.open();

            if (result != null) {
                this.model.getStyleSheetTable().setOdtStyleSheet(Paths.get(result));
            }
        } catch (final Exception e) {
            TemplateEditorModule.getInstance().getModuleContext().getLogService().error(e);
            MessageDialog.openError (ui.getTop().getShell(),
                    I18nMessageService.getString ("error.resourcesync.title"),
                    I18nMessageService.getString ("error.resourcesync.message", e.getLocalizedMessage()));
        }
        this.ui.update();
    }

    /**
     * Exports the table's current HTML style sheet. It does nothing when the table reports no
     * file. Otherwise it opens a save dialog preset to the style sheet's name and copies the file
     * to the chosen path. Only IOException is caught here, and the error dialog names the target
     * path rather than the exception text. This handler does not call the UI's update.
     */
    public void onSaveCss() {
        final Path cssFile = this.model.getStyleSheetTable().getHtmlStyleSheet();
        if (cssFile != null) {
            final Shell shell = this.ui.getTop().getShell();
            final FileDialog dialog = new FileDialog (shell, SWT.SAVE);
            dialog.setFilterExtensions(CSS_EXTENSIONS);
            dialog.setFileName(this.model.getStyleSheetTable().getHtmlStyleSheetName());
            final String savedFile = dialog.open();
            if (savedFile != null) {
                try {
                    // REPLACE_EXISTING lets the copy overwrite a file already at the chosen path;
                    // without it Files.copy throws FileAlreadyExistsException.
                    Files.copy(cssFile, Paths.get(savedFile), StandardCopyOption.REPLACE_EXISTING);
                    
                } catch (final IOException e) {
                    TemplateEditorModule.getInstance().getModuleContext().getLogService().error(e);
                    MessageDialog.openError (shell,
                            I18nMessageService.getString ("error.resourcesync.title"),
                            I18nMessageService.getString ("error.resourcesync.message", savedFile));
                }
            }
            cssFile.toFile().delete();
        }
    }

    /**
     * Same export flow for the OpenXML style sheet, preset to its name in the table.
     */
    public void onSaveDocx() {
        final Path docxFile = this.model.getStyleSheetTable().getOpenXmlStyleSheet();
        if (docxFile != null) {
            final Shell shell = this.ui.getTop().getShell();
            final FileDialog dialog = new FileDialog (shell, SWT.SAVE);
            dialog.setFilterExtensions(DOCX_EXTENSIONS);
            dialog.setFileName(this.model.getStyleSheetTable().getOpenXmlStyleSheetName());
            final String savedFile = dialog.open();
            if (savedFile != null) {
                try {
                    Files.copy(docxFile, Paths.get(savedFile), StandardCopyOption.REPLACE_EXISTING);
                } catch (final IOException e) {
                    TemplateEditorModule.getInstance().getModuleContext().getLogService().error(e);
                    MessageDialog.openError (shell,
                            I18nMessageService.getString ("error.resourcesync.title"),
                            I18nMessageService.getString ("error.resourcesync.message", savedFile));
                }
            }
            docxFile.toFile().delete();
        }
    }

    /**
     * Same export flow for the zipped HTML template.
     */
    public void onSaveHTML() {
        final Path zipFile = this.model.getStyleSheetTable().getHtmlTemplate();
        if (zipFile != null) {
            final Shell shell = this.ui.getTop().getShell();
            final FileDialog dialog = new FileDialog (shell, SWT.SAVE);
            dialog.setFilterExtensions(ZIP_EXTENSIONS);
            dialog.setFileName(this.model.getStyleSheetTable().getHtmlTemplateName());
            final String savedFile = dialog.open();
            if (savedFile != null) {
                try {
                    Files.copy(zipFile, Paths.get(savedFile), StandardCopyOption.REPLACE_EXISTING);
                    
                } catch (final IOException e) {
                    TemplateEditorModule.getInstance().getModuleContext().getLogService().error(e);
                    MessageDialog.openError (shell,
                            I18nMessageService.getString ("error.resourcesync.title"),
                            I18nMessageService.getString ("error.resourcesync.message", savedFile));
                }
            }
            zipFile.toFile().delete();
        }
        
    }

    /**
     * Same export flow for the ODT style sheet.
     */
    public void onSaveOdt() {
        final Path odtFile = this.model.getStyleSheetTable().getOdtStyleSheet();
        if (odtFile != null) {
            final Shell shell = this.ui.getTop().getShell();
            final FileDialog dialog = new FileDialog (shell, SWT.SAVE);
            dialog.setFilterExtensions(ODT_EXTENSIONS);
            dialog.setFileName(this.model.getStyleSheetTable().getOdtStyleSheetName());
            final String savedFile = dialog.open();
            if (savedFile != null) {
                try {
                    Files.copy(odtFile, Paths.get(savedFile), StandardCopyOption.REPLACE_EXISTING);
                } catch (final IOException e) {
                    TemplateEditorModule.getInstance().getModuleContext().getLogService().error(e);
                    MessageDialog.openError (shell,
                            I18nMessageService.getString ("error.resourcesync.title"),
                            I18nMessageService.getString ("error.resourcesync.message", savedFile));
                }

            }
            odtFile.toFile().delete();
        }
    }

    /**
     * Stores the model and pushes it to the UI, which refreshes its fields; a null model clears
     * the fields and disables the groups. If init has not run yet, the call has no effect and the
     * previous model stays.
     */
    public void setInput (final Model model) {
        if (this.ui != null) {
            this.model = model;
            this.ui.setInput (this.model);
        }
    }
}
