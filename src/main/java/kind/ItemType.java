package kind;

/**
 * What a history row is; the history list shows the constant's name.
 */
public enum ItemType {
    Ping,
    Telnet
}
