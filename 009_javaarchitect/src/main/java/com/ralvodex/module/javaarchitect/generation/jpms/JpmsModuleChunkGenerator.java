/*
 * Writes the body of a module-info declaration for a JPMS module component into the
 * JpmsCodeUnitStructure held by the GenContext. process runs a fixed sequence. It collects the
 * module's generated packages into modulePackages, then writes the header notes and the signature
 * with its opening brace. It then fills the requires, exports, opens and services zones from model
 * links and from raw note lines, appends those zones to the main zone, and closes with the footer.
 * The export and opens steps read modulePackages, so the package computation must run first on
 * each call. The signature step raises the indent level that the end step lowers.
 */
package com.ralvodex.module.javaarchitect.generation.jpms;

import com.ralvodex.module.javaarchitect.api.javaextensions.infrastructure.modelelement.JavaInfrastructureModelElement;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.class_.JavaClass;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.elementimport.JavaFileGroup;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.elementimport.JavaStatic;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.enumeration.JavaEnumeration;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.interface_.JavaInterface;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.package_.JavaPackage;
import com.ralvodex.module.javaarchitect.api.jmps.infrastructure.dependency.JpmsExportTo;
import com.ralvodex.module.javaarchitect.api.jmps.infrastructure.dependency.JpmsOpensTo;
import com.ralvodex.module.javaarchitect.api.jmps.standard.component.JpmsModule;
import com.ralvodex.module.javaarchitect.api.jmps.standard.elementimport.JpmsRequires;
import com.ralvodex.module.javaarchitect.api.jmps.standard.elementimport.JpmsUses;
import com.ralvodex.module.javaarchitect.api.jmps.standard.port.JpmsPort;
import com.ralvodex.module.javaarchitect.generation.GenContext;
import com.ralvodex.module.javaarchitect.generation.codechunk.ICodeChunkGenerator;
import com.ralvodex.module.javaarchitect.generation.codechunk.JavadocChunkGenerator;
import com.ralvodex.module.javaarchitect.generation.codeunits.structure.ICodeUnitStructure.CodeUnitZone;
import com.ralvodex.module.javaarchitect.generation.codeunits.structure.ImportZone;
import com.ralvodex.module.javaarchitect.generation.nssolver.INamespaceSolver;
import com.ralvodex.module.javaarchitect.generation.utils.NoteFormatter;
import com.ralvodex.module.javaarchitect.generation.utils.Sys;
import com.ralvodex.module.javaarchitect.i18n.Messages;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Component;
import org.modelio.metamodel.uml.statik.ElementImport;
import org.modelio.metamodel.uml.statik.Enumeration;
import org.modelio.metamodel.uml.statik.GeneralClass;
import org.modelio.metamodel.uml.statik.Interface;
import org.modelio.metamodel.uml.statik.NameSpace;
import org.modelio.metamodel.uml.statik.PackageImport;
import org.modelio.metamodel.uml.statik.Port;
import org.modelio.metamodel.uml.statik.VisibilityMode;
import org.modelio.vcore.model.ModelWalker;
import org.modelio.vcore.smkernel.mapi.MObject;

public class JpmsModuleChunkGenerator implements ICodeChunkGenerator<JpmsModule> {
    /**
     * Proxies of the generated packages reachable from the module being processed. The list is
     * replaced at the start of each process call, so the instance keeps the package list of the
     * last module it handled.
     */
    private Collection<JavaPackage> modulePackages;

    /**
     * Walks down from a namespace, but only into owned elements that are packages accepted by
     * isGeneratedJavaPackage. A package marked no-code is not entered, so the packages nested
     * under it are never reached either.
     */
    private static final ModelWalker<NameSpace> modulePackagesWalker = 
            new ModelWalker<NameSpace>()
            .withTransition(ns -> ns.getOwnedElement().stream()
                    .filter(JpmsModuleChunkGenerator::isGeneratedJavaPackage)
                    .map(org.modelio.metamodel.uml.statik.Package.class::cast)
                    .collect(Collectors.toList()));

