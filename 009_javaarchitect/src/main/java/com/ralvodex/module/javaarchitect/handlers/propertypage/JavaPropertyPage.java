/*
 * Builds the Java property page by pairing each panel provider of the module with an element scope
 * that selects which model elements it handles, then keeps the shown panel in step with the model.
 * The constructor first adds a model listener to the modeling session, then registers providers in
 * three groups: stereotyped Java elements, plain UML elements with a null stereotype, and a final
 * catch-all for any model element. Each model change re-applies the current input on the UI
 * thread. Dispose removes that listener before handing off to the superclass, so construction and
 * disposal must come in pairs.
 */
package com.ralvodex.module.javaarchitect.handlers.propertypage;

import com.ralvodex.module.javaarchitect.api.javacompatibility.standard.artifact.JarFile;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.associationend.JavaAssociationEndProperty;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.attribute.JavaAttributeProperty;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.class_.JavaAnnotation;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.class_.JavaClass;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.class_.JavaRecord;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.component.JavaComponent;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.datatype.JavaDataType;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.enumeration.JavaEnumeration;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.interface_.JavaInterface;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.package_.JavaPackage;
import com.ralvodex.module.javaarchitect.api.jmps.standard.component.JpmsModule;
import com.ralvodex.module.javaarchitect.handlers.propertypage.jarfile.JarFilePropertyPanelProvider;
import com.ralvodex.module.javaarchitect.handlers.propertypage.javaannotation.JavaAnnotationPropertyPanelProvider;
import com.ralvodex.module.javaarchitect.handlers.propertypage.javaassociationendproperty.JavaAssociationEndPropertyPropertyPanelProvider;
import com.ralvodex.module.javaarchitect.handlers.propertypage.javaattributeproperty.JavaAttributePropertyPropertyPanelProvider;
import com.ralvodex.module.javaarchitect.handlers.propertypage.javaclass.JavaClassPropertyPanelProvider;
import com.ralvodex.module.javaarchitect.handlers.propertypage.javacomponent.JavaComponentPropertyPanelProvider;
import com.ralvodex.module.javaarchitect.handlers.propertypage.javadatatype.JavaDataTypePropertyPanelProvider;
import com.ralvodex.module.javaarchitect.handlers.propertypage.javaenumeration.JavaEnumerationPropertyPanelProvider;
import com.ralvodex.module.javaarchitect.handlers.propertypage.javainterface.JavaInterfacePropertyPanelProvider;
import com.ralvodex.module.javaarchitect.handlers.propertypage.javapackage.JavaPackagePropertyPanelProvider;
import com.ralvodex.module.javaarchitect.handlers.propertypage.javarecord.JavaRecordPropertyPanelProvider;
import com.ralvodex.module.javaarchitect.handlers.propertypage.javarecordcomponent.RecordComponentPropertyPanelProvider;
import com.ralvodex.module.javaarchitect.handlers.propertypage.javastandardassociationend.JavaStandardAssociationEndPropertyPanelProvider;
import com.ralvodex.module.javaarchitect.handlers.propertypage.javastandardattribute.JavaStandardAttributePropertyPanelProvider;
import com.ralvodex.module.javaarchitect.handlers.propertypage.javastandardelement.JavaStandardElementPropertyPanelProvider;
import com.ralvodex.module.javaarchitect.handlers.propertypage.javastandardenumerationliteral.JavaStandardEnumerationLiteralPropertyPanelProvider;
import com.ralvodex.module.javaarchitect.handlers.propertypage.javastandardgeneralisation.JavaStandardGeneralizationPropertyPanelProvider;
import com.ralvodex.module.javaarchitect.handlers.propertypage.javastandardinterfacerealization.JavaStandardInterfaceRealizationPropertyPanelProvider;
import com.ralvodex.module.javaarchitect.handlers.propertypage.javastandardoperation.JavaStandardOperationPropertyPanelProvider;
import com.ralvodex.module.javaarchitect.handlers.propertypage.javastandardparameter.JavaStandardParameterPropertyPanelProvider;
import com.ralvodex.module.javaarchitect.handlers.propertypage.javastandardtemplateparameter.JavaStandardTemplateParameterPropertyPanelProvider;
import com.ralvodex.module.javaarchitect.handlers.propertypage.jpms.jpmsmodule.JpmsModulePropertyPanelProvider;
import com.ralvodex.module.javaarchitect.impl.JavaArchitectModule;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.modelio.api.modelio.model.event.IModelChangeListener;
import org.modelio.api.modelio.model.scope.ElementScope;
import org.modelio.api.module.IModule;
import org.modelio.api.module.context.IModuleContext;
import org.modelio.api.module.propertiesPage.ModuleMultiVariantPropertyPanel;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Artifact;
import org.modelio.metamodel.uml.statik.AssociationEnd;
import org.modelio.metamodel.uml.statik.Attribute;
import org.modelio.metamodel.uml.statik.Component;
import org.modelio.metamodel.uml.statik.DataType;
import org.modelio.metamodel.uml.statik.Enumeration;
import org.modelio.metamodel.uml.statik.EnumerationLiteral;
import org.modelio.metamodel.uml.statik.Generalization;
import org.modelio.metamodel.uml.statik.Interface;
import org.modelio.metamodel.uml.statik.InterfaceRealization;
import org.modelio.metamodel.uml.statik.Operation;
import org.modelio.metamodel.uml.statik.Parameter;
import org.modelio.metamodel.uml.statik.TemplateParameter;
import org.modelio.vcore.smkernel.mapi.MMetamodel;

