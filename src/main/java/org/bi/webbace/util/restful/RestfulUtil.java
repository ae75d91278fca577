/*
 * Turns JSON responses from the REST service at InitParamUtil.CITIC_OC_REST_URL into beans: a
 * staff member's tenants, a tenant's users, and a tenant's database instances as DBInfoBean
 * connection records. Each public method expands its path template with the argument, and a null
 * body gives an empty list. getDBSourceByProject makes one extra call per instance for its access
 * info, then uses getJdbcUrl and getDBDriver. It keeps only instances with complete details.
 */
package org.bi.webbace.util.restful;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.bi.bace.DBInfoBean;
import org.bi.util.DateUtil;
import org.bi.util.StringTools;
import org.bi.webbace.bean.RestTenantBean;
import org.bi.webbace.bean.RestUserBean;
import org.bi.webbace.util.InitParamUtil;
import org.springframework.web.client.RestTemplate;

public class RestfulUtil {
	private static Logger logger = LogManager.getLogger(RestfulUtil.class);
	
	/**
	 * Each element of the returned array becomes one RestTenantBean from its tenantId, tenantName
	 * and roleId keys; keys absent from an element leave that bean field null.
	 */
	public static  List<RestTenantBean> getProjectByStaff(RestTemplate template,String staffId){
		final String url = InitParamUtil.CITIC_OC_REST_URL+"/ocmanager/v1/api/user/id/{staffId}/tenants";
		logger.info("getProjectByStaff-url:"+url);
		List<RestTenantBean> resList = new ArrayList<RestTenantBean>();
		JSONArray jsonArray = template.getForObject(url, JSONArray.class, staffId);
		logger.info("getProjectByStaff:"+jsonArray);
		if(jsonArray != null){
			for(int i = 0;i < jsonArray.size();i++){
				JSONObject jsob = jsonArray.getJSONObject(i);
				String id = jsob.getString("tenantId");
				String name = jsob.getString("tenantName");
				String roleId = jsob.getString("roleId");
				RestTenantBean tenantBean = new RestTenantBean();
				tenantBean.setId(id);
				tenantBean.setName(name);
				tenantBean.setRoleId(roleId);
				resList.add(tenantBean);
			}
		}
		return resList;
	}
	/**
	 * Lists the tenant's service instances, then fetches access info for each one. An instance
	 * yields a DBInfoBean only if its type is Greenplum, PostgreSQL, Mysql or Spark, in any case,
	 * and a Spark instance must be in phase Bound. Id, name, type, URL, user and password must all
	 * be non-empty.
	 */
	public static List<DBInfoBean> getDBSourceByProject(RestTemplate template,String project){
		final String url = InitParamUtil.CITIC_OC_REST_URL+"/ocmanager/v1/api/tenant/{project}/service/instances";
		final String serverUrl = InitParamUtil.CITIC_OC_REST_URL+"/ocmanager/v1/api/tenant/{tenantId}/service/instances/{instanceName}/access/info";
		JSONArray jsonArray = template.getForObject(url, JSONArray.class, project);
		logger.info("jsonArray:"+jsonArray);
		List<DBInfoBean> dbList = new ArrayList<DBInfoBean>();
		if(jsonArray != null && jsonArray.size()>0){
			// One timestamp is taken per call, so every bean returned shares the same adminTime.
			String dateTime = DateUtil.getToday("yyyy-MM-dd HH:mm:ss");
			for(int i=0;i<jsonArray.size();i++){
				JSONObject jsob = jsonArray.getJSONObject(i);
				String tenantId = jsob.getString("tenantId");//命名空间名
				String instanceName = jsob.getString("instanceName");//数据库服务名
				logger.info("tenantId:"+tenantId+" instanceName:"+instanceName);
				// Second request per instance, with tenantId and instanceName filling the two
				// placeholders; a null body skips the instance.
				JSONObject dbJsob = template.getForObject(serverUrl, JSONObject.class, tenantId,instanceName);
				if(dbJsob != null){
					String dbId = "";
					String dbName = "";
					String dbType = "";
					String dbUrl = "";
					String dbUser = "";
					String dbPassword = "";
									
					// A fresh bean per instance, added to the list only at the end, once every
					// check has passed.
					DBInfoBean dbBean = new DBInfoBean();
//					db库名
					JSONObject mJsob = dbJsob.getJSONObject("metadata");
					if(mJsob != null){
						dbName = mJsob.getString("name");
					}
					JSONObject specJsob = dbJsob.getJSONObject("spec");
					if(specJsob != null){
						JSONObject proJsob = specJsob.getJSONObject("provisioning");
						if(proJsob != null){
							dbType = proJsob.getString("backingservice_name");//数据库类型
						}
						logger.info("dbType:"+dbType);
						if("Greenplum".equalsIgnoreCase(dbType) || "PostgreSQL".equalsIgnoreCase(dbType)
								|| "Mysql".equalsIgnoreCase(dbType) || "Spark".equalsIgnoreCase(dbType)){
							// proJsob cannot be null here: dbType stays empty, and so fails the
							// type test, unless it was read from provisioning.
							JSONObject paramJsob = proJsob.getJSONObject("parameters");
							if(paramJsob != null){
								dbId = paramJsob.getString("instance_id");//db实例id
							}
							if("Spark".equalsIgnoreCase(dbType)){
								String status = "";
								JSONObject statusJsob = dbJsob.getJSONObject("status");
								if(statusJsob != null){
									status = statusJsob.getString("phase");
								}
								// Any phase other than Bound, including a missing status, skips
								// this instance entirely.
								if(!"Bound".equalsIgnoreCase(status)){//非绑定状态跳出
									logger.error("spakr状态为："+status+",跳过处理！！");
									continue;
								}
								// Only the first binding's credentials are used; host, port and
								// name are assembled into a hive2 JDBC URL.
								JSONArray bindArray = specJsob.getJSONArray("binding");
								if(bindArray != null && bindArray.size()>0){
									JSONObject bindJsob = bindArray.getJSONObject(0);
									JSONObject credJsob = bindJsob.getJSONObject("credentials");
									if(credJsob != null){
										String host = credJsob.getString("host");
										String port  = credJsob.getString("port");
										String name = credJsob.getString("name");
										dbUrl = getJdbcUrl(dbType,host,port,name);
										dbUser = credJsob.getString("username");
										dbPassword = credJsob.getString("password");
									}
								}
							}else{
								// Non-Spark types carry a ready-made uri in the provisioning
								// credentials, which is used as-is without building one.
								JSONObject credJsob = proJsob.getJSONObject("credentials");
								if(credJsob != null){
									dbUrl = credJsob.getString("uri");
									dbUser = credJsob.getString("username");
									dbPassword = credJsob.getString("password");
								}								
							}
							logger.info("dbId："+dbId+",dbName:"+dbName+",dbType:"+dbType+",dbUrl:"+dbUrl+",dbUser:"+dbUser+",dbPassword:******");
							// An instance with any of the six values empty is logged and dropped.
							// For example, a Spark binding lacking a port leaves dbUrl empty.
							if(!StringTools.isEmpty(dbId) && !StringTools.isEmpty(dbName) && !StringTools.isEmpty(dbType) && !StringTools.isEmpty(dbUrl)
								&& !StringTools.isEmpty(dbUser) && !StringTools.isEmpty(dbPassword)){
								String dbDriver = getDBDriver(dbType);
								if(StringTools.isEmpty(dbDriver)){
									logger.error("根据dbType:"+dbType+",查找不到对应当前驱动信息！！");
								}else{
									dbBean.setProId(project);
									dbBean.setDbId(dbId);
									dbBean.setDbName(dbName);
									dbBean.setDbType(dbType);
									dbBean.setDbUrl(dbUrl);
									dbBean.setDbUser(dbUser);
									dbBean.setDbPassword(dbPassword);
									dbBean.setDbDriver(dbDriver);
									// Fixed bookkeeping values: admin id ADMIN, the call's
									// timestamp, and empty schema and tablespace.
									dbBean.setAdminId("ADMIN");
									dbBean.setAdminTime(dateTime);
									dbBean.setDbSchema("");
									dbBean.setDbTableSpace("");
									dbList.add(dbBean);
								}
							}else{
								logger.error("数据库连接信息不完整！跳过！！！");
							}
						}
					}
				}
			}
		}
		return dbList;
	}
	
