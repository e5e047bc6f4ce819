package com.ralvodex.module.javaarchitect.api.modelkit.java;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.generalclass.JavaStandardGeneralClass;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.operation.JavaStandardOperation;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.parameter.JavaStandardParameter;
import com.ralvodex.module.javaarchitect.api.modelkit.core.ModelKitException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.modelio.metamodel.mmextensions.standard.factory.IStandardModelFactory;
import org.modelio.metamodel.uml.statik.Classifier;
import org.modelio.metamodel.uml.statik.GeneralClass;
import org.modelio.metamodel.uml.statik.Operation;
import org.modelio.metamodel.uml.statik.Parameter;
import org.modelio.metamodel.uml.statik.RaisedException;
import org.modelio.metamodel.uml.statik.VisibilityMode;
import org.modelio.vcore.model.api.MTools;

/**
 * Builds a Java {@link Operation}.
 */
public class JavaMethodBuilder {
    private String code = null;

    private Boolean isAbstract = null;

    private Boolean isCtor = null;

    private Boolean isFinal = null;

    private Boolean isStatic = null;

    private String javadoc = null;

    private String name = null;

    private VisibilityMode visibility = null;

    private Boolean override;

    private Boolean isSynchronized = null;

    /**
     * Stays null until the first parameter is added, and null means the operation gets no
     * arguments.
     */
    private List<ParameterDescriptor> args = null;

    private Classifier owner = null;

    private ParameterDescriptor returnParameter = null;

    /**
     * A set, so repeated withException calls for one type give a single link.
     */
    private Set<Classifier> exceptions = new HashSet<>();

    /**
     * Creates a new Java operation. It performs UML and Modelio consistency checks.
     * 
     * @return the built operation.
     * @throws ModelKitException if arguments are not valid or element cannot be created.
     */
    public JavaStandardOperation build() throws ModelKitException {
        // A name may be omitted only for a constructor, which then takes its owner's name.
        if (this.name == null && !Objects.equals(this.isCtor, Boolean.TRUE))
            throw new ModelKitException("Build Method: no defined value for 'name'");
        if (this.owner == null)
            throw new ModelKitException("Build Method '%s': no defined value for 'owner'", this.name != null ? this.name : "C'tor");
        // This writes into the builder, so a later build() with a different owner keeps the first
        // owner's name and fails the check below.
        if (this.name == null && Objects.equals(this.isCtor, Boolean.TRUE))
            this.name = this.owner.getName();
        // An explicit constructor name must equal the owner's name exactly, case included.
        if (Objects.equals(this.isCtor, Boolean.TRUE) && !this.owner.getName().equals(this.name))
            throw new ModelKitException("Build Method: C'tor name '%s' is different from its class name '%s'", this.name,
                    this.owner.getName());

        /*
         * Get Item factory
         */
        final IStandardModelFactory factory = MTools.get(this.owner)
                .getModelFactory(IStandardModelFactory.class);

        // Created with an empty name because the real name, or a unique generated one, is set just
        // below.
        final Operation op = factory.createOperation("", this.owner); //$NON-NLS-1$
        final JavaStandardOperation jOp = JavaStandardOperation.instantiate(op);

        /*
         * Complete Modelio attributes
         */
        if (Objects.equals(this.isCtor, Boolean.TRUE)) {
            op.setName(this.owner.getName());
            // A constructor is marked only through the "create" stereotype of "ModelerModule". Its
            // name is forced to the owner's name.
            op.addStereotype("ModelerModule", "create");
        } else {
            // For non-constructors the name is never null here, since build() has already thrown,
            // so the generated-name fallback is not taken from this path.
            op.setName(this.name != null ? this.name : MTools.get(this.owner).getNamer().getUniqueName(op));
        }
        if (this.javadoc != null)
            jOp.setDescriptionNote(this.javadoc);
        // Visibility defaults to PRIVATE when unset.
        op.setVisibility(this.visibility != null ? this.visibility : VisibilityMode.PRIVATE);
        // Unset static, final, abstract and synchronized flags all become false, not "left
        // unchanged".
        op.setIsClass(Boolean.TRUE.equals(this.isStatic));
        op.setFinal(Boolean.TRUE.equals(this.isFinal));
        op.setIsAbstract(Boolean.TRUE.equals(this.isAbstract));
        jOp.setJavaSynchronized(Boolean.TRUE.equals(this.isSynchronized));
        // Override is expressed only as an "@Override" annotation note on the operation.
        if (Boolean.TRUE.equals(this.override))
            jOp.setJavaAnnotationNote("@Override");

        /*
         * Create method return parameter
         */
        if (this.returnParameter != null) {
            Parameter p = buildParameter(factory, this.returnParameter);
            // The return parameter is linked through setReturned and arguments through
            // setComposed. Arguments are attached in the order they were added.
            p.setReturned(op);
        }

        /*
         * Create method arguments
         */
        if (this.args != null) {
            for (ParameterDescriptor d : this.args) {
                Parameter p = buildParameter(factory, d);
                p.setComposed(op);
            }
        }

        /*
         * Add exception links
         */
        List<RaisedException> throwLinks = new ArrayList<>(op.getThrown());
        // Delete links that is not in the list
        for (RaisedException throwLink : throwLinks) {
            // Raised-exception links whose thrown type was not requested are deleted.
            if (!this.exceptions.contains(throwLink.getThrownType())) {
                throwLink.delete();
            }
        }
        // Add links that is in the list but not in the model
        for (Classifier ex : this.exceptions) {
            boolean found = false;
            for (RaisedException throwLink : throwLinks) {
                if (ex.equals(throwLink.getThrownType())) {
                    found = true;
                    break;
                }
            }
            // Only exception types without an existing link get a new RaisedException. Because the
            // exceptions set holds each type once, no type is linked twice.
            if (!found) {
                final RaisedException raisedException = factory.createRaisedException();
                raisedException.setThrower(op);
                raisedException.setThrownType(ex);
            }
        }

        /*
         * Build code
         */
        if (this.code != null)
            op.putNoteContent(JavaStandardOperation.MdaTypes.JAVACODE_NOTETYPE_ELT, this.code);

        return jOp;
    }

