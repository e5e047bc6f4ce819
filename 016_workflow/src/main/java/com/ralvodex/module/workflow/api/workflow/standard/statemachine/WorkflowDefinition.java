package com.ralvodex.module.workflow.api.workflow.standard.statemachine;

import com.ralvodex.module.workflow.api.workflow.standard.artifact.WorkflowComponent;
import com.ralvodex.module.workflow.impl.WorkflowModule;
import com.ralvodex.module.workflow.ui.panels.scope.MutableScope;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Stream;

import org.modelio.api.modelio.model.IMetamodelExtensions;
import org.modelio.api.modelio.model.scope.ElementScope;
import org.modelio.api.module.context.IModuleContext;
import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
import org.modelio.metamodel.uml.behavior.stateMachineModel.StateMachine;
import org.modelio.metamodel.uml.behavior.stateMachineModel.StateVertex;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.statik.Artifact;
import org.modelio.metamodel.uml.statik.Manifestation;
import org.modelio.vcore.smkernel.mapi.MClass;
import org.modelio.vcore.smkernel.mapi.MMetamodel;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * [Modelio Module] Define the WorkflowDefinition.
 */
public class WorkflowDefinition {

    /**
     * The stereotype name.
     */
    public static final String STEREOTYPE_NAME = "Workflow.definition";
    
    /**
     * The scope tag name.
     */
    public static final String WORKFLOW_DEFINITION_SCOPE_TAGTYPE = "workflow.definition.scope";
    
    /**
     * The version tag name.
     */
    public static final String WORKFLOW_DEFINITION_VERSION_TAGTYPE = "workflow.definition.version";
    
    /**
     * The wrapped element.
     */
    protected final StateMachine elt;

    /**
     * Check if this wrapper class can instantiate with <i>elt</i> instance.
     * <p>
     * Verify if the {@link Stereotype} stereotype is attached and <i>elt</i> instance of {@link StateMachine}.
     *
     * @param elt a <i>MObject</i> instance
     * @return true if <i>elt</i> is non null and if <i>elt</i> match the wrapping class
     */
    public static boolean canInstantiate(MObject elt) {
        // A null argument fails the instanceof test and yields false. Only the "Workflow" module's
        // stereotype matches.
        return elt instanceof StateMachine && ((StateMachine) elt).isStereotyped("Workflow", WorkflowDefinition.STEREOTYPE_NAME);
    }
    
    /**
     * Creates and returns a new WorkflowDefinition instance.
     * <p>
     * The element is created according to the model definition and the stereotype {@link Stereotype} is assigned.
     *
     * @return the instantiated wrapper (never null)
     */
    public static WorkflowDefinition create() {
        final ModelElement e = (ModelElement) WorkflowModule.getInstance().getModuleContext().getModelingSession().getModel()
                .createElement("StateMachine");
        // Stereotyping must come before instantiate, otherwise the canInstantiate check returns
        // null.
        e.addStereotype("Workflow", STEREOTYPE_NAME);
        return instantiate((StateMachine) e);
    }
    
    /**
     * Tries to instantiate the given state machine to a {@link WorkflowDefinition}.
     * <p>
     * The state machine is instantiable if its stereotype is {@value WorkflowDefinition#STEREOTYPE_NAME}.
     *
     * @param elt to try to instantiate
     * @return a WorkflowDefinition, null if the state machine is not an instance of {@link StateMachine} or its stereotype is not {@link WorkflowDefinition#STEREOTYPE_NAME}.
     */
    public static WorkflowDefinition instantiate(StateMachine elt) {
        // Returns null on mismatch; safeInstantiate is the throwing variant.
        return WorkflowDefinition.canInstantiate(elt) ? new WorkflowDefinition(elt) : null;
    }

    /**
     * Force the instantiation of the given {@link StateMachine} object into {@link WorkflowDefinition}.
     *
     * @param elt the {@link StateMachine} to instantiate
     * @return the instantiated {@link WorkflowDefinition}
     * @throws IllegalArgumentException if the element or its stereotype cannot be instantiated.
     */
    public static WorkflowDefinition safeInstantiate(StateMachine elt) throws IllegalArgumentException {
        if (WorkflowDefinition.canInstantiate(elt)) {
            return new WorkflowDefinition(elt);
        }
        throw new IllegalArgumentException("WorkflowDefinition: Cannot instantiate " + elt + ": wrong element type or stereotype");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Exact class comparison keeps equals symmetric between this class and any subclass.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final WorkflowDefinition other = (WorkflowDefinition) obj;
        return Objects.equals(getElement(), other.getElement());
    }

