package com.melvatro;

/**
 * 添加内容监听接口
 */
public interface LSerialPortDataListener {

    /**
     * 接收串口返回的数据
     * @param sData 返回的数据
     */
    void onDataReceived(byte[] sData);
}
