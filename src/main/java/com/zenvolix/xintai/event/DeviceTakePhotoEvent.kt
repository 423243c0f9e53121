package com.zenvolix.xintai.event

/**
 * 设备拍照通知: the watch's shutter was pressed while the camera screen is open.
 */
class DeviceTakePhotoEvent
