/*
 * Checks the three RestfulUtil lookups against canned JSON. A MockRestServiceServer bound to an
 * Example template answers each expected URL under the OC REST base. The verify step after each
 * test fails it if any expected request was never made. Expectations are registered before the
 * call and, under the server's default ordering, must be listed in the order RestfulUtil sends the
 * requests.
 */
package org.bi.webbace.util.restful;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.requestTo;
import static org.springframework.test.web.client.response.MockRestResponseCreators.withSuccess;

import java.util.List;

import org.bi.bace.DBInfoBean;
import org.bi.webbace.bean.RestTenantBean;
import org.bi.webbace.bean.RestUserBean;
import org.bi.webbace.example.Example;
import org.bi.webbace.util.InitParamUtil;
import org.junit.After;
import org.junit.Test;
import org.springframework.http.MediaType;
import org.springframework.test.web.client.MockRestServiceServer;
import org.springframework.web.client.RestTemplate;

public class RestfulUtilTest {
	/**
	 * Every expected path is appended to this, e.g. BASE/ocmanager/v1/api/user/id/u1/tenants for
	 * the tenants of u1.
	 */
	private static final String API = InitParamUtil.CITIC_OC_REST_URL + "/ocmanager/v1/api/";
	private final RestTemplate template = Example.template();
	private final MockRestServiceServer server = MockRestServiceServer.bindTo(template).build();

	private void expect(String path, String body){
		server.expect(requestTo(API + path)).andRespond(withSuccess(body, MediaType.APPLICATION_JSON));
	}

	@After
	public void verify(){
		server.verify();
	}

	@Test
	public void getProjectByStaffReadsTenantsAndNullAsEmpty(){
		expect("user/id/u1/tenants", "[{'tenantId':'t1','tenantName':'One','roleId':'r1'},{'tenantId':'t2'}]");
		// A literal null body must come back as an empty list, not null. The second tenant of u1,
		// with only tenantId, still counts, so that list has size 2.
		expect("user/id/u2/tenants", "null");
		List<RestTenantBean> tenants = RestfulUtil.getProjectByStaff(template, "u1");
		assertEquals(2, tenants.size());
		assertEquals("t1 One r1", tenants.get(0).getId() + " " + tenants.get(0).getName() + " " + tenants.get(0).getRoleId());
		assertTrue(RestfulUtil.getProjectByStaff(template, "u2").isEmpty());
	}

	@Test
	public void getStaffByProjectReadsUsers(){
		expect("tenant/t1/users", "[{'userId':'u1','userName':'Li'},{'userId':'u2','userName':'Wang'}]");
		List<RestUserBean> users = RestfulUtil.getStaffByProject(template, "t1");
		assertEquals(2, users.size());
		assertEquals("u1 Li", users.get(0).getUserID() + " " + users.get(0).getUserName());
	}

	@Test
	public void getDBSourceByProjectKeepsCompleteInstancesOnly(){
		String[] names = {"pg", "spark", "idle", "nopass", "redis"};
		// Lists five instances of t1 in the order pg, spark, idle, nopass, redis; each then gets
		// its own access/info request, in that same order.
		expect("tenant/t1/service/instances", "[{'tenantId':'t1','instanceName':'" + String.join("'},{'tenantId':'t1','instanceName':'", names) + "'}]");
		String meta = "{'metadata':{'name':'db'},'spec':{'provisioning':{'parameters':{'instance_id':'i1'},'backingservice_name':";
		expect("tenant/t1/service/instances/pg/access/info", meta + "'PostgreSQL','credentials':{'uri':'jdbc:postgresql://h:5432/d','username':'u','password':'p'}}}}");
		// Spark carries no uri: its host, port and name sit in the first binding, and status.phase
		// says whether it is bound.
		String bound = "'Spark'},'binding':[{'credentials':{'host':'h','port':'10000','name':'n','username':'u','password':'p'}}]},'status':{'phase':";
		expect("tenant/t1/service/instances/spark/access/info", meta + bound + "'Bound'}}");
		expect("tenant/t1/service/instances/idle/access/info", meta + bound + "'Unbound'}}");
		expect("tenant/t1/service/instances/nopass/access/info", meta + "'Mysql','credentials':{'uri':'jdbc:mysql://h/d','username':'u'}}}}");
		expect("tenant/t1/service/instances/redis/access/info", meta + "'Redis','credentials':{'uri':'redis://h','username':'u','password':'p'}}}}");
		List<DBInfoBean> dbs = RestfulUtil.getDBSourceByProject(template, "t1");
		// Only pg and spark survive: idle's phase is Unbound, nopass has no password and redis is
		// dropped as well, while the survivors keep their listing order.
		assertEquals(2, dbs.size());
		DBInfoBean pg = dbs.get(0);
		assertEquals("jdbc:postgresql://h:5432/d", pg.getDbUrl());
		assertEquals("org.postgresql.Driver", pg.getDbDriver());
		assertEquals("t1 ADMIN", pg.getProId() + " " + pg.getAdminId());
		assertNotNull(pg.getAdminTime());
		DBInfoBean spark = dbs.get(1);
		assertEquals("jdbc:hive2://h:10000/n", spark.getDbUrl());
		assertEquals("org.apache.hive.jdbc.HiveDriver", spark.getDbDriver());
	}
}
