/*
 * Writes makefiles to disk for the selected compilation artifacts, or for every compilation
 * artifact tied to a selected project. actionPerformed first expands the selection into a list of
 * makefile artifacts. For each one, getMakefileName expands the file name into a path, the parent
 * folders are created, and a MakefileGenerator shared across the loop writes into a buffered
 * stream. Each makefile's report is merged into one global report, which is shown if it holds
 * anything. accept and isActiveFor limit the command to selections where that list can be
 * non-empty.
 */
package com.ralvodex.module.cxxdesigner.impl.commands;

import com.ralvodex.module.cxxdesigner.i18n.CxxMessages;
import com.ralvodex.module.cxxdesigner.impl.makefile.CxxConfig;
import com.ralvodex.module.cxxdesigner.impl.makefile.MakefileGenerator;
import com.ralvodex.module.cxxdesigner.impl.report.ReportManager;
import com.ralvodex.module.cxxdesigner.impl.report.ReportModel;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.modelio.api.module.IModule;
import org.modelio.api.module.command.DefaultModuleCommandHandler;
import org.modelio.api.module.context.log.ILogService;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Artifact;
import org.modelio.metamodel.uml.statik.Manifestation;
import org.modelio.vcore.smkernel.mapi.MObject;

public class GenerateMakefile extends DefaultModuleCommandHandler {

    @Override
    public void actionPerformed(List<MObject> selectedElements, IModule module) {
        // Collect the makefiles to generate
        ArrayList<Artifact> makefiles = new ArrayList<>();
        // A CxxProject is replaced by every CxxCompilation artifact that owns a manifestation of
        // it; any other selected artifact is taken as it is.
        for (MObject object : selectedElements) {
            Artifact artifact = (Artifact) object;
            if (artifact.isStereotyped("CxxDesigner", "CxxProject")) {
                for (Manifestation manif : artifact.getManifesting()) {
                    Artifact manifestingElement = manif.getOwner();
                    if (manifestingElement.isStereotyped("CxxDesigner", "CxxCompilation"))
                        makefiles.add(manifestingElement);
                }
            }
            else {
                makefiles.add(artifact);
            }
        }

        // Config and generator are built once and reused for every makefile in the loop.
        CxxConfig config = new CxxConfig(module);
        ReportModel globalReport = new ReportModel();
        MakefileGenerator gen = new MakefileGenerator(config);
        ILogService log = module.getModuleContext().getLogService();
        for (Artifact makefile : makefiles) {
            String expandedMakefilePath = getMakefileName(module, makefile);
            try {
                // Malformed paths throw runtime exceptions, which the catch below turns into an
                // error for this makefile only.
                Path outPath = Paths.get(expandedMakefilePath);
                Files.createDirectories(outPath.getParent());
                // newOutputStream with no options creates the file or truncates an existing one;
                // closing the PrintStream flushes the buffer to disk.
                try (PrintStream out = new PrintStream(new BufferedOutputStream(Files.newOutputStream(outPath)))) {
                    log.info(CxxMessages.getString("trace.makefile.generation") + outPath.toAbsolutePath());
                    ReportModel report = gen.generateUniqueMakefile(makefile, out);
                    // An info entry is added only when generation reported no errors, and the
                    // per-makefile report is merged in either case.
                    if (!report.hasErrors()) {
                        report.addInfo(CxxMessages.getString("makefile.generated.title", new Object[] { makefile.getName(), outPath }), makefile, 
                                CxxMessages.getString("makefile.generated.description", new Object[] { makefile.getName(), outPath }));
                    }
                    globalReport.addAll(report);
                }
            } catch (IOException | RuntimeException e) {
                // A failing makefile is logged and recorded against its artifact, and the loop
                // goes on with the rest.
                log.error(e);
                globalReport.addError(CxxMessages.getString("Error.Makefile.Generation.Title"), makefile, CxxMessages.getUserMessage("Error.Makefile.Generation.Message", e));
            }
        }
        if (!globalReport.isEmpty())
            ReportManager.showReport(globalReport);
    }


    /** 
     * @param cppModule The module.
     * @param makefile The makefile element.
     * @return la chaine du makefile avec les références expanser
     */
    public static String getMakefileName(IModule cppModule, Artifact makefile) {
        // Every occurrence of $(GenRoot) is replaced by the CxxWorkspace parameter: with "/ws",
        // "$(GenRoot)/app/Makefile" becomes "/ws/app/Makefile". Other references stay as written.
        return makefile.getFileName().replace("$(GenRoot)", cppModule.getModuleContext().getConfiguration().getParameterValue("CxxWorkspace"));
    }

    @Override
    public boolean accept(List<MObject> selectedElements, IModule module) {
        if (super.accept(selectedElements, module)) {
            boolean ret = true;
            // The loop stops at the first element with neither stereotype; the final size check
            // also refuses an empty selection.
            for (int i = 0; ret && i < selectedElements.size(); i++) {
                final ModelElement modelElement = (ModelElement) selectedElements.get(i);
                ret = ret && (modelElement.isStereotyped("CxxDesigner", "CxxCompilation") || modelElement.isStereotyped("CxxDesigner", "CxxProject"));
            }
            return ret && selectedElements.size() > 0;
        }
        return false;
    }

    @Override
    public boolean isActiveFor(List<MObject> selectedElements, IModule module) {
        // Active as soon as one element is an artifact that is not a project, a non-artifact, or a
        // project with at least one compilation artifact; false if every element is a project
        // without any, or if the selection is empty.
        if (super.isActiveFor(selectedElements, module)) {
            for (MObject elt : selectedElements) {
                if (elt instanceof Artifact) {
                    Artifact artifact = (Artifact) elt;
                    if (artifact.isStereotyped("CxxDesigner", "CxxProject")) {
                        for (Manifestation manif : artifact.getManifesting()) {
                            Artifact manifestingElement = manif.getOwner();
                            if (manifestingElement.isStereotyped("CxxDesigner", "CxxCompilation"))
                                return true;
                        }
                    }
                    else {
                        return true;
                    }
                }
                else {
                    return true;
                }

            }
            return false;

        }
        return false;
    }

}
