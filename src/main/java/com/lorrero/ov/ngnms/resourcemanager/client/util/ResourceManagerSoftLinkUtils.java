package com.lorrero.ov.ngnms.resourcemanager.client.util;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/** Symbolic links to backups. */
public final class ResourceManagerSoftLinkUtils {

	private ResourceManagerSoftLinkUtils() {
	}

	/** Creates (or replaces) the link at linkPath pointing to target, creating the link's directory. */
	public static void createSoftLink(String target, String linkPath) throws IOException {
		Path link = Paths.get(linkPath);
		if (link.getParent() != null) {
			Files.createDirectories(link.getParent());
		}
		Files.deleteIfExists(link);
		Files.createSymbolicLink(link, Paths.get(target));
	}

	public static void deleteASoftLink(String linkPath) throws IOException {
		Path link = Paths.get(linkPath);
		if (Files.isSymbolicLink(link)) {
			Files.delete(link);
		}
	}
}
