/*
 * Finds cross-module dependencies in a Modelio UML model and writes them into a DepsModel. The
 * analyzer takes elements one at a time and passes each one to a visitor. For each kind of UML
 * relation, the visitor picks a source and a destination namespace, such as subtype and supertype,
 * owner and attribute type, importer and imported, or port owner and interface. It hands both to
 * addImpactLink, which resolves each namespace to its enclosing JpmsModule through JpmsDepsUtils.
 * When the two modules differ, it records that the source module uses the destination module and
 * that the destination must export the destination's Java package, each with the element that
 * caused it. Element kinds whose visit method only returns null add nothing to the model.
 */
package com.ralvodex.module.javaarchitect.automation.jpms;

import com.ralvodex.module.javaarchitect.api.jmps.standard.component.JpmsModule;

import org.eclipse.emf.common.util.EList;
import org.modelio.metamodel.diagrams.AbstractDiagram;
import org.modelio.metamodel.diagrams.DiagramSet;
import org.modelio.metamodel.diagrams.GraphDiagram;
import org.modelio.metamodel.impact.ImpactDiagram;
import org.modelio.metamodel.impact.ImpactLink;
import org.modelio.metamodel.impact.ImpactModel;
import org.modelio.metamodel.impact.ImpactProject;
import org.modelio.metamodel.mda.ModuleComponent;
import org.modelio.metamodel.mda.ModuleParameter;
import org.modelio.metamodel.uml.infrastructure.AbstractProject;
import org.modelio.metamodel.uml.infrastructure.AbstractResource;
import org.modelio.metamodel.uml.infrastructure.Abstraction;
import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.Document;
import org.modelio.metamodel.uml.infrastructure.Element;
import org.modelio.metamodel.uml.infrastructure.ExternElement;
import org.modelio.metamodel.uml.infrastructure.ExternProcessor;
import org.modelio.metamodel.uml.infrastructure.MetaclassReference;
import org.modelio.metamodel.uml.infrastructure.MethodologicalLink;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Note;
import org.modelio.metamodel.uml.infrastructure.NoteType;
import org.modelio.metamodel.uml.infrastructure.Profile;
import org.modelio.metamodel.uml.infrastructure.Resource;
import org.modelio.metamodel.uml.infrastructure.ResourceType;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagParameter;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.infrastructure.TaggedValue;
import org.modelio.metamodel.uml.infrastructure.Usage;
import org.modelio.metamodel.uml.infrastructure.matrix.MatrixDefinition;
import org.modelio.metamodel.uml.infrastructure.matrix.MatrixValueDefinition;
import org.modelio.metamodel.uml.infrastructure.matrix.QueryDefinition;
import org.modelio.metamodel.uml.infrastructure.properties.DynamicPropertyDefinition;
import org.modelio.metamodel.uml.infrastructure.properties.EnumeratedPropertyType;
import org.modelio.metamodel.uml.infrastructure.properties.LocalPropertyTable;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyEnumerationLitteral;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyTable;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyTableDefinition;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyType;
import org.modelio.metamodel.uml.infrastructure.properties.TypedPropertyTable;
import org.modelio.metamodel.uml.statik.Association;
import org.modelio.metamodel.uml.statik.AssociationEnd;
import org.modelio.metamodel.uml.statik.Attribute;
import org.modelio.metamodel.uml.statik.BindableInstance;
import org.modelio.metamodel.uml.statik.ClassAssociation;
import org.modelio.metamodel.uml.statik.Classifier;
import org.modelio.metamodel.uml.statik.Component;
import org.modelio.metamodel.uml.statik.ComponentRealization;
import org.modelio.metamodel.uml.statik.Connector;
import org.modelio.metamodel.uml.statik.ConnectorEnd;
import org.modelio.metamodel.uml.statik.ElementImport;
import org.modelio.metamodel.uml.statik.ElementRealization;
import org.modelio.metamodel.uml.statik.Generalization;
import org.modelio.metamodel.uml.statik.Instance;
import org.modelio.metamodel.uml.statik.InterfaceRealization;
import org.modelio.metamodel.uml.statik.LinkEnd;
import org.modelio.metamodel.uml.statik.Manifestation;
import org.modelio.metamodel.uml.statik.NameSpace;
import org.modelio.metamodel.uml.statik.NaryAssociation;
import org.modelio.metamodel.uml.statik.NaryAssociationEnd;
import org.modelio.metamodel.uml.statik.Operation;
import org.modelio.metamodel.uml.statik.PackageImport;
import org.modelio.metamodel.uml.statik.PackageMerge;
import org.modelio.metamodel.uml.statik.Parameter;
import org.modelio.metamodel.uml.statik.Port;
import org.modelio.metamodel.uml.statik.ProvidedInterface;
import org.modelio.metamodel.uml.statik.RaisedException;
import org.modelio.metamodel.uml.statik.RequiredInterface;
import org.modelio.metamodel.uml.statik.TemplateBinding;
import org.modelio.metamodel.uml.statik.TemplateParameter;
import org.modelio.metamodel.uml.statik.TemplateParameterSubstitution;
import org.modelio.metamodel.visitors.AbstractModelVisitor;
import org.modelio.metamodel.visitors.IInfrastructureVisitor;

