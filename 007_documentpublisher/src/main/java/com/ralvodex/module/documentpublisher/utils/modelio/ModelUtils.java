package com.ralvodex.module.documentpublisher.utils.modelio;

import com.ralvodex.module.documentpublisher.api.documentpublisher.standard.artifact.DocumentPublisherDocument;
import com.ralvodex.module.documentpublisher.core.api.rt.DocumentFormat;
import com.ralvodex.module.documentpublisher.core.api.rt.ITemplate;
import com.ralvodex.module.documentpublisher.core.utils.ResourcesManager;
import com.ralvodex.module.documentpublisher.i18n.I18nMessageService;
import com.ralvodex.module.documentpublisher.impl.DocumentPublisherModule;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.modelio.model.IUmlModel;
import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.Element;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Note;
import org.modelio.metamodel.uml.infrastructure.NoteType;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagParameter;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.infrastructure.TaggedValue;
import org.modelio.metamodel.uml.infrastructure.UmlModelElement;
import org.modelio.metamodel.uml.statik.Artifact;
import org.modelio.metamodel.uml.statik.Manifestation;

/**
 * Utility function for MDA model elements management.
 */
public abstract class ModelUtils {
    public static final String DEPLOYMENT_DIAGRAM_STEREOTYPE = "deployment";

    /**
     * Gets the file name for an artifact. The string is a simple path.
     * <ul>
     * <li>if the target dir is not defined it returns an empty string.
     * <li>if the name is not defined it returns an empty string.
     * </ul>
     * 
     * @param selected
     *            the artifact
     * @return the absolute path
     */
    public static String getFileName(Artifact selected) {
        return getFileToGenerate(selected, ITemplate.GenerationMode.MASTER);
    }

    /**
     * Gets the file name for the given artifact. The string is a simple path, with extensions.
     * <ul>
     * <li>if the artifact is an embedded document and the mode is not master, it uses its owner's file.
     * <li>if the target dir is not defined it returns an empty string.
     * <li>if the name is not defined it returns an empty string.
     * </ul>
     * 
     * @param selected
     *            the artifact.
     * @param mode
     *            the generation mode.
     * @return the generated file name.
     */
    public static String getFileToGenerate(Artifact selected, ITemplate.GenerationMode mode) {
        String ret = "";
        // In any mode other than MASTER, an embedded document takes its file from its owner
        // artifact. This climbs through nested embedded artifacts until it reaches one that is not
        // embedded.
        if (mode != ITemplate.GenerationMode.MASTER && isEmbeddedDocument(selected)) {
            ret = getFileToGenerate((Artifact) selected.getOwner(), mode);
        } else {
            String targetDir = getFirstValueOfTag(selected, DocumentPublisherDocument.MdaTypes.DOCUMENTPUBLISHER_TARGETDIR_TAGTYPE_ELT);
            String fileName = getFirstValueOfTag(selected, DocumentPublisherDocument.MdaTypes.DOCUMENTPUBLISHER_NAME_TAGTYPE_ELT);
            String format = getFirstValueOfTag(selected, DocumentPublisherDocument.MdaTypes.DOCUMENTPUBLISHER_TARGETFILE_TAGTYPE_ELT);
            // All three tags must be non-empty, otherwise the result is "". The format value must
            // be the exact name of a DocumentFormat constant, because valueOf throws
            // IllegalArgumentException for any other text.
            if (!targetDir.isEmpty() && !fileName.isEmpty() && !format.isEmpty()) {
                DocumentFormat docFormat = DocumentFormat.valueOf(format);
                // Example: target dir "out" and name "doc" give "out" + separator + "doc" followed
                // by the format's extension.
                ret = targetDir + File.separator + fileName + docFormat.getFormatExtension();
            }
        }
        // expand
        if (ret != null && ret.length() > 0) {
            // Macros are expanded only after the path is assembled. A result taken from an owner
            // was already expanded in the recursive call and is expanded again here.
            ret = ResourcesManager.getInstance().expandMacros(ret, null);
        }
        return ret;
    }

