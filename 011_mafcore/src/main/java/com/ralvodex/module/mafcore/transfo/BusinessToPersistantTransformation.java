/*
 * Builds a persistent data model from business-entity packages into a user-chosen application
 * layer, as a Modelio module command. actionPerformed first requires the PersistentProfile peer
 * module. Then, within one transaction, it lists the ApplicationLayer packages for the dialog,
 * gives the business-entity packages to a DataModelGenerator, finds or creates the target layer by
 * the chosen name and generates there. Exceptions skip the commit and are shown in an error
 * dialog; accept limits the command to selections starting with a package.
 */
package com.ralvodex.module.mafcore.transfo;

import com.ralvodex.module.mafcore.i18n.GeneratorMessages;
import com.ralvodex.module.mafcore.impl.MAFCoreModule;
import com.ralvodex.module.mafcore.mda.structure.model.ApplicationLayer;
import com.ralvodex.module.togafarchitect.transfo.datamodel.DataModelGenerator;
import com.ralvodex.module.togafarchitect.transfo.dialog.BusinessToPersistentDialog;

import java.util.List;
import java.util.Vector;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;
import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.module.IModule;
import org.modelio.api.module.IPeerModule;
import org.modelio.api.module.command.DefaultModuleCommandHandler;
import org.modelio.metamodel.mda.Project;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.vcore.smkernel.mapi.MObject;

public class BusinessToPersistantTransformation extends DefaultModuleCommandHandler {
	public void actionPerformed(List<MObject> selectedElements, IModule module) {
		IModelingSession session = MAFCoreModule.getInstance().getModuleContext().getModelingSession();
		ModelElement selected = (ModelElement)selectedElements.get(0);
		// Generation needs the PersistentProfile peer module; without it only an error message is
		// shown and no transaction is opened.
		if (!hasPersistentProfile())
			MessageDialog.openError(Display.getDefault().getActiveShell(),GeneratorMessages.getString("Ui.ErrorTitle"),GeneratorMessages.getString("Info.BusinessToPersistantTransformation"));
		else {
			try (ITransaction transaction = session.createTransaction(""))
			{
				Stereotype applicationLayer = session.getMetamodelExtensions().getStereotype("MAFCore", "ApplicationLayer", MAFCoreModule.getInstance().getModuleContext().getModelioServices().getMetamodelService().getMetamodel().getMClass(org.modelio.metamodel.uml.statik.Package.class));
				Vector<String> layers = new Vector<String>();
				for (ModelElement element : applicationLayer.getExtendedElement()) 
					layers.add(element.getName());
				BusinessToPersistentDialog dialog = new BusinessToPersistentDialog(Display.getDefault().getActiveShell(),layers);
				if (dialog.open() == Window.OK)
				{			
					// The generator is given the same "MAFCore" string used for the stereotype
					// lookups here.
					DataModelGenerator generator = new DataModelGenerator("MAFCore");
					// The selected business-entities package alone, otherwise every package
					// extended by the BusinessEntities stereotype, is passed to the generator.
					if ( selected.isStereotyped("MAFCore", "BusinessEntities"))
						generator.addBusinessEntity((org.modelio.metamodel.uml.statik.Package)selected);
					else {
						Stereotype businessEntities =session.getMetamodelExtensions().getStereotype("MAFCore", "BusinessEntities", MAFCoreModule.getInstance().getModuleContext().getModelioServices().getMetamodelService().getMetamodel().getMClass(org.modelio.metamodel.uml.statik.Package.class));
						for (ModelElement element : businessEntities.getExtendedElement()) 
							generator.addBusinessEntity((org.modelio.metamodel.uml.statik.Package)element);
					}
					org.modelio.metamodel.uml.statik.Package owner=null;
					// Example: with layers Front and Core, choosing Core reuses that package,
					// while typing Batch creates a new layer; duplicate names resolve to the last
					// match.
					if (layers.contains(dialog.getResult()))
						for (ModelElement element : applicationLayer.getExtendedElement()) {
							if (element.getName().equals(dialog.getResult()))
								owner = (org.modelio.metamodel.uml.statik.Package)element;
						}
					
					else {
						ApplicationLayer layer = new ApplicationLayer();
						Project project = (Project)session.getModel().getRoot(selectedElements.get(0));
						// The new layer goes under the first root package of the project holding
						// the selection; an empty root list makes get(0) throw into the catch
						// below.
						layer.setParent(project.getModel().get(0));
						layer.getElement().setName(dialog.getResult());
						owner = layer.getElement();
					}	
					generator.generate(owner);
				}
				// Runs on OK and Cancel alike, since it sits outside the dialog check.
				transaction.commit();
			}
			catch (Exception e) {
				e.printStackTrace();
				MessageDialog.openError(Display.getDefault().getActiveShell(),GeneratorMessages.getString("Ui.ErrorTitle"),e.toString());
			}
		}
	}
	
    /**
     * Returns true only for a non-empty selection whose first element is a package; isActiveFor
     * never filters.
     */
    @Override
    public boolean accept(List<MObject> selectedElements, IModule module) {
    	if (selectedElements != null && selectedElements.size() > 0)
    	{
    		ModelElement selected = (ModelElement)selectedElements.get(0);
    		if (selected instanceof org.modelio.metamodel.uml.statik.Package)
    			return true;
    	}
        return false;
    }

    @Override
    public boolean isActiveFor(List<MObject> selectedElements, IModule module) {
        return true;
    }
    
	//Check if PersistentProfile module is available
	private boolean hasPersistentProfile() {
		// Scans loaded peer modules for an exact, case-sensitive name match and stops at the
		// first.
		for (IPeerModule module : MAFCoreModule.getInstance().getModuleContext().getModelioServices().getModuleService().getAllPeerModules()) {
			if (module.getName().equals("PersistentProfile"))
				return true;
		}
		return false;
	}
}
