/*
 * Describes what a trap responder does: an enable flag, an action code and description, and e-mail
 * recipients, subject and body. It also holds a command with arguments, start directory and
 * standard input, plus a destination IP and port. Every field is a wrapper or reference type, so
 * each can be null, and unset stays distinct from false or 0. The request and response beans both
 * hold one of these.
 */
package com.lorrero.ov.ngnms.services.ovclient.notification.beans;

import java.io.Serializable;
import java.util.List;

public class TrapResponderResponderBean implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * Boolean, not boolean. Unboxing a null value into a primitive throws NullPointerException, so
	 * check for null first.
	 */
	private Boolean enableResponder;
	/**
	 * Integer action code. This class does not define which numbers are valid, and unboxing null
	 * throws NullPointerException.
	 */
	private Integer responseAction;
	private String responseDesc;
	/**
	 * The setter stores the caller's list, so later changes to it show here.
	 */
	private List<String> emailTo;
	private String emailSubject;
	private String emailBody;
	/**
	 * Command, arguments, start directory and standard input are separate strings. Arguments is
	 * one string, not a list.
	 */
	private String command;
	private String arguments;
	private String startDir;
	private String standardInput;
	private String destinationIP;
	/**
	 * Not range-checked, so any int value or null can be stored.
	 */
	private Integer destinationPort;

	public Boolean getEnableResponder()
	{
		return enableResponder;
	}

	public void setEnableResponder(Boolean enableResponder)
	{
		this.enableResponder = enableResponder;
	}

	public Integer getResponseAction()
	{
		return responseAction;
	}

	public void setResponseAction(Integer responseAction)
	{
		this.responseAction = responseAction;
	}

	public String getResponseDesc()
	{
		return responseDesc;
	}

	public void setResponseDesc(String responseDesc)
	{
		this.responseDesc = responseDesc;
	}

	public List<String> getEmailTo()
	{
		return emailTo;
	}

	public void setEmailTo(List<String> emailTo)
	{
		this.emailTo = emailTo;
	}

	public String getEmailSubject()
	{
		return emailSubject;
	}

	public void setEmailSubject(String emailSubject)
	{
		this.emailSubject = emailSubject;
	}

	public String getEmailBody()
	{
		return emailBody;
	}

	public void setEmailBody(String emailBody)
	{
		this.emailBody = emailBody;
	}

	public String getCommand()
	{
		return command;
	}

	public void setCommand(String command)
	{
		this.command = command;
	}

	public String getArguments()
	{
		return arguments;
	}

	public void setArguments(String arguments)
	{
		this.arguments = arguments;
	}

	public String getStartDir()
	{
		return startDir;
	}

	public void setStartDir(String startDir)
	{
		this.startDir = startDir;
	}

	public String getStandardInput()
	{
		return standardInput;
	}

	public void setStandardInput(String standardInput)
	{
		this.standardInput = standardInput;
	}

	public String getDestinationIP()
	{
		return destinationIP;
	}

	public void setDestinationIP(String destinationIP)
	{
		this.destinationIP = destinationIP;
	}

	public Integer getDestinationPort()
	{
		return destinationPort;
	}

	public void setDestinationPort(Integer destinationPort)
	{
		this.destinationPort = destinationPort;
	}

}
