/* Stand-in for the OmniVista server client API: ConfigurationDescription, the description file of a device backup. */
package com.alcatel.ov1.resourcemanager.shared;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class ConfigurationDescription implements Serializable {

	private static final long serialVersionUID = 1L;

	private String description;
	private String dirLocation;

	public ConfigurationDescription() {
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDirLocation(String dirLocation) {
		this.dirLocation = dirLocation;
	}

	/** Writes this description (Java serialization) to the file. */
	public void save(String path) throws IOException {
		ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(path));
		try {
			out.writeObject(this);
		} finally {
			out.close();
		}
	}
}
