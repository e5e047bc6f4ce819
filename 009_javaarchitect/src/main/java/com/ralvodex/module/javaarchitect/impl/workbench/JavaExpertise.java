/*
 * Defines the Java expertise: its identifier, a localized label and tooltip, the module's icon,
 * and the configuration points it contributes for metamodel, module, diagram toolbar and link
 * editor.
 */
package com.ralvodex.module.javaarchitect.impl.workbench;

import com.ralvodex.module.javaarchitect.i18n.Messages;
import com.ralvodex.module.javaarchitect.impl.JavaArchitectModule;
import com.garvato.modelio.app.mda.cp.IModuleConfigurationPoint;
import com.garvato.modelio.creation.wizard.cp.IDiagramToolbarConfigurationPoint;
import com.garvato.modelio.linkeditor.cp.ILinkEditorConfigurationPoint;
import com.garvato.modelio.platform.expertises.core.expertise.AbstractInjectableExpertise;
import com.garvato.modelio.platform.metamodel.mask.cp.IMetamodelConfigurationPoint;

public class JavaExpertise extends AbstractInjectableExpertise {
    
    public JavaExpertise(JavaArchitectModule module) {
        // The identifier passed to the superclass is fixed, while label and tooltip come from
        // localized messages.
        super("Java");
        setLabel(Messages.getString("JavaExpertise.label"));
        setTooltip(Messages.getString("JavaExpertise.tooltip"));
        setIcon(module.getModuleImage());
	}
	
	@Override
    public void initConfigurationPoints() {
        // Each call pairs a configuration point interface with the class that implements it;
        // classes are registered here, not instances.
        addConfigurationPoint (IMetamodelConfigurationPoint.class, JavaMetamodelConfigurationPoint.class);
        addConfigurationPoint(IModuleConfigurationPoint.class, JavaModuleConfigurationPoint.class);
        addConfigurationPoint(IDiagramToolbarConfigurationPoint.class, JavaDiagramToolbarConfigurationPoint.class);
        addConfigurationPoint(ILinkEditorConfigurationPoint.class, JavaLinkEditorConfigurationPoint.class);
    }
    

}
