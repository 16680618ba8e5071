package com.vallator.anim.util;

/**
 * Pair of values used as a map key (font family and style). Equal when both parts are equal.
 */
public class FontKey<T> {
    private T first;
    private T second;

    public void set(T first, T second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FontKey)) {
            return false;
        }
        FontKey<?> other = (FontKey<?>) o;
        return equal(first, other.first) && equal(second, other.second);
    }

    private static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    @Override
    public int hashCode() {
        return (first == null ? 0 : first.hashCode()) ^ (second == null ? 0 : second.hashCode());
    }

    @Override
    public String toString() {
        return "FontKey{" + first + " " + second + "}";
    }
}
