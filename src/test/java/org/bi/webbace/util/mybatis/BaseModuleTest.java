/*
 * Checks against the Example configuration that a DatabaseModule reaches MyBatis and that
 * DBContextHolder keys pick the H2 target, with one context shared by the whole class.
 */
package org.bi.webbace.util.mybatis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.bi.webbace.example.Example;
import org.bi.webbace.util.mybatis.datasouce.DBContextHolder;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

public class BaseModuleTest {
	private static AnnotationConfigApplicationContext context;
	private final Example.DatabaseModule module = new Example.DatabaseModule();

	@BeforeClass
	public static void start(){
		context = new AnnotationConfigApplicationContext(Example.Config.class);
	}

	@AfterClass
	public static void stop(){
		DBContextHolder.setDBType(null);
		context.close();
	}

	@Test
	public void getDAOHandsOnTheInjectedSession(){
		assertNotNull(module.getDAO());
		// Passes in either test order, because the other test sets the key back to null before it
		// ends.
		assertEquals("A", module.databaseName());
	}

	@Test
	public void keyRoutesToItsTargetAndNullToTheDefault(){
		DBContextHolder.setDBType("b");
		assertEquals("B", module.databaseName());
		DBContextHolder.setDBType(null);
		assertEquals("A", module.databaseName());
	}
}
