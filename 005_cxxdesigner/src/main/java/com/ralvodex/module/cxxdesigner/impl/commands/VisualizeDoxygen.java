/*
 * Opens, in a browser, the HTML pages that Doxygen produced for documentation artifacts. The
 * configured Doxygen executable must exist first. The selected CxxDocGeneration artifacts are then
 * collected, together with those manifesting a selected CxxProject. For each of them the output
 * directory tag is expanded against the CxxWorkspace parameter, and html/index.html under it is
 * opened if present. BrowserLauncher picks how to launch from the operating system name.
 */
package com.ralvodex.module.cxxdesigner.impl.commands;

import com.ralvodex.module.cxxdesigner.i18n.CxxMessages;
import com.ralvodex.module.cxxdesigner.impl.CxxDesignerModule;
import com.ralvodex.module.cxxdesigner.impl.gui.CxxMessageDialogManager;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.modelio.api.module.IModule;
import org.modelio.api.module.command.DefaultModuleCommandHandler;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Artifact;
import org.modelio.metamodel.uml.statik.AssociationEnd;
import org.modelio.metamodel.uml.statik.Attribute;
import org.modelio.metamodel.uml.statik.Interface;
import org.modelio.metamodel.uml.statik.Manifestation;
import org.modelio.metamodel.uml.statik.Operation;
import org.modelio.metamodel.uml.statik.Parameter;
import org.modelio.vcore.smkernel.mapi.MObject;

public class VisualizeDoxygen extends DefaultModuleCommandHandler {

    

    public void actionPerformed(List<MObject> selectedElements, IModule module) {
        // Collect the documentation targets of the selected artifacts.
        Set<Artifact> documentedElements = new HashSet<>();

        // Only the presence of the configured Doxygen file is checked, and it is not run here;
        // when the file is absent the user gets an error dialog and nothing opens.
        String doxygen = module.getModuleContext().getConfiguration().getParameterValue("ParDoxygenExecutable");

        File f = new File(doxygen);
        if (!f.exists()) {
            CxxMessageDialogManager.openError(CxxMessages.getString("gui.Command.generateDoc.errorTitle"),
                                              CxxMessages.getString("gui.Command.generateDoc.doxygenMissing"));
            return;
        }

        // Each selected Artifact is examined; other elements are skipped. A CxxProject contributes every
        // CxxDocGeneration artifact that manifests it, and the set opens a target reached twice
        // only once.
        Iterator<MObject> iterator = selectedElements.iterator();
        while (iterator.hasNext()) {
            MObject selected = iterator.next();
            if (!(selected instanceof Artifact))
                continue;
            Artifact artifact = (Artifact) selected;
            if (artifact.isStereotyped("CxxDesigner", "CxxProject")) {
                for (Manifestation manif : artifact.getManifesting()) {
                    Artifact manifestingElement = manif.getOwner();
                    if (manifestingElement.isStereotyped("CxxDesigner",
                                                         "CxxDocGeneration"))
                        documentedElements.add(manifestingElement);
                }
            } else if (artifact.isStereotyped("CxxDesigner", "CxxDocGeneration")) {
                documentedElements.add(artifact);
            }
        }

        // Open the generated documentation
        for (Artifact docTarget : documentedElements) {
            Artifact project = null;
            // When several utilized elements are CxxProject artifacts, the last one seen is kept.
            for (Manifestation manif : docTarget.getUtilized()) {
                ModelElement baseElement = manif.getUtilizedElement();
                if (baseElement.isStereotyped("CxxDesigner", "CxxProject"))
                    project = (Artifact) baseElement;
            }
            // For a tag value of $(GenRoot)/doc and a CxxWorkspace of /ws, this resolves to
            // /ws/doc/html/index.html; a page that does not exist is skipped without any message.
            File outputPath = new File(getOutputPath(module,docTarget, project), "html/index.html");
            if (outputPath.exists()) {
                try {
                    // A failed launch is logged, and the loop moves on to the next target.
                    new BrowserLauncher().openURL(outputPath);
                } catch (Exception e) {
                    CxxDesignerModule.getInstance().getModuleContext().getLogService().error(e);
                }
            }
        }

    }

    @Override
    public boolean accept(List<MObject> selectedElements, IModule module) {
        if (!super.accept(selectedElements, module))
            return false;
        
        // Exactly one element must be selected, and it must be a valid code element or an artifact
        // with the CxxDocGeneration or CxxProject stereotype; because && binds before ||, the
        // artifact test forms a single alternative.
        boolean ret = (selectedElements.size() == 1);
        for (MObject elt : selectedElements) {
            ret &= (isValidElement(elt) ||
                   (elt instanceof Artifact) &&
                    (((Artifact)elt).isStereotyped("CxxDesigner", "CxxDocGeneration")
                     || ((Artifact)elt).isStereotyped("CxxDesigner", "CxxProject")));
        }
        return ret;

    }

