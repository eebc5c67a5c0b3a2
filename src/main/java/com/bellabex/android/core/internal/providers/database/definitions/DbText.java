/*
 * Column definition whose getDataType always reports TEXT; both constructors pass the title and
 * optional primary-key flag straight to DbColumn.
 */
package com.bellabex.android.core.internal.providers.database.definitions;

public class DbText extends DbColumn {
	public DbText(String title) {
		super(title);
	}

	public DbText(String title, boolean isPrimaryKey) {
		super(title, isPrimaryKey);
	}

	@Override
	public DataType getDataType() {
		return DataType.TEXT;
	}
}
