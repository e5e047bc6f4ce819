/*
 * Adapts the parameter's collection settings to the ICollectionAccessor interface used by the
 * shared type section. Every read and write fetches the controller's current input, so the
 * accessor follows input changes without being rebuilt. Uniqueness and ordering are set on the
 * underlying model parameter, while the qualifier, thread-safety, null support and collection
 * interface are set on the Java wrapper.
 */
package com.ralvodex.module.javaarchitect.handlers.propertypage.javastandardparameter;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.generalclass.JavaStandardGeneralClass;
import com.ralvodex.module.javaarchitect.handlers.propertypage.shared.sections.type.ICollectionAccessor;

import org.modelio.metamodel.uml.statik.GeneralClass;

class ParamCollectionAccessor implements ICollectionAccessor {

	private final JavaStandardParameterPropertyPanelController c;

	public ParamCollectionAccessor(final JavaStandardParameterPropertyPanelController c) {
		this.c = c;
	}

    @Override
    public void setMapKey(GeneralClass newElement) {
        // A null class clears the qualifier; any other class is wrapped as a
        // JavaStandardGeneralClass before being stored.
        c.getInput().setQualifier(newElement==null ? null : JavaStandardGeneralClass.instantiate(newElement));
    }

    @Override
    public void setJavaThreadSafe(boolean isThreadSafe) {
        c.getInput().setJavaThreadSafe(isThreadSafe);
    }

    @Override
    public void setJavaNullSupport(boolean supportsNull) {
        c.getInput().setJavaNullSupport(supportsNull);
    }
    
    @Override
    public void setJavaCollectionInterface(String interfaceName) {
        c.getInput().setJavaCollectionInterface(interfaceName);
    }

    @Override
    public void setJavaCollectionImpl(String implName) {
    }

	@Override
	public void setIsUnique(final boolean isUnique) {
		c.getInput().getElement().setIsUnique(isUnique);
	}

	@Override
	public void setIsOrdered(final boolean isOrdered) {
		c.getInput().getElement().setIsOrdered(isOrdered);
	}

	@Override
    public GeneralClass getMapKey() {
        // Unwraps the stored qualifier back to its model element and passes null through when no
        // qualifier is set.
        JavaStandardGeneralClass q = c.getInput().getQualifier();
        return q==null ? null :q.getElement();
    }

    @Override
    public String getJavaCollectionInterface() {
        return c.getInput().getJavaCollectionInterface();
    }
    
    @Override
    public String getJavaCollectionImpl() {
            return null;
    }
}
