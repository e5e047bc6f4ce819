/*
 * Turns a Modelio model element into the typed proxy object that matches its TogafArchitect
 * stereotype. A caller either passes the element alone, and the first stereotype owned by the
 * TogafArchitect module supplies the name, or passes a stereotype name directly. Either way the
 * name is stored in one shared visitor, and the element's accept call then dispatches on its
 * metaclass to the matching visit method. There a switch on the name picks the proxy class whose
 * static instantiate wraps the element. The name must be set before accept runs, and a name that
 * no switch knows for that metaclass goes to the inherited default visit.
 */
package com.ralvodex.module.togafarchitect.api;

import com.ralvodex.module.togafarchitect.api.applicationarchitecture.infrastructure.dependency.ComponentRealization;
import com.ralvodex.module.togafarchitect.api.applicationarchitecture.standard.attribute.ApplicationArchitectureAttribute;
import com.ralvodex.module.togafarchitect.api.applicationarchitecture.standard.class_.ServiceData;
import com.ralvodex.module.togafarchitect.api.applicationarchitecture.standard.class_.ServiceDataFragment;
import com.ralvodex.module.togafarchitect.api.applicationarchitecture.standard.component.DataBaseApplicationComponent;
import com.ralvodex.module.togafarchitect.api.applicationarchitecture.standard.component.EntityApplicationComponent;
import com.ralvodex.module.togafarchitect.api.applicationarchitecture.standard.component.InteractionApplicationComponent;
import com.ralvodex.module.togafarchitect.api.applicationarchitecture.standard.component.IntermediaryApplicationComponent;
import com.ralvodex.module.togafarchitect.api.applicationarchitecture.standard.component.ProcessApplicationComponent;
import com.ralvodex.module.togafarchitect.api.applicationarchitecture.standard.component.PublicApplicationComponent;
import com.ralvodex.module.togafarchitect.api.applicationarchitecture.standard.component.ServiceApplicationComponent;
import com.ralvodex.module.togafarchitect.api.applicationarchitecture.standard.component.SystemApplicationComponent;
import com.ralvodex.module.togafarchitect.api.applicationarchitecture.standard.component.TogafApplication;
import com.ralvodex.module.togafarchitect.api.applicationarchitecture.standard.component.TogafApplicationComponent;
import com.ralvodex.module.togafarchitect.api.applicationarchitecture.standard.component.TogafEnterpriseSystem;
import com.ralvodex.module.togafarchitect.api.applicationarchitecture.standard.component.TogafSystemFederation;
import com.ralvodex.module.togafarchitect.api.applicationarchitecture.standard.component.UtilityApplicationComponent;
import com.ralvodex.module.togafarchitect.api.applicationarchitecture.standard.instance.TogafApplicationComponentInstance;
import com.ralvodex.module.togafarchitect.api.applicationarchitecture.standard.interface_.TogafISService;
import com.ralvodex.module.togafarchitect.api.applicationarchitecture.standard.operation.ApplicationComponentOperation;
import com.ralvodex.module.togafarchitect.api.applicationarchitecture.standard.operation.TogafISServiceOperation;
import com.ralvodex.module.togafarchitect.api.applicationarchitecture.standard.package_.ApplicationArchitectureDomain;
import com.ralvodex.module.togafarchitect.api.applicationarchitecture.standard.port.ProvidedServiceAccess;
import com.ralvodex.module.togafarchitect.api.applicationarchitecture.standard.port.RequiredServiceAccess;
import com.ralvodex.module.togafarchitect.api.applicationarchitecture.standard.port.ServiceAccess;
import com.ralvodex.module.togafarchitect.api.applicationarchitecture.standard.staticdiagram.ServiceDataDiagram;
import com.ralvodex.module.togafarchitect.api.applicationarchitecture.standard.staticdiagram.TogafApplicationCommunicationDiagram;
import com.ralvodex.module.togafarchitect.api.applicationarchitecture.standard.staticdiagram.TogafApplicationMigrationDiagram;
import com.ralvodex.module.togafarchitect.api.applicationarchitecture.standard.staticdiagram.TogafBenefitsDiagram;
import com.ralvodex.module.togafarchitect.api.applicationarchitecture.standard.staticdiagram.TogafDataDisseminationDiagram;
import com.ralvodex.module.togafarchitect.api.applicationarchitecture.standard.staticdiagram.TogafEnterpriseManageabilityDiagram;
import com.ralvodex.module.togafarchitect.api.applicationarchitecture.standard.staticdiagram.TogafProcessSystemRealizationDiagram;
import com.ralvodex.module.togafarchitect.api.applicationarchitecture.standard.staticdiagram.TogafProjectContextDiagram;
import com.ralvodex.module.togafarchitect.api.applicationarchitecture.standard.staticdiagram.TogafSolutionConceptDiagram;
import com.ralvodex.module.togafarchitect.api.applicationarchitecture.standard.usecasediagram.TogafSystemUseCaseDiagram;
import com.ralvodex.module.togafarchitect.api.businessarchitecture.infrastructure.dependency.ContractOf;
import com.ralvodex.module.togafarchitect.api.businessarchitecture.infrastructure.dependency.Habilitation;
import com.ralvodex.module.togafarchitect.api.businessarchitecture.infrastructure.dependency.Owner;
import com.ralvodex.module.togafarchitect.api.businessarchitecture.infrastructure.dependency.Part;
import com.ralvodex.module.togafarchitect.api.businessarchitecture.infrastructure.dependency.ServiceProcessSupport;
import com.ralvodex.module.togafarchitect.api.businessarchitecture.infrastructure.dependency.TogafConsumes;
import com.ralvodex.module.togafarchitect.api.businessarchitecture.infrastructure.dependency.TogafFunctionSequence;
import com.ralvodex.module.togafarchitect.api.businessarchitecture.infrastructure.dependency.TogafLocalization;
import com.ralvodex.module.togafarchitect.api.businessarchitecture.infrastructure.dependency.TogafParticipantAllocation;
import com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.activity.TogafProcessOld;
import com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.actor.TogafActor;
import com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.actor.TogafExternalActor;
import com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.actor.TogafExternalRole;
import com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.actor.TogafInternalActor;
import com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.actor.TogafInternalRole;
import com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.collaboration.TogafApplicationCollaboration;
import com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.collaboration.TogafServiceContract;
import com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.informationflow.IOFlow;
import com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafBusinessCapability;
import com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafBusinessService;
import com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafFunction;
import com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService;
import com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.node.HeadquarterLocation;
import com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.node.TogafLocation;
import com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.operation.TogafBusinessOperation;
import com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.operation.TogafServiceOperation;
import com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.statemachinediagram.TogafProductLifeCycleDiagram;
import com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.staticdiagram.TogafBusinessFootPrintDiagram;
import com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.staticdiagram.TogafBusinessServiceInformationDiagram;
import com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.staticdiagram.TogafDataSecurityDiagram;
import com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.staticdiagram.TogafEventDiagram;
import com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.staticdiagram.TogafFunctionalDecompositionDiagram;
import com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.staticdiagram.TogafGoalObjectiveServiceDiagram;
import com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.staticdiagram.TogafLocationDiagram;
import com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.staticdiagram.TogafOrganizationDecompositionDiagram;
import com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.staticdiagram.TogafOrganizationRoleDiagram;
import com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.staticdiagram.TogafValueChainDiagram;
import com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.usecasediagram.TogafBusinessUseCaseDiagram;
import com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.usecasediagram.TogafUseCaseDiagram;
import com.ralvodex.module.togafarchitect.api.businessentities.standard.attribute.BusinessAttribute;
import com.ralvodex.module.togafarchitect.api.businessentities.standard.class_.BusinessEntity;
import com.ralvodex.module.togafarchitect.api.businessentities.standard.constraint.BusinessInvariant;
import com.ralvodex.module.togafarchitect.api.businessentities.standard.constraint.PostCondition;
import com.ralvodex.module.togafarchitect.api.businessentities.standard.constraint.PreCondition;
import com.ralvodex.module.togafarchitect.api.businessentities.standard.datatype.BusinessDataType;
import com.ralvodex.module.togafarchitect.api.businessentities.standard.enumeration.TogafEnumeration;
import com.ralvodex.module.togafarchitect.api.businessentities.standard.operation.BusinessOperation;
import com.ralvodex.module.togafarchitect.api.businessentities.standard.package_.InformationDomain;
import com.ralvodex.module.togafarchitect.api.businessentities.standard.statemachine.EntityLifeCycle;
import com.ralvodex.module.togafarchitect.api.businessentities.standard.statemachinediagram.TogafDataLifeCycleDiagram;
import com.ralvodex.module.togafarchitect.api.businessentities.standard.staticdiagram.TogafClassDiagram;
import com.ralvodex.module.togafarchitect.api.businessentities.standard.staticdiagram.TogafClassHierachyDiagram;
import com.ralvodex.module.togafarchitect.api.businessentities.standard.staticdiagram.TogafDataMigrationDiagram;
import com.ralvodex.module.togafarchitect.api.structure.infrastructure.dependency.Migration;
import com.ralvodex.module.togafarchitect.api.structure.infrastructure.matrixdefinition.ApplicationMatrix;
import com.ralvodex.module.togafarchitect.api.structure.infrastructure.matrixdefinition.FlowMatrix;
import com.ralvodex.module.togafarchitect.api.structure.infrastructure.matrixdefinition.ProcessMatrix;
import com.ralvodex.module.togafarchitect.api.structure.standard.class_.TogafBusinessCollaboration;
import com.ralvodex.module.togafarchitect.api.structure.standard.connector.TogafConnector;
import com.ralvodex.module.togafarchitect.api.structure.standard.package_.ApplicationArchitecture;
import com.ralvodex.module.togafarchitect.api.structure.standard.package_.ApplicationLayer;
import com.ralvodex.module.togafarchitect.api.structure.standard.package_.BPMRoot;
import com.ralvodex.module.togafarchitect.api.structure.standard.package_.BusinessEntities;
import com.ralvodex.module.togafarchitect.api.structure.standard.package_.BusinessLayer;
import com.ralvodex.module.togafarchitect.api.structure.standard.package_.LogicalDataModel;
import com.ralvodex.module.togafarchitect.api.structure.standard.package_.SOARoot;
import com.ralvodex.module.togafarchitect.api.structure.standard.package_.TechnologyArchitecture;
import com.ralvodex.module.togafarchitect.api.structure.standard.package_.TogafRoot;
import com.ralvodex.module.togafarchitect.api.structure.standard.staticdiagram.TogafMatrixDiagram;
import com.ralvodex.module.togafarchitect.api.structure.standard.staticdiagram.TraceabilityDiagram;
import com.ralvodex.module.togafarchitect.api.technologyarchitecture.infrastructure.dependency.Connexion;
import com.ralvodex.module.togafarchitect.api.technologyarchitecture.infrastructure.dependency.NetworkLink;
import com.ralvodex.module.togafarchitect.api.technologyarchitecture.standard.artifact.TechnologyArtifact;
import com.ralvodex.module.togafarchitect.api.technologyarchitecture.standard.component.Cloud;
import com.ralvodex.module.togafarchitect.api.technologyarchitecture.standard.component.CloudApplication;
import com.ralvodex.module.togafarchitect.api.technologyarchitecture.standard.component.CloudComponent;
import com.ralvodex.module.togafarchitect.api.technologyarchitecture.standard.component.VM;
import com.ralvodex.module.togafarchitect.api.technologyarchitecture.standard.node.DeploymentInternet;
import com.ralvodex.module.togafarchitect.api.technologyarchitecture.standard.node.DeploymentNetworkNode;
import com.ralvodex.module.togafarchitect.api.technologyarchitecture.standard.node.DeploymentRouter;
import com.ralvodex.module.togafarchitect.api.technologyarchitecture.standard.node.DeploymentServer;
import com.ralvodex.module.togafarchitect.api.technologyarchitecture.standard.node.DeploymentSwitch;
import com.ralvodex.module.togafarchitect.api.technologyarchitecture.standard.node.DeploymentWorkStation;
import com.ralvodex.module.togafarchitect.api.technologyarchitecture.standard.node.HardwareTechnologyComponent;
import com.ralvodex.module.togafarchitect.api.technologyarchitecture.standard.node.TogafBus;
import com.ralvodex.module.togafarchitect.api.technologyarchitecture.standard.package_.TechnologyArchitectureDomain;
import com.ralvodex.module.togafarchitect.api.technologyarchitecture.standard.staticdiagram.SofwareDistributionDiagram;
import com.ralvodex.module.togafarchitect.api.technologyarchitecture.standard.staticdiagram.TogafApplicationAndUserLocationDiagram;
import com.ralvodex.module.togafarchitect.api.technologyarchitecture.standard.staticdiagram.TogafCommunicationEngineeringDiagrams;
import com.ralvodex.module.togafarchitect.api.technologyarchitecture.standard.staticdiagram.TogafEnvironmentAndLocationsDiagram;
import com.ralvodex.module.togafarchitect.api.technologyarchitecture.standard.staticdiagram.TogafNewtorkComputingHardwareDiagram;
import com.ralvodex.module.togafarchitect.api.technologyarchitecture.standard.staticdiagram.TogafPlatformDecompositionDiagram;
import com.ralvodex.module.togafarchitect.api.technologyarchitecture.standard.staticdiagram.TogafProcessingDiagram;