    @Override
    public boolean process(GenContext genContext, JpmsModule proxyElement) {
        Component element = proxyElement.getElement();

        // Modules marked no-code or extern produce no text, and false is returned before any zone
        // has been written.
        if (proxyElement.isNoCode() || proxyElement.isJavaExtern()) {
            return false;
        }

        // Must come before processModuleExports and processModuleOpens, which both iterate
        // modulePackages.
        computeModulePackages(element);

        processHeaderZone(genContext, proxyElement, element);
        processSignature(genContext, proxyElement, element);

        // These five steps only collect entries into the structure's zones; nothing from them
        // reaches the main zone until generateZones renders them.
        processModuleRequires(genContext, proxyElement, element);
        processModuleExports(genContext, proxyElement, element);
        processModuleOpens(genContext, proxyElement, element);
        processModuleProvides(genContext, proxyElement, element);
        processModuleUses(genContext, proxyElement, element);

        // Runs after all collection steps, so model-derived and manual entries of the same zone
        // are rendered together.
        generateZones(genContext, proxyElement, element);

        processEndZone(genContext, proxyElement, element);

        return true;
    }

    /**
     * Places the top note in the header zone; a null note writes nothing.
     */
    private void processHeaderZone(GenContext genContext, JpmsModule proxyElement, Component element) {
        JpmsCodeUnitStructure output = (JpmsCodeUnitStructure) genContext.getOutput();
        String topNote = proxyElement.getJavaTopNote();
        if (topNote != null) {
            NoteFormatter.processNote(output, CodeUnitZone.HEADER, genContext.getConfig().isModelDrivenMode(), topNote,
                    element);
        }
    }

    /**
     * The order of steps fixes the order of text in the main zone: comment note, generated
     * javadoc, the objid annotation, annotation notes and stereotype annotations, and then the
     * module signature. The header note goes to the header zone instead, between these steps.
     */
    private void processSignature(GenContext genContext, JpmsModule proxyElement, Component element) {
        JpmsCodeUnitStructure output = (JpmsCodeUnitStructure) genContext.getOutput();

        // Javadoc
        String javaComment = proxyElement.getJavaCommentNote();
        if (javaComment != null) {
            NoteFormatter.processNote(output, CodeUnitZone.MAIN, genContext.getConfig().isModelDrivenMode(),
                    javaComment, element);
        }

        String javaHeader = proxyElement.getJavaHeaderNote();
        if (javaHeader != null) {
            NoteFormatter.processNote(output, CodeUnitZone.HEADER, genContext.getConfig().isModelDrivenMode(),
                    javaHeader, element);
        }

        ICodeChunkGenerator<ModelElement> javadocChunk = genContext.getConfig()
                .getCodeChunkGenerator(JavadocChunkGenerator.class);
        javadocChunk.process(genContext, element);

        // In round-trip mode the element's UUID is written as @objid("<uuid>") on its own line
        // above the declaration, and the annotation type is imported. processModuleRequires adds
        // the matching requires entry for the annotations module under the same mode check.
        if (genContext.getConfig().isRoundTripMode()) {
            // Add annotation @objid
            output.getImportZone()
                    .addManualImport("com.garvato.modelio.javadesigner.annotations.objid");
            output.appendInZone("@objid (\"", CodeUnitZone.MAIN);
            output.appendInZone(element.getUuid(), CodeUnitZone.MAIN);
            output.appendInZone("\")", CodeUnitZone.MAIN);
            output.appendInZone(Sys.EOL, CodeUnitZone.MAIN);
        }

        // "JavaAnnotation"
        String javaAnnotations = proxyElement.getJavaAnnotationNote();
        if (javaAnnotations != null) {
            NoteFormatter.processNote(output, CodeUnitZone.MAIN, genContext.getConfig().isModelDrivenMode(),
                    javaAnnotations, element);
        }
        genContext.getAnnotationstereotypesGenerator()
                .processJavaAnnotationStereotypes(output, CodeUnitZone.MAIN, element);

        // Generate the JpmsModule signature
        ICodeChunkGenerator<JpmsModule> signatureChunk = genContext.getConfig()
                .getCodeChunkGenerator(JpmsModuleSignatureChunkGenerator.class);
        signatureChunk.process(genContext, proxyElement);

        // The indent is raised before the brace so that the directives written later are indented
        // one level; processEndZone lowers it again.
        output.increaseIndentLevel();
        output.appendInZone(" {\n", CodeUnitZone.MAIN);
    }