	private static String getJdbcUrl(String dbType,String host, String port, String name) {
		String url = "";
		if(!StringTools.isNotEmpty(host) || !StringTools.isNotEmpty(port) || !StringTools.isNotEmpty(name)){
			return url;
		}
		if("db2".equalsIgnoreCase(dbType)){
			url = "jdbc:db2://"+host+":"+port+"/"+name;
		}else if("postgresql".equalsIgnoreCase(dbType) || "greenplum".equalsIgnoreCase(dbType)){
			url = "jdbc:postgresql://"+host+":"+port+"/"+name;
		}else if("mysql".equalsIgnoreCase(dbType)){
			url = "jdbc:mysql://"+host+":"+port+"/"+name;
		}else if("hive".equalsIgnoreCase(dbType)){
			url = "jdbc:hive2://"+host+":"+port+"/"+name;
		}else if("spark".equalsIgnoreCase(dbType)){
			url = "jdbc:hive2://"+host+":"+port+"/"+name;//hive-spark
		}else if("oracle".equalsIgnoreCase(dbType)){
			url = "jdbc:oracle:thin:@"+host+":"+port+":"+name;
		}
		return url;
	}
	
	/**
	 * Maps a type name, ignoring case, to its JDBC driver class name; unknown types give an empty
	 * string, which the caller logs and skips.
	 */
	private static String getDBDriver(String dbType) {
		String dbDriver = "";
		if("db2".equalsIgnoreCase(dbType)){
			dbDriver = "com.ibm.db2.jcc.DB2Driver";
		}else if("postgresql".equalsIgnoreCase(dbType) || "greenplum".equalsIgnoreCase(dbType)){
			dbDriver = "org.postgresql.Driver";
		}else if("mysql".equalsIgnoreCase(dbType)){
			dbDriver = "com.mysql.jdbc.Driver";
		}else if("hive".equalsIgnoreCase(dbType)){
			dbDriver = "org.apache.hive.jdbc.HiveDriver";
		}else if("spark".equalsIgnoreCase(dbType)){
			dbDriver = "org.apache.hive.jdbc.HiveDriver";
		}else if("oracle".equalsIgnoreCase(dbType)){
			dbDriver = "oracle.jdbc.driver.OracleDriver";
		}
		return dbDriver;
	} 
	/**
	 * Mirrors getProjectByStaff: each array element becomes a RestUserBean from userId and
	 * userName, and a null body gives an empty list.
	 */
	public static List<RestUserBean> getStaffByProject(RestTemplate template, String project) {
		final String url = InitParamUtil.CITIC_OC_REST_URL+"/ocmanager/v1/api/tenant/{project}/users";
		JSONArray jsonArray = template.getForObject(url, JSONArray.class, project);
		List<RestUserBean> resList = new ArrayList<RestUserBean>();
		if(jsonArray != null){
			for(int i = 0;i < jsonArray.size();i++){
				JSONObject jsob = jsonArray.getJSONObject(i);
				String userId = jsob.getString("userId");
				String userName = jsob.getString("userName");				
				RestUserBean userBean = new RestUserBean();
				userBean.setUserID(userId);
				userBean.setUserName(userName);
				resList.add(userBean);
			}
		}
		return resList;		
	}	
}
