package WelriVik.Core;

import MelneBex.NL_BaseSubsystem.NetUtils.NetMessage;

/**
 * OpenNL的子系统
 * 用于实现各个网络传输方式的接口
 */
public abstract class NLSubsystem {
    /**
     * 在指定端口上创建Server
     */
    public abstract int createServer(int port);

    /**
     * 如果blocking为false，函数立即返回
     * 如果blocking为true，函数将一直尝试连接，直到succeed
     * */
    public abstract int createSocket(String address, int port, boolean blocking);

    /**
     * 向消息队列中发送一条数据
     * @return 发送成功返回true
     */
    public abstract boolean send(int protocol,int index,NetMessage data);

    /**
     * 从接收队列中取出一条数据
     * @return 若消息队列为空,返回null
     */
    public abstract NetMessage recv(int protocol, int index);

    //____________
    // 一些可修改的设置
    //____________
    /**
     * 获得默认的协议index
     */
    public abstract int getDefaultProtocol();

    /**
     * 初始化该子系统
     */
    public abstract void init();

    /**
     * 各个子系统去关闭自己想关闭的Socket
     */
    public abstract void closeSocket(int index);

    /**
     * 各个子系统去处理Server的关闭
     */
    public abstract void closeServer(int port);
}
