/*
 * Contract that basic_sdk and justicModule both implement. Most calls take a JSON string, paySDK
 * takes order fields, and the remaining methods follow activity lifecycle and result callbacks.
 */
package com.zalteza.mori.aligames;

import android.content.Intent;

import cn.uc.gamesdk.exception.AliLackActivityException;
import cn.uc.gamesdk.exception.AliNotInitException;

public interface basic_sdk_father {

    public void rawInit();

    public void paySDK(String orderId, String amount, String pszTransactionNum,
			String pszProductId, String pszProductName, String pszRoleId,
			String pszRoleName, String pszNotifyUrl, String pszCustomInfo);
    public void initSDK(String jsonStr);

    public void loginSDK(String jsonStr);

    public void logoutSDK(String jsonStr);

    public void changeLogin(String jsonStr);

    /**
     * The only method here that lets SDK not-initialized and missing-activity exceptions reach the
     * caller.
     */
    public void setUserInfo(String jsonStr) throws AliNotInitException, AliLackActivityException;

    public String getUserInfo(String jsonStr);

    public void showFloat(String jsonStr);
    
    public void processResult(int requestCode, int resultCode, Intent data) ;
    
    public void exitSDK() ;
    
    public void onPause() ;

    public void onStop() ;
    
    public void onResume() ;

}
