package com.hikvision.dmb;

parcelable UsbConfig;
