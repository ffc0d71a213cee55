// Stand-in for the UC game SDK (sign-in and billing; no registry serves it).
package cn.uc.gamesdk.open;

public class GameParamInfo {
	private int mGameId;
	private UCOrientation mOrientation;
	private boolean mEnableUserChange;

	public int getGameId() {
		return mGameId;
	}

	public void setGameId(int gameId) {
		mGameId = gameId;
	}

	public void setOrientation(UCOrientation orientation) {
		mOrientation = orientation;
	}

	public void setEnableUserChange(boolean enable) {
		mEnableUserChange = enable;
	}

	public String toString() {
		return mGameId + " " + mOrientation + " " + mEnableUserChange;
	}
}
