/*
 * Derives C++ type decorations for UML attributes, association ends and parameters in a Modelio
 * model. The makeImports and applyDecorations methods classify an element by element kind,
 * multiplicity, type kind and container kind, then look up a GuessingRule in the rules given to
 * the constructor. makeImports returns the include lines found through the TypeTranslator.
 * applyDecorations goes through makeType and writes the Cxx.Container, Cxx.Pointer and
 * Cxx.Specifier tag values, and removeDecorations clears them again. A map key is read from the
 * second value of the Cxx.Container tag, while the first value holds the container name.
 */
package com.ralvodex.module.cxxdesigner.engine.type.guessing;

import com.ralvodex.module.cxxdesigner.engine.internal.CxxUtils;
import com.ralvodex.module.cxxdesigner.engine.type.data.CLIPointerKind;
import com.ralvodex.module.cxxdesigner.engine.type.data.CxxContainerKind;
import com.ralvodex.module.cxxdesigner.engine.type.data.ElementKind;
import com.ralvodex.module.cxxdesigner.engine.type.data.MultiplicityKind;
import com.ralvodex.module.cxxdesigner.engine.type.data.PointerKind;
import com.ralvodex.module.cxxdesigner.engine.type.data.TypeKind;
import com.ralvodex.module.cxxdesigner.engine.type.guessing.model.GuessingRule;
import com.ralvodex.module.cxxdesigner.engine.type.library.TypeTranslator;
import com.ralvodex.module.cxxdesigner.engine.type.library.model.CxxTypeDescriptor;
import com.ralvodex.module.cxxdesigner.i18n.CxxMessages;
import com.ralvodex.module.cxxdesigner.impl.CxxDesignerModule;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;

import org.modelio.api.modelio.model.IUMLTypes;
import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.AssociationEnd;
import org.modelio.metamodel.uml.statik.Attribute;
import org.modelio.metamodel.uml.statik.DataType;
import org.modelio.metamodel.uml.statik.Enumeration;
import org.modelio.metamodel.uml.statik.GeneralClass;
import org.modelio.metamodel.uml.statik.Interface;
import org.modelio.metamodel.uml.statik.Parameter;
import org.modelio.metamodel.uml.statik.TemplateParameter;

public class GuessingApplicator {

    /**
     * Replaces every "$valueTypeName" placeholder in the include pattern with the element's type
     * name; for example a pattern "$valueTypeName.h" with type "Foo" gives "Foo.h". A null pattern
     * yields null, and the callers add that null to their list unchanged.
     */
    private String makeInclude(String include, String typeName) {
        return (include != null) ? include.replace("$valueTypeName", typeName) : null;
    }

