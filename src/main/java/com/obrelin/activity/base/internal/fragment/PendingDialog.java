package com.obrelin.activity.base.internal.fragment;

/**
 * Holds one showDialog request made while the resumed flag was unset, until onResume() replays it.
 */
class PendingDialog {
    int dialogId;
    Class dialogClass;
}
