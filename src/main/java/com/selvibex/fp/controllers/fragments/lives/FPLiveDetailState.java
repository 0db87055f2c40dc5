package com.selvibex.fp.controllers.fragments.lives;

public enum FPLiveDetailState {
  UNSTART, // 未开始
  LIVEING, // 正在上课
  END, // 已下课
  UNKONW // 未知
}
