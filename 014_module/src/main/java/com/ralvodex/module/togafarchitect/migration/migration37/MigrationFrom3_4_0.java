package com.ralvodex.module.togafarchitect.migration.migration37;

import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.modelio.api.modelio.model.IMetamodelExtensions;
import org.modelio.metamodel.mda.Project;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyTableDefinition;
import org.modelio.metamodel.uml.statik.Package;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Migrates the content of a project from the 3.4.0 model to the 4.0.0 model. Up to 3.4.0 the
 * business-process stereotypes (layers, organization, roles, processes, events, products and their
 * dependencies) were TogafArchitect's; from 4.0.0 on they are BPMCore's. Each element of the
 * project carrying one of them gets the BPMCore stereotype instead, with the values of the
 * properties that the BPMCore stereotype defines under the same names.
 */
public class MigrationFrom3_4_0 {

    /**
     * The 3.4.0 stereotype name -> the 4.0.0 stereotype, as "module:name".
     */
    private static final Map<String, String> MOVED = new LinkedHashMap<>();
    static {
        MOVED.put("TogafElement", "BPMCore:BpmElement");
        MOVED.put("Layer", "BPMCore:BpmLayer");
        MOVED.put("BusinessArchitecture", "BPMCore:BusinessArchitecture");
        MOVED.put("TogafOrganizationUnit", "BPMCore:BpmOrganizationUnit");
        MOVED.put("BusinessOrganizationDomain", "BPMCore:BusinessOrganizationDomain");
        MOVED.put("OrganizationParticipant", "BPMCore:BpmOrganizationParticipant");
        MOVED.put("TogafRole", "BPMCore:BpmRole");
        MOVED.put("TogafProcess", "BPMCore:BpmProcess");
        MOVED.put("MacroProcessus", "BPMCore:BpmMacroProcess");
        MOVED.put("TogafEvent", "BPMCore:BpmEvent");
        MOVED.put("TogafProduct", "BPMCore:BpmProduct");
        MOVED.put("Assumes", "BPMCore:Assumes");
        MOVED.put("Communicates", "BPMCore:Communicates");
        MOVED.put("Initiator", "BPMCore:Initiator");
        MOVED.put("Participates", "BPMCore:Participates");
        MOVED.put("Responsible", "BPMCore:Responsible");
        MOVED.put("TogafParticipantDecomposition", "BPMCore:ParticipantDecomposition");
        MOVED.put("TogafProcess_old", "TogafArchitect:TogafProcessOld");
    }

    private final Project project;

    /**
     * @param project the project to migrate
     */
    public MigrationFrom3_4_0(Project project) {
        this.project = project;
    }

    /**
     * Migrates the project, its model root packages and everything they own.
     */
    public void migrate() {
        migrate(this.project);
        for (Package root : this.project.getModel()) {
            migrate(root);
        }
    }

    private void migrate(MObject element) {
        if (element instanceof ModelElement) {
            migrateStereotypes((ModelElement) element);
        }
        for (MObject child : element.getCompositionChildren()) {
            migrate(child);
        }
    }

    private void migrateStereotypes(ModelElement element) {
        IMetamodelExtensions extensions = TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getMetamodelExtensions();
        for (Stereotype old : new ArrayList<>(element.getExtension())) {
            String target = MOVED.get(old.getName());
            if (target == null || old.getModule() == null || !old.getModule().getName().equals("TogafArchitect")) {
                continue;
            }
            String module = target.substring(0, target.indexOf(':'));
            String name = target.substring(target.indexOf(':') + 1);
            if (!element.isStereotyped(module, name)) {
                element.addStereotype(module, name);
            }
            // The values of the old stereotype's properties (and its parents') go to the properties
            // of the same names of the new stereotype (and its parents).
            for (Stereotype s = extensions.getStereotype(module, name, element.getMClass()); s != null; s = s.getParent()) {
                PropertyTableDefinition table = s.getDefinedTable();
                if (table == null) {
                    continue;
                }
                for (PropertyDefinition def : table.getOwned()) {
                    String value = oldValue(element, old, def.getName());
                    if (value != null) {
                        element.setProperty(module, s.getName(), def.getName(), value);
                    }
                }
            }
            element.removeStereotypes("TogafArchitect", old.getName());
        }
    }

    private static String oldValue(ModelElement element, Stereotype old, String property) {
        for (Stereotype s = old; s != null; s = s.getParent()) {
            String value = element.getProperty("TogafArchitect", s.getName(), property);
            if (value != null) {
                return value;
            }
        }
        return null;
    }

}
