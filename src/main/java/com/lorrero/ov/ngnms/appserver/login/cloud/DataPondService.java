package com.lorrero.ov.ngnms.appserver.login.cloud;

import java.io.IOException;

import com.lorrero.ov.ngnms.multitenancy.datapond.DataPondQueryResponse;
import com.lorrero.ov.ngnms.multitenancy.datapond.model.DataPondRole;
import com.lorrero.ov.ngnms.multitenancy.datapond.model.DataPondUser;

import rx.Observable;

/**
 * The data pond's user management resources. Each method queries the resource named after it (getUserRoles:
 * "userRoles") with the given "where" clause (a JSON query, see {@link com.lorrero.ov.ngnms.multitenancy.datapond.Criteria}).
 */
public interface DataPondService {

	/** @throws IOException when the data pond could not be asked or refused the query */
	Observable<DataPondQueryResponse<DataPondRole>> getUserRoles(String where) throws IOException;

	Observable<DataPondQueryResponse<DataPondUser>> getUser(String where);
}
