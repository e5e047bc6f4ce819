/*
 * Maps Modelio model elements that carry a PrivacizModel stereotype to the matching typed proxy
 * object. initialize hands the modeling session to each proxy type's MdaTypes.init, one type after
 * another. instantiate(ModelElement) picks the first stereotype owned by the module named
 * PrivacizModel and passes its name to instantiate(Element, String). That method stores the name
 * in one shared visitor and lets the element accept it. The element's metaclass chooses which
 * visit method runs, and the stereotype name then chooses the proxy inside it, so one name can
 * yield different proxies on different metaclasses; names with no case fall back to the inherited
 * default visit.
 */
package com.ralvodex.module.privacizmodel.api;

import com.ralvodex.module.privacizmodel.api.dataprocessing.archimate.access.DataUsageLink;
import com.ralvodex.module.privacizmodel.api.dataprocessing.archimate.assignment.DelegationLink;
import com.ralvodex.module.privacizmodel.api.dataprocessing.archimate.assignment.ImplementationLink;
import com.ralvodex.module.privacizmodel.api.dataprocessing.archimate.association.ConveyedLink;
import com.ralvodex.module.privacizmodel.api.dataprocessing.archimate.association.ProcessLink;
import com.ralvodex.module.privacizmodel.api.dataprocessing.archimate.businesscollaboration.DataProcessing;
import com.ralvodex.module.privacizmodel.api.dataprocessing.archimate.flow.PersonalDataFlowLink;
import com.ralvodex.module.privacizmodel.api.dataprocessing.archimate.goal.Purpose;
import com.ralvodex.module.privacizmodel.api.dataprocessing.archimate.influence.PurposeLink;
import com.ralvodex.module.privacizmodel.api.focus.archimate.archimateview.FocusDiagram;
import com.ralvodex.module.privacizmodel.api.focus.archimate.archimateview.ParticipantFocusDiagram;
import com.ralvodex.module.privacizmodel.api.focus.archimate.archimateview.PersonalDataFocusDiagram;
import com.ralvodex.module.privacizmodel.api.focus.archimate.archimateview.ProcessFocusDiagram;
import com.ralvodex.module.privacizmodel.api.focus.archimate.archimateview.RiskFocusDiagram;
import com.ralvodex.module.privacizmodel.api.focus.infrastructure.dependency.FocusDiagramDependency;
import com.ralvodex.module.privacizmodel.api.general.archimate.archimateabstractelement.GDPRElement;
import com.ralvodex.module.privacizmodel.api.general.archimate.archimateview.GDPRDiagram;
import com.ralvodex.module.privacizmodel.api.general.archimate.archimateview.GDPRFunctionalDiagram;
import com.ralvodex.module.privacizmodel.api.general.archimate.archimateview.GDPRRiskDiagram;
import com.ralvodex.module.privacizmodel.api.general.archimate.archimateview.GDPRTechnicalDiagram;
import com.ralvodex.module.privacizmodel.api.implementations.archimate.applicationcomponent._Application;
import com.ralvodex.module.privacizmodel.api.implementations.archimate.applicationcomponent._ApplicationComponent;
import com.ralvodex.module.privacizmodel.api.implementations.archimate.applicationcomponent._Database;
import com.ralvodex.module.privacizmodel.api.implementations.archimate.artifact._Artifact;
import com.ralvodex.module.privacizmodel.api.implementations.archimate.association.ConveyedContractLink;
import com.ralvodex.module.privacizmodel.api.implementations.archimate.association.HostCountryLink;
import com.ralvodex.module.privacizmodel.api.implementations.archimate.contract.CooperationContract;
import com.ralvodex.module.privacizmodel.api.implementations.archimate.contract.ProcessingContract;
import com.ralvodex.module.privacizmodel.api.implementations.archimate.contract.StorageContract;
import com.ralvodex.module.privacizmodel.api.implementations.archimate.contract.TransferContract;
import com.ralvodex.module.privacizmodel.api.implementations.archimate.contract._Contract;
import com.ralvodex.module.privacizmodel.api.implementations.archimate.device._Cloud;
import com.ralvodex.module.privacizmodel.api.implementations.archimate.device._Server;
import com.ralvodex.module.privacizmodel.api.implementations.archimate.location.Country;
import com.ralvodex.module.privacizmodel.api.implementations.archimate.material._Material;
import com.ralvodex.module.privacizmodel.api.implementations.archimate.node._Node;
import com.ralvodex.module.privacizmodel.api.implementations.archimate.realization.ApplicationLink;
import com.ralvodex.module.privacizmodel.api.implementations.archimate.realization.HostingLink;
import com.ralvodex.module.privacizmodel.api.implementations.archimate.structureelement.DataCarrier;
import com.ralvodex.module.privacizmodel.api.participants.archimate.assignment.PerformLink;
import com.ralvodex.module.privacizmodel.api.participants.archimate.association.ControllerLink;
import com.ralvodex.module.privacizmodel.api.participants.archimate.association.CooperationContextLink;
import com.ralvodex.module.privacizmodel.api.participants.archimate.association.CooperationModeLink;
import com.ralvodex.module.privacizmodel.api.participants.archimate.association.CountryLink;
import com.ralvodex.module.privacizmodel.api.participants.archimate.association.LegalOwnershipLink;
import com.ralvodex.module.privacizmodel.api.participants.archimate.association.PartOfLink;
import com.ralvodex.module.privacizmodel.api.participants.archimate.association.StructuralLink;
import com.ralvodex.module.privacizmodel.api.participants.archimate.association.SubsequentLink;
import com.ralvodex.module.privacizmodel.api.participants.archimate.businessactor.Agent;
import com.ralvodex.module.privacizmodel.api.participants.archimate.businessactor.DPO;
import com.ralvodex.module.privacizmodel.api.participants.archimate.businessactor.DataSubject;
import com.ralvodex.module.privacizmodel.api.participants.archimate.businessactor.Department;
import com.ralvodex.module.privacizmodel.api.participants.archimate.businessactor.ExternalAgent;
import com.ralvodex.module.privacizmodel.api.participants.archimate.businessactor.ExternalPerson;
import com.ralvodex.module.privacizmodel.api.participants.archimate.businessactor.GDPRCorrespondent;
import com.ralvodex.module.privacizmodel.api.participants.archimate.businessactor.InternalAgent;
import com.ralvodex.module.privacizmodel.api.participants.archimate.businessactor.InternalPerson;
import com.ralvodex.module.privacizmodel.api.participants.archimate.businessactor.Organization;
import com.ralvodex.module.privacizmodel.api.participants.archimate.businessactor.OrganizationUnit;
import com.ralvodex.module.privacizmodel.api.participants.archimate.businessactor.Participant;
import com.ralvodex.module.privacizmodel.api.participants.archimate.businessactor.Processor;
import com.ralvodex.module.privacizmodel.api.participants.archimate.businessactor.Role;
import com.ralvodex.module.privacizmodel.api.participants.archimate.composition.DepartmentLink;
import com.ralvodex.module.privacizmodel.api.participants.archimate.serving.CorrespondentLink;
import com.ralvodex.module.privacizmodel.api.personaldata.archimate.aggregation.DataGroupingLink;
import com.ralvodex.module.privacizmodel.api.personaldata.archimate.association.CoveredRightLink;
import com.ralvodex.module.privacizmodel.api.personaldata.archimate.association.StorageLink;
import com.ralvodex.module.privacizmodel.api.personaldata.archimate.businessobject.BiometricData;
import com.ralvodex.module.privacizmodel.api.personaldata.archimate.businessobject.ConnectionData;
import com.ralvodex.module.privacizmodel.api.personaldata.archimate.businessobject.CriminalConvictionData;
import com.ralvodex.module.privacizmodel.api.personaldata.archimate.businessobject.EthnicData;
import com.ralvodex.module.privacizmodel.api.personaldata.archimate.businessobject.FinancialData;
import com.ralvodex.module.privacizmodel.api.personaldata.archimate.businessobject.GeneticData;
import com.ralvodex.module.privacizmodel.api.personaldata.archimate.businessobject.HealthData;
import com.ralvodex.module.privacizmodel.api.personaldata.archimate.businessobject.IdentificationData;
import com.ralvodex.module.privacizmodel.api.personaldata.archimate.businessobject.LocationData;
import com.ralvodex.module.privacizmodel.api.personaldata.archimate.businessobject.OpinionData;
import com.ralvodex.module.privacizmodel.api.personaldata.archimate.businessobject.OtherPersonalData;
import com.ralvodex.module.privacizmodel.api.personaldata.archimate.businessobject.PersonalData;
import com.ralvodex.module.privacizmodel.api.personaldata.archimate.businessobject.PersonalDataGroup;
import com.ralvodex.module.privacizmodel.api.personaldata.archimate.businessobject.PersonalLifeData;
import com.ralvodex.module.privacizmodel.api.personaldata.archimate.businessobject.ProfessionalLifeData;
import com.ralvodex.module.privacizmodel.api.personaldata.archimate.businessobject.ReligiousData;
import com.ralvodex.module.privacizmodel.api.personaldata.archimate.businessobject.SexualOrientationData;
import com.ralvodex.module.privacizmodel.api.personaldata.archimate.businessobject.SocialSecurityNumberData;
import com.ralvodex.module.privacizmodel.api.personaldata.archimate.businessobject.UnionData;
import com.ralvodex.module.privacizmodel.api.personaldata.archimate.principle.FundamentalRight;
import com.ralvodex.module.privacizmodel.api.risks.archimate.assessment.Risk;
import com.ralvodex.module.privacizmodel.api.risks.archimate.association.AppliedMeasureLink;
import com.ralvodex.module.privacizmodel.api.risks.archimate.association.RiskLink;
import com.ralvodex.module.privacizmodel.api.risks.archimate.principle.MeasureType;
import com.ralvodex.module.privacizmodel.api.risks.archimate.realization.MeasureTypeLink;
import com.ralvodex.module.privacizmodel.api.risks.archimate.requirement.Measure;
import com.garvato.modelio.api.module.mda.MdaProxyException;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.archimate.metamodel.core.ArchimateAbstractElement;
import org.modelio.archimate.metamodel.core.ArchimateView;
import org.modelio.archimate.metamodel.core.generic.StructureElement;
import org.modelio.archimate.metamodel.core.generic.composite.Location;
import org.modelio.archimate.metamodel.layers.application.structure.active.ApplicationComponent;
import org.modelio.archimate.metamodel.layers.business.behavior.BusinessProcess;
import org.modelio.archimate.metamodel.layers.business.structure.active.BusinessActor;
import org.modelio.archimate.metamodel.layers.business.structure.active.BusinessCollaboration;
import org.modelio.archimate.metamodel.layers.business.structure.passive.BusinessObject;
import org.modelio.archimate.metamodel.layers.business.structure.passive.Contract;
import org.modelio.archimate.metamodel.layers.motivation.Assessment;
import org.modelio.archimate.metamodel.layers.motivation.Goal;
import org.modelio.archimate.metamodel.layers.motivation.Principle;
import org.modelio.archimate.metamodel.layers.motivation.Requirement;
import org.modelio.archimate.metamodel.layers.physical.structure.passive.Material;
import org.modelio.archimate.metamodel.layers.technology.structure.active.Device;
import org.modelio.archimate.metamodel.layers.technology.structure.active.Node;
import org.modelio.archimate.metamodel.layers.technology.structure.passive.Artifact;
import org.modelio.archimate.metamodel.relationships.dependency.Access;
import org.modelio.archimate.metamodel.relationships.dependency.Influence;
import org.modelio.archimate.metamodel.relationships.dependency.Serving;
import org.modelio.archimate.metamodel.relationships.dynamic.Flow;
import org.modelio.archimate.metamodel.relationships.other.Association;
import org.modelio.archimate.metamodel.relationships.structural.Aggregation;
import org.modelio.archimate.metamodel.relationships.structural.Assignment;
import org.modelio.archimate.metamodel.relationships.structural.Composition;
import org.modelio.archimate.metamodel.relationships.structural.Realization;
import org.modelio.archimate.metamodel.visitors.IDefaultArchimateVisitor;
import org.modelio.metamodel.mda.ModuleComponent;
import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.Element;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.visitors.IDefaultInfrastructureVisitor;
import org.modelio.metamodel.visitors.IInfrastructureVisitor;

