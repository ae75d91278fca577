/*
 * Routes each connection request to the target data source keyed by whatever
 * DBContextHolder.getDBType returns at lookup time.
 */
package org.bi.webbace.util.mybatis.datasouce;

import org.apache.log4j.Logger;
import org.springframework.jdbc.datasource.lookup.AbstractRoutingDataSource;

public class DynamicDataSource extends AbstractRoutingDataSource {
	public static final Logger logger = Logger.getLogger(DynamicDataSource.class.toString());

	@Override
	protected Object determineCurrentLookupKey() {
		return DBContextHolder.getDBType();
	}
}