/**
 * Holds one visitor for its whole life, so every element passed to process adds to the same
 * DepsModel given at construction.
 */
class JpmsDepsAnalyzer {

    /**
     * Stateless apart from the DepsModel it wraps, so reusing it across many process calls only
     * accumulates results.
     */
    private final NsuModelVisitor modelVisitor;

    /**
     * Constructor.
     * @param model The dependencies model in which dependencies will be stored
     */
    public JpmsDepsAnalyzer(DepsModel model) {
        this.modelVisitor = new NsuModelVisitor(model);
    }

    /**
     * The value returned by accept is discarded; all results are side effects on the DepsModel.
     */
    public void process(Element e) {
        // valid RAMC elements are skipped
        if (e.isValid() && e.getStatus().isRamc()) {
            return;
        }
        // Double dispatch calls the most specific visitXxx overload for the element's metaclass.
        // Subclasses such as Port or Usage therefore reach their own handlers, which then delegate
        // to more general ones.
        e.accept(this.modelVisitor);
    }

    /**
     * Maps each UML metaclass to zero or more source-to-destination namespace pairs, and sends
     * every pair through addImpactLink. Handlers that only return null mean that metaclass adds no
     * module dependency by itself, even though it may be one end of relations handled elsewhere.
     */
    private static class NsuModelVisitor extends AbstractModelVisitor implements IInfrastructureVisitor {

        /**
         * Shared sink for every link found; entries are looked up per module through
         * DepsModel.get.
         */
        private final DepsModel model;

        @Override
        public Object visitDocument(Document obj) {
            return null;
        }

        @Override
        public Object visitExternElement(ExternElement obj) {
            return null;
        }

        @Override
        public Object visitAbstractDiagram(AbstractDiagram obj) {
            return null;
        }

        @Override
        public Object visitResource(Resource obj) {
            return null;
        }

        @Override
        public Object visitComponentRealization(ComponentRealization obj) {
            // The realized abstraction is the source and the realizing classifier is the
            // destination. The abstraction's module therefore ends up depending on the module of
            // its realizer.
            addImpactLink(obj.getAbstraction(), obj.getRealizingClassifier(), obj);
            return null;
        }

        @Override
        public Object visitGraphDiagram(GraphDiagram obj) {
            return null;
        }

        @Override
        public Object visitAbstractProject(AbstractProject obj) {
            return null;
        }

        @Override
        public Object visitAbstraction(Abstraction obj) {
            return null;
        }

        /**
         * Each end is visited on its own, so a link is added only from the end that can produce
         * it. If this end is not navigable but its opposite is, nothing happens here; the opposite
         * end adds the link when it is visited.
         */
        @Override
        public Object visitAssociationEnd(AssociationEnd end) {
        // traiter les navigabilités
            if (end.isNavigable()) {
                NameSpace src = end.getOwner();// l'autre bout de l'association
                NameSpace dest = end.getTarget();// this end
                addImpactLink(src, dest, end);
            } else {
                // Neither end is navigable, which is treated as navigable both ways. Each of the
                // two ends then links its own owner to the other end's owner, giving one link per
                // direction.
                AssociationEnd opposite = end.getOpposite();
                if (opposite != null && !opposite.isNavigable()) {
                    NameSpace src = end.getOwner();// l'autre bout de l'association
                    NameSpace dest = opposite.getOwner();// this end
                    addImpactLink(src, dest, end);
                }
            }
            return null;
        }

