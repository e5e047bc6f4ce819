package com.ralvodex.module.javaarchitect.generation.nssolver;

import com.ralvodex.module.javaarchitect.api.JavaArchitectProxyFactory;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.artifact.JavaResource;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.class_.JavaAnnotation;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.class_.JavaClass;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.class_.JavaRecord;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.component.JavaComponent;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.datatype.JavaDataType;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.enumeration.JavaEnumeration;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.interface_.JavaInterface;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.package_.JavaPackage;
import com.ralvodex.module.javaarchitect.generation.cache.ICacheInvalider;
import com.ralvodex.module.javaarchitect.generation.codeunits.JavaRootFinder;
import com.ralvodex.module.javaarchitect.generation.utils.DebugSettings;
import com.ralvodex.module.javaarchitect.generation.utils.DebugUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.function.Predicate;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.IUMLTypes;
import org.modelio.api.module.context.IModuleContext;
import org.modelio.api.module.context.log.ILogService;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.ModelTree;
import org.modelio.metamodel.uml.statik.Component;
import org.modelio.metamodel.uml.statik.DataType;
import org.modelio.metamodel.uml.statik.NameSpace;
import org.modelio.metamodel.uml.statik.TemplateParameter;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Resolves Java names for model elements and finds name spaces by fully qualified Java name under
 * the Java roots. Full names are cached per element. Clear the cache and the root list with
 * reset() or through the invalider from createCacheInvalider().
 */
public class JavaNamespaceSolver implements INamespaceSolver {

  // The lookup cache
  private final Map<ModelElement, String> fullNameCache = new HashMap<>();

  private final IModelingSession session;

  /**
   * Filled lazily by getJavaRoots(). It is set back to null to force a new search when a component
   * is created or deleted, or when a package is created outside a Java package.
   */
  private Collection<NameSpace> javaRoots;

  private final ILogService log;

  public JavaNamespaceSolver(IModuleContext ctx) {
    this.session = ctx.getModelingSession();
    this.log = ctx.getLogService();

    // This must come after session is set, because resetCache reads the UML primitive types from
    // it.
    resetCache();
  }

  public ICacheInvalider createCacheInvalider() {
    return new CacheInvalider();
  }

  @SuppressWarnings({ "unchecked", "rawtypes" })
  @Override
  public <T extends NameSpace> List<T> findAllByNameSpace(
      String fullName,
      Class<T> metaclass,
      Predicate<T> filter) {

    if (fullName == null) {
      throw new IllegalArgumentException("full name cannot be null");
    }

    if (metaclass == null) {
      throw new IllegalArgumentException("kind cannot be null");
    }

    // A null filter accepts everything, so the raw-typed tests below never receive null.
    if (filter == null) {
      filter = it -> true;
    }

    List<T> candidates = new ArrayList<>();

    // java.util.Date always resolves to the model DATE primitive, never to a class of that name
    // under the Java roots.
    if ("java.util.Date".equals(fullName)) {
      // Handle Java Date as if it were an Modelio Date primitive type
      DataType date = session.getModel().getUmlTypes().getDATE();

      // The raw casts let a DataType pass through Predicate<T> and List<T>; the metaclass check
      // first ensures it really is a T.
      if (metaclass.isAssignableFrom(date.getClass()) && ((Predicate) filter).test(date)) {
        ((List) candidates).add(date);
      }
    } else if (fullName.isEmpty()) {
      // Java default package
      for (NameSpace ns : getJavaRoots()) {
        // An empty name means the default package, so the roots themselves are the candidates and
        // their children are not searched.
        if (metaclass.isInstance(ns) && ((Predicate) filter).test(ns)) {
          ((List) candidates).add(ns);
        }
      }
    } else {
      for (NameSpace ns : getJavaRoots()) {
        DebugUtils.getFullUmlName(ns);
        // Each root is searched separately, so the same name under two roots gives two candidates,
        // in root order.
        findAllByNsUnder(ns, fullName, metaclass, filter, candidates);
      }
    }

    return candidates;
  }

  @Override
  public <T extends NameSpace> T findOneByNameSpace(
      String fullName,
      Class<T> metaclass,
      Predicate<T> filter,
      IElementSelector<T> selector) {

    Collection<T> candidates = findAllByNameSpace(fullName, metaclass, filter);

    // The selector receives the list even when it is empty or has one element, and its choice is
    // returned unchanged.
    if (selector != null) {
      return selector.select(candidates);
    } else {
      if (candidates.isEmpty()) {
        return null;
      }

      // Without a selector the first match in root order wins and any duplicates are ignored.
      return candidates.iterator().next();
    }
  }

