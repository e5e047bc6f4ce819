package com.ralvodex.module.javaarchitect.generation.nssolver;

import java.util.List;
import java.util.function.Predicate;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.NameSpace;

/**
 * An object able to find out real java fully qualified names
 */
public interface INamespaceSolver {

  /**
   * Compute the java name of the element.
   */
  String getSimpleName(ModelElement elt);

  /**
   * Compute the java fully qualified name of the element.
   */
  String getFullName(ModelElement elt);

  /**
   * Find one element having the requested kind and fully qualified java name.
   *
   * @param fullName requested fully qualified java name
   * @param metaclass expected metamodel class of the requested object
   * @param filter an optional filter on acceptable objects with requested fully qualified java
   *     name, ie objects of the requested metamodel class.
   * @param selector an optional selector function in case several elements with the same fully
   *     qualified java pass the filter.
   * @param <T> the type of object to lookup
   * @return the found object or *null* if not found.
   */
  <T extends NameSpace> T findOneByNameSpace(
      String fullName,
      Class<T> metaclass,
      Predicate<T> filter,
      IElementSelector<T> selector);

  /**
   * Find all elements having the requested kind and fully qualified java name.
   *
   * @param fullName requested fully qualified java name
   * @param metaclass expected metamodel class of objects
   * @param filter an optional filter on acceptable objects with requested fully qualified java
   *     name, ie objects of the requested metamodel class.
   * @param <T> the type of object to lookup.
   * @return the found objects with the given kind, or an empty list if not found. There may be more
   *     than one element if for instance the java code is a duplicate.
   */
  <T extends NameSpace> List<T> findAllByNameSpace(
      String fullName,
      Class<T> metaclass,
      Predicate<T> filter);
}
