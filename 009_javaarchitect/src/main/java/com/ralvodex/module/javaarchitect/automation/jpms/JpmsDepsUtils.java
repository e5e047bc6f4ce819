package com.ralvodex.module.javaarchitect.automation.jpms;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.package_.JavaPackage;
import com.ralvodex.module.javaarchitect.api.jmps.standard.component.JpmsModule;
import com.ralvodex.module.javaarchitect.api.jmps.standard.elementimport.JpmsRequires;

import java.util.Deque;
import java.util.Objects;
import java.util.stream.Stream;

import org.modelio.metamodel.uml.statik.Component;
import org.modelio.metamodel.uml.statik.ElementImport;
import org.modelio.metamodel.uml.statik.NameSpace;
import org.modelio.metamodel.uml.statik.TemplateParameter;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Utility methods to navigate UML namespaces, JPMS modules and Java packages.
 */
class JpmsDepsUtils {

    /**
     * Tells the namespace that owns a Modelio element.
     * <p>
     * In case the element has no namespace owner then null is returned.
     * <ul>
     * <li>If the element type is NameSpace, return it.</li>
     * <li>Else, search for a compositionOwner or a namespace owner.</li>
     * </ul>
     * @param element the uml element.
     * @return the namespace that owns the element else null.
     */
    static NameSpace getNameSpaceOwner(MObject element) {
        // Null gives null, and a namespace is its own owner.
        if (element == null) {
            return null;
        } else if (element instanceof NameSpace) {
            return (NameSpace) element;
        }

        MObject owner = element.getCompositionOwner();
        // The walk stops at the first NameSpace. It also stops at an invalid owner or an owner
        // equal to the element, which guards against self-ownership.
        while (owner != null && !owner.equals(element) && owner.isValid() && !(owner instanceof NameSpace)) {
            owner = owner.getCompositionOwner();
        }

        // An invalid owner yields null even if a valid namespace lies further up.
        if (owner == null || owner.equals(element) || !owner.isValid() || !(owner instanceof NameSpace)) {
            return null;
        }

        return (NameSpace) owner;

    }

    /**
     * Fill two deques with elements from the first element up
     * to the last namespace common to the two element.
     * @param firstElement
     *            The first element.
     * @param otherElement
     *            The other element.
     * @param firstPath
     *            The returned path of the first element.
     * @param otherPath
     *            The returned path of the second element.
     * @return The last Namespace common to the two element or null if no common root.
     */
    static NameSpace getRelativePathsFromCommonRoot(NameSpace firstElement, NameSpace otherElement, Deque<NameSpace> firstPath,
            Deque<NameSpace> otherPath) {
        // The paths start at each element's owner, so the elements themselves are never included.
        // addFirst stores them root first. The deques are expected empty, since existing content
        // would stay at their tail.
        if (firstElement != null) {
            MObject o = firstElement.getCompositionOwner();
            while (o instanceof NameSpace) {
                firstPath.addFirst((NameSpace) o);
                o = o.getCompositionOwner();
            }
        }
        if (otherElement != null) {
            MObject o = otherElement.getCompositionOwner();
            while (o instanceof NameSpace) {
                otherPath.addFirst((NameSpace) o);
                o = o.getCompositionOwner();
            }
        }

        NameSpace lastCommon = null;
        // Equal leading entries are removed, so on return each deque holds only the segments below
        // the common root. Example: X in A::B and Y in A::C fill [A, B] and [A, C], return A, and
        // leave [B] and [C].
        while (!firstPath.isEmpty() && !otherPath.isEmpty()) {
            NameSpace fns = firstPath.getFirst();
            NameSpace ons = otherPath.getFirst();

            if (ons.equals(fns)) {
                lastCommon = fns;
                firstPath.removeFirst();
                otherPath.removeFirst();
            } else {
                break;
            }
        }

        return lastCommon;
    }

    /**
     * Tells the closest module that contains a Modelio element.
     * @param aSource
     *            The uml element.
     * @return the closest module that contains the element.
     */
    public static JpmsModule findJpmsModule(final NameSpace aSource) {
        // Climbs owners until a namespace can carry JpmsModule. A namespace defined by a template
        // parameter climbs through that parameter instead of its owner. Reaching the top without a
        // module gives null.
        if (aSource == null) {
            return null;
        } else if (JpmsModule.canInstantiate(aSource)) {
            return JpmsModule.instantiate((Component) aSource);
        } else {
            TemplateParameter templParam = aSource.getOwnerTemplateParameter();
            if (templParam != null) {
                return findJpmsModule(templParam);
            }

            return findJpmsModule((NameSpace) aSource.getOwner());
        }
    }

    /**
     * Tells the java package that contains a Modelio element.
     * @param aSource
     *            The uml element.
     * @return the closest package that contains the element.
     */
    public static org.modelio.metamodel.uml.statik.Package findJavaPackage(final NameSpace aSource) {
        if (aSource == null) {
            return null;
        } else if (JavaPackage.canInstantiate(aSource)) {
            JavaPackage jp = JavaPackage.instantiate((org.modelio.metamodel.uml.statik.Package) aSource);
            if (!jp.isJavaNoPackage()) {
                return jp.getElement();
            }
        }
        TemplateParameter templParam = aSource.getOwnerTemplateParameter();
        if (templParam != null) {
            return findJavaPackage(templParam);
        }

        return findJavaPackage((NameSpace) aSource.getOwner());
    }

    /**
     * Find a JpmsRequire between two modules.
     *
     * @param aSource the requiring module
     * @param aDest the required module.
     * @return the JpmsRequire between the two element or {@code null} if none.
     */
    public static ElementImport findJpmsRequire(final NameSpace aSource, final NameSpace aDest) {
        // Only imports carrying JpmsRequires count, and the first one whose imported element
        // equals aDest is returned.
        for (ElementImport dep : aSource.getOwnedImport()) {
            if (JpmsRequires.instantiate(dep) != null && dep.getImportedElement().equals(aDest)) {
                return dep;
            }
        }
        return null;

    }

    /**
     * Stream all JpmsRequires stereotype instantiated as imports of the given module.
     *
     * @param module a JpmsModule
     * @return a stream of JpmsRequires
     */
    public static Stream<JpmsRequires> streamModulesRequireLinks(JpmsModule module) {
        // Imports without JpmsRequires make instantiate return null and are filtered out.
        return module.getElement().getOwnedImport().stream()
                .map(JpmsRequires::instantiate)
                .filter(Objects::nonNull);
    }

}
