/*
 * Backs the table of JPMS requires directives on a module's property page. Each line wraps one
 * requires element import owned by the module, and one blank line at the end is used to add a new
 * entry. Accessor builds the lines from the model and supplies three column accessors: the
 * required module, the transitive flag and the static flag. The column setters write to the model
 * through the line's import link and update the line's cached fields, so labels read back without
 * a reload.
 */
package com.ralvodex.module.javaarchitect.handlers.propertypage.jpms.jpmsmodule;

import com.ralvodex.module.javaarchitect.api.jmps.standard.component.JpmsModule;
import com.ralvodex.module.javaarchitect.api.jmps.standard.elementimport.JpmsRequires;
import com.ralvodex.module.javaarchitect.handlers.propertypage.jpms.linktable.ILinksTableAccessor;
import com.ralvodex.module.javaarchitect.i18n.Messages;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IElementFilter;
import org.modelio.api.modelio.model.ModelingSessionRegistry;
import org.modelio.metamodel.uml.statik.Component;
import org.modelio.metamodel.uml.statik.ElementImport;
import org.modelio.metamodel.uml.statik.VisibilityMode;
import org.modelio.vcore.smkernel.mapi.MObject;

class RequiresTable {

    /**
     * Removes the requires import behind a line. A line with no required module or no link is left
     * unchanged, so deleting the blank add line does nothing. Otherwise the link element is
     * deleted from the model and both fields are cleared, which turns the line back into a blank
     * one.
     */
    private static void deleteLine(final LineModel model) {
        if (model.required == null) {
            return;
        }
        if (model.importLink == null) {
            return;
        }
        model.importLink.getElement().delete();
        model.importLink = null;
        model.required = null;

    }

    /**
     * One row of the table: the owning module, the requires link and the flag values read from it.
     * The blank add line has only module set; required and importLink stay null until a target is
     * chosen.
     */
    static class LineModel {
        boolean isStatic;

        boolean isTransitive;

        JpmsModule required;

        JpmsModule module;

        JpmsRequires importLink;

        /**
         * @return true if the line can be modified.
         */
        boolean isEditable() {
            // A line with no owning module counts as editable; otherwise the module element's
            // modifiable state decides.
            if (this.module == null) {
                return true;
            }
            return this.module.getElement().isModifiable();
        }
    }

    /**
     * Column that picks the required module. Its value is the underlying Component, and setting it
     * creates, retargets or deletes the requires link.
     */
    private static class RequiredPackageColumn implements ILinksTableAccessor.IElementColumnAccessor<JpmsModule, LineModel> {

        @Override
        public MObject getValue(final LineModel model) {
            if (model.required == null) {
                return null;
            }
            return model.required.getElement();
        }

        @Override
        public boolean isEditable(final LineModel model) {
            return model.isEditable();
        }

        @Override
        public void setValue(final LineModel model,
                final MObject val) {
            if (Objects.equals(val, getValue(model))) {
                return;
            }
            // Clearing the cell deletes the line's link rather than leaving an import with no
            // target.
            if (val == null) {
                deleteLine(model);
            } else {
                // The cast relies on the picker offering only Component elements that pass the
                // filter below. The wrapper is rebuilt only when the target really changes.
                if (model.required == null || !Objects.equals(model.required.getElement(), val)) {
                    model.required = JpmsModule.safeInstantiate((Component) val);
                }
                // This is the first choice on the blank add line: the link is created in the
                // chosen element's session and owned by the line's module, which addLine always
                // sets. A line that already has a link keeps it, and only its imported element
                // changes.
                if (model.importLink == null) {
                    model.importLink = JpmsRequires.create(ModelingSessionRegistry.getSession(val));
                    model.importLink.getElement().setImportingNameSpace(model.module.getElement());
                }
                model.importLink.getElement().setImportedElement(model.required.getElement());
            }
        }

        @Override
        public Collection<Class<? extends MObject>> getAllowedMetaclasses() {
            return Collections.singleton(Component.class);
        }

        @Override
        public IElementFilter getFilter(final JpmsModule input) {
            // Offers only elements that can be wrapped as a JPMS module, and excludes the edited
            // module so it cannot require itself.
            return element -> JpmsModule.canInstantiate(element) && !Objects.equals(input.getElement(), element);
        }

