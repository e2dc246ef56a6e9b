/*
 * Base for fragments that swap themselves for another fragment and show dialogs and a progress
 * indicator. A replacement asked for while not resumed is held as a flag, and dialogs are held as
 * a queue of PendingDialog. onResume sets the flag and either runs the replacement or replays the
 * queue, then empties the queue. The replacement creates the new fragment by reflection, copies
 * extraParams into its arguments and places it in this fragment's parent container. Dialog and
 * progress work is posted to the UI thread through runnables that read and write this fragment's
 * fields.
 */
package com.obrelin.activity.base.internal.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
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
    /**
     * Read by replaceContent and set through setAddToBackStack.
     */
    boolean addToBackStack = true;
    /**
     * When this is null, createFragment falls back to getFragmentClass().
     */
    private Class fragmentClass;
    List pendingDialogs = new ArrayList();
    /**
     * Set when a replacement is requested while not resumed, and cleared after onResume runs it.
     */
    boolean pendingReplace = false;

    /**
     * Shared with ShowProgressRunnable, which creates a dialog only while this is null.
     * hideProgress nulls it so the next show builds a new one.
     */
    ProgressDialog progressDialog;
    boolean resumed = false;
    public abstract Class getFragmentClass();

    private void replaceContent()
    {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // The container id comes from the parent of this fragment's view. The view must therefore
        // exist and sit inside a ViewGroup.
        int containerId = ((ViewGroup)getView().getParent()).getId();
        Fragment newFragment;
        try {
            hideKeyboard();
            newFragment = createFragment();
            transaction.replace(containerId, newFragment);
            if (addToBackStack)
            {
                // The back-stack entry is named after the new fragment's canonical class name.
                transaction.addToBackStack(newFragment.getClass().getCanonicalName());
            }
            Bundle bundle = newFragment.getArguments();
            // A freshly created fragment usually has no arguments, so a new Bundle is made.
            if (bundle == null)
            {
                bundle = new Bundle();
            }
            NameValuePair nvp;
            // Each pair is stored as a string, and later pairs with the same name overwrite
            // earlier ones. For example, ("a","1") then ("a","2") leaves "a" set to "2".
            for (Iterator iterator = extraParams.iterator(); iterator.hasNext(); bundle.putString(nvp.getName(), nvp.getValue()))
            {
                nvp = (NameValuePair)iterator.next();
            }

            // The bundle is set before the transaction's commit() call.
            newFragment.setArguments(bundle);
            // If creation by reflection fails, the stack trace is printed, nothing is committed
            // and this fragment stays in place.
            transaction.commit();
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

    private void showDialogOnUiThread(Class dialogClass, int dialogId)
    {
        // getActivity() is dereferenced, so the fragment must be attached.
        getActivity().runOnUiThread(new ShowDialogRunnable(this, dialogClass, dialogId));
    }

    /**
     * Raw list of NameValuePair entries that replaceContent casts and copies into the new
     * fragment's arguments.
     */
    protected List extraParams = new ArrayList();

    public void showProgress()
    {
        // A null message makes ShowProgressRunnable use the default please-wait text.
        showProgressWithMessage(null);
    }

    public void hideProgress()
    {
        // Does nothing when no dialog exists, so it may be called repeatedly.
        if (progressDialog != null)
        {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    protected Fragment createFragment()
        throws IllegalAccessException, java.lang.InstantiationException
    {
        if (fragmentClass == null)
        {
            // newInstance() needs an accessible no-argument constructor. Its checked exceptions
            // are caught by replaceContent.
            return (Fragment)getFragmentClass().newInstance();
        } else
        {
            return (Fragment)fragmentClass.newInstance();
        }
    }

    public void hideKeyboard()
    {
        Activity activity = getActivity();
        // With no focused view there is no window token, so the keyboard is left alone.
        if (activity != null && activity.getCurrentFocus() != null)
        {
            InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null)
            {
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    public void setFragmentClass(Class fragmentClass)
    {
        this.fragmentClass = fragmentClass;
    }

    /**
     * If the resumed flag is not set, the request is queued and replayed in onResume().
     */
    public void showDialog(Class dialogClass, int dialogId)
    {
        if (resumed)
        {
            showDialogOnUiThread(dialogClass, dialogId);
        } else
        {
            // Requests queue in order, and duplicates are kept and each replayed.
            PendingDialog pendingdialog = new PendingDialog();
            pendingdialog.dialogClass = dialogClass;
            pendingdialog.dialogId = dialogId;
            pendingDialogs.add(pendingdialog);
        }
    }

    public void showProgressWithMessage(String message)
    {
        getActivity().runOnUiThread(new ShowProgressRunnable(this, message));
    }

    /**
     * If the resumed flag is not set, replaceContent is deferred until onResume() runs.
     */
    public void setAddToBackStack(boolean addToBackStack)
    {
        this.addToBackStack = addToBackStack;
        // Setting the flag is also what triggers the replacement: immediately if resumed,
        // otherwise at the next onResume.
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
        // When a replacement is pending, queued dialogs are not shown and are dropped by the clear
        // below. For example, two queued dialogs plus a pending replace results in the replace
        // only.
        if (pendingReplace)
        {
            replaceContent();
            pendingReplace = false;
        }
        else
        {
            PendingDialog pendingdialog;
            // Queued dialogs are replayed in the order they were requested.
            for (Iterator iterator = pendingDialogs.iterator(); iterator.hasNext(); showDialogOnUiThread(pendingdialog.dialogClass, pendingdialog.dialogId))
            {
                pendingdialog = (PendingDialog)iterator.next();
            }

        }
        // Runs in both branches, so every queued request is used at most once.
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
