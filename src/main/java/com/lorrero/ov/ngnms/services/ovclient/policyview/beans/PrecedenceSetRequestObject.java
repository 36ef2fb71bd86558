/*
 * Carries one map from rule name to precedence on top of the AbstractRequestObject state, with a
 * toString that prints the map for logging.
 */
package com.lorrero.ov.ngnms.services.ovclient.policyview.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;
import java.util.HashMap;

/**
 * Request to set the precedence of policy rules: rule name to precedence (-1: next highest).
 */
public class PrecedenceSetRequestObject extends AbstractRequestObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Declared as HashMap, so the rule order is not defined; the map is null until set.
	 */
	private HashMap<String, Integer> rulePrecedence;

	public PrecedenceSetRequestObject() {
	}

	public HashMap<String, Integer> getRulePrecedence() {
		return rulePrecedence;
	}

	public void setRulePrecedence(HashMap<String, Integer> rulePrecedence) {
		this.rulePrecedence = rulePrecedence;
	}

	@Override
	public String toString() {
		// Prints the map in HashMap's own format, e.g. rulePrecedence={ruleA=3, ruleB=-1}.
		return "PrecedenceSetRequestObject [rulePrecedence=" + rulePrecedence + "]";
	}
}
