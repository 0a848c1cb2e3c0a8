package com.jalrodex.xiaopa.business.menu.msg.chat;

/** Tells that a private chat was read or sent, so the private message dot goes. */
public class ChatSucEvent {
}
