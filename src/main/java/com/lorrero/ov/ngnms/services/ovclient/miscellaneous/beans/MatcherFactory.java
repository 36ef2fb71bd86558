package com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans;

import java.util.Map;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeanWrapperImpl;

/**
 * Matches beans of one class against filter criteria: property name to the text its value must contain
 * (ignoring case). With no criteria every bean matches.
 */
public class MatcherFactory {

	private final Map<String, String> criteria;

	/**
	 * @param beanClass class of the beans to match; every criteria property must be one of its readable properties
	 * @param criteria property name to the text its value must contain, or null to match everything
	 */
	public MatcherFactory(Class<?> beanClass, Map<String, String> criteria) {
		if (criteria != null) {
			for (String property : criteria.keySet()) {
				if (BeanUtils.getPropertyDescriptor(beanClass, property) == null) {
					throw new IllegalArgumentException("No property " + property + " in " + beanClass.getName());
				}
			}
		}
		this.criteria = criteria;
	}

	public boolean match(Object bean) {
		if (criteria == null || criteria.isEmpty()) {
			return true;
		}
		if (bean == null) {
			return false;
		}
		BeanWrapperImpl wrapper = new BeanWrapperImpl(bean);
		for (Map.Entry<String, String> criterion : criteria.entrySet()) {
			Object value = wrapper.getPropertyValue(criterion.getKey());
			String expected = criterion.getValue();
			if (expected != null && (value == null || !value.toString().toLowerCase().contains(expected.toLowerCase()))) {
				return false;
			}
		}
		return true;
	}
}
