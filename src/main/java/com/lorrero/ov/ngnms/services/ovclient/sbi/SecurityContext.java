/*
 * Finds the directory holding the OV client files, points JVM system properties at it, then logs
 * in to the OV server with the configured user, retrying a set number of times with a pause before
 * each try. It registers itself as a logout listener. When the server ends the session, it clears
 * its login state and runs the same retry loop again. The setters must be called before autologin,
 * because tryServerLogin reads the retry count, sleep time, host, port and mode. doLogin fills
 * user, loginResult, loginSess and the static loginOps, and the logout paths clear user and
 * loginOps.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi;

import com.alcatel.ov1.security.shared.User;
import com.alcatel.ov1.services.shared.Framework;
import com.alcatel.ov1.services.shared.LoginOperations;
import com.alcatel.ov1.services.shared.LoginResult;
import com.alcatel.ov1.services.shared.LoginSession;
import com.alcatel.ov1.services.shared.LoginSessionId;
import com.alcatel.ov1.services.shared.LogoutListener;
import com.alcatel.ov1.services.shared.ServiceFactory;
import com.alcatel.ov1.util.shared.RMIBase;
import com.lorrero.ov.ngnms.logger.NGLogger;
import com.lorrero.ov.ngnms.services.ovclient.jmxservice.OvSerivceStatus;
import com.lorrero.ov.ngnms.services.ovclient.sbi.usermgmt.UserManagementDbOperations;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class SecurityContext implements LogoutListener {
	private static Logger logger = LoggerFactory.getLogger("SecurityContext");
	private String CLASS_NAME = "SecurityContext";
	


	@Autowired
	UserManagementDbOperations userMgmtTask;;
	UserLogin login;
	User user;

	/**
	 * @return the propUser
	 */
	public String getPropUser() {
		return propUser;
	}

	/**
	 * @param propUser
	 *            the propUser to set
	 */
	public void setPropUser(String propUser) {
		this.propUser = propUser;
	}

	/**
	 * @return the propPwd
	 */
	public String getPropPwd() {
		return propPwd;
	}

	/**
	 * @param propPwd
	 *            the propPwd to set
	 */
	public void setPropPwd(String propPwd) {
		this.propPwd = propPwd;
	}

	/**
	 * @return the propServerloc
	 */
	public String getPropServerloc() {
		return propServerloc;
	}

	/**
	 * @param propServerloc
	 *            the propServerloc to set
	 */
	public void setPropServerloc(String propServerloc) {
		this.propServerloc = propServerloc;
	}

	/**
	 * @return the propServerport
	 */
	public String getPropServerport() {
		return propServerport;
	}

	/**
	 * @param propServerport
	 *            the propServerport to set
	 */
	public void setPropServerport(String propServerport) {
		this.propServerport = propServerport;
	}

	/**
	 * @return the propInstallRoot
	 */
	public String getPropInstallRoot() {
		return propInstallRoot;
	}

	/**
	 * @param propInstallRoot
	 *            the propInstallRoot to set
	 */
	public void setPropInstallRoot(String propInstallRoot) {
		this.propInstallRoot = propInstallRoot;
	}

	/**
	 * @return the propMaxServerLoginRetry
	 */
	public String getPropMaxServerLoginRetry() {
		// Returns the stored int as a decimal string, so the getter and setter round-trip, for
		// example "3" to 3 and back to "3".
		return String.valueOf(propMaxServerLoginRetry);
	}

	/**
	 * @param propMaxServerLoginRetry
	 *            the propMaxServerLoginRetry to set
	 */
	public void setPropMaxServerLoginRetry(String propMaxServerLoginRetry) {

		// Parsed with Integer.parseInt, so non-numeric or null text throws NumberFormatException.
		// A value of zero or less makes tryServerLogin skip every attempt and fail at once.
		this.propMaxServerLoginRetry = Integer.parseInt(propMaxServerLoginRetry);
	}

	/**
	 * @return the propSleepTimeBwRetry
	 */
	public String getPropSleepTimeBwRetry() {
		return String.valueOf(propSleepTimeBwRetry);
	}

	/**
	 * @param propSleepTimeBwRetry
	 *            the propSleepTimeBwRetry to set
	 */
	public void setPropSleepTimeBwRetry(String propSleepTimeBwRetry) {

		// Passed to Thread.sleep, so it is in milliseconds. The wait comes before every attempt,
		// the first one included.
		this.propSleepTimeBwRetry = Integer.parseInt(propSleepTimeBwRetry);
	}

	/**
	 * @return the propMode
	 */
	public String getPropMode() {
		return propMode;
	}

	/**
	 * @param propMode
	 *            the propMode to set
	 */
	public void setPropMode(String propMode) {
		this.propMode = propMode;
	}

	/**
	 * Static, so it is shared by every SecurityContext instance. doLogin sets it, and both
	 * doLogout and a server-initiated logout set it back to null.
	 */
	static LoginOperations loginOps = null;
	private LoginResult loginResult;
	private LoginSession loginSess;
	private String propUser = "serviceuser";
	private String propPwd = "CHANGE_ME";
	private String propServerloc;
	private String propServerport;
	private int propMaxServerLoginRetry;
	private int propSleepTimeBwRetry;
	private String propInstallRoot;
	private String ovInstallRoot;
	private String propMode;
	String serverName;

	public LoginSession getLoginSess() {
		return loginSess;
	}

	/**
	 * When true, a client-initiated doLogout ends the session, resets this flag and returns early.
	 * It then skips the unsubscribe step and the second logout call.
	 */
	private boolean cancelExit = false;

	/**
	 * Returns true only if all four files exist directly inside dir, and stops at the first one
	 * missing. The property argument is used only in log text.
	 */
	private boolean findOVFilesInDirectory(String dir, String property) {
		
		
			String Method_Name = CLASS_NAME + "::findOVFilesInDirectory():";
			String[] ovFiles = { "properties.conf", "xwebvision.policy", "ovcacerts", "ovkeys" };

			NGLogger.info(logger,Method_Name + "Looking inside directroy '" + dir + "' given from '" + property + "' .....");
			
			NGLogger.info(logger,Method_Name + "Searching for OV properties.conf, xwebvision.policy, ovcacerts, ovkeys ");
			for (String sFile : ovFiles) {
				if (!new File(dir + File.separator + sFile).exists()) {
					NGLogger.info(logger,Method_Name + "Could not find '" + sFile + "'");
					return false;
				}
			}
			NGLogger.info(logger,Method_Name + "Found OV properties.conf, xwebvision.policy, ovcacerts, ovkeys!");
			return true;
		
	}

	public void autologin() throws IllegalArgumentException,
			IOException, URISyntaxException {

		{
			String Method_Name = CLASS_NAME + "::autologin():";
			NGLogger.debug(logger,Method_Name +"BEGIN");
			
			String userDir = System.getProperty("user.dir");
			ClassLoader classLoader = Thread.currentThread()
					.getContextClassLoader();

			String path = null;
			// getResource is looked up a second time below. The null check here keeps toURI from
			// being called on a missing resource.
			if (classLoader.getResource("ovcacerts") != null) {

				// toURI().getPath() gives a decoded file path, so percent escapes such as %20
				// become spaces.
				path = classLoader.getResource("ovcacerts").toURI().getPath();

				if (path != null) {
					// Cuts the file name and the separator before it, so "/opt/ov/ovcacerts"
					// becomes "/opt/ov".
					path = path.substring(0, path.indexOf("ovcacerts") - 1);
				}
			}

			// install root lookup order: classpath, working directory, configured property
			if (path != null && findOVFilesInDirectory(path, "classpath")) {
				ovInstallRoot = path;
				System.setProperty("install.root", path);

			} else if (findOVFilesInDirectory(userDir, "user.dir")) {

				ovInstallRoot = userDir;
				System.setProperty("install.root", userDir);

			} else	if (findOVFilesInDirectory(propInstallRoot, "ovclient.properties")) {

				// The assignment inside the call stores propInstallRoot in ovInstallRoot and also
				// sets the property.
				System.setProperty("install.root", ovInstallRoot = propInstallRoot);

			} else {

				throw new IllegalArgumentException(
						"Cannot launch OV client, could not find required OV files!!!");
			}


			NGLogger.info(logger,Method_Name + "Install root is at '" + ovInstallRoot + "'");
			System.setProperty("EnterpriseTest", "");
			System.setProperty("install.root", ovInstallRoot);
			// The policy file and trust store paths come from the chosen root, for example
			// "/opt/ov" gives "/opt/ov/xwebvision.policy" and "/opt/ov/ovcacerts".
			System.setProperty("java.security.policy", ovInstallRoot + File.separator + "xwebvision.policy");
			System.setProperty("javax.net.ssl.trustStore", ovInstallRoot + File.separator + "ovcacerts");
			System.setProperty("sun.java2d.noddraw", "true");

			
				// If every attempt fails, tryServerLogin throws IllegalStateException. It is not
				// caught, so it propagates out of autologin after the system properties are
				// already set.
				tryServerLogin();
				NGLogger.debug(logger,Method_Name +"END");
				
			 


		}

	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public LoginResult getLoginResult() {
		return loginResult;
	}

	public void setLoginResult(LoginResult loginResult) {
		this.loginResult = loginResult;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	/**
	 * Returns false on any exception instead of throwing. serverName is set to "host:port" and
	 * subscribeToServerEvents runs only on success. In in-process server mode the credentials are
	 * ignored and loginResult is left unchanged.
	 */
	public boolean doLogin(String userName, String passWord,
			 String serverName, String serverPort) {
		String Method_Name = CLASS_NAME + "::doLogin():";
		NGLogger.debug(logger,Method_Name +"BEGIN");
		String serverLocation = serverName + ":" + serverPort;
		try {
			if (RMIBase.instance().isInProcessServer()) {
				// Takes the framework's single user, so no UserLogin call is made.
				user = Framework.getSingleUser();
			} else {
				UserLogin login = new UserLogin();
				loginResult = login.login(userName, passWord, serverLocation);
				user = loginResult.getUser();
			}
			// If user were null here, the resulting NullPointerException is caught and reported as
			// a failed login.
			NGLogger.info(logger,Method_Name + "Logged in with username:" + user.getUserName());

			loginOps = ServiceFactory.instance().getLoginOperations();
			// Registers this object, so logoutListener is called when the session ends.
			loginOps.addWeakLogoutListener(this);
			loginSess = loginOps.getLoginSession();
		} catch(Exception e){
			NGLogger.error(logger,Method_Name + "error while server login:"+e.getMessage());
			return false;	
		}
		this.serverName = serverLocation;
		subscribeToServerEvents();
		NGLogger.debug(logger,Method_Name +"END");
		return true;
	}

	/**
	 * Acts only on server-initiated logouts; client-initiated ones are just logged. It clears
	 * loginOps and user, then reruns the retry loop, so a non-null user afterwards means the new
	 * login worked.
	 */
	public void logoutListener(LoginSessionId sessionId,
			boolean initiatedByClient) {
		String Method_Name = CLASS_NAME + "::logoutListener():";
		NGLogger.debug(logger,Method_Name +"BEGIN");
		try {
			if (!initiatedByClient && !RMIBase.instance().isInProcessServer()) {

				NGLogger.info(logger,Method_Name + "Your login session has timed out or has been closed by the server.");
			}

			NGLogger.debug(logger,Method_Name + "In Client Logout Listener.");
			if (!initiatedByClient) {
				loginOps = null;
				user = null;
				NGLogger.debug(logger,Method_Name + "In logoutlistener:trying if server restarts");
				// An exhausted retry loop throws IllegalStateException, which the catch below
				// logs.
				tryServerLogin();
				if (user == null) {
					NGLogger.info(logger,Method_Name + "Server restart did not happen in "
							+ propMaxServerLoginRetry + " retries");
					NGLogger.info(logger,Method_Name + "Hence logging out");
					doLogout(false, true);

				} else {
					NGLogger.info(logger,Method_Name + "Server restarted hence continuing session");

				}

			}
		} catch (Exception ex) {
			NGLogger.error(logger,Method_Name+"error while logout:"+ex.getMessage());
		}
		NGLogger.debug(logger,Method_Name +"END");
	}

	/**
	 * First ends the current session by its id. Unless the cancelExit case returns early, it then
	 * unsubscribes and calls the no-argument logout. The finally block clears loginOps and user
	 * even if that logout throws.
	 */
	public void doLogout(boolean initiatedByClient, boolean exitAll)
			throws Exception {
		loginOps.logout(loginSess.getLoginSessionId(), initiatedByClient);
		if (initiatedByClient && cancelExit) {
			cancelExit = false;
			return;
		}
		unsubscribeToServerEvents();
		if (loginOps != null) {
			try {
				loginOps.logout();
			} finally {
				loginOps = null;
				user = null;
			}
		}
	}

	void subscribeToServerEvents() {

	}

	void unsubscribeToServerEvents() {

	}

	/**
	 * Status is set to "0" on entry and "2" on failure. It is set to "1" only after a success with
	 * mode "secondary". For example, a retry count of 3 and a sleep of 5000 give up to three
	 * attempts and at least 15 seconds of waiting before the exception.
	 */
	private void tryServerLogin() throws RuntimeException {
		OvSerivceStatus.getInstance().setStatus("0");
	
		String Method_Name = CLASS_NAME + "::tryServerLogin():";
		NGLogger.debug(logger,Method_Name + "BEGIN");
		int i = 0;
		boolean loginSuccess = false;
		// The loop stops at the first successful doLogin or when the attempt count reaches the
		// limit.
		while (i < propMaxServerLoginRetry && !loginSuccess) {
			try {
				Thread.sleep(propSleepTimeBwRetry);
			} catch (InterruptedException e) {

			}
			NGLogger.info(logger,"Trying to Login with OV Client User!");
			loginSuccess = doLogin(propUser, propPwd,  propServerloc,
					propServerport);
			i++;
			// i has already been incremented, so the log shows attempts counted from 1.
			NGLogger.info(logger,Method_Name + "Trying " + i + " Time.");
		}

		if (!loginSuccess) {
			OvSerivceStatus.getInstance().setStatus("2");
			NGLogger.info(logger,"Failed sever Login ");
			throw new IllegalStateException("Security context failed to set!");
		}

		if("secondary".equals(propMode)){
			OvSerivceStatus.getInstance().setStatus("1");
		}

		
		NGLogger.info(logger,Method_Name + "Session established with ov server @"
				+ propServerloc + ":" + propServerport);
		
		NGLogger.debug(logger,Method_Name +"END");
	}

	/**
	 * Sends a client-initiated logout. Exceptions are printed rather than rethrown, so callers
	 * cannot tell whether the logout failed.
	 */
	public void logout() {
		String Method_Name = CLASS_NAME + "::logout():";
		NGLogger.debug(logger,Method_Name +"BEGIN");
		try {
			NGLogger.info(logger,Method_Name +"ovcleint log out..");
			doLogout(true, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		NGLogger.debug(logger,Method_Name +"END");

	}
}
