/*
 * Reads and writes an element's type settings: the type itself, minimum and maximum cardinality as
 * strings, the JavaBind string list, a Java type expression and a full-name flag.
 */
package com.ralvodex.module.javaarchitect.handlers.propertypage.shared.sections.type;

import java.util.List;

import org.modelio.metamodel.uml.statik.GeneralClass;

public interface IElementTypeAccessor {
    public String getCardMin();
    
    public String getCardMax();

    public List<String> getJavaBind();

    public GeneralClass getType();

    public void setCardMin(String cardMin);

    public void setCardMax(String cardMax);

    public void setJavaBind(List<String> javaBind);

    public void setType(GeneralClass type);

    public String getJavaTypeExpr();

    public boolean isJavaFullName();

    public void setJavaTypeExpr(String javaTypeExpr);

    public void setJavaFullName(boolean javaFullName);

}
