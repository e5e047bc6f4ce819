/*
 * Manages the document publisher module's lifecycle. On start it checks out a license feature
 * named after the module plus "-EE", fills blank configuration parameters with defaults, and
 * copies the module's bundled templates into the project's template folder. On stop it releases
 * that license and then asks the document manager to close all documents. select forces documents
 * to open automatically, and upgrade trims or recopies templates depending on how old the previous
 * version is. The license information is held in a field set by checkLicense, so getLicenseInfos
 * returns null until start has run.
 */
package com.ralvodex.module.documentpublisher.impl;

import com.ralvodex.module.documentpublisher.document.DocumentManager;
import com.ralvodex.module.documentpublisher.i18n.I18nMessageService;
import com.garvato.modelio.api.license.LmxLicenseInfos;
import com.garvato.modelio.platform.license.services.service.ILicenseService;
import com.xformation.lmx.LMX_STATUS;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import org.modelio.api.module.context.configuration.IModuleUserConfiguration;
import org.modelio.api.module.license.ILicenseInfos;
import org.modelio.api.module.lifecycle.DefaultModuleLifeCycleHandler;
import org.modelio.api.module.lifecycle.ModuleException;
import org.modelio.vbasic.files.FileUtils;
import org.modelio.vbasic.version.Version;

public class DocumentPublisherSession extends DefaultModuleLifeCycleHandler {

    private static final String EMPTY = "";

    /**
     * Relative path to 'doctemplates' folder for module templates.
     */
    public static final String MODULE_TEMPLATE_PATH = "/res/generated/doctemplates";

    /**
     * Relative path to 'templates' folder for project templates.
     */
    public static final String PROJECT_TEMPLATE_PATH = "/data/templates";

    /**
     * Set by checkLicense on every start, even when the checkout fails, because it is assigned
     * before the status is tested.
     */
    private ILicenseInfos licenseInfos;

    /**
     * @param Module
     *            the module
     */
    public DocumentPublisherSession(DocumentPublisherModule Module) {
        super(Module);
    }

    /**
     * @param objingPath
     *            install Path
     * @param mdaplugsPath
     *            MDA path
     * @return the result of the default installation
     * @throws ModuleException
     *             when Exception
     */
    public static boolean install(String objingPath, String mdaplugsPath) throws ModuleException {
        // Delegates entirely to the default handler's installation.
        return DefaultModuleLifeCycleHandler.install(objingPath, mdaplugsPath);
    }

    /**
     * The parameter is overwritten on every selection, so any value the user had set is replaced
     * by "TRUE".
     */
    @Override
    public boolean select() throws ModuleException {
        // open document on creation
        module.getModuleContext().getConfiguration().setParameterValue("AutomaticallyOpenDocument", "TRUE");
        return super.select();
    }

    @Override
    public boolean start() throws ModuleException {

        // Runs first so that a failed checkout throws before any parameter is written, any
        // template is copied or super.start is reached.
        checkLicense();

        Version version = module.getVersion();
        String fullVersion = version.toString();

        module.getModuleContext().getLogService()
                .info(I18nMessageService.getString("DocumentPublisherSession.start", fullVersion));

        IModuleUserConfiguration configuration = module.getModuleContext().getConfiguration();

        // Make sure the stylesheets are initialized as expected
        String docxStyle = configuration.getParameterValue("DOCXStylesheet");

        // Null and empty both count as unset, and a non-empty user value is kept; the HTML and ODT
        // stylesheets below follow the same rule.
        if (null == docxStyle || "".equals(docxStyle)) {
            configuration.setParameterValue("DOCXStylesheet",
                    I18nMessageService.getString("documentPublisher.stylesheets.openXML"));
        }

        String htmlStyle = configuration.getParameterValue("HTMLStylesheet");

        if (null == htmlStyle || "".equals(htmlStyle)) {
            configuration.setParameterValue("HTMLStylesheet",
                    I18nMessageService.getString("documentPublisher.stylesheets.html"));
        }

        String odtStyle = configuration.getParameterValue("ODTStylesheet");

        if (null == odtStyle || "".equals(odtStyle)) {
            configuration.setParameterValue("ODTStylesheet",
                    I18nMessageService.getString("documentPublisher.stylesheets.odt"));
        }

        String generationPath = configuration.getParameterValue("GenerationPath");
        // A blank generation path becomes the relative "doc", which CreateDocument later copies
        // into each new document model.
        if (null == generationPath || "".equals(generationPath))
            configuration.setParameterValue("GenerationPath", "doc");

        String reversalTagType = configuration.getParameterValue("ReversalTagType");
        // Only three exact, case-sensitive values are kept; anything else, such as "bookmark" in
        // lower case, is reset to "StructuredDocument".
        if (null == reversalTagType || "".equals(reversalTagType)
                || (!reversalTagType.equals("StructuredDocument") && !reversalTagType.equals("Bookmark") && !reversalTagType.equals("None")))
            configuration.setParameterValue("ReversalTagType", "StructuredDocument");

        String path = configuration.getParameterValue("TemplatePath");
        if (path == null || path.equals(EMPTY))  {
        	// The "$PROJECT_DIR" placeholder is stored as text, not expanded here.
        	path = "$PROJECT_DIR" + PROJECT_TEMPLATE_PATH;
            configuration.setParameterValue("TemplatePath", path);
        }

        // Runs on every start, whatever TemplatePath holds, because the destination is built from
        // the project path and not from that parameter.
        copyDefaultTemplates(configuration);

        return super.start();
    }

