// Stand-in for the host's model access and element factory. The host answers every create<Metaclass>()
// with a new element of that metaclass (org.modelio.host.Factory).
package org.modelio.api.modelio.model;

import java.util.List;
import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Package;
import org.modelio.vcore.smkernel.mapi.MObject;

public interface IUmlModel {
    MObject createElement(String metaclassName);

    /** A package named and owned so, with the stereotype. */
    Package createPackage(String name, org.modelio.metamodel.uml.statik.NameSpace owner, org.modelio.metamodel.uml.infrastructure.Stereotype stereotype);

    /** An artifact named and owned so, stereotyped (module name, stereotype name). */
    org.modelio.metamodel.uml.statik.Artifact createArtifact(String name, org.modelio.metamodel.uml.statik.NameSpace owner, String moduleName, String stereotypeName);

    org.modelio.metamodel.uml.statik.Manifestation createManifestation();

    /** An artifact named and owned so, with the stereotype. */
    org.modelio.metamodel.uml.statik.Artifact createArtifact(String name, org.modelio.metamodel.uml.statik.NameSpace owner, org.modelio.metamodel.uml.infrastructure.Stereotype stereotype);

    /** A document of the module's resource type attached to the element, with the mime type and the content of the file. */
    org.modelio.metamodel.uml.infrastructure.Document createExternDocument(String moduleName, String resourceTypeName, ModelElement owner, String mimeType, java.nio.file.Path file);

    org.modelio.metamodel.uml.behavior.stateMachineModel.State createState();

    org.modelio.metamodel.uml.behavior.stateMachineModel.InitialPseudoState createInitialPseudoState();

    org.modelio.metamodel.uml.behavior.stateMachineModel.Transition createTransition();

    /** A deployment diagram named so, whose origin is the owner, with the stereotype (or none). */
    org.modelio.metamodel.diagrams.DeploymentDiagram createDeploymentDiagram(String name, ModelElement owner, org.modelio.metamodel.uml.infrastructure.Stereotype stereotype);

    /** A new note of the type (module name, note type name) on the element, with the content. */
    org.modelio.metamodel.uml.infrastructure.Note createNote(String moduleName, String noteTypeName, ModelElement owner, String content);

    /** A new tagged value of the type (module name, tag type name) on the element, with no value. */
    org.modelio.metamodel.uml.infrastructure.TaggedValue createTaggedValue(String moduleName, String tagTypeName, ModelElement owner);

    org.modelio.metamodel.uml.infrastructure.Note createNote(org.modelio.metamodel.uml.infrastructure.NoteType noteType, ModelElement owner, String content);

    org.modelio.metamodel.uml.infrastructure.TaggedValue createTaggedValue(org.modelio.metamodel.uml.infrastructure.TagType tagType, ModelElement owner);

    /** A new parameter of the tagged value, with the value. */
    org.modelio.metamodel.uml.infrastructure.TagParameter createTagParameter(String value, org.modelio.metamodel.uml.infrastructure.TaggedValue owner);

    /** A dependency from source to target with the stereotype. */
    Dependency createDependency(ModelElement source, ModelElement target, org.modelio.metamodel.uml.infrastructure.Stereotype stereotype);

    org.modelio.metamodel.uml.behavior.usecaseModel.UseCase createUseCase(String name, org.modelio.metamodel.uml.statik.NameSpace owner);

    org.modelio.metamodel.uml.infrastructure.properties.TypedPropertyTable createTypedPropertyTable();

    List<MObject> getModelRoots();

    Package createPackage();

    org.modelio.metamodel.uml.statik.Class createClass();

    Dependency createDependency(ModelElement source, ModelElement target, String moduleName, String stereotypeName);

    IUMLTypes getUmlTypes();

    org.modelio.metamodel.uml.statik.Operation createOperation(String name, org.modelio.metamodel.uml.statik.Classifier owner);

    org.modelio.metamodel.uml.statik.Parameter createParameter();

    org.modelio.metamodel.uml.statik.Operation createOperation();

    org.modelio.metamodel.uml.statik.Operation createOperation(String name, org.modelio.metamodel.uml.statik.Classifier owner, org.modelio.metamodel.uml.infrastructure.Stereotype stereotype);

    /** A parameter of the operation, named and typed so. */
    org.modelio.metamodel.uml.statik.Parameter createIOParameter(String name, org.modelio.metamodel.uml.statik.GeneralClass type, org.modelio.metamodel.uml.statik.Operation owner);

    org.modelio.metamodel.uml.statik.Interface createInterface(String name, org.modelio.metamodel.uml.statik.NameSpace owner, String moduleName, String stereotypeName);

    org.modelio.metamodel.uml.statik.Class createClass(String name, org.modelio.metamodel.uml.statik.NameSpace owner, String moduleName, String stereotypeName);

    /** The realization of the interface by the class. */
    org.modelio.metamodel.uml.statik.InterfaceRealization createInterfaceRealization(org.modelio.metamodel.uml.statik.Class implementer, org.modelio.metamodel.uml.statik.Interface implemented);

    org.modelio.metamodel.bpmn.bpmnDiagrams.BpmnCollaborationDiagram createBpmnCollaborationDiagram();

    org.modelio.metamodel.bpmn.bpmnDiagrams.BpmnProcessDesignDiagram createBpmnProcessDesignDiagram();

