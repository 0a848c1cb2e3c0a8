package com.jalrodex.xiaopa.business.menu.buywater.giftgold;

/** Tells that the gift of gold was taken. */
public class GiftGoldSucEvent {
}
