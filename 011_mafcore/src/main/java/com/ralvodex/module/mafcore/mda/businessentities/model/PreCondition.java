package com.ralvodex.module.mafcore.mda.businessentities.model;

import com.ralvodex.module.mafcore.impl.MAFCoreModule;
import com.ralvodex.module.mafcore.mda.common.model.ModelUtils;
import com.ralvodex.module.mafcore.mda.common.model.ProfileI18nPatterns;

import java.util.ArrayList;
import java.util.List;

import org.modelio.metamodel.uml.infrastructure.Constraint;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Operation;
import org.modelio.metamodel.uml.statik.TemplateParameter;

/**
 * Wraps a Modelio Constraint stereotyped MAFCore PreCondition and links it to the business
 * operations it constrains.
 */
public class PreCondition {
	/**
	 * Attribute wrapped Modelio Java model element.
	 */
	protected Constraint element;

	/**
	 * Constructor to create a object Pre-Condition.
	 */
	public PreCondition() {
		this.element = MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createConstraint();
		ModelUtils.setStereotype(element, "MAFCore",
				"PreCondition");
		element.setName(ProfileI18nPatterns.getName("PreCondition"));
	}
	/**
	 * Constructor to wrap the Modelio Java model element into Java object Pre-Condition.
	 *
	 * @param element
	 *            the modelio java model element to wrap.
	 */
	public PreCondition(Constraint element) {
		// The element is wrapped as given; its stereotype is not checked.
		this.element = element;
	}
	/**
	 * @return Modelio Java model element.
	 */
	public Constraint getElement() {
		return element;
	}
	/**
	 * Set the owner template parameter of the constraint.
	 */
	public void setParent(TemplateParameter parent) {
		element.setOwnerTemplateParameter(parent);
	}

	/**
	 * @return Business Operation.
	 */
	public List<BusinessOperation> getBusinessOperation() {
		List<BusinessOperation> res = new ArrayList<BusinessOperation>();
		for (ModelElement modelElement : element.getConstrainedElement()) {
			// Every constrained element must be an Operation, or this cast fails.
			res.add(new BusinessOperation((Operation) modelElement));
		}
		return res;
	}

	/**
	 * Add a business operation.
	 */
	public void addBusinessOperation(BusinessOperation model) {
		// Adds to the model's own list, with no check for duplicates.
		element.getConstrainedElement().add(model.getElement());
	}
}
