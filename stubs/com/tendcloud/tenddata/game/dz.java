// Stand-in for a TalkingData internal setting that the launcher sets (can't be had here).
package com.tendcloud.tenddata.game;

public class dz {
    public static int a;
}
