package com.ralvodex.module.javaarchitect.generation.utils;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.templateparameter.JavaStandardTemplateParameter;
import com.ralvodex.module.javaarchitect.generation.GenContext;
import com.ralvodex.module.javaarchitect.generation.codeunits.structure.ICodeUnitStructure;
import com.ralvodex.module.javaarchitect.generation.nssolver.INamespaceSolver;

import java.util.List;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.TemplateParameter;

/**
 * How a type is named in generated code: its generic parameters, and a reference to it with its
 * bound arguments.
 */
public final class TypeFormatter {
    private TypeFormatter() {
    }

    /**
     * Write the template parameters ("&lt;T, U extends Number&gt;"), if any.
     */
    public static void computeGenerics(GenContext genContext, ICodeUnitStructure.CodeUnitZone zone, INamespaceSolver namespaceSolver, List<TemplateParameter> templateParameters) {
        if (templateParameters == null || templateParameters.isEmpty()) {
            return;
        }
        StringBuilder s = new StringBuilder("<");
        for (int i = 0; i < templateParameters.size(); i++) {
            TemplateParameter p = templateParameters.get(i);
            if (i > 0) {
                s.append(", ");
            }
            s.append(p.getName());
            JavaStandardTemplateParameter proxy = JavaStandardTemplateParameter.instantiate(p);
            String bound = proxy == null ? null : proxy.getJavaExtends();
            if (bound != null && !bound.isEmpty()) {
                s.append(" extends ").append(bound);
            }
        }
        s.append(">");
        genContext.getOutput().appendInZone(s.toString(), zone);
    }

    /**
     * A reference to the type: its full name, or its simple name with an import; then the bound
     * arguments, and the annotation note before it.
     */
    public static String computeTypeSignature(GenContext genContext, INamespaceSolver namespaceSolver, ModelElement type, boolean fullName, List<String> bind, String annotation) {
        StringBuilder s = new StringBuilder();
        if (annotation != null && !annotation.isBlank()) {
            s.append(annotation.trim()).append(' ');
        }
        if (fullName) {
            s.append(namespaceSolver.getFullName(type));
        } else {
            genContext.getOutput().getImportZone().addImport(type);
            s.append(namespaceSolver.getSimpleName(type));
        }
        if (bind != null && !bind.isEmpty()) {
            s.append('<').append(String.join(", ", bind)).append('>');
        }
        return s.toString();
    }
}
