// Stand-in for TalkingData's account API (can't be had here): records and logs the account.
package com.tendcloud.tenddata;

public class TDGAAccount {
    public static TDGAAccount setAccount(String accountId) {
        TalkingDataGA.record("setAccount " + accountId);
        return new TDGAAccount();
    }
}
