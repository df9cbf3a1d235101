package com.hikvision.dmb;

parcelable TaskInfo;
