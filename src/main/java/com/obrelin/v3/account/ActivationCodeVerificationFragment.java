package com.obrelin.v3.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.andreabaccega.widget.FormEditText;
import com.obrelin.activity.base.internal.fragment.BaseFragment;
import com.obrelin.dialogs.ActivationErrorDialogs;
import com.obrelin.v3.net.request.ActivationView;
import com.obrelin.v3.net.request.TokenValidationRequest;
import com.obrelin.votgloginlibrary.Layouts;
import com.obrelin.votgloginlibrary.ViewIds;

import org.apache.http.message.BasicNameValuePair;

/**
 * v3 activation code entry: a code the server accepts is handed on as "__activation_CoDe" to the
 * registration fragment (ActivationFragment, or the class set by setFragmentClass); the rest show
 * ActivationErrorDialogs.
 */
public class ActivationCodeVerificationFragment extends BaseFragment implements ActivationView, View.OnClickListener {

    FormEditText codeField;
    TokenValidationRequest validationRequest;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(Layouts.v3_activation_code_verification_activity, container, false);
        codeField = (FormEditText) rootView.findViewById(ViewIds.activationCode);
        rootView.findViewById(ViewIds.submit).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        hideKeyboard();
        if (codeField.testValidity()) {
            if (validationRequest == null) {
                validationRequest = new TokenValidationRequest(getActivity().getApplicationContext(), this);
            }
            validationRequest.activationCode = codeField.getText().toString();
            showProgress();
            validationRequest.execute();
        }
    }

    @Override
    public void replaceContent() {
        hideProgress();
        extraParams.clear();
        extraParams.add(new BasicNameValuePair("__activation_CoDe", validationRequest.activationCode));
        setAddToBackStack(true);
    }

    @Override
    public void onConflict() {
        hideProgress();
        showDialog(ActivationErrorDialogs.class, 300);
    }

    @Override
    public void finishActivity() {
        hideProgress();
        showDialog(ActivationErrorDialogs.class, 301);
    }

    @Override
    public void onUserNotFound() {
        hideProgress();
        showDialog(ActivationErrorDialogs.class, 302);
    }

    @Override
    public Class getFragmentClass() {
        return ActivationFragment.class;
    }
}
