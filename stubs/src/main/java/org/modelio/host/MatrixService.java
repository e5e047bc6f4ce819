// Host stand-in: the matrix service. The stand-in runs no line query: a matrix's lines are the elements added
// by hand to its lines definition, in their order.
package org.modelio.host;

import com.garvato.modelio.matrix.api.IMatrixHandle;
import com.garvato.modelio.matrix.api.IMatrixService;
import java.util.ArrayList;
import java.util.List;
import org.modelio.metamodel.uml.infrastructure.Element;
import org.modelio.metamodel.uml.infrastructure.matrix.MatrixDefinition;

public class MatrixService implements IMatrixService {
    /** One line of an open matrix. */
    public static final class Line {
        private final Element element;

        Line(Element element) {
            this.element = element;
        }

        public Element getElement() {
            return this.element;
        }
    }

    @Override
    public IMatrixHandle getMatrixHandle(MatrixDefinition matrix) {
        List<Line> lines = new ArrayList<>();
        if (matrix.getLinesDefinition() != null) {
            matrix.getLinesDefinition().getAdded().forEach(e -> lines.add(new Line(e)));
        }
        return new IMatrixHandle() {
            @Override
            public Iterable<?> getLines() {
                return lines;
            }

            @Override
            public void close() {
                lines.clear();
            }
        };
    }
}