    org.modelio.metamodel.uml.informationFlow.InformationFlow createInformationFlow();

    org.modelio.metamodel.bpmn.processCollaboration.BpmnCollaboration createBpmnCollaboration();

    org.modelio.metamodel.bpmn.processCollaboration.BpmnProcess createBpmnProcess();

    org.modelio.metamodel.bpmn.bpmnDiagrams.BpmnProcessCollaborationDiagram createBpmnProcessCollaborationDiagram();

    org.modelio.metamodel.uml.behavior.stateMachineModel.StateMachine createStateMachine();

    org.modelio.metamodel.uml.infrastructure.Constraint createConstraint();

    /** A state machine diagram named so, shown under its owner (its origin), with the stereotype when not null. */
    default org.modelio.metamodel.diagrams.StateMachineDiagram createStateMachineDiagram(String name, ModelElement owner,
            org.modelio.metamodel.uml.infrastructure.Stereotype stereotype) {
        org.modelio.metamodel.diagrams.StateMachineDiagram d = (org.modelio.metamodel.diagrams.StateMachineDiagram) createElement("StateMachineDiagram");
        d.setName(name);
        d.setOrigin(owner);
        if (stereotype != null) {
            d.getExtension().add(stereotype);
        }
        return d;
    }

    /** A static diagram named so, shown under its owner (its origin), with the stereotype when not null. */
    default org.modelio.metamodel.diagrams.StaticDiagram createStaticDiagram(String name, ModelElement owner,
            org.modelio.metamodel.uml.infrastructure.Stereotype stereotype) {
        org.modelio.metamodel.diagrams.StaticDiagram d = (org.modelio.metamodel.diagrams.StaticDiagram) createElement("StaticDiagram");
        d.setName(name);
        d.setOrigin(owner);
        if (stereotype != null) {
            d.getExtension().add(stereotype);
        }
        return d;
    }

    /** Names an element after a base name and the first number that no sibling's name has ("Process1"). */
    default IDefaultNameService getDefaultNameService() {
        return (element, base) -> {
            java.util.Set<String> taken = new java.util.HashSet<>();
            MObject owner = element.getCompositionOwner();
            for (MObject sibling : owner == null ? List.<MObject>of() : owner.getCompositionChildren()) {
                if (sibling != element) {
                    taken.add(sibling.getName());
                }
            }
            int i = 1;
            while (taken.contains(base + i)) {
                i++;
            }
            element.setName(base + i);
        };
    }

    /**
     * The top of the element's composition tree, or the project that a package on the way up represents (the
     * stand-in's model has no Project above its roots).
     */
    default MObject getRoot(MObject element) {
        MObject e = element;
        while (e.getCompositionOwner() != null && !isProjectRoot(e)) {
            e = e.getCompositionOwner();
        }
        return isProjectRoot(e) ? ((Package) e).getRepresented() : e;
    }

    private static boolean isProjectRoot(MObject e) {
        return e instanceof Package && ((Package) e).getRepresented() != null;
    }

    // JavaArchitect (009): elements made empty, then filled and attached by the caller
    org.modelio.metamodel.uml.statik.Attribute createAttribute();

    org.modelio.metamodel.uml.infrastructure.properties.LocalPropertyTable createLocalPropertyTable();

    org.modelio.metamodel.uml.statik.ProvidedInterface createProvidedInterface();

    org.modelio.metamodel.uml.statik.RequiredInterface createRequiredInterface();

    org.modelio.metamodel.uml.statik.TemplateParameter createTemplateParameter();

    // Architecture-to-Java transformations (011, 014): a component, and links as the standard factory makes them
    org.modelio.metamodel.uml.statik.Component createComponent();

    /** A generalization from the sub type to the super type. */
    default org.modelio.metamodel.uml.statik.Generalization createGeneralization(org.modelio.metamodel.uml.statik.NameSpace subType,
            org.modelio.metamodel.uml.statik.NameSpace superType) {
        org.modelio.metamodel.uml.statik.Generalization g = (org.modelio.metamodel.uml.statik.Generalization) createElement("Generalization");
        g.setSubType(subType);
        g.setSuperType((org.modelio.metamodel.uml.statik.GeneralClass) superType);
        return g;
    }

    /** An association whose end, owned by the source and named so, is navigable to the target; the opposite end is owned by the target. */
    default org.modelio.metamodel.uml.statik.Association createAssociation(org.modelio.metamodel.uml.statik.Classifier source,
            org.modelio.metamodel.uml.statik.Classifier target, String name) {
        org.modelio.metamodel.uml.statik.Association a = (org.modelio.metamodel.uml.statik.Association) createElement("Association");
        org.modelio.metamodel.uml.statik.AssociationEnd navigable = (org.modelio.metamodel.uml.statik.AssociationEnd) createElement("AssociationEnd");
        org.modelio.metamodel.uml.statik.AssociationEnd opposite = (org.modelio.metamodel.uml.statik.AssociationEnd) createElement("AssociationEnd");
        navigable.setName(name);
        navigable.setSource(source);
        navigable.setTarget(target);
        navigable.setNavigable(true);
        navigable.setAssociation(a);
        opposite.setSource(target);
        opposite.setAssociation(a);
        navigable.setOpposite(opposite);
        return a;
    }
}
