/*
 * Deprecated enum with two scopes: archived history data and active data.
 */
package app.util.model;

@Deprecated
public enum DataScope {

    HISTORY_ARCHIVE_DATA,
    ACTIVE_DATA;

    DataScope() {
    }
}