import org.modelio.metamodel.diagrams.StateMachineDiagram;
import org.modelio.metamodel.diagrams.StaticDiagram;
import org.modelio.metamodel.diagrams.UseCaseDiagram;
import org.modelio.metamodel.uml.behavior.activityModel.Activity;
import org.modelio.metamodel.uml.behavior.stateMachineModel.StateMachine;
import org.modelio.metamodel.uml.behavior.usecaseModel.Actor;
import org.modelio.metamodel.uml.informationFlow.InformationFlow;
import org.modelio.metamodel.uml.infrastructure.Constraint;
import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.Element;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.matrix.MatrixDefinition;
import org.modelio.metamodel.uml.statik.Artifact;
import org.modelio.metamodel.uml.statik.Attribute;
import org.modelio.metamodel.uml.statik.Collaboration;
import org.modelio.metamodel.uml.statik.Component;
import org.modelio.metamodel.uml.statik.Connector;
import org.modelio.metamodel.uml.statik.DataType;
import org.modelio.metamodel.uml.statik.Enumeration;
import org.modelio.metamodel.uml.statik.Instance;
import org.modelio.metamodel.uml.statik.Interface;
import org.modelio.metamodel.uml.statik.Node;
import org.modelio.metamodel.uml.statik.Operation;
import org.modelio.metamodel.uml.statik.Port;
import org.modelio.metamodel.visitors.IDefaultInfrastructureVisitor;
import org.modelio.metamodel.visitors.IDefaultModelVisitor;
import org.modelio.metamodel.visitors.IInfrastructureVisitor;