        @Override
        public Object visitAttribute(Attribute att) {
            // An untyped attribute yields no link.
            Classifier type = att.getType();
            if (type != null) {
                Classifier src = att.getOwner();
                // A qualifier attribute has no classifier owner, so the association end it
                // qualifies supplies the owner. If both are missing, src stays null,
                // findJpmsModule returns null, and addImpactLink skips the pair.
                if (src == null) {
                    AssociationEnd role = att.getQualified();
                    if (role != null) {
                        src = role.getOwner();
                    }
                }
                addImpactLink(src, type, att);
            }
            return null;
        }

        @Override
        public Object visitBindableInstance(BindableInstance bi) {
            // Records the instance-to-base link first through visitInstance, then adds a second
            // link to the namespace that owns the represented feature. Port reaches here as well.
            visitInstance(bi);

            ModelElement representedFeature = bi.getRepresentedFeature();
            if (representedFeature != null) {
                NameSpace src = JpmsDepsUtils.getNameSpaceOwner(bi);
                NameSpace dest = JpmsDepsUtils.getNameSpaceOwner(representedFeature);
                addImpactLink(src, dest, bi);
            }
            return null;
        }

        @Override
        public Object visitClassAssociation(ClassAssociation theClassAssociation) {
            // The class part is the destination for every link below; each association end owner
            // depends on it.
            NameSpace dest = theClassAssociation.getClassPart();

            Association assoc = theClassAssociation.getAssociationPart();
            if (assoc != null) {
            // si l'association comporte 0 ou plusieurs end navigable alors considérer toutes les ends comme navigables
                int nbNavigable = 0;

                EList<AssociationEnd> end = assoc.getEnd();
                for (AssociationEnd role : end) {
                    if (role.isValid() && role.isNavigable()) {
                        nbNavigable++;
                    }
                }
                // Zero or two navigable valid ends both mean every valid end links; exactly one
                // means only that end links. For example, with end A navigable and end B not,
                // nbNavigable is 1 and only A's owner links to the class part.
                boolean generateAll = (nbNavigable == 0 || nbNavigable == 2);

                for (AssociationEnd role : end) {
                    if (role.isValid() && (generateAll || role.isNavigable())) {
                        NameSpace src = role.getOwner();
                        addImpactLink(src, dest, theClassAssociation);
                    }
                }
            }

            // N-ary ends ignore navigability: every valid end owner links to the class part.
            NaryAssociation naryAssoc = theClassAssociation.getNaryAssociationPart();
            if (naryAssoc != null) {
                for (NaryAssociationEnd role : naryAssoc.getNaryEnd()) {
                    if (role.isValid()) {
                        NameSpace src = role.getOwner();
                        addImpactLink(src, dest, theClassAssociation);
                    }
                }
            }
            return null;
        }

        @Override
        public Object visitComponent(Component obj) {
            return null;
        }

        @Override
        public Object visitConnector(Connector theConnector) {

            // Connectors go to visitLink, which this class does not override, so they get the
            // inherited handling.
            return this.visitLink(theConnector);
        }

        @Override
        public Object visitConnectorEnd(ConnectorEnd theConnectorEnd) {
            // Applies the link-end navigability rule first, then links the end's namespace to the
            // namespace owning the represented feature.
            visitLinkEnd(theConnectorEnd);
            ModelElement feat = theConnectorEnd.getRepresentedFeature();
            if (feat != null) {
                NameSpace dest = JpmsDepsUtils.getNameSpaceOwner(feat);
                NameSpace src = JpmsDepsUtils.getNameSpaceOwner(theConnectorEnd);
                addImpactLink(src, dest, theConnectorEnd);
            }
            return null;
        }

        @Override
        public Object visitDependency(Dependency dep) {
            // Both ends are raised to their owning namespaces, so a dependency between an
            // operation and an attribute links their classifiers. A null end gives a null
            // namespace, and addImpactLink skips the pair. ElementRealization and Usage are
            // handled the same way.
            ModelElement impacted = dep.getImpacted();
            ModelElement dependsOn = dep.getDependsOn();

            NameSpace src = JpmsDepsUtils.getNameSpaceOwner(impacted);
            NameSpace dest = JpmsDepsUtils.getNameSpaceOwner(dependsOn);

            addImpactLink(src, dest, dep);

            return null;
        }

        @Override
        public Object visitDiagramSet(DiagramSet obj) {
            return this.visitModelElement(obj);
        }

        @Override
        public Object visitDynamicPropertyDefinition(DynamicPropertyDefinition obj) {
            return null;
        }

        @Override
        public Object visitElement(Element obj) {
            return null;
        }

