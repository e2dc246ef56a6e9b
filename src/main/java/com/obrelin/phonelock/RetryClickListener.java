/*
 * Try-again button of the submit error dialog: it resubmits the numbers through the activity held
 * by the failed SubmitResultRunnable.
 */
package com.obrelin.phonelock;

import android.content.DialogInterface;

class RetryClickListener implements DialogInterface.OnClickListener {
  final SubmitResultRunnable task;

  RetryClickListener(SubmitResultRunnable task) {
    this.task = task;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    task.activity.submitNumbers();
  }

}
