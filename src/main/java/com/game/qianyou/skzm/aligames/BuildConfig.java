package com.game.qianyou.skzm.aligames;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
