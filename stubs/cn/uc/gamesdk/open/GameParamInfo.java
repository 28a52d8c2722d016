/* Stand-in for the UC game SDK (a sign-in and billing service), not the real one: only what basic_sdk calls. */
package cn.uc.gamesdk.open;

public class GameParamInfo {

	private int gameId;
	private UCOrientation orientation;
	private boolean enablePayHistory;
	private boolean enableUserChange;

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public void setOrientation(UCOrientation orientation) {
		this.orientation = orientation;
	}

	public void setEnablePayHistory(boolean enablePayHistory) {
		this.enablePayHistory = enablePayHistory;
	}

	public void setEnableUserChange(boolean enableUserChange) {
		this.enableUserChange = enableUserChange;
	}

	@Override
	public String toString() {
		return "GameParamInfo{gameId=" + gameId + ", orientation=" + orientation + ", enablePayHistory="
				+ enablePayHistory + ", enableUserChange=" + enableUserChange + "}";
	}
}
