/*
 * Stand-in for the outside TV game SDK's game description (com.talrario.homesdk).
 */
package com.talrario.homesdk;

public class GameInfo {
    private int mGameCtrlId;
    private String mGameName;
    private int mMinPlayers;
    private int mMaxPlayers;
    private int mGameMakerRes;

    public void setGameCtrlId(int gameCtrlId) {
        mGameCtrlId = gameCtrlId;
    }

    public void setGameName(String gameName) {
        mGameName = gameName;
    }

    public void setMinPlayers(int minPlayers) {
        mMinPlayers = minPlayers;
    }

    public void setMaxPlayers(int maxPlayers) {
        mMaxPlayers = maxPlayers;
    }

    public void setGameMakerRes(int gameMakerRes) {
        mGameMakerRes = gameMakerRes;
    }

    @Override
    public String toString() {
        return "GameInfo{gameCtrlId=" + mGameCtrlId + ", gameName=" + mGameName
                + ", minPlayers=" + mMinPlayers + ", maxPlayers=" + mMaxPlayers
                + ", gameMakerRes=" + mGameMakerRes + "}";
    }
}
