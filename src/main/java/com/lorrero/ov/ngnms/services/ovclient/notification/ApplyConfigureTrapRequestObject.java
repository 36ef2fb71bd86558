/*
 * Carries a server IP string, a port number and four trap configuration beans: os7xTraps,
 * os62xxTraps and bopTraps as TrapConfigurationBean, and hanTraps as HANTrapConfigurationBean.
 * Only getters are declared, so no code here assigns the fields; unless they are set elsewhere,
 * portNum reads 0 and the others read null.
 */
package com.lorrero.ov.ngnms.services.ovclient.notification;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.beans.HANTrapConfigurationBean;
import com.lorrero.ov.ngnms.services.ovclient.notification.beans.TrapConfigurationBean;

public class ApplyConfigureTrapRequestObject extends AbstractRequestObject
{
	private static final long serialVersionUID = 1L;

	private String serverIp;
	private int portNum;
	private TrapConfigurationBean os7xTraps;
	private TrapConfigurationBean os62xxTraps;
	private TrapConfigurationBean bopTraps;
	private HANTrapConfigurationBean hanTraps;

	public String getServerIp()
	{
		return serverIp;
	}

	public int getPortNum()
	{
		return portNum;
	}

	public TrapConfigurationBean getOs7xTraps()
	{
		return os7xTraps;
	}

	public TrapConfigurationBean getOs62xxTraps()
	{
		return os62xxTraps;
	}

	public TrapConfigurationBean getBopTraps()
	{
		return bopTraps;
	}

	public HANTrapConfigurationBean getHanTraps()
	{
		return hanTraps;
	}

}
