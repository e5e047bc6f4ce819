package com.ralvodex.module.javaarchitect.automation;

import com.ralvodex.module.javaarchitect.api.javaextensions.infrastructure.dependency.JavaGetterDep;
import com.ralvodex.module.javaarchitect.api.javaextensions.infrastructure.dependency.JavaSetterDep;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.associationend.JavaStandardAssociationEnd;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.attribute.JavaStandardAttribute;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.generalclass.JavaStandardGeneralClass;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.operation.GeneratedJavaMethod;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.operation.JavaGetter;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.operation.JavaSetter;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.operation.JavaStandardOperation;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.parameter.JavaStandardParameter;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.structuralfeature.JavaStructuralFeature;
import com.ralvodex.module.javaarchitect.custom.JavaMappedType;
import com.ralvodex.module.javaarchitect.custom.JavaTypeExpert;
import com.ralvodex.module.javaarchitect.custom.JavaTypeModel;
import com.ralvodex.module.javaarchitect.facades.TypedElementFacade;
import com.ralvodex.module.javaarchitect.generation.GenContext;
import com.ralvodex.module.javaarchitect.generation.ICodeGeneratorConfig;
import com.ralvodex.module.javaarchitect.generation.codechunk.JavaAssociationEndSignatureChunkGenerator;
import com.ralvodex.module.javaarchitect.generation.codechunk.JavaAttributeSignatureChunkGenerator;
import com.ralvodex.module.javaarchitect.generation.nssolver.INamespaceSolver;
import com.ralvodex.module.javaarchitect.generation.preview.PreviewCodeUnit;
import com.ralvodex.module.javaarchitect.generation.utils.Sys;
import com.ralvodex.module.javaarchitect.impl.IGeneratorAccess;
import com.ralvodex.module.javaarchitect.impl.JavaArchitectModule;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.IUmlModel;
import org.modelio.api.module.context.log.ILogService;
import org.modelio.api.module.report.Report;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.statik.AssociationEnd;
import org.modelio.metamodel.uml.statik.Attribute;
import org.modelio.metamodel.uml.statik.Classifier;
import org.modelio.metamodel.uml.statik.GeneralClass;
import org.modelio.metamodel.uml.statik.Interface;
import org.modelio.metamodel.uml.statik.KindOfAccess;
import org.modelio.metamodel.uml.statik.Operation;
import org.modelio.metamodel.uml.statik.Parameter;
import org.modelio.metamodel.uml.statik.StructuralFeature;
import org.modelio.metamodel.uml.statik.VisibilityMode;

/**
 * Keeps the getter and setter operations of attributes and association ends in line with each
 * feature's access kind, finality and deletion state. It recovers matching operations by name and
 * signature, creates missing ones, updates them, deletes unneeded ones, and links them through
 * getter/setter dependencies.
 */
public class AccessorManager {

    /**
     * Tracing defaults to on. It is off only when the system property "<this class name>.trace" is
     * set to something other than "true", ignoring case.
     */
    private static final boolean TRACE = Boolean.parseBoolean(
            System.getProperty(AccessorManager.class.getName() + ".trace", "true"));

    private final IAccessorManagerConfig config;

    private final IUmlModel model;

    private final INamespaceSolver namespaceSolver;

    private final JavaTypeExpert typeExpert;

    private final IModelingSession modelingSession;

    /**
     * Collaborators are resolved once here, so the instance stays bound to the modeling session
     * current at construction.
     */
    public AccessorManager(IGeneratorAccess gen, IAccessorManagerConfig config) {
        this.config = config;
        this.modelingSession = gen.getModuleContext().getModelingSession();
        this.model = modelingSession.getModel();
        this.namespaceSolver = gen.getNamespaceSolver();
        this.typeExpert = gen.getTypeExpert();
    }

    /**
     * The Java type string is passed to the type expert along with kind, multiplicity and Java
     * name, so the computed name may depend on the feature type.
     */
    public String computeGetterName(JavaStandardAttribute proxyElement) {
        final Attribute element = proxyElement.getElement();

        return typeExpert.getGetterName(JavaTypeModel.JavaKind.Attribute,
                JavaTypeModel.JavaMultiplicity.get(element.getMultiplicityMin(),
                        element.getMultiplicityMax()), //
                computeElementType(proxyElement, element), //
                proxyElement.computeJavaName());
    }

    public String computeGetterName(JavaStandardAssociationEnd proxyElement) {
        final AssociationEnd element = proxyElement.getElement();

        return typeExpert.getGetterName(JavaTypeModel.JavaKind.AssociationEnd,
                JavaTypeModel.JavaMultiplicity.get(element.getMultiplicityMin(),
                        element.getMultiplicityMax()), //
                computeElementType(proxyElement, element), //
                proxyElement.computeJavaName());
    }

    /**
     * Accessors of interface members are always public. Elsewhere the accessor copies the
     * feature's visibility.
     */
    public VisibilityMode computeGetterVisibility(final StructuralFeature element) {
        if (element.getCompositionOwner() instanceof Interface)
            return VisibilityMode.PUBLIC;
        return element.getVisibility();
    }

    public String computeSetterName(JavaStandardAttribute proxyElement) {
        final Attribute element = proxyElement.getElement();

        return typeExpert.getSetterName(JavaTypeModel.JavaKind.Attribute,
                JavaTypeModel.JavaMultiplicity.get(element.getMultiplicityMin(),
                        element.getMultiplicityMax()), //
                computeElementType(proxyElement, element), //
                proxyElement.computeJavaName());
    }