/**
 * Offers static entry points only; all dispatch work lives in the nested visitor, so the class
 * keeps no state of its own beyond that one shared visitor instance.
 */
public class TogafArchitectProxyFactory {

    /**
     * Returns null when the element carries no stereotype from the TogafArchitect module,
     * including when its extension list is empty. When several qualify, list order decides: the
     * first match returns at once and the rest are never looked at. Example: an element extended
     * first by a stereotype from another module and then by TogafArchitect's BusinessEntity, on a
     * Class, skips the first and yields whatever BusinessEntity.instantiate returns.
     */
    public static final Object instantiate(ModelElement e) {

        for (Stereotype s : e.getExtension()) {
            // Matching is by the owning module's name, exact and case-sensitive, so a stereotype
            // with the same name defined by another module is passed over rather than mapped to a
            // proxy here.
            if (s.getModule().getName().equals("TogafArchitect")) {
                // Only the stereotype's name is passed on; the metaclass half of the lookup comes
                // from the element itself during the visit.
                return instantiate(e, s.getName());
            }
        }
        // Reached only when no extension matched; callers must handle null here, since no
        // exception signals the miss.
        return null;
    }

    /**
     * Lets a caller choose the proxy kind by name, skipping the module check done by the other
     * overload. The pair of name and metaclass must appear in one of the visitor's switches for a
     * proxy to be built: "IOFlow" works for both a Dependency and an InformationFlow, while
     * "TogafBus" on a Component finds no case and gets the default visit. A null name throws
     * NullPointerException as soon as it reaches any of the switches, because a Java string switch
     * rejects null.
     */
    public static final Object instantiate(Element e, String stName) {
        // Must come before accept: the visit methods read the name from the visitor's field, not
        // from a parameter, so swapping these two lines would dispatch on the previous call's
        // name.
        instantiateVisitor.setStereotype(stName);
        // accept performs the double dispatch: the element calls back the visit method for its own
        // metaclass, and that method's return value becomes this method's result.
        return e.accept(instantiateVisitor);
    }