    @Override
    public void stop() throws ModuleException {
        // The license is released before the base stop and before the documents are closed.
        releaseLicense();

        super.stop();

        // Close all documents now
        DocumentManager.getInstance().closeAllDocuments();
    }

    /**
     * Leaves the AutomaticallyOpenDocument value set by select in place.
     */
    public void unselect() {
        // Do nothing
    }

    @Override
    public void upgrade(Version oldVersion, Map<String, String> oldParameters) throws ModuleException {
        super.upgrade(oldVersion, oldParameters);

        // The branches exclude each other: below 4.7.01, templates are recopied only when the path
        // had a language suffix; from 4.7.01 up to but not including 4.10.04 they are always
        // recopied.
        if (oldVersion.isOlderThan(new Version("4.7.01"))) {
            IModuleUserConfiguration configuration = module.getModuleContext().getConfiguration();
            String path = configuration.getParameterValue("TemplatePath");
            if ((path.endsWith("/fr") || path.endsWith("/en"))) {
                // Drops the last three characters, so "$PROJECT_DIR/data/templates/fr" becomes
                // "$PROJECT_DIR/data/templates".
                String newPath = path.substring(0, path.length() - 3);
                configuration.setParameterValue("TemplatePath", newPath);

                copyDefaultTemplates(configuration);
            }
        } else
        if (oldVersion.isOlderThan(new Version("4.10.04"))){
            IModuleUserConfiguration configuration = module.getModuleContext().getConfiguration();
            copyDefaultTemplates(configuration);
        }
    }

    private void copyDefaultTemplates(IModuleUserConfiguration configuration) {
        // Copy the module's default templates into the project template folder
        try {
            // The destination comes from the project structure and the source from the module's
            // resources, each with its relative template path appended.
            File defaultProjectPath = new File(module.getModuleContext().getProjectStructure().getPath() + PROJECT_TEMPLATE_PATH);
            File defaultModulePath = new File(configuration.getModuleResourcesPath() + MODULE_TEMPLATE_PATH);

            FileUtils.copyDirectoryTo(defaultModulePath.toPath(), defaultProjectPath.toPath());
        } catch (IOException e) {
            module.getModuleContext().getLogService().error("Unable to initialize template directory");
        }
    }

    private boolean isEmpty(File defaultProjectPath) {
        // Only regular files directly inside the folder count; listFiles returns null for a
        // missing folder or an I/O error, and that is treated as empty.
        File[] files = defaultProjectPath.listFiles(f -> f.isFile());
        return files == null || files.length == 0;
    }

    private void checkLicense() throws ModuleException {
        Version version = module.getVersion();
        String moduleName = module.getName();

        ILicenseService licenseService = module.getModuleContext().getModelioServices()
                .getService(ILicenseService.class);

        // The feature is checked out by name together with the module's major and minor version
        // numbers.
        LMX_STATUS r = licenseService.checkout(moduleName + "-EE", version.getMajorVersion(),
                version.getMinorVersion());

        licenseInfos = new LmxLicenseInfos(licenseService.getFeatureInfos(moduleName + "-EE", version.getMajorVersion(),
                version.getMinorVersion()));

        if (r != LMX_STATUS.LMX_SUCCESS) {
            // Releases the feature before throwing, so a failed start leaves nothing checked out.
            releaseLicense();
            throw new ModuleException(
                    I18nMessageService.getString("module.start.error.module", module.getName()));
        }
    }

    private void releaseLicense() {
        ILicenseService licenseService = module.getModuleContext().getModelioServices()
                .getService(ILicenseService.class);

        // Uses the same "-EE" feature name as checkLicense, so a release matches the earlier
        // checkout.
        licenseService.release(module.getName() + "-EE");
    }

    public ILicenseInfos getLicenseInfos() {
        return licenseInfos;
    }
}