    /**
     * Collects include lines for a parameter in up to three steps: the include of its own type,
     * the include of a map key type, and the include of a container chosen by the guessing rule.
     * The result follows that order.
     */
    public List<String> makeImports(Parameter element, TypeTranslator translator) {
        final List<String> ret = new ArrayList<String>();
        GeneralClass type = element.getType();

        // An untyped parameter is treated as the UML UNDEFINED type, so the translator and rule
        // lookups below always receive a non-null type.
        IUMLTypes umlTypes = CxxDesignerModule.getInstance().getModuleContext().getModelingSession().getModel().getUmlTypes();
        if (type == null) {
            type = umlTypes.getUNDEFINED();
        }

        // computeTypeKind throws InvalidParameterException when the type is the UML date type, so
        // this method fails for date-typed parameters.
        TypeKind typeKind = computeTypeKind(umlTypes, type);

        // This plain C++ name is used both as the translator key and as the rule lookup name;
        // makeType uses a scoped, namespaced path instead.
        String name = CxxUtils.getInstance().makeCxxName(type);

        // Guessing basic types include, if needed (i.e. 'string')
        CxxTypeDescriptor descriptor = translator.getCxxType(name);
        // Only types that the translator knows contribute an include; user classes with no
        // descriptor add nothing here.
        if (descriptor != null) {
            ret.add(descriptor.getInclude());
        }

        boolean isUnique = element.isIsUnique();
        boolean isOrdered = element.isIsOrdered();
        boolean isMap = false;

        // makeKey returns an empty string unless the Cxx.Container tag has at least two values, so
        // isMap stays false for an ordinary collection.
        String key = makeKey(element);

        if (!key.isEmpty()) {
            isMap = true;
            // Add key type include, if needed
            CxxTypeDescriptor keyDescriptor = translator.getCxxType(key);
            if (keyDescriptor != null) {
                ret.add(keyDescriptor.getInclude()); // probably a basic type... guessing: 'string'
            }
        }

        ElementKind elementKind;

        // A parameter that is an operation's return value is classified as ReturnParameter,
        // whatever its passing mode.
        boolean isReturn = (element.getReturned()!=null);
        if (isReturn) {
             elementKind = ElementKind.ReturnParameter;
        }
        else switch (element.getParameterPassing()) {
        // Only IN maps to InParameter; every other passing mode is grouped under InOutParameter.
        case IN:
            elementKind = ElementKind.InParameter;
            break;
        default:
            elementKind = ElementKind.InOutParameter;
            break;
        }

        String multiplicityMin = element.getMultiplicityMin();
        String multiplicityMax = element.getMultiplicityMax();

        MultiplicityKind multiplicityKind = computeMultiplicityKind(multiplicityMin, multiplicityMax);

        // A null rule means that no rule matched; in that case no container include is added and
        // no error is logged, unlike makeType.
        GuessingRule guessingRule = rules.getRule(elementKind, multiplicityKind, typeKind, name);
        if (guessingRule != null && guessingRule.isContainer()) {
            // The container kind comes only from the uniqueness, ordering and map flags; the rule
            // decides only whether a container is used at all.
            CxxContainerKind containerKind = computeContainerKind(isUnique, isOrdered, isMap);
            CxxTypeDescriptor containerDescriptor = translator.getMapping(containerKind);
            if (containerDescriptor != null) {
                ret.add(makeInclude(containerDescriptor.getInclude(), name));
            }
        }

        return ret;
    }

    /**
     * Same steps as the parameter variant, except that the type is the association target and the
     * element kind is always AssociationEnd.
     */
    public List<String> makeImports(AssociationEnd element, TypeTranslator translator) {
        final List<String> ret = new ArrayList<String>();
        // A target that is not a GeneralClass is treated as absent and replaced by UNDEFINED
        // below.
        GeneralClass type = (element.getTarget() instanceof GeneralClass) ? (GeneralClass) element.getTarget() : null;

        IUMLTypes umlTypes = CxxDesignerModule.getInstance().getModuleContext().getModelingSession().getModel().getUmlTypes();
        if (type == null) {
            type = umlTypes.getUNDEFINED();
        }

        TypeKind typeKind = computeTypeKind(umlTypes, type);

        String name = CxxUtils.getInstance().makeCxxName(type);

        // Guessing basic types include, if needed (i.e. 'string')
        CxxTypeDescriptor descriptor = translator.getCxxType(name);
        if (descriptor != null) {
            ret.add(descriptor.getInclude());
        }

        boolean isUnique = element.isIsUnique();
        boolean isOrdered = element.isIsOrdered();
        boolean isMap = false;

        String key = null;

        // Qualifiers make the end a map without reading the tag, so no key-type include is added
        // in that case.
        if (element.getQualifier().size() > 0) {
            // key is defined by one or more qualifiers, no need to check Cxx.Container TV
            isMap = true;
        }
        else {
            key = makeKey(element);

            if (!key.isEmpty()) {
                isMap = true;
                // Add key type include, if needed
                CxxTypeDescriptor keyDescriptor = translator.getCxxType(key);
                if (keyDescriptor != null) {
                    ret.add(keyDescriptor.getInclude()); // probably a basic type... guessing: 'string'
                }
            }
        }

        // Association ends are matched against rules under a single element kind, with no passing
        // mode involved.
        ElementKind elementKind = ElementKind.AssociationEnd;

        String multiplicityMin = element.getMultiplicityMin();
        String multiplicityMax = element.getMultiplicityMax();

        MultiplicityKind multiplicityKind = computeMultiplicityKind(multiplicityMin, multiplicityMax);

        GuessingRule guessingRule = rules.getRule(elementKind, multiplicityKind, typeKind, name);
        if (guessingRule != null && guessingRule.isContainer()) {
            CxxContainerKind containerKind = computeContainerKind(isUnique, isOrdered, isMap);
            CxxTypeDescriptor containerDescriptor = translator.getMapping(containerKind);
            if (containerDescriptor != null) {
                ret.add(makeInclude(containerDescriptor.getInclude(), name));
            }
        }

        return ret;
    }