    /**
     * Gets the first note of a model element.
     * 
     * @param element
     *            : the element
     * @param noteType
     *            : a specific note type. If it is null, only notes without a note type match.
     * @return the found note, or null if nothing matches the note type.
     */
    public static Note getFirstNote(ModelElement element, NoteType noteType) {
        Note note = null;
        List<Note> notes = element.getDescriptor();
        for (int i = 0; i < notes.size(); i++) {
            Note localNote = notes.get(i);
            NoteType type = localNote.getModel();

            // Objects.equals lets a null noteType match only notes whose model is null.
            if (Objects.equals(type, noteType)) {
                note = localNote;
                break;
            }
        }
        return note;
    }

    /**
     * Gets the content of the first note of a specific type of a model element.
     * 
     * @param element
     *            : a model element
     * @param noteType
     *            : a note type
     * @return the note content or an empty string if no note matches.
     */
    public static String getFirstNoteContent(ModelElement element, NoteType noteType) {
        Note n = getFirstNote(element, noteType);
        if (n == null) {
            // A missing note gives "", never null, so the result can be used without a null check.
            return "";
        }
        return n.getContent();
    }

    /**
     * Gets the first tagged value of a model element.
     * 
     * @param element
     *            the element
     * @param tagType
     *            a specific tag type. If it is null, only tags without a tag type match.
     * @return the found tag or null
     */
    public static TaggedValue getFirstTaggedValue(ModelElement element, TagType tagType) {
        TaggedValue tag = null;
        List<TaggedValue> tags = element.getTag();
        for (int i = 0; i < tags.size(); i++) {
            TaggedValue localTag = tags.get(i);
            TagType tagDefinition = localTag.getDefinition();

            // Objects.equals lets a null tagType match only tags whose definition is null.
            if (Objects.equals(tagDefinition, tagType)) {
                tag = localTag;
                break;
            }
        }
        return tag;
    }

    /**
     * Gets the first value of the first tag of a model element.
     * 
     * @param element
     *            : the element
     * @param tagType
     *            : a specific tag type. If it is null, only tags without a tag type match.
     * @return the found value or an empty string
     */
    public static String getFirstValueOfTag(ModelElement element, TagType tagType) {
        TaggedValue tag = getFirstTaggedValue(element, tagType);
        String value;
        // "" is returned both when the tag is absent and when it has no parameters, so callers
        // cannot tell these cases apart.
        if (tag != null && !tag.getActual().isEmpty()) {
            value = tag.getActual().get(0).getValue();
        } else {
            value = "";
        }
        return value;
    }

    /**
     * Gets the value of all parameters of the last tag of the specified name.
     * 
     * @param element
     *            : the element
     * @param tagName
     *            : the tag name
     * @return the list of parameters values of the found tag or null
     */
    public static List<String> getParametersOfTag(ModelElement element, String tagName) {
        List<TaggedValue> tags = element.getTag();
        List<String> parameters = null;
        // There is no break, so when several tags share the name, the last one wins. The method
        // returns null when no tag matches and an empty list when the matching tag has no
        // parameters. Tags without a definition are skipped.
        for (TaggedValue tag : tags) {
            TagType tagDefinition = tag.getDefinition();
            if (tagDefinition != null && tagDefinition.getName().contentEquals(tagName)) {
                parameters = new ArrayList<>(tag.getActual().size());
                for (TagParameter parameter : tag.getActual()) {
                    parameters.add(parameter.getValue());
                }

            }
        }
        return parameters;
    }

    /**
     * Gets the target directory for an artifact.
     * 
     * @param selected
     *            : the selected artifact
     * @return the absolute path for the target dir
     */
    public static String getTargetDir(Artifact selected, ITemplate.GenerationMode mode) {
        String ret = "";
        if (mode != ITemplate.GenerationMode.MASTER && isEmbeddedDocument(selected)) {
            // An embedded document in a non-MASTER mode uses its owner's target dir, with the same
            // recursion and double expansion as getFileToGenerate.
            ret = getTargetDir((Artifact) selected.getOwner(), mode);
        } else {
            ret = getFirstValueOfTag(selected, DocumentPublisherDocument.MdaTypes.DOCUMENTPUBLISHER_TARGETDIR_TAGTYPE_ELT);
        }
        // expand
        if (ret != null && ret.length() > 0) {
            ret = ResourcesManager.getInstance().expandMacros(ret, null);
        }
        return ret;
    }

