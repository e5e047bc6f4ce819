package com.ralvodex.module.cxxdesigner.impl.retrieve;

import com.ralvodex.module.cxxdesigner.api.CxxDesignerParameters.RetrieveMode;
import com.ralvodex.module.cxxdesigner.engine.api.IFileManager;
import com.ralvodex.module.cxxdesigner.engine.impl.CanceledException;
import com.ralvodex.module.cxxdesigner.engine.impl.CxxFileManager;
import com.ralvodex.module.cxxdesigner.i18n.CxxMessages;
import com.ralvodex.module.cxxdesigner.impl.CxxDesignerModule;
import com.ralvodex.module.cxxdesigner.impl.gui.CxxMessageDialogManager;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Artifact;

/**
 * Reads back the modifiable zones of generated files: the lines between
 * {@code //begin of modifiable zone(<note type>) <uuid>} and {@code //end of modifiable zone(<note type>) <uuid>}
 * become the content of that CxxDesigner note of the element with that uuid.
 */
public class RetrieveParser {
    private static final Pattern BEGIN = Pattern.compile("\\s*//begin of modifiable zone\\(([^)]+)\\) (\\S+)\\s*");

    private static final Pattern END = Pattern.compile("\\s*//end of modifiable zone\\(([^)]+)\\) (\\S+)\\s*");

    /** @return the zones of the file */
    public Iterable<IRetrieveData> retrieve(final Path file) throws IOException {
        final List<IRetrieveData> res = new ArrayList<>();
        String noteType = null;
        String uuid = null;
        final StringBuilder content = new StringBuilder();
        for (final String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            final Matcher begin = BEGIN.matcher(line);
            final Matcher end = END.matcher(line);
            if (noteType == null && begin.matches()) {
                noteType = begin.group(1);
                uuid = begin.group(2);
                content.setLength(0);
            } else if (noteType != null && end.matches() && end.group(2).equals(uuid)) {
                res.add(new NoteZone(uuid, noteType, content.length() == 0 ? "" : content.substring(0, content.length() - 1)));
                noteType = null;
            } else if (noteType != null) {
                content.append(line).append('\n');
            }
        }
        return res;
    }

    /**
     * Reads the edits of every outdated element's file into the model, and notes the files as read, as
     * the RetrieveDefaultBehaviour parameter says: "Retrieve" reads them, "Keep" leaves the model as it is
     * (the edits are lost at the next generation), "Ask" asks the person first.
     *
     * @param outdatedElements the elements whose file was edited since generated, with that file
     * @throws CanceledException when the person asked does not want the edits read
     */
    public void retrieve(final IModelingSession session, final Artifact target, final Map<ModelElement, String> outdatedElements,
            final IFileManager fileManager) throws CanceledException {
        final String mode = CxxDesignerModule.getInstance().getModuleContext().getConfiguration().getParameterValue("RetrieveDefaultBehaviour");
        final RetrieveMode retrieveMode = RetrieveMode.fromString(mode == null ? "" : mode);
        if (retrieveMode == RetrieveMode.Keep) {
            return;
        }
        if (retrieveMode == RetrieveMode.Ask && !CxxMessageDialogManager.openQuestion(CxxMessages.getString("gui.retrieve.title"),
                CxxMessages.getString("gui.retrieve.question", outdatedElements.values()))) {
            throw new CanceledException(CxxMessages.getString("Error.GenerationCanceled.InitialReverse"));
        }
        try {
            for (final Map.Entry<ModelElement, String> e : outdatedElements.entrySet()) {
                final Path file = fileManager.resolveFile(e.getKey(), e.getValue(), target);
                for (final IRetrieveData data : retrieve(file)) {
                    data.inject(session, e.getKey());
                }
                CxxFileManager.updateDate(session, e.getKey(), Files.getLastModifiedTime(file).toMillis());
            }
        } catch (final IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The code of one zone: the content of a note of an element. */
    static final class NoteZone implements IRetrieveData {
        final String uuid;

        final String noteType;

        final String content;

        NoteZone(final String uuid, final String noteType, final String content) {
            this.uuid = uuid;
            this.noteType = noteType;
            this.content = content;
        }

        @Override
        public void inject(final IModelingSession session, final ModelElement fileElement) {
            final ModelElement element = session.findElementById(ModelElement.class, this.uuid);
            if (element == null || Objects.equals(element.getNoteContent("CxxDesigner", this.noteType), this.content)) {
                return;
            }
            try {
                element.putNoteContent("CxxDesigner", this.noteType, this.content);
            } catch (final ExtensionNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
