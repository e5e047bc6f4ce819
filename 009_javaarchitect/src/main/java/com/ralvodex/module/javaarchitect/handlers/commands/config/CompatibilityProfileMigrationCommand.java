/*
 * Migrates old Java compatibility-profile data in the open model to the current profile, all in
 * one transaction. actionPerformed creates a Report and opens a transaction, and a private
 * migrator then runs five passes in a fixed order: predefined types, collection tags, template
 * parameters, Javadoc notes and no-code tags. Each pass sorts the owners it finds into changed,
 * not modifiable, and read-only RAMC fragments, and adds tips and warnings to the shared report.
 * The transaction commits only when the report holds no errors. Any non-empty report is then shown
 * in a dialog, and the command is offered only when the generic configuration enables it.
 */
package com.ralvodex.module.javaarchitect.handlers.commands.config;

import com.ralvodex.module.javaarchitect.api.javacompatibility.infrastructure.dependency.JavaStandardDependency;
import com.ralvodex.module.javaarchitect.api.javacompatibility.standard.class_.JavaStandardClass;
import com.ralvodex.module.javaarchitect.api.javacompatibility.standard.datatype.JavaStandardDataType;
import com.ralvodex.module.javaarchitect.api.javacompatibility.standard.elementimport.JavaStandardElementImport;
import com.ralvodex.module.javaarchitect.api.javacompatibility.standard.enumeration.JavaStandardEnumeration;
import com.ralvodex.module.javaarchitect.api.javacompatibility.standard.enumerationliteral.JavaStandardEnumerationLiteral;
import com.ralvodex.module.javaarchitect.api.javacompatibility.standard.feature.JavaStandardFeature;
import com.ralvodex.module.javaarchitect.api.javacompatibility.standard.generalization.JavaStandardGeneralization;
import com.ralvodex.module.javaarchitect.api.javacompatibility.standard.interface_.JavaStandardInterface;
import com.ralvodex.module.javaarchitect.api.javacompatibility.standard.interfacerealization.JavaStandardInterfaceRealization;
import com.ralvodex.module.javaarchitect.api.javacompatibility.standard.operation.JavaStandardOperation;
import com.ralvodex.module.javaarchitect.api.javacompatibility.standard.parameter.JavaStandardParameter;
import com.ralvodex.module.javaarchitect.api.javacompatibility.standard.raisedexception.JavaStandardRaisedException;
import com.ralvodex.module.javaarchitect.api.javaextensions.infrastructure.modelelement.JavaInfrastructureModelElement;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.associationend.JavaStandardAssociationEnd;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.attribute.JavaStandardAttribute;
import com.ralvodex.module.javaarchitect.i18n.Messages;
import com.ralvodex.module.javaarchitect.impl.GenericConfig;
import com.ralvodex.module.javaarchitect.impl.IGeneratorAccess;
import com.ralvodex.module.javaarchitect.impl.JavaArchitectModule;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.modelio.api.modelio.IModelioServices;
import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.modelio.model.IUMLTypes;
import org.modelio.api.module.IModule;
import org.modelio.api.module.command.DefaultModuleCommandHandler;
import org.modelio.api.module.context.IModuleContext;
import org.modelio.api.module.report.Report;
import org.modelio.api.module.report.ReportDialog;
import org.modelio.gproject.project.AbstractGProject;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Note;
import org.modelio.metamodel.uml.infrastructure.NoteType;
import org.modelio.metamodel.uml.infrastructure.TagParameter;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.infrastructure.TaggedValue;
import org.modelio.metamodel.uml.statik.Attribute;
import org.modelio.metamodel.uml.statik.DataType;
import org.modelio.metamodel.uml.statik.Operation;
import org.modelio.metamodel.uml.statik.Parameter;
import org.modelio.metamodel.uml.statik.TemplateParameter;
import org.modelio.module.modelermodule.api.code.standard.associationend.MMStandardAssociationEnd;
import org.modelio.module.modelermodule.api.code.standard.attribute.MMStandardAttribute;
import org.modelio.module.modelermodule.api.code.standard.parameter.MMStandardParameter;
import org.modelio.module.modelermodule.api.default_.infrastructure.modelelement.MMInfrastructureModelElement;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Command to migrate compatibility profile instances in the model.
 * <p>
 * Remove abusively defined predefined types.
 */
