package com.hikvision.dmb;

parcelable PackageInfo;
