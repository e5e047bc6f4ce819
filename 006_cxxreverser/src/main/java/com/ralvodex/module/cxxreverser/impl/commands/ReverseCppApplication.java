/*
 * Reverses C++ sources into the one selected package, using a wizard whose settings persist in an
 * XML configuration file. actionPerformed suspends the peer C++ designer's change handler and
 * opens a transaction. It then gets the configuration from launchWizard and runs CxxReverser in a
 * cancellable progress dialog, committing only when a configuration file was produced. Failures
 * are logged and added to a ReportModel, which is shown in the report dialog when it holds any
 * entry.
 */
package com.ralvodex.module.cxxreverser.impl.commands;

import com.ralvodex.module.cxxdesigner.api.ICxxChangeHandlerRestorer;
import com.ralvodex.module.cxxdesigner.api.ICxxDesignerPeerModule;
import com.ralvodex.module.cxxdesigner.i18n.CxxMessages;
import com.ralvodex.module.cxxdesigner.impl.report.ReportManager;
import com.ralvodex.module.cxxdesigner.impl.report.ReportModel;
import com.ralvodex.module.cxxreverser.i18n.Messages;
import com.ralvodex.module.cxxreverser.impl.reverse.CxxReverser;
import com.ralvodex.module.cxxreverser.impl.reverse.wizard.ImageManager;
import com.ralvodex.module.cxxreverser.impl.reverse.wizard.externaljars.ExternalJarsClasspathModel;
import com.ralvodex.module.cxxreverser.impl.reverse.wizard.filechooser.CxxFileChooserModel;
import com.ralvodex.module.cxxreverser.impl.reverse.wizard.options.OptionsModel;
import com.ralvodex.module.cxxreverser.impl.reverse.wizard.wizard.CxxReverseWizardView;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.swt.widgets.Display;
import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.module.IModule;
import org.modelio.api.module.command.DefaultModuleCommandHandler;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MStatus;

/**
 * Command reversing a C++ application into the selected package.
 */
public class ReverseCppApplication extends DefaultModuleCommandHandler {

    /**
     * Constructor.
     */
    public ReverseCppApplication() {
        // Empty
    }
    
    @Override
    public void actionPerformed(List<MObject> selectedElements, IModule module) {
        IModelingSession session = module.getModuleContext().getModelingSession();
        
        final ICxxDesignerPeerModule peer = (ICxxDesignerPeerModule) module.getModuleContext().getModelioServices().getModuleService()
                .getPeerModule(ICxxDesignerPeerModule.class); 
        // Passed to CxxReverser, which adds its own entries, and filled by the catch blocks below.
        final ReportModel report = ReportManager.getNewReport();
        
        // Both resources close in reverse order when the block ends, even on failure. The
        // transaction closes uncommitted unless the commit below ran, and then the change handler
        // is restored.
        try (ICxxChangeHandlerRestorer resumer = peer.suspendChangeHandler()) {
            try (ITransaction transaction = session.createTransaction("Reverse application")) {
                org.modelio.metamodel.uml.statik.Package contextElement = ((org.modelio.metamodel.uml.statik.Package) selectedElements.get(0)); 
                File configFile = this.launchWizard(module);

                // A null file means the wizard was cancelled or its settings could not be written,
                // so nothing is reversed or committed.
                if (configFile != null && configFile.exists()) {
                    ProgressMonitorDialog dialog = new ProgressMonitorDialog(Display.getDefault().getActiveShell());
                    dialog.open();                    
                    CxxReverser runnable = new CxxReverser(module, contextElement, configFile, report);
                    // The first true forks the runnable into another thread, and the second
                    // enables Cancel. Cancelling raises InterruptedException, and exceptions from
                    // the runnable arrive wrapped in InvocationTargetException.
                    dialog.run(true, true, runnable);
                    
                    transaction.commit();
                }
            } catch (RuntimeException|InterruptedException e) {
                module.getModuleContext().getLogService().error(e);
                report.addError("Unexpected error", null,
                        CxxMessages.getUserMessage("Error.Update.Message", e));
            } catch (InvocationTargetException e2) {
                module.getModuleContext().getLogService().error(e2);
                report.addError("Unexpected error", null,
                        CxxMessages.getUserMessage("Error.Update.Message", e2.getCause()));
            }
        }

        // Shown after the transaction has closed and the change handler is restored. An empty
        // report, for example after a cancelled wizard, shows nothing.
        if (!report.isEmpty()) {
            ReportManager.showGenerationReport(report, Messages.getString("Gui.Reverse.ReportDialogTitle"), Messages.getString("Gui.Reverse.ReportDialogMessage"));
        }
    }
    
