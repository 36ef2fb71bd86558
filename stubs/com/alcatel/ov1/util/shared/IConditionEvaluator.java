/* Stand-in for the OmniVista server client API (in-process, no OV server): IConditionEvaluator. */
package com.alcatel.ov1.util.shared;

/** Evaluates filter conditions against a row. */
public interface IConditionEvaluator {
}