    /**
     * One instance is reused by every call, so its stored name is shared state; the
     * set-then-accept sequence relies on calls not interleaving across threads, otherwise one
     * caller's name could be read during another caller's visit.
     */
    private static final InstantiateVisitor instantiateVisitor = new InstantiateVisitor();

    /**
     * Implements both the model and the infrastructure default visitors so that a single object
     * can receive every metaclass that carries a TogafArchitect stereotype here. Each overridden
     * visit method holds a switch from stereotype name to proxy class and, when no case matches,
     * hands the element to the interface's default behaviour for that metaclass. Every case
     * returns at once, so no label falls through into the next.
     */
    private static class InstantiateVisitor implements IDefaultInfrastructureVisitor, IDefaultModelVisitor{

        /**
         * Name of the stereotype being resolved, set just before each accept and read by whichever
         * visit method the element selects; it stays set after the visit, so the old value remains
         * until the next call overwrites it.
         */
        private String stName;
        /**
         * Only writer of stName; it stores any string, null included, without checking it.
         */
        public final void setStereotype (String stName ) {
            this.stName = stName;
        }

        /**
         * Use case diagrams split three ways by stereotype; each case passes the diagram itself to
         * the proxy class's static instantiate, so the proxy is built around the very element that
         * was visited.
         */
        @Override
        public final Object visitUseCaseDiagram(UseCaseDiagram obj) {
            switch(stName) {
            case "TogafBusinessUseCaseDiagram": return TogafBusinessUseCaseDiagram.instantiate(obj);
            case "TogafUseCaseDiagram": return TogafUseCaseDiagram.instantiate(obj);
            case "TogafSystemUseCaseDiagram": return TogafSystemUseCaseDiagram.instantiate(obj);
            }
            // Reached when stName names a stereotype that this switch does not list, for example a
            // port stereotype such as ServiceAccess; the result is then whatever the inherited
            // default returns for this metaclass rather than a proxy.
            return IDefaultModelVisitor.super.visitUseCaseDiagram(obj);
        }