    /**
     * Gets the target directory for an artifact.
     * 
     * @param selected
     *            : the selected artifact
     * @return the absolute path for the target dir
     */
    public static String getTargetDir(Artifact selected) {
        return getTargetDir(selected, ITemplate.GenerationMode.MASTER);
    }

    /**
     * Determines if selected artifact is an embedded document.
     * 
     * @param selected
     *            an artifact
     * @return true if the artifact is an embedded document.
     */
    public static boolean isEmbeddedDocument(Artifact selected) {
        // Both conditions are required. An artifact owned by another artifact without the
        // stereotype, or a stereotyped top-level one, is not embedded.
        return (selected.getOwner() instanceof Artifact && selected.isStereotyped(DocumentPublisherDocument.MdaTypes.STEREOTYPE_ELT));
    }

    /**
     * Sets elements as embedded document.
     * 
     * @param source
     *            : the artifact that owns the document.
     * @param embedded
     *            : a list artifacts that are considered as embedded document.
     */
    public static void setEmbedded(Artifact source, List<Artifact> embedded) {
        IModelingSession session = DocumentPublisherModule.getInstance().getModuleContext().getModelingSession();

        try (ITransaction transaction = session.createTransaction(I18nMessageService.getString("documentPublisher.transaction.setEmbedded"))) {
            for (Artifact artifact : embedded) {
                // Changing the owner alone does not make an artifact embedded; isEmbeddedDocument
                // also requires the stereotype.
                artifact.setOwner(source);
            }
            transaction.commit();
        } catch (Exception e) {
            // On failure the error is only logged and commit is skipped.
            DocumentPublisherModule.getInstance().getModuleContext().getLogService().error(e);
        }
    }

    /**
     * Sets the first value of a note.
     *
     * @param element
     *            the element
     * @param noteType
     *            the properties of the note
     * @param value
     *            the new value
     */
    public static void setFirstValueOfNote(ModelElement element, NoteType noteType, String value) {
        IModelingSession session = DocumentPublisherModule.getInstance().getModuleContext().getModelingSession();
        IUmlModel model = session.getModel();

        try (ITransaction transaction = session.createTransaction(
                I18nMessageService.getString("documentPublisher.transaction.setFirstValueOfNote"))) {
            Note note = getFirstNote(element, noteType);
            // the note does not exists yet
            if (note == null) {
                // we create it
                try {
                    // If creation fails, the error is logged and the transaction still commits
                    // with no note.
                    note = model.createNote(noteType, element, value);
                } catch (Exception e) {
                    DocumentPublisherModule.getInstance().getModuleContext().getLogService().error(I18nMessageService
                            .getString("documentPublisher.error.createNote"));
                    DocumentPublisherModule.getInstance().getModuleContext().getLogService().error(e);
                }
            } else {
                // set the existing note value
                note.setContent(value);
            }
            transaction.commit();
        } catch (Exception e) {
            DocumentPublisherModule.getInstance().getModuleContext().getLogService().error(e);
        }
    }

    /**
     * Sets the first value of a tag.
     * 
     * @param element
     *            the element
     * @param tagType
     *            the type of tags
     * @param value
     *            the new tag value
     */
    public static void setFirstValueOfTag(ModelElement element, TagType tagType, String value) {
        IModelingSession session = DocumentPublisherModule.getInstance().getModuleContext().getModelingSession();
        IUmlModel model = session.getModel();
        try {
            try (ITransaction transaction = session.createTransaction(I18nMessageService
                    .getString("documentPublisher.transaction.setFirstValueOfTag"))) {
                TaggedValue tag = getFirstTaggedValue(element, tagType);
                // the tag does not already exists
                if (tag == null) {
                    // we create it
                    try {
                        tag = model.createTaggedValue(tagType, element);

                    } catch (Exception e) {
                        DocumentPublisherModule.getInstance().getModuleContext().getLogService().error(I18nMessageService
                                .getString("documentPublisher.error.createTag"));
                        DocumentPublisherModule.getInstance().getModuleContext().getLogService().error(e);
                        // Without a tag there is nothing to set, so the change is rolled back and
                        // the method returns before commit.
                        transaction.rollback();
                        return;
                    }
                }
                // We set the value of its first parameter
                if (tag.getActual().isEmpty()) {
                    model.createTagParameter(value, tag);
                } else {
                    tag.getActual().get(0).setValue(value);
                }
                // remove other parameters
                int nb = tag.getActual().size();
                // Parameters are removed from the last index down to 1, so earlier indices stay
                // valid and only the first parameter, just set above, survives. Example: with nb =
                // 3, index 2 is removed and then index 1.
                for (int i = (nb - 1); i > 0; --i) {
                    tag.getActual().remove(tag.getActual().get(i));
                }
                transaction.commit();
            }
        } catch (Exception e) {
            DocumentPublisherModule.getInstance().getModuleContext().getLogService().error(e);
        }
    }

