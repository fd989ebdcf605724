/*
 * Predicate for favorite lookups: a tone matches when its title equals the given one, whatever its
 * category or URL.
 */
package model;

import java.util.function.Predicate;

/** Matches a RingTone by its title. */
public final class TitleFilter implements Predicate<RingTone> {
    public final String title;

    public TitleFilter(String title) {
        this.title = title;
    }

    @Override
    public boolean test(RingTone ringTone) {
        return ringTone.title.equals(title);
    }
}