        /**
         * Ports map to three service access kinds. ServiceAccess sits beside its provided and
         * required variants, and the exact string picks which one is built, so a port stereotyped
         * ProvidedServiceAccess never yields a plain ServiceAccess proxy here.
         */
        @Override
        public final Object visitPort(Port obj) {
            switch(stName) {
            case "ProvidedServiceAccess": return ProvidedServiceAccess.instantiate(obj);
            case "RequiredServiceAccess": return RequiredServiceAccess.instantiate(obj);
            case "ServiceAccess": return ServiceAccess.instantiate(obj);
            }
            return IDefaultModelVisitor.super.visitPort(obj);
        }

        /**
         * Dependencies carry the largest group of relation stereotypes, drawn from the business,
         * application, technology and structure imports alike. The switch pays no attention to
         * which layer a name belongs to; only the string has to match.
         */
        @Override
        public final Object visitDependency(Dependency obj) {
            switch(stName) {
            case "ContractOf": return ContractOf.instantiate(obj);
            case "Habilitation": return Habilitation.instantiate(obj);
            // IOFlow is handled in visitInformationFlow as well. Because the element's metaclass
            // picks the visit method first, the same name reaches a different IOFlow.instantiate
            // overload for a Dependency than for an InformationFlow, the overload being fixed at
            // compile time by the static type of obj.
            case "IOFlow": return IOFlow.instantiate(obj);
            case "Owner": return Owner.instantiate(obj);
            case "Part": return Part.instantiate(obj);
            case "ServiceProcessSupport": return ServiceProcessSupport.instantiate(obj);
            case "TogafConsumes": return TogafConsumes.instantiate(obj);
            case "TogafFunctionSequence": return TogafFunctionSequence.instantiate(obj);
            case "TogafLocalization": return TogafLocalization.instantiate(obj);
            case "TogafParticipantAllocation": return TogafParticipantAllocation.instantiate(obj);
            case "ComponentRealization": return ComponentRealization.instantiate(obj);
            case "Connexion": return Connexion.instantiate(obj);
            case "NetworkLink": return NetworkLink.instantiate(obj);
            case "Migration": return Migration.instantiate(obj);
            }
            // Unlike most methods here, the fallback is taken from IDefaultInfrastructureVisitor,
            // matching Dependency's place in the imported infrastructure package;
            // visitMatrixDefinition does the same. The Interface.super form is how Java reaches an
            // inherited default method from inside an override.
            return IDefaultInfrastructureVisitor.super.visitDependency(obj);
        }

        /**
         * The single-case switch still guards the call, so an activity whose stereotype name is
         * anything other than TogafProcessOld is never wrapped in that proxy.
         */
        @Override
        public final Object visitActivity(Activity obj) {
            switch(stName) {
            case "TogafProcessOld": return TogafProcessOld.instantiate(obj);
            }
            return IDefaultModelVisitor.super.visitActivity(obj);
        }

        /**
         * Two collaboration stereotypes; any other name leaves the collaboration to the default
         * visit.
         */
        @Override
        public final Object visitCollaboration(Collaboration obj) {
            switch(stName) {
            case "TogafApplicationCollaboration": return TogafApplicationCollaboration.instantiate(obj);
            case "TogafServiceContract": return TogafServiceContract.instantiate(obj);
            }
            return IDefaultModelVisitor.super.visitCollaboration(obj);
        }

        /**
         * Only TogafEnumeration maps from an enumeration; other names get the default visit.
         */
        @Override
        public final Object visitEnumeration(Enumeration obj) {
            switch(stName) {
            case "TogafEnumeration": return TogafEnumeration.instantiate(obj);
            }
            return IDefaultModelVisitor.super.visitEnumeration(obj);
        }

        /**
         * Matrix definitions come from the infrastructure matrix package and take one of three
         * matrix proxies chosen by name.
         */
        @Override
        public final Object visitMatrixDefinition(MatrixDefinition obj) {
            switch(stName) {
            case "ApplicationMatrix": return ApplicationMatrix.instantiate(obj);
            case "FlowMatrix": return FlowMatrix.instantiate(obj);
            case "ProcessMatrix": return ProcessMatrix.instantiate(obj);
            }
            return IDefaultInfrastructureVisitor.super.visitMatrixDefinition(obj);
        }