    /**
     * Returns reverseCppConfig.xml after the user confirms the wizard, or null on cancel or on a
     * write failure. The next call reads the same file, so choices carry over between runs.
     */
    private File launchWizard(IModule module) {
        final File reverseConfig = module.getModuleContext().getConfiguration().getModuleResourcesPath().resolve("reverse/reverseCppConfig.xml").toFile();
        ConfigFileReader lastConfiguration;
        
        // Read options from the last saved configuration file
        try (FileInputStream optionsStream = new FileInputStream(reverseConfig)) {
            // Any exception from opening or reading the file, such as a missing file on first use,
            // falls back to the default macros and extensions set in the catch block.
            lastConfiguration= new ConfigFileReader();
            lastConfiguration.readOptions(optionsStream);
        } catch(Exception e) {
            // Create a default configuration settings
            lastConfiguration = new ConfigFileReader();
                
            // Compilation options init
            lastConfiguration.m_CxxMacros.put("_WCHAR_T_DEFINED", "");
            lastConfiguration.m_CxxMacros.put("_WIN32", "");
            lastConfiguration.m_CxxMacros.put("__cplusplus", "");
            lastConfiguration.m_CxxMacros.put("__MSC_VER", "1400");
            
            // Extensions init
            lastConfiguration.m_sourceExtensions.add("c");
            lastConfiguration.m_sourceExtensions.add("cpp");
            lastConfiguration.m_sourceExtensions.add("cxx");

            lastConfiguration.m_headerExtensions.add("h");
            lastConfiguration.m_headerExtensions.add("hpp");
            lastConfiguration.m_headerExtensions.add("hxx");
        }

        // Get current module path
        String modulePath = module.getModuleContext().getConfiguration().getModuleResourcesPath().toString();
        
        ImageManager.setModulePath(modulePath);
        // Classpath model
        final ExternalJarsClasspathModel classpathModel =
                new ExternalJarsClasspathModel(module.getModuleContext().getProjectStructure().getPath().resolve("lib").toFile(),
                        lastConfiguration.m_includeReversePaths);
        // The three models are seeded from lastConfiguration, so the wizard opens on the previous
        // or default settings. The classpath starts from the project's lib folder and the file
        // chooser from the project path.
        final CxxFileChooserModel fileChooserModel =
                new CxxFileChooserModel(module.getModuleContext().getProjectStructure().getPath().toFile(),
                        lastConfiguration.m_sourceExtensions, lastConfiguration.m_headerExtensions);
        final OptionsModel optionsModel = new OptionsModel(lastConfiguration.m_CxxMacros);

        // Create the view
        CxxReverseWizardView rw = new CxxReverseWizardView(Display.getDefault().getActiveShell(), fileChooserModel,
                classpathModel, optionsModel);

        // Launch the wizard
        int ret = rw.open();

        // Only OK saves the models, combined with the ms-extensions.xml base file, over
        // reverseCppConfig.xml.
        if (ret == Dialog.OK) {
            final ConfigFileWriter xmlwriter = new ConfigFileWriter(
                    classpathModel, fileChooserModel,
                    optionsModel);

            try {
                File baseFile = module.getModuleContext().getConfiguration().getModuleResourcesPath().resolve("reverse/inputextensions/ms-extensions.xml").toFile();
                xmlwriter.setBaseFile(baseFile);
                xmlwriter.write(reverseConfig);
                
                return reverseConfig;
            } catch (ConfigFileWriter.ConfigWritingException e) {
                // The error is only logged, and the method falls through to return null.
                module.getModuleContext().getLogService().error(e);
            }
        }
        
        return null;
    }

    @Override
    public boolean accept(List<MObject> selectedElements, IModule module) {
        if (!super.accept(selectedElements, module)) {
            return false;
        }
        
        // Because && short-circuits, get(0) is reached only when exactly one element is selected.
        return selectedElements.size() == 1 
                && ((org.modelio.metamodel.uml.statik.Package) selectedElements.get(0)).getRepresented() != null;
    }
    
    @Override
    public boolean isActiveFor(List<MObject> selectedElements, IModule module) {

        if (!super.isActiveFor(selectedElements, module))
            return false;

        // A null status counts as modifiable. A single non-modifiable element disables the command
        // for the whole selection.
        for (MObject selectedElement : selectedElements) {

            MStatus status = selectedElement.getStatus();
            if (status != null && !status.isModifiable())
                return false;
        }
        
        // Activate only for modifiable elements
        return true;
    }
}
