package com.lorrero.ov.ngnms.services.ovclient.sbi.saa;

import com.lorrero.ov.ngnms.saa.requestobjects.SAARequestObject;

/**
 * This interface represents operations on SAA opertations
 * 
 * 
 */
public interface SAAOperations{

	/**
	 * Process the request.
	 * 
	 * @param requestObject
	 * @throws Exception
	 */
	 void proccessRequest(SAARequestObject requestObject)throws Exception; 
	
	 
}
