package com.ralvodex.module.javadesigner.automation;

import java.util.Collection;
import java.util.List;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.IUmlModel;
import org.modelio.metamodel.mmextensions.infrastructure.ElementNotUniqueException;
import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Note;
import org.modelio.metamodel.uml.statik.AggregationKind;
import org.modelio.metamodel.uml.statik.AssociationEnd;
import org.modelio.metamodel.uml.statik.Attribute;
import org.modelio.metamodel.uml.statik.DataType;
import org.modelio.metamodel.uml.statik.Enumeration;
import org.modelio.metamodel.uml.statik.Feature;
import org.modelio.metamodel.uml.statik.GeneralClass;
import org.modelio.metamodel.uml.statik.Interface;
import org.modelio.metamodel.uml.statik.Operation;
import org.modelio.metamodel.uml.statik.Parameter;
import org.modelio.module.javadesigner.impl.JavaDesignerModule;
import org.modelio.module.javadesigner.utils.JavaDesignerUtils;
import org.modelio.module.javadesigner.utils.ModelUtils;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Adds/retrieves TV's and notes to/from the model.
 */
public class AutomationModelUtils {

    /**
     * Add a Java Annotation note to an element if not already set.
     * @param elt the element to modify
     * @param annotation the annotation name without the '@' character
     * @throws ExtensionNotFoundException an extension was not found
     */
    public static void setJavaAnnotation(ModelElement elt, String annotation) throws ExtensionNotFoundException {
        // The lookup matches by substring, so an existing note such as "@Override" also counts as
        // a match for "Override". The stored content gets the '@' prefix.
        if (findJavaAnnotation(elt, annotation) == null) {
            elt.putNoteContent("JavaDesigner", "JavaAnnotation", "@" + annotation);
        }
    }

    /**
     * Find the Java annotation Note in the given element whose content contains
     * the given annotation text.
     * @param elt the element.
     * @param annotation the annotation text.
     * @return the annotation Note found.
     */
    private static Note findJavaAnnotation(ModelElement elt, String annotation) {
        // Returns the first matching note in descriptor order.
        for (Note n : elt.getDescriptor())
            if (n.getModel().getName().equals("JavaAnnotation") && n.getContent().contains(annotation))
                return n;

        return null;
    }

    /**
     * Adds a TaggedValue Java import to the class, unless the type is in the
     * java.lang package
     * @param aCompilUnit the class receiving the import
     * @param aTypeLocation the other class location.
     * @param aTypeName the other class name.
     */
    public static void addJavaImport(GeneralClass aCompilUnit, String aTypeLocation, String aTypeName) {
        // Types in java.lang never get an import. An empty type name imports the location alone:
        // ("java.util", "List") gives "java.util.List", while ("java.util", "") gives "java.util".
        if (!"java.lang".equals(aTypeLocation))
            ModelUtils.addTaggedValue(aCompilUnit, "JavaDesigner", "JavaImport",
                    !"".equals(aTypeName) ? aTypeLocation + "." + aTypeName :
                            aTypeLocation);
    }

    /**
     * Set the java expression of the parameter type. If the parameter type can be found in the model, it is set to the parameter, if
     * not, its type is set to UNDEFINED and a JavaTypeExpr Tag is created using the parameter type.
     * 
     * @param par the paramater
     * @param aTypeName the parameter type name
     * @param aTypeLocation the parameter Java type location
     * @throws ElementNotUniqueException several elements were found with the same name
     * @throws ExtensionNotFoundException an extension was not found
     */
    public static void setParameterJavaType(Parameter par, String aTypeName, String aTypeLocation)
            throws ElementNotUniqueException, ExtensionNotFoundException {
        IModelingSession modelingSession = JavaDesignerModule.getInstance().getModuleContext().getModelingSession();
        // Candidates are found by simple name first, then filtered by their Java full name.
        Collection<GeneralClass> candidates = modelingSession.findByAtt(GeneralClass.class, "Name", aTypeName);
        GeneralClass theType = findElement(modelingSession, candidates, aTypeLocation);
        if (theType != null) {
            par.setType(theType);
        } else {
            // No model type was found, so the parameter is typed UNDEFINED and keeps the textual
            // type in JavaTypeExpr. The enclosing classifier then gets an import for it.
            par.setType(modelingSession.getModel().getUmlTypes().getUNDEFINED());
            ModelUtils.setFirstTagParameter(modelingSession, par, "JavaDesigner", "JavaTypeExpr", aTypeName);

            addJavaImport(getJavaImporter(par), aTypeLocation, aTypeName);
        }
    }

