/*
 * Reads and writes the Java collection settings of an element: interface and implementation names,
 * ordering, uniqueness, null support, thread safety and map key. Only the names and the map key
 * can be read back through it.
 */
package com.ralvodex.module.javaarchitect.handlers.propertypage.shared.sections.type;

import org.modelio.metamodel.uml.statik.GeneralClass;

public interface ICollectionAccessor {
    public String getJavaCollectionInterface();
    
    public String getJavaCollectionImpl();
    
    public GeneralClass getMapKey();
    
    public void setJavaCollectionInterface(String javaCollectionInterface);

    public void setJavaCollectionImpl(String javaCollectionImpl);

    public void setIsOrdered(boolean ordered);

    public void setIsUnique(boolean unique);

    public void setJavaNullSupport(boolean nullSupport);

    public void setJavaThreadSafe(boolean threadSafe);

    public void setMapKey(GeneralClass mapKey);
}
