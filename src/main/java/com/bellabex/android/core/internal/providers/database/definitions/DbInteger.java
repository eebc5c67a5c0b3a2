/*
 * Column definition whose getDataType always reports INTEGER; both constructors pass the title and
 * optional primary-key flag straight to DbColumn.
 */
package com.bellabex.android.core.internal.providers.database.definitions;

public class DbInteger extends DbColumn {
	public DbInteger(String title) {
		super(title);
	}

	public DbInteger(String title, boolean isPrimaryKey) {
		super(title, isPrimaryKey);
	}

	@Override
	public DataType getDataType() {
		return DataType.INTEGER;
	}
}
