package com.ralvodex.module.javaarchitect.impl.modelchangehandling.fixingactions;

import com.ralvodex.module.javaarchitect.impl.modelchangehandling.fixers.AssocEndFixer;
import com.ralvodex.module.javaarchitect.impl.modelchangehandling.fixers.AttributeFixer;
import com.ralvodex.module.javaarchitect.impl.modelchangehandling.fixers.ClassFixer;
import com.ralvodex.module.javaarchitect.impl.modelchangehandling.fixers.DataTypeFixer;
import com.ralvodex.module.javaarchitect.impl.modelchangehandling.fixers.EnumerationFixer;
import com.ralvodex.module.javaarchitect.impl.modelchangehandling.fixers.IModelFixer;
import com.ralvodex.module.javaarchitect.impl.modelchangehandling.fixers.InterfaceFixer;
import com.ralvodex.module.javaarchitect.impl.modelchangehandling.fixers.InterfaceRealizationFixer;
import com.ralvodex.module.javaarchitect.impl.modelchangehandling.fixers.NoteFixer;
import com.ralvodex.module.javaarchitect.impl.modelchangehandling.fixers.OperationFixer;
import com.ralvodex.module.javaarchitect.impl.modelchangehandling.fixers.PackageFixer;
import com.ralvodex.module.javaarchitect.impl.modelchangehandling.fixers.ParameterFixer;
import com.ralvodex.module.javaarchitect.impl.modelchangehandling.fixers.TagParameterFixer;
import com.ralvodex.module.javaarchitect.impl.modelchangehandling.fixers.TaggedValueFixer;
import com.ralvodex.module.javaarchitect.impl.modelchangehandling.fixingactions.FixingAction.EventType;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Factory and propagator of fixing actions.
 */
public class FixingActionFactory {

	/**
	 * Registration rank of each fixer, starting at 1. Lower ranks execute first.
	 */
	private final Map<IModelFixer, Integer> fixersOrder = new HashMap<>();

	/**
	 * Created eagerly when the class loads, so every fixer is registered before get() can return.
	 */
	private static final FixingActionFactory instance = new FixingActionFactory();
	
	/**
	 * Keyed by metaclass qualified name, for example "Standard.Class".
	 */
	private final Map<String, IModelFixer> fixers = new HashMap<>();
	
	/**
	 * Get this singleton.
	 * @return this singleton
	 */
	public static FixingActionFactory get() {
		return instance;
	}

	/**
	 * The ranks run from TagParameterFixer = 1 to PackageFixer = 13. Inserting a fixer in the
	 * middle shifts every rank after it and reorders execution.
	 */
	private FixingActionFactory() {
		// Registration order defines the execution order of fixers.
		int order = 0;
		Map<IModelFixer, Integer> orders = fixersOrder;
		IModelFixer fixer = new TagParameterFixer();
		fixers.put("Infrastructure.TagParameter", fixer);
		orders.put(fixer, ++order);
		
		fixer = new TaggedValueFixer();
		fixers.put("Infrastructure.TaggedValue", fixer);
		orders.put(fixer, ++order);

		fixer = new NoteFixer();
		fixers.put("Infrastructure.Note", fixer);
		orders.put(fixer, ++order);

		fixer = new ParameterFixer();
		fixers.put("Standard.Parameter", fixer);
		orders.put(fixer, ++order);

		fixer = new OperationFixer();
		fixers.put("Standard.Operation", fixer);
		orders.put(fixer, ++order);

		fixer = new AttributeFixer();
		fixers.put("Standard.Attribute", fixer);
		orders.put(fixer, ++order);

		fixer = new AssocEndFixer();
		fixers.put("Standard.AssociationEnd", fixer);
		orders.put(fixer, ++order);

		fixer = new InterfaceRealizationFixer();
		fixers.put("Standard.InterfaceRealization", fixer);
		orders.put(fixer, ++order);

		fixer = new ClassFixer();
		fixers.put("Standard.Class", fixer);
		orders.put(fixer, ++order);

		fixer = new DataTypeFixer();
		fixers.put("Standard.DataType", fixer);
		orders.put(fixer, ++order);

		fixer = new EnumerationFixer();
		fixers.put("Standard.Enumeration", fixer);
		orders.put(fixer, ++order);

		fixer = new InterfaceFixer();
		fixers.put("Standard.Interface", fixer);
		orders.put(fixer, ++order);

		fixer = new PackageFixer();
		fixers.put("Standard.Package", fixer);
		orders.put(fixer, ++order);
	}

