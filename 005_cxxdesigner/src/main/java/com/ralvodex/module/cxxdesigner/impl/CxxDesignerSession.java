/*
 * Manages the C++ designer module's lifecycle in Modelio. select() writes a full set of default
 * configuration parameters. start() checks out the license, fills in parameters left empty, adds
 * the ACT directory to the Jython path, registers the change handler, status listener and model
 * listener, and, if CMS services exist, starts Subversion monitoring. stop() undoes these steps.
 * upgrade() migrates parameters for older versions. The modelChangeHandler field is shared state:
 * null means disabled, and enableChangeHandler, disableChangeHandler and suspendChangeHandler all
 * switch on that null check.
 */
package com.ralvodex.module.cxxdesigner.impl;

import com.ralvodex.module.cxxdesigner.api.CxxDesignerParameters;
import com.ralvodex.module.cxxdesigner.api.ICxxChangeHandlerRestorer;
import com.ralvodex.module.cxxdesigner.i18n.CxxMessages;
import com.ralvodex.module.cxxdesigner.impl.editor.CxxEditionManager;
import com.ralvodex.module.cxxdesigner.impl.svn.CxxSubversionManager;
import com.garvato.modelio.api.license.LmxLicenseInfos;
import com.garvato.modelio.cms.api.ICmsServices;
import com.garvato.modelio.platform.license.services.service.ILicenseService;
import com.xformation.lmx.LMX_STATUS;

import java.io.File;
import java.util.Map;

import javax.script.ScriptEngine;
import javax.script.ScriptException;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.event.IModelChangeHandler;
import org.modelio.api.module.context.IModuleContext;
import org.modelio.api.module.context.configuration.IModuleUserConfiguration;
import org.modelio.api.module.license.ILicenseInfos;
import org.modelio.api.module.lifecycle.DefaultModuleLifeCycleHandler;
import org.modelio.api.module.lifecycle.ModuleException;
import org.modelio.vbasic.version.Version;

public class CxxDesignerSession extends DefaultModuleLifeCycleHandler {
    /**
     * Non-null only while the handler is registered with the modeling session;
     * suspendChangeHandler reads this to decide whether its restorer should re-enable it.
     */
    private CxxModelChangeHandler modelChangeHandler;

    /*
     * Listener
     */
    private CxxStatusChangeHandler statusChangeListener;
    /**
     * Created in start() only when the CMS service is available, so stop() must check it for null
     * before stopping it.
     */
    private CxxSubversionManager subversionManager = null;
    /**
     * Filled by checkLicense() even when checkout fails, and exposed through getLicenseInfos().
     */
    private ILicenseInfos licenseInfos;
    /**
     * Kept so that stop() can remove the exact instance that start() registered.
     */
    private ModelChangeListener modelChangeListener;

    /*
     * Initialisation du module apres chargement et installation.
     */
    public CxxDesignerSession(final CxxDesignerModule module) {
        super(module);
    }

    /*
     * Actions d'installation du modules.
     */
    public static boolean install(final String objingPath, final String mdaplugsPath)  throws ModuleException {
        return DefaultModuleLifeCycleHandler.install(objingPath, mdaplugsPath);
    }

