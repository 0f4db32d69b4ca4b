/*
 * Sends player account details and gameplay events to TalkingData game analytics through static
 * calls. Each event method builds a fresh property map and sends it under a fixed event name.
 * BeginLogin creates a random session ID held in shared static state. EndLogin and EnterPage
 * attach that ID, so they send an empty string unless BeginLogin ran first.
 */
package com.tencent.tmgp.CookierunCN;

import android.annotation.SuppressLint;

import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class TalkingDataWrapper {
	/**
	 * Stays empty until BeginLogin runs, and is shared by every later login and page event.
	 */
	private static String sessionID = "";
	
	public static void SetAccountInfo(String accountID, String accountName, int level, int gender){
		TDGAAccount account = TDGAAccount.setAccount(accountID);
        account.setAccountName(accountName);
        account.setAccountType(TDGAAccount.AccountType.QQ);
        account.setLevel(level);
        // Only 0 maps to male; any other value, including negatives, is recorded as female.
        if (gender == 0) {
        	account.setGender(TDGAAccount.Gender.MALE);
        } else {
            account.setGender(TDGAAccount.Gender.FEMALE);
        }
	}
	
    @SuppressLint("UseValueOf")
	public static void BuyStuff(int stuffID, double price, int buyType){
    	Map<String, Object> dic = new HashMap<String, Object>();
    	// The IDs are sent as strings while price stays a Double.
    	dic.put("stuffID", new Integer(stuffID).toString());
    	dic.put("price", new Double(price));
    	dic.put("buyType", new Integer(buyType).toString());
    	TalkingDataGA.onEvent("buyStuff", dic);
    }
    
    public static String GenRandomUUID(){
    	UUID uuid = UUID.randomUUID();
    	String randomUUIDString = uuid.toString();
    	return randomUUIDString;
    }
    
    public static void BeginLogin(){
    	// Each call replaces the previous ID, so events after a second login carry the new one.
    	sessionID = GenRandomUUID();
    	Map<String, Object> dic = new HashMap<String, Object>();
    	dic.put("sessionID", sessionID);
    	TalkingDataGA.onEvent("beginLogin", dic);
    }

    public static void EndLogin(String isSuccess){
    	Map<String, Object> dic = new HashMap<String, Object>();
    	dic.put("sessionID", sessionID);
    	dic.put("loginState", isSuccess);
    	TalkingDataGA.onEvent("endLogin", dic);
    }
    
    public static void EnterPage(String page){
    	Map<String, Object> dic = new HashMap<String, Object>();
    	dic.put("sessionID", sessionID);
    	dic.put("page", page);
    	TalkingDataGA.onEvent("enterPage", dic);
    }
    
    public static void APIEvent(String pid, int errCode){
    	Map<String, Object> dic = new HashMap<String, Object>();
    	dic.put("pid", pid);
    	dic.put("errCode", new Integer(errCode).toString());
    	TalkingDataGA.onEvent("apiEvent", dic);
    }
    
}