public class CompatibilityProfileMigrationCommand extends DefaultModuleCommandHandler {
    /** Report category. */
    private static final String CATEGORY = Messages.getString("category.migration");

    /**
     * The report is shared by the migration, the two catch blocks and the closing dialog. An
     * exception from migrate skips both commit and rollback, and the error is added to the same
     * report, so the user still sees it in the dialog.
     */
    @Override
    public void actionPerformed(List<MObject> selectedElements, IModule module) {
        IModuleContext moduleContext = module.getModuleContext();

        final Report report = new Report(Messages.getString("migration.report"));
        // Try-with-resources closes the transaction on every path, including when migrate throws
        // before commit or rollback is reached.
        try (ITransaction t = moduleContext.getModelingSession().createTransaction("Migration")) {
            new CompatibilityProfileMigrator(report).migrate(moduleContext);
            // The migrator itself adds only tips and warnings. Since the report is new, the
            // rollback branch is taken only if something else leaves errors in it.
            boolean hasErrors = report.hasErrors();
            if (!hasErrors) {
                t.commit();
            } else {
                t.rollback();
            }
        } catch (final RuntimeException e) {
            moduleContext.getLogService().error(e);
            report.addError(
                    "M0066",
                    CATEGORY,
                    Messages.getString("M0066", e.toString()));
        } catch (final Exception e) {
            moduleContext.getLogService().error(e);
            report.addError(
                    "M0067",
                    CATEGORY,
                    Messages.getString("M0067", e.getMessage()));
        }

        // When there was nothing to migrate and nothing failed, the report is empty and no dialog
        // opens.
        if (!report.getEntries().isEmpty()) {
            final IModelioServices modelioServices = moduleContext.getModelioServices();
            // SWT's Display.getCurrent() returns null when called off a UI thread, so this line
            // assumes the command runs on the SWT UI thread.
            final Shell current = Display.getCurrent().getActiveShell();
            final ReportDialog dlg = new ReportDialog(current, moduleContext.getModelingSession(), modelioServices.getNavigationService(),
                    report);
            dlg.open();
        }
    }

    /**
     * The command is hidden unless the display-migration-command option is on in GenericConfig,
     * and then it still has to pass the base handler's checks. The cast means the module must be a
     * JavaArchitectModule.
     */
    @Override
    public boolean accept(List<MObject> selectedElements, IModule module) {

        final IGeneratorAccess gen = ((JavaArchitectModule) module).getGenerator();
        if (! gen.getConfig(GenericConfig.class).isDisplayMigrationCommandOn())
            return false;

        if (! super.accept(selectedElements, module))
            return false;

        return true;
    }

    @Override
    public boolean isActiveFor(List<MObject> selectedElements, IModule module) {
        if (! super.isActiveFor(selectedElements, module))
            return false;

        return true;
    }

    /**
     * Holds the report that every pass appends to. Each pass reads the tag or note occurrences
     * that exist at the moment it runs, so changes made by an earlier pass are visible to the
     * later ones.
     */
    private static final class CompatibilityProfileMigrator {
        private final Report report;

        /**
         * Each replace call adds its own report entries under the old type's name, so one
         * migration can produce several tips and warnings.
         */
        @SuppressWarnings("deprecation")
        public void migrate(IModuleContext moduleContext) {
            IModelingSession session = moduleContext.getModelingSession();
            IUMLTypes umlTypes = session.getModel().getUmlTypes();

            migrateFakePredefinedTypes(umlTypes);
            migrateCollections();
            migrateTemplateParameter(session);
            migrateJavadocNotes();
            migrateJavaNoCodeTags();
        }

