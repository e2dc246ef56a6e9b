package com.obrelin.phonelock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.PhoneNumberUtils;
import android.telephony.SmsMessage;

import com.obrelin.phonelock.settings.model.SettingsData;
import com.obrelin.phonelock.settings.store.SettingsStore;

class SmsReceiver extends BroadcastReceiver {
  final PhoneLockService service;

  SmsReceiver(PhoneLockService service) {
    this.service = service;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    SettingsData settings = SettingsStore.load(context);
    for (SmsMessage sms : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
      String from = sms.getOriginatingAddress();
      // Only the administrators' numbers may send commands.
      if (PhoneNumberUtils.compare(from, settings.adminNumber)
          || PhoneNumberUtils.compare(from, settings.admin2Number)) {
        new Thread(new SmsCommandTask(service, sms.getMessageBody())).start();
      }
    }
  }

}
