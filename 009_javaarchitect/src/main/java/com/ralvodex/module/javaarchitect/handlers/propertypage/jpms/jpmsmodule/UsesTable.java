/*
 * Backs the table of JPMS uses directives on a module's property page, where a used service is
 * stored in one of two forms. A service interface becomes a RequiredInterface attached to a
 * JpmsPort in the module's internal structure. A service class becomes a JpmsUses element import
 * owned by the module. Each LineModel holds whichever links back its entry, and the single column
 * setter switches a line between the two forms by removing the other one first. Lines list
 * interface-based entries, then class-based ones, then a blank add line.
 */
package com.ralvodex.module.javaarchitect.handlers.propertypage.jpms.jpmsmodule;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.class_.JavaClass;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.interface_.JavaInterface;
import com.ralvodex.module.javaarchitect.api.jmps.standard.component.JpmsModule;
import com.ralvodex.module.javaarchitect.api.jmps.standard.elementimport.JpmsUses;
import com.ralvodex.module.javaarchitect.api.jmps.standard.port.JpmsPort;
import com.ralvodex.module.javaarchitect.handlers.propertypage.jpms.linktable.ILinksTableAccessor;
import com.ralvodex.module.javaarchitect.i18n.Messages;
import com.ralvodex.module.javaarchitect.impl.JavaArchitectModule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IElementFilter;
import org.modelio.api.modelio.model.ModelingSessionRegistry;
import org.modelio.metamodel.uml.statik.ElementImport;
import org.modelio.metamodel.uml.statik.Interface;
import org.modelio.metamodel.uml.statik.NameSpace;
import org.modelio.metamodel.uml.statik.Port;
import org.modelio.metamodel.uml.statik.RequiredInterface;
import org.modelio.vcore.smkernel.mapi.MObject;

class UsesTable {

    private static final ILinksTableAccessor.IColumnAccessor<JpmsModule, LineModel> USED_SERVICE_COLUMN = new UsedServiceColumn();

    /**
     * Each helper returns early when its link is absent. Calling both therefore clears a line of
     * either form and leaves a blank line unchanged.
     */
    private static void deleteLine(final LineModel model) {
        deleteRequiredInterface(model);
        deleteUsedClass(model);

    }

    private static void deleteUsedClass(final LineModel model) {
        if (model.useClasslink == null) {
            return;
        }
        model.useClasslink.getElement().delete();
        model.useClasslink = null;
        model.reqClass = null;
    }

    /**
     * One RequiredInterface can list several interfaces, and getLines makes one line per
     * interface, so several lines may share reqLolipop and jport. Only this line's interface is
     * removed. The lollipop is deleted once it lists none, and the port once it neither provides
     * nor requires anything, so other lines sharing them keep their entries.
     */
    private static void deleteRequiredInterface(final LineModel model) {
        if (model.jport == null) {
            return;
        }
        if (model.reqLolipop == null) {
            return;
        }
        final MObject requiredEl = model.getRequiredEl();
        if (requiredEl != null) {
            model.reqLolipop.getRequiredElement().remove(model.getRequiredEl());
        }

        if (model.reqLolipop.getRequiredElement().isEmpty()) {
            model.reqLolipop.delete();
            model.reqLolipop = null;
        }
        if (model.jport.getElement().getProvided().isEmpty() && model.jport.getElement().getRequired().isEmpty()) {
            model.jport.getElement().delete();
            model.jport = null;
        }
        model.reqInterface = null;
        model.reqClass = null;
    }

    /**
     * A line without a module counts as editable; otherwise the module element's modifiable state
     * decides.
     */
    static boolean isLineEditable(final LineModel model) {
        if (model.module == null) {
            return true;
        }
        return model.module.getElement().isModifiable();
    }

    /**
     * One row of the table. An interface service sets reqLolipop, jport and reqInterface; a class
     * service sets useClasslink and reqClass; the blank add line has only module set.
     */
    static class LineModel {
        RequiredInterface reqLolipop;

        JpmsUses useClasslink;

        JpmsPort jport;

        JpmsModule module;

        JavaInterface reqInterface;

        JavaClass reqClass;

        /**
         * Returns the service element shown in the cell, preferring the interface when both are
         * set, or null for the blank line.
         */
        public MObject getRequiredEl() {
            if (reqInterface != null) {
                return reqInterface.getElement();
            }
            if (reqClass != null) {
                return reqClass.getElement();
            }
            return null;
        }
    }

    private static class UsedServiceColumn implements ILinksTableAccessor.IElementColumnAccessor<JpmsModule, LineModel> {

        @Override
        public MObject getValue(final LineModel model) {
            return model.getRequiredEl();
        }

        @Override
        public boolean isEditable(final LineModel model) {
            return isLineEditable(model);
        }