        @Override
        public Object visitElementImport(ElementImport theElementImport) {
            NameSpace src = theElementImport.getImportingNameSpace();
            NameSpace dest = theElementImport.getImportedElement();

            // An import owned by an operation has no importing namespace, so the operation's owner
            // becomes the source.
            if (src == null) {
                Operation op = theElementImport.getImportingOperation();
                if (op != null) {
                    src = op.getOwner();
                }
            }
            addImpactLink(src, dest, theElementImport);
            return null;
        }

        @Override
        public Object visitElementRealization(ElementRealization obj) {
            return this.visitDependency(obj);
        }

        @Override
        public Object visitEnumeratedPropertyType(EnumeratedPropertyType obj) {
            return this.visitModelElement(obj);
        }

        @Override
        public Object visitAbstractResource(AbstractResource obj) {
            return null;
        }

        @Override
        public Object visitResourceType(ResourceType obj) {
            return null;
        }

        @Override
        public Object visitExternProcessor(ExternProcessor obj) {
            return this.visitModelElement(obj);
        }

        @Override
        public Object visitGeneralization(Generalization theGeneralization) {
            // The subtype's module depends on the supertype's module.
            addImpactLink(theGeneralization.getSubType(), theGeneralization.getSuperType(), theGeneralization);
            return null;
        }

        @Override
        public Object visitImpactDiagram(ImpactDiagram obj) {
            return this.visitAbstractDiagram(obj);
        }

        @Override
        public Object visitImpactLink(ImpactLink theImpactLink) {

            return null;
        }

        @Override
        public Object visitImpactModel(ImpactModel obj) {
            return null;
        }

        @Override
        public Object visitImpactProject(ImpactProject obj) {
            return null;
        }

        @Override
        public Object visitInstance(Instance theInstance) {
            // The instance's owning namespace depends on the classifier it instantiates. A null
            // base is skipped in addImpactLink.
            NameSpace src = JpmsDepsUtils.getNameSpaceOwner(theInstance);
            NameSpace dest = theInstance.getBase();
            addImpactLink(src, dest, theInstance);
            return null;
        }

        @Override
        public Object visitInterfaceRealization(InterfaceRealization theInterfaceRealization) {
            // The implementing classifier depends on the implemented interface.
            addImpactLink(theInterfaceRealization.getImplementer(), theInterfaceRealization.getImplemented(),
                    theInterfaceRealization);
            return null;
        }

        @Override
        public Object visitLinkEnd(LinkEnd theLinkEnd) {
            // Uses the same rule as visitAssociationEnd, but link-end owners and targets are
            // instances. They are first raised to their namespaces with getNameSpaceOwner before
            // module lookup.
            if (theLinkEnd.isNavigable()) {
                NameSpace src = JpmsDepsUtils.getNameSpaceOwner(theLinkEnd.getOwner());
                NameSpace dest = JpmsDepsUtils.getNameSpaceOwner(theLinkEnd.getTarget());
                addImpactLink(src, dest, theLinkEnd);
            } else {
                LinkEnd opposite = theLinkEnd.getOpposite();
                if (opposite != null && !opposite.isNavigable()) {
                    NameSpace src = JpmsDepsUtils.getNameSpaceOwner(theLinkEnd.getOwner());
                    NameSpace dest = JpmsDepsUtils.getNameSpaceOwner(opposite.getOwner());
                    addImpactLink(src, dest, theLinkEnd);
                }
            }
            return null;
        }

        @Override
        public Object visitLocalPropertyTable(LocalPropertyTable obj) {
            return this.visitElement(obj);
        }

        @Override
        public Object visitManifestation(Manifestation theManifestation) {
            // The manifestation's owner depends on the namespace that contains the utilized
            // element.
            NameSpace src = theManifestation.getOwner();
            ModelElement manifested = theManifestation.getUtilizedElement();
            NameSpace dest = JpmsDepsUtils.getNameSpaceOwner(manifested);
            addImpactLink(src, dest, theManifestation);
            return null;
        }

        @Override
        public Object visitMatrixDefinition(MatrixDefinition obj) {
            return null;
        }

        @Override
        public Object visitMatrixValueDefinition(MatrixValueDefinition obj) {

            return null;
        }

        @Override
        public Object visitMetaclassReference(MetaclassReference obj) {
            return null;
        }

        /**
         * DiagramSet, EnumeratedPropertyType and ExternProcessor delegate here, so they also add
         * no links.
         */
        @Override
        public Object visitModelElement(ModelElement obj) {
            return null;
        }

        @Override
        public Object visitMethodologicalLink(MethodologicalLink theMethodologicalLink) {
            return null;
        }