	/**
	 * Gets the element field
	 *
	 * @return the element
	 */
	public StateMachine getElement() {
		return this.elt;
	}
    
    /**
     * Gets the values of the scope tag.
     * <em>{@value WorkflowDefinition#WORKFLOW_DEFINITION_SCOPE_TAGTYPE}</em>
     *
     * @return the tag values
     */
    public List<String> getWorkflowDefinitionScope() {
        // The tag holds one value per scope, and each value is a newline-separated spec decoded by
        // getScopes.
        return this.elt.getTagValues("Workflow", WorkflowDefinition.WORKFLOW_DEFINITION_SCOPE_TAGTYPE);
    }
    
    /**
     * Gets the value of the version tag.
     * <em>{@value WorkflowDefinition#WORKFLOW_DEFINITION_VERSION_TAGTYPE}</em>
     *
     * @return the tag value
     */
    public String getWorkflowDefinitionVersion() {
        return this.elt.getTagValue("Workflow", WorkflowDefinition.WORKFLOW_DEFINITION_VERSION_TAGTYPE);
    }

    @Override
    public int hashCode() {
        return 23 + ((this.elt == null) ? 0 : this.elt.hashCode());
    }

    /**
     * Sets the values of the scope tag.
     * <em>{@value WorkflowDefinition#WORKFLOW_DEFINITION_SCOPE_TAGTYPE}</em>
     *
     * @param values the new tag values
     * @throws ExtensionNotFoundException if the WorkflowDefinition stereotype does not have this tag
     */
    public void setWorkflowDefinitionScope(List<String> values) throws ExtensionNotFoundException {
        this.elt.putTagValues("Workflow", WorkflowDefinition.WORKFLOW_DEFINITION_SCOPE_TAGTYPE, values);
    }
    
    /**
     * Sets the value of the version tag.
     * <em>{@value WorkflowDefinition#WORKFLOW_DEFINITION_VERSION_TAGTYPE}</em>
     *
     * @param value the new tag value
     * @throws ExtensionNotFoundException if the WorkflowDefinition stereotype does not have this tag
     */
    public void setWorkflowDefinitionVersion(String value) throws ExtensionNotFoundException {
        this.elt.putTagValue("Workflow", WorkflowDefinition.WORKFLOW_DEFINITION_VERSION_TAGTYPE, value);
    }
    
    /**
     * Stream of components of this state machine.
     * @return a Stream of component.
     */
    public Stream<WorkflowComponent> components() {
    	// Follows every manifestation targeting this state machine back to its owning artifact.
    	// Artifacts that lack the component stereotype become null and are filtered out. The
    	// stream is lazy and reads the model only when consumed.
    	return getElement().getManifesting().stream()
        		.map(manif -> WorkflowComponent.instantiate(manif.getOwner()))
        		.filter(Objects::nonNull);
    }
    
    /**
     * Get the first component corresponding to this instance if any.
     * @return A first component or null.
     */
    public WorkflowComponent getFirstComponent() {
		// Equivalent to components().findFirst() but without a stream. The result depends on the
		// order of the manifestation list.
		List<Manifestation> manifs = getElement().getManifesting();
		for (Manifestation manif : manifs) {
			Artifact owner = manif.getOwner();
			WorkflowComponent component = WorkflowComponent.instantiate(owner);
			if(component!=null){
				return component;
			}
		}
		return null;
    }
    
