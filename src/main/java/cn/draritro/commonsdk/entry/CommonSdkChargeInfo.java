/*
 * Plain data bean for one charge, filled by the game and read by the channel and OrderApi.
 * OrderApi's order form sends uid, amount, server, role, product and callback fields;
 * CommonSdkManger writes orderId once getOderId succeeds, and HtcRequstActvity reads orderId,
 * amount and productName for JoloSDK.startPay.
 */
package cn.draritro.commonsdk.entry;

import java.io.Serializable;

/**
 * One charge: amount in fen (100 to the yuan), the role it is for, and the order id the platform
 * gave it. Serializable, since JoloChannel hands it on in an Intent.
 */
public class CommonSdkChargeInfo implements Serializable {
	/**
	 * Fixed, so that a copy written into an Intent reads back as this class.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Held as an int; OrderApi sends it as decimal text.
	 */
	private int amount;
	private String serverId;
	private String serverName;
	private String roleId;
	private String roleName;
	private String roleLevel;
	private int rate;
	private String productName;
	private String productId;
	private String callbackURL;
	/**
	 * Sent to the API as callback_info, with callbackURL as callback_url.
	 */
	private String callBackInfo;
	/**
	 * Null until CommonSdkManger.showChargeView sets it, which happens only when getOderId's
	 * answer is neither empty nor "null".
	 */
	private String orderId;
	private String uid;
	/**
	 * isMMPay and rate are not part of OrderApi's order form.
	 */
	private boolean isMMPay;
	private String lastMoney;
	private String vipLevel;
	private String sociaty;

	public int getAmount() { return amount; }
	public void setAmount(int amount) { this.amount = amount; }
	public String getServerId() { return serverId; }
	public void setServerId(String serverId) { this.serverId = serverId; }
	public String getServerName() { return serverName; }
	public void setServerName(String serverName) { this.serverName = serverName; }
	public String getRoleId() { return roleId; }
	public void setRoleId(String roleId) { this.roleId = roleId; }
	public String getRoleName() { return roleName; }
	public void setRoleName(String roleName) { this.roleName = roleName; }
	public String getRoleLevel() { return roleLevel; }
	public int getRate() { return rate; }
	public void setRate(int rate) { this.rate = rate; }
	public String getProductName() { return productName; }
	public void setProductName(String productName) { this.productName = productName; }
	public String getProductId() { return productId; }
	public void setProductId(String productId) { this.productId = productId; }
	public String getCallbackURL() { return callbackURL; }
	public void setCallbackURL(String callbackURL) { this.callbackURL = callbackURL; }
	public String getCallBackInfo() { return callBackInfo; }
	public void setCallBackInfo(String callBackInfo) { this.callBackInfo = callBackInfo; }
	public String getOrderId() { return orderId; }
	public void setOrderId(String orderId) { this.orderId = orderId; }
	public String getUid() { return uid; }
	public void setUid(String uid) { this.uid = uid; }
	public boolean getIsMMPay() { return isMMPay; }
	public void setIsMMPay(boolean isMMPay) { this.isMMPay = isMMPay; }
	public String getLastMoney() { return lastMoney; }
	public String getVipLevel() { return vipLevel; }
	public String getSociaty() { return sociaty; }
}
