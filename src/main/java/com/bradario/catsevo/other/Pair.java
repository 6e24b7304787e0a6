/*
 * Immutable pair of two values with value-based equality, hashing and ordering. Pairs compare
 * first by first, then by second, with null ranking below any non-null value. Both fields must be
 * Comparable for compareTo to work.
 */
package com.bradario.catsevo.other;

public class Pair<FIRST, SECOND> implements Comparable<Pair<FIRST,SECOND>> {
    public final FIRST first;

    public final SECOND second;

    private Pair(FIRST first, SECOND second) {
        this.first = first;
        this.second = second;
    }

    public static <FIRST, SECOND> Pair<FIRST, SECOND> of(final FIRST element0, final SECOND element1) {
        return new Pair<>(element0, element1);
    }

    @Override
    public int compareTo(Pair<FIRST,SECOND> o) {
        int cmp = compare(first, o.first);
        return cmp == 0 ? compare(second, o.second) : cmp;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static int compare(Object o1, Object o2) {
        // A null value ranks first; when both are non-null, the first is cast to Comparable, which
        // throws ClassCastException if its type is not.
        return o1 == null ? o2 == null ? 0 : -1 : o2 == null ? +1 : ((Comparable) o1).compareTo(o2);
    }

    @Override
    public int hashCode() {
        // Null fields hash as 0, so the pair (null, null) hashes to 0.
        return hashcode(first) * 31 + hashcode(second);
    }

    private static int hashcode(Object o) {
        return o == null ? 0 : o.hashCode();
    }


    @Override
    public boolean equals(Object obj) {
        // The instanceof test also rejects null; the fields are then compared with equals, with
        // null equal only to null.
        if (!(obj instanceof Pair<?, ?>))
            return false;
        if (this == obj)
            return true;
        return equal(first, ((Pair<?, ?>) obj).first) && equal(second, ((Pair<?, ?>) obj).second);
    }

    private boolean equal(Object o1, Object o2) {
        return o1 == null ? o2 == null : (o1 == o2 || o1.equals(o2));
    }

    @Override
    public String toString() {
        return "(" + first + ", " + second + ')';
    }
}