        /**
         * Re-points every tagged value of oldType to newType and keeps its parameters. The loop
         * walks a copy because setDefinition changes the definition behind the occurrence list
         * being walked. The tip counts tagged values, not owners, so an element carrying two such
         * tags counts twice.
         */
        private void replaceTagType(TagType oldType, TagType newType) {
            List<MObject> unmodifiedElements = new ArrayList<>();
            List<MObject> modifiedElements = new ArrayList<>();
            Set<String> ramcs = new HashSet<>();

            for (TaggedValue tag : new ArrayList<>(oldType.getTagOccurence())) {
                ModelElement owner = tag.getAnnoted();
                // Owners that cannot be changed are skipped and their tags are left alone. RAMC
                // owners are recorded by fragment id, and the set keeps each id once. Example:
                // three tags from one RAMC fragment "f" give one id, "f", while other locked
                // owners are listed one by one so the warning can link to them.
                if (! owner.isModifiable()) {
                    if (owner.getStatus().isRamc()) {
                        ramcs.add(AbstractGProject.getProject(owner).getFragment(owner).getId());
                    } else {
                        unmodifiedElements.add(owner);
                    }
                    continue;
                }
                tag.setDefinition(newType);
                modifiedElements.add(tag);
            }

            // Up to three entries are added, each only when its collection is non-empty: a tip
            // with the count changed, a warning with the locked elements attached, and a warning
            // listing the RAMC fragment ids joined by ", ".
            if (! modifiedElements.isEmpty())
                report.addTip(
                        "M0100",
                        CATEGORY,
                        Messages.getString("M0100", oldType.getName(), modifiedElements.size()));
            if (! unmodifiedElements.isEmpty())
                report.addWarning(
                        "M0101",
                        CATEGORY,
                        Messages.getString("M0101", oldType.getName(), unmodifiedElements.size()),
                        unmodifiedElements.toArray(new MObject[0]));

            if (! ramcs.isEmpty())
                report.addWarning(
                        "M0102",
                        CATEGORY,
                        Messages.getString("M0102", oldType.getName(), ramcs.stream().collect(Collectors.joining(", "))));
        }

        /**
         * Migrate a tag to set Attribute/parameter type references
         *
         * @param tagType the tag type to migrate
         * @param oldType the wrong value
         * @param newType the good value
         */
        private void replaceFakePredefinedType(TagType tagType, DataType oldType, DataType newType) {
            // An owner counts as modified only when it is an Attribute or a Parameter whose type
            // equals oldType. Other owners keep their tag and appear in no count. A locked owner,
            // however, is reported whatever its type, so it is warned about once per pass over
            // that tag type.
            List<MObject> unmodifiedElements = new ArrayList<>();
            List<MObject> modifiedElements = new ArrayList<>();
            Set<String> ramcs = new HashSet<>();

            for (TaggedValue tag : new ArrayList<>(tagType.getTagOccurence())) {
                ModelElement owner = tag.getAnnoted();
                if (! owner.isModifiable()) {
                    if (owner.getStatus().isRamc()) {
                        ramcs.add(AbstractGProject.getProject(owner).getFragment(owner).getId());
                    } else {
                        unmodifiedElements.add(owner);
                    }
                    continue;
                }

                // The type is changed first and the tag is deleted afterwards. Deleting it is what
                // stops a later pass over the same tag type from seeing this owner again.
                if (owner instanceof Attribute && Objects.equals(oldType, ((Attribute) owner).getType())) {
                    ((Attribute) owner).setType(newType);
                    tag.delete();
                    modifiedElements.add(owner);
                } else if (owner instanceof Parameter && Objects.equals(oldType, ((Parameter) owner).getType())) {
                    ((Parameter) owner).setType(newType);
                    tag.delete();
                    modifiedElements.add(owner);
                }
            }

            if (! modifiedElements.isEmpty())
                report.addTip(
                        "M0200",
                        CATEGORY,
                        Messages.getString("M0200", tagType.getName(), modifiedElements.size()));

            if (! unmodifiedElements.isEmpty())
                report.addWarning(
                        "M0201",
                        CATEGORY,
                        Messages.getString("M0201", tagType.getName(), unmodifiedElements.size()),
                        unmodifiedElements.toArray(new MObject[0]));

            if (! ramcs.isEmpty())
                report.addWarning(
                        "M0202",
                        CATEGORY,
                        Messages.getString("M0202", tagType.getName(), ramcs.stream().collect(Collectors.joining(", "))));
        }

