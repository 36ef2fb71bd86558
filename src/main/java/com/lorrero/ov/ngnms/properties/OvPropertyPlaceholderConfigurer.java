package com.lorrero.ov.ngnms.properties;

import java.util.Properties;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.beans.factory.config.PropertyPlaceholderConfigurer;

/**
 * Resolves the context's ${...} placeholders from the OmniVista properties files and keeps the settings it loaded.
 */
public class OvPropertyPlaceholderConfigurer extends PropertyPlaceholderConfigurer {

	private volatile OvProperties ovProperties;

	@Override
	protected void processProperties(ConfigurableListableBeanFactory beanFactory, Properties props)
			throws BeansException {
		OvProperties loaded = new OvProperties();
		loaded.setDelimiterParsingDisabled(true);
		for (String name : props.stringPropertyNames()) {
			loaded.setProperty(name, props.getProperty(name));
		}
		this.ovProperties = loaded;
		super.processProperties(beanFactory, props);
	}

	/**
	 * @return the settings loaded, null before the context's placeholders are resolved
	 */
	public OvProperties getOvProperties() {
		return ovProperties;
	}
}
