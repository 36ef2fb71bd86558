/* Stand-in for the OmniVista server client API: DeviceImagesFileCollection, a table of DeviceImageFile rows. */
package com.alcatel.ov1.resourcemanager.shared;

import com.alcatel.ov1.util.shared.XYAbstractCollection;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

public class DeviceImagesFileCollection extends XYAbstractCollection {

	private static final long serialVersionUID = 1L;

	public DeviceImagesFileCollection() {
	}

	/** Writes this collection (Java serialization) to the file. */
	public void save(String path) throws IOException {
		ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(path));
		try {
			out.writeObject(this);
		} finally {
			out.close();
		}
	}
}