    /**
     * Each owned element import that has a JpmsRequires proxy and whose imported element is a JPMS
     * module component becomes a requires entry. The entry carries whether the import's visibility
     * is public, plus the proxy's static and generated flags.
     */
    private void processModuleRequires(GenContext genContext, JpmsModule proxyElement, Component element) {
        JpmsCodeUnitStructure output = (JpmsCodeUnitStructure) genContext.getOutput();
        final JpmsCodeUnitStructure.RequiresZone requireZone = output.getRequiresZone();

        // Generate from the UML
        element.getOwnedImport().stream()
                .map(JpmsRequires::instantiate)
                .filter(req -> req != null && JpmsModule.canInstantiate(req.getElement().getImportedElement()))
                .forEach(req -> requireZone.add(
                        JpmsModule.instantiate((Component) req.getElement().getImportedElement()),
                        req.getElement().getVisibility() == VisibilityMode.PUBLIC,
                        req.isStatic(),
                        req.isGenerated()));

        // Generate manual
        forEach(proxyElement.getRequires(), rawLine -> {
            // Each raw line of the module's requires note is parsed by the zone. A
            // MalformedURLException is reported as error G1001 with the module name and the
            // exception message, and the remaining lines are still processed.
            try {
                requireZone.addManualExpr(rawLine);
            } catch (MalformedURLException e) {
                genContext.getReport().addError("G1001",
                        Messages.getString("category.generation"),
                        Messages.getString("G1001", element.getName(), e.getLocalizedMessage()), element);
            }
        });

        // Implicit requirement on the annotations module used by @objid
        if (genContext.getConfig().isRoundTripMode()) {
            // Pairs with the @objid import added in processSignature, so both appear only in
            // round-trip mode.
            requireZone.addGenerated("com.garvato.modelio.javadesigner.annotations", false, true);
        }
    }

    /**
     * For each generated package, every JpmsExportTo dependency whose target is a JPMS module
     * yields a qualified export of the dependency's impacted package to that module. A public
     * package with no such dependency gets an unqualified export. Example: a public package with
     * an export-to link to module M produces only the export to M, a public package with no link
     * produces a plain export, and a non-public package with no link produces nothing.
     */
    private void processModuleExports(GenContext genContext, JpmsModule proxyElement, Component moduleEl) {
        JpmsCodeUnitStructure output = (JpmsCodeUnitStructure) genContext.getOutput();
        final JpmsCodeUnitStructure.ExportZone zone = output.getExportZone();

        // Generate from UML packages
        for (JavaPackage packProxy : modulePackages) {
            org.modelio.metamodel.uml.statik.Package p = packProxy.getElement();

            // Notice: If any dependency has been had, do not automatically export
            AtomicBoolean hasDep = new AtomicBoolean();

            // Generate export-to
            p.getDependsOnDependency().stream().map(JpmsExportTo::instantiate)
                    .filter(req -> req != null && JpmsModule.canInstantiate(req.getElement().getDependsOn()))
                    .forEach(req -> {
                        zone.add((org.modelio.metamodel.uml.statik.Package) req.getElement().getImpacted(),
                                JpmsModule.instantiate((Component) req.getElement().getDependsOn()));
                        // An AtomicBoolean is used because a lambda cannot assign a local
                        // variable; once set, it suppresses the default export below.
                        hasDep.set(true);
                    });

            // Default behavior: If public and no explicit dependency, add the package
            if (p.getVisibility() == VisibilityMode.PUBLIC && !hasDep.get()) {
                zone.add(p);
            }
        }

        // Generate manual
        forEach(proxyElement.getExports(),
                rawLine -> {
                    // Malformed manual export lines are reported as error G1002 and skipped; the
                    // other lines are still added.
                    try {
                        zone.addManualExpr(rawLine);
                    } catch (MalformedURLException e) {
                        genContext.getReport().addError("G1002",
                                Messages.getString("category.generation"),
                                Messages.getString("G1002", moduleEl.getName(), e.getLocalizedMessage()), moduleEl);
                    }
                });
    }

