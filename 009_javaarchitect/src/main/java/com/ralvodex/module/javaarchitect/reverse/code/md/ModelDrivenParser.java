package com.ralvodex.module.javaarchitect.reverse.code.md;

import com.ralvodex.module.javaarchitect.i18n.Messages;
import com.ralvodex.module.javaarchitect.impl.IGeneratorAccess;
import com.ralvodex.module.javaarchitect.reverse.utils.NoteReverseHelper;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.modelio.api.module.report.Report;
import org.modelio.metamodel.uml.infrastructure.Note;

/**
 * Reads the modifiable zones of a file generated in model-driven mode: a zone opens with a
 * "//begin of modifiable zone....T/&lt;id&gt;" line (C for a zone with no note yet) and closes with
 * "//end of modifiable zone....E/&lt;id&gt;". The id is the note's, or the element's that owns the
 * code.
 */
public class ModelDrivenParser {
    private static final Pattern BEGIN = Pattern.compile("^\\s*//begin of modifiable zone\\.*([TC])/([0-9a-fA-F-]+)\\s*$");

    private static final Pattern END = Pattern.compile("^\\s*//end of modifiable zone\\.*E/([0-9a-fA-F-]+)\\s*$");

    private final Report report;

    private final IGeneratorAccess gen;

    private final NoteReverseHelper helper = new NoteReverseHelper();

    public ModelDrivenParser(Report report, IGeneratorAccess gen) {
        this.report = report;
        this.gen = gen;
    }

    /**
     * @return what each modifiable zone of the file holds, ready to go into the model.
     */
    public List<IRetrieveData> retrieve(Path file, Charset charset) throws IOException {
        List<IRetrieveData> ret = new ArrayList<>();
        String kind = null;
        String id = null;
        StringBuilder content = new StringBuilder();
        for (String line : Files.readAllLines(file, charset)) {
            Matcher b = BEGIN.matcher(line);
            Matcher e = END.matcher(line);
            if (kind == null && b.matches()) {
                kind = b.group(1);
                id = b.group(2);
                content.setLength(0);
            } else if (kind != null && e.matches()) {
                ret.add(toData(kind, id, content.toString()));
                kind = null;
            } else if (kind != null) {
                content.append(line).append('\n');
            }
        }
        if (kind != null) {
            this.report.addWarning("R0900", MDCodeReverser.CATEGORY, Messages.getString("R0900", file, id));
        }
        return ret;
    }

    private IRetrieveData toData(String kind, String id, String content) {
        if ("T".equals(kind) && this.gen.getModuleContext().getModelingSession().findElementById(Note.class, id) != null) {
            return new ExistingNote(null, content, id, this.report, this.helper);
        }
        return new NewNote("JavaCode", content, id, this.report, this.helper);
    }
}
