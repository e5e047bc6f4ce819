package com.ralvodex.module.cxxdesigner.engine.type.guessing.model;

import com.ralvodex.module.cxxdesigner.engine.type.data.CLIPointerKind;
import com.ralvodex.module.cxxdesigner.engine.type.data.PointerKind;

/**
 * Model class for guessing. It represents the basic guessing rule which is
 * associated with the couple MultiplicityKind / ElementKind. The guessing
 * algorithm involves a set of Guessing Rules, this model represents the
 * parameterization associated with a particular rule. More precisely, this
 * class is intended to store the data to be assigned to an
 * {@link ElementTypeModel} that is matched with the associated rule.
 */
public class GuessingRule {

	/**
	 * Set only in the constructor and never changed afterwards.
	 */
	private boolean isContainer;
	private PointerKind pointer;
	private CLIPointerKind cliPointer;

	/**
	 * No null checks here. GuessingModelUnmarshaller always passes NONE instead of null.
	 */
	public GuessingRule(boolean isContainer, PointerKind pointer, CLIPointerKind cliPointer) {
		this.isContainer = isContainer;
		this.pointer = pointer;
		this.cliPointer = cliPointer;
	}

	public PointerKind getPointer() {
		return pointer;
	}

	public boolean isContainer() {
		return isContainer;
	}

	@Override
	public String toString() {
		// cliPointer is not included in this text.
		return "Is Container = " + this.isContainer + "\nPointer Kind = " + this.pointer;
	}

	public CLIPointerKind getCliPointer() {
		return this.cliPointer;
	}
}