    /*
     * Initialisation des parametres du module apres selection.
     */
    @Override
    public boolean select() throws ModuleException {
        // initialisation des parametres du module
        final IModuleUserConfiguration config = this.module.getModuleContext().getConfiguration();

        // The match is exact, so any os.name other than "Linux" takes this Windows-style branch,
        // macOS included.
        if (!(System.getProperty("os.name").equals("Linux"))) {
            // Compiler Properties
            config.setParameterValue("WindowsCompiler", "cl.exe");
            config.setParameterValue("WindowsLinker", "link.exe");
            config.setParameterValue("WindowsLib", "lib.exe");
            config.setParameterValue("LinuxCompiler", "g++");
            config.setParameterValue("LinuxLinker", "g++");
            config.setParameterValue("LinuxLib", "ar");
            config.setParameterValue("OCONF", CxxDesignerParameters.CompilationType.debug.toString());
            config.setParameterValue("cygwindir", "c:\\cygwin");

            // Options properties
            config.setParameterValue("ExportBodyFiles", "false");
            config.setParameterValue("ExportHeaderFiles", "true");
            config.setParameterValue("ParCxxDefaultTypeLibrary", "STL");
            config.setParameterValue("ParCxxDefaultPlatform", "MSVC7.1");
            config.setParameterValue("ParCxxDefaultHeaderExt", "hxx");
            config.setParameterValue("ParCxxDefaultBodyExt", "cxx");
            config.setParameterValue("ActLogLevel", "4");
            config.setParameterValue("UseDescriptionAsDoxygen", "false");
            config.setParameterValue("GenerateCoplienForm", "true");
            config.setParameterValue("GenerateAccessors", "true");
            config.setParameterValue("RetrieveDefaultBehaviour", CxxDesignerParameters.RetrieveMode.Ask.toString());

            // Doxygen properties
            config.setParameterValue("ParDoxygenExecutable", "C:\\Program Files\\doxygen\\bin\\doxygen.exe");
            config.setParameterValue("ParDefDoxygenParams",
                    "ALPHABETICAL_INDEX = YES EXTRACT_ALL = YES EXTRACT_PRIVATE = YES EXTRACT_STATIC = YES EXTRACT_LOCAL_CLASSES = YES  CASE_SENSE_NAMES = YES GENERATE_TREEVIEW = YES");
            config.setParameterValue("ParDefaultDocOutputPath", "$(GenRoot)\\cpp\\doc");

        } else {
            // Compiler Properties
            config.setParameterValue("WindowsCompiler", "cl.exe");
            config.setParameterValue("WindowsLinker", "link.exe");
            config.setParameterValue("WindowsLib", "lib.exe");
            config.setParameterValue("LinuxCompiler", "g++");
            config.setParameterValue("LinuxLinker", "g++");
            config.setParameterValue("LinuxLib", "ar");
            config.setParameterValue("OCONF", CxxDesignerParameters.CompilationType.debug.toString());
            config.setParameterValue("cygwindir", "");

            // Options properties
            config.setParameterValue("ExportBodyFiles", "false");
            config.setParameterValue("ExportHeaderFiles", "true");
            config.setParameterValue("ParCxxDefaultTypeLibrary", "STL");
            config.setParameterValue("ParCxxDefaultPlatform", "Standard C++");
            config.setParameterValue("ParCxxDefaultHeaderExt", "hxx");
            config.setParameterValue("ParCxxDefaultBodyExt", "cxx");
            config.setParameterValue("ActLogLevel", "4");
            config.setParameterValue("UseDescriptionAsDoxygen", "false");
            config.setParameterValue("GenerateCoplienForm", "true");
            config.setParameterValue("RetrieveDefaultBehaviour", CxxDesignerParameters.RetrieveMode.Ask.toString());

            // Doxygen properties
            config.setParameterValue("ParDoxygenExecutable", "doxygen");
            config.setParameterValue("ParDefDoxygenParams",
                    "ALPHABETICAL_INDEX = YES EXTRACT_ALL = YES EXTRACT_PRIVATE = YES EXTRACT_STATIC = YES EXTRACT_LOCAL_CLASSES = YES  CASE_SENSE_NAMES = YES GENERATE_TREEVIEW = YES");
            config.setParameterValue("ParDefaultDocOutputPath", "$(GenRoot)/cpp/doc");
        }
        // These writes run after either branch and replace the branch values, so the compiler,
        // linker, OCONF and log-level settings end up the same on every OS.
        config.setParameterValue("WindowsLinker", "link.exe");
        config.setParameterValue("WindowsCompiler", "cl.exe");
        config.setParameterValue("WindowsLib", "lib.exe");
        config.setParameterValue("LinuxLinker", "g++");
        config.setParameterValue("LinuxCompiler", "g++");
        config.setParameterValue("LinuxLib", "ar");
        config.setParameterValue("OCONF", CxxDesignerParameters.CompilationType.debug.toString());
        config.setParameterValue("cygwindir", "");
        config.setParameterValue("ActLogLevel", "4");
        if (System.getProperty("os.name").equals("Linux")) {
            config.setParameterValue("ParCxxDefaultPlatform", "Standard C++");
            config.setParameterValue("ParDefaultDocOutputPath", "$(GenRoot)/cpp/doc");
        } else {
            config.setParameterValue("ParDefaultDocOutputPath", "$(GenRoot)\\cpp\\doc");
            config.setParameterValue("ParCxxDefaultPlatform", "MSVC7.1");
        }

        // cygwindir was set to empty just above, so this test always passes here; the path is
        // stored only when C:\cygwin exists on disk, and otherwise stays empty.
        if (config.getParameterValue("cygwindir").isEmpty()) {
            final File cygwinDir = new File("C:\\cygwin");

            if (cygwinDir.exists()) {
                config.setParameterValue("cygwindir", cygwinDir.getAbsolutePath());
            }
        }
        // Last writes win: on any OS the default platform becomes "Standard C++" and the doc
        // output path becomes "$(GenRoot)\doc", replacing the values set by the branches.
        config.setParameterValue("ParCxxDefaultPlatform", "Standard C++");
        config.setParameterValue("GuessingStrategyParameter", CxxDesignerParameters.GuessingStrategy.Guessing_on_generation.toString());
        config.setParameterValue("ParDefaultDocOutputPath", "$(GenRoot)\\doc");
        config.setParameterValue("ReleaseMode", "false");

        // These four values match the defaults that upgrade() applies for versions older than
        // 4.5.0.
        config.setParameterValue("InParameterConstGeneration", "true");
        config.setParameterValue("GenerateOnUpdate", "false");
        config.setParameterValue("ReadOnlyBehaviour", CxxDesignerParameters.ReadOnlyBehaviour.Backup.toString());
        config.setParameterValue("SynchronizeFiles", CxxDesignerParameters.SynchronizationMode.Keep.toString());

        // The parameters are written before the base handler's select() runs.
        return super.select();
    }