    /**
     * Marks the operation as throwing an exception.
     * 
     * @param target The exception type.
     * @return the builder
     */
    public JavaMethodBuilder withException(final Classifier target) {
        this.exceptions.add(target);
        return this;
    }

    /**
     * Adds a formal parameter with the given name, type and cardinality to the operation parameter list.
     * 
     * @param pName the new parameter name
     * @param type the new parameter type.
     * @param minCard the minimal cardinality of the new parameter.
     * @param maxCard the maximal cardinality of the new parameter.
     * @return the builder
     */
    public JavaMethodBuilder withParameter(final String pName, final GeneralClass type, final int minCard, final int maxCard) {
        if (this.args == null)
            this.args = new ArrayList<>();
        // This overload adds no generics, collection type or key; use addParameter for those.
        this.args.add(new ParameterDescriptor(pName, type, null, minCard, maxCard, null, null));

        return this;
    }

    /**
     * Sets the operation "abstract".
     * 
     * @param onOff - whether the operation is abstract or not.
     * @return the builder
     */
    public JavaMethodBuilder withAbstract(final boolean onOff) {
        this.isAbstract = onOff;
        return this;
    }

    /**
     * Sets the operation implementation code associated with built method.
     * 
     * @param codePattern a code pattern where '%#' as replaced by value values[#]
     * @param values the values to fill the code pattern with.
     * @return the builder
     */
    public JavaMethodBuilder withCode(final String codePattern, final String... values) {
        // Each call replaces any previous code. With no values, the pattern is stored unchanged.
        int i = 0;
        this.code = codePattern;
        for (final String v : values) {
            // Literal replacement: values may contain '$' or '\'
            this.code = this.code.replace(String.format("%%%d", i), v); //$NON-NLS-1$
            ++i;
        }
        return this;
    }

