package com.obrelin.login.ui;

import com.obrelin.activity.base.internal.fragment.BaseLoginFragment;
import com.obrelin.dialogs.LoginActionHandler;
import com.obrelin.account.request.ForgotPasswordRequest;
import com.obrelin.account.request.ForgotPasswordTask;
import com.obrelin.account.request.LicenseLoginCallback;
import com.obrelin.account.request.ReloginCallback;
import com.obrelin.account.request.ReregisterBaseRequest;
import com.obrelin.votgloginlibrary.model.AccountInfo;

public class UserLoginFragment extends BaseLoginFragment implements LoginActionHandler {

    static final String TAG = UserLoginFragment.class.getSimpleName();
    AccountInfo account;


    ReregisterBaseRequest requestService;

    /**
     * Created once and reused. Subclasses override this to swap the request type.
     */
    protected ReregisterBaseRequest createRequestService() {
        if (requestService == null) {
            requestService = new ReregisterBaseRequest(getActivity().getApplicationContext(), createCallback());
        }
        return requestService;
    }

    ForgotPasswordTask resetTask;
    ForgotPasswordRequest emailSender;

    protected LicenseLoginCallback createResultListener() {
        return new ForgotPasswordResultListener(this);
    }

    /**
     * Built once, so repeated submits restart one instance with the updated email and password.
     */
    protected ForgotPasswordTask getResetTask() {
        if (resetTask == null) {
            resetTask = new ForgotPasswordTask(getActivity().getApplicationContext(), createResultListener());
        }

        return resetTask;
    }

    protected ReloginCallback createCallback() {
        return new ForgotPasswordCallbacks(this);
    }

    @Override
    protected void replaceContent() {
        // This local hides the emailSender field, which onForgotPassword sets and
        // SuccessDialogRunnable reads.
        ForgotPasswordTask emailSender = getResetTask();
        emailSender.email = emailField.getText().toString();
        emailSender.password = passwordField.getText().toString();
        showProgress();
        emailSender.execute();
    }

    @Override
    public Class getFragmentClass() {
        return SignUpFragment.class;
    }

    @Override
    public void onForgotPassword() {
        showProgress();
        // Kept in the field because the success dialog reads its email.
        emailSender = new ForgotPasswordRequest(getActivity(), emailField.getText().toString(), new ForgotPasswordEmailCallback(this));
        emailSender.execute();
    }

    @Override
    protected void onRegisterClicked() {
        setAddToBackStack(true);
    }

    @Override
    public void onOverrideConfirmed() {
        showProgress();
        ReregisterBaseRequest service = createRequestService();
        // account is set only in ForgotPasswordResultListener.onLicenseLoaded, so a license result
        // must come first.
        service.userId = account.getRefreshToken();
        service.execute();

    }

}
