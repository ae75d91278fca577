/*
 * One tenant a staff member belongs to; RestfulUtilTest expects id, name and roleId to come from
 * tenantId, tenantName and roleId.
 */
package org.bi.webbace.bean;

public class RestTenantBean {
	private String id;
	private String name;
	private String roleId;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getRoleId() {
		return roleId;
	}
	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}
}
