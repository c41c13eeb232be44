package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.gamespeed.activity;

public class GameSpeddActivity  {
}