    /*
     * Start the module: check the license, fill in missing parameters and register the model listeners.
     */
    @Override
    public boolean start() throws ModuleException {
        // Check license
        checkLicense();

        // The full version string appears only in the start log message; the license check above
        // uses the major and minor numbers.
        final Version version = this.module.getVersion();
        final String fullVersion = version.toString();

        CxxDesignerModule.getInstance().getModuleContext().getLogService()
                .info(CxxMessages.getString("Module.start", this.module.getLabel(), fullVersion));

        // Computes the workspace directory if none set
        final IModuleUserConfiguration config = this.module.getModuleContext().getConfiguration();

        // Only a null or empty value is replaced. For example, with a project path of /home/p the
        // workspace becomes /home/p/cxx on Linux.
        String workspace = config.getParameterValue("CxxWorkspace");
        if ((workspace == null) || workspace.isEmpty()) {
            final IModuleContext modContext = this.module.getModuleContext();
            workspace = modContext.getProjectStructure().getPath() + File.separator + "cxx";
            config.setParameterValue("CxxWorkspace", workspace);
        }
        // Each block below restores a default only when the stored value is empty, so values the
        // user has set survive a restart. Only CxxWorkspace is checked for null.
        final String retrieveDefaultBehaviour = config.getParameterValue("RetrieveDefaultBehaviour");
        if (retrieveDefaultBehaviour.isEmpty()) {
            config.setParameterValue("RetrieveDefaultBehaviour",
                    CxxDesignerParameters.RetrieveMode.Ask.toString());
        }
        final String synchronizeFiles = config.getParameterValue("SynchronizeFiles");
        if (synchronizeFiles.isEmpty()) {
            config.setParameterValue("SynchronizeFiles",
                    CxxDesignerParameters.SynchronizationMode.Keep.toString());
        }
        final String guessingStrategyParameter = config.getParameterValue("GuessingStrategyParameter");
        if (guessingStrategyParameter.isEmpty()) {
            config.setParameterValue("GuessingStrategyParameter",
                    CxxDesignerParameters.GuessingStrategy.Guessing_on_generation.toString());
        }
        final String oconf = config.getParameterValue("OCONF");
        if (oconf.isEmpty()) {
            config.setParameterValue("OCONF", CxxDesignerParameters.CompilationType.debug.toString());
        }
        final String readOnlyBehaviour = config.getParameterValue("ReadOnlyBehaviour");
        if (readOnlyBehaviour.isEmpty()) {
            config.setParameterValue("ReadOnlyBehaviour", CxxDesignerParameters.ReadOnlyBehaviour.Backup
                    .toString());
        }

        // Add ACT dir to Jython path
        initJyt();

        // Register model change listener
        final IModelingSession session = this.module.getModuleContext().getModelingSession();
        // enableChangeHandler is a no-op when a handler already exists, so calling start() again
        // does not register a second handler.
        enableChangeHandler();

        // The null checks guard against adding the same kind of listener twice; stop() resets
        // these fields to null so the next start() registers fresh instances.
        if (this.statusChangeListener == null) {
            this.statusChangeListener = new CxxStatusChangeHandler();
            session.addStatusListener(this.statusChangeListener);
        }
        if (this.modelChangeListener == null) {
            this.modelChangeListener = new ModelChangeListener();
            session.addModelListener(this.modelChangeListener);
        }

        // NoClassDefFoundError is caught because the CMS classes may not be on the classpath. The
        // module then starts without Subversion monitoring instead of failing.
        try {
            final ICmsServices cmsService = this.module.getModuleContext().getModelioServices().getService(ICmsServices.class);
            if (cmsService != null) {
                this.subversionManager = new CxxSubversionManager();
                this.subversionManager.start(cmsService);
            }
        } catch (final NoClassDefFoundError e) {
            // CMS services not available: no svn monitoring
        }

        // The base start() runs only after the license check, setup and listener registration have
        // succeeded; a license failure throws before any of this happens.
        return super.start();
    }

