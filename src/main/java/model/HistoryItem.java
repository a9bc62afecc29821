package model;

import kind.ItemType;

/**
 * A row of the history list: a stored ping or telnet session, found again by id and type.
 */
public final class HistoryItem {
    public final int id;
    public final ItemType type;
    public final long time;
    public final String name;

    public HistoryItem(int id, ItemType type, long time, String name) {
        this.id = id;
        this.type = type;
        this.time = time;
        this.name = name;
    }
}