/**
 * This class allow one to instantiate the different proxy classes in the PrivacizModel module.<br>
 * Example:<br>
 * {@code Object proxy = PrivacizModelProxyFactory.instantiate(modelElement);}<br>
 */
public class PrivacizModelProxyFactory {
    /**
     * Module associated asset name ("PrivacizModel").
     */
    private static final String ASSETNAME = "PrivacizModel";

    
    /**
     * One visitor instance serves every instantiate call in the class. Its stereotype name is
     * overwritten on each call, so the name it holds always belongs to the most recent caller and
     * is not kept per element.
     */
    private static final InstantiateVisitor instantiateVisitor = new InstantiateVisitor();

    /**
     * Calls init on each proxy type's MdaTypes holder with the given session, in the order listed.
     * An MdaProxyException from any of them propagates straight out, and the types listed after
     * the failing one are then not initialized. Nothing in this class records or checks whether
     * this method has run before instantiate is called.
     */
    public static final void initialize(IModelingSession session) throws MdaProxyException {
        // Proxy types of every kind are covered here, diagrams, elements and links alike, and each
        // is initialized separately because each has its own MdaTypes holder.
        GDPRElement.MdaTypes.init(session);
        GDPRDiagram.MdaTypes. init (session);
        GDPRFunctionalDiagram.MdaTypes. init (session);
        GDPRRiskDiagram.MdaTypes. init (session);
        GDPRTechnicalDiagram.MdaTypes. init (session);
        DataProcessing.MdaTypes. init (session);
        // Written fully qualified because no import names this Process type, so the simple name
        // Process would resolve to java.lang.Process.
        com.ralvodex.module.privacizmodel.api.dataprocessing.archimate.businessprocess.Process.MdaTypes. init (session);
        ProcessLink.MdaTypes. init (session);
        Purpose.MdaTypes. init (session);
        PurposeLink.MdaTypes. init (session);
        DataUsageLink.MdaTypes. init (session);
        PersonalDataFlowLink.MdaTypes. init (session);
        ConveyedLink.MdaTypes. init (session);
        // This is the imported DelegationLink from the dataprocessing assignment package; the
        // serving DelegationLink further down is a distinct class and is initialized on its own.
        DelegationLink.MdaTypes. init (session);
        ImplementationLink.MdaTypes. init (session);
        DataCarrier.MdaTypes. init (session);
        _Artifact.MdaTypes. init (session);
        _Material.MdaTypes. init (session);
        _Node.MdaTypes. init (session);
        _Cloud.MdaTypes. init (session);
        _Server.MdaTypes. init (session);
        HostingLink.MdaTypes. init (session);
        _ApplicationComponent.MdaTypes. init (session);
        _Database.MdaTypes. init (session);
        _Application.MdaTypes. init (session);
        ApplicationLink.MdaTypes. init (session);
        HostCountryLink.MdaTypes. init (session);
        Country.MdaTypes. init (session);
        _Contract.MdaTypes. init (session);
        CooperationContract.MdaTypes. init (session);
        ProcessingContract.MdaTypes. init (session);
        StorageContract.MdaTypes. init (session);
        TransferContract.MdaTypes. init (session);
        ConveyedContractLink.MdaTypes. init (session);
        Participant.MdaTypes. init (session);
        OrganizationUnit.MdaTypes. init (session);
        Organization.MdaTypes. init (session);
        Processor.MdaTypes. init (session);
        // Fully qualified because the simple name DelegationLink already refers to the imported
        // assignment-package class; both classes share the stereotype name "DelegationLink" and
        // the visitor tells them apart by metaclass.
        com.ralvodex.module.privacizmodel.api.participants.archimate.serving.DelegationLink.MdaTypes. init (session);
        SubsequentLink.MdaTypes. init (session);
        Department.MdaTypes. init (session);
        DepartmentLink.MdaTypes. init (session);
        GDPRCorrespondent.MdaTypes. init (session);
        CorrespondentLink.MdaTypes. init (session);
        Role.MdaTypes. init (session);
        Agent.MdaTypes. init (session);
        ExternalAgent.MdaTypes. init (session);
        InternalAgent.MdaTypes. init (session);
        DataSubject.MdaTypes. init (session);
        ExternalPerson.MdaTypes. init (session);
        InternalPerson.MdaTypes. init (session);
        DPO.MdaTypes. init (session);
        CooperationModeLink.MdaTypes. init (session);
        CooperationContextLink.MdaTypes. init (session);
        PartOfLink.MdaTypes. init (session);
        StructuralLink.MdaTypes. init (session);
        LegalOwnershipLink.MdaTypes. init (session);
        PerformLink.MdaTypes. init (session);
        ControllerLink.MdaTypes. init (session);
        CountryLink.MdaTypes. init (session);
        PersonalData.MdaTypes. init (session);
        PersonalDataGroup.MdaTypes. init (session);
        ConnectionData.MdaTypes. init (session);
        FinancialData.MdaTypes. init (session);
        IdentificationData.MdaTypes. init (session);
        LocationData.MdaTypes. init (session);
        PersonalLifeData.MdaTypes. init (session);
        ProfessionalLifeData.MdaTypes. init (session);
        BiometricData.MdaTypes. init (session);
        SocialSecurityNumberData.MdaTypes. init (session);
        CriminalConvictionData.MdaTypes. init (session);
        EthnicData.MdaTypes. init (session);
        GeneticData.MdaTypes. init (session);
        HealthData.MdaTypes. init (session);
        OpinionData.MdaTypes. init (session);
        ReligiousData.MdaTypes. init (session);
        SexualOrientationData.MdaTypes. init (session);
        UnionData.MdaTypes. init (session);
        OtherPersonalData.MdaTypes. init (session);
        FundamentalRight.MdaTypes. init (session);
        CoveredRightLink.MdaTypes. init (session);
        DataGroupingLink.MdaTypes. init (session);
        StorageLink.MdaTypes. init (session);
        Risk.MdaTypes. init (session);
        RiskLink.MdaTypes. init (session);
        Measure.MdaTypes. init (session);
        AppliedMeasureLink.MdaTypes. init (session);
        MeasureType.MdaTypes. init (session);
        MeasureTypeLink.MdaTypes. init (session);
        FocusDiagram.MdaTypes. init (session);
        ParticipantFocusDiagram.MdaTypes. init (session);
        PersonalDataFocusDiagram.MdaTypes. init (session);
        ProcessFocusDiagram.MdaTypes. init (session);
        RiskFocusDiagram.MdaTypes. init (session);
        FocusDiagramDependency.MdaTypes. init (session);
    }

