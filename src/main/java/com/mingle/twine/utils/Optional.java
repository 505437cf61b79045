package com.mingle.twine.utils;

import java.util.Locale;

/**
 * A value that might be absent. Otherwise known as a Maybe.
 *
 * @param <T> the type of instance that can be contained.
 */
public final class Optional<T> {

    private final T value;

    /**
     * Presence is tracked apart from the value, so of(null) is present and holds null.
     */
    private final boolean present;

    private Optional() {
        this(null, false);
    }

    private Optional(T value, boolean present) {
        this.value = value;
        this.present = present;
    }

    /**
     * Creates an Optional for which isPresent() is false. Guaranteed to
     * not return null.
     *
     * @param <T> the static inferred type.
     * @return a new absent instance.
     */
    public static <T> Optional<T> absent() {
        // Returns a new absent instance on every call.
        return new Optional<T>();
    }

    /**
     * Converts the given value to an Optional, treating null as absent.
     *
     * @param <T>   the static inferred type
     * @param value the value to capture, or null
     * @return the Optional, never null.
     */
    public static <T> Optional<T> fromNullable(T value) {
        // Only a null value becomes absent.
        return (value == null) ? Optional.<T>absent() : of(value);
    }

    /**
     * Obtains a present Optional capturing the given value, even if it is null.
     *
     * @param <T>   the static inferred type
     * @param value the instance to hold
     * @return the Optional, never null.
     */
    public static <T> Optional<T> of(T value) {
        // No null check is made, so of(null) gives a present Optional whose get returns null.
        return new Optional<T>(value, true);
    }

    /**
     * If this.isPresent(), returns the held value.
     * Otherwise throws NotPresentException.
     */
    public T get() {
        // An absent Optional throws an unchecked exception, so call isPresent before get.
        if (!present)
            throw new NotPresentException();
        return value;
    }

    /**
     * Returns true if the class is holding something (there is an instance)
     *
     * @return true if the class is holding something
     */
    public boolean isPresent() {
        return present;
    }

    @Override
    public String toString() {
        // A held null prints as "Optional.of(null)".
        return present
                ? String.format(Locale.US, "Optional.of(%s)", value)
                : "Optional.absent";
    }

    public static class NotPresentException extends RuntimeException {

        private static final long serialVersionUID = -4444814681271790328L;

    }

}
