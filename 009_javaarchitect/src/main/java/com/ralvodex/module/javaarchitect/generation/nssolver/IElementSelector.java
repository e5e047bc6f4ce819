package com.ralvodex.module.javaarchitect.generation.nssolver;

import java.util.Collection;

import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Basic interface to implement in order to make a choice in a list of elements. This is used
 * when looked up java object (see {@link INamespaceSolver}) is ambiguous.
 *
 * @param <T> the type of the object to pick up.
 */
public interface IElementSelector<T extends MObject> {
  /**
   * Select one element among the given possible ones.
   *
   * @param possibleElements possible choices, there may be more than one but no other object than
   *     candidates are acceptable.
   * @return the selected element among candidates. Must be one of the given elements, else the
   *     selection is canceled.
   */
  T select(Collection<T> possibleElements);
}
