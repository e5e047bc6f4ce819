// Host stand-in: the metaclasses (every metamodel interface in the stubs) and the table of opposite ends
// that ModelObject keeps in step (owner / owned element and the rest).
package org.modelio.host;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import org.modelio.vcore.smkernel.mapi.MClass;
import org.modelio.vcore.smkernel.mapi.MMetamodelFragment;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Builds two tables once, when the class loads. The first holds opposite ends, parsed from the
 * OPPOSITES lines: with ">" the left end is the part and the right end is its container. The
 * second registers metaclass interfaces, found by walking the directory or jar that holds MObject
 * and keeping interfaces that extend MObject and sit under a /metamodel/ path. Paths under
 * org/modelio/metamodel/ sort first and putIfAbsent keeps the first match, so a UML interface wins
 * a shared simple name. ArchiMate interfaces stay reachable as "Archimate.<name>". End lookups
 * walk the interface hierarchy nearest first, and mclass caches one MClassImpl per interface.
 */
public final class Metamodel {
    /**
     * Opposite ends: "A.F > B.G" makes F of metaclass A the owner of the part (composition, the left element
     * is the part), "A.F - B.G" a plain pair of opposites. A trailing * marks a many-valued end.
     */
    private static final String[] OPPOSITES = {
            "ModelTree.Owner > ModelTree.OwnedElement*",
            "Manifestation.Owner > Artifact.Utilized*",
            "InterfaceRealization.Implementer > NameSpace.Realized*",
            "InterfaceRealization.Implemented - Interface.ImplementedLink*",
            "EnumerationLiteral.Valuated > Enumeration.Value*",
            "Generalization.SubType > NameSpace.Parent*",
            "Generalization.SuperType - GeneralClass.Specialization*",
            "Package.Represented - Project.Model*",
            "Manifestation.UtilizedElement - UmlModelElement.Manifesting*",
            "Dependency.Impacted > ModelElement.DependsOnDependency*",
            "Dependency.DependsOn - ModelElement.ImpactedDependency*",
            "TaggedValue.Annoted > ModelElement.Tag*",
            "TagParameter.Annoted > TaggedValue.Actual*",
            "Note.Subject > ModelElement.Descriptor*",
            "Stereotype.Owner > Profile.DefinedStereotype*",
            "Profile.OwnerModule > ModuleComponent.OwnedProfile*",
            "TagType.OwnerStereotype > Stereotype.DefinedTagType*",
            "NoteType.OwnerStereotype > Stereotype.DefinedNoteType*",
            "PropertyTableDefinition.OwnerStereotype > Stereotype.DefinedTable",
            "PropertyDefinition.Owner > PropertyTableDefinition.Owned*",
            "PropertyType.OwnerModule > ModuleComponent.DefinedPropertyType*",
            "Region.Represented > StateMachine.Top",
            "StateVertex.Parent > Region.Sub*",
            "Transition.Source > StateVertex.OutGoing*",
            "Transition.Target - StateVertex.Incoming*",
            "Manifestation.Owner > Artifact.Utilized*",
            "Manifestation.UtilizedElement - UmlModelElement.Manifesting*",
            "Operation.Owner > Classifier.OwnedOperation*",
            "Attribute.Owner > Classifier.OwnedAttribute*",
            "BindableInstance.InternalOwner > Classifier.InternalStructure*",
            "ModelElement.Extension* - Stereotype.ExtendedElement*",
            "BindableInstance.Cluster > Instance.Part*",
            "AssociationEnd.Source > Classifier.OwnedEnd*",
            "AssociationEnd.Target - Classifier.TargetingEnd*",
            "AssociationEnd.Opposite - AssociationEnd.Opposite",
            "AssociationEnd.Association - Association.End*",
            "Parameter.Composed > Operation.IO*",
            "Parameter.Returned > Operation.Return",
            "AbstractDiagram.Origin > ModelElement.Product*",
            "Constraint.ConstrainedElement* - ModelElement.ConstraintDefinition*",
            "Concept.OwnerFolder > Folder.Content*",
            "Relationship.From > Concept.RelatedTo*",
            "Relationship.To - Concept.RelatedFrom*",
            "PropertyTable.Owner > ModelElement.Properties*",
            "Requirement.OwnerContainer > RequirementContainer.OwnedRequirement*",
            "BusinessRule.OwnerContainer > BusinessRuleContainer.OwnedRule*",
            "Goal.OwnerContainer > GoalContainer.OwnedGoal*",
            "KPI.OwnerContainer > KPIContainer.OwnedKPI*",
            "Risk.OwnerContainer > RiskContainer.OwnedRisk*",
            "Test.OwnerContainer > TestContainer.OwnedTest*",
            "Term.OwnerDictionary > Dictionary.OwnedTerm*",
            "MetaclassReference.OwnerProfile > Profile.OwnedReference*",
            "PropertyTableDefinition.OwnerReference > MetaclassReference.DefinedTable",
            "Behavior.Owner > NameSpace.OwnedBehavior*",
            "InformationFlow.Owner > NameSpace.OwnedInformationFlow*",
            "InformationFlow.InformationTarget* - UmlModelElement.ReceivedInfo*",
            "InformationFlow.InformationSource* - UmlModelElement.SentInfo*",
            "MatrixDefinition.Owner > ModelElement.Matrix*",
            "QueryDefinition.OwnerAsLine > MatrixDefinition.LinesDefinition",
            "QueryDefinition.OwnerAsCol > MatrixDefinition.ColumnsDefinition",
            "QueryDefinition.OwnerAsDepth > MatrixDefinition.DepthDefinition",
            "MatrixValueDefinition.OwnerAsValue > MatrixDefinition.ValuesDefinition",
            "Model.Project > ArchimateProject.Model*",
            "ViewPoint.Project > ArchimateProject.ViewPoints*",
            "ViewPoint.Parent > ViewPoint.Child*",
            // JavaArchitect (009): imports, realizations, templates, exceptions, qualifiers, links
            "ElementImport.ImportingNameSpace > NameSpace.OwnedImport*",
            "ElementImport.ImportedElement - NameSpace.Importing*",
            "ElementImport.ImportingOperation > Operation.OwnedImport*",
            "PackageImport.ImportingNameSpace > NameSpace.OwnedPackageImport*",
            "PackageImport.ImportedPackage - Package.PackageImporting*",
            "PackageImport.ImportingOperation > Operation.OwnedPackageImport*",
            "TemplateParameter.Parameterized > NameSpace.Template*",
            "TemplateParameter.ParameterizedOperation > Operation.Template*",
            "RaisedException.Thrower > Operation.Thrown*",
            "Attribute.Qualified > AssociationEnd.Qualifier*",
            "LinkEnd.Owner > Instance.OwnedEnd*",
            "NaryAssociationEnd.NaryAssociation - NaryAssociation.NaryEnd*",
            "Note.Model - NoteType.Element*",
            "TaggedValue.Definition - TagType.TagOccurence*",
            "LocalPropertyTable.LocalAnnoted > ModelElement.LocalProperties",
            "ProvidedInterface.Providing > Port.Provided*",
            "RequiredInterface.Requiring > Port.Required*",
            "TemplateParameterSubstitution.Owner > TemplateBinding.ParameterSubstitution*",
    };

