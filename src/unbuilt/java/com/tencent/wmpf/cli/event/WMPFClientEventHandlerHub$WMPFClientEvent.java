package com.tencent.wmpf.cli.event;

import androidx.annotation.Keep;

/**
 * WMPFClientReceiver resolves constants by name with valueOf(), so renaming one breaks that event.
 */
@Keep
public enum WMPFClientEventHandlerHub$WMPFClientEvent {
    OPEN_LOCATION,

    //选择地图位置，并返回选择的地图位置
    CHOOSE_LOCATION,

    //拨打电话
    MAKE_PHONE_CALL,

    //获取车辆信息
    GET_VEHICLE_INFO,

    //应用(小游戏，小程序)生命周期事件
    LIFE_CYCLE,

    //推送消息
    PUSH_MSG,

    //接收WMPF的音控状态
    MUSIC_STATUS,

    //启动小程序
    LAUNCH_MINI_PROGRAM,

    //WMPF通知Client Device的Activation已过期
    DEVICE_ACTIVATION_OUTDATED
}