    /**
     * Rebuilds modulePackages with one JavaPackage proxy for each namespace the walker traverses
     * from the module, casting each traversed element to a Package.
     */
    private void computeModulePackages(Component moduleEl) {
        modulePackages = new ArrayList<>();
        for (NameSpace o : modulePackagesWalker.from(moduleEl).getTraversed()) {
            modulePackages.add(JavaPackage.instantiate((org.modelio.metamodel.uml.statik.Package) o));
        }
    }

    /**
     * Mirrors processModuleExports. JpmsOpensTo dependencies to JPMS modules give qualified opens.
     * A package flagged JPMS-open with no such dependency gets an unqualified opens. Unlike
     * exports, the package's visibility is not checked here.
     */
    private void processModuleOpens(GenContext genContext, JpmsModule proxyElement, Component moduleEl) {
        JpmsCodeUnitStructure output = (JpmsCodeUnitStructure) genContext.getOutput();
        final JpmsCodeUnitStructure.OpensZone zone = output.getOpensZone();

        // Generate from UML packages
        for (JavaPackage packProxy : modulePackages) {
            org.modelio.metamodel.uml.statik.Package p = packProxy.getElement();

            // Notice: If any dependency has been had, do not automatically opens
            AtomicBoolean hasDep = new AtomicBoolean();

            // Generate opens-to
            p.getDependsOnDependency().stream().map(JpmsOpensTo::instantiate)
                    .filter(opensLink -> opensLink != null
                            && JpmsModule.canInstantiate(opensLink.getElement().getDependsOn()))
                    .forEach(opensLink -> {
                        zone.addOpensTo((org.modelio.metamodel.uml.statik.Package) opensLink.getElement().getImpacted(),
                                JpmsModule.instantiate((Component) opensLink.getElement().getDependsOn()));
                        // Setting the flag stops the same package from also getting an unqualified
                        // opens below.
                        hasDep.set(true);
                    });

            // If annotated with JPMS-open and no explicit dependency, add the package
            if (packProxy.isJpmsOpen() && !hasDep.get()) {
                zone.addOpens(p);
            }
        }

        // Generate manual
        forEach(proxyElement.getOpens(), rawLine -> {
            // Malformed manual opens lines are reported as error G1003 and skipped.
            try {
                zone.addManualExpr(rawLine);
            } catch (MalformedURLException e) {
                genContext.getReport().addError("G1003",
                        Messages.getString("category.generation"),
                        Messages.getString("G1003", moduleEl.getName(), e.getLocalizedMessage()), moduleEl);
            }
        });
    }