        /**
         * The fully qualified parameter type avoids a clash with java.lang.Package, which every
         * Java file sees without an import.
         */
        @Override
        public final Object visitPackage(org.modelio.metamodel.uml.statik.Package obj) {
            // Twelve package stereotypes share this switch, from the domain packages to the root
            // and layer packages of the structure imports; a package stereotyped TogafRoot, for
            // instance, yields TogafRoot.instantiate(obj).
            switch(stName) {
            case "InformationDomain": return InformationDomain.instantiate(obj);
            case "ApplicationArchitectureDomain": return ApplicationArchitectureDomain.instantiate(obj);
            case "TechnologyArchitectureDomain": return TechnologyArchitectureDomain.instantiate(obj);
            case "ApplicationArchitecture": return ApplicationArchitecture.instantiate(obj);
            case "ApplicationLayer": return ApplicationLayer.instantiate(obj);
            case "BPMRoot": return BPMRoot.instantiate(obj);
            case "BusinessEntities": return BusinessEntities.instantiate(obj);
            case "BusinessLayer": return BusinessLayer.instantiate(obj);
            case "LogicalDataModel": return LogicalDataModel.instantiate(obj);
            case "SOARoot": return SOARoot.instantiate(obj);
            case "TechnologyArchitecture": return TechnologyArchitecture.instantiate(obj);
            case "TogafRoot": return TogafRoot.instantiate(obj);
            }
            return IDefaultModelVisitor.super.visitPackage(obj);
        }

        /**
         * Static diagrams form the longest switch, thirty-one names spread across the business
         * entity, business, application, technology and structure diagram imports.
         */
        @Override
        public final Object visitStaticDiagram(StaticDiagram obj) {
            // Some names here differ by a word or two only, such as TogafProcessingDiagram and
            // TogafProcessSystemRealizationDiagram; each is its own case, and a string that
            // matches none exactly falls through to the default below.
            switch(stName) {
            case "TogafClassDiagram": return TogafClassDiagram.instantiate(obj);
            case "TogafClassHierachyDiagram": return TogafClassHierachyDiagram.instantiate(obj);
            case "TogafDataMigrationDiagram": return TogafDataMigrationDiagram.instantiate(obj);
            case "TogafBusinessFootPrintDiagram": return TogafBusinessFootPrintDiagram.instantiate(obj);
            case "TogafBusinessServiceInformationDiagram": return TogafBusinessServiceInformationDiagram.instantiate(obj);
            case "TogafDataSecurityDiagram": return TogafDataSecurityDiagram.instantiate(obj);
            case "TogafEventDiagram": return TogafEventDiagram.instantiate(obj);
            case "TogafFunctionalDecompositionDiagram": return TogafFunctionalDecompositionDiagram.instantiate(obj);
            case "TogafGoalObjectiveServiceDiagram": return TogafGoalObjectiveServiceDiagram.instantiate(obj);
            case "TogafLocationDiagram": return TogafLocationDiagram.instantiate(obj);
            case "TogafOrganizationDecompositionDiagram": return TogafOrganizationDecompositionDiagram.instantiate(obj);
            case "TogafOrganizationRoleDiagram": return TogafOrganizationRoleDiagram.instantiate(obj);
            case "TogafValueChainDiagram": return TogafValueChainDiagram.instantiate(obj);
            case "ServiceDataDiagram": return ServiceDataDiagram.instantiate(obj);
            case "TogafApplicationCommunicationDiagram": return TogafApplicationCommunicationDiagram.instantiate(obj);
            case "TogafApplicationMigrationDiagram": return TogafApplicationMigrationDiagram.instantiate(obj);
            case "TogafBenefitsDiagram": return TogafBenefitsDiagram.instantiate(obj);
            case "TogafDataDisseminationDiagram": return TogafDataDisseminationDiagram.instantiate(obj);
            case "TogafEnterpriseManageabilityDiagram": return TogafEnterpriseManageabilityDiagram.instantiate(obj);
            case "TogafProcessSystemRealizationDiagram": return TogafProcessSystemRealizationDiagram.instantiate(obj);
            case "TogafProjectContextDiagram": return TogafProjectContextDiagram.instantiate(obj);
            case "TogafSolutionConceptDiagram": return TogafSolutionConceptDiagram.instantiate(obj);
            case "SofwareDistributionDiagram": return SofwareDistributionDiagram.instantiate(obj);
            case "TogafApplicationAndUserLocationDiagram": return TogafApplicationAndUserLocationDiagram.instantiate(obj);
            case "TogafCommunicationEngineeringDiagrams": return TogafCommunicationEngineeringDiagrams.instantiate(obj);
            case "TogafEnvironmentAndLocationsDiagram": return TogafEnvironmentAndLocationsDiagram.instantiate(obj);
            case "TogafNewtorkComputingHardwareDiagram": return TogafNewtorkComputingHardwareDiagram.instantiate(obj);
            case "TogafPlatformDecompositionDiagram": return TogafPlatformDecompositionDiagram.instantiate(obj);
            case "TogafProcessingDiagram": return TogafProcessingDiagram.instantiate(obj);
            case "TogafMatrixDiagram": return TogafMatrixDiagram.instantiate(obj);
            case "TraceabilityDiagram": return TraceabilityDiagram.instantiate(obj);
            }
            // Any unmatched name lands here, including a use case or state machine diagram
            // stereotype put on a static diagram, since those names are listed only in their own
            // visit methods.
            return IDefaultModelVisitor.super.visitStaticDiagram(obj);
        }

