/*
 * Route task that adds nothing to ProtoBufRouteTask; its constructor passes every argument up.
 */
package com.sydedex.mapapi.route;

import java.net.Proxy;

class BasicRouteHandler extends ProtoBufRouteTask{

	public BasicRouteHandler(RouteParams routeparam, Proxy proxy, String key, String domain,
			String nameSpace) {
		super(routeparam, proxy, key, domain, nameSpace);
	}
	
}
