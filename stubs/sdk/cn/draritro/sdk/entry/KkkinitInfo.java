package cn.draritro.sdk.entry;

/*
 * Stand-in for the 3K SDK's init settings (part of a sign-in and billing service, not rebuilt
 * here). It keeps what it is handed.
 */
public class KkkinitInfo {
	public String fromId;
	public String gameId;
	public boolean landS;
	public boolean uion;
	public int xLocation;
	public int yLocation;

	public void setFromId(String fromId) { this.fromId = fromId; }
	public void setGameId(String gameId) { this.gameId = gameId; }
	public void setLandS(boolean landS) { this.landS = landS; }
	public void setUion(boolean uion) { this.uion = uion; }
	public void setxLocation(int xLocation) { this.xLocation = xLocation; }
	public void setyLocation(int yLocation) { this.yLocation = yLocation; }
}