    /**
     * Sets the elements that are manifested by an artifact.
     * 
     * @param source
     *            : the artifact that owns the manifested elements
     * @param manifestedElements
     *            : the list of elements that should be set as manifested by the artifact
     */
    public static void setManifestations(Artifact source, List<ModelElement> manifestedElements) {
        IModelingSession session = DocumentPublisherModule.getInstance().getModuleContext().getModelingSession();
        IUmlModel model = session.getModel();
        try (ITransaction transaction = session.createTransaction(
                I18nMessageService.getString("documentPublisher.transaction.setManifestations"))) {
            // The set drops duplicate entries from the input, so each requested element gets at
            // most one dependency.
            Set<Element> toManifest = new HashSet<>(manifestedElements);
            // Every Manifestation link is deleted, whatever its target; manifestations are
            // rewritten below as stereotyped dependencies only. The list is copied first because
            // delete() shrinks the live getUtilized() list during the loop.
            for (Manifestation manifestation : new ArrayList<>(source.getUtilized())) {
                manifestation.delete();
            }

            // The stereotype is looked up by a fixed identifier that must match the one in
            // getManifested. Only dependencies carrying it are treated as manifestations, so a
            // change here without the other breaks the round trip between the two methods.
            Stereotype manifStereotype = session.findElementById(Stereotype.class, "d5bccf8e-79b3-48df-8c79-09200aa52d19");
            // This is a copied list for the same reason: dep.delete() removes entries from
            // getDependsOnDependency().
            for (Dependency dep : new ArrayList<>(source.getDependsOnDependency())) {
                if (dep.getExtension().contains(manifStereotype)) {
                    ModelElement me = dep.getDependsOn();
                    // A target that is already linked is dropped from the set so that no second
                    // dependency is created for it. A stereotyped dependency whose target is not
                    // requested is deleted.
                    if (toManifest.contains(me)) {
                        toManifest.remove(me);
                    } else {
                        dep.delete();
                    }
                }
            }
            for (Element e : toManifest) {
                // The cast holds because the set was filled only from the List<ModelElement>
                // argument.
                model.createDependency(source, (ModelElement) e, manifStereotype);
            }
            transaction.commit();
        } catch (Exception e) {
            DocumentPublisherModule.getInstance().getModuleContext().getLogService().error(e);
        }
    }

    /**
     * Sets a tag given its definition.
     *
     * @param element
     *            : the element that owns the tag
     * @param tagType
     *            : the type of tag to set
     * @param value
     *            : the value to set
     */
    public static void setTag(ModelElement element, TagType tagType, boolean value) {
        IModelingSession session = DocumentPublisherModule.getInstance().getModuleContext().getModelingSession();
        IUmlModel model = session.getModel();

        try (ITransaction transaction = session.createTransaction(I18nMessageService.getString("documentPublisher.transaction.setTag"))) {
            TaggedValue tag = getFirstTaggedValue(element, tagType);
            if (value) {
                if (tag == null) {
                    // we create a tag with this definition
                    try {
                        // If creation fails, the error is logged and the transaction is still
                        // committed without the tag.
                        tag = model.createTaggedValue(tagType, element);
                    } catch (Exception e) {
                        DocumentPublisherModule.getInstance().getModuleContext().getLogService()
                                .error(I18nMessageService.getString("documentPublisher.error.createTag"));
                        DocumentPublisherModule.getInstance().getModuleContext().getLogService().error(e);
                    }
                }
            } else {
                // we remove such tag if it exists
                while (tag != null) {
                    tag.delete();
                    tag = getFirstTaggedValue(element, tagType);
                }
            }
            transaction.commit();
        } catch (Exception e) {
            DocumentPublisherModule.getInstance().getModuleContext().getLogService().error(e);
        }
    }

