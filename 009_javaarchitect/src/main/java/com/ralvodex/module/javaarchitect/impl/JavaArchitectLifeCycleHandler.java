package com.ralvodex.module.javaarchitect.impl;

import com.ralvodex.module.javaarchitect.api.JavaArchitectParameters;
import com.ralvodex.module.javaarchitect.api.JavaArchitectProxyFactory;
import com.ralvodex.module.javaarchitect.editor.EditorUpdater;
import com.ralvodex.module.javaarchitect.i18n.Messages;
import com.ralvodex.module.javaarchitect.impl.modelchangehandling.IModelFixerConfig;
import com.ralvodex.module.javaarchitect.impl.modelchangehandling.ModelChangeHandler;
import com.ralvodex.module.javaarchitect.impl.svn.JavaSubversionManager;
import com.garvato.modelio.api.license.LmxLicenseInfos;
import com.garvato.modelio.api.module.mda.MdaProxyException;
import com.garvato.modelio.cms.api.ICmsServices;
import com.garvato.modelio.platform.license.services.service.ILicenseService;
import com.xformation.lmx.LMX_STATUS;

import java.io.File;
import java.nio.file.Path;
import java.util.Map;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.module.context.IModuleContext;
import org.modelio.api.module.context.configuration.IModuleUserConfiguration;
import org.modelio.api.module.license.ILicenseInfos;
import org.modelio.api.module.lifecycle.DefaultModuleLifeCycleHandler;
import org.modelio.api.module.lifecycle.ModuleException;
import org.modelio.vbasic.version.Version;

/**
 * Lifecycle of the module. start() creates the editor updater, the model change handler and, when
 * CMS services exist, the Subversion manager; stop() undoes them. The license feature is always
 * named "<module name>-EE".
 */
public class JavaArchitectLifeCycleHandler extends DefaultModuleLifeCycleHandler {
    private EditorUpdater editorUpdater;				
    private ILicenseInfos licenseInfos;
    private ModelChangeHandler modelChangeHandler;
    private JavaSubversionManager subversionManager;	// <- CMS

    public JavaArchitectLifeCycleHandler(JavaArchitectModule module) {
        super(module);

        // Initialisation des MDA Proxies
        try {
            // MDA proxies are set up when the handler is built, so a model missing these
            // extensions makes module construction fail with IllegalStateException.
            JavaArchitectProxyFactory.initialize(module.getModuleContext().getModelingSession());
        } catch (MdaProxyException e1) {
            throw new IllegalStateException("Some MDA extensions are missing in the model", e1);
        }
    }

    @Override
    public void configurationChanged(String pName, String oldValue, String newValue) {
        super.configurationChanged(pName, oldValue, newValue);

        IModuleContext context = module.getModuleContext();
        IModuleUserConfiguration configuration = context.getConfiguration();

        // JDKPath is overwritten only when a JDK for the new version is found; otherwise the
        // previous path is kept.
        if (pName.equals("JavaVersion")) {
            // Reset JDK Path when version changed
            Path jdkPath = new JDKFinder(context.getLogService()).searchForJDKPath(JavaArchitectParameters.JavaVersion.fromString(newValue));
            if (jdkPath != null && !jdkPath.toString().isEmpty()) {
                configuration.setParameterValue("JDKPath", jdkPath.toString());
            }
        } else if (pName.equals("JDKPath") && (getJavaVersion() == JavaArchitectParameters.JavaVersion.Java8)) {
            // Retrieve AccessibleClasses parameter
            String classpath = configuration.getParameterValue("AccessibleClasses");

            // Name of the JAR we want to remove or update
            String oldRTpath = oldValue + File.separator + "jre" + File.separator + "lib" + File.separator + "rt.jar";
            // An empty new JDK path gives an empty rt.jar path, so the old entry is replaced by ""
            // rather than by "/jre/lib/rt.jar". Example: "/opt/jdk8" to "/opt/jdk8u2" turns
            // "/opt/jdk8/jre/lib/rt.jar" into "/opt/jdk8u2/jre/lib/rt.jar".
            String newRTpath = newValue.isEmpty() ? ""
                    : newValue + File.separator + "jre" + File.separator + "lib" + File.separator + "rt.jar";
            String newClasspath;

            // If AccessibleClasses value is empty
            if (classpath == null || classpath.isEmpty()) {
                // With no existing classpath the result is just the new rt.jar path, which may be
                // empty.
                newClasspath = newRTpath;
            } else if (classpath.contains(oldRTpath)) {
                // If AccessibleClasses value already contains old JDK rt path
                newClasspath = classpath.replace(oldRTpath, newRTpath);
            } else {
                // If JAR path is not included in classpath
                String separator = System.getProperty("os.name").startsWith("Windows") ? ";" : ":";
                // The new rt.jar goes first, joined with the host path separator: ';' on Windows,
                // ':' elsewhere. Example: "/opt/jdk8/jre/lib/rt.jar:/libs/a.jar".
                newClasspath = newRTpath + separator + classpath;
            }

            configuration.setParameterValue("AccessibleClasses", newClasspath);
        }

        // Runs after every parameter change, not only JavaVersion or JDKPath, so the generator and
        // the model fixer config are rebuilt each time.
        reset();
    }

