/*
 * Boots the client. After a fixed delay it loads a watchdog Spring context and reads
 * ovclient.properties from the working directory. It may start the shared Framework in local mode,
 * then builds the main Spring context with profiles chosen from ovclient.mode. The
 * OperationsFactory bean, session key and OperationsContext go into public static fields for other
 * code to read, and they are set only when startup gets that far. Startup runs only while srvcFtry
 * is null, and failures are logged rather than rethrown.
 */
package com.lorrero.ov.ngnms.services.ovclient;

import com.alcatel.ov1.services.shared.Framework;
import com.lorrero.ov.ngnms.services.ovclient.sbi.OperationsContext;
import com.lorrero.ov.ngnms.services.ovclient.sbi.OperationsFactory;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.AbstractApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.context.support.GenericXmlApplicationContext;
import org.springframework.core.env.ConfigurableEnvironment;

public class OVClient {

	public static OperationsFactory srvcFtry;
	public static OperationsContext opCtx;
	public static String sessionKey;
	public static GenericXmlApplicationContext context;
	public static ApplicationContext contextWD ;
	public static String ovclientMode;
	private static Logger logger = LoggerFactory.getLogger("OVClient");
	public static void main(String[] arg) throws Exception {

		System.out.println("about to start ovclient..");
		// Thread.sleep is static, so this pauses the calling thread for 20 seconds before any
		// setup.
		Thread.currentThread().sleep(20000);
		if(srvcFtry ==  null){
			try{
				contextWD = new ClassPathXmlApplicationContext("watchDogContext.xml");
				File file = new File("ovclient.properties");
				FileInputStream fileInput = new FileInputStream(file);
				Properties properties = new Properties();
				properties.load(fileInput);
				String mode = properties.getProperty("ovclient.mode");
				ovclientMode = mode;
				logger.info("Running in ovclientMode="+mode);
				String localmode = properties.getProperty("ovclient.aslocal");
				// Local mode needs the value true in any letter case; a missing property leaves
				// the Framework unstarted. The 5-second pause after start swallows any
				// interruption.
				if(null != localmode && localmode.equalsIgnoreCase("true")){
					Framework.initApplication(Framework.SVCS_ALL);
					Framework.setLocalMode();
					Framework.start();
					logger.info("ovsvr started ");
					try {
						Thread.sleep(5000);
					} catch(Exception e) {}
				}


				context = new GenericXmlApplicationContext();
				ConfigurableEnvironment env = context.getEnvironment();
				// Profiles must be active before load and refresh. For example, primary-distribute
				// activates primary and jms-dlievts-distribution. A null or unknown mode gets the
				// same profiles as primary-standalone.
				if("primary-standalone".equals(mode)){
					 env.addActiveProfile("primary");
					 env.addActiveProfile("standalone");
				}
				else if("primary-distribute".equals(mode)){
					 env.addActiveProfile("primary");
					 env.addActiveProfile("jms-dlievts-distribution");
				}
				else if("primary-distribute-consume".equals(mode)){
					env.addActiveProfile("primary");
					env.addActiveProfile("jms-dlievts-distribution");
					env.addActiveProfile("jms-dlievts-consumption");
				}
				else if("secondary".equals(mode)){
					env.addActiveProfile("jms-dlievts-consumption");
				}
				else{
					logger.info("No mode is set! Running in standalone mode!");
					 env.addActiveProfile("primary");
					 env.addActiveProfile("standalone");
					 ovclientMode = mode;
				}

				

				context.load("ovclientContext.xml");
				context.refresh();
				// Spring's getBean throws if no bean named opsFac exists, which sends control to
				// the catch with srvcFtry still null.
				srvcFtry = (OperationsFactory) context.getBean("opsFac");
				sessionKey =  "1234";
				opCtx = new OperationsContext(sessionKey);
				context.registerShutdownHook();
				((AbstractApplicationContext)contextWD).registerShutdownHook();
			}catch(Exception e){
				logger.error("ovclient failed to start ovclient ",e);
				e.printStackTrace();
			}finally{
				// When startup failed after the main context was active, its lifecycle components
				// are stopped; srvcFtry stays null.
				if(srvcFtry == null && context != null && context.isActive()){
					context.stop();
				}
			}

		}
	}
}
