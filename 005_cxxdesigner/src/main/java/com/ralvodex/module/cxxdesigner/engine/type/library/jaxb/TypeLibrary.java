package com.ralvodex.module.cxxdesigner.engine.type.library.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * 
 *                 A collection of C++ types, where each may be represented by 1 or more logical C++ named types, where C++ names are
 *                 arrived by joining the names with a ".". Such type libraries are a functional type type hierarchy merged by the types
 *                 existing in each package.
 * 
 *                 Each type is defined as optionally declaring the needed include file and an optional declaration syntax.
 * 
 * 
 *                 <p>
 *                 Java class anonymous complex type.
 * 
 *                 <p>
 *                 The following schema fragment specifies the expected content contained within this class.
 *                 <p>
 * 
 *                 <pre>
 * &lt;complexType&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="type" maxOccurs="unbounded" minOccurs="0"&gt;
 *           &lt;complexType&gt;
 *             &lt;complexContent&gt;
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *                 &lt;sequence&gt;
 *                   &lt;element name="include" minOccurs="0"&gt;
 *                     &lt;complexType&gt;
 *                       &lt;complexContent&gt;
 *                         &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *                           &lt;attribute name="path" use="required" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *                         &lt;/restriction&gt;
 *                       &lt;/complexContent&gt;
 *                     &lt;/complexType&gt;
 *                   &lt;/element&gt;
 *                   &lt;element name="declaration"&gt;
 *                     &lt;complexType&gt;
 *                       &lt;simpleContent&gt;
 *                         &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema&gt;string"&gt;
 *                         &lt;/extension&gt;
 *                       &lt;/simpleContent&gt;
 *                     &lt;/complexType&gt;
 *                   &lt;/element&gt;
 *                   &lt;element ref="{}container" minOccurs="0"/&gt;
 *                   &lt;element name="decoration"&gt;
 *                     &lt;complexType&gt;
 *                       &lt;complexContent&gt;
 *                         &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *                           &lt;sequence&gt;
 *                             &lt;element name="parameter-passing" type="{}passing"/&gt;
 *                             &lt;element name="return-passing" type="{}passing"/&gt;
 *                             &lt;element name="class-storage" type="{}storage"/&gt;
 *                             &lt;element name="cli-class-storage" type="{}cliStorage"/&gt;
 *                           &lt;/sequence&gt;
 *                         &lt;/restriction&gt;
 *                       &lt;/complexContent&gt;
 *                     &lt;/complexType&gt;
 *                   &lt;/element&gt;
 *                 &lt;/sequence&gt;
 *                 &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}ID" /&gt;
 *               &lt;/restriction&gt;
 *             &lt;/complexContent&gt;
 *           &lt;/complexType&gt;
 *         &lt;/element&gt;
 *         &lt;element name="container-mapping"&gt;
 *           &lt;complexType&gt;
 *             &lt;complexContent&gt;
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *                 &lt;sequence&gt;
 *                   &lt;element name="OrderedMap" type="{}containerRef"/&gt;
 *                   &lt;element name="UnorderedMap" type="{}containerRef"/&gt;
 *                   &lt;element name="OrderedMultiMap" type="{}containerRef"/&gt;
 *                   &lt;element name="UnorderedMultiMap" type="{}containerRef"/&gt;
 *                   &lt;element name="OrderedSet" type="{}containerRef"/&gt;
 *                   &lt;element name="UnorderedSet" type="{}containerRef"/&gt;
 *                   &lt;element name="OrderedCollection" type="{}containerRef"/&gt;
 *                   &lt;element name="UnorderedCollection" type="{}containerRef"/&gt;
 *                 &lt;/sequence&gt;
 *               &lt;/restriction&gt;
 *             &lt;/complexContent&gt;
 *           &lt;/complexType&gt;
 *         &lt;/element&gt;
 *       &lt;/sequence&gt;
 *       &lt;attribute name="id" use="required" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "type", "containerMapping" })
@XmlRootElement(name = "type-library")
public class TypeLibrary {

    // A plain string, not an XML ID, so it plays no part in resolving containerref IDREFs. The
    // required flag only affects schema generation; without validation a missing attribute leaves
    // id null.
    @XmlAttribute(required = true)
    protected String id;
    // There is no @XmlElement here, so the element name comes from the field name "type". Renaming
    // the field changes what the XML must contain. Each type element is appended in document
    // order, and zero elements are allowed. The class-level propOrder writes all types before
    // container-mapping, matching the schema sequence, and it must keep naming this field.
    protected List<Type> type;
    // The element name is given explicitly, so renaming this field does not change the XML.
    // propOrder must still be updated to the new field name.
    @XmlElement(name = "container-mapping", required = true)
    protected ContainerMapping containerMapping;