    /**
     * Reset the generator and the model change handler
     */
    private void reset() {
        Generator generator = getGenerator();

        // The generator is reset before its config is read, so the model change handler receives
        // the refreshed IModelFixerConfig.
        generator.reset();
        // Null until start() has run, e.g. when parameters change before the module is started.
        if (this.modelChangeHandler != null) {
            this.modelChangeHandler.reset(generator.getConfig(IModelFixerConfig.class));
        }
    }

    /**
     * Removing first means enabling twice never registers the handler twice. Passing false only
     * detaches it.
     */
    public void enableModelChangeHandler(boolean onOff) {
        IModuleContext context = this.module.getModuleContext();
        IModelingSession session = context.getModelingSession();

        // Always remove the model handler first to be sure it is in a stop state
        session.removeModelHandler(this.modelChangeHandler);

        if (onOff) {
            // But add it again if enabled
            session.addModelHandler(this.modelChangeHandler);
        }
    }

    /**
     * The module is being installed.
     * @param modelioPath The Modelio install directory
     * @param mdaPath The module deployment directory
     * @return True if the module can be installed
     * @throws ModuleException when a module specific error occurs installing the module
     */
    public static boolean install(String modelioPath, String mdaPath) throws ModuleException {
        return DefaultModuleLifeCycleHandler.install(modelioPath, mdaPath);
    }

    /**
     * The module is being selected by a user.
     * <p>
     * Make sure all mandatory parameters exist, then reset the module parameters as following in the IModuleUserConfiguration:
     * <ul>
     * <li>ComponentSubPath: "src"
     * <li>FullNameGeneration: false
     * <li>GenerateFinalParameters: true
     * <li>GenerateDefaultReturn: true
     * <li>AutomaticallyOpenJavadoc: true
     * <li>GenerateJavadocMarkers: true
     * <li>JavaDocOptions: "-private"
     * <li>PackageJarInRamc: false
     * <li>PackageSrcInRamc: false
     * <li>ReadOnlyElementNotGenerated: false
     * <li>LockGeneratedFiles: true
     * <li>GenerateOnUpdate: false
     * </ul>
     * Then call the super method @see org.modelio.api.module.lifecycle.DefaultModuleLifeCycleHandler#select()
     * @return True if the module can be selected. Default implementation returns true.
     * @throws ModuleException when a module specific error occurs selecting the module
     */
    @Override
    public boolean select() throws ModuleException {
        IModuleContext context = this.module.getModuleContext();
        IModuleUserConfiguration configuration = context.getConfiguration();

        // Missing mandatory parameters are filled first. The values below then overwrite any user
        // value on every select.
        initMandatoryParameters(context);

        // Java properties
        configuration.setParameterValue("ComponentSubPath", "src");
        configuration.setParameterValue("FullNameGeneration", Boolean.toString(false));
        configuration.setParameterValue("GenerateFinalParameters", Boolean.toString(true));
        configuration.setParameterValue("GenerateDefaultReturn", Boolean.toString(true));

        // Java Doc properties
        configuration.setParameterValue("AutomaticallyOpenJavadoc", Boolean.toString(true));
        configuration.setParameterValue("GenerateJavadocMarkers", Boolean.toString(true));
        configuration.setParameterValue("JavaDocOptions", "-private");

        // SAM properties
        configuration.setParameterValue("PackageJarInRamc", Boolean.toString(false));
        configuration.setParameterValue("PackageSrcInRamc", Boolean.toString(false));

        // Round-trip expertise properties
        configuration.setParameterValue("ReadOnlyElementNotGenerated", Boolean.toString(false));
        configuration.setParameterValue("LockGeneratedFiles", Boolean.toString(true));
        configuration.setParameterValue("GenerateOnUpdate", Boolean.toString(false));

        return super.select();
    }