        public Object visitModuleComponent(ModuleComponent obj) {
            return null;
        }

        public Object visitModuleParameter(ModuleParameter obj) {
            return null;
        }

        @Override
        public Object visitNote(Note obj) {
            return null;
        }

        @Override
        public Object visitNoteType(NoteType obj) {
            return null;
        }

        @Override
        public Object visitOperation(Operation theOperation) {
            // Adds only the redefinition link from this operation's owner to the redefined
            // operation's owner. Parameters and raised exceptions add links through their own
            // visit methods when those elements are processed.
            NameSpace src = theOperation.getOwner();
            Operation redefined = theOperation.getRedefines();
            if (redefined != null) {
                NameSpace dest = redefined.getOwner();
                addImpactLink(src, dest, theOperation);
            }
            return null;
        }

        @Override
        public Object visitPackage(org.modelio.metamodel.uml.statik.Package obj) {
            return null;
        }

        @Override
        public Object visitPackageImport(PackageImport thePackageImport) {
            NameSpace src = thePackageImport.getImportingNameSpace();
            NameSpace dest = thePackageImport.getImportedPackage();

            // An import owned by an operation has no importing namespace, so the operation's owner
            // becomes the source, as in visitElementImport.
            if (src == null) {
                Operation op = thePackageImport.getImportingOperation();
                if (op != null) {
                    src = op.getOwner();
                }
            }
            addImpactLink(src, dest, thePackageImport);
            return null;
        }

        @Override
        public Object visitPackageMerge(PackageMerge thePackageMerge) {
            // The receiving package depends on the merged package.
            addImpactLink(thePackageMerge.getReceivingPackage(), thePackageMerge.getMergedPackage(), thePackageMerge);

            return null;
        }

        @Override
        public Object visitParameter(Parameter theParameter) {
            // getNameSpaceOwner walks up the composition owners from the parameter, usually
            // through its operation, to reach a namespace. That namespace depends on the
            // parameter's type; an untyped parameter gives a null destination and no link.
            addImpactLink(JpmsDepsUtils.getNameSpaceOwner(theParameter), theParameter.getType(), theParameter);
            return null;
        }

        @Override
        public Object visitPort(Port obj) {

            // A port is handled like any bindable instance: a link to its base, then a link to its
            // represented feature.
            return this.visitBindableInstance(obj);
        }

        @Override
        public Object visitProfile(Profile obj) {
            return null;
        }

        @Override
        public Object visitPropertyDefinition(PropertyDefinition obj) {
            return null;
        }

        @Override
        public Object visitPropertyEnumerationLitteral(PropertyEnumerationLitteral obj) {
            return null;
        }

        @Override
        public Object visitPropertyTable(PropertyTable obj) {
            return null;
        }

        @Override
        public Object visitPropertyTableDefinition(PropertyTableDefinition obj) {
            return null;
        }

        @Override
        public Object visitPropertyType(PropertyType obj) {
            return null;
        }

        @Override
        public Object visitProvidedInterface(ProvidedInterface theProvidedInterface) {
            // The namespace that owns the providing port depends on each provided element, giving
            // one addImpactLink call per element. An empty list adds nothing.
            Port providingItf = theProvidedInterface.getProviding();
            if (providingItf != null) {
                NameSpace src = JpmsDepsUtils.getNameSpaceOwner(providingItf);
                for (NameSpace dest : theProvidedInterface.getProvidedElement()) {
                    addImpactLink(src, dest, theProvidedInterface);
                }
            }
            return null;
        }

        @Override
        public Object visitQueryDefinition(QueryDefinition obj) {
            return null;
        }

        @Override
        public Object visitRaisedException(RaisedException theRaisedException) {
            // The throwing operation's owner depends on the thrown type; an exception with no
            // thrower is ignored.
            Operation op = theRaisedException.getThrower();
            if (op != null) {
                addImpactLink(op.getOwner(), theRaisedException.getThrownType(), theRaisedException);
            }
            return null;
        }

        @Override
        public Object visitRequiredInterface(RequiredInterface theRequiredInterface) {
            // Mirrors visitProvidedInterface, with the requiring port's namespace as the source of
            // one link per required element.
            Port requiring = theRequiredInterface.getRequiring();
            if (requiring != null) {
                NameSpace src = JpmsDepsUtils.getNameSpaceOwner(requiring);
                if (src != null) {
                    for (NameSpace dest : theRequiredInterface.getRequiredElement()) {
                        addImpactLink(src, dest, theRequiredInterface);
                    }
                }
            }
            return null;
        }