    /**
     * Same steps as the parameter variant, with the element kind fixed to Attribute.
     */
    public List<String> makeImports(Attribute element, TypeTranslator translator) {
        final List<String> ret = new ArrayList<String>();
        GeneralClass type = element.getType();

        IUMLTypes umlTypes = CxxDesignerModule.getInstance().getModuleContext().getModelingSession().getModel().getUmlTypes();
        if (type == null) {
            type = umlTypes.getUNDEFINED();
        }

        TypeKind typeKind = computeTypeKind(umlTypes, type);

        String name = com.ralvodex.module.cxxdesigner.engine.internal.CxxUtils.getInstance().makeCxxName(type);

        // Guessing basic types include, if needed (i.e. 'string')
        CxxTypeDescriptor descriptor = translator.getCxxType(name);
        if (descriptor != null) {
            ret.add(descriptor.getInclude());
        }

        boolean isUnique = element.isIsUnique();
        boolean isOrdered = element.isIsOrdered();
        boolean isMap = false;

        String key = makeKey(element);

        if (!key.isEmpty()) {
            isMap = true;
            // Add key type include, if needed
            CxxTypeDescriptor keyDescriptor = translator.getCxxType(key);
            if (keyDescriptor != null) {
                ret.add(keyDescriptor.getInclude()); //  probably a basic type... guessing: 'string'
            }
        }

        ElementKind elementKind = ElementKind.Attribute;

        String multiplicityMin = element.getMultiplicityMin();
        String multiplicityMax = element.getMultiplicityMax();

        MultiplicityKind multiplicityKind = computeMultiplicityKind(multiplicityMin, multiplicityMax);

        GuessingRule guessingRule = rules.getRule(elementKind, multiplicityKind, typeKind, name);
        if (guessingRule != null && guessingRule.isContainer()) {
            CxxContainerKind containerKind = computeContainerKind(isUnique, isOrdered, isMap);
            CxxTypeDescriptor containerDescriptor = translator.getMapping(containerKind);
            if (containerDescriptor != null) {
                ret.add(makeInclude(containerDescriptor.getInclude(), name));
            }
        }

        return ret;
    }

    /**
     * Rule table consulted by every makeImports and makeType call; it is set once by the
     * constructor and never replaced.
     */
    private GuessingRules rules;

    public GuessingApplicator(GuessingRules rules) {
        this.rules = rules;
    }

    /**
     * Reads the map key type from the second Cxx.Container value; for example ["map", "string"]
     * gives "string", while ["vector"], an empty list or a null list give "".
     */
    private String makeKey(ModelElement element) {
        String key = "";
        List<String> containerTagValues = element.getTagValues("CxxDesigner","Cxx.Container");
        if (containerTagValues != null && containerTagValues.size() > 1) {
            key = containerTagValues.get(1);
        }
        return key;
    }

    /**
     * Maps the three flags onto the eight container kinds: uniqueness picks the Map/Set family
     * against MultiMap/Collection, ordering picks Ordered against Unordered, and isMap picks the
     * map variant. For example unique, unordered and map give UnorderedMap; non-unique, ordered
     * and not map give OrderedCollection.
     */
    private CxxContainerKind computeContainerKind(boolean isUnique, boolean isOrdered, boolean isMap) {
        CxxContainerKind containerKind;

        if (isUnique) {
            if (isOrdered) {
                if (isMap) {
                    containerKind = CxxContainerKind.OrderedMap;
                }
                else {
                    containerKind = CxxContainerKind.OrderedSet;
                }
            }
            else {
                if (isMap) {
                    containerKind = CxxContainerKind.UnorderedMap;
                }
                else {
                    containerKind = CxxContainerKind.UnorderedSet;
                }
            }
        }
        else {
            if (isOrdered) {
                if (isMap) {
                    containerKind = CxxContainerKind.OrderedMultiMap;
                }
                else {
                    containerKind = CxxContainerKind.OrderedCollection;
                }
            }
            else {
                if (isMap) {
                    containerKind = CxxContainerKind.UnorderedMultiMap;
                }
                else {
                    containerKind = CxxContainerKind.UnorderedCollection;
                }
            }
        }
        return containerKind;
    }