        /**
         * Migrate the Java Template parameters from tagged values to true parameter elements.
         *
         * @param session current modeling session
         */
        private void migrateTemplateParameter(IModelingSession session) {
            // Turns each template-parameters tag on an Operation into real TemplateParameter
            // elements, one per tag parameter and in the tag's order, each named by the
            // parameter's value. Example: values "K" and "V" become template parameters K and V on
            // the operation, and the tag is deleted. A tag with no values is still deleted and
            // still counted. Tags on owners that are not operations are kept and not reported.
            TagType tagType = JavaStandardOperation.MdaTypes.JAVATEMPLATEPARAMETERS_TAGTYPE_ELT;
            List<MObject> unmodifiedElements = new ArrayList<>();
            List<MObject> modifiedElements = new ArrayList<>();
            Set<String> ramcs = new HashSet<>();

            for (TaggedValue tag : new ArrayList<>(tagType.getTagOccurence())) {
                ModelElement owner = tag.getAnnoted();
                if (! owner.isModifiable()) {
                    if (owner.getStatus().isRamc()) {
                        ramcs.add(AbstractGProject.getProject(owner).getFragment(owner).getId());
                    } else {
                        unmodifiedElements.add(owner);
                    }
                    continue;
                }

                if (owner instanceof Operation) {
                    Operation ownerOperation = (Operation) owner;

                    for (TagParameter tagParameter : tag.getActual()) {
                        // The element is created through the session's model factory.
                        // setParameterizedOperation is what attaches it to the owning operation.
                        TemplateParameter templateParameter = session.getModel().createTemplateParameter();
                        templateParameter.setName(tagParameter.getValue());
                        templateParameter.setParameterizedOperation(ownerOperation);
                    }

                    tag.delete();
                    modifiedElements.add(owner);
                }
            }

            if (! modifiedElements.isEmpty())
                report.addTip(
                        "M0300",
                        CATEGORY,
                        Messages.getString("M0300", tagType.getName(), modifiedElements.size()));

            if (! unmodifiedElements.isEmpty())
                report.addWarning(
                        "M0301",
                        CATEGORY,
                        Messages.getString("M0301", tagType.getName(), unmodifiedElements.size()),
                        unmodifiedElements.toArray(new MObject[0]));

            if (! ramcs.isEmpty())
                report.addWarning(
                        "M0302",
                        CATEGORY,
                        Messages.getString("M0302", tagType.getName(), ramcs.stream().collect(Collectors.joining(", "))));
        }

        /**
         * @param report the report receiving the migration entries
         */
        public CompatibilityProfileMigrator(final Report report) {
            this.report = report;
        }