    /** Stop your module. */
    @Override
    public void stop() throws ModuleException  {
        // The license is released before the editors are closed and the listeners removed.
        releaseLicense();
        // close all text editors that may exist
        CxxEditionManager.getInstance().closeAllEditors();
        final IModelingSession session = this.module.getModuleContext().getModelingSession();
        // This removes the change handler from the session and nulls the field, so
        // getModelChangeHandler() returns null after stop().
        disableChangeHandler();
        // Each listener field is cleared after removal so that a later start() passes its null
        // check and registers again.
        session.removeStatusListener(this.statusChangeListener);
        this.statusChangeListener = null;
        session.removeModelListener(this.modelChangeListener);
        this.modelChangeListener = null;

        // Remove ACT and variant dirs from Jython path
        cleanJyt();

        // Unregister svn monitor
        if (this.subversionManager != null) {
            // The CMS service is looked up again here rather than stored, and passed to stop() as
            // the counterpart of start(cmsService).
            final ICmsServices cmsService = this.module.getModuleContext().getModelioServices().getService(ICmsServices.class);
            this.subversionManager.stop(cmsService);
            this.subversionManager = null;
        }

        super.stop();
    }

    /** UNSelect the current module. */
    @Override
    public void unselect() throws ModuleException  {
        super.unselect();
    }