    /**
     * Classifies the type for rule matching. Data types are tested first: the listed UML basic
     * types, UNDEFINED included, are Basic, the date type throws, and other data types are
     * Primitive when elementary and Class otherwise. Enumerations and template parameters are
     * always Primitive. Any other type is Primitive when elementary, else Class.
     */
    private TypeKind computeTypeKind(IUMLTypes umlTypes, GeneralClass type) {
        TypeKind typeKind;

        if (type instanceof DataType) {
            if (type.equals(umlTypes.getBOOLEAN()) || type.equals(umlTypes.getBYTE()) || type.equals(umlTypes.getCHAR())
                    || type.equals(umlTypes.getDOUBLE()) || type.equals(umlTypes.getFLOAT()) || type.equals(umlTypes.getINTEGER())
                    || type.equals(umlTypes.getLONG()) || type.equals(umlTypes.getSHORT()) || type.equals(umlTypes.getSTRING()) || type.equals(umlTypes.getUNDEFINED())) {
                typeKind = TypeKind.Basic;
            }
            else if (type.equals(umlTypes.getDATE())) {
                // The exception propagates out of makeImports and applyDecorations; no tag values
                // have been written yet at that point.
                throw new InvalidParameterException("Date basic type can't be used in C++");
            }
            else {
                if (type.isIsElementary()) {
                    typeKind = TypeKind.Primitive;
                }
                else {
                    typeKind = TypeKind.Class;
                }
            }
        }
        else if (type instanceof Enumeration) {
            typeKind = TypeKind.Primitive;
        }
        else if (type instanceof TemplateParameter) {
            typeKind = TypeKind.Primitive;
        }
        else {
            if (type.isIsElementary()) {
                typeKind = TypeKind.Primitive;
            }
            else {
                typeKind = TypeKind.Class;
            }
        }
        return typeKind;
    }

    /**
     * Compares the multiplicity bounds as literal strings. For example 0..1 gives OptionalSimple,
     * 1..1 gives MandatorySimple, 0..* gives OptionalMultiple, and 1..* or 2..* give
     * MandatoryMultiple. Anything else, such as 1..5 or 0..0, falls to Finite.
     */
    private MultiplicityKind computeMultiplicityKind(String multiplicityMin, String multiplicityMax) {
        MultiplicityKind multiplicityKind;

        if (multiplicityMin.equals("0") && multiplicityMax.equals("1")) {
            multiplicityKind = MultiplicityKind.OptionalSimple;
        }
        else if (multiplicityMin.equals("1") && multiplicityMax.equals("1")) {
            multiplicityKind = MultiplicityKind.MandatorySimple;
        }
        else if (multiplicityMin.equals("0") && multiplicityMax.equals("*")) {
            multiplicityKind = MultiplicityKind.OptionalMultiple;
        }
        else if (!multiplicityMin.equals("0") && multiplicityMax.equals("*")) {
            multiplicityKind = MultiplicityKind.MandatoryMultiple;
        }
        else {
            multiplicityKind = MultiplicityKind.Finite;
        }
        return multiplicityKind;
    }

    /**
     * Set the pointer(s) indirections and the container type
     */
    public void applyDecorations(Attribute element, TypeTranslator translator) throws ExtensionNotFoundException {

        // Attributes are classified with the fixed Attribute kind; the container kind is computed
        // here even if the matched rule later turns out not to be a container.
        ElementKind elementKind = ElementKind.Attribute;

        String multiplicityMin = element.getMultiplicityMin();
        String multiplicityMax = element.getMultiplicityMax();

        MultiplicityKind multiplicityKind = computeMultiplicityKind(multiplicityMin, multiplicityMax);

        boolean isUnique = element.isIsUnique();
        boolean isOrdered = element.isIsOrdered();
        boolean isMap = false;

        // Only the presence of a key matters here; unlike makeImports, no key-type include is
        // looked up.
        String key = makeKey(element);

        if (!key.isEmpty()) {
            isMap = true;
        }

        CxxContainerKind containerKind = computeContainerKind(isUnique, isOrdered, isMap);

        GeneralClass type = element.getType();

        // The attribute's owner serves as the scope, which decides both C++/CLI handling and how
        // the type name is qualified.
        makeType(element, type, (ModelElement) element.getCompositionOwner(), elementKind, containerKind, multiplicityKind, translator);
    }

