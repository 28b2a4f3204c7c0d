/*
 * Connects the game's command requests to the QuickSDK platform on Android. init registers a
 * notifier for each SDK event family (init, login, logout, switch account, pay, exit) and then
 * starts the SDK with the product code and key. doSdkReq sends each parsed request, chosen by the
 * inherited mSdkCmd, to login, logout, pay, quit, role reporting, a browser link or a share sheet.
 * Results go back through setRet, either right after the call or later from a notifier, as a JSON
 * string with an errno and with the command number as the last argument. The lifecycle overrides
 * pass each activity event on to Sdk, and every step uses the shared curActivity that init stores.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;

import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;
import com.sum.wsdk.R;

import org.json.JSONException;
import org.json.JSONObject;

public class PfHandlerImp extends AsynSdkReq {
	// 应用id
	private static final String productCode = "YOUR_PRODUCT_CODE";
	// 应用key
	private static final String productKey = "YOUR_PRODUCT_KEY";

	/**
	 * Command number for the share invite; it is both the case label in doSdkReq and the command
	 * passed back to setRet.
	 */
	static final protected int SDK_REQ_INVITE = 101;

	@Override
	public void init(final Activity curActivity) {
		// curActivity is a static field on AsynSdkReq, which the exit notifier reads as
		// AsynSdkReq.curActivity, so storing it here makes it available to the notifiers and to
		// every request method.
		this.curActivity = curActivity;
		/* 初始化回调 */
		QuickSDK.getInstance().setInitNotifier(new InitNotifier() {

			@Override
			public void onSuccess() {

				isSdkInit = true;

			}

			@Override
			public void onFailed(String message, String status) {
				isSdkInit = false;

			}

		}).setLoginNotifier(new LoginNotifier() {

			@Override
			public void onSuccess(UserInfo user) {
				// 用户信息
				JSONObject ret = new JSONObject();
				JSONObject extra = new JSONObject();
				try {
					// The success payload carries errno 1 with uid, token and nickName. extra is
					// stored as a JSON string, not a nested object: a channel type of 9 would give
					// the string {"channelUid":"9"}.
					ret.put("errno", 1);
					ret.put("uid", user.getUID());
					ret.put("token", user.getToken());
					ret.put("nickName",user.getUserName());
					extra.put("channelUid", Extend.getInstance().getChannelType() + "");
					ret.put("extra",extra.toString());
				} catch (JSONException e) {
					// JSONException is wrapped unchecked, so a failure here ends the callback with
					// a RuntimeException and no reply is sent.
					throw new RuntimeException(e);
				}
				// All three login outcomes report command 1 and differ only by errno (1, 2 or 3);
				// the SDK's message and status are not passed on.
				setRet(1, 2, 0, ret.toString(), 1);
			}

			@Override
			public void onCancel() {
				JSONObject ret = new JSONObject();
				try {
					ret.put("errno", 0x2);
				} catch (JSONException e) {
					throw new RuntimeException(e);
				}
				setRet(1, 2, 0, ret.toString(), 1);
			}

			@Override
			public void onFailed(String message, String status) {
				JSONObject ret = new JSONObject();
				try {
					ret.put("errno", 0x3);
				} catch (JSONException e) {
					throw new RuntimeException(e);
				}
				setRet(1, 2, 0, ret.toString(), 1);
			}

		}).setLogoutNotifier(new LogoutNotifier()
				{
					@Override
					public void onSuccess() {
						JSONObject ret = new JSONObject();
						try {
							ret.put("errno", 0x15);
						} catch (JSONException e) {
							throw new RuntimeException(e);
						}
						// Logout outcomes report command 8, with errno 0x15 on success and 0x17 on
						// failure.
						setRet(1, 2, 0, ret.toString(),
								8);
					}

					@Override
					public void onFailed(String message, String status) {
						JSONObject ret = new JSONObject();
						try {
							ret.put("errno", 0x17);
						} catch (JSONException e) {
							throw new RuntimeException(e);
						}
						setRet(1, 2, 0, ret.toString(),
								8);
					}
				}).setSwitchAccountNotifier(new SwitchAccountNotifier()
				{

					@Override
					public void onSuccess(UserInfo user) {
						JSONObject ret = new JSONObject();
						try {
							ret.put("errno", 0x1f);
						} catch (JSONException e) {
							throw new RuntimeException(e);
						}
						// Switch-account outcomes report command 4 with errno 0x1f, 0x20 or 0x21;
						// the new user's info is not included.
						setRet(1, 2, 0, ret.toString(),
								4);
					}

					@Override
					public void onCancel() {
						JSONObject ret = new JSONObject();
						try {
							ret.put("errno", 0x20);
						} catch (JSONException e) {
							throw new RuntimeException(e);
						}
						setRet(1, 2, 0, ret.toString(),
								4);
					}

					@Override
					public void onFailed(String message, String status) {
						JSONObject ret = new JSONObject();
						try {
							ret.put("errno", 0x21);
						} catch (JSONException e) {
							throw new RuntimeException(e);
						}
						setRet(1, 2, 0, ret.toString(),
								4);
					}
				}).setPayNotifier(new PayNotifier() {
					@Override
					public void onSuccess(String message, String sdkOrderId, String orderNo) {

						JSONObject ret = new JSONObject();
						try {
							ret.put("errno", 0x0b);
						} catch (JSONException e) {
							throw new RuntimeException(e);
						}
						// Pay outcomes report command 2 with errno 0x0b, 0x0c or 0x0d and leave
						// out the SDK order ids. doSdkPay has already sent a null-payload reply
						// for the same command.
						setRet(1, 2, 0, ret.toString(),
								2);
					}


					@Override
					public void onFailed(String message, String cpOrderId, String status) {
						JSONObject ret = new JSONObject();
						try {
							ret.put("errno", 0x0d);
						} catch (JSONException e) {
							throw new RuntimeException(e);
						}
						setRet(1, 2, 0, ret.toString(),
								2);
					}

					@Override
					public void onCancel(String message) {
						JSONObject ret = new JSONObject();
						try {
							ret.put("errno", 0x0c);
						} catch (JSONException e) {
							throw new RuntimeException(e);
						}
						setRet(1, 2, 0, ret.toString(),
								2);
					}



				}).setExitNotifier(new ExitNotifier() {
					@Override
					public void onFailed(String message, String state) {
						// An exit failure reports command 3 with a null payload.
						setRet(1, 2, 0, null, 3);
					}

					@Override
					public void onSuccess() {
						// finish closes the activity, and System.exit then ends the process.
						AsynSdkReq.curActivity.finish();
						System.exit(0);
						setRet(1, 2, 0, null, 3);
					}
				});
		
		// The notifiers are registered first, so the init callback already has a target when Sdk
		// reports its result.
		Sdk.getInstance().init(curActivity,productCode, productKey);

	}

	@Override
	public void doSdkReq(JSONObject req) {

		// A null from parseReq ends the request with no reply of any kind.
		req = parseReq(req);
		if (req == null) {
			return;
		}
		switch (mSdkCmd) {
		case 8:
			doSdkLogout();
			break;
		case 1:
			doSdkLogin(req);
			break;
		case 2:
			doSdkPay(req);
			break;
		case 3:
			doSdkQuit(req);
			// Quit is answered at once, before the user chooses anything in the SDK exit box or
			// the custom dialog.
			setRet(1, 2, 0, null, mSdkCmd);
			break;
		case 5:
			sendRoleData(req);
			break;
		case 40:
			openWebView(req);
			break;
		case SDK_REQ_INVITE:
			inviteByShare(req);
			break;
		default:
			// Unknown commands are still answered, with a null payload that echoes the command
			// number.
			setRet(1, 2, 0, null, mSdkCmd);
			break;
		}
	}

	/**
	 * 打开网页：参数格式{"url":"..."}
	 * @param req
	 */
	private void openWebView(JSONObject req) {
		// A missing url gives an empty string. If no installed app handles the view intent,
		// startActivity throws ActivityNotFoundException before setRet runs.
		String url = req.optString("url");
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		curActivity.startActivity(intent);
		setRet(1, 2, 0, null, 40);
	}

	private void doSdkLogin(JSONObject req) {
		// No reply is sent here; the result arrives later through the LoginNotifier as command 1.
		User.getInstance().login(curActivity);
	}

	/**
	 * 上报游戏角色数据
	 **/
	private void sendRoleData(JSONObject req) {
		// Only the server and role id, name and level come from the request, and any missing key
		// becomes an empty string through optString.
		GameRoleInfo myRole = new GameRoleInfo();
		// 区服ID
		myRole.setServerID(req.optString("srvId"));
		// 区服名称
		myRole.setServerName(req.optString("srvName"));
		// 角色名字
		myRole.setGameRoleName(req.optString("roleName"));
		// 角色的id
		myRole.setGameRoleID(req.optString("roleId"));
		// 角色等级
		myRole.setGameUserLevel(req.optString("roleLevel"));
		// 拥有的钻石
		myRole.setGameBalance("5000");
		// VIP等级
		myRole.setVipLevel("4");
		// 所属帮派名称
		myRole.setPartyName("无敌联盟");
		// 游戏角色创建时间
		myRole.setRoleCreateTime("1473141432");
		// 帮派id
		myRole.setPartyId("1100");
		// 性别
		myRole.setGameRoleGender("男");
		// 角色战力
		myRole.setGameRolePower("100");
		// 帮派角色ID
		myRole.setPartyRoleId("11");
		// 帮派角色名称
		myRole.setPartyRoleName("帮主");
		// 用户职业ID
		myRole.setProfessionId("18");
		// 职业
		myRole.setProfession("法师");
		// 好友关系列表
		myRole.setFriendlist("无");

		// A missing isCreateRole reads as false, so the role is reported as an existing one.
		if(req.optBoolean("isCreateRole")){
			User.getInstance().setGameRoleInfo(curActivity, myRole, true);
		}else{
			User.getInstance().setGameRoleInfo(curActivity, myRole, false);
		}
		// Role reporting is answered right away, without waiting on the SDK.
		setRet(1, 2, 0, null, 5);
	}

	private void doSdkLogout() {
		// The reply arrives later through the LogoutNotifier as command 8.
		User.getInstance().logout(curActivity);
	}

	@Override
	protected void doSdkQuit(JSONObject req) {
		// When the SDK shows its own exit box, the result comes back through the ExitNotifier.
		if (QuickSDK.getInstance().isShowExitDialog()) {
			/* 使用SDK的退出框 */
			Sdk.getInstance().exit(curActivity);
		} else {
			// 自定义退出提示框
			AlertDialog.Builder builder = new AlertDialog.Builder(curActivity);
			// getString throws if title, msg, ok or cancel is missing. The stack trace is printed
			// and the dialog is still shown with whatever was set before that key: a missing "ok"
			// leaves the title and message but no buttons.
			try {
				// 标题
				builder.setTitle(req.getString("title"));
				// 信息
				builder.setMessage(req.getString("msg"));
				// 确定按钮
				builder.setPositiveButton(req.getString("ok"), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Confirming runs the SDK exit, then closes the activity and ends the
						// process.
						Sdk.getInstance().exit(curActivity);
						curActivity.finish();
						System.exit(0);
					}
				});
				// Back or a touch outside dismisses the dialog through the empty cancel listener,
				// so the game keeps running.
				builder.setCancelable(true);
				builder.setNegativeButton(req.getString("cancel"), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});
				builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {

					}
				});
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// This check keeps a dialog from being shown on an activity that is already closing.
			if (!curActivity.isFinishing()) {
				builder.show();
			}
		}
	}

	private void doSdkPay(JSONObject req) {
		GameRoleInfo gameRoleInfo = new GameRoleInfo();
		gameRoleInfo.setServerID(req.optString("srvId"));
		gameRoleInfo.setServerName(req.optString("srvName"));
		gameRoleInfo.setGameRoleName(req.optString("roleName"));
		gameRoleInfo.setGameRoleID(req.optString("roleId"));// 该用户的角色ID
		gameRoleInfo.setRoleCreateTime("1473141432");
		gameRoleInfo.setGameUserLevel(req.optString("roleLevel"));// 游戏角色等级
		gameRoleInfo.setVipLevel("4");// vip等级
		gameRoleInfo.setGameBalance("5000");// 游戏币余额
		gameRoleInfo.setPartyName("xx联盟");// 帮派/联盟/公会名

		OrderInfo orderInfo = new OrderInfo();
		orderInfo.setCpOrderID(req.optString("orderId"));// 游戏订单号
		orderInfo.setGoodsName(req.optString("productName"));// 商品名称
		orderInfo.setCount(1);// 商品数量
		// A missing or non-numeric productPrice makes parseDouble throw NumberFormatException
		// before any order is sent. Because count is 1, the same value is both amount and unit
		// price: "6" gives 6.0 for each.
		double price = Double.parseDouble( req.optString("productPrice"));
		orderInfo.setAmount(price);
		orderInfo.setGoodsID(req.optString("itemId"));// 商品ID
		orderInfo.setGoodsDesc(req.optString("productName"));// 商品描述
		orderInfo.setPrice(price);// 价格
		orderInfo.setExtrasParams("额外参数");// 透传字段

		Payment.getInstance().pay(curActivity, orderInfo, gameRoleInfo);
		// This immediate null reply comes before the user pays; the real outcome follows later
		// from the PayNotifier under the same command.
		setRet(1, 2, 0, null, 2);
	}
	/**
	 * 通过系统分享发送邀请内容
	 * @param req
	 */
	private void inviteByShare(JSONObject req) {
		// A missing content key shares an empty string, and the chooser title comes from the
		// send_to string resource.
		String content = req.optString("content");
		Intent intent = new Intent();
		Resources res = curActivity.getResources();
		intent.setAction(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_TEXT, content);
		intent.setType("text/plain");
		curActivity.startActivity(Intent.createChooser(intent, res.getText(R.string.send_to)));
		setRet(1, 2, 0, null, SDK_REQ_INVITE);
	}
	
	/**
	 * Each lifecycle override calls super first and then forwards the same event to Sdk with the
	 * shared activity.
	 */
	@Override  
	protected void onCreate(Bundle savedInstanceState) {  
		super.onCreate(savedInstanceState);  
		
		Sdk.getInstance().onCreate(curActivity);
	}
	
	@Override  
    protected void onStart() {  
        super.onStart();  
        
        Sdk.getInstance().onStart(curActivity);
    }
	
	@Override
	protected void onRestart() {
		super.onRestart();
		
		Sdk.getInstance().onRestart(curActivity);
	}
	
	@Override  
    protected void onPause() {  
        super.onPause();  
        
        Sdk.getInstance().onPause(curActivity);
    } 
	
	@Override
	protected void onResume() {
		super.onResume();
		
		Sdk.getInstance().onResume(curActivity);
	}
	
	@Override  
    protected void onStop() {  
        super.onStop();  
        
        Sdk.getInstance().onStop(curActivity);
    } 
	
	@Override  
    protected void onDestroy() {  
        super.onDestroy();  
        
        Sdk.getInstance().onDestroy(curActivity);
	}
	
	@Override  
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        
        // Passes new intents to the SDK so it can handle intents delivered to the running
        // activity.
        Sdk.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // Passes activity results to the SDK so it can receive results from screens it started.
        Sdk.getInstance().onActivityResult(curActivity, requestCode, resultCode, data);
    }
}
