package org.bi.webbace.util.mybatis.datasouce;

/**
 * The current thread's data source key, read by DynamicDataSource; null leaves the default target.
 */
public class DBContextHolder {
	private static final ThreadLocal<String> contextHolder = new ThreadLocal<String>();

	public static void setDBType(String dbType){
		contextHolder.set(dbType);
	}

	public static String getDBType(){
		return contextHolder.get();
	}
}
