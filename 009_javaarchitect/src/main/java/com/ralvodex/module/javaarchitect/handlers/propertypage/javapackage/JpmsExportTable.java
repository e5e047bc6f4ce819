/*
 * Supplies the lines and the single editable column of the export link table shown for a Java
 * package. Each line pairs the package with either one of its JpmsExportTo dependencies or null,
 * and getLines always ends the list with a null-link line used to add an export. Editing the
 * column creates, retargets or deletes the link and adjusts the package visibility. Adding a link
 * forces protected, and deleting the last link of a package that owns no sub packages makes it
 * private.
 */
package com.ralvodex.module.javaarchitect.handlers.propertypage.javapackage;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.package_.JavaPackage;
import com.ralvodex.module.javaarchitect.api.jmps.infrastructure.dependency.JpmsExportTo;
import com.ralvodex.module.javaarchitect.api.jmps.standard.component.JpmsModule;
import com.ralvodex.module.javaarchitect.handlers.propertypage.jpms.JpmsModelUtils;
import com.ralvodex.module.javaarchitect.handlers.propertypage.jpms.linktable.ILinksTableAccessor;
import com.ralvodex.module.javaarchitect.i18n.Messages;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.modelio.api.modelio.model.IElementFilter;
import org.modelio.api.modelio.model.ModelingSessionRegistry;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Component;
import org.modelio.metamodel.uml.statik.VisibilityMode;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Table to display/edit JPMS exports.
 * <p>
 * Each line contains an export link from the package to a JPMS module, the last line being used to add a new one.
 */
class JpmsExportTable {
    /**
     * exportLink is mutable so that setValue and doDeleteLine can attach a newly created link to
     * the add line, or detach a deleted one, in place.
     */
    static class JpmsExportLine {
        final JavaPackage input;
        JpmsExportTo exportLink;

        public JpmsExportLine(JavaPackage input, JpmsExportTo model) {
            super();
            this.input = input;
            this.exportLink = model;
        }
    }

    static class JpmsExportAccessor implements ILinksTableAccessor<JavaPackage, JpmsExportLine> {
        private static final ColAccess COL = new ColAccess();

        @Override
        public List<ILinksTableAccessor.IColumnAccessor<JavaPackage, JpmsExportLine>> getColumns() {
            return Arrays.asList(COL);
        }

        @Override
        public List<JpmsExportLine> getLines(JavaPackage input) {
            // Only dependencies for which JpmsExportTo.instantiate returns non-null become lines;
            // other dependencies of the package are skipped.
            List<JpmsExportLine> ret = input.getElement().getDependsOnDependency().stream()
                    .map(JpmsExportTo::instantiate)
                    .filter(Objects::nonNull)
                    .map(link -> new JpmsExportLine(input, link))
                    .collect(Collectors.toList());
            // Trailing add line, so a package with two export links yields three lines.
            ret.add(addLine(input));
            return ret;
        }

        @Override
        public JpmsExportLine addLine(JavaPackage input) {
            return new JpmsExportLine(input, null);
        }

        @Override
        public void deleteLine(JavaPackage input, JpmsExportLine line) {
            JpmsExportTable.doDeleteLine(line);
        }

        @Override
        public String getTableTitle() {
            return Messages.getString("JavaPropertyPage.javapackage.export.table.title");
        }
    }

    /**
     * Remove the export link of the line. If the package has no export link and no sub package left, it is made
     * private.
     *
     * @param line
     *            line to edit.
     */
    private static void doDeleteLine(JpmsExportLine line) {
        // The add line has no link, so deleting it only re-checks the package visibility.
        if (line.exportLink != null) {
            line.exportLink.getElement().delete();
            line.exportLink = null;
        }

        // If no export link and no sub package is left, remove the package from exports.
        org.modelio.metamodel.uml.statik.Package pack = line.input.getElement();
        // The package is made private only when no export link and no owned sub package remain;
        // otherwise its visibility is left as it is.
        if (pack.getDependsOnDependency().stream().noneMatch(JpmsExportTo::canInstantiate)
                && pack.getOwnedElement(org.modelio.metamodel.uml.statik.Package.class).isEmpty()) {
            pack.setVisibility(VisibilityMode.PRIVATE);
        }
    }

    private static class ColAccess implements ILinksTableAccessor.IElementColumnAccessor<JavaPackage, JpmsExportLine> {
        @Override
        public MObject getValue(JpmsExportLine model) {
            // The add line shows no target; a link line shows the element the link depends on.
            return model.exportLink == null ? null : model.exportLink.getElement().getDependsOn();
        }

        @Override
        public boolean isEditable(JpmsExportLine model) {
            // A line without a package is editable; otherwise editing follows whether the package
            // element can be modified.
            if (model.input == null)
                return true;
            return model.input.getElement().isModifiable();
        }

        @Override
        public void setValue(JpmsExportLine model, MObject val) {
            // On the add line, choosing an element creates a link in the package's session,
            // impacted by the package and depending on the chosen element, while choosing nothing
            // does nothing.
            if (model.exportLink == null) {
                // There is no link.
                if (val == null)
                    // Do nothing
                    return;

                // Create new link
                model.exportLink = JpmsExportTo.create(ModelingSessionRegistry.getSession(model.input.getElement()));
                model.exportLink.getElement().setImpacted(model.input.getElement());
                model.exportLink.getElement().setDependsOn((ModelElement) val);

                // Visibility must be protected for an export link
                if (model.input.getElement().getVisibility() != VisibilityMode.PROTECTED)
                    model.input.getElement().setVisibility(VisibilityMode.PROTECTED);
            } else {
                // Clearing an existing link's target deletes the whole link through doDeleteLine,
                // which may also make the package private.
                if (val == null) {
                    // Link target deleted.
                    JpmsExportTable.doDeleteLine(model);
                    return;
                }
                // Choosing the same target again is skipped, so no model write happens.
                if (!Objects.equals(model.exportLink.getElement().getDependsOn(), val))
                    // Change link target
                    model.exportLink.getElement().setDependsOn((ModelElement) val);
            }
        }

        /**
         * Returns the metaclass of components.
         */
        @Override
        public Collection<Class<? extends MObject>> getAllowedMetaclasses() {
            return Collections.singleton(Component.class);
        }

        @Override
        public IElementFilter getFilter(JavaPackage input) {
            return element ->
            // Restricted to modules
            JpmsModule.canInstantiate(element)
                    // Excluding the module containing the package
                    && !JpmsModelUtils.isContainedIn(input.getElement(), (Component) element);
        }

        @Override
        public String getLabel(JpmsExportLine model) {
            // The add line shows the add prompt. A link line shows the module's computed Java
            // name, or the target's string form when reading it as a JpmsModule throws, for
            // example when the cast to Component fails.
            if (model.exportLink == null)
                return Messages.getString("JavaPropertyPage.javapackage.export.add");
            ModelElement dependsOn = model.exportLink.getElement().getDependsOn();
            try {
                return JpmsModule.safeInstantiate((Component) dependsOn).computeJavaName();
            } catch (@SuppressWarnings("unused") RuntimeException e) {
                return String.valueOf(dependsOn);
            }
        }

        @Override
        public String getTitle() {
            return Messages.getString("JavaPropertyPage.javapackage.export.column.title");
        }
    }
}
