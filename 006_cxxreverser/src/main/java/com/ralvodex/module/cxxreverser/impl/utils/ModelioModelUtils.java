package com.ralvodex.module.cxxreverser.impl.utils;

import com.ralvodex.module.cxxreverser.impl.CxxReverserModule;

import org.eclipse.emf.common.util.EList;
import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.IUmlModel;
import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Note;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.infrastructure.TaggedValue;

/**
 * Some utility methods to handle Modelio elements.
 */
public abstract class ModelioModelUtils {

    /**
     * Retrieve the first note that matches the given name
     * @param element the element from which the note is searched
     * @param noteName the name of the searched note
     * @return the first note in {@code element} that matches {@code noteName} or {@code null} if no such note is found.
     */
    public static Note getFirstNote(ModelElement element, String noteName) {
        Note note = null;
        EList<Note> descriptor = element.getDescriptor();
        for (int i = 0; i < descriptor.size(); i++) {
            Note localNote = descriptor.get(i);
            // Notes without a model are skipped. A null noteName makes contentEquals throw, even
            // on an empty descriptor list.
            if (localNote.getModel() != null && localNote.getModel().getName().contentEquals(noteName)) {
                note = localNote;
                // The first match wins, and later notes with the same model name are ignored.
                break;
            }
        }
        return note;
    }

    /**
     * Retrieve the first tag value that matches the given name
     * @param element the element from which the tag value is searched
     * @param tagName the name of the searched tag value
     * @return the first tag value in {@code element} that matches {@code tagName} or {@code null} if no such tag value is found.
     */
    public static TaggedValue getFirstTaggedValue(ModelElement element, String tagName) {
        TaggedValue tag = null;
        EList<TaggedValue> tags = element.getTag();
        for (int i = 0; i < tags.size(); i++) {
            TaggedValue localTag = tags.get(i);
            TagType type = localTag.getDefinition();
            // Tags without a definition are skipped. A null tagName makes contentEquals throw.
            if (type != null && type.getName().contentEquals(tagName)) {
                tag = localTag;
                break;
            }
        }
        return tag;
    }

    /**
     * Sets the value of the first tag matching 'tagName' for a given element.
     * If tag does not exists it is created.
     * 
     * There should only be one actual parameter for the tag, if this is not
     * the case the first actual param gets 'value' and all the others are deleted.
     * @param element the element holding the tag
     * @param moduleName name of the module
     * @param tagName name of the tag
     * @param value the value of the tag
     */
    public static void setFirstValueOfTag(ModelElement element, String moduleName, String tagName, String value) {
        // Get the model pointer
        IModelingSession session = CxxReverserModule
                .getInstance().getModuleContext().getModelingSession();
        IUmlModel model = session.getModel();
        

        // Get the tagged value if already exists
        TaggedValue tag = ModelioModelUtils.getFirstTaggedValue(element, tagName);
        if (tag == null) {
            try {
                // The lookup goes by moduleName and tagName together, and getFirstTaggedValue
                // matches by tag name only.
                tag = model.createTaggedValue(moduleName, tagName, element);
            } catch (ExtensionNotFoundException e) {
                CxxReverserModule
                .getInstance().getModuleContext().getLogService().error(e.getMessage());
                // On a missing extension the error is only logged and the element is left without
                // the tag. No exception reaches the caller.
                return;
            }
        }

        // Create the first actual param if there is none, otherwise update its value
        if (tag.getActual().size() == 0) {
            model.createTagParameter(value, tag);
        } else {
            // Only the first parameter is overwritten here. Any extra ones are removed below.
            tag.getActual().get(0).setValue(value);
        }

        // Delete all actual params except the first one (to be sure there is only one param)
        int nb = tag.getActual().size();
        // Walks downward and stops before index 0, so the value just written survives. Going
        // downward also keeps the remaining lower indices valid if each deletion shrinks the list.
        for (int i = nb - 1; i > 0; i--) {
            tag.getActual().get(i).delete();
        }
    }
}
