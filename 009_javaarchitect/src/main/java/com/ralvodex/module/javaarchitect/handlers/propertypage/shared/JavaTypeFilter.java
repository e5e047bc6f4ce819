/*
 * Filters model elements offered as Java types. An element passes only if it matches the
 * configured classifier class, is not marked no-code and cannot be a Java component. It must also
 * be either a predefined data type or an element the Java proxy factory can wrap.
 */
package com.ralvodex.module.javaarchitect.handlers.propertypage.shared;

import com.ralvodex.module.javaarchitect.api.JavaArchitectProxyFactory;
import com.ralvodex.module.javaarchitect.api.javaextensions.infrastructure.modelelement.JavaInfrastructureModelElement;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.component.JavaComponent;

import org.modelio.api.modelio.model.IElementFilter;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Classifier;
import org.modelio.metamodel.uml.statik.DataType;
import org.modelio.vcore.smkernel.mapi.MObject;

public final class JavaTypeFilter implements IElementFilter {
    private Class<? extends Classifier> baseType;

    /**
     * Defaults to Classifier, so any classifier kind can pass the class test.
     */
    public JavaTypeFilter() {
        this(Classifier.class);
    }
    
	public JavaTypeFilter(Class<? extends Classifier> baseType) {
	    this.baseType = baseType;
	}

	@Override
	public boolean accept(MObject elt) {
		// isAssignableFrom on the runtime class lets subclasses of baseType pass, and null is
		// rejected before any cast.
		if (elt != null && baseType.isAssignableFrom(elt.getClass())) {
			JavaInfrastructureModelElement proxy = JavaInfrastructureModelElement.instantiate((ModelElement) elt);
			if (proxy.isNoCode())
				return false;
			if (JavaComponent.canInstantiate(elt))
				return false;
			return isPredefinedType(elt)
			        || (JavaArchitectProxyFactory.instantiate((ModelElement) elt) != null);
		}
		return false;
	}

	/**
	 * true if the element is a DataType whose identifier has the predefined types prefix.
	 */
	private boolean isPredefinedType(MObject type) {
		// Predefined data types are recognised only by this fixed UUID prefix.
		return (type instanceof DataType) && type.getUuid().startsWith("00000004-0000");
	}
	
}
