// Stand-in for the host's model walker: from a start element, follows the given transitions breadth first,
// each element once, and keeps the reached elements that pass the filters.
package org.modelio.vcore.model;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;

public class ModelWalker<T> {
    private final List<Function<? super T, ? extends Collection<? extends T>>> transitions = new ArrayList<>();

    private final List<Predicate<? super T>> filters = new ArrayList<>();

    /** Walk on to the elements the function gives. */
    public ModelWalker<T> withTransition(Function<? super T, ? extends Collection<? extends T>> transition) {
        this.transitions.add(transition);
        return this;
    }

    /** Walk on through links: the function gives the links, the other the element at their end. */
    public <X> ModelWalker<T> withCompositeTransition(Function<? super T, ? extends Collection<? extends X>> links, Function<? super X, ? extends T> end) {
        this.transitions.add(t -> {
            List<T> res = new ArrayList<>();
            for (X link : links.apply(t)) {
                T e = end.apply(link);
                if (e != null) {
                    res.add(e);
                }
            }
            return res;
        });
        return this;
    }

    /** Keep only the reached elements that pass; the walk still goes through the others. */
    public ModelWalker<T> withFilter(Predicate<? super T> filter) {
        this.filters.add(filter);
        return this;
    }

    /** Walk from the element (which is not part of the result). */
    public Walk<T> from(T start) {
        Set<T> seen = new LinkedHashSet<>();
        List<T> kept = new ArrayList<>();
        Deque<T> todo = new ArrayDeque<>();
        seen.add(start);
        todo.add(start);
        while (!todo.isEmpty()) {
            T current = todo.poll();
            for (Function<? super T, ? extends Collection<? extends T>> tr : this.transitions) {
                for (T next : tr.apply(current)) {
                    if (next != null && seen.add(next)) {
                        todo.add(next);
                        if (this.filters.stream().allMatch(f -> f.test(next))) {
                            kept.add(next);
                        }
                    }
                }
            }
        }
        return new Walk<>(kept);
    }

    /** The result of a walk. */
    public static final class Walk<T> {
        private final List<T> traversed;

        Walk(List<T> traversed) {
            this.traversed = traversed;
        }

        /** The reached elements that passed the filters, in the order they were reached. */
        public List<T> getTraversed() {
            return this.traversed;
        }
    }
}