  /**
   * Get the java fully qualified name of the element.
   */
  @Override
  public String getFullName(ModelElement elt) {

    // Computed once per element and reused until the cache is reset. A null result is not stored.
    if (fullNameCache.containsKey(elt)) {
      return fullNameCache.get(elt);
    }
    return fullNameCache.computeIfAbsent(elt, this::computeFullName);
  }

  /**
   * Get the java name of the element.
   */
  @Override
  public String getSimpleName(ModelElement elt) {
    if (elt == null) {
      return null; // Can be null when getting parent package name at its upper root
    } else if (elt instanceof TemplateParameter) {
      return elt.getName();
    }

    Object proxy = JavaArchitectProxyFactory.instantiate(elt);

    // Elements without a Java proxy, and components, have no Java name. The null stops
    // computeFullName there and makes findAllByNsUnder skip the element.
    if (proxy == null) {
      return null;
    } else if (proxy instanceof JavaComponent) {
      return null;
    } else if (proxy instanceof JavaClass) {
      return ((JavaClass) proxy).computeJavaName();
    } else if (proxy instanceof JavaAnnotation) {
      return ((JavaAnnotation) proxy).computeJavaName();
    } else if (proxy instanceof JavaDataType) {
      return ((JavaDataType) proxy).computeJavaName();
    } else if (proxy instanceof JavaEnumeration) {
      return ((JavaEnumeration) proxy).computeJavaName();
    } else if (proxy instanceof JavaInterface) {
      return ((JavaInterface) proxy).computeJavaName();
    } else if (proxy instanceof JavaRecord) {
      return ((JavaRecord) proxy).computeJavaName();
    } else if (proxy instanceof JavaPackage) {
      if (((JavaPackage) proxy).isJavaNoPackage()) {
        // The empty name is left out of full names, and findAllByNsUnder searches through the
        // package as if its children sat at the parent level.
        return "";
      } else {
        return ((JavaPackage) proxy).computeJavaName();
      }
    } else if (proxy instanceof JavaResource) {
      // JavaResources are not element having a java name, their name is their resource name
      return elt.getName();
    } else {
      // Unknown proxy kinds are logged, not thrown, so name computation and lookup carry on past
      // them.
      log.warning(new IllegalArgumentException("Not a proper Java element: " + proxy + " for " + elt));
      return null;
    }
  }

  /**
   * Reset the cache, this may be called when the full user model changes.
   */
  public void reset() {
    resetCache();
  }

  private String computeFullName(ModelElement elt) {
    // Template parameters are not qualified by their owners
    if (elt instanceof TemplateParameter) {
      return elt.getName();
    }

    List<String> nameParts = new ArrayList<>();

    ModelElement current = elt;
    // Walks up composition owners, prepending each name, and stops at the first element without a
    // Java name. For example, class C in package b in package a under a component gives "a.b.C".
    do {
      String name = getSimpleName(current);

      if (name == null) {
        break;
      }
      if (!name.isEmpty()) {
        nameParts.add(0, name);
      }

      MObject owner = current.getCompositionOwner();
      current = owner instanceof ModelElement ? (ModelElement) owner : null;

    } while (current != null);

    StringJoiner j = new StringJoiner(".");
    for (String s : nameParts) {
      j.add(s);
    }

    return j.toString();
  }

  private void resetCache() {
    fullNameCache.clear();

    IUMLTypes umlTypes = session.getModel().getUmlTypes();

    // Don't rely on the DataType javaName, although it works for primitive types, for PDT it
    // won't work because it returns the default name .
    fullNameCache.put(umlTypes.getBOOLEAN(), null);
    fullNameCache.put(umlTypes.getBYTE(), null);
    fullNameCache.put(umlTypes.getCHAR(), null);
    // Gives Date the same name that findAllByNameSpace maps back to the DATE primitive.
    fullNameCache.put(umlTypes.getDATE(), Date.class.getName());
    fullNameCache.put(umlTypes.getDOUBLE(), null);
    fullNameCache.put(umlTypes.getFLOAT(), null);
    fullNameCache.put(umlTypes.getINTEGER(), null);
    fullNameCache.put(umlTypes.getLONG(), null);
    fullNameCache.put(umlTypes.getSHORT(), null);
    fullNameCache.put(umlTypes.getSTRING(), null);
    fullNameCache.put(umlTypes.getUNDEFINED(), null);
  }

