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
 * Wraps an ArchimateView stereotyped GDPRTechnicalDiagram. Equality is based on the wrapped view,
 * so two wrappers on one view are equal.
 */
public class GDPRTechnicalDiagram implements IMdaProxy  {
  /**
   * Stereotype name constant
   */
  public static final String STEREOTYPE_NAME = "GDPRTechnicalDiagram";

  /**
   * Element wrapped by <i>this</i>. 
   */
  protected final ArchimateView elt;

  /**
   * Checks if a UML metamodel element represents a GDPRTechnicalDiagram.
   * @param elt element.
   * @return <i>true</i> if argument is a GDPRTechnicalDiagram <i>false</i> otherwise.
   */
  public static boolean canInstantiate(MObject elt) {
  // Returns false for every element until MdaTypes.init has found the stereotype. A null argument
  // fails the instanceof test.
  return (elt instanceof ArchimateView) && MdaTypes.STEREOTYPE_ELT != null && ((ArchimateView) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT);
  }

  /**
   * Creates a GDPRTechnicalDiagram.
   * @param session modeling session
   * @return <i>this</i>
   */
  public static GDPRTechnicalDiagram create(IModelingSession session) {
  ModelElement e = (ModelElement) session.getModel().createElement("Archimate.ArchimateView");
  // Adds the cached stereotype, so init must come first, or instantiate below returns null.
  e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
  return instantiate((ArchimateView) e);
  }

  /**
   * Creates a GDPRTechnicalDiagram wrapper on a metamodel object.
   * @param obj Model element that <i>must</i> be a GDPRTechnicalDiagram
   * @return A new <i>this</i>.
   */
  public static GDPRTechnicalDiagram instantiate(ArchimateView obj) {
  // Yields null instead of an exception for a wrong element. Use safeInstantiate to fail fast.
  return (canInstantiate(obj)) ? new GDPRTechnicalDiagram(obj) : null;
  }

  /**
   * Creates a GDPRTechnicalDiagram wrapper on a metamodel object.
   * @param obj Model element that <i>must</i> be a GDPRTechnicalDiagram
   * @return A new <i>this</i>.
   * @throws IllegalArgumentException if obj cannot be instantiated as a GDPRTechnicalDiagram
   */
  public static GDPRTechnicalDiagram safeInstantiate(ArchimateView obj) throws IllegalArgumentException {
  if (canInstantiate(obj)) {
  return new GDPRTechnicalDiagram(obj);
  }
  throw new IllegalArgumentException("GDPRTechnicalDiagram: Cannot instantiate " + obj + ": wrong element type or stereotype");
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
  // Requires the exact class, so a subclass wrapper around the same view never counts as equal.
  if (getClass() != obj.getClass()) {
  return false;
  }
  GDPRTechnicalDiagram other = (GDPRTechnicalDiagram) obj;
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
  // Agrees with equals, as equal wrappers share one view and one hash. A null view hashes to 23.
  return prime + ((this.elt == null) ? 0 : this.elt.hashCode());
  }

  /**
   * Constructor.
   * @param elt metamodel  instance of element which <i>must</i> be stereotyped by GDPRTechnicalDiagram
   */
  protected GDPRTechnicalDiagram(ArchimateView elt) {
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
  // Each lookup runs before anything is thrown, so the one exception lists every missing
  // reference.
  final List<MRef> missingRefs = new ArrayList<>();
  MRef mRef;
  mRef = new MRef("Infrastructure.Stereotype", "1ad4fd78-856d-4181-8fb1-1e8243345b72", "GDPRTechnicalDiagram");
  // Kept even if a later lookup fails, so canInstantiate may accept elements after init has
  // thrown.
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
  // These static fields are replaced on each call and shared by all GDPRTechnicalDiagram wrappers.
  if (!missingRefs.isEmpty()) {
  throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
  }
  }
  }

}
