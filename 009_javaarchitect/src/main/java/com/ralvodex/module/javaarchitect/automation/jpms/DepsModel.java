package com.ralvodex.module.javaarchitect.automation.jpms;

import com.ralvodex.module.javaarchitect.api.jmps.standard.component.JpmsModule;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.modelio.metamodel.uml.infrastructure.Element;
import org.modelio.metamodel.uml.statik.Package;

/**
 * What the analysis of the model found for each JPMS module: the modules it uses, and the
 * packages of its own that other modules need exported, each with the elements that cause it.
 */
public class DepsModel {
    private final Map<JpmsModule, ModuleDeps> modules = new LinkedHashMap<>();

    /** The dependencies of a module, made on first request. */
    public ModuleDeps get(JpmsModule module) {
        return this.modules.computeIfAbsent(module, m -> new ModuleDeps());
    }

    /** The dependencies of one module. */
    public static final class ModuleDeps {
        private final Map<JpmsModule, List<Element>> usedModules = new LinkedHashMap<>();

        private final Map<Package, List<Element>> neededExports = new LinkedHashMap<>();

        public void addUsedModules(JpmsModule used, Element cause) {
            this.usedModules.computeIfAbsent(used, m -> new ArrayList<>()).add(cause);
        }

        /** A null package (the element lies in no Java package) is not recorded. */
        public void addNeededExport(Package exported, Element cause) {
            if (exported != null) {
                this.neededExports.computeIfAbsent(exported, p -> new ArrayList<>()).add(cause);
            }
        }

        public Map<JpmsModule, List<Element>> getUsedModules() {
            return this.usedModules;
        }

        public Map<Package, List<Element>> getNeededExports() {
            return this.neededExports;
        }
    }
}
