package com.ralvodex.module.templateeditor.impl;

import com.ralvodex.module.documentpublisher.core.utils.ResourcesManager;
import com.ralvodex.module.templateeditor.api.TemplateEditorProxyFactory;
import com.ralvodex.module.templateeditor.module.I18nMessageService;
import com.ralvodex.module.templateeditor.module.TemplateEditorModule;
import com.ralvodex.module.templateeditor.utils.FileUtils;
import com.garvato.modelio.auth.LicenseChecker;
import com.garvato.modelio.auth.LicenseError;
import com.garvato.modelio.auth.LicenseInfosBuilder;
import com.garvato.modelio.auth.LicenseManager;

import java.io.File;
import java.util.Map;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.modelio.api.module.license.ILicenseInfos;
import org.modelio.api.module.lifecycle.DefaultModuleLifeCycleHandler;
import org.modelio.api.module.lifecycle.ModuleException;
import org.modelio.vbasic.version.Version;

/**
 * Module session for the Modelio Template editor module.
 *
 */
public class TemplateEditorSession extends DefaultModuleLifeCycleHandler {

    /** The license manager. */
    private LicenseManager licManager;

    /**
     * Null until getLicense() runs. It is computed even when the licence check fails.
     */
    private ILicenseInfos licenseInfos;

    public ILicenseInfos getLicenseInfos() {
        return this.licenseInfos;
    }

    /**
     * Gets the license.
     *
     * @return true if ok
     */
    private boolean getLicense() {
        this.licManager = LicenseManager.getInstance();

        Version version = this.module.getVersion();
        final String moduleName = this.module.getName();
        // Only major and minor are checked, so versions 3.8.0 and 3.8.2 both query major 3, minor
        // 8.
        int status = LicenseChecker.getFeatureLicense(moduleName, version.getMajorVersion(), version.getMinorVersion());
        this.licenseInfos = LicenseInfosBuilder
                .getInfos(LicenseChecker.getFeatureInfos(moduleName, version.getMajorVersion(), version.getMinorVersion()));

        // A non-zero status means no licence. The error dialog is queued on the UI thread with
        // asyncExec, so this returns false without waiting for it, and the manager is released at
        // once.
        if (status != 0) {
            Display.getDefault().asyncExec(new Runnable() {
                @Override
                public void run() {
                    MessageDialog.openError(Display.getDefault().getActiveShell(),
                            I18nMessageService.getString("module.start.error.title", moduleName),
                            I18nMessageService.getString("module.start.error.module", moduleName,
                                    LicenseError.getTranslatedStatus(status)));
                }
            });
            releaseLicense();
            return false;
        }
        return true;
    }

    /**
     * Also called from stop(). The field is nulled after release.
     */
    private void releaseLicense() {
        LicenseManager.release(this.licManager);
        this.licManager = null;
    }

    /**
     * Create a new session for the given module
     *
     * @param module
     *            the related module
     */
    public TemplateEditorSession(TemplateEditorModule module) {
        super(module);
    }

    /**
     * @param objingPath
     *            The path to the objing structure definition file.
     * @param mdaplugsPath
     *            The path to the plug-in definition file.
     * @return true if installation succeeds, false if action should be canceled.
     * @throws ModuleException
     *             on error
     */
    public static boolean install(String objingPath, String mdaplugsPath) throws ModuleException {
        // Static helper that only forwards to the default handler.
        return DefaultModuleLifeCycleHandler.install(objingPath, mdaplugsPath);

    }

    /**
     * @return true if succeeds, false if action should be canceled.
     * @throws ModuleException
     *             on error
     */
    @Override
    public boolean select() throws ModuleException {
        return super.select();
    }

    /**
     * @return true if succeeds, false if action should be canceled.
     * @throws ModuleException
     *             on error
     */
    @Override
    public boolean start() throws ModuleException {

        // Without a licence, no resource is prepared and super.start() is never reached.
        if (!getLicense()) {
            return false;
        }

        // Must come before the copies below, which read editorPath back. stop() resets it to null.
        ResourcesManager.getInstance().setRessource("editorPath",
                this.module.getModuleContext().getConfiguration().getModuleResourcesPath().toString());

        // once activated, check if each resource file exists, if not, copy the one in res folder
        try {
            TemplateEditorProxyFactory.initialize(this.module.getModuleContext().getModelingSession());

            // If this is null, each File below resolves against the working directory, as
            // java.io.File does for a null parent.
            String templatesNodesPathFile = ResourcesManager.getInstance().getRessource("TemplateNodesPath");

            // Each file is copied only when missing, so an existing copy, possibly user-edited, is
            // never overwritten.
            File styleXSDfile = new File(templatesNodesPathFile, "custom_styles.xsd");
            if (!styleXSDfile.exists()) {
                File styleXSDresFile = new File(ResourcesManager.getInstance().getRessource("editorPath"),
                        "res/custom_styles.xsd");
                FileUtils.copyFile(styleXSDresFile, styleXSDfile);
            }

            File styleXMLfile = new File(templatesNodesPathFile, "custom_styles.xml");
            if (!styleXMLfile.exists()) {
                File styleXMLresFile = new File(ResourcesManager.getInstance().getRessource("editorPath"),
                        "res/custom_styles.xml");
                FileUtils.copyFile(styleXMLresFile, styleXMLfile);
            }

            File macrosFile = new File(templatesNodesPathFile, "macros.py");
            if (!macrosFile.exists()) {
                // Same directory as editorPath, taken straight from the configuration.
                File macrosResFile = new File(this.module.getModuleContext().getConfiguration().getModuleResourcesPath()
                        .toFile(), "res/macros.py");
                FileUtils.copyFile(macrosResFile, macrosFile);
            }


        } catch (Exception e) {
            // Any failure here is only logged, and the module still starts.
            this.module.getModuleContext().getLogService().error(e);
        }

        return super.start();
    }

    /**
     * @throws ModuleException
     *             on error
     */
    @Override
    public void stop() throws ModuleException {
        // The licence is released first, before editors close and editorPath is cleared.
        releaseLicense();

        // close all open editors
        ((TemplateEditorModule) this.module).fireStop();

        // remove the editor resource path
        ResourcesManager.getInstance().setRessource("editorPath", null);

        super.stop();
    }

    /**
     * Does nothing and does not call super.unselect().
     */
    @Override
    public void unselect() {
    }

    /**
     * @param oldVersion
     *            The previous version of the module.
     * @param oldParameters
     *            The previous module parameters.
     * @throws ModuleException
     *             on error
     */
    @Override
    public void upgrade(Version oldVersion, Map<String, String> oldParameters) throws ModuleException {
        super.upgrade(oldVersion, oldParameters);
    }
}