    public String computeSetterName(JavaStandardAssociationEnd proxyElement) {
        final AssociationEnd element = proxyElement.getElement();

        return typeExpert.getSetterName(JavaTypeModel.JavaKind.AssociationEnd,
                JavaTypeModel.JavaMultiplicity.get(element.getMultiplicityMin(),
                        element.getMultiplicityMax()), //
                computeElementType(proxyElement, element), //
                proxyElement.computeJavaName());
    }

    public VisibilityMode computeSetterVisibility(final StructuralFeature element) {
        if (element.getCompositionOwner() instanceof Interface)
            return VisibilityMode.PUBLIC;
        return element.getVisibility();
    }

    /**
     * True when the operation carries a stereotype derived from the generated-method base other
     * than the expected one. That means another generator owns it. The expected stereotype is
     * skipped, so our own getter or setter is never flagged as foreign.
     */
    private static boolean isForeignGenerated(final Operation op, Stereotype expectedStereotype) {
        for (final Stereotype stereotype : op.getExtension()) {
            if (stereotype.equals(expectedStereotype))
                continue;

            if (stereotype.hasBase(GeneratedJavaMethod.MdaTypes.STEREOTYPE_ELT)) {
                if (TRACE) {
                    JavaArchitectModule.getInstance().getModuleContext().getLogService().info(String.format(
                            "%s is generated by another module with %s", op, stereotype));
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Create/update/delete the getter/setter operations according to the given proxy state.
     * <p>
     * <b>Note on element recovery</b>: This implementation is able to recover any getter named !isGetter(name)! (from
     * the property element name in the model) or any setter named !isSetter(name)! (from the property element
     * name in the model) provided that the signature and return type fit.
     * <p>
     * <b>Note on links</b>: Links are managed in accordance to the created / recovered operations.
     *
     * @param proxyElement a proxy of the element that needs getter/setter management
     * @return the created/updated operations.
     */
    public List<Operation> synchronizeAccessors(JavaStandardAssociationEnd proxyElement) {
        final AssociationEnd element = proxyElement.getElement();

        Result<JavaGetter> getter = Result.empty();
        JavaGetterDep getterDep = proxyElement.getGetterDep();
        if (getterDep != null)
            getter = Result.test(getterDep.getGetter(), JavaGetter.MdaTypes.STEREOTYPE_ELT);

        Result<JavaSetter> setter = Result.empty();
        JavaSetterDep setterDep = proxyElement.getSetterDep();
        if (setterDep != null)
            setter = Result.test(setterDep.getSetter(), JavaSetter.MdaTypes.STEREOTYPE_ELT);

        // Decides which accessors are needed from the access kind, the JavaFinal flag and the
        // deletion state.
        AccessorConfig state = new AccessorConfig(element.getChangeable(), proxyElement.isJavaFinal(), element.isDeleted());

        if (state.hasGetter) {
            //getter needed.
            if (getter.isEmpty()) {
                //we have no registered getter: try recover
                getter = recoverGetter(proxyElement);
            }

            // A foreign result is neither empty nor defined. When another module's generated
            // method already fills this slot, nothing is created, updated or deleted here, and
            // that method is left out of the returned list.
            if (getter.isEmpty()) {
                //still no getter: create one
                getter = Result.of(createGetter(proxyElement));
            } else if (getter.isDefined()) {
                //we have found an already known getter: update it
                updateGetter(proxyElement, getter.get());
            }
        } else if (getter.isDefined()) {
            //delete the previous getter
            getter.getElement().delete();
            // Resets to empty so the deleted operation is not returned.
            getter = Result.empty();
        }

        if (state.hasSetter) {
            //setter needed.
            if (setter.isEmpty()) {
                //we have no registered setter: try recover
                setter = recoverSetter(proxyElement);
            }

            if (setter.isEmpty()) {
                //still no setter: create one
                setter = Result.of(createSetter(proxyElement));
            } else if (setter.isDefined()) {
                //we have found an already known setter: update it
                updateSetter(proxyElement, setter.get());
            }
        } else if (setter.isDefined()) {
            //delete the previous setter
            setter.getElement().delete();
            setter = Result.empty();
        }

        // now that done, retrieve the accessors again, and return them
        final List<Operation> ret = new ArrayList<>();
        // The list holds zero to two operations, the getter before the setter.
        if (getter.isDefined()) {
            ret.add(getter.getElement());
        }
        if (setter.isDefined()) {
            ret.add(setter.getElement());
        }
        return ret;
    }

    private Result<JavaSetter> recoverSetter(JavaStandardAssociationEnd proxyElement) {
        final AssociationEnd element = proxyElement.getElement();
        Classifier owner = element.getOwner();
        String name = computeSetterName(proxyElement);

        Result<JavaSetter> recoveredSetter = recoverSetter(name, owner, element.getTarget());
        // The recovered setter is linked through a new dependency only when the feature is
        // modifiable. Otherwise it is still used for this run but stays unlinked, so the next
        // synchronization has to recover it again.
        if (recoveredSetter.isDefined() && element.isModifiable()) {
            log().info(String.format("Recovered %s as setter accessor of %s", recoveredSetter.getElement(), element));
            final JavaSetterDep dep = JavaSetterDep.create(modelingSession);
            dep.setSetter(recoveredSetter.get());
            proxyElement.setSetterDep(dep);
        }

        return recoveredSetter;
    }

    private Result<JavaGetter> recoverGetter(JavaStandardAssociationEnd proxyElement) {
        final AssociationEnd element = proxyElement.getElement();

        final Classifier owner = element.getOwner();
        String name = computeGetterName(proxyElement);

        Result<JavaGetter> recoveredGetter = recoverGetter(name, owner, element.getTarget());
        // Same rule as for setters: the getter is linked only on a modifiable feature, and an
        // unlinked match is re-recovered on every run.
        if (recoveredGetter.isDefined() && element.isModifiable()) {
            log().info(String.format("Recovered %s as getter accessor of %s", recoveredGetter.getElement(), element));
            final JavaGetterDep dep = JavaGetterDep.create(modelingSession);
            dep.setGetter(recoveredGetter.get());
            proxyElement.setGetterDep(dep);
        }

        return recoveredGetter;
    }

    private Result<JavaSetter> recoverSetter(JavaStandardAttribute proxyElement) {
        final Attribute element = proxyElement.getElement();
        Classifier owner = element.getOwner();
        String name = computeSetterName(proxyElement);

        Result<JavaSetter> recoveredSetter = recoverSetter(name, owner, element.getType());
        if (recoveredSetter.isDefined() && element.isModifiable()) {
            log().info(String.format("Recovered %s as setter accessor of %s", recoveredSetter.getElement(), element));
            final JavaSetterDep dep = JavaSetterDep.create(modelingSession);
            dep.setSetter(recoveredSetter.get());
            proxyElement.setSetterDep(dep);
        }

        return recoveredSetter;
    }

    private Result<JavaGetter> recoverGetter(JavaStandardAttribute proxyElement) {
        Attribute element = proxyElement.getElement();

        final Classifier owner = element.getOwner();
        String name = computeGetterName(proxyElement);

        Result<JavaGetter> recoveredGetter = recoverGetter(name, owner, element.getType());
        if (recoveredGetter.isDefined() && element.isModifiable()) {
            log().info(String.format("Recovered %s as getter accessor of %s", recoveredGetter.getElement(), element));
            final JavaGetterDep dep = JavaGetterDep.create(modelingSession);
            dep.setGetter(recoveredGetter.get());
            proxyElement.setGetterDep(dep);
        }

        return recoveredGetter;
    }

    private ILogService log() {
        return JavaArchitectModule.getInstance().getModuleContext().getLogService();
    }

    private Result<JavaGetter> recoverGetter(final String name, final Classifier owner, final Classifier featureType) {
        // Takes the first owned operation with the getter shape: the computed name, no in/out
        // parameters, and a return parameter whose type equals the feature type. Objects.equals
        // also lets a null feature type match a return with no type.
        final Operation found = owner.getOwnedOperation().stream().filter(o -> {
            if (!o.getName().equals(name))
                return false;

            if (!o.getIO().isEmpty()) // must have no params
                return false;

            final Parameter ret = o.getReturn();
            if (ret == null)
                return false; // must have a return parameter

            // A getter with the same name and different return type must not be recovered

            return Objects.equals(ret.getType(), featureType); // returned type matches
        }).findFirst().orElse(null);

        if (found == null)
            return Result.empty();

        if (isForeignGenerated(found, JavaGetter.MdaTypes.STEREOTYPE_ELT))
            return Result.foreign();

        // A matching plain operation that is not foreign is adopted by adding the getter
        // stereotype, so safeInstantiate can wrap it.
        if (!JavaGetter.canInstantiate(found))
            found.getExtension().add(JavaGetter.MdaTypes.STEREOTYPE_ELT);

        return Result.of(JavaGetter.safeInstantiate(found));
    }

    private Result<JavaSetter> recoverSetter(final String name, final Classifier owner, final Classifier featureType) {
        // Setter shape: the computed name, no return parameter, and exactly one parameter typed as
        // the feature.
        final Operation found = owner.getOwnedOperation().stream().filter(o -> {
            if (!o.getName().equals(name))
                return false;

            if (o.getReturn() != null)
                return false; // must have no return type

            if (o.getIO().size() != 1)
                return false; // must have one single parameter

            final Parameter param = o.getIO().get(0);
            return Objects.equals(param.getType(), featureType); // parameter type matches featureType
        }).findFirst().orElse(null);

        if (found == null)
            return Result.empty();

        if (isForeignGenerated(found, JavaSetter.MdaTypes.STEREOTYPE_ELT))
            return Result.foreign();

        // A matching plain operation is adopted by adding the setter stereotype before it is
        // wrapped.
        if (!JavaSetter.canInstantiate(found))
            found.getExtension().add(JavaSetter.MdaTypes.STEREOTYPE_ELT);

        return Result.of(JavaSetter.safeInstantiate(found));
    }

    /**
     * Create/update/delete the getter/setter operations according to the given proxy state.
     * <p>
     * <b>Note on element recovery</b>: This implementation is able to recover any getter named !isGetter(name)! (from
     * the property element name in the model) or any setter named !isSetter(name)! (from the property element
     * name in the model) provided that the signature and return type fit.
     * <p>
     * <b>Note on links</b>: Links are managed in accordance to the created / recovered operations.
     *
     * @param proxyElement a proxy of the element that needs getter/setter management
     * @return the created/updated operations.
     */
    public List<Operation> synchronizeAccessors(JavaStandardAttribute proxyElement) {
        Attribute element = proxyElement.getElement();

        Result<JavaGetter> getter = Result.empty();
        JavaGetterDep getterDep = proxyElement.getGetterDep();
        if (getterDep != null)
            getter = Result.test(getterDep.getGetter(), JavaGetter.MdaTypes.STEREOTYPE_ELT);

        Result<JavaSetter> setter = Result.empty();
        JavaSetterDep setterDep = proxyElement.getSetterDep();
        if (setterDep != null)
            setter = Result.test(setterDep.getSetter(), JavaSetter.MdaTypes.STEREOTYPE_ELT);

        AccessorConfig state = new AccessorConfig(element.getChangeable(), proxyElement.isJavaFinal(),
                element.isDeleted());

        if (state.hasGetter) {
            //getter needed.
            if (getter.isEmpty()) {
                //we have no registered getter: try recover
                getter = recoverGetter(proxyElement);
            }

            // A foreign result is neither empty nor defined, so a getter owned by another
            // generator is neither replaced nor updated here.
            if (getter.isEmpty()) {
                //still no getter: create one
                getter = Result.of(createGetter(proxyElement));
            } else if (getter.isDefined()) {
                //we have found an already known getter: update it
                updateGetter(proxyElement, getter.get());
            }
        } else if (getter.isDefined() && !getter.getElement().isDeleted()) {
            //delete the previous getter
            getter.getElement().delete();
            // CHECKSTYLE:OFF
            getter = Result.empty();
            // CHECKSTYLE:ON
        }

        if (state.hasSetter) {
            //setter needed.
            if (setter.isEmpty()) {
                //we have no registered setter: try recover
                setter = recoverSetter(proxyElement);
            }

            if (setter.isEmpty()) {
                //still no setter: create one
                setter = Result.of(createSetter(proxyElement));
            } else if (setter.isDefined()) {
                //we have found an already known setter: update it
                updateSetter(proxyElement, setter.get());
            }
        } else if (setter.isDefined() && !setter.getElement().isDeleted()) {
            //delete the previous setter
            setter.getElement().delete();
            // CHECKSTYLE:OFF
            setter = Result.empty();
            // CHECKSTYLE:ON
        }

        // now that done, retrieve the accessors again, and return them
        List<Operation> ret = new ArrayList<>();
        if (getter.isDefined()) {
            ret.add(getter.getElement());
        }
        if (setter.isDefined()) {
            ret.add(setter.getElement());
        }
        return ret;
    }

    private String computeElementType(JavaStandardAttribute proxyElement, final Attribute element) {
        final GeneralClass theType = element.getType();
        String elementType;
        // A mapped predefined type follows the attribute's wrapper flag. A predefined type without
        // a mapping falls back to its model name. Other types use the full or simple name
        // depending on the JavaFullName flag.
        if (JavaTypeExpert.isPredefinedType(theType)) {
            JavaMappedType mappedType = typeExpert.getMappedType(theType.getName());
            if (mappedType != null) {
                elementType = mappedType.getType(proxyElement.isJavaWrapper());
            } else {
                elementType = theType.getName();
            }
        } else if (proxyElement.isJavaFullName()) {
            elementType = namespaceSolver.getFullName(theType);
        } else {
            elementType = namespaceSolver.getSimpleName(theType);
        }
        return elementType;
    }

    private String computeElementType(JavaStandardAssociationEnd proxyElement, final AssociationEnd element) {
        final Classifier theType = element.getTarget();
        String elementType;
        // Association ends always ask for the wrapper form of a mapped predefined type, whatever
        // the element's own flags.
        if (JavaTypeExpert.isPredefinedType(theType)) {
            JavaMappedType mappedType = typeExpert.getMappedType(theType.getName());
            if (mappedType != null) {
                elementType = mappedType.getType(true);
            } else {
                elementType = theType.getName();
            }
        } else if (proxyElement.isJavaFullName()) {
            elementType = namespaceSolver.getFullName(theType);
        } else {
            elementType = namespaceSolver.getSimpleName(theType);
        }
        return elementType;
    }

    private JavaGetter createGetter(JavaStandardAssociationEnd proxyElement) {
        JavaGetter getter = JavaGetter.create(modelingSession);
        // The dependency is attached before updateGetter runs, and only when the feature may be
        // modified. A getter created for an unmodifiable feature is not linked from it.
        if (proxyElement.getElement().isModifiable()) {
            JavaGetterDep dep = JavaGetterDep.create(modelingSession);
            dep.setGetter(getter);
            proxyElement.setGetterDep(dep);
        }
        // Visibility is set only at creation, because updateGetter never touches it. A visibility
        // changed by hand on an existing accessor survives synchronization.
        getter.getElement().setVisibility(computeGetterVisibility(proxyElement.getElement()));

        // Update its attributes, relations and other properties
        updateGetter(proxyElement, getter);

        return getter;
    }

    private JavaGetter createGetter(JavaStandardAttribute proxyElement) {
        JavaGetter getter = JavaGetter.create(modelingSession);
        if (proxyElement.getElement().isModifiable()) {
            JavaGetterDep dep = JavaGetterDep.create(modelingSession);
            dep.setGetter(getter);
            proxyElement.setGetterDep(dep);
        }
        getter.getElement().setVisibility(computeGetterVisibility(proxyElement.getElement()));

        // Update its attributes, relations and other properties
        updateGetter(proxyElement, getter);

        return getter;
    }

    private JavaSetter createSetter(JavaStandardAttribute proxyElement) {
        JavaSetter setter = JavaSetter.create(modelingSession);
        if (proxyElement.getElement().isModifiable()) {
            JavaSetterDep dep = JavaSetterDep.create(modelingSession);
            dep.setSetter(setter);
            proxyElement.setSetterDep(dep);
        }
        setter.getElement().setVisibility(computeSetterVisibility(proxyElement.getElement()));

        // Update its attributes, relations and other properties
        updateSetter(proxyElement, setter);

        return setter;
    }

    private JavaSetter createSetter(JavaStandardAssociationEnd proxyElement) {
        JavaSetter setter = JavaSetter.create(modelingSession);
        if (proxyElement.getElement().isModifiable()) {
            JavaSetterDep dep = JavaSetterDep.create(modelingSession);
            dep.setSetter(setter);
            proxyElement.setSetterDep(dep);
        }
        setter.getElement().setVisibility(computeSetterVisibility(proxyElement.getElement()));

        // Update its attributes, relations and other properties
        updateSetter(proxyElement, setter);

        return setter;
    }

    private void updateGetter(JavaStandardAttribute proxyElement, JavaGetter getter) {
        // Precondition: callers pass only non-foreign accessors. This is checked only when
        // assertions are enabled.
        assert !isForeignGenerated(getter.getElement(), JavaGetter.MdaTypes.STEREOTYPE_ELT);

        // Update owner
        UpdateHelper.updateOwner(getter, proxyElement.getElement().getOwner());

        // Update name
        UpdateHelper.updateName(getter, computeGetterName(proxyElement));

        // Update NoCode property
        UpdateHelper.updateNoCode(getter, proxyElement);

        // Update java modifiers
        UpdateHelper.updateModifiers(getter, proxyElement);

        // Add return parameter
        Parameter returnParameter = UpdateHelper.updateParameters(getter, model);
        UpdateHelper.updateParameterType(JavaStandardParameter.instantiate(returnParameter), proxyElement);

        // Add a default getter implementation
        UpdateHelper.updateGetterCode(getter, proxyElement);
    }

    private void updateGetter(JavaStandardAssociationEnd proxyElement, JavaGetter getter) {
        assert !isForeignGenerated(getter.getElement(), JavaGetter.MdaTypes.STEREOTYPE_ELT);

        // Update owner
        UpdateHelper.updateOwner(getter, proxyElement.getElement().getOwner());

        // Update name
        UpdateHelper.updateName(getter, computeGetterName(proxyElement));

        // Update NoCode property
        UpdateHelper.updateNoCode(getter, proxyElement);

        // Update java modifiers
        UpdateHelper.updateModifiers(getter, proxyElement);

        // Add return parameter
        Parameter returnParameter = UpdateHelper.updateParameters(getter, model);
        UpdateHelper.updateParameterType(JavaStandardParameter.instantiate(returnParameter), proxyElement);

        // Add a default getter implementation
        UpdateHelper.updateGetterCode(getter, proxyElement);
    }

    private void updateSetter(JavaStandardAssociationEnd proxyElement, JavaSetter setter) {
        assert !isForeignGenerated(setter.getElement(), JavaSetter.MdaTypes.STEREOTYPE_ELT);

        // Update owner
        UpdateHelper.updateOwner(setter, proxyElement.getElement().getOwner());

        // Update name
        UpdateHelper.updateName(setter, computeSetterName(proxyElement));

        // Update NoCode property
        UpdateHelper.updateNoCode(setter, proxyElement);

        // Update java modifiers
        UpdateHelper.updateModifiers(setter, proxyElement);

        // Add value parameter
        Parameter firstParameter = UpdateHelper.updateParameters(setter, model);
        UpdateHelper.updateParameterType(JavaStandardParameter.instantiate(firstParameter), proxyElement);

        // Add a default setter implementation
        UpdateHelper.updateSetterCode(setter, proxyElement, firstParameter);
    }

    private void updateSetter(JavaStandardAttribute proxyElement, JavaSetter setter) {
        assert !isForeignGenerated(setter.getElement(), JavaSetter.MdaTypes.STEREOTYPE_ELT);

        // Update owner
        UpdateHelper.updateOwner(setter, proxyElement.getElement().getOwner());

        // Update name
        UpdateHelper.updateName(setter, computeSetterName(proxyElement));

        // Update NoCode property
        UpdateHelper.updateNoCode(setter, proxyElement);

        // Update java modifiers
        UpdateHelper.updateModifiers(setter, proxyElement);

        // Add value parameter
        Parameter firstParameter = UpdateHelper.updateParameters(setter, model);
        UpdateHelper.updateParameterType(JavaStandardParameter.instantiate(firstParameter), proxyElement);

        // Add a default setter implementation
        UpdateHelper.updateSetterCode(setter, proxyElement, firstParameter);
    }

    /**
     * Only operations reached through the getter and setter dependencies are deleted. Operations
     * in the owner that merely match by name stay.
     */
    public void deleteAccessors(JavaStandardAssociationEnd proxyElement) {
        JavaGetterDep getterDep = proxyElement.getGetterDep();
        if (getterDep != null) {
            JavaGetter getter = getterDep.getGetter();
            if (getter != null) {
                getter.getElement().delete();
            }
        }
        JavaSetterDep setterDep = proxyElement.getSetterDep();
        if (setterDep != null) {
            JavaSetter setter = setterDep.getSetter();
            if (setter != null) {
                setter.getElement().delete();
            }
        }
    }

    public void deleteAccessors(JavaStandardAttribute proxyElement) {
        JavaGetterDep getterDep = proxyElement.getGetterDep();
        if (getterDep != null) {
            JavaGetter getter = getterDep.getGetter();
            if (getter != null) {
                getter.getElement().delete();
            }
        }
        JavaSetterDep setterDep = proxyElement.getSetterDep();
        if (setterDep != null) {
            JavaSetter setter = setterDep.getSetter();
            if (setter != null) {
                setter.getElement().delete();
            }
        }
    }

    /**
     * The states that helps to controls if a structural feature requires a getter and/or a setter.
     * <p>
     * Given isFinal, isDeleted and changeable, this class deduce if a getter or a setter is required or not.
     *
     */
    private static final class AccessorConfig {
        public final boolean hasGetter;
        public final boolean hasSetter;

        /**
         * Create a state from the coding preferences.
         *
         * @param changeable JavaChangeable value of the owning structural feature
         * @param isFinal    JavaFinal tagged value of the owning structural feature
         * @param deleted    deleted value of the owning structural feature
         */
        public AccessorConfig(KindOfAccess changeable, boolean isFinal, boolean deleted) {
            // Deletion wins over everything. A deleted feature gets neither accessor, whatever its
            // access kind or finality.
            if (deleted) {
                // should not generate accessors for deleted features
                this.hasGetter = false;
                this.hasSetter = false;
            } else {
                // A final feature cannot be written, so the write side is dropped. READWRITE
                // becomes READ and WRITE becomes ACCESNONE, which leaves only a getter or nothing.
                if (isFinal) {
                    if (changeable == KindOfAccess.READWRITE) {
                        changeable = KindOfAccess.READ;

                    } else if (changeable == KindOfAccess.WRITE) {
                        changeable = KindOfAccess.ACCESNONE;
                    }
                }

                switch (changeable) {
                case READ:
                    this.hasGetter = true;
                    this.hasSetter = false;
                    break;
                case WRITE:
                    this.hasGetter = false;
                    this.hasSetter = true;
                    break;
                case READWRITE:
                    this.hasGetter = true;
                    this.hasSetter = true;
                    break;
                // ACCESNONE and any other access kind end up here with no accessors.
                default:
                    this.hasGetter = false;
                    this.hasSetter = false;
                    break;
                }
            }
        }
    }

    /**
     * Rewrites an accessor's owner, name, modifiers, parameters and default code from its feature.
     * Visibility is not touched here.
     */
    private static final class UpdateHelper {

        public static final String AUTOMATIC_UPDATE_COMMENT = "// Automatically generated method. Please delete this comment before entering specific code.";

        public static final String PROPERTY_COMMENT = "// Automatically generated method. Please do not modify this code.";

        /**
         * The accessor moves only when its owner differs and the target owner is modifiable.
         * Otherwise it stays where it is.
         */
        private static void updateOwner(JavaStandardOperation accessor, Classifier correctOwner) {
            if (!correctOwner.equals(accessor.getElement().getOwner())
                    && correctOwner.getStatus().isModifiable()) {
                accessor.getElement().setOwner(correctOwner);
            }
        }

        private static void updateModifiers(JavaStandardOperation accessor, JavaStructuralFeature proxyElement) {
            Operation accessorElement = accessor.getElement();
            StructuralFeature element = proxyElement.getElement();

            // Operations in an interface are never made static, even for a static feature.
            // Abstract is always cleared.
            boolean isInInterface = (element.getCompositionOwner() instanceof Interface);
            accessorElement.setIsClass(element.isIsClass() && !isInInterface);
            accessorElement.setIsAbstract(false);
        }

        private static void updateName(JavaStandardOperation accessor, String name) {
            accessor.getElement().setName(name);
        }

        private static void updateParameterType(JavaStandardParameter parameterProxyElement,
                final JavaStandardAssociationEnd proxyAssoc) {
            final AssociationEnd elementAssoc = proxyAssoc.getElement();
            final Parameter parameterElement = parameterProxyElement.getElement();

            // Only GeneralClass targets are copied. For any other target the parameter keeps its
            // current type, multiplicity and Java flags.
            Classifier target = elementAssoc.getTarget();
            if (!(target instanceof GeneralClass)) {
                return;
            }
            GeneralClass type = (GeneralClass) target;
            parameterElement.setMultiplicityMin(elementAssoc.getMultiplicityMin());
            parameterElement.setMultiplicityMax(elementAssoc.getMultiplicityMax());
            parameterElement.setType(type);
            parameterProxyElement.setJavaArrayDimension(proxyAssoc.getJavaArrayDimension());
            parameterProxyElement.setJavaBind(proxyAssoc.getJavaBind());
            parameterProxyElement.setJavaFinal(proxyAssoc.isJavaFinal());
            parameterProxyElement.setJavaFullName(proxyAssoc.isJavaFullName());
            parameterProxyElement.setJavaTypeExpr(proxyAssoc.getJavaTypeExpr());
            parameterProxyElement.setQualifier(TypedElementFacade.of(proxyAssoc.getElement()).getQualifier());
            parameterProxyElement.setJavaCollectionInterface(proxyAssoc.getJavaCollectionInterface());
            // With qualifiers, only the last one is used. If its rendered type declaration
            // contains '<', it is already parameterized: the qualifier is dropped and the
            // association end's full type declaration becomes the type expression. A plain
            // qualifier type is passed as the qualifier class instead.
            if (!elementAssoc.getQualifier().isEmpty()) {
                // transmit the qualifier attribute parameterized type while managing type normalization
                Attribute lastQualifier = elementAssoc.getQualifier().get(elementAssoc.getQualifier().size() - 1);
                String qualifierType = getTypeDeclaration(lastQualifier);
                if (qualifierType != null && qualifierType.contains("<")) {
                    // this is a complete signature
                    parameterProxyElement.setQualifier(null);
                    parameterProxyElement.setJavaTypeExpr(getTypeDeclaration(proxyAssoc));
                } else {
                    // a single classifier
                    parameterProxyElement.setQualifier(JavaStandardGeneralClass.instantiate(lastQualifier.getType()));
                }
            } else {
                parameterProxyElement.setQualifier(null);
            }
        }

        private static void updateParameterType(JavaStandardParameter parameterProxyElement,
                final JavaStandardAttribute proxyElement) {
            final Attribute element = proxyElement.getElement();
            final Parameter parameterElement = parameterProxyElement.getElement();

            GeneralClass type = element.getType();
            parameterElement.setMultiplicityMin(element.getMultiplicityMin());
            parameterElement.setMultiplicityMax(element.getMultiplicityMax());
            parameterElement.setType(type);
            parameterProxyElement.setJavaArrayDimension(proxyElement.getJavaArrayDimension());
            parameterProxyElement.setJavaBind(proxyElement.getJavaBind());
            parameterProxyElement.setJavaFinal(proxyElement.isJavaFinal());
            parameterProxyElement.setJavaFullName(proxyElement.isJavaFullName());
            parameterProxyElement.setJavaWrapper(proxyElement.isJavaWrapper());
            parameterProxyElement.setJavaTypeExpr(proxyElement.getJavaTypeExpr());
            // Collection-interface tag values are copied from the attribute's tag type to the
            // parameter's tag type.
            parameterElement.putTagValues(JavaStandardParameter.MdaTypes.JAVACOLLECTIONINTERFACE_TAGTYPE_ELT,
                    element.getTagValues(JavaStandardAttribute.MdaTypes.JAVACOLLECTIONINTERFACE_TAGTYPE_ELT));
            parameterProxyElement.setQualifier(proxyElement.getQualifier());
        }

        private static void updateNoCode(JavaStandardOperation accessor, JavaStructuralFeature proxyElement) {
            accessor.setJavaNoCode(proxyElement.isNoCode());
        }

        private static void updateGetterCode(JavaGetter getter, JavaStructuralFeature proxyElement) {
            if (proxyElement.getElement().getCompositionOwner() instanceof Interface) {
                // Interfaces have no body... there is no possible code...
                return;
            }

            String codeNote = getter.getJavaCodeNote();

            // Code is regenerated only while the note is absent or still contains the automatic
            // marker. Once a user removes the marker, their code is kept on every later run.
            if (codeNote == null || codeNote.contains(AUTOMATIC_UPDATE_COMMENT)) {
                // we are creating...
                // or
                // it was autogenerated, so we allow autogenerating it as long as the code is kept
                // unmodified, that is, still containing the autogenerated comment.
                getter.setJavaCodeNote(AUTOMATIC_UPDATE_COMMENT);

                // The getter body goes into the returned note, for example "return this.name;" for
                // an instance feature named name. The code note holds only the marker.
                getter.setJavaReturnedNote(getDefaultGetterCode(proxyElement.computeJavaName(), proxyElement.getElement()));
            }
        }

        private static void updateSetterCode(JavaSetter setter, JavaStructuralFeature proxyElement,
                Parameter firstParameter) {
            if (proxyElement.getElement().getCompositionOwner() instanceof Interface) {
                // Interfaces have no body... there is no possible code...
                return;
            }

            String codeNote = setter.getJavaCodeNote();
            // The generated setter note starts with the marker, so it keeps being regenerated on
            // later runs. The empty text returned for derived or abstract features does not
            // contain the marker.
            if (codeNote == null || codeNote.contains(AUTOMATIC_UPDATE_COMMENT)) {
                // we are creating...
                // or
                // it was autogenerated, so we allow autogenerating it as long as the code is kept
                // unmodified, that is, still containing the autogenerated comment.
                setter.setJavaCodeNote(
                        getDefaultSetterCode(proxyElement.computeJavaName(), firstParameter.getName(), proxyElement.getElement()));
            }
        }

        private static Parameter updateParameters(JavaGetter getter, IUmlModel model) {
            // Remove all parameters
            Operation getterElement = getter.getElement();
            // Iterates over a copy so that deleting parameters cannot change the list being
            // walked.
            for (Parameter parameter : new ArrayList<>(getterElement.getIO())) {
                parameter.delete();
            }

            // Find or create return parameter
            Parameter returnParameter = getterElement.getReturn();
            // An existing return parameter is reused, and a new one is created only when none
            // exists. The caller then rewrites its type and Java flags.
            if (returnParameter == null) {
                returnParameter = model.createParameter();
                getterElement.setReturn(returnParameter);
            }
            return returnParameter;
        }

        private static Parameter updateParameters(JavaSetter setter, IUmlModel model) {
            // Remove the return parameter
            Parameter returnParameter = setter.getElement().getReturn();
            if (returnParameter != null) {
                returnParameter.delete();
            }

            // Keep only the first parameter, creating it if needed
            Parameter firstParameter;
            List<Parameter> setterParameters = setter.getElement().getIO();
            // A new setter parameter is named "value". An existing first parameter keeps its name,
            // which the generated setter code then uses.
            if (setterParameters.isEmpty()) {
                // Create the first parameter
                firstParameter = model.createParameter();
                firstParameter.setName("value");
                setterParameters.add(firstParameter);
            } else {
                firstParameter = setterParameters.get(0);

                // Delete all other parameters
                for (int i = setterParameters.size() - 1; i >= 1; i--) {
                    setterParameters.get(i).delete();
                }
            }
            return firstParameter;
        }

        /**
         * Derived or abstract features have no field to return, so the body is "return null;".
         * Static features use the bare name; all others use "this.".
         */
        private static String getDefaultGetterCode(String featureName, StructuralFeature feature) {
            if (feature.isIsDerived() || feature.isIsAbstract()) {
                return "return null;";
            }

            if (feature.isIsClass()) {
                return "return " + featureName + ";";
            }

            return "return this." + featureName + ";";
        }

        /**
         * Example: feature "count", parameter "value", instance feature gives the marker line, a
         * line break, then "this.count = value;". A static feature gives "count = value;" after
         * the marker. A derived or abstract feature gives "".
         */
        private static String getDefaultSetterCode(String featureName, String parameterName, StructuralFeature feature) {
            StringBuilder ret = new StringBuilder();
            if (feature.isIsDerived() || feature.isIsAbstract()) {
                return "";
            }

            if (feature.isIsClass()) {
                ret.append(AUTOMATIC_UPDATE_COMMENT);
                ret.append(Sys.EOL);
                ret.append(featureName).append(" = ").append(parameterName).append(';');
            } else {
                ret.append(AUTOMATIC_UPDATE_COMMENT);
                ret.append(Sys.EOL);
                ret.append("this.").append(featureName).append(" = ").append(parameterName).append(';');
            }

            return ret.toString();
        }

        /**
         * Renders the qualifier's type declaration in a throwaway preview context whose report is
         * discarded. end() sits in finally so the context is closed even when generation throws.
         */
        private static String getTypeDeclaration(Attribute qualifier) {
            PreviewCodeUnit cu = new PreviewCodeUnit(qualifier);
            IGeneratorAccess generator = JavaArchitectModule.getInstance().getGenerator();

            GenContext tmpContext = new GenContext(generator.getConfig(ICodeGeneratorConfig.class),
                    new Report("ignored"), generator.getTypeExpert(), generator.getAccessorManager());
            tmpContext.start(cu);
            try {
                new JavaAttributeSignatureChunkGenerator().computeTypeDeclaration(tmpContext,
                        JavaStandardAttribute.instantiate(qualifier));

                return tmpContext.getOutput().getMainZoneContent();
            } finally {
                tmpContext.end(cu);
            }
        }

        /**
         * Same throwaway rendering as for qualifiers, applied to the whole association end.
         */
        private static String getTypeDeclaration(JavaStandardAssociationEnd assoc) {
            PreviewCodeUnit cu = new PreviewCodeUnit(assoc.getElement());
            IGeneratorAccess generator = JavaArchitectModule.getInstance().getGenerator();

            GenContext tmpContext = new GenContext(generator.getConfig(ICodeGeneratorConfig.class),
                    new Report("ignored"), generator.getTypeExpert(), generator.getAccessorManager());
            tmpContext.start(cu);
            try {
                new JavaAssociationEndSignatureChunkGenerator().computeTypeDeclaration(tmpContext, assoc);

                return tmpContext.getOutput().getMainZoneContent();
            } finally {
                tmpContext.end(cu);
            }
        }
    }

    /**
     * Internal result class.
     * <p>
     * Represents a proposed getter/setter.
     *
     * @param <T> the getter/setter javatype.
     */
    private static record Result<T extends JavaStandardOperation>(T found, boolean wasForeign) {

        /** Singleton representing the empty state. */
        private static final Result<JavaStandardOperation> EMPTY = new Result<>(null, false);

        /** Singleton representing the foreign state. */
        private static final Result<JavaStandardOperation> FOREIGN = new Result<>(null, true);

        /**
         * Tells whether this is the empty state.
         *
         * @return true if this is the empty state.
         */
        public boolean isEmpty() {
            // Emptiness is identity with the shared singleton, not a null check. Result.of(null)
            // would be neither empty nor defined, so of() must only wrap non-null operations.
            return this == EMPTY;
        }

        /**
         * Tells whether this is the foreign state.
         *
         * @return true if this is the foreign state.
         */
        public boolean isForeign() {
            return this == FOREIGN;
        }

        /**
         * Tells whether a getter/setter was found.
         *
         * @return true if this result holds a getter/setter.
         */
        public boolean isDefined() {
            return found != null;
        }

        /**
         * Test a getter and return an appropriate result.
         *
         * @param <T>        the getter/setter javatype.
         * @param getter     the tested getter
         * @param stereotype the expected stereotype.
         * @return a valid Result instance.
         */
        public static <T extends JavaStandardOperation> Result<T> test(T getter, Stereotype stereotype) {
            // A null operation maps to empty. The stereotype check runs before wrapping, so a
            // foreign operation is never returned as defined.
            if (getter == null)
                return empty();

            if (isForeignGenerated(getter.getElement(), stereotype))
                return foreign();

            return of(getter);
        }

        /**
         * Make a result from the given getter/setter.
         *
         * @param <T>    the getter/setter javatype.
         * @param getter the getter/setter element.
         * @return a valid Result instance.
         */
        public static <T extends JavaStandardOperation> Result<T> of(T getter) {
            return new Result<>(getter, false);
        }

        /**
         * Gets an empty getter/setter result.
         *
         * @param <T> the getter/setter javatype.
         * @return a valid result instance, which is empty.
         * @see #isEmpty()
         */
        public static <T extends JavaStandardOperation> Result<T> empty() {
            // CHECKSTYLE:OFF
            return (Result<T>) (Result<?>) EMPTY;
            // CHECKSTYLE:ON
        }

        /** Get the singleton representing the foreign state. */
        public static <T extends JavaStandardOperation> Result<T> foreign() {
            // CHECKSTYLE:OFF
            return (Result<T>) (Result<?>) FOREIGN;
            // CHECKSTYLE:ON
        }

        /**
         * Gets the model operation of the found getter/setter. Only valid if this result is defined.
         */
        public Operation getElement() {
            // Throws NullPointerException on empty or foreign results, so check isDefined first.
            return found.getElement();
        }

        /**
         * Gets the found getter/setter, null if this result is not defined.
         */
        public T get() {
            return found;
        }
    }
}
