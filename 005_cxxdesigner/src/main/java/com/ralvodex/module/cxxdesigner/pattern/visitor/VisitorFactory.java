/*
 * Builds the UML elements of a visitor pattern in a C++ model: a visitor interface with one visit
 * operation per visited class, two classes that realize it, and a visitable interface with an
 * accept operation. Every element is created through the IUmlModel held in model, and each class
 * or interface gets the CxxDesigner module's CxxClass or CxxInterface stereotype.
 * createVisitMethod and createAcceptMethod do the per-operation work: on an interface they make
 * the operation abstract, and on a class they store a C++ body in the Cxx.Code note. The visitor
 * interface has to exist before the implementation classes, because they take it as a parameter.
 */
package com.ralvodex.module.cxxdesigner.pattern.visitor;

import com.ralvodex.module.cxxdesigner.engine.internal.CxxUtils;
import com.ralvodex.module.cxxdesigner.impl.legacy.LegacyUtils;

import java.util.List;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.IUmlModel;
import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
import org.modelio.metamodel.uml.statik.Classifier;
import org.modelio.metamodel.uml.statik.GeneralClass;
import org.modelio.metamodel.uml.statik.Generalization;
import org.modelio.metamodel.uml.statik.Interface;
import org.modelio.metamodel.uml.statik.NameSpace;
import org.modelio.metamodel.uml.statik.Operation;
import org.modelio.metamodel.uml.statik.Parameter;

public class VisitorFactory {
    /**
     * Model obtained once from the session at construction; every create call in this class goes
     * through it.
     */
    final IUmlModel model;

    /**
     * Constructor.
     * @param session the session to use.
     */
    public VisitorFactory(IModelingSession session) {
       this.model = session.getModel() ;
    }

    /*
     * Create the visitor interface
     */
    public Interface createVisitorInterface(String name, NameSpace owner, GeneralClass rootType, List<GeneralClass> subTypes) throws ExtensionNotFoundException {
        Interface visitor = this.model.createInterface(name, owner, "CxxDesigner", "CxxInterface");
        
        // The root type gets its visit operation before the subtypes, and the order of subTypes
        // sets the order of the rest; each call creates a new operation, so a duplicate in the
        // list yields two operations with the same name.
        createVisitMethod(visitor, rootType, false);
        for (GeneralClass subType : subTypes) {
            createVisitMethod(visitor, subType, false);
        }
        
        
        return visitor;
    }

    public org.modelio.metamodel.uml.statik.Class createDefaultVisitorImpl(NameSpace owner,
            GeneralClass rootType,
            List<GeneralClass> subTypes, 
            Interface visitor) throws ExtensionNotFoundException {
        
        // The name is derived from the visitor, so an interface named ShapeVisitor gives
        // DefaultShapeVisitor.
        String name = "Default" + visitor.getName();
        
        org.modelio.metamodel.uml.statik.Class defaultVisitorImpl = this.model.createClass(name, owner, "CxxDesigner", "CxxClass");
        model.createInterfaceRealization(defaultVisitorImpl, visitor);
        createVisitMethod(defaultVisitorImpl, rootType, false);
        for (GeneralClass subType : subTypes) {
            // Only the subtypes are passed callSuper true, so each subtype body forwards to the
            // visit operation of its first C++ parent, while the root's body has no such call.
            createVisitMethod(defaultVisitorImpl, subType, true);
        }
        return defaultVisitorImpl;        
    }

    public org.modelio.metamodel.uml.statik.Class createEmptyVisitorImpl(NameSpace owner,
            GeneralClass rootType,
            List<GeneralClass> subTypes, 
            Interface visitor) throws ExtensionNotFoundException {
        
        // Unlike the default variant, every visit operation here gets callSuper false, so each
        // body holds only the comment line.
        String name = "Empty" + visitor.getName();
        
        org.modelio.metamodel.uml.statik.Class emptyVisitorImpl = this.model.createClass(name, owner, "CxxDesigner", "CxxClass");
        model.createInterfaceRealization(emptyVisitorImpl, visitor);
        createVisitMethod(emptyVisitorImpl, rootType, false);
        for (GeneralClass subType : subTypes) {
            createVisitMethod(emptyVisitorImpl, subType, false);
        }
        return emptyVisitorImpl;        
    }