    /*
     * Initialisation des parametres du module apres mise a jour de version.
     */
    @Override
    public void upgrade(final Version oldVersion, final Map<String, String> oldParameters) throws ModuleException  {
        // The base upgrade runs first; the version checks below then adjust values on top of its
        // result.
        super.upgrade(oldVersion, oldParameters);

        // Migration version
        if (oldVersion.isOlderThan(new Version(2, 0, 0))) {
            // The dialog is shown on the current active shell, which may be null when no window is
            // focused.
            final Shell shell = Display.getDefault().getActiveShell();

            // Show an information dialog about the migration.
            MessageDialog.openInformation(shell, CxxMessages.getString("Info.Migration.Title"),
                    CxxMessages.getString("Info.Migration.Message"));
        }

        // The thresholds are independent, not exclusive. For example, upgrading from 4.1.0 runs
        // both this block and the 4.5.0 block, but not the 2.0.0 dialog.
        if (oldVersion.isOlderThan(new Version(4, 1, 6))) {
            final IModuleUserConfiguration config = this.module.getModuleContext().getConfiguration();
            config.setParameterValue("InParameterConstGeneration", "true");
        }

        // Adds ReadOnlyElementNotGenerated, which select() does not set, alongside three defaults
        // that select() also writes.
        if (oldVersion.isOlderThan(new Version(4, 5, 0))) {
            final IModuleContext context = this.module.getModuleContext();
            final IModuleUserConfiguration config = context.getConfiguration();
            config.setParameterValue("GenerateOnUpdate", "false");
            config.setParameterValue("ReadOnlyBehaviour", CxxDesignerParameters.ReadOnlyBehaviour.Backup.toString());
            config.setParameterValue("SynchronizeFiles", CxxDesignerParameters.SynchronizationMode.Keep.toString());
            config.setParameterValue("ReadOnlyElementNotGenerated", "false");
        }
    }

    /**
     * Adds the ACT directory to the Jython sys.path at most once; cleanJyt removes it again on
     * stop().
     */
    private void initJyt() {

        final ScriptEngine jyt = this.module.getModuleContext().getJythonEngine();

        // Backslashes are turned into forward slashes so that a Windows path such as C:\x\act
        // becomes C:/x/act and does not form escape sequences inside the Python string literal.
        String actDir = CxxResourceManager.getActDirectory(CxxResourceManager.getStandardDirectory())
                .getAbsolutePath();

        // patch for windows path : replace \ by /
        actDir = actDir.replace("\\", "/");

        // The count check makes the append idempotent: a second start() does not add a duplicate
        // sys.path entry.
        final String code = "if (sys.path.count('" + actDir + "')==0): sys.path.append('" + actDir + "')";

        // syncExec runs the script on the SWT display thread and blocks until it finishes, so the
        // path is set before start() continues.
        Display.getDefault().syncExec(new Runnable() {

            @Override
            public void run() {
                try {

                    // A ScriptException is only logged, so start() goes on even if the ACT
                    // directory could not be added.
                    jyt.eval(code);
                } catch (final ScriptException e) {
                    CxxDesignerModule.getInstance().getModuleContext().getLogService()
                            .error(CxxMessages.getString("Error.Engine.ActInitFailed"));
                }
            }
        });
    }

    /**
     * Removes the ACT directory and the variant directory from the Jython sys.path; each is
     * removed only if currently present.
     */
    private void cleanJyt() {

        final ScriptEngine jyt = this.module.getModuleContext().getJythonEngine();

        String actDir = CxxResourceManager.getActDirectory(CxxResourceManager.getStandardDirectory())
                .getAbsolutePath();

        // patch for windows path : replace \ by /
        actDir = actDir.replace("\\", "/");

        // The variant directory is removed here, although initJyt does not add it.
        String variantDir = CxxResourceManager.getVariantDirectory().getAbsolutePath();

        // patch for windows path : replace \ by /
        variantDir = variantDir.replace("\\", "/");

        // The two Python statements are joined with newlines so that one eval removes both
        // entries; each remove is guarded by count, so a missing entry raises no ValueError.
        final String code = "if (sys.path.count('" + actDir + "')!=0): sys.path.remove('" + actDir + "')\n" +
                "if (sys.path.count('" + variantDir + "')!=0): sys.path.remove('" + variantDir + "')\n";

        Display.getDefault().syncExec(new Runnable() {

            @Override
            public void run() {
                try {

                    jyt.eval(code);
                } catch (final ScriptException e) {
                    CxxDesignerModule.getInstance().getModuleContext().getLogService()
                            .error(CxxMessages.getString("Error.Engine.ActInitFailed"));
                }
            }
        });
    }

