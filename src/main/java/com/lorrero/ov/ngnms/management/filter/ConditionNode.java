/*
 * Holds a list of filter expressions joined by AND when isAll is set, otherwise by OR. The list
 * can be evaluated in two ways: toCriteria turns it into a MongoDB query, and match tests one
 * Device in memory. Both paths accept only the equals operator and throw IllegalArgumentException
 * for any other. The match path reads a field named "others.key" from the device's others map and
 * any other field as a bean property.
 */
package com.lorrero.ov.ngnms.management.filter;

import com.lorrero.ov.ngnms.management.Device;

import java.io.Serializable;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.PropertyAccessorFactory;
import org.springframework.data.mongodb.core.query.Criteria;

/**
 * A group of filter conditions that all (isAll) or any must hold.
 */
public class ConditionNode implements Serializable {

	private static final long serialVersionUID = 1L;

	private static final String OTHERS_PREFIX = "others.";

	private List<Expression> conditions = new ArrayList<Expression>();
	private boolean isAll;

	public List<Expression> getConditions() {
		return conditions;
	}

	public void setConditions(List<Expression> conditions) {
		this.conditions = conditions;
	}

	public boolean getIsAll() {
		return isAll;
	}

	public void setIsAll(boolean isAll) {
		this.isAll = isAll;
	}

	/**
	 * @return the MongoDB criteria selecting the objects that meet the conditions
	 */
	public Criteria toCriteria() {
		List<Criteria> criteria = new ArrayList<Criteria>();
		if (conditions != null) {
			for (Expression expression : conditions) {
				criteria.add(toCriteria(expression));
			}
		}
		// An empty Criteria matches every document, which agrees with match returning true when
		// there are no conditions.
		if (criteria.isEmpty()) {
			return new Criteria();
		}
		if (criteria.size() == 1) {
			return criteria.get(0);
		}
		Criteria[] array = criteria.toArray(new Criteria[criteria.size()]);
		// For example, two conditions with isAll false give an $or of both criteria.
		return isAll ? new Criteria().andOperator(array) : new Criteria().orOperator(array);
	}

	/**
	 * @return whether the device meets the conditions (a node without conditions matches every device)
	 */
	public boolean match(Device device) {
		if (conditions == null || conditions.isEmpty()) {
			return true;
		}
		// The loop stops at the first failing condition for AND and at the first holding condition
		// for OR.
		for (Expression expression : conditions) {
			boolean matches = match(expression, device);
			if (isAll && !matches) {
				return false;
			}
			if (!isAll && matches) {
				return true;
			}
		}
		// Reaching the end means every condition held for AND (true) or none held for OR (false).
		return isAll;
	}

	private static boolean match(Expression expression, Device device) {
		if (expression.getOperator() != Operator.equals) {
			throw new IllegalArgumentException("Unsupported filter operator " + expression.getOperator());
		}
		String value = valueOf(device, expression.getField());
		// When the field must exist and has no value, the result is false, even for notHave.
		if (value == null && expression.isCheckExist()) {
			return false;
		}
		String compareValue = expression.getCompareValue();
		boolean equal;
		// If either side is null, the two are equal only when both are null. So a missing value
		// compared with "x" is not equal, and notHave then yields true.
		if (value == null || compareValue == null) {
			equal = value == compareValue;
		} else if (expression.getCaseSensitive() == CaseSensitive.nonCaseSensitive) {
			equal = value.equalsIgnoreCase(compareValue);
		} else {
			equal = value.equals(compareValue);
		}
		// Only notHave inverts the result; a null included counts as have.
		return expression.getIncluded() == Including.notHave ? !equal : equal;
	}

	/**
	 * @return the device's value of the field ("others.key" for a value of the device's others), null if none
	 */
	private static String valueOf(Device device, String field) {
		Object value;
		if (field.startsWith(OTHERS_PREFIX)) {
			Map<String, Object> others = device.getOthers();
			// For example, "others.tenantId" reads the key "tenantId".
			value = others == null ? null : others.get(field.substring(OTHERS_PREFIX.length()));
		} else {
			BeanWrapper wrapper = PropertyAccessorFactory.forBeanPropertyAccess(device);
			// A property the bean has no getter for yields null instead of an exception.
			value = wrapper.isReadableProperty(field) ? wrapper.getPropertyValue(field) : null;
		}
		if (value instanceof InetAddress) {
			return ((InetAddress) value).getHostAddress();
		}
		return value == null ? null : value.toString();
	}

	private static Criteria toCriteria(Expression expression) {
		if (expression.getOperator() != Operator.equals) {
			throw new IllegalArgumentException("Unsupported filter operator " + expression.getOperator());
		}
		String field = expression.getField();
		String value = expression.getCompareValue();
		boolean have = expression.getIncluded() != Including.notHave;
		Criteria valueCriteria;
		if (expression.getCaseSensitive() == CaseSensitive.nonCaseSensitive && value != null) {
			// The value is quoted and anchored, so "Up" matches "up" and "UP" but not "Upper", and
			// characters such as "." match only themselves.
			Pattern pattern = Pattern.compile("^" + Pattern.quote(value) + "$", Pattern.CASE_INSENSITIVE);
			valueCriteria = have ? Criteria.where(field).regex(pattern) : Criteria.where(field).not().regex(pattern);
		} else {
			// A null value, or a null caseSensitive, takes this exact is/ne path.
			valueCriteria = have ? Criteria.where(field).is(value) : Criteria.where(field).ne(value);
		}
		if (!expression.isCheckExist()) {
			return valueCriteria;
		}
		// MongoDB's $ne also matches documents that lack the field, and the exists(true) test
		// excludes them.
		return new Criteria().andOperator(Criteria.where(field).exists(true), valueCriteria);
	}
}
