/* Stand-in for the OmniVista server client API (in-process, no OV server): ListManagerFileClient. */
package com.alcatel.ov1.listmanager.client;

import com.alcatel.ov1.listmanager.server.ListManagerFileServer;
import com.alcatel.ov1.listmanager.shared.IListManagerRow;
import com.alcatel.ov1.security.shared.User;
import com.alcatel.ov1.util.shared.XYPath;
import com.lorrero.ov.ngnms.multitenancy.cloud.MultiTenancyCloudContext;
import com.lorrero.ov.ngnms.multitenancy.cloud.MultiTenancyCloudContextHolder;

/** A user's handle on a list-manager file of the current tenant. */
public class ListManagerFileClient {

	private final User user;
	private final ListManagerFileServer file;

	public ListManagerFileClient(User user, XYPath path) {
		this.user = user;
		MultiTenancyCloudContext ctx = MultiTenancyCloudContextHolder.getContext();
		this.file = ListManagerFileServer.instance(path, ctx == null ? null : ctx.getTenantId());
	}

	public User getUser() {
		return user;
	}

	public ListManagerFileServer getServerFile() {
		return file;
	}

	public IListManagerRow selectRow(String rowName) {
		return file.selectRow(rowName);
	}

	/** Writes the row (replacing the row of the same name); position is where a new row goes in a UI list. */
	public void writeRow(IListManagerRow row, int position) {
		file.writeRow(row);
	}

	public void dispose() {
	}
}