    /**
     * The module is being started.
     * Make sure all mandatory configurations parameters exist and have a valid value
     * <p>
     * Check if the module's license is active. Else raise an exception.
     * <p>
     * Initialize CMS support, editor updater & model change handler
     * Then call the super method @see org.modelio.api.module.lifecycle.DefaultModuleLifeCycleHandler#start()
     * @return True if the module can be started. Default implementation returns true.
     * @throws ModuleException when a module specific error occurs starting the module
     */
    @Override
    public boolean start() throws ModuleException {
        IModuleContext context = this.module.getModuleContext();

        // The license is checked before anything is created, so a failed checkout leaves nothing
        // to undo.
        checkLicense(context);

        // Print information
        Version version = this.module.getVersion();
        String fullVersion = version.toString();

        StringBuilder copyright = new StringBuilder();
        copyright.append("Modelio/");
        copyright.append(this.module.getName());
        copyright.append(" ");
        copyright.append(fullVersion);
        copyright.append(" - Copyright 2025 Example Vendor");

        context.getLogService().info(copyright.toString());

        // Also run on select and upgrade, so every path that activates the module fills in missing
        // parameters.
        initMandatoryParameters(context);

        // If CMS modules is installed and active (Subversion, Git, Team concept, ...)
        try {
            // CMS services are optional. If their classes can't be loaded, NoClassDefFoundError is
            // swallowed and the module starts without CMS support, with subversionManager left
            // null.
            ICmsServices cmsService = this.module.getModuleContext().getModelioServices()
                    .getService(ICmsServices.class);
            if (cmsService != null) {
                this.subversionManager = new JavaSubversionManager();
                this.subversionManager.enable(cmsService, (JavaArchitectModule) this.module);
            }
        } catch (NoClassDefFoundError ignore) {
            // do nothing
        }

        this.editorUpdater = new EditorUpdater(getGenerator().getEditorManager());
        this.editorUpdater.enable(true, context);

        // Initialize Model change handler
        this.modelChangeHandler = new ModelChangeHandler(getGenerator().getConfig(IModelFixerConfig.class));
        enableModelChangeHandler(true);

        return super.start();
    }

    /**
     * The module is being stopped.
     * release license
     * close all code editors
     * disable subversion, Model change handler and editor updater
     * Then call the super method @see org.modelio.api.module.lifecycle.DefaultModuleLifeCycleHandler#stop()
     * @throws ModuleException when a module specific error occurs stopping the module
     */
    @Override
    public void stop() throws ModuleException {
        IModuleContext context = this.module.getModuleContext();

        // Stop order: license, editor updater, open editors, model handler, then CMS, then super.
        releaseLicense(context);
        this.editorUpdater.enable(false, context);

        this.getGenerator().getEditorManager().closeAllEditors();
        this.enableModelChangeHandler(false);

        // The manager is disabled and cleared only while the CMS service is still available;
        // otherwise the reference is kept.
        if (this.subversionManager != null) {
            ICmsServices cmsService = context.getModelioServices().getService(ICmsServices.class);
            if (cmsService != null) {
                this.subversionManager.disable(cmsService);
                this.subversionManager = null;
            }
        }

        super.stop();
    }

