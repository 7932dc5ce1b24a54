/*
 * Drive-route task that uses the inherited protocol-buffer request building and response parsing
 * unchanged.
 */
package com.sydedex.mapapi.route;

import java.net.Proxy;

class ProtoBufDriveRouteTask extends ProtoBufRouteTask {

	public ProtoBufDriveRouteTask(RouteParams params, Proxy proxy, String key,
			String encoding, String requestTag) {
		super(params, proxy, key, encoding, requestTag);
	}

}
