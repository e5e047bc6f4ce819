/*
 * Updates the JPMS dependencies of a list of modules in three passes. The first pass walks every
 * composition descendant of each module's component and hands each model element to a
 * JpmsDepsAnalyzer, which fills a shared DepsModel. The second pass adds a generated JpmsRequires
 * import for each used module not yet required, and the third makes public every package another
 * module needs. Each change is reported as a tip that lists the elements that caused it.
 */
package com.ralvodex.module.javaarchitect.automation.jpms;

import com.ralvodex.module.javaarchitect.api.jmps.standard.component.JpmsModule;
import com.ralvodex.module.javaarchitect.api.jmps.standard.elementimport.JpmsRequires;
import com.ralvodex.module.javaarchitect.generation.nssolver.INamespaceSolver;
import com.ralvodex.module.javaarchitect.i18n.Messages;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.Map;

import org.modelio.api.module.context.IModuleContext;
import org.modelio.api.module.report.Report;
import org.modelio.metamodel.uml.infrastructure.Element;
import org.modelio.metamodel.uml.statik.ElementImport;
import org.modelio.metamodel.uml.statik.Package;
import org.modelio.metamodel.uml.statik.VisibilityMode;
import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vbasic.progress.SubProgress;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Brings the JPMS dependencies of modules up to date with their content: every element of a
 * module is analysed; a module that uses another gets a JpmsRequires import of it, and a package
 * that another module needs is made public, so that module-info exports it.
 */
public class JpmsDependencyUpdater {
    private final INamespaceSolver namespaceSolver;

    private final IModuleContext moduleContext;

    public JpmsDependencyUpdater(INamespaceSolver namespaceSolver, IModuleContext moduleContext) {
        this.namespaceSolver = namespaceSolver;
        this.moduleContext = moduleContext;
    }

    public void processModules(IModelioProgress progress, Report report, List<JpmsModule> modules) {
        // Two progress units per module: one for its walk and one for its requires pass; the
        // exports pass reports no progress.
        SubProgress mon = SubProgress.convert(progress, modules.size() * 2);
        DepsModel deps = new DepsModel();
        JpmsDepsAnalyzer analyzer = new JpmsDepsAnalyzer(deps);
        for (JpmsModule module : modules) {
            // Breadth-first walk over the composition tree, starting below the component, so the
            // component itself is not analysed.
            Deque<MObject> todo = new ArrayDeque<>(module.getElement().getCompositionChildren());
            while (!todo.isEmpty()) {
                MObject e = todo.poll();
                if (e instanceof Element) {
                    analyzer.process((Element) e);
                }
                // Children are queued even for objects that are not Elements, so nothing below
                // them is skipped.
                todo.addAll(e.getCompositionChildren());
            }
            mon.worked(1);
        }
        String category = Messages.getString("category.dependencyupdater");
        for (JpmsModule module : modules) {
            // get creates an empty entry when nothing was recorded for the module, so a module
            // without findings adds no imports.
            DepsModel.ModuleDeps d = deps.get(module);
            for (Map.Entry<JpmsModule, List<Element>> used : d.getUsedModules().entrySet()) {
                // The import is created only when findJpmsRequire returns null, so running the
                // update twice does not duplicate it.
                if (JpmsDepsUtils.findJpmsRequire(module.getElement(), used.getKey().getElement()) == null) {
                    JpmsRequires requires = JpmsRequires.create(this.moduleContext.getModelingSession());
                    ElementImport link = requires.getElement();
                    link.setImportingNameSpace(module.getElement());
                    link.setImportedElement(used.getKey().getElement());
                    requires.setGenerated(true);
                    report.addTip("J0100", category, Messages.getString("J0100", module.computeJavaName(), used.getKey().computeJavaName()),
                            used.getValue().toArray(new MObject[0]));
                }
            }
            mon.worked(1);
        }
        for (JpmsModule module : modules) {
            for (Map.Entry<Package, List<Element>> exported : deps.get(module).getNeededExports().entrySet()) {
                Package p = exported.getKey();
                // Only packages that are not yet public are changed and reported, and visibility
                // is the only property altered.
                if (p.getVisibility() != VisibilityMode.PUBLIC) {
                    p.setVisibility(VisibilityMode.PUBLIC);
                    report.addTip("J0101", category, Messages.getString("J0101", this.namespaceSolver.getFullName(p), module.computeJavaName()),
                            exported.getValue().toArray(new MObject[0]));
                }
            }
        }
    }
}
