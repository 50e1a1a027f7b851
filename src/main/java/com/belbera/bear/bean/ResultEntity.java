/*
 * Wraps one page of a list result: the rows as a Gson JsonArray plus total rows, total pages, page
 * size and current page. The rows stay untyped JSON, so whoever reads them must convert each
 * element into a concrete bean. None of the paging numbers is checked against the others.
 */
package com.belbera.bear.bean;

import com.belbera.bear.main.BaseModel;
import com.google.gson.JsonArray;

public class ResultEntity extends BaseModel{

	private JsonArray Content;
	
	private int RowTotal;
	
	private int PageTotal;
	
	private int PageSize;
	
	private int CurrentPage;

	public JsonArray getContent() {
		return Content;
	}

	public void setContent(JsonArray content) {
		Content = content;
	}

	public int getRowTotal() {
		return RowTotal;
	}

	public void setRowTotal(int rowTotal) {
		RowTotal = rowTotal;
	}

	public int getPageTotal() {
		return PageTotal;
	}

	public void setPageTotal(int pageTotal) {
		PageTotal = pageTotal;
	}

	public int getPageSize() {
		return PageSize;
	}

	public void setPageSize(int pageSize) {
		PageSize = pageSize;
	}

	public int getCurrentPage() {
		return CurrentPage;
	}

	public void setCurrentPage(int currentPage) {
		CurrentPage = currentPage;
	}
	
	
	
	
}
