package com.lannozo.yak.sdk.listener;

public interface YakLongSitListener {
}
