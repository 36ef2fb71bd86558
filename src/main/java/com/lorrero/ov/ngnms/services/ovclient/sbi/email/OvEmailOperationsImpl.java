/*
 * Sends outbound email through an SMTP server and builds the mail settings that the sending needs.
 * Settings come from the "EMAIL" global config record when one exists, else from system
 * preferences read through ServiceFactory. The public sendingEmail first loads settings, then
 * checks the required fields and works out the sender address, then probes the SMTP host with a
 * plain socket before handing off to SendEmailClient. Every outcome is reported through an
 * EmailResponseObject status and message rather than thrown.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.email;

import com.alcatel.ov1.security.shared.User;
import com.alcatel.ov1.services.client.SendEmailClient;
import com.alcatel.ov1.services.shared.ServiceFactory;
import com.lorrero.ov.ngnms.domain.model.GlobalConfig;
import com.lorrero.ov.ngnms.domain.repositories.GlobalConfigRepository;
import com.lorrero.ov.ngnms.multitenancy.cloud.MultiTenancyCloudContext;
import com.lorrero.ov.ngnms.multitenancy.cloud.MultiTenancyCloudContextHolder;
import com.lorrero.ov.ngnms.services.ovclient.email.EmailRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.email.EmailResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.EmailGlobalConfigBean;
import com.lorrero.ov.ngnms.services.ovclient.notification.SendTestEmailRequestObject;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

@SuppressWarnings("deprecation")
public class OvEmailOperationsImpl implements OvEmailOperations
{
  private final static Logger LOGGER = LoggerFactory.getLogger(OvEmailOperationsImpl.class);
  /**
   * Looked up by module "EMAIL" both for server settings and for the tenant's default sender name.
   */
  @Autowired
  GlobalConfigRepository globalConfigRepository;
  /**
   * Status codes written into EmailResponseObject; every response built here carries one of these
   * two values.
   */
  public static final int STATUS_SUCCESS = 0;
  public static final int STATUS_FAIL = 1;
  private static final String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

  /**
   * Settings are loaded before validation, so a missing field still costs a config lookup; the
   * response is always marked final.
   */
  public EmailResponseObject sendingEmail(EmailRequestObject requestObject) throws Exception
  {
    EmailResponseObject response = null;
    EmailGlobalConfigBean globalConfigBean = getEmailSystemConfig();

    String errorMsg = validate(requestObject);
    if (errorMsg.equals(""))
    {
      // A sender that already matches the pattern is used as is; otherwise it is treated as a
      // local part and joined to the configured domain, so "alerts" becomes "alerts@" plus the
      // domainName.
      if (requestObject.getEmailFrom() != null)
      {
        if (validateEmailAddr(requestObject.getEmailFrom())) {
          response = sendingEmail(requestObject, globalConfigBean);
          if (response.getStatus() != STATUS_FAIL)
            response.setStatus(STATUS_SUCCESS); 
        } else {
          String mailFrom = concatFromEmail(requestObject.getEmailFrom(), 
            globalConfigBean.getDomainName());
          if (validateEmailAddr(mailFrom)) {
            response = sendingEmail(requestObject, globalConfigBean, mailFrom);
            if (response.getStatus() != STATUS_FAIL)
              response.setStatus(STATUS_SUCCESS); 
          } else {
            response = new EmailResponseObject();
            response.setStatus(STATUS_FAIL);
            response.setOvResponseObject("Invalid from email address: " + 
              requestObject.getEmailFrom());
          }
        }
      }
      else {
        // With no sender given, the tenant's configured sender name (default "no-reply") is joined
        // to the domain.
        String fromAddr = concatFromEmail(
          globalConfigBean.getDomainName());
        response = sendingEmail(requestObject, globalConfigBean, 
          fromAddr);
        if (response.getStatus() != STATUS_FAIL)
          response.setStatus(STATUS_SUCCESS); 
      }
    }
    else
    {
      response = new EmailResponseObject();
      response.setStatus(STATUS_FAIL);
      response.setOvResponseObject("The required field: " + errorMsg + 
        "can't not empty");
    }
    response.setFinalResponse(true);
    return response;
  }

  /**
   * An empty tenant keeps whatever sender the system config produced; any other value, null
   * included, replaces it with that tenant's PrefMailFrom preference.
   */
  public EmailGlobalConfigBean getEmailInfoByTenant(String requestTenant)
    throws Exception
  {
    EmailGlobalConfigBean globalConfigBean = getEmailSystemConfig();
    if (!"".equals(requestTenant)) {
      globalConfigBean.setMailFrom(getEmailFromByTenant(requestTenant));
    }
    return globalConfigBean;
  }

  private String getEmailFromByTenant(String requestTenant)
    throws Exception
  {
    // Builds a fresh context for the named tenant instead of using the current thread's context,
    // so the preference is read for the requested tenant.
    MultiTenancyCloudContext context = new MultiTenancyCloudContext(requestTenant);
    String emailFrom = (String)ServiceFactory.instance().getPreferenceOperations()
      .readSystemPreference("PrefMailFrom", context);
    if (emailFrom == null) {
      emailFrom = new String("no-reply");
    }
    return emailFrom;
  }

  /**
   * Returns the empty string when all three fields are present, else a comma-joined list of the
   * missing names. For an empty recipient and body the steps give ",emailto,body", then the
   * leading comma is cut to "emailto,body". A null field throws rather than being reported.
   */
  private String validate(EmailRequestObject requestObject)
  {
    String requiredFeilds = ",%s";

    String errors = "";

    if (requestObject.getEmailTo().equals(""))
    {
      errors = String.format(requiredFeilds, new Object[] { "emailto" });
    }

    if (requestObject.getEmailSubject().equals(""))
    {
      errors = errors.concat(String.format(
        requiredFeilds, new Object[] { "subject" }));
    }

    if (requestObject.getEmailBody().equals(""))
    {
      errors = errors.concat(String.format(
        requiredFeilds, new Object[] { "body" }));
    }

    if (!"".equals(errors))
    {
      // Each entry is written with a leading comma, so only the first one needs trimming.
      errors = errors.substring(",".length());
    }

    return errors;
  }

  /**
   * The pattern is compiled again on every call; a null address throws instead of returning false.
   */
  public boolean validateEmailAddr(String emailAddr)
  {
    Pattern pattern = Pattern
    		.compile(EMAIL_PATTERN);
    Matcher matcher = pattern.matcher(emailAddr);
    return matcher.matches();
  }

  /**
   * Sends with the request's own sender unchanged.
   */
  private EmailResponseObject sendingEmail(EmailRequestObject requestObject, EmailGlobalConfigBean globalConfigBean) throws Exception
  {
    return sendingEmail(requestObject, globalConfigBean, requestObject.getEmailFrom());
  }

  private EmailResponseObject sendingEmail(EmailRequestObject requestObject, EmailGlobalConfigBean globalConfigBean, String fromEmail) throws Exception
  {
    EmailResponseObject response = new EmailResponseObject();
    try {
      LOGGER.info("sendingEmail(): Starting send email");
      // Reachability check of the SMTP server before sending
      Socket socket = new Socket();
      // The configured port is used only when SMTP authentication is on and a port is set; in
      // every other case port 25 is probed, with a 120000 ms (two minute) connect timeout.
      socket.connect(new InetSocketAddress(globalConfigBean.getSmtpMailServer(), 
        globalConfigBean.isSmtpAuthentication() && globalConfigBean.getPortNumber() != null ? globalConfigBean.getPortNumber().intValue() : 25), 120000);
      socket.close();

      SendEmailClient emailClient = new SendEmailClient();
      // The authenticated call also passes credentials, the encryption name or null, and the port
      // as text, which is empty when no port is set.
      if (globalConfigBean.isSmtpAuthentication()) {
        emailClient.send((User) null, globalConfigBean.getSmtpMailServer(), 
          fromEmail, requestObject.getEmailTo(), requestObject.getEmailSubject(), 
          requestObject.getEmailBody(), "true", 
          globalConfigBean.getUserName(), globalConfigBean.getPassword(), 
          globalConfigBean.getEncryption() == null ? null : globalConfigBean.getEncryption().toString(), 
          globalConfigBean.getPortNumber() == null ? new String() : 
          globalConfigBean.getPortNumber().toString());
      }
      else emailClient.send((User) null, globalConfigBean.getSmtpMailServer(), 
          fromEmail, requestObject.getEmailTo(), requestObject.getEmailSubject(), 
          requestObject.getEmailBody());

      response.setOvResponseObject("The email was sent successfully");
      response.setStatus(STATUS_SUCCESS);
    } catch (Exception e) {
      LOGGER.error("sendingEmail() ", e);
      response.setStatus(STATUS_FAIL);
      // Unknown-host failures get a fixed message; any other failure passes its exception message
      // through, which may be null.
      if ((e instanceof UnknownHostException))
        response.setOvResponseObject("Can not send the email by unknown host error");
      else {
        response.setOvResponseObject(e.getMessage());
      }
    }
    return response;
  }

  /**
   * On a lookup error the error is logged and the bean built so far is returned, so callers can
   * get a partly filled or empty configuration.
   */
  private EmailGlobalConfigBean getEmailSystemConfig() throws Exception {
    EmailGlobalConfigBean globalConfigBean = new EmailGlobalConfigBean();
    MultiTenancyCloudContext context = MultiTenancyCloudContextHolder.getContext();
    try {
      // The tenant context is cleared so the repository lookup runs without tenant scope, and the
      // finally block puts the caller's context back even on failure.
      MultiTenancyCloudContextHolder.clearContext();
      GlobalConfig config = globalConfigRepository.findByModule("EMAIL");
      if (config == null) {
        globalConfigBean = getEmailInfoOvServer();
      } else {
        Map<String, Object> props = config.getProps();
        // Missing keys fall back to "ovcirrus.com" for the domain, empty credentials and no
        // authentication; the server and port stay null when absent.
        globalConfigBean.setDomainName((String)props.getOrDefault("domainName", "ovcirrus.com"));
        globalConfigBean.setSmtpMailServer((String)props.get("mailServer"));
        globalConfigBean.setUserName((String)props.getOrDefault("username", ""));
        globalConfigBean.setPassword((String)props.getOrDefault("password", ""));
        globalConfigBean.setPortNumber((Integer)props.get("port"));
        String encryption = (String)props.get("encryption");
        if ("ssl".equalsIgnoreCase(encryption))
          globalConfigBean.setEncryption(SendTestEmailRequestObject.EncryptionType.SSL);
        else if ("tls".equalsIgnoreCase(encryption))
          globalConfigBean.setEncryption(SendTestEmailRequestObject.EncryptionType.TLS);
        globalConfigBean.setSmtpAuthentication((Boolean)props.getOrDefault("isAuth", Boolean.valueOf(false)));
      }
    }
    catch (Exception e) {
      LOGGER.error("getEmailSystemConfig() ", e);
    } finally {
      MultiTenancyCloudContextHolder.setContext(context);
    }
    return globalConfigBean;
  }

  /**
   * Unlike getEmailSystemConfig, this lookup keeps the current tenant context, so the sender name
   * comes from the caller's tenant. An empty or missing mailFrom becomes "no-reply".
   */
  private String concatFromEmail(String domainName) throws Exception {
    String tenantEmail = null;
    GlobalConfig config = globalConfigRepository.findByModule("EMAIL");
    if (config != null)
    {
      tenantEmail = StringUtils.defaultIfEmpty((String)config.getProps().get("mailFrom"), "no-reply");
    }
    else {
      tenantEmail = (String)ServiceFactory.instance().getPreferenceOperations()
        .readSystemPreference("PrefMailFrom", MultiTenancyCloudContextHolder.getContext());
      if (tenantEmail == null) {
        tenantEmail = new String("no-reply");
      }
    }
    tenantEmail = tenantEmail.concat("@").concat(domainName);return tenantEmail;
  }

  private String concatFromEmail(String email, String domain) throws Exception
  {
    return email.concat("@").concat(domain);
  }

  /**
   * Fallback used only when no "EMAIL" record exists; each preference gets a default when null:
   * empty server, "ovcirrus.com" domain, no authentication, port 25 and empty credentials.
   */
  private EmailGlobalConfigBean getEmailInfoOvServer()
    throws Exception
  {
    EmailGlobalConfigBean response = new EmailGlobalConfigBean();
    String emailServer = (String)ServiceFactory.instance()
      .getPreferenceOperations().readSystemPreference("PrefMailServer");
    if (emailServer == null) {
      emailServer = new String();
    }
    String domainName = (String)ServiceFactory.instance()
      .getPreferenceOperations()
      .readSystemPreference("PrefMailDomainName");
    if (domainName == null) {
      domainName = new String("ovcirrus.com");
    }

    Boolean isSmtpAuth = (Boolean)ServiceFactory.instance()
      .getPreferenceOperations().readSystemPreference("prefMailSmtpAuth");
    if (isSmtpAuth == null) {
      isSmtpAuth = new Boolean(false);
    }

    Integer port = (Integer)ServiceFactory.instance()
      .getPreferenceOperations().readSystemPreference("prefMailPort");
    if (port == null) {
      port = new Integer(25);
    }

    String userName = (String)ServiceFactory.instance().getPreferenceOperations()
      .readSystemPreference("PrefMailUserName");
    if (userName == null) {
      userName = new String();
    }

    String password = (String)ServiceFactory.instance().getPreferenceOperations()
      .readSystemPreference("PrefMailPwd");
    if (password == null) {
      password = new String();
    }

    String encryption = (String)ServiceFactory.instance()
      .getPreferenceOperations().readSystemPreference("prefMailEncryption");
    SendTestEmailRequestObject.EncryptionType encType = null;
    // A "tls" value maps to TLS and "ssl" maps to SSL.
    if ((encryption != null) && (!encryption.equalsIgnoreCase("ssl"))) { if (encryption.equalsIgnoreCase("tls")) {
        encType = SendTestEmailRequestObject.EncryptionType.TLS;
      }
    }
    else encType = SendTestEmailRequestObject.EncryptionType.SSL;

    response.setSmtpMailServer(emailServer);
    response.setEncryption(encType);
    response.setPortNumber(port);
    response.setUserName(userName);
    response.setPassword(password);
    response.setDomainName(domainName);
    response.setSmtpAuthentication(isSmtpAuth);
    return response;
  }
}
