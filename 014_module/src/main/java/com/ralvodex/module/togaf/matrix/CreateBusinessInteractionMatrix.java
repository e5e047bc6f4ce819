/*
 * Builds a "Business - Interaction Matrix" under a selected package through MatrixGenerator. Rows
 * are Interface elements stereotyped as functions or business services, and columns are BPMCore
 * organization units, which extend Package, together with business services. Links are
 * dependencies carrying one of three TogafArchitect stereotypes. accept enables the command only
 * when the first selected element is a package, which actionPerformed passes on as the owner.
 */
package com.ralvodex.module.togaf.matrix;

import com.ralvodex.module.togaf.impl.TogafArchitectModule;
import com.ralvodex.module.togafarchitect.matrix.generator.MatrixGenerator;

import java.util.ArrayList;
import java.util.List;

import org.modelio.api.modelio.model.IMetamodelExtensions;
import org.modelio.api.module.IModule;
import org.modelio.api.module.command.DefaultModuleCommandHandler;
import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.statik.Interface;
import org.modelio.vcore.smkernel.mapi.MObject;

public class CreateBusinessInteractionMatrix extends DefaultModuleCommandHandler{

	
	@Override
    public void actionPerformed(List<MObject> selectedElements, IModule module) {
		// Only the first selected element is used as the owner.
		createMatrix((ModelElement) selectedElements.get(0));
    }
	
	public void createMatrix(ModelElement owner) {
        IMetamodelExtensions extensions = TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getMetamodelExtensions();
        MatrixGenerator generator = new MatrixGenerator();
        generator.setName("Business - Interaction Matrix");
        List<Stereotype> yStereotypes = new ArrayList<Stereotype>();
        yStereotypes.add(extensions.getStereotype("TogafArchitect", "TogafFunction", owner.getMClass().getMetamodel().getMClass(Interface.class)));
        yStereotypes.add(extensions.getStereotype("TogafArchitect", "TogafBusinessService", owner.getMClass().getMetamodel().getMClass(Interface.class)));
        generator.setYTypes(yStereotypes);
        List<Stereotype> xStereotypes = new ArrayList<Stereotype>();;
        // Organization units come from BPMCore and extend Package, unlike the Interface-based
        // types elsewhere in this matrix.
        xStereotypes.add(extensions.getStereotype("BPMCore", "BpmOrganizationUnit", owner.getMClass().getMetamodel().getMClass(org.modelio.metamodel.uml.statik.Package.class)));
        // TogafBusinessService appears on both axes, so business services can be matched against
        // each other as well as against functions and organization units.
        xStereotypes.add(extensions.getStereotype("TogafArchitect", "TogafBusinessService", owner.getMClass().getMetamodel().getMClass(Interface.class)));
        generator.setXTypes(xStereotypes);
        List<Stereotype> linkStereotypes = new ArrayList<Stereotype>();;
        // There are three link stereotypes, all from TogafArchitect and all extending Dependency.
        linkStereotypes.add(extensions.getStereotype("TogafArchitect", "Participates", owner.getMClass().getMetamodel().getMClass(Dependency.class)));
        linkStereotypes.add(extensions.getStereotype("TogafArchitect", "ServiceProcessSupport", owner.getMClass().getMetamodel().getMClass(Dependency.class)));
        linkStereotypes.add(extensions.getStereotype("TogafArchitect", "TogafConsumes", owner.getMClass().getMetamodel().getMClass(Dependency.class)));
        generator.setLinkTypes(linkStereotypes);
        generator.createMatrix(owner);
        

        
    }

	@Override
	public boolean accept(List<MObject> selectedElements, IModule module) {
		// A null or empty selection yields false; only the first element is checked.
		if (selectedElements != null && selectedElements.size() > 0) {
            ModelElement selected = (ModelElement) selectedElements.get(0);
            if (selected instanceof org.modelio.metamodel.uml.statik.Package)
            	
			 return true; }
        return false;
	}

	
	@Override
	public boolean isActiveFor(List<MObject> selectedElements, IModule module) {
		// Always true, so accept alone governs the command.
		return true;
	}
	
	
	
	
	

}
