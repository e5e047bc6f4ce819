/*
 * Turns Modelio model elements that carry this module's stereotypes into typed proxy objects.
 * initialize must run first with the modeling session: it has each listed proxy class resolve its
 * stereotypes and tag types, and the first class that fails throws MdaProxyException, which skips
 * the rest. instantiate(ModelElement) finds the stereotype owned by the module named ASSETNAME and
 * passes its name to instantiate(Element, String). That method stores the name in one shared
 * visitor and lets the element's accept pick the visit method by element kind. Each visit method
 * then maps the stereotype name to the matching proxy class.
 */
package com.ralvodex.module.archimatearchitect.api;

import com.ralvodex.module.archimatearchitect.api.matrices.infrastructure.matrixdefinition.ApplicationMatrix;
import com.ralvodex.module.archimatearchitect.api.matrices.infrastructure.matrixdefinition.ArchimateNomenclature;
import com.ralvodex.module.archimatearchitect.api.matrices.infrastructure.matrixdefinition.FlowMatrix;
import com.ralvodex.module.archimatearchitect.api.matrices.infrastructure.matrixdefinition.MatrixFilterable;
import com.ralvodex.module.archimatearchitect.api.matrices.infrastructure.matrixdefinition.ProcessMatrix;
import com.ralvodex.module.archimatearchitect.api.properties.archimate.applicationcomponent.ArchimateApplicationComponent;
import com.ralvodex.module.archimatearchitect.api.properties.archimate.applicationprocess.ArchimateApplicationProcess;
import com.ralvodex.module.archimatearchitect.api.properties.archimate.applicationservice.ArchimateApplicationService;
import com.ralvodex.module.archimatearchitect.api.properties.archimate.businessprocess.ArchimateBusinessProcess;
import com.ralvodex.module.archimatearchitect.api.properties.archimate.businessrole.ArchimateBusinessRole;
import com.ralvodex.module.archimatearchitect.api.properties.archimate.businessservice.ArchimateBusinessService;
import com.ralvodex.module.archimatearchitect.api.properties.archimate.flow.ArchimateFlow;
import com.ralvodex.module.archimatearchitect.api.properties.archimate.location.ArchimateLocation;
import com.ralvodex.module.archimatearchitect.api.properties.archimate.path.ArchimatePath;
import com.ralvodex.module.archimatearchitect.api.properties.archimate.technologyprocess.ArchimateTechnologyProcess;
import com.ralvodex.module.archimatearchitect.api.properties.archimate.technologyservice.ArchimateTechnologyService;
import com.ralvodex.module.archimatearchitect.api.viewpoints.archimate.archimateview.ApplicationCooperation;
import com.ralvodex.module.archimatearchitect.api.viewpoints.archimate.archimateview.ApplicationStructure;
import com.ralvodex.module.archimatearchitect.api.viewpoints.archimate.archimateview.ApplicationUsage;
import com.ralvodex.module.archimatearchitect.api.viewpoints.archimate.archimateview.BusinessProcessCooperation;
import com.ralvodex.module.archimatearchitect.api.viewpoints.archimate.archimateview.CapabilityMap;
import com.ralvodex.module.archimatearchitect.api.viewpoints.archimate.archimateview.GoalRealization;
import com.ralvodex.module.archimatearchitect.api.viewpoints.archimate.archimateview.ImplementationAndDeployment;
import com.ralvodex.module.archimatearchitect.api.viewpoints.archimate.archimateview.ImplementationAndMigration;
import com.ralvodex.module.archimatearchitect.api.viewpoints.archimate.archimateview.InformationStructure;
import com.ralvodex.module.archimatearchitect.api.viewpoints.archimate.archimateview.Layered;
import com.ralvodex.module.archimatearchitect.api.viewpoints.archimate.archimateview.Migration;
import com.ralvodex.module.archimatearchitect.api.viewpoints.archimate.archimateview.Motivation;
import com.ralvodex.module.archimatearchitect.api.viewpoints.archimate.archimateview.Organization;
import com.ralvodex.module.archimatearchitect.api.viewpoints.archimate.archimateview.OutcomeRealization;
import com.ralvodex.module.archimatearchitect.api.viewpoints.archimate.archimateview.Physical;
import com.ralvodex.module.archimatearchitect.api.viewpoints.archimate.archimateview.Product;
import com.ralvodex.module.archimatearchitect.api.viewpoints.archimate.archimateview.Project;
import com.ralvodex.module.archimatearchitect.api.viewpoints.archimate.archimateview.RequirementsRealization;
import com.ralvodex.module.archimatearchitect.api.viewpoints.archimate.archimateview.ResourceMap;
import com.ralvodex.module.archimatearchitect.api.viewpoints.archimate.archimateview.ServiceRealization;
import com.ralvodex.module.archimatearchitect.api.viewpoints.archimate.archimateview.Stakeholder;
import com.ralvodex.module.archimatearchitect.api.viewpoints.archimate.archimateview.Strategy;
import com.ralvodex.module.archimatearchitect.api.viewpoints.archimate.archimateview.Technology;
import com.ralvodex.module.archimatearchitect.api.viewpoints.archimate.archimateview.TechnologyUsage;
import com.ralvodex.module.archimatearchitect.api.viewpoints.archimate.archimateview.ValueStream;
import com.garvato.modelio.api.module.mda.MdaProxyException;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.archimate.metamodel.core.ArchimateView;
import org.modelio.archimate.metamodel.visitors.IDefaultArchimateVisitor;
import org.modelio.metamodel.mda.ModuleComponent;
import org.modelio.metamodel.uml.infrastructure.Element;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.matrix.MatrixDefinition;
import org.modelio.metamodel.visitors.IDefaultInfrastructureVisitor;
import org.modelio.metamodel.visitors.IInfrastructureVisitor;

