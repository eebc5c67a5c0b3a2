/*
 * Column definition whose getDataType always reports REAL; both constructors pass the title and
 * optional primary-key flag straight to DbColumn.
 */
package com.bellabex.android.core.internal.providers.database.definitions;

public class DbReal extends DbColumn {
	public DbReal(String title) {
		super(title);
	}

	public DbReal(String title, boolean isPrimaryKey) {
		super(title, isPrimaryKey);
	}

	@Override
	public DataType getDataType() {
		return DataType.REAL;
	}
}