        @Override
        public Object visitStereotype(Stereotype obj) {
            return null;
        }

        @Override
        public Object visitTagParameter(TagParameter obj) {
            return null;
        }

        @Override
        public Object visitTagType(TagType obj) {
            return null;
        }

        @Override
        public Object visitTaggedValue(TaggedValue obj) {
            return null;
        }

        @Override
        public Object visitTemplateBinding(TemplateBinding theTemplateBinding) {
            // Each side falls back from a classifier to an operation's owner. A binding on a
            // template operation therefore links the classifiers that own the bound and template
            // operations.
            NameSpace src = theTemplateBinding.getBoundElement();
            if (src == null) {
                Operation op = theTemplateBinding.getBoundOperation();
                if (op != null) {
                    src = op.getOwner();
                }
            }
            NameSpace dest = theTemplateBinding.getInstanciatedTemplate();
            if (dest == null) {
                Operation op = theTemplateBinding.getInstanciatedTemplateOperation();
                if (op != null) {
                    dest = op.getOwner();
                }
            }

            addImpactLink(src, dest, theTemplateBinding);

            return null;
        }

        @Override
        public Object visitTemplateParameter(TemplateParameter theTemplateParameter) {
            // A parameter of a template operation uses the operation's owner as source. With no
            // source at all, neither type nor default type is checked.
            NameSpace src = theTemplateParameter.getParameterized();
            if (src == null) {
                Operation op = theTemplateParameter.getParameterizedOperation();
                if (op != null) {
                    src = op.getOwner();
                }
            }
            if (src != null) {
                // The constraining type and the default type are checked independently. Both may
                // add links, possibly twice to the same module, and both have the same cause.
                ModelElement type = theTemplateParameter.getType();
                if (type != null) {
                    NameSpace dest = JpmsDepsUtils.getNameSpaceOwner(type);
                    addImpactLink(src, dest, theTemplateParameter);
                }
                ModelElement defaultType = theTemplateParameter.getDefaultType();
                if (defaultType != null) {
                    NameSpace dest = JpmsDepsUtils.getNameSpaceOwner(defaultType);
                    addImpactLink(src, dest, theTemplateParameter);
                }
            }
            return null;
        }

        @Override
        public Object visitTemplateParameterSubstitution(TemplateParameterSubstitution theTemplateParameterSubstitution) {
            // The namespace holding the binding depends on the namespace of the actual argument. A
            // substitution missing either side is skipped.
            TemplateBinding owner = theTemplateParameterSubstitution.getOwner();
            ModelElement actual = theTemplateParameterSubstitution.getActual();
            if (owner != null && actual != null) {
                addImpactLink(JpmsDepsUtils.getNameSpaceOwner(owner), JpmsDepsUtils.getNameSpaceOwner(actual),
                        theTemplateParameterSubstitution);
            }

            return null;
        }

        @Override
        public Object visitTypedPropertyTable(TypedPropertyTable obj) {
            return this.visitElement(obj);
        }

        @Override
        public Object visitUsage(Usage obj) {
            return this.visitDependency(obj);
        }

        public NsuModelVisitor(DepsModel model) {
            this.model = model;
        }

        /**
         * Single point where links enter the model. Each namespace is resolved to its nearest
         * enclosing JpmsModule, following template-parameter and owner chains in JpmsDepsUtils.
         */
        private void addImpactLink(final NameSpace aSource, final NameSpace aDest, final Element aCause) {
            JpmsModule srcModule = JpmsDepsUtils.findJpmsModule(aSource);
            JpmsModule destModule = JpmsDepsUtils.findJpmsModule(aDest);

            // Pairs are dropped when either side is outside any JPMS module, when both sit in the
            // same module, or when the target is java.base, which every module reads implicitly.
            if (srcModule == null || destModule == null || srcModule.equals(destModule)
                    || destModule.getElement().getName().equals("java.base")) {
                return;
            }

            // Example: class C in module m1 has an attribute typed by class D in Java package p of
            // module m2. m1 records that it uses m2 with the attribute as cause, and m2 records
            // that it must export p.
            this.model.get(srcModule).addUsedModules(destModule, aCause);
            // The needed export is the nearest enclosing Java package of the destination that is
            // not a no-package; findJavaPackage may return null when none is found.
            this.model.get(destModule).addNeededExport(JpmsDepsUtils.findJavaPackage(aDest), aCause);

        }
    }

}