        /**
         * Moves the ten Javadoc note types of the compatibility profile to the description note
         * type. Each call reports separately under its own old note type name.
         */
        private void migrateJavadocNotes() {
            replaceNoteType(JavaStandardDependency.MdaTypes.JAVADOC_NOTETYPE_ELT, MMInfrastructureModelElement.MdaTypes.DESCRIPTION_NOTETYPE_ELT);
            replaceNoteType(JavaStandardClass.MdaTypes.JAVADOC_NOTETYPE_ELT, MMInfrastructureModelElement.MdaTypes.DESCRIPTION_NOTETYPE_ELT);
            replaceNoteType(JavaStandardDataType.MdaTypes.JAVADOC_NOTETYPE_ELT, MMInfrastructureModelElement.MdaTypes.DESCRIPTION_NOTETYPE_ELT);
            replaceNoteType(JavaStandardElementImport.MdaTypes.JAVADOC_NOTETYPE_ELT, MMInfrastructureModelElement.MdaTypes.DESCRIPTION_NOTETYPE_ELT);
            replaceNoteType(JavaStandardEnumeration.MdaTypes.JAVADOC_NOTETYPE_ELT, MMInfrastructureModelElement.MdaTypes.DESCRIPTION_NOTETYPE_ELT);
            replaceNoteType(JavaStandardEnumerationLiteral.MdaTypes.JAVADOC_NOTETYPE_ELT, MMInfrastructureModelElement.MdaTypes.DESCRIPTION_NOTETYPE_ELT);
            replaceNoteType(JavaStandardFeature.MdaTypes.JAVADOC_NOTETYPE_ELT, MMInfrastructureModelElement.MdaTypes.DESCRIPTION_NOTETYPE_ELT);
            replaceNoteType(JavaStandardInterface.MdaTypes.JAVADOC_NOTETYPE_ELT, MMInfrastructureModelElement.MdaTypes.DESCRIPTION_NOTETYPE_ELT);
            replaceNoteType(JavaStandardParameter.MdaTypes.JAVADOC_NOTETYPE_ELT, MMInfrastructureModelElement.MdaTypes.DESCRIPTION_NOTETYPE_ELT);
            replaceNoteType(JavaStandardRaisedException.MdaTypes.JAVADOC_NOTETYPE_ELT, MMInfrastructureModelElement.MdaTypes.DESCRIPTION_NOTETYPE_ELT);
        }

        /**
         * Moves the type tags on association ends, attributes and parameters to the Java
         * collection-interface tags. The parameter target is fully qualified because the imported
         * JavaStandardParameter belongs to the compatibility package.
         */
        private void migrateCollections() {
            replaceTagType(MMStandardAssociationEnd.MdaTypes.TYPE_TAGTYPE_ELT, JavaStandardAssociationEnd.MdaTypes.JAVACOLLECTIONINTERFACE_TAGTYPE_ELT);
            replaceTagType(MMStandardAttribute.MdaTypes.TYPE_TAGTYPE_ELT, JavaStandardAttribute.MdaTypes.JAVACOLLECTIONINTERFACE_TAGTYPE_ELT);
            replaceTagType(MMStandardParameter.MdaTypes.TYPE_TAGTYPE_ELT, com.ralvodex.module.javaarchitect.api.javaextensions.standard.parameter.JavaStandardParameter.MdaTypes.JAVACOLLECTIONINTERFACE_TAGTYPE_ELT);
        }

        /**
         * Retypes each note of oldType to newType by calling setModel, and walks a copy of the
         * list because retyping changes oldType's element list. Counts are of notes, and an owner
         * is checked through the note's subject.
         */
        private void replaceNoteType(NoteType oldType, NoteType newType) {
            List<MObject> unmodifiedElements = new ArrayList<>();
            List<MObject> modifiedElements = new ArrayList<>();
            Set<String> ramcs = new HashSet<>();

            for (Note note : new ArrayList<>(oldType.getElement())) {
                ModelElement owner = note.getSubject();
                if (! owner.isModifiable()) {
                    if (owner.getStatus().isRamc()) {
                        ramcs.add(AbstractGProject.getProject(owner).getFragment(owner).getId());
                    } else {
                        unmodifiedElements.add(owner);
                    }
                    continue;
                }
                note.setModel(newType);
                modifiedElements.add(note);
            }

            if (! modifiedElements.isEmpty())
                report.addTip(
                        "M0400",
                        CATEGORY,
                        Messages.getString("M0400", oldType.getName(), modifiedElements.size()));
            if (! unmodifiedElements.isEmpty())
                report.addWarning(
                        "M0401",
                        CATEGORY,
                        Messages.getString("M0401", oldType.getName(), unmodifiedElements.size()),
                        unmodifiedElements.toArray(new MObject[0]));

            if (! ramcs.isEmpty())
                report.addWarning(
                        "M0402",
                        CATEGORY,
                        Messages.getString("M0402", oldType.getName(), ramcs.stream().collect(Collectors.joining(", "))));
        }

