package com.ralvodex.module.workflow.api.workflow.standard.artifact;

import com.ralvodex.module.workflow.impl.WorkflowModule;

import java.util.Objects;

import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Artifact;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * [Modelio Module] Define the WorkflowComponent.
 */
public class WorkflowComponent {

    /**
     * The stereotype name.
     */
    public static final String STEREOTYPE_NAME = "Workflow.component";
    
    /**
     * The provider tag name.
     */
    public static final String COMPONENT_PROVIDER_TAGTYPE = "component.provider";
    
    /**
     * The version tag name.
     */
    public static final String COMPONENT_VERSION_TAGTYPE = "component.version";
    
    /**
     * The history note type name.
     */
    public static final String COMPONENT_HISTORY_NOTETYPE = "component.history";
    
    /**
     * The wrapped element.
     */
    protected final Artifact elt;

    /**
     * Check if this wrapper class can instantiate with <i>elt</i> instance.
     * <p>
     * Verify if the {@value WorkflowComponent#STEREOTYPE_NAME} stereotype is attached and <i>elt</i> instance of {@link Artifact}.
     *
     * @param elt a <i>MObject</i> instance
     * @return true if <i>elt</i> is non null and if <i>elt</i> match the wrapping class
     */
    public static boolean canInstantiate(MObject elt) {
        // A null argument fails the instanceof test, so it yields false. The stereotype is matched
        // only under the "Workflow" module name.
        return elt instanceof Artifact && ((Artifact) elt).isStereotyped("Workflow", WorkflowComponent.STEREOTYPE_NAME);
    }
    
    /**
     * Creates and returns a new WorkflowComponent instance.
     * <p>
     * The element is created according to the model definition and the stereotype {@value WorkflowComponent#STEREOTYPE_NAME} is assigned.
     *
     * @return the instantiated wrapper (never null)
     */
    public static WorkflowComponent create() {
        // The element is created from its metaclass name. It is cast to ModelElement so a
        // stereotype can be added before it is wrapped.
        final ModelElement e = (ModelElement) WorkflowModule.getInstance().getModuleContext().getModelingSession().getModel()
                .createElement("Artifact");
        // The stereotype must be added before instantiate, because instantiate runs canInstantiate
        // and would return null for a bare Artifact.
        e.addStereotype("Workflow", STEREOTYPE_NAME);
        return instantiate((Artifact) e);
    }
    
    /**
     * Tries to instantiate the given artifact to a {@link WorkflowComponent}.
     * <p>
     * The artifact is instantiable if its stereotype is {@value WorkflowComponent#STEREOTYPE_NAME}.
     *
     * @param elt to try to instantiate
     * @return a WorkflowComponent, null if artifact is not an instance of {@link Artifact} or its stereotype is not {@link WorkflowComponent#STEREOTYPE_NAME}.
     */
    public static WorkflowComponent instantiate(Artifact elt) {
        // Returns null instead of throwing, so callers that map many artifacts can drop the misses
        // with a null filter.
        return WorkflowComponent.canInstantiate(elt) ? new WorkflowComponent(elt) : null;
    }

    /**
     * Force the instantiation of the given {@link Artifact} object into {@link WorkflowComponent}.
     *
     * @param elt the {@link Artifact} to instantiate
     * @return the instantiated {@link WorkflowComponent}
     * @throws IllegalArgumentException if the element or its stereotype cannot be instantiated.
     */
    public static WorkflowComponent safeInstantiate(Artifact elt) throws IllegalArgumentException {
        // Applies the same test as instantiate but fails loudly. Use it where a non-component
        // element is a caller error.
        if (WorkflowComponent.canInstantiate(elt)) {
            return new WorkflowComponent(elt);
        }
        throw new IllegalArgumentException("WorkflowComponent: Cannot instantiate " + elt + ": wrong element type or stereotype");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Compares exact classes rather than using instanceof, so a subclass wrapper never equals
        // a base wrapper of the same artifact and equals stays symmetric.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final WorkflowComponent other = (WorkflowComponent) obj;
        // Two wrappers are equal when they wrap equal artifacts, so a fresh wrapper can be used as
        // a lookup key.
        return Objects.equals(getElement(), other.getElement());
    }

    /**
     * Gets the value of the provider tag.
     * <em>{@value WorkflowComponent#COMPONENT_PROVIDER_TAGTYPE}</em>
     *
     * @return the tag value
     */
    public String getComponentProvider() {
        return this.elt.getTagValue("Workflow", WorkflowComponent.COMPONENT_PROVIDER_TAGTYPE);
    }
    
    /**
     * Gets the value of the version tag.
     * <em>{@value WorkflowComponent#COMPONENT_VERSION_TAGTYPE}</em>
     *
     * @return the tag value
     */
    public String getComponentVersion() {
        return this.elt.getTagValue("Workflow", WorkflowComponent.COMPONENT_VERSION_TAGTYPE);
    }

	/**
	 * Gets the element field
	 *
	 * @return the element
	 */
	public Artifact getElement() {
		return this.elt;
	}

	@Override
	public int hashCode() {
		// Hashes only the wrapped element, to stay consistent with equals. A null element hashes
		// to 23.
		return 23 + ((this.elt == null) ? 0 : this.elt.hashCode());
	}

    /**
     * Sets the value of the provider tag.
     * <em>{@value WorkflowComponent#COMPONENT_PROVIDER_TAGTYPE}</em>
     *
     * @param value the new tag value
     * @throws ExtensionNotFoundException if the WorkflowComponent stereotype does not have this tag
     */
    public void setComponentProvider(String value) throws ExtensionNotFoundException {
        // Throws ExtensionNotFoundException when the stereotype does not define this tag type.
        this.elt.putTagValue("Workflow", WorkflowComponent.COMPONENT_PROVIDER_TAGTYPE, value);
    }
    
    /**
     * Sets the value of the version tag.
     * <em>{@value WorkflowComponent#COMPONENT_VERSION_TAGTYPE}</em>
     *
     * @param value the new tag value
     * @throws ExtensionNotFoundException if the WorkflowComponent stereotype does not have this tag
     */
    public void setComponentVersion(String value) throws ExtensionNotFoundException {
        this.elt.putTagValue("Workflow", WorkflowComponent.COMPONENT_VERSION_TAGTYPE, value);
    }

	/**
	 * Instantiates a new WorkflowComponent
	 *
	 * @param elt the wrapped element
	 */
	protected WorkflowComponent(Artifact elt) {
		// Performs no stereotype check. The static factories are the ones that enforce it.
		this.elt = elt;
	}
}
