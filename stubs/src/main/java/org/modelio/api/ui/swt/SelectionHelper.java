// Stand-in for the host's SWT selection helper: the elements of a JFace selection, filtered by type.
package org.modelio.api.ui.swt;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;

public final class SelectionHelper {
    private SelectionHelper() {
    }

    /** The selected objects of that type, in selection order. */
    public static <T> Stream<T> toStream(ISelection selection, Class<T> type) {
        if (!(selection instanceof IStructuredSelection)) {
            return Stream.empty();
        }
        return ((List<?>) ((IStructuredSelection) selection).toList()).stream().filter(type::isInstance).map(type::cast);
    }

    public static <T> List<T> toList(ISelection selection, Class<T> type) {
        return selection == null ? Collections.emptyList() : toStream(selection, type).collect(Collectors.toList());
    }

    /** The first selected object if it is of that type, else null. */
    public static <T> T getFirst(ISelection selection, Class<T> type) {
        if (!(selection instanceof IStructuredSelection)) {
            return null;
        }
        Object first = ((IStructuredSelection) selection).getFirstElement();
        return type.isInstance(first) ? type.cast(first) : null;
    }
}