    /**
     * Gets the value of the type property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list
     * will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the type property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getType().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link TypeLibrary.Type }
     * 
     * 
     */
    public List<Type> getType() {
        // The list is created lazily, so this never returns null. The list is live, and edits made
        // to it are marshalled.
        if (this.type == null) {
            this.type = new ArrayList<>();
        }
        return this.type;
    }

    /**
     * Gets the value of the containerMapping property.
     * 
     * @return possible object is {@link ContainerMapping }
     * 
     */
    public ContainerMapping getContainerMapping() {
        // Null when the document has no container-mapping element, because required is not
        // enforced without schema validation.
        return this.containerMapping;
    }

    /**
     * Sets the value of the containerMapping property.
     * 
     * @param value allowed object is {@link ContainerMapping }
     * 
     */
    public void setContainerMapping(ContainerMapping value) {
        // A null value drops the container-mapping element on marshal, and the schema rejects that
        // output.
        this.containerMapping = value;
    }

    /**
     * Gets the value of the id property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getId() {
        return this.id;
    }

    /**
     * Sets the value of the id property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setId(String value) {
        this.id = value;
    }

    /**
     * <p>
     * Java class for anonymous complex type.
     * 
     * <p>
     * The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType&gt;
     *   &lt;complexContent&gt;
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
     *       &lt;sequence&gt;
     *         &lt;element name="OrderedMap" type="{}containerRef"/&gt;
     *         &lt;element name="UnorderedMap" type="{}containerRef"/&gt;
     *         &lt;element name="OrderedMultiMap" type="{}containerRef"/&gt;
     *         &lt;element name="UnorderedMultiMap" type="{}containerRef"/&gt;
     *         &lt;element name="OrderedSet" type="{}containerRef"/&gt;
     *         &lt;element name="UnorderedSet" type="{}containerRef"/&gt;
     *         &lt;element name="OrderedCollection" type="{}containerRef"/&gt;
     *         &lt;element name="UnorderedCollection" type="{}containerRef"/&gt;
     *       &lt;/sequence&gt;
     *     &lt;/restriction&gt;
     *   &lt;/complexContent&gt;
     * &lt;/complexType&gt;
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = { "orderedMap", "unorderedMap", "orderedMultiMap", "unorderedMultiMap", "orderedSet", "unorderedSet",
            "orderedCollection", "unorderedCollection" })
    public static class ContainerMapping {

        // One field per ContainerKind. Each element name equals the matching ContainerKind token,
        // for example "OrderedMap" for ORDERED_MAP. propOrder writes the eight elements in this
        // fixed sequence, and schema validation expects the same order.
        @XmlElement(name = "OrderedMap", required = true)
        protected ContainerRef orderedMap;
        @XmlElement(name = "UnorderedMap", required = true)
        protected ContainerRef unorderedMap;
        @XmlElement(name = "OrderedMultiMap", required = true)
        protected ContainerRef orderedMultiMap;
        @XmlElement(name = "UnorderedMultiMap", required = true)
        protected ContainerRef unorderedMultiMap;
        @XmlElement(name = "OrderedSet", required = true)
        protected ContainerRef orderedSet;
        @XmlElement(name = "UnorderedSet", required = true)
        protected ContainerRef unorderedSet;
        @XmlElement(name = "OrderedCollection", required = true)
        protected ContainerRef orderedCollection;
        @XmlElement(name = "UnorderedCollection", required = true)
        protected ContainerRef unorderedCollection;

        /**
         * Gets the value of the orderedMap property.
         * 
         * @return possible object is {@link ContainerRef }
         * 
         */
        public ContainerRef getOrderedMap() {
            // Like every getter in this class, this returns null when its element is absent from
            // the document.
            return this.orderedMap;
        }

        /**
         * Sets the value of the orderedMap property.
         * 
         * @param value allowed object is {@link ContainerRef }
         * 
         */
        public void setOrderedMap(ContainerRef value) {
            // Like every setter in this class, passing null makes the element disappear on
            // marshal.
            this.orderedMap = value;
        }

        /**
         * Gets the value of the unorderedMap property.
         * 
         * @return possible object is {@link ContainerRef }
         * 
         */
        public ContainerRef getUnorderedMap() {
            return this.unorderedMap;
        }

