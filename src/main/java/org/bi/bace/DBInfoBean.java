/*
 * Carries one project database connection as twelve string fields with plain getters and setters
 * that neither check nor convert values, so any field stays null until it is set. RestfulUtilTest
 * expects getDBSourceByProject to fill proId with the tenant id, adminId with ADMIN, adminTime
 * with a non-null value, and dbUrl and dbDriver from the service's access info. Example prints
 * every field but masks dbPassword.
 */
package org.bi.bace;

/**
 * One database connection of a project.
 */
public class DBInfoBean {
	private String proId;
	private String dbId;
	private String dbName;
	private String dbType;
	private String dbUrl;
	private String dbUser;
	private String dbPassword;
	private String dbDriver;
	private String adminId;
	private String adminTime;
	private String dbSchema;
	private String dbTableSpace;

	public String getProId() {
		return proId;
	}
	public void setProId(String proId) {
		this.proId = proId;
	}
	public String getDbId() {
		return dbId;
	}
	public void setDbId(String dbId) {
		this.dbId = dbId;
	}
	public String getDbName() {
		return dbName;
	}
	public void setDbName(String dbName) {
		this.dbName = dbName;
	}
	public String getDbType() {
		return dbType;
	}
	public void setDbType(String dbType) {
		this.dbType = dbType;
	}
	public String getDbUrl() {
		return dbUrl;
	}
	public void setDbUrl(String dbUrl) {
		this.dbUrl = dbUrl;
	}
	public String getDbUser() {
		return dbUser;
	}
	public void setDbUser(String dbUser) {
		this.dbUser = dbUser;
	}
	public String getDbPassword() {
		return dbPassword;
	}
	public void setDbPassword(String dbPassword) {
		this.dbPassword = dbPassword;
	}
	public String getDbDriver() {
		return dbDriver;
	}
	public void setDbDriver(String dbDriver) {
		this.dbDriver = dbDriver;
	}
	public String getAdminId() {
		return adminId;
	}
	public void setAdminId(String adminId) {
		this.adminId = adminId;
	}
	public String getAdminTime() {
		return adminTime;
	}
	public void setAdminTime(String adminTime) {
		this.adminTime = adminTime;
	}
	public String getDbSchema() {
		return dbSchema;
	}
	public void setDbSchema(String dbSchema) {
		this.dbSchema = dbSchema;
	}
	public String getDbTableSpace() {
		return dbTableSpace;
	}
	public void setDbTableSpace(String dbTableSpace) {
		this.dbTableSpace = dbTableSpace;
	}
}