public class ArchiMateArchitectProxyFactory {
    
	/**
	 * The usual way to check your module's stereotypes is to use the name of the Modelio module that contains them.
	 **/
	private static final String ASSETNAME = IArchiMateArchitectPeerModule.MODULE_NAME;
	
	/**
	 * One visitor instance is reused by every call, and each instantiate(Element, String) call
	 * overwrites its stereotype name.
	 */
	private static final InstantiateVisitor instantiateVisitor = new InstantiateVisitor();
	
	/**
	 * The calls run in sequence, so an exception stops the sequence and every proxy listed after
	 * the failing one is left without resolved MdaTypes for this session.
	 */
	public static final void initialize(IModelingSession session ) throws MdaProxyException
	{
		ApplicationCooperation.MdaTypes.init(session);
		ApplicationStructure.MdaTypes.init(session);
		ApplicationUsage.MdaTypes.init(session);
		BusinessProcessCooperation.MdaTypes.init(session);
		CapabilityMap.MdaTypes.init(session);
		GoalRealization.MdaTypes.init(session);
		ImplementationAndDeployment.MdaTypes.init(session);
		ImplementationAndMigration.MdaTypes.init(session);
		InformationStructure.MdaTypes.init(session);
		Layered.MdaTypes.init(session);
		Migration.MdaTypes.init(session);
		Motivation.MdaTypes.init(session);
		Organization.MdaTypes.init(session);
		OutcomeRealization.MdaTypes.init(session);
		Physical.MdaTypes.init(session);
		Product.MdaTypes.init(session);
		Project.MdaTypes.init(session);
		RequirementsRealization.MdaTypes.init(session);
		ResourceMap.MdaTypes.init(session);
		ServiceRealization.MdaTypes.init(session);
		Stakeholder.MdaTypes.init(session);
		Strategy.MdaTypes.init(session);
		ValueStream.MdaTypes.init(session);
		Technology.MdaTypes.init(session);
        TechnologyUsage.MdaTypes.init(session);
        
		// These are the matrix definition proxies; ApplicationMatrix and ArchimateNomenclature
		// need these lookups before their canInstantiate can return true.
		ArchimateNomenclature.MdaTypes.init(session);
		MatrixFilterable.MdaTypes.init(session);
		ApplicationMatrix.MdaTypes.init(session);
		ProcessMatrix.MdaTypes.init(session);
		FlowMatrix.MdaTypes.init(session);
		
		// The property proxies are resolved here, but the visitor below has no case that returns
		// them.
		ArchimateFlow.MdaTypes.init(session);
		ArchimateLocation.MdaTypes.init(session);
		ArchimateApplicationProcess.MdaTypes.init(session);
		ArchimateBusinessProcess.MdaTypes.init(session);
		ArchimateTechnologyProcess.MdaTypes.init(session);
		ArchimateBusinessRole.MdaTypes.init(session);
		ArchimateApplicationService.MdaTypes.init(session);
		ArchimateBusinessService.MdaTypes.init(session);
        ArchimateTechnologyService.MdaTypes.init(session);
        ArchimateApplicationComponent.MdaTypes.init(session);
        ArchimatePath.MdaTypes.init(session);
	}
    