    /**
     * The module is being unselected by a user.
     * Then call the super method @see org.modelio.api.module.lifecycle.DefaultModuleLifeCycleHandler#unselect()
     * @throws ModuleException when a module specific error occurs unselecting the module
     */
    @Override
    public void unselect() throws ModuleException {
        super.unselect();
    }

    /**
     * Migrate a module from an older version.
     * Make sure new mandatory parameters are set and have a valid value
     * <p>
     * Convert:
     * <ul>
     * <li>AccessorsGeneration "Always" -> AccessorCreation "Automatic"
     * <li>"Smart" -> AccessorCreation "Automatic"
     * <li>"Ask" -> AccessorCreation "Automatic"
     * <li>"Never" -> AccessorCreation "Manual"
     * </ul>
     * <p>
     * @param oldVersion Previous module version
     * @param oldParameters Previous module parameters. Use them to migrate old parameters into new ones.
     * @throws ModuleException when a module specific error occurs during startup
     */
    @Override
    public void upgrade(Version oldVersion, Map<String, String> oldParameters) throws ModuleException {
        // Migration runs before defaults are filled, so defaults only apply to what migration left
        // empty.
        super.upgrade(oldVersion, oldParameters);

        IModuleContext context = this.module.getModuleContext();

        migrateParameters(oldVersion, oldParameters, context);

        initMandatoryParameters(context);
    }

    ILicenseInfos getLicenseInfos() {
        return this.licenseInfos;
    }

    private void checkLicense(IModuleContext context) throws ModuleException {

        Version version = this.module.getVersion();
        String moduleName = this.module.getName();
        ILicenseService licenseService = (ILicenseService) context.getModelioServices().getService(ILicenseService.class);

        // The feature name and version must match the release call, which uses the same
        // "<name>-EE" name.
        LMX_STATUS r = licenseService.checkout(moduleName + "-EE",
                version.getMajorVersion(),
                version.getMinorVersion());

        // License infos are captured even when checkout fails, so getLicenseInfos reflects the
        // feature state after a failed start.
        this.licenseInfos = new LmxLicenseInfos(
                licenseService.getFeatureInfos(
                        moduleName + "-EE",
                        version.getMajorVersion(),
                        version.getMinorVersion()));

        if (r != LMX_STATUS.LMX_SUCCESS) {
            // A failed checkout is released before throwing, so no partial checkout is left.
            releaseLicense(context);
            throw new ModuleException(Messages.getString("module.start.error.module", this.module.getName()));
        }
    }

    private Generator getGenerator() {
        return (Generator) ((JavaArchitectModule) this.module).getGenerator();
    }

    private JavaArchitectParameters.JavaVersion getJavaVersion() {

        IModuleContext context = this.module.getModuleContext();
        IModuleUserConfiguration configuration = context.getConfiguration();
        String value = configuration.getParameterValue("JavaVersion");

        if (value != null && !value.isEmpty()) {
            return JavaArchitectParameters.JavaVersion.fromString(value);
        }
        // Falls back to Java21 when JavaVersion is unset or empty.
        return JavaArchitectParameters.JavaVersion.Java21;
    }