        /**
         * As in visitPackage, the parameter type is fully qualified, here so it cannot be read as
         * java.lang.Class.
         */
        @Override
        public final Object visitClass(org.modelio.metamodel.uml.statik.Class obj) {
            switch(stName) {
            case "BusinessEntity": return BusinessEntity.instantiate(obj);
            case "ServiceData": return ServiceData.instantiate(obj);
            case "ServiceDataFragment": return ServiceDataFragment.instantiate(obj);
            case "TogafBusinessCollaboration": return TogafBusinessCollaboration.instantiate(obj);
            }
            return IDefaultModelVisitor.super.visitClass(obj);
        }

        /**
         * Only BusinessDataType maps from a data type.
         */
        @Override
        public final Object visitDataType(DataType obj) {
            switch(stName) {
            case "BusinessDataType": return BusinessDataType.instantiate(obj);
            }
            return IDefaultModelVisitor.super.visitDataType(obj);
        }

        /**
         * State machine diagrams map to the data and product life cycle diagram proxies; a state
         * machine element itself is dispatched separately through visitStateMachine.
         */
        @Override
        public final Object visitStateMachineDiagram(StateMachineDiagram obj) {
            switch(stName) {
            case "TogafDataLifeCycleDiagram": return TogafDataLifeCycleDiagram.instantiate(obj);
            case "TogafProductLifeCycleDiagram": return TogafProductLifeCycleDiagram.instantiate(obj);
            }
            return IDefaultModelVisitor.super.visitStateMachineDiagram(obj);
        }

        /**
         * Artifacts have a single proxy kind, TechnologyArtifact.
         */
        @Override
        public final Object visitArtifact(Artifact obj) {
            switch(stName) {
            case "TechnologyArtifact": return TechnologyArtifact.instantiate(obj);
            }
            return IDefaultModelVisitor.super.visitArtifact(obj);
        }

        /**
         * Instances map only to TogafApplicationComponentInstance.
         */
        @Override
        public final Object visitInstance(Instance obj) {
            switch(stName) {
            case "TogafApplicationComponentInstance": return TogafApplicationComponentInstance.instantiate(obj);
            }
            return IDefaultModelVisitor.super.visitInstance(obj);
        }

        /**
         * Components carry seventeen stereotypes: thirteen from the application imports followed
         * by four technology ones starting at Cloud. The order of the cases has no effect on the
         * result, since every label is a distinct string compared exactly.
         */
        @Override
        public final Object visitComponent(Component obj) {
            switch(stName) {
            case "DataBaseApplicationComponent": return DataBaseApplicationComponent.instantiate(obj);
            case "EntityApplicationComponent": return EntityApplicationComponent.instantiate(obj);
            case "InteractionApplicationComponent": return InteractionApplicationComponent.instantiate(obj);
            case "IntermediaryApplicationComponent": return IntermediaryApplicationComponent.instantiate(obj);
            case "ProcessApplicationComponent": return ProcessApplicationComponent.instantiate(obj);
            case "PublicApplicationComponent": return PublicApplicationComponent.instantiate(obj);
            case "ServiceApplicationComponent": return ServiceApplicationComponent.instantiate(obj);
            case "SystemApplicationComponent": return SystemApplicationComponent.instantiate(obj);
            case "TogafApplication": return TogafApplication.instantiate(obj);
            case "TogafApplicationComponent": return TogafApplicationComponent.instantiate(obj);
            case "TogafEnterpriseSystem": return TogafEnterpriseSystem.instantiate(obj);
            case "TogafSystemFederation": return TogafSystemFederation.instantiate(obj);
            case "UtilityApplicationComponent": return UtilityApplicationComponent.instantiate(obj);
            case "Cloud": return Cloud.instantiate(obj);
            case "CloudApplication": return CloudApplication.instantiate(obj);
            case "CloudComponent": return CloudComponent.instantiate(obj);
            case "VM": return VM.instantiate(obj);
            }
            return IDefaultModelVisitor.super.visitComponent(obj);
        }

        /**
         * Five operation stereotypes; BusinessOperation and TogafBusinessOperation are different
         * names and build different proxies, so the exact stereotype text decides which one comes
         * back.
         */
        @Override
        public final Object visitOperation(Operation obj) {
            switch(stName) {
            case "BusinessOperation": return BusinessOperation.instantiate(obj);
            case "TogafBusinessOperation": return TogafBusinessOperation.instantiate(obj);
            case "TogafServiceOperation": return TogafServiceOperation.instantiate(obj);
            case "ApplicationComponentOperation": return ApplicationComponentOperation.instantiate(obj);
            case "TogafISServiceOperation": return TogafISServiceOperation.instantiate(obj);
            }
            return IDefaultModelVisitor.super.visitOperation(obj);
        }