	/**
	 * Propagates fixing actions regardless of the current state, which is only affected by new fixing actions, filtered against those (also updated)
	 * @param fixingActions the fixing actions to propagate by all available means.
	 */
	public void propagateActions(Set<FixingAction> fixingActions) {

        // A TreeSet relies on compareTo. Actions sharing a fixer and an event type collapse into
        // one entry here.
        Set<FixingAction> collectedActions = new TreeSet<>();
        Set<FixingAction> sourceActions = fixingActions;
        
        while ( !sourceActions.isEmpty()) {
            // The set is reused on every round, which is why the next round works on a copy of it.
            collectedActions.clear();
            for (FixingAction fa : sourceActions) {
				collectedActions.addAll(fa.getFixer().getPropagatedActions(fa));                    
            }
            // Only actions not seen before feed the next round. The loop ends once a round yields
            // nothing new.
            collectedActions.removeAll(fixingActions);
            // The caller's set is modified in place and ends up holding every propagated action.
            fixingActions.addAll(collectedActions);
            // A copy is needed because collectedActions is cleared at the start of the next round.
            sourceActions = new TreeSet<>(collectedActions);
        }

	}

	/**
	 * Gets the fixing actions induced by the provided fixing actions.
	 * @param origActions the original fixing actions. They are not changed.
	 * @return all propagated actions (fixing actions induced directly of transitively)
	 */
	public Set<FixingAction> getPropagatedActions(Set<FixingAction> origActions) {
        // Breadth-first work queue. The original actions are expanded but are not added to the
        // result unless a fixer produces them again.
        Deque<FixingAction> sourceActions = new ArrayDeque<>(origActions);
        Set<FixingAction> collectedActions = new TreeSet<>();
        
        while ( !sourceActions.isEmpty()) {
            FixingAction fa = sourceActions.poll();
            for (FixingAction a : fa.getFixer().getPropagatedActions(fa)) {
                // An action is queued only the first time it is collected, so each distinct action
                // is expanded once.
                if (collectedActions.add(a)) {
                    sourceActions.add(a);
                }
            }
            // This cap stops a propagation cycle. StackOverflowError is an Error, so handlers that
            // catch only Exception will not catch it.
            if (collectedActions.size()>20000) {
            	throw new StackOverflowError(String.format("Propable cycle in propagation of %d fixing actions: %s", origActions.size(), origActions));
            }
        } 
        return collectedActions;
	}

    /**
     * Gets a new fixing action.
     * @param eventType the type of event that triggered the fixing action: creation deletion, move or property update
     * @param mainElement the element to fix
     * @return a new fixing action
     */
    public FixingAction createFixingAction(EventType eventType, MObject mainElement) {
		return createFixingAction(null, eventType, mainElement, null);
	}

	/**
	 * Get the order of fixers.
	 * @param fixer1 the first fixer to compare
	 * @param fixer2 the second fixer to compare
	 * @return -1, 0, or 1 as the first fixer is less, equal, or greater than the second fixer in the execution order.
	 */
	public int compareFixers(IModelFixer fixer1, IModelFixer fixer2) {
		// A fixer missing from the table ranks as Integer.MAX_VALUE. It sorts after every
		// registered fixer and ties with any other unregistered one.
		return Integer.compare(fixersOrder.getOrDefault(fixer1, Integer.MAX_VALUE), fixersOrder.getOrDefault(fixer2, Integer.MAX_VALUE));
	}

    /**
     * Gets a new fixing action.
     * @param eventType the type of event that triggered the fixing action: creation deletion, move or property update
     * @param mainElement the element to fix
     * @param auxElement the destination element (for instance a new owner, or a return type)
     * @return a new fixing action
     */
    public FixingAction createFixingAction(EventType eventType, MObject mainElement, MObject auxElement) {
		return createFixingAction(null, eventType, mainElement, auxElement);
	}

    /**
     * Gets a new fixing action.
     * @param origin the origin (parent) fixing action that triggered this one or null if there is none
     * @param eventType the type of event that triggered the fixing action: creation deletion, move or property update
     * @param mainElement the element to fix
     * @return a new fixing action
     */
    public FixingAction createFixingAction(FixingAction origin, EventType eventType, MObject mainElement) {
		return createFixingAction(origin, eventType, mainElement, null);
	}
	
    /**
     * Gets a new fixing action.
     * @param origin the origin (parent) fixing action that triggered this one or null if there is none
     * @param eventType the type of event that triggered the fixing action: creation deletion, move or property update
     * @param mainElement the element to fix
     * @param auxElement the destination element (for instance a new owner, or a return type)
     * @return a new fixing action
     */
    public FixingAction createFixingAction(FixingAction origin, EventType eventType, MObject mainElement, MObject auxElement) {
		// The lookup matches the exact metaclass name. mainElement must not be null. Returns null
		// when no fixer is registered for that metaclass, so callers must check the result.
		IModelFixer fixer = fixers.get( mainElement.getMClass().getQualifiedName());
		if (fixer!=null) {
			return new FixingAction(fixer, eventType, mainElement, auxElement, origin);
		}
		return null;
	}

}
