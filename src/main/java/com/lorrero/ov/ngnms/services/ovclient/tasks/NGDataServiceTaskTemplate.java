/*
 * Base task whose run calls the subclass's perform and swallows any Exception it throws.
 */
package com.lorrero.ov.ngnms.services.ovclient.tasks;

import com.lorrero.ov.ngnms.logger.NGLogger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class NGDataServiceTaskTemplate implements Task{
	
	private static Logger logger = LoggerFactory.getLogger(NGDataServiceTaskTemplate.class.getSimpleName());

    
    public NGDataServiceTaskTemplate(){
        
    }
    
    public void run(){
    	try{
    		perform();
    	}catch(Exception t){
    		NGLogger.debug(logger,"",t);
    	}
    }

    public abstract void perform();
    
    
}
