/*
 * Supplies five link editor presets for the Java expertise: inheritance, associations, raised
 * exceptions, element imports and package imports. Each preset pairs a key, a localized
 * description and a metaclass icon with a LinkEditorConfiguration whose filter enables only link
 * metaclasses assignable to one metamodel interface and accepts every stereotype. The list and its
 * filters are rebuilt on each getConfigurations call.
 */
package com.ralvodex.module.javaarchitect.impl.workbench;

import com.ralvodex.module.javaarchitect.i18n.Messages;
import com.ralvodex.module.javaarchitect.impl.JavaArchitectModule;
import com.garvato.modelio.linkeditor.cp.ILinkEditorConfigurationPoint;
import com.garvato.modelio.linkeditor.cp.SmartConfiguration;
import com.garvato.modelio.platform.expertises.core.expertise.IExpertise;

import java.util.Arrays;
import java.util.List;

import org.modelio.api.modelio.IModelioServices;
import org.modelio.linkeditor.panel.ILinkEditorConfiguration.Orientation;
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
import org.modelio.vcore.smkernel.mapi.MClass;

class JavaLinkEditorConfigurationPoint implements ILinkEditorConfigurationPoint {
    /**
     * Expertise given by initializeProvider, null before that call.
     */
    private IExpertise provider;

    @Override
    public IExpertise getProvider() {
        return this.provider;
    }

    @Override
    public void initializeProvider(IExpertise vp) {
        this.provider = vp;
    }

    @Override
    public List<SmartConfiguration> getConfigurations() {
        // Services are taken from the module's static instance and used here only to look up each
        // preset's icon.
        IModelioServices modelioServices = JavaArchitectModule.getInstance().getModuleContext().getModelioServices();

        // Inheritance
        SmartConfiguration inheritanceConfig = new SmartConfiguration(
                "UMLinheritance",
                Messages.getString("LinkConfiguration.inheritance.description"),
                modelioServices.getImageService().getIcon(Generalization.class),
                new LinkEditorConfiguration(1, 1, Orientation.Vertical, new ILinkEditorFilter() {

                    @Override
                    public boolean isLinkTypeEnabled(MClass mc) {
                        // isAssignableFrom on the metaclass's Java interface also enables
                        // subtypes, so generalizations, interface realizations and anything
                        // derived from them show together in this preset.
                        return 	(Generalization.class.isAssignableFrom(mc.getJavaInterface()) ||
                        		InterfaceRealization.class.isAssignableFrom(mc.getJavaInterface()));
                    }

                    // Every stereotype is accepted, so the metaclass test alone decides which
                    // links appear.
                    @Override
                    public boolean accept(MClass enabledLinkType, Stereotype st) {
                        return true;
                    }
                }));

        // Associations

        SmartConfiguration associationConfig = new SmartConfiguration(
                "UMLassociations",
                Messages.getString("LinkConfiguration.associations.description"),
                modelioServices.getImageService().getIcon(Association.class),
                new LinkEditorConfiguration(1, 1, Orientation.Horizontal, new ILinkEditorFilter() {

                    @Override
                    public boolean isLinkTypeEnabled(MClass mc) {
                        // Association ends are enabled rather than Association itself, while the
                        // preset icon still comes from Association.
                        return AssociationEnd.class.isAssignableFrom(mc.getJavaInterface());
                    }

                    @Override
                    public boolean accept(MClass enabledLinkType, Stereotype st) {
                        return true;
                    }
                }));

        // Raised exceptions
        SmartConfiguration raiseExceptionConfig = new SmartConfiguration(
                "JAVA.raisedexceptions",
                Messages.getString("LinkConfiguration.raisedexception.description"),
                modelioServices.getImageService().getIcon(RaisedException.class),
                new LinkEditorConfiguration(1, 1, Orientation.Horizontal, new ILinkEditorFilter() {

                    @Override
                    public boolean isLinkTypeEnabled(MClass mc) {
                        // Raised exceptions get their own preset, keyed in the JAVA namespace
                        // rather than the UML one.
                        return RaisedException.class.isAssignableFrom(mc.getJavaInterface());
                    }

                    @Override
                    public boolean accept(MClass enabledLinkType, Stereotype st) {
                        return true;
                    }
                }));

        // Element imports
        SmartConfiguration elementImportsConfig = new SmartConfiguration(
                "JAVA.elementimports",
                Messages.getString("LinkConfiguration.elementimport.description"),
                modelioServices.getImageService().getIcon(ElementImport.class),
                new LinkEditorConfiguration(1, 1, Orientation.Horizontal, new ILinkEditorFilter() {

                    @Override
                    public boolean isLinkTypeEnabled(MClass mc) {
                        // Element imports and package imports use separate presets with the same
                        // layout, so each can be chosen on its own.
                        return ElementImport.class.isAssignableFrom(mc.getJavaInterface());
                    }

                    @Override
                    public boolean accept(MClass enabledLinkType, Stereotype st) {
                        return true;
                    }
                }));

        // Package imports
        SmartConfiguration packageImportsConfig = new SmartConfiguration(
                "JAVA.packageimports",
                Messages.getString("LinkConfiguration.packageimport.description"),
                modelioServices.getImageService().getIcon(PackageImport.class),
                new LinkEditorConfiguration(1, 1, Orientation.Horizontal, new ILinkEditorFilter() {

                    // Horizontal orientation is used for every preset except inheritance, which is
                    // vertical.
                    @Override
                    public boolean isLinkTypeEnabled(MClass mc) {
                        return PackageImport.class.isAssignableFrom(mc.getJavaInterface());
                    }

                    @Override
                    public boolean accept(MClass enabledLinkType, Stereotype st) {
                        return true;
                    }
                }));

        // The order here is the order of presets in the returned list; Arrays.asList gives a
        // fixed-size list, so callers cannot add or remove presets.
        return Arrays.asList(inheritanceConfig, associationConfig, raiseExceptionConfig, elementImportsConfig,packageImportsConfig);
    }

}