    /**
     * Marks the built operation as a C'tor.
     * 
     * @param onOff Turns the operation<tt>constructor</tt> property on or off.
     * @return the builder
     */
    public JavaMethodBuilder withConstructor(final boolean onOff) {
        this.isCtor = onOff;
        return this;
    }

    /**
     * Sets the built operation documentation.
     * 
     * @param doc Documentation of the operation.
     * @return the builder
     */
    public JavaMethodBuilder withDocumentation(final String doc) {
        this.javadoc = doc;
        return this;
    }

    /**
     * Sets the operation as "final".
     * 
     * @param onOff - the operation final property.
     * @return the builder
     */
    public JavaMethodBuilder withFinal(boolean onOff) {
        this.isFinal = onOff;
        return this;
    }

    /**
     * Sets the operation name.
     * 
     * @param name the operation name.
     * @return the builder
     */
    public JavaMethodBuilder withName(final String name) {
        this.name = name;
        return this;
    }

    /**
     * Sets the operation owner.
     * 
     * @param owner the operation owner
     * @return the builder
     */
    public JavaMethodBuilder withOwner(final Classifier owner) {
        this.owner = owner;
        return this;
    }

    /**
     * Defines the type of the operation returned parameter.
     * 
     * @param type - the return type
     * @param minCard - min multiplicity
     * @param maxCard - max multiplicity
     * @return the builder
     */
    public JavaMethodBuilder withReturnParameter(final GeneralClass type, final int minCard, final int maxCard) {
        // The return parameter is always unnamed, with no generics, collection type or key.
        this.returnParameter = new ParameterDescriptor("", type, null, minCard, maxCard, null, null);
        return this;
    }

    /**
     * Sets the operation as "static".
     * 
     * @param onOff - the operation static property.
     * @return the builder
     */
    public JavaMethodBuilder withStatic(final boolean onOff) {
        this.isStatic = onOff;
        return this;
    }

    /**
     * Sets the built operation visibility.
     * 
     * @param visibility The operation visibility
     * @return the builder
     */
    public JavaMethodBuilder withVisibility(final VisibilityMode visibility) {
        this.visibility = visibility;
        return this;
    }

    /**
     * Sets the built operation {@link Override} property.
     * 
     * @param onOff Turns the operation <tt>override</tt> property on or off.
     * @return the builder
     */
    public JavaMethodBuilder withOverride(final boolean onOff) {
        this.override = onOff;
        return this;
    }

    /* (non-Javadoc)
     * Creates a parameter.
     */
    private Parameter buildParameter(final IStandardModelFactory factory, final ParameterDescriptor d) {
        final Parameter p = factory.createParameter();
        final JavaStandardParameter jP = JavaStandardParameter.instantiate(p);

        p.setName(d.getName());
        p.setType(d.getType());
        // The descriptor turns -1 into "*". Other values become their decimal text, e.g. 0 gives
        // "0".
        p.setMultiplicityMin(d.getMinCard());
        p.setMultiplicityMax(d.getMaxCard());
        // Both branches set the collection interface; a key only adds a qualifier. A key given
        // without a collection type is ignored.
        if (d.getCollectionType() != null) {
            if (d.getCollectionKey() == null) {
                jP.setJavaCollectionInterface(d.getCollectionType());
            } else {
                jP.setJavaCollectionInterface(d.getCollectionType());
                jP.setQualifier(JavaStandardGeneralClass.instantiate(d.getCollectionKey()));
            }
        }
        if (d.getGenerics() != null) {
            // The single generics string becomes a one-element bind list.
            jP.setJavaBind(Arrays.asList(new String[] {
                    d.getGenerics()
            }));
        }

        return p;
    }

    /**
     * Adds a formal parameter with the given name, type and cardinality to the operation parameter list.
     * 
     * @param pName The new parameter name.
     * @param type The new parameter type.
     * @param minCard The minimum cardinality.
     * @param maxCard The maximum cardinality.
     * @param generics Declare explicit generic type name if the type given is declared as a generic.
     * @param collectionType Specify explicit collection type.
     * @param collectionKey Add a qualifier of given type.
     * 
     * @return the builder.
     */
    public JavaMethodBuilder addParameter(String pName, GeneralClass type, int minCard, int maxCard, String generics, String collectionType, GeneralClass collectionKey) {
        if (this.args == null)
            this.args = new ArrayList<>();
        this.args.add(new ParameterDescriptor(pName, type, generics, minCard, maxCard, collectionType, collectionKey));

        return this;
    }

