/*
 * Wraps an ArchiMate Realization that carries the MeasureTypeLink stereotype in a typed proxy.
 * MdaTypes.init looks up the stereotype once per session and stores it in static fields.
 * canInstantiate, create and instantiate all check against that static stereotype, so until init
 * has succeeded no element qualifies and instantiate returns null. Equality and hashing depend
 * only on the wrapped element.
 */
package com.ralvodex.module.privacizmodel.api.risks.archimate.realization;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.archimate.metamodel.relationships.structural.Realization;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

public class MeasureTypeLink implements IMdaProxy {
  /**
   * Returns false for anything that is not a Realization, including null because instanceof fails
   * on null. It also returns false while STEREOTYPE_ELT has not been resolved.
   */
  public static boolean canInstantiate(final MObject elt) {
    return elt instanceof Realization && MdaTypes.STEREOTYPE_ELT != null && ((Realization) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT);
  }

  /**
   * Creates a Realization in the session's model and adds the stereotype before wrapping it,
   * because instantiate checks the stereotype again and would otherwise return null.
   */
  public static MeasureTypeLink create(final IModelingSession session) {
    final ModelElement e = (ModelElement) session.getModel().createElement("Archimate.Realization");
    e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
    return instantiate((Realization) e);
  }

  /**
   * Returns null instead of throwing when the check fails; safeInstantiate is the version that
   * throws.
   */
  public static MeasureTypeLink instantiate(final Realization obj) {
    return MeasureTypeLink.canInstantiate(obj) ? new MeasureTypeLink(obj) : null;
  }

  public static MeasureTypeLink safeInstantiate(final Realization obj) throws IllegalArgumentException {
    if(MeasureTypeLink.canInstantiate(obj)) {
      return new MeasureTypeLink(obj);
    } else {
      throw new IllegalArgumentException("MeasureTypeLink: Cannot instantiate " + obj + ": wrong element type or stereotype");
    }
  }

final public static class MdaTypes {
  /**
   * Shared by every proxy instance and null until init finds it.
   */
  public static Stereotype STEREOTYPE_ELT;
  
  // Looks up the MDA model elements used by this proxy; fails listing every missing one.
  public static void init(final IModelingSession session) throws MdaProxyException {
    // Every lookup runs even after an earlier miss, so one exception lists all absent references.
    // Lookups that succeeded keep their values even when init throws.
    List<MRef> missingRefs = new ArrayList<>();
    MRef mRef;
    mRef = new MRef("Infrastructure.Stereotype","669b192b-1cf5-4a1c-b8c0-7c8d921f74e7","MeasureTypeLink");
    STEREOTYPE_ELT = (Stereotype)session.findByRef(mRef);
    if(STEREOTYPE_ELT == null) {
      missingRefs.add(mRef);
    }
    mRef = new MRef("Infrastructure.Stereotype","94b7efa5-f94c-4d1d-896f-f103e56a8e2e","MDAAssocDep");
    MDAASSOCDEP = (Stereotype)session.findByRef(mRef);
    if(MDAASSOCDEP == null) {
      missingRefs.add(mRef);
    }
    mRef = new MRef("Infrastructure.TagType","7637f2fd-b750-43c1-a15c-5d0b084ca1cd","MDAAssocDepRole");
    MDAASSOCDEP_ROLE = (TagType)session.findByRef(mRef);
    if(MDAASSOCDEP_ROLE == null) {
      missingRefs.add(mRef);
    }
    if( ! missingRefs.isEmpty()) {
      throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
    }
  }
  private static Stereotype MDAASSOCDEP;
  private static TagType MDAASSOCDEP_ROLE;
}

  public static final String STEREOTYPE_NAME = "MeasureTypeLink";

  /**
   * Fixed at construction; equals and hashCode rely on it.
   */
  protected final Realization elt;

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
        return true;
    }
    if (obj == null) {
        return false;
    }
    // Uses getClass instead of instanceof, so a subclass proxy never equals a proxy of this exact
    // class.
    if (getClass() != obj.getClass()) {
        return false;
    }
    final MeasureTypeLink other = (MeasureTypeLink) obj;
    return Objects.equals(this.getElement(), other.getElement());
  }

  @Override
  public Realization getElement() {
    return this.elt;
  }

  @Override
  public int hashCode() {
		// Adds 23 to the element's hash, and a null element hashes to 23. This stays consistent
		// with equals, which treats two null elements as equal.
		return 23 + ((this.elt == null) ? 0 : this.elt.hashCode());
  }

  /**
   * Does no stereotype check; the static factory methods do that before calling it.
   */
  protected MeasureTypeLink(final Realization elt) {
    this.elt = elt;
  }
}
