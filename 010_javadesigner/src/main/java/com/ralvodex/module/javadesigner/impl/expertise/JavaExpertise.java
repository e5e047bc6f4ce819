/*
 * Declares the Java expertise that the module registers with the expertise service: its id,
 * localized label and tooltip, icon, and the configuration points it contributes.
 * initConfigurationPoints pairs each configuration-point interface with the Java class that
 * implements it. The four pairs cover metamodel settings, modules activated by default, diagram
 * toolbar contributors and link editor presets.
 */
package com.ralvodex.module.javadesigner.impl.expertise;

import com.garvato.modelio.app.mda.cp.IModuleConfigurationPoint;
import com.garvato.modelio.app.metamodel.cp.IMetamodelConfigurationPoint;
import com.garvato.modelio.creation.wizard.cp.IDiagramToolbarConfigurationPoint;
import com.garvato.modelio.expertises.core.expertise.AbstractInjectableExpertise;
import com.garvato.modelio.linkeditor.cp.ILinkEditorConfigurationPoint;

import org.modelio.module.javadesigner.i18n.Messages;
import org.modelio.module.javadesigner.impl.JavaDesignerModule;

/**
 * Mda provider defining JavaDesigner configuration.
 */
public class JavaExpertise extends AbstractInjectableExpertise {

	public JavaExpertise() {
		super("Java");

		setLabel(Messages.getString("JavaExpertise.label"));
		setTooltip(Messages.getString("JavaExpertise.tooltip"));
		// The icon is read from the running JavaDesignerModule instance, so this expertise has to
		// be built after that module exists, as it is in the module's init.
		setIcon(JavaDesignerModule.getInstance().getModuleImage());
	}

	@Override
	public void initConfigurationPoints() {
		addConfigurationPoint(IMetamodelConfigurationPoint.class, JavaMetamodelConfigurationPoint.class);
		addConfigurationPoint(IModuleConfigurationPoint.class, JavaModuleConfigurationPoint.class);
		addConfigurationPoint(IDiagramToolbarConfigurationPoint.class, JavaDiagramToolbarConfigurationPoint.class);
		addConfigurationPoint(ILinkEditorConfigurationPoint.class, JavaLinkEditorConfigurationPoint.class);
	}
}