    /**
     * Find the first Java candidate whose full Java name starts with the given name.
     * 
     * @param session the modeling session
     * @param candidates the candidates
     * @param fqn the fully qualified name to find
     * @return the found element or {@code null}.
     */
    private static GeneralClass findElement(IModelingSession session, Collection<GeneralClass> candidates, String fqn) {
        // This is a prefix test against the location. With "java.util", a candidate whose full
        // name is "java.util.List" qualifies. The first qualifying candidate in the collection's
        // order wins.
        for (GeneralClass aCan : candidates) {
            if (JavaDesignerUtils.isJavaElement(aCan)
                    && JavaDesignerUtils.getFullJavaName(session, aCan).startsWith(fqn)) {
                return aCan;
            }
        }
        return null;
    }

    /**
     * Get the GeneralClass where to set the java imports. If the element is an
     * inline AssociationEnd, do no care.
     */
    private static GeneralClass getJavaImporter(MObject elt) {
        // An association end with a target gets no import; the method returns null for it.
        if (elt instanceof AssociationEnd && ((AssociationEnd) elt).getTarget() != null)
            return null;
        MObject pcu = elt;
        // Walks up composition owners to the nearest Class, Interface, Enumeration or DataType.
        // Returns null if there is none.
        while (pcu != null) {
            if (pcu instanceof org.modelio.metamodel.uml.statik.Class || pcu instanceof Interface || pcu instanceof Enumeration || pcu instanceof DataType)
                return (GeneralClass) pcu;
            pcu = pcu.getCompositionOwner();
        }
        return null;
    }

    /**
     * Retrieve the operation body.
     */
    public static String getJavaCode(Operation anOp) {
        // Concatenates JavaSuper, then JavaCode, then JavaReturned, with no separator. Missing
        // notes are skipped, so an operation without any of them yields "".
        String code = "";
        String noteContent = anOp.getNoteContent("JavaDesigner", "JavaSuper");
        if (noteContent != null)
            code += noteContent;
        noteContent = anOp.getNoteContent("JavaDesigner", "JavaCode");
        if (noteContent != null)
            code += noteContent;
        noteContent = anOp.getNoteContent("JavaDesigner", "JavaReturned");
        if (noteContent != null)
            code += noteContent;
        return code;
    }

    /**
     * a Collection getter|setter|adder|remover is generated only if the
     * AssociationEnd is not composite.
     * @return true if ae is composite
     */
    public static boolean isComposition(AssociationEnd ae) {
        // Only KINDISCOMPOSITION counts; any other aggregation kind returns false.
        return (ae.getAggregation() == AggregationKind.KINDISCOMPOSITION);
    }

    /**
     * Returns {@code true} if the association end is associated with a Java
     * Array, as reflected by TV 'ModelerModule$type'.
     * 
     * @param ae the association end.
     * @return {@code true} if the association end is associated with a Java
     *         Array.
     */
    public static boolean isArray(AssociationEnd ae) {
        return "Array".equals(getTypeTaggedValue(ae));
    }

    /**
     * Returns {@code true} if the attribute is associated with a Java Array, as
     * reflected by TV 'ModelerModule$type'. If this tag is absent, returns
     * {@code true} if the attribute's upper multiplicity is strictly larger
     * than 1, or if both bounds are equal and larger than 1.
     * 
     * @param att the Attribute.
     * @return {@code true} if the Attribute is associated with a Java Array.
     */
    public static boolean isArray(Attribute att) {
        // Without a type tag, a maximum of "", "0", "1" or "01" is single-valued, because the test
        // is "01".contains. Anything else, such as "*" or "2", makes an array. With a tag, only
        // "Array" does.
        String jtype = getTypeTaggedValue(att);
        if (jtype == null) {
            String mmin = att.getMultiplicityMin();
            String mmax = att.getMultiplicityMax();
            return !"01".contains(mmax) ||
                    (!"01".contains(mmin) && mmin.equals(mmax));
        } else {
            return "Array".equals(jtype);
        }
    }

    public static boolean isMulti(Attribute att) {
        // Unlike isArray, an empty maximum counts as multi here. For an untagged attribute with an
        // empty maximum, isMultiNotArray is therefore true. With maximum "*", it is false, because
        // isArray is true.
        String cmax = att.getMultiplicityMax();
        return !"01".contains(cmax) || cmax.isEmpty();
    }