    /** For the host's "link" action: the two references of a link metaclass, source first. */
    static final Map<String, String[]> LINK_ENDS = new HashMap<>();
    static {
        LINK_ENDS.put("Dependency", new String[] { "Impacted", "DependsOn" });
        LINK_ENDS.put("Manifestation", new String[] { "Owner", "UtilizedElement" });
        LINK_ENDS.put("InterfaceRealization", new String[] { "Implementer", "Implemented" });
        LINK_ENDS.put("Generalization", new String[] { "SubType", "SuperType" });
        for (String r : new String[] { "Access", "Aggregation", "AndJunction", "Assignment", "Association", "Composition", "Flow", "Influence", "OrJunction",
                "Realization", "Serving", "Specialization", "Triggering" }) {
            LINK_ENDS.put("Archimate." + r, new String[] { "From", "To" });
        }
    }

    /** One end of a pair of opposites. */
    static final class End {
        final String owner;

        final String feature;

        final boolean many;

        /** True on the part's side of a composition, the end that names the owner. */
        boolean part;

        /** True on the owner's side of a composition. */
        boolean container;

        End opposite;

        End(String text) {
            String t = text.trim();
            this.many = t.endsWith("*");
            t = this.many ? t.substring(0, t.length() - 1) : t;
            this.owner = t.substring(0, t.indexOf('.'));
            this.feature = t.substring(t.indexOf('.') + 1);
        }
    }