    /**
     * Finds the stereotype that decides which proxy to build. Extensions are scanned in list
     * order, and the first one whose owning module is named exactly "PrivacizModel" wins, even
     * when later extensions also belong to that module. Example: an Assessment stereotyped first
     * by another module and then by PrivacizModel's "Risk" skips the first entry and returns
     * Risk.instantiate(e). With no matching stereotype, including an element with no extensions at
     * all, the result is null.
     */
    public static final Object instantiate(ModelElement e) {
        for (Stereotype s : e.getExtension()) {
            // A stereotype may have no owning module, so the null check below comes before getName
            // to avoid a NullPointerException.
            ModuleComponent module = s.getModule();
            // The comparison is exact and case-sensitive against ASSETNAME, so stereotypes from
            // any other module are ignored even if their names match a case in the visitor.
            if (module != null && module.getName().equals(ASSETNAME)) {
                // The loop stops at the first match. If that stereotype's name has no case for the
                // element's metaclass, the result is the inherited default visit, and any later
                // PrivacizModel stereotypes on the element are not tried.
                return instantiate(e, s.getName());
            }
        }
        // Reached only when no extension belongs to the PrivacizModel module, so null here means
        // "not a PrivacizModel element" rather than a failed build.
        return null;
    }

    /**
     * Builds a proxy from an explicit stereotype name without checking that the element actually
     * carries that stereotype. The name must be non-null: each overridden visit method switches on
     * it, and a Java switch on a null String throws NullPointerException.
     */
    public static final Object instantiate(Element e, String stName) {
        // The name has to be stored before accept runs, because the visit methods read it during
        // dispatch; reversing these two steps would dispatch on the name left by the previous
        // call.
        instantiateVisitor. setStereotype (stName);
        // accept calls back the visit method for the element's own metaclass, and that method's
        // result, the proxy or the default visit's value, is returned as is.
        return e. accept (instantiateVisitor);
    }

