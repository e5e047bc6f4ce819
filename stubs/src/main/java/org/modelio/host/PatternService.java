// Host stand-in: the pattern service. A pattern file here is a script of host actions (README: new,
// stereotype, tag, note, link, set...), one a line, '#' lines aside. Each "$(key)" is replaced by the
// string parameter of that key, and each "{key}" by the model path of the element parameter of that key
// (the element the pattern is applied to).
package org.modelio.host;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import org.modelio.api.modelio.pattern.IPatternService;
import org.modelio.vcore.smkernel.mapi.MObject;

public class PatternService implements IPatternService {
    private final Host host;

    public PatternService(Services services) {
        this.host = services.host;
    }

    @Override
    public void applyPattern(Path patternFile, Map<String, Object> parameters) throws PatternException {
        try {
            for (String line : Files.readAllLines(patternFile, StandardCharsets.UTF_8)) {
                String text = line.trim();
                if (text.isEmpty() || text.startsWith("#")) {
                    continue;
                }
                for (Map.Entry<String, Object> p : parameters.entrySet()) {
                    String value = p.getValue() instanceof MObject ? path((MObject) p.getValue()) : String.valueOf(p.getValue());
                    text = text.replace(p.getKey().startsWith("$(") ? p.getKey() : "{" + p.getKey() + "}", value);
                }
                this.host.action(text.split("\\s+"));
            }
        } catch (IOException e) {
            throw new PatternException(patternFile + ": " + e);
        } catch (Exception e) {
            throw new PatternException(patternFile + ": " + (e.getCause() != null ? e.getCause() : e));
        }
    }

    /** The path of names from the model root to the element ("Root/Sales"). */
    static String path(MObject element) {
        StringBuilder res = new StringBuilder(element.getName());
        for (MObject o = element.getCompositionOwner(); o != null; o = o.getCompositionOwner()) {
            res.insert(0, o.getName() + "/");
        }
        return res.toString();
    }
}