    /**
     * Defines the type of the operation returned parameter.
     * 
     * @param type The new parameter type.
     * @param minCard The minimum cardinality.
     * @param maxCard The maximum cardinality.
     * @param generics declare explicit generic type name if the type given is declared as a generic
     * @param collectionType Specify explicit collection type.
     * @param collectionKey Add a qualifier of given type.
     * @return the builder
     */
    public JavaMethodBuilder withReturnParameter(GeneralClass type, int minCard, int maxCard, String generics, String collectionType, GeneralClass collectionKey) {
        this.returnParameter = new ParameterDescriptor("", type, generics, minCard, maxCard, collectionType, collectionKey);
        return this;
    }

    /**
     * Sets the built operation <tt>synchronized</tt> property.
     * 
     * @param onOff Turns the operation <tt>synchronized</tt> property on or off.
     * @return the builder
     */
    public JavaMethodBuilder withSynchronized(boolean onOff) {
        this.isSynchronized = onOff;
        return this;
    }

    /* (non-Javadoc)
     * Formal parameter descriptor. allows to prepare the parameters before build.
     */
    private static class ParameterDescriptor {
        /**
         * The parameter name.
         */
        private final String name;

        /**
         * The minimal cardinality.
         */
        private final int minCard;

        /**
         * The maximal cardinality.
         */
        private final int maxCard;

        /**
         * The parameter's declared bind types.
         */
        private String generics;

        /**
         * The parameter's collection type if any.
         */
        private String collectionType;

        /**
         * If parameter is qualified this gives the qualifier's type.
         */
        private GeneralClass collectionKey;

        /**
         * The parameter's type.
         */
        private final GeneralClass type;

        /**
         * Instantiates a new parameter descriptor.
         * 
         * @param name the parameter's name
         * @param type the parameter's type
         * @param generics the parameter's declared bind types
         * @param minCard the parameter's minimal cardinality
         * @param maxCard the parameter's maximal cardinality
         * @param collectionType the parameter's collection type if any.
         * @param collectionKey the parameter's collection key type if any.
         */
        public ParameterDescriptor(final String name, final GeneralClass type, final String generics,
                final int minCard, final int maxCard, final String collectionType, final GeneralClass collectionKey) {
            this.name = name;
            this.minCard = minCard;
            this.maxCard = maxCard;
            this.type = type;
            this.generics = generics;
            this.collectionType = collectionType;
            this.collectionKey = collectionKey;
        }

        /**
         * Gets the parameter name.
         * 
         * @return the parameter name.
         */
        public String getName() {
            return this.name;
        }

        /**
         * Gets the parameter type.
         * 
         * @return the parameter type.
         */
        public GeneralClass getType() {
            return this.type;
        }

        /**
         * Gets the parameter maximal cardinality.
         * 
         * @return the maximal cardinality.
         */
        public String getMaxCard() {
            // -1 is reported as "*", so 3 gives "3" and -1 gives "*".
            return this.maxCard == -1 ? "*" : Integer.toString(this.maxCard);
        }

        /**
         * Gets the parameter minimal cardinality.
         * 
         * @return the minimal cardinality.
         */
        public String getMinCard() {
            return this.minCard == -1 ? "*" : Integer.toString(this.minCard);
        }

        /**
         * Gets the declared bind types.
         * 
         * @return the parameter's declared bind types.
         */
        public String getGenerics() {
            return this.generics;
        }

        /**
         * Get the collection type's name.
         * 
         * @return the collection type's name
         */
        public String getCollectionType() {
            return this.collectionType;
        }

        /**
         * Get the qualifier's type.
         * 
         * @return the qualifier's type.
         */
        public GeneralClass getCollectionKey() {
            return this.collectionKey;
        }
    }
}