    /**
     * Implements both the infrastructure and the Archimate default visitors, so one object can
     * dispatch plain UML infrastructure elements such as Dependency as well as Archimate elements
     * and relationships. Every override follows the same pattern: match stName against the
     * stereotype names valid for that metaclass, build the proxy, and otherwise defer to the
     * inherited default.
     */
    private static class InstantiateVisitor implements IDefaultInfrastructureVisitor, IDefaultArchimateVisitor {
        /**
         * Set by setStereotype just before each accept and read by every visit method; it is the
         * only state the visitor holds.
         */
        private String stName;

        public final void setStereotype(String stName) {
            this. stName = stName;
        }

        /**
         * Archimate views map to the eight diagram proxies; the abstract FocusDiagram and
         * GDPRDiagram-style parents share this metaclass, and only the names listed here produce a
         * proxy.
         */
        @Override
        public final Object visitArchimateView(ArchimateView obj) {
            switch (stName) {
            case "GDPRDiagram": return GDPRDiagram. instantiate (obj);
            case "GDPRFunctionalDiagram": return GDPRFunctionalDiagram. instantiate (obj);
            case "GDPRRiskDiagram": return GDPRRiskDiagram. instantiate (obj);
            case "GDPRTechnicalDiagram": return GDPRTechnicalDiagram. instantiate (obj);
            case "ParticipantFocusDiagram": return ParticipantFocusDiagram. instantiate (obj);
            case "PersonalDataFocusDiagram": return PersonalDataFocusDiagram. instantiate (obj);
            case "ProcessFocusDiagram": return ProcessFocusDiagram. instantiate (obj);
            case "RiskFocusDiagram": return RiskFocusDiagram. instantiate (obj);
              // Any other name, including a stereotype valid only on another metaclass, hands the
              // view to the inherited default visit, so the caller receives that default's result
              // instead of a proxy.
              default: return IDefaultArchimateVisitor.super.visitArchimateView (obj);
            }
        }

