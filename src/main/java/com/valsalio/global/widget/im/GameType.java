/*
 * Maps numeric game codes to game kinds; parse scans every constant for a matching code and
 * returns Unknown when none matches.
 */
package com.valsalio.global.widget.im;

public enum GameType {
    /**
     * 猜拳
     */
    FingerGuessing(1),
    /**
     * 玩骰
     */
    PlayDice(2),
    /**
     * 金币抛硬币
     */
    TossGoldCoin(3),
    Unknown(-1);

    public int type;

    GameType(int ordinal) {
        this.type = ordinal;
    }

    public static GameType parse(String type) {
        // Throws NumberFormatException when the text is not an integer.
        return parse(Integer.parseInt(type));
    }

    public static GameType parse(int type) {
        for (GameType value : values()) {
            if (value.type == type)
                return value;
        }
        return Unknown;
    }
}
