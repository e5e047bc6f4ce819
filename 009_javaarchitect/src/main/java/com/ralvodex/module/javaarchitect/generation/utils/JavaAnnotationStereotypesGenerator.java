package com.ralvodex.module.javaarchitect.generation.utils;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.umlmodelelement.AbstractJavaAnnotation;
import com.ralvodex.module.javaarchitect.generation.codeunits.structure.ICodeUnitStructure;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;

/**
 * Writes an annotation for each stereotype of the element that derives from AbstractJavaAnnotation:
 * "@" and the stereotype's name, one a line.
 */
public class JavaAnnotationStereotypesGenerator {

    public void processJavaAnnotationStereotypes(ICodeUnitStructure output, ICodeUnitStructure.CodeUnitZone zone, ModelElement element) {
        Stereotype base = AbstractJavaAnnotation.MdaTypes.STEREOTYPE_ELT;
        if (base == null) {
            return;
        }
        for (Stereotype st : element.getExtension()) {
            if (!st.equals(base) && st.hasBase(base)) {
                output.appendInZone("@" + st.getName() + Sys.EOL, zone);
            }
        }
    }
}
