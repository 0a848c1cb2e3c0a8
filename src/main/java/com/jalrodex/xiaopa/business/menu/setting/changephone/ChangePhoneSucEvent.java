package com.jalrodex.xiaopa.business.menu.setting.changephone;

/** Tells that the phone number was changed. */
public class ChangePhoneSucEvent {
}
