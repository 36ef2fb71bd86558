/* Stand-in for the OmniVista server client API: ConfigurationDescription. */
package com.alcatel.ov1.resourcemanager.shared;

public class ConfigurationDescription {
}
