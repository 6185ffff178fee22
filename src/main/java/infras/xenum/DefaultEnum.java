/*
 * Supplies the fallback constant that enumByAlias returns when nothing matches.
 */
package infras.xenum;

public interface DefaultEnum<T> {
    T defaultEnum();
}