    /**
     * Decodes the scope tag values into element scopes.
     * @return the scopes of this workflow definition.
     * @throws IllegalStateException if a scope value has an unknown format.
     */
    public List<ElementScope> getScopes() {
        // Decode the scopes
        final IModuleContext moduleContext = WorkflowModule.getInstance().getModuleContext();
        final MMetamodel metamodel = moduleContext.getModelioServices().getMetamodelService().getMetamodel();
        final IMetamodelExtensions mmExtensions = moduleContext.getModelingSession().getMetamodelExtensions();
        
        List<String> scopeSpecs = getWorkflowDefinitionScope();
        // A missing tag is treated as no scopes, so the method returns an empty list rather than
        // failing.
        if (scopeSpecs == null) {
            scopeSpecs = Collections.emptyList();
        }
        
        // One scope is produced per spec, so the list is presized to the spec count.
        List<ElementScope> lscopes = new ArrayList<>(scopeSpecs.size());
        for (String spec : scopeSpecs) {
            // Scope spec format:
            // metaclass
            // or
            // metaclass \n moduleName \n Stereotype name
            // or
            // metaclass \n stereotype name \n stereotype uuid \n withsubclasses \n withsubstereotypes
            final String[] scopeSpec = spec.split("\n");
            
            Stereotype stereotype = null;
                
            // String.split drops trailing empty fields but keeps inner ones. So
            // "Class\n\n\ntrue\nfalse" gives 5 fields with an empty name and uuid, which is the
            // shape setScopes writes when there is no stereotype.
            if (scopeSpec.length == 1) {
                // Only the metaclass
                final MClass metaclass = metamodel.getMClass(scopeSpec[0]);
                // A spec that is only a metaclass covers subclasses and has no stereotype filter.
                lscopes.add(new ElementScope(metaclass, true, null, false));
                
            } else if (scopeSpec.length == 3) {
                // metaclass name\n module name \n stereotype name
                final MClass metaclass = metamodel.getMClass(scopeSpec[0]);
                final String moduleName = scopeSpec[1];
                final String stereotypeName = scopeSpec[2];
                // The stereotype is resolved by module name and stereotype name for this
                // metaclass, and its sub-stereotypes are included.
                stereotype = mmExtensions.getStereotype(moduleName, stereotypeName, metaclass);
                lscopes.add(new ElementScope(metaclass, true, stereotype, true));
            } else if (scopeSpec.length == 5) {
                // metaclass name \n stereotype name \n stereotype uuid \n withsubclasses \n withsubstereotypes
                final MClass metaclass = metamodel.getMClass(scopeSpec[0]);
                final String steName = scopeSpec[1];
                final String steUuid = scopeSpec[2];
                // Boolean.parseBoolean returns true only for "true" in any letter case. Every
                // other text, including an empty field, reads as false.
                final boolean withSubClasses = Boolean.parseBoolean(scopeSpec[3]);
                final boolean withSubStereotypes = Boolean.parseBoolean(scopeSpec[4]);             

                // An empty uuid marks a scope without a stereotype, so the lookup is skipped and
                // the stereotype stays null.
                if (!steUuid.isEmpty()) {
                    // The stereotype is found by uuid. The stored name goes into the reference but
                    // is not used to match.
                    final MRef steRef = new MRef("Infrastructure.Stereotype", steUuid, steName);
                    stereotype = (Stereotype) moduleContext.getModelingSession().findByRef(steRef);
                }
                lscopes.add(new ElementScope(metaclass, withSubClasses, stereotype, withSubStereotypes));
                
            } else {
                // Any other field count, such as 2, 4 or 6, aborts the whole decode, so no partial
                // list is returned.
                throw new IllegalStateException(String.format("Unknown scope format in %s: '%s'", this.elt, spec));
            }
        }
        return lscopes;
    }
	/**
	 * Returns only the vertices directly under the top region. Vertices nested inside composite
	 * states are not included.
	 */
	public List<StateVertex> getStates() {
		return getElement().getTop().getSub();
	}
    
    /**
     * Encodes the given scopes into the scope tag values.
     * @param scopes the scopes to store.
     */
    public void setScopes(List<MutableScope> scopes) {
        // Always writes the five-field format. Scopes read in the one- or three-field format are
        // therefore rewritten as five fields when saved.
        final List<String> tagParams = new ArrayList<>(scopes.size());
        for (final MutableScope scope : scopes) {
            final String qname = scope.getMetaclass().getQualifiedName();
            final org.modelio.metamodel.uml.infrastructure.Stereotype stereotype = scope.getStereotype();
            // Without a stereotype, the name and uuid fields are left empty. The two booleans come
            // last, so they are never empty and split still yields 5 fields on reading.
            if (stereotype != null) {
                // Store in the five-field format
                tagParams.add(qname + "\n" + stereotype.getName() + "\n" + stereotype.getUuid() + "\n" + scope.isWithSubClasses() + "\n" + scope.isWithSubStereotypes());
            } else {
                // Store in the five-field format, with empty stereotype fields
                tagParams.add(qname + "\n\n\n" + scope.isWithSubClasses() + "\n" + scope.isWithSubStereotypes());
            }
        }
        // Replaces the whole scope tag. An empty list clears every stored scope.
        setWorkflowDefinitionScope(tagParams);
    }
	   
    /**
     * Instantiates a new WorkflowDefinition
     *
     * @param elt the wrapped element
     */
    protected WorkflowDefinition(StateMachine elt) {
        this.elt = elt;
    }

}