        /**
         * The same Realization relationship can become a hosting, application or measure-type
         * link; which one depends only on stName.
         */
        @Override
        public final Object visitRealization (Realization obj) {
            switch (stName) {
            case "HostingLink": return HostingLink. instantiate (obj);
            case "ApplicationLink": return ApplicationLink. instantiate (obj);
            case "MeasureTypeLink": return MeasureTypeLink. instantiate (obj);
              default: return IDefaultArchimateVisitor.super.visitRealization (obj);
            }
        }

        /**
         * Influence relationships have a single PrivacizModel stereotype, PurposeLink.
         */
        @Override
        public final Object visitInfluence (Influence obj) {
            switch (stName) {
            case "PurposeLink": return PurposeLink. instantiate (obj);
              default: return IDefaultArchimateVisitor.super.visitInfluence (obj);
            }
        }

        /**
         * Assessments become a Risk proxy only when stName is exactly "Risk".
         */
        @Override
        public final Object visitAssessment (Assessment obj) {
            switch (stName) {
            case "Risk": return Risk. instantiate (obj);
              default: return IDefaultArchimateVisitor.super.visitAssessment (obj);
            }
        }

        /**
         * Association carries the most stereotypes of any relationship here, spread over data
         * processing, implementation, participant, personal data and risk links. Each name appears
         * once in this switch, so the mapping is one name to one proxy.
         */
        @Override
        public final Object visitAssociation (Association obj) {
            switch (stName) {
            case "ProcessLink": return ProcessLink. instantiate (obj);
            case "ConveyedLink": return ConveyedLink. instantiate (obj);
            case "HostCountryLink": return HostCountryLink. instantiate (obj);
            case "ConveyedContractLink": return ConveyedContractLink. instantiate (obj);
            case "SubsequentLink": return SubsequentLink. instantiate (obj);
            case "CooperationModeLink": return CooperationModeLink. instantiate (obj);
            case "CooperationContextLink": return CooperationContextLink. instantiate (obj);
            case "PartOfLink": return PartOfLink. instantiate (obj);
            case "StructuralLink": return StructuralLink. instantiate (obj);
            case "LegalOwnershipLink": return LegalOwnershipLink. instantiate (obj);
            case "ControllerLink": return ControllerLink. instantiate (obj);
            case "CountryLink": return CountryLink. instantiate (obj);
            case "CoveredRightLink": return CoveredRightLink. instantiate (obj);
            case "StorageLink": return StorageLink. instantiate (obj);
            case "RiskLink": return RiskLink. instantiate (obj);
            case "AppliedMeasureLink": return AppliedMeasureLink. instantiate (obj);
              default: return IDefaultArchimateVisitor.super.visitAssociation (obj);
            }
        }

