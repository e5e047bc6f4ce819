package com.ralvodex.module.privacizmodel.api.general.archimate.archimateview;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.archimate.metamodel.core.ArchimateView;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * Wraps an ArchimateView stereotyped GDPRFunctionalDiagram. Identity is the wrapped view, so two
 * wrappers on the same view compare equal.
 */
public class GDPRFunctionalDiagram implements IMdaProxy  {
  /**
   * Stereotype name constant
   */
  public static final String STEREOTYPE_NAME = "GDPRFunctionalDiagram";

  /**
   * Element wrapped by <i>this</i>. 
   */
  protected final ArchimateView elt;

  /**
   * Checks if a UML metamodel element represents a GDPRFunctionalDiagram.
   * @param elt element.
   * @return <i>true</i> if argument is a GDPRFunctionalDiagram <i>false</i> otherwise.
   */
  public static boolean canInstantiate(MObject elt) {
  // Stays false for any element until MdaTypes.init has found the stereotype. A null argument
  // fails the instanceof test.
  return (elt instanceof ArchimateView) && MdaTypes.STEREOTYPE_ELT != null && ((ArchimateView) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT);
  }

  /**
   * Creates a GDPRFunctionalDiagram.
   * @param session modeling session
   * @return <i>this</i>
   */
  public static GDPRFunctionalDiagram create(IModelingSession session) {
  ModelElement e = (ModelElement) session.getModel().createElement("Archimate.ArchimateView");
  // Uses the cached stereotype, so init must run first, otherwise instantiate below returns null.
  e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
  return instantiate((ArchimateView) e);
  }

  /**
   * Creates a GDPRFunctionalDiagram wrapper on a metamodel object.
   * @param obj Model element that <i>must</i> be a GDPRFunctionalDiagram
   * @return A new <i>this</i>.
   */
  public static GDPRFunctionalDiagram instantiate(ArchimateView obj) {
  // Gives null for a wrong element instead of throwing. safeInstantiate throws
  // IllegalArgumentException instead.
  return (canInstantiate(obj)) ? new GDPRFunctionalDiagram(obj) : null;
  }

  /**
   * Creates a GDPRFunctionalDiagram wrapper on a metamodel object.
   * @param obj Model element that <i>must</i> be a GDPRFunctionalDiagram
   * @return A new <i>this</i>.
   * @throws IllegalArgumentException if obj cannot be instantiated as a GDPRFunctionalDiagram
   */
  public static GDPRFunctionalDiagram safeInstantiate(ArchimateView obj) throws IllegalArgumentException {
  if (canInstantiate(obj)) {
  return new GDPRFunctionalDiagram(obj);
  }
  throw new IllegalArgumentException("GDPRFunctionalDiagram: Cannot instantiate " + obj + ": wrong element type or stereotype");
  }

  /**
   * Compares the wrapped element for equality.
   * @param obj element to be equaled.
   * @return <i>true</i> if equal <i>false</i> otherwise.
   */
  @Override
  public boolean equals(Object obj) {
  if (this == obj) {
  return true;
  }
  if (obj == null) {
  return false;
  }
  // Needs an exact class match, so a subclass wrapper on the same view is never equal to this one.
  if (getClass() != obj.getClass()) {
  return false;
  }
  GDPRFunctionalDiagram other = (GDPRFunctionalDiagram) obj;
  return Objects.equals(getElement(), other.getElement());
  }

  /**
   * Get the wrapped metamodel element.
   * @return Wrapped metamodel element.
   */
  @Override
  public ArchimateView getElement() {
      return this.elt;
  }

  /**
   * Calculates a hash code from the wrapped element.
   * @return A calculated hash code.
   */
  @Override
  public int hashCode() {
  final int prime = 23;
  // Kept in step with equals, so wrappers on one view hash alike. A null view hashes to 23.
  return prime + ((this.elt == null) ? 0 : this.elt.hashCode());
  }

  /**
   * Constructor.
   * @param elt metamodel  instance of element which <i>must</i> be stereotyped by GDPRFunctionalDiagram
   */
  protected GDPRFunctionalDiagram(ArchimateView elt) {
         this.elt = elt;
  }

  /**
   * Stereotype and tag types container class.
   */
  public static final class MdaTypes {
  /**
   * Stereotype cache.
   */
  public static Stereotype STEREOTYPE_ELT;
  private static Stereotype MDAASSOCDEP;
  private static TagType MDAASSOCDEP_ROLE;
  /**
   * Initializes stereotype and tag types cache.
   * @param session a modeling session.
   * @throws MdaProxyException if any of the referenced stereotypes or tag types cannot be found.
   */
  public static void init(IModelingSession session) throws MdaProxyException {
  // All three lookups run before the check below, so a single exception reports every missing
  // reference.
  final List<MRef> missingRefs = new ArrayList<>();
  MRef mRef;
  mRef = new MRef("Infrastructure.Stereotype", "3e0f0dcc-1bf1-4fd5-9a5b-a8da63819bf7", "GDPRFunctionalDiagram");
  // This stays set even when a later lookup fails, so canInstantiate may accept elements after
  // init has thrown.
  STEREOTYPE_ELT = (Stereotype) session.findByRef(mRef);
  if (STEREOTYPE_ELT == null) {
  missingRefs.add(mRef);
  }
  mRef = new MRef("Infrastructure.Stereotype", "94b7efa5-f94c-4d1d-896f-f103e56a8e2e", "MDAAssocDep");
  MDAASSOCDEP = (Stereotype) session.findByRef(mRef);
  if (MDAASSOCDEP == null) {
  missingRefs.add(mRef);
  }
  mRef = new MRef("Infrastructure.TagType", "7637f2fd-b750-43c1-a15c-5d0b084ca1cd", "MDAAssocDepRole");
  MDAASSOCDEP_ROLE = (TagType) session.findByRef(mRef);
  if (MDAASSOCDEP_ROLE == null) {
  missingRefs.add(mRef);
  }
  // These static fields are overwritten on every call and shared by all GDPRFunctionalDiagram
  // wrappers.
  if (!missingRefs.isEmpty()) {
  throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
  }
  }
  }

}
