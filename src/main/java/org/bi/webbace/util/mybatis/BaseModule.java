/*
 * Base class giving each subclass a log4j logger named for its own class and the shared MyBatis
 * session.
 */
package org.bi.webbace.util.mybatis;

import org.apache.ibatis.session.SqlSession;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class BaseModule{
	protected Logger logger = LogManager.getLogger(getClass());
	
	public SqlSession getDAO(){
		return  MybatisDao.getDAO();
	}   
}
