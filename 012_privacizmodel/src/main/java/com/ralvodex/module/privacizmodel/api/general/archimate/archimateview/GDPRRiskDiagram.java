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
 * Wraps an ArchimateView stereotyped GDPRRiskDiagram. Equality follows the wrapped view, so two
 * wrappers on one view are equal.
 */
public class GDPRRiskDiagram implements IMdaProxy  {
  /**
   * Stereotype name constant
   */
  public static final String STEREOTYPE_NAME = "GDPRRiskDiagram";

  /**
   * Element wrapped by <i>this</i>. 
   */
  protected final ArchimateView elt;

  /**
   * Checks if a UML metamodel element represents a GDPRRiskDiagram.
   * @param elt element.
   * @return <i>true</i> if argument is a GDPRRiskDiagram <i>false</i> otherwise.
   */
  public static boolean canInstantiate(MObject elt) {
  // Rejects every element until MdaTypes.init has cached the stereotype. A null argument fails the
  // instanceof test.
  return (elt instanceof ArchimateView) && MdaTypes.STEREOTYPE_ELT != null && ((ArchimateView) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT);
  }

  /**
   * Creates a GDPRRiskDiagram.
   * @param session modeling session
   * @return <i>this</i>
   */
  public static GDPRRiskDiagram create(IModelingSession session) {
  ModelElement e = (ModelElement) session.getModel().createElement("Archimate.ArchimateView");
  // Depends on the cached stereotype, so init must have run, or instantiate below returns null.
  e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
  return instantiate((ArchimateView) e);
  }

  /**
   * Creates a GDPRRiskDiagram wrapper on a metamodel object.
   * @param obj Model element that <i>must</i> be a GDPRRiskDiagram
   * @return A new <i>this</i>.
   */
  public static GDPRRiskDiagram instantiate(ArchimateView obj) {
  // Returns null on a wrong element. safeInstantiate is the variant that throws.
  return (canInstantiate(obj)) ? new GDPRRiskDiagram(obj) : null;
  }

  /**
   * Creates a GDPRRiskDiagram wrapper on a metamodel object.
   * @param obj Model element that <i>must</i> be a GDPRRiskDiagram
   * @return A new <i>this</i>.
   * @throws IllegalArgumentException if obj cannot be instantiated as a GDPRRiskDiagram
   */
  public static GDPRRiskDiagram safeInstantiate(ArchimateView obj) throws IllegalArgumentException {
  if (canInstantiate(obj)) {
  return new GDPRRiskDiagram(obj);
  }
  throw new IllegalArgumentException("GDPRRiskDiagram: Cannot instantiate " + obj + ": wrong element type or stereotype");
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
  // Only an exact class match counts, so a subclass wrapper on the same view is never equal to
  // this one.
  if (getClass() != obj.getClass()) {
  return false;
  }
  GDPRRiskDiagram other = (GDPRRiskDiagram) obj;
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
  // Consistent with equals, because wrappers on the same view get the same hash. A null view
  // yields 23.
  return prime + ((this.elt == null) ? 0 : this.elt.hashCode());
  }

  /**
   * Constructor.
   * @param elt metamodel  instance of element which <i>must</i> be stereotyped by GDPRRiskDiagram
   */
  protected GDPRRiskDiagram(ArchimateView elt) {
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
  // Missing references are gathered first, so one exception names all of them.
  final List<MRef> missingRefs = new ArrayList<>();
  MRef mRef;
  mRef = new MRef("Infrastructure.Stereotype", "bc78b2c9-2b61-4ab6-a784-0bf9866ef475", "GDPRRiskDiagram");
  // This remains set if a later lookup fails, so canInstantiate can accept elements even though
  // init threw.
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
  // These static fields are reassigned on each call and shared by every GDPRRiskDiagram wrapper.
  if (!missingRefs.isEmpty()) {
  throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
  }
  }
  }

}
