/*
 * Builds a "DataEntity - BusinessFunction Matrix" under a selected package through
 * MatrixGenerator. Rows are Class elements stereotyped BusinessEntity, columns are Interface
 * elements stereotyped TogafFunction, and links are dependencies stereotyped "trace" from
 * ModelerModule. accept enables the command only when the first selected element is a package,
 * which actionPerformed uses as the owner.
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

public class CreateDataEntityBusinessFunctionMatrix extends DefaultModuleCommandHandler {

	
	@Override
    public void actionPerformed(List<MObject> selectedElements, IModule module) {
		// Uses only the first selected element.
		createMatrix((ModelElement) selectedElements.get(0));
    }
	
	public void createMatrix(ModelElement owner) {
        IMetamodelExtensions extensions = TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getMetamodelExtensions();
        MatrixGenerator generator = new MatrixGenerator();
        generator.setName("DataEntity - BusinessFunction Matrix");
        List<Stereotype> yStereotypes = new ArrayList<Stereotype>();
        // Each axis has a single stereotype; the row metaclass is named in full because the simple
        // name Class would mean java.lang.Class.
        yStereotypes.add(extensions.getStereotype("TogafArchitect", "BusinessEntity", owner.getMClass().getMetamodel().getMClass(org.modelio.metamodel.uml.statik.Class.class)));
        generator.setYTypes(yStereotypes);
        List<Stereotype> xStereotypes = new ArrayList<Stereotype>();;
        xStereotypes.add(extensions.getStereotype("TogafArchitect", "TogafFunction", owner.getMClass().getMetamodel().getMClass(Interface.class)));
        generator.setXTypes(xStereotypes);
        List<Stereotype> linkStereotypes = new ArrayList<Stereotype>();;
        // The link stereotype comes from ModelerModule rather than from TogafArchitect or BPMCore.
        linkStereotypes.add(extensions.getStereotype("ModelerModule", "trace", owner.getMClass().getMetamodel().getMClass(Dependency.class)));
        generator.setLinkTypes(linkStereotypes);
        generator.createMatrix(owner);
        

        
    }

	@Override
	public boolean accept(List<MObject> selectedElements, IModule module) {
		// A null or empty selection yields false; only the first element's type matters.
		if (selectedElements != null && selectedElements.size() > 0) {
            ModelElement selected = (ModelElement) selectedElements.get(0);
            if (selected instanceof org.modelio.metamodel.uml.statik.Package)
            	
			 return true; }
        return false;
	}
	
	
	@Override
	public boolean isActiveFor(List<MObject> selectedElements, IModule module) {
		// Always true, so accept alone decides.
		return true;
	}
	
	
	
	

}
