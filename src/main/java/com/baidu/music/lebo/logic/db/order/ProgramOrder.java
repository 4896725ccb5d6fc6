/*
 * OrmLite entity for the program_order table: an integer order type stored for each program id.
 */
package com.baidu.music.lebo.logic.db.order;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "program_order")
public class ProgramOrder {
	/**
	 * Serves as the primary key, so saving a program that already has a row overwrites that row.
	 */
	@DatabaseField(columnName = "program_id", id = true)
	String programId;
	@DatabaseField(columnName = "order_type")
	int orderType;

	public void setProgramId(String programId) {
		this.programId = programId;
	}

	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}

	public int getOrderType() {
		return orderType;
	}
}
