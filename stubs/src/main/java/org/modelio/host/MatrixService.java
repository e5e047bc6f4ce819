// Host stand-in: the matrix service. An open matrix's lines are what its lines query gives (the query class
// that the lines definition names, made with that definition), else the elements added by hand to it.
package org.modelio.host;

import com.garvato.modelio.api.modelio.matrix.model.queries.AbstractQuery;
import com.garvato.modelio.matrix.api.IMatrixHandle;
import com.garvato.modelio.matrix.api.IMatrixService;
import java.util.ArrayList;
import java.util.List;
import org.modelio.metamodel.uml.infrastructure.Element;
import org.modelio.metamodel.uml.infrastructure.matrix.MatrixDefinition;
import org.modelio.metamodel.uml.infrastructure.matrix.QueryDefinition;

public class MatrixService implements IMatrixService {
    /** One line of an open matrix. */
    public static final class Line {
        private final Object element;

        Line(Object element) {
            this.element = element;
        }

        public Object getElement() {
            return this.element;
        }
    }

    @Override
    public IMatrixHandle getMatrixHandle(MatrixDefinition matrix) {
        List<Line> lines = new ArrayList<>();
        QueryDefinition def = matrix.getLinesDefinition();
        if (def != null && def.getImplementation() != null && !def.getImplementation().isEmpty()) {
            try {
                AbstractQuery query = (AbstractQuery) Class.forName(def.getImplementation()).getConstructor(QueryDefinition.class).newInstance(def);
                query.execute().getContent().forEach(e -> lines.add(new Line(e)));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot run the lines query " + def.getImplementation(), e);
            }
        } else if (def != null) {
            for (Element e : def.getAdded()) {
                lines.add(new Line(e));
            }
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
