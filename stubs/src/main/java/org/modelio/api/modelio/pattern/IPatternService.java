// Stand-in for the host's pattern service: applies a model pattern file to the elements bound to its
// parameters (org.modelio.host.PatternService carries it out).
package org.modelio.api.modelio.pattern;

import java.io.IOException;
import java.nio.file.Path;
import java.util.Map;

public interface IPatternService {
    void applyPattern(Path patternFile, Map<String, Object> parameters) throws PatternException;

    /** A pattern that cannot be read or applied. */
    class PatternException extends IOException {
        private static final long serialVersionUID = 1L;

        public PatternException(String message) {
            super(message);
        }
    }
}
