/*
 * Conditions are stored as predicates and tested only when run() reads the store. findAll's
 * RealmResults keeps this builder and re-runs it, so a condition added to the builder after
 * findAll also filters those results.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Deque;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.function.Predicate;

/**
 * Stand-in for Realm's query builder: conditions on field names, tested by reflection on the
 * stored objects. As in Realm, adjacent conditions are ANDed unless joined by {@link #or()}, and
 * {@link #beginGroup()}/{@link #endGroup()} nest: each group is a list of OR-ed AND-lists.
 */
public class RealmQuery<E extends RealmObject> {

    final RealmStore store;
    private final Class<E> clazz;
    /** Open groups, innermost first; the last one is the whole query. */
    private final Deque<List<List<Predicate<Object>>>> groups = new ArrayDeque<>();
    private Comparator<Object> order;

    RealmQuery(RealmStore store, Class<E> clazz) {
        this.store = store;
        this.clazz = clazz;
        groups.push(newGroup());
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return test(fieldName, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return test(fieldName, v -> value == null ? v == null
                : v instanceof Number && ((Number) v).longValue() == value);
    }

    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        return test(fieldName, v -> v != null && (casing == Case.INSENSITIVE
                ? v.toString().toLowerCase(Locale.ROOT).contains(value.toLowerCase(Locale.ROOT))
                : v.toString().contains(value)));
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, double value) {
        return test(fieldName, v -> v != null && ((Number) v).doubleValue() <= value);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, double value) {
        return test(fieldName, v -> v != null && ((Number) v).doubleValue() >= value);
    }

    public RealmQuery<E> beginGroup() {
        groups.push(newGroup());
        return this;
    }

    public RealmQuery<E> endGroup() {
        if (groups.size() < 2) {
            throw new UnsupportedOperationException("endGroup() without a matching beginGroup()");
        }
        List<List<Predicate<Object>>> group = groups.pop();
        return add(o -> matches(group, o));
    }

    public RealmQuery<E> or() {
        groups.peek().add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    /** Sorts by the field's natural order, nulls first when ascending (last when descending). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        Field field = RealmStore.field(clazz, fieldName);
        Comparator<Object> ascending = Comparator.comparing(
                o -> (Comparable) RealmStore.get(field, o),
                Comparator.nullsFirst(Comparator.<Comparable>naturalOrder()));
        order = sortOrder == Sort.DESCENDING ? ascending.reversed() : ascending;
        return this;
    }

    public long count() {
        return run().size();
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(this);
    }

    public E findFirst() {
        List<E> rows = run();
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The matching objects now, sorted; a new list each time. */
    List<E> run() {
        List<E> rows = new ArrayList<>();
        // Unlike Realm, which throws IllegalStateException when a query runs on a thread other
        // than its Realm's, no thread check is made here. The store's monitor is the only guard.
        synchronized (store) {
            for (RealmObject o : store.all(clazz)) {
                if (matches(groups.getLast(), o)) {
                    rows.add(clazz.cast(o));
                }
            }
            if (order != null) {
                rows.sort(order);
            }
        }
        return Collections.unmodifiableList(rows);
    }

    private RealmQuery<E> test(String fieldName, Predicate<Object> valueTest) {
        Field field = RealmStore.field(clazz, fieldName);
        return add(o -> valueTest.test(RealmStore.get(field, o)));
    }

    private RealmQuery<E> add(Predicate<Object> condition) {
        List<List<Predicate<Object>>> group = groups.peek();
        group.get(group.size() - 1).add(condition);
        return this;
    }

    private static List<List<Predicate<Object>>> newGroup() {
        List<List<Predicate<Object>>> group = new ArrayList<>();
        group.add(new ArrayList<>());
        return group;
    }

    private static boolean matches(List<List<Predicate<Object>>> group, Object o) {
        for (List<Predicate<Object>> conjunction : group) {
            if (conjunction.stream().allMatch(c -> c.test(o))) {
                return true;
            }
        }
        return false;
    }
}