  /**
   * requestQName is what remains of the name after the matched prefixes are removed. For "a.b.C",
   * child "a" matches the prefix and the search recurses with "b.C", then "C", which matches
   * exactly. Empty-named children are passed through and null-named ones are skipped along with
   * their subtree.
   */
  private <T extends NameSpace> void findAllByNsUnder(
      ModelTree root,
      String requestQName,
      Class<T> metaclass,
      Predicate<T> filter,
      Collection<T> found) {
    // Filter on possible children
    for (ModelTree child : root.getOwnedElement()) {
      String childName = getSimpleName(child);

      if (childName == null) {
        continue;
      } else if (childName.isEmpty()) {
        // there can be children in default package (to import java.lang elements for example)
        findAllByNsUnder(child, requestQName, metaclass, filter, found);
      } else if (childName.equals(requestQName) && metaclass.isAssignableFrom(child.getClass())) {
        // Remaining name matches the child: found
        T castedChild = metaclass.cast(child);

        if (filter != null && !filter.test(castedChild)) {
          continue;
        }

        found.add(castedChild);
      }
      // Remove child name prefix and continue
      else if (requestQName.startsWith(childName + ".")) {
        // The +1 also drops the dot, so "a" and "a.b.C" give "b.C".
        findAllByNsUnder(child, requestQName.substring(childName.length() + 1), metaclass, filter, found);
      }
    }
  }

  private Collection<NameSpace> getJavaRoots() {
    if (javaRoots == null) {
      // Built once and shared read-only until an invalider sets it back to null.
      javaRoots = Collections.unmodifiableCollection(new JavaRootFinder(session).findAllJavaRoots());
    }
    return javaRoots;
  }

  private class CacheInvalider implements ICacheInvalider {

    @Override
    public void invalidateCreated(NameSpace ns) {
      debugTrace("debug.java.JavaNamespaceSolver.CacheInvalider.created", "created", ns);

      // A new component, or a package not owned by a Java package, may be a new Java root.
      if (ns instanceof Component) {
        //TODO: invalidate only if belonging to a java root
        javaRoots = null;
      } else if (ns instanceof org.modelio.metamodel.uml.statik.Package) {
        ModelTree owner = ns.getOwner();

        if (owner == null || !JavaPackage.canInstantiate(owner)) {
          //TODO: invalidate only if belonging to a java root
          javaRoots = null;
        }
      }

      // Don't invalidate, there won't be any more lookup form the roots until it is translated
    }

    @Override
    public void invalidateModified(NameSpace ns) {
      debugTrace("debug.java.JavaNamespaceSolver.CacheInvalider.modified", "modified", ns);

      // As long as the name cannot be modified, the full names of the children won't change.
      // Else, we should invalidate only the NS and its children

      // we don't know the metaclass, so reset all
      resetCache();
    }

    @Override
    public void invalidateDeleted(NameSpace ns) {
      debugTrace("debug.java.JavaNamespaceSolver.CacheInvalider.deleted", "deleted", ns);

      // we don't know the metaclass, so reset all
      resetCache();

      // The deleted component may have been a Java root.
      if (ns instanceof Component) {
        // TODO: retain list by removing ns from the list if present.
        javaRoots = null;
      }
    }

    private void debugTrace(String traceKey, String action, NameSpace ns) {
      // Runs only when the trace key is enabled. A full name containing ".com" or ".org." then
      // raises IllegalArgumentException; other names are printed to stderr.
      if (DebugSettings.get().isKey(traceKey)) {
        ModelTree nsJavaRoot = JavaRootFinder.findJavaRoot(ns);
        String javaFullName = getFullName(ns);

        if (javaFullName.contains(".com") || javaFullName.contains(".org.")) {
          String msg = String.format(
              "%s '%s' %s has broken '%s' java name.",
              action,
              DebugUtils.getFullUmlName(ns),
              ns,
              javaFullName);
          throw new IllegalArgumentException(msg);
        }

        System.err.printf(
            "JavaNamespaceSolver.CacheInvalider: %s '%s' %s : java='%s' under root '%s' %s\n",
            action,
            DebugUtils.getFullUmlName(ns),
            ns,
            javaFullName,
            DebugUtils.getFullUmlName(nsJavaRoot),
            nsJavaRoot);
      }
    }
  }
}