    /**
     * Shared core of the applyDecorations methods. It resolves the type, detects a C++/CLI scope,
     * finds the matching rule and then writes either container decorations or simple pointer
     * decorations. When no rule matches, it logs an error and leaves every tag value unchanged.
     */
    private void makeType(ModelElement baseElement,
            GeneralClass initialType,
            ModelElement scope,
            ElementKind elementKind,
            CxxContainerKind containerKind,
            MultiplicityKind multiplicityKind,
            TypeTranslator translator) throws ExtensionNotFoundException {
        IUMLTypes umlTypes = CxxDesignerModule.getInstance().getModuleContext().getModelingSession().getModel().getUmlTypes();
        // A null type becomes UNDEFINED, which computeTypeKind classifies as Basic.
        GeneralClass type = (initialType != null) ? initialType : umlTypes.getUNDEFINED();

        // isCLI is set only when the scope's metaclass matches the CLI stereotype of that same
        // metaclass; for example, a Class carrying the CLI Interface stereotype does not count.
        boolean isCLI = false;
        // if 'scope' is a Class, Interface, DataType or Enumeration stereotyped as C++/CLI... then isCLI...
        if ((scope instanceof org.modelio.metamodel.uml.statik.Class && scope.isStereotyped("CxxDesigner","Cxx.CLI.Class"))
                || (scope instanceof Interface && scope.isStereotyped("CxxDesigner","Cxx.CLI.Interface"))
                || (scope instanceof DataType && scope.isStereotyped("CxxDesigner","Cxx.CLI.DataType"))
                || (scope instanceof Enumeration && scope.isStereotyped("CxxDesigner","Cxx.CLI.Enumeration")))
        {
            isCLI = true;
        }

        TypeKind typeKind = computeTypeKind(umlTypes, type);

        // The name is qualified relative to the scope, so the same type can produce different
        // lookup names from different owners.
        String name = CxxUtils.getInstance().makeScopedNamespacedPath(type, scope);
        GuessingRule guessingRule = rules.getRule(elementKind, multiplicityKind, typeKind, name);
        if (null == guessingRule) {
            CxxDesignerModule.getInstance().getModuleContext().getLogService().error(CxxMessages.getString("Error.Guessing.NoMatchFound", elementKind, multiplicityKind, typeKind));
            return;
        }

        // A translator descriptor, when present, supplies the declared C++ spelling and the
        // passing modes that makeSimpleType uses; otherwise the scoped name stands as the base
        // type.
        CxxTypeDescriptor typeDescriptor = translator.getCxxType(name);
        String baseType;
        if (typeDescriptor == null) {
            baseType = name;
        }
        else {
            baseType = typeDescriptor.getDeclaration();
        }

        // Container rules decorate the container's element storage in makeContainerType; other
        // rules decorate the element itself in makeSimpleType.
        if (guessingRule.isContainer()) {
            makeContainerType(baseElement, translator, typeKind, containerKind, isCLI);
        }
        else {
            makeSimpleType(baseElement, guessingRule, elementKind, multiplicityKind, typeDescriptor, baseType, isCLI);
        }
    }

