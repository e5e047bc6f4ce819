/*
 * Works out how a structural feature's kind of access changes when one access is switched on or
 * off, by lookup in two fixed 4x4 tables, and fetches a feature's getter or setter through its
 * dependency. The static methods share no mutable state and can be called in any order.
 */
package com.ralvodex.module.javaarchitect.handlers.propertypage.shared;

import com.ralvodex.module.javaarchitect.api.javaextensions.infrastructure.dependency.JavaGetterDep;
import com.ralvodex.module.javaarchitect.api.javaextensions.infrastructure.dependency.JavaSetterDep;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.operation.JavaGetter;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.operation.JavaSetter;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.structuralfeature.JavaStructuralFeature;

import org.modelio.metamodel.uml.statik.KindOfAccess;

public class AccessorHelper {
    
    /**
     * Result of adding an access, with the current access as row and the access being turned on as
     * column, per the labels. Adding keeps what was there and merges read with write into
     * READWRITE.
     */
    private static final KindOfAccess[][] KINDOFACCESS_ADDTABLE = {
                    /* toChange read */ /* toChange write */ /* toChange readwrite */ /* toChange none */
            /* initial read */       { KindOfAccess.READ, KindOfAccess.READWRITE, KindOfAccess.READWRITE, KindOfAccess.READ },
            /* initial write */      { KindOfAccess.READWRITE, KindOfAccess.WRITE, KindOfAccess.READWRITE, KindOfAccess.WRITE },
            /* initial readwrite */  { KindOfAccess.READWRITE, KindOfAccess.READWRITE, KindOfAccess.READWRITE, KindOfAccess.READWRITE },
            /* initial none */       { KindOfAccess.READ, KindOfAccess.WRITE, KindOfAccess.READWRITE, KindOfAccess.ACCESNONE } };
    
    /**
     * Result of removing an access. Row READ with column WRITE gives READ because nothing is lost,
     * and row READWRITE with column READ leaves WRITE. A NONE row or a READWRITE column yields
     * ACCESNONE.
     */
    private static final KindOfAccess[][] KINDOFACCESS_REMOVETABLE = {
                    /* toChange read */ /* toChange write */ /* toChange readwrite */ /* toChange none */
            /* initial read */       { KindOfAccess.ACCESNONE, KindOfAccess.READ, KindOfAccess.ACCESNONE, KindOfAccess.READ },
            /* initial write */      { KindOfAccess.WRITE, KindOfAccess.ACCESNONE, KindOfAccess.ACCESNONE, KindOfAccess.WRITE },
            /* initial readwrite */  { KindOfAccess.WRITE, KindOfAccess.READ, KindOfAccess.ACCESNONE, KindOfAccess.READWRITE },
            /* initial none */       { KindOfAccess.ACCESNONE, KindOfAccess.ACCESNONE, KindOfAccess.ACCESNONE, KindOfAccess.ACCESNONE } };
    
    /**
     * Indexes the add or remove table by getValue() of both arguments, so each value must be 0 to
     * 3. For example, initial READ with toChange WRITE gives READWRITE when on is true and READ
     * when it is false.
     */
    public static KindOfAccess computeKindOfAccess(KindOfAccess initialValue, KindOfAccess toChange, boolean on) {
        if (on) {
            return KINDOFACCESS_ADDTABLE[initialValue.getValue()][toChange.getValue()];
        } else {
            return KINDOFACCESS_REMOVETABLE[initialValue.getValue()][toChange.getValue()];
        }
    }
    
    
    /**
     * Returns null both when the feature has no getter dependency and when that dependency holds
     * no getter. proxy itself must not be null.
     */
    public static JavaGetter getGetter(JavaStructuralFeature proxy) {
        JavaGetterDep getterDep = proxy.getGetterDep();
        if (getterDep != null) {
            JavaGetter getter = getterDep.getGetter();
            if (getter != null)
                return getter;
        }
        return null;
    }
    
    /**
     * Same lookup as getGetter, through the setter dependency, with the same null results.
     */
    public static JavaSetter getSetter(JavaStructuralFeature proxy) {
        JavaSetterDep setterDep = proxy.getSetterDep();
        if (setterDep != null) {
            JavaSetter setter = setterDep.getSetter();
            if (setter != null)
                return setter;
        }
        return null;
    }
}
