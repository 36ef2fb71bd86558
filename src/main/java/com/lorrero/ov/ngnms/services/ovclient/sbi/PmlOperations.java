package com.lorrero.ov.ngnms.services.ovclient.sbi;

import com.alcatel.ov1.services.shared.ClientPropertyAdapter;
import com.alcatel.ov1.services.shared.ComponentContainer;
import com.alcatel.ov1.services.shared.TargetDescriptor;

import java.io.Serializable;
import java.util.Map;

/**
 *  Interface for all SNMPProperty or PML file based operations.
 */
public interface PmlOperations {

	/**
	 * Applies values onto the PML file. Such an operation may be used to trigger a discovery or a reset of a table 
	 * entry.
	 * @param pmlFileorRecipename name of table or variables (if isScalar=false) being operated on.
	 * @param variables Map of variables and their (unapplied) values. 
	 * @param target Target name must be accessible through the TargetDescriptor.
	 * @param isPml true if the first parameter is a pml file. 
	 * @param isScalar true if the variables part of this operations are scalars. 
	 * @return Adapter indicating the results of the apply operation. Thie property adapter MUST be disposed of when 
	 * its use is completed.
	 * @throws Exception for any PML exception. 
	 */
	public ClientPropertyAdapter apply(String pmlFileorRecipename, Map<String,Serializable> variables,
			 TargetDescriptor target, boolean isPml, boolean isScalar) throws Exception;

	/**
	 * Applies values onto the PML file. Such an operation may be used to trigger a discovery or a reset of a table 
	 * entry.
	 * @param pmlFileorRecipename name of table or variables (if isScalar=false) being operated on.
	 * @param ipAddress of the NE on which the PML property will be applied
	 * @param variables Map of variables and their (unapplied) values. 
	 * @param isPml true if the first parameter is a pml file. 
	 * @param isScalar true if the variables part of this operations are scalars. 
	 * @return Adapter indicating the results of the apply operation. Thie property adapter MUST be disposed of when 
	 * its use is completed.
	 * @throws Exception for any PML exception. 
	 */
	public ClientPropertyAdapter apply(String pmlFileorRecipename, String ipAddress, Map<String,Serializable> variables,
			boolean isPml, boolean isScalar) throws Exception;

	
	/**
	 * Applies values onto the PML file. Such an operation may be used to trigger a discovery or a reset of a table 
	 * entry.
	 * @param pmlFile Property file or recipe name being operated on.
	 * @param variables Map of variables and their (unapplied) values. 
	 * @param isPml true if the first parameter is a pml file. 
	 * @param isScalar true if the variables part of this operations are scalars. 
	 * @return Adapter indicating the results of the apply operation. Thie property adapter MUST be disposed of when 
	 * its use is completed.
	 * @throws Exception for any PML exception. 
	 */
	public ClientPropertyAdapter apply(String pmlFile, Map<String,Serializable> variables, 
			boolean isPml, boolean isScalar) throws Exception;
	
	/**
	 * Disposes of the cached adapter for this PML file and target and drops it from the cache. A
	 * null target matches an adapter that was connected with a null target. Call it with the name
	 * and target the adapter was cached under once an adapter returned by apply is no longer
	 * needed.
	 */
	public void dispose(String pmlFile, TargetDescriptor td);
	
	/**
	 * Disposes of all the cached PML property adapters.
	 */
	public void disposeAll();
	
	/**
	 * This method returns ComponentContainer containing Map of properties as specified in the pml file being operated upon.
	 * Normally this is used for bulk reads of a table (like an operational or admin state table)
	 * The value stored in table variables will be a ComponentContainer of ComponentDescriptors.
	 * @param pmlFileorRecipename Property file or recipe name being operated upon.
	 * @param target Target name must be accessible through the TargetDescriptor. 
	 * @param isPml true if the first parameter is a pml file. 
	 * @param isScalar true if the variables part of this operations are scalars. 
	 * @return ComponentContainer
	 * @throws Exception
	 */
	public ComponentContainer update(String pmlFileorRecipename, TargetDescriptor target, boolean isPml, boolean isScalar) throws Exception;
	
	/**
	 * Method to perform ClientPropertUpdate
	 * @param pmlFileorRecipename Property file or recipe name being operated upon.
	 * @param ipAddress of the target against which this operation is performed
	 * @param isPml true if the first parameter is a pml file.
	 * @param isScalar true if the variables part of this operations are scalars.
	 * @return ComponentContainer, or null on failure
	 */
	public ComponentContainer update(String pmlFileorRecipename, String ipAddress, boolean isPml, boolean isScalar);
}
