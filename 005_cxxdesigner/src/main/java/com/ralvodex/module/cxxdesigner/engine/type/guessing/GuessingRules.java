/*
 * Holds the guessing rules in a hash map keyed by element kind, type kind, multiplicity and type
 * name, and looks them up with a name fallback. addGuessingRule replaces any rule already stored
 * under the same key. getRule first tries the exact name and then retries with an empty name, so a
 * rule stored with a null or empty name acts as the default for its kind combination.
 */
package com.ralvodex.module.cxxdesigner.engine.type.guessing;

import com.ralvodex.module.cxxdesigner.engine.type.data.ElementKind;
import com.ralvodex.module.cxxdesigner.engine.type.data.MultiplicityKind;
import com.ralvodex.module.cxxdesigner.engine.type.data.TypeKind;
import com.ralvodex.module.cxxdesigner.engine.type.guessing.model.GuessingRule;

import java.util.HashMap;
import java.util.Map;

/**
 * This class holds the guessing rules used to perform the guessing on the
 * type.
 */
public class GuessingRules {

	private Map<GuessingRuleKey, GuessingRule> guessingRules = new HashMap<>();

	public void addGuessingRule(ElementKind elementKind, MultiplicityKind lMultiplicity, TypeKind typeKind,
			String name, GuessingRule rule) {
		GuessingRuleKey ruleKey = new GuessingRuleKey(elementKind, typeKind, lMultiplicity, name);
		guessingRules.put(ruleKey, rule);
	}

	public GuessingRule getRule(ElementKind elementKind, MultiplicityKind lMultiplicity, TypeKind typeKind,
			String name) {
		GuessingRuleKey ruleKey = new GuessingRuleKey(elementKind, typeKind, lMultiplicity, name);
		GuessingRule rule = guessingRules.get(ruleKey);
		// No rule exists for this exact name, so fall back to the default entry. If that entry is
		// also missing, the method returns null.
		if (rule == null) {
			ruleKey = new GuessingRuleKey(elementKind, typeKind, lMultiplicity, "");
			rule = guessingRules.get(ruleKey);
		}
		return rule;
	}

	/**
	 * Composite map key. Its fields are fixed at construction, so its hash stays stable while it
	 * sits in the map.
	 */
	private class GuessingRuleKey {
		private ElementKind elementKind;
		private TypeKind typeKind;
		private MultiplicityKind multiplicity;
		private String name;

		public GuessingRuleKey(ElementKind elementKind, TypeKind typeKind, MultiplicityKind multiplicity, String name) {
			this.elementKind = elementKind;
			this.typeKind = typeKind;
			this.multiplicity = multiplicity;
			// A null name is stored as the empty string, so null and "" reach the same entry,
			// which is the default used by the getRule fallback.
			if (name != null) {
				this.name = name;
			} else {
				this.name = "";
			}
		}

		@Override
		public boolean equals(Object otherObject) {
			if (otherObject instanceof GuessingRuleKey) {
				GuessingRuleKey otherKey = (GuessingRuleKey) otherObject;
				// All three kinds must be non-null, because equals and hashCode dereference them.
				return this.elementKind.equals(otherKey.elementKind) && this.typeKind.equals(otherKey.typeKind)
						&& this.multiplicity.equals(otherKey.multiplicity) && this.name.equals(otherKey.name);
			}
			return false;
		}

		@Override
		public int hashCode() {
			// Weights the ordinals and adds the name hash; for example, ordinals 2, 1 and 3 with
			// an empty name give 2 + 10 + 300 + 0 = 312. Keys that are equal always get the same
			// hash.
			return this.elementKind.ordinal() + this.typeKind.ordinal() * 10 + multiplicity.ordinal() * 100
					+ this.name.hashCode();
		}

		@Override
		public String toString() {
			return "ElementKind = " + this.elementKind + "\nType Kind = " + this.typeKind + "\nMultiplicity = "
					+ multiplicity + "\nName = " + this.name;
		}
	}
}
