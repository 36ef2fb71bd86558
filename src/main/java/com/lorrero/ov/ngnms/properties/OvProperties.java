package com.lorrero.ov.ngnms.properties;

import org.apache.commons.configuration.PropertiesConfiguration;

/**
 * Settings of an OmniVista properties file.
 */
public class OvProperties extends PropertiesConfiguration {
}