    /**
     * Check presence of mandatory parameters for basic generation.
     * If one is missing, a default value is given
     */
    private void initMandatoryParameters(IModuleContext context) {
        IModuleUserConfiguration configuration = context.getConfiguration();
        // 0. Check customization file
        final String CUSTOMIZATION_FILE_DEFAULT_VALUE = "res" + File.separator + "custom" + File.separator + "javaCustomizationFile.xml";
        setDefaultParamValue(configuration, "CustomizationFile", CUSTOMIZATION_FILE_DEFAULT_VALUE);

        // 1. Check Encoding
        final String ENCODING_DEFAULT_VALUE = "UTF-8";
        String encoding = configuration.getParameterValue("Encoding");

        // Encoding reverts to UTF-8 when empty or when it holds '_'. Example: "ISO_8859_1" becomes
        // "UTF-8".
        if (encoding == null || encoding.isEmpty() || encoding.contains("_")) {
            configuration.setParameterValue("Encoding", ENCODING_DEFAULT_VALUE);
        }

        // 2. Check JavaVersion
        JavaArchitectParameters.JavaVersion javaVersion;
        String value = configuration.getParameterValue("JavaVersion");
        if (value != null && !value.isEmpty()) {
            javaVersion = JavaArchitectParameters.JavaVersion.fromString(value);
        } else {
            // JDK detection runs only when JavaVersion is unset. A found JDK also overwrites
            // JDKPath, even if one was set.
            Map.Entry<Path, JavaArchitectParameters.JavaVersion> latest = new JDKFinder(context.getLogService()).searchLatestJDK();
            if (latest == null) {
                context.getLogService().info("No JDK found, using Java 21 by default");
                javaVersion = JavaArchitectParameters.JavaVersion.Java21;
            } else {
                context.getLogService().info("Latest JDK found: " + latest.getKey() + " (" + latest.getValue() + ")");

                javaVersion = latest.getValue();
                configuration.setParameterValue("JDKPath", latest.getKey().toString());
            }

            // Stored as the enum name so that fromString can read it back.
            configuration.setParameterValue("JavaVersion", javaVersion.name());
        }

        // 3. Check GenerationMode
        final String GENERATION_MODE_DEFAULT_VALUE = JavaArchitectParameters.GenerationMode.RoundTrip.name();
        setDefaultParamValue(configuration, "GenerationMode", GENERATION_MODE_DEFAULT_VALUE);

        // 4. Check RetrieveMode
        final String RETRIEVE_MODE_DEFAULT_VALUE = JavaArchitectParameters.RetrieveMode.Ask.name();
        setDefaultParamValue(configuration, "RetrieveDefaultBehaviour", RETRIEVE_MODE_DEFAULT_VALUE);

        // 5. Check SynchronizationMode
        final String SYNCHRONIZATION_MODE_DEFAULT_VALUE = JavaArchitectParameters.SynchronizationMode.Keep.name();
        setDefaultParamValue(configuration, "SynchronizeFiles", SYNCHRONIZATION_MODE_DEFAULT_VALUE);

        // 6. Check JDK Path
        String jdk = configuration.getParameterValue("JDKPath");
        // When no JDK is found, jdk is set to "", which stops AccessibleClasses from being seeded
        // below.
        if (jdk == null || jdk.isEmpty()) {
            Path jdkPath = new JDKFinder(context.getLogService()).searchForJDKPath(javaVersion);
            if (jdkPath != null) {
                jdk = jdkPath.toString();
                configuration.setParameterValue("JDKPath", jdk);
            } else {
                jdk = "";
            }
        }

        // AccessibleClasses is seeded only for Java 8, only with a known JDK, and only when it is
        // empty. Example: "/opt/jdk8/jre/lib/rt.jar".
        if (!isParamDefined(configuration, "AccessibleClasses") && !jdk.isEmpty()
                && javaVersion == JavaArchitectParameters.JavaVersion.Java8) {
            configuration.setParameterValue("AccessibleClasses",
                    jdk + File.separator + "jre" + File.separator + "lib" + File.separator + "rt.jar");

        }

        // 7. Check Generation Path
        final String GENERATION_PATH_DEFAULT_VALUE = "$(Project)/src/main/java";
        setDefaultParamValue(configuration, "GenerationPath", GENERATION_PATH_DEFAULT_VALUE);

        // 8. Check Jar File Path
        final String JAR_FILEPATH_DEFAULT_VALUE = "$(Project)/target";
        setDefaultParamValue(configuration, "JarFilePath", JAR_FILEPATH_DEFAULT_VALUE);

        // 9. Check Generated Doc Path
        final String GEN_DOC_PATH_DEFAULT_VALUE = "$(Project)/doc";
        setDefaultParamValue(configuration, "GenDocPath", GEN_DOC_PATH_DEFAULT_VALUE);

        // 10. Check Interface implementation mode
        final String INTERFACE_IMPLEMENTATION_DEFAULT_VALUE = JavaArchitectParameters.InterfaceImplementationMode.Manual.name();
        setDefaultParamValue(configuration, "InterfaceImplementation", INTERFACE_IMPLEMENTATION_DEFAULT_VALUE);

        // 11. Check Accessors creation mode
        final String ACCESSORS_CREATION_DEFAULT_VALUE = JavaArchitectParameters.AccessorsCreationMode.Automatic.name();
        setDefaultParamValue(configuration, "AccessorCreation", ACCESSORS_CREATION_DEFAULT_VALUE);

        // 12. Check ReadOnly behaviour
        final String READ_ONLY_BEHAVIOUR_DEFAULT_VALUE = JavaArchitectParameters.ReadOnlyBehaviour.Backup.name();
        setDefaultParamValue(configuration, "ReadOnlyBehaviour", READ_ONLY_BEHAVIOUR_DEFAULT_VALUE);
    }

