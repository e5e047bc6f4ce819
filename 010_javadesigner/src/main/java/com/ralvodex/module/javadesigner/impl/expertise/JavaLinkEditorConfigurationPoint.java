/*
 * Supplies the link editor with five presets for Java modelling: inheritance, associations, raised
 * exceptions, element imports and package imports. Each preset pairs an id, a localized
 * description, a metaclass icon from the Modelio image service and a LinkEditorConfiguration. That
 * configuration's filter enables link metaclasses by their Java interface. Every filter's accept
 * returns true, so no stereotype is excluded within an enabled link type. The list is rebuilt on
 * each getConfigurations call from services of the running JavaDesignerModule instance.
 */
package com.ralvodex.module.javadesigner.impl.expertise;

import com.garvato.modelio.expertises.core.expertise.IExpertise;
import com.garvato.modelio.linkeditor.cp.ILinkEditorConfigurationPoint;
import com.garvato.modelio.linkeditor.cp.SmartConfiguration;

import java.util.Arrays;
import java.util.List;

import org.modelio.api.modelio.IModelioServices;
import org.modelio.linkeditor.panel.ILinkEditorConfiguration;
import org.modelio.linkeditor.panel.ILinkEditorFilter;
import org.modelio.linkeditor.panel.LinkEditorConfiguration;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.statik.Association;
import org.modelio.metamodel.uml.statik.AssociationEnd;
import org.modelio.metamodel.uml.statik.ElementImport;
import org.modelio.metamodel.uml.statik.Generalization;
import org.modelio.metamodel.uml.statik.InterfaceRealization;
import org.modelio.metamodel.uml.statik.PackageImport;
import org.modelio.metamodel.uml.statik.RaisedException;
import org.modelio.module.javadesigner.i18n.Messages;
import org.modelio.module.javadesigner.impl.JavaDesignerModule;
import org.modelio.vcore.smkernel.mapi.MClass;

class JavaLinkEditorConfigurationPoint implements ILinkEditorConfigurationPoint {

	private IExpertise provider;

	/**
	 * 
	 * {@inheritDoc}
	 */
	@Override
	public IExpertise getProvider() {
		return this.provider;
	}

	/**
	 * 
	 * {@inheritDoc}
	 */
	@Override
	public void initializeProvider(IExpertise vp) {
		this.provider = vp;

	}

	/**
	 * 
	 * {@inheritDoc}
	 */
	@Override
	public List<SmartConfiguration> getConfigurations() {
		
		// Taken from the module singleton, so this must run while the module is loaded; its image
		// service yields the icon of each preset.
		final IModelioServices modelioServices = JavaDesignerModule.getInstance().getModuleContext().getModelioServices();

        // Inheritance
        SmartConfiguration inheritanceConfig = new SmartConfiguration("UMLinheritance",
                Messages.getString("LinkConfiguration.inheritance.description"), modelioServices.getImageService()
                        .getMetaclassImage(Generalization.class),
                new LinkEditorConfiguration(1, 1, ILinkEditorConfiguration.Orientation.Vertical, new ILinkEditorFilter() {

                    @Override
					public boolean isLinkTypeEnabled(MClass mc) {
						// Generalization and InterfaceRealization are enabled together, so this
						// one vertical preset shows both extends and implements links.
						// isAssignableFrom also lets any subinterface of either metaclass through.
						return Generalization.class.isAssignableFrom(mc.getJavaInterface())
								|| InterfaceRealization.class.isAssignableFrom(mc.getJavaInterface());
                    }

					@Override
					public boolean accept(MClass enabledLinkType, Stereotype st) {
						// Returning true for every stereotype leaves the filtering to
						// isLinkTypeEnabled alone, by metaclass only.
						return true;
					}
                }));

        // Associations
        SmartConfiguration associationConfig = new SmartConfiguration("UMLassociations",
                Messages.getString("LinkConfiguration.associations.description"), modelioServices.getImageService()
                        .getMetaclassImage(Association.class),
                new LinkEditorConfiguration(1, 1, ILinkEditorConfiguration.Orientation.Horizontal, new ILinkEditorFilter() {

					@Override
					public boolean isLinkTypeEnabled(MClass mc) {
						// The filter tests AssociationEnd rather than Association, while the icon
						// comes from the Association metaclass; unlike inheritance, this preset is
						// laid out horizontally.
						return AssociationEnd.class.isAssignableFrom(mc.getJavaInterface());
					}

					@Override
					public boolean accept(MClass enabledLinkType, Stereotype st) {
						// As in every preset here, stereotypes play no part in the choice.
						return true;
					}
                }));

        // Raised exception
        SmartConfiguration raiseExceptionConfig = new SmartConfiguration("JAVA.raisedexceptions",
                Messages.getString("LinkConfiguration.raisedexception.description"), modelioServices.getImageService()
                        .getMetaclassImage(RaisedException.class),
                new LinkEditorConfiguration(1, 1, ILinkEditorConfiguration.Orientation.Horizontal, new ILinkEditorFilter() {

					@Override
					public boolean isLinkTypeEnabled(MClass mc) {
						// Only RaisedException links and their subtypes pass this preset's filter.
						return RaisedException.class.isAssignableFrom(mc.getJavaInterface());
					}

					@Override
					public boolean accept(MClass enabledLinkType, Stereotype st) {
						return true;
					}
                }));

        // Element imports
        SmartConfiguration elementImportsConfig = new SmartConfiguration("JAVA.elementimports",
                Messages.getString("LinkConfiguration.elementimport.description"), modelioServices.getImageService()
                        .getMetaclassImage(ElementImport.class),
                new LinkEditorConfiguration(1, 1, ILinkEditorConfiguration.Orientation.Horizontal, new ILinkEditorFilter() {

					@Override
					public boolean isLinkTypeEnabled(MClass mc) {
						// Only ElementImport links and their subtypes pass this preset's filter.
						return ElementImport.class.isAssignableFrom(mc.getJavaInterface());
					}

					@Override
					public boolean accept(MClass enabledLinkType, Stereotype st) {
						return true;
					}
                }));

        // Package import
        SmartConfiguration packageImportsConfig = new SmartConfiguration("JAVA.packageimports",
                Messages.getString("LinkConfiguration.packageimport.description"), modelioServices.getImageService()
                        .getMetaclassImage(PackageImport.class),
                new LinkEditorConfiguration(1, 1, ILinkEditorConfiguration.Orientation.Horizontal, new ILinkEditorFilter() {

					@Override
					public boolean isLinkTypeEnabled(MClass mc) {
						// Only PackageImport links and their subtypes pass this preset's filter.
						return PackageImport.class.isAssignableFrom(mc.getJavaInterface());
					}

					@Override
					public boolean accept(MClass enabledLinkType, Stereotype st) {
						return true;
					}
                }));

        // The order of this list is the order in which the presets reach the link editor.
        // Arrays.asList returns a fixed-size list, so callers cannot add or remove presets from
        // it.
        return Arrays.asList(inheritanceConfig, associationConfig, raiseExceptionConfig, elementImportsConfig,
                packageImportsConfig);
	}

}