        /**
         * Flow relationships are wrapped only as PersonalDataFlowLink.
         */
        @Override
        public final Object visitFlow (Flow obj) {
            switch (stName) {
            case "PersonalDataFlowLink": return PersonalDataFlowLink. instantiate (obj);
              default: return IDefaultArchimateVisitor.super.visitFlow (obj);
            }
        }

        /**
         * A BusinessCollaboration becomes DataProcessing; other names defer to the default.
         */
        @Override
        public final Object visitBusinessCollaboration (BusinessCollaboration obj) {
            switch (stName) {
            case "DataProcessing": return DataProcessing. instantiate (obj);
              default: return IDefaultArchimateVisitor.super.visitBusinessCollaboration (obj);
            }
        }

        /**
         * Every name falls through to the inherited default, so an ArchimateAbstractElement
         * reaching this method never yields a proxy here.
         */
        @Override
        public final Object visitArchimateAbstractElement (ArchimateAbstractElement obj) {
            switch (stName) {
              default: return IDefaultArchimateVisitor.super.visitArchimateAbstractElement (obj);
            }
        }

        /**
         * The stereotype name "Material" maps to the _Material class, so the proxy class name and
         * the switch key differ here.
         */
        @Override
        public final Object visitMaterial (Material obj) {
            switch (stName) {
            case "Material": return _Material. instantiate (obj);
              default: return IDefaultArchimateVisitor.super.visitMaterial (obj);
            }
        }

        /**
         * Business actors cover ten participant stereotypes. Abstract parents such as Agent, Role
         * and DataSubject have no case of their own and therefore get the default visit even
         * though their MdaTypes are initialized.
         */
        @Override
        public final Object visitBusinessActor (BusinessActor obj) {
            switch (stName) {
            case "Participant": return Participant. instantiate (obj);
            case "Organization": return Organization. instantiate (obj);
            case "Processor": return Processor. instantiate (obj);
            case "Department": return Department. instantiate (obj);
            case "GDPRCorrespondent": return GDPRCorrespondent. instantiate (obj);
            case "ExternalAgent": return ExternalAgent. instantiate (obj);
            case "InternalAgent": return InternalAgent. instantiate (obj);
            case "ExternalPerson": return ExternalPerson. instantiate (obj);
            case "InternalPerson": return InternalPerson. instantiate (obj);
            case "DPO": return DPO. instantiate (obj);
              default: return IDefaultArchimateVisitor.super.visitBusinessActor (obj);
            }
        }