    /**
     * For each JPMS port in the module's internal structure, the candidate implementations are the
     * port's base type plus the base of each owned end's target, kept only when they are Java
     * classes not marked no-code. Every provided interface that is a generated Java interface is
     * paired with every candidate. Example: two provided interfaces and three candidate classes
     * give six provides entries, and zero candidate classes give none. The port's required
     * interfaces become uses entries in the same services zone.
     */
    private void processModuleProvides(GenContext genContext, JpmsModule proxyElement, Component moduleEl) {
        JpmsCodeUnitStructure output = (JpmsCodeUnitStructure) genContext.getOutput();
        JpmsCodeUnitStructure.ServicesZone serviceZone = output.getServicesZone();

        // Generate from JPMS port
        for (Port port : moduleEl.getInternalStructure(Port.class)) {
            if (!JpmsPort.canInstantiate(port)) {
                continue;
            }

            // Stream.of with a single argument yields one element even when the base is null, and
            // the instanceof filter below then drops it.
            Stream<NameSpace> portTypesStream = Stream.concat(Stream.of(port.getBase()),
                    port.getOwnedEnd().stream().map(end -> end.getTarget().getBase()));

            // Collected into a list because it is iterated once per provided interface, and a
            // stream can be consumed only once.
            List<JavaClass> delegatedImpls = portTypesStream
                    .filter(n -> n instanceof org.modelio.metamodel.uml.statik.Class)
                    .map(c -> JavaClass.instantiate((org.modelio.metamodel.uml.statik.Class) c))
                    .filter(proxyClass -> proxyClass != null
                            && !proxyClass.isNoCode())
                    .collect(Collectors.toList());

            port.getProvided().stream()
                    .flatMap(prov -> prov.getProvidedElement().stream())
                    .map(JavaInterface::instantiate)
                    .filter(proxyInterface -> proxyInterface != null && !proxyInterface.isNoCode())
                    .forEach(proxyInterface -> {
                        for (JavaClass implementation : delegatedImpls) {
                            serviceZone.addProvides(proxyInterface.getElement(), implementation.getElement());
                        }
                    });

            port.getRequired().stream()
                    .flatMap(prov -> prov.getRequiredElement().stream())
                    .map(JavaInterface::instantiate)
                    .filter(proxyInterface -> proxyInterface != null && !proxyInterface.isNoCode())
                    .forEach(proxyInterface -> {
                        serviceZone.addUse(proxyInterface.getElement());
                    });
        }

        // Generate manual
        forEach(proxyElement.getProvides(), rawLine -> {
            // Malformed manual provides lines are reported as error G1004 and skipped.
            try {
                serviceZone.addManualProvidesWithExpr(rawLine);
            } catch (MalformedURLException e) {
                genContext.getReport().addError("G1004",
                        Messages.getString("category.generation"),
                        Messages.getString("G1004", moduleEl.getName(), e.getLocalizedMessage()), moduleEl);
            }
        });
    }

    /**
     * Tries a class proxy, then an interface proxy, then an enumeration proxy, and returns the
     * first one that is non-null. It returns null when the namespace is none of these types or
     * when the matching instantiate call returns null.
     */
    private static JavaInfrastructureModelElement instantiateJavaClassifier(NameSpace ns) {
        JavaInfrastructureModelElement ret = null;

        if (ns instanceof org.modelio.metamodel.uml.statik.Class) {
            ret = JavaClass.instantiate((org.modelio.metamodel.uml.statik.Class) ns);
        }
        if (ret != null) {
            return ret;
        }

        if (ns instanceof Interface) {
            ret = JavaInterface.instantiate((Interface) ns);
        }
        if (ret != null) {
            return ret;
        }

        if (ns instanceof Enumeration) {
            ret = JavaEnumeration.instantiate((Enumeration) ns);
        }

        return ret;
    }

    /**
     * Manual uses lines are added before the model-derived ones and go straight to the zone with
     * no error handling. Owned imports with a JpmsUses proxy whose target resolves to a class,
     * interface or enumeration proxy that is not no-code become uses entries.
     */
    private void processModuleUses(GenContext genContext, JpmsModule proxyModule, Component moduleEl) {
        JpmsCodeUnitStructure output = (JpmsCodeUnitStructure) genContext.getOutput();
        final JpmsCodeUnitStructure.ServicesZone serviceZone = output.getServicesZone();

        // Generate manual
        forEach(proxyModule.getUses(), rawLine -> serviceZone.addManualUse(rawLine));

        // Generate from UML imports
        moduleEl.getOwnedImport().stream()
                .filter(JpmsUses::canInstantiate)
                .map(use -> instantiateJavaClassifier(use.getImportedElement()))
                .filter(proxyNs -> proxyNs != null && !proxyNs.isNoCode())
                .forEach(proxyNs -> serviceZone.addUse((GeneralClass) proxyNs.getElement()));
    }