        /**
         * Runs four tag-to-type pairs for attributes and then the same four for parameters. The
         * attribute class is fully qualified because the imported JavaStandardAttribute belongs to
         * the extensions package. The JAVALONG tag is used twice: first FLOAT becomes DOUBLE, then
         * INTEGER becomes LONG. For example, a FLOAT attribute with that tag becomes DOUBLE and
         * loses the tag, so the INTEGER pass never sees it.
         */
        private void migrateFakePredefinedTypes(IUMLTypes umlTypes) {
            replaceFakePredefinedType(
                    com.ralvodex.module.javaarchitect.api.javacompatibility.standard.attribute.JavaStandardAttribute.MdaTypes.JAVABYTE_TAGTYPE_ELT,
                    umlTypes.getINTEGER(),
                    umlTypes.getBYTE());
            replaceFakePredefinedType(
                    com.ralvodex.module.javaarchitect.api.javacompatibility.standard.attribute.JavaStandardAttribute.MdaTypes.JAVALONG_TAGTYPE_ELT,
                    umlTypes.getFLOAT(),
                    umlTypes.getDOUBLE());
            replaceFakePredefinedType(
                    com.ralvodex.module.javaarchitect.api.javacompatibility.standard.attribute.JavaStandardAttribute.MdaTypes.JAVALONG_TAGTYPE_ELT,
                    umlTypes.getINTEGER(),
                    umlTypes.getLONG());
            replaceFakePredefinedType(
                    com.ralvodex.module.javaarchitect.api.javacompatibility.standard.attribute.JavaStandardAttribute.MdaTypes.JAVASHORT_TAGTYPE_ELT,
                    umlTypes.getINTEGER(),
                    umlTypes.getSHORT());

            replaceFakePredefinedType(JavaStandardParameter.MdaTypes.JAVABYTE_TAGTYPE_ELT, umlTypes.getINTEGER(), umlTypes.getBYTE());
            replaceFakePredefinedType(JavaStandardParameter.MdaTypes.JAVALONG_TAGTYPE_ELT, umlTypes.getFLOAT(), umlTypes.getDOUBLE());
            replaceFakePredefinedType(JavaStandardParameter.MdaTypes.JAVALONG_TAGTYPE_ELT, umlTypes.getINTEGER(), umlTypes.getLONG());
            replaceFakePredefinedType(JavaStandardParameter.MdaTypes.JAVASHORT_TAGTYPE_ELT, umlTypes.getINTEGER(), umlTypes.getSHORT());
        }

        /**
         * Moves the old no-code tags on generalizations and interface realizations to the single
         * no-code tag type of the infrastructure model element.
         */
        private void migrateJavaNoCodeTags() {
            replaceTagType(JavaStandardGeneralization.MdaTypes._JAVANOCODE_TAGTYPE_ELT, JavaInfrastructureModelElement.MdaTypes.JAVANOCODE_TAGTYPE_ELT);
            replaceTagType(JavaStandardInterfaceRealization.MdaTypes._JAVANOCODE_TAGTYPE_ELT, JavaInfrastructureModelElement.MdaTypes.JAVANOCODE_TAGTYPE_ELT);
        }

    }
}
