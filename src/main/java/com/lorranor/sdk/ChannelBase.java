/*
 * Adapts the game's generic channel calls (init, login, pay, role reporting, lifecycle, exit) to
 * the SGGameProxy singleton and sends results back to the game through ChannelUtils static
 * callbacks. init builds four SDK callbacks once and later calls route through them. A successful
 * login sets haslogin and shows the float menu. showLoginView clears hasCommitInfo, so the first
 * enterGame or roleInitFinish after it submits role data. pay stores the game's order id so that
 * every pay response can echo it back.
 */
package com.lorranor.sdk;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.sandglass.game.SGGameProxy;
import com.sandglass.game.interf.SGCommonResult;
import com.sandglass.game.interf.SGExitCallbackInf;
import com.sandglass.game.interf.SGPayCallBackInf;
import com.sandglass.game.interf.SGRoleOptCallBackInf;
import com.sandglass.game.interf.SGUserListenerInf;
import com.sandglass.game.model.SGGameConfig;
import com.sandglass.game.model.SGResult;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridges the game's channel calls to SGGameProxy. Pause, resume, stop and destroy reach the SDK
 * only after init has run, and role data is submitted once per login.
 */
public abstract class ChannelBase {

	/**
	 * SDK callbacks created once in init and kept for the life of this object; payCallBack and
	 * exitCallBack are reused on each pay and back-key exit.
	 */
	private SGCommonResult initCallBack;
	private SGUserListenerInf userListener;
	private SGPayCallBackInf payCallBack;
	private SGExitCallbackInf exitCallBack;
	/**
	 * hasinit becomes true as soon as init has issued its SDK calls, whatever initCallBack later
	 * reports; haslogin tracks a successful login until logout; hasCommitInfo allows one role
	 * submission until the next showLoginView.
	 */
	private boolean hasinit = false;
	private boolean haslogin = false;
	private boolean hasCommitInfo = false;
	/**
	 * Product credentials copied into SGGameConfig during init.
	 */
	static String signKey = "YOUR_SIGN_KEY";
	static String productId = "YOUR_PRODUCT_ID";
	/**
	 * Game order id of the latest pay call, echoed in every pay response; a response sent before
	 * any pay carries "0".
	 */
	private String orderid = "0";

	public ChannelBase() {
		// Registers this channel's platform constant with ChannelAndroid when the object is
		// constructed.
		ChannelAndroid.setPlatform(ChannelAndroid.CHANNEL_ANDROID_LINYOU);
	}