     public static boolean isMulti(AssociationEnd ae) {
        // Unlike the Attribute overload, an empty maximum is not multi here.
        return ( !"01".contains(ae.getMultiplicityMax()));
    }

    public static boolean isMultiNotArray(Attribute att) {
        return isMulti(att) && !isArray(att);
    }

    public static boolean isMultiNotArray(AssociationEnd ae) {
        return isMulti(ae) && !isArray(ae);
    }

    public static boolean isString(Attribute att) {
        // Each check fetches the session's predefined type and compares it with equals. Other
        // types, including user types with the same name, do not match.
        IUmlModel model = JavaDesignerModule.getInstance().getModuleContext().getModelingSession().getModel();
        return model.getUmlTypes().getSTRING().equals (att.getType());
    }

    public static boolean isBoolean(Attribute att) {
        IUmlModel model = JavaDesignerModule.getInstance().getModuleContext().getModelingSession().getModel();
        return model.getUmlTypes().getBOOLEAN().equals (att.getType());
    }
    public static boolean isByte(Attribute att) {
        IUmlModel model = JavaDesignerModule.getInstance().getModuleContext().getModelingSession().getModel();
        return model.getUmlTypes().getBYTE().equals (att.getType());
    }
    public static boolean isChar(Attribute att) {
        IUmlModel model = JavaDesignerModule.getInstance().getModuleContext().getModelingSession().getModel();
        return model.getUmlTypes().getCHAR().equals (att.getType());
    }
    public static boolean isShort(Attribute att) {
        IUmlModel model = JavaDesignerModule.getInstance().getModuleContext().getModelingSession().getModel();
        return model.getUmlTypes().getSHORT().equals (att.getType());
    }
    public static boolean isInt(Attribute att) {
        IUmlModel model = JavaDesignerModule.getInstance().getModuleContext().getModelingSession().getModel();
        return model.getUmlTypes().getINTEGER().equals (att.getType());
    }
    public static boolean isLong(Attribute att) {
        IUmlModel model = JavaDesignerModule.getInstance().getModuleContext().getModelingSession().getModel();
        return model.getUmlTypes().getLONG().equals (att.getType());
    }
    public static boolean isFloat(Attribute att) {
        IUmlModel model = JavaDesignerModule.getInstance().getModuleContext().getModelingSession().getModel();
        return model.getUmlTypes().getFLOAT().equals (att.getType());
    }
    public static boolean isDouble(Attribute att) {
        IUmlModel model = JavaDesignerModule.getInstance().getModuleContext().getModelingSession().getModel();
        return model.getUmlTypes().getDOUBLE().equals (att.getType());
    }
    
    public static boolean isNoCode(Feature ft) {
        // Either tag alone marks the feature as no-code.
        return ft.isTagged("ModelerModule", "nocode") || ft.isTagged("JavaDesigner", "JavaNoCode");
    }

    /**
     * Retrieves the value of the "type" tagged value defined in the "ModelerModule" 
     * @param ft the feature to search for the tagged value
     * @return the tagged value or null if not found
     */
    private static String getTypeTaggedValue (Feature ft) {
        // Only the first value is used; null is returned when the tag is absent or has no values.
        List<String> tvs = ft.getTagValues("ModelerModule", "type");
        if(tvs != null && tvs.size() > 0)
        {
            return tvs.get(0);
        }
        return null;
    }
    
    /**
     * Tells if the java representation of an attribute is a wrapper of a
     * primitive type (e.g. Integer).
     * 
     * @param att the Attribute.
     * @return {@code true} if the Attribute has a "wrapper" association as
     *         indicated by a TV 'JavaDesigner$JavaWrapper'.
     */
    public static boolean isWrapper(Attribute att) {
        return att.isTagged("JavaDesigner", "JavaWrapper");
    }

    /**
     * Check if the java designer type of an attribute is a java primitive data type
     * @param att the attribute
     * @return true if the data type is a java primitive data type
     */
    public static boolean isJavaPrimitiveDataType (Attribute att) {
        // A JavaWrapper tag overrides the type, so a tagged int attribute is not primitive. String
        // is never primitive.
        return !isWrapper(att) && (isInt(att) || isBoolean(att) || isFloat(att) || isByte(att) || isShort(att) || isLong(att) || isDouble(att) || isChar(att) );
    }
}