    @SuppressWarnings("unused")
    private void processImports(GenContext genContext, JpmsModule proxyElement, Component element) {
        JpmsCodeUnitStructure output = (JpmsCodeUnitStructure) genContext.getOutput();

        ImportZone importZone = output.getImportZone();

        List<String> javaImports = proxyElement.getJavaImport();
        if (javaImports != null) {
            for (String javaImport : javaImports) {
                importZone.addManualImport(javaImport);
            }
        }

        for (ElementImport theImport : element.getOwnedImport()) {
            if (JavaStatic.canInstantiate(theImport)) {
                importZone.addStaticImport(theImport.getImportedElement());
            } else if (!JavaFileGroup.canInstantiate(theImport)) {
                // "Java File Group" imports are ignored
                importZone.addImport(theImport.getImportedElement());
            }
        }

        for (PackageImport theImport : element.getOwnedPackageImport()) {
            importZone.addWildcardImport(theImport.getImportedPackage());
        }
    }

    /**
     * Renders the requires, exports, opens and services zones in that fixed order. All but the
     * requires zone take the namespace solver to write element names.
     */
    private void generateZones(GenContext genContext, JpmsModule proxyElement, Component element) {
        JpmsCodeUnitStructure output = (JpmsCodeUnitStructure) genContext.getOutput();

        INamespaceSolver nsSolver = genContext.getNamespaceSolver();

        // Append each non-empty zone
        appendNonEmpty(output,
                output.getRequiresZone().generate(),
                output.getExportZone().generate(nsSolver),
                output.getOpensZone().generate(nsSolver),
                output.getServicesZone().generate(nsSolver));
    }

    /**
     * Lowers the indent raised in processSignature, then writes a newline, the closing brace and a
     * newline to the footer, followed by the bottom note when there is one.
     */
    private void processEndZone(GenContext genContext, JpmsModule proxyElement, Component element) {
        JpmsCodeUnitStructure output = (JpmsCodeUnitStructure) genContext.getOutput();

        output.decreaseIndentLevel();
        output.appendInZone(Sys.EOL, CodeUnitZone.FOOTER);
        output.appendInZone("}", CodeUnitZone.FOOTER);
        output.appendInZone(Sys.EOL, CodeUnitZone.FOOTER);

        String bottomNote = proxyElement.getJavaBottomNote();
        if (bottomNote != null) {
            NoteFormatter.processNote(output, CodeUnitZone.FOOTER, genContext.getConfig().isModelDrivenMode(),
                    bottomNote, element);
        }
    }

    /**
     * Treats a null list like an empty one, so an absent note adds no entries.
     */
    private static <T> void forEach(List<T> aList, Consumer<T> f) {
        if (aList != null) {
            aList.forEach(f);
        }
    }

    /**
     * Writes each non-null, non-empty string to the main zone, with a separator between
     * consecutive written strings but none before the first. Example: with empty requires and
     * opens but non-empty exports and services, the output is exports, one separator, then
     * services.
     */
    private void appendNonEmpty(JpmsCodeUnitStructure output, String... strings) {
        boolean first = true;
        for (String s : strings) {
            if (s != null && !s.isEmpty()) {
                if (first) {
                    first = false;
                } else {
                    output.appendSeparatorInZone(CodeUnitZone.MAIN);
                }
                output.appendInZone(s, CodeUnitZone.MAIN);
            }
        }
    }

    /**
     * True only for a Package whose JavaPackage proxy is non-null and not marked no-code. This is
     * the walker's filter, so it decides which packages the exports and opens steps see.
     */
    private static boolean isGeneratedJavaPackage(MObject el) {
        if (el instanceof org.modelio.metamodel.uml.statik.Package) {
            JavaPackage proxy = JavaPackage.instantiate((org.modelio.metamodel.uml.statik.Package) el);
            if (proxy != null && !proxy.isNoCode()) {
                return true;
            }
        }
        return false;
    }
}