        /**
         * Contracts map to the four concrete contract kinds; the _Contract type itself has no
         * case, so the name "Contract" falls to the default.
         */
        @Override
        public final Object visitContract (Contract obj) {
            switch (stName) {
            case "CooperationContract": return CooperationContract. instantiate (obj);
            case "ProcessingContract": return ProcessingContract. instantiate (obj);
            case "StorageContract": return StorageContract. instantiate (obj);
            case "TransferContract": return TransferContract. instantiate (obj);
              default: return IDefaultArchimateVisitor.super.visitContract (obj);
            }
        }

        /**
         * Principle elements carry two unrelated stereotypes, FundamentalRight and MeasureType,
         * and the name alone separates them.
         */
        @Override
        public final Object visitPrinciple (Principle obj) {
            switch (stName) {
            case "FundamentalRight": return FundamentalRight. instantiate (obj);
            case "MeasureType": return MeasureType. instantiate (obj);
              default: return IDefaultArchimateVisitor.super.visitPrinciple (obj);
            }
        }

        /**
         * Devices become _Cloud or _Server through the keys "Cloud" and "Server", which drop the
         * underscore.
         */
        @Override
        public final Object visitDevice (Device obj) {
            switch (stName) {
            case "Cloud": return _Cloud. instantiate (obj);
            case "Server": return _Server. instantiate (obj);
              default: return IDefaultArchimateVisitor.super.visitDevice (obj);
            }
        }

        /**
         * Aggregation relationships are wrapped only as DataGroupingLink.
         */
        @Override
        public final Object visitAggregation (Aggregation obj) {
            switch (stName) {
            case "DataGroupingLink": return DataGroupingLink. instantiate (obj);
              default: return IDefaultArchimateVisitor.super.visitAggregation (obj);
            }
        }

        /**
         * The key "Node" maps to _Node; a Device is a separate metaclass with its own visit
         * method, so Cloud and Server never reach this switch.
         */
        @Override
        public final Object visitNode (Node obj) {
            switch (stName) {
            case "Node": return _Node. instantiate (obj);
              default: return IDefaultArchimateVisitor.super.visitNode (obj);
            }
        }

        /**
         * Assignment relationships map to three link types.
         */
        @Override
        public final Object visitAssignment (Assignment obj) {
            switch (stName) {
            // This "DelegationLink" builds the imported dataprocessing DelegationLink. The same
            // name on a Serving relationship builds the participants DelegationLink, so the
            // metaclass decides between the two classes. Example: "DelegationLink" on an
            // Assignment lands here, while the same name on a Serving lands in visitServing.
            case "DelegationLink": return DelegationLink. instantiate (obj);
            case "ImplementationLink": return ImplementationLink. instantiate (obj);
            case "PerformLink": return PerformLink. instantiate (obj);
              default: return IDefaultArchimateVisitor.super.visitAssignment (obj);
            }
        }

        /**
         * Access relationships are wrapped only as DataUsageLink.
         */
        @Override
        public final Object visitAccess (Access obj) {
            switch (stName) {
            case "DataUsageLink": return DataUsageLink. instantiate (obj);
              default: return IDefaultArchimateVisitor.super.visitAccess (obj);
            }
        }

        /**
         * Dependency is a UML infrastructure element rather than an Archimate one, which is why
         * this method defers to the infrastructure visitor's default and not to the Archimate one.
         */
        @Override
        public final Object visitDependency (Dependency obj) {
            switch (stName) {
            case "FocusDiagramDependency": return FocusDiagramDependency. instantiate (obj);
              // Unmatched names use the infrastructure default rather than the Archimate default
              // that the other methods use.
              default: return IDefaultInfrastructureVisitor.super.visitDependency (obj);
            }
        }

        /**
         * Generic structure elements map to DataCarrier only.
         */
        @Override
        public final Object visitStructureElement (StructureElement obj) {
            switch (stName) {
            case "DataCarrier": return DataCarrier. instantiate (obj);
              default: return IDefaultArchimateVisitor.super.visitStructureElement (obj);
            }
        }

        /**
         * Composition relationships map to DepartmentLink only.
         */
        @Override
        public final Object visitComposition (Composition obj) {
            switch (stName) {
            case "DepartmentLink": return DepartmentLink. instantiate (obj);
              default: return IDefaultArchimateVisitor.super.visitComposition (obj);
            }
        }

