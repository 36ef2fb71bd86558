/*
 * Returns one page of trap records as a Set, plus paging figures, an error code and an error
 * detail. Each value is stored exactly as set, and the class computes none of the paging numbers
 * from the others. Whoever fills it must keep totalRecords, pageSize, pageNumber and numberOfPages
 * consistent.
 */
package com.lorrero.ov.ngnms.services.ovclient.notification;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.TrapDataBean;

import java.util.Set;

public class GetTrapDataResponseObject extends AbstractResponseObject
{
	private static final long serialVersionUID = 1L;

	/**
	 * As a Set, it collapses entries that are equal under TrapDataBean's equals into one. It
	 * promises no order unless the caller passes an ordered Set implementation.
	 */
	private Set<TrapDataBean> trapData;
	private String errorCode;
	/**
	 * Starts as an empty string while errorCode starts null. Callers can print or append the
	 * detail without a null check but must still check the code.
	 */
	private String errorDetail = "";
	private int totalRecords;
	private int numberOfPages;
	private int pageSize;
	private int pageNumber;

	public GetTrapDataResponseObject()
	{
	}

	public GetTrapDataResponseObject(String uniqueRequestId)
	{
		super(uniqueRequestId);
	}

	public Set<TrapDataBean> getTrapData()
	{
		return trapData;
	}

	public void setTrapData(Set<TrapDataBean> trapData)
	{
		this.trapData = trapData;
	}

	public String getErrorCode()
	{
		return errorCode;
	}

	public void setErrorCode(String errorCode)
	{
		this.errorCode = errorCode;
	}

	public String getErrorDetail()
	{
		return errorDetail;
	}

	public void setErrorDetail(String errorDetail)
	{
		this.errorDetail = errorDetail;
	}

	public int getTotalRecords()
	{
		return totalRecords;
	}

	public void setTotalRecords(int totalRecords)
	{
		this.totalRecords = totalRecords;
	}

	public int getNumberOfPages()
	{
		return numberOfPages;
	}

	public void setNumberOfPages(int numberOfPages)
	{
		this.numberOfPages = numberOfPages;
	}

	public int getPageSize()
	{
		return pageSize;
	}

	public void setPageSize(int pageSize)
	{
		this.pageSize = pageSize;
	}

	public int getPageNumber()
	{
		return pageNumber;
	}

	public void setPageNumber(int pageNumber)
	{
		this.pageNumber = pageNumber;
	}

}