	/**
	 * Returns null when no stereotype on e comes from this module. The loop stops at the first
	 * stereotype from this module, so that stereotype alone decides the result, even if its visit
	 * returns null; later stereotypes from the same module are not tried.
	 */
	public static final Object instantiate(ModelElement e) {
		for (Stereotype s : e.getExtension()) {
			// A stereotype with no owning module fails the null check below and is skipped.
			ModuleComponent module = s.getModule();
			
			// Check the module providing the stereotype is ArchiMateArchitect
			if (module != null && module.getName().equals(ASSETNAME)) {
				return instantiate(e, s.getName());
			}
		}
		return null;
	}
	
	/**
	 * Works on any element kind and does not check stName against e here, so the chosen proxy's
	 * own instantiate decides whether e qualifies. For example, stName "ApplicationMatrix" on a
	 * MatrixDefinition reaches ApplicationMatrix.instantiate, which returns null unless e carries
	 * that stereotype.
	 */
	public static final Object instantiate(Element e, String stName) {
		// This must come before accept, because the visit methods read stName during dispatch.
		instantiateVisitor.setStereotype(stName);
		return e.accept(instantiateVisitor);
	}
	
	/**
	 * Implements both default visitor interfaces, so it overrides only the two element kinds it
	 * maps, and every other element kind gets the interfaces' default visits.
	 */
	private static class InstantiateVisitor implements IDefaultArchimateVisitor, IDefaultInfrastructureVisitor {
		
		private String stName;
		
		public final void setStereotype(String stName) {
			this.stName = stName;
		}
		
		@Override
		public final Object visitArchimateView(ArchimateView obj) {
			// A switch on a String throws NullPointerException when stName is null, and each case
			// is an exact, case-sensitive match.
			switch (stName) {
				
				case "ApplicationCooperation": return ApplicationCooperation.instantiate(obj);
				case "ApplicationStructure": return ApplicationStructure.instantiate(obj);
				case "ApplicationUsage": return ApplicationUsage.instantiate(obj);
				case "BusinessProcessCooperation": return BusinessProcessCooperation.instantiate(obj);
				case "CapabilityMap": return CapabilityMap.instantiate(obj);
				case "GoalRealization": return GoalRealization.instantiate(obj);
				case "ImplementationAndDeployment": return ImplementationAndDeployment.instantiate(obj);
				case "ImplementationAndMigration": return ImplementationAndMigration.instantiate(obj);
				case "InformationStructure": return InformationStructure.instantiate(obj);
				case "Layered": return Layered.instantiate(obj);
				case "Migration": return Migration.instantiate(obj);
				case "Motivation": return Motivation.instantiate(obj);
				case "Organization": return Organization.instantiate(obj);
				case "OutcomeRealization": return OutcomeRealization.instantiate(obj);
				case "Physical": return Physical.instantiate(obj);
				case "Product": return Product.instantiate(obj);
				case "Project": return Project.instantiate(obj);
				case "RequirementsRealization": return RequirementsRealization.instantiate(obj);
				case "ResourceMap": return ResourceMap.instantiate(obj);
				case "ServiceRealization": return ServiceRealization.instantiate(obj);
				case "Stakeholder": return Stakeholder.instantiate(obj);
				case "Strategy": return Strategy.instantiate(obj);
				case "ValueStream": return ValueStream.instantiate(obj);
                case "Technology": return Technology.instantiate(obj);
                case "TechnologyUsage": return TechnologyUsage.instantiate(obj);
			}
			
			// Names with no case fall back to the interface's default visit for views.
			return IDefaultArchimateVisitor.super.visitArchimateView(obj);
		}
		
		
		@Override
		public final Object visitMatrixDefinition(MatrixDefinition obj) {
			switch (stName) {
				
				// The STEREOTYPE_NAME fields are compile-time String constants, so they are valid
				// case labels and equal the literals "ArchimateNomenclature" and
				// "ApplicationMatrix".
				case ArchimateNomenclature.STEREOTYPE_NAME: return ArchimateNomenclature.instantiate(obj);
				case "MatrixFilterable": return MatrixFilterable.instantiate(obj);
				case ApplicationMatrix.STEREOTYPE_NAME: return ApplicationMatrix.instantiate(obj);
				case "ProcessMatrix": return ProcessMatrix.instantiate(obj);
				case "FlowMatrix": return FlowMatrix.instantiate(obj);
			}
			
			// Unmatched names fall back to the infrastructure interface's default visit for matrix
			// definitions.
			return IDefaultInfrastructureVisitor.super.visitMatrixDefinition(obj);
		}
		
		
		/**
		 * Returns this visitor, so infrastructure visits requested through the ArchiMate visitor
		 * use the same instance and see the same stName.
		 */
		public IInfrastructureVisitor getInfrastructureVisitor() {
			return this;
		}
		
	}
	
}