    private static final Map<String, End> ENDS = new HashMap<>();

    private static final Map<String, Class<? extends MObject>> BY_NAME = new HashMap<>();

    /** ArchiMate metaclasses by qualified name ("Archimate.Association"), where a simple name is also a UML one. */
    private static final Map<String, Class<? extends MObject>> ARCHIMATE = new HashMap<>();

    private static final Map<Class<?>, MClassImpl> MCLASSES = new HashMap<>();

    static {
        for (String line : OPPOSITES) {
            boolean composition = line.contains(">");
            String[] sides = line.split(composition ? ">" : " - ");
            End a = new End(sides[0]);
            End b = new End(sides[1]);
            a.opposite = b;
            b.opposite = a;
            a.part = composition;
            b.container = composition;
            ENDS.put(a.owner + "." + a.feature, a);
            ENDS.put(b.owner + "." + b.feature, b);
        }
        scan();
    }

    private Metamodel() {
    }

    /** Registers every metamodel interface found beside MObject, by simple name (UML metaclasses first). */
    @SuppressWarnings("unchecked")
    private static void scan() {
        Set<String> names = new TreeSet<>((x, y) -> {
            int c = Boolean.compare(!x.startsWith("org/modelio/metamodel/"), !y.startsWith("org/modelio/metamodel/"));
            return c != 0 ? c : x.compareTo(y);
        });
        try {
            Path root = Paths.get(MObject.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            if (Files.isDirectory(root)) {
                try (Stream<Path> files = Files.walk(root)) {
                    files.map(p -> root.relativize(p).toString().replace(File.separatorChar, '/')).forEach(names::add);
                }
            } else {
                try (JarFile jar = new JarFile(root.toFile())) {
                    jar.stream().forEach(e -> names.add(e.getName()));
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        for (String n : names.toArray(new String[0])) {
            if (n.endsWith(".class") && !n.contains("$") && n.contains("/metamodel/")) {
                try {
                    Class<?> c = Class.forName(n.substring(0, n.length() - 6).replace('/', '.'), false, Metamodel.class.getClassLoader());
                    if (c.isInterface() && MObject.class.isAssignableFrom(c) && c != MObject.class) {
                        BY_NAME.putIfAbsent(c.getSimpleName(), (Class<? extends MObject>) c);
                        if (c.getName().startsWith("org.modelio.archimate.")) {
                            ARCHIMATE.put("Archimate." + c.getSimpleName(), (Class<? extends MObject>) c);
                        }
                    }
                } catch (ClassNotFoundException | LinkageError e) {
                    // not a metaclass
                }
            }
        }
    }

    /** The metaclass interface of that simple name, or null; a qualified name ("Archimate.ArchimateView") counts by its last part. */
    public static Class<? extends MObject> find(String name) {
        Class<? extends MObject> archimate = ARCHIMATE.get(name);
        return archimate != null ? archimate : BY_NAME.get(name.substring(name.lastIndexOf('.') + 1));
    }

    /** The known metaclasses that specialise one: all of them, or those that extend it directly. */
    public static List<MClass> subs(MClass mc, boolean recursive) {
        Set<Class<? extends MObject>> all = new LinkedHashSet<>(BY_NAME.values());
        all.addAll(ARCHIMATE.values());
        List<MClass> res = new ArrayList<>();
        for (Class<? extends MObject> c : all) {
            if (c != mc.getJavaInterface() && mc.getJavaInterface().isAssignableFrom(c) && (recursive || List.of(c.getInterfaces()).contains(mc.getJavaInterface()))) {
                res.add(mclass(c));
            }
        }
        return res;
    }

    public static synchronized MClass mclass(Class<?> iface) {
        return MCLASSES.computeIfAbsent(iface, MClassImpl::new);
    }

    /** The metaclass interface and its parents, nearest first. */
    static List<Class<?>> hierarchy(Class<?> iface) {
        List<Class<?>> res = new ArrayList<>();
        Set<Class<?>> seen = new LinkedHashSet<>();
        Deque<Class<?>> todo = new ArrayDeque<>();
        todo.add(iface);
        while (!todo.isEmpty()) {
            Class<?> c = todo.poll();
            if (MObject.class.isAssignableFrom(c) && seen.add(c)) {
                res.add(c);
                todo.addAll(List.of(c.getInterfaces()));
            }
        }
        return res;
    }

    /** The opposite-end entry of a feature of a metaclass, or null. */
    static End end(Class<?> iface, String feature) {
        for (Class<?> c : hierarchy(iface)) {
            End e = ENDS.get(c.getSimpleName() + "." + feature);
            if (e != null) {
                return e;
            }
        }
        return null;
    }

    /** The part's end by which an element of that metaclass can be owned by that owner, or null. */
    static End ownerEnd(Class<?> part, Class<?> owner) {
        for (Class<?> c : hierarchy(part)) {
            for (End e : ENDS.values()) {
                if (e.part && e.owner.equals(c.getSimpleName()) && isA(owner, e.opposite.owner)) {
                    return e;
                }
            }
        }
        return null;
    }

    static Set<Class<?>> allInterfaces(Class<?> c) {
        Set<Class<?>> res = new LinkedHashSet<>();
        Deque<Class<?>> todo = new ArrayDeque<>(List.of(c.getInterfaces()));
        while (!todo.isEmpty()) {
            Class<?> i = todo.poll();
            if (res.add(i)) {
                todo.addAll(List.of(i.getInterfaces()));
            }
        }
        return res;
    }

    static boolean isA(Class<?> iface, String metaclassName) {
        return hierarchy(iface).stream().anyMatch(c -> c.getSimpleName().equals(metaclassName));
    }

    static final class MClassImpl implements MClass {
        private final Class<? extends MObject> iface;

        @SuppressWarnings("unchecked")
        MClassImpl(Class<?> iface) {
            this.iface = (Class<? extends MObject>) iface;
        }

        @Override
        public String getName() {
            return this.iface.getSimpleName();
        }

        @Override
        public String getQualifiedName() {
            // the host's form: fragment and name ("Standard.Class", "Infrastructure.Note", "Archimate.Folder")
            String n = this.iface.getName();
            String fragment = n.startsWith("org.modelio.archimate.") ? "Archimate"
                    : n.startsWith("org.modelio.metamodel.uml.infrastructure.") || n.startsWith("org.modelio.metamodel.mda.") ? "Infrastructure" : "Standard";
            return fragment + "." + getName();
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T extends MObject> Class<T> getJavaInterface() {
            return (Class<T>) this.iface;
        }

        @Override
        public MClass getSuper() {
            List<Class<?>> h = hierarchy(this.iface);
            return h.size() > 1 ? mclass(h.get(1)) : null;
        }

        /** The metamodel fragment: "Archimate" for org.modelio.archimate..., else "Standard". */
        @Override
        public MMetamodelFragment getOrigin() {
            String fragment = this.iface.getName().startsWith("org.modelio.archimate.") ? "Archimate" : "Standard";
            return () -> fragment;
        }

        @Override
        public boolean hasBase(MClass other) {
            return other.getJavaInterface().isAssignableFrom(this.iface);
        }

        @Override
        public String toString() {
            return getName();
        }
    }
}
