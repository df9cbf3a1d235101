package com.hikvision.dmb;

parcelable LauncherInfo;
