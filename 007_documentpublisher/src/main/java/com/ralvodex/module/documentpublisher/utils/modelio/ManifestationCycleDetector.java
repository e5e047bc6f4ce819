package com.ralvodex.module.documentpublisher.utils.modelio;

import com.ralvodex.module.documentpublisher.api.documentpublisher.standard.artifact.DocumentPublisherDocument;

import java.util.ArrayList;
import java.util.List;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Artifact;

/**
 * Class computing Manifestation cycles among {@linkplain DocumentPublisherDocument documents} 
 */
public class ManifestationCycleDetector {
	/**
	 * Accumulates across calls on the same instance.
	 */
	private List<String> detectedCycles = new ArrayList<>();
	/**
	 * The current depth-first path of documents, from the start artifact down to the one being
	 * explored.
	 */
	private List<Artifact> docs = new ArrayList<>();

	public ManifestationCycleDetector() {
		super();
	}

	/**
	 * Add the element to the list of manifestation cycle elements
	 * 
	 * @param art
	 *            document appended to build the manifestation cycle
	 */
	private void addNode(Artifact art) {
		docs.add(art);
	}

	/**
	 * Check from this document if there is some cycles.
	 * 
	 * @param art
	 *            Artifact to check
	 */
	private void computeManifCycles(Artifact art) {
		if (art == null) {
			return;
		}

		addNode(art);
		for (ModelElement elt : ModelUtils.getManifested(art)) {
			if (elt instanceof Artifact && elt.isStereotyped(DocumentPublisherDocument.MdaTypes.STEREOTYPE_ELT)) {
				// A document already on the current path closes a cycle. It is not recursed into,
				// which keeps the search finite.
				if (docs.contains(elt)) {
					detectedCycles.add(getCurrentCyclePath(elt));
				} else {
					computeManifCycles((Artifact) elt);
				}
			}
		}
		// Popped on return so that a document reached again through another branch is not taken
		// for a cycle.
		this.removeNode(art);
	}

	/**
	 * Return description about manifest cycle link
	 * 
	 * @return string containing Cycle path ex: "doc1, doc2, doc3, doc1"
	 */
	private String getCurrentCyclePath(ModelElement cycleMember) {
		boolean found = false;
		final StringBuilder result = new StringBuilder();
		// Lists the path from the repeated member to the end, then the member again. For example
		// path [A,B,C] with member B gives "B, C, B".
		for (int i = 0; i < docs.size(); i++) {
			final Artifact elt = docs.get(i);
			if (elt.equals(cycleMember))
				found = true;
			if (found) {
				result.append(elt.getName());
				result.append(", ");
			}

		}

		//adding last element
		result.append(cycleMember.getName());

		return result.toString();
	}

	/**
	 * This is the main method. Compute manifestation cycles for this Artifact
	 * 
	 * @return detected cycles List containing a path that causes the cycle
	 */
	public List<String> getManifCycles(Artifact art) {
		this.computeManifCycles(art);
		return detectedCycles;
	}

	/**
	 * Removes the element from the list of manifestation cycle elements
	 * 
	 * @param art
	 *            document removed from the manifestation cycle elements
	 */
	private void removeNode(Artifact art) {
		// Removes the first occurrence. A document is never pushed twice, so this is the one just
		// pushed.
		this.docs.remove(art);
	}

}