    /**
     * Builds the Cxx.Pointer values in order: first any reference that the descriptor's passing
     * mode requires, then the indirection that the rule requests. The list replaces the existing
     * Cxx.Pointer values. The const specifier is only ever added here, never removed.
     */
    private void makeSimpleType(ModelElement baseElement,
            GuessingRule guessingRule,
            ElementKind elementKind,
            MultiplicityKind multiplicity,
            CxxTypeDescriptor typeDescriptor,
            String baseType,
            boolean isCli) throws ExtensionNotFoundException {

        List<String> values = new ArrayList<>(); // clear values...

        // passing mode given by the type descriptor
        if (typeDescriptor != null && multiplicity == MultiplicityKind.MandatorySimple) {
            switch (elementKind) {
            case InParameter:
            case InOutParameter:
                switch (typeDescriptor.getParameterPassingMode()) {
                // For example, an in-parameter of a type whose descriptor passes by REF, with
                // const generation on, gets "const" in Cxx.Specifier and "&" here.
                case REF:
                {
                    // For REF passing, const is added to in parameters only when
                    // in-parameter const generation is on.
                    if (CxxUtils.getInstance().isInParameterConstGeneration() && elementKind == ElementKind.InParameter) {
                        setSpecifier(baseElement, "const",true);
                    }
                    values.add("&");
                }
                break;
                default:
                    break;
                }
                break;
            case ReturnParameter:
                // Return values use the descriptor's return passing mode; const is never added for
                // them.
                switch (typeDescriptor.getReturnPassingMode()) {
                case REF:
                    values.add("&");
                    break;
                default:
                    break;
                }
                break;
            default:
                break;
            }
        }

        // manage pointers of indirection
        if (isCli) {
            // CLI Pointers...
            CLIPointerKind CLIptr = guessingRule.getCliPointer();
            PointerKind ptr = guessingRule.getPointer();

            // prioritize CLI pointers definition if defined in the rule, else uses typical pointers (should be already converted to CLI)
            if (CLIptr == null || CLIptr == CLIPointerKind.NONE) {
                // The fallback converts by constant name, so each PointerKind name used by the
                // rules must also exist in CLIPointerKind; otherwise valueOf throws
                // IllegalArgumentException.
                CLIptr = CLIPointerKind.valueOf(ptr.name()); // COMPLIANCE VALUE and REF should be the same values for both enumerators
            }
            switch (CLIptr) {
            // Both PTR and CLIPTR produce the handle "^". Combined with the step above, a
            // REF-passed in-parameter whose rule asks for CLIPTR ends with the values ["&", "^"].
            case PTR: // no break // C++/CLI pointers can be used as C++/Std ones
            case CLIPTR:
                // C++/CLI ^
            {
                if (CxxUtils.getInstance().isInParameterConstGeneration()) {
                    if (elementKind == ElementKind.InParameter) {
                        setSpecifier(baseElement, "const",true);
                    }
                }
                values.add("^");
            }
            break;
            // REF becomes the C++/CLI tracking reference "%" here instead of "&".
            case REF:
                // C++/CLI %
            {
                if (CxxUtils.getInstance().isInParameterConstGeneration()) {
                    if (elementKind == ElementKind.InParameter) {
                        setSpecifier(baseElement, "const",true);
                    }
                }
                values.add("%");
            }
            break;
            default:
                break;
            }
        }
        else {
            // standard C++ pointers...
            switch (guessingRule.getPointer()) {
            case PTR:
                // C++ *
            {
                if (CxxUtils.getInstance().isInParameterConstGeneration()) {
                    if (elementKind == ElementKind.InParameter) {
                        setSpecifier(baseElement, "const",true);
                    }
                }
                values.add("*");
            }
            break;
            case REF:
                // C++ &
            {
                if (CxxUtils.getInstance().isInParameterConstGeneration()) {
                    if (elementKind == ElementKind.InParameter) {
                        setSpecifier(baseElement, "const",true);
                    }
                }
                values.add("&");
            }
            break;
            default:
                break;
            }
        }

        // Finally set values for tag 'Cxx.Pointer'
        baseElement.putTagValues("CxxDesigner", "Cxx.Pointer", values);
    }

