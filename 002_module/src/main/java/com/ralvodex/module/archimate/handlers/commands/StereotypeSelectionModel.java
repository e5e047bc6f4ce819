package com.ralvodex.module.archimate.handlers.commands;

import java.util.List;

import org.modelio.metamodel.uml.infrastructure.Stereotype;

/**
 * Common implementation for a selection model where only a set of stereotypes are allowed. 
 */
public class StereotypeSelectionModel {
	/**
	 * The list is kept as given, not copied, so later changes by the caller show in the popup.
	 */
	private List<Stereotype> allowedTypes;
	/**
	 * Stays null until a row is selected, and goes back to null when the selection is cleared.
	 */
	private Stereotype selectedType;

	public StereotypeSelectionModel(List<Stereotype> allowedTypes) {
		super();
		this.allowedTypes = allowedTypes;
	}

	/**
	 * @return the types
	 */
	public List<Stereotype> getAllowedTypes() {
		return allowedTypes;
	}

	/**
	 * @param allowedTypes the types to set
	 */
	public void setAllowedTypes(List<Stereotype> allowedTypes) {
		this.allowedTypes = allowedTypes;
	}

	/**
	 * @return the selected type or null
	 */
	public Stereotype getSelectedType() {
		return selectedType;
	}

	/**
	 * @param selectedType the selected type to set
	 */
	public void setSelectedType(Stereotype selectedType) {
		this.selectedType = selectedType;
	}

}
