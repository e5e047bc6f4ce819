/*
 * Builds the form pages and fields of the GDPR property panel. The form first asks
 * createFieldPages for its pages, which exist only for elements carrying the GDPR element
 * stereotype. It then calls createFields for each page, and the page id picks the content. The
 * main page holds the Name attribute and the properties of each applied PrivacizModel stereotype
 * and its ancestors. The description page holds one note editor. Building a field for a single
 * attribute or property definition is left to the inherited factory methods.
 */
package com.ralvodex.module.privacizmodel.handlers.propertypage;

import com.ralvodex.module.privacizmodel.api.general.archimate.archimateabstractelement.GDPRElement;
import com.ralvodex.module.privacizmodel.i18n.Messages;
import com.ralvodex.module.privacizmodel.impl.PrivacizModelModule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.modelio.api.ui.form.AbstractFieldFactory;
import org.modelio.api.ui.form.FormFieldPage;
import org.modelio.api.ui.form.fields.IField;
import org.modelio.api.ui.form.fields.NoteField;
import org.modelio.api.ui.form.models.NoteFieldData;
import org.modelio.metamodel.mda.ModuleComponent;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyTableDefinition;

class GenericFieldFactory extends AbstractFieldFactory
{

    /**
     * Page ids tested in createFields; they must differ from each other and from -1, the value
     * used for a null page.
     */
    private static final int MAIN_PAGE = 1;
    private static final int DESCRIPTION_PAGE = 2;

    /**
     * Constructor.
     */
    GenericFieldFactory()
    {
        // Takes its context from the module singleton, so the module instance must already exist
        // when the factory is built.
        super(PrivacizModelModule.getInstance().getModuleContext());
    }

    @Override
    public List<FormFieldPage> createFieldPages(final ModelElement input)
    {
        if (input.isStereotyped(GDPRElement.MdaTypes.STEREOTYPE_ELT))
        {
            PropertyFormFieldPage mainPage = new PropertyFormFieldPage(MAIN_PAGE, Messages.getString("GDPRProperties.page1.label"), null);
            PropertyFormFieldPage descPage = new PropertyFormFieldPage(DESCRIPTION_PAGE, Messages.getString("GDPRProperties.page2.label"), null);
            return Arrays.<FormFieldPage> asList(mainPage, descPage);
        }
        return Collections.<FormFieldPage> emptyList();
    }

    @Override
    public List<IField> createFormFields(FormToolkit toolkit, Composite parent, ModelElement input, Stereotype stereo)
    {
        List<IField> fields = new ArrayList<>();
        PropertyTableDefinition ptype = stereo.getDefinedTable();
        // A stereotype with no property table adds no fields; otherwise one field is built for
        // each owned property definition, in table order.
        if (ptype != null)
        {
            for (PropertyDefinition pdef : ptype.getOwned())
            {
                fields.add(createFormField(toolkit, parent, input, pdef));
            }
        }
        return fields;
    }

    @Override
    public List<IField> createFields(FormToolkit toolkit, Composite parent, ModelElement input, FormFieldPage page)
    {
        // A null page maps to -1, which matches no case and yields an empty field list.
        switch (page != null ? page.getId() : -1)
        {
        case MAIN_PAGE:
            return createMainPage(toolkit, parent, input);
        case DESCRIPTION_PAGE:
            return createDescriptionPage(toolkit, parent, input);
        default:
            return Collections.emptyList();
        }
    }

    private List<IField> createMainPage(FormToolkit toolkit, Composite parent, ModelElement input)
    {
        List<IField> fields = new ArrayList<>();

        fields.add(createMAttributeField(toolkit, parent, input, input.getMClass().getAttribute("Name")));

        // Get applied stereotypes, look for those of the current module.

        for (Stereotype stereo : input.getExtension())
        {
            ModuleComponent module = stereo.getModule();

            // Only stereotypes of the module named PrivacizModel add fields; stereotypes of other
            // modules applied to the same element are skipped.
            if (module != null && module.getName().equals("PrivacizModel"))
            {
                // Go up the hierarchy and create the fields of all the ancestors.

                for (Stereotype hStereotype : findStereotypeHierarchy(stereo))
                {
                    // Fields are added from the applied stereotype up to its root, so a child's
                    // properties come before inherited ones; an ancestor shared by two applied
                    // stereotypes adds its fields once for each.
                    fields.addAll(createFormFields(toolkit, parent, input, hStereotype));
                }
            }
        }

        return fields;
    }

    private List<IField> createDescriptionPage(FormToolkit toolkit, Composite parent, ModelElement input)
    {
        List<IField> fields = new ArrayList<>();

        // description field
        NoteFieldData model = new NoteFieldData(PrivacizModelModule.getInstance().getModuleContext().getModelingSession(), input,
                "ModelerModule", "description", "plain");
        // The note is bound to the element's ModelerModule 'description' note type with the
        // 'plain' argument, through the module's modeling session.
        NoteField field = new NoteField(toolkit, parent, model);

        // set field size
        GridData layoutData = new GridData(GridData.FILL, GridData.FILL, true, true);
        // The hints give the note editor a 100 by 100 preferred size, while FILL with grab on both
        // axes lets it take the rest of the page.
        layoutData.widthHint = 100;
        layoutData.heightHint = 100;
        Composite cField = field.getComposite();
        cField.setLayoutData(layoutData);
        fields.add(field);
        return fields;
    }

    /**
     * @param stereo the extremity stereotype
     * @return a stereotype hierarchy, starting with <code>stereo</code> itself, up to the root stereotype.
     */
    private List<Stereotype> findStereotypeHierarchy(Stereotype stereo)
    {
        List<Stereotype> result = new ArrayList<>();

        // Go up the hierarchy and collect all the ancestors.

        Stereotype current = stereo;
        // Follows parent links until getParent returns null, so the root comes last; e.g. C with
        // parent B, whose parent is A, gives [C, B, A].
        while (current != null)
        {
            result.add(current);
            current = current.getParent();
        }

        return result;
    }

    /**
     * Our form field pages.
     */
    private static final class PropertyFormFieldPage implements FormFieldPage
    {
        /**
         * Both pages are created with a null image, so getImage returns null for them.
         */
        private int id;
        private String label;
        private Image image;

        public PropertyFormFieldPage(int id, String label, Image image)
        {
            this.id = id;
            this.label = label;
            this.image = image;
        }

        @Override
        public int getId()
        {
            return this.id;
        }

        @Override
        public Image getImage()
        {
            return this.image;
        }

        @Override
        public String getLabel()
        {
            return this.label;
        }
    }

}
