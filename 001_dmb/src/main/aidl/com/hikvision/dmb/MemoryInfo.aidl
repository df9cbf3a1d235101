package com.hikvision.dmb;

parcelable MemoryInfo;
