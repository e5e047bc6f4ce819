package com.ralvodex.module.javaarchitect.impl.modelchangehandling.fixingactions;

import com.ralvodex.module.javaarchitect.impl.modelchangehandling.IModelFixerConfig;
import com.ralvodex.module.javaarchitect.impl.modelchangehandling.fixers.IModelFixer;

import java.util.Objects;

import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Fixing action to be applied on the model
 */
public class FixingAction implements Comparable<FixingAction> {

    /**
     * Type of event that triggered the fixing action
     */
    public enum EventType {
    	/**
    	 * Element creation
    	 */
        CREATE,
        /**
         * Element deletion
         */
        DELETE,
        /**
         * Element move
         */
        MOVE,
        /**
         * Element update
         */
        UPDATE
    }
	
    /**
     * Together with the fixer, this decides the position of the action in a sorted set (see
     * compareTo).
     */
    private final EventType triggerEvent;
	private final IModelFixer fixer;
	private final MObject mainElement;
	private final MObject auxiliaryElement;
	private final FixingAction origin;

    /**
     * Constructor
     * @param fixer the fixer associated with this action.
     * @param event the type of event that triggered the fixing action: creation deletion, move or property update
     * @param mainElement the first element that was changed
     * @param auxiliaryElement the second element that was changed (return type, association end target type, new owner)
     */
    public FixingAction(IModelFixer fixer, EventType event, MObject mainElement, MObject auxiliaryElement) {
    	// An action built here has no origin, so getOrigin returns null.
    	this(fixer, event, mainElement, auxiliaryElement, null);
	}
    /**
     * Execute this action using the provided fixer configuration.
     * @param config the configuration for the fixing action
     */
    public void execute(IModelFixerConfig config) {
    	fixer.execute(this, config);    	
	}
    
    /**
     * Sorts first by the fixer's registration rank, then by the event's declaration order (CREATE,
     * DELETE, MOVE, UPDATE), then by the elements' identifiers, so that sorted sets keep the actions
     * of different elements apart. The origin is not compared.
     */
    @Override
	public int compareTo(FixingAction o) {
		int ret = FixingActionFactory.get().compareFixers(fixer, o.fixer);
		if (ret == 0) {
			ret = triggerEvent.compareTo(o.triggerEvent);
		}
		if (ret == 0) {
			ret = uuidOf(mainElement).compareTo(uuidOf(o.mainElement));
		}
		if (ret == 0) {
			ret = uuidOf(auxiliaryElement).compareTo(uuidOf(o.auxiliaryElement));
		}
		return ret;
	}

    public FixingAction(IModelFixer fixer, EventType event, MObject mainElement, MObject auxiliaryElement, FixingAction origin) {
        this.fixer = fixer;
        this.mainElement = mainElement;
        this.triggerEvent = event;
        this.auxiliaryElement = auxiliaryElement;
        this.origin = origin;
	}

    /**
     * Origin is left out here and in equals(). The same fix reached through different propagation
     * paths therefore counts as one action in hash-based collections.
     */
    @Override
	public int hashCode() {
		return Objects.hash(auxiliaryElement, fixer, mainElement, triggerEvent);
	}
    @Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		FixingAction other = (FixingAction) obj;
		return triggerEvent == other.triggerEvent && Objects.equals(fixer, other.fixer)
				&& Objects.equals(mainElement, other.mainElement)
				&& Objects.equals(auxiliaryElement, other.auxiliaryElement);
	}
	
    /**
     * Origin is printed through its own toString, so the output lists the whole chain of parent
     * actions.
     */
    @Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("FixingAction [triggerEvent=");
		builder.append(triggerEvent);
		builder.append(", fixer=");
		builder.append(fixer);
		builder.append(", mainElement=");
		builder.append(mainElement);
		builder.append(", auxiliaryElement=");
		builder.append(auxiliaryElement);
		builder.append(", origin=");
		builder.append(origin);
		builder.append("]");
		return builder.toString();
	}

	/**
	 * Gets the fixer associated with this action.
	 * @return the fixer associated with this action
	 */
	public IModelFixer getFixer() {
		return fixer;
	}
	/**
	 * Gets the type of event that triggered this action.
	 * @return the event type
	 */
	public EventType getTriggerEvent() {
		return triggerEvent;
	}
	/**
	 * Gets the first model element that was changed
	 * @return the first model element that was changed
	 */
	public MObject getMainElement() {
		return mainElement;
	}
	/**
	 * Gets the second model element that was changed
	 * @return the second model element that was changed
	 */
	public MObject getAuxiliaryElement() {
		return auxiliaryElement;
	}
	/**
	 * Gets the origin (parent)  action that triggered this one
	 * @return the origin action that triggered this one or null if there is none
	 */
	public FixingAction getOrigin() {
		return origin;
	}

	private static String uuidOf(MObject element) {
		return element == null ? "" : element.getUuid();
	}
}
