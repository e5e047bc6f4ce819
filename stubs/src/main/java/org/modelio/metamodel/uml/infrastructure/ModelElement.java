// Stand-in for the host metamodel (metaclass ModelElement); instances come from org.modelio.host.ModelObject,
// which also carries out the stereotype, tag, note and property members below.
package org.modelio.metamodel.uml.infrastructure;

import java.util.List;
import org.eclipse.emf.common.util.EList;
import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;

public interface ModelElement extends Element {
    /** The qualified name of the metaclass. */
    String MQNAME = "Infrastructure.ModelElement";

    void setName(String name);

    EList<Stereotype> getExtension();

    /** The diagrams whose origin the element is. */
    EList<org.modelio.metamodel.diagrams.AbstractDiagram> getProduct();

    EList<TaggedValue> getTag();

    EList<Note> getDescriptor();

    /** Host stand-in: the documents attached to the element. */
    EList<Document> getAttachedDocument();

    /** The documents of that metaclass attached to the element. */
    default <T extends org.modelio.vcore.smkernel.mapi.MObject> List<T> getAttached(Class<T> metaclass) {
        List<T> res = new java.util.ArrayList<>();
        for (Document d : getAttachedDocument()) {
            if (metaclass.isInstance(d)) {
                res.add(metaclass.cast(d));
            }
        }
        return res;
    }

    EList<Dependency> getDependsOnDependency();

    EList<Dependency> getImpactedDependency();

    EList<Constraint> getConstraintDefinition();

    /** The matrices the element owns. */
    EList<org.modelio.metamodel.uml.infrastructure.matrix.MatrixDefinition> getMatrix();

    void addStereotype(String moduleName, String stereotypeName) throws ExtensionNotFoundException;

    boolean isStereotyped(String moduleName, String stereotypeName);

    boolean isStereotyped(Stereotype stereotype);

    void removeStereotypes(String moduleName, String stereotypeName);

    String getTagValue(String moduleName, String tagTypeName);

    String getTagValue(TagType tagType);

    /** The value of a module's tag type, the stereotype that defines it named too. */
    default String getTagValue(String moduleName, String stereotypeName, String tagTypeName) {
        return getTagValue(moduleName, tagTypeName);
    }

    List<String> getTagValues(String moduleName, String tagTypeName);

    List<String> getTagValues(TagType tagType);

    void putTagValue(String moduleName, String tagTypeName, String value) throws ExtensionNotFoundException;

    void putTagValue(TagType tagType, String value);

    void putTagValues(String moduleName, String tagTypeName, List<String> values) throws ExtensionNotFoundException;

    void putTagValues(TagType tagType, List<String> values);

    boolean isTagged(String moduleName, String tagTypeName);

    boolean isTagged(TagType tagType);

    /** (module, stereotype or metaclass, tag type): the tag type is found by module and name. */
    boolean isTagged(String moduleName, String stereotypeName, String tagTypeName);

    void removeTags(String moduleName, String stereotypeName, String tagTypeName);

    void putTagValue(String moduleName, String stereotypeName, String tagTypeName, String value) throws ExtensionNotFoundException;

    void removeTags(String moduleName, String tagTypeName);

    void removeTags(TagType tagType);

    TaggedValue getTag(String moduleName, String tagTypeName);

    TaggedValue getTag(TagType tagType);

    String getNoteContent(String moduleName, String noteTypeName);

    String getNoteContent(NoteType noteType);

    void putNoteContent(String moduleName, String noteTypeName, String content) throws ExtensionNotFoundException;

    void putNoteContent(NoteType noteType, String content);

    Note getNote(String moduleName, String noteTypeName);

    Note getNote(NoteType noteType);

    void removeNotes(String moduleName, String noteTypeName);

    String getNoteContent(String moduleName, String metaclassName, String noteTypeName);

    void putNoteContent(String moduleName, String metaclassName, String noteTypeName, String content) throws ExtensionNotFoundException;

    EList<org.modelio.metamodel.uml.infrastructure.properties.PropertyTable> getProperties();

    /** The element's property table of that name, or null. */
    default org.modelio.metamodel.uml.infrastructure.properties.PropertyTable getProperties(String name) {
        for (org.modelio.metamodel.uml.infrastructure.properties.PropertyTable t : getProperties()) {
            if (name.equals(t.getName())) {
                return t;
            }
        }
        return null;
    }

    default <T extends Dependency> List<T> getImpactedDependency(Class<T> metaclass) {
        List<T> res = new java.util.ArrayList<>();
        getImpactedDependency().stream().filter(metaclass::isInstance).forEach(d -> res.add(metaclass.cast(d)));
        return res;
    }

    /** The stereotype of that module and name that the element carries, itself or as the parent of one it carries, or null. */
    default Stereotype getStereotype(String moduleName, String stereotypeName) {
        for (Stereotype e : getExtension()) {
            for (Stereotype s = e; s != null; s = s.getParent()) {
                if (stereotypeName.equals(s.getName()) && (s.getModule() == null || moduleName.equals(s.getModule().getName()))) {
                    return s;
                }
            }
        }
        return null;
    }

    String getProperty(String moduleName, String stereotypeName, String propertyName);

    void setProperty(String moduleName, String stereotypeName, String propertyName, String value);

    String getProperty(Stereotype stereotype, String propertyName);

    /** A property of the property table (by uuid) that a profile defines for the element's metaclass. */
    String getProperty(String tableId, String propertyName);

    void setProperty(String tableId, String propertyName, String value);

    void setProperty(Stereotype stereotype, String propertyName, String value);

    /** A property of the element itself, outside any stereotype (host: its local property table). */
    String getLocalProperty(String name);

    void setLocalProperty(String name, String value);

    /** The diagrams that this element produces, of that metaclass. */
    default <T extends org.modelio.metamodel.diagrams.AbstractDiagram> java.util.List<T> getProduct(Class<T> metaclass) {
        java.util.List<T> res = new java.util.ArrayList<>();
        getProduct().stream().filter(metaclass::isInstance).forEach(d -> res.add(metaclass.cast(d)));
        return res;
    }

    /** The element's local property table (the host keeps tool data there), or null. */
    org.modelio.metamodel.uml.infrastructure.properties.LocalPropertyTable getLocalProperties();

    void setLocalProperties(org.modelio.metamodel.uml.infrastructure.properties.LocalPropertyTable value);
}
