package com.obrelin.activity.base;

import android.util.Log;

import com.obrelin.activity.info.ApiVersion;
import com.obrelin.activity.info.AppType;
import com.obrelin.activity.info.AppTypeResolver;
import com.obrelin.activity.base.internal.activity.BaseDeviceVerificationActivity;
import com.obrelin.login.ui.UserLoginNoDeviceCheckFragment;
import com.obrelin.login.ui.UserLoginFragment;
import com.obrelin.login.ui.TrackingLoginFragment;
import com.obrelin.v3.account.LoginFragment;
import com.obrelin.v3.account.LoginFragment2;
import com.obrelin.v3.account.ReregisterFragment;

public class DeviceVerificationActivity extends BaseDeviceVerificationActivity {

    /**
     * Chooses the login fragment by API version. For UNKNOWN this returns null.
     */
    @Override
    protected Class getFragmentClass() {
    	ApiVersion apiVersion = AppTypeResolver.getApiVersion(getApplicationContext());
    	Log.e("VOTG", "DeviceVerificationActivity  version: " + apiVersion.toString());
    	 Class ret = null;
    	 switch(apiVersion) {
    	 case UNKNOWN:
    		 break;
    	 case v3_0:
     		ret = getV3LoginFragmentClass(); 
     		break; 
    	 case v2_0:
    		 ret = getV2LoginFragmentClass();
    		 break; 
    	 }
    	 return ret;
    }
    
    /**
     * BackupApp and every unlisted type get LoginFragment2. TrackingApp gets ReregisterFragment
     * and ParentalControlApp gets LoginFragment.
     */
    Class getV3LoginFragmentClass() {
    	AppType appType = AppTypeResolver.getAppType(getApplicationContext());
    	Log.e("VOTG", "DeviceVerificationActivity  appType: " + appType.toString());
    	 Class ret = LoginFragment2.class;
    	 switch(appType) {
    	 case BackupApp:
    		 ret = LoginFragment2.class; 
    		 // The class names in these log texts differ from the class assigned, and only the
    		 // assigned class is returned.
    		 Log.e("VOTG", "getLoginFragmentClass  ret: com.obrelin.v3.fragment.UserLoginFragment");
    		 break; 
    	 case TrackingApp:
    		 ret = ReregisterFragment.class;
    	     Log.e("VOTG", "getLoginFragmentClass  ret: com.obrelin.v3.fragment.TrackingLoginFragment");
    		 break; 
    	 case ParentalControlApp:
    		 ret = LoginFragment.class;
    		 Log.e("VOTG", "getLoginFragmentClass  ret: com.obrelin.v3.fragment.AdminLoginFragment");
    		 break;
    	 default:
    		 ret = LoginFragment2.class;
    		 Log.e("VOTG", "getLoginFragmentClass  ret: com.obrelin.v3.fragment.UserLoginFragment");
    		 break;
    	 }
    	 return ret;
    }

    /**
     * TrackingApp gets TrackingLoginFragment, ParentalControlApp gets login.ui.LoginFragment and
     * NoDeviceRestriction gets UserLoginNoDeviceCheckFragment. BackupApp, General and the rest get
     * UserLoginFragment.
     */
    Class getV2LoginFragmentClass() {
    	AppType appType = AppTypeResolver.getAppType(getApplicationContext());
    	Log.e("VOTG", "DeviceVerificationActivity  appType: " + appType.toString());
    	 Class ret = UserLoginFragment.class;
    	 switch(appType) {
    	 case TrackingApp:
    		 ret = TrackingLoginFragment.class;
    	     Log.e("VOTG", "getLoginFragmentClass  ret: com.obrelin.v2.fragment.TrackingLoginFragment");
    		 break; 
    	 case ParentalControlApp:
    		 ret = com.obrelin.login.ui.LoginFragment.class;
    		 Log.e("VOTG", "getLoginFragmentClass  ret: com.obrelin.v2.fragment.AdminLoginFragment");
    		 break;
    	 case NoDeviceRestriction:
    		 ret = UserLoginNoDeviceCheckFragment.class;
    		 Log.e("VOTG", "getLoginFragmentClass  ret: com.obrelin.v2.fragment.UserLoginNoDeviceCheckFragment");
    		 break;
    	 default:
    		 ret = UserLoginFragment.class;
    		 Log.e("VOTG", "getLoginFragmentClass  ret: com.obrelin.v2.fragment.UserLoginFragment");
    		 break;
    	 }
    	 return ret;
    }
}
