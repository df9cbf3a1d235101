package com.hikvision.dmb;

parcelable HighAndLowConfig;
