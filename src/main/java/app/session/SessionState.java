/*
 * Groups a session's config, item list, metadata and label in final fields; the list is kept by
 * reference, so changes made through the caller's list still show here.
 */
package app.session;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SessionState {

    public static final int NO_FLAGS;

    static {
        // NO_FLAGS is assigned in the static initializer rather than at its declaration, with the
        // value 0.
        NO_FLAGS = 0;
        Collections.unmodifiableList(new ArrayList<>());
    }

    public final SessionConfig config;
    public final List items;
    public final SessionMeta meta;
    public final String label;

    public SessionState(SessionConfig config, List items, SessionMeta meta, String label) {
        this.config = config;
        this.items = items;
        this.meta = meta;
        this.label = label;
    }
}
