package org.bi.webbace.example;

import java.util.Collections;

import org.bi.bace.DBInfoBean;
import org.bi.webbace.bean.RestTenantBean;
import org.bi.webbace.bean.RestUserBean;
import org.bi.webbace.util.restful.RestfulUtil;
import org.springframework.web.client.RestTemplate;

import com.alibaba.fastjson.support.spring.FastJsonHttpMessageConverter;

/**
 * A caller of the library: run by run-example.sh with a staff id and a project.
 */
public class Example {
	/** A RestTemplate that reads the OC REST service's JSON into fastjson's JSONArray and JSONObject. */
	public static RestTemplate template(){
		return new RestTemplate(Collections.singletonList(new FastJsonHttpMessageConverter()));
	}

	public static void main(String[] args){
		RestTemplate template = template();
		System.out.println("Tenants of staff " + args[0] + ":");
		for(RestTenantBean tenant : RestfulUtil.getProjectByStaff(template, args[0])){
			System.out.println("  id=" + tenant.getId() + " name=" + tenant.getName() + " roleId=" + tenant.getRoleId());
		}
		System.out.println("Users of project " + args[1] + ":");
		for(RestUserBean user : RestfulUtil.getStaffByProject(template, args[1])){
			System.out.println("  userID=" + user.getUserID() + " userName=" + user.getUserName());
		}
		System.out.println("Database connections of project " + args[1] + ":");
		for(DBInfoBean db : RestfulUtil.getDBSourceByProject(template, args[1])){
			System.out.println("  proId=" + db.getProId() + " dbId=" + db.getDbId() + " dbName=" + db.getDbName() + " dbType=" + db.getDbType()
				+ " dbUrl=" + db.getDbUrl() + " dbUser=" + db.getDbUser() + " dbPassword=****** dbDriver=" + db.getDbDriver()
				+ " adminId=" + db.getAdminId() + " adminTime=" + db.getAdminTime() + " dbSchema=" + db.getDbSchema() + " dbTableSpace=" + db.getDbTableSpace());
		}
	}
}
