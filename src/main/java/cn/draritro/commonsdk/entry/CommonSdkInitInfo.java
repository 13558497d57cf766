package cn.draritro.commonsdk.entry;

/**
 * What the game hands the channel at init. location is the float view's anchor code (0 to 7),
 * chanleId the payment route, fromId3k the 3K channel or -1 when unset.
 */
public class CommonSdkInitInfo {
	private boolean landScape;
	private int location;
	private int chanleId;
	private int rate;
	private String productName;
	private int fromId3k = -1;
	private boolean MMPay;

	public boolean isLandScape() { return landScape; }
	public void setLandScape(boolean landScape) { this.landScape = landScape; }
	public int getLocation() { return location; }
	public void setLocation(int location) { this.location = location; }
	public int getChanleId() { return chanleId; }
	public void setChanleId(int chanleId) { this.chanleId = chanleId; }
	public int getRate() { return rate; }
	public void setRate(int rate) { this.rate = rate; }
	public String getProductName() { return productName; }
	public void setProductName(String productName) { this.productName = productName; }
	public int getFromId3k() { return fromId3k; }
	public void setFromId3k(int fromId3k) { this.fromId3k = fromId3k; }
	public boolean isMMPay() { return MMPay; }
	public void setMMPay(boolean mMPay) { MMPay = mMPay; }
}