        /**
         * Sets the value of the unorderedMap property.
         * 
         * @param value allowed object is {@link ContainerRef }
         * 
         */
        public void setUnorderedMap(ContainerRef value) {
            this.unorderedMap = value;
        }

        /**
         * Gets the value of the orderedMultiMap property.
         * 
         * @return possible object is {@link ContainerRef }
         * 
         */
        public ContainerRef getOrderedMultiMap() {
            return this.orderedMultiMap;
        }

        /**
         * Sets the value of the orderedMultiMap property.
         * 
         * @param value allowed object is {@link ContainerRef }
         * 
         */
        public void setOrderedMultiMap(ContainerRef value) {
            this.orderedMultiMap = value;
        }

        /**
         * Gets the value of the unorderedMultiMap property.
         * 
         * @return possible object is {@link ContainerRef }
         * 
         */
        public ContainerRef getUnorderedMultiMap() {
            return this.unorderedMultiMap;
        }

        /**
         * Sets the value of the unorderedMultiMap property.
         * 
         * @param value allowed object is {@link ContainerRef }
         * 
         */
        public void setUnorderedMultiMap(ContainerRef value) {
            this.unorderedMultiMap = value;
        }

        /**
         * Gets the value of the orderedSet property.
         * 
         * @return possible object is {@link ContainerRef }
         * 
         */
        public ContainerRef getOrderedSet() {
            return this.orderedSet;
        }

        /**
         * Sets the value of the orderedSet property.
         * 
         * @param value allowed object is {@link ContainerRef }
         * 
         */
        public void setOrderedSet(ContainerRef value) {
            this.orderedSet = value;
        }

        /**
         * Gets the value of the unorderedSet property.
         * 
         * @return possible object is {@link ContainerRef }
         * 
         */
        public ContainerRef getUnorderedSet() {
            return this.unorderedSet;
        }

        /**
         * Sets the value of the unorderedSet property.
         * 
         * @param value allowed object is {@link ContainerRef }
         * 
         */
        public void setUnorderedSet(ContainerRef value) {
            this.unorderedSet = value;
        }

        /**
         * Gets the value of the orderedCollection property.
         * 
         * @return possible object is {@link ContainerRef }
         * 
         */
        public ContainerRef getOrderedCollection() {
            return this.orderedCollection;
        }

        /**
         * Sets the value of the orderedCollection property.
         * 
         * @param value allowed object is {@link ContainerRef }
         * 
         */
        public void setOrderedCollection(ContainerRef value) {
            this.orderedCollection = value;
        }

        /**
         * Gets the value of the unorderedCollection property.
         * 
         * @return possible object is {@link ContainerRef }
         * 
         */
        public ContainerRef getUnorderedCollection() {
            return this.unorderedCollection;
        }