    /**
     * Sets a note content.
     * 
     * @param element
     *            the modelElement
     * @param moduleName
     *            the name of the module that defines the note type.
     * @param type
     *            the note type (metaclass name)
     * @param noteIndex
     *            the index of the element(a note can have multiple instances).
     * @param content
     *            the new content
     */
    public static void setNoteContent(ModelElement element, String moduleName, String type, int noteIndex, String content) {
        // find the last note index
        int foundNotes = -1;
        List<Note> notes = element.getDescriptor();
        for (int i = 0; i < notes.size(); i++) {
            Note localNote = notes.get(i);
            NoteType model = localNote.getModel();
            // Notes are matched on the note type name alone; moduleName is used only when creating
            // new notes.
            if (model != null && model.getName().contentEquals(type)) {
                foundNotes++;
                // is it the right matching index?
                if (foundNotes == noteIndex) {
                    // yes, we can assign it and return.
                    localNote.setContent(content);
                    return;
                }
            }
        }
        // we have not found a match
        try {
            // foundNotes now equals the number of matching notes minus one, because it starts at
            // -1. Example: with 2 matching notes and noteIndex = 4, foundNotes is 1, so three
            // empty notes are created (positions 2, 3 and 4) and only the last gets the content. A
            // negative noteIndex never matches and creates nothing.
            if (foundNotes < noteIndex) {
                // we need to create several notes, taking care of this.
                Note newNote = null;
                IUmlModel factory = DocumentPublisherModule.getInstance().getModuleContext().getModelingSession().getModel();
                while (foundNotes < noteIndex) {
                    foundNotes++;
                    try {
                        // create the note with an empty content
                        newNote = factory.createNote(moduleName, type, element, "");
                    } catch (Exception e) {
                        DocumentPublisherModule.getInstance().getModuleContext().getLogService().error(e);
                    }
                }
                if (newNote != null) {
                    // assign the requested content to the last note.
                    newNote.setContent(content);
                }
            }
        } catch (Exception e) {
            DocumentPublisherModule.getInstance().getModuleContext().getLogService()
                    .error(I18nMessageService.getString("documentPublisher.error.createNote", type));
            DocumentPublisherModule.getInstance().getModuleContext().getLogService().error(e);
        }
    }

    /**
     * Gets a specific note content.
     * 
     * @param element
     *            the modelElement to search for.
     * @param type
     *            the note type (metaclass name)
     * @param noteIndex
     *            the index of the element (a note can have multiple instances). First is 0.
     * @return the note content
     */
    public static String getNoteContent(ModelElement element, String type, int noteIndex) {
        // Indices are 0-based among notes whose type name matches. A negative index or one past
        // the last match returns "".
        int foundNotes = -1;
        Note note = null;
        List<Note> notes = element.getDescriptor();
        for (int i = 0; i < notes.size(); i++) {
            Note localNote = notes.get(i);
            NoteType model = localNote.getModel();
            if (model != null && model.getName().contentEquals(type)) {
                foundNotes++;
                // is it the right matching index?
                if (foundNotes == noteIndex) {
                    // yes, we can return its content.
                    note = localNote;
                    break;
                }
            }
        }
        return (note == null) ? "" : note.getContent();
    }

    /**
     * Gets the elements manifested by an artifact.
     * 
     * @param source
     *            : the artifact
     * @return a list of model elements
     */
    public static List<ModelElement> getManifested(Artifact source) {

        List<ModelElement> elements = new ArrayList<>();
        // Manifestation links whose utilized element is null are skipped.
        for (Manifestation manifestation : source.getUtilized()) {
            UmlModelElement utilizedElement = manifestation.getUtilizedElement();
            if (utilizedElement != null) {
                elements.add(utilizedElement);
            }
        }

        IModelingSession session = DocumentPublisherModule.getInstance().getModuleContext().getModelingSession();
        Stereotype manifStereotype = session.findElementById(Stereotype.class, "d5bccf8e-79b3-48df-8c79-09200aa52d19");
        // Stereotyped dependencies are collected as well. An element linked both ways appears
        // twice in the result.
        for (Dependency dep : source.getDependsOnDependency()) {
            if (dep.getExtension().contains(manifStereotype)) {
                ModelElement me = dep.getDependsOn();
                if (me != null) {
                    elements.add(me);
                }
            }
        }
        return elements;
    }
}
