package com.jalrodex.thirdpart;

public final class R {

}
