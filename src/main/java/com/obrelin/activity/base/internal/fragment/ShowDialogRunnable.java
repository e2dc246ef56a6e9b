/*
 * Shows one DialogFragment of a given class for a BaseFragment on the UI thread. It is tagged by
 * class simple name plus dialog id, so a repeat request replaces the earlier dialog. The new
 * dialog receives the id under "dialogId" and has the requesting fragment as its target fragment.
 */
package com.obrelin.activity.base.internal.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

class ShowDialogRunnable implements Runnable {
    final BaseFragment fragment;
    final Class dialogClass;
    final int dialogId;

    ShowDialogRunnable(BaseFragment fragment, Class dialogClass, int dialogId) {
        this.fragment = fragment;
        this.dialogClass = dialogClass;
        this.dialogId = dialogId;
    }

    @Override
    public void run() {
        // Example: a class with simple name ErrorDialog and id 3 gives the tag "ErrorDialog3".
        String tag = (new StringBuilder()).append(dialogClass.getSimpleName()).append(dialogId).toString();
        DialogFragment dialogFragment = (DialogFragment)fragment.getFragmentManager().findFragmentByTag(tag);
        // dismiss() is called on an existing dialog with the same tag before a new one is shown.
        if (dialogFragment != null)
        {
            dialogFragment.dismiss();
        }
        try
        {
            // Needs an accessible no-argument constructor. On failure the stack trace is printed
            // and no dialog is shown, although any earlier one is already dismissed.
            DialogFragment newDialog = (DialogFragment)dialogClass.newInstance();
            Bundle bundle = newDialog.getArguments();
            if (bundle == null)
            {
                bundle = new Bundle();
            }
            bundle.putInt("dialogId", dialogId);
            newDialog.setArguments(bundle);
            newDialog.setTargetFragment(fragment, 0);
            newDialog.show(fragment.getFragmentManager(), tag);
        }
        catch (InstantiationException instantiationexception)
        {
            instantiationexception.printStackTrace();
        }
        catch (IllegalAccessException illegalaccessexception)
        {
            illegalaccessexception.printStackTrace();
        }

    }
}