    /** Returns true if the element is a code element that is not tagged as having no code. */
    @Deprecated
    public boolean isValidElement(MObject elt) {
        // Only attributes, association ends, classes, interfaces, operations, packages and
        // parameters qualify; anything else is rejected before the tag check.
        if (!(elt instanceof Attribute ||
            elt instanceof AssociationEnd ||
            elt instanceof org.modelio.metamodel.uml.statik.Class ||
            elt instanceof Interface ||
            elt instanceof Operation ||
            elt instanceof org.modelio.metamodel.uml.statik.Package ||
            elt instanceof Parameter))
            return false;
        return !((ModelElement)elt).isTagged("CxxDesigner", "Cxx.NoCode");
    }

    @Override
    public boolean isActiveFor(List<MObject> selectedElements, IModule module) {
        // A non-artifact, or an artifact that is not a CxxProject, enables the command at once. A
        // CxxProject enables it only if some CxxDocGeneration artifact manifests it; otherwise the
        // next element is checked. An empty list, or one made only of such projects, gives false.
        for (MObject elt : selectedElements) {
            if (elt instanceof Artifact) {
                Artifact artifact = (Artifact) elt;
                if (artifact.isStereotyped("CxxDesigner", "CxxProject")) {
                    for (Manifestation manif : artifact.getManifesting()) {
                        Artifact manifestingElement = manif.getOwner();
                        if (manifestingElement.isStereotyped("CxxDesigner",
                                                             "CxxDocGeneration"))
                            return true;
                    }
                } else
                    return true;
            } else
                return true;
        }
        return false;
    }

    private File getOutputPath(IModule module, Artifact docTarget, Artifact project) {
        // The tag value is used as read, so the result is relative to the working directory unless
        // the tag or the expanded root is absolute.
        String outputDir = docTarget.getTagValue("CxxDesigner", "Doc.Opt.Doxygen.OutputPath");
        outputDir = expandGenRoot(module,outputDir);
        return new File(outputDir);
    }
    
    public String expandGenRoot(IModule module, String baseFile) {
        // String.replace swaps every literal $(GenRoot) occurrence, not a pattern, for the
        // CxxWorkspace parameter; text without it is returned unchanged.
        return  baseFile.replace("$(GenRoot)",module.getModuleContext().getConfiguration().getParameterValue("CxxWorkspace"));
    }

    /**
     * Starts an external program to show a file; openURL does not wait for the viewer to exit.
     */
    class BrowserLauncher {
        public void openURL(File fileToOpen) throws Exception {
            if (!fileToOpen.exists())
                throw new Exception("JavaDoc File Not Found");

            // The launch depends on the os.name prefix: Windows hands the path to rundll32, Mac OS
            // calls com.apple.eio.FileManager.openURL by reflection, and every other system is
            // treated as Unix.
            String osName = System.getProperty("os.name");
            if (osName.startsWith("Windows")) {
                Runtime.getRuntime().exec(new String[] { "rundll32", "url.dll,FileProtocolHandler", fileToOpen.getAbsolutePath() });
            } else if (osName.startsWith("Mac OS")) {
                Class<?> fileMgr = Class.forName("com.apple.eio.FileManager");
                Method openURL = fileMgr.getDeclaredMethod("openURL", new Class[] { String.class });
                openURL.invoke(null, new Object[] { fileToOpen.getAbsolutePath() });
            } else {
                // assume Unix or Linux
                String[] browsers = { "firefox", "opera", "konqueror", "epiphany", "mozilla", "netscape" };
                String browser = null;
                // Browsers are probed in list order with which, where an exit code of 0 means
                // found; the loop stops at the first hit, so firefox is chosen when several are
                // installed.
                for (int count = 0; count < browsers.length && browser == null; count++) {
                    if (Runtime.getRuntime().exec(new String[] { "which", browsers[count] }).waitFor() == 0)
                        browser = browsers[count];
                }
                if (browser == null)
                    throw new Exception("Browser Not Found");

                Runtime.getRuntime().exec(new String[] {browser, fileToOpen.getAbsolutePath() });
            }

        }

        /**
         * A null editor fails before any process starts; otherwise this call blocks until the
         * editor process exits.
         */
        public void openExternalEditor(String editor, File fileToOpen) throws Exception {
            if (editor == null)
                throw new Exception("Editor Not Found");

            Process p = Runtime.getRuntime().exec(new String[] { editor, fileToOpen.getAbsolutePath() });
            p.waitFor();
        }
    }
}