    /** Returns the current model change handler, or null if it is disabled. */
    public IModelChangeHandler getModelChangeHandler() {
        // Returns null after disableChangeHandler, after stop(), and during a suspension.
        return this.modelChangeHandler;
    }

    /**
     * Checks out the "<name>-EE" feature for the module's major and minor version; any status
     * other than LMX_SUCCESS aborts start().
     */
    private void checkLicense() throws ModuleException {
        final Version version = this.module.getVersion();
        final String moduleName = this.module.getName();

        // //////////////////////// Check module license :
        final ILicenseService licenseService = (ILicenseService) this.module.getModuleContext()
                .getModelioServices().getService(ILicenseService.class);
        // The feature name is the module name plus "-EE"; for a module named X at version 3.2,
        // this checks out "X-EE" version 3 / 2.
        final LMX_STATUS status = licenseService.checkout(moduleName + "-EE", version.getMajorVersion(),
                version.getMinorVersion());
        // The feature information is stored before the status is tested, so licenseInfos is set
        // even when checkout failed.
        this.licenseInfos = new LmxLicenseInfos(licenseService.getFeatureInfos(moduleName + "-EE",
                version.getMajorVersion(), version.getMinorVersion()));
        // On failure, anything partly held is released before throwing, and the ModuleException
        // stops start() before any listener is registered.
        if (status != LMX_STATUS.LMX_SUCCESS) {
            releaseLicense();
            throw new ModuleException(CxxMessages.getString("module.start.error.module", this.module.getName()));
        }
    }

    /** Release all module's licenses. */
    private void releaseLicense() {
        // Releases the same "<name>-EE" feature that checkLicense checks out. It runs on stop()
        // and when checkout fails.
        final ILicenseService licenseService = (ILicenseService) this.module.getModuleContext()
                .getModelioServices().getService(ILicenseService.class);
        licenseService.release(this.module.getName() + "-EE");
    }

    /**
     * Package-private accessor; the value may be null before the first start().
     */
    ILicenseInfos getLicenseInfos() {
        return this.licenseInfos;
    }

    /**
     * Suspend the current change handler so that some model changes won't be captured and won't trigger source folder
     * update.
     *
     * @return an interface to enable the change handler again
     */
    public ICxxChangeHandlerRestorer suspendChangeHandler() {
        // The returned restorer re-enables the handler only if it was enabled before this call.
        // With nested suspensions, only the outermost restore re-enables the handler.
        final boolean wasEnabled = this.modelChangeHandler != null;
        // The prior state is captured before disabling. A nested suspend sees null, gets a
        // restorer that does nothing, and leaves re-enabling to the outer restorer.
        disableChangeHandler();
        // Re-enabling builds a new CxxModelChangeHandler instance rather than reusing the removed
        // one.
        return () -> {
            if (wasEnabled) {
                enableChangeHandler();
            }
        };
    }

    /**
     * The null check makes this idempotent: at most one handler is registered with the session at
     * a time.
     */
    private void enableChangeHandler() {
        if (this.modelChangeHandler == null) {
            this.modelChangeHandler = new CxxModelChangeHandler(this.module);
            this.module.getModuleContext().getModelingSession().addModelHandler(this.modelChangeHandler);
        }
    }

    /**
     * Clearing the field after removal is what marks the handler as disabled for
     * getModelChangeHandler and suspendChangeHandler.
     */
    private void disableChangeHandler() {
        if (this.modelChangeHandler != null) {
            final IModelingSession session = this.module.getModuleContext().getModelingSession();
            session.removeModelHandler(this.modelChangeHandler);
            this.modelChangeHandler = null;
        }
    }
}
