/*
 * Generates the Java bodies of toString, equals and hashCode from a class's attributes that are
 * not class-level. Each body is stored as the code note of a StandardMethod-stereotyped operation,
 * which is created when the class has none. updateStandardMethods builds the three bodies as text,
 * then update finds or creates each operation. isAutomatic only reports the configuration, and
 * running the update is up to the caller.
 */
package com.ralvodex.module.javaarchitect.automation;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.operation.JavaStandardOperation;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.operation.StandardMethod;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.parameter.JavaStandardParameter;
import com.ralvodex.module.javaarchitect.impl.IGeneratorAccess;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IUMLTypes;
import org.modelio.api.modelio.model.IUmlModel;
import org.modelio.metamodel.uml.statik.Attribute;
import org.modelio.metamodel.uml.statik.Classifier;
import org.modelio.metamodel.uml.statik.DataType;
import org.modelio.metamodel.uml.statik.Operation;
import org.modelio.metamodel.uml.statik.Parameter;
import org.modelio.metamodel.uml.statik.VisibilityMode;

/**
 * The standard methods of a class (toString, equals and hashCode, stereotyped StandardMethod):
 * made when missing, and their code rewritten from the class's instance attributes.
 */
public class StandardMethodManager {
    private final IGeneratorAccess gen;

    private final IMethodManagerConfig config;

    public StandardMethodManager(IGeneratorAccess gen, IMethodManagerConfig config) {
        this.gen = gen;
        this.config = config;
    }

    /**
     * True when the standard methods are kept up to date on every model change.
     */
    public boolean isAutomatic() {
        return this.config.isAutoUpdateStandardMethodsOn();
    }

    /**
     * Create or update the class's standard methods.
     * @return the standard methods.
     */
    public List<Operation> updateStandardMethods(Classifier cls) {
        List<String> fields = new ArrayList<>();
        // Attributes with isIsClass set are left out. The remaining names are used verbatim as
        // Java field names in all three bodies, in the order getOwnedAttribute returns them.
        for (Attribute a : cls.getOwnedAttribute()) {
            if (!a.isIsClass()) {
                fields.add(a.getName());
            }
        }
        String name = cls.getName();
        StringBuilder toString = new StringBuilder("return \"" + name + " [");
        for (int i = 0; i < fields.size(); i++) {
            // For a class Point with fields x and y the body is return "Point [x=" + this.x + ",
            // y=" + this.y + "]"; with no fields it is return "Point []";
            toString.append(i == 0 ? "" : ", ").append(fields.get(i)).append("=\" + this.").append(fields.get(i)).append(" + \"");
        }
        toString.append("]\";");
        StringBuilder equals = new StringBuilder("if (this == obj) {\n    return true;\n}\nif (obj == null || getClass() != obj.getClass()) {\n    return false;\n}\n");
        // The field comparisons are chained onto return true. With no fields the body ends in
        // return true; and any two instances of the same class compare equal.
        equals.append(name).append(" other = (").append(name).append(") obj;\nreturn true");
        for (String f : fields) {
            equals.append("\n        && java.util.Objects.equals(this.").append(f).append(", other.").append(f).append(")");
        }
        equals.append(";");
        // For fields x and y this gives return java.util.Objects.hash(this.x, this.y); with no
        // fields the call has no arguments.
        String hashCode = "return java.util.Objects.hash(" + String.join(", ", fields.stream().map(f -> "this." + f).toArray(String[]::new)) + ");";

        IUMLTypes umlTypes = this.gen.getModuleContext().getModelingSession().getModel().getUmlTypes();
        List<Operation> ret = new ArrayList<>();
        ret.add(update(cls, "toString", null, umlTypes.getSTRING(), toString.toString()));
        ret.add(update(cls, "equals", "obj", umlTypes.getBOOLEAN(), equals.toString()));
        ret.add(update(cls, "hashCode", null, umlTypes.getINTEGER(), hashCode));
        return ret;
    }

    private Operation update(Classifier cls, String opName, String paramName, DataType returnType, String code) {
        IUmlModel model = this.gen.getModuleContext().getModelingSession().getModel();
        Operation op = null;
        for (Operation o : cls.getOwnedOperation()) {
            // Only StandardMethod-stereotyped operations are reused, and when there are several
            // the last one found wins. A plain operation of the same name is left alone, and a new
            // one is created beside it.
            if (Objects.equals(o.getName(), opName) && StandardMethod.canInstantiate(o)) {
                op = o;
            }
        }
        if (op == null) {
            op = model.createOperation(opName, cls, StandardMethod.MdaTypes.STEREOTYPE_ELT);
            op.setVisibility(VisibilityMode.PUBLIC);
            if (paramName != null) {
                // the parameter of equals is an Object: a Java type expression, no model type
                JavaStandardParameter.instantiate(model.createIOParameter(paramName, null, op)).setJavaTypeExpr("Object");
            }
            Parameter r = model.createParameter();
            r.setType(returnType);
            op.setReturn(r);
        }
        // The body is rewritten on every call, for found and new operations alike. The string,
        // boolean and integer return types are applied only to operations created above; a found
        // operation keeps its signature.
        JavaStandardOperation.instantiate(op).setJavaCodeNote(code);
        return op;
    }
}