        /**
         * Sets the value of the unorderedCollection property.
         * 
         * @param value allowed object is {@link ContainerRef }
         * 
         */
        public void setUnorderedCollection(ContainerRef value) {
            this.unorderedCollection = value;
        }

    }

    /**
     * <p>
     * Java class for anonymous complex type.
     * 
     * <p>
     * The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType&gt;
     *   &lt;complexContent&gt;
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
     *       &lt;sequence&gt;
     *         &lt;element name="include" minOccurs="0"&gt;
     *           &lt;complexType&gt;
     *             &lt;complexContent&gt;
     *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
     *                 &lt;attribute name="path" use="required" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
     *               &lt;/restriction&gt;
     *             &lt;/complexContent&gt;
     *           &lt;/complexType&gt;
     *         &lt;/element&gt;
     *         &lt;element name="declaration"&gt;
     *           &lt;complexType&gt;
     *             &lt;simpleContent&gt;
     *               &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema&gt;string"&gt;
     *               &lt;/extension&gt;
     *             &lt;/simpleContent&gt;
     *           &lt;/complexType&gt;
     *         &lt;/element&gt;
     *         &lt;element ref="{}container" minOccurs="0"/&gt;
     *         &lt;element name="decoration"&gt;
     *           &lt;complexType&gt;
     *             &lt;complexContent&gt;
     *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
     *                 &lt;sequence&gt;
     *                   &lt;element name="parameter-passing" type="{}passing"/&gt;
     *                   &lt;element name="return-passing" type="{}passing"/&gt;
     *                   &lt;element name="class-storage" type="{}storage"/&gt;
     *                   &lt;element name="cli-class-storage" type="{}cliStorage"/&gt;
     *                 &lt;/sequence&gt;
     *               &lt;/restriction&gt;
     *             &lt;/complexContent&gt;
     *           &lt;/complexType&gt;
     *         &lt;/element&gt;
     *       &lt;/sequence&gt;
     *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}ID" /&gt;
     *     &lt;/restriction&gt;
     *   &lt;/complexContent&gt;
     * &lt;/complexType&gt;
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = { "include", "declaration", "container", "decoration" })
    public static class Type {

        // This is the XML ID that containerref elements point at, and JAXB allows @XmlID only on a
        // String property. On unmarshal, CollapsedStringAdapter trims the value and shrinks each
        // inner run of whitespace to one space, so "  my   type " is stored as "my type". As an
        // XML Schema ID, the value must be unique within one document.
        @XmlAttribute(required = true)
        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
        @XmlID
        @XmlSchemaType(name = "ID")
        protected String name;
        // Optional, and null when the type element has no include child. propOrder writes include,
        // declaration, container and decoration in that order, matching the schema sequence.
        protected Include include;
        // Required by the schema but, like every required flag here, not enforced on unmarshal
        // without validation.
        @XmlElement(required = true)
        protected Declaration declaration;
        // The element name defaults to the field name "container". Non-null only when the type
        // element carries a container child.
        protected ContainerDeclaration container;
        // Required by the schema, with the same caveat as declaration: without validation an
        // absent element leaves this null.
        @XmlElement(required = true)
        protected Decoration decoration;

        /**
         * Gets the value of the include property.
         * 
         * @return possible object is {@link Include }
         * 
         */
        public Include getInclude() {
            // Null when there is no include element, so check before calling getPath.
            return this.include;
        }

        /**
         * Sets the value of the include property.
         * 
         * @param value allowed object is {@link Include }
         * 
         */
        public void setInclude(Include value) {
            this.include = value;
        }

        /**
         * Gets the value of the declaration property.
         * 
         * @return possible object is {@link Declaration }
         * 
         */
        public Declaration getDeclaration() {
            return this.declaration;
        }

        /**
         * Sets the value of the declaration property.
         * 
         * @param value allowed object is {@link Declaration }
         * 
         */
        public void setDeclaration(Declaration value) {
            this.declaration = value;
        }

        /**
         * Gets the value of the container property.
         * 
         * @return possible object is {@link ContainerDeclaration }
         * 
         */
        public ContainerDeclaration getContainer() {
            return this.container;
        }

        /**
         * Sets the value of the container property.
         * 
         * @param value allowed object is {@link ContainerDeclaration }
         * 
         */
        public void setContainer(ContainerDeclaration value) {
            this.container = value;
        }

        /**
         * Gets the value of the decoration property.
         * 
         * @return possible object is {@link Decoration }
         * 
         */
        public Decoration getDecoration() {
            // Null when the decoration element is absent, so its four enum values cannot be
            // reached without a check.
            return this.decoration;
        }

        /**
         * Sets the value of the decoration property.
         * 
         * @param value allowed object is {@link Decoration }
         * 
         */
        public void setDecoration(Decoration value) {
            this.decoration = value;
        }

        /**
         * Gets the value of the name property.
         * 
         * @return possible object is {@link String }
         * 
         */
        public String getName() {
            // Returns the collapsed form read from the document, or exactly what setName last
            // stored.
            return this.name;
        }

        /**
         * Sets the value of the name property.
         * 
         * @param value allowed object is {@link String }
         * 
         */
        public void setName(String value) {
            // The adapter collapses whitespace only on unmarshal; its marshal side passes the text
            // through. A name set here with extra spaces is written unchanged and reads back
            // collapsed.
            this.name = value;
        }

        /**
         * <p>
         * Java class for anonymous complex type.
         * 
         * <p>
         * The following schema fragment specifies the expected content contained within this class.
         * 
         * <pre>
         * &lt;complexType&gt;
         *   &lt;simpleContent&gt;
         *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema&gt;string"&gt;
         *     &lt;/extension&gt;
         *   &lt;/simpleContent&gt;
         * &lt;/complexType&gt;
         * </pre>
         * 
         * 
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = { "value" })
        public static class Declaration {

            // Text content of the declaration element. No adapter is attached, so leading and
            // trailing whitespace are kept, unlike Type.name.
            @XmlValue
            protected String value;

            /**
             * Gets the value of the value property.
             * 
             * @return possible object is {@link String }
             * 
             */
            public String getValue() {
                return this.value;
            }

            /**
             * Sets the value of the value property.
             * 
             * @param value allowed object is {@link String }
             * 
             */
            public void setValue(String value) {
                this.value = value;
            }

        }

        /**
         * <p>
         * Java class for anonymous complex type.
         * 
         * <p>
         * The following schema fragment specifies the expected content contained within this class.
         * 
         * <pre>
         * &lt;complexType&gt;
         *   &lt;complexContent&gt;
         *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
         *       &lt;sequence&gt;
         *         &lt;element name="parameter-passing" type="{}passing"/&gt;
         *         &lt;element name="return-passing" type="{}passing"/&gt;
         *         &lt;element name="class-storage" type="{}storage"/&gt;
         *         &lt;element name="cli-class-storage" type="{}cliStorage"/&gt;
         *       &lt;/sequence&gt;
         *     &lt;/restriction&gt;
         *   &lt;/complexContent&gt;
         * &lt;/complexType&gt;
         * </pre>
         * 
         * 
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = { "parameterPassing", "returnPassing", "classStorage", "cliClassStorage" })
        public static class Decoration {

            // These four fields carry no required flag, so each is null when its element is
            // absent. Each enum is read by exact constant name, so the element text must match it
            // character for character.
            @XmlElement(name = "parameter-passing")
            protected Passing parameterPassing;
            @XmlElement(name = "return-passing")
            protected Passing returnPassing;
            @XmlElement(name = "class-storage")
            protected Storage classStorage;
            // Uses CliStorage, which adds CLIPTR to the PTR and REF that Storage offers for
            // classStorage.
            @XmlElement(name = "cli-class-storage")
            protected CliStorage cliClassStorage;

            /**
             * Gets the value of the parameterPassing property.
             * 
             * @return possible object is {@link Passing }
             * 
             */
            public Passing getParameterPassing() {
                return this.parameterPassing;
            }

            /**
             * Sets the value of the parameterPassing property.
             * 
             * @param value allowed object is {@link Passing }
             * 
             */
            public void setParameterPassing(Passing value) {
                this.parameterPassing = value;
            }

            /**
             * Gets the value of the returnPassing property.
             * 
             * @return possible object is {@link Passing }
             * 
             */
            public Passing getReturnPassing() {
                return this.returnPassing;
            }

            /**
             * Sets the value of the returnPassing property.
             * 
             * @param value allowed object is {@link Passing }
             * 
             */
            public void setReturnPassing(Passing value) {
                this.returnPassing = value;
            }

            /**
             * Gets the value of the classStorage property.
             * 
             * @return possible object is {@link Storage }
             * 
             */
            public Storage getClassStorage() {
                return this.classStorage;
            }

            /**
             * Sets the value of the classStorage property.
             * 
             * @param value allowed object is {@link Storage }
             * 
             */
            public void setClassStorage(Storage value) {
                this.classStorage = value;
            }

            /**
             * Gets the value of the cliClassStorage property.
             * 
             * @return possible object is {@link CliStorage }
             * 
             */
            public CliStorage getCliClassStorage() {
                return this.cliClassStorage;
            }

            /**
             * Sets the value of the cliClassStorage property.
             * 
             * @param value allowed object is {@link CliStorage }
             * 
             */
            public void setCliClassStorage(CliStorage value) {
                this.cliClassStorage = value;
            }

        }

        /**
         * <p>
         * Java class for anonymous complex type.
         * 
         * <p>
         * The following schema fragment specifies the expected content contained within this class.
         * 
         * <pre>
         * &lt;complexType&gt;
         *   &lt;complexContent&gt;
         *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
         *       &lt;attribute name="path" use="required" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
         *     &lt;/restriction&gt;
         *   &lt;/complexContent&gt;
         * &lt;/complexType&gt;
         * </pre>
         * 
         * 
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class Include {

            /**
             * The path text is kept exactly as written, with no whitespace collapsing. Without
             * validation a missing attribute leaves it null.
             */
            @XmlAttribute(required = true)
            protected String path;

            /**
             * Gets the value of the path property.
             * 
             * @return possible object is {@link String }
             * 
             */
            public String getPath() {
                return this.path;
            }

            /**
             * Sets the value of the path property.
             * 
             * @param value allowed object is {@link String }
             * 
             */
            public void setPath(String value) {
                this.path = value;
            }

        }

    }

}