    public Interface createVisitableInterface(String visitName, NameSpace owner, Interface visitor) throws ExtensionNotFoundException {
        // The name is fixed and does not depend on the visitor's name.
        String name = "IVisitable";
        Interface visitable = this.model.createInterface(name, owner, "CxxDesigner", "CxxInterface");
        createAcceptMethod(visitName, visitable, visitor);
        return visitable;

    }
    
    
    public Operation createAcceptMethod(String visitName,  Classifier owner, Interface visitor) throws ExtensionNotFoundException {
        
        // Create accept method
        Operation acceptMethod = this.model.createOperation(visitName, owner, null);
        
        // Create visitor parameter
        Parameter parameter = this.model.createIOParameter("visitor", visitor, acceptMethod);
        // The NoAuto tag and the Cxx.Pointer value "*" mark the visitor parameter as a pointer,
        // which the generated visitor-> call below relies on.
        LegacyUtils.putTag(parameter, "CxxDesigner", "Cxx.Decoration.NoAuto");
        parameter.putTagValue("CxxDesigner", "Cxx.Pointer", "*");
        
        
        // On an interface, accept stays abstract and has no body; on a class the body dispatches
        // back, so an owner named Circle gets visitor->visitCircle(this);, which matches the
        // operation name that createVisitMethod makes for Circle.
        if (owner instanceof Interface) {
            acceptMethod.setIsAbstract(true);
        }
        else { 
            StringBuilder code = new StringBuilder();
            code.append("visitor->visit");
            code.append(owner.getName());
            code.append("(this);");
            
            acceptMethod.putNoteContent("CxxDesigner", "Cxx.Code", code.toString());
        }
        return acceptMethod;
    }

    
    public Operation createVisitMethod(Classifier owner, GeneralClass classToVisit, boolean callSuper) throws ExtensionNotFoundException {
        // The parameter name is the lower-cased class name, so Circle gives circle; the super call
        // below reuses it.
        String paramName = classToVisit.getName().toLowerCase();

        String name = "visit"  + classToVisit.getName();        
        
        // First C++ parent, whose visit method is called from the generated body
        NameSpace superType = null;
        // Takes the first generalization whose supertype is a C++ element; if callSuper is false
        // or no parent qualifies, superType stays null and no super call is emitted.
        if (callSuper) {
            for (Generalization parent : classToVisit.getParent()) {
                if (CxxUtils.getInstance().isCxxElement(parent.getSuperType())) {
                    superType = parent.getSuperType();
                    break;
                }
            }
        }
        

        Operation visitMethod = this.model.createOperation(name, owner, null);
        Parameter parameter = this.model.createIOParameter(paramName, classToVisit, visitMethod);
        LegacyUtils.putTag(parameter, "CxxDesigner", "Cxx.Decoration.NoAuto");
        parameter.putTagValue("CxxDesigner", "Cxx.Pointer", "*");
        
        if (owner instanceof Interface) {
            visitMethod.setIsAbstract(true);
        }
        else {
            StringBuilder code = new StringBuilder();
            code.append("// TODO Implement visit");
            // With a C++ parent named Shape, the body becomes the comment line, a newline, then
            // visitShape(circle);
            if (superType != null) {
                code.append("\n");
                code.append("visit");
                code.append(superType.getName());
                code.append("(");
                code.append(paramName);
                code.append(");");
            }
            visitMethod.putNoteContent("CxxDesigner", "Cxx.Code", code.toString());
        }


        
        return visitMethod;
    }
}