    /**
     * Writes the container name from the translator mapping into the first Cxx.Container value and
     * derives the storage indirection for the element. Later values, such as a map key, are kept;
     * for example ["old", "int"] becomes [name, "int"].
     */
    private void makeContainerType(ModelElement baseElement, TypeTranslator translator, TypeKind typeKind, CxxContainerKind containerKind, boolean isCli) throws ExtensionNotFoundException {
        CxxTypeDescriptor containerDescriptor = translator.getMapping(containerKind);

        List<String> containerValues = baseElement.getTagValues("CxxDesigner", "Cxx.Container");
        if (containerValues == null) {
            containerValues = new ArrayList<String>();
        }
        if (containerValues.isEmpty()) {
            containerValues.add(containerDescriptor.getName());
        }
        else {
            containerValues.set(0, containerDescriptor.getName());
        }
        // The updated list is written back even when the name did not change.
        baseElement.putTagValues("CxxDesigner", "Cxx.Container", containerValues);

        // container specifier generation
        List<String> values = new ArrayList<>(); // clear values...

        // Only Class-kind elements get a storage indirection; for basic and primitive types an
        // empty list is written, which clears Cxx.Pointer.
        if (typeKind == TypeKind.Class) {
            if (isCli) {
                CLIPointerKind storage = containerDescriptor.getCliClassStorage();

                // prioritize CLI pointers definition if defined in the descriptor, else uses typical pointers (should be already converted to CLI)
                if (storage == null || storage == CLIPointerKind.NONE) {
                    // Same fallback by constant name as in makeSimpleType, this time taken from
                    // the descriptor's standard class storage.
                    PointerKind ptr = containerDescriptor.getClassStorage();
                    storage = CLIPointerKind.valueOf(ptr.name());
                }

                switch (storage) {
                // Here a CLI PTR keeps the native "*", while the simple-type CLI branch maps PTR
                // to "^".
                case PTR:
                    values.add("*");
                    break;
                case CLIPTR:
                    // C++/CLI ^
                    values.add("^");
                    break;
                case REF:
                    values.add("&");
                    break;
                default:
                    break;
                }
            }
            else {
                switch (containerDescriptor.getClassStorage()) {
                case PTR:
                    // C++ *
                    values.add("*");
                    break;
                case REF:
                    // C++ &
                    values.add("&");
                    break;
                default:
                    break;
                }
            }
        }

        // Only Cxx.Pointer is written here; Cxx.Specifier is left unchanged for container rules.
        baseElement.putTagValues("CxxDesigner", "Cxx.Pointer", values);
        // NOTE that Cxx.Container.Pointer is not generated
    }

    /**
     * Association-end variant. Qualifiers force a map before the Cxx.Container tag is read, and
     * the target type is passed on only when it is a GeneralClass.
     */
    public void applyDecorations(AssociationEnd element, TypeTranslator translator) throws ExtensionNotFoundException {
        ElementKind elementKind = ElementKind.AssociationEnd;

        String multiplicityMin = element.getMultiplicityMin();
        String multiplicityMax = element.getMultiplicityMax();

        MultiplicityKind multiplicityKind = computeMultiplicityKind(multiplicityMin, multiplicityMax);

        boolean isUnique = element.isIsUnique();
        boolean isOrdered = element.isIsOrdered();
        boolean isMap = false;

        if (element.getQualifier().size() > 0) {
            // key is defined by one or more qualifiers, no need to check Cxx.Container TV
            isMap = true;
        }
        else {
            String key = makeKey(element);

            if (!key.isEmpty()) {
                isMap = true;
            }
        }

        CxxContainerKind containerKind = computeContainerKind(isUnique, isOrdered, isMap);

        GeneralClass type = (element.getTarget() instanceof GeneralClass) ? (GeneralClass) element.getTarget() : null;
        // The end's owner is the scope used for CLI detection and for name qualification.
        makeType(element, type, (ModelElement)element.getCompositionOwner(), elementKind, containerKind, multiplicityKind, translator);
    }

    /**
     * Parameter variant. A returned parameter is classified as ReturnParameter; otherwise IN gives
     * InParameter and any other passing mode gives InOutParameter.
     */
    public void applyDecorations(Parameter element, TypeTranslator translator) throws ExtensionNotFoundException {
        ElementKind elementKind;

        boolean isReturn = (element.getReturned()!=null);
        if (isReturn) {
             elementKind = ElementKind.ReturnParameter;
        }
        else switch (element.getParameterPassing()) {
        case IN:
            elementKind = ElementKind.InParameter;
            break;
        default:
            elementKind = ElementKind.InOutParameter;
            break;
        }

        String multiplicityMin = element.getMultiplicityMin();
        String multiplicityMax = element.getMultiplicityMax();

        MultiplicityKind multiplicityKind = computeMultiplicityKind(multiplicityMin, multiplicityMax);

        boolean isUnique = element.isIsUnique();
        boolean isOrdered = element.isIsOrdered();
        boolean isMap = false;

        String key = makeKey(element);

        if (!key.isEmpty()) {
            isMap = true;
        }

        CxxContainerKind containerKind = computeContainerKind(isUnique, isOrdered, isMap);

        GeneralClass type = element.getType();

        // the scope is the owner of the operation owning the parameter
        if (isReturn) {
            // The scope is two composition levels up, the classifier that owns the operation,
            // because the parameter's direct owner is the operation itself.
            makeType(element, type,(ModelElement) element.getCompositionOwner().getCompositionOwner(), elementKind, containerKind, multiplicityKind, translator);
        }
        else {
            makeType(element, type,(ModelElement) element.getCompositionOwner().getCompositionOwner(), elementKind, containerKind, multiplicityKind, translator);
        }
    }

