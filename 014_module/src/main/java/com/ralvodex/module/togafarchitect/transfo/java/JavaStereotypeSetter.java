package com.ralvodex.module.togafarchitect.transfo.java;

import com.ralvodex.module.togafarchitect.transfo.datamodel.NavigationVisitor;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Component;
import org.modelio.metamodel.uml.statik.Package;
import org.modelio.metamodel.visitors.DefaultInfrastructureVisitor;

/**
 * Walks generated Java elements and gives each package the JavaDesigner JavaPackage stereotype and each class
 * the JavaClass one, unless it has it already (a later run).
 */
public class JavaStereotypeSetter extends NavigationVisitor {
    public JavaStereotypeSetter() {
        super(new DefaultInfrastructureVisitor() {
            @Override
            public Object visitModelElement(ModelElement element) {
                if (element instanceof Package && !element.isStereotyped("JavaDesigner", "JavaPackage")) {
                    element.addStereotype("JavaDesigner", "JavaPackage");
                } else if (element instanceof org.modelio.metamodel.uml.statik.Class && !(element instanceof Component)
                        && !element.isStereotyped("JavaDesigner", "JavaClass")) {
                    element.addStereotype("JavaDesigner", "JavaClass");
                }
                return super.visitModelElement(element);
            }
        });
    }
}