        /**
         * Only IOFlow applies to information flows; visitDependency handles the same name when it
         * sits on a Dependency.
         */
        @Override
        public final Object visitInformationFlow(InformationFlow obj) {
            switch(stName) {
            case "IOFlow": return IOFlow.instantiate(obj);
            }
            return IDefaultModelVisitor.super.visitInformationFlow(obj);
        }

        /**
         * Actors map to five proxies; internal and external actors and roles are separate names
         * with separate proxy classes.
         */
        @Override
        public final Object visitActor(Actor obj) {
            switch(stName) {
            case "TogafActor": return TogafActor.instantiate(obj);
            case "TogafExternalActor": return TogafExternalActor.instantiate(obj);
            case "TogafExternalRole": return TogafExternalRole.instantiate(obj);
            case "TogafInternalActor": return TogafInternalActor.instantiate(obj);
            case "TogafInternalRole": return TogafInternalRole.instantiate(obj);
            }
            return IDefaultModelVisitor.super.visitActor(obj);
        }

        /**
         * EntityLifeCycle is the only state machine stereotype listed.
         */
        @Override
        public final Object visitStateMachine(StateMachine obj) {
            switch(stName) {
            case "EntityLifeCycle": return EntityLifeCycle.instantiate(obj);
            }
            return IDefaultModelVisitor.super.visitStateMachine(obj);
        }

        /**
         * Ten node stereotypes, the two location kinds first and then the deployment and hardware
         * kinds from the technology imports.
         */
        @Override
        public final Object visitNode(Node obj) {
            switch(stName) {
            case "HeadquarterLocation": return HeadquarterLocation.instantiate(obj);
            case "TogafLocation": return TogafLocation.instantiate(obj);
            case "DeploymentInternet": return DeploymentInternet.instantiate(obj);
            case "DeploymentNetworkNode": return DeploymentNetworkNode.instantiate(obj);
            case "DeploymentRouter": return DeploymentRouter.instantiate(obj);
            case "DeploymentServer": return DeploymentServer.instantiate(obj);
            case "DeploymentSwitch": return DeploymentSwitch.instantiate(obj);
            case "DeploymentWorkStation": return DeploymentWorkStation.instantiate(obj);
            case "HardwareTechnologyComponent": return HardwareTechnologyComponent.instantiate(obj);
            case "TogafBus": return TogafBus.instantiate(obj);
            }
            return IDefaultModelVisitor.super.visitNode(obj);
        }

        /**
         * Three constraint stereotypes map here; the fallback goes through IDefaultModelVisitor's
         * default for constraints.
         */
        @Override
        public final Object visitConstraint(Constraint obj) {
            switch(stName) {
            case "BusinessInvariant": return BusinessInvariant.instantiate(obj);
            case "PostCondition": return PostCondition.instantiate(obj);
            case "PreCondition": return PreCondition.instantiate(obj);
            }
            return IDefaultModelVisitor.super.visitConstraint(obj);
        }

        /**
         * Attributes take either the business attribute proxy or the application architecture
         * attribute proxy, chosen by name.
         */
        @Override
        public final Object visitAttribute(Attribute obj) {
            switch(stName) {
            case "BusinessAttribute": return BusinessAttribute.instantiate(obj);
            case "ApplicationArchitectureAttribute": return ApplicationArchitectureAttribute.instantiate(obj);
            }
            return IDefaultModelVisitor.super.visitAttribute(obj);
        }

        /**
         * Only TogafConnector maps from a connector.
         */
        @Override
        public final Object visitConnector(Connector obj) {
            switch(stName) {
            case "TogafConnector": return TogafConnector.instantiate(obj);
            }
            return IDefaultModelVisitor.super.visitConnector(obj);
        }

        /**
         * Interfaces carry five stereotypes, four from the business imports and TogafISService
         * from the application imports; an interface stereotyped TogafFunction, for instance,
         * yields TogafFunction.instantiate(obj).
         */
        @Override
        public final Object visitInterface(Interface obj) {
            switch(stName) {
            case "TogafBusinessCapability": return TogafBusinessCapability.instantiate(obj);
            case "TogafBusinessService": return TogafBusinessService.instantiate(obj);
            case "TogafFunction": return TogafFunction.instantiate(obj);
            case "TogafService": return TogafService.instantiate(obj);
            case "TogafISService": return TogafISService.instantiate(obj);
            }
            return IDefaultModelVisitor.super.visitInterface(obj);
        }

        /**
         * Supplies the visitor used for infrastructure metaclasses. Returning this same object
         * keeps those visits, such as the ones for Dependency and MatrixDefinition, on the
         * instance whose stName was just set; a separate visitor object would not see that name.
         */
        public IInfrastructureVisitor getInfrastructureVisitor() {
            return this;
        }

    }}