    /**
     * Add or remove a value in the 'Cxx.Specifier' tag values of the element.
     *
     * @param modelElement
     * @param value
     * @param toAdd true mode Add and false mode Remove
     * @throws ExtensionNotFoundException
     */
    public static void setSpecifier(ModelElement modelElement, String value, boolean toAdd) throws ExtensionNotFoundException {
        // A null tag list is treated as empty. The tag is written only when the list actually
        // changes, so adding a value that is already present, or removing one that is absent,
        // touches nothing. For example ["static"] plus "const" gives ["static", "const"].
        List<String> values = modelElement.getTagValues("CxxDesigner", "Cxx.Specifier");
        if (values == null) {
            values = new ArrayList<String>();
        }

        if (toAdd) {
            if (!values.contains(value)) {
                values.add(value);
                modelElement.putTagValues("CxxDesigner", "Cxx.Specifier", values);
            }
        } else {
            if (values.contains(value)) {
                values.remove(value);
                modelElement.putTagValues("CxxDesigner", "Cxx.Specifier", values);
            }
        }
    }

    /**
     * Blanks the first Cxx.Container value instead of removing the tag, so a map key stored in the
     * second value survives and a later applyDecorations still treats the element as a map; for
     * example ["vector", "string"] becomes ["", "string"]. Every pointer and specifier tag,
     * including the container-level ones, is then removed completely.
     */
    public void removeDecorations(Attribute selectedElement) throws ExtensionNotFoundException {
        // remove the container type if any
        List<String> values = (selectedElement).getTagValues("CxxDesigner", "Cxx.Container");
        if (values != null && values.size() > 0) {
            values.set(0, "");
            selectedElement.putTagValues("CxxDesigner", "Cxx.Container", values);
        }
        // remove pointer type if any
        selectedElement.removeTags("CxxDesigner", "Cxx.Pointer");
        // remove specifier if any
        selectedElement.removeTags("CxxDesigner", "Cxx.Specifier");
        selectedElement.removeTags("CxxDesigner", "Cxx.Container.Pointer");
        selectedElement.removeTags("CxxDesigner", "Cxx.Container.Specifier");
    }

    /**
     * Same clean-up for an association end; qualifiers are left untouched, so the end is still
     * classified as a map afterwards.
     */
    public void removeDecorations(AssociationEnd selectedElement) throws ExtensionNotFoundException {
        // remove the container type if any
        List<String> values = (selectedElement).getTagValues("CxxDesigner", "Cxx.Container");
        if (values != null && values.size() > 0) {
            values.set(0, "");
            selectedElement.putTagValues("CxxDesigner", "Cxx.Container", values);
        }
        // remove pointer type if any
        selectedElement.removeTags("CxxDesigner", "Cxx.Pointer");
        // remove specifier if any
        selectedElement.removeTags("CxxDesigner", "Cxx.Specifier");
        selectedElement.removeTags("CxxDesigner", "Cxx.Container.Pointer");
        selectedElement.removeTags("CxxDesigner", "Cxx.Container.Specifier");
    }

    /**
     * Same clean-up for a parameter, including the const specifier that makeSimpleType may have
     * added.
     */
    public void removeDecorations(Parameter selectedElement) throws ExtensionNotFoundException {
        // remove the container type if any
        List<String> values = (selectedElement).getTagValues("CxxDesigner", "Cxx.Container");
        if (values != null && values.size() > 0) {
            values.set(0, "");
            selectedElement.putTagValues("CxxDesigner", "Cxx.Container", values);
        }
        // remove pointer type if any
        selectedElement.removeTags("CxxDesigner", "Cxx.Pointer");
        // remove specifier if any
        selectedElement.removeTags("CxxDesigner", "Cxx.Specifier");
        selectedElement.removeTags("CxxDesigner", "Cxx.Container.Pointer");
        selectedElement.removeTags("CxxDesigner", "Cxx.Container.Specifier");
    }
}
