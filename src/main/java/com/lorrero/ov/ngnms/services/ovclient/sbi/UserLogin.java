/*
 * Performs one login attempt against a given "host:port". It refuses with XYMistakeException when
 * ServiceFactory reports that reconnecting is not allowed. Otherwise it sets the RMI server
 * location, logs in through the factory's login operations, and turns server-socket SSL on or off
 * to match the result.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi;

import com.alcatel.ov1.services.shared.LoginOperations;
import com.alcatel.ov1.services.shared.LoginResult;
import com.alcatel.ov1.services.shared.ServiceFactory;
import com.alcatel.ov1.util.shared.OmniVistaRMISocketFactory;
import com.alcatel.ov1.util.shared.RMIBase;
import com.alcatel.ov1.util.shared.XYMistakeException;
import com.lorrero.ov.ngnms.logger.NGLogger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UserLogin {
	private static Logger logger = LoggerFactory
			.getLogger("LocatorServiceProvider");
	private String CLASS_NAME = "UserLogin";

	LoginResult login(String userName, String password, String serverLocation)
			throws XYMistakeException, Exception {
		String Method_Name = CLASS_NAME + "::login():";
		NGLogger.debug(logger,Method_Name + "BEGIN");
		NGLogger.info(logger,Method_Name + "logging in with userName:" + userName);
		if (!ServiceFactory.canReconnect()) {
			throw new XYMistakeException(
					"Configview and PolicyView do not yet fully support logout -- please restart the client and try again.");
		}

		// Must come before getLoginOperations, so the login goes to this location.
		RMIBase.instance().setServerLocation(serverLocation);

		LoginOperations loginOperations = ServiceFactory.instance()
				.getLoginOperations();
		LoginResult loginResult = loginOperations.login(userName, password);
		// Applies the result's SSL flag globally to the socket factory, so it affects later
		// connections too.
		OmniVistaRMISocketFactory.setUseServerSocketSsl(loginResult.getUseSsl());
		NGLogger.debug(logger,Method_Name + "END");
		return loginResult;
	}

}
