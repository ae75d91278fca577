/*
 * Runs the library end to end from the command line. Three RestfulUtil lookups against the OC REST
 * service print a staff member's tenants, a project's users and a project's database connections.
 * Then a Spring context starts two in-memory H2 databases, and the same DatabaseModule query runs
 * once per routing key. Each key is set in DBContextHolder just before its query, so the database
 * that answers shows which target was picked. The context is started before the first databaseName
 * call, as BaseModuleTest also does.
 */
package org.bi.webbace.example;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.session.SqlSessionFactory;
import org.bi.bace.DBInfoBean;
import org.bi.webbace.bean.RestTenantBean;
import org.bi.webbace.bean.RestUserBean;
import org.bi.webbace.util.mybatis.BaseModule;
import org.bi.webbace.util.mybatis.datasouce.DBContextHolder;
import org.bi.webbace.util.mybatis.datasouce.DynamicDataSource;
import org.bi.webbace.util.restful.RestfulUtil;
import org.mybatis.spring.SqlSessionFactoryBean;
import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.web.client.RestTemplate;

import com.alibaba.fastjson.support.spring.FastJsonHttpMessageConverter;

/**
 * A caller of the library: run by run-example.sh with a staff id, a project and a data source key.
 */
public class Example {
	/** Two H2 databases, "a" (the default) and "b", behind DynamicDataSource; MyBatis over it; MybatisDao scanned. */
	@Configuration
	@ComponentScan("org.bi.webbace.util.mybatis")
	public static class Config {
		@Bean
		public DataSource dataSource(){
			// Keys are the strings DBContextHolder carries; each URL names its own in-memory H2
			// database, which BaseModuleTest expects back from the query as A or B.
			Map<Object, Object> targets = new HashMap<Object, Object>();
			targets.put("a", new DriverManagerDataSource("jdbc:h2:mem:a"));
			targets.put("b", new DriverManagerDataSource("jdbc:h2:mem:b"));
			DynamicDataSource dataSource = new DynamicDataSource();
			dataSource.setTargetDataSources(targets);
			// A null key lands on this target, which is why the last run in main and the null case
			// in BaseModuleTest answer A.
			dataSource.setDefaultTargetDataSource(targets.get("a"));
			return dataSource;
		}

		@Bean
		public SqlSessionFactoryBean sqlSessionFactory(DataSource dataSource){
			// Mappers are registered in code here, so DatabaseMapper's annotated query is all
			// MyBatis knows; a mapper not added here can't be fetched from the session.
			org.apache.ibatis.session.Configuration configuration = new org.apache.ibatis.session.Configuration();
			configuration.addMapper(DatabaseMapper.class);
			SqlSessionFactoryBean factory = new SqlSessionFactoryBean();
			factory.setDataSource(dataSource);
			factory.setConfiguration(configuration);
			return factory;
		}

		@Bean
		public SqlSessionTemplate sqlSession(SqlSessionFactory sqlSessionFactory){
			return new SqlSessionTemplate(sqlSessionFactory);
		}
	}

	public interface DatabaseMapper {
		/** The name of the H2 database that answers. */
		@Select("SELECT DATABASE()")
		String name();
	}

	public static class DatabaseModule extends BaseModule {
		public String databaseName(){
			return getDAO().getMapper(DatabaseMapper.class).name();
		}
	}

	/** A RestTemplate that reads the OC REST service's JSON into fastjson's JSONArray and JSONObject. */
	public static RestTemplate template(){
		// Passing a converter list replaces RestTemplate's default converters, so this fastjson
		// converter is the only one; RestfulUtilTest binds its mock server to a template built
		// here.
		return new RestTemplate(Collections.singletonList(new FastJsonHttpMessageConverter()));
	}

	public static void main(String[] args){
		RestTemplate template = template();
		// args[0] is a staff id, args[1] a project id and args[2] a data source key; a run with
		// fewer than three arguments stops with ArrayIndexOutOfBoundsException at the first
		// missing one.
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
		AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(Config.class);
		DatabaseModule module = new DatabaseModule();
		// Runs the given key, then the other of a and b, then null. With args[2]=b that gives b,
		// a, null; with a it gives a, b, null; so both targets and the default answer. Any other
		// value, say c, is followed by b.
		for(String key : new String[]{args[2], "b".equals(args[2]) ? "a" : "b", null}){
			DBContextHolder.setDBType(key);
			System.out.println("Key " + key + ": database " + module.databaseName() + " answered");
		}
		// The loop ends on a null key, so this thread is left on the default target when the
		// context closes.
		context.close();
	}
}
