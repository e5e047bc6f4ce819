/*
 * Generates Java code from the model's application-layer packages into a JavaDesigner component
 * chosen by the user, as a Modelio module command. accept enables it when the first selected
 * element is a package. actionPerformed checks for the JavaDesigner peer module, then in one
 * transaction lists existing Java components, asks for a component and namespace, and passes the
 * layers and component to a JavaGenerator. An exception skips the commit and is reported in an
 * error dialog.
 */
package com.ralvodex.module.mafcore.transfo;

import com.ralvodex.module.mafcore.i18n.GeneratorMessages;
import com.ralvodex.module.mafcore.impl.MAFCoreModule;
import com.ralvodex.module.togafarchitect.mda.structure.model.ApplicationLayer;
import com.ralvodex.module.togafarchitect.transfo.dialog.ArchitectureToJavaDialog;
import com.ralvodex.module.togafarchitect.transfo.java.JavaGenerator;
import com.ralvodex.module.togafarchitect.transfo.java.TransformationUtils;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.util.EList;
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
import org.modelio.metamodel.uml.infrastructure.ModelTree;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.statik.Component;
import org.modelio.vcore.smkernel.mapi.MObject;

public class ArchitectureToJavaTransformation extends DefaultModuleCommandHandler {
	public void actionPerformed(List<MObject> selectedElements, IModule module) {
		IModelingSession session = MAFCoreModule.getInstance().getModuleContext().getModelingSession();
		ModelElement selected = (ModelElement)selectedElements.get(0);
		// Without the JavaDesigner peer module nothing is generated; the user only sees an
		// explanatory error.
		if ( !hasJavaDesigner())
			MessageDialog.openError(Display.getDefault().getActiveShell(),GeneratorMessages.getString("Ui.ErrorTitle"),GeneratorMessages.getString("Info.ArchitectureToJavaTransformation"));
		else {
			// All model reads and any component creation run in this single transaction, which is
			// committed even when the dialog is cancelled.
			try (ITransaction transaction = session.createTransaction(""))
			{
				// Only Java-stereotyped components owned directly by a root package are listed;
				// components nested deeper are not offered.
				List<String> components = new ArrayList<String>();
				Project root = (Project)session.getModel().getRoot(selected);
				EList<org.modelio.metamodel.uml.statik.Package> model = root.getModel();
				for (org.modelio.metamodel.uml.statik.Package rootPackage : model) {
					for (ModelTree sub : rootPackage.getOwnedElement(Component.class)) {
						if (sub.isStereotyped("JavaDesigner", "JavaComponent"))
							components.add(sub.getName());
					}
				}
				// The proposed namespace is the fixed prefix followed by the project name, so a
				// project named Shop proposes com.garvato.Shop.
				ArchitectureToJavaDialog dialog = new ArchitectureToJavaDialog(Display.getDefault().getActiveShell(),components, "com.garvato."+session.getModel().getRoot(selected).getName());
				if (dialog.open() == Window.OK)
				{			
					JavaGenerator generator = new JavaGenerator();
					// A selected application-layer package is generated alone; any other package
					// selection generates every package carrying the ApplicationLayer stereotype.
					if ( selected.isStereotyped("MAFCore", "ApplicationLayer"))
						generator.addApplicationlayer(new ApplicationLayer((org.modelio.metamodel.uml.statik.Package)selected));
					else {
						Stereotype applicationLayer =session.getMetamodelExtensions().getStereotype("MAFCore", "ApplicationLayer", MAFCoreModule.getInstance().getModuleContext().getModelioServices().getMetamodelService().getMetamodel().getMClass(org.modelio.metamodel.uml.statik.Package.class));
						for (ModelElement element : applicationLayer.getExtendedElement()) 
							generator.addApplicationlayer(new ApplicationLayer((org.modelio.metamodel.uml.statik.Package)element));
					}
					// Looks up the chosen name among the same components listed for the dialog; if
					// several share it, the last one found is used.
					Component component=null;
					for (org.modelio.metamodel.uml.statik.Package rootPackage : model) {
						for (ModelTree sub : rootPackage.getOwnedElement(Component.class)) {
							if (sub.isStereotyped("JavaDesigner", "JavaComponent") && sub.getName().equals(dialog.getResult()) )
								component = (Component)sub;
						}
					}
					// A name matching no existing component creates a new one in the first root
					// package; an empty root list makes get(0) throw into the error dialog.
					if (component == null)
						component = TransformationUtils.createJavaComponent(dialog.getResult(), model.get(0));
					generator.setNamespace(dialog.getNamespace());
					generator.generate(component);
				}
				transaction.commit();
			}
			catch (Exception e) {
				e.printStackTrace();
				MessageDialog.openError(Display.getDefault().getActiveShell(),GeneratorMessages.getString("Ui.ErrorTitle"),e.toString());
			}
		}
	}
	
    /**
     * Enabled only when the first selected element is a package; a null or empty selection returns
     * false.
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

    /**
     * Visible for any selection; accept alone decides whether it can run.
     */
    @Override
    public boolean isActiveFor(List<MObject> selectedElements, IModule module) {
        return true;
    }
	
	//Check if JavaDesigner module is available
	private boolean hasJavaDesigner() {
		// Exact, case-sensitive match on the peer module name; the first hit ends the scan.
		for (IPeerModule module : MAFCoreModule.getInstance().getModuleContext().getModelioServices().getModuleService().getAllPeerModules()) {
			if (module.getName().equals("JavaDesigner"))
				return true;
		}
		return false;
	}
}
