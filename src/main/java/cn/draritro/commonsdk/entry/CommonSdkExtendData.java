/*
 * Holds one role's details for OrderApi.submitExtendData, which sends each field under a
 * snake_case form key.
 */
package cn.draritro.commonsdk.entry;

/**
 * Role data reported to the platform.
 */
public class CommonSdkExtendData {
	private String roleId;
	private String roleName;
	private String roleLevel;
	/**
	 * servceId and servceName go out as server_id and server_name; a null field is left out of the
	 * form.
	 */
	private String servceId;
	private String servceName;

	public String getRoleId() { return roleId; }
	public void setRoleId(String roleId) { this.roleId = roleId; }
	public String getRoleName() { return roleName; }
	public void setRoleName(String roleName) { this.roleName = roleName; }
	public String getRoleLevel() { return roleLevel; }
	public void setRoleLevel(String roleLevel) { this.roleLevel = roleLevel; }
	public String getServceId() { return servceId; }
	public void setServceId(String servceId) { this.servceId = servceId; }
	public String getServceName() { return servceName; }
	public void setServceName(String servceName) { this.servceName = servceName; }
}
