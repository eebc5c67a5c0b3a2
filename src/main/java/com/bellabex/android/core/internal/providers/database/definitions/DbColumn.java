package com.bellabex.android.core.internal.providers.database.definitions;

/**
 * One column of a table contract: its name, its SQLite storage type (given by the subclass) and
 * whether it is the table's primary key.
 */
public abstract class DbColumn {

    private final String mTitle;
    private final boolean mIsPrimaryKey;

    public DbColumn(final String title) {
        this(title, false);
    }

    public DbColumn(final String title, final boolean isPrimaryKey) {
        super();
        mTitle = title;
        mIsPrimaryKey = isPrimaryKey;
    }

    public abstract DataType getDataType();

    /**
     * The column part of a CREATE TABLE statement, e.g. "id TEXT PRIMARY KEY" or "json TEXT".
     */
    public String getDefinition() {
        final StringBuilder definition = new StringBuilder(mTitle)
                .append(' ')
                .append(getDataType().name());
        if (mIsPrimaryKey) {
            definition.append(" PRIMARY KEY");
        }
        return definition.toString();
    }

    public String getTitle() {
        return mTitle;
    }

    public boolean isPrimaryKey() {
        return mIsPrimaryKey;
    }

    @Override
    public String toString() {
        return getDefinition();
    }
}