        /**
         * Business processes become the dataprocessing Process proxy; the name is fully qualified
         * for the same reason as in initialize.
         */
        @Override
        public final Object visitBusinessProcess (BusinessProcess obj) {
            switch (stName) {
            // The full package name keeps this from resolving to java.lang.Process.
            case "Process": return com.ralvodex.module.privacizmodel.api.dataprocessing.archimate.businessprocess.Process. instantiate (obj);
              default: return IDefaultArchimateVisitor.super.visitBusinessProcess (obj);
            }
        }

        /**
         * Goals map to Purpose only.
         */
        @Override
        public final Object visitGoal (Goal obj) {
            switch (stName) {
            case "Purpose": return Purpose. instantiate (obj);
              default: return IDefaultArchimateVisitor.super.visitGoal (obj);
            }
        }

        /**
         * Business objects carry the personal-data stereotypes: the group plus seventeen data
         * categories. PersonalData itself has no case, so a bare "PersonalData" name falls to the
         * default visit.
         */
        @Override
        public final Object visitBusinessObject (BusinessObject obj) {
            switch (stName) {
            case "PersonalDataGroup": return PersonalDataGroup. instantiate (obj);
            case "ConnectionData": return ConnectionData. instantiate (obj);
            case "FinancialData": return FinancialData. instantiate (obj);
            case "IdentificationData": return IdentificationData. instantiate (obj);
            case "LocationData": return LocationData. instantiate (obj);
            case "PersonalLifeData": return PersonalLifeData. instantiate (obj);
            case "ProfessionalLifeData": return ProfessionalLifeData. instantiate (obj);
            case "BiometricData": return BiometricData. instantiate (obj);
            case "SocialSecurityNumberData": return SocialSecurityNumberData. instantiate (obj);
            case "CriminalConvictionData": return CriminalConvictionData. instantiate (obj);
            case "EthnicData": return EthnicData. instantiate (obj);
            case "GeneticData": return GeneticData. instantiate (obj);
            case "HealthData": return HealthData. instantiate (obj);
            case "OpinionData": return OpinionData. instantiate (obj);
            case "ReligiousData": return ReligiousData. instantiate (obj);
            case "SexualOrientationData": return SexualOrientationData. instantiate (obj);
            case "UnionData": return UnionData. instantiate (obj);
            case "OtherPersonalData": return OtherPersonalData. instantiate (obj);
              default: return IDefaultArchimateVisitor.super.visitBusinessObject (obj);
            }
        }

        /**
         * Serving relationships map to the participants DelegationLink and to CorrespondentLink.
         */
        @Override
        public final Object visitServing (Serving obj) {
            switch (stName) {
            // Fully qualified because the simple name DelegationLink is bound to the imported
            // assignment-package class used in visitAssignment.
            case "DelegationLink": return com.ralvodex.module.privacizmodel.api.participants.archimate.serving.DelegationLink. instantiate (obj);
            case "CorrespondentLink": return CorrespondentLink. instantiate (obj);
              default: return IDefaultArchimateVisitor.super.visitServing (obj);
            }
        }

        /**
         * Locations map to Country only.
         */
        @Override
        public final Object visitLocation (Location obj) {
            switch (stName) {
            case "Country": return Country. instantiate (obj);
              default: return IDefaultArchimateVisitor.super.visitLocation (obj);
            }
        }

        /**
         * Requirements map to Measure only.
         */
        @Override
        public final Object visitRequirement (Requirement obj) {
            switch (stName) {
            case "Measure": return Measure. instantiate (obj);
              default: return IDefaultArchimateVisitor.super.visitRequirement (obj);
            }
        }

        /**
         * The key "Artifact" maps to _Artifact.
         */
        @Override
        public final Object visitArtifact (Artifact obj) {
            switch (stName) {
            case "Artifact": return _Artifact. instantiate (obj);
              default: return IDefaultArchimateVisitor.super.visitArtifact (obj);
            }
        }

        /**
         * Application components have three stereotypes, and the key "ApplicationComponent" maps
         * to _ApplicationComponent.
         */
        @Override
        public final Object visitApplicationComponent (ApplicationComponent obj) {
            switch (stName) {
            case "ApplicationComponent": return _ApplicationComponent. instantiate (obj);
            case "Database": return _Database. instantiate (obj);
            case "Application": return _Application. instantiate (obj);
              default: return IDefaultArchimateVisitor.super.visitApplicationComponent (obj);
            }
        }

    	/**
    	 * Returns this same object as the infrastructure visitor, so infrastructure-level visits
    	 * come back into these overrides and read the same stName that the Archimate visits use.
    	 */
    	public IInfrastructureVisitor getInfrastructureVisitor() {
    		return this;
    	}
    }

}