        @Override
        public String getLabel(final LineModel model) {
            if (model.required == null) {
                return Messages.getString("JavaPropertyPage.jpms.module.require.add");
            }
            return model.required.computeJavaName();
        }

        @Override
        public String getTitle() {
            return Messages.getString("JavaPropertyPage.jpms.module.require.required.title");
        }

    }

    public static class Accessor implements ILinksTableAccessor<JpmsModule, LineModel> {
        /**
         * The column accessors hold no fields, so one shared instance of each serves every table.
         */
        private static final IColumnAccessor<JpmsModule, LineModel> REQUIRED_COLUMN = new RequiredPackageColumn();
        private static final IColumnAccessor<JpmsModule, LineModel> TRANSITIVE_COLUMN = new RequiredTransitiveColumn();
        private static final IColumnAccessor<JpmsModule, LineModel> STATIC_COLUMN = new RequiredStaticColumn();

        @Override
        public List<IColumnAccessor<JpmsModule, LineModel>> getColumns() {
            return Arrays.asList(REQUIRED_COLUMN,
                    TRANSITIVE_COLUMN,
                    STATIC_COLUMN);
        }

        @Override
        public List<LineModel> getLines(final JpmsModule module) {
            final List<LineModel> ret = new ArrayList<>();
            for (final ElementImport importLink : module.getElement().getOwnedImport()) {
                final JpmsRequires requireLink = JpmsRequires.instantiate(importLink);
                // Only imports recognised as requires links whose target wraps as a module become
                // lines; the module's other imports are skipped. A PUBLIC visibility is read as
                // transitive.
                if (requireLink != null && JpmsModule.canInstantiate(importLink.getImportedElement())) {
                    final LineModel l = new LineModel();
                    l.module = module;
                    l.importLink = requireLink;
                    l.isTransitive = importLink.getVisibility() == VisibilityMode.PUBLIC;
                    l.isStatic = requireLink.isStatic();
                    l.required = JpmsModule.safeInstantiate((Component) importLink.getImportedElement());
                    ret.add(l);
                }
            }
            // The blank line is always appended, so a module with two requires yields three lines,
            // the last labelled with the add prompt.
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
            RequiresTable.deleteLine(model);

        }

        @Override
        public String getTableTitle() {
            return Messages.getString("JavaPropertyPage.jpms.module.require.table.title");
        }

    }

    private static class RequiredTransitiveColumn implements
            ILinksTableAccessor.IBooleanColumnAccessor<JpmsModule, LineModel> {

        @Override
        public boolean getValue(final LineModel model) {
            return model.isTransitive;
        }

        @Override
        public void setValue(final LineModel model,
                final boolean val) {
            // Transitive is stored as the import's visibility, with true mapped to PUBLIC and
            // false to PRIVATE, matching how getLines reads it back. This runs only on lines that
            // have a link, because isEditable refuses lines whose importLink is null.
            model.importLink.getElement().setVisibility(val ? VisibilityMode.PUBLIC : VisibilityMode.PRIVATE);
            model.isTransitive = val;
        }

        @Override
        public String getLabel(final LineModel model) {
            if (model.importLink == null) {
                return "";
            }
            return Boolean.toString(model.isTransitive);

        }

        @Override
        public String getTitle() {
            return Messages.getString("JavaPropertyPage.jpms.module.require.transitive.title");
        }

        @Override
        public boolean isEditable(final LineModel model) {
            return model.isEditable() && model.importLink != null;
        }

    }

    private static class RequiredStaticColumn implements ILinksTableAccessor.IBooleanColumnAccessor<JpmsModule, LineModel> {

        @Override
        public boolean getValue(final LineModel model) {
            return model.isStatic;
        }

        @Override
        public void setValue(final LineModel model,
                final boolean val) {
            // Like the transitive column, this relies on isEditable refusing lines without a link.
            // The cached flag is updated after the model, so getLabel shows the new value.
            model.importLink.setStatic(val);
            model.isStatic = val;
        }

        @Override
        public String getLabel(final LineModel model) {
            if (model.importLink == null) {
                return "";
            }
            return Boolean.toString(model.isStatic);
        }

        @Override
        public String getTitle() {
            return Messages.getString("JavaPropertyPage.jpms.module.require.static.title");
        }

        @Override
        public boolean isEditable(final LineModel model) {
            return model.isEditable() && model.importLink != null;
        }

    }
}
