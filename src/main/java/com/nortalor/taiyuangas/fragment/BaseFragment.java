/*
 * Loads the signed-in user's meters and account each time the shared GoldUtils refresh flag is set
 * when the fragment resumes, and hands the result to subclasses. onCreate sets that flag, so the
 * first onResume after creation clears it and calls saveUserId. saveUserId posts the stored user
 * ID to the server, and handlerGetMeterAndAccountOfUser stores the parsed user info in App before
 * calling onUserInfoGetSuccess. With no stored user ID, the user is asked to log in again instead.
 */
package com.nortalor.taiyuangas.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.nortalor.taiyuangas.App;
import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.activity.LoginActivity;
import com.nortalor.taiyuangas.pojo.UserRelatedInfoPojo;
import com.nortalor.taiyuangas.utils.GoldUtils;
import com.nortalor.taiyuangas.utils.http.HttpUtil;
import com.nortalor.taiyuangas.utils.view.DialogUtils;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseFragment extends Fragment {
	private App myApplication;
	private GoldUtils goldUtils;
	private DialogUtils dialogUtil;
	/**
	 * Needs onCreate to have run first, because myApplication and dialogUtil are only set there. A
	 * null user info or a null user ID takes the re-login branch, so no request is sent.
	 */
	public void saveUserId() {
		Map<String, String> params = new HashMap<String, String>();
		if(myApplication.getUserRelatedInfo() != null &&
				myApplication.getUserRelatedInfo().getUserId() != null){
			params.put("merchantCode", "YOUR_MERCHANT_CODE");
			params.put("userId", myApplication.getUserRelatedInfo().getUserId());
			HttpUtil.post("user/getMeterAndAccountOfUserNew", params, new HttpUtil.JsonCallback() {
				@Override
				public void onResponse(JSONObject response) {
					handlerGetMeterAndAccountOfUser(response);
				}

				@Override
				public void onException(Exception e) {
					// A network failure dismisses any open progress dialog and shows a generic
					// error toast; the stored user info is left as it was.
					dialogUtil.dismissProgressDialog();
					dialogUtil.showErrorToast(getActivity());
				}
			});
		}else{
			dialogUtil.showSingleDialog(getActivity(), "", myApplication.getString(R.string.register_again), "确认", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Confirming writes "LoginState" "0" and "MeterState" 1 to the "STATE"
					// preferences before opening LoginActivity. It then calls the subclass's
					// onDestroyFragment before finishing the host activity.
					SharedPreferences state = getActivity().getSharedPreferences("STATE", 0);
					SharedPreferences.Editor editor = state.edit();
					editor.putString("LoginState", "0");
					editor.putInt("MeterState", 1); // 是否有表
					editor.commit();
					dialog.dismiss();
					startActivity(new Intent(getActivity(), LoginActivity.class));
					onDestroyFragment();
					getActivity().finish();
				}
			});
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dialogUtil = new DialogUtils();
		goldUtils = GoldUtils.getInstance();
		// Setting the shared flag here makes the first onResume after creation fetch user info.
		goldUtils.setNeedRefresh(true);

		myApplication =  App.getInstance();
	}

	protected abstract void onDestroyFragment();

	/**
	 * 获取用户信息成功
	 */
	protected abstract void onUserInfoGetSuccess();

	@Override
	public void onDetach() {
		super.onDetach();
	}
	@Override
	public void onResume() {
		super.onResume();
		if(GoldUtils.getInstance().isNeedRefresh()){
			// The flag is cleared before the request, so later resumes fetch again only if some
			// code sets it back to true.
			GoldUtils.getInstance().setNeedRefresh(false);

			saveUserId();
		}

	}
	public void showToast(String msg){
		try{
			new DialogUtils().showToast(getActivity(), msg);
		}catch(Exception e){
		}
	}

	/**
	 * 获取用户表以及账户等信息
	 */
	private void handlerGetMeterAndAccountOfUser(Object object){
		dialogUtil.dismissProgressDialog();
		JSONObject result = (JSONObject) object;
		// A missing responseCode becomes "", which fails the check below and takes the error
		// branch. Only "100000" counts as success.
		String responseCode = result.get("responseCode") ==null? "" : result.get("responseCode").toString();
		if ("100000".equals(responseCode)) {
			result = (JSONObject) result.get("result");
			// The nested "result" object is stored in App before onUserInfoGetSuccess runs, so
			// subclasses can read the fresh info from App inside that hook.
			UserRelatedInfoPojo userInfo = JSON.toJavaObject(result, UserRelatedInfoPojo.class);
			myApplication.setUserRelatedInfo(userInfo); // 保存用户相关信息
			onUserInfoGetSuccess();
		}else{
			// The server's message is shown when present; otherwise the common_error string is
			// used.
			String message = result.get("message") == null?myApplication.getString(R.string.common_error) : result.get("message").toString();
			dialogUtil.showSingleDialog(getActivity(),"", message, "确认", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
		}
	}
}
