package com.ralvodex.module.javaarchitect.api.modelkit.java;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.component.JavaComponent;
import com.ralvodex.module.javaarchitect.api.modelkit.core.IElementResolver;
import com.ralvodex.module.javaarchitect.generation.nssolver.INamespaceSolver;
import com.ralvodex.module.javaarchitect.impl.JavaArchitectModule;

import java.util.List;
import java.util.stream.Collectors;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.IUMLTypes;
import org.modelio.metamodel.mda.Project;
import org.modelio.metamodel.uml.infrastructure.ModelTree;
import org.modelio.metamodel.uml.statik.Component;
import org.modelio.metamodel.uml.statik.DataType;
import org.modelio.metamodel.uml.statik.Enumeration;
import org.modelio.metamodel.uml.statik.Interface;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Looks up elements by name across the whole modeling session and uses the Java namespace solver
 * to match full names.
 */
public class JavaElementResolver implements IElementResolver {

    protected final IModelingSession session;
    protected final ModelTree preferredRoot;
    private final IUMLTypes predefinedTypes;

    public JavaElementResolver(IModelingSession session, ModelTree preferredRoot) {
        this.session = session;
        // The predefined types are fetched once, when the resolver is built.
        this.predefinedTypes = session.getModel().getUmlTypes();
        this.preferredRoot = preferredRoot;
    }

    @Override
    public org.modelio.metamodel.uml.statik.Class getClass(String fullyQualifiedName) {
        return this.getElement(fullyQualifiedName, org.modelio.metamodel.uml.statik.Class.class);
    }

    @Override
    public Interface getInterface(String fullyQualifiedName) {
        return this.getElement(fullyQualifiedName,Interface.class);
    }

    @Override
    public org.modelio.metamodel.uml.statik.Package getPackage(String fullyQualifiedName) {
        return this.getElement(fullyQualifiedName, org.modelio.metamodel.uml.statik.Package.class);
    }


    /**
     * Try and get an element from name
     * @param fullyQualifiedName The element full name
     * @return The found element
     */
    private <T extends ModelTree> T getElement(String fullyQualifiedName, Class<T> cls) {
        String simpleName;
        // Only a dot after the first character splits the name. "a.b.C" gives "C", while "C" or
        // ".C" is kept whole.
        int lastIndex = fullyQualifiedName.lastIndexOf(".");

        if(lastIndex > 0) {
            simpleName = fullyQualifiedName.substring(lastIndex+1);
        }
        else {
            simpleName = fullyQualifiedName;
        }
        
        INamespaceSolver namespaceSolver = JavaArchitectModule.getInstance().getGenerator().getNamespaceSolver();
        
        // Candidates are found by simple name, then kept only if their Java full name equals the
        // requested one.
        List<T> possibleElements = 
            session.findByAtt(cls, "Name", simpleName)
                .stream()
                    .filter((element) -> fullyQualifiedName.equals(namespaceSolver.getFullName(element)))
                    .collect(Collectors.toList());

        // Null means no element has this full name.
        if(possibleElements.isEmpty()) {
            return null;
        }

        if(possibleElements.size() == 1) {
            return possibleElements.get(0);
        }

        // Try with the preferred element root
        for (T elt : possibleElements) {
            if(isParent(elt, preferredRoot)) {
                return elt;
            }
        }

        // Try with an element the user can write
        for (T elt : possibleElements) {
            if(elt.getStatus().isUserWrite()) {
                return elt;
            }
        }

        // Check against element ramc or junk
        for (T elt : possibleElements) {
            if(elt.getStatus().isRamc()) {
                // check if elt belongs to the project named JDK
                MObject parentElement = elt;
                // Climb the composition owners up to the root element.
                while(parentElement.getCompositionOwner() != null) {
                    parentElement = parentElement.getCompositionOwner();
                }

                if((parentElement instanceof Project)) {
                    if(parentElement.getName().equals("JDK")) {
                        return elt;
                    }
                }
            }
        }

        // return the first found
        return possibleElements.get(0);
    }

    /**
     * Check if potential parent is a parent (java-wise) of the child item
     * 
     * @param childItem Tree item whose parent will be searched
     * @param potentialParent item that should be the parent of childItem
     * @return true if potentialParent is really the parent of childItem, false otherwise
     */
    private static boolean isParent(ModelTree childItem, ModelTree potentialParent) {
        // Explore parents
        ModelTree currentParent = childItem.getOwner();

        // A component ends the climb. A Java or model component matches only if it is
        // potentialParent itself, and any other component gives false.
        if (currentParent instanceof Component) {
            // Parent is a java/model component
            if(isAJavaComponent((Component)currentParent) || isAModelComponent((Component)currentParent)) {
                return potentialParent.equals(currentParent);
            }
        }
        else if(currentParent != null) {
            // Parent is not a component
            // Either the direct parent is the potential parent : return true
            // Or the potential parent is found recursively : return true
            // Else, return false
            return potentialParent.equals(currentParent) || isParent(currentParent, potentialParent);
        }

        // We reach the top of the ModelTree without finding the potential parent
        // Return false
        return false;
    }


    private static boolean isAJavaComponent(Component element) {
        return JavaComponent.canInstantiate(element);
    }
    
    private static boolean isAModelComponent(Component element) {
        return element.isStereotyped("ModelerModule", "ModelComponent");
    }

    /**
     * Common predefined types
     */

    @Override
    public final DataType getBooleanType() {
        return this.predefinedTypes.getBOOLEAN();
    }

    @Override
    public final DataType getByteType() {
        return this.predefinedTypes.getBYTE();
    }
    
    @Override
    public final DataType getCharType() {
        return this.predefinedTypes.getCHAR();
    }
    
    @Override
    public final DataType getDateType() {
        return this.predefinedTypes.getDATE();
    }
    
    @Override
    public final DataType getDoubleType() {
        return this.predefinedTypes.getDOUBLE();
    }
    
    @Override
    public final DataType getFloatType() {
        return this.predefinedTypes.getFLOAT();
    }
    
    @Override
    public final DataType getIntegerType() {
        return this.predefinedTypes.getINTEGER();
    }
    
    @Override
    public final DataType getLongType() {
        return this.predefinedTypes.getLONG();
    }
    
    @Override
    public final DataType getShortType() {
        return this.predefinedTypes.getSHORT();
    }
    
    @Override
    public final DataType getStringType() {
        return this.predefinedTypes.getSTRING();
    }
    
    @Override
    public Enumeration getEnumeration(String fullName) {
        return this.getElement(fullName, Enumeration.class);
    }
}
