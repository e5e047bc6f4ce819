package com.ralvodex.module.togafarchitect.api.technologyarchitecture.standard.artifact;

import com.ralvodex.module.bpmcore.api.bpm.infrastructure.modelelement.BpmElement;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import java.util.Objects;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Artifact;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * This class allows to manipulate elements stereotyped <i>TechnologyArtifact</i>
 *
 */
public class TechnologyArtifact extends BpmElement {

	/**
	 * Stereotype name.
	 */
	public static final String STEREOTYPE_NAME = "TechnologyArtifact";

	/**
	 * Check if the given element can be instantiated as a <i>TechnologyArtifact</i>
	 * Element must be an Artifact stereotyped TechnologyArtifact
	 *
	 * @param elt the element to test
	 * @return true if the given ModelElement can be instantiated as a <i>TechnologyArtifact</i>, false otherwise
	 */
	public static boolean canInstantiate(MObject elt) {
		// A null or non-Artifact element fails the instanceof test and gives false. The stereotype
		// is matched by module name and stereotype name, not through STEREOTYPE_ELT.
		return (elt instanceof Artifact) && ((Artifact) elt).isStereotyped("TogafArchitect","TechnologyArtifact");
	}

	/**
	 * Create a new Artifact stereotyped TechnologyArtifact.
	 * 
	 * @return the new Artifact stereotyped TechnologyArtifact.
	 */
	public static TechnologyArtifact create() {
		ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Artifact");
		// The stereotype must be added before instantiate is called, because instantiate returns
		// null for an Artifact without it.
		e.addStereotype("TogafArchitect","TechnologyArtifact");
		return instantiate((Artifact) e);
	}

	/**
	 * Instantiate an Artifact as a TechnologyArtifact.
	 * 
	 * @param obj the Artifact to instantiate.
	 * @return the new instance, if the given element can be instantiated, {@code null} otherwise.
	 */
	public static TechnologyArtifact instantiate(Artifact obj) {
		// Returns null instead of throwing on a null or mismatched element. Callers that need a
		// non-null result use safeInstantiate.
		return (canInstantiate(obj)) ? new TechnologyArtifact(obj) : null;
	}

	/**
	 * Instantiate an Artifact as a TechnologyArtifact.
	 * 
	 * @param obj the Artifact to instantiate.
	 * @return the new instance,
	 * @throws IllegalArgumentException if the given element cannot be instantiated.
	 */
	public static TechnologyArtifact safeInstantiate(Artifact obj) throws IllegalArgumentException {
		if (canInstantiate(obj))
			return new TechnologyArtifact(obj);
		// A null argument also ends here and appears as "null" in the message.
		throw new IllegalArgumentException("TechnologyArtifact: Cannot instantiate "+obj+": wrong element type or stereotype");
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class comparison, so a subclass instance wrapping the same Artifact is not equal.
		if (getClass() != obj.getClass())
			return false;
		final TechnologyArtifact other = (TechnologyArtifact) obj;
		return Objects.equals(this.getElement(), other.getElement());
	}

	@Override
	public Artifact getElement() {
		// The cast relies on the wrapped element being the Artifact given to the constructor.
		return (Artifact) super.getElement();
	}

	@Override
	public int hashCode() {
		// Must stay consistent with equals, which compares wrapped elements. A null element hashes
		// to 23.
		return 23 + (elt == null ? 0 : elt.hashCode());
	}

	/**
	 * constructor for TechnologyArtifact.
	 *
	 * @param elt a ModelElement stereotyped TechnologyArtifact.
	 */
	protected TechnologyArtifact(Artifact elt) {
		// No stereotype check is made here; the static factories do it.
		super(elt);
	}


	/**
	 * MDAok diagrams types
	 */
	public static final class MdaTypes {

		/**
		 * Stereotype of TechnologyArtifact
		 */
		public static org.modelio.metamodel.uml.infrastructure.Stereotype STEREOTYPE_ELT;

		private static org.modelio.metamodel.uml.infrastructure.Stereotype MDAASSOCDEP;
		private static org.modelio.metamodel.uml.infrastructure.TagType MDAASSOCDEP_ROLE;

		static {
			// Runs on first use of MdaTypes, so the module instance and its context must already
			// exist.
			init(TogafArchitectModule.getInstance().getModuleContext());
		}

		/**
		 * Each call looks up all three fields again by fixed identifier and replaces the earlier
		 * values.
		 */
		public static void init( org.modelio.api.module.context.IModuleContext ctx) {
			STEREOTYPE_ELT = ctx.getModelingSession().findElementById(org.modelio.metamodel.uml.infrastructure.Stereotype.class, "2b20208e-ab94-11df-9861-0014224f9977");

			MDAASSOCDEP = ctx.getModelingSession().findElementById(org.modelio.metamodel.uml.infrastructure.Stereotype.class, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
			MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(org.modelio.metamodel.uml.infrastructure.TagType.class, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");

		}
	}

}
