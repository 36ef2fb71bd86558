package com.lorrero.ov.ngnms.services.ovclient.sbi.resourcemanager.switchfile;

import com.alcatel.ov1.resourcemanager.shared.SwitchFilesProfileCollection;
import com.lorrero.ov.ngnms.resourcemanager.shared.model.SwitchFileSetProfile;
import com.lorrero.ov.ngnms.services.ovclient.sbi.resourcemanager.ResourceManagerContext;
import com.lorrero.ov.ngnms.services.ovclient.sbi.resourcemanager.helper.MessageHepler;

import java.util.List;

/**
 * Property and component names for the client property calls. Renaming one changes which property
 * or component is addressed.
 */
public interface SwitchFileProfileOVClientOperation {
	
	static final String OVM_DATABASE_UPDATE_URL = "/api/resourcemanager/switchfileprofile/";
	
    //get fs profiles from ovm
    static final String swf_propertyName = "resourcemanager/switchFilesProfile";
    /**
     * The same component carries the profile collection both when profiles are read and when
     * changes are applied.
     */
    static final String swf_mainComponentName = "switchFilesObjects";
    
    //assign switch file set to selected switch
    static final String assign_propertyName = "resourcemanager/AssignSwitchFileSet";
    static final String assign_ReqCommandName = "ReqCommand";
    /**
     * This shares its name with import_mainComponentName but belongs to a different property.
     */
    static final String assign_switchFileSetName = "switchFileSet";
    static final String assign_switchIPListName = "switchIPList";
    static final String assign_key = "key";
    
    //import switch file set from selected switch
	static final String import_propertyName = "resourcemanager/importSwitchFileSet";
	static final String import_mainComponentName = "switchFileSet";
	
	//get switch file set profiels with xy interface only
	SwitchFilesProfileCollection getSwitchFileProfiles() throws Exception;
	
	//sync profile to database 
	void syncSwitchFilesProfiles() throws Exception;
	
	//create/update profile 
	void createOrUpdateSwitchFileSetProfile(SwitchFileSetProfile ngProfile,
            boolean isCreate, List<String> changedFileList) throws Exception;
	
	//check profile existed or not in database
	boolean existedPorfile(String profileName);
	
	//assign profile to switch
	void assignProfile(int command, SwitchFileSetProfile swfsProfile, List<String> switches, Long timestamp) throws Exception;
	
	//import profile from selected switch
	void importSwitchPorfile(String hostIP, SwitchFileSetProfile switchProfile, String userName, ResourceManagerContext context) throws Exception;
    
	//delete profile 
	void deleleSwitchFiletSetProfile(List<String> profileNames,
            MessageHepler messageHepler);
}
