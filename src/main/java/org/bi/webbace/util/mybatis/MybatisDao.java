/*
 * Keeps one static instance whose session Spring fills through the setter, so getDAO returns null
 * until that injection has run.
 */
package org.bi.webbace.util.mybatis;

import javax.annotation.Resource;

import org.apache.ibatis.session.SqlSession;
import org.springframework.stereotype.Repository;

/*
 * MyBatis 实体DAO
 */
@Repository
public class MybatisDao {
	private MybatisDao(){
		
	}
	private static MybatisDao dao = new MybatisDao();
	private SqlSession session;

    @Resource
    public void setSqlSession(SqlSession session){
    	// Writes into the static instance, not into whichever instance Spring created.
    	dao.session = session;
    } 
    public static SqlSession getDAO(){
    	return dao.session;
    } 
}