        @Override
        public void setValue(final LineModel model,
                final MObject val) {
            // Captured before any removal, so the interface branch can still take the previous
            // interface out of an existing lollipop.
            final MObject oldVal = getValue(model);
            if (Objects.equals(val, oldVal)) {
                return;
            }
            // Clearing the cell removes the line's links of either form.
            if (val == null) {
                deleteLine(model);
            } else if (val instanceof Interface) {
                // Service interface
                deleteUsedClass(model);

                // A line switching from a class service has already dropped its import above. The
                // port is created once, in the chosen element's session, and added to the module's
                // internal structure; later edits of the same line reuse it.
                if (model.jport == null) {

                    model.jport = JpmsPort.create(ModelingSessionRegistry.getSession(val));
                    model.module.getElement().getInternalStructure().add(model.jport.getElement());
                }

                if (model.reqLolipop == null) {

                    // A new lollipop is created through the module's own modeling session and
                    // attached as a requirement of the port. An existing one is retargeted
                    // instead. For example, changing a line from interface A to B removes A and
                    // adds B, and leaves any other interfaces it lists in place.
                    model.reqLolipop = JavaArchitectModule.getInstance().getModuleContext().getModelingSession()
                            .getModel().createRequiredInterface();
                    model.jport.getElement().getRequired().add(model.reqLolipop);
                } else if (oldVal != null) {
                    model.reqLolipop.getRequiredElement().remove(oldVal);
                }
                model.reqLolipop.getRequiredElement().add((Interface) val);
                model.reqInterface = JavaInterface.safeInstantiate((Interface) val);
            } else {
                // Service class
                deleteRequiredInterface(model);
                // Any non-interface value is treated as a class, since the allowed metaclasses
                // admit only interfaces and classes. The interface form is removed first, and an
                // existing import is retargeted rather than recreated.
                if (model.useClasslink == null) {
                    model.useClasslink = JpmsUses.create(ModelingSessionRegistry.getSession(val));
                }
                model.useClasslink.getElement().setImportedElement((NameSpace) val);
                model.useClasslink.getElement().setImportingNameSpace(model.module.getElement());
                model.reqClass = JavaClass.instantiate((org.modelio.metamodel.uml.statik.Class) val);
            }
        }

        @Override
        public Collection<Class<? extends MObject>> getAllowedMetaclasses() {
            return Arrays.asList(Interface.class, org.modelio.metamodel.uml.statik.Class.class);
        }

        @Override
        public IElementFilter getFilter(final JpmsModule input) {
            // Accepts any element that wraps as a Java interface or a Java class. The edited
            // module itself is not consulted.
            return element -> JavaInterface.canInstantiate(element) || JavaClass.canInstantiate(element);
        }

        @Override
        public String getLabel(final LineModel model) {
            // No interface and no class link marks the blank add line.
            if (model.reqInterface == null && model.useClasslink == null) {
                return Messages.getString("JavaPropertyPage.jpms.module.uses.add");
            }
            if (model.reqInterface != null) {
                return model.reqInterface.computeJavaName();
            }
            // Reached only for class lines, where reqClass is set together with useClasslink.
            return model.reqClass.computeJavaName();
        }

        @Override
        public String getTitle() {
            return Messages.getString("JavaPropertyPage.jpms.module.uses.used.title");
        }

    }

    public static class Accessor implements ILinksTableAccessor<JpmsModule, LineModel> {
        @Override
        public List<IColumnAccessor<JpmsModule, LineModel>> getColumns() {
            return Arrays.asList(USED_SERVICE_COLUMN);
        }

        @Override
        public List<LineModel> getLines(final JpmsModule module) {
            final List<LineModel> ret = new ArrayList<>();
            // Interface-based lines: only ports recognised as JpmsPort count. Each Java interface
            // listed by each of their required interfaces gives its own line, which shares the
            // port and lollipop with its siblings.
            for (final Port port : module.getElement().getInternalStructure(Port.class)) {
                final JpmsPort jport = JpmsPort.instantiate(port);

                if (jport != null) {
                    for (final RequiredInterface reqLink : port.getRequired()) {
                        for (final Interface required : reqLink.getRequiredElement()) {
                            final JavaInterface jinterface = JavaInterface.instantiate(required);
                            if (jinterface != null) {
                                final LineModel l = new LineModel();
                                l.module = module;
                                l.jport = jport;
                                l.reqInterface = jinterface;
                                l.reqLolipop = reqLink;
                                ret.add(l);
                            }
                        }
                    }
                }
            }
            // Class-based lines come from the module's JpmsUses imports whose target is a Java
            // class; imports of any other kind are skipped.
            for (final ElementImport elImport : module.getElement().getOwnedImport()) {
                final JpmsUses useProxy = JpmsUses.instantiate(elImport);

                if (useProxy != null) {
                    if (JavaClass.canInstantiate(elImport.getImportedElement())) {
                        final LineModel l = new LineModel();
                        l.module = module;
                        l.useClasslink = useProxy;
                        l.reqClass = JavaClass.instantiate((org.modelio.metamodel.uml.statik.Class) elImport
                                .getImportedElement());
                        ret.add(l);
                    }
                }

            }

            // The blank add line always comes last, after both kinds of entries.
            ret.add(addLine(module));
            return ret;
        }

        @Override
        public LineModel addLine(final JpmsModule input) {
            final LineModel l = new LineModel();
            l.module = input;
            return l;
        }

        @Override
        public void deleteLine(final JpmsModule input,
                final LineModel model) {
            UsesTable.deleteLine(model);

        }

        @Override
        public String getTableTitle() {
            return Messages.getString("JavaPropertyPage.jpms.module.uses.table.title");
        }

    }
}
