package com.jalrodex.xiaopa.business.menu.guoyuan.guoyuanhome.guoyaunhome;

/** Tells that the garden was opened, so its new-water notice goes. */
public class GuoYuanSucEvent {
}
