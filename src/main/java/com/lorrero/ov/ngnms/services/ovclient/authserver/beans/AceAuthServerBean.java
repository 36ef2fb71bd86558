/*
 * Authentication server entry that adds no fields to AuthenticationServerBean.
 */
package com.lorrero.ov.ngnms.services.ovclient.authserver.beans;

public class AceAuthServerBean extends AuthenticationServerBean
{
	private static final long serialVersionUID = 1L;
}