    /**
     * @return true if the parameter {@code paramName} is defined and not empty.
     */
    private boolean isParamDefined(IModuleUserConfiguration configuration, String paramName) {
        String value = configuration.getParameterValue(paramName);

        return value != null && !value.isEmpty();
    }

    /**
     * Migrate old parameters into new ones
     *
     * @param oldVersion Old module version
     * @param oldParameters Old module parameters
     * @param context The module context
     */
    private void migrateParameters(Version oldVersion, Map<String, String> oldParameters, IModuleContext context) {
        IModuleUserConfiguration configuration = context.getConfiguration();

        // Accessors Generation |  AccessorCreation
        //		"Always"		|	"Automatic"
        //		"Smart"			|	"Automatic"
        //		"Ask"			|	"Automatic"
        //		"Never"			|	"Manual"
        {
        	String key = "AccessorsGeneration";
            if (oldParameters.containsKey(key)) {
                // Old "Never" maps to Manual. Values already in the new form are kept, and any
                // other value maps to Automatic.
                switch (oldParameters.getOrDefault(key, "Always")) {
                case "Never":
                    configuration.setParameterValue("AccessorCreation", JavaArchitectParameters.AccessorsCreationMode.Manual.name());
                    break;
                case "Automatic":
                case "Manual":
                    break;

                case "Always":
                case "Smart":
                default:
                    configuration.setParameterValue("AccessorCreation", JavaArchitectParameters.AccessorsCreationMode.Automatic.name());
                    break;
                }
            }
        }

        // Interface implementation |  InterfaceImplementationMode
        //		"Never"				|	"Manual"
        //		"Always"			|	"Automatic"
        //		"Ask"				|	"Automatic"
        {
        	String key = "InterfaceImplementation";
            if (oldParameters.containsKey(key)) {
                // The same key holds old and new values. "Always" and "Ask" map to Automatic,
                // new-form values are kept, and anything else becomes Manual.
                switch (oldParameters.getOrDefault(key, "Never")) {
                case "Automatic":
                case "Manual":
                    break;

                case "Always":
                case "Ask":
                    configuration.setParameterValue("InterfaceImplementation", JavaArchitectParameters.InterfaceImplementationMode.Automatic.name());
                    break;

                case "Never":
                default:
                    configuration.setParameterValue("InterfaceImplementation", JavaArchitectParameters.InterfaceImplementationMode.Manual.name());
                    break;
                }
            }
        }
    }

    private void releaseLicense(IModuleContext context) {
        ILicenseService licenseService = (ILicenseService) context.getModelioServices().getService(ILicenseService.class);

        licenseService.release(this.module.getName() + "-EE");
    }

    /**
     * If the parameter {@code key} is not defined or empty, set {@code key} to {@code defaultValue} in the configuration.
     *
     * @param key Parameter to set
     * @param defaultValue Value to set parameter {@code key} to
     */
    private void setDefaultParamValue(IModuleUserConfiguration configuration, String key, String defaultValue) {
        String value = configuration.getParameterValue(key);

        // Only empty or missing values are replaced, so user settings survive.
        if (value == null || value.isEmpty()) {
            configuration.setParameterValue(key, defaultValue);
        }
    }
}
