package com.obrelin.activity.base.internal.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Fragment base that defers content replacement and dialogs until the resumed flag is set, which
 * happens in onResume().
 */
public abstract class BaseFragment extends Fragment
{
    boolean addToBackStack = true;
    private Class fragmentClass;
    List pendingDialogs = new ArrayList();
    boolean pendingReplace = false;

    ProgressDialog progressDialog;
    boolean resumed = false;
    public abstract Class getFragmentClass();

    /**
     * The new fragment goes into the container that holds this fragment's view, so getView() must
     * be non-null here.
     */
    private void replaceContent()
    {
        FragmentTransaction fragmentManager = getFragmentManager().beginTransaction();
        int i = ((ViewGroup)getView().getParent()).getId();
        Fragment fragment2;
        try {
            hideKeyboard();
            fragment2 = createFragment();
            fragmentManager.replace(i, fragment2);
            if (addToBackStack)
            {
                fragmentManager.addToBackStack(fragment2.getClass().getCanonicalName());
            }
            // Arguments the new fragment already has are kept. extraParams are added as strings,
            // and a repeated name overwrites the earlier value.
            Bundle bundle = fragment2.getArguments();
            if (bundle == null)
            {
                bundle = new Bundle();
            }
            NameValuePair nvp;
            for (Iterator iterator = extraParams.iterator(); iterator.hasNext(); bundle.putString(nvp.getName(), nvp.getValue()))
            {
                nvp = (NameValuePair)iterator.next();
            }

            // The bundle is set before the transaction's commit() call.
            fragment2.setArguments(bundle);
            fragmentManager.commit();
        }
        catch (java.lang.InstantiationException instantiationexception)
        {
            instantiationexception.printStackTrace();
        }
        catch (IllegalAccessException illegalaccessexception)
        {
            illegalaccessexception.printStackTrace();
        }
    }

    private void showDialogOnUiThread(Class class1, int i)
    {
        getActivity().runOnUiThread(new ShowDialogRunnable(this, class1, i));
    }

    protected List extraParams = new ArrayList();

    public void showProgress()
    {
        // A null message makes the runnable fall back to the please-wait text.
        showProgressWithMessage((String)null);
    }

    public void hideProgress()
    {
        if (progressDialog != null)
        {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * A class given to setFragmentClass wins over getFragmentClass(). Either class needs an
     * accessible no-argument constructor for newInstance.
     */
    protected Fragment createFragment()
        throws IllegalAccessException, java.lang.InstantiationException
    {
        if (fragmentClass == null)
        {
            return (Fragment)getFragmentClass().newInstance();
        } else
        {
            return (Fragment)fragmentClass.newInstance();
        }
    }

    public void hideKeyboard()
    {
        Activity activity = getActivity();
        if (activity != null && activity.getCurrentFocus() != null)
        {
            InputMethodManager inputmethodmanager = (InputMethodManager)activity.getSystemService("input_method");
            if (inputmethodmanager != null)
            {
                inputmethodmanager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 2);
            }
        }
    }

    public void setFragmentClass(Class class1)
    {
        fragmentClass = class1;
    }

    /**
     * If the resumed flag is not set, the request is queued and replayed in onResume().
     */
    public void showDialog(Class class1, int i)
    {
        if (resumed)
        {
            showDialogOnUiThread(class1, i);
        } else
        {
            PendingDialog pendingdialog = new PendingDialog();
            pendingdialog.dialogClass = class1;
            pendingdialog.dialogId = i;
            pendingDialogs.add(pendingdialog);
        }
    }

    public void showProgressWithMessage(String s)
    {
        getActivity().runOnUiThread(new ShowProgressRunnable(this, s));
    }

    /**
     * If the resumed flag is not set, replaceContent is deferred until onResume() runs.
     */
    public void setAddToBackStack(boolean addToBackStack)
    {
        this.addToBackStack = addToBackStack;
        if (resumed)
        {
            replaceContent();
        }
        else
        {
            pendingReplace = true;
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        resumed = true;
        // A pending replace runs instead of the queued dialogs. The list is cleared in both
        // branches, so those dialogs are dropped.
        if (pendingReplace)
        {
            replaceContent();
            pendingReplace = false;
        }
        else
        {
            PendingDialog pendingdialog;
            for (Iterator iterator = pendingDialogs.iterator(); iterator.hasNext(); showDialogOnUiThread(pendingdialog.dialogClass, pendingdialog.dialogId))
            {
                pendingdialog = (PendingDialog)iterator.next();
            }

        }
        pendingDialogs.clear();
    }

    @Override
    public void onPause()
    {
        // The flag is cleared before super.onPause() so later requests are queued.
        resumed = false;
        super.onPause();
    }
}