	private void showTip(final String message) {
		// Posts the toast to the activity's UI thread, so showTip can be called from any thread.
		ChannelUtils.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(ChannelUtils.getActivity(), message,Toast.LENGTH_SHORT).show();
			}
		});

	}

	public boolean activityExist(){
		return false;
	}

	public void init(String param){
		// A repeat init leaves the SDK alone and reports success to the game at once.
		if(hasinit){
			ChannelUtils.onInitedRespone();
		}else {
			//设置初始化回调，获取初始化结果
			initCallBack = new SGCommonResult() {
				@Override
				public void onComplete(SGResult result, Bundle arg1) {
					// A null result counts as failure; the code is appended to the toast only when
					// a result exists.
					if (result == null || !result.isOK()) {
						showTip("初始化失败"+(result == null ? "" : result.getCode()));
					} else {
						ChannelUtils.onInitedRespone();
					}

				}
			};
			//设置监听器，处理登录和退出帐号的回调
			userListener = new SGUserListenerInf() {
				@Override
				public void onLogin(SGResult ret) {
					// Failed logins are ignored: the game gets no response and haslogin keeps its
					// value.
					if (ret.isOK()) {
						// The login message is URL-encoded as UTF-8 and passed as the third
						// argument of onLoginRespone; if encoding throws, an empty string is sent.
						String data = ret.getMsg();
						String dataencode = "";
						try {
							dataencode = URLEncoder.encode(data,"utf-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
                        haslogin = true;
                        ChannelUtils.onLoginRespone("","",dataencode,"");
                        //显示浮窗
                        SGGameProxy.instance().showFloatMenu(ChannelUtils.getActivity());
					}
				}
				
				@Override
				public void onLogout(SGResult ret) {
					ChannelUtils.onLogoutRespone();
				}
			};
			payCallBack = new SGPayCallBackInf() {
				@Override
				public void onPay(SGResult result) {
					// 1 means success and -1 anything else; e.g. a successful pay for order "A12"
					// sends {"result":"1","orderId":"A12"}.
					int iresult = -1;
					System.out.println(result.getMsg());
					if(result.isOK())
						iresult = 1;
					// orderid is read when the callback fires, so it holds whichever order id pay
					// stored last.
					ChannelUtils.onPayRespone(String.format("{\"result\":\"%d\",\"orderId\":\"%s\"}",iresult,orderid));
				}
			};
			exitCallBack = new SGExitCallbackInf() {
				
				@Override
				public void onNo3rdExiterProvide() {
					// The game's own tips dialog is shown here instead of the SDK closing the
					// game.
					ChannelUtils.actionActivity.showTips();
				}
				
				@Override
				public void onExit() {
					// Finishes the activity first, then ends the Cocos2d-x process.
					ChannelUtils.getActivity().finish();
					Cocos2dxHelper.terminateProcess();
				}
			};
			
			// The config must be filled before initWithConfig reads it; the user listener is
			// attached right after, before any login can be started through showLoginView.
			SGGameConfig config = new SGGameConfig();
			config.setDebugState(false);
			config.setLocation("cn");
			config.setorientation(2);
			config.setProductId(productId);
			config.setSignKey(signKey);
			SGGameProxy.instance().initWithConfig(ChannelUtils.getActivity(), config, initCallBack);
			SGGameProxy.instance().setUserListener(ChannelUtils.getActivity(), userListener);

			//初始化框架其他内容
			SGGameProxy.instance().applicationInit(ChannelUtils.getActivity());
			SGGameProxy.instance().onCreate(ChannelUtils.getActivity());
			// Reports operation type "1" with empty role fields; elsewhere "2" is sent on
			// platformExit, "3" on role update and "4" on role creation.
			SGGameProxy.instance().reportOptData(ChannelUtils.getActivity(), "", "", "", "1", "", "", null);
			// Set whether or not initCallBack reports success; a successful init tells the game, a
			// failed one only shows a toast.
			hasinit = true;
		}
	}
	public void logout(){
		// Clearing haslogin stops activityResume from showing the float menu again after logout.
		haslogin = false;
		SGGameProxy.instance().logout(ChannelUtils.getActivity(), null);
	}
	
	public void showLoginView(String param){
		// Resetting hasCommitInfo lets the next enterGame or roleInitFinish submit the role for
		// this login.
		hasCommitInfo = false;
		SGGameProxy.instance().login(ChannelUtils.getActivity(), null);
	}
	
	public void userCenter(){
		
	}
	
	public void shareFeed(String link, String pictureURL, String name, String caption, String description, String ext){
		
	}
	public void invite(String serverId, String roleId, String roleName,String ext){
		
	}
	public void enterGame(String roleid,String serverid,String rolelevel,String rolename,String remark,String ext){
		// Only the first of enterGame and roleInitFinish after a login view submits role data; the
		// later call does nothing.
		if(!hasCommitInfo){
			Log.e("linyou", "enterGame");
			String serverName = "";
			String udid = "";
			try {
				// ext should be JSON with serveridName and udid; if parsing fails, any value not
				// yet read stays an empty string and the submission still goes ahead.
				JSONObject extjson = new JSONObject(ext);
				serverName = extjson.getString("serveridName");
				udid = extjson.getString("udid");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			SGGameProxy.instance().setUid(udid);
			Log.e("linyou", "setUid");
			HashMap<String, String> map  =  new HashMap<String, String>();
			map.put("roleId", roleid);
			map.put("roleName", rolename);
			map.put("roleLevel", rolelevel);
			// Zone id is the server id prefixed with "s", e.g. server "12" becomes "s12".
			map.put("zoneId", "s"+serverid);
			map.put("zoneName", serverName);
			SGGameProxy.instance().submitExtendData(ChannelUtils.getActivity(), map);
			Log.e("linyou", "submitExtendData");
			hasCommitInfo = true;
		}
	}
	public void moreRecharge(String roleid,String serverid,String rolelevel,String rolename,String remark,String ext){
		
	}
	public void roleInitFinish(String roleid,String serverid,String rolelevel,String rolename,String ext){
		// Same one-shot guard as enterGame, shared through hasCommitInfo.
		if(!hasCommitInfo){
			Log.e("linyou", "roleInitFinish");
			String serverName = "";
			String udid = "";
			try {
				JSONObject extjson = new JSONObject(ext);
				serverName = extjson.getString("serveridName");
				udid = extjson.getString("udid");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			SGGameProxy.instance().setUid(udid);
			Log.e("linyou", "setUid");
			// Creates the role with only its name; both result callbacks are empty, so the game
			// hears nothing about the outcome.
			SGGameProxy.instance().createRole(ChannelUtils.getActivity(), rolename, "", "", new SGRoleOptCallBackInf() {
				
				@Override
				public void onUpgrade(SGResult result) {
				}
				
				@Override
				public void onCreate(SGResult result) {
				}
			});
			Log.e("linyou", "createRole");
			HashMap<String, String> map  =  new HashMap<String, String>();
			map.put("roleId", roleid);
			map.put("roleName", rolename);
			map.put("roleLevel", rolelevel);
			map.put("zoneId", "s"+serverid);
			map.put("zoneName", serverName);
			SGGameProxy.instance().submitExtendData(ChannelUtils.getActivity(), map);
			Log.e("linyou", "submitExtendData");
			// Operation type "4" carries the role name, id and level.
			SGGameProxy.instance().reportOptData(ChannelUtils.getActivity(), rolename,roleid , rolelevel, 
					"4", "", "", null);
			hasCommitInfo = true;
		}
		
	}
	//ext3:{"roleName":"","roleLevel":"","serveridName":"","vipLevel":"","diamond":"","iapid":""}
	public void pay(String chargeNum,String orderId,String productId,String roleId,String serverId,String ext3){
		// Stored before parsing so both the failure response below and payCallBack carry this
		// order id.
		orderid = orderId;
		String iapid = "";
		try {
			// All six keys are read but only iapid is used; a missing key of any of them ends the
			// pay with a -1 response.
			JSONObject extjson = new JSONObject(ext3);
			String roleName = extjson.getString("roleName");
			String roleLevel = extjson.getString("roleLevel");
			String serveridName = extjson.getString("serveridName");
			String vipLevel = extjson.getString("vipLevel");
			String diamond = extjson.getString("diamond");
			iapid = extjson.getString("iapid");
		} catch (JSONException e) {
			e.printStackTrace();
			// A malformed ext3 leaves no iapid to pay for: the game gets -1 for this order and
			// payFixed is not called.
			ChannelUtils.onPayRespone(String.format("{\"result\":\"%d\",\"orderId\":\"%s\"}",-1,orderid));
			return;
		}
		// iapid must parse as an integer to look up the product name; chargeNum is parsed as an
		// integer and multiplied by 100 for payFixed, e.g. "6" becomes 600.
		String productName = ChannelAndroid.getProductName(Integer.parseInt(iapid));
		int iprice = Integer.parseInt(chargeNum);
		// The extra field joins server, role and order ids with underscores, e.g. "3_1001_A12";
		// quantity is fixed at 1.
		SGGameProxy.instance().payFixed(ChannelUtils.getActivity(), 
				productName, iapid, iprice*100, 1, serverId+"_"+roleId+"_"+orderId, payCallBack);
		// The game gets -1 for this order as soon as payFixed returns; any outcome from
		// payCallBack arrives as a separate response with the same order id.
		ChannelUtils.onPayRespone(String.format("{\"result\":\"%d\",\"orderId\":\"%s\"}",-1,orderid));
	}
	
	public void extenInter(String type,String ext){
		// Only type "roleUpdate", in any letter case, is handled; other types do nothing.
		if(type.equalsIgnoreCase("roleUpdate"))
		{
			String roleName = "";
			String roleLevel = "";
			String roleId = "";
			try {
				// roleName, roleId and roleLevel are read before the other keys, so they survive a
				// failure on a later key; the upgrade is sent even if parsing fails.
				JSONObject extjson = new JSONObject(ext);
				roleName = extjson.getString("roleName");
				roleId = extjson.getString("roleId");
				roleLevel = extjson.getString("roleLevel");
				String serveridName = extjson.getString("serveridName");
				String vipLevel = extjson.getString("vipLevel");
				String diamond = extjson.getString("diamond");
				String iapid = extjson.getString("iapid");
				
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			SGGameProxy.instance().upgradeRole(ChannelUtils.getActivity(), roleName, roleLevel, "", "", new SGRoleOptCallBackInf() {
				
				@Override
				public void onUpgrade(SGResult result) {
					
				}
				
				@Override
				public void onCreate(SGResult result) {
					
				}
			});
			// Operation type "3" reports the updated role.
			SGGameProxy.instance().reportOptData(ChannelUtils.getActivity(), roleName,roleId , roleLevel, 
					"3", "", "", null);
		}
	}
	
	public void activityCreate(Bundle savedInstanceState){
		
	}
	
	public void activityPause(){
		// The float menu is hidden when the activity pauses, stops or is destroyed, and shown
		// again on resume only while logged in.
		if(hasinit){
			SGGameProxy.instance().hideFloatMenu(ChannelUtils.getActivity());
			SGGameProxy.instance().onPause(ChannelUtils.getActivity());
		}
	}
	public void onNewIntent(Intent intent){
		SGGameProxy.instance().onNewIntent(intent);
	}
	public void activityStop(){
		if(hasinit){
			System.out.println("SGGameProxyonStop");
			SGGameProxy.instance().hideFloatMenu(ChannelUtils.getActivity());
			SGGameProxy.instance().onStop(ChannelUtils.getActivity());
		}
	}
	public void activityResume(){
		if(hasinit){
			SGGameProxy.instance().onResume(ChannelUtils.getActivity());
		}
		// Checked apart from hasinit, so the float menu comes back on resume whenever a login has
		// succeeded.
		if(haslogin){
			SGGameProxy.instance().showFloatMenu(ChannelUtils.getActivity());
		}
	}
	
	//onStart表示activity将可见
	public void activityOnStart()	{
		// Unlike pause, stop and destroy, start, restart, new intents and activity results reach
		// the SDK even before init.
		SGGameProxy.instance().onStart(ChannelUtils.getActivity());
	}
	
	//onRestart表示activity将重新启动
	public void activityOnReStart(){
		SGGameProxy.instance().onRestart(ChannelUtils.getActivity());
	}
	
	public void activityResult(int requestCode, int resultCode,Intent data){
		SGGameProxy.instance().onActivityResult(ChannelUtils.getActivity(), requestCode, resultCode, data);
	}
	
	public void saveInstanceState(Bundle outState){
    	
    }
	
	public void activityDestory(){
		if(hasinit){
			SGGameProxy.instance().hideFloatMenu(ChannelUtils.getActivity());
			SGGameProxy.instance().onDestroy(ChannelUtils.getActivity());
		}
	}
	public void platformExit(){
		if(hasinit){
			// Runs the stop and destroy steps directly, then reports operation type "2".
			SGGameProxy.instance().onStop(ChannelUtils.getActivity());
			SGGameProxy.instance().hideFloatMenu(ChannelUtils.getActivity());
			SGGameProxy.instance().onDestroy(ChannelUtils.getActivity());
			SGGameProxy.instance().reportOptData(ChannelUtils.getActivity(), "", "", "", "2", "", "", null);
		}
	}
	public void keybackActivity(){
		// Before init the SDK exit flow is skipped and the game's tips dialog is shown instead.
		if(hasinit){
			SGGameProxy.instance().exit(ChannelUtils.getActivity(), exitCallBack);
		}else{
			ChannelUtils.actionActivity.showTips();
		}
	}
	
	 public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
    	
    }
	/**
	 * Holds only the dialog from the most recent showLoading call, which is the one hideLoading
	 * cancels.
	 */
	private ProgressDialog progressDialog;
	
	protected void showLoading(){
		// An indeterminate, non-cancelable dialog; it stays up until hideLoading runs.
		progressDialog = new ProgressDialog(ChannelUtils.getActivity());	
		progressDialog.setMessage("正在加载...");	
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}
	
	protected void showLoading(String tips){
		progressDialog = new ProgressDialog(ChannelUtils.getActivity());	
		progressDialog.setMessage(tips);	
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}
	
	protected void hideLoading(){
		// With no dialog open this does nothing; the reference is cleared after cancel so a second
		// call is a no-op.
		if(progressDialog != null){
			progressDialog.cancel();
			progressDialog = null;
		}
	}
	
	public boolean checkNetwork(){
		return false;
	}
	
	public static void addObbSearchPath(){}
	public static void enterUncompObb(){}
	
	public void finishNewGuid(String ext){
		// Only logs; no SDK call is made.
		System.out.println("finishNewGuid");
	}
}