/**
 * All registrations are made in the constructor, and the only field this class adds is the model
 * listener, which dispose clears.
 */
public class JavaPropertyPage extends ModuleMultiVariantPropertyPanel{
    
    /**
     * Refreshes the page after a model change by feeding the current input back through setInput,
     * so the providers rebuild their content from the updated element. The session and event
     * arguments are ignored, so every change triggers a refresh, not only changes to the shown
     * element. This field initializer runs after the superclass constructor and before the
     * constructor body, which is why the listener is already non-null when it is added to the
     * session.
     */
    private IModelChangeListener listener = (session, evt) -> {

            // The null and disposed checks skip the refresh when there is no live panel widget,
            // since using a disposed SWT widget throws an exception.
            Composite propertyPage = (Composite) getPanel();
            if (propertyPage != null && !propertyPage.isDisposed()) {
                // asyncExec queues the refresh on the SWT UI thread and returns at once, so the
                // listener does not rebuild widgets inside the change notification itself.
                Display.getDefault().asyncExec( () -> setInput( getInput() ));
            }
    }; 
        
    /**
     * module must be a JavaArchitectModule, otherwise the cast below throws ClassCastException
     * before the listener is added or any provider is registered; pageId, pageLabel and iconPath
     * go unchanged to the superclass.
     */
    public JavaPropertyPage(IModule module, String pageId, String pageLabel, String iconPath) {
        super(module, pageId, pageLabel, iconPath);
        final JavaArchitectModule javaModule = (JavaArchitectModule) module;
        IModuleContext moduleContext = javaModule.getModuleContext();
        // Added before any provider is registered; dispose removes this same instance, so the
        // field must not be replaced in between or the original listener would stay attached to
        // the session.
        moduleContext.getModelingSession().addModelListener(listener);
        
        // Used to turn each metamodel interface, such as Attribute.class, into the MClass that
        // every ElementScope below expects.
        MMetamodel metamodel = moduleContext.getModelioServices().getMetamodelService().getMetamodel();

        // Declare JPMS
        register(new JpmsModulePropertyPanelProvider(javaModule), new ElementScope(metamodel.getMClass(Component.class), false, JpmsModule.MdaTypes.STEREOTYPE_ELT, true));
        
        // Declare types
        register( new JarFilePropertyPanelProvider(javaModule),          new ElementScope(metamodel.getMClass(Artifact.class),false,          JarFile.MdaTypes.STEREOTYPE_ELT,          true));
        // The Class metaclass is registered three times, for annotation, class and record, and
        // only the stereotype argument tells these scopes apart; a Class carrying the
        // JavaAnnotation stereotype matches this scope, not the class or record ones.
        register( new JavaAnnotationPropertyPanelProvider(javaModule),   new ElementScope(metamodel.getMClass(org.modelio.metamodel.uml.statik.Class.class),false,   JavaAnnotation.MdaTypes.STEREOTYPE_ELT,   true));
        // Attribute and AssociationEnd each appear here with a Java property stereotype and again
        // further down with a null stereotype, so stereotyped and plain elements of these
        // metaclasses get different providers.
        register( new JavaAssociationEndPropertyPropertyPanelProvider(javaModule), new ElementScope(metamodel.getMClass(AssociationEnd.class),false, JavaAssociationEndProperty.MdaTypes.STEREOTYPE_ELT, true));
        register( new JavaAttributePropertyPropertyPanelProvider(javaModule),new ElementScope(metamodel.getMClass(Attribute.class),false, JavaAttributeProperty.MdaTypes.STEREOTYPE_ELT, true));
        register( new JavaClassPropertyPanelProvider(javaModule),        new ElementScope(metamodel.getMClass(org.modelio.metamodel.uml.statik.Class.class),false,        JavaClass.MdaTypes.STEREOTYPE_ELT,        true));
        // Component has two stereotyped scopes: the JpmsModule one registered first, and this
        // JavaComponent one.
        register( new JavaComponentPropertyPanelProvider(javaModule),    new ElementScope(metamodel.getMClass(Component.class),false,    JavaComponent.MdaTypes.STEREOTYPE_ELT,    true));
        register( new JavaDataTypePropertyPanelProvider(javaModule),         new ElementScope(metamodel.getMClass(DataType.class),false,         JavaDataType.MdaTypes.STEREOTYPE_ELT,         true));
        register( new JavaEnumerationPropertyPanelProvider(javaModule),  new ElementScope(metamodel.getMClass(Enumeration.class),false,         JavaEnumeration.MdaTypes.STEREOTYPE_ELT,      true));
        register( new JavaInterfacePropertyPanelProvider(javaModule),    new ElementScope(metamodel.getMClass(Interface.class),false,    JavaInterface.MdaTypes.STEREOTYPE_ELT,    true));
        register( new JavaPackagePropertyPanelProvider(javaModule),      new ElementScope(metamodel.getMClass(org.modelio.metamodel.uml.statik.Package.class),false,      JavaPackage.MdaTypes.STEREOTYPE_ELT,      true));
        register( new JavaRecordPropertyPanelProvider(javaModule),       new ElementScope(metamodel.getMClass(org.modelio.metamodel.uml.statik.Class.class),false,       JavaRecord.MdaTypes.STEREOTYPE_ELT,       true));

        // Declare non-stereotyped elements specific support
        register( new JavaStandardAssociationEndPropertyPanelProvider(javaModule), new ElementScope(metamodel.getMClass(AssociationEnd.class),false,         null, false));
        // Plain-element scopes pass a null stereotype with the last flag false, the opposite of
        // the stereotyped group, which passes a stereotype with true.
        register( new JavaStandardAttributePropertyPanelProvider(javaModule), new ElementScope(metamodel.getMClass(Attribute.class),false,         null, false));
        register( new JavaStandardEnumerationLiteralPropertyPanelProvider(javaModule), new ElementScope(metamodel.getMClass(EnumerationLiteral.class),false,         null, false));
        register( new JavaStandardGeneralizationPropertyPanelProvider(javaModule),  new ElementScope(metamodel.getMClass(Generalization.class),false,         null, false));
        register( new JavaStandardInterfaceRealizationPropertyPanelProvider(javaModule),  new ElementScope(metamodel.getMClass(InterfaceRealization.class),false,         null, false));
        register( new JavaStandardOperationPropertyPanelProvider(javaModule),  new ElementScope(metamodel.getMClass(Operation.class),false,         null, false));
        register( new JavaStandardParameterPropertyPanelProvider(javaModule),  new ElementScope(metamodel.getMClass(Parameter.class),false,         null, false));
        register( new JavaStandardTemplateParameterPropertyPanelProvider(javaModule),  new ElementScope(metamodel.getMClass(TemplateParameter.class),false,         null, false));
        
        // Declare Java records components
        RecordComponentPropertyPanelProvider recordComponentPanel = new RecordComponentPropertyPanelProvider(javaModule);
        // One provider instance serves both record component kinds, attributes and association
        // ends, so any state it keeps is shared between the two scopes; these repeat the
        // metaclasses of the standard attribute and association end scopes, but with the second
        // flag set to true.
        register( recordComponentPanel, new ElementScope(metamodel.getMClass(Attribute.class),true,         null, false));          
        register( recordComponentPanel, new ElementScope(metamodel.getMClass(AssociationEnd.class),true,         null, false));          

        
        // Register non stereotyped element last to ensure it is matched only is not matched by another more precise setting
        register( new JavaStandardElementPropertyPanelProvider(javaModule),  new ElementScope(metamodel.getMClass(ModelElement.class),true,         null, false));
    }

    /**
     * Detaches the model listener before the superclass releases the panel, so later model changes
     * no longer schedule refreshes for this page.
     */
    @Override
    public void dispose() {
        // Nulling the field after removal makes a second dispose call skip the session lookup and
        // the removal.
        if (this.listener != null) {
            getModule().getModuleContext().getModelingSession().removeModelListener(this.listener);
            this.listener = null;
        }
        super.dispose();
    }
}
